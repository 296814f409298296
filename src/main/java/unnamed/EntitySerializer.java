/*
 * Serves several entity shapes from one class; the constructor argument is kept in typeIndex and
 * picks the shape. getFieldDeserializers builds a map from each JSON property name to a consumer.
 * Each consumer reads the value with a ValueReader and stores it in the inherited backingStore
 * under that same name. serialize reads the same keys back from backingStore and writes them in
 * the same order. Both methods start from the inherited behaviour, so base properties are written
 * first and base keys are in the map before a branch adds its own.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;

/**
 * backingStore, used by every branch, comes from PropertyHolder; the value held under each key
 * must match the cast serialize applies to it for the index in use.
 */
public class EntitySerializer extends PropertyHolder {

    /**
     * Instantiates a new model of the kind given by {@code i}.
     */
    public EntitySerializer(int i) {
        super();
        // The index is final, and both methods switch on it, so an instance only ever reads and
        // writes the keys of one branch.
        typeIndex = i;
    }

    /**
     * Values 0 to 12 have their own branch in both methods, and 13 has its own branch only in
     * serialize. Any other value, negatives included, falls to the default branch of each method.
     */
    public final int typeIndex;

    /**
     * Gets the field deserializers for the entity.
     *
     * @return a Map containing the deserialization information for the entity.
     */
    @Override
    public java.util.HashMap getFieldDeserializers() {
        // Each call builds a new HashMap, so changing a returned map leaves later calls
        // unaffected. Example: typeIndex 10 yields the base entries plus "unit" and "value". The
        // "unit" consumer given a reader holding "ms" stores "ms" under "unit", and the "value"
        // consumer given 2.5 stores 2.5 under "value".
        switch (typeIndex) {
            // Eight keys: four lists of strings, one boolean, two strings and the permissionType
            // enum.
            case 0: {
                // Copying the inherited map first keeps every base property readable; a put below
                // whose key the base map already holds replaces the inherited consumer for that
                // key.
                final java.util.HashMap<String, java.util.function.Consumer<ValueReader>> deserializerMap = new java.util.HashMap<>(super.getFieldDeserializers());
                // Each consumer stores under the same string it is registered with, and serialize
                // reads that string back; renaming it on only one side breaks the round trip for
                // that property.
                deserializerMap.put("clientApplicationIds", n -> {
                    backingStore.set(n.getCollectionOfPrimitiveValues(String.class), "clientApplicationIds");
                });
                deserializerMap.put("clientApplicationPublisherIds", n -> {
                    backingStore.set(n.getCollectionOfPrimitiveValues(String.class), "clientApplicationPublisherIds");
                });
                deserializerMap.put("clientApplicationsFromVerifiedPublisherOnly", n -> {
                    // The boolean is stored as returned; serialize casts it to Boolean, and a null
                    // stored value passes that cast.
                    backingStore.set(n.getBooleanValue(), "clientApplicationsFromVerifiedPublisherOnly");
                });
                deserializerMap.put("clientApplicationTenantIds", n -> {
                    backingStore.set(n.getCollectionOfPrimitiveValues(String.class), "clientApplicationTenantIds");
                });
                deserializerMap.put("permissionClassification", n -> {
                    backingStore.set(n.getStringValue(), "permissionClassification");
                });
                deserializerMap.put("permissions", n -> {
                    backingStore.set(n.getCollectionOfPrimitiveValues(String.class), "permissions");
                });
                deserializerMap.put("permissionType", n -> {
                    // The enum is decoded through PermissionType::forValue, and serialize casts
                    // the stored value back to PermissionType, so the two must stay in step.
                    backingStore.set(n.getEnumValue(PermissionType::forValue), "permissionType");
                });
                deserializerMap.put("resourceApplication", n -> {
                    backingStore.set(n.getStringValue(), "resourceApplication");
                });
                return deserializerMap;
            }
            // Seven keys: three nested objects built from the given constructors, two timestamps,
            // a boolean and the status enum.
            case 1: {
                final java.util.HashMap<String, java.util.function.Consumer<ValueReader>> deserializerMap = new java.util.HashMap<>(super.getFieldDeserializers());
                deserializerMap.put("createdBy", n -> {
                    // IdentityRef::new is the factory for the nested object; createdBy and
                    // lastModifiedBy share it, and serialize casts both back to IdentityRef.
                    backingStore.set(n.getObjectValue(IdentityRef::new), "createdBy");
                });
                deserializerMap.put("createdDateTime", n -> {
                    // Timestamps are stored as getOffsetDateTimeValue returns them, and serialize
                    // casts them to java.time.OffsetDateTime.
                    backingStore.set(n.getOffsetDateTimeValue(), "createdDateTime");
                });
                deserializerMap.put("error", n -> {
                    backingStore.set(n.getObjectValue(ProcessingError::new), "error");
                });
                deserializerMap.put("isAutoApplyEnabled", n -> {
                    backingStore.set(n.getBooleanValue(), "isAutoApplyEnabled");
                });
                deserializerMap.put("lastModifiedBy", n -> {
                    backingStore.set(n.getObjectValue(IdentityRef::new), "lastModifiedBy");
                });
                deserializerMap.put("lastModifiedDateTime", n -> {
                    backingStore.set(n.getOffsetDateTimeValue(), "lastModifiedDateTime");
                });
                deserializerMap.put("status", n -> {
                    backingStore.set(n.getEnumValue(ProcessingStatus::forValue), "status");
                });
                return deserializerMap;
            }
            // Sixteen keys, tied with case 8 as the largest branch: four strings, one integer, one
            // timestamp, seven single nested objects, two object lists and one enum.
            // sourceIdentity and targetIdentity share one factory, and so do sourceSystem and
            // targetSystem.
            case 2: {
                final java.util.HashMap<String, java.util.function.Consumer<ValueReader>> deserializerMap = new java.util.HashMap<>(super.getFieldDeserializers());
                deserializerMap.put("activityDateTime", n -> {
                    backingStore.set(n.getOffsetDateTimeValue(), "activityDateTime");
                });
                deserializerMap.put("changeId", n -> {
                    backingStore.set(n.getStringValue(), "changeId");
                });
                deserializerMap.put("cycleId", n -> {
                    backingStore.set(n.getStringValue(), "cycleId");
                });
                deserializerMap.put("durationInMilliseconds", n -> {
                    backingStore.set(n.getIntegerValue(), "durationInMilliseconds");
                });
                deserializerMap.put("initiatedBy", n -> {
                    backingStore.set(n.getObjectValue(Initiator::new), "initiatedBy");
                });
                deserializerMap.put("jobId", n -> {
                    backingStore.set(n.getStringValue(), "jobId");
                });
                deserializerMap.put("modifiedProperties", n -> {
                    // getCollectionOfObjectValues takes the element factory; serialize writes this
                    // list back through writeCollectionOfObjectValues under a raw List cast.
                    backingStore.set(n.getCollectionOfObjectValues(ModifiedProperty::new), "modifiedProperties");
                });
                deserializerMap.put("provisioningAction", n -> {
                    backingStore.set(n.getEnumValue(ProvisioningAction::forValue), "provisioningAction");
                });
                deserializerMap.put("provisioningStatusInfo", n -> {
                    backingStore.set(n.getObjectValue(ProvisioningStatusInfo::new), "provisioningStatusInfo");
                });
                deserializerMap.put("provisioningSteps", n -> {
                    backingStore.set(n.getCollectionOfObjectValues(ProvisioningStep::new), "provisioningSteps");
                });
                deserializerMap.put("servicePrincipal", n -> {
                    backingStore.set(n.getObjectValue(ProvisioningServicePrincipal::new), "servicePrincipal");
                });
                deserializerMap.put("sourceIdentity", n -> {
                    backingStore.set(n.getObjectValue(ProvisionedIdentity::new), "sourceIdentity");
                });
                deserializerMap.put("sourceSystem", n -> {
                    backingStore.set(n.getObjectValue(ProvisioningSystemResource::new), "sourceSystem");
                });
                deserializerMap.put("targetIdentity", n -> {
                    backingStore.set(n.getObjectValue(ProvisionedIdentity::new), "targetIdentity");
                });
                deserializerMap.put("targetSystem", n -> {
                    backingStore.set(n.getObjectValue(ProvisioningSystemResource::new), "targetSystem");
                });
                deserializerMap.put("tenantId", n -> {
                    backingStore.set(n.getStringValue(), "tenantId");
                });
                return deserializerMap;
            }
            // Four keys: two strings, a list of strings and a nested roleDefinition object.
            case 3: {
                final java.util.HashMap<String, java.util.function.Consumer<ValueReader>> deserializerMap = new java.util.HashMap<>(super.getFieldDeserializers());
                deserializerMap.put("description", n -> {
                    backingStore.set(n.getStringValue(), "description");
                });
                deserializerMap.put("displayName", n -> {
                    backingStore.set(n.getStringValue(), "displayName");
                });
                deserializerMap.put("resourceScopes", n -> {
                    backingStore.set(n.getCollectionOfPrimitiveValues(String.class), "resourceScopes");
                });
                deserializerMap.put("roleDefinition", n -> {
                    backingStore.set(n.getObjectValue(RoleDefinition::new), "roleDefinition");
                });
                return deserializerMap;
            }
            // Ten keys: two integer counts, two doubles, two object lists, one list of strings,
            // one string, a timestamp and a nested vendorInformation object.
            case 4: {
                final java.util.HashMap<String, java.util.function.Consumer<ValueReader>> deserializerMap = new java.util.HashMap<>(super.getFieldDeserializers());
                deserializerMap.put("activeUserCount", n -> {
                    backingStore.set(n.getIntegerValue(), "activeUserCount");
                });
                deserializerMap.put("averageComparativeScores", n -> {
                    backingStore.set(n.getCollectionOfObjectValues(ComparativeScore::new), "averageComparativeScores");
                });
                deserializerMap.put("azureTenantId", n -> {
                    backingStore.set(n.getStringValue(), "azureTenantId");
                });
                deserializerMap.put("controlScores", n -> {
                    backingStore.set(n.getCollectionOfObjectValues(ControlScore::new), "controlScores");
                });
                deserializerMap.put("createdDateTime", n -> {
                    backingStore.set(n.getOffsetDateTimeValue(), "createdDateTime");
                });
                deserializerMap.put("currentScore", n -> {
                    backingStore.set(n.getDoubleValue(), "currentScore");
                });
                deserializerMap.put("enabledServices", n -> {
                    backingStore.set(n.getCollectionOfPrimitiveValues(String.class), "enabledServices");
                });
                deserializerMap.put("licensedUserCount", n -> {
                    backingStore.set(n.getIntegerValue(), "licensedUserCount");
                });
                deserializerMap.put("maxScore", n -> {
                    backingStore.set(n.getDoubleValue(), "maxScore");
                });
                deserializerMap.put("vendorInformation", n -> {
                    backingStore.set(n.getObjectValue(VendorInformation::new), "vendorInformation");
                });
                return deserializerMap;
            }
            // Three keys; displayName and tenantId also appear in other branches, which does not
            // matter because one instance uses only one branch.
            case 5: {
                final java.util.HashMap<String, java.util.function.Consumer<ValueReader>> deserializerMap = new java.util.HashMap<>(super.getFieldDeserializers());
                deserializerMap.put("displayName", n -> {
                    backingStore.set(n.getStringValue(), "displayName");
                });
                deserializerMap.put("team", n -> {
                    backingStore.set(n.getObjectValue(TeamInfo::new), "team");
                });
                deserializerMap.put("tenantId", n -> {
                    backingStore.set(n.getStringValue(), "tenantId");
                });
                return deserializerMap;
            }
            // Six keys; case 7 also reads activeDeviceCount and meanTimeToFailureInMinutes with
            // the same integer reader.
            case 6: {
                final java.util.HashMap<String, java.util.function.Consumer<ValueReader>> deserializerMap = new java.util.HashMap<>(super.getFieldDeserializers());
                deserializerMap.put("activeDeviceCount", n -> {
                    backingStore.set(n.getIntegerValue(), "activeDeviceCount");
                });
                deserializerMap.put("deviceManufacturer", n -> {
                    backingStore.set(n.getStringValue(), "deviceManufacturer");
                });
                deserializerMap.put("deviceModel", n -> {
                    backingStore.set(n.getStringValue(), "deviceModel");
                });
                deserializerMap.put("healthStatus", n -> {
                    backingStore.set(n.getEnumValue(HealthStatus::forValue), "healthStatus");
                });
                deserializerMap.put("meanTimeToFailureInMinutes", n -> {
                    backingStore.set(n.getIntegerValue(), "meanTimeToFailureInMinutes");
                });
                deserializerMap.put("modelAppHealthScore", n -> {
                    backingStore.set(n.getDoubleValue(), "modelAppHealthScore");
                });
                return deserializerMap;
            }
            // Five keys: two integers, two strings and one double.
            case 7: {
                final java.util.HashMap<String, java.util.function.Consumer<ValueReader>> deserializerMap = new java.util.HashMap<>(super.getFieldDeserializers());
                deserializerMap.put("activeDeviceCount", n -> {
                    backingStore.set(n.getIntegerValue(), "activeDeviceCount");
                });
                deserializerMap.put("meanTimeToFailureInMinutes", n -> {
                    backingStore.set(n.getIntegerValue(), "meanTimeToFailureInMinutes");
                });
                deserializerMap.put("osBuildNumber", n -> {
                    backingStore.set(n.getStringValue(), "osBuildNumber");
                });
                deserializerMap.put("osVersion", n -> {
                    backingStore.set(n.getStringValue(), "osVersion");
                });
                deserializerMap.put("osVersionAppHealthScore", n -> {
                    backingStore.set(n.getDoubleValue(), "osVersionAppHealthScore");
                });
                return deserializerMap;
            }
            // Sixteen keys: eight integer millisecond values, two booleans, four strings, the
            // restartCategory enum and the startTime timestamp.
            case 8: {
                final java.util.HashMap<String, java.util.function.Consumer<ValueReader>> deserializerMap = new java.util.HashMap<>(super.getFieldDeserializers());
                deserializerMap.put("coreBootTimeInMs", n -> {
                    backingStore.set(n.getIntegerValue(), "coreBootTimeInMs");
                });
                deserializerMap.put("coreLoginTimeInMs", n -> {
                    backingStore.set(n.getIntegerValue(), "coreLoginTimeInMs");
                });
                deserializerMap.put("deviceId", n -> {
                    backingStore.set(n.getStringValue(), "deviceId");
                });
                deserializerMap.put("featureUpdateBootTimeInMs", n -> {
                    backingStore.set(n.getIntegerValue(), "featureUpdateBootTimeInMs");
                });
                deserializerMap.put("groupPolicyBootTimeInMs", n -> {
                    backingStore.set(n.getIntegerValue(), "groupPolicyBootTimeInMs");
                });
                deserializerMap.put("groupPolicyLoginTimeInMs", n -> {
                    backingStore.set(n.getIntegerValue(), "groupPolicyLoginTimeInMs");
                });
                deserializerMap.put("isFeatureUpdate", n -> {
                    backingStore.set(n.getBooleanValue(), "isFeatureUpdate");
                });
                deserializerMap.put("isFirstLogin", n -> {
                    backingStore.set(n.getBooleanValue(), "isFirstLogin");
                });
                deserializerMap.put("operatingSystemVersion", n -> {
                    backingStore.set(n.getStringValue(), "operatingSystemVersion");
                });
                deserializerMap.put("responsiveDesktopTimeInMs", n -> {
                    backingStore.set(n.getIntegerValue(), "responsiveDesktopTimeInMs");
                });
                deserializerMap.put("restartCategory", n -> {
                    backingStore.set(n.getEnumValue(RestartCategory::forValue), "restartCategory");
                });
                deserializerMap.put("restartFaultBucket", n -> {
                    backingStore.set(n.getStringValue(), "restartFaultBucket");
                });
                deserializerMap.put("restartStopCode", n -> {
                    backingStore.set(n.getStringValue(), "restartStopCode");
                });
                deserializerMap.put("startTime", n -> {
                    backingStore.set(n.getOffsetDateTimeValue(), "startTime");
                });
                deserializerMap.put("totalBootTimeInMs", n -> {
                    backingStore.set(n.getIntegerValue(), "totalBootTimeInMs");
                });
                deserializerMap.put("totalLoginTimeInMs", n -> {
                    backingStore.set(n.getIntegerValue(), "totalLoginTimeInMs");
                });
                return deserializerMap;
            }
            // The only branch that uses getLongValue: three longs and three strings. serialize
            // casts these three back to Long, so an Integer stored under any of them would throw
            // ClassCastException at that cast.
            case 9: {
                final java.util.HashMap<String, java.util.function.Consumer<ValueReader>> deserializerMap = new java.util.HashMap<>(super.getFieldDeserializers());
                deserializerMap.put("deviceCount", n -> {
                    backingStore.set(n.getLongValue(), "deviceCount");
                });
                deserializerMap.put("medianImpactInMs", n -> {
                    backingStore.set(n.getLongValue(), "medianImpactInMs");
                });
                deserializerMap.put("processName", n -> {
                    backingStore.set(n.getStringValue(), "processName");
                });
                deserializerMap.put("productName", n -> {
                    backingStore.set(n.getStringValue(), "productName");
                });
                deserializerMap.put("publisher", n -> {
                    backingStore.set(n.getStringValue(), "publisher");
                });
                deserializerMap.put("totalImpactInMs", n -> {
                    backingStore.set(n.getLongValue(), "totalImpactInMs");
                });
                return deserializerMap;
            }
            // Two keys: a string unit and a double value.
            case 10: {
                final java.util.HashMap<String, java.util.function.Consumer<ValueReader>> deserializerMap = new java.util.HashMap<>(super.getFieldDeserializers());
                deserializerMap.put("unit", n -> {
                    backingStore.set(n.getStringValue(), "unit");
                });
                deserializerMap.put("value", n -> {
                    backingStore.set(n.getDoubleValue(), "value");
                });
                return deserializerMap;
            }
            // One key, name, is added to the base entries.
            case 11: {
                final java.util.HashMap<String, java.util.function.Consumer<ValueReader>> deserializerMap = new java.util.HashMap<>(super.getFieldDeserializers());
                deserializerMap.put("name", n -> {
                    backingStore.set(n.getStringValue(), "name");
                });
                return deserializerMap;
            }
            // Adds nothing, so the map holds exactly the inherited entries; case 12 in serialize
            // likewise writes only the base properties.
            case 12: {
                final java.util.HashMap<String, java.util.function.Consumer<ValueReader>> deserializerMap = new java.util.HashMap<>(super.getFieldDeserializers());
                return deserializerMap;
            }
            // Index 13 and every other value not listed above land here and register displayName,
            // file, fileHash and version.
            default: {
                final java.util.HashMap<String, java.util.function.Consumer<ValueReader>> deserializerMap = new java.util.HashMap<>(super.getFieldDeserializers());
                deserializerMap.put("displayName", n -> {
                    backingStore.set(n.getStringValue(), "displayName");
                });
                deserializerMap.put("file", n -> {
                    // file is read as a byte array; serialize writes it with writeByteArrayValue
                    // only in its case 13.
                    backingStore.set(n.getByteArrayValue(), "file");
                });
                deserializerMap.put("fileHash", n -> {
                    backingStore.set(n.getStringValue(), "fileHash");
                });
                deserializerMap.put("version", n -> {
                    backingStore.set(n.getStringValue(), "version");
                });
                return deserializerMap;
            }
        }
    }

    /**
     * Serializes information the current object
     *
     * @param writer Serialization writer to use to serialize this model
     */
    @Override
    public void serialize(final JsonWriter2 writer) {
        // Each branch writes its keys in the same order in which the matching deserializer branch
        // registers them. Values are read from backingStore and cast to the type the matching
        // consumer stores; a stored value of another type throws ClassCastException at the cast.
        switch (typeIndex) {
            // Writes the eight case-0 keys; the four lists go out through
            // writeCollectionOfPrimitiveValues under raw List casts.
            case 0: {
                // Base properties are written before the branch's own keys; moving this call
                // changes the order of properties in the output.
                super.serialize(writer);
                writer.writeCollectionOfPrimitiveValues("clientApplicationIds", (List) (backingStore.get("clientApplicationIds")));
                writer.writeCollectionOfPrimitiveValues("clientApplicationPublisherIds", (List) (backingStore.get("clientApplicationPublisherIds")));
                writer.writeBooleanValue("clientApplicationsFromVerifiedPublisherOnly", (Boolean) (backingStore.get("clientApplicationsFromVerifiedPublisherOnly")));
                writer.writeCollectionOfPrimitiveValues("clientApplicationTenantIds", (List) (backingStore.get("clientApplicationTenantIds")));
                writer.writeStringValue("permissionClassification", (String) (backingStore.get("permissionClassification")));
                writer.writeCollectionOfPrimitiveValues("permissions", (List) (backingStore.get("permissions")));
                writer.writeEnumValue("permissionType", (PermissionType) (backingStore.get("permissionType")));
                writer.writeStringValue("resourceApplication", (String) (backingStore.get("resourceApplication")));
                break;
            }
            // Seven keys; nested objects go through writeObjectValue and the two timestamps
            // through writeOffsetDateTimeValue.
            case 1: {
                super.serialize(writer);
                writer.writeObjectValue("createdBy", (IdentityRef) (backingStore.get("createdBy")));
                writer.writeOffsetDateTimeValue("createdDateTime", (OffsetDateTime) (backingStore.get("createdDateTime")));
                writer.writeObjectValue("error", (ProcessingError) (backingStore.get("error")));
                writer.writeBooleanValue("isAutoApplyEnabled", (Boolean) (backingStore.get("isAutoApplyEnabled")));
                writer.writeObjectValue("lastModifiedBy", (IdentityRef) (backingStore.get("lastModifiedBy")));
                writer.writeOffsetDateTimeValue("lastModifiedDateTime", (OffsetDateTime) (backingStore.get("lastModifiedDateTime")));
                writer.writeEnumValue("status", (ProcessingStatus) (backingStore.get("status")));
                break;
            }
            // Sixteen keys, in the same order as case 2 of the deserializer; modifiedProperties
            // and provisioningSteps are the two object lists.
            case 2: {
                super.serialize(writer);
                writer.writeOffsetDateTimeValue("activityDateTime", (OffsetDateTime) (backingStore.get("activityDateTime")));
                writer.writeStringValue("changeId", (String) (backingStore.get("changeId")));
                writer.writeStringValue("cycleId", (String) (backingStore.get("cycleId")));
                // durationInMilliseconds is written as an Integer, matching the getIntegerValue
                // read in the other method.
                writer.writeIntegerValue("durationInMilliseconds", (Integer) (backingStore.get("durationInMilliseconds")));
                writer.writeObjectValue("initiatedBy", (Initiator) (backingStore.get("initiatedBy")));
                writer.writeStringValue("jobId", (String) (backingStore.get("jobId")));
                writer.writeCollectionOfObjectValues("modifiedProperties", (List) (backingStore.get("modifiedProperties")));
                writer.writeEnumValue("provisioningAction", (ProvisioningAction) (backingStore.get("provisioningAction")));
                writer.writeObjectValue("provisioningStatusInfo", (ProvisioningStatusInfo) (backingStore.get("provisioningStatusInfo")));
                writer.writeCollectionOfObjectValues("provisioningSteps", (List) (backingStore.get("provisioningSteps")));
                writer.writeObjectValue("servicePrincipal", (ProvisioningServicePrincipal) (backingStore.get("servicePrincipal")));
                writer.writeObjectValue("sourceIdentity", (ProvisionedIdentity) (backingStore.get("sourceIdentity")));
                writer.writeObjectValue("sourceSystem", (ProvisioningSystemResource) (backingStore.get("sourceSystem")));
                writer.writeObjectValue("targetIdentity", (ProvisionedIdentity) (backingStore.get("targetIdentity")));
                writer.writeObjectValue("targetSystem", (ProvisioningSystemResource) (backingStore.get("targetSystem")));
                writer.writeStringValue("tenantId", (String) (backingStore.get("tenantId")));
                break;
            }
            // Four keys, in the same order as case 3 of the deserializer.
            case 3: {
                super.serialize(writer);
                writer.writeStringValue("description", (String) (backingStore.get("description")));
                writer.writeStringValue("displayName", (String) (backingStore.get("displayName")));
                writer.writeCollectionOfPrimitiveValues("resourceScopes", (List) (backingStore.get("resourceScopes")));
                writer.writeObjectValue("roleDefinition", (RoleDefinition) (backingStore.get("roleDefinition")));
                break;
            }
            // Ten keys; currentScore and maxScore are cast to java.lang.Double, as every double
            // write in this method is.
            case 4: {
                super.serialize(writer);
                writer.writeIntegerValue("activeUserCount", (Integer) (backingStore.get("activeUserCount")));
                writer.writeCollectionOfObjectValues("averageComparativeScores", (List) (backingStore.get("averageComparativeScores")));
                writer.writeStringValue("azureTenantId", (String) (backingStore.get("azureTenantId")));
                writer.writeCollectionOfObjectValues("controlScores", (List) (backingStore.get("controlScores")));
                writer.writeOffsetDateTimeValue("createdDateTime", (OffsetDateTime) (backingStore.get("createdDateTime")));
                writer.writeDoubleValue("currentScore", (java.lang.Double) (backingStore.get("currentScore")));
                writer.writeCollectionOfPrimitiveValues("enabledServices", (List) (backingStore.get("enabledServices")));
                writer.writeIntegerValue("licensedUserCount", (Integer) (backingStore.get("licensedUserCount")));
                writer.writeDoubleValue("maxScore", (java.lang.Double) (backingStore.get("maxScore")));
                writer.writeObjectValue("vendorInformation", (VendorInformation) (backingStore.get("vendorInformation")));
                break;
            }
            // Three keys, in the same order as case 5 of the deserializer.
            case 5: {
                super.serialize(writer);
                writer.writeStringValue("displayName", (String) (backingStore.get("displayName")));
                writer.writeObjectValue("team", (TeamInfo) (backingStore.get("team")));
                writer.writeStringValue("tenantId", (String) (backingStore.get("tenantId")));
                break;
            }
            // Six keys; healthStatus goes through writeEnumValue.
            case 6: {
                super.serialize(writer);
                writer.writeIntegerValue("activeDeviceCount", (Integer) (backingStore.get("activeDeviceCount")));
                writer.writeStringValue("deviceManufacturer", (String) (backingStore.get("deviceManufacturer")));
                writer.writeStringValue("deviceModel", (String) (backingStore.get("deviceModel")));
                writer.writeEnumValue("healthStatus", (HealthStatus) (backingStore.get("healthStatus")));
                writer.writeIntegerValue("meanTimeToFailureInMinutes", (Integer) (backingStore.get("meanTimeToFailureInMinutes")));
                writer.writeDoubleValue("modelAppHealthScore", (java.lang.Double) (backingStore.get("modelAppHealthScore")));
                break;
            }
            // Five keys, in the same order as case 7 of the deserializer.
            case 7: {
                super.serialize(writer);
                writer.writeIntegerValue("activeDeviceCount", (Integer) (backingStore.get("activeDeviceCount")));
                writer.writeIntegerValue("meanTimeToFailureInMinutes", (Integer) (backingStore.get("meanTimeToFailureInMinutes")));
                writer.writeStringValue("osBuildNumber", (String) (backingStore.get("osBuildNumber")));
                writer.writeStringValue("osVersion", (String) (backingStore.get("osVersion")));
                writer.writeDoubleValue("osVersionAppHealthScore", (java.lang.Double) (backingStore.get("osVersionAppHealthScore")));
                break;
            }
            // Sixteen keys in the deserializer's order; restartCategory is the only enum.
            case 8: {
                super.serialize(writer);
                writer.writeIntegerValue("coreBootTimeInMs", (Integer) (backingStore.get("coreBootTimeInMs")));
                writer.writeIntegerValue("coreLoginTimeInMs", (Integer) (backingStore.get("coreLoginTimeInMs")));
                writer.writeStringValue("deviceId", (String) (backingStore.get("deviceId")));
                writer.writeIntegerValue("featureUpdateBootTimeInMs", (Integer) (backingStore.get("featureUpdateBootTimeInMs")));
                writer.writeIntegerValue("groupPolicyBootTimeInMs", (Integer) (backingStore.get("groupPolicyBootTimeInMs")));
                writer.writeIntegerValue("groupPolicyLoginTimeInMs", (Integer) (backingStore.get("groupPolicyLoginTimeInMs")));
                writer.writeBooleanValue("isFeatureUpdate", (Boolean) (backingStore.get("isFeatureUpdate")));
                writer.writeBooleanValue("isFirstLogin", (Boolean) (backingStore.get("isFirstLogin")));
                writer.writeStringValue("operatingSystemVersion", (String) (backingStore.get("operatingSystemVersion")));
                writer.writeIntegerValue("responsiveDesktopTimeInMs", (Integer) (backingStore.get("responsiveDesktopTimeInMs")));
                writer.writeEnumValue("restartCategory", (RestartCategory) (backingStore.get("restartCategory")));
                writer.writeStringValue("restartFaultBucket", (String) (backingStore.get("restartFaultBucket")));
                writer.writeStringValue("restartStopCode", (String) (backingStore.get("restartStopCode")));
                writer.writeOffsetDateTimeValue("startTime", (OffsetDateTime) (backingStore.get("startTime")));
                writer.writeIntegerValue("totalBootTimeInMs", (Integer) (backingStore.get("totalBootTimeInMs")));
                writer.writeIntegerValue("totalLoginTimeInMs", (Integer) (backingStore.get("totalLoginTimeInMs")));
                break;
            }
            // The two ...InMs values and deviceCount go through writeLongValue, matching the
            // getLongValue reads in case 9.
            case 9: {
                super.serialize(writer);
                writer.writeLongValue("deviceCount", (Long) (backingStore.get("deviceCount")));
                writer.writeLongValue("medianImpactInMs", (Long) (backingStore.get("medianImpactInMs")));
                writer.writeStringValue("processName", (String) (backingStore.get("processName")));
                writer.writeStringValue("productName", (String) (backingStore.get("productName")));
                writer.writeStringValue("publisher", (String) (backingStore.get("publisher")));
                writer.writeLongValue("totalImpactInMs", (Long) (backingStore.get("totalImpactInMs")));
                break;
            }
            // Writes unit, then value; with the earlier example this emits "ms" and 2.5 after the
            // base properties.
            case 10: {
                super.serialize(writer);
                writer.writeStringValue("unit", (String) (backingStore.get("unit")));
                writer.writeDoubleValue("value", (java.lang.Double) (backingStore.get("value")));
                break;
            }
            // Writes name after the base properties.
            case 11: {
                super.serialize(writer);
                writer.writeStringValue("name", (String) (backingStore.get("name")));
                break;
            }
            case 12: {
                super.serialize(writer);
                break;
            }
            // Index 13 writes the four keys that the deserializer's default branch reads.
            case 13: {
                super.serialize(writer);
                writer.writeStringValue("displayName", (String) (backingStore.get("displayName")));
                // The byte array is cast to byte[] and written with writeByteArrayValue.
                writer.writeByteArrayValue("file", (byte[]) (backingStore.get("file")));
                writer.writeStringValue("fileHash", (String) (backingStore.get("fileHash")));
                writer.writeStringValue("version", (String) (backingStore.get("version")));
                break;
            }
            // Any index above 13 or below 0 writes only the base properties; for those indices the
            // deserializer's default branch still registers displayName, file, fileHash and
            // version.
            default: {
                super.serialize(writer);
                break;
            }
        }
    }
}
