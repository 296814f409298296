/*
 * Consumer for BlackAndWhitePageReport fields. caseIndex 0 reads an integer into
 * gracePeriodInHours, and every other index reads a nested WindowsSetting object, built by the
 * ThumbnailFunction factory, into windowsSetting.
 */
package unnamed;

import java.util.function.Consumer;

public final class PolicyPropertyWriter implements Consumer {
   public final BlackAndWhitePageReport owner;
   public final int caseIndex;

   public PolicyPropertyWriter(BlackAndWhitePageReport owner, int caseIndex) {
      this.caseIndex = caseIndex;
      this.owner = owner;
   }

   @Override
   public final void accept(Object value) {
      // The owner is used through PropertyHolder, whose backingStore receives each value under its
      // key.
      PropertyHolder holder = this.owner;
      ParseNode node = (ParseNode) value;
      switch (this.caseIndex) {
      case 0: {
         Integer gracePeriod = node.getIntegerValue();
         holder.backingStore.set(gracePeriod, "gracePeriodInHours");
         break;
      }
      default: {
         WindowsSetting setting = (WindowsSetting) node.getObjectValue(new ThumbnailFunction(1));
         holder.backingStore.set(setting, "windowsSetting");
      }
      }
   }
}
