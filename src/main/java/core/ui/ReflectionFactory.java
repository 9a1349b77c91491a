package core.ui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class ReflectionFactory {

	public static BufferedImage generateReflection(BufferedImage sourceImage) {

		return generateReflection(sourceImage, 0.4f, 0.5f);

	}

	/**
	 * Returns a vertically flipped copy whose alpha fades from opacity at the top to 0 at
	 * fadeHeight of the height. With the defaults and a 100px image, the top row is 40% opaque and
	 * the rows past the 50px mark are fully clear. A null source gives null.
	 */
	public static BufferedImage generateReflection(BufferedImage sourceImage, float opacity, float fadeHeight) {

		BufferedImage reflection = null;

		if (sourceImage != null) {

			int imageWidth = sourceImage.getWidth();
			int imageHeight = sourceImage.getHeight();

			// With the alpha mask, it needs to create a full-size version to
			// generate the gradient map...
			reflection = new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g2d = reflection.createGraphics();

			// Flip
			g2d.scale(1d, -1d);

			// Create the mask
			BufferedImage mask = new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_INT_ARGB);
			Graphics2D rg = mask.createGraphics();

			// Draw the original
			rg.drawImage(sourceImage, 0, 0, null);
			// This will mask it with the transparent mask
			rg.setComposite(AlphaComposite.getInstance(AlphaComposite.DST_IN));
			rg.setPaint(new GradientPaint(0, imageHeight * fadeHeight, new Color(0f, 0f, 0f, 0f), 0, imageHeight,
					new Color(0f, 0f, 0f, opacity)));
			rg.fillRect(0, 0, imageWidth, imageHeight);
			rg.dispose();

			// Render the new masked reflected image
			g2d.drawImage(mask, 0, -imageHeight, null);

			g2d.dispose();

		}

		return reflection;

	}

}
