/*
 * Draws a fixed-size square toggle that shows a plus sign when collapsed and a minus sign when
 * expanded, and flips that state on each mouse press. Every state change goes through
 * setCollapsed, which notifies the registered ICollapsibleToggleListener instances before and
 * after the field changes and then asks for a repaint. Listeners are kept in the listenerList
 * inherited from JPanel. The mouse handler is attached in addNotify and detached in removeNotify,
 * so clicks toggle the control only while it sits in a displayable hierarchy.
 */
package core.ui;

import core.ui.evt.CollapsibleToggleEvent;
import core.ui.evt.ICollapsibleToggleListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;

public class CollapsibleToggleControl extends JPanel {

    /**
     * Created lazily and then reused, so removeNotify removes the same listener object that
     * addNotify added.
     */
    private MouseHandler hndMouse;
    /**
     * collapsed starts false, so a new control shows the minus sign until it is toggled.
     */
    private boolean collapsed; private boolean contentAreaFilled;

    public CollapsibleToggleControl() {
        super();
        
        // Setting the same preferred, minimum and maximum size keeps layouts that honour these
        // bounds at 11 by 11; painting still uses the actual width and height.
        Dimension size = new Dimension(11, 11);
        
        setPreferredSize(size);
        setMinimumSize(size);
        setMaximumSize(size);
        setForeground(Color.BLACK);
        setContentAreaFilled(true);
    }

    /**
     * Only paintComponent reads this flag, and nothing here requests a repaint, so a change shows
     * on the next paint.
     */
    public void setContentAreaFilled(boolean fillContent) {
        this.contentAreaFilled = fillContent;
    }

    public boolean isContentAreaFilled() {
        return contentAreaFilled;
    }

    public void setCollapsed(boolean value) {
        // Passing the current value does nothing and fires no events. Otherwise the "about to"
        // event fires while the old state is still visible, then the field changes, then the
        // completion event fires. For example, false to true fires aboutToCollapse, sets
        // collapsed, and then fires collapsed.
        if (value != this.collapsed) {
            if (this.collapsed) {
                fireAboutToExpand();
                
            } else {
                fireAboutToCollapse();
            }
            this.collapsed = value;
            updateToggleState();
            if (this.collapsed) {
                fireCollapsed();
                
            } else {
                fireExpanded();
            }
        }
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    /**
     * Exposes the inherited list, so listeners of other types registered here share the same
     * storage.
     */
    public EventListenerList getListenerList() {
        return listenerList;
    }

    public void addCollapsibleToggleListener(final ICollapsibleToggleListener listener) {
        getListenerList().add(ICollapsibleToggleListener.class, listener);
    }

    public void removeCollapsibleToggleListener(final ICollapsibleToggleListener listener) {
        getListenerList().remove(ICollapsibleToggleListener.class, listener);
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // getMouseHandler always returns the same instance, so each add here pairs with the remove
        // in removeNotify, even if the component is added to a parent again.
        addMouseListener(getMouseHandler());
    }

    @Override
    public void removeNotify() {
        removeMouseListener(getMouseHandler());
        super.removeNotify();
    }

    protected MouseHandler getMouseHandler() {
        if (this.hndMouse == null) {
            this.hndMouse = new MouseHandler();
        }

        return this.hndMouse;
    }

    protected void updateToggleState() {
        invalidate();
        revalidate();
        repaint();
    }

    @Override
    protected void paintComponent(final Graphics g) {
        super.paintComponent(g);
        
        Graphics2D g2d = (Graphics2D) g;
        int width = 0; int height = 0;
        Color[] colors;
        LinearGradientPaint lgp;
        int x; int y;
        int pad = 2;
        
        GraphicsUtilities.saveGraphicsState(g2d);
        GraphicsUtilities.applyQualityRenderingHints(g2d);
        // One is subtracted because drawRect with width w covers w + 1 pixels. At 11 by 11 both
        // values are 10, and the border spans pixels 0 to 10.
        width = getWidth() - 1;
        height = getHeight() - 1;
        
        if (isContentAreaFilled()) {
            colors = new Color[] { UIManager.getColor("Button.highlight"), UIManager.getColor("Button.shadow") };
            // The gradient runs diagonally from the top-left to the bottom-right corner. It holds
            // the highlight colour up to 25% of the way, then blends into the shadow colour.
            lgp = new LinearGradientPaint(new Point(0, 0), new Point(width, height), new float[] { .25f, 1f }, colors);
            g2d.setPaint(lgp);
            g2d.fill(new Rectangle(0, 0, width, height));
        }
        
        // The outline and the sign are drawn with the default hints rather than the quality hints
        // used for the fill.
        GraphicsUtilities.applyDefaultRenderingHints(g2d);
        
        g2d.setColor(getForeground());
        g2d.drawRect(0, 0, width, height);
        // With width 10, x and y are both 5. With pad 2, the bar runs from 2 to 8.
        x = (int) (width / 2f); y = (int) (height / 2f);
        
        // collapsed shows a plus sign, expanded a minus sign
        if (isCollapsed()) {
            g2d.drawLine(x, pad, x, height - pad);
            g2d.drawLine(pad, y, width - pad, y);
        } else {
            g2d.drawLine(pad, y, width - pad, y);
        }
    }

    protected ICollapsibleToggleListener[] getCollapsibleToggleListeners() {
        // Returns an empty array when no listener is registered, so each fire method skips
        // creating an event.
        return getListenerList().getListeners(ICollapsibleToggleListener.class);
    }

    protected void fireAboutToExpand() {
        ICollapsibleToggleListener[] lstListeners = getCollapsibleToggleListeners();
        CollapsibleToggleEvent evt; 
        
        if (lstListeners.length > 0) {
            // One event, with this control as the source and null as the second argument, is
            // shared by every listener in this call.
            evt = new CollapsibleToggleEvent(this, null);
            for (final ICollapsibleToggleListener listener : lstListeners) {
                listener.aboutToExpand(evt);
            }
        }
    }

    protected void fireAboutToCollapse() {
        ICollapsibleToggleListener[] lstListeners = getCollapsibleToggleListeners();
        CollapsibleToggleEvent evt;
        
        if (lstListeners.length > 0) {
            evt = new CollapsibleToggleEvent(this, null);
            for (final ICollapsibleToggleListener listener : lstListeners) {
                listener.aboutToCollapse(evt);
            }
        }
    }

    protected void fireExpanded() {
        ICollapsibleToggleListener[] lstListeners = getCollapsibleToggleListeners();
        CollapsibleToggleEvent evt;
        
        if (lstListeners.length > 0) {
            evt = new CollapsibleToggleEvent(this, null);
            for (final ICollapsibleToggleListener listener : lstListeners) {
                listener.expanded(evt);
            }
        }
    }

    protected void fireCollapsed() {
        ICollapsibleToggleListener[] lstListeners = getCollapsibleToggleListeners();
        CollapsibleToggleEvent evt;
        
        if (lstListeners.length > 0) {
            evt = new CollapsibleToggleEvent(this, null);
            for (final ICollapsibleToggleListener listener : lstListeners) {
                listener.collapsed(evt);
            }
        }
    }

    protected class MouseHandler extends MouseAdapter {
        
        @Override
        public void mousePressed(MouseEvent e) {
            // A press with any mouse button toggles the state and fires the full event sequence.
            setCollapsed(!isCollapsed());
        }
    }

}
