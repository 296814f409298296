/*
 * When asked for a value, reports each entry of the code map to the context's event log under
 * RetryReason.INVALID_PAYLOD, then returns null.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class PayloadErrorReporter implements ValueSupplier {
   public final EventStore context;
   public final HashMap codes;

   public PayloadErrorReporter(EventStore context, HashMap codes) {
      this.context = context;
      this.codes = codes;
   }

   @Override
   public Object getValue() {
      for(Map.Entry entry : (Set<Map.Entry>)this.codes.entrySet()) {
         // The Integer value is widened to long and the key is passed as the String; a null value
         // throws on unboxing.
         this.context.eventLog.report((long)(Integer)entry.getValue(), RetryReason.INVALID_PAYLOD, (String)entry.getKey());
      }

      return null;
   }
}
