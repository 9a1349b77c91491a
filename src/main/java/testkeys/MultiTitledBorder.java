package testkeys;

import core.ui.ImageUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;

import sun.swing.SwingUtilities2;

/**
 * A class which implements a border with several titles. Each title is
 * placed at one of the {@link Position} values and can have its own font
 * and colour, or obtain them from the default UI.
 * <p>
 * The default font and color are determined by the current look and feel.
 * <p>
 * The default border is also obtained from the current look and feel.
 * <p>
 * The border is drawn with the areas under the titles masked out.
 */
public class MultiTitledBorder extends AbstractBorder {

	/** Abstracted border property. */
	protected Border border;

	/** define value for border insets adjustment */
	protected static final int EDGE_SPACING = 2;
	/** define value for label insets adjustment */
	protected static final int TEXT_SPACING = 2;
	/** define value for label insets adjustment */
	protected static final int TEXT_INSET_H = 5;

	public enum Position {
		TopLeft,
		TopCenter,
		TopRight,
		BottomLeft,
		BottomCenter,
		BottomRight
	}

	/** vector collection for titles */
	private Vector<TitleInfo> vctTitles;
	/** image for mask */
	private BufferedImage imgMask;
	/** image for border */
	private BufferedImage imgBorder;
	/** image for background image and border */
	private BufferedImage imgBackground;

	private String cacheKey = null;

	// ========================================

	/**
	 * Creates a MultiTitledBorder instance with no border instance and a
	 * single title. The underlying default is used for the border, font
	 * and color.
	 * 
	 * @param title the title
	 */
	public MultiTitledBorder(String title) {
		this((Border) null, new TitleInfo(title));
	}

	/**
	 * Creates a MultiTitledBorder instance with the specified border and
	 * a title with no text. Default values for the title font and color
	 * are determined by the current look and feel.
	 * 
	 * @param border the border
	 */
	public MultiTitledBorder(Border border) {
		this(border, (String) null);
	}

	/**
	 * Creates a MultiTitledBorder instance with the specified border and
	 * title. The title is placed top left. The font and color are
	 * determined by the current look and feel.
	 * 
	 * @param border the border
	 * @param title the title
	 */
	public MultiTitledBorder(Border border, String title) {
		this(border, new TitleInfo(title));
	}

	/**
	 * Creates a MultiTitledBorder instance with the specified border, title
	 * and title position. The font and color are determined by the current
	 * look and feel.
	 * 
	 * @param border the border
	 * @param title the title
	 * @param titlePosition the title position
	 */
	public MultiTitledBorder(
			Border border,
			String title,
			Position titlePosition) {
		this(border, new TitleInfo(title, titlePosition));
	}

	/**
	 * Creates a MultiTitledBorder instance with the specified border, title,
	 * title position, and font. The default color is determined by the
	 * current look and feel.
	 * 
	 * @param border the border
	 * @param title the title
	 * @param titlePosition the title position
	 * @param titleFont the font
	 */
	public MultiTitledBorder(
			Border border,
			String title,
			Position titlePosition,
			Font titleFont) {
		this(border, new TitleInfo(title, titlePosition, titleFont, null));
	}

	/**
	 * Creates a MultiTitledBorder instance with the specified border, title,
	 * title position, font, and color.
	 * 
	 * @param border the border
	 * @param title the title
	 * @param titlePosition the title position
	 * @param titleFont the font
	 * @param titleColor the font color
	 */
	public MultiTitledBorder(
			Border border,
			String title,
			Position titlePosition,
			Font titleFont,
			Color titleColor) {
		this(border, new TitleInfo(title, titlePosition, titleFont, titleColor));
	}

	/**
	 * Creates a MultiTitledBorder instance with the specified TitleInfo.
	 * 
	 * @param lstInfo array of TitleInfo which defines all titles to display
	 */
	public MultiTitledBorder(TitleInfo... lstInfo) {
		this(null, lstInfo);
	}

	/**
	 * Creates a MultiTitledBorder instance with the specified border and array
	 * of TitleInfo.
	 * 
	 * @param border the border
	 * @param lstInfo array of TitleInfo which defines all titles to display
	 */
	public MultiTitledBorder(Border border, TitleInfo... lstInfo) {
		this.border = border;
		vctTitles = new Vector<TitleInfo>(lstInfo.length);
		for (TitleInfo info : lstInfo) {
			addTitle(info);
		}
	}

	/**
	 * Only titles that belong to this border clear its cached images.
	 */
	private void titledChanged(TitleInfo title) {
		if (vctTitles.contains(title)) {
			clearImageCache();
		}
	}

	public void addTitle(TitleInfo info) {
		vctTitles.add(info);
		// Registering the border lets later changes to the title clear its cached images.
		info.addChangeListener(this);
		clearImageCache();
	}

	public void removeTitle(TitleInfo info) {
		vctTitles.remove(info);
		info.removeChangeListener(this);
		clearImageCache();
	}

	protected void clearImageCache() {
		imgBackground = null;
		imgBorder = null;
		imgMask = null;
		cacheKey = null;
	}

	/**
	 * Paints the border for the specified component with the
	 * specified position and size. Uses specified border
	 * to render the border.
	 *
	 * @param c the component for which this border is being painted
	 * @param g the paint graphics
	 * @param x the x position of the painted border
	 * @param y the y position of the painted border
	 * @param width the width of the painted border
	 * @param height the height of the painted border
	 */
	public void paintBorder(
			Component c,
			Graphics g,
			int x,
			int y,
			int width,
			int height) {

		// The cached images are reused until the painted rectangle changes position or size, so a
		// title change has to clear the cache through the listener.
		if (cacheKey == null || !cacheKey.equals(x + "x" + y + ":" + width + "x" + height)) {

			clearImageCache();

			cacheKey = x + "x" + y + ":" + width + "x" + height;

			Border border = getBorder();

			if (vctTitles.size() == 0) {

				if (border != null) {
					border.paintBorder(c, g, x, y, width, height);
				}
				cacheKey = null;

			} else {

				// Starts unbounded and is narrowed to the smallest groove rectangle among all
				// titles, so the border itself is drawn inside every title's reserved band.
				Rectangle bounds = new Rectangle(0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE);

				for (TitleInfo info : vctTitles) {
					Rectangle grooveRect = new Rectangle(x + EDGE_SPACING, y
							+ EDGE_SPACING, width - EDGE_SPACING * 2, height - EDGE_SPACING * 2);
					Font font = g.getFont();
					Color color = g.getColor();

					g.setFont(getFont(info, c));

					JComponent jc = (c instanceof JComponent) ? (JComponent) c : null;
					FontMetrics fm = SwingUtilities2.getFontMetrics(jc, g);

					int fontHeight = fm.getHeight();
					int descent = fm.getDescent();
					int ascent = fm.getAscent();
					int diff;
					int stringWidth = SwingUtilities2.stringWidth(jc, fm, info.getTitle());

					Insets insets;
					if (border != null) {
						insets = border.getBorderInsets(c);
					} else {
						insets = new Insets(0, 0, 0, 0);
					}

					Position titlePos = info.getPosition();

					switch (titlePos) {
					case TopCenter:
					case TopRight:
					case TopLeft:

						// Top titles move the groove down by half the ascent so the line passes
						// through the middle of the text.
						diff = ascent / 2 + EDGE_SPACING - TEXT_SPACING;
						diff = Math.max(0, diff);
						grooveRect.y += diff;
						grooveRect.height -= diff;

						// The title's bounds are stored in the title itself and read again by
						// generateMask and drawTitles, so this pass must run before them.
						info.getBounds().y = insets.top;

						break;

					case BottomCenter:
					case BottomLeft:
					case BottomRight:

						// Bottom titles take a full text height off the bottom of the groove.
						diff = ascent + descent;
						diff = Math.max(0, diff);
						grooveRect.height -= diff;
						info.getBounds().y = height - insets.bottom - ascent;

						break;

					}

					switch (info.getPosition()) {

					case TopCenter:
					case BottomCenter:

						info.getBounds().x = grooveRect.x + (grooveRect.width - stringWidth) / 2;

						break;

					case TopRight:
					case BottomRight:

						info.getBounds().x = grooveRect.x + grooveRect.width
								- (stringWidth + TEXT_INSET_H + insets.right);

						break;

					case TopLeft:
					case BottomLeft:

						info.getBounds().x = grooveRect.x + TEXT_INSET_H + insets.left;

					}

					bounds.x = Math.max(bounds.x, grooveRect.x);
					bounds.y = Math.max(bounds.y, grooveRect.y);
					bounds.width = Math.min(bounds.width, grooveRect.width);
					bounds.height = Math.min(bounds.height, grooveRect.height);

				}

				// The mask fills each title's bounds so those areas are cut out of the drawn
				// border.
				BufferedImage imgMask = generateMask(c, width, height);
				BufferedImage imgBorder = generateBorder(c, width, height, bounds);
				imgBackground = ImageUtilities.applyMask(imgBorder, imgMask);

			}
		}

		// Without titles nothing is cached and the cache key is cleared, so the border is painted
		// directly on every paint and no image is drawn.
		if (imgBackground != null) {
			g.drawImage(imgBackground, x, y, c);
		}

		drawTitles(c, g);

	}

	protected void drawTitles(Component c, Graphics g) {
		for (TitleInfo info : vctTitles) {

			String titleText = info.getTitle();

			Point point = info.getBounds().getLocation();
			g.setFont(getFont(info, c));
			FontMetrics fm = g.getFontMetrics();
			int fontHeight = fm.getHeight();
			int descent = fm.getDescent();
			int ascent = fm.getAscent();
			g.setColor(info.getColor());

			// Titles are drawn on every paint, including when the cached image is reused; a title
			// with no text draws nothing.
			if (titleText != null) {
				g.drawString(info.getTitle(), point.x, point.y + (descent + ascent) / 2);
			}

		}
	}

	/**
	 * Returns this Border's current Insets.
	 * 
	 * @param c the component for which this border insets value applies
	 * @return a new <code>Insets</code> object.
	 */
	public Insets getBorderInsets(Component c) {
		return getBorderInsets(c, new Insets(0, 0, 0, 0));
	}

	/**
	 * Reinitialize the insets parameter with this Border's current Insets.
	 * 
	 * @param c the component for which this border insets value applies
	 * @param insets the insets object.
	 * @return the <code>insets</code> object.
	 */
	public Insets getBorderInsets(Component c, Insets insets) {

		FontMetrics fm = null;
		int descent = 0;
		// These fallback metrics apply only when the component returns no font metrics.
		int ascent = 16;
		int height = 16;
		Font font = null;

		Border border = getBorder();

		if (border != null) {
			if (border instanceof AbstractBorder) {
				((AbstractBorder) border).getBorderInsets(c, insets);
			} else { // Can't reuse border insets because the Border interface
				// can't be enhanced.
				Insets i = border.getBorderInsets(c);
				insets.top = i.top;
				insets.right = i.right;
				insets.bottom = i.bottom;
				insets.left = i.left;
			}
		} else {
			insets.bottom = 0;
			insets.right = 0;
			insets.top = 0;
			insets.left = 0;
		}

		// Every side gets the same edge and text spacing as a margin.
		insets.left += EDGE_SPACING + TEXT_SPACING;
		insets.right += EDGE_SPACING + TEXT_SPACING;
		insets.top += EDGE_SPACING + TEXT_SPACING;
		insets.bottom += EDGE_SPACING + TEXT_SPACING;

		int maxTop = 0;
		int maxBottom = 0;

		for (TitleInfo info : vctTitles) {

			font = getFont(info, c);
			fm = c.getFontMetrics(font);
			if (fm != null) {
				descent = fm.getDescent();
				ascent = fm.getAscent();
				height = fm.getHeight();
			}

			switch (info.getPosition()) {

			case TopCenter:
			case TopRight:
			case TopLeft:

				// The tallest title on each edge sets the extra inset for that edge, so mixed
				// fonts never overlap the content.
				maxTop = Math.max(maxTop, ascent + descent);

				break;

			case BottomCenter:
			case BottomLeft:
			case BottomRight:

				maxBottom = Math.max(maxBottom, ascent + descent);

			}

		}

		insets.top += maxTop;
		insets.bottom += maxBottom;

		return insets;
	}

	/**
	 * Returns whether or not the border is opaque.
	 * 
	 * @return false, indicating that the border is not opaque
	 */
	public boolean isBorderOpaque() {
		return false;
	}

	/**
	 * Returns the underlying border from the current look and feel if the
	 * border property is null, otherwise it returns the border property.
	 */
	public Border getBorder() {
		Border b = border;
		if (b == null) {
			// A missing border comes from the look and feel on every call, so a change of look and
			// feel takes effect.
			b = UIManager.getBorder("TitledBorder.border");
		}
		return b;
	}

	/**
	 * Returns the minimum dimensions this border requires
	 * in order to fully display the border and title.
	 *
	 * @param info the title to measure
	 * @param c The component where this border will be drawn
	 * @return the dimensions of this border
	 */
	public Dimension getMinimumSize(TitleInfo info, Component c) {
		Insets insets = getBorderInsets(c);
		Dimension minSize = new Dimension(insets.right + insets.left,
				insets.top + insets.bottom);
		FontMetrics fontMetrics;
		Font font = getFont(info, c);
		fontMetrics = c.getFontMetrics(font);
		JComponent jc = (c instanceof JComponent) ? (JComponent) c : null;
		minSize.width += SwingUtilities2.stringWidth(jc, fontMetrics, info.getTitle());
		return minSize;
	}

	/**
	 * Returns the baseline.
	 */
	public int getBaseline(TitleInfo info, Component c, int width, int height) {
		if (c == null) {
			throw new NullPointerException("Must supply non-null component");
		}
		if (width < 0) {
			throw new IllegalArgumentException("Width must be >= 0");
		}
		if (height < 0) {
			throw new IllegalArgumentException("Height must be >= 0");
		}
		String title = info.getTitle();
		if (title != null && !"".equals(title)) {
			Font font = getFont(info, c);
			Border border = getBorder();
			Insets borderInsets;
			if (border != null) {
				borderInsets = border.getBorderInsets(c);
			} else {
				borderInsets = new Insets(0, 0, 0, 0);
			}
			FontMetrics fm = c.getFontMetrics(font);
			int fontHeight = fm.getHeight();
			int descent = fm.getDescent();
			int ascent = fm.getAscent();
			int y = EDGE_SPACING;
			int h = height - EDGE_SPACING - EDGE_SPACING;
			int diff;

			diff = ascent / 2 + EDGE_SPACING - TEXT_SPACING;
			diff = Math.max(0, diff);

			y += diff;

			// The baseline follows the top title layout, whatever position the title actually has.
			return y - descent
					+ (borderInsets.top + ascent + descent) / 2;
		}
		return -1;
	}

	public Component.BaselineResizeBehavior getBaselineResizeBehavior(
			TitleInfo info, Component c) {
		super.getBaselineResizeBehavior(c);
		return Component.BaselineResizeBehavior.CONSTANT_ASCENT;
	}

	/**
	 * Returns the font of the title.
	 * Subclasses should override to return the font of the title.
	 *
	 * @param info the title whose font is wanted
	 * @param c The component where this border will be drawn
	 * @return a {@code Font} object
	 */
	protected Font getFont(TitleInfo info, Component c) {
		Font font;
		// The title's own font comes first, then the look and feel font through TitleInfo, then
		// the component font, and last a 12 point plain dialog font.
		if ((font = info.getFont()) != null) {
			return font;
		}
		if (c != null) {
			if ((font = c.getFont()) != null) {
				return font;
			}
		}
		return new Font(Font.DIALOG, Font.PLAIN, 12);
	}

	/**
	 * Narrows dest to its overlap with the given rectangle and returns true only when that overlap
	 * has a positive area.
	 */
	protected static boolean computeIntersection(Rectangle dest,
			int rx, int ry, int rw, int rh) {
		int x1 = Math.max(rx, dest.x);
		int x2 = Math.min(rx + rw, dest.x + dest.width);
		int y1 = Math.max(ry, dest.y);
		int y2 = Math.min(ry + rh, dest.y + dest.height);
		dest.x = x1;
		dest.y = y1;
		dest.width = x2 - x1;
		dest.height = y2 - y1;

		if (dest.width > 0 && dest.height > 0) {
			return true;
		} else {
			return false;
		}
	}

	protected boolean isLeftToRight(Component c) {
		return c.getComponentOrientation().isLeftToRight();
	}

	protected BufferedImage generateBorder(
			Component comp,
			int width,
			int height,
			Rectangle bounds) {
		// The border image is built only once per cache key and has the size of the painted area.
		if (imgBorder == null) {
			imgBorder = new BufferedImage(width, height,
					BufferedImage.TYPE_INT_ARGB);
			Graphics2D g2d = imgBorder.createGraphics();
			g2d.setBackground(new Color(255, 255, 255, 0));
			g2d.clearRect(0, 0, width, height);

			if (getBorder() != null) {
				getBorder().paintBorder(comp, g2d,
						bounds.x,
						bounds.y,
						bounds.width,
						bounds.height);
			}

			g2d.dispose();
		}
		return imgBorder;
	}

	protected BufferedImage generateMask(Component comp, int width, int height) {
		if (imgMask == null) {
			imgMask = new BufferedImage(width, height,
					BufferedImage.TYPE_INT_ARGB);
			Graphics2D g2d = imgMask.createGraphics();
			g2d.setBackground(new Color(255, 255, 255, 0));
			g2d.clearRect(0, 0, width, height);

			for (TitleInfo info : vctTitles) {

				g2d.setFont(getFont(info, comp));
				FontMetrics fm = g2d.getFontMetrics();
				int fontHeight = fm.getHeight();
				int descent = fm.getDescent();
				int ascent = fm.getAscent();
				int textWidth = info.getTitle() == null ? 0 : fm.stringWidth(info.getTitle());
				Rectangle textBounds = info.getBounds();
				// The measured size is written into the title's bounds so they cover the text
				// later drawn at that spot.
				textBounds.width = textWidth;
				textBounds.height = fontHeight;

				g2d.setColor(new Color(255, 255, 255, 255));
				g2d.fill(textBounds);

			}
			g2d.dispose();
		}
		return imgMask;
	}

	// ============================

	public static class TitleInfo {

		/**
		 * The title text.
		 */
		private String title;

		/**
		 * The position of the title.
		 */
		private Position titlePosition;

		/**
		 * The font of the title.
		 */
		private Font titleFont;

		/**
		 * The color of the title.
		 */
		private Color titleColor;

		/**
		 * The tooltip text of the title.
		 */
		private String toolTipText;

		/**
		 * title bounds
		 */
		private Rectangle bounds = new Rectangle();

		private Vector<MultiTitledBorder> vctListeners;

		/**
		 * Creates a TitleInfo instance with the specified title,
		 * placed top left.
		 * 
		 * @param title the title
		 */
		public TitleInfo(String title) {
			this(title, Position.TopLeft, null, null);
		}

		/**
		 * Creates a TitleInfo instance with the specified title and
		 * title position.
		 * 
		 * @param title the title
		 * @param titlePosition the title position
		 */
		public TitleInfo(String title,
				Position titlePosition) {
			this(title, titlePosition, null, null);
		}

		/**
		 * Creates a TitleInfo instance with the specified title, title
		 * position, font, and color.
		 * 
		 * @param title the title
		 * @param titlePosition the title position
		 * @param titleFont the font
		 * @param titleColor the font color
		 */
		public TitleInfo(String title,
				Position titlePosition,
				Font titleFont,
				Color titleColor) {
			this.title = title;
			this.titlePosition = titlePosition;
			this.titleFont = titleFont;
			this.titleColor = titleColor;
			vctListeners = new Vector<MultiTitledBorder>(5, 5);
		}

		public void addChangeListener(MultiTitledBorder border) {
			vctListeners.add(border);
		}

		public void removeChangeListener(MultiTitledBorder border) {
			vctListeners.remove(border);
		}

		protected void fireStateChanged() {
			for (MultiTitledBorder listener : vctListeners) {
				listener.titledChanged(this);
			}
		}

		public void setTitle(String title) {
			this.title = title;
			// New text resets the bounds, and they stay empty until the next paint after the cache
			// is cleared.
			bounds = new Rectangle();
			fireStateChanged();
		}

		public void setTitleColor(Color value) {
			// Setting the same color again does not notify listeners.
			if (titleColor == null || !titleColor.equals(value)) {
				titleColor = value;
				fireStateChanged();
			}
		}

		public String getTitle() {
			return title;
		}

		public Color getColor() {
			Color color = titleColor;
			if (color == null) {
				color = UIManager.getColor("TitledBorder.titleColor");
				// Stores the look and feel default, so a later change of look and feel will not
				// apply to this title.
				titleColor = color;
			}
			return color;
		}

		public Font getFont() {
			Font font = titleFont;
			if (font == null) {
				// Like the color, the default font is stored once it has been looked up.
				font = UIManager.getFont("TitledBorder.font");
				titleFont = font;
			}
			return font;
		}

		public Position getPosition() {
			return titlePosition;
		}

		public Rectangle getBounds() {
			return bounds;
		}

		public String getToolTipText() {
			return toolTipText;
		}

		public void setToolTipText(String text) {
			toolTipText = text;
		}

	}

}
