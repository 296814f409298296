/*
 * Decodes camera-change binder calls from the maps service and forwards the decoded
 * `CameraPosition` to a `ServiceCallbacks` listener.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraChangeStub extends BinderStubBase {
   public final ServiceCallbacks listener;

   public CameraChangeStub(MapCameraSink sink, ServiceCallbacks listener) {
      super("com.google.android.gms.maps.internal.IOnCameraChangeListener", 6);
      this.listener = listener;
   }

   @Override
   public final boolean handleTransaction(int code, Parcel data, Parcel reply) {
      // Only transaction code 1 is handled. It reads one typed `CameraPosition`, rejects trailing
      // data, notifies the listener and writes a no-exception reply.
      if (code != 1) {
         return false;
      } else {
         CameraPosition position = (CameraPosition)ParcelUtils2.readTypedObject(data, CameraPosition.CREATOR);
         ParcelUtils2.enforceNoDataAvail(data);
         this.listener.onCameraChange(position);
         reply.writeNoException();
         return true;
      }
   }
}
