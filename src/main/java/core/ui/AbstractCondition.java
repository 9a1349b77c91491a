/*
 * Gives conditions a change-listener list that is created on first use, and a way to notify every
 * registered listener when the condition's state changes; subclasses call fireStateChanged after
 * their state moves.
 */
package core.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import org.apache.log4j.Logger;

public abstract class AbstractCondition implements ICondition {
  protected static Logger logger = Logger.getLogger(AbstractCondition.class);
  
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

  /**
   * Builds one ChangeEvent with this condition as source and passes it to each listener in the
   * snapshot array; with no listeners no event is created.
   */
  protected void fireStateChanged() {
    ChangeListener[] lstListeners = getChangeListeners();
    if(lstListeners.length > 0) {
      ChangeEvent evt = new ChangeEvent(this);
      for(ChangeListener listener : lstListeners) {
        listener.stateChanged(evt);
      }
    }
  }
}
