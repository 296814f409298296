package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;

/**
 * The service's alert notifications (fix lost, DGPS age), one per tag, and the calls screens make
 * to stop or inform the service. Subclasses are listeners of several kinds.
 */
public class AnimationListenerBase {
    public static final String ALERT_CHANNEL = "UGL_Alerts";

    public final int kind;

    public AnimationListenerBase(int kind) {
        this.kind = kind;
    }

    /** Shows (or replaces) the alert of a tag, with light, vibration and sound as set. */
    public static void showNotification(String tag, Context context, NotificationServiceHolder host, String title, String text,
                                        boolean light, boolean vibrate, boolean sound) {
        NotificationManager manager = host.notificationManager;
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(ALERT_CHANNEL) == null) {
            manager.createNotificationChannel(new NotificationChannel(ALERT_CHANNEL, "UGL alerts", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int defaults = (light ? NotificationCompat.DEFAULT_LIGHTS : 0) | (vibrate ? NotificationCompat.DEFAULT_VIBRATE : 0)
                | (sound ? NotificationCompat.DEFAULT_SOUND : 0);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent open = launch == null ? null : PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE);
        manager.notify(tag, 1, new NotificationCompat.Builder(context, ALERT_CHANNEL)
                .setSmallIcon(R.drawable.int_new_gps_off)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(open)
                .setDefaults(defaults)
                .setAutoCancel(true)
                .build());
    }

    public static void cancelNotification(NotificationServiceHolder host, Context context, String tag) {
        if (host.notificationManager != null) {
            host.notificationManager.cancel(tag, 1);
        }
    }

    /** The fix-lost alert; it also flashes the light when that is set. */
    public static void showFixAlert(String tag, Context context, NotificationServiceHolder host, String title, String text,
                                    boolean alert, boolean vibrate, boolean sound) {
        if (alert) {
            showNotification(tag, context, host, title, text, Prefs2.prefs_flashled, vibrate, sound);
        }
    }

    public static void clearFixAlert(NotificationServiceHolder host, Context context, String tag) {
        cancelNotification(host, context, tag);
    }

    /** Ends the service (the app exits). */
    public static void stopService(Context context, GPSService service, String reason) {
        AppLog.log(GPSService.TAG, "stopService: " + reason, true);
        if (service != null) {
            service.shutdownService();
        } else {
            context.stopService(new Intent(context, GPSService.class));
        }
    }

    /** Tells the service what a screen did ("Hide": the main screen went to the background). */
    public static void reportAction(Context context, GPSService service, String action) {
        if (service != null && "Hide".equals(action)) {
            service.onHide();
        }
    }
}
