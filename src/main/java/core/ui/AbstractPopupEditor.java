/*
 * Provides a JPanel-based popup editor that notifies registered listeners when editing stops or is
 * cancelled. Listeners live in the listener list inherited from JComponent, and editingStopped and
 * editingCanceled fire the matching event to each of them.
 */
package core.ui;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;

public abstract class AbstractPopupEditor extends JPanel implements IPopupEditor {

  public AbstractPopupEditor()
  {
  }

  public EventListenerList getListenerList() {
    return listenerList;
  }

  public void addPopupEditorListener(IPopupEditorListener listener) {
    getListenerList().add(IPopupEditorListener.class, listener);
  }

  public void removePopupEditorListener(IPopupEditorListener listener) {
    getListenerList().remove(IPopupEditorListener.class, listener);
  }

  protected IPopupEditorListener[] getPopupEditorListeners() {
    return getListenerList().getListeners(IPopupEditorListener.class);
  }
  
  /**
   * Creates one ChangeEvent sourced at this panel, and only when at least one listener exists.
   */
  protected void fireEditingStopped() {
    IPopupEditorListener[] listeners = getPopupEditorListeners();
    if(listeners.length > 0) {
      ChangeEvent evt = new ChangeEvent(this);
      for(IPopupEditorListener listener : listeners) {
        listener.editingStopped(evt);
      }
    }
  }
  
  protected void fireEditingCanceled() {
    IPopupEditorListener[] listeners = getPopupEditorListeners();
    if(listeners.length > 0) {
      ChangeEvent evt = new ChangeEvent(this);
      for(IPopupEditorListener listener : listeners) {
        listener.editingCanceled(evt);
      }
    }
  }

  /**
   * Works from a snapshot array, so removing entries while iterating does not disturb the loop.
   */
  public void removePopupEditorListeners() {
    IPopupEditorListener[] listeners = getPopupEditorListeners();
    for(IPopupEditorListener listener : listeners) {
      removePopupEditorListener(listener);
    }
  }

  /**
   * The panel itself is the component shown in the popup.
   */
  public JComponent getEditorComponent() {
    return this;
  }

  public void editingCanceled() {
    fireEditingCanceled();
  }

  public void editingStopped() {
    fireEditingStopped();
  }
}
