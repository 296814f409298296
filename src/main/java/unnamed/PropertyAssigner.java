/*
 * Acts as one shared field setter for many unrelated model types. The constructor fixes kind and
 * target; accept then casts the target to the type that kind selects, reads a value of the
 * matching shape from the ValueReader, and writes it under a fixed property name. A target of the
 * wrong type for its kind passes the constructor and throws ClassCastException only when accept
 * runs.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.function.Consumer;

// Reads one value from the reader and stores it under the property chosen by kind.
public final class PropertyAssigner implements Consumer {
    /**
     * Kinds 0 to 28 pick a named case; 29 and every other value, negatives included, fall through
     * to the default.
     */
    public final int kind;
    /**
     * Typed as Object because its real type depends on kind; it must be an instance of the class
     * cast in that kind's case.
     */
    public final Object target;

    public PropertyAssigner(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object reader) {
        int k = this.kind;
        Object t = this.target;
        // Each case reads exactly one value and writes it once, and breaks so that no case falls
        // into the next.
        switch(k) {
            case 0:
                IdentityTarget identityTarget = (IdentityTarget)t;
                identityTarget.writer.write(((ValueReader)reader).getStringValue(), "identityResourceIdentifier");
                break;
            case 1:
                // SheetTarget is the target for kinds 1, 20, 23 and 25, which write category,
                // address, values and showTotals, so the kind alone decides which property a
                // SheetTarget receives.
                SheetTarget categorySheet = (SheetTarget)t;
                categorySheet.writer.write(((ValueReader)reader).getObjectValue(new CategoryParser(12)), "category");
                break;
            case 2:
                PolicyRulesHolder policyRulesHolder = (PolicyRulesHolder)t;
                policyRulesHolder.writer.write(((ValueReader)reader).getBooleanValue(), "policyRulesFromGroupPolicyMerged");
                break;
            case 3:
                PublisherHolder publisherHolder = (PublisherHolder)t;
                publisherHolder.writer.write(((ValueReader)reader).getStringValue(), "publisherName");
                break;
            case 4:
                DescriptionHolder descriptionHolder = (DescriptionHolder)t;
                descriptionHolder.writer.write(((ValueReader)reader).getStringValue(), "description");
                break;
            case 5:
                // Kinds 5, 18 and 21 all cast to ValueHolder2 but write "url", "value" and
                // "weight"; passing the wrong one of these kinds fails silently, with no cast
                // error.
                ValueHolder2 urlHolder = (ValueHolder2)t;
                urlHolder.writer.write(((ValueReader)reader).getStringValue(), "url");
                break;
            case 6:
                PinHolder pinHolder = (PinHolder)t;
                pinHolder.writer.write(((ValueReader)reader).getObjectValue(new EnumFactory(28)), "pinLowercaseLetters");
                break;
            case 7:
                AppIdReport report = (AppIdReport)t;
                report.writer.write(((ValueReader)reader).getIntegerValue(), "activeMalwareDetectionCount");
                break;
            case 8:
                // Kind 8 writes "category" with the same CategoryParser argument as kind 1, but
                // the target must be an EntityFieldMapper rather than a SheetTarget.
                EntityFieldMapper fieldMapper = (EntityFieldMapper)t;
                fieldMapper.writer.write(((ValueReader)reader).getObjectValue(new CategoryParser(12)), "category");
                break;
            case 9:
                ODataTypeHolder odataTypeHolder = (ODataTypeHolder)t;
                odataTypeHolder.writer.write(((ValueReader)reader).getStringValue(), "odataType");
                break;
            case 10:
                ProductVersionHolder productVersionHolder = (ProductVersionHolder)t;
                productVersionHolder.writer.write(((ValueReader)reader).getStringValue(), "productVersion");
                break;
            case 11:
                ActivityHolder2 activityHolder = (ActivityHolder2)t;
                // Reads the value as an OffsetDateTime rather than a string.
                activityHolder.writer.write(((ValueReader)reader).getOffsetDateTimeValue(), "createdDateTime");
                break;
            case 12:
                OsMinimumHolder osMinimumHolder = (OsMinimumHolder)t;
                osMinimumHolder.writer.write(((ValueReader)reader).getNestedObjectValue(new NestedModelFactory(27)), "minimumSupportedOperatingSystem");
                break;
            case 13:
                ChartFormatHolder chartFormatHolder = (ChartFormatHolder)t;
                chartFormatHolder.writer.write(((ValueReader)reader).getNestedObjectValue(new ChartFormatParser(22)), "format");
                break;
            case 14:
                PercentageHolder percentageHolder = (PercentageHolder)t;
                percentageHolder.writer.write(((ValueReader)reader).getBooleanValue(), "showPercentage");
                break;
            case 15:
                LineHolder lineHolder = (LineHolder)t;
                lineHolder.writer.write(((ValueReader)reader).getNestedObjectValue(new EntityFactory2(28)), "line");
                break;
            case 16:
                FillHolder fillHolder = (FillHolder)t;
                fillHolder.writer.write(((ValueReader)reader).getNestedObjectValue(new FillFormatParser(2)), "fill");
                break;
            case 17:
                ColorHolder colorHolder = (ColorHolder)t;
                colorHolder.writer.write(((ValueReader)reader).getStringValue(), "color");
                break;
            case 18:
                ValueHolder2 valueHolder = (ValueHolder2)t;
                valueHolder.writer.write(((ValueReader)reader).getNestedObjectValue(new ValueCollectionParser(8)), "value");
                break;
            case 19:
                ErrorHolder errorHolder = (ErrorHolder)t;
                errorHolder.writer.write(((ValueReader)reader).getNestedObjectValue(new ChartFormatParser(24)), "error");
                break;
            case 20:
                SheetTarget addressSheet = (SheetTarget)t;
                addressSheet.writer.write(((ValueReader)reader).getStringValue(), "address");
                break;
            case 21:
                ValueHolder2 weightHolder = (ValueHolder2)t;
                weightHolder.writer.write(((ValueReader)reader).getStringValue(), "weight");
                break;
            case 22:
                ColumnWidthHolder columnWidthHolder = (ColumnWidthHolder)t;
                // For example, kind 22 with a ColumnWidthHolder target reads a double such as 12.5
                // and stores it under "columnWidth".
                columnWidthHolder.writer.write(((ValueReader)reader).getDoubleValue(), "columnWidth");
                break;
            case 23:
                SheetTarget valuesSheet = (SheetTarget)t;
                valuesSheet.writer.write(((ValueReader)reader).getNestedObjectValue(new ValueCollectionParser(8)), "values");
                break;
            case 24:
                AppHolder appHolder = (AppHolder)t;
                appHolder.writer.write(((ValueReader)reader).getNestedObjectValue(new IconParser(4)), "icon");
                break;
            case 25:
                SheetTarget totalsSheet = (SheetTarget)t;
                totalsSheet.writer.write(((ValueReader)reader).getBooleanValue(), "showTotals");
                break;
            case 26:
                NameHolder nameHolder = (NameHolder)t;
                nameHolder.writer.write(((ValueReader)reader).getStringValue(), "name");
                break;
            case 27:
                NamesHolder namesHolder = (NamesHolder)t;
                namesHolder.writer.write(((ValueReader)reader).getCollectionOfObjectValues(new NamesParser(1)), "names");
                break;
            case 28:
                PivotTablesHolder pivotTablesHolder = (PivotTablesHolder)t;
                pivotTablesHolder.writer.write(((ValueReader)reader).getBooleanValue(), "allowPivotTables");
                break;
            // Reached for kind 29 and any value outside 0 to 28. Like kind 4 it writes
            // "description", but the target must be a DeviceConfigurationBase, so the two kinds
            // are not interchangeable.
            default:
                DeviceConfigurationBase deviceConfiguration = (DeviceConfigurationBase)t;
                deviceConfiguration.writer.write(((ValueReader)reader).getStringValue(), "description");
        }
    }
}
