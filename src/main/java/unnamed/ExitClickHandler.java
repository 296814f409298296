package unnamed;

import android.view.View;

import com.torreza.lite.gps.logger.GPS;

/**
 * "Exit" of the permissions and consent dialogs: the app exits.
 */
public final class ExitClickHandler implements View.OnClickListener {
    public final GPS gps;
    public final int kind;

    public ExitClickHandler(GPS gps, int kind) {
        this.gps = gps;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        AppHandler.dismissDialog();
        gps.realExit();
    }
}
