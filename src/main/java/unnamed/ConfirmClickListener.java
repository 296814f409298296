/*
 * Confirm handler that deletes a category and its "_BT" entry from the stored comma-separated
 * list. It then writes the list back to shared preferences and closes the category screen with
 * result 20006.
 */
package unnamed;

import android.content.DialogInterface;

import com.torreza.lite.gps.logger.Prefs;

import java.util.ArrayList;

/**
 * Removes the category (and its "_BT" twin) once confirmed, then closes the category screen with
 * 20006, on which the screen that opened it rebuilds itself.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final RemoveCategoryClickListener source;
    public final String category;

    public ConfirmClickListener(int kind, RemoveCategoryClickListener source, String category) {
        this.kind = kind;
        this.source = source;
        this.category = category;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Prefs prefs = source.prefs;
        ArrayList cats = AppUtils.loadCategories();
        // When no list could be loaded, nothing is changed and the screen stays open.
        if (cats == null) {
            return;
        }
        // Looping backwards keeps the remaining indices valid while entries are removed. Matching
        // ignores case, so "Work" also removes "work_BT".
        for (int i = cats.size() - 1; i >= 0; i--) {
            String name = (String) cats.get(i);
            if (name.equalsIgnoreCase(category) || name.equalsIgnoreCase(category + "_BT")) {
                cats.remove(i);
            }
        }
        Prefs2.prefs_cats = AppUtils.joinWithCommas(cats);
        // commit writes synchronously, so the list is stored before the screen finishes and the
        // opener rebuilds from it.
        prefs.getPreferenceScreen().getSharedPreferences().edit().putString("prefs_cats", Prefs2.prefs_cats).commit();
        prefs.setResult(20006);
        prefs.finish();
    }
}
