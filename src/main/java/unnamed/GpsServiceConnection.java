/*
 * Links the bound GPS service to the activity that created the connection. caseIndex 0 treats the
 * activity as the map viewer, and any other value treats it as the radar screen. On connect, the
 * binder is unwrapped to the service instance, references are wired between the service and the
 * screen, and the client is registered with GPSService. On disconnect, the client is unregistered
 * and the activity drops its service reference. For the map viewer, the file to show comes from
 * saved state or intent extras, then the intent's data URI, and falls back to live tracking before
 * the map is set up.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.IBinder;

import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.MapViewerV2;
import com.torreza.lite.gps.logger.R;
import com.torreza.lite.gps.logger.radar.RadarActivity;

public final class GpsServiceConnection implements ServiceConnection {
   public final Activity activity;
   public final int caseIndex;

   public GpsServiceConnection(Activity activity, int caseIndex) {
      this.caseIndex = caseIndex;
      this.activity = activity;
   }

   @Override
   public final void onServiceConnected(ComponentName name, IBinder binder) {
      switch (this.caseIndex) {
      case 0: {
         MapViewerV2 viewer = (MapViewerV2) this.activity;
         String tag = viewer.logTag;
         AppLog.log(tag + AppUtils.cycleSuffix, "onServiceConnected", true);
         GPSService.onClientConnected(tag);
         // The binder is cast to ServiceBinder, whose service field gives direct access to the
         // service. The service then keeps a back reference to the viewer.
         viewer.gpsService = ((ServiceBinder) binder).service;
         viewer.gpsService.mapViewer = viewer;

         try {
            AppLog.log(tag, "Extras: START", true);
            BaseBundle extras = viewer.getIntent().getExtras();
            // Saved state takes priority over intent extras, so a recreated activity restores its
            // own file, target coordinates and map mode rather than the launching ones.
            if (viewer.savedState == null) {
               AppLog.log(tag, "loc_savedInstanceState: NULL", true);
               if (extras != null) {
                  viewer.kmlPath = (String) extras.get("KMLPath");
                  if (extras.containsKey("Lat")) {
                     viewer.targetLat = extras.getDouble("Lat");
                     viewer.targetLon = extras.getDouble("Lon");
                  }

                  if (extras.containsKey("newMapMode")) {
                     viewer.pendingMapType = extras.getInt("newMapMode");
                  }

                  // Each extra is logged with its class name. Any exception in this block is only
                  // logged, and fields already set stay in place.
                  for (String key : extras.keySet()) {
                     Object extra = extras.get(key);
                     String description = key + " " + extra.toString() + " (" + extra.getClass().getName() + ")";
                     AppLog.log(tag, "Extras: " + description, true);
                  }
               } else {
                  AppLog.log(tag, "Extras: NULL", true);
               }
            } else {
               AppLog.log(tag, "loc_savedInstanceState: NOT NULL", true);
               viewer.kmlPath = (String) viewer.savedState.get("KMLPath");
               if (viewer.savedState.containsKey("Lat")) {
                  viewer.targetLat = viewer.savedState.getDouble("Lat");
                  viewer.targetLon = viewer.savedState.getDouble("Lon");
               }

               if (viewer.savedState.containsKey("newMapMode")) {
                  viewer.pendingMapType = viewer.savedState.getInt("newMapMode");
               }
            }

            AppLog.log(tag, "Extras: END", true);
         } catch (Exception e) {
            AppLog.logException(tag, "getExtras", e);
         }

         // A data URI path, when present, overrides any KMLPath found above, as when the viewer is
         // opened on a file.
         try {
            Uri data = viewer.getIntent().getData();
            if (data != null) {
               String path = data.getPath();
               if (path != null) {
                  viewer.kmlPath = path;
                  AppLog.logWithContext(viewer, tag, "Path: " + viewer.kmlPath);
               }
            }
         } catch (Exception e) {
            AppLog.logException(tag, "getPath", e);
         }

         // Clears the per-track statistics on the shared service before a file or a live session
         // is shown.
         GPSService service = viewer.gpsService;
         service.trackName = "";
         service.duration = "";
         service.lastTrackLength = 0.0D;
         service.lastTrackSpeed = 0.0D;
         service.txtFileSize = 0L;
         service.kmlFileSize = 0L;
         service.gpxFileSize = 0L;
         String path = viewer.kmlPath;
         // When no source gave a path, the viewer uses live mode. The string "live" is stored
         // back, so the later check and kmlPath agree.
         if (path == null) {
            viewer.kmlPath = "live";
            path = "live";
         }

         // Only a real path is loaded. Load errors are printed, and the viewer still goes on to
         // map setup.
         if (!path.equals("live")) {
            try {
               viewer.gpsService.loadFile(viewer.kmlPath, false, false, false);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         // If there is no map provider yet and debugging is on, a MapInitializer is created with
         // this connection instead of calling initMap directly.
         if (viewer.mapProvider == null && AppUtils.debugEnabled) {
            new MapInitializer(viewer, this);
         } else {
            viewer.initMap();
         }
         break;
      }
      default: {
         RadarActivity radar = (RadarActivity) this.activity;
         radar.gpsService = ((ServiceBinder) binder).service;
         radar.gpsService.checkActivateGpsDefault();
         // The radar view gets the same service reference as its activity.
         radar.radarView.gpsService = radar.gpsService;
         AppLog.log("RadarActivity", "onServiceConnected", true);
         GPSService.onClientConnected(radar.tag);
      }
      }
   }

   @Override
   public final void onServiceDisconnected(ComponentName name) {
      switch (this.caseIndex) {
      case 0: {
         MapViewerV2 viewer = (MapViewerV2) this.activity;
         String tag = viewer.logTag;
         AppLog.log(tag + AppUtils.cycleSuffix, "onServiceDisconnected", true);
         GPSService.onClientDisconnected(tag);
         // Dropping the reference keeps the viewer from holding a service whose binding has ended.
         viewer.gpsService = null;
         break;
      }
      default: {
         RadarActivity radar = (RadarActivity) this.activity;
         GPSService.onClientDisconnected(radar.tag);
         radar.gpsService = null;
      }
      }
   }
}
