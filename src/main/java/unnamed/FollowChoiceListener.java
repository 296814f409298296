package unnamed;

import android.content.DialogInterface;

/**
 * The follow-mode choice of the map screens: 0 off, 1 follow the position, 2 keep the whole track
 * in view. Kind 2 serves the offline map, kind 4 the Google map.
 */
public final class FollowChoiceListener implements DialogInterface.OnClickListener {
    public final int kind;

    public FollowChoiceListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Prefs2.prefs_auto_follow = which;
        Prefs2.savePrefsWithOptions(false, false);
    }
}
