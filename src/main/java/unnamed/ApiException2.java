/*
 * Checked exception carrying a Status; its message is the code, a colon and a space, then the
 * status message or nothing.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public class ApiException2 extends Exception {
    public final Status status;

    public ApiException2(final Status status) {
        super(status.getStatusCode() + ": " + (status.getStatusMessage() == null ? "" : status.getStatusMessage()));
        this.status = status;
    }
}
