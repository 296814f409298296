/*
 * Reacts to a sign-in response on the second TaskHost and does nothing unless that host reports
 * isInStage(0). If the outer ConnectionResult passes f0, the nested resolve-account result is
 * checked the same way. If the nested result also passes f0, an account accessor and the resolved
 * options are stored on the host and proceed is called; if not, the failure is logged and
 * onFailure gets the nested result. If the outer result fails f0, the host clears sign-in and
 * proceeds when fallbackAllowed is set and e0 is false; otherwise onFailure gets the outer result.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zay;
import com.google.android.gms.signin.internal.zak;

public final class SignInConnectedCallback extends SignInBase {
    public final zak signInResponse;
    public final TaskHost connectionCallbacks;

    /**
     * The first TaskHost is handed to SignInBase, while perform works only on the second.
     */
    public SignInConnectedCallback(ConnectingCallbacks owner, TaskHost connectionCallbacks, TaskHost connectionCallbacks2, zak signInResponse) {
        super(connectionCallbacks);
        this.connectionCallbacks = connectionCallbacks2;
        this.signInResponse = signInResponse;
    }

    @Override
    public final void perform() {
        TaskHost connectionCallbacks = this.connectionCallbacks;
        // A response that arrives while the host is in any stage other than 0 is ignored.
        if (!connectionCallbacks.isInStage(0)) {
            return;
        }
        zak signInResponse = this.signInResponse;
        ConnectionResult connectionResult = signInResponse.e;
        if (connectionResult.f0()) {
            zay resolveAccountResponse = signInResponse.j;
            Checks.checkNotNull(resolveAccountResponse);
            ConnectionResult connectionResult2 = resolveAccountResponse.j;
            if (connectionResult2.f0()) {
                connectionCallbacks.accountResolved = true;
                IBinder iBinder = resolveAccountResponse.e;
                AccountAccessor accountAccessor;
                // A null binder leaves the accessor null, and the checkNotNull below then rejects
                // it.
                if (iBinder == null) {
                    accountAccessor = null;
                } else {
                    // touches the stub class before the interface lookup
                    int stubMarker = AccessorStub.marker;
                    IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                    // A binder in the same process returns its local object directly. Otherwise,
                    // calls go through a RemoteProxy built on the binder under the same interface
                    // descriptor.
                    accountAccessor = queryLocalInterface instanceof AccountAccessor ? (AccountAccessor) queryLocalInterface : new RemoteProxy(iBinder, "com.google.android.gms.common.internal.IAccountAccessor", 3);
                }
                Checks.checkNotNull(accountAccessor);
                connectionCallbacks.accountAccessor = accountAccessor;
                connectionCallbacks.resolvedAccountOption = resolveAccountResponse.k;
                connectionCallbacks.resolvedAuthOption = resolveAccountResponse.l;
                connectionCallbacks.proceed();
                return;
            }
            String connectionResult3 = String.valueOf(connectionResult2);
            // Log.wtf with a fresh Exception records a stack trace before the nested result is
            // reported as the failure.
            Log.wtf("GACConnecting", "Sign-in succeeded with resolve account failure: ".concat(connectionResult3), new Exception());
            connectionCallbacks.onFailure(connectionResult2);
        } else if (connectionCallbacks.fallbackAllowed && !connectionResult.e0()) {
            connectionCallbacks.clearSignIn();
            connectionCallbacks.proceed();
        } else {
            connectionCallbacks.onFailure(connectionResult);
        }
    }
}
