package core.util;

public class ReflectionUtilities {

  /**
   * True when the object has a public method of that name that takes no arguments.
   */
  public static boolean hasMethod(Object object, String methodName) {
    try {
      // Inherited public methods count. Non-public ones do not.
      object.getClass().getMethod(methodName);
      return true;
    } catch (NoSuchMethodException ex) {
      return false;
    }
  }

  public static Object invoke(Object object, String methodName) {
    // Calls with no arguments and returns the method's result.
    return new MethodInvoker(object, object.getClass(), methodName).execute();
  }
}
