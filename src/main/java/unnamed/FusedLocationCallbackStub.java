/*
 * Wraps an IBinder as a FusedLocationCallback by giving the base proxy its interface descriptor.
 */
package unnamed;

import android.os.IBinder;

public final class FusedLocationCallbackStub extends AidlProxyBase implements FusedLocationCallback {
    public FusedLocationCallbackStub(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.location.internal.IFusedLocationProviderCallback", 4);
    }
}
