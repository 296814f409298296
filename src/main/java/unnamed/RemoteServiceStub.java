package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The binder stub of RemoteService's remote interface. It declares no calls: RemoteService
 * serves its actions through intents, and onBind hands out no binder.
 */
public class RemoteServiceStub extends Binder implements IInterface {
   @Override
   public IBinder asBinder() {
      return this;
   }
}
