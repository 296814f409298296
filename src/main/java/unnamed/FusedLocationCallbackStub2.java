/*
 * Abstract binder stub that decodes fused-location callbacks into `FusedLocationCallback` methods,
 * which subclasses implement.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.api.ApiMetadata;
import com.google.android.gms.internal.location.zzk;

public abstract class FusedLocationCallbackStub2 extends BinderStubBase implements FusedLocationCallback {
   public FusedLocationCallbackStub2() {
      super("com.google.android.gms.location.internal.IFusedLocationProviderCallback", 5);
   }

   @Override
   public final boolean dispatchTransact(Parcel data, int code) {
      // the metadata is read only to consume it from the parcel
      ApiMetadata metadata;
      // Code 2 carries only metadata and triggers `onLocationAvailability`. Code 1 carries a
      // location result followed by metadata, and the reads must follow that parcel order. Any
      // other code returns false.
      if (code != 1) {
         if (code != 2) {
            return false;
         }

         metadata = (ApiMetadata)ParcelUtils.readTypedObject(data, ApiMetadata.CREATOR);
         ParcelUtils.enforceNoDataAvail(data);
         this.onLocationAvailability();
      } else {
         zzk result = (zzk)ParcelUtils.readTypedObject(data, zzk.CREATOR);
         metadata = (ApiMetadata)ParcelUtils.readTypedObject(data, ApiMetadata.CREATOR);
         ParcelUtils.enforceNoDataAvail(data);
         this.onLocationResult(result);
      }

      return true;
   }
}
