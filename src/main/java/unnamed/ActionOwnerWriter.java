/*
 * Copies one Boolean from a parsed value node into an ActionOwner's backing store. The kind is
 * fixed at construction and picks the key: 0 writes isScopedToUser.
 */
package unnamed;

import java.util.function.Consumer;

public final class ActionOwnerWriter implements Consumer {
   
   public final int kind;
   public final ActionOwner setting;

   
   public ActionOwnerWriter(ActionOwner actionOwner, int kind) {
      super();
      this.kind = kind;
      this.setting = actionOwner;
   }

   
   @Override
   public final void accept(Object node) {
      // Every kind other than 0, negatives included, writes isDefault instead.
      switch (this.kind) {
         case 0:
            Boolean isScopedToUser = ((ValueReader)node).getBooleanValue();
            this.setting.backingStore.set(isScopedToUser, "isScopedToUser");
            break;
         default:
            Boolean isDefault = ((ValueReader)node).getBooleanValue();
            this.setting.backingStore.set(isDefault, "isDefault");
      }
   }
}
