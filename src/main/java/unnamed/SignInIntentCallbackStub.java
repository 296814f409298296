/*
 * Receives a sign-in intent result over Binder and forwards it to a callback. Transaction code 1
 * reads a Status and then a PendingIntent, checks that no data is left, and passes both with the
 * callback to AppHandler.deliverResult. Any other code returns false.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public final class SignInIntentCallbackStub extends BinderStubBase {
	public final Result callback;

	public SignInIntentCallbackStub(final Sender sender, final Result callback) {
		super("com.google.android.gms.auth.api.identity.internal.IGetSignInIntentCallback", 1);
		this.callback = callback;
	}

	@Override
	public final boolean dispatchTransaction(final int n, final Parcel parcel, final Parcel parcel2) {
		if (n == 1) {
			// The read order must match the order in which the sender wrote the parcel.
			final Status status = (Status) ParcelHelper.createParcelable(parcel, Status.CREATOR);
			final PendingIntent intent = (PendingIntent) ParcelHelper.createParcelable(parcel, PendingIntent.CREATOR);
			ParcelHelper.enforceNoDataAvail(parcel);
			AppHandler.deliverResult(status, intent, this.callback);
			return true;
		}
		return false;
	}
}
