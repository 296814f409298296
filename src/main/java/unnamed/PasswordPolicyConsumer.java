/*
 * Field-deserializer callback for a PolicyOwner, chosen by the kind given at construction. Kind 0
 * reads an Integer into workProfilePasswordMinLetterCharacters, and kind 1 reads an Integer into
 * passwordMinimumLength. Any other kind reads a Boolean into
 * workProfileBlockNotificationsWhileDeviceLocked. Each call reads one value from the ValueReader
 * argument and stores it in the owner's backing store under that key.
 */
package unnamed;

import java.util.function.Consumer;

public final class PasswordPolicyConsumer implements Consumer {
    public final int kind;
    public final PolicyOwner owner;

    public PasswordPolicyConsumer(PolicyOwner policyOwner, int i) {
        this.kind = i;
        this.owner = policyOwner;
    }

    @Override
    public final void accept(Object obj) {
        PropertyHolder policyOwner = this.owner;
        ValueReader valueReader = (ValueReader) obj;
        switch (this.kind) {
            case 0:
                Integer letterCount = valueReader.readInteger();
                policyOwner.backingStore.set(letterCount, "workProfilePasswordMinLetterCharacters");
                return;
            case 1:
                Integer minimumLength = valueReader.readInteger();
                policyOwner.backingStore.set(minimumLength, "passwordMinimumLength");
                return;
            default:
                Boolean blockNotifications = valueReader.readBoolean();
                policyOwner.backingStore.set(blockNotifications, "workProfileBlockNotificationsWhileDeviceLocked");
                return;
        }
    }
}
