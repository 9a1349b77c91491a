/*
 * Badge that paints an integer inside a rounded bubble, white on red in bold 10 pt by default. Its
 * size is worked out from the font metrics of the number, so setValue resizes and repaints the
 * component. Minimum, preferred and maximum sizes are all the same. Painting fills a vertical
 * gradient, draws an outline and centres the number.
 */
package core.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JPanel;
import javax.swing.UIManager;

public class CounterBubble extends JPanel {

    private int value;

    public CounterBubble() {
        setForeground(Color.WHITE);
        setBackground(Color.RED);
        Font font = UIManager.getFont("Label.font").deriveFont(Font.BOLD, 10f);
        setFont(font);
        setValue(0);
        setOpaque(false);
    }

    public void setValue(int newValue) {
        if (newValue != value) {
            int oldValue = value;
            value = newValue;
            firePropertyChange("value", oldValue, newValue);
            // Resizes immediately so the bubble fits the new digit count.
            setSize(getPreferredSize());
            invalidate();
            repaint();
        }
    }

    public int getValue() {
        return value;
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension dim = super.getPreferredSize();
        // Metrics are only available once the component has a Graphics object. Until then the
        // plain JPanel preferred size is returned.
        Graphics g = getGraphics();
        if (g != null) {
            FontMetrics fm = g.getFontMetrics(getFont());
            int textWidth = fm.stringWidth(Integer.toString(getValue()));
            int ascent = fm.getAscent();
            int descent = fm.getDescent();

            int size = getFont().getSize();
            // Padding is 80% of the font size. For a 10 pt font, pad = 8. If "5" is 6 px wide and
            // ascent plus descent is 13, the width is 14 and the height is 21. The width is then
            // raised to 21.
            int pad = Math.round(size * 0.8f);
            int width = Math.round(pad+textWidth);
            int height = Math.round(pad + (ascent + descent));
            // Never narrower than tall, so a single digit gives a circle
            if (height > width) {
                width = height;
            }
            dim = new Dimension(width, height);
            g.dispose();
        }
        return dim;
    }

    @Override
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    @Override
    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    public int getRadius() {
        // Arc diameter is 1.8 times the font size, so 18 for a 10 pt font. That is close to the
        // typical height, giving pill-shaped ends.
        return Math.round(getFont().getSize() * 1.8f);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        Insets insets = getInsets();

        float width = getWidth() - (insets.left + insets.right) - 1;
        float height = getHeight() - (insets.top + insets.bottom) - 1;
        float x = insets.left;
        float y = insets.top;

        // The stroke is one seventh of the font size, about 1.43 px at 10 pt. Half of that, about
        // 0.71, is the squeeze.
        float strokeSize = getFont().getSize() / 7f;
        float squeeze = strokeSize / 2f;

        // Keep the outline stroke inside the component bounds
        x += squeeze;
        y += squeeze;
        width -= squeeze + 1;
        height -= squeeze + 1;

        RoundRectangle2D shape = new RoundRectangle2D.Float(x, y, width, height, getRadius(), getRadius());

        // Runs from the foreground colour at the top to the background colour at mid-height. The
        // bottom half stays solid background.
        LinearGradientPaint lgp = new LinearGradientPaint(
                new Point2D.Float(x, y),
                new Point2D.Float(x, y + height),
                new float[]{0f, 0.5f, 1f},
                new Color[]{getForeground(), getBackground(), getBackground()});

        g2d.setPaint(lgp);
        g2d.fill(shape);

        g2d.setPaint(getForeground());
        g2d.setStroke(new BasicStroke(strokeSize));
        g2d.draw(shape);
        
        g2d.setFont(getFont());
        
        FontMetrics fm = g.getFontMetrics(getFont());
        Rectangle2D bounds = fm.getStringBounds(Integer.toString(getValue()), g);
        // x - squeeze gives back insets.left, so the text is centred across the full component
        // width rather than the squeezed shape.
        double xPos = ((x - squeeze) + ((getWidth() - 1) - bounds.getWidth()) / 2d);
        double yPos = y + ((height - bounds.getHeight()) / 2d) + fm.getAscent();
        g2d.setColor(getForeground());
        
        g2d.drawString(Integer.toString(getValue()), (float)xPos, (float)yPos);
    }

}
