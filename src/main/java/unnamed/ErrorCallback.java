package unnamed;

import android.widget.Toast;

import com.torreza.lite.gps.logger.MapViewerOfflineNew;

/**
 * Tells the user that the map's render theme could not be loaded. Kind 5 serves the offline map
 * screen, kind 7 the map page of the main screen.
 */
public final class ErrorCallback implements Runnable {
    public final int kind;
    public final Object owner;

    public ErrorCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        String message = "Render theme cannot be loaded: " + Prefs2.getThemeFilePath(Prefs2.prefs_offline_map);
        if (this.kind == 5) {
            Toast.makeText((MapViewerOfflineNew) this.owner, message, Toast.LENGTH_LONG).show();
        } else {
            MapsforgeFragment fragment = (MapsforgeFragment) this.owner;
            if (fragment.getActivity() != null) {
                AppLog.alert(fragment.getActivity(), fragment.logTag, message);
            }
        }
    }
}
