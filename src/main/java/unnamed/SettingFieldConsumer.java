/*
 * Writes one report setting into the owner: index 0 reads an email settings entity, and any other
 * index reads a service status entity.
 */
package unnamed;

import java.util.function.Consumer;

public final class SettingFieldConsumer implements Consumer {
   public final int caseIndex;
   public final CreatedByReport owner;

   public SettingFieldConsumer(CreatedByReport owner, int caseIndex) {
      this.caseIndex = caseIndex;
      this.owner = owner;
   }

   @Override
   public final void accept(Object value) {
      int caseIndex = this.caseIndex;
      PropertyHolder holder = this.owner;
      ValueReader reader = (ValueReader)value;
      switch(caseIndex) {
      case 0:
         holder.writer.write((EmailSettings)reader.readEntity(new EntityFactory(17)), "emailNotificationsSetting");
         break;
      // Every index other than 0, negatives included, writes serviceStatus.
      default:
         holder.writer.write((ItemHolder)reader.readEntity(new DateTimeFactory(21)), "serviceStatus");
      }

   }
}
