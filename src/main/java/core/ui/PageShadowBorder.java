/*
 * Draws a drop shadow around a component, where the shadow outline is a rectangle whose bottom
 * edge bows upward toward the middle. Each call to paintBorder builds the shadow in an offscreen
 * image. It then copies that image into a second translucent image through a clip that cuts out
 * the content rectangle, so the shadow only shows in the inset margins. When the component is not
 * opaque, it can also fill that rectangle with the component's background. The solid mode fills
 * the outline with a gradient paint, while the blurred mode fills it and passes the result to
 * generateShadow; getBorderInsets reserves a matching margin for each mode.
 */
package core.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.border.Border;

public class PageShadowBorder implements Border {

	public static final int BLURED_SHADOW_SIZE = 8;
	public static final int SOLID_SHADOW_SIZE = 8;
	
	private boolean fillContentArea;
	private int shadowSize;
	private float shadowOpacity;
	private Color shadowColor;
	
	private boolean solidPaint = true;

	/**
	 * Defaults are content fill on, black, opacity 0.7, size 8 and solid painting.
	 */
	public PageShadowBorder() {
		
		setFillContentArea(true);
		setShadowColor(Color.BLACK);
		setShadowOpacity(0.7f);
		setShadowSize(BLURED_SHADOW_SIZE);
		
		setSolidPaint(solidPaint);
		
	}
	
	public void setSolidPaint(boolean solidPaint) {
		
		this.solidPaint = solidPaint;
		
	}
	
	public boolean isSolidPaint() {
		
		return solidPaint;
		
	}
	
	public void setShadowColor(Color shadowColor) {
		
		this.shadowColor = shadowColor;
		
	}

	/**
	 * Only paintBluredBorder reads the opacity; the solid mode ignores it.
	 */
	public void setShadowOpacity(float shadowOpacity) {
		
		this.shadowOpacity = shadowOpacity;
		
	}

	public void setShadowSize(int shadowSize) {
		
		this.shadowSize = shadowSize;
		
	}
	
	public Color getShadowColor() {
		
		return shadowColor;
		
	}

	public float getShadowOpacity() {
		
		return shadowOpacity;
		
	}

	public int getShadowSize() {
		
		return shadowSize;
		
	}
	
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		
		if (isSolidPaint()) {
			
			paintSolidBorder(c, g, x, y, width, height);
			
		} else {
			
			paintBluredBorder(c, g, x, y, width, height);
			
		}
		
	}

	public boolean isFillContentArea() {

		return fillContentArea;
		
	}
	
	public void setFillContentArea(boolean fill) {
		
		this.fillContentArea = fill;
		
	}

	/**
	 * With size 8, solid mode gives top 0, left 4, bottom 8, right 4, and blurred mode gives 0, 8,
	 * 16, 8; these margins match the content rectangles cut out in the two paint methods.
	 */
	public Insets getBorderInsets(Component c) {
		
		Insets insets = null;
		
		if (isSolidPaint()) {

			insets = new Insets(0, getShadowSize() / 2, getShadowSize(), getShadowSize() / 2);
			
		} else {
			
			insets = new Insets(0, getShadowSize(), getShadowSize() * 2, getShadowSize());
			
		}
		
		return insets;

	}

	/**
	 * The painted images stay transparent outside the shadow, so Swing must not treat the border
	 * area as fully covered.
	 */
	public boolean isBorderOpaque() {

		return false;

	}

	protected void paintSolidBorder(Component c, Graphics g, int x, int y, int width, int height) {

		Color color = getShadowColor();
		int size = getShadowSize();

		int canvasWidth = width;
		int canvasHeight = height;

		BufferedImage shadow = ImageUtilities.createCompatibleImage(canvasWidth, canvasHeight);
		Graphics2D g2d = shadow.createGraphics();
		GraphicsUtilities.applyQualityRenderingHints(g2d);

		GeneralPath path = new GeneralPath();
		// The outline starts at y = size, runs down the right edge, and then a cubic curve with
		// its second control point at (width / 2, height - 2 * size) returns to the bottom-left
		// corner, lifting the bottom edge in the middle.
		path.append(new Line2D.Float(0, size, canvasWidth, size), true);
		path.append(new Line2D.Float(canvasWidth, size, canvasWidth, canvasHeight),
				true);
		path.curveTo(canvasWidth, canvasHeight, canvasWidth / 2f, height
				- (size * 2), 0, canvasHeight);
		path.append(new Line2D.Float(0, canvasHeight, 0, size), true);

		g2d.translate(0, 0);

		g2d.setColor(color);

		// The paint spans the whole border rectangle, with stops at fractions 0 and 0.1, from the
		// colour passed through applyAlpha with 0.25 to the plain colour.
		ContourGradientPaint cgp = new ContourGradientPaint(new Rectangle(width, height), new float[] {
				0f, 
				0.1f
		}, new Color[] {
				ColorUtilities.applyAlpha(color, 0.25f), 
				color
		});

		g2d.setPaint(cgp);
		g2d.fill(path);
		
		g2d.translate(0, 0);
		g2d.dispose();
		
		BufferedImage clippedImage = ImageUtilities.createCompatibleImage(width, height, java.awt.Transparency.TRANSLUCENT);
		g2d = clippedImage.createGraphics();
		
		// The original clip is saved so the background fill below is not limited by the shadow
		// clip, which excludes exactly the area being filled.
		Shape clip = g2d.getClip();
		
		Area area = new Area(new Rectangle(width, height));
		// For width 100, height 60 and size 8, the cut-out rectangle is x 4 to 96 and y 0 to 52,
		// the area inside the solid insets.
		area.subtract(new Area(new Rectangle2D.Float(size / 2, 0, canvasWidth - size, canvasHeight - size)));
		
		g2d.setClip(area);
		g2d.drawImage(shadow, 0, 0, c);
		
		g2d.setClip(clip);
		
		// Add content background....
		if (!c.isOpaque() && isFillContentArea()) {
			
			area = new Area(new Area(new Rectangle2D.Float(size / 2, 0, canvasWidth - size, canvasHeight - size)));
			g2d.setColor(c.getBackground());
			g2d.fill(area);
			
		}		
		
		g2d.dispose();
		
		// Both images are built at the origin, so the offset x, y is applied only here.
		g.drawImage(clippedImage, x, y, c);		
		
	}
	
	protected void paintBluredBorder(Component c, Graphics g, int x, int y, int width, int height) {

		Color color = getShadowColor();
		float opacity = getShadowOpacity();
		int size = getShadowSize();

		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = img.createGraphics();
		GraphicsUtilities.applyQualityRenderingHints(g2d);

		// For width 100, height 60 and size 8, the canvas is 84 by 44 at x 8, matching the blurred
		// insets of 8 left, 8 right and 16 bottom.
		int canvasWidth = width - size * 2;
		int canvasHeight = height - size * 2;

		int canvasX = size;
		int canvasY = 0;

		GeneralPath path = new GeneralPath();
		path.append(new Line2D.Float(0, 0, canvasWidth, 0), true);
		path.append(new Line2D.Float(canvasWidth, 0, canvasWidth, canvasHeight - (size / 2)),
				true);
		path.curveTo(canvasWidth, canvasHeight - (size / 2), canvasWidth / 2f, canvasHeight
				- (size * 2), 0, canvasHeight - (size / 2));
		path.append(new Line2D.Float(0, canvasHeight - (size / 2), 0, 0), true);

		// This is the location within the source image that we're going to
		// draw to the destination
		g2d.translate(canvasX, canvasY);

		// No colour is set for this fill; the shadow colour and opacity are applied by
		// generateShadow below.
		g2d.fill(path);

		g2d.translate(-canvasX, -canvasY);

		g2d.dispose();

		BufferedImage shadow = ImageEffectUtilities.generateShadow(img, size, color, opacity);

		BufferedImage clipedShadow = ImageUtilities.createCompatibleImage(width, height, BufferedImage.TRANSLUCENT);
		g2d = clipedShadow.createGraphics();
		
		Shape clip = g2d.getClip();
		
		Area area = new Area(new Rectangle(width, height));
		area.subtract(new Area(new Rectangle2D.Float(canvasX, canvasY, canvasWidth, canvasHeight)));
		
		g2d.setClip(area);
		// The shadow image is drawn size pixels to the left of the origin.
		g2d.drawImage(shadow, -size, 0, c);		

		g2d.setClip(clip);
		
		if (!c.isOpaque() && isFillContentArea()) {
			
			area = new Area(new Area(new Rectangle2D.Float(canvasX, canvasY, canvasWidth, canvasHeight)));
			g2d.setColor(c.getBackground());
			g2d.fill(area);
			
		}
				
		g2d.dispose();
		
		g.drawImage(clipedShadow, x, y, c);		

	}

}
