package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torreza.lite.gps.logger.GPS;

/**
 * "Setup" of the battery warning: asks the system to exempt the app from battery optimization.
 */
public final class BatteryWarningListener implements View.OnClickListener {
    public final GPS gps;
    public final int kind;

    public BatteryWarningListener(GPS gps, int kind) {
        this.gps = gps;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        AppHandler.dismissDialog();
        gps.startActivity(new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS",
                Uri.parse("package:" + gps.getPackageName())));
    }
}
