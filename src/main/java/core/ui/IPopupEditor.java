/*
 * Contract for an editor shown in a popup. It exposes its component and value, ends editing by
 * stopping or cancelling, and keeps listeners.
 */
package core.ui;

import javax.swing.JComponent;

public interface IPopupEditor
{
    public void editingCanceled();
    
    public void editingStopped();
    
    public Object getEditorValue();
    
    public void addPopupEditorListener( IPopupEditorListener listener );
    
    public void removePopupEditorListener( IPopupEditorListener listener );
    
    public JComponent getEditorComponent();
}
