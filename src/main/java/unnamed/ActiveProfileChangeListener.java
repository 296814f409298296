package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.widget.EditText;

import com.torreza.lite.gps.logger.Prefs;

/**
 * A choice in the profile list. A profile name makes that profile active; "Add new profile" asks
 * for a name and activates the new profile, which starts with the current settings;
 * "Remove current [name]" deletes the active profile and returns to Default; "Professional (*)"
 * needs the professional subscription. The choice is kept in the profiles store, the settings
 * store is reloaded and the screen is rebuilt on the new store.
 */
public final class ActiveProfileChangeListener implements Preference.OnPreferenceChangeListener, DialogInterface.OnClickListener {
    public final Prefs prefs;
    public final SharedPreferences profiles;
    public final String current;
    public EditText nameInput;

    public ActiveProfileChangeListener(Prefs prefs, SharedPreferences profiles, String current) {
        this.prefs = prefs;
        this.profiles = profiles;
        this.current = current;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        String choice = (String) newValue;
        if (choice.equalsIgnoreCase("Add new profile")) {
            nameInput = new EditText(prefs);
            new AlertDialog.Builder(prefs).setTitle(choice).setView(nameInput)
                    .setPositiveButton(android.R.string.ok, this)
                    .setNegativeButton(android.R.string.cancel, null).show();
        } else if (choice.startsWith("Remove current [")) {
            prefs.deleteSharedPreferences(prefs.getPackageName() + "_preferences_profile_" + current);
            activate("Default", false);
        } else if (choice.equalsIgnoreCase("Professional (*)")) {
            if (!AppUtils.found) {
                prefs.startProSubscription();
            } else {
                activate("Professional", prefs.getSharedPreferences(prefs.getPackageName() + "_preferences_profile_Professional",
                        Context.MODE_PRIVATE).getAll().isEmpty());
            }
        } else if (!choice.equalsIgnoreCase(current)) {
            activate(choice, false);
        }
        // The list is rebuilt from the profiles store, so the raw choice is not stored.
        return false;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String name = nameInput.getText().toString().trim();
        // The name becomes part of a file name and of the list's own entries.
        if (name.equalsIgnoreCase("") || name.equalsIgnoreCase("Default") || name.contains("/") || name.startsWith("Remove current [")) {
            return;
        }
        activate(name, true);
    }

    /**
     * A new profile starts as a copy of the store shown now.
     */
    public final void activate(String profile, boolean create) {
        SharedPreferences shown = prefs.getPreferenceManager().getSharedPreferences();
        profiles.edit().putBoolean("allow_profiles", !profile.equalsIgnoreCase("Default"))
                .putString("active_profile", profile).commit();
        SharedPreferences store = ProfilePreferences.getPreferences(prefs);
        if (create) {
            SharedPreferences.Editor editor = store.edit();
            for (java.util.Map.Entry<String, ?> entry : shown.getAll().entrySet()) {
                Object value = entry.getValue();
                if (value instanceof Boolean) editor.putBoolean(entry.getKey(), (Boolean) value);
                else if (value instanceof Integer) editor.putInt(entry.getKey(), (Integer) value);
                else if (value instanceof Long) editor.putLong(entry.getKey(), (Long) value);
                else if (value instanceof Float) editor.putFloat(entry.getKey(), (Float) value);
                else if (value instanceof String) editor.putString(entry.getKey(), (String) value);
            }
            editor.commit();
        }
        Prefs2.loadPreferences();
        prefs.finish();
        prefs.startActivity(prefs.getIntent());
    }
}
