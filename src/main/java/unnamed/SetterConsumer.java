/*
 * Many field setters are folded into a single Consumer that stores one parsed value into a target
 * model's backing store. The kind fixed at construction picks both the cast applied to target and
 * the ValueReader accessor used: string, integer, double, enum, offset date-time, string
 * collection, or a nested object built by a supplied factory. Each case writes under one fixed
 * property key, with the value first and the key second. Kinds above 28 and negative kinds reach
 * the default, which stores a string under odataType.
 */
package unnamed;

import java.util.function.Consumer;

public final class SetterConsumer implements Consumer {
    /**
     * Each kind fixes a target type, a value type and a property key together; a target of the
     * wrong type throws ClassCastException when accept runs.
     */
    public final int kind;
    /**
     * Every case casts this object before writing to its backing store.
     */
    public final Object target;

    public SetterConsumer(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * The argument must be a ValueReader, because every case casts it before reading.
     */
    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            // Cases 0, 11, 14, 15 and the default all write odataType and differ only in the type
            // target is cast to.
            case 0:
                ((ODataEntity) this.target).backingStore.set(((ValueReader) obj).getStringValue(), "odataType");
                return;
            case 1:
                ((EnforcementHolder) this.target).backingStore.set(((ValueReader) obj).getCollectionValue(String.class), "aaGuids");
                return;
            case 2:
                ((ODataHolder) this.target).backingStore.set(((ValueReader) obj).getStringValue(), "");
                return;
            case 3:
                ((ModelBase) this.target).backingStore.set(((ValueReader) obj).getStringValue(), "value");
                return;
            // The value passes through two casts, so target must satisfy both types or the cast
            // fails before anything is written.
            case 4:
                ((CitationHolder) (DeviceConfigurationBase) this.target).backingStore.set(((ValueReader) obj).getStringValue(), "citationUrl");
                return;
            // Nested objects are built by the factory passed to getObjectValue, here a parser
            // created with 23.
            case 5:
                ((PropertyHolder) (DepartmentTemplateBinding) this.target).backingStore.set(((ValueReader) obj).getObjectValue(new ValueCollectionParser(23)), "category");
                return;
            case 6:
                ((PropertyHolder) (DriveHolder) this.target).backingStore.set(((ValueReader) obj).getStringValue(), "displayName");
                return;
            // Integer and double cases, such as 7, 16 and 21, store the reader's numeric result
            // without any range check.
            case 7:
                ((ListItemVersionSettings) this.target).backingStore.set(((ValueReader) obj).getIntegerValue(), "itemMajorVersionLimit");
                return;
            case 8:
                ((PropertyHolder) (MailboxHolder) this.target).backingStore.set(((ValueReader) obj).getStringValue(), "name");
                return;
            // Enum cases 9, 12 and 19 use factory objects built with different numbers, so each
            // reads its own enum type.
            case 9:
                ((UrlTemplateHolder) this.target).backingStore.set(((ValueReader) obj).getEnumValue(new TypeFactory(23)), "sharingCapability");
                return;
            case 10:
                ((DiscoverabilityBinding) this.target).backingStore.set(((ValueReader) obj).getStringValue(), "urlTemplate");
                return;
            case 11:
                ((OperatorHolder) this.target).backingStore.set(((ValueReader) obj).getStringValue(), "odataType");
                return;
            case 12:
                ((PropertyHolder) (MailboxHolder) this.target).backingStore.set(((ValueReader) obj).getEnumValue(new EnumParser2(22)), "arity");
                return;
            // The completion time is read as an object through a date-time factory, not through
            // getOffsetDateTimeValue as in cases 23, 24 and 27.
            case 13:
                ((CompletionHolder) this.target).backingStore.set(((ValueReader) obj).getObjectValue(new DateTimeFactory(18)), "completedDateTime");
                return;
            case 14:
                ((Remediation) this.target).backingStore.set(((ValueReader) obj).getStringValue(), "odataType");
                return;
            case 15:
                ((FeatureHolder) this.target).backingStore.set(((ValueReader) obj).getStringValue(), "odataType");
                return;
            case 16:
                ((LocationHolder) this.target).backingStore.set(((ValueReader) obj).getDoubleValue(), "longitude");
                return;
            case 17:
                ((DeviceProfile) (ProfileHolder) this.target).backingStore.set(((ValueReader) obj).getStringValue(), "displayName");
                return;
            case 18:
                ((DeviceProfile) (AccountHolder) this.target).backingStore.set(((ValueReader) obj).getStringValue(), "login");
                return;
            case 19:
                ((PropertyHolder) (BlackAndWhitePageReport) this.target).backingStore.set(((ValueReader) obj).getEnumValue(new TypeFactory(24)), "status");
                return;
            case 20:
                ((PropertyHolder) (TeamHolder) this.target).backingStore.set(((ValueReader) obj).getStringValue(), "displayName");
                return;
            case 21:
                ((PropertyHolder) (ListHolder) this.target).backingStore.set(((ValueReader) obj).getIntegerValue(), "groupLifetimeInDays");
                return;
            case 22:
                ((PropertyHolder) (ChannelHolder) this.target).backingStore.set(((ValueReader) obj).getStringValue(), "displayName");
                return;
            case 23:
                ((PropertyHolder) (ActivityHolder2) this.target).backingStore.set(((ValueReader) obj).getOffsetDateTimeValue(), "createdDateTime");
                return;
            case 24:
                ((PropertyHolder) (Host) this.target).backingStore.set(((ValueReader) obj).getOffsetDateTimeValue(), "firstSeenDateTime");
                return;
            case 25:
                ((PropertyHolder) (SiteHolder) this.target).backingStore.set(((ValueReader) obj).getStringValue(), "name");
                return;
            case 26:
                ((PropertyHolder) (SessionHolder) this.target).backingStore.set(((ValueReader) obj).getObjectValue(new ValueCollectionParser(27)), "parentHost");
                return;
            case 27:
                ((PropertyHolder) (MailboxHolder) this.target).backingStore.set(((ValueReader) obj).getOffsetDateTimeValue(), "lastSeenDateTime");
                return;
            // The parsed object is cast to LastSeenDateTimeBinding before it is stored.
            case 28:
                ((OperatorHolder) this.target).backingStore.set((LastSeenDateTimeBinding) ((ValueReader) obj).getObjectValue(new AttributeFactory(8)), "component");
                return;
            // Any kind not matched above, negative kinds included, takes this branch.
            default:
                ((ODataTypeHolder) this.target).backingStore.set(((ValueReader) obj).getStringValue(), "odataType");
                return;
        }
    }
}
