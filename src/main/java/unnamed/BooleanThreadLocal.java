/*
 * Thread-local flag that starts as Boolean.FALSE on each thread until it is set.
 */
package unnamed;

public final class BooleanThreadLocal extends ThreadLocal {
   @Override
   public final Object initialValue() {
      return Boolean.FALSE;
   }
}
