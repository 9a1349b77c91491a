/*
 * Checks the pane widgets: the gradient title strip on grouped panes and on a titled border, the
 * collapsible pane's toggle and its listener order, the lockable pane that hands children to a
 * body pane and paints it grey while disabled, and the outline around the focused child. Each test
 * builds its component through Ui.edt, changes it through Ui.run, then reads pixels from the image
 * Ui.paint returns. The brightness helper reduces a pixel to one number so that gradient checks
 * only ask which row is lighter.
 */
package core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import core.ui.evt.CollapsibleToggleEvent;
import core.ui.evt.ICollapsibleToggleListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

import org.junit.After;
import org.junit.Test;

/** J11 titled group panes, J12 the collapsible group, J13 the lockable panel, J14 focus highlight. */
public class PaneTest {

    /**
     * Runs after each test through Ui.disposeWindows, so windows opened by one test are not left
     * behind for the next.
     */
    @After
    public void tearDown() throws Exception {
        Ui.disposeWindows();
    }

    /**
     * Adds the red, green and blue channels of the ARGB pixel, giving 0 to 765: white 0xFFFFFF
     * gives 765 and pure red gives 255; alpha is dropped by the masks.
     */
    private static int brightness(BufferedImage image, int x, int y) {
        int rgb = image.getRGB(x, y);
        return ((rgb >> 16) & 0xff) + ((rgb >> 8) & 0xff) + (rgb & 0xff);
    }

    @Test
    public void titlePanesPaintAGradientStripOverTheContentOrAsABorder() throws Exception {
        GroupedTitlePane pane = Ui.edt(GroupedTitlePane::new);
        pane.setTitle("Group");
        pane.setPreferredSize(new Dimension(200, 120));
        Ui.show(pane);
        GroupTitlePane title = pane.getTitlePane();
        // The title strip must sit directly under the pane's top inset, with no gap.
        assertEquals(0, title.getY() - pane.getInsets().top);
        // The content pane must start no higher than the bottom of the title strip, so the strip
        // never overlaps it.
        assertTrue(pane.getContentPane().getY() >= title.getHeight());
        BufferedImage strip = Ui.paint(title);
        // Row 1 against the row two pixels above the strip's bottom, both in column 100: the top
        // must be brighter, so the gradient darkens downwards.
        assertTrue(brightness(strip, 100, 1) > brightness(strip, 100, title.getHeight() - 2));

        JPanel bordered = new JPanel();
        GroupTitledBorder border = new GroupTitledBorder("Border");
        bordered.setBorder(border);
        bordered.setSize(200, 100);
        BufferedImage image = Ui.paint(bordered);
        // The strip height is taken as the border's top inset less 6, so row stripHeight - 2 lies
        // near the bottom of the painted strip.
        int stripHeight = border.getBorderInsets(bordered).top - 6;
        assertTrue(brightness(image, 100, 1) > brightness(image, 100, stripHeight - 2));
        // Pixel (0, 60) is on the left edge halfway down and (100, 99) is on the last row of the
        // 100-pixel-high panel; both must be the grey outline the border draws.
        assertEquals(Color.GRAY.getRGB(), image.getRGB(0, 60));
        assertEquals(Color.GRAY.getRGB(), image.getRGB(100, 99));
    }

    @Test
    public void pressOnTheToggleHidesAndShowsTheContent() throws Exception {
        CollapsibleGroupedPane pane = Ui.edt(CollapsibleGroupedPane::new);
        Ui.show(pane);
        List<String> heard = new ArrayList<>();
        CollapsibleToggleControl toggle = pane.getCollapseControl();
        // The listener records each event in order, so the final list shows both the sequence and
        // the content's state at collapse time.
        toggle.addCollapsibleToggleListener(new ICollapsibleToggleListener() {
            public void aboutToExpand(CollapsibleToggleEvent evt) {
                heard.add("aboutToExpand");
            }

            public void expanded(CollapsibleToggleEvent evt) {
                heard.add("expanded");
            }

            public void aboutToCollapse(CollapsibleToggleEvent evt) {
                // The visibility recorded here must be true, which shows aboutToCollapse fires
                // before the content is hidden.
                heard.add("aboutToCollapse " + pane.getContentPane().isVisible());
            }

            public void collapsed(CollapsibleToggleEvent evt) {
                heard.add("collapsed");
            }
        });
        // A synthetic left-button press at (5, 5) inside the toggle with click count 1, sent
        // straight to the component so no real mouse is involved.
        Runnable press = () -> toggle.dispatchEvent(new MouseEvent(toggle, MouseEvent.MOUSE_PRESSED,
                System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
        Ui.run(press);
        assertTrue(pane.isCollapsed());
        assertFalse(pane.getContentPane().isVisible());
        // A second press on a collapsed pane must expand it again.
        Ui.run(press);
        assertTrue(pane.getContentPane().isVisible());
        assertEquals(List.of("aboutToCollapse true", "collapsed", "aboutToExpand", "expanded"), heard);
    }

    @Test
    public void disabledPaneLocksTheBodyAndPaintsItFadedAndGrey() throws Exception {
        CoreXPane pane = Ui.edt(() -> new CoreXPane(new FlowLayout()));
        JPanel red = new JPanel();
        red.setBackground(Color.RED);
        red.setPreferredSize(new Dimension(100, 60));
        Ui.run(() -> {
            pane.add(red);
            pane.setBorder(new EmptyBorder(5, 5, 5, 5));
        });
        // Adding to the pane must place the child in the body pane, not in the pane itself.
        assertSame(pane.getBodyPane(), red.getParent());
        // The pane still reports the FlowLayout given to its constructor, while the border set on
        // the pane shows up as the body pane's 5-pixel top inset.
        assertTrue(pane.getLayout() instanceof FlowLayout);
        assertEquals(5, pane.getBodyPane().getInsets().top);
        Ui.show(pane);
        // The red panel's bounds are converted from its parent's coordinates into the pane's;
        // adding 50 and 30 hits the centre of the 100 by 60 panel.
        Rectangle inPane = SwingUtilities.convertRectangle(red.getParent(), red.getBounds(), pane);
        int x = inPane.x + 50;
        int y = inPane.y + 30;
        assertEquals(Color.RED.getRGB(), Ui.paint(pane).getRGB(x, y));

        Ui.run(() -> pane.setEnabled(false));
        // While disabled, the same pixel is split into channels to test that it is grey and
        // lighter than a straight grey of red.
        int locked = Ui.paint(pane).getRGB(x, y);
        int r = (locked >> 16) & 0xff;
        int g = (locked >> 8) & 0xff;
        int b = locked & 0xff;
        // Grey, and faded towards the background: plain grey of red would be 0x4c.
        assertTrue(Integer.toHexString(locked), Math.abs(r - g) <= 2 && Math.abs(g - b) <= 2);
        assertTrue(Integer.toHexString(locked), r > 0x4c + 40);
        // Disabling the pane must also disable its body pane.
        assertFalse(pane.getBodyPane().isEnabled());

        Ui.run(() -> pane.setEnabled(true));
        // Re-enabling must restore the exact red, so the grey is painted only while disabled.
        assertEquals(Color.RED.getRGB(), Ui.paint(pane).getRGB(x, y));
    }

    @Test
    public void removingAComponentTakesItOutOfTheBody() throws Exception {
        CoreXPane pane = Ui.edt(() -> new CoreXPane(new FlowLayout()));
        JButton button = new JButton("Go");
        Ui.run(() -> {
            pane.add(button);
            pane.add(new JTextField(5));
            pane.remove(button);
        });
        // Only the text field is left in the body, and the removed button has no parent at all.
        assertEquals(1, pane.getBodyPane().getComponentCount());
        assertNull(button.getParent());
    }

    @Test
    public void theChildThatHoldsFocusIsOutlined() throws Exception {
        CurrentFocusHighlightPane pane = Ui.edt(() -> new CurrentFocusHighlightPane(new FlowLayout(FlowLayout.CENTER, 10, 10)));
        JTextField first = new JTextField(8);
        JTextField second = new JTextField(8);
        Ui.run(() -> {
            pane.add(first);
            pane.add(second);
        });
        Ui.show(pane);
        Color highlight = UIManager.getColor("List.selectionBackground");
        Ui.focus(second);
        Rectangle bounds = SwingUtilities.convertRectangle(second.getParent(), second.getBounds(), pane);
        BufferedImage image = Ui.paint(pane);
        // The pixel one column left of the focused field, halfway down, must carry the list
        // selection colour: the outline is drawn just outside the child's bounds.
        assertEquals(highlight.getRGB(), image.getRGB(bounds.x - 1, bounds.y + bounds.height / 2));
        Rectangle other = SwingUtilities.convertRectangle(first.getParent(), first.getBounds(), pane);
        // The same spot beside the unfocused field must not carry that colour.
        assertFalse(highlight.getRGB() == image.getRGB(other.x - 1, other.y + other.height / 2));

        Ui.focus(first);
        image = Ui.paint(pane);
        // After focus moves, the outline must follow to the first field.
        assertEquals(highlight.getRGB(), image.getRGB(other.x - 1, other.y + other.height / 2));
    }
}
