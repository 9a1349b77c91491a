/*
 * Turns a shadowed popup window into an editor that reports its outcome: it passes itself to
 * setEditor at construction, and editingStopped or editingCanceled send a ChangeEvent sourced at
 * this window to each registered popup-editor listener. The listener list is created on first use.
 */
package core.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;

public abstract class AbstractShadowedPopupWindowEditor extends CoreShadowedPopupWindow
    implements IPopupEditor {
  private EventListenerList lstListeners;
  
  public AbstractShadowedPopupWindowEditor() {
    super();
    // Runs after the superclass constructor but before any subclass constructor body, so this
    // object is handed over before subclass fields are set.
    setEditor(this);
  }
  
  public EventListenerList getListenerList() {
    if(lstListeners == null) {
      lstListeners = new EventListenerList();
    }
    return lstListeners;
  }
  
  public void editingCanceled() {
    fireEditingCanceled();
  }
  
  public void editingStopped() {
    fireEditingStopped();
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
   * No event object is built when no listener is registered.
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
   * Iterates over a snapshot, so removing each listener in turn empties the list without
   * disturbing the loop.
   */
  public void removePopupEditorListeners() {
    IPopupEditorListener[] listeners = getPopupEditorListeners();
    for(IPopupEditorListener listener : listeners) {
      removePopupEditorListener(listener);
    }
  }

}
