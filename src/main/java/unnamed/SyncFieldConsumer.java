/*
 * Takes a ValueReader and writes one of its values through the owner's fieldWriter under a fixed
 * key. Kind 0 writes the department, and any other kind writes onPremisesSyncEnabled.
 */
package unnamed;

import java.util.function.Consumer;

public final class SyncFieldConsumer implements Consumer {

    public final int kind;
    public final SyncFieldOwner owner;

    public SyncFieldConsumer(SyncFieldOwner syncFieldOwner, int i) {
        this.kind = i;
        this.owner = syncFieldOwner;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int kind = this.kind;
        SyncFieldOwner syncFieldOwner = this.owner;
        // The argument is cast to ValueReader before anything is written, so any other object type
        // fails here with ClassCastException and nothing is written.
        ValueReader valueReader = (ValueReader) obj;
        switch (kind) {
            case 0:
                syncFieldOwner.fieldWriter.write(valueReader.getDepartment(), "department");
                return;
            default:
                syncFieldOwner.fieldWriter.write(valueReader.getOnPremisesSyncEnabled(), "onPremisesSyncEnabled");
                return;
        }
    }
}
