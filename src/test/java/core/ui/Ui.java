/*
 * Runs test steps on the Swing event thread and waits for them to finish, passing back their
 * result or exception. On top of that it shows a component in a real frame, moves focus to it,
 * polls for conditions, paints a component into an ARGB image, reads pixel alpha, and disposes
 * every open window. Each poll goes through edt, so events already queued run before each check.
 */
package core.ui;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** Test helpers: work on the event thread, real windows, focus, and painting to an image. */
final class Ui {

    static <T> T edt(Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        // The Runnable given to invokeAndWait cannot throw checked exceptions, so any exception is
        // stored here and rethrown on the calling thread.
        AtomicReference<Exception> error = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Exception ex) {
                error.set(ex);
            }
        });
        if (error.get() != null) {
            throw error.get();
        }
        return result.get();
    }

    static void run(Runnable task) throws Exception {
        SwingUtilities.invokeAndWait(task);
    }

    /** Polls, with the event queue flushed each time, until the condition holds or 10 s pass. */
    static void waitFor(String what, BooleanSupplier condition) throws Exception {
        // The deadline is set once, before the first check; fail throws an AssertionError, which
        // ends the loop.
        long end = System.currentTimeMillis() + 10000;
        while (!edt(condition::getAsBoolean)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** Shows the component alone in a frame at (100, 100). */
    static JFrame show(Component component) throws Exception {
        JFrame frame = edt(() -> {
            JFrame f = new JFrame();
            f.add(component);
            f.pack();
            f.setLocation(100, 100);
            f.setVisible(true);
            return f;
        });
        // Also waits for the frame to be focused, so that later focus requests and key input reach
        // this window.
        waitFor("window shown", () -> component.isShowing() && frame.isFocused());
        return frame;
    }

    static void focus(Component component) throws Exception {
        run(() -> {
            // Brings the window to the front first, so that the component's focus request is made
            // inside the front window.
            SwingUtilities.getWindowAncestor(component).toFront();
            component.requestFocus();
        });
        waitFor("focus", component::isFocusOwner);
    }

    static BufferedImage paint(Component component) throws Exception {
        return edt(() -> {
            // The component must already be laid out: a width or height of zero makes the
            // BufferedImage constructor throw.
            BufferedImage image = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g2d = image.createGraphics();
            component.paint(g2d);
            g2d.dispose();
            return image;
        });
    }

    static int alpha(BufferedImage image, int x, int y) {
        // The unsigned shift keeps alpha in 0..255, so 0x80FF0000 gives 128; a signed shift would
        // give -128.
        return image.getRGB(x, y) >>> 24;
    }

    static void disposeWindows() throws Exception {
        run(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
    }
}
