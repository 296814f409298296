package unnamed;

import android.content.Intent;
import android.view.View;

import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.Help;

/**
 * "Help" of the battery warning: opens the help page of the battery optimization setting.
 */
public final class BatteryWarningAction implements View.OnClickListener {
    public final GPS gps;
    public final int kind;

    public BatteryWarningAction(GPS gps, int kind) {
        this.gps = gps;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(gps, Help.class);
        intent.putExtra("key", "prefs_BatteryOptimization");
        gps.startActivity(intent);
    }
}
