/*
 * Reads one field of a ContactEntity from a ValueReader into its property store, with the
 * constructor's kind choosing the field: 0 reads an object list into "extensions", 1 reads a
 * string into "yomiGivenName", and any other value reads a list of strings into "homePhones".
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class ListFieldConsumer3 implements Consumer {
   public final int kind;
   public final ContactEntity target;

   public ListFieldConsumer3(ContactEntity target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void accept(Object object) {
      int kind = this.kind;
      PropertyHolder target = this.target;
      ValueReader reader = (ValueReader)object;
      switch (kind) {
         case 0:
            (target.store).set(reader.readObjectList(new ModelFactory2(6)), "extensions");
            return;
         case 1:
            (target.store).set(reader.readString(), "yomiGivenName");
            return;
         default:
            PropertyStore backingStore = target.store;
            List homePhones = reader.readPrimitiveList(String.class);
            backingStore.set(homePhones, "homePhones");
      }
   }
}
