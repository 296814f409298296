/*
 * Writes one field of a CapabilitiesReport from a ValueReader, with kind choosing the field. Kind
 * 0 writes the reader's string under "additionalInfo"; other kinds write a RiskState, parsed
 * through an Errors(28) instance, under "riskState".
 */
package unnamed;

import java.util.function.Consumer;

public final class DetailConsumer implements Consumer {
    public final int kind;
    public final CapabilitiesReport target;

    public DetailConsumer(CapabilitiesReport capabilitiesReport, int i) {
        this.kind = i;
        this.target = capabilitiesReport;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object tNode) {
        int i = kind;
        CapabilitiesReport capabilitiesReport = this.target;
        // The argument must be a ValueReader; anything else throws ClassCastException.
        ValueReader reader = (ValueReader) tNode;
        switch (i) {
            case 0:
                String str = reader.readString();
                FieldWriter<Object> fieldWriter = capabilitiesReport.writer;
                fieldWriter.write(str, "additionalInfo");
                return;
            // Every kind other than 0 lands here.
            default:
                RiskState riskState = (RiskState) reader.readObject(new Errors(28));
                FieldWriter<Object> fieldWriter2 = capabilitiesReport.writer;
                fieldWriter2.write(riskState, "riskState");
                return;
        }
    }
}
