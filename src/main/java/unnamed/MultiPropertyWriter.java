/*
 * Single Consumer class that backs many field deserializers across unrelated model types.
 * caseIndex selects both the property and the type that target is cast to, and the accepted value
 * is a ParseNode read with the matching typed getter. Each branch stores its result in the
 * target's backing store under one fixed key, passing the value first and the key second. Callers
 * must pair each caseIndex with a target of the expected type, because a mismatch fails with
 * ClassCastException at the cast. Indexes 0 to 28 have their own branch, and any other index
 * reaches the default branch.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.function.Consumer;

public final class MultiPropertyWriter implements Consumer {
   public final int caseIndex;
   public final Object target;

   public MultiPropertyWriter(int caseIndex, Object target) {
      this.caseIndex = caseIndex;
      this.target = target;
   }

   @Override
   public final void accept(Object value) {
      // target is read once into a local and cast inside each branch, because one field holds
      // owners of unrelated types.
      Object target = this.target;
      switch (this.caseIndex) {
      case 0: {
         // Cases 0 and 8 both expect a CapabilitiesReport and write roleDefinitionId and
         // activeDeviceCount respectively.
         PropertyHolder holder = (CapabilitiesReport) target;
         String roleDefinitionId = ((ParseNode) value).getStringValue();
         holder.backingStore.set(roleDefinitionId, "roleDefinitionId");
         break;
      }
      case 1: {
         PropertyHolder holder = (DirectoryScopedEntity) target;
         String directoryScopeId = ((ParseNode) value).getStringValue();
         holder.backingStore.set(directoryScopeId, "directoryScopeId");
         break;
      }
      case 2: {
         PropertyHolder holder = (TotalCountEntity) target;
         // Stored as a boxed Long under total. The count cases use Integer and case 16 uses
         // Double, matching each property's getter.
         Long total = ((ParseNode) value).getLongValue();
         holder.backingStore.set(total, "total");
         break;
      }
      case 3: {
         TenantEntity tenant = (TenantEntity) target;
         String tenantId = ((ParseNode) value).getStringValue();
         tenant.backingStore.set(tenantId, "tenantId");
         break;
      }
      case 4: {
         PropertyHolder holder = (VisualEntity) target;
         // Object-valued properties pass a factory instance to getObjectValue, which uses it to
         // build the nested VisualElements before the cast.
         VisualElements elements = (VisualElements) ((ParseNode) value).getObjectValue(new AttachmentFactory(24));
         holder.backingStore.set(elements, "visualElements");
         break;
      }
      case 5: {
         // Cases 5 and 14 share OdataEntityHolder and store under value and odataType. Case 25
         // writes odataType on a TextHolder instead.
         OdataEntityHolder holder = (OdataEntityHolder) target;
         String text = ((ParseNode) value).getStringValue();
         holder.backingStore.set(text, "value");
         break;
      }
      case 6: {
         PropertyHolder holder = (AppEntity) target;
         String appName = ((ParseNode) value).getStringValue();
         holder.backingStore.set(appName, "appName");
         break;
      }
      case 7: {
         PropertyHolder holder = (EndDateHolder) target;
         String deviceId = ((ParseNode) value).getStringValue();
         holder.backingStore.set(deviceId, "deviceId");
         break;
      }
      case 8: {
         PropertyHolder holder = (CapabilitiesReport) target;
         Integer count = ((ParseNode) value).getIntegerValue();
         holder.backingStore.set(count, "activeDeviceCount");
         break;
      }
      case 9: {
         PropertyHolder holder = (EntitySerializer) target;
         // Enum properties go through getEnumValue with a parser object, and the result is cast to
         // HealthStatus before it is stored.
         HealthStatus status = (HealthStatus) ((ParseNode) value).getEnumValue(new CategoryParser(5));
         holder.backingStore.set(status, "healthStatus");
         break;
      }
      case 10: {
         PropertyHolder holder = (AppVersionReport) target;
         String manufacturer = ((ParseNode) value).getStringValue();
         holder.backingStore.set(manufacturer, "deviceManufacturer");
         break;
      }
      case 11: {
         PropertyHolder holder = (EntitySerializer) target;
         Integer minutes = ((ParseNode) value).getIntegerValue();
         holder.backingStore.set(minutes, "meanTimeToFailureInMinutes");
         break;
      }
      case 12: {
         PropertyHolder holder = (EndDateHolder) target;
         ResourcePerformanceMetrics metrics = (ResourcePerformanceMetrics) ((ParseNode) value).getObjectValue(new SenderFactory(17));
         holder.backingStore.set(metrics, "resourcePerformanceMetrics");
         break;
      }
      case 13: {
         PropertyHolder holder = (EntitySerializer) target;
         String processName = ((ParseNode) value).getStringValue();
         holder.backingStore.set(processName, "processName");
         break;
      }
      case 14: {
         OdataEntityHolder holder = (OdataEntityHolder) target;
         String odataType = ((ParseNode) value).getStringValue();
         holder.backingStore.set(odataType, "odataType");
         break;
      }
      case 15: {
         // Cases 15 and 17 run the same steps. Each stores a string under manufacturer on a
         // DirectoryScopedEntity.
         PropertyHolder holder = (DirectoryScopedEntity) target;
         String manufacturer = ((ParseNode) value).getStringValue();
         holder.backingStore.set(manufacturer, "manufacturer");
         break;
      }
      case 16: {
         PropertyHolder holder = (ReadinessReport) target;
         Double percentage = ((ParseNode) value).getDoubleValue();
         holder.backingStore.set(percentage, "processorFamilyCheckFailedPercentage");
         break;
      }
      case 17: {
         PropertyHolder holder = (DirectoryScopedEntity) target;
         String manufacturer = ((ParseNode) value).getStringValue();
         holder.backingStore.set(manufacturer, "manufacturer");
         break;
      }
      case 18: {
         AttributeCollectionEntity entity = (AttributeCollectionEntity) target;
         // Cases 18 and 26 both use AssignmentRequestsGetter with different arguments: 23 for this
         // single nested object and 25 for the collection in case 26.
         PostAttributeCollection collection = (PostAttributeCollection) ((ParseNode) value).getObjectValue(new AssignmentRequestsGetter(23));
         entity.backingStore.set(collection, "postAttributeCollection");
         break;
      }
      case 19: {
         PropertyHolder holder = (AppVersionReport) target;
         // Date-time properties are read as OffsetDateTime, so the node's offset is kept together
         // with the instant.
         OffsetDateTime started = ((ParseNode) value).getOffsetDateTimeValue();
         holder.backingStore.set(started, "startedDateTime");
         break;
      }
      case 20: {
         PropertyHolder holder = (NameHolder) target;
         String userDisplayName = ((ParseNode) value).getStringValue();
         holder.backingStore.set(userDisplayName, "userDisplayName");
         break;
      }
      case 21: {
         PropertyHolder holder = (SignInEntity) target;
         OffsetDateTime lastSignIn = ((ParseNode) value).getOffsetDateTimeValue();
         holder.backingStore.set(lastSignIn, "lastSignInDateTime");
         break;
      }
      case 22: {
         TextHolder holder = (TextHolder) target;
         // The SimulationUser is built by an ODataTypeFactory2 instance and stored on a TextHolder
         // target.
         SimulationUser user = (SimulationUser) ((ParseNode) value).getObjectValue(new ODataTypeFactory2(10));
         holder.backingStore.set(user, "simulationUser");
         break;
      }
      case 23: {
         BrowserEntity entity = (BrowserEntity) target;
         String browser = ((ParseNode) value).getStringValue();
         entity.backingStore.set(browser, "browser");
         break;
      }
      case 24: {
         DomainEntity entity = (DomainEntity) target;
         // RootDomains is read as an enum through an EnumParser instance, like healthStatus in
         // case 9.
         RootDomains domains = (RootDomains) ((ParseNode) value).getEnumValue(new EnumParser(25));
         entity.backingStore.set(domains, "rootDomains");
         break;
      }
      case 25: {
         TextHolder holder = (TextHolder) target;
         String odataType = ((ParseNode) value).getStringValue();
         holder.backingStore.set(odataType, "odataType");
         break;
      }
      case 26: {
         PropertyHolder holder = (AppVersionReport) target;
         // getCollectionOfObjectValues returns a List of objects built by the given factory. The
         // whole list is stored under verifiedIdUsageConfigurations.
         List configurations = ((ParseNode) value).getCollectionOfObjectValues(new AssignmentRequestsGetter(25));
         holder.backingStore.set(configurations, "verifiedIdUsageConfigurations");
         break;
      }
      case 27: {
         ObjectBuilder builder = (ObjectBuilder) target;
         // The flag is stored as a boxed Boolean on an ObjectBuilder target.
         Boolean enabled = ((ParseNode) value).getBooleanValue();
         builder.backingStore.set(enabled, "isEnabledForTestOnly");
         break;
      }
      case 28: {
         StreamEntity entity = (StreamEntity) target;
         Integer bitrate = ((ParseNode) value).getIntegerValue();
         entity.backingStore.set(bitrate, "bitrate");
         break;
      }
      // Any caseIndex not matched above, including negative values and values above 28, lands
      // here, and target is treated as a ProfileEntity.
      default: {
         ProfileEntity entity = (ProfileEntity) target;
         BioContent bio = (BioContent) ((ParseNode) value).getObjectValue(new PoliciesFactory(7));
         entity.backingStore.set(bio, "bio");
      }
      }
   }
}
