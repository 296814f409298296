/*
 * Tests the Prefs2 static settings store on Robolectric's SharedPreferences. It covers a save/load
 * round trip, per-category trigger values over the global ones, auto-load backup files in the
 * storage folder, and the locale on load. Most tests write straight into the
 * "<package>_preferences" store and then call loadPreferences, which copies the stored values into
 * Prefs2's static fields. setUp gives Prefs2 its context and an external storage dir before any of
 * this runs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The settings store: saving and loading, and the per-category triggers. */
@RunWith(RobolectricTestRunner.class)
public class Prefs2Test {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("storage");
        // Prefs2 reads and writes through this static context, so it is set before any Prefs2
        // call.
        Prefs2.appContext = context;
    }

    private SharedPreferences store(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void savedSettingsComeBackOnLoad() {
        // Loading first fills every field from the store, so the save writes back only the two
        // changed values as new.
        Prefs2.loadPreferences();
        Prefs2.prefs_user = "alice@example.org";
        Prefs2.prefs_map_main = 13;
        Prefs2.savePrefsWithOptions(true, false);

        // Blanking the fields means the values after the load can only come from the saved store.
        Prefs2.prefs_user = "";
        Prefs2.prefs_map_main = 0;
        Prefs2.loadPreferences();

        assertEquals("alice@example.org", Prefs2.prefs_user);
        assertEquals(13, Prefs2.prefs_map_main);
    }

    @Test
    public void categoryTriggerReachesTheTriggerGetters() {
        String pkg = context.getPackageName();
        // Global KML trigger 5. The category Walk has its own values under keys with "walk"
        // inserted: KML trigger 60, stop logging 300, switched on.
        store(pkg + "_preferences").edit()
                .putString("prefs_cats", "Walk,Car")
                .putString("prefs_kml_trigger", "5")
                .putBoolean("prefs_triggers_by_cat", true)
                .putString("prefs_walk_kml_trigger", "60")
                .putString("prefs_walk_log_stops", "300")
                .putBoolean("prefs_walk_log_stops_on_off", true)
                .commit();
        AppUtils.clearPendingTracks();
        Prefs2.loadPreferences();
        // Chooses Walk as the current category, whose values the getters return while triggers by
        // category is on.
        Prefs2.loadCategorySettings("Walk");

        // 60 from prefs_walk_kml_trigger rather than the global 5; 300 from prefs_walk_log_stops.
        assertEquals(60, Prefs2.getOverwriteTrigger());
        assertEquals(300, Prefs2.getTriggerCount());
        assertEquals(true, Prefs2.isTriggerEnabled());

        // Without triggers by category the global values apply.
        Prefs2.prefs_triggers_by_cat = false;
        // Only the static flag is changed, with no reload, so the getters check the flag on each
        // call.
        assertEquals(5, Prefs2.getOverwriteTrigger());
        assertEquals(false, Prefs2.isTriggerEnabled());

        // A category without settings falls back to the global values.
        Prefs2.prefs_triggers_by_cat = true;
        // Boat is not in prefs_cats and has no keys, so the global 5 applies.
        Prefs2.loadCategorySettings("Boat");
        assertEquals(5, Prefs2.getOverwriteTrigger());
    }

    /** A backup in the data folder as ugl-prefs-auto-load.xml is applied at the load once, one as ugl-prefs-auto-loadNkeep.xml at each load. */
    @Test
    public void autoLoadFilesApplyAtTheLoad() throws Exception {
        File once = new File(Prefs2.getStorageDir(), "ugl-prefs-auto-load.xml");
        // The value is stored as the string "1", and the load turns it into the int field.
        Files.write(once.toPath(), "<map><string name=\"prefs_units\">1</string></map>".getBytes());
        Prefs2.loadPreferences();
        assertEquals(1, Prefs2.prefs_units);
        // The one-time file is deleted once applied.
        assertFalse(once.exists());

        File keep = new File(Prefs2.getStorageDir(), "ugl-prefs-auto-loadNkeep.xml");
        Files.write(keep.toPath(), "<map><string name=\"prefs_units\">2</string></map>".getBytes());
        for (int load = 0; load < 2; load++) {
            // The store is reset to "0" before each load, so 2 after each load shows the file was
            // applied both times.
            store(context.getPackageName() + "_preferences").edit().putString("prefs_units", "0").commit();
            Prefs2.loadPreferences();
            assertEquals(2, Prefs2.prefs_units);
        }
        // delete() returning true shows the keep file survived both loads; removing it keeps it
        // out of later tests.
        assertTrue(keep.delete());
    }

    /** An automatic locale on a language the app has no own code for, with a density set, keeps the device's language. */
    @Test
    public void autoLocaleWithADensityKeepsTheDeviceLanguage() {
        store(context.getPackageName() + "_preferences").edit()
                .putString(context.getString(com.torreza.lite.gps.logger.R.string.prefs_locale), "auto")
                .putInt(context.getString(com.torreza.lite.gps.logger.R.string.prefs_density), 240)
                .commit();
        Prefs2.loadPreferences();
        Prefs2.updateLocale();
        // Resets the static density so later code in this run does not use 240.
        Prefs2.prefs_density = 0;
        // The language stays English, Robolectric's default device language.
        assertEquals("en", Locale.getDefault().getLanguage());
    }
}
