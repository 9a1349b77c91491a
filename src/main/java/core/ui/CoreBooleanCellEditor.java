/*
 * Edits table cells with a centered checkbox that paints no border, background or focus ring, so
 * only the box shows over the cell.
 */
package core.ui;

import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;

public class CoreBooleanCellEditor extends DefaultCellEditor
{
	public CoreBooleanCellEditor()
	{
		super(new JCheckBox());
		
		//This is now the editor component
		JCheckBox checkBox = (JCheckBox)getComponent();

		checkBox.setHorizontalAlignment(JCheckBox.CENTER);
		checkBox.setBorderPainted(false);
		checkBox.setContentAreaFilled(false);
		checkBox.setFocusPainted(false);
		checkBox.setOpaque(false);
	}
	
	@Override
	public boolean isCellEditable(EventObject anEvent)
	{
		// Any event starts editing, including a null event from programmatic editing.
		return true;
	}
}
