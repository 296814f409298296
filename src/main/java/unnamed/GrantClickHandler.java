package unnamed;

import android.view.View;

import com.torreza.lite.gps.logger.GPS;

import java.util.HashMap;

/**
 * "Grant" of the permissions dialog: requests the permissions of the map that are still missing.
 */
public final class GrantClickHandler implements View.OnClickListener {
    public final GPS gps;
    public final HashMap permissions;

    public GrantClickHandler(GPS gps, HashMap permissions) {
        this.gps = gps;
        this.permissions = permissions;
    }

    @Override
    public final void onClick(View view) {
        AppHandler.dismissDialog();
        gps.requestMissingPermissions(permissions);
    }
}
