/*
 * Formatted text field that paints its label as a faint placeholder while the text is empty. It
 * selects all text whenever it gains focus. By default its minimum size is pinned to its preferred
 * size. The field registers itself as its own focus listener only while it is displayable, adding
 * it in addNotify and removing it in removeNotify. setLabel triggers a relayout and repaint so the
 * placeholder updates.
 */
package core.ui;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.geom.Rectangle2D;
import java.text.Format;

import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;

public class CoreXFormattedTextField extends JFormattedTextField implements FocusListener {
    private String label;
    private boolean fixSize = true;

    public CoreXFormattedTextField() {
    }

    public CoreXFormattedTextField(Format format) {
        super(format);
    }

    public CoreXFormattedTextField(AbstractFormatter formatter) {
        super(formatter);
    }

    public CoreXFormattedTextField(AbstractFormatterFactory factory) {
        super(factory);
    }

    public CoreXFormattedTextField(AbstractFormatterFactory factory, Object currentValue) {
        super(factory, currentValue);
    }

    public CoreXFormattedTextField(Object value) {
        super(value);
    }

    public CoreXFormattedTextField(String label) {
        setLabel(label);
    }

    public CoreXFormattedTextField(String label, Format format) {
        super(format);
        setLabel(label);
    }

    public CoreXFormattedTextField(String label, AbstractFormatter formatter) {
        super(formatter);
        setLabel(label);
    }

    public CoreXFormattedTextField(String label, AbstractFormatterFactory factory) {
        super(factory);
        setLabel(label);
    }

    public CoreXFormattedTextField(String label, AbstractFormatterFactory factory, Object currentValue) {
        super(factory, currentValue);
        setLabel(label);
    }

    public CoreXFormattedTextField(String label, Object value) {
        super(value);
        setLabel(label);
    }

    public void setFixToPreferredSize(boolean value) {
        if (fixSize != value) {
            fixSize = value;
            // The old value is passed as !fixSize because the field has already been flipped by
            // this point.
            firePropertyChange("fixToPreferredSize", !fixSize, fixSize);
        }
    }

    public boolean isFixToPreferredSize() {
        return fixSize;
    }

    @Override
    public void addNotify() {
        super.addNotify();
        addFocusListener(this);
    }

    @Override
    public void removeNotify() {
        removeFocusListener(this);
        super.removeNotify();
    }

    public void setLabel(String value) {
        // A null label is always replaced, even by null, because there is nothing yet to compare
        // against. Passing null when a label is set also clears it, because equals(null) is false.
        if (label == null || !label.equals(value)) {
            label = value;
            invalidate();
            repaint();
        }
    }

    @Override
    public Dimension getMinimumSize() {
        Dimension size = super.getMinimumSize();
        // When fixing is on, the minimum size equals the preferred size, so layouts cannot shrink
        // the field.
        if (fixSize) {
            size = getPreferredSize();
        }
        return size;
    }

    public String getLabel() {
        return label;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        String label = getLabel();
        // The label is drawn only when there is no text to overlap.
        if (label != null && (getText() == null || getText().length() == 0)) {
            Graphics2D g2d = (Graphics2D) g;
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setColor(getForeground());
            g2d.setFont(getFont());
            FontMetrics fm = g2d.getFontMetrics();
            Composite comp = g2d.getComposite();
            // Draws at 25% opacity in the foreground colour. The previous composite is saved and
            // restored at the end.
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25f));
            Insets insets = getInsets();
            int width = getWidth() - (insets.left + insets.right) - 1;
            int height = getHeight() - (insets.top + insets.bottom) - 1;
            int textHeight = fm.getHeight();
            int x = insets.left;
            // Centres the text line vertically inside the insets. For example, height 25 with
            // insets 2/2 gives an inner height of 20. With a text height of 16 and ascent 12, the
            // baseline is y = (20 - 16) / 2 + 12 + 2 = 16.
            int y = ((height - textHeight) / 2) + fm.getAscent() + insets.top;
            Shape clip = g2d.getClip();
            // Clips to the inner area so a long label does not paint over the border. The original
            // clip is put back afterwards.
            g2d.setClip(new Rectangle2D.Float(insets.left, insets.top, width, height));
            g2d.drawString(label, x, y);
            g2d.setClip(clip);
            g2d.setComposite(comp);
        }
    }

    @Override
    public void focusGained(FocusEvent e) {
        // selectAll is deferred until the current event has been handled. This lets processing
        // that follows the same event run first.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                selectAll();
            }
        });
    }

    @Override
    public void focusLost(FocusEvent e) {
    }
}
