/*
 * Adds five boolean modifier flags to `ReflectiveCallable`.
 */
package unnamed;

public interface FunctionModifiers extends ReflectiveCallable {
   boolean isExternal();

   boolean isInfix();

   boolean isInline();

   boolean isOperator();

   boolean isSuspend();
}
