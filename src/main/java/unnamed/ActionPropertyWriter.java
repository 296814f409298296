/*
 * Consumer that writes one parsed ParseNode value into the owner's backing store. caseIndex picks
 * the property, so one class serves as the deserializer for several fields.
 */
package unnamed;

import java.util.function.Consumer;

public final class ActionPropertyWriter implements Consumer {
   public final ActionOwner owner;
   public final int caseIndex;

   public ActionPropertyWriter(ActionOwner owner, int caseIndex) {
      this.caseIndex = caseIndex;
      this.owner = owner;
   }

   @Override
   public final void accept(Object value) {
      PropertyHolder holder = this.owner;
      ParseNode node = (ParseNode) value;
      switch (this.caseIndex) {
      case 0: {
         ActionSource source = (ActionSource) node.getEnumValue(new EnumValueParser2(0));
         holder.backingStore.set(source, "actionSource");
         break;
      }
      // Any caseIndex other than 0 falls here, so the node is read as a string and stored under
      // displayName.
      default: {
         String displayName = node.getStringValue();
         holder.backingStore.set(displayName, "displayName");
      }
      }
   }
}
