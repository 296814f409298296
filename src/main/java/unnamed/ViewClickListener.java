package unnamed;

import android.view.Gravity;
import android.view.View;

import com.torreza.lite.gps.logger.GPS;

/**
 * A click on the satellite page's sky view (kind 0) or on the main list's sky view (kind 1)
 * starts its sweep again; kind 2, the map toolbar's view button, opens the drawer with the map
 * view options.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final GPS gps;
    public final int kind;

    public ViewClickListener(GPS gps, int kind) {
        this.gps = gps;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            gps.satView.startSweep();
        } else if (kind == 1) {
            gps.mainSatView.startSweep();
        } else if (gps.drawerLayout != null) {
            gps.drawerLayout.openDrawer(Gravity.START);
        }
    }
}
