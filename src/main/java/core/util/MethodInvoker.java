package core.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Calls a named public method by reflection, on an object or, with a null parent, as a static
 * method of the class. Arguments are added one by one with their declared types. As a Runnable the
 * call keeps its result for getResult.
 */
public class MethodInvoker implements Runnable {
  private Object parent;
  private Class parentClass;
  private String methodName;
  private ArrayList<Class> lstTypes;
  private ArrayList<Object> lstValues;
  private Object result;

  public MethodInvoker(Object parent, Class parentClass, String methodName) {
    this.parent = parent;
    this.parentClass = parentClass;
    this.methodName = methodName;
    lstTypes = new ArrayList<Class>(5);
    lstValues = new ArrayList<Object>(5);
  }

  /**
   * The type selects the overload, so Boolean.TYPE matches a boolean parameter.
   */
  public MethodInvoker with(Class type, Object value) {
    // Types and values stay in call order, which must match the parameter order.
    lstTypes.add(type);
    lstValues.add(value);
    return this;
  }

  public Object getResult() {
    return result;
  }

  public Object execute() {
    // run throws only the unchecked InvocationException, so the same call serves as a Runnable.
    run();
    return getResult();
  }

  public void run() {
    try {
      // Types must match exactly: Integer.class does not find an int parameter.
      Method method = parentClass.getMethod(methodName, lstTypes.toArray(new Class[lstTypes.size()]));
      // Primitive arguments are passed boxed. The result is null for a void method.
      result = method.invoke(parent, lstValues.toArray());
    } catch (InvocationTargetException ex) {
      // Unwrapped, so the cause is what the method itself threw.
      throw new InvocationException(this, "Failed to invoke " + methodName, ex.getCause());
    } catch (ReflectiveOperationException ex) {
      // Covers a missing method and denied access.
      throw new InvocationException(this, "Failed to invoke " + methodName, ex);
    }
  }

  public static class InvocationException extends RuntimeException {
    private MethodInvoker invoker;

    public InvocationException(MethodInvoker invoker, String message, Throwable cause) {
      super(message, cause);
      this.invoker = invoker;
    }

    public MethodInvoker getInvoker() {
      return invoker;
    }
  }
}
