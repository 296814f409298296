package unnamed;

import android.view.View;

import com.torreza.lite.gps.logger.GPS;

/**
 * Long click on the satellite page's sky view: its text is copied to the clipboard
 * (TaskRunner2 kind 1).
 */
public final class GpsHolder implements View.OnLongClickListener {
    public final GPS gps;

    public GpsHolder(GPS gps) {
        this.gps = gps;
    }

    @Override
    public final boolean onLongClick(View view) {
        new TaskRunner2(1, this).run();
        return true;
    }
}
