/*
 * A Binder stub for the save-password callback. For transaction code 1 it reads a Status and a
 * SavePasswordResult from the parcel, checks that the parcel was read to its end, and passes both,
 * together with the stored Result, to AppHandler.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.auth.api.identity.SavePasswordResult;
import com.google.android.gms.common.api.Status;

public final class SavePasswordCallbackStub extends BinderStubBase {
    public final Result callback;

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) {
        // Any other transaction code returns false, so it is reported as not handled.
        if (i != 1) {
            return false;
        }
        // The Status is read before the result, and this order must match the order in which the
        // caller wrote them into the parcel.
        Status status = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
        SavePasswordResult result = (SavePasswordResult) ParcelHelper.readParcelable(parcel, SavePasswordResult.CREATOR);
        ParcelHelper.checkFullyRead(parcel);
        AppHandler.handleSavePasswordResult(status, result, this.callback);
        return true;
    }

    public SavePasswordCallbackStub(SavePasswordClient savePasswordClient, Result result) {
        // Registers the stub with its interface descriptor string and 1 as the base constructor's
        // second argument.
        super("com.google.android.gms.auth.api.identity.internal.ISavePasswordCallback", 1);
        this.callback = result;
    }
}
