/*
 * A Consumer that reads one field from a ParseNode into a BlackAndWhitePageReport's binder: case 0
 * binds an enum under "type", and any other index binds an object under "lastModifiedBy".
 */
package unnamed;

import java.util.function.Consumer;

public final class ReferenceFieldAssigner implements Consumer {
   public final int caseIndex;
   public final BlackAndWhitePageReport owner;

   public ReferenceFieldAssigner(BlackAndWhitePageReport owner, int caseIndex) {
      this.caseIndex = caseIndex;
      this.owner = owner;
   }

   @Override
   public final void accept(Object o) {
      BlackAndWhitePageReport owner = this.owner;
      ParseNode node = (ParseNode)o;
      switch (this.caseIndex) {
         case 0: {
            Object type = node.getEnumValue(new SlideFactory(20));
            owner.binder.bind(type, "type");
            return;
         }
         // Any non-zero index, negatives included, lands here.
         default: {
            Object lastModifiedBy = node.getObjectValue(new IdentityRefGetter(10));
            owner.binder.bind(lastModifiedBy, "lastModifiedBy");
            return;
         }
      }
   }
}
