/*
 * Consumer that reads one parsed value and passes it to its owner's backing store under a key
 * chosen by kind.
 */
package unnamed;

import java.util.function.Consumer;

public final class PolicyValueConsumer implements Consumer {
    public final int kind;
    public final PolicyOwner owner;

    public PolicyValueConsumer(PolicyOwner owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        // kind 0 reads an integer for the minimum lowercase characters, kind 1 reads an integer
        // for inactivity minutes, and any other kind reads a boolean for screen capture blocking.
        int kind = this.kind;
        PropertyHolder holder = this.owner;
        // A value that is not a ValueReader fails here with a ClassCastException.
        ValueReader parseNode = (ValueReader) value;
        switch (kind) {
            case 0:
                Integer minLowerCase = parseNode.getIntegerValue();
                holder.backingStore.d(minLowerCase, "workProfilePasswordMinLowerCaseCharacters");
                return;
            case 1:
                Integer inactivityMinutes = parseNode.getIntegerValue();
                holder.backingStore.d(inactivityMinutes, "passwordMinutesOfInactivityBeforeScreenTimeout");
                return;
            default:
                Boolean blockScreenCapture = parseNode.getBooleanValue();
                holder.backingStore.d(blockScreenCapture, "workProfileBlockScreenCapture");
        }
    }
}
