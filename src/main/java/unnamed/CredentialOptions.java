/*
 * Holds a non-empty list of credential options together with an enabled flag that a bit mask can
 * force off.
 */
package unnamed;

import java.util.List;

public final class CredentialOptions {
    public final List credentialOptions;
    public final boolean enabled;

    public CredentialOptions(List list, boolean z, int i) {
        // Bit 16 of the mask overrides the flag: i = 16 gives false whatever z is, while i = 0
        // keeps z.
        z = (i & 16) != 0 ? false : z;
        this.credentialOptions = list;
        this.enabled = z;
        // The check runs after both fields are set, so an empty list still throws; a null list
        // fails here with a NullPointerException.
        if (list.isEmpty()) {
            throw new IllegalArgumentException("credentialOptions should not be empty");
        }
    }
}
