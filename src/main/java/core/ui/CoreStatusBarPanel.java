/*
 * Lays out status-bar items through CoreStatusBarLayout. Any child that is not already a
 * CoreStatusBarComponent is placed inside a new one before it is added, and each added child gets
 * status-bar constraints. A table maps each original component to its wrapper, and remove uses
 * that table to find what to take out. Size is pinned to a fixed width. Height comes from the
 * layout, with a fixed fallback when no child is visible.
 */
package core.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class CoreStatusBarPanel extends JPanel {
    /**
     * Maps each component handed to add onto the wrapper created for it. It is created lazily on
     * first use.
     */
    private Hashtable<Component, CoreStatusBarComponent> hshStatusMgr;
    private Insets defaultInsets;

    public CoreStatusBarPanel() {
        super(new CoreStatusBarLayout());
        setBorder(BorderFactory.createLineBorder(UIManager.getColor("Button.shadow")));
        // Insets are computed once, as the line border's insets plus 2 px of padding per side. For
        // example, a 1 px border gives insets of 3 on every side. getInsets returns this same
        // object each time.
        Insets bi = getBorder().getBorderInsets(this);
        defaultInsets = new Insets(bi.top + 2, bi.left + 2, bi.bottom + 2, bi.right + 2);
    }

    @Override
    public Insets getInsets() {
        return defaultInsets;
    }

    protected Hashtable<Component, CoreStatusBarComponent> getStatusManager() {
        if (hshStatusMgr == null) {
            hshStatusMgr = new Hashtable<Component, CoreStatusBarComponent>();
        }
        return hshStatusMgr;
    }

    protected CoreStatusBarComponent getStatusComponent(Component parent) {
        return getStatusManager().get(parent);
    }

    protected int getVisibleComponentCount() {
        int count = 0;
        for (int index = 0; index < getComponentCount(); index++) {
            if (getComponent(index).isVisible()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public Dimension getMinimumSize() {
        // Starts from the layout's preferred size by calling super. Calling this class's
        // getPreferredSize here would recurse back into this method.
        Dimension dim = super.getPreferredSize();
        dim.width = 48;
        // With no visible children, the height becomes 20 px of content plus the padded insets.
        // For example, 20 + 3 + 3 = 26 with a 1 px border.
        if (getComponentCount() == 0 || getVisibleComponentCount() == 0) {
            Insets insets = getInsets();
            dim.height = 20 + insets.top + insets.bottom;
        }
        return dim;
    }

    @Override
    public Dimension getPreferredSize() {
        return getMinimumSize();
    }

    @Override
    protected void addImpl(Component comp, Object constraints, int index) {
        // Plain components are wrapped, and the wrapper is the component actually added. The map
        // keeps the link back to the original.
        if (!(comp instanceof CoreStatusBarComponent)) {
            CoreStatusBarComponent status = new CoreStatusBarComponent();
            status.add(comp);
            getStatusManager().put(comp, status);
            comp = status;
        }
        // Any constraint that is not a CoreStatusBarConstraints is replaced by default
        // constraints.
        if (constraints == null || !(constraints instanceof CoreStatusBarConstraints)) {
            constraints = new CoreStatusBarConstraints();
        }
        super.addImpl(comp, constraints, index);
    }

    @Override
    public void remove(Component comp) {
        // Looks up the wrapper registered for comp and removes that wrapper. Components with no
        // registered wrapper are left in place.
        Component cmpStatus = getStatusComponent(comp);
        if (cmpStatus != null) {
            super.remove(getStatusComponent(comp));
        }
    }

    public void refresh() {
        invalidate();
        doLayout();
        repaint();
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
        Graphics2D g2d = (Graphics2D) graphics;
        CoreCommonUIUtlities.paintColorBands(getBackground(), g2d, 0f, 0f, getWidth(), getHeight());
    }
}
