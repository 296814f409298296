/*
 * Reads one boolean flag from a ValueReader and stores it in the owner's backing store. The mode
 * chosen at construction decides which flag key is written.
 */
package unnamed;

import java.util.function.Consumer;

public final class ComplianceFlagConsumer2 implements Consumer {
   public final int mode;
   public final ComplianceHolder owner;

   public ComplianceFlagConsumer2(ComplianceHolder owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public void accept(Object value) {
      int mode = this.mode;
      ComplianceHolder owner = this.owner;
      // Mode 0 stores under "soc3"; any other mode, not just 1, stores under "hipaa". The Boolean
      // is stored as returned, null included.
      switch (mode) {
         case 0:
            ValueReader vp0 = (ValueReader)value;
            Boolean value0 = vp0.getBooleanValue();
            owner.backingStore.set(value0, "soc3");
            break;
         default:
            ValueReader vp1 = (ValueReader)value;
            Boolean value1 = vp1.getBooleanValue();
            owner.backingStore.set(value1, "hipaa");
      }

   }
}
