package core.ui;

import java.awt.Color;

public class ColorUtilities {

  /**
   * Moves each channel towards white by the fraction; alpha is kept.
   */
  public static Color brighten(Color color, double fraction) {
    // Example: red 100 with fraction 0.5 gives 100 + 155 * 0.5 = 177.5, rounded to 178. Outside 0
    // to 1 the Color constructor throws.
    return new Color(
        (int) Math.round(color.getRed() + (255 - color.getRed()) * fraction),
        (int) Math.round(color.getGreen() + (255 - color.getGreen()) * fraction),
        (int) Math.round(color.getBlue() + (255 - color.getBlue()) * fraction),
        color.getAlpha());
  }

  /**
   * The same colour with an alpha from 0 to 1.
   */
  public static Color applyAlpha(Color color, float alpha) {
    // Example: 0.5 gives 128.
    return new Color(color.getRed(), color.getGreen(), color.getBlue(), Math.round(alpha * 255));
  }
}
