package core.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * An individual component that can be included in a status bar.
 */
public class CoreStatusBarComponent extends JPanel {
	/** The insets to show by default.  This is used instead of the super's method 
	 * because this is a single entry and it is faster to not have to create a new 
	 * Insets object every time the insets are requested. */
	protected Insets defaultInsets;
	protected ComponentHandler hndComponent;

	public CoreStatusBarComponent() {
		super();
		setBorder(BorderFactory.createLineBorder(UIManager.getColor("Button.shadow")));
		setLayout(new BorderLayout());
		// Padding is added around the border's own insets: 2 pixels vertically and 6 horizontally.
		Insets bi = getBorder().getBorderInsets(this);
		defaultInsets = new Insets(bi.top + 2, bi.left + 6, bi.bottom + 2, bi.right + 6);
	}
	/**
	 * Returns the handler for monitoring visibility of this component and the 
	 * component it contains.
	 *
	 * @return the component handler.
	 */
	protected ComponentHandler getComponentHandler() {
		if (hndComponent == null)
			hndComponent = new ComponentHandler();
		return hndComponent;
	}
	protected void addImpl(Component comp, Object constraints, int index) {
		// Only the first child drives this panel's visibility; later children are added without a
		// listener.
		if (getComponentCount() == 0) {
			// Follow the visibility of the first component added.
			comp.addComponentListener(getComponentHandler());
			// Set the initial visibility.
			setVisible(comp.isVisible());
		}
		super.addImpl(comp, constraints, index);
		// Toggle the visibility twice so that the component events are fired.
		comp.setVisible(!comp.isVisible());
		comp.setVisible(!comp.isVisible());

	}
	public void remove(Component comp) {
		comp.removeComponentListener(getComponentHandler());
		super.remove(comp);
	}
	/**
	 * Returns the insets to paint with.
	 *
	 * @return the insets to paint with.
	 */
	public Insets getInsets() {
		// The same Insets instance is shared, so callers must not modify it.
		return defaultInsets;
	}
	/**
	 * Returns the insets to paint with.  This returns the default instance.
	 *
	 * @return the insets to paint with.
	 */
	public Insets getInsets(Insets insets) {
		if (insets == null)
			insets = new Insets(defaultInsets.top,defaultInsets.left,defaultInsets.bottom,defaultInsets.right);
		else {
			insets.top = defaultInsets.top;
			insets.left = defaultInsets.left;
			insets.bottom = defaultInsets.bottom;
			insets.right = defaultInsets.right;
		}
		// The shared instance is returned, not the filled argument; the argument is still updated
		// in place.
		return defaultInsets;
	}
	/**
	 * Paints the background.
	 *
	 * @param graphics the Graphics object used for painting
	 */
	protected void paintComponent(Graphics graphics) {
		Graphics2D g2d = (Graphics2D)graphics;
		// Paint the UI background.
		CoreCommonUIUtlities.paintInvertedColorBands(getBackground(), g2d, 0, 0, getWidth(), getHeight());
	}
	protected class ComponentHandler extends ComponentAdapter {
		/**
		 * Mirrors the watched child, so the status bar cell disappears along with its content.
		 */
		public void componentHidden(ComponentEvent e) {
			setVisible(false);
		}
		public void componentShown(ComponentEvent e) {
			setVisible(true);
		}
	}
}
