/*
 * Receives Binder transactions and forwards two kinds of call to a BundleServiceInterface built
 * from a binder read out of the incoming parcel. Code 2 delivers an optional Bundle, code 3 a
 * string plus an optional Bundle, and other codes fall through to Binder's default handling.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class BundleCallbackStub extends Binder implements ServiceInterface {
    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        String descriptor = ServiceInterface.DESCRIPTOR;
        // Only codes 1 through 16777215 check the interface token, so 1598968902 is answered
        // without that check.
        if (code >= 1 && code <= 16777215) {
            parcel.enforceInterface(descriptor);
        }
        if (code == 1598968902) {
            reply.writeString(descriptor);
            return true;
        } else if (code == 2) {
            BundleServiceInterface asInterface = BundleServiceStub.asInterface(parcel.readStrongBinder());
            // A flag int of zero means no Bundle follows in the parcel, and null is passed on
            // instead.
            asInterface.sendBundle(parcel.readInt() != 0 ? (Bundle) Bundle.CREATOR.createFromParcel(parcel) : null);
            reply.writeNoException();
            return true;
        } else if (code != 3) {
            return super.onTransact(code, parcel, reply, flags);
        } else {
            BundleServiceInterface asInterface2 = BundleServiceStub.asInterface(parcel.readStrongBinder());
            // The string comes before the Bundle flag in the parcel, so this read must stay first.
            String readString = parcel.readString();
            asInterface2.sendNamedBundle(parcel.readInt() != 0 ? (Bundle) Bundle.CREATOR.createFromParcel(parcel) : null, readString);
            reply.writeNoException();
            return true;
        }
    }
}
