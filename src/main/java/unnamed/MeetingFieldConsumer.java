/*
 * Writes one meeting field into the owner, chosen by case index: 0 is read as a boolean, 1 as a
 * date-time, and any other value as a Body entity.
 */
package unnamed;

import java.util.function.Consumer;

public final class MeetingFieldConsumer implements Consumer {
   public final int caseIndex;
   public final MeetingHolder owner;

   public MeetingFieldConsumer(MeetingHolder owner, int caseIndex) {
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
         holder.writer.write(reader.readBoolean(), "allowNewTimeProposals");
         break;
      case 1:
         holder.writer.write(reader.readDateTime(), "originalStart");
         break;
      default:
         // Every index other than 0 and 1, negatives included, lands here.
         holder.writer.write((Body)reader.readEntity(new PoliciesFactory(7)), "body");
      }

   }
}
