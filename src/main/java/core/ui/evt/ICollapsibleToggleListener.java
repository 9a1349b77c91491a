/*
 * Declares four callbacks around expanding and collapsing, each given an event from which the pane
 * can be read.
 */
package core.ui.evt;

import java.util.EventListener;

public interface ICollapsibleToggleListener extends EventListener {
    public void aboutToExpand(CollapsibleToggleEvent evt);

    public void expanded(CollapsibleToggleEvent evt);

    public void aboutToCollapse(CollapsibleToggleEvent evt);

    public void collapsed(CollapsibleToggleEvent evt);
}
