/*
 * Reads one field value from a ValueReader and stores it in the owner's backing store. The mode
 * fixed at construction picks which field is read and under which key it is stored.
 */
package unnamed;

import java.util.function.Consumer;

public final class CalculatedTypeConsumer implements Consumer {
   public final int mode;
   public final AttributeHolder owner;

   public CalculatedTypeConsumer(AttributeHolder owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public void accept(Object value) {
      int mode = this.mode;
      AttributeHolder owner = this.owner;
      // Mode 0 reads an object through ListQuery(2) and stores it under "calculated"; every other
      // mode, not only 1, reads an enum and stores it under "type".
      switch (mode) {
         case 0:
            ValueReader vp0 = (ValueReader)value;
            CalculatedValue value0 = (CalculatedValue)vp0.getObjectValue(new ListQuery(2));
            owner.backingStore.set(value0, "calculated");
            break;
         default:
            ValueReader vp1 = (ValueReader)value;
            TypeValue value1 = (TypeValue)vp1.getEnumValue(new TypeEnumParser(18));
            owner.backingStore.set(value1, "type");
      }

   }
}
