/*
 * A Paint whose colour depends only on how far a point, taken back into user space, lies from the
 * nearest edge of the rectangle. createContext inverts the device transform. The context's
 * getRaster maps the centre of each device pixel through that inverse and asks getRGB for a packed
 * ARGB value. getRGB finds that value among the fraction stops, blending linearly between
 * neighbouring stops.
 */
package core.ui;

import java.awt.Color;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Colours a point by its distance to the nearest edge of the rectangle, as a fraction of half the
 * rectangle's smaller side: 0 on the edge, 1 at the centre, between the given stops.
 */
public class ContourGradientPaint implements Paint {
  private Rectangle bounds;
  private float[] fractions;
  private Color[] colors;

  public ContourGradientPaint(Rectangle bounds, float[] fractions, Color[] colors) {
    this.bounds = bounds;
    this.fractions = fractions;
    this.colors = colors;
  }

  public int getTransparency() {
    return Transparency.TRANSLUCENT;
  }

  public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds,
      AffineTransform xform, RenderingHints hints) {
    AffineTransform inverse;
    try {
      inverse = xform.createInverse();
    } catch (NoninvertibleTransformException ex) {
      // A transform that cannot be inverted falls back to identity, so device coordinates are used
      // as user coordinates rather than failing.
      inverse = new AffineTransform();
    }
    return new ContourContext(inverse);
  }

  protected int getRGB(double x, double y) {
    // Half the smaller side, but at least 1, so a rectangle under 2 pixels thick never divides by
    // zero.
    double half = Math.max(1, Math.min(bounds.width, bounds.height) / 2d);
    double distance = Math.min(Math.min(x - bounds.x, bounds.x + bounds.width - x),
        Math.min(y - bounds.y, bounds.y + bounds.height - y));
    // Points outside the rectangle get a negative distance and clamp to 0. Example: bounds 0,0 at
    // 100×40 and point (50,10) give half 20, distance min(50,50,10,30)=10, fraction 0.5.
    float fraction = (float) Math.max(0, Math.min(1, distance / half));
    int last = fractions.length - 1;
    if (fraction <= fractions[0]) {
      return colors[0].getRGB();
    }
    for (int index = 1; index <= last; index++) {
      if (fraction <= fractions[index]) {
        // With neighbouring stops 0 and 1 and a fraction of 0.25, the ratio is 0.25, a quarter of
        // the way from the first colour to the second.
        float ratio = (fraction - fractions[index - 1]) / (fractions[index] - fractions[index - 1]);
        return blend(colors[index - 1], colors[index], ratio);
      }
    }
    return colors[last].getRGB();
  }

  protected static int blend(Color from, Color to, float ratio) {
    int[] a = {from.getAlpha(), from.getRed(), from.getGreen(), from.getBlue()};
    int[] b = {to.getAlpha(), to.getRed(), to.getGreen(), to.getBlue()};
    int argb = 0;
    for (int index = 0; index < 4; index++) {
      // Channels are shifted in alpha, red, green, blue order, giving the packed ARGB int that the
      // context's default RGB colour model expects.
      argb = (argb << 8) | Math.round(a[index] + (b[index] - a[index]) * ratio);
    }
    return argb;
  }

  protected class ContourContext implements PaintContext {
    private AffineTransform inverse;

    protected ContourContext(AffineTransform inverse) {
      this.inverse = inverse;
    }

    public void dispose() {
    }

    public ColorModel getColorModel() {
      return ColorModel.getRGBdefault();
    }

    public Raster getRaster(int x, int y, int w, int h) {
      WritableRaster raster = getColorModel().createCompatibleWritableRaster(w, h);
      int[] data = new int[w * h];
      Point2D point = new Point2D.Double();
      for (int row = 0; row < h; row++) {
        for (int col = 0; col < w; col++) {
          // The 0.5 offsets sample the pixel centre rather than its corner.
          point.setLocation(x + col + 0.5, y + row + 0.5);
          inverse.transform(point, point);
          data[row * w + col] = getRGB(point.getX(), point.getY());
        }
      }
      raster.setDataElements(0, 0, w, h, data);
      return raster;
    }
  }
}
