/*
 * Consumer that fills one field of a SessionHolder from a ValueReader. Kind 0 stores a nested
 * IdentityRef under "from".
 */
package unnamed;

import java.util.function.Consumer;

public final class SenderAssigner implements Consumer {
    public final int kind;
    public final SessionHolder holder;

    public SenderAssigner(SessionHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void accept(Object reader) {
        int k = this.kind;
        SessionHolder h = this.holder;
        switch(k) {
            case 0:
                h.writer.write((IdentityRef)((ValueReader)reader).getNestedObjectValue(new IdentityRefGetter(10)), "from");
                break;
            // Every kind other than 0 reads a plain string into "sessionId".
            default:
                h.writer.write(((ValueReader)reader).getStringValue(), "sessionId");
        }
    }
}
