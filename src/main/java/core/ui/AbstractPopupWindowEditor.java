/*
 * Adds popup-editor listener handling to a popup window: a listener list created on first use,
 * registration, and firing of editing-stopped and editing-cancelled events to every listener.
 * Subclasses call the protected fire methods to report the outcome of an edit, each listener
 * receiving a ChangeEvent sourced at this window.
 */
package core.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;

public abstract class AbstractPopupWindowEditor extends CorePopupWindow implements IPopupEditor
{
  private EventListenerList lstListeners;
  
  public AbstractPopupWindowEditor()
  {
    super();
  }

  /**
   * Created lazily, so no list exists until a listener is added or one is looked up.
   */
  public EventListenerList getListenerList() {
    if(lstListeners == null) {
      lstListeners = new EventListenerList();
    }
    return lstListeners;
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
   * Removes each listener from a snapshot array taken before the loop, leaving the list empty.
   */
  public void removePopupEditorListeners() {
    IPopupEditorListener[] listeners = getPopupEditorListeners();
    for(IPopupEditorListener listener : listeners) {
      removePopupEditorListener(listener);
    }
  }
}
