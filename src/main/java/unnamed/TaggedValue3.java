/*
 * Pairs an int kind with a payload. Equality and hashing both depend on how MessageFormatter maps
 * the kind, and toString is handled by ObjectPrinter.DEFAULT.
 */
package unnamed;

import java.util.Arrays;

public final class TaggedValue3 {
   public static final TaggedValue3 DEFAULT;
   public int kind;
   public TaggedPayload payload;

   static {
      // The shared DEFAULT has kind 1 and a null payload.
      TaggedValue3 instance = new TaggedValue3();
      instance.kind = 1;
      DEFAULT = instance;
   }

   @Override
   public boolean equals(Object o) {
      // Identity is checked first, so an instance equals itself even when its kind's ordinal falls
      // into the default branch.
      if (o != this) {
         if (o != null && o instanceof TaggedValue3) {
            TaggedValue3 rhs = (TaggedValue3)o;
            if (this.kind != rhs.kind) {
               return false;
            } else {
               // For ordinal 0, equal kinds alone mean equal; ordinal 1 also needs equal payloads;
               // any other ordinal is unequal unless both are the same object.
               switch (MessageFormatter.ordinalOf(this.kind)) {
                  case 0:
                     return true;
                  case 1:
                     // The reference check first covers the case where both payloads are the same
                     // object, null included.
                     if (this.payload == rhs.payload || this.payload.equals(rhs.payload)) {
                        return true;
                     }

                     return false;
                  default:
                     return false;
               }
            }
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      // Combines the kind's label from MessageFormatter with the payload; Arrays.hashCode accepts
      // a null payload.
      Object[] parts = new Object[]{ MessageFormatter.labelOf(this.kind), this.payload };
      int hash = Arrays.hashCode(parts);
      return hash;
   }

   @Override
   public String toString() {
      ObjectPrinter printer = ObjectPrinter.DEFAULT;
      return printer.format(this, false);
   }
}
