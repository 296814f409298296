package unnamed;

import android.view.View;

import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.R;

/**
 * Switches the compass between the legacy orientation sensor and the combined sensors.
 */
public final class CompassClickListener implements View.OnClickListener {
    public final GPS gps;

    public CompassClickListener(GPS gps) {
        this.gps = gps;
    }

    @Override
    public final void onClick(View view) {
        gps.handleMenuCommand(R.string.CompassMode);
    }
}
