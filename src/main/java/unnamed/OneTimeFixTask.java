package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.TreeMap;

/**
 * Waits for one good fix. The enabled providers feed fixesByAccuracy (LocationCacheListener);
 * once a second checkTask (MapRefreshTask case 0) takes the most accurate one when the minimum
 * wait is over and it is within targetAccuracy, or the best so far at the timeout, and hands it
 * to the callbacks. Times are System.nanoTime values.
 */
public final class OneTimeFixTask {
   public Context context;
   public Handler handler;
   public final MapRefreshTask checkTask = new MapRefreshTask(0, this);
   public final TreeMap<Float, Location> fixesByAccuracy = new TreeMap<Float, Location>();
   public final LocationCacheListener fixListener = new LocationCacheListener(this);
   public LocationCallback locationCallback;
   public FixCallback fixCallback;
   public boolean active;
   public boolean running;
   public boolean stopped;
   public float targetAccuracy;
   public long startTime;
   public long now;
   public long minWaitDeadline;
   public long timeoutDeadline;
   public String tag;

   public final void requestUpdates(Context context, int minWaitMillis, int timeoutMillis, float accuracy, String tag) {
      this.context = context;
      this.tag = tag;
      this.targetAccuracy = accuracy;
      this.fixesByAccuracy.clear();
      this.startTime = System.nanoTime();
      this.minWaitDeadline = this.startTime + minWaitMillis * 1000000L;
      this.timeoutDeadline = this.startTime + timeoutMillis * 1000000L;
      this.handler = new Handler(Looper.getMainLooper());
      this.active = true;
      this.running = true;
      this.stopped = false;
      AppLog.log(context, "AccOneTime", "ATP: Started by " + tag, 2);
      LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
      try {
         for (String provider : manager.getProviders(true)) {
            if (!provider.equals(LocationManager.PASSIVE_PROVIDER)) {
               manager.requestLocationUpdates(provider, 0L, 0.0F, this.fixListener, Looper.getMainLooper());
            }
         }
      } catch (SecurityException e) {
         AppLog.logError("AccOneTime", "No location permission", e);
      }
      this.handler.postDelayed(this.checkTask, 1000L);
   }

   public final void finish() {
      this.running = false;
      this.active = false;
      this.handler.removeCallbacks(this.checkTask);
      ((LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this.fixListener);
   }
}
