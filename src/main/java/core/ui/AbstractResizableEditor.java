/*
 * Supplies the listener handling for resizable editors: cancelEditing and stopEditing turn into
 * editingCanceled and editingStopped calls on each registered listener, each receiving a
 * ResizableEditorEvent sourced at this editor. The list is created in the constructor, so it is
 * never null.
 */
package core.ui;

import javax.swing.event.EventListenerList;

public abstract class AbstractResizableEditor<V> implements IResizableEditor<V> {
  private EventListenerList lstListeners;
  
  public AbstractResizableEditor() {
    lstListeners = new EventListenerList();
  }
  
  public void cancelEditing() {
    fireEditingCanceled();
  }
  
  public void stopEditing() {
    fireEditingStopped();
  }
  
  public void addResizableEditorListener(IResizableEditorListener listener) {
    lstListeners.add(IResizableEditorListener.class, listener);
  }

  public void removeResizableEditorListener(IResizableEditorListener listener) {
    lstListeners.remove(IResizableEditorListener.class, listener);
  }

  protected IResizableEditorListener[] getResizableEditorListeners() {
    return lstListeners.getListeners(IResizableEditorListener.class);
  }
  
  /**
   * The local array shadows the field and holds a snapshot, so listeners added or removed during
   * dispatch do not change this round.
   */
  protected void fireEditingCanceled() {
    IResizableEditorListener[] lstListeners = getResizableEditorListeners();

    if (lstListeners.length > 0) {
      ResizableEditorEvent evt = new ResizableEditorEvent(this);
      for (IResizableEditorListener listener : lstListeners) {
        listener.editingCanceled(evt);
      }
    }
  }
  
  protected void fireEditingStopped() {
    IResizableEditorListener[] lstListeners = getResizableEditorListeners();
    
    if(lstListeners.length > 0) {
      ResizableEditorEvent evt = new ResizableEditorEvent(this);
      for(IResizableEditorListener listener : lstListeners) {
        listener.editingStopped(evt);
      }
    }
  }
}
