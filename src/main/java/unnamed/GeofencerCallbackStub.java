/*
 * Receives geofencer callback binder transactions and turns each one into a Status that completes
 * the stored Result through TaskResults. Transaction codes 1, 2 and 3 are handled: each reads a
 * status code, a payload (a string array for 1 and 2, a PendingIntent for 3) and an ApiMetadata,
 * checks that the parcel was fully read, then reports the normalised status. Any other code
 * returns false, which tells the caller the transaction was not handled here.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;

import com.google.android.gms.common.api.ApiMetadata;
import com.google.android.gms.common.api.Status;

public final class GeofencerCallbackStub extends BinderStubBase {
   public final Result callback;

   public GeofencerCallbackStub(Result callback) {
      super("com.google.android.gms.location.internal.IGeofencerCallbacks", 5);
      this.callback = callback;
   }

   // Status codes other than 0 and 1000..1005 are reported as the generic error code 13.
   @Override
   public final boolean dispatchTransaction(Parcel parcel, int code) {
      Result callback = this.callback;
      int statusCode;
      // The codes are tested in nesting order, so the innermost branch handles code 3, the next
      // handles 2, and the outer fall-through handles 1.
      if (code != 1) {
         if (code != 2) {
            if (code != 3) {
               return false;
            }

            statusCode = parcel.readInt();
            PendingIntent intent = (PendingIntent)ParcelReader.readTypedObject(parcel, PendingIntent.CREATOR);
            ApiMetadata metadata = (ApiMetadata)ParcelReader.readTypedObject(parcel, ApiMetadata.CREATOR);
            ParcelReader.ensureFullyRead(parcel);
            // Example: 0 and 1003 pass unchanged, while 7 or 1006 become 13.
            if (statusCode != 0 && (statusCode < 1000 || statusCode >= 1006)) {
               statusCode = 13;
            }

            TaskResults.setResultOrException(new Status(statusCode, null, null, null), null, callback);
            return true;
         }

         statusCode = parcel.readInt();
         // The string array is read only to advance the parcel position; its value is not kept.
         parcel.createStringArray();
         ApiMetadata metadata = (ApiMetadata)ParcelReader.readTypedObject(parcel, ApiMetadata.CREATOR);
         ParcelReader.ensureFullyRead(parcel);
         if (statusCode != 0 && (statusCode < 1000 || statusCode >= 1006)) {
            statusCode = 13;
         }

         TaskResults.setResultOrException(new Status(statusCode, null, null, null), null, callback);
         return true;
      }

      statusCode = parcel.readInt();
      parcel.createStringArray();
      ApiMetadata metadata = (ApiMetadata)ParcelReader.readTypedObject(parcel, ApiMetadata.CREATOR);
      ParcelReader.ensureFullyRead(parcel);
      if (statusCode != 0 && (statusCode < 1000 || statusCode >= 1006)) {
         statusCode = 13;
      }

      TaskResults.setResultOrException(new Status(statusCode, null, null, null), null, callback);
      return true;
   }
}
