package core.ui;

import core.util.MethodInvoker;

import javax.swing.SwingUtilities;

/**
 * A MethodInvoker whose execute makes the call on the event dispatch thread: at once when already
 * on it, else posted, in which case execute returns null.
 */
public class SwingSafeMethodInvoker extends MethodInvoker {

  public SwingSafeMethodInvoker(Object parent, Class parentClass, String methodName) {
    super(parent, parentClass, methodName);
  }

  public static SwingSafeMethodInvoker invokeLater(Object target, String methodName) {
    // getMethod finds only public methods, inherited ones included, on the target's runtime class.
    return new SwingSafeMethodInvoker(target, target.getClass(), methodName);
  }

  @Override
  public Object execute() {
    if (SwingUtilities.isEventDispatchThread()) {
      return super.execute();
    }
    // Once posted, the result is lost, and a failure of the call surfaces on the dispatch thread,
    // not to this caller.
    SwingUtilities.invokeLater(this);
    return null;
  }
}
