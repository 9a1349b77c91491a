/*
 * Keeps a Swing action enabled only while every attached condition accepts it: each added
 * condition gets the one shared change handler, and any condition change re-evaluates all
 * conditions and sets the enabled state through a deferred reflective setEnabled call.
 */
package core.ui;

import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

public abstract class AbstractConditionalAction extends AbstractAction {
  protected static Logger logger = Logger.getLogger(AbstractConditionalAction.class);
  
  private ArrayList<ICondition> lstConditions;
  private ChangeHandler hndChange;
  
  public AbstractConditionalAction() {
    lstConditions = new ArrayList<ICondition>(25);
  }
  
  /**
   * Duplicates are ignored, so a condition is listened to only once; a newly added condition is
   * evaluated at once.
   */
  public AbstractConditionalAction addCondition(ICondition condition) {
    if(!lstConditions.contains(condition)) {
      lstConditions.add(condition);
      condition.addChangeListener(getChangeHandler());
      updateConditionalState();
    }
    return this;
  }

  public AbstractConditionalAction removeCondition(ICondition condition) {
    lstConditions.remove(condition);
    condition.removeChangeListener(getChangeHandler());
    updateConditionalState();
    return this;
  }
  
  public ICondition[] getConditions() {
    return lstConditions.toArray(new ICondition[lstConditions.size()]);
  }
  
  protected ChangeHandler getChangeHandler() {
    if(hndChange == null) {
      hndChange = new ChangeHandler();
    }
    return hndChange;
  }
  
  /**
   * ANDs every condition's verdict starting from true, so an empty list leaves the action enabled;
   * for example true and false gives disabled.
   */
  public void updateConditionalState() {
    boolean state = true;
    for(ICondition condition : lstConditions) {
      state &= condition.acceptable(this);
    }
    SwingSafeMethodInvoker.invokeLater(this, "setEnabled").with(Boolean.TYPE, state).execute();
  }
  
  protected class ChangeHandler implements ChangeListener {
    public void stateChanged(ChangeEvent e) {
      updateConditionalState();
    }
  }
}
