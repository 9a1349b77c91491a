/*
 * Condition whose answer is a single settable flag, the same for every action and false until set.
 */
package core.ui;

import javax.swing.Action;

public class DefaultCondition extends AbstractCondition {
    private boolean condition;
    
    public void setCondition(boolean value) {
        // Listeners are notified only when the flag actually changes.
        if (condition != value) {
            condition = value;
            fireStateChanged();
        }
    }

    @Override
    public boolean acceptable(Action action) {
        return condition;
    }
    
}
