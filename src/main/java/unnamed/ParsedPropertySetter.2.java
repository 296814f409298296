/*
 * Copies one parsed value into a model object. The kind fixed at construction picks a case, and
 * that case casts the held target to the model type it expects. It then reads the value through a
 * ValueReader as a string, boolean, integer, date-time, enum or nested object, and writes the
 * result under a fixed property key via the target's writer or backingWriter. Instances keep no
 * mutable state, so each accept call does exactly one read and one write.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.function.Consumer;

// Reads one value from the parse node and stores it under its property key; "kind" picks the property.
public final class ParsedPropertySetter implements Consumer {

    /**
     * Selects the switch case. Any value outside 0 to 28, including negative numbers, falls
     * through to the default case, which treats the target as a ModeOwnerModel.
     */
    public final int kind;
    /**
     * Held as Object and checked only by the cast inside accept, so a target that does not match
     * the kind fails at accept time, not at construction.
     */
    public final Object target;

    /**
     * Performs no validation. The caller must pair each kind with the target type that its case
     * casts to, otherwise accept throws ClassCastException.
     */
    public ParsedPropertySetter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The value must be a ValueReader. Any other object throws ClassCastException, and null throws
     * NullPointerException when the read method is called. For example, kind 0 with a
     * StyledTableModel and a reader returning "Sales" stores "Sales" under displayName.
     */
    @Override
    public final void accept(Object value) {
        // Each case reads the value with the reader method that matches its property's type. A
        // type mismatch therefore only surfaces in how ValueReader handles the call.
        switch (kind) {
            case 0: {
                // The cast checks for StyledTableModel, but the result is held as a BackedModel,
                // so the write goes through the writer field reached via BackedModel. Cases 23 and
                // 25 use the same target type for columnCount and style.
                BackedModel t = (StyledTableModel) target;
                String v1 = ((ValueReader) value).readString();
                t.writer.write(v1, "displayName");
                break;
            }
            case 1: {
                StealthModeSettings t = (StealthModeSettings) target;
                Boolean v1 = ((ValueReader) value).readBoolean();
                t.writer.write(v1, "stealthModeBlocked");
                break;
            }
            case 2: {
                // Cases 2, 6, 10 and 16 all expect an ApplicationPlaceModel and differ only in
                // key: applicationName, displayName, placeId and name.
                BackedModel t = (ApplicationPlaceModel) target;
                String v1 = ((ValueReader) value).readString();
                t.writer.write(v1, "applicationName");
                break;
            }
            case 3: {
                ODataEntity t = (ODataEntity) target;
                String v1 = ((ValueReader) value).readString();
                // The odataType key is written for three unrelated target types (cases 3, 24 and
                // 27), so the kind, not the key, decides which cast runs.
                t.writer.write(v1, "odataType");
                break;
            }
            case 4: {
                BackedModel t = (UnenrollPolicy) target;
                Integer v1 = ((ValueReader) value).readInteger();
                t.writer.write(v1, "daysWithoutContactBeforeUnenroll");
                break;
            }
            case 5: {
                DeviceCountSummary t = (DeviceCountSummary) target;
                Integer v1 = ((ValueReader) value).readInteger();
                // This case writes through backingWriter instead of writer, and so does case 24.
                // Switching it to writer would target a different field.
                t.backingWriter.write(v1, "deviceCount");
                break;
            }
            case 6: {
                BackedModel t = (ApplicationPlaceModel) target;
                String v1 = ((ValueReader) value).readString();
                t.writer.write(v1, "displayName");
                break;
            }
            case 7: {
                MalwareSummary t = (MalwareSummary) target;
                Integer v1 = ((ValueReader) value).readInteger();
                t.writer.write(v1, "totalMalwareCount");
                break;
            }
            case 8: {
                BackedModel t = (OsVersionRange) target;
                String v1 = ((ValueReader) value).readString();
                t.writer.write(v1, "osMaximumVersion");
                break;
            }
            case 9: {
                BackedModel t = (ModifiedTimestampModel) target;
                // The date-time is stored as the reader returns it, with no conversion of offset
                // or zone.
                OffsetDateTime v1 = ((ValueReader) value).readOffsetDateTime();
                t.writer.write(v1, "lastModifiedDateTime");
                break;
            }
            case 10: {
                BackedModel t = (ApplicationPlaceModel) target;
                String v1 = ((ValueReader) value).readString();
                t.writer.write(v1, "placeId");
                break;
            }
            case 11: {
                BackedModel t = (FunctionsOwner) target;
                // Each call builds a fresh factory and passes it to readObject for the nested
                // value, then casts the returned object to the expected model type. Cases 12, 17,
                // 22 and the default follow the same pattern.
                FunctionsModel v1 = (FunctionsModel) ((ValueReader) value).readObject(new FunctionsFactory(0));
                t.writer.write(v1, "functions");
                break;
            }
            case 12: {
                BackedModel t = (AxisModel) target;
                UnitValue v1 = (UnitValue) ((ValueReader) value).readObject(new UnitValueFactory(8));
                t.writer.write(v1, "majorUnit");
                break;
            }
            case 13: {
                BackedModel t = (VisibilityModel) target;
                Boolean v1 = ((ValueReader) value).readBoolean();
                t.writer.write(v1, "visible");
                break;
            }
            case 14: {
                BackedModel t = (ValueDisplayModel) target;
                Boolean v1 = ((ValueReader) value).readBoolean();
                t.writer.write(v1, "showValue");
                break;
            }
            case 15: {
                BackedModel t = (OverlayModel) target;
                Boolean v1 = ((ValueReader) value).readBoolean();
                t.writer.write(v1, "overlay");
                break;
            }
            case 16: {
                BackedModel t = (ApplicationPlaceModel) target;
                String v1 = ((ValueReader) value).readString();
                t.writer.write(v1, "name");
                break;
            }
            case 17: {
                BackedModel t = (FontOwnerModel) target;
                FontModel v1 = (FontModel) ((ValueReader) value).readObject(new FontFactory(7));
                t.writer.write(v1, "font");
                break;
            }
            case 18: {
                CriteriaModel t = (CriteriaModel) target;
                String v1 = ((ValueReader) value).readString();
                t.writer.write(v1, "criterion2");
                break;
            }
            case 19: {
                IndexedModel t = (IndexedModel) target;
                Integer v1 = ((ValueReader) value).readInteger();
                t.writer.write(v1, "index");
                break;
            }
            case 20: {
                BackedModel t = (StatusOwnerModel) target;
                // Enum values go through readEnum with a parser instance, and the result is cast
                // to StatusKind. Case 28 does the same for ProtocolKind.
                StatusKind v1 = (StatusKind) ((ValueReader) value).readEnum(new StatusParser(29));
                t.writer.write(v1, "status");
                break;
            }
            case 21: {
                BackedModel t = (ColorModel) target;
                String v1 = ((ValueReader) value).readString();
                t.writer.write(v1, "color");
                break;
            }
            case 22: {
                BackedModel t = (FormattedModel) target;
                FormatFont v1 = (FormatFont) ((ValueReader) value).readObject(new FormatFontFactory(2));
                t.writer.write(v1, "font");
                break;
            }
            case 23: {
                BackedModel t = (StyledTableModel) target;
                Integer v1 = ((ValueReader) value).readInteger();
                t.writer.write(v1, "columnCount");
                break;
            }
            case 24: {
                ODataRecord t = (ODataRecord) target;
                String v1 = ((ValueReader) value).readString();
                t.backingWriter.write(v1, "odataType");
                break;
            }
            case 25: {
                BackedModel t = (StyledTableModel) target;
                String v1 = ((ValueReader) value).readString();
                t.writer.write(v1, "style");
                break;
            }
            case 26: {
                BackedModel t = (PositionedModel) target;
                Integer v1 = ((ValueReader) value).readInteger();
                t.writer.write(v1, "position");
                break;
            }
            case 27: {
                ODataResource t = (ODataResource) target;
                String v1 = ((ValueReader) value).readString();
                t.writer.write(v1, "odataType");
                break;
            }
            case 28: {
                ProtocolOwnerModel t = (ProtocolOwnerModel) target;
                ProtocolKind v1 = (ProtocolKind) ((ValueReader) value).readEnum(new ProtocolParser(0));
                t.writer.write(v1, "protocol");
                break;
            }
            default: {
                // Catch-all branch that handles every unmatched kind, not just 29, by writing a
                // nested ModeValue under the mode key.
                BackedModel t = (ModeOwnerModel) target;
                ModeValue v1 = (ModeValue) ((ValueReader) value).readObject(new ModeFactory(9));
                t.writer.write(v1, "mode");
                break;
            }
        }
    }
}
