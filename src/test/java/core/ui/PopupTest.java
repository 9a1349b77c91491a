/*
 * Checks the popup editors: several editor kinds run through one shared routine that shows them at
 * a point, cancels with Escape, commits a typed value with stopEdit and cancels with cancelEdit,
 * checking the listener events, visibility and screen position each time. Further tests check that
 * a popup of fixed size is pushed back onto the screen, that the shadowed popup is centred over
 * its invoker with a darker band round the editor, and that the resizable popup follows its
 * editor's size and hides on stop or cancel. The Heard listener collects events from both listener
 * kinds into one list of strings.
 */
package core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;

import org.junit.After;
import org.junit.Test;

/** J5 popup editors, J6 the shadowed popup, J7 the resizable editor popup. */
public class PopupTest {

    /** Records what the editor's listeners hear. */
    static class Heard implements IPopupEditorListener, IResizableEditorListener {
        /**
         * Grows across a whole test, so later assertions compare against the full history, not the
         * last event.
         */
        final List<String> events = new ArrayList<>();

        public void editingCanceled(ChangeEvent event) {
            events.add("canceled");
        }

        public void editingStopped(ChangeEvent event) {
            events.add("stopped");
        }

        /**
         * The resizable-editor overloads add the same strings as the popup-editor ones, so both
         * listener kinds are checked against lists of the same form.
         */
        public void editingStopped(ResizableEditorEvent event) {
            events.add("stopped");
        }

        public void editingCanceled(ResizableEditorEvent event) {
            events.add("canceled");
        }
    }

    static class RoundedEditor extends AbstractRoundedPopupEditorPane {
        final JTextField field = new JTextField(10);

        RoundedEditor() {
            add(field);
        }

        /**
         * The editor value is whatever text the field holds, which is how the stop round checks
         * the typed value.
         */
        public Object getEditorValue() {
            return field.getText();
        }
    }

    static class PaneEditor extends CoreAbstractPopupEditorPane {
        final JTextField field = new JTextField(10);

        PaneEditor() {
            add(field);
        }

        public Object getEditorValue() {
            return field.getText();
        }
    }

    static class WindowEditor extends AbstractPopupWindowEditor {
        final JTextField field = new JTextField(10);
        final JPanel panel = new JPanel();

        WindowEditor() {
            panel.add(field);
            // Makes the window editor its own editor; exercise relies on this and skips setEditor
            // when popup and editor are the same object.
            setEditor(this);
        }

        public JComponent getEditorComponent() {
            return panel;
        }

        public Object getEditorValue() {
            return field.getText();
        }

        /**
         * Both callbacks hand straight on to the fire methods, so the listener hears one event per
         * call.
         */
        public void editingCanceled() {
            fireEditingCanceled();
        }

        public void editingStopped() {
            fireEditingStopped();
        }
    }

    static class ShadowedEditor extends AbstractShadowedPopupWindowEditor {
        final JTextField field = new JTextField(10);
        final JPanel panel = new JPanel();

        /**
         * Unlike WindowEditor, no editor is set here; the shadowed test calls invoke on this
         * object with only the invoker.
         */
        ShadowedEditor() {
            panel.add(field);
        }

        public JComponent getEditorComponent() {
            return panel;
        }

        public Object getEditorValue() {
            return field.getText();
        }
    }

    static class TextEditor extends AbstractResizableEditor<String> {
        final JTextField field = new JTextField(12);

        /**
         * Returns the field itself, so resizing the field is what the resizable popup must follow.
         */
        public JComponent getEditorComponent() {
            return field;
        }

        public void setValue(String value) {
            field.setText(value);
        }

        public String getValue() {
            return field.getText();
        }
    }

    @After
    public void tearDown() throws Exception {
        Ui.disposeWindows();
    }

    /**
     * The invoker is 400 by 300; the shadowed test derives the invoker's centre from these sizes.
     */
    private JPanel showInvoker() throws Exception {
        JPanel invoker = new JPanel();
        invoker.setPreferredSize(new Dimension(400, 300));
        Ui.show(invoker);
        return invoker;
    }

    /**
     * Shows the popup over the invoker at (10, 20), cancels it with Escape, shows it again, types a
     * value and stops it; then shows it once more and cancels it through cancelEdit.
     */
    private void exercise(CorePopupWindow popup, IPopupEditor editor, JTextField field) throws Exception {
        JPanel invoker = showInvoker();
        Heard heard = new Heard();
        editor.addPopupEditorListener(heard);
        // Only a separate popup needs the editor installed; an editor that is its own popup
        // already holds itself.
        if (popup != editor) {
            popup.setEditor(editor);
        }
        Ui.run(() -> popup.invoke(invoker, 10, 20));
        // The screen position is read only once the popup reports focus, so the window is showing
        // when it is measured.
        Ui.waitFor("popup shown and focused", () -> popup.getPopup().isFocused());
        Point expected = Ui.edt(invoker::getLocationOnScreen);
        // The popup's top-left must be the invoker's screen position moved by the (10, 20) offset
        // passed to invoke.
        expected.translate(10, 20);
        assertEquals(expected, Ui.edt(() -> popup.getPopup().getLocationOnScreen()));

        // Escape is sent as a KEY_PRESSED straight to the field; exactly one canceled event and a
        // hidden popup must follow.
        Ui.run(() -> field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
        assertEquals(List.of("canceled"), heard.events);
        assertFalse(Ui.edt(popup::isVisible));

        Ui.run(() -> popup.invoke(invoker, 10, 20));
        Ui.run(() -> field.setText("value"));
        // The typed value must survive stopEdit and still be readable from the popup afterwards.
        Ui.run(popup::stopEdit);
        assertEquals(List.of("canceled", "stopped"), heard.events);
        assertFalse(Ui.edt(popup::isVisible));
        assertEquals("value", popup.getEditorValue());

        Ui.run(() -> popup.invoke(invoker, 10, 20));
        // The third round cancels through the popup instead of the key, adding a second canceled
        // to the list.
        Ui.run(popup::cancelEdit);
        assertEquals(List.of("canceled", "stopped", "canceled"), heard.events);
        assertFalse(Ui.edt(popup::isVisible));
    }

    /** The rounded pane is an AbstractPopupEditor, so this covers both. */
    @Test
    public void roundedEditorShowsAtThePointAndEscapeCancelsWhileStopCommits() throws Exception {
        RoundedEditor editor = Ui.edt(RoundedEditor::new);
        exercise(new CorePopupWindow(), editor, editor.field);
    }

    @Test
    public void popupOfAGivenSizeIsKeptOnTheScreen() throws Exception {
        JPanel invoker = showInvoker();
        CorePopupWindow popup = new CorePopupWindow();
        popup.setEditor(Ui.edt(RoundedEditor::new));
        popup.setSize(new Dimension(300, 200));
        Rectangle screen = Ui.edt(() -> invoker.getGraphicsConfiguration().getBounds());
        Point at = Ui.edt(invoker::getLocationOnScreen);
        // The x offset places the popup's left edge 150 pixels from the screen's right edge; with
        // a 1920-pixel screen it would start at 1770 and end at 2070, so a 300-wide popup sticks
        // out by 150.
        Ui.run(() -> popup.invoke(invoker, screen.width - 150 - at.x, 20));
        Ui.waitFor("popup shown and focused", () -> popup.getPopup().isFocused());
        // The popup must be moved left until its right edge meets the screen's edge: with 1920
        // pixels, x becomes 1620.
        assertEquals(screen.width - 300, (int) Ui.edt(() -> popup.getPopup().getX()));
        Ui.run(popup::cancelEdit);
    }

    @Test
    public void corePaneEditorWorksInThePopup() throws Exception {
        PaneEditor editor = Ui.edt(PaneEditor::new);
        exercise(new CorePopupWindow(), editor, editor.field);
    }

    @Test
    public void popupWindowEditorIsItsOwnPopup() throws Exception {
        WindowEditor editor = Ui.edt(WindowEditor::new);
        exercise(editor, editor, editor.field);
    }

    @Test
    public void shadowedPopupIsCentredOnTheComponentWithAShadowAroundTheEditor() throws Exception {
        ShadowedEditor editor = Ui.edt(ShadowedEditor::new);
        JPanel invoker = showInvoker();
        Heard heard = new Heard();
        editor.addPopupEditorListener(heard);
        // Invoked with only the component, so no offset is given and placement must come from the
        // invoker itself.
        Ui.run(() -> editor.invoke(invoker));
        Ui.waitFor("popup shown and focused", () -> editor.getPopup().isFocused());

        JComponent shown = editor.getEditorComponent();
        Point invokerCentre = Ui.edt(invoker::getLocationOnScreen);
        // Adding 200 and 150, half of 400 by 300, turns the invoker's top-left into its centre.
        invokerCentre.translate(200, 150);
        Point editorCentre = Ui.edt(shown::getLocationOnScreen);
        editorCentre.translate(shown.getWidth() / 2, shown.getHeight() / 2);
        // The editor's centre may drift from the invoker's centre by up to twice the shadow size,
        // since the shadow surrounds the editor.
        assertTrue(invokerCentre + " vs " + editorCentre, invokerCentre.distance(editorCentre) <= 2 * editor.getShadowSize());

        BufferedImage image = Ui.paint(editor.getPopup().getContentPane());
        int y = shown.getY() + shown.getHeight() / 2;
        // Only the blue channel is compared: three pixels left of the editor at mid height, inside
        // the shadow, against the content pane's corner pixel at (1, 1).
        int inShadow = image.getRGB(shown.getX() - 3, y) & 0xff;
        int outside = image.getRGB(1, 1) & 0xff;
        // The shadow must be more than 20 steps darker than that corner to count as painted.
        assertTrue(inShadow + " < " + outside, inShadow < outside - 20);

        Ui.run(editor::stopEdit);
        assertEquals(List.of("stopped"), heard.events);
        assertFalse(Ui.edt(editor::isVisible));
    }

    @Test
    public void resizableEditorPopupFollowsTheEditorAndHidesOnStopAndCancel() throws Exception {
        JPanel invoker = showInvoker();
        TextEditor editor = new TextEditor();
        // The popup is built on the event thread around an editor built on the test thread.
        ResizableEditorPopup<String> popup = Ui.edt(() -> new ResizableEditorPopup<>(editor));
        Heard heard = new Heard();
        popup.addResizableEditorListener(heard);
        Ui.run(() -> popup.show(invoker, 30, 40));
        Ui.waitFor("popup shown and focused", popup::isFocused);
        Point expected = Ui.edt(invoker::getLocationOnScreen);
        expected.translate(30, 40);
        assertEquals(expected, Ui.edt(popup::getLocationOnScreen));
        // A fresh popup takes exactly the field's preferred size.
        assertEquals(editor.field.getPreferredSize(), Ui.edt(popup::getSize));

        Dimension size = Ui.edt(popup::getSize);
        // Widening the field by 40 pixels must widen the popup by the same amount.
        Ui.run(() -> editor.field.setSize(size.width + 40, size.height));
        Ui.waitFor("popup resized", () -> popup.getWidth() == size.width + 40);
        // The popup moves left by half the growth, 20 of 40, so it stays centred where it was.
        expected.translate(-20, 0);
        assertEquals(expected, Ui.edt(popup::getLocationOnScreen));

        Ui.run(editor::stopEditing);
        assertEquals(List.of("stopped"), heard.events);
        assertFalse(Ui.edt(popup::isVisible));
        // The hidden popup's focus loss may still be on its way; let it arrive before showing again.
        Ui.waitFor("focus to leave the popup", () -> !popup.isFocused());
        Ui.run(() -> popup.show(invoker, 30, 40));
        // Cancelling through the editor must reach the popup's listener and hide it as stopping
        // did.
        Ui.run(editor::cancelEditing);
        assertEquals(List.of("stopped", "canceled"), heard.events);
        assertFalse(Ui.edt(popup::isVisible));
    }
}
