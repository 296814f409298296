/*
 * Deserialization callback that fills one field of the owner's backing store from a FieldReader.
 * Kind 0 reads an enum list into "flaggedReasons"; any other kind reads a string into
 * "deviceName".
 */
package unnamed;

import java.util.function.Consumer;

public final class DeviceReportConsumer implements Consumer
{
    public final int kind;
    public final BlackAndWhitePageReport owner;

    public DeviceReportConsumer(final BlackAndWhitePageReport owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(final Object o) {
        // kind selects which field of the owner this consumer fills
        switch (this.kind) {
            default: {
                final BlackAndWhitePageReport blackAndWhitePageReport = this.owner;
                blackAndWhitePageReport.backingStore.set(((FieldReader)o).getStringValue(), "deviceName");
                return;
            }
            case 0: {
                final BlackAndWhitePageReport blackAndWhitePageReport2 = this.owner;
                // The enum elements are built through an EnumValueFactory.
                blackAndWhitePageReport2.backingStore.set(((FieldReader)o).getEnumListValue(new EnumValueFactory(26)), "flaggedReasons");
            }
        }
    }
}
