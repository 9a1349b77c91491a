/*
 * Joins Swing's list model base with the combo box model interface.
 */
package core.ui;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public abstract class AbstractComboBoxModel extends AbstractListModel
        implements ComboBoxModel {
}
