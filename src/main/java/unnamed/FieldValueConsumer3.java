/*
 * Routes one deserialized field into a model. The case index picks three things: the model type
 * the payload is cast to, how the incoming ValueReader is read, and the property name the result
 * is written under. A value may be read as a string, boolean, date-time, enum value, string list,
 * nested entity or entity list. One instance serves one field, so the index and payload given
 * together must match; an index meant for another model fails with ClassCastException on the
 * payload cast.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.function.Consumer;

public final class FieldValueConsumer3 implements Consumer {
   /**
    * Selects the branch in accept. The values 0 to 28 have their own cases; any other value,
    * negatives included, falls to the fileExtension branch.
    */
   public final int caseIndex;
   /**
    * Model that receives the value; its runtime type must be the one the chosen case casts to.
    */
   public final Object payload;

   public FieldValueConsumer3(int caseIndex, Object payload) {
      this.caseIndex = caseIndex;
      this.payload = payload;
   }

   /**
    * The value must be a ValueReader positioned on the field's value. Each case reads it once,
    * writes once and returns, so no case falls through to the next.
    */
   @Override
   public final void accept(Object value) {
      int caseIndex = this.caseIndex;
      Object payload = this.payload;
      switch(caseIndex) {
      case 0: {
         PropertyHolder holder = (AccessPackageModel)payload;
         // Entity lists are read with the factory passed to readList, and the whole List is
         // written as a single property value.
         List list = ((ValueReader)value).readList(new EntityFactory(0));
         holder.writer.write(list, "assignmentPolicies");
         return;
      }
      case 1: {
         // Some models write through their own entryWriter, while models typed as PropertyHolder
         // use its writer field.
         IdentifiedValueModel model = (IdentifiedValueModel)payload;
         String text = ((ValueReader)value).readString();
         model.entryWriter.write(text, "actualValue");
         return;
      }
      case 2: {
         ApprovalStageModel stage = (ApprovalStageModel)payload;
         List list = ((ValueReader)value).readList(new ModelFactory(2));
         stage.entryWriter.write(list, "escalationApprovers");
         return;
      }
      case 3: {
         PropertyHolder holder = (ExpirationModel)payload;
         // Date-time fields are read as OffsetDateTime and stored without conversion.
         OffsetDateTime time = ((ValueReader)value).readDateTime();
         holder.writer.write(time, "expiredDateTime");
         return;
      }
      case 4: {
         PropertyHolder holder = (PackageAssignmentModel)payload;
         // A single nested entity is read with a factory and cast to its model type before being
         // stored.
         AccessPackageModel accessPackage = (AccessPackageModel)((ValueReader)value).readEntity(new PackageFactory(0));
         holder.writer.write(accessPackage, "accessPackage");
         return;
      }
      case 5: {
         SelfAddSettingsModel settings = (SelfAddSettingsModel)payload;
         Boolean flag = ((ValueReader)value).readBoolean();
         settings.writer.write(flag, "enableTargetsToSelfAddAccess");
         return;
      }
      case 6: {
         ScheduledItemModel item = (ScheduledItemModel)payload;
         ScheduleModel schedule = (ScheduleModel)((ValueReader)value).readEntity(new DateTimeFactory(1));
         item.writer.write(schedule, "schedule");
         return;
      }
      case 7: {
         NotificationSettingsModel settings = (NotificationSettingsModel)payload;
         Boolean flag = ((ValueReader)value).readBoolean();
         settings.writer.write(flag, "isAssignmentNotificationDisabled");
         return;
      }
      case 8: {
         PropertyHolder holder = (ResourceModel)payload;
         String text = ((ValueReader)value).readString();
         holder.writer.write(text, "displayName");
         return;
      }
      case 9: {
         PropertyHolder holder = (OriginIdModel)payload;
         String text = ((ValueReader)value).readString();
         holder.writer.write(text, "originId");
         return;
      }
      case 10: {
         PropertyHolder holder = (OriginSystemModel)payload;
         String text = ((ValueReader)value).readString();
         holder.writer.write(text, "originSystem");
         return;
      }
      case 11: {
         PropertyHolder holder = (ResourceLinkModel)payload;
         ResourceModel resource = (ResourceModel)((ValueReader)value).readEntity(new NodeFactory(3));
         holder.writer.write(resource, "resource");
         return;
      }
      case 12: {
         PropertyHolder holder = (ReasonsModel)payload;
         List list = ((ValueReader)value).readList(new ItemFactory(2));
         holder.writer.write(list, "reasons");
         return;
      }
      case 13: {
         PropertyHolder holder = (QuestionModel)payload;
         Boolean flag = ((ValueReader)value).readBoolean();
         holder.writer.write(flag, "isSingleLineQuestion");
         return;
      }
      case 14: {
         PropertyHolder holder = (CreatedItemModel)payload;
         OffsetDateTime time = ((ValueReader)value).readDateTime();
         holder.writer.write(time, "createdDateTime");
         return;
      }
      case 15: {
         PropertyHolder holder = (ReviewHistoryModel)payload;
         OffsetDateTime time = ((ValueReader)value).readDateTime();
         holder.writer.write(time, "reviewHistoryPeriodEndDateTime");
         return;
      }
      case 16: {
         // The payload is cast to QueryScopeModel but written through its QueryModel view.
         QueryModel query = (QueryScopeModel)payload;
         String text = ((ValueReader)value).readString();
         query.writer.write(text, "queryType");
         return;
      }
      case 17: {
         ReviewerSettingsModel settings = (ReviewerSettingsModel)payload;
         List list = ((ValueReader)value).readList(new PoliciesFactory(3));
         settings.entryWriter.write(list, "fallbackReviewers");
         return;
      }
      case 18: {
         // Same model type as case 1; only the property name differs, so the index alone decides
         // whether the string becomes actualValue or identifier.
         IdentifiedValueModel model = (IdentifiedValueModel)payload;
         String text = ((ValueReader)value).readString();
         model.entryWriter.write(text, "identifier");
         return;
      }
      case 19: {
         ScopedModel scoped = (UserScopeTargetModel)payload;
         // Enum-typed fields use readValue with an enum factory rather than readEntity.
         UserScope scope = (UserScope)((ValueReader)value).readValue(new EnumFactory(2));
         scoped.writer.write(scope, "userScope");
         return;
      }
      case 20: {
         PropertyHolder holder = (ActivityModel)payload;
         OffsetDateTime time = ((ValueReader)value).readDateTime();
         holder.writer.write(time, "lastActiveDateTime");
         return;
      }
      case 21: {
         TargetContentModel target = (AccountTargetModel)payload;
         // A plain list of strings needs no factory; readListOf is given the element class
         // instead.
         List list = ((ValueReader)value).readListOf(String.class);
         target.writer.write(list, "accountTargetEmails");
         return;
      }
      case 22: {
         PropertyHolder holder = (InstallableAppModel)payload;
         InstallationOptions options = (InstallationOptions)((ValueReader)value).readEntity(new ItemFactory(6));
         holder.writer.write(options, "installationOptions");
         return;
      }
      case 23: {
         PropertyHolder holder = (DynamicGroupModel)payload;
         String text = ((ValueReader)value).readString();
         holder.writer.write(text, "membershipRule");
         return;
      }
      case 24: {
         // Writes createdDateTime like case 14, but on a different model type, so the two indices
         // are not interchangeable.
         PropertyHolder holder = (CreatedRecordModel)payload;
         OffsetDateTime time = ((ValueReader)value).readDateTime();
         holder.writer.write(time, "createdDateTime");
         return;
      }
      case 25: {
         PropertyHolder holder = (StatefulModel)payload;
         StateValue state = (StateValue)((ValueReader)value).readValue(new EnumFactory(3));
         holder.writer.write(state, "state");
         return;
      }
      case 26: {
         PropertyHolder holder = (LocalizedModel)payload;
         List list = ((ValueReader)value).readList(new PoliciesFactory(6));
         holder.writer.write(list, "localizations");
         return;
      }
      case 27: {
         NamedModel named = (NamedModel)payload;
         String text = ((ValueReader)value).readString();
         named.entryWriter.write(text, "name");
         return;
      }
      case 28: {
         LinkModel link = (LinkModel)payload;
         String text = ((ValueReader)value).readString();
         link.entryWriter.write(text, "linkType");
         return;
      }
      // Reached for index 29 and any other unlisted value, so a mistyped index ends up here as a
      // cast failure rather than being ignored.
      default: {
         FileTypeModel fileType = (FileTypeModel)payload;
         String text = ((ValueReader)value).readString();
         fileType.entryWriter.write(text, "fileExtension");
         return;
      }
      }
   }
}
