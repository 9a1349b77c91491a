/*
 * Highlights whichever component owns keyboard focus, in the look-and-feel list-selection colour.
 * Every property change on the current focus manager clears all highlights and highlights the new
 * focus owner. The reaction is to any property, not only focus changes.
 */
package core.ui;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.UIManager;

public class CurrentFocusUI extends HighlightComponentUI {
    public CurrentFocusUI() {
        super(UIManager.getColor("List.selectionBackground"));
        KeyboardFocusManager.getCurrentKeyboardFocusManager().
                        addPropertyChangeListener(new PropertyChangeListener(){
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                clearHighlights();
                // The focus owner can be null when no component has focus.
                Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
                addHighlight(focusOwner);
            }
        });
    }
}
