// Stand-in for the trial state that the Play billing helper reads from the store (see
// ActivityResultHelper): only its expiry date.
package unnamed;

import java.util.Date;

public final class TrialInfo {
    public final Date expiryDate;

    public TrialInfo(Date expiryDate) {
        this.expiryDate = expiryDate;
    }
}
