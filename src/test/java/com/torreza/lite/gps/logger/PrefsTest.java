package com.torreza.lite.gps.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.widget.EditText;

import com.torreza.preferences.MyListPreference;

import afzkl.development.colorpickerview.preference.ColorPickerPreference;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.AppUtils;
import unnamed.Prefs2;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("storage");
        // What the application does at start.
        Prefs2.appContext = app;
        Prefs2.loadPreferences();
    }

    private Prefs open(Intent intent) {
        return Robolectric.buildActivity(Prefs.class, intent).setup().get();
    }

    /** The screen a click on an entry opens (a nested screen, a category). */
    private Prefs click(Prefs prefs, Preference entry) {
        entry.getOnPreferenceClickListener().onPreferenceClick(entry);
        return open(shadowOf(prefs).getNextStartedActivityForResult().intent);
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** Presses a button of the dialog shown last; the dialog delivers the press through the looper. */
    private static void press(int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** GPS's Prefs command opens the settings with their screens. */
    @Test
    public void opensWithItsScreens() {
        Prefs prefs = open(new Intent(app, Prefs.class));
        assertEquals("preferencescreen", prefs.getPreferenceScreen().getKey());
        for (String screen : new String[]{"hlp_log_options", "hlp_map_options", "hlp_categories", "hlp_backup_restore_l"}) {
            assertNotNull(screen, prefs.findPreference(screen));
        }
        ListPreference userLevel = (ListPreference) prefs.findPreference("prefs_user_lvl");
        assertEquals(userLevel.getEntry(), userLevel.getSummary());
    }

    /** A trigger chosen in the settings is the one the logging reads once GPS reloads the store. */
    @Test
    public void changedTriggerReachesTheStore() {
        Prefs prefs = open(new Intent(app, Prefs.class));
        MyListPreference trigger = (MyListPreference) prefs.findPreference("prefs_kml_trigger");
        String chosen = trigger.getEntryValues()[trigger.getEntryValues().length - 1].toString();
        trigger.setValue(chosen);
        assertEquals(trigger.getEntry(), trigger.getSummary());
        prefs.finish();
        // GPS reloads the store when the settings return (request 10001).
        Prefs2.loadPreferences();
        assertEquals(Integer.parseInt(chosen), Prefs2.getOverwriteTrigger());
    }

    /** A nested screen and a category's own screen open on their own. */
    @Test
    public void nestedAndCategoryScreensOpen() {
        // The trigger and filter groups of a category show from the expert level on.
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit()
                .putString("prefs_user_lvl", "2").putString("prefs_cats", "Walk").commit();
        Prefs2.loadPreferences();
        java.util.ArrayList cats = AppUtils.loadCategories();
        if (!cats.contains("Walk")) cats.add("Walk");
        Prefs prefs = open(new Intent(app, Prefs.class));

        Prefs logOptions = click(prefs, prefs.findPreference("hlp_log_options"));
        assertEquals("hlp_log_options", logOptions.getPreferenceScreen().getKey());
        assertNotNull(logOptions.findPreference("prefs_log_gpx"));

        // The file colour as the store keeps it (aabbggrr), before the screen stores what it shows.
        String abgr = Prefs2.getTrackColorHex("Walk", false);
        Prefs categories = click(prefs, prefs.findPreference("hlp_categories"));
        Prefs walk = click(categories, categories.findPreference("Walk"));
        assertNotNull(walk.findPreference("prefs_Walk_track_width_screen"));
        assertNotNull(walk.findPreference("prefs_walk_kml_trigger"));
        assertNotNull(walk.findPreference("prefs_walk_jump_filter"));
        // The colour shown has red and blue in place.
        int shown = ((ColorPickerPreference) walk.findPreference("prefs_Walk_track_color_file")).k;
        assertEquals(Integer.parseInt(abgr.substring(6, 8), 16), Color.red(shown));
        assertEquals(Integer.parseInt(abgr.substring(2, 4), 16), Color.blue(shown));
    }

    /** Settings backed up to a local file come back from it. */
    @Test
    public void localBackupRestoresTheSettings() {
        Prefs prefs = open(new Intent(app, Prefs.class));
        EditTextPreference sail = (EditTextPreference) prefs.findPreference("prefs_sail_no");
        sail.setText("GER 1");

        Preference backup = prefs.findPreference("prefs_l_backup_button");
        backup.getOnPreferenceClickListener().onPreferenceClick(backup);
        press(DialogInterface.BUTTON_POSITIVE);
        sail.setText("GER 2");

        Preference restore = prefs.findPreference("prefs_l_restore_button");
        restore.getOnPreferenceClickListener().onPreferenceClick(restore);
        // The picker opens in the Backups folder: ".." and the backup.
        AlertDialog picker = dialog();
        assertEquals(2, picker.getListView().getCount());
        shadowOf(picker).clickOnItem(1);
        press(DialogInterface.BUTTON_POSITIVE);

        assertEquals(20005, shadowOf(prefs).getResultCode());
        assertEquals("GER 1", Prefs2.prefs_sail_no);
    }

    /** A new profile becomes the store the settings screen and the store read. */
    @Test
    public void profileSwitchChangesTheActiveStore() {
        Prefs prefs = open(new Intent(app, Prefs.class));
        MyListPreference profiles = (MyListPreference) prefs.findPreference("active_profile");
        profiles.getOnPreferenceChangeListener().onPreferenceChange(profiles, "Add new profile");
        ((EditText) shadowOf(dialog()).getView()).setText("Hiking");
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(prefs.isFinishing());

        Prefs hiking = open(shadowOf(prefs).getNextStartedActivity());
        String store = app.getPackageName() + "_preferences_profile_Hiking";
        assertEquals(store, hiking.getPreferenceManager().getSharedPreferencesName());
        ((EditTextPreference) hiking.findPreference("prefs_sail_no")).setText("NED 7");
        Prefs2.loadPreferences();
        assertEquals("NED 7", Prefs2.prefs_sail_no);
        SharedPreferences main = app.getSharedPreferences(app.getPackageName() + "_preferences", 0);
        assertTrue(!"NED 7".equals(main.getString("prefs_sail_no", "")));
    }
}
