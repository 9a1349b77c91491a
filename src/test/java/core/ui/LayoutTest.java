/*
 * Lays out JPanels of fixed preferred, and sometimes minimum, size under BasicLayout,
 * XVerticalLayout and CoreStatusBarLayout and asserts their exact bounds, mostly by sizing the
 * parent and calling doLayout directly with no window. In the BasicLayout and status bar cases
 * neighbouring cells sit 2 px apart. The last two tests paint the status bar panel and the colour
 * bands and check their shading and coverage.
 */
package core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import core.ui.BasicLayout.BasicLayoutConstraint;
import core.ui.BasicLayout.CellAlignment;
import core.ui.BasicLayout.CellFill;
import core.ui.BasicLayout.Fill;
import core.ui.BasicLayout.LayoutDirection;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.junit.After;
import org.junit.Test;

/** J8 BasicLayout, J9 XVerticalLayout, J10 the status bar. */
public class LayoutTest {

    @After
    public void tearDown() throws Exception {
        Ui.disposeWindows();
    }

    private static JPanel box(int width, int height) {
        JPanel box = new JPanel();
        box.setPreferredSize(new Dimension(width, height));
        return box;
    }

    private static JPanel box(int width, int height, int minHeight) {
        JPanel box = box(width, height);
        box.setMinimumSize(new Dimension(0, minHeight));
        return box;
    }

    private static void layout(Container parent, int width, int height) {
        parent.setSize(width, height);
        parent.doLayout();
    }

    @Test
    public void basicLayoutFlowsIntoRowsThatFitWithCellFillAndAlignment() {
        JPanel parent = new JPanel(new BasicLayout(LayoutDirection.Horizontal, Fill.Horizontal));
        JPanel[] boxes = new JPanel[5];
        for (int i = 0; i < 5; i++) {
            boxes[i] = box(50, 20);
        }
        parent.add(boxes[0]);
        parent.add(boxes[1], new BasicLayoutConstraint(CellFill.Horizontal));
        parent.add(boxes[2], new BasicLayoutConstraint(CellAlignment.Center));
        parent.add(boxes[3], new BasicLayoutConstraint(CellAlignment.East));
        parent.add(boxes[4]);
        layout(parent, 200, 100);
        BasicLayout layout = (BasicLayout) parent.getLayout();
        // Three 50 px boxes fit in 200 px; Fill.Horizontal widens the columns to (200 - 6) / 3 = 64.
        assertEquals(new Rectangle(0, 0, 50, 20), boxes[0].getBounds());
        // boxes[1] fills its whole 64 px column, which starts at 64 + 2 = 66.
        assertEquals(new Rectangle(66, 0, 64, 20), boxes[1].getBounds());
        // Centred in the third column: 132 + (64 - 50) / 2 = 139.
        assertEquals(new Rectangle(132 + 7, 0, 50, 20), boxes[2].getBounds());
        // The fourth box wraps to the second row at y = 20 + 2 = 22 and, aligned east, sits at 64
        // - 50 = 14.
        assertEquals(new Rectangle(14, 22, 50, 20), boxes[3].getBounds());
        assertEquals(new Rectangle(66, 22, 50, 20), boxes[4].getBounds());
        // Grid points are (column, row): boxes[4] is in column 1 of row 1, and getComponentAt also
        // takes the column first, as (2, 0) finds boxes[2].
        assertEquals(new Point(1, 1), layout.getGridPoint(boxes[4]));
        assertEquals(boxes[2], layout.getComponentAt(2, 0));
        // 198 is three 66 px steps of column plus gap, and 42 is two 20 px rows with one 2 px gap.
        assertEquals(new Dimension(198, 42), layout.preferredLayoutSize(parent));
    }

    @Test
    public void basicLayoutVerticalFillsColumnsAndIgnoresHiddenComponents() {
        JPanel parent = new JPanel(new BasicLayout(LayoutDirection.Vertical));
        JPanel[] boxes = new JPanel[5];
        for (int i = 0; i < 5; i++) {
            boxes[i] = box(50 + 10 * i, 20);
            parent.add(boxes[i]);
        }
        // At 70 px high a column holds three 20 px boxes (3 × 20 + 2 × 2 = 64), as a fourth would
        // need 86; a column is as wide as its widest box, 70, so the second one starts at 72.
        layout(parent, 200, 70);
        assertEquals(new Rectangle(0, 44, 70, 20), boxes[2].getBounds());
        assertEquals(new Rectangle(72, 0, 80, 20), boxes[3].getBounds());

        // Hiding boxes[1] lets boxes[3] move up into the first column, now 80 wide, which pushes
        // the second column to 82.
        boxes[1].setVisible(false);
        layout(parent, 200, 70);
        assertEquals(new Rectangle(0, 0, 50, 20), boxes[0].getBounds());
        assertEquals(new Rectangle(0, 22, 70, 20), boxes[2].getBounds());
        assertEquals(new Rectangle(0, 44, 80, 20), boxes[3].getBounds());
        assertEquals(new Rectangle(82, 0, 90, 20), boxes[4].getBounds());
        // The hidden box is not just skipped: its earlier bounds are reset to an empty rectangle.
        assertEquals(new Rectangle(0, 0, 0, 0), boxes[1].getBounds());
    }

    @Test
    public void basicLayoutKeepsAlignedComponentsInsideTheirFilledCells() {
        JPanel across = new JPanel(new BasicLayout(LayoutDirection.Horizontal, Fill.Both));
        JPanel east = box(80, 30);
        across.add(east, new BasicLayoutConstraint(CellAlignment.East, CellFill.Horizontal));
        across.add(box(80, 30));
        layout(across, 300, 100);
        // The cell fill wins over East: the box spans its 148 px column, (300 - 4) / 2, from x 0,
        // and keeps its 30 px height because only the horizontal cell fill was asked for.
        assertEquals(new Rectangle(0, 0, 148, 30), east.getBounds());

        JPanel down = new JPanel(new BasicLayout(LayoutDirection.Vertical, Fill.Both));
        JPanel center = box(80, 30);
        down.add(center, new BasicLayoutConstraint(CellAlignment.Center, CellFill.Horizontal));
        layout(down, 300, 100);
        // In the vertical layout Center acts along the column: the single row is 100 - 2 = 98
        // high, so the box sits at (98 - 30) / 2 = 34, while the horizontal cell fill gives it 300
        // - 2 = 298.
        assertEquals(new Rectangle(0, 34, 298, 30), center.getBounds());
    }

    @Test
    public void basicLayoutCountsTheInsetsOnceInThePreferredHeight() {
        JPanel parent = new JPanel(new BasicLayout(LayoutDirection.Horizontal));
        parent.setBorder(new EmptyBorder(5, 5, 5, 5));
        for (int i = 0; i < 3; i++) {
            parent.add(box(80, 30));
        }
        // 30 px boxes plus 5 px insets above and below give 40, so the insets are added only once.
        assertEquals(40, parent.getPreferredSize().height);
    }

    @Test
    public void basicLayoutPlacesComponentsAddedBeforeItWasSet() {
        for (LayoutDirection direction : LayoutDirection.values()) {
            JPanel parent = new JPanel();
            JPanel first = box(50, 20);
            parent.add(first);
            parent.add(box(50, 20));
            // The layout is set after both boxes were added, so it must find them from the parent
            // rather than from its own add calls; in each direction the first box is at the
            // origin.
            parent.setLayout(new BasicLayout(direction));
            layout(parent, 200, 100);
            assertEquals(new Rectangle(0, 0, 50, 20), first.getBounds());
        }
    }

    @Test
    public void basicLayoutFillKeepsPreferredSizesWhileTheContainerHasNoWidth() {
        JPanel parent = new JPanel(new BasicLayout(LayoutDirection.Horizontal, Fill.Horizontal));
        parent.add(box(50, 20));
        parent.add(box(50, 20));
        // The parent still has width 0, so Fill.Horizontal leaves each box at 50 and the preferred
        // width is 2 × (50 + 2) = 104.
        assertEquals(new Dimension(104, 20), parent.getPreferredSize());
    }

    @Test
    public void verticalLayoutCountsMinimumHeightsAndFillsPastGapsAndInsets() {
        JPanel tall = new JPanel(new XVerticalLayout(0));
        tall.add(box(50, 20, 40));
        // The preferred height is 40, the box's minimum, not its preferred 20, so the larger of
        // the two counts.
        assertEquals(40, tall.getPreferredSize().height);

        JPanel parent = new JPanel(new XVerticalLayout(10, true));
        parent.setBorder(new EmptyBorder(5, 0, 5, 0));
        JPanel small = box(50, 50, 0);
        JPanel large = box(50, 100, 0);
        parent.add(small);
        parent.add(large);
        // 200 - 10 for the insets - 20 for the gaps leaves 170, shared 1:2.
        layout(parent, 100, 200);
        // 170 shared 50:100 gives the small box 56, rounded down from 56.7, at the top inset 5;
        // the large box starts at 5 + 56 + 10 = 71 and gets 113.
        assertEquals(new Rectangle(0, 5, 100, 56), small.getBounds());
        assertEquals(new Rectangle(0, 71, 100, 113), large.getBounds());
    }

    @Test
    public void verticalLayoutGivesHiddenFixedRowsNoHeight() {
        JPanel parent = new JPanel(new XVerticalLayout(0, true));
        JPanel first = box(50, 100, 0);
        JPanel hidden = box(50, 100, 100);
        JPanel last = box(50, 100, 0);
        hidden.setVisible(false);
        parent.add(first);
        parent.add(hidden);
        parent.add(last);
        layout(parent, 200, 300);
        // The hidden row gets no height although its minimum is 100, so the 300 px split evenly
        // between first and last, putting last at 150 with 150.
        assertEquals(new Rectangle(0, 150, 200, 150), last.getBounds());
    }

    @Test
    public void verticalLayoutWeightsHeightsAndKeepsFixedRowsAtTheirMinimum() {
        JPanel parent = new JPanel(new XVerticalLayout(0, false));
        JPanel small = box(30, 40, 10);
        JPanel large = box(60, 80, 10);
        JPanel fixed = box(20, 20, 20);
        parent.add(small);
        parent.add(large);
        parent.add(fixed);
        // 70 px: the fixed row keeps 20, the other 50 px are shared 1:2.
        layout(parent, 100, 70);
        // 50 × 40 / 120 = 16 and 50 × 80 / 120 = 33 after rounding down, so fixed starts at 16 +
        // 33 = 49.
        assertEquals(new Rectangle(0, 0, 100, 16), small.getBounds());
        assertEquals(new Rectangle(0, 16, 100, 33), large.getBounds());
        assertEquals(new Rectangle(0, 49, 100, 20), fixed.getBounds());
        // With room to spare, rows stop at their preferred height unless the area is filled.
        layout(parent, 100, 200);
        assertEquals(40, small.getHeight());
        ((XVerticalLayout) parent.getLayout()).setFillAvaliableArea(true);
        layout(parent, 100, 200);
        // With the fill on, 200 - 20 = 180 is shared 40:80 as 60 and 120, leaving the fixed row at
        // y 180 with its 20.
        assertEquals(new Rectangle(0, 0, 100, 60), small.getBounds());
        assertEquals(new Rectangle(0, 60, 100, 120), large.getBounds());
        assertEquals(new Rectangle(0, 180, 100, 20), fixed.getBounds());
    }

    @Test
    public void statusBarLayoutKeepsTheWidthOfCellsOfEqualWidth() {
        JPanel parent = new JPanel(new CoreStatusBarLayout());
        Component[] cells = {box(60, 20), box(60, 20), box(40, 20), box(50, 20)};
        for (int i = 0; i < 3; i++) {
            parent.add(cells[i], new CoreStatusBarConstraints(i, CoreStatusBarConstraints.LEFT));
        }
        parent.add(cells[3], new CoreStatusBarConstraints(0, CoreStatusBarConstraints.RIGHT));
        layout(parent, 400, 24);
        assertEquals(new Rectangle(0, 0, 60, 20), cells[0].getBounds());
        assertEquals(new Rectangle(62, 0, 60, 20), cells[1].getBounds());
        assertEquals(new Rectangle(124, 0, 40, 20), cells[2].getBounds());
        // Left cells run from 0 in index order with 2 px gaps (0, 62, 124); the right cell ends
        // flush at 400, so it starts at 400 - 50 = 350.
        assertEquals(new Rectangle(350, 0, 50, 20), cells[3].getBounds());
    }

    @Test
    public void statusBarLayoutShrinksEveryCellToFitANarrowBarAndPrefersTheCellsWidth() {
        JPanel parent = new JPanel(new CoreStatusBarLayout());
        Component[] cells = {box(80, 20), box(60, 20), box(50, 20)};
        for (int i = 0; i < 3; i++) {
            parent.add(cells[i], new CoreStatusBarConstraints(i, CoreStatusBarConstraints.LEFT));
        }
        // The other two alone overflow 100 px, so the widest two go to their minimum of 10.
        layout(parent, 100, 24);
        // The minimum width of 10 comes from each box's default FlowLayout, whose 5 px horizontal
        // gap on each side is all it needs when empty.
        assertEquals(new Rectangle(0, 0, 10, 20), cells[0].getBounds());
        assertEquals(new Rectangle(12, 0, 10, 20), cells[1].getBounds());
        assertEquals(new Rectangle(24, 0, 50, 20), cells[2].getBounds());
        // 74 = 10 + 2 + 10 + 2 + 50, the laid-out widths, rather than the 194 the preferred widths
        // would give.
        assertEquals(74, parent.getPreferredSize().width);
    }

    @Test
    public void statusBarPanelWrapsCellsLeftAndRightInOrderOnBandedBackground() throws Exception {
        CoreStatusBarPanel bar = Ui.edt(CoreStatusBarPanel::new);
        JLabel second = new JLabel("second");
        JLabel first = new JLabel("first");
        JLabel right = new JLabel("right");
        Ui.run(() -> {
            // second is added before first but with index 1, so the index, not the order of add
            // calls, sets the left-to-right order.
            bar.add(second, new CoreStatusBarConstraints(1, CoreStatusBarConstraints.LEFT));
            bar.add(first, new CoreStatusBarConstraints(0, CoreStatusBarConstraints.LEFT));
            bar.add(right, new CoreStatusBarConstraints(0, CoreStatusBarConstraints.RIGHT));
        });
        JPanel holder = new JPanel(null);
        holder.setPreferredSize(new Dimension(400, 40));
        Ui.show(holder);
        Ui.run(() -> {
            holder.add(bar);
            bar.setBounds(0, 0, 400, bar.getPreferredSize().height);
            bar.doLayout();
        });
        Component cellFirst = first.getParent();
        Component cellSecond = second.getParent();
        // Each added label is wrapped in a CoreStatusBarComponent, so the cells are the labels'
        // parents.
        assertTrue(cellFirst instanceof CoreStatusBarComponent);
        assertEquals(cellFirst.getX() + cellFirst.getWidth() + 2, cellSecond.getX());
        Component cellRight = right.getParent();
        assertEquals(400 - bar.getInsets().right, cellRight.getX() + cellRight.getWidth());

        Ui.run(() -> second.setVisible(false));
        Ui.waitFor("cell hidden with its child", () -> !cellSecond.isVisible());

        BufferedImage image = Ui.paint(bar);
        int x = 300;
        // The low byte of the ARGB value is blue; a brighter top row than bottom row at x 300
        // shows the background shades darker downwards.
        int top = image.getRGB(x, 3) & 0xff;
        int bottom = image.getRGB(x, bar.getHeight() - 4) & 0xff;
        assertTrue(top + " > " + bottom, top > bottom);
    }

    @Test
    public void colorBandsFillOnlyTheirArea() throws Exception {
        BufferedImage image = new BufferedImage(10, 60, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = image.createGraphics();
        // The last four arguments work as x, y, width and height, as the row ranges checked below
        // assume: bands cover rows 20 to 34 and 40 to 54.
        CoreCommonUIUtlities.paintColorBands(Color.GRAY, g2d, 0, 20, 10, 15);
        CoreCommonUIUtlities.paintInvertedColorBands(Color.GRAY, g2d, 0, 40, 10, 15);
        g2d.dispose();
        for (int y = 0; y < 60; y++) {
            boolean inside = (y >= 20 && y < 35) || (y >= 40 && y < 55);
            assertEquals("row " + y, inside ? 255 : 0, Ui.alpha(image, 5, y));
        }
    }
}
