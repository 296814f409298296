/*
 * Stores one parsed field into the target's backing store. Kind 0 stores the node's OffsetDateTime
 * under "lastModifiedDateTime"; any other kind reads an IdentitySet through an
 * IdentityRefGetter(10) and stores it under "lastModifiedBy".
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.function.Consumer;

public final class LastModifiedConsumer implements Consumer {
   public final int kind;
   public final DeletedContainersBinding target;

   public LastModifiedConsumer(DeletedContainersBinding target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void accept(Object value) {
      int kind = this.kind;
      // The target is used only through its BackedModel backing store.
      BackedModel target = this.target;
      ParseNode node = (ParseNode)value;
      switch (kind) {
         case 0:
            OffsetDateTime time = node.getOffsetDateTimeValue();
            target.backingStore.set(time, "lastModifiedDateTime");
            return;
         default:
            IdentitySet modifiedBy = (IdentitySet)node.getObjectValue(new IdentityRefGetter(10));
            target.backingStore.set(modifiedBy, "lastModifiedBy");
      }
   }
}
