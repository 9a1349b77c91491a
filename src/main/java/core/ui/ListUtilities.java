package core.ui;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.KeyStroke;

public class ListUtilities {

	/**
	 * Binds the Delete key with no modifiers to the given action under the name "Action.delete".
	 */
	public static void setDeleteAction(JList list, Action action) {
		ListUtilities.setAction(list, "Action.delete", KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), action);
	}

	public static void setAction(JList list, String name, KeyStroke keyStroke, Action action) {
		// Uses the WHEN_ANCESTOR_OF_FOCUSED_COMPONENT input map, so the key fires while the list
		// or one of its children has focus. A binding with the same stroke or name replaces the
		// earlier one.
		InputMap im = list.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		ActionMap am = list.getActionMap();
		im.put(keyStroke, name);
		am.put(name, action);
	}

}
