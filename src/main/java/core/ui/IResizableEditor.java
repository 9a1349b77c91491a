/*
 * Editor contract for values of type V. It exposes its component, gets and sets the value, stops
 * or cancels editing, and keeps registered listeners.
 */
package core.ui;

import javax.swing.JComponent;

public interface IResizableEditor<V>
{
    public JComponent getEditorComponent();
    
    public void setValue( V value );
    
    public V getValue();
    
    public void cancelEditing();
    
    public void stopEditing();
    
    public void addResizableEditorListener( IResizableEditorListener listener );
    
    public void removeResizableEditorListener( IResizableEditorListener listener );
}
