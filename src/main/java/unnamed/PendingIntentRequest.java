/*
 * Remote location call run against a fused-location client connection. It builds a parcel holding
 * the value 5000 and the pending intent, sends it to the service as transaction 5, and then
 * delivers a status result.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class PendingIntentRequest extends ApiCallResult {
    public final PendingIntent pendingIntent;

    public PendingIntentRequest(NamedPipeTransport namedPipeTransport, GeofencingClientConnection geofencingClientConnection, PendingIntent pendingIntent) {
        super(geofencingClientConnection, 1);
        this.pendingIntent = pendingIntent;
    }

    @Override
    public final void doExecute(com.google.android.gms.common.internal.a client) throws RemoteException {
        FusedLocationConnection connection = (FusedLocationConnection) client;
        PendingIntent pendingIntent = this.pendingIntent;
        Checks.checkNotNull(pendingIntent);
        LocationServiceProxy proxy = (LocationServiceProxy) connection.h();
        Parcel parcel = proxy.createEmptyRequest();
        parcel.writeLong(5000L);
        int marker = ParcelCodec.MARKER;
        // The int 1 followed by the parcelable is the usual AIDL layout for a non-null Parcelable
        // argument.
        parcel.writeInt(1);
        ParcelCodec.writeParcelable(parcel, pendingIntent);
        proxy.transactDefault(parcel, 5);
        // The status is delivered only after transactDefault returns; a RemoteException from it
        // propagates instead.
        deliverResult(Status.l);
    }
}
