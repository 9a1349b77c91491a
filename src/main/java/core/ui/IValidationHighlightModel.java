/*
 * Tracks the components currently marked invalid, added and removed one at a time, and keeps
 * change listeners.
 */
package core.ui;

import java.awt.Component;

import javax.swing.event.ChangeListener;

public interface IValidationHighlightModel
{
    public void addInvalidField( Component component );
    
    public void removeInvalidField( Component component );
    
    public Component[] getInvalidFields();
    
    public void addChangeListener( ChangeListener listener );
    
    public void removeChangeListener( ChangeListener listener );
}
