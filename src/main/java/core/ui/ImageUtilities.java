/*
 * Creates images in the default screen's format and cuts one image with another.
 * createCompatibleImage asks the default screen configuration for an image of the given
 * transparency, translucent unless told otherwise. applyMask copies the image into a new ARGB
 * image and draws the mask over it.
 */
package core.ui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

public class ImageUtilities {

  public static BufferedImage createCompatibleImage(int width, int height) {
    return createCompatibleImage(width, height, Transparency.TRANSLUCENT);
  }

  public static BufferedImage createCompatibleImage(int width, int height, int transparency) {
    return GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
        .getDefaultConfiguration().createCompatibleImage(width, height, transparency);
  }

  public static Color brighten(Color color, float fraction) {
    return ColorUtilities.brighten(color, fraction);
  }

  /**
   * A copy of the image with the pixels under the mask's opaque pixels cut out.
   */
  public static BufferedImage applyMask(BufferedImage image, BufferedImage mask) {
    BufferedImage masked = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = masked.createGraphics();
    g2d.drawImage(image, 0, 0, null);
    // DstOut keeps the destination only where the mask is transparent, so partly opaque mask
    // pixels fade the image there rather than removing it.
    g2d.setComposite(AlphaComposite.DstOut);
    g2d.drawImage(mask, 0, 0, null);
    g2d.dispose();
    return masked;
  }
}
