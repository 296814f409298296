/*
 * Passes its binder, interface descriptor and transaction code unchanged to the AidlProxyBase
 * constructor.
 */
package unnamed;

import android.os.IBinder;

public final class BinderTransactor extends AidlProxyBase {
   public BinderTransactor(IBinder binder, String descriptor, int transactionCode) {
      super(binder, descriptor, transactionCode);
   }
}
