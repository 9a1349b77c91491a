/*
 * Wraps a titled group pane with a toggle control in the title's left area that shows or hides the
 * content pane. The toggle handler is registered only between addNotify and removeNotify, so
 * addNotify also resyncs visibility to cover any toggling done while no handler was listening.
 */
package core.ui;

import core.ui.evt.CollapsibleToggleEvent;
import core.ui.evt.ICollapsibleToggleListener;

import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class CollapsibleGroupedPane extends GroupedTitlePane {

	private CollapsibleToggleControl cntCollapse;
	private CollapsibleHandler hndCollapse;

	public CollapsibleGroupedPane() {
		getTitlePane().getLeftPane().setLayout(new FlowLayout());
		getTitlePane().getLeftPane().setBorder(new EmptyBorder(2,2,2,2));
		getTitlePane().getLeftPane().add(getCollapseControl());
		// Starts expanded and syncs visibility directly, since the handler is not yet registered
		// to react to this change.
		setCollapsed(false);
		updateCollapsedState();
	}

	public boolean isCollapsed() {
		return getCollapseControl().isCollapsed();
	}

	public void setCollapsed(boolean collapsed) {
		getCollapseControl().setCollapsed(collapsed);
	}

	@Override
	public void addNotify() {
		super.addNotify();
		getCollapseControl().addCollapsibleToggleListener(getCollapsibleHandler());
		updateCollapsedState();
	}

	@Override
	public void removeNotify() {
		getCollapseControl().removeCollapsibleToggleListener(getCollapsibleHandler());
		super.removeNotify();
	}

	@Override
	public JPanel getContentPane() {
		return super.getContentPane();
	}
	
	public CollapsibleToggleControl getCollapseControl() {
		if (cntCollapse == null) {
			cntCollapse = new CollapsibleToggleControl();
		}
		return cntCollapse;
	}
	
	/**
	 * Created once and reused, so removeNotify removes the same listener instance that addNotify
	 * added.
	 */
	protected CollapsibleHandler getCollapsibleHandler() {
		if (hndCollapse == null) {
			hndCollapse = new CollapsibleHandler();
		}
		return hndCollapse;
	}
	
	/**
	 * Reads the control's state rather than waiting for an event.
	 */
	protected void updateCollapsedState() {
		getContentPane().setVisible(!isCollapsed());
	}
	
	protected class CollapsibleHandler implements ICollapsibleToggleListener {

		@Override
		public void aboutToExpand(CollapsibleToggleEvent evt) {
		}

		@Override
		public void expanded(CollapsibleToggleEvent evt) {
			getContentPane().setVisible(true);
		}

		@Override
		public void aboutToCollapse(CollapsibleToggleEvent evt) {
		}

		@Override
		public void collapsed(CollapsibleToggleEvent evt) {
			getContentPane().setVisible(false);
		}
		
	}
}
