/*
 * Holds a validation model's change listeners and tells them about changes. Listeners are added
 * and removed under the ChangeListener class. fireStateChanged sends one event, with the model as
 * its source, to each registered listener.
 */
package core.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Base for validation models that notify change listeners. Subclasses keep the fields and call
 * fireStateChanged when the set changes.
 */
public abstract class AbstractValidationHighlightModel implements IValidationHighlightModel {

  /**
   * Created on first use by getListenerList, so a model that never gets a listener never allocates
   * one.
   */
  private EventListenerList listenerList; // lazy initialization

  protected EventListenerList getListenerList() {
    if (listenerList == null) {
      listenerList = new EventListenerList();
    }
    return listenerList;
  }

  public void addChangeListener(ChangeListener listener) {
    getListenerList().add(ChangeListener.class, listener);
  }

  public void removeChangeListener(ChangeListener listener) {
    getListenerList().remove(ChangeListener.class, listener);
  }

  protected ChangeListener[] getChangeListeners() {
    return getListenerList().getListeners(ChangeListener.class);
  }

  protected void fireStateChanged() {
    ChangeListener[] lstListeners = getChangeListeners();
    // No event object is built while nobody is listening.
    if (lstListeners.length > 0) {
      ChangeEvent evt = new ChangeEvent(this);
      for (ChangeListener listener : lstListeners) {
        listener.stateChanged(evt);
      }
    }
  }
}
