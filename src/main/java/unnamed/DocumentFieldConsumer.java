/*
 * Reads one field of a ContentTypeEntity from a ValueReader into its property store, with the
 * constructor's kind choosing the field: 0 reads a DocumentSetSettings object into "documentSet",
 * and every other value reads a string into "parentId".
 */
package unnamed;

import java.util.function.Consumer;

public final class DocumentFieldConsumer implements Consumer {
   public final int kind;
   public final ContentTypeEntity target;

   public DocumentFieldConsumer(ContentTypeEntity target, int kind) {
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
            (target.store).set((DocumentSetSettings)reader.readObject(new BooleanFunction(5)), "documentSet");
            return;
         default:
            (target.store).set(reader.readString(), "parentId");
      }
   }
}
