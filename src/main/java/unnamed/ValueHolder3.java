/*
 * Immutable wrapper around a single object reference, which may be null.
 */
package unnamed;

public final class ValueHolder3 {
   public final Object value;

   public ValueHolder3(Object value) {
      this.value = value;
   }
}
