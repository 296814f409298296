package unnamed;

import android.content.DialogInterface;

import com.torreza.lite.gps.logger.GPS;

/**
 * The JGW map chooser of the drawer: id 0 is "none", id n the n-th file of the list. The choice is
 * saved and the map and drawer are rebuilt with it.
 */
public final class JgwChoiceListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final GPS gps;
    public final String[] files;

    public JgwChoiceListener(int kind, GPS gps, String[] files) {
        this.kind = kind;
        this.gps = gps;
        this.files = files;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which <= 0 || files == null || which > files.length) {
            Prefs2.prefs_offline_jgw = "";
        } else {
            Prefs2.prefs_offline_jgw = files[which - 1];
        }
        Prefs2.savePrefsWithOptions(false, false);
        if (gps.primaryMapLayer != null) {
            gps.primaryMapLayer.reset();
        }
        gps.refreshNavMenu();
    }
}
