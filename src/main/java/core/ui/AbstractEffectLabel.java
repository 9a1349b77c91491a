package core.ui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;

/**
 * A label that paints its usual content into a translucent image, passes it through an effect and
 * draws the result. The effect insets are added to the label's own insets, so the label is sized
 * with room for the effect around its content.
 */
public abstract class AbstractEffectLabel extends JLabel {

  /**
   * Receives the content painted at the label's full size. The result may be larger and is then
   * centred.
   */
  protected abstract BufferedImage applyEffectTo(BufferedImage img);

  /**
   * The room the effect needs around the content.
   */
  public abstract Insets getEffectInsets();

  @Override
  public Insets getInsets() {
    return getInsets(null);
  }

  @Override
  public Insets getInsets(Insets insets) {
    insets = super.getInsets(insets);
    // getEffectInsets is read on every call, so a change in the effect size is picked up at the
    // next layout.
    Insets effect = getEffectInsets();
    return new Insets(insets.top + effect.top, insets.left + effect.left,
        insets.bottom + effect.bottom, insets.right + effect.right);
  }

  /**
   * The result is centred, so an effect that grows the image spreads evenly around the content.
   */
  @Override
  protected void paintComponent(Graphics g) {
    // A BufferedImage cannot have a zero size, so nothing is painted before the label has been
    // laid out.
    if (getWidth() > 0 && getHeight() > 0) {
      BufferedImage img = ImageUtilities.createCompatibleImage(getWidth(), getHeight());
      Graphics2D g2d = img.createGraphics();
      g2d.setFont(getFont());
      // The label's text and icon go into the image, not onto g, so the effect sees them.
      super.paintComponent(g2d);
      g2d.dispose();
      BufferedImage result = applyEffectTo(img);
      // Example: a 100 by 30 label with a 116 by 46 result is drawn at (-8, -8).
      g.drawImage(result, (getWidth() - result.getWidth()) / 2, (getHeight() - result.getHeight()) / 2, this);
    }
  }
}
