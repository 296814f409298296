package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The render theme chooser of an offline map: the choice is stored under
 * "prefs_theme_for_map_" + map name, where Prefs2.getThemeFilePath reads it, and the launcher's
 * listener runs.
 */
public final class ThemePickListener implements DialogInterface.OnClickListener {
    public final ActionDelegate launcher;
    public final Activity activity;
    public final String mapName;
    public final String[] files;
    /** The chooser's first items (ids 0 to 3); the theme files follow from id 4. */
    static final String[] BUILT_IN = {"Default", "Osmarender", "Motorider", "Biker"};

    public ThemePickListener(ActionDelegate launcher, Activity activity, String mapName, String[] files) {
        this.launcher = launcher;
        this.activity = activity;
        this.mapName = mapName;
        this.files = files;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String theme = which < BUILT_IN.length ? BUILT_IN[which] : files[which - BUILT_IN.length];
        ProfilePreferences.getPreferences(activity).edit().putString("prefs_theme_for_map_" + mapName, theme).commit();
        if (launcher.listener instanceof Runnable) {
            ((Runnable) launcher.listener).run();
        }
    }
}
