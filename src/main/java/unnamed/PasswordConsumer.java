/*
 * Reads one field of a PolicyOwner from a ValueReader and stores it in the owner's backing store
 * under a fixed key.
 */
package unnamed;

import java.util.function.Consumer;

// The index selects which property the parsed value is stored under.
public final class PasswordConsumer implements Consumer {
    public final int index;
    public final PolicyOwner owner;

    public PasswordConsumer(PolicyOwner owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void accept(Object reader) {
        int index = this.index;
        PropertyHolder owner = this.owner;
        ValueReader r = (ValueReader) reader;
        // Index 0 stores a boolean as "workProfilePasswordBlockFingerprintUnlock"; any other index
        // stores an integer as "passwordExpirationDays".
        switch ( index) {
            case 0:
                owner.backingStore.set(r.getBooleanValue(), "workProfilePasswordBlockFingerprintUnlock");
                break;
            default:
                owner.backingStore.set(r.getIntegerValue(), "passwordExpirationDays");
                break;
        }
    }
}
