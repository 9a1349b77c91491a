/*
 * Spinner that keeps AutoSelectOnFocusListener installed only while it is displayable.
 */
package core.ui;

import javax.swing.JComponent;
import javax.swing.JSpinner;

public class CoreXSpinner extends JSpinner {
    @Override
    public void addNotify() {
        super.addNotify();
        AutoSelectOnFocusListener.install(this);
    }

    @Override
    public void removeNotify() {
        AutoSelectOnFocusListener.uninstall(this);
        super.removeNotify();
    }

    @Override
    public void setEditor(JComponent jc) {
        AutoSelectOnFocusListener.uninstall(this);
        super.setEditor(jc);
        AutoSelectOnFocusListener.install(this);
    }

}
