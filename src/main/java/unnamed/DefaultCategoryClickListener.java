package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.torreza.lite.gps.logger.Prefs;
import com.torreza.lite.gps.logger.R;

import java.util.ArrayList;

/**
 * Kind 0 chooses the default category ("[Last used]" or one of the categories), kind 1 offers the
 * SMS plug-in on Google Play, and any other kind asks to restore the defaults.
 */
public final class DefaultCategoryClickListener implements Preference.OnPreferenceClickListener, DialogInterface.OnClickListener {
    public final Prefs prefs;
    public final int kind;
    public final ArrayList<String> keys = new ArrayList<String>();
    public Preference preference;

    public DefaultCategoryClickListener(Prefs prefs, int kind) {
        this.prefs = prefs;
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (kind) {
            case 0: {
                this.preference = preference;
                keys.clear();
                keys.add("[Last used]");
                ArrayList cats = AppUtils.loadCategories();
                if (cats != null) {
                    for (Object cat : cats) {
                        keys.add((String) cat);
                    }
                }
                String[] labels = new String[keys.size()];
                for (int i = 0; i < labels.length; i++) {
                    labels[i] = AppUtils.translateKey(keys.get(i));
                }
                new AlertDialog.Builder(prefs).setTitle(R.string.select_default_category).setItems(labels, this).show();
                return true;
            }
            case 1:
                prefs.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.torreza.ultra.gps.smsctrl")));
                prefs.finish();
                return true;
            default:
                prefs.showRestoreDefaultsDialog();
                return true;
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String key = keys.get(which);
        // The store's field is set as well, so a later save of the store keeps the choice.
        Prefs2.prefs_default_cat = key;
        preference.getSharedPreferences().edit().putString("prefs_default_cat", key).commit();
        preference.setSummary(AppUtils.translateKey(key));
    }
}
