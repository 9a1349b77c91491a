package core.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.jdesktop.swingx.graphics.ShadowRenderer;

/**
 * Effects built on a blurred silhouette of an image's opaque pixels. The results are size pixels
 * larger than the source on every side.
 */
public class ImageEffectUtilities {

  public static BufferedImage generateShadow(BufferedImage image, int size, Color color, float opacity) {
    // The image's alpha shapes the shadow. A new renderer is made on each call.
    return new ShadowRenderer(size, opacity, color).createShadow(image);
  }

  public static BufferedImage generateGlow(BufferedImage image, int size, Color color, float opacity) {
    return generateShadow(image, size, color, opacity);
  }

  /**
   * The glow with the image itself drawn on top of it.
   */
  public static BufferedImage applyOutterGlow(BufferedImage image, int size, Color color, float opacity) {
    BufferedImage glow = generateGlow(image, size, color, opacity);
    Graphics2D g2d = glow.createGraphics();
    // Offset by size to sit over its own silhouette. Example: size 8 and a 100 by 30 image give a
    // 116 by 46 glow with the image at (8, 8).
    g2d.drawImage(image, size, size, null);
    g2d.dispose();
    return glow;
  }
}
