/*
 * Receives connection callbacks for one client and hands them on to an attached
 * ClientConnectionHelper. The helper field must be set before the client connects, and each
 * callback first passes it to Checks.checkNotNull with a message saying so. Failures are reported
 * under the helper's lock, together with this client's key and autoManage flag.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public final class ClientCallbacks implements ConnectionCallbacksListener, ConnectionFailureListener {
public ClientConnectionHelper helper;
public final ClientKey clientKey;
public final boolean autoManage;

public ClientCallbacks(ClientKey clientKey, boolean autoManage) {
this.clientKey = clientKey;
this.autoManage = autoManage;
}

@Override
public final void onConnectionSuspended(int i) {
Checks.checkNotNull(this.helper, "Callbacks must be attached to a ClientConnectionHelper instance before connecting the client.");
this.helper.onConnectionSuspended(i);
}

@Override
public final void onConnectionFailed(ConnectionResult connectionResult) {
ClientKey clientKey = this.clientKey;
boolean autoManage = this.autoManage;
Checks.checkNotNull(this.helper, "Callbacks must be attached to a ClientConnectionHelper instance before connecting the client.");
ClientConnectionHelper clientConnectionHelper = this.helper;
// The handler runs while holding the helper's lock, so it cannot interleave with other code that
// guards the same lock. Unlock sits in finally, so an exception from the handler still releases
// the lock.
clientConnectionHelper.lock.lock();
try {
clientConnectionHelper.failureHandler.handleConnectionFailure(connectionResult, clientKey, autoManage);
} finally {
clientConnectionHelper.lock.unlock();
}
}

@Override
public final void onConnected(Bundle bundle) {
Checks.checkNotNull(this.helper, "Callbacks must be attached to a ClientConnectionHelper instance before connecting the client.");
this.helper.onConnected(bundle);
}
}
