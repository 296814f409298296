/*
 * Writes one parsed value into a PropertyHolder's writer. Id 0 reads a date-time and stores it as
 * modifiedDateTime; any other id reads a nested object built by ReviewSettingsFactory and stores
 * it as reviewSettings. The target is typed here, so no cast is needed.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.function.Consumer;

public final class SettingsConsumer2 implements Consumer {
   public final PropertyHolder target;
   public final int id;

   /**
    * Arguments come as (target, id), the reverse of the other consumers' constructors.
    */
   public SettingsConsumer2(PropertyHolder target, int id) {
      this.id = id;
      this.target = target;
   }

   @Override
   public final void accept(Object node) {
      switch(this.id) {
      case 0:
         OffsetDateTime modified = ((ParseNode)node).getOffsetDateTimeValue();
         this.target.writer.write(modified, "modifiedDateTime");
         break;
      default:
         ReviewSettings settings = (ReviewSettings)((ParseNode)node).getObjectValue(new ReviewSettingsFactory(0));
         this.target.writer.write(settings, "reviewSettings");
      }

   }
}
