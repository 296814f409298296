/*
 * Connects RemoteService to GPSService and carries out one pending action. When the bind
 * completes, the service is taken from the binder and the action stored in RemoteService is run
 * against it. The binding is then dropped unless callMode is 1, and RemoteService stops itself.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.torreza.lite.gps.logger.RemoteService;

/**
 * RemoteService's binding to GPSService: once connected it runs the action it was started with,
 * unbinds unless callmode is 1, and stops RemoteService.
 */
public final class RemoteServiceConnection implements ServiceConnection {
   public final RemoteService remoteService;

   public RemoteServiceConnection(RemoteService remoteService) {
      this.remoteService = remoteService;
   }

   @Override
   public final void onServiceConnected(ComponentName name, IBinder binder) {
      RemoteService remote = this.remoteService;
      AppLog.trace("RemoteService" + AppUtils.cycleSuffix, "onServiceConnected() on RemoteService " + System.identityHashCode(remote), true);
      // The binder must be a ServiceBinder, as handed out within the same process; otherwise the
      // cast throws.
      remote.boundService = ((ServiceBinder) binder).service;
      RemoteService.execAction(remote, remote.boundService, remote.lastAction, remote.lastOrigin, remote.lastSender, remote.callMode);
      if (remote.callMode != 1) {
         remote.unbindGpsService();
      }
      remote.stopSelf();
   }

   @Override
   public final void onServiceDisconnected(ComponentName name) {
      // Clearing the reference keeps later code from using a service that is no longer connected.
      this.remoteService.boundService = null;
   }
}
