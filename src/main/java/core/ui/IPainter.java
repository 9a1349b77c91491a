package core.ui;

import java.awt.Component;
import java.awt.Graphics2D;

/*------------------------------------------------------------------------------
    An IPainter is responsible for rendering a value for a component.
 ------------------------------------------------------------------------------*/
public interface IPainter
{
	/**
	 * Draws the given value for component c using the supplied graphics context.
	 */
	public void paint( Graphics2D g, Component c, Object value );
}
