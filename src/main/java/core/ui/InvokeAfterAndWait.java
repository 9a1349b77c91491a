/*
 * Runs a named method through the inherited InvokeAndWait logic on the Swing event thread. The
 * caller blocks until the method finishes, then gets its result.
 */
package core.ui;

import core.util.MethodInvoker;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

public class InvokeAfterAndWait extends InvokeAndWait
{
    public InvokeAfterAndWait( Object parent, Class parentClass, String methodName )
    {
        super(parent,parentClass,methodName);
    }

    public InvokeAfterAndWait( Object parent, String methodName )
    {
        // parent must not be null, because its runtime class is used to find the method.
        this(parent, parent.getClass(), methodName);
    }

    public InvokeAfterAndWait( Class clazz, String methodName )
    {
        // Passes a null target and names the method by class alone.
        this(null, clazz, methodName);
    }

    /**
     * SwingUtilities.invokeAndWait throws an Error if it is called on the event thread itself.
     * Both checked failures are rethrown wrapped in MethodInvoker.InvocationException.
     */
    public Object execute()
    {
        try {
            SwingUtilities.invokeAndWait(this);
        }
        catch(InterruptedException ex) {
            throw new MethodInvoker.InvocationException(this,"Failed to invokeAndWait", ex);
        }
        catch(InvocationTargetException ex) {
            throw new MethodInvoker.InvocationException(this,"Failed to invokeAndWait", ex);
        }
        return getResult();
    }
}
