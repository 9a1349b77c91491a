/*
 * Callbacks that receive a ResizableEditorEvent when editing stops or is cancelled.
 */
package core.ui;

import java.util.EventListener;

public interface IResizableEditorListener extends EventListener
{
    public void editingStopped( ResizableEditorEvent event );
    
    public void editingCanceled( ResizableEditorEvent event );
}
