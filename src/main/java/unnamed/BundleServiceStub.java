/*
 * Binder stub for the interface named by BundleServiceInterface.DESCRIPTOR. asInterface gives
 * callers either the in-process object or a BundleServiceProxy that wraps a remote binder.
 * onTransact checks the descriptor on incoming calls, reads each code's arguments off the parcel
 * in order and discards them. Both interface callbacks, onNotify and onUpdate, do nothing.
 */
package unnamed;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class BundleServiceStub extends Binder implements BundleServiceInterface {
    /**
     * Returns null for a null binder. A local object is used only if it implements the interface;
     * otherwise the binder is wrapped so that calls cross the process boundary.
     */
    public static BundleServiceInterface asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        } else {
            IInterface local = binder.queryLocalInterface(BundleServiceInterface.DESCRIPTOR);
            if (local != null && local instanceof BundleServiceInterface) {
                return (BundleServiceInterface)local;
            } else {
                BundleServiceProxy proxy = new BundleServiceProxy();
                proxy.remote = binder;
                return proxy;
            }
        }
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final void onNotify(Bundle bundle, String key) {
    }

    @Override
    public final void onUpdate(Bundle bundle) {
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String descriptor = BundleServiceInterface.DESCRIPTOR;
        // Only user transaction codes, FIRST_CALL_TRANSACTION (1) through LAST_CALL_TRANSACTION
        // (16777215), get the descriptor check; system codes such as the interface query skip it.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface(descriptor);
        }

        // INTERFACE_TRANSACTION
        if (code == 1598968902) {
            reply.writeString(descriptor);
            return true;
        } else {
            // Each case reads its arguments in the caller's write order so the parcel stays
            // aligned. Codes 4, 5 and 7 write a no-exception header, and code 7 also writes an int
            // 0. The other codes write no reply.
            switch (code) {
                case 2:
                    data.readInt();
                    LogHelper2.readParcelable(data, Bundle.CREATOR);
                    break;
                case 3:
                    data.readString();
                    LogHelper2.readParcelable(data, Bundle.CREATOR);
                    break;
                case 4:
                    LogHelper2.readParcelable(data, Bundle.CREATOR);
                    reply.writeNoException();
                    break;
                case 5:
                    data.readString();
                    LogHelper2.readParcelable(data, Bundle.CREATOR);
                    reply.writeNoException();
                    break;
                case 6:
                    data.readInt();
                    LogHelper2.readParcelable(data, Uri.CREATOR);
                    data.readInt();
                    LogHelper2.readParcelable(data, Bundle.CREATOR);
                    break;
                case 7:
                    data.readString();
                    LogHelper2.readParcelable(data, Bundle.CREATOR);
                    reply.writeNoException();
                    reply.writeInt(0);
                    break;
                case 8:
                    data.readInt();
                    data.readInt();
                    LogHelper2.readParcelable(data, Bundle.CREATOR);
                    break;
                // Unlisted codes are left to Binder's default handling.
                default:
                    return super.onTransact(code, data, reply, flags);
            }

            return true;
        }
    }
}
