package unnamed;

import android.view.View;

import com.torreza.lite.gps.logger.GPS;

/**
 * Long click on a quick-control button: the button is remembered and the picker of actions opens
 * (group 123 of the context menu, handled in onContextItemSelected).
 */
public final class LongClickHandler implements View.OnLongClickListener {
    public final int kind;
    public final GPS gps;

    public LongClickHandler(int kind, GPS gps) {
        this.kind = kind;
        this.gps = gps;
    }

    @Override
    public final boolean onLongClick(View view) {
        gps.quickControlButton = view;
        gps.openContextMenu(gps.quickControlView);
        return true;
    }
}
