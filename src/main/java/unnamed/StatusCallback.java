/*
 * Sign-in callback that overrides just onSignOutStatus, passing the received Status unchanged to
 * the wrapped ResultCallback.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class StatusCallback extends SignInCallbacksStub {
    public final ResultCallback callback;

    public StatusCallback(ResultCallback resultCallback) {
        super();
        this.callback = resultCallback;
    }

    @Override
    public final void onSignOutStatus(Status status) {
        this.callback.onResult(status);
    }
}
