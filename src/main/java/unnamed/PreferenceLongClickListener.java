package unnamed;

import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.View;
import android.widget.AdapterView;

import com.torreza.lite.gps.logger.Help;
import com.torreza.lite.gps.logger.Prefs;

/**
 * A long click on a row opens the help for that preference, as the Help menu does for the shown
 * screen.
 */
public final class PreferenceLongClickListener implements AdapterView.OnItemLongClickListener {
    public final Prefs prefs;
    public final PreferenceScreen screen;

    public PreferenceLongClickListener(Prefs prefs, PreferenceScreen screen) {
        this.prefs = prefs;
        this.screen = screen;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The list shows whichever screen is the root now, so the row is taken from the list.
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof Preference) || !((Preference) item).hasKey()) {
            return false;
        }
        Preference pref = (Preference) item;
        Intent intent = new Intent(prefs, Help.class);
        intent.putExtra("main_title", pref.getTitle() == null ? pref.getKey() : pref.getTitle().toString());
        intent.putExtra("main_key", pref.getKey());
        prefs.startActivity(intent);
        return true;
    }
}
