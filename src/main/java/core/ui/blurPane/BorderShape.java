/*
 * Declares how a shape paints itself on a component, masks an image to its outline, exposes its
 * geometry and invalidates itself.
 */
package core.ui.blurPane;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

public interface BorderShape {
    public void paint(Graphics2D g2d,JComponent c);
    public BufferedImage applyMask(BufferedImage image, JComponent c);
    public Shape getShape(JComponent c);
    public void invalidate(JComponent c);
}
