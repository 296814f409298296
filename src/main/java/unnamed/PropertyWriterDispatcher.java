/*
 * Writes one parsed value into the backing store of a target object. The kind selects three things
 * together: which ValueReader call reads the value, which type the target is cast to, and which
 * store key receives it. One dispatcher type therefore serves 30 property bindings across many
 * model classes, from Long and Double scores to nested objects built through getObjectValue and
 * enums read through getEnumValue. The kind and the target are fixed at construction and must
 * agree, because a target of any class other than the one its kind expects fails the cast with
 * ClassCastException.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.function.Consumer;

public final class PropertyWriterDispatcher implements Consumer {
   
   /**
    * Values 0 to 28 pick a specific binding, and any other value takes the default
    * registrationConfiguration binding.
    */
   public final int kind;
   /**
    * Held as Object and cast on each call. The cast happens only after the value is read, so a
    * wrong target fails after reading and stores nothing.
    */
   public final Object target;

   
   public PropertyWriterDispatcher(int kind, Object obj) {
      super();
      this.kind = kind;
      this.target = obj;
   }

   
   @Override
   public final void accept(Object node) {
      switch (this.kind) {
         // Example: a dispatcher built with kind 0 reads a Long from the node and stores it under
         // remaining in a StorageQuotaSerializer target.
         case 0:
            Long remaining = ((ValueReader)node).getLongValue();
            ((StorageQuotaSerializer)this.target).backingStore.set(remaining, "remaining");
            break;
         case 1:
            String domainName = ((ValueReader)node).getStringValue();
            ((UserAccount)this.target).backingStore.set(domainName, "domainName");
            break;
         case 2:
            OffsetDateTime lastModifiedDateTime = ((ValueReader)node).getOffsetDateTimeValue();
            ((ModifiedEntity)this.target).backingStore.set(lastModifiedDateTime, "lastModifiedDateTime");
            break;
         // Some keys recur across kinds with different target casts. isDefault is written by kinds
         // 3 and 23, and odataType by kinds 14 and 21, so choosing the kind also decides which
         // target class is accepted.
         case 3:
            Boolean isDefault = ((ValueReader)node).getBooleanValue();
            ((OdataEntityHolder)this.target).backingStore.set(isDefault, "isDefault");
            break;
         // Nested values come from getObjectValue, given a freshly built helper on each call. The
         // result is cast to the expected model type before it is stored.
         case 4:
            UserAccount userAccount = (UserAccount)((ValueReader)node).getObjectValue(new QueryOptions(12));
            ((UserAccountHolder)this.target).backingStore.set(userAccount, "userAccount");
            break;
         case 5:
            String appPublisher = ((ValueReader)node).getStringValue();
            ((EndDateHolder)this.target).backingStore.set(appPublisher, "appPublisher");
            break;
         case 6:
            String osBuildNumber = ((ValueReader)node).getStringValue();
            ((EntityFieldMapper)this.target).backingStore.set(osBuildNumber, "osBuildNumber");
            break;
         case 7:
            Integer activeDeviceCount = ((ValueReader)node).getIntegerValue();
            ((EntitySerializer)this.target).backingStore.set(activeDeviceCount, "activeDeviceCount");
            break;
         case 8:
            Double deviceAppHealthScore = ((ValueReader)node).getDoubleValue();
            ((AppVersionReport)this.target).backingStore.set(deviceAppHealthScore, "deviceAppHealthScore");
            break;
         case 9:
            String eventType = ((ValueReader)node).getStringValue();
            ((ErrorHolder)this.target).backingStore.set(eventType, "eventType");
            break;
         case 10:
            String displayName = ((ValueReader)node).getStringValue();
            ((EndDateHolder)this.target).backingStore.set(displayName, "displayName");
            break;
         case 11:
            Double startupPerformanceScore = ((ValueReader)node).getDoubleValue();
            ((EntityFieldMapper)this.target).backingStore.set(startupPerformanceScore, "startupPerformanceScore");
            break;
         case 12:
            String restartStopCode = ((ValueReader)node).getStringValue();
            ((EntitySerializer)this.target).backingStore.set(restartStopCode, "restartStopCode");
            break;
         // Double scores such as this one go through getDoubleValue and are stored boxed, exactly
         // as read.
         case 13:
            Double batteryHealthScore = ((ValueReader)node).getDoubleValue();
            ((HealthScoreReport)this.target).backingStore.set(batteryHealthScore, "batteryHealthScore");
            break;
         case 14:
            String odataType = ((ValueReader)node).getStringValue();
            ((OdataTypedObject)this.target).backingStore.set(odataType, "odataType");
            break;
         case 15:
            Integer upgradeEligibleDeviceCount = ((ValueReader)node).getIntegerValue();
            ((DeviceCountSummary)this.target).backingStore.set(upgradeEligibleDeviceCount, "upgradeEligibleDeviceCount");
            break;
         case 16:
            Double cloudManagementScore = ((ValueReader)node).getDoubleValue();
            ((HealthScoreReport)this.target).backingStore.set(cloudManagementScore, "cloudManagementScore");
            break;
         case 17:
            String userPrincipalName = ((ValueReader)node).getStringValue();
            ((PrincipalHolder)this.target).backingStore.set(userPrincipalName, "userPrincipalName");
            break;
         // Enum values use getEnumValue instead of getObjectValue but follow the same
         // cast-then-store pattern.
         case 18:
            ProcessingStatus processingStatus = (ProcessingStatus)((ValueReader)node).getEnumValue(new ExplodeFactory(16));
            ((AppVersionReport)this.target).backingStore.set(processingStatus, "processingStatus");
            break;
         // The value is stored under the key chat.
         case 19:
            DeviceSettings2 studentChatSetting = (DeviceSettings2)((ValueReader)node).getObjectValue(new TaskReportsMapper(4));
            ((UserScopeTeamsAppInstallation)this.target).backingStore.set(studentChatSetting, "chat");
            break;
         case 20:
            WorkHoursAndLocations workHoursAndLocations = (WorkHoursAndLocations)((ValueReader)node).getObjectValue(new ChildrenFactory(22));
            ((WorkSettings)this.target).backingStore.set(workHoursAndLocations, "workHoursAndLocations");
            break;
         // Writes the same odataType key as kind 14, but expects a TextHolder target.
         case 21:
            String typeName = ((ValueReader)node).getStringValue();
            ((TextHolder)this.target).backingStore.set(typeName, "odataType");
            break;
         case 22:
            TrainingCompletedProperties trainingCompletedProperties = (TrainingCompletedProperties)((ValueReader)node).getObjectValue(new ModelFactory(0));
            ((OdataEntityHolder)this.target)
               .backingStore
               .set(trainingCompletedProperties, "trainingCompletedProperties");
            break;
         case 23:
            Boolean defaultFlag = ((ValueReader)node).getBooleanValue();
            ((TextHolder)this.target).backingStore.set(defaultFlag, "isDefault");
            break;
         case 24:
            Integer priority = ((ValueReader)node).getIntegerValue();
            ((AppVersionReport)this.target).backingStore.set(priority, "priority");
            break;
         case 25:
            Integer audioChannels = ((ValueReader)node).getIntegerValue();
            ((MediaStreamInfo)this.target).backingStore.set(audioChannels, "audioChannels");
            break;
         case 26:
            SettingsModel settings = (SettingsModel)((ValueReader)node).getObjectValue(new ChildrenFactory(25));
            ((ProgressEventHolder)this.target).backingStore.set(settings, "settings");
            break;
         case 27:
            PresenterDetails presenterDetails = (PresenterDetails)((ValueReader)node).getObjectValue(new GraphEntityFactory(22));
            ((EntityFieldMapper)this.target).backingStore.set(presenterDetails, "presenterDetails");
            break;
         case 28:
            String videoOnDemandWebUrl = ((ValueReader)node).getStringValue();
            ((VideoOnDemandHolder)this.target).backingStore.set(videoOnDemandWebUrl, "videoOnDemandWebUrl");
            break;
         // Reached by every kind outside 0 to 28, so an unexpected kind still reads an object and
         // expects a RegistrationHolder target.
         default:
            RegistrationConfiguration registrationConfiguration = (RegistrationConfiguration)((ValueReader)node).getObjectValue(new ModelFactory(3));
            ((RegistrationHolder)this.target).backingStore.set(registrationConfiguration, "registrationConfiguration");
      }
   }
}
