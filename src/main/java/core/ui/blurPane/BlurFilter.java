package core.ui.blurPane;

import java.awt.image.BufferedImage;

import javax.swing.JComponent;

/**
 * Interface to filter the blurred image before applying in BlurPane
 */
public interface BlurFilter {
    /**
     * Returns the image to draw in place of the one passed in.
     */
    public BufferedImage blur(JComponent glassPane, BufferedImage image);
}
