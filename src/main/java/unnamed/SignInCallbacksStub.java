/*
 * Binder stub for the sign-in callback interface named in the constructor. onTransact reads a
 * Status from the parcel (for code 101, an account first), checks the parcel was fully read, and
 * routes the Status to an overridable method. Subclasses must override onRevokeStatus and
 * onSignOutStatus, because the defaults throw UnsupportedOperationException.
 */
package unnamed;

import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class SignInCallbacksStub extends BinderStubBase implements IInterface {
    public SignInCallbacksStub() {
        super("com.google.android.gms.auth.api.signin.internal.ISignInCallbacks", 1);
    }

    @Override
    public final boolean onTransact(int code, Parcel parcel, Parcel reply) {
        switch (code) {
            case 101:
                // Code 101 reads the account and then the Status, and throws after the read check,
                // so it never writes a reply.
                ParcelHelper.readTypedObject(parcel, GoogleSignInAccount.CREATOR);
                Status status = (Status) ParcelHelper.readTypedObject(parcel, Status.CREATOR);
                ParcelHelper.checkFullyRead(parcel);
                throw new UnsupportedOperationException();
            case 102:
                Status status2 = (Status) ParcelHelper.readTypedObject(parcel, Status.CREATOR);
                ParcelHelper.checkFullyRead(parcel);
                onRevokeStatus(status2);
                break;
            case 103:
                Status status3 = (Status) ParcelHelper.readTypedObject(parcel, Status.CREATOR);
                ParcelHelper.checkFullyRead(parcel);
                onSignOutStatus(status3);
                break;
            default:
                // Unknown codes return false without writing anything to the reply.
                return false;
        }
        // The reply header is written only after the handler returns normally; a handler that
        // throws leaves it unwritten.
        reply.writeNoException();
        return true;
    }

    public void onRevokeStatus(Status status) {
        throw new UnsupportedOperationException();
    }

    public void onSignOutStatus(Status status) {
        throw new UnsupportedOperationException();
    }
}
