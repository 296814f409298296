/*
 * Routes one parsed property into a model's store. accept casts the target to the type tied to the
 * case index, casts its argument to ValueReader, reads a string, number, Boolean, enum set, list
 * or object, and writes it under that case's key. Indices 0 through 28 plus a default span many
 * model types, so a target paired with the wrong index fails with ClassCastException.
 */
package unnamed;

import java.util.EnumSet;
import java.util.List;
import java.util.function.Consumer;

/**
 * Reads one value from the given reader and stores it on the target under the key chosen by the case index.
 */
public final class PropertyAssignConsumer implements Consumer {
    /**
     * Typed as Object since each case casts it to a different model type.
     */
    public final Object target;
    /**
     * Fixed at construction; every call to accept writes the same key on the same target.
     */
    public final int caseIndex;

    /**
     * Index first, target second, the same order as FieldAssignConsumer.
     */
    public PropertyAssignConsumer(int phaseIndex, Object item) {
        this.caseIndex = phaseIndex;
        this.target = item;
    }

    /**
     * Each case casts the holder before reading, so a wrong holder type throws without consuming
     * anything from the reader.
     */
    @Override
    public final void accept(Object root) {
        int selector = this.caseIndex;
        Object holder = this.target;
        switch (selector) {
            // The only case that reads a set: readEnumSet's EnumSet is stored as is under
            // applicableArchitectures.
            case 0: {
                BackedModel model = (IdentityTarget) holder;
                ValueReader reader = (ValueReader) root;
                EnumSet value = reader.readEnumSet(new ScaleFactory(23));
                model.store.set(value, "applicableArchitectures");
                return;
            }
            case 1: {
                BackedModel model = (AppVersionReport) holder;
                ValueReader reader = (ValueReader) root;
                String value = reader.readString();
                model.store.set(value, "locale");
                return;
            }
            case 2: {
                BackedModel model = (SkuInfo) holder;
                ValueReader reader = (ValueReader) root;
                String value = reader.readString();
                model.store.set(value, "skuNumber");
                return;
            }
            case 3: {
                ApplicationRuleSettings model = (ApplicationRuleSettings) holder;
                ValueReader reader = (ValueReader) root;
                Boolean value = reader.readBoolean();
                model.store.set(value, "authorizedApplicationRulesFromGroupPolicyMerged");
                return;
            }
            // Passes a new Query object to readObject and casts the result to Device.
            case 4: {
                BackedModel model = (DeviceLink) holder;
                ValueReader reader = (ValueReader) root;
                Device value = (Device) reader.readObject(new Query(9));
                model.store.set(value, "device");
                return;
            }
            // Cases 5, 7, 9, 10, 11 and 13 write through backingStore; the rest go through store.
            case 5: {
                NamedItem model = (NamedItem) holder;
                ValueReader reader = (ValueReader) root;
                String value = reader.readString();
                model.backingStore.set(value, "displayName");
                return;
            }
            case 6: {
                BackedModel model = (VersionedItem) holder;
                ValueReader reader = (ValueReader) root;
                String value = reader.readString();
                model.store.set(value, "version");
                return;
            }
            // Cases 7, 9 and 10 all fill one ResourceRangeSet: ranges as an object list, resources
            // as a list of strings and odataType as a string.
            case 7: {
                ResourceRangeSet model = (ResourceRangeSet) holder;
                ValueReader reader = (ValueReader) root;
                List value = reader.readObjectList(new ObjectFactory(14));
                model.backingStore.set(value, "ranges");
                return;
            }
            case 8: {
                BackedModel model = (PinPolicy) holder;
                ValueReader reader = (ValueReader) root;
                Integer value = reader.readInteger();
                model.store.set(value, "numberOfPastPinsRemembered");
                return;
            }
            // readPrimitiveList is given String.class, and the returned list is stored without
            // checking its elements.
            case 9: {
                ResourceRangeSet model = (ResourceRangeSet) holder;
                ValueReader reader = (ValueReader) root;
                List value = reader.readPrimitiveList(String.class);
                model.backingStore.set(value, "resources");
                return;
            }
            case 10: {
                ResourceRangeSet model = (ResourceRangeSet) holder;
                ValueReader reader = (ValueReader) root;
                String value = reader.readString();
                model.backingStore.set(value, "odataType");
                return;
            }
            case 11: {
                NamedEntry model = (NamedEntry) holder;
                ValueReader reader = (ValueReader) root;
                String value = reader.readString();
                model.backingStore.set(value, "name");
                return;
            }
            // Object lists in cases 7, 12 and 18 are stored as returned, with no cast.
            case 12: {
                MalwareOverview model = (MalwareOverview) holder;
                ValueReader reader = (ValueReader) root;
                List value = reader.readObjectList(new GraphEntityFactory(27));
                model.store.set(value, "malwareSeveritySummary");
                return;
            }
            case 13: {
                MalwareCounts model = (MalwareCounts) holder;
                ValueReader reader = (ValueReader) root;
                Integer value = reader.readInteger();
                model.backingStore.set(value, "distinctMalwareCount");
                return;
            }
            case 14: {
                BackedModel model = (ProcessInfo) holder;
                ValueReader reader = (ValueReader) root;
                String value = reader.readString();
                model.store.set(value, "commandLine");
                return;
            }
            // Integer values in cases 8, 13 and 15 go to the store unchecked, so zero or negative
            // counts are not rejected here.
            case 15: {
                BackedModel model = (PasswordPolicy) holder;
                ValueReader reader = (ValueReader) root;
                Integer value = reader.readInteger();
                model.store.set(value, "passwordMinutesOfInactivityBeforeLock");
                return;
            }
            case 16: {
                BackedModel model = (SignatureInfo) holder;
                ValueReader reader = (ValueReader) root;
                String value = reader.readString();
                model.store.set(value, "signatureVersion");
                return;
            }
            case 17: {
                BackedModel model = (OsMinimumHolder) holder;
                ValueReader reader = (ValueReader) root;
                String value = reader.readString();
                model.store.set(value, "identityResourceIdentifier");
                return;
            }
            case 18: {
                BackedModel model = (RecurringItem) holder;
                ValueReader reader = (ValueReader) root;
                List value = reader.readObjectList(new TaskReportsMapper(12));
                model.store.set(value, "occurrences");
                return;
            }
            case 19: {
                BackedModel model = (TimeOffRecord) holder;
                ValueReader reader = (ValueReader) root;
                TimeOffDetails value = (TimeOffDetails) reader.readObject(new EntityFactory2(26));
                model.store.set(value, "timeOffDetails");
                return;
            }
            // calculationMode is kept as a plain string; no set of allowed values is checked here.
            case 20: {
                BackedModel model = (CalculationSettings) holder;
                ValueReader reader = (ValueReader) root;
                String value = reader.readString();
                model.store.set(value, "calculationMode");
                return;
            }
            // The factory's argument 21 is a literal, not derived from caseIndex, even though both
            // are 21 here.
            case 21: {
                BackedModel model = (ChartAxes) holder;
                ValueReader reader = (ValueReader) root;
                ChartAxis value = (ChartAxis) reader.readObject(new ODataTypeFactory2(21));
                model.store.set(value, "valueAxis");
                return;
            }
            // Builds the font through a FontFactory passed to readObject and casts the result to
            // Font before storing.
            case 22: {
                BackedModel model = (FormattedElement) holder;
                ValueReader reader = (ValueReader) root;
                Font value = (Font) reader.readObject(new FontFactory(7));
                model.store.set(value, "font");
                return;
            }
            case 23: {
                BackedModel model = (PercentageHolder) holder;
                ValueReader reader = (ValueReader) root;
                Boolean value = reader.readBoolean();
                model.store.set(value, "showBubbleSize");
                return;
            }
            // EntityFactory2 also serves case 19 with another argument; here the result must be a
            // Format.
            case 24: {
                BackedModel model = (FormatHolder) holder;
                ValueReader reader = (ValueReader) root;
                Format value = (Format) reader.readObject(new EntityFactory2(29));
                model.store.set(value, "format");
                return;
            }
            // Cases 25, 28 and the default all fill one NamedValue: value, visible and name.
            case 25: {
                BackedModel model = (NamedValue) holder;
                ValueReader reader = (ValueReader) root;
                ValuePayload value = (ValuePayload) reader.readObject(new ValueCollectionParser(8));
                model.store.set(value, "value");
                return;
            }
            // Booleans in cases 3, 23, 26, 27 and 28 are stored exactly as readBoolean returns
            // them.
            case 26: {
                BackedModel model = (OverlaySettings) holder;
                ValueReader reader = (ValueReader) root;
                Boolean value = reader.readBoolean();
                model.store.set(value, "overlay");
                return;
            }
            case 27: {
                BackedModel model = (CellProtection) holder;
                ValueReader reader = (ValueReader) root;
                Boolean value = reader.readBoolean();
                model.store.set(value, "formulaHidden");
                return;
            }
            // Same holder type as case 25 but a Boolean read; each index fixes both the key and
            // the reader method.
            case 28: {
                BackedModel model = (NamedValue) holder;
                ValueReader reader = (ValueReader) root;
                Boolean value = reader.readBoolean();
                model.store.set(value, "visible");
                return;
            }
            // Every index outside 0 to 28, negative ones included, ends here and writes name on a
            // NamedValue. Without a return, control reaches the end of the switch and accept
            // returns, as in the other cases.
            default: {
                BackedModel model = (NamedValue) holder;
                ValueReader reader = (ValueReader) root;
                String value = reader.readString();
                model.store.set(value, "name");
            }
        }
    }
}
