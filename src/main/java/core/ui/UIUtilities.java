package core.ui;

import core.util.MethodInvoker;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

public class UIUtilities {

  /**
   * Calls the method on the event dispatch thread, at once when already on it, else posted.
   */
  public static void invokeLater(Object target, String method) {
    // The method's result is dropped.
    SwingSafeMethodInvoker.invokeLater(target, method).execute();
  }

  /**
   * args and types pair by index. types sets the count, so args needs at least that many entries.
   */
  public static void invokeLater(Object target, String method, Object[] args, Class[] types) {
    MethodInvoker invoker = SwingSafeMethodInvoker.invokeLater(target, method);
    for (int index = 0; index < types.length; index++) {
      invoker.with(types[index], args[index]);
    }
    invoker.execute();
  }

  /**
   * Always posted, so the call runs after the events already pending.
   */
  public static void invokeAfter(Object target, String method) {
    // Unlike invokeLater, this posts even when called on the dispatch thread.
    SwingUtilities.invokeLater(new MethodInvoker(target, target.getClass(), method));
  }

  /**
   * Every descendant of the given type, depth first.
   */
  public static <T> List<T> findAllChildren(Container parent, Class<T> type) {
    List<T> lstChildren = new ArrayList<T>(5);
    for (Component child : parent.getComponents()) {
      // A matching container is listed before its matching descendants.
      if (type.isInstance(child)) {
        lstChildren.add(type.cast(child));
      }
      if (child instanceof Container) {
        lstChildren.addAll(findAllChildren((Container) child, type));
      }
    }
    return lstChildren;
  }

  /**
   * The area inside the insets.
   */
  public static Rectangle getPaintBounds(Container parent) {
    Insets insets = parent.getInsets();
    // Width or height becomes negative when the insets exceed the size, as before layout.
    return new Rectangle(insets.left, insets.top,
        parent.getWidth() - (insets.left + insets.right),
        parent.getHeight() - (insets.top + insets.bottom));
  }
}
