/*
 * Renders a table header cell with a vertical gradient background, a translucent highlight while
 * the mouse is over it, grid lines on its right and bottom edges, and an ascending or descending
 * sort icon. Before each paint, getTableCellRendererComponent looks up the column's sort key
 * through getSortKey, sets the optional leading icon from getIcon, and stores the mouse-over flag.
 * paintComponent then reads that stored state, draws the background and decorations, and lets the
 * label draw its text and icon on top.
 */
package core.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Point;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

public class DefaultTableHeaderCellRenderer extends DefaultTableCellRenderer {

    /**
     * Mouse-over flag taken from the hasFocus argument of getTableCellRendererComponent and read
     * back through hasFocus() in paintComponent.
     */
    private boolean hasFocus;
    /**
     * Any sort settings that need to be applied
     */
    private SortSettings settings;

    public DefaultTableHeaderCellRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
        // Text sits to the right of any icon supplied by getIcon.
        setHorizontalTextPosition(SwingConstants.RIGHT);
        setVerticalAlignment(SwingConstants.CENTER);
        setVerticalTextPosition(SwingConstants.CENTER);
        // Not opaque, so the label's own painting in super.paintComponent does not cover the
        // gradient drawn beneath it.
        setOpaque(false);
    }

    /**
     * A required state flag, indicating weather the current cell
     * is the cell currently under the mouse
     * @param hasFocus Current mouse over status
     */
    public void setHasFocus(boolean hasFocus) {
        this.hasFocus = hasFocus;
    }

    /**
     * Mouse over detector
     * @return
     */
    @Override
    public boolean hasFocus() {
        return hasFocus;
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Works on a copy so paint changes don't carry into g, which super.paintComponent still
        // uses; the copy is disposed before that call.
        Graphics2D g2d = (Graphics2D)g.create();

        Color cBackground = UIManager.getColor("TableHeader.background");
        // The top of the cell is the header background brightened by 0.25, fading to the plain
        // background at the bottom.
        LinearGradientPaint lgp = new LinearGradientPaint(
                new Point(0, 0),
                new Point(0, getHeight()),
                new float[] {0, 1},
                new Color[] {ImageUtilities.brighten(cBackground, 0.25f), cBackground});

        g2d.setPaint(lgp);
        g2d.fillRect(0, 0, getWidth(), getHeight());

        Color cGrid = UIManager.getColor("Table.gridColor");

        // Hover overlay: transparent through the top quarter, then ramping to the selection color
        // at 0.25 alpha at the bottom edge.
        if (hasFocus()) {
            cBackground = UIManager.getColor("Table.selectionBackground");
            Color startColor = ImageUtilities.brighten(cBackground, 0.05f);
            startColor = ColorUtilities.applyAlpha(startColor, 0f);
            Color endColor = ColorUtilities.applyAlpha(cBackground, 0.25f);
            lgp = new LinearGradientPaint(
                    new Point(0, 0),
                    new Point(0, getHeight()),
                    new float[] {0.25f, 1f},
                    new Color[] {startColor, endColor});

            g2d.setPaint(lgp);
            g2d.fillRect(0, 0, getWidth(), getHeight());

        }

        g2d.setPaint(cGrid);
        g2d.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1);
        g2d.setColor(cGrid);
        g2d.drawLine(0, getHeight() -1, getWidth() - 1, getHeight() - 1);

        if (settings != null) {
            RowSorter.SortKey sortKey = settings.getSortKey();

            SortOrder sortOrder = sortKey.getSortOrder();

            Icon sortIcon = null;
            int y = 0;
            // The ascending icon sits 1 pixel from the top and the descending icon 2 pixels above
            // the bottom, both flush with the right edge; any other order, such as UNSORTED,
            // leaves sortIcon null so nothing is drawn.
            switch (sortOrder) {
                case ASCENDING:
                    sortIcon = UIManager.getIcon("Table.ascendingSortIcon");
                    y = 1;
                    break;
                case DESCENDING:
                    sortIcon = UIManager.getIcon("Table.descendingSortIcon");
                    y = getHeight() - sortIcon.getIconHeight() - 2;
                    break;
            }

            if (sortIcon != null) {
                int x = getWidth() - sortIcon.getIconWidth();

                sortIcon.paintIcon(labelFor, g, x, y);
            }
        }

        g2d.dispose();

        // Called last so the text and any getIcon icon appear above the background and the sort
        // indicator.
        super.paintComponent(g);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        // false is passed for hasFocus so the default focus styling is not applied; the flag is
        // kept for the hover overlay instead.
        super.getTableCellRendererComponent(table, value, isSelected, false, row, column);

        // Recomputed on every call because one instance serves all columns; a null result clears
        // sort state left over from the previous column.
        this.settings = getSortKey(table, column);

        setIcon(getIcon(table, column));

        setHasFocus(hasFocus);

        return this;
    }

    /**
     * Supply a icon that may be presented at the start of the cell/header
     * @param table
     * @param column
     * @return
     */
    protected Icon getIcon(JTable table, int column) {
        // Returning null makes setIcon clear any previous icon; subclasses can override this to
        // return a per-column icon.
        return null;
    }

    /**
     * Returns any sort setting for the given column
     * @param table
     * @param column
     * @return
     */
    protected SortSettings getSortKey(JTable table, int column) {
        // Returns null when the table has no row sorter or the column is not among its sort keys.
        // Priority is the key's position in the sort key list, 0 for the primary sort; if the
        // column appears more than once, the last matching key is used.
        RowSorter rowSorter = table.getRowSorter();
        SortSettings settings = null;
        if (rowSorter != null) {
            List sortedColumns = rowSorter.getSortKeys();
            if (sortedColumns.size() > 0) {
                for (Object obj : sortedColumns) {
                    if (((RowSorter.SortKey) obj).getColumn() == column) {
                        RowSorter.SortKey sortKey = (RowSorter.SortKey) obj;
                        settings = new SortSettings(sortedColumns.indexOf(obj), sortKey);
                    }
                }
            }
        }
        return settings;
    }

    /**
     * Contains settings which should be applied to the
     * table header sorting indicators...
     */
    public class SortSettings {
        private int priority;
        private RowSorter.SortKey sortKey;

        public SortSettings(int priority, RowSorter.SortKey sortKey) {
            this.priority = priority;
            this.sortKey = sortKey;
        }

        public int getPriority() {
            return priority;
        }

        public RowSorter.SortKey getSortKey() {
            return sortKey;
        }
    }
}
