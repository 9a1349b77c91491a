/*
 * Decides whether an Action is acceptable, and lets listeners hear when that answer may change.
 */
package core.ui;

import javax.swing.Action;
import javax.swing.event.ChangeListener;

public interface ICondition
{
    boolean acceptable(Action action);

    void addChangeListener( ChangeListener listener );

    void removeChangeListener( ChangeListener listener );
}
