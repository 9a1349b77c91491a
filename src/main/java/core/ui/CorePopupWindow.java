package core.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;

/**
 * A simple popup window that displays an <code>IPopupEditor</code> control.
 */
public class CorePopupWindow {
	/**
	 * Integer.MIN_VALUE is used as a sentinel because no real pixel offset will be that value;
	 * both constants are equal, so either can be passed for either axis.
	 */
	public static final int CENTER_BY_X = Integer.MIN_VALUE;
	public static final int CENTER_BY_Y = Integer.MIN_VALUE;

	/** The component that this popup is invoked by. */
	private Component invoker;
	/** The popup. */
	private Popup popup;
	/** The editor to provide the content of the popup. */
	private IPopupEditor editor;
	/** An optional size object to dictate how large the popup should be. */
	private Dimension size;
	/**
	 * Stays false until pack() is called; setSize(Dimension) clears it again.
	 */
	private boolean shouldPack;

	public CorePopupWindow() {
	}
	/**
	 * Disposes of this CorePopupWindow.
	 */
	public void dispose() {
		// The editor is cleared before the popup is torn down, so a later invoke builds an empty
		// popup until a new editor is set.
		setEditor(null);
		if (popup != null) {
			// Cancelling while visible lets the editor receive editingCanceled before the dialog
			// goes away; a hidden popup is disposed without notifying the editor.
			if (popup.isVisible())
				popup.cancelEdit();
			disposePopup(popup);
			popup = null;
		}
	}
	/**
	 * Sets the <code>IPopupEditor</code> to use for the content of this 
	 * popup.  The editor's component is shown in the popup.
	 *
	 * @param editor the editor to use
	 */
	public void setEditor(IPopupEditor editor) {
		this.editor = editor;
	}
	/**
	 * Returns the <code>IPopupEditor</code> that is used for the content 
	 * of this popup.
	 *
	 * @return the editor
	 */
	public IPopupEditor getEditor() {
		return editor;
	}
	/**
	 * Invokes this popup relative to the specified Component context.
	 *
	 * @param invoker the component to open on
	 * @param x the horizontal location within the bounds of the given component
	 * @param y the vertical location within the bounds of the given component
	 */
	public void invoke(Component invoker, int x, int y) {
		// Read before the popup exists, so x and y are offsets from the invoker's top-left corner
		// on screen. This throws if the invoker is not showing.
		Point forInvoker = invoker.getLocationOnScreen();
		// Store the invoker for later.
		setInvoker(invoker);
		// Create the popup.
		createPopup(SwingUtilities.windowForComponent(invoker));
		// The centering offset uses the popup's size after initPopup has sized it. For example, a
		// 200-wide popup gives x = -100, which centers it horizontally on the invoker's left edge,
		// not on the invoker's middle.
		if (x == CorePopupWindow.CENTER_BY_X)
			x = -(getPopup().getWidth() / 2);
		if (y == CorePopupWindow.CENTER_BY_Y)
			y = -(getPopup().getHeight() / 2);
		// Move it where requested.
		forInvoker.x += x;
		forInvoker.y += y;
		// The location is set before setVisible, because setVisible clamps the current location to
		// the screen on first show.
		getPopup().setLocation(forInvoker);
		// initPopup already packs when shouldPack is set, so this second pack only matters if the
		// content changed in between.
		if (shouldPack)
			getPopup().pack();
		// Open it up.
		getPopup().setVisible(true);
		getPopup().requestFocus();
	}
	/**
	 * Sets the <code>Component</code> that invoked this Popup.
	 *
	 * @param invoker the invoker
	 */
	public void setInvoker(Component invoker) {
		this.invoker = invoker;
	}
	/**
	 * Returns the <code>Component</code> that invoked this Popup.
	 *
	 * @return the invoker
	 */
	public Component getInvoker() {
		return invoker;
	}
	/**
	 * Returns the <code>Popup</code> instance used for this object.
	 *
	 * @return the popup
	 */
	public Popup getPopup() {
		return popup;
	}
	/**
	 * Sets the size of the popup that will be created, or null to let the editor 
	 * decide the size of the popup.
	 *
	 * @param dimension the size of the popup, or null to let the editor size it.
	 */
	public void setSize(Dimension dimension) {
		// Passing a size turns packing off, so the last call among setSize(Dimension) and pack()
		// decides how the popup is sized.
		this.size = dimension;
		this.shouldPack = false;
	}
	/**
	 * Returns whether or not the popup window should be sized using the 
	 * {@link java.awt.Window#pack()} method.
	 *
	 * @return if the popup window should be packed.
	 */
	public boolean shouldPack() {
		return shouldPack;
	}
	/**
	 * Returns the size of the popup that will be created, or null to let the 
	 * editor decide the size of the popup.
	 *
	 * @return the size of the popup
	 */
	public Dimension getSize() {
		// Throws NullPointerException when no size is set and no editor is present.
		return size != null ? size : getEditor().getEditorComponent().getPreferredSize();
	}
	/**
	 * Makes the popup window be sized using the 
	 * {@link java.awt.Window#pack()} method.  The window size that is 
	 * provided will be ignored.
	 */
	public void pack() {
		this.shouldPack = true;
	}
	/**
	 * Sets the size of the popup that will be created.
	 *
	 * @param width the width of the popup
	 * @param height the height of the popup
	 */
	public void setSize(int width, int height) {
		// Resizes only the current popup and throws if invoke has not created one yet. The stored
		// size used by later invocations is not changed.
		getPopup().setSize(width, height);
	}
	/**
	 * Returns the edited value of the editor.
	 *
	 * @return the edited value, or null if there is no editor.
	 */
	public Object getEditorValue() {
		// Requires an existing popup; the popup returns null when it has no editor.
		return getPopup().getEditorValue();
	}
	/**
	 * A cancel-action that properly closes the popup.
	 *
	 */
	protected class EscapedAction extends AbstractAction {
		/**
		 * Bound to Escape in every Popup, so Escape always cancels instead of committing.
		 */
		public void actionPerformed(ActionEvent e) {
			getPopup().cancelEdit();
		}
	}
	/**
	 * Cancels the popup.
	 */
	public void cancelEdit() {
		if (getPopup() != null)
			getPopup().cancelEdit();
	}
	/**
	 * Stops the popup and commits the changes.
	 */
	public void stopEdit() {
		if (getPopup() != null)
			getPopup().stopEdit();
	}
	/**
	 * The popup implementation.
	 *
	 */
	protected class Popup extends JDialog implements IPopupEditorListener {
		private IPopupEditor editor;
		private WindowAdapter hndWindow;

		public Popup(Window parent) {
			super(parent);
			// Dispose is used as the close operation, so a closed popup cannot be reshown; each
			// invoke builds a fresh one.
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			setUndecorated(true);
			setAlwaysOnTop(true);
			setLayout(new BorderLayout());
			// Add the escape-key functionality.
			InputMap im = getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
			// WHEN_IN_FOCUSED_WINDOW lets Escape work whichever child inside the popup holds
			// focus.
			im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESCAPED");
			ActionMap am = getRootPane().getActionMap();
			am.put("ESCAPED", new EscapedAction());
			// Cancel the edit if the popup loses focus.
			this.hndWindow = new WindowAdapter() {
				// Clicking anywhere outside the popup cancels the edit, which gives the usual
				// dismiss-on-outside-click behaviour.
				public void windowLostFocus(WindowEvent e) {
					cancelEdit();
				}
			};
			addWindowFocusListener(hndWindow);
		}
		public void dispose() {
			// The focus listener is removed first, so focus loss during disposal cannot re-enter
			// cancelEdit.
			removeWindowFocusListener(hndWindow);
			super.dispose();
		}
		public void setVisible(boolean b) {
			// The popup is clamped only on the transition from hidden to shown, so moving an
			// already visible popup is not corrected.
			if (b && !isVisible())
				adjustPopupLocationToFitScreen();
			super.setVisible(b);
			if (b) {
				toFront();
				requestFocus();
				// Throws if no editor is set; focus goes to the editor's component so keystrokes
				// reach it.
				getEditor().getEditorComponent().requestFocus();
			}
		}
		protected void adjustPopupLocationToFitScreen() {
			Point p = getLocation();

			Toolkit toolkit = Toolkit.getDefaultToolkit();
			GraphicsConfiguration gc = null;
			GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
			GraphicsDevice[] gd = ge.getScreenDevices();
			for(int i = 0; i < gd.length; i++) {
				// Picks the first raster screen whose bounds contain the popup's origin, so
				// multi-monitor setups clamp to the right screen.
				if(gd[i].getType() == GraphicsDevice.TYPE_RASTER_SCREEN) {
					GraphicsConfiguration dgc = gd[i].getDefaultConfiguration();
					if(dgc.getBounds().contains(p)) {
						gc = dgc;
						break;
					}
				}
			}

			// Used when the origin is off every screen.
			if((gc == null) && (getInvoker() != null))
				gc = getInvoker().getGraphicsConfiguration();

			Rectangle screenBounds;
			if(gc != null) 
				screenBounds = gc.getBounds();
			else
				screenBounds = new Rectangle(toolkit.getScreenSize());

			Dimension size = getSize();

			Insets insets = getContentPane().getInsets();
			p.x -= insets.left;
			p.y -= insets.top;

			// Computed in long so that a location near Integer.MAX_VALUE plus the width cannot
			// overflow before the comparison.
			long pw = (long)p.x + (long)size.width;
			long ph = (long)p.y + (long)size.height;

			if(pw > screenBounds.x + screenBounds.width) {
				p.x = screenBounds.x
				+ screenBounds.width - size.width;
			}

			if(ph > screenBounds.y + screenBounds.height) {
				p.y = screenBounds.y
				+ screenBounds.height - size.height;
			}

			// The left and top checks come after the right and bottom ones. A popup larger than
			// the screen is therefore pinned to the top-left corner rather than pushed off it.
			if(p.x < screenBounds.x) {
				p.x = screenBounds.x;
			}

			if(p.y < screenBounds.y) {
				p.y = screenBounds.y;
			}

			setLocation(p);
		}
		public void setEditor(IPopupEditor editor) {
			// Re-setting the same editor is a no-op, so the listener is never registered twice.
			if (this.editor == null || !this.editor.equals(editor)) {
				if (this.editor != null) {
					this.editor.removePopupEditorListener(this);
					getContentPane().remove(this.editor.getEditorComponent());
				}
				this.editor = editor;
				if (this.editor != null) {
					this.editor.addPopupEditorListener(this);
					getContentPane().add(this.editor.getEditorComponent());
				}			
			}
		}
		/**
		 * Editor-initiated cancel and stop both just close the popup; the value remains readable
		 * through the editor.
		 */
		public void editingCanceled(ChangeEvent evt) {
			dispose();
		}
		public void editingStopped(ChangeEvent evt) {
			dispose();
		}
		public void cancelEdit() {
			if (getEditor() != null)
				getEditor().editingCanceled();
			dispose();
		}
		public void stopEdit() {
			if (getEditor() != null)
				getEditor().editingStopped();
			dispose();
		}
		public IPopupEditor getEditor() {
			return editor;
		}
		public Object getEditorValue() {
			Object value = null;
			if (getEditor() != null)
				value = getEditor().getEditorValue();
			return value;
		}
	}
	/**
	 * Disposes of the specified popup object.  Assumes that the popup exists 
	 * under a Window parent.
	 *
	 * @param popup the popup
	 */
	protected void disposePopup(Popup popup) {
		if (popup != null) {
			popup.dispose();
			popup.setEditor(null);
			popup.removeAll();
			popup = null;
		}
	}
	/**
	 * Creates and initializes a popup object.
	 *
	 * @param parent the parent window that owns this popup.
	 * @return the newly instantiated and initialized popup object
	 */
	protected Popup initPopup(Window parent) {
		Popup popup = new Popup(parent);
		popup.setEditor(getEditor());
		// The Dimension(100,200) default can never be reached, because a null size always takes
		// the pack branch.
		if (shouldPack || size == null)
			popup.pack();
		else
			popup.setSize(size == null ? new Dimension(100,200) : size);
		return popup;
	}
	/**
	 * Creates an initializes the popup that will be used by this object.  If it 
	 * exists, the existing popup will be disposed of.
	 *
	 * @param parent the parent window that owns the new popup object
	 */
	protected void createPopup(Window parent) {
		if (popup != null) {
			disposePopup(popup);
			popup = null;
		}
		popup = initPopup(parent);
	}
	/**
	 * Returns whether or not the popup window is visible.
	 *
	 * @return true if it is visible.
	 */
	public boolean isVisible() {
		return getPopup() != null ? getPopup().isVisible() : false;
	}
}
