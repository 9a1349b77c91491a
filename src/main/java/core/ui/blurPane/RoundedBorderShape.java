package core.ui.blurPane;

import core.ui.GraphicsUtilities;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JComponent;

/**
 * A rounded rectangle over the component's size, kept per component until it is invalidated.
 */
public class RoundedBorderShape implements BorderShape {
    /**
     * Used for both arc width and arc height.
     */
    private static final int RADIUS = 12;

    private Map<JComponent, RoundRectangle2D> mapShapes = new WeakHashMap<JComponent, RoundRectangle2D>(5);

    public Shape getShape(JComponent c) {
        // The cached shape keeps the size at first use. After a resize, invalidate must be called
        // or the old size stays.
        RoundRectangle2D shape = mapShapes.get(c);
        if (shape == null) {
            // One less than the size, so an outline stroked along the right and bottom edges stays
            // inside. Example: 100 by 40 gives 0 to 99 by 0 to 39.
            shape = new RoundRectangle2D.Float(0, 0, c.getWidth() - 1, c.getHeight() - 1, RADIUS, RADIUS);
            mapShapes.put(c, shape);
        }
        return shape;
    }

    /**
     * Draws the outline in the graphics' current colour.
     */
    public void paint(Graphics2D g2d, JComponent c) {
        // Works on a copy, so the quality hints do not remain on the caller's graphics.
        Graphics2D g = (Graphics2D) g2d.create();
        GraphicsUtilities.applyQualityRenderingHints(g);
        g.draw(getShape(c));
        g.dispose();
    }

    /**
     * A copy of the image with the pixels outside the shape cleared.
     */
    public BufferedImage applyMask(BufferedImage image, JComponent c) {
        // The result has the image's size, not the component's.
        BufferedImage masked = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = masked.createGraphics();
        GraphicsUtilities.applyQualityRenderingHints(g2d);
        // The filled shape serves as alpha. SrcIn then keeps the image only inside it, with
        // antialiased edges partly transparent.
        g2d.fill(getShape(c));
        g2d.setComposite(AlphaComposite.SrcIn);
        g2d.drawImage(image, 0, 0, null);
        g2d.dispose();
        return masked;
    }

    public void invalidate(JComponent c) {
        mapShapes.remove(c);
    }
}
