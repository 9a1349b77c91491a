/*
 * Event carrying only its source, passed to IResizableEditorListener callbacks.
 */
package core.ui;

import java.util.EventObject;

public class ResizableEditorEvent extends EventObject {

	public ResizableEditorEvent(Object source) {
		
		super(source);
		
	}

}
