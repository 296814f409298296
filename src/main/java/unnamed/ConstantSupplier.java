/*
 * Wraps one fixed object as a serializable ValueSource whose get returns that same reference on
 * each call; equality and hashing follow the wrapped value.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;

public final class ConstantSupplier implements Serializable, ValueSource {
   public final Object value;

   public ConstantSupplier(Object value) {
      this.value = value;
   }

   @Override
   public final Object get() {
      return this.value;
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof ConstantSupplier) {
         Object otherValue = ((ConstantSupplier) other).value;
         return otherValue == this.value || this.value.equals(otherValue);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Hashing a one-element array gives 31 plus the value's hash code, or 31 for a null value.
      return Arrays.hashCode(new Object[]{this.value});
   }

   @Override
   public final String toString() {
      return StringHelper.concat("Suppliers.ofInstance(", this.value.toString(), ")");
   }
}
