/*
 * Callbacks fired when a popup editor's editing is cancelled or stopped.
 */
package core.ui;

import java.util.EventListener;

import javax.swing.event.ChangeEvent;

public interface IPopupEditorListener extends EventListener
{
    public void editingCanceled( ChangeEvent event );
    
    public void editingStopped( ChangeEvent event );
}
