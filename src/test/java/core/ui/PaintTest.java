/*
 * Paints the custom components, borders and shapes into ARGB images and probes single pixels,
 * alpha values and pixel counts to check where each one draws. paintBorder calls the border's
 * paintBorder straight onto a transparent image, so anything visible came from the border; count,
 * differ and inkHeight reduce an image to one number or answer for the assertions.
 */
package core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import core.ui.blurPane.BorderShape;
import core.ui.blurPane.RoundedBorderShape;
import core.ui.blurPane.ShapeFactory;
import core.ui.shapes.Arch;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import org.junit.After;
import org.junit.Test;

import testkeys.MultiTitledBorder;
import testkeys.MultiTitledBorder.Position;
import testkeys.MultiTitledBorder.TitleInfo;

/** J18 badge, J19 glow label, J20 page shadow, J21 header renderer, J28 reflection, J29 shapes, J31 and J32 borders. */
public class PaintTest {

    @After
    public void tearDown() throws Exception {
        Ui.disposeWindows();
    }

    private static BufferedImage paintBorder(JPanel panel, int width, int height) throws Exception {
        return paintBorder(panel, 0, width, height);
    }

    /** Paints the border at (x, 0) into an image x wider than the border. */
    private static BufferedImage paintBorder(JPanel panel, int x, int width, int height) throws Exception {
        panel.setSize(width, height);
        return Ui.edt(() -> {
            BufferedImage image = new BufferedImage(x + width, height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g2d = image.createGraphics();
            panel.getBorder().paintBorder(panel, g2d, x, 0, width, height);
            g2d.dispose();
            return image;
        });
    }

    private static int count(BufferedImage image, java.util.function.IntPredicate test) {
        int count = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if (test.test(image.getRGB(x, y))) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void counterBubbleIsRoundAndSizedToItsDigits() throws Exception {
        CounterBubble bubble = Ui.edt(CounterBubble::new);
        Ui.show(bubble);
        Ui.run(() -> bubble.setValue(5));
        // At one digit the bubble is as wide as high; five digits make it wider.
        assertEquals(bubble.getWidth(), bubble.getHeight());
        int narrow = bubble.getWidth();
        Ui.run(() -> bubble.setValue(12345));
        assertTrue(bubble.getWidth() > narrow);
        BufferedImage image = Ui.paint(bubble);
        // The transparent corner and the visible point 3 px above the bottom centre show a rounded
        // shape rather than a filled rectangle.
        assertEquals(0, Ui.alpha(image, 0, 0));
        assertTrue(Ui.alpha(image, bubble.getWidth() / 2, bubble.getHeight() - 3) > 0);
    }

    @Test
    public void glowLabelPaintsItsTextWithAGlowOfTheSetSizeColourAndOpacity() throws Exception {
        GlowEffectLabel label = Ui.edt(GlowEffectLabel::new);
        Ui.run(() -> {
            label.setText("Glow");
            label.setForeground(Color.BLACK);
            label.setGlowColor(Color.RED);
            label.setGlowSize(2);
        });
        int smallWidth = label.getPreferredSize().width;
        Ui.run(() -> label.setGlowSize(10));
        // Going from glow size 2 to 10 widens the preferred size by 10 - 2 = 8 px in total.
        assertEquals(smallWidth + 8, label.getPreferredSize().width);
        label.setSize(label.getPreferredSize());
        BufferedImage image = Ui.paint(label);
        // Glow pixels are any visible, strongly red, hardly blue pixel; text pixels are opaque
        // with a red channel under 40, as the text is black.
        int red = count(image, rgb -> (rgb >>> 24) > 0 && ((rgb >> 16) & 0xff) > 200 && (rgb & 0xff) < 50);
        int dark = count(image, rgb -> (rgb >>> 24) == 255 && ((rgb >> 16) & 0xff) < 40);
        assertTrue("glow pixels " + red, red > 20);
        assertTrue("text pixels " + dark, dark > 10);
        Ui.run(() -> label.setGlowOpacity(0f));
        assertEquals(0, count(Ui.paint(label), rgb -> (rgb >>> 24) > 0 && ((rgb >> 16) & 0xff) > 200));
    }

    /**
     * Measures from the first to the last row holding an opaque pixel whose RGB value, read as a
     * number, is below 0x282828; with no such pixel it returns minus the image height.
     */
    private static int inkHeight(Component label) throws Exception {
        BufferedImage image = Ui.paint(label);
        int top = image.getHeight();
        int bottom = -1;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if ((image.getRGB(x, y) >>> 24) == 255 && (image.getRGB(x, y) & 0xffffff) < 0x282828) {
                    top = Math.min(top, y);
                    bottom = y;
                }
            }
        }
        return bottom - top + 1;
    }

    @Test
    public void glowLabelDrawsItsTextInItsOwnFont() throws Exception {
        Font font = new Font(Font.SANS_SERIF, Font.BOLD, 28);
        GlowEffectLabel glow = Ui.edt(GlowEffectLabel::new);
        JLabel plain = Ui.edt(JLabel::new);
        for (JLabel label : List.of(glow, plain)) {
            Ui.run(() -> {
                label.setText("Orange 8");
                label.setFont(font);
                label.setForeground(Color.BLACK);
                label.setSize(label.getPreferredSize());
            });
        }
        // Both labels get the same 28 pt bold font, so the glow label's text must be at least as
        // tall as the plain one's, within 2 px.
        assertTrue(inkHeight(glow) + " < " + inkHeight(plain), inkHeight(glow) >= inkHeight(plain) - 2);
    }

    @Test
    public void pageShadowBorderShadowsLeftRightAndBottomOnly() throws Exception {
        JPanel panel = new JPanel();
        PageShadowBorder border = new PageShadowBorder();
        panel.setBorder(border);
        BufferedImage solid = paintBorder(panel, 100, 60);
        // Columns 1 and 98 at mid-height lie in the left and right shadow, while (1, 2) at the top
        // and the centre (50, 30) must stay clear.
        assertTrue(Ui.alpha(solid, 1, 30) > 0);
        assertTrue(Ui.alpha(solid, 98, 30) > 0);
        // The bottom edge curls up towards the middle, so its shadow is near the corners.
        assertTrue(Ui.alpha(solid, 10, 57) > 0);
        assertEquals(0, Ui.alpha(solid, 1, 2));
        assertEquals(0, Ui.alpha(solid, 50, 30));
        // The contour gradient is lighter on the outer edge than further in.
        assertTrue(Ui.alpha(solid, 0, 30) < Ui.alpha(solid, 3, 30));

        border.setSolidPaint(false);
        BufferedImage blurred = paintBorder(panel, 100, 60);
        // With setSolidPaint(false) the shadow still reaches 5 px in on either side and lies under
        // the bottom middle at (50, 50), while (50, 20) stays clear.
        assertTrue(Ui.alpha(blurred, 5, 30) > 0);
        assertTrue(Ui.alpha(blurred, 94, 30) > 0);
        assertTrue(Ui.alpha(blurred, 50, 50) > 0);
        assertEquals(0, Ui.alpha(blurred, 50, 20));

        // Painted at an offset, the blurred shadow moves with the border.
        BufferedImage offset = paintBorder(panel, 40, 100, 60);
        // Border at x 40: column 45 is 5 px into it and shadowed, while column 5, left of it,
        // stays empty.
        assertTrue(Ui.alpha(offset, 45, 30) > 0);
        assertEquals(0, Ui.alpha(offset, 5, 30));
    }

    @Test
    public void headerRendererPaintsAGradientTheSortArrowAndHoverShading() throws Exception {
        JTable table = new JTable(new DefaultTableModel(new Object[][] {{"b", "x"}, {"a", "y"}}, new Object[] {"One", "Two"}));
        TableRowSorter<?> sorter = new TableRowSorter<>(table.getModel());
        table.setRowSorter(sorter);
        sorter.setSortKeys(List.of(new RowSorter.SortKey(0, SortOrder.ASCENDING)));
        DefaultTableHeaderCellRenderer renderer = new DefaultTableHeaderCellRenderer();
        // Column 0 carries the ascending sort key, column 1 none; the hover flag goes in the
        // hasFocus slot of getTableCellRendererComponent.
        BufferedImage sorted = renderHeader(renderer, table, 0, false);
        BufferedImage plain = renderHeader(renderer, table, 1, false);
        BufferedImage hover = renderHeader(renderer, table, 1, true);
        // Blue-channel brightness at x 10: row 1 near the top must be brighter than row 18 near
        // the bottom.
        int top = plain.getRGB(10, 1) & 0xff;
        int bottom = plain.getRGB(10, 18) & 0xff;
        assertTrue(top + " > " + bottom, top > bottom);
        // The sort arrow appears only in the right 20 px of the sorted header; its left 10 px
        // match the unsorted one.
        assertTrue(differ(sorted, plain, new Rectangle(60, 0, 20, 20)));
        assertFalse(differ(sorted, plain, new Rectangle(0, 0, 10, 20)));
        // Hover changes rows 15 to 18 at the left edge.
        assertTrue(differ(hover, plain, new Rectangle(0, 15, 10, 4)));
    }

    private static BufferedImage renderHeader(DefaultTableHeaderCellRenderer renderer, JTable table, int column, boolean hover) throws Exception {
        return Ui.edt(() -> {
            // Row -1 is passed as for a header cell; the cell is sized to 80 × 20 before painting
            // so every image has the same size.
            Component cell = renderer.getTableCellRendererComponent(table, "", false, hover, -1, column);
            cell.setSize(80, 20);
            BufferedImage image = new BufferedImage(80, 20, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g2d = image.createGraphics();
            cell.paint(g2d);
            g2d.dispose();
            return image;
        });
    }

    private static boolean differ(BufferedImage a, BufferedImage b, Rectangle area) {
        for (int y = area.y; y < area.y + area.height; y++) {
            for (int x = area.x; x < area.x + area.width; x++) {
                if (a.getRGB(x, y) != b.getRGB(x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void reflectionIsAFlippedCopyFadingOut() {
        // The top half is red and the bottom half blue, so the flip shows in the colour of the
        // reflection's first row.
        BufferedImage source = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = source.createGraphics();
        g2d.setColor(Color.RED);
        g2d.fillRect(0, 0, 100, 50);
        g2d.setColor(Color.BLUE);
        g2d.fillRect(0, 50, 100, 50);
        g2d.dispose();
        BufferedImage reflection = ReflectionFactory.generateReflection(source);
        int top = reflection.getRGB(50, 0);
        // Blue in the first row proves the reflection starts with the source's bottom; its alpha
        // is within 5 of 102, and by row 60 the fade is complete.
        assertEquals(0xff, top & 0xff);
        assertEquals(102, top >>> 24, 5);
        assertTrue(Ui.alpha(reflection, 50, 10) < Ui.alpha(reflection, 50, 0));
        assertEquals(0, Ui.alpha(reflection, 50, 60));
        assertNull(ReflectionFactory.generateReflection(null));
    }

    @Test
    public void archIsARingSegmentAndShapesQueryTheirPath() {
        Arch arch = new Arch(0, 0, 100, 100, 10, 0, 180);
        // (50, 5) and (5, 48) lie in the curved band along the top and left edge; the centre and
        // (50, 95) in the lower half lie outside, and the bounds cover only the upper 100 × 50.
        assertTrue(arch.contains(50, 5));
        assertTrue(arch.contains(5, 48));
        assertFalse(arch.contains(50, 50));
        assertFalse(arch.contains(50, 95));
        assertEquals(new Rectangle(0, 0, 100, 50), arch.getBounds());

        AbstractShape shape = new AbstractShape() { };
        // With an empty path the shape contains nothing; once the arch is appended, contains and
        // getBounds both answer from the path.
        assertFalse(shape.contains(5, 5));
        shape.getPath().append(arch, false);
        assertTrue(shape.contains(50, 5));
        assertFalse(shape.contains(50, 50));
        assertEquals(arch.getBounds(), shape.getBounds());
    }

    @Test
    public void multiTitledBorderCutsTheLineOutUnderEachTitle() throws Exception {
        Color invisible = new Color(0, 0, 0, 0);
        TitleInfo left = new TitleInfo("Left title", Position.TopLeft, null, invisible);
        TitleInfo right = new TitleInfo("Right", Position.TopRight, null, invisible);
        JPanel panel = new JPanel();
        panel.setBorder(new MultiTitledBorder(left, right));
        BufferedImage image = paintBorder(panel, 300, 100);
        int lineY = 0;
        // Walks down column 150, between the two titles, to the first drawn row, which must be the
        // top line within 20 px.
        while (Ui.alpha(image, 150, lineY) == 0) {
            lineY++;
        }
        assertTrue(lineY < 20);
        // 10 px above the bottom edge, inside the border, nothing is drawn.
        assertTrue(Ui.alpha(image, 150, 99 - 10) == 0);
        for (TitleInfo title : List.of(left, right)) {
            Rectangle bounds = title.getBounds();
            assertTrue(bounds.width > 0);
            // Each title's bounds are read after painting; across its whole width the line must be
            // cut, while 3 px left of the left title it is drawn.
            for (int x = bounds.x; x < bounds.x + bounds.width; x++) {
                assertEquals("at " + x, 0, Ui.alpha(image, x, lineY));
            }
        }
        assertTrue(Ui.alpha(image, left.getBounds().x - 3, lineY) > 0);
        assertTrue(left.getBounds().x < 150 && right.getBounds().x > 150);
    }

    @Test
    public void untitledBorderDrawsItsLineOnEveryPaint() throws Exception {
        JPanel panel = new JPanel();
        panel.setBorder(new MultiTitledBorder(new LineBorder(Color.BLUE), new TitleInfo[0]));
        paintBorder(panel, 100, 50);
        // The first paint is discarded; the line must still be drawn at the left edge on the
        // second.
        assertEquals(Color.BLUE.getRGB(), paintBorder(panel, 100, 50).getRGB(0, 25));
    }

    @Test
    public void borderWithATitleOfNoTextPaintsItsLine() throws Exception {
        JPanel panel = new JPanel();
        panel.setBorder(new MultiTitledBorder(new LineBorder(Color.BLUE)));
        // The border built from a LineBorder alone still draws over 100 blue pixels of its line.
        assertTrue(count(paintBorder(panel, 100, 50), rgb -> rgb == Color.BLUE.getRGB()) > 100);
    }

    @Test
    public void roundedBorderShapeOutlinesMasksAndFollowsTheComponent() {
        // A constructor reference serves as the ShapeFactory, so each getShape call builds a new
        // RoundedBorderShape.
        ShapeFactory factory = RoundedBorderShape::new;
        BorderShape shape = factory.getShape();
        JPanel panel = new JPanel();
        panel.setSize(100, 50);
        assertTrue(shape.getShape(panel).contains(50, 25));
        // The rounded corner leaves (0.5, 0.5) out of the shape while the centre is in; applyMask
        // below likewise clears the corner and keeps the centre's blue.
        assertFalse(shape.getShape(panel).contains(0.5, 0.5));

        BufferedImage solid = new BufferedImage(100, 50, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = solid.createGraphics();
        g2d.setColor(Color.BLUE);
        g2d.fillRect(0, 0, 100, 50);
        g2d.dispose();
        BufferedImage masked = shape.applyMask(solid, panel);
        assertEquals(0, Ui.alpha(masked, 0, 0));
        assertEquals(Color.BLUE.getRGB(), masked.getRGB(50, 25));

        BufferedImage outline = new BufferedImage(100, 50, BufferedImage.TYPE_INT_ARGB);
        g2d = outline.createGraphics();
        g2d.setColor(Color.BLACK);
        shape.paint(g2d, panel);
        g2d.dispose();
        // paint draws only the outline: the top edge at (50, 0) is inked, the rounded corner and
        // the inside are not.
        assertTrue(Ui.alpha(outline, 50, 0) > 0);
        assertEquals(0, Ui.alpha(outline, 0, 0));
        assertEquals(0, Ui.alpha(outline, 50, 25));

        shape.invalidate(panel);
        panel.setSize(200, 80);
        // After invalidate and a resize to 200 × 80 the shape follows the new size, reaching (150,
        // 70).
        assertTrue(shape.getShape(panel).contains(150, 70));
    }
}
