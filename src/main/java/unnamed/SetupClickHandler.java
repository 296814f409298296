package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torreza.lite.gps.logger.GPS;

/**
 * "Setup" of the permissions dialog: opens the app's system settings page, where permissions are
 * granted by hand.
 */
public final class SetupClickHandler implements View.OnClickListener {
    public final int kind;
    public final GPS gps;

    public SetupClickHandler(int kind, GPS gps) {
        this.kind = kind;
        this.gps = gps;
    }

    @Override
    public final void onClick(View view) {
        AppHandler.dismissDialog();
        gps.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.parse("package:" + gps.getPackageName())));
    }
}
