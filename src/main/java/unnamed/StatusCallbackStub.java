/*
 * Binder stub for a status callback. Transaction code 1 carries a Status parcel, which is read,
 * checked to have been fully consumed, and then passed along with the stored value to the
 * completion sink.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public final class StatusCallbackStub extends BinderStubBase {
   public final CompletionSink callback;
   public final Object value;

   public StatusCallbackStub(Boolean value, CompletionSink callback) {
      super("com.google.android.gms.common.api.internal.IStatusCallback", 0);
      this.value = value;
      this.callback = callback;
   }

   @Override
   public final boolean onTransact(int code, Parcel data, Parcel reply) {
      // Other codes are not handled here, and false reports that to the caller.
      if (code != 1) {
         return false;
      } else {
         Status status = (Status)ParcelHelper.readParcelable(data, Status.CREATOR);
         ParcelHelper.checkFullyRead(data);
         AppHandler.completeWithStatus(status, this.value, this.callback);
         return true;
      }
   }
}
