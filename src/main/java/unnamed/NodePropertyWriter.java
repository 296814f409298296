/*
 * Deserializer callback for ConversationSettings properties. caseIndex picks which of six keys the
 * parsed node goes to in the owner's backing store, and which ParseNode getter reads it.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class NodePropertyWriter implements Consumer {
   public final ConversationSettings owner;
   public final int caseIndex;

   public NodePropertyWriter(ConversationSettings owner, int caseIndex) {
      this.caseIndex = caseIndex;
      this.owner = owner;
   }

   @Override
   public final void accept(Object value) {
      PropertyHolder holder = this.owner;
      ParseNode node = (ParseNode) value;
      switch (this.caseIndex) {
      case 0: {
         // Lifecycle policies are read as a list of objects built by a CollectionSelector6
         // instance.
         List policies = node.getCollectionOfObjectValues(new CollectionSelector6(5));
         holder.backingStore.set(policies, "groupLifecyclePolicies");
         break;
      }
      case 1: {
         Boolean subscribed = node.getBooleanValue();
         holder.backingStore.set(subscribed, "isSubscribedByMail");
         break;
      }
      case 2: {
         OneNoteSettings onenote = (OneNoteSettings) node.getObjectValue(new AttributeFactory(7));
         holder.backingStore.set(onenote, "onenote");
         break;
      }
      case 3: {
         // owners and transitiveMemberOf are both read as object lists with the same
         // ListSelector(5) factory and differ only in the key they are stored under.
         List owners = node.getCollectionOfObjectValues(new ListSelector(5));
         holder.backingStore.set(owners, "owners");
         break;
      }
      case 4: {
         // Plain strings need no factory, so the element class is passed to
         // getCollectionOfPrimitiveValues instead.
         List options = node.getCollectionOfPrimitiveValues(String.class);
         holder.backingStore.set(options, "resourceBehaviorOptions");
         break;
      }
      // Any index other than 0 to 4 is treated as transitiveMemberOf.
      default: {
         List members = node.getCollectionOfObjectValues(new ListSelector(5));
         holder.backingStore.set(members, "transitiveMemberOf");
      }
      }
   }
}
