/*
 * Writes one compliance field of a ComplianceHolder from a ValueReader, with kind choosing the
 * field. Each call reads one value and makes one write through the holder's writer.
 */
package unnamed;

import java.util.function.Consumer;

public final class ValueConsumer implements Consumer {
    public final int kind;
    public final ComplianceHolder target;

    public ValueConsumer(ComplianceHolder complianceHolder, int i) {
        this.kind = i;
        this.target = complianceHolder;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object tNode) {
        int i = kind;
        ComplianceHolder target = this.target;
        ValueReader reader = (ValueReader) tNode;
        // Kind 0 writes a Boolean as "jerichoForumCommandments". Kind 1 writes a CsaStar, parsed
        // with EnforcementFactory(4), as "csaStar". Every other kind writes a Boolean as
        // "hitrust".
        switch (i) {
            case 0:
                Boolean bool = reader.readBoolean();
                FieldWriter<Object> fieldWriter = target.writer;
                fieldWriter.write(bool, "jerichoForumCommandments");
                return;
            case 1:
                CsaStar csaStar = (CsaStar) reader.readObject(new EnforcementFactory(4));
                FieldWriter<Object> fieldWriter2 = target.writer;
                fieldWriter2.write(csaStar, "csaStar");
                return;
            default:
                Boolean bool2 = reader.readBoolean();
                FieldWriter<Object> fieldWriter3 = target.writer;
                fieldWriter3.write(bool2, "hitrust");
                return;
        }
    }
}
