/*
 * Calls a stored Method on a stored receiver with returnType as its only argument. Any throwable
 * from the call is rethrown as it is, without wrapping or declaring it.
 */
package unnamed;

import java.lang.reflect.Method;

public final class ReflectiveInvoker extends LogHelper {

  public final Method method;
  public final Object receiver;

  public final Class returnType;

  public ReflectiveInvoker(Method method, Object receiver, Class returnType) {
    this.method = method;
    this.receiver = receiver;
    this.returnType = returnType;
  }

  @Override
  public final Object invokeTarget() {
    try {
      // returnType is passed as the call's argument; the result is not checked against it.
      // Failures inside the method arrive wrapped in InvocationTargetException.
      return method.invoke(receiver, returnType);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final String toString() {
    // The text is just the class name of returnType.
    return returnType.getName();
  }

  // Rethrows any throwable, checked or not, without wrapping it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
