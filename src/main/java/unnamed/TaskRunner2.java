/*
 * Runs one follow-up job chosen by the type fixed at construction, casting target to the matching
 * class first. Any type other than 1, 2 or 3 falls through the switch and does nothing.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;

/**
 * Runnable that picks its job by type; target must be the class that type casts to: 1 copies the
 * satellite data of the sky view (GpsHolder), 2 is the service's geofence watchdog (GPSService),
 * 3 shows the voucher accepted dialog (LicenseCheckTask).
 */
public final class TaskRunner2 implements Runnable {
    public final int type;
    /**
     * Must match the class that run casts to for the given type, or run throws ClassCastException.
     */
    public Object target;

    @Override
    public final void run() {
        switch (type) {
            case 1:
                GPS GPS2 = ((GpsHolder) target).gps;

                try {
                    // Any copy failure is swallowed, so the More menu below always opens.
                    if (GPS2.satView.satelliteData != null)
                        ((ClipboardManager) GPS2.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("GNSS data", GPS2.satView.satelliteData.toString()));
                } catch (Exception ignored) {
                }
                GPS2.handleMenuCommand(R.string.More);
                break;

            case 2:
                GPSService geofenceWatchDogRunnable = (GPSService) target;

                // If the geofence manager or its client is missing, or the client is not
                // connected, nothing happens and no retry is scheduled.
                if (geofenceWatchDogRunnable.geofenceManager != null && geofenceWatchDogRunnable.geofenceManager.client != null && geofenceWatchDogRunnable.geofenceManager.client.isConnected()) {
                    // Without a GPS fix, the setup below is deferred by posting fusionListener2 on
                    // the service handler after 1000 ms.
                    if (geofenceWatchDogRunnable.gpsFixFlag) {
                        // Client geofences are activated only when prefs_use_OWN_fences is off and
                        // prefs_geofences is greater than 1.
                        if (!Prefs2.prefs_use_OWN_fences && Prefs2.prefs_geofences > 1) {
                            boolean debug = GPSService.debug;
                            AppLog.log("UGL_GPSService", "Geofences now!", true);
                            geofenceWatchDogRunnable.activateGeofences();
                        }
                        if ((Prefs2.prefs_activity_recognition > 0) && geofenceWatchDogRunnable.connected) {
                            // Setup runs only while activityPendingIntent is still null, which
                            // keeps repeated watchdog runs from setting it up again.
                            if (geofenceWatchDogRunnable.activityPendingIntent == null) {
                                boolean debug = GPSService.debug;
                                AppLog.log("UGL_GPSService", "SetupARS now!", true);
                                geofenceWatchDogRunnable.setupActivityRecognition(geofenceWatchDogRunnable);
                            }
                        }
                    } else {
                        boolean debug = GPSService.debug;
                        AppLog.log("UGL_GPSService", "Geofences & SetupARS delayed...", true);
                        geofenceWatchDogRunnable.handler.postDelayed(geofenceWatchDogRunnable.fusionListener2, 1000);
                    }
                }
                break;

            case 3:
                LicenseCheckTask voucherActivationListener = (LicenseCheckTask) target;
                ActivityResultHelper activityResultHelper = voucherActivationListener.helper;
                AlertDialog.Builder builder = new AlertDialog.Builder(activityResultHelper.activity);
                builder.setTitle("Voucher accepted...");
                builder.setMessage("Your voucher has been accepted\n\nThank you!");
                builder.setPositiveButton("OK", new DialogButtonListener(3));
                // If showing the dialog throws, the acceptance message goes to the activity log
                // instead, and a failure while logging is also swallowed.
                try {
                    builder.show();
                } catch (Exception e) {
                    try {
                        AppLog.logActivity(activityResultHelper.activity, "IA_IAPHelper", "Your voucher has been accepted", 1);
                    } catch (Exception ignored) {
                    }
                }
                break;
        }
    }

    /**
     * Nothing checks that obj fits type, so a mismatch only shows up when run executes.
     */
    public TaskRunner2(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }
}
