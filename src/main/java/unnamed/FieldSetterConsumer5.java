/*
 * One Consumer class backs the field setters of many unrelated model types during parsing. The
 * constructor fixes kind and an untyped holder. accept casts the holder to the type that kind
 * expects, reads one value from the ValueReader in the matching form and stores it in the holder's
 * backing store under a fixed key. The forms are string, boolean, integer, double, date-time,
 * duration, enum, string list, object or object list. Object and enum values are built through a
 * factory object handed to the reader.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.function.Consumer;

final public class FieldSetterConsumer5 implements Consumer
{
    /**
     * Values 0 to 28 each select one target type and key; any other value, including 29, falls to
     * the default case and sets cpuCoresCount.
     */
    public final int kind;
    /**
     * Declared as Object so one class can serve every target. The cast in each case throws
     * ClassCastException if the holder lacks the type that kind expects, so the kind and holder
     * given to the constructor must agree.
     */
    public final Object holder;

    public FieldSetterConsumer5(final int value, final Object holder) {
        this.kind = value;
        this.holder = holder;
    }

    @Override
    public final void accept(final Object o) {
        final int kind = this.kind;
        final Object holder = this.holder;
        // Every case ends in return, so each call reads and stores exactly one value.
        switch (kind) {
            case 0: {
                final PropertyHolder target = (ModifiedDateTimeReport)holder;
                // Elements are read as String, giving a list of strings for roleScopeTagIds.
                final List list = ((ValueReader)o).getCollectionOfPrimitiveValues(String.class);
                target.backingStore.set(list, "roleScopeTagIds");
                return;
            }
            case 1: {
                final ErrorReportingEntity target = (ErrorReportingEntity)holder;
                // The factory passed to getObjectValue supplies the object that the reader fills
                // in, which is then cast to OperationError.
                final OperationError error = (OperationError)((ValueReader)o).getObjectValue(new ModelFactory(23));
                target.backingStore.set(error, "error");
                return;
            }
            case 2: {
                final MappingDefinition target = (MappingDefinition)holder;
                // Reads an array of objects, each built through the factory, into one list.
                final List list = ((ValueReader)o).getCollectionOfObjectValues(new ModelFactory(25));
                target.backingStore.set(list, "attributeMappings");
                return;
            }
            case 3: {
                final TimeoutSettings target = (TimeoutSettings)holder;
                // Duration values arrive from the reader as a TimeSpan rather than a primitive.
                final TimeSpan timeout = ((ValueReader)o).getDurationValue();
                target.backingStore.set(timeout, "timeout");
                return;
            }
            case 4: {
                // The cast checks the holder's run-time type as ClaimMappingPolicy, while target
                // is typed as the PropertyHolder supertype that exposes backingStore.
                final PropertyHolder target = (ClaimMappingPolicy)holder;
                final ClaimsMapping mapping = (ClaimsMapping)((ValueReader)o).getObjectValue(new MappingFactory(17));
                target.backingStore.set(mapping, "inboundClaimMapping");
                return;
            }
            case 5: {
                final ClaimsMapping target = (ClaimsMapping)holder;
                final String s = ((ValueReader)o).getStringValue();
                target.backingStore.set(s, "familyName");
                return;
            }
            case 6: {
                final SettingValue target = (BooleanSettingValue)holder;
                final Boolean b = ((ValueReader)o).getBooleanValue();
                target.backingStore.set(b, "value");
                return;
            }
            case 7: {
                final TypedComplexValue target = (TypedComplexValue)holder;
                final String s = ((ValueReader)o).getStringValue();
                // Cases 7, 9, 10 and 19 differ only in the holder type they cast to; each stores
                // the string under odataType.
                target.backingStore.set(s, "odataType");
                return;
            }
            case 8: {
                final PropertyHolder target = (HandlerHost)holder;
                final EventHandler handler = (EventHandler)((ValueReader)o).getObjectValue(new HandlerFactory(26));
                target.backingStore.set(handler, "handler");
                return;
            }
            case 9: {
                final TypedSettings target = (TypedSettings)holder;
                final String s = ((ValueReader)o).getStringValue();
                target.backingStore.set(s, "odataType");
                return;
            }
            case 10: {
                final TypedReference target = (TypedReference)holder;
                final String s = ((ValueReader)o).getStringValue();
                target.backingStore.set(s, "odataType");
                return;
            }
            case 11: {
                final PropertyHolder target = (ModifiedDateTimeReport)holder;
                final FeatureSet features = (FeatureSet)((ValueReader)o).getObjectValue(new ModelFactory(26));
                target.backingStore.set(features, "features");
                return;
            }
            case 12: {
                final ExtensionAttributes target = (ExtensionAttributes)holder;
                final String s = ((ValueReader)o).getStringValue();
                target.backingStore.set(s, "extensionAttribute9");
                return;
            }
            case 13: {
                final PropertyHolder target = (CloudManagedEntity)holder;
                final Boolean b = ((ValueReader)o).getBooleanValue();
                target.backingStore.set(b, "isCloudManaged");
                return;
            }
            case 14: {
                final PropertyHolder target = (LocatedResource)holder;
                final String s = ((ValueReader)o).getStringValue();
                target.backingStore.set(s, "resourceLocation");
                return;
            }
            case 15: {
                final PropertyHolder target = (LeveledEntity)holder;
                final Integer integer = ((ValueReader)o).getIntegerValue();
                target.backingStore.set(integer, "level");
                return;
            }
            case 16: {
                final PropertyHolder target = (NotebookChild)holder;
                // Object-valued cases differ only in the factory passed to the reader, the cast
                // applied to its result and the key written.
                final Notebook notebook = (Notebook)((ValueReader)o).getObjectValue(new NotebookFactory(16));
                target.backingStore.set(notebook, "parentNotebook");
                return;
            }
            case 17: {
                final PropertyHolder target = (MeetingSettings)holder;
                final String s = ((ValueReader)o).getStringValue();
                target.backingStore.set(s, "meetingTemplateId");
                return;
            }
            case 18: {
                final PropertyHolder target = (OrganizedEvent)holder;
                final IdentitySet organizer = (IdentitySet)((ValueReader)o).getObjectValue(new IdentitySetFactory(27));
                target.backingStore.set(organizer, "organizer");
                return;
            }
            case 19: {
                final TypedResource target = (TypedResource)holder;
                final String s = ((ValueReader)o).getStringValue();
                target.backingStore.set(s, "odataType");
                return;
            }
            case 20: {
                final PropertyHolder target = (ScheduleItem)holder;
                final String s = ((ValueReader)o).getStringValue();
                target.backingStore.set(s, "schedulingGroupId");
                return;
            }
            case 21: {
                final PropertyHolder target = (AppVersionReport)holder;
                // Read as OffsetDateTime, so the stored date-time keeps its offset.
                final OffsetDateTime time = ((ValueReader)o).getOffsetDateTimeValue();
                target.backingStore.set(time, "createdDateTime");
                return;
            }
            case 22: {
                final ClaimSetting target = (ClaimSetting)holder;
                final Boolean b = ((ValueReader)o).getBooleanValue();
                target.backingStore.set(b, "essential");
                return;
            }
            case 23: {
                final PrivacyOptions target = (PrivacyOptions)holder;
                final Boolean b = ((ValueReader)o).getBooleanValue();
                target.backingStore.set(b, "privacySettingsHidden");
                return;
            }
            case 24: {
                final GeoCoordinates target = (GeoCoordinates)holder;
                // accuracy is stored as the Double returned by the reader.
                final Double d = ((ValueReader)o).getDoubleValue();
                target.backingStore.set(d, "accuracy");
                return;
            }
            case 25: {
                final ValueDefinition target = (ValueDefinition)holder;
                final String s = ((ValueReader)o).getStringValue();
                target.backingStore.set(s, "");
                return;
            }
            case 26: {
                final NotebookLinks target = (NotebookLinks)holder;
                // Uses the same factory class as case 4 with a different argument, and casts the
                // result to ExternalLink.
                final ExternalLink link = (ExternalLink)((ValueReader)o).getObjectValue(new MappingFactory(16));
                target.backingStore.set(link, "oneNoteWebUrl");
                return;
            }
            case 27: {
                final ValueDefinition target = (ValueDefinition)holder;
                // Enums go through getEnumValue with an EnumValueFactory, and the result is cast
                // to ValueType before it is stored.
                final ValueType valueType = (ValueType)((ValueReader)o).getEnumValue(new EnumValueFactory(6));
                target.backingStore.set(valueType, "valueType");
                return;
            }
            case 28: {
                final PropertyHolder target = (MetadataEntity)holder;
                final String s = ((ValueReader)o).getStringValue();
                target.backingStore.set(s, "metadata");
                return;
            }
            default: {
                // Reached for 29 or any other kind not listed above; the holder must then be a
                // HardwareInformation.
                final HardwareBase target = (HardwareInformation)holder;
                final Integer integer = ((ValueReader)o).getIntegerValue();
                target.backingStore.set(integer, "cpuCoresCount");
                return;
            }
        }
    }
}
