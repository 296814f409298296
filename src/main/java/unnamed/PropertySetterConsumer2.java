/*
 * A Consumer that takes a ValueReader and writes one decoded value into the owner's backing store,
 * with kind picking both the owner's class and the store key. Each branch casts owner to the class
 * its kind expects and decodes the value with the matching getter. That getter reads a string,
 * boolean, integer, date-time, enum, object or collection, the last three through a factory or
 * element class. The branch then calls set with the value first and the key second.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

/**
 * Reads one property from a value reader and stores it in the owner's backing store;
 * {@code kind} selects the property.
 */
public final class PropertySetterConsumer2 implements Consumer
{
    /**
     * Fixed per instance. The values 0 to 28 have their own branch, and any other value, negative
     * ones included, writes deviceId on a NameHolder.
     */
    public final int kind;
    /**
     * Must be of the class that the kind's branch casts to, or accept throws ClassCastException.
     * Several kinds share a class, such as CapabilitiesReport for 4, 15 and 20, AppScopeMapper for
     * 8, 23 and 24, EntityFieldMapper for 19 and 25, and ActivityHolder2 for 7 and 27.
     */
    public final Object owner;

    public PropertySetterConsumer2(final int kind, final Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * The argument must be a ValueReader. Each call builds a fresh factory for the object and enum
     * kinds, and stores whatever the reader returns under that kind's key.
     */
    @Override
    public final void accept(final Object o) {
        switch (kind) {
            case 0: {
                ((AllDayEntity)owner).backingStore.set(((ValueReader)o).getBooleanValue(), "isAllDay");
                break;
            }
            case 1: {
                ((ODataTypeEntity)owner).backingStore.set(((ValueReader)o).getStringValue(), "odataType");
                break;
            }
            case 2: {
                ((ServerContentEntity)owner).backingStore.set(((ValueReader)o).getObjectValue(new GraphEntityFactory(11)), "serverProcessedContent");
                break;
            }
            case 3: {
                final CreatedByReport createdByReport = (CreatedByReport)owner;
                final ValueReader valueReader = (ValueReader)o;
                final ScaleFactory scaleFactory = new ScaleFactory(19);
                // The enum is decoded through ScaleFactory(19) and cast to WellknownListName
                // before it is stored.
                final WellknownListName wellknownListName = (WellknownListName)valueReader.getEnumValue(scaleFactory);
                createdByReport.backingStore.set(wellknownListName, "wellknownListName");
                break;
            }
            case 4: {
                ((CapabilitiesReport)owner).backingStore.set(((ValueReader)o).getBooleanValue(), "isDefaultLangauge");
                break;
            }
            case 5: {
                ((SettingEntity)owner).backingStore.set(((ValueReader)o).getEnumValue(new ExplodeFactory(25)), "settingType");
                break;
            }
            case 6: {
                final ProvisioningReport provisioningReport = (ProvisioningReport)owner;
                final ValueReader valueReader = (ValueReader)o;
                final IdentityRefGetter identityRefGetter = new IdentityRefGetter(2);
                // The whole list returned by the reader is stored, with its elements built through
                // IdentityRefGetter(2).
                final List approvers = valueReader.getCollectionOfObjectValues(identityRefGetter);
                provisioningReport.backingStore.set(approvers, "escalationApprovers");
                break;
            }
            case 7: {
                ((ActivityHolder2)owner).backingStore.set(((ValueReader)o).getStringValue(), "authenticationContextId");
                break;
            }
            case 8: {
                final AppScopeMapper appScopeMapper = (AppScopeMapper)owner;
                final ValueReader valueReader = (ValueReader)o;
                final ScopeFactory scopeFactory = new ScopeFactory(18);
                final AppScope appScope = (AppScope)valueReader.getObjectValue(scopeFactory);
                appScopeMapper.backingStore.set(appScope, "appScope");
                break;
            }
            case 9: {
                ((AssignmentProperties)owner).backingStore.set(((ValueReader)o).getStringValue(), "memberType");
                break;
            }
            case 10: {
                ((ScheduleEntity)owner).backingStore.set(((ValueReader)o).getObjectValue(new ProgressEventFactory(2)), "scheduleInfo");
                break;
            }
            case 11: {
                ((ScheduleRequestEntity)owner).backingStore.set(((ValueReader)o).getObjectValue(new ScheduleFactory(12)), "targetSchedule");
                break;
            }
            case 12: {
                ((ModifiedDateEntity)owner).backingStore.set(((ValueReader)o).getOffsetDateTimeValue(), "lastModifiedDateTime");
                break;
            }
            case 13: {
                ((RecipientEntity)owner).backingStore.set(((ValueReader)o).getStringValue(), "recipientType");
                break;
            }
            case 14: {
                final OperatorHolder operatorHolder = (OperatorHolder)owner;
                final ValueReader valueReader = (ValueReader)o;
                final Class<String> clazz = String.class;
                // A primitive collection needs no factory; each element is read as a String value.
                final List allowedActions = valueReader.getCollectionOfPrimitiveValues(clazz);
                operatorHolder.backingStore.set(allowedActions, "allowedResourceActions");
                break;
            }
            case 15: {
                final CapabilitiesReport capabilitiesReport = (CapabilitiesReport)owner;
                final ValueReader valueReader = (ValueReader)o;
                final ListSelector listSelector = new ListSelector(5);
                // The object is decoded through ListSelector(5) and stored without a cast, unlike
                // the appScope and activities branches.
                final Object directoryScope = valueReader.getObjectValue(listSelector);
                capabilitiesReport.backingStore.set(directoryScope, "directoryScope");
                break;
            }
            case 16: {
                ((OwnerEmailEntity)owner).backingStore.set(((ValueReader)o).getStringValue(), "ownerEmail");
                break;
            }
            case 17: {
                final ErrorMapper errorMapper = (ErrorMapper)owner;
                final ValueReader valueReader = (ValueReader)o;
                final TaskReportsMapper taskReportsMapper = new TaskReportsMapper(5);
                // The cast to ContentActivitiesSerializer means a non-null result of another class
                // throws here rather than inside the store.
                final ContentActivitiesSerializer activities = (ContentActivitiesSerializer)valueReader.getObjectValue(taskReportsMapper);
                errorMapper.backingStore.set(activities, "activities");
                break;
            }
            case 18: {
                ((VersionUsageEntity)owner).backingStore.set(((ValueReader)o).getBooleanValue(), "isMostUsedVersion");
                break;
            }
            case 19: {
                ((EntityFieldMapper)owner).backingStore.set(((ValueReader)o).getStringValue(), "appDisplayName");
                break;
            }
            case 20: {
                ((CapabilitiesReport)owner).backingStore.set(((ValueReader)o).getStringValue(), "appName");
                break;
            }
            case 21: {
                ((AppVersionReport)owner).backingStore.set(((ValueReader)o).getIntegerValue(), "appCrashCount");
                break;
            }
            case 22: {
                ((ErrorHolder)owner).backingStore.set(((ValueReader)o).getStringValue(), "appPublisher");
                break;
            }
            case 23: {
                final AppScopeMapper appScopeMapper = (AppScopeMapper)owner;
                final ValueReader valueReader = (ValueReader)o;
                final SenderFactory senderFactory = new SenderFactory(17);
                final AppHealthMetrics appHealthMetrics = (AppHealthMetrics)valueReader.getObjectValue(senderFactory);
                appScopeMapper.backingStore.set(appHealthMetrics, "appHealthMetrics");
                break;
            }
            case 24: {
                ((AppScopeMapper)owner).backingStore.set(((ValueReader)o).getIntegerValue(), "groupPolicyLoginTimeInMs");
                break;
            }
            case 25: {
                ((EntityFieldMapper)owner).backingStore.set(((ValueReader)o).getStringValue(), "deviceName");
                break;
            }
            case 26: {
                ((EntitySerializer)owner).backingStore.set(((ValueReader)o).getStringValue(), "operatingSystemVersion");
                break;
            }
            case 27: {
                ((ActivityHolder2)owner).backingStore.set(((ValueReader)o).getStringValue(), "managedDeviceId");
                break;
            }
            case 28: {
                ((AppIdReport)owner).backingStore.set(((ValueReader)o).getStringValue(), "insightId");
                break;
            }
            default: {
                ((NameHolder)owner).backingStore.set(((ValueReader)o).getStringValue(), "deviceId");
                break;
            }
        }
    }
}
