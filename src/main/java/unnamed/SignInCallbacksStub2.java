/*
 * Binder stub that receives sign-in callback transactions under the ISignInCallbacks interface
 * descriptor. onTransact reads each known code's parcelables in the order the sender wrote them,
 * calls checkFullyRead, and answers with a no-exception reply. Codes 3, 4, 6, 7, 8 and 9 are
 * handled. Subclasses implement onResolveAccount, the only callback that gets the data.
 */
package unnamed;

import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zak;

public abstract class SignInCallbacksStub2 extends BinderStubBase implements IInterface
{
    public SignInCallbacksStub2() {
        super("com.google.android.gms.signin.internal.ISignInCallbacks", 0);
    }

    @Override
    public final boolean onTransact(final int code, final Parcel parcel, final Parcel reply) {
        // Only the resolve-account callback is handed on; the others are read and ignored
        switch (code) {
            default: {
                // Codes that are not listed return false and write nothing to the reply.
                return false;
            }
            case 9: {
                final zag response = (zag)ParcelUtils.readParcelable(parcel, zag.CREATOR);
                ParcelUtils.checkFullyRead(parcel);
                break;
            }
            case 8: {
                // Code 8 is the only case whose data leaves this method.
                final zak resolveAccountResponse = (zak)ParcelUtils.readParcelable(parcel, zak.CREATOR);
                ParcelUtils.checkFullyRead(parcel);
                this.onResolveAccount(resolveAccountResponse);
                break;
            }
            case 7: {
                final Status status = (Status)ParcelUtils.readParcelable(parcel, Status.CREATOR);
                // Codes 3 and 7 carry two parcelables each, and they must be read in this order.
                final GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount)ParcelUtils.readParcelable(parcel, GoogleSignInAccount.CREATOR);
                ParcelUtils.checkFullyRead(parcel);
                break;
            }
            case 6: {
                final Status status = (Status)ParcelUtils.readParcelable(parcel, Status.CREATOR);
                ParcelUtils.checkFullyRead(parcel);
                break;
            }
            case 4: {
                final Status status = (Status)ParcelUtils.readParcelable(parcel, Status.CREATOR);
                ParcelUtils.checkFullyRead(parcel);
                break;
            }
            case 3: {
                final ConnectionResult connectionResult = (ConnectionResult)ParcelUtils.readParcelable(parcel, ConnectionResult.CREATOR);
                final zaa signInResult = (zaa)ParcelUtils.readParcelable(parcel, zaa.CREATOR);
                ParcelUtils.checkFullyRead(parcel);
                break;
            }
        }
        // Every handled code gets this empty success reply, including those whose data is thrown
        // away.
        reply.writeNoException();
        return true;
    }

    /**
     * Subclasses receive the account-resolution response that was read from transaction code 8.
     */
    public abstract void onResolveAccount(zak response);
}
