package unnamed;

import android.content.Intent;

import com.torreza.lite.gps.logger.GPS;

/**
 * After settings were restored (result 20005 of the settings screen) the screen is started again,
 * without a transition, so that everything is built from the restored settings.
 */
public final class DelayedActionTask implements Runnable {
    public final int kind;
    public final GPS gps;

    public DelayedActionTask(int kind, GPS gps) {
        this.kind = kind;
        this.gps = gps;
    }

    @Override
    public final void run() {
        Prefs2.loadPreferences();
        Intent intent = gps.getIntent();
        gps.overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        gps.finish();
        gps.overridePendingTransition(0, 0);
        gps.startActivity(intent);
    }
}
