/*
 * Writes one parsed value into a model's backing store. `kind` selects which model type `target`
 * is cast to, which typed getter is called on the incoming `ValueReader`, and which property key
 * receives the result. One class thus serves as the field setter for many different model
 * properties.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.function.Consumer;

public final class ExtractorConsumer implements Consumer {
   /**
    * Must match the concrete type of `target`. Any value outside 0 to 28 falls to the default
    * frequency case.
    */
   public final int kind;
   /**
    * Holds the model that owns the backing store. A mismatch between it and `kind` makes the cast
    * in `accept` throw `ClassCastException`.
    */
   public final Object target;

   public ExtractorConsumer(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void accept(Object value) {
      int kind = this.kind;
      Object target = this.target;
      // Every branch follows the same three steps: cast the target, read one value, and store it
      // under a fixed key. For example, kind 11 stores the reader's string under "odataType".
      switch(kind) {
      case 0:
         DeviceFieldSink entrySink = (DeviceFieldSink)target;
         // Collection-valued properties pass an element factory to `getCollectionOfObjectValues`.
         // Kinds 0, 5 and 19 differ only in the factory and key.
         List entryCounts = ((ValueReader)value).getCollectionOfObjectValues(new ListFactory(29));
         entrySink.backingStore.set(entryCounts, "synchronizedEntryCountByType");
         break;
      case 1:
         ReferenceDeltaCounts deltaCounts = (ReferenceDeltaCounts)target;
         // The value is a boxed `Long`, so a null from the reader is stored as null rather than
         // unboxed.
         Long deltaCount = ((ValueReader)value).getLongValue();
         deltaCounts.backingStore.set(deltaCount, "countImportedReferenceDeltas");
         break;
      case 2:
         PropertyHolder describedItem = (DescriptionModel)target;
         String description = ((ValueReader)value).getStringValue();
         describedItem.backingStore.set(description, "description");
         break;
      case 3:
         PropertyHolder tenantItem = (TenantModel)target;
         String displayName = ((ValueReader)value).getStringValue();
         tenantItem.backingStore.set(displayName, "displayName");
         break;
      case 4:
         DisplayNameModel namedModel = (DisplayNameModel)target;
         String modelName = ((ValueReader)value).getStringValue();
         namedModel.backingStore.set(modelName, "displayName");
         break;
      case 5:
         PropertyHolder assignmentsItem = (AssignmentsModel)target;
         List assignments = ((ValueReader)value).getCollectionOfObjectValues(new ChildrenFactory(11));
         assignmentsItem.backingStore.set(assignments, "assignments");
         break;
      case 6:
         PropertyHolder errorPolicy = (ErrorPolicyModel)target;
         // Boolean properties, here and in kind 13, are stored as boxed `Boolean` values from the
         // reader.
         Boolean continueOnError = ((ValueReader)value).getBooleanValue();
         errorPolicy.backingStore.set(continueOnError, "continueOnError");
         break;
      case 7:
         PropertyHolder namedItem = (NamedModel)target;
         String itemName = ((ValueReader)value).getStringValue();
         namedItem.backingStore.set(itemName, "displayName");
         break;
      case 8:
         PropertyHolder subjectItem = (SubjectModel)target;
         // Nested objects come from `getObjectValue` with a factory. Kind 8 casts to
         // `SubjectHolder`, while kinds 10 and 14 use the same getter class with another argument
         // and cast to `IdentityRef`.
         SubjectHolder subject = (SubjectHolder)((ValueReader)value).getObjectValue(new IdentityRefGetter(0));
         subjectItem.backingStore.set(subject, "subject");
         break;
      case 9:
         PropertyHolder runItem = (RunModel)target;
         String runId = ((ValueReader)value).getStringValue();
         runItem.backingStore.set(runId, "runId");
         break;
      case 10:
         EntityRef initiatorRecord = (InitiatorRecord)target;
         IdentityRef initiator = (IdentityRef)((ValueReader)value).getObjectValue(new IdentityRefGetter(10));
         initiatorRecord.backingStore.set(initiator, "initiator");
         break;
      case 11:
         OdataHolder odataHolder = (OdataHolder)target;
         String odataType = ((ValueReader)value).getStringValue();
         odataHolder.backingStore.set(odataType, "odataType");
         break;
      case 12:
         // Kinds 12 and 17 share the `TeamAppRef` target type but write "teamId" and "teamsAppId"
         // respectively. Likewise, kinds 3 and 23 both use `TenantModel`, for "displayName" and
         // "tenantId".
         EntityRef teamRef = (TeamAppRef)target;
         String teamId = ((ValueReader)value).getStringValue();
         teamRef.backingStore.set(teamId, "teamId");
         break;
      case 13:
         MessageSettings messageSettings = (MessageSettings)target;
         Boolean allowDelete = ((ValueReader)value).getBooleanValue();
         messageSettings.backingStore.set(allowDelete, "allowUserDeleteMessages");
         break;
      case 14:
         EntityRef initiatorEntry = (InitiatorEntry)target;
         IdentityRef entryInitiator = (IdentityRef)((ValueReader)value).getObjectValue(new IdentityRefGetter(10));
         initiatorEntry.backingStore.set(entryInitiator, "initiator");
         break;
      case 15:
         PropertyHolder externalItem = (ExternalIdModel)target;
         String externalId = ((ValueReader)value).getStringValue();
         externalItem.backingStore.set(externalId, "externalId");
         break;
      case 16:
         PropertyHolder channel = (ChannelHolder)target;
         String channelDescription = ((ValueReader)value).getStringValue();
         channel.backingStore.set(channelDescription, "description");
         break;
      case 17:
         EntityRef appRef = (TeamAppRef)target;
         String teamsAppId = ((ValueReader)value).getStringValue();
         appRef.backingStore.set(teamsAppId, "teamsAppId");
         break;
      case 18:
         PropertyHolder drive = (DriveHolder)target;
         // Enum properties use `getEnumValue` with a getter factory, and the result is cast to
         // `StatusHolder`.
         StatusHolder status = (StatusHolder)((ValueReader)value).getEnumValue(new DetailsGetter(25));
         drive.backingStore.set(status, "status");
         break;
      case 19:
         PropertyHolder userAssignmentsItem = (UserAssignmentsModel)target;
         List userAssignments = ((ValueReader)value).getCollectionOfObjectValues(new ParsableFactory(14));
         userAssignmentsItem.backingStore.set(userAssignments, "userAssignments");
         break;
      case 20:
         EntityIdHolder entityIdHolder = (EntityIdHolder)target;
         String entityId = ((ValueReader)value).getStringValue();
         entityIdHolder.backingStore.set(entityId, "entityId");
         break;
      case 21:
         PropertyHolder modifiedDrive = (DriveHolder)target;
         // Timestamp properties keep the reader's `OffsetDateTime` with its offset.
         OffsetDateTime modified = ((ValueReader)value).getOffsetDateTimeValue();
         modifiedDrive.backingStore.set(modified, "modifiedDateTime");
         break;
      case 22:
         JoinHolder joinHolder = (JoinHolder)target;
         String joinWebUrl = ((ValueReader)value).getStringValue();
         joinHolder.backingStore.set(joinWebUrl, "joinWebUrl");
         break;
      case 23:
         PropertyHolder tenantOwner = (TenantModel)target;
         String tenantId = ((ValueReader)value).getStringValue();
         tenantOwner.backingStore.set(tenantId, "tenantId");
         break;
      case 24:
         AppHolder appHolder = (AppHolder)target;
         String statusDetail = ((ValueReader)value).getStringValue();
         appHolder.backingStore.set(statusDetail, "statusDetail");
         break;
      case 25:
         PropertyHolder lengthItem = (LengthModel)target;
         // A boxed `Integer` is stored under "defaultLength".
         Integer defaultLength = ((ValueReader)value).getIntegerValue();
         lengthItem.backingStore.set(defaultLength, "defaultLength");
         break;
      case 26:
         PropertyHolder scopeItem = (ProtectionScopeModel)target;
         ProtectionScopes scopes = (ProtectionScopes)((ValueReader)value).getObjectValue(new ParsableFactory(16));
         scopeItem.backingStore.set(scopes, "protectionScopes");
         break;
      case 27:
         OdataTypeModel odataTypeModel = (OdataTypeModel)target;
         String modelOdataType = ((ValueReader)value).getStringValue();
         odataTypeModel.backingStore.set(modelOdataType, "odataType");
         break;
      case 28:
         PropertyHolder describedModel = (DescribedModel)target;
         String modelDescription = ((ValueReader)value).getStringValue();
         describedModel.backingStore.set(modelDescription, "description");
         break;
      // Also handles every unlisted kind, reading a `Frequency` via `getPeriodValue`.
      default:
         FrequencyHolder frequencyHolder = (FrequencyHolder)target;
         Frequency frequency = ((ValueReader)value).getPeriodValue();
         frequencyHolder.backingStore.set(frequency, "frequency");
      }

   }
}
