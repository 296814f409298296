/*
 * Reads one profile property from a ValueReader into a ListHolder's backing store: the password
 * profile (kind 0), surname (1), display name (2) or mail nickname (any other kind).
 */
package unnamed;

import java.util.function.Consumer;

public final class ProfileFieldConsumer implements Consumer {
    public final int kind;
    public final ListHolder target;

    public ProfileFieldConsumer(ListHolder listHolder, int i) {
        this.kind = i;
        this.target = listHolder;
    }

    @Override
    public final void accept(Object obj) {
        // Kinds 0 to 2 are matched explicitly; every other value sets mailNickname.
        switch (this.kind) {
            case 0:
                // The password profile is read as a nested object whose instances come from the
                // given factory.
                PasswordProfile passwordProfile = (PasswordProfile) ((ValueReader) obj).readObject(new SiteQuery(1));
                this.target.backingStore.set(passwordProfile, "passwordProfile");
                return;
            case 1:
                String surname = ((ValueReader) obj).readString();
                this.target.backingStore.set(surname, "surname");
                return;
            case 2:
                String displayName = ((ValueReader) obj).readString();
                this.target.backingStore.set(displayName, "displayName");
                return;
            default:
                String mailNickname = ((ValueReader) obj).readString();
                this.target.backingStore.set(mailNickname, "mailNickname");
                return;
        }
    }
}
