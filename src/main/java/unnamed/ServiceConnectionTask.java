/*
 * Deferred `Runnable` whose `kind` selects an action on `target` with two stored arguments.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.torreza.lite.gps.logger.RemoteService;
import com.google.android.gms.iid.zze;

public final class ServiceConnectionTask implements Runnable {
   public final int kind;
   public final Object arg1;
   public final Object arg2;
   public final Object target;

   public ServiceConnectionTask(Object target, Object arg1, Object arg2, int kind) {
      this.kind = kind;
      this.arg1 = arg1;
      this.arg2 = arg2;
      this.target = target;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      Object second = this.arg2;
      Object first = this.arg1;
      Object target = this.target;
      switch(kind) {
      case 0:
         StringBuilder builder = new StringBuilder("RemoteService");
         int mode = RemoteService.DEFAULT_MODE;
         // Kind 0 logs the delayed call, then forwards the component name and binder to
         // `onServiceConnected`.
         TextUtils2.logMessage(builder, AppUtils.cycleSuffix, "onServiceConnected() on RemoteService - delayed call", true);
         ((RemoteServiceConnection)target).onServiceConnected((ComponentName)first, (IBinder)second);
         break;
      default:
         // Every other kind casts `target` to `zze` and passes `arg1` to `handleIntent`, then
         // `arg2` to `a`.
         zze receiver = (zze)target;
         receiver.handleIntent((Intent)first);
         receiver.a((Intent)second);
      }

   }
}
