/*
 * Hosts an IResizableEditor's component in an undecorated, always-on-top frame. The frame is sized
 * to the component plus insets and re-centred whenever the component resizes. The editor's stop
 * and cancel events are forwarded to this frame's own listeners, and the frame then hides itself.
 * If the frame loses window focus while visible, that also counts as a cancel. show places the
 * frame relative to the invoker's screen origin, sizes it, shows it and requests focus; most
 * methods require an editor to be set.
 */
package core.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.JFrame;
import javax.swing.event.EventListenerList;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.apache.log4j.Logger;

public class ResizableEditorPopup<V> extends JFrame {

	private static Logger logger = Logger.getLogger(ResizableEditorPopup.class);

	private IResizableEditor<V> editor;

	private ResizableEditorHandler hndResizableEditor;
	private ComponentHandler hndComp;

	// Listener registry
	private EventListenerList lstListeners = new EventListenerList();

	private Component invoker;

	public ResizableEditorPopup() {

		setUndecorated(true);
		setLayout(new BorderLayout());

		setAlwaysOnTop(true);
		addWindowFocusListener(new WindowFocusListener() {
			// Focus is passed on to the editor component so keyboard input reaches the editor
			// rather than the bare frame.
			public void windowGainedFocus(WindowEvent e) {
				if (getEditor() != null) {
					getEditor().getEditorComponent().requestFocus();
				}
			}

			public void windowLostFocus(WindowEvent e) {
				// The visibility check skips a second cancel when the frame has already been
				// hidden, for example after editingStopped.
				if (isVisible()) {
					fireEditingCanceled();
					setVisible(false);
				}
			}
		});

	}

	public ResizableEditorPopup(IResizableEditor<V> editor) {

		this();

		setEditor(editor);

	}

	public V getValue() {

		return getEditor().getValue();

	}

	public void setValue(V value) {

		getEditor().setValue(value);
		adjustSize();

	}

	public IResizableEditor<V> getEditor() {

		return editor;

	}

	public void setEditor(IResizableEditor<V> resizableEditor) {

		// An equal editor is ignored; null is accepted and just detaches the current one.
		if ((editor == null) || !editor.equals(resizableEditor)) {

			if (editor != null) {

				remove(editor.getEditorComponent());
				// Listeners are removed from the old editor so its later events no longer hide or
				// notify through this frame.
				editor.removeResizableEditorListener(getResizableEditorHandler());
				editor.getEditorComponent().removeComponentListener(getComponentHandler());

			}

			editor = resizableEditor;

			if (editor != null) {

				add(editor.getEditorComponent());
				editor.addResizableEditorListener(getResizableEditorHandler());
				editor.getEditorComponent().addComponentListener(getComponentHandler());

				// adjustSize reads the component's own size, so it starts at its preferred size.
				editor.getEditorComponent().setSize(editor.getEditorComponent().getPreferredSize());
				setSize(editor.getEditorComponent().getPreferredSize());

			}

		}

	}

	/**
	 * The handler instances are created lazily and reused, so the removal calls in setEditor find
	 * the same objects that were added.
	 */
	protected ComponentHandler getComponentHandler() {

		if (hndComp == null) {

			hndComp = new ComponentHandler();

		}

		return hndComp;

	}

	protected ResizableEditorHandler getResizableEditorHandler() {

		if (hndResizableEditor == null) {

			hndResizableEditor = new ResizableEditorHandler();

		}

		return hndResizableEditor;

	}

	public void setVisible(boolean b) {

		super.setVisible(b);
		if (b) {

			// adjustSize runs after super.setVisible, so isVisible is true and the frame is
			// re-centred on screen.
			adjustSize();
			getEditor().getEditorComponent().requestFocus();

		}

	}

	protected void adjustSize() {

		// The frame's size and the component's size are compared to get the change used for
		// re-centring.
		Dimension orgSize = getSize();
		Dimension newSize = getEditor().getEditorComponent().getSize();

		Insets insets = getInsets();

		int hPad = insets.left + insets.right;
		int vPad = insets.top + insets.bottom;

		int width = orgSize.width - hPad;
		int height = orgSize.height - vPad;

		int widthChange = newSize.width - width;
		int heightChange = newSize.height - height;

		// The result is simply the component size plus insets; for example, a 200x100 frame with
		// zero insets and a 240x80 component gives widthChange 40 and heightChange -20, so the
		// frame becomes 240x80.
		width += widthChange + hPad;
		height += heightChange + vPad;

		setSize(width, height);

		// getLocationOnScreen needs the frame to be showing, so it is guarded here. In the
		// example, x moves by -20 and y by +10, keeping the centre fixed.
		if (isVisible()) {

			Point orgPoint = getLocationOnScreen();

			orgPoint.x -= widthChange / 2;
			orgPoint.y -= heightChange / 2;

			setLocation(orgPoint);

		}

	}

	public void addResizableEditorListener(IResizableEditorListener listener) {

		lstListeners.add(IResizableEditorListener.class, listener);

	}

	public void removeResizableEditorListener(IResizableEditorListener listener) {

		lstListeners.remove(IResizableEditorListener.class, listener);

	}

	protected IResizableEditorListener[] getResizableEditorListeners() {

		return lstListeners.getListeners(IResizableEditorListener.class);

	}

	protected void fireEditingCanceled() {

		IResizableEditorListener[] lstListeners = getResizableEditorListeners();

		if (lstListeners.length > 0) {

			ResizableEditorEvent evt = new ResizableEditorEvent(this);

			for (IResizableEditorListener listener : lstListeners) {

				listener.editingCanceled(evt);

			}

		}

	}

	protected void fireEditingStopped() {

		IResizableEditorListener[] lstListeners = getResizableEditorListeners();

		if (lstListeners.length > 0) {

			ResizableEditorEvent evt = new ResizableEditorEvent(this);

			for (IResizableEditorListener listener : lstListeners) {

				listener.editingStopped(evt);

			}

		}

	}

	public Component getInvoker() {

		return invoker;

	}

	public void setInvoker(Component invoker) {

		this.invoker = invoker;

	}

	public void show(Component invoker, int x, int y) {

		setInvoker(invoker);

		adjustSize();

		if (invoker != null) {

			Point invokerOrigin = invoker.getLocationOnScreen();

			// Clamp the screen location to the int range
			long lx = invokerOrigin.x + ((long) x);
			// For example, an invoker at screen x 100 with x equal to Integer.MAX_VALUE sums to
			// beyond the int range and is clamped to Integer.MAX_VALUE.
			long ly = invokerOrigin.y + ((long) y);

			if (lx > Integer.MAX_VALUE) {

				lx = Integer.MAX_VALUE;

			}
			if (lx < Integer.MIN_VALUE) {

				lx = Integer.MIN_VALUE;

			}

			if (ly > Integer.MAX_VALUE) {

				ly = Integer.MAX_VALUE;

			}
			if (ly < Integer.MIN_VALUE) {

				ly = Integer.MIN_VALUE;

			}

			setLocation((int) lx, (int) ly);

		} else {

			// Without an invoker, x and y are taken as screen coordinates.
			setLocation(x, y);

		}

		setVisible(true);

		requestFocus();

	}

	protected class ComponentHandler extends ComponentAdapter {

		/**
		 * The frame follows the editor component whenever it changes size.
		 */
		public void componentResized(ComponentEvent e) {

			adjustSize();

		}

	}

	protected class ResizableEditorHandler implements IResizableEditorListener {

		public void editingStopped(ResizableEditorEvent evt) {

			// Listeners are notified before the frame hides.
			fireEditingStopped();

			setVisible(false);

		}

		public void editingCanceled(ResizableEditorEvent evt) {

			fireEditingCanceled();

			setVisible(false);

		}

	}

	protected class PopupHandler implements PopupMenuListener {

		public void popupMenuWillBecomeVisible(PopupMenuEvent e) {

			// The frame is resized before the popup becomes visible.
			adjustSize();

		}

		public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		}

		public void popupMenuCanceled(PopupMenuEvent e) {

			// Cancelling is delegated to the editor, whose own cancel event then reaches
			// ResizableEditorHandler.
			getEditor().cancelEditing();

		}

	}

}
