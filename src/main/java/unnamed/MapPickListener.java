package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The map mode chooser: a set listener of the launcher takes the chosen mode; otherwise the mode
 * is saved as the map activity's (when forced) and opened.
 */
public final class MapPickListener implements DialogInterface.OnClickListener {
    public final ActionDelegate launcher;
    public final int currentMode;
    public final Activity activity;
    public final Class viewerClass;
    public final String mapSource;
    public final boolean force;

    public MapPickListener(ActionDelegate launcher, int currentMode, Activity activity, Class viewerClass, String mapSource, boolean force) {
        this.launcher = launcher;
        this.currentMode = currentMode;
        this.activity = activity;
        this.viewerClass = viewerClass;
        this.mapSource = mapSource;
        this.force = force;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (launcher.listener instanceof DialogInterface.OnClickListener) {
            ((DialogInterface.OnClickListener) launcher.listener).onClick(dialog, which);
            return;
        }
        if (force) {
            Prefs2.prefs_map_activity = which;
            Prefs2.savePrefsWithOptions(false, false);
        }
        if (which != currentMode) {
            launcher.openMapByMode(which, 0.0, 0.0, mapSource, activity);
        }
    }
}
