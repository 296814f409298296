package unnamed;

import android.content.DialogInterface;

/**
 * The choice of the category statistics dialog: item 0 resets the trip, item 1 the total of the
 * category; the list is then reloaded.
 */
public final class ResetDialogListener implements DialogInterface.OnClickListener {
    public final StatsCategoryListener manager;
    public final String category;
    public final int kind;

    public ResetDialogListener(StatsCategoryListener manager, String category, int kind) {
        this.manager = manager;
        this.category = category;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Prefs2.resetCategoryStats(manager.activity, category, which == 1);
        manager.loadRows();
    }
}
