/*
 * Provides a transparent Swing panel that serves as its own popup editor component and notifies
 * registered popup editor listeners when editing stops or is canceled. The listener list is
 * created on first use, and both editingStopped and editingCanceled pass through the matching fire
 * method, which builds one ChangeEvent with this panel as its source.
 */
package core.ui;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;

public abstract class CoreAbstractPopupEditorPane extends JPanel implements IPopupEditor
{
	/**
	 * Stays null until getListenerList is first called by an add, remove or lookup.
	 */
	private EventListenerList lstListeners;
	
	public CoreAbstractPopupEditorPane()
	{
		this.setOpaque(false);
	}
	
	public EventListenerList getListenerList()
	{
		if(lstListeners == null)
		{
			lstListeners = new EventListenerList();
		}
		return lstListeners;
	}
	
	@Override
	public void addPopupEditorListener(IPopupEditorListener listener)
	{
		getListenerList().add(IPopupEditorListener.class, listener);
	}
	
	@Override
	public void removePopupEditorListener(IPopupEditorListener listener)
	{
		getListenerList().remove(IPopupEditorListener.class, listener);
	}
	
	protected IPopupEditorListener[] getPopupEditorListeners()
	{
		return getListenerList().getListeners(IPopupEditorListener.class);
	}
	
	protected void fireEditingStopped()
	{
		IPopupEditorListener[] listeners = getPopupEditorListeners();
		// No event object is created when nobody is listening; when listeners exist, they all
		// receive the same event.
		if(listeners.length > 0)
		{
			ChangeEvent evt = new ChangeEvent(this);
			for (IPopupEditorListener listener : listeners)
			{
				listener.editingStopped(evt);
			}
		}
	}
	
	protected void fireEditingCanceled()
	{
		IPopupEditorListener[] listeners = getPopupEditorListeners();
		if(listeners.length > 0)
		{
			ChangeEvent evt = new ChangeEvent(this);
			for (IPopupEditorListener listener : listeners)
			{
				listener.editingCanceled(evt);
			}
		}
	}
	
	public void removePopupEditorListeners()
	{
		IPopupEditorListener[] listeners = getPopupEditorListeners();
		// EventListenerList.getListeners builds a new array, so removing entries while looping
		// over it skips none.
		for (IPopupEditorListener listener : listeners)
		{
			removePopupEditorListener(listener);
		}
	}
	
	@Override
	public JComponent getEditorComponent()
	{
		// The panel itself is the component placed in the popup.
		return this;
	}
	
	@Override
	public void editingStopped()
	{
		fireEditingStopped();
	}
	
	@Override
	public void editingCanceled()
	{
		fireEditingCanceled();
	}
}
