/*
 * Event that carries a collapsible pane beside its source, so the source and the pane it concerns
 * may be different objects.
 */
package core.ui.evt;

import java.util.EventObject;

import org.jdesktop.swingx.JXCollapsiblePane;

public class CollapsibleToggleEvent extends EventObject {
    private JXCollapsiblePane pnlCollapse;

    public CollapsibleToggleEvent(Object source, JXCollapsiblePane pnlCollapse) {
        super(source);
        this.pnlCollapse = pnlCollapse;
    }

    public JXCollapsiblePane getCollapsiblePane() {
        return pnlCollapse;
    }
}
