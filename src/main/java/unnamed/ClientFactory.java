/*
 * Builds a ServiceClient from the context, looper, scan result and both callbacks, together with
 * the fixed value 224.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ClientFactory extends CharChecks {
    @Override // unnamed.CharChecks
    public final com.google.android.gms.common.internal.a createClient(Context context, Looper looper, ScanResult scanResult, Object options, ConnectionCallback connectionCallbacks, ConnectionFailedCallback connectionFailed) {
        // The options must be a ClientOptions, otherwise this cast throws ClassCastException.
        ClientOptions typedOptions = (ClientOptions) options;
        return new ServiceClient(context, looper, 224, scanResult, connectionCallbacks, connectionFailed);
    }
}
