package core.ui;

import core.util.MethodInvoker;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * Makes the call on the event dispatch thread and waits for its result; on that thread it calls
 * directly.
 */
public class InvokeAndWait extends MethodInvoker {

  public InvokeAndWait(Object parent, Class parentClass, String methodName) {
    super(parent, parentClass, methodName);
  }

  @Override
  public Object execute() {
    // invokeAndWait throws when called on the dispatch thread itself, so the call is made
    // directly.
    if (SwingUtilities.isEventDispatchThread()) {
      return super.execute();
    }
    try {
      SwingUtilities.invokeAndWait(this);
    } catch (InterruptedException | InvocationTargetException ex) {
      // A failure inside the call arrives here wrapped by invokeAndWait and is wrapped again.
      throw new MethodInvoker.InvocationException(this, "Failed to invokeAndWait", ex);
    }
    return getResult();
  }
}
