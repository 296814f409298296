/*
 * Produces an object by calling a static Method with two arguments, the target class and
 * Object.class, and names itself after that class.
 */
package unnamed;

import java.lang.reflect.Method;

public final class ReflectiveCallable2 extends LogHelper {
   public final Method method;
   public final Class targetClass;

   public ReflectiveCallable2(Method method, Class targetClass) {
      super();
      this.method = method;
      this.targetClass = targetClass;
   }

   @Override
   public final Object createInstance() {
      // Any throwable, including InvocationTargetException unwrapped, is rethrown unchecked;
      // sneakyThrow never returns, and the throw keyword only satisfies the compiler.
      try {
         Object[] arguments = new Object[]{this.targetClass, Object.class};
         return this.method.invoke((Object)null, arguments);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final String toString() {
      return this.targetClass.getName();
   }

   // Rethrows any throwable, checked ones included, without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
