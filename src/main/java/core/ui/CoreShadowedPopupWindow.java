package core.ui;

import com.sun.awt.AWTUtilities;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.WeakHashMap;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * A popup window that looks just like the other ({@link CorePopupWindow}), except has 
 * a shadow (and optional transparency).
 */
public class CoreShadowedPopupWindow extends CorePopupWindow {
	/**
	 * Shadows are cached per editor for the whole class and are weakly keyed, so an editor that is
	 * no longer referenced drops its image. A cached shadow is never regenerated when the editor
	 * changes size.
	 */
	private static WeakHashMap<IPopupEditor, BufferedImage> hshShadowCache = new WeakHashMap<IPopupEditor, BufferedImage>(5);

	private int shadowSize = 12;
	private ShadowPane pnlContent;
	private boolean isOpaque = false;

	public CoreShadowedPopupWindow() {
		this(12);
	}
	public CoreShadowedPopupWindow(int shadowSize) {
		this.shadowSize = shadowSize;
		// Editors are treated as opaque by default.
		setEditorOpaque(true);
	}
	public void setShadowSize(int shadowSize) {
		this.shadowSize = shadowSize;
	}
	/**
	 * Sets whether or not the editor provided is opaque.  If the editor is 
	 * non-opaque, the shadow will be drawn to look like the editor is transparent, 
	 * allowing anything behind it to be seen.  If the editor is opaque, the shadow 
	 * will be drawn as if the editor's background will be drawn.  This will make 
	 * the shadow look more opaque in some cases.
	 *
	 * @param editorOpaque whether or not the editor is opaque.
	 */
	public void setEditorOpaque(boolean editorOpaque) {
		this.isOpaque = editorOpaque;
	}
	/**
	 * Returns the shadow panel used as the popup's content pane, creating it 
	 * on first use.
	 *
	 * @return the content pane
	 */
	protected ShadowPane getContentPane() {
		// Created once per window with the editor present at that time. A later setShadowSize or
		// setEditor does not rebuild the pane's border or its shadow source.
		if (pnlContent == null) {
			int shadowSize = getShadowSize();
			Insets insets = new Insets(shadowSize, shadowSize, shadowSize, shadowSize);
			pnlContent = new ShadowPane(getEditor().getEditorComponent());
			pnlContent.setOpaque(this.isEditorOpaque());
			pnlContent.setBorder(new EmptyBorder(insets));
			pnlContent.setLayout(new BorderLayout());
		}
		return pnlContent;
	}
	public int getShadowSize() {
		return shadowSize;
	}
	protected CorePopupWindow.Popup initPopup(Window parent) {
		CorePopupWindow.Popup popup = new CorePopupWindow.Popup(parent);
		popup.setContentPane(getContentPane());
		popup.setEditor(getEditor());
		Dimension size = getEditor().getEditorComponent().getPreferredSize();
		// The window is padded by twice the shadow size per side, while the pane's border uses one
		// shadow size. For example, a 100x50 editor with shadow 12 gives a 148x98 window.
		int shadowSize = getShadowSize() * 2;
		Insets insets = new Insets(shadowSize, shadowSize, shadowSize, shadowSize);
		size.width += insets.left + insets.right;
		size.height += insets.top + insets.bottom;
		popup.setSize(size);
		System.out.println("popup - bounds = " + popup.getBounds());
		// The window is made non-opaque so the translucent shadow shows the desktop behind it.
		// This relies on the com.sun AWTUtilities API.
		AWTUtilities.setWindowOpaque(popup, false);
		getContentPane().setOpaque(this.isEditorOpaque());
		return popup;
	}
	public void invoke(Component invoker, int x, int y) {
		getContentPane().setOpaque(this.isEditorOpaque());
		// Shifts left by the full shadow and up by half of it, so the editor, not the shadow
		// margin, lands near the requested point.
		super.invoke(invoker, x - getShadowSize(), y - (getShadowSize() / 2));
	}
	/**
	 * Returns whether or not the editor is treated as opaque.
	 * @return true if the editor is opaque
	 */
	public boolean isEditorOpaque() {
		return this.isOpaque;
	}
	/**
	 * Invokes this popup centered over the given component.
	 */
	public void invoke(Component invoker) {
		// Centers the editor within the invoker using its preferred size. For a 300x100 invoker
		// and a 200x40 editor, this gives x=50 and y=30.
		int x = (invoker.getWidth() - getEditor().getEditorComponent().getPreferredSize().width) / 2;
		int y = (invoker.getHeight() - getEditor().getEditorComponent().getPreferredSize().height) / 2;
		invoke(invoker, x, y);
	}
	protected class ShadowPane extends JPanel {
		private BufferedImage shadow;
		private Component parent;

		public ShadowPane(Component parent) {
			this.parent = parent;
		}
		protected void paintChildren(Graphics g) {
			super.paintChildren(g);
		}
		protected BufferedImage createMask(Component comp) {
			BufferedImage img = ImageUtilities.createCompatibleImage(comp.getWidth(), comp.getHeight());
			return createMask(img);
		}
		protected BufferedImage createMask(BufferedImage image) {
			BufferedImage mask = ImageUtilities.createCompatibleImage(image.getWidth(), image.getHeight());
			Graphics2D g2d = mask.createGraphics();
			g2d.drawImage(image, 0, 0, null);
			g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_IN, 1f));
			g2d.setColor(getBackground());
			g2d.fillRect(0, 0, image.getWidth(), image.getHeight());
			g2d.dispose();
			return mask;
		}
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			Insets insets = getInsets();
			int x = insets.left;
			int y = insets.top;
			int width = getWidth() - (insets.left + insets.right);
			int height = getHeight() - (insets.top + insets.bottom);
			Graphics2D g2d = (Graphics2D)g;
			// Attempt to get it from the cache.
			shadow = hshShadowCache.get(getEditor());
			// If not found, create a new one.
			if (shadow == null) {
				int shadowSize = getShadowSize();
				// Attempt to force the background to follow opaque rules.
				if (parent instanceof JComponent)
					((JComponent)parent).setOpaque(this.isOpaque());
				// Create a non-transparent shadow using the effects.
				BufferedImage img = new BufferedImage(Math.max(1, parent.getWidth()), Math.max(1, parent.getHeight()), BufferedImage.TYPE_INT_ARGB);
				Graphics2D gShadow = img.createGraphics();
				System.out.println("isOpaque = " + CoreShadowedPopupWindow.this.isEditorOpaque());
				// For an opaque editor, filling the background first makes the glow follow the
				// whole rectangle and not just the painted pixels.
				if (CoreShadowedPopupWindow.this.isEditorOpaque()) {
					gShadow.setColor(parent.getBackground());
					gShadow.fillRect(0, 0, img.getWidth(), img.getHeight());
				}
				parent.paint(gShadow);
				gShadow.dispose();
				shadow = ImageEffectUtilities.generateGlow(img, shadowSize, Color.DARK_GRAY, 1f);
				// For an opaque editor, fill its area with the background so the 
				// shadow does not show through it.
				int xPos = shadowSize;
				int yPos = shadowSize;
				gShadow = shadow.createGraphics();
				// The editor's footprint is filled back in so the dark glow does not tint a
				// translucent editor area. The offset assumes the glow adds shadowSize on each
				// side.
				if (CoreShadowedPopupWindow.this.isEditorOpaque()) {
					gShadow.setColor(parent.getBackground());
					gShadow.fillRect(xPos, yPos, parent.getWidth(), parent.getHeight());
				}
				gShadow.dispose();
				hshShadowCache.put(getEditor(), shadow);
			}
			// Draw the shadow.
			int xPos = parent.getX() - shadowSize;
			int yPos = parent.getY() - shadowSize;
			g2d.drawImage(shadow, xPos, yPos, this);
		}
	}
}
