package com.torreza.lite.gps.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torreza.lite.gps.signin.SignInActivity;
import com.torreza.preferences.EditTextDialogPreference;
import com.torreza.preferences.FileDirPreference;
import com.torreza.preferences.IntListPreference;
import com.torreza.preferences.MyListPreference;

import afzkl.development.colorpickerview.preference.ColorPickerPreference;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.CloudServer;
import standin.GeoNamesServer;

import unnamed.AppUtils;
import unnamed.BackupUploader;
import unnamed.BasicTrackPoint;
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
        tap(entry);
        return open(shadowOf(prefs).getNextStartedActivityForResult().intent);
    }

    private SharedPreferences store() {
        return app.getSharedPreferences(app.getPackageName() + "_preferences", 0);
    }

    /** Opens the settings at a user level (0 beginner to 2 expert) with the categories given. */
    private Prefs openAt(String level, String cats) {
        store().edit().putString("prefs_user_lvl", level).putString("prefs_cats", cats).commit();
        Prefs2.loadPreferences();
        AppUtils.clearPendingTracks();
        return open(new Intent(app, Prefs.class));
    }

    private static void tap(Preference entry) {
        entry.getOnPreferenceClickListener().onPreferenceClick(entry);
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
        // The map lists store whole numbers, which the screen and the store read as such.
        IntListPreference map = (IntListPreference) prefs.findPreference("prefs_map_main");
        String mapType = map.getEntryValues()[map.getEntryValues().length - 1].toString();
        map.setValue(mapType);
        prefs.finish();
        // GPS reloads the store when the settings return (request 10001).
        Prefs2.loadPreferences();
        assertEquals(Integer.parseInt(chosen), Prefs2.getOverwriteTrigger());
        assertEquals(Integer.parseInt(mapType), Prefs2.prefs_map_main);
    }

    /** A nested screen and a category's own screen open on their own. */
    @Test
    public void nestedAndCategoryScreensOpen() {
        // The trigger and filter groups of a category show from the expert level on.
        Prefs prefs = openAt("2", "Walk");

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

        tap(prefs.findPreference("prefs_l_backup_button"));
        press(DialogInterface.BUTTON_POSITIVE);
        sail.setText("GER 2");

        tap(prefs.findPreference("prefs_l_restore_button"));
        // The picker opens in the Backups folder: ".." and the backup.
        AlertDialog picker = dialog();
        assertEquals(2, picker.getListView().getCount());
        shadowOf(picker).clickOnItem(1);
        press(DialogInterface.BUTTON_POSITIVE);

        assertEquals(20005, shadowOf(prefs).getResultCode());
        assertEquals("GER 1", Prefs2.prefs_sail_no);
    }

    /** A restore that fails (a file that is no backup, a backup cut off after <map>, or one gone before it is chosen) keeps the settings. */
    @Test
    public void aFailedRestoreKeepsTheSettings() throws Exception {
        Prefs prefs = open(new Intent(app, Prefs.class));
        ((EditTextPreference) prefs.findPreference("prefs_sail_no")).setText("GER 1");
        File backups = new File(Prefs2.getStorageDir(), "Backups");
        backups.mkdirs();
        File track = FileSelectTest.copy("/tracks/walk.gpx", new File(backups, "walk.xml"));
        for (int step = 0; step < 3; step++) {
            tap(prefs.findPreference("prefs_l_restore_button"));
            shadowOf(dialog()).clickOnItem(1);
            if (step == 1) Files.write(track.toPath(), "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n".getBytes());
            if (step == 2) track.delete();
            press(DialogInterface.BUTTON_POSITIVE);
            assertEquals(app.getString(R.string.failed_to_restore_backup), ShadowToast.getTextOfLatestToast());
            assertFalse(prefs.isFinishing());
            Prefs2.loadPreferences();
            assertEquals("GER 1", Prefs2.prefs_sail_no);
        }
    }

    /** Signed in, the settings go up to the online service and come back from it. */
    @Test
    public void onlineBackupRestoresTheSettings() throws Exception {
        CloudServer uos = new CloudServer(new File(app.getCacheDir(), "uos"));
        BackupUploader.uosUrl = uos.url();
        try {
            GPSService.setSignedInUser("Walker", Boolean.TRUE, "walker@example.com", "7");
            Prefs prefs = open(new Intent(app, Prefs.class));
            EditTextPreference sail = (EditTextPreference) prefs.findPreference("prefs_sail_no");
            sail.setText("GER 1");
            tap(prefs.findPreference("prefs_r_backup_button"));
            sail.setText("GER 2");

            tap(prefs.findPreference("prefs_r_restore_button"));
            press(DialogInterface.BUTTON_POSITIVE);
            // The stores in the backup: Default only.
            shadowOf(dialog()).clickOnItem(0);
            // The device id, kept as restored.
            press(DialogInterface.BUTTON_POSITIVE);

            assertEquals(20005, shadowOf(prefs).getResultCode());
            assertEquals("GER 1", Prefs2.prefs_sail_no);
        } finally {
            uos.stop();
        }
    }

    /** An online backup whose store is cut off after <map> is not restored, and the user is told so. */
    @Test
    public void aDamagedOnlineBackupIsNotRestored() throws Exception {
        CloudServer uos = new CloudServer(new File(app.getCacheDir(), "uos"));
        BackupUploader.uosUrl = uos.url();
        try {
            GPSService.setSignedInUser("Walker", Boolean.TRUE, "walker@example.com", "7");
            Prefs prefs = open(new Intent(app, Prefs.class));
            File zip = new File(uos.root, "uos/" + Prefs2.prefs_user + "/ugl_prefs_bkp_r.zip");
            zip.getParentFile().mkdirs();
            try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(zip))) {
                out.putNextEntry(new java.util.zip.ZipEntry(app.getPackageName() + "_preferences.xml"));
                out.write("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n".getBytes());
            }

            tap(prefs.findPreference("prefs_r_restore_button"));
            press(DialogInterface.BUTTON_POSITIVE);
            shadowOf(dialog()).clickOnItem(0);

            assertEquals(app.getString(R.string.failed_to_restore_backup), ShadowToast.getTextOfLatestToast());
            assertFalse(prefs.isFinishing());
        } finally {
            uos.stop();
        }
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
        // What the store saves goes into the profile as well.
        Prefs2.prefs_user = "hiker@example.com";
        Prefs2.savePrefsWithOptions(true, false);
        assertEquals("hiker@example.com", app.getSharedPreferences(store, 0).getString("prefs_user", null));
        assertFalse("NED 7".equals(store().getString("prefs_sail_no", "")) || "hiker@example.com".equals(store().getString("prefs_user", "")));
    }

    /** The user level hides the groups above it; a changed level returns to GPS, which reopens the settings. */
    @Test
    public void userLevelHidesTheGroupsAboveIt() {
        Prefs prefs = openAt("0", "");
        assertNotNull(prefs.findPreference("Format"));
        assertNull(prefs.findPreference("Format options"));
        assertNull(prefs.findPreference("Trigger"));
        assertNull(prefs.findPreference("hlp_map_options"));

        MyListPreference level = (MyListPreference) prefs.findPreference("prefs_user_lvl");
        // The professional level needs the subscription.
        assertFalse(level.getOnPreferenceChangeListener().onPreferenceChange(level, "3"));
        // The list stores a choice its listener accepts.
        if (level.getOnPreferenceChangeListener().onPreferenceChange(level, "2")) level.setValue("2");
        assertEquals(20004, shadowOf(prefs).getResultCode());
        Prefs2.loadPreferences();
        Prefs expert = open(new Intent(app, Prefs.class));
        assertNotNull(expert.findPreference("Trigger"));
        assertNull(expert.findPreference("Pro"));
    }

    /** Restoring the defaults empties the active store and reports the restore to GPS. */
    @Test
    public void restoreDefaultsResetsTheSettings() {
        Prefs prefs = open(new Intent(app, Prefs.class));
        ((EditTextPreference) prefs.findPreference("prefs_sail_no")).setText("GER 1");

        tap(prefs.findPreference("prefs_l_restore_defaults_button"));
        press(DialogInterface.BUTTON_POSITIVE);

        assertEquals(20005, shadowOf(prefs).getResultCode());
        assertFalse(store().contains("prefs_sail_no"));
        assertEquals("", Prefs2.prefs_sail_no);
    }

    /** Each preset makes its provider the logging one and turns the others off. */
    @Test
    public void presetsChooseTheLoggingProvider() {
        Prefs prefs = openAt("2", "");
        String[] presets = {"prefs_preset_gps_button", "prefs_preset_fusion_button", "prefs_preset_passive_button"};
        int[][] expected = {{2, 0, 0, 0}, {0, 0, 2, 0}, {0, 0, 0, 2}};
        for (int i = 0; i < presets.length; i++) {
            tap(prefs.findPreference(presets[i]));
            // Fusion and passive ask first.
            if (i > 0) press(DialogInterface.BUTTON_POSITIVE);
            Prefs2.loadPreferences();
            assertEquals(presets[i], java.util.Arrays.toString(expected[i]), java.util.Arrays.toString(new int[]{
                    Prefs2.prefs_gps_provider, Prefs2.prefs_network_provider, Prefs2.prefs_fusion_provider, Prefs2.prefs_passive_provider}));
        }
    }

    /** A category added on the categories screen gets its own screen, which removes it again. */
    @Test
    public void categoryIsAddedAndRemoved() {
        Prefs prefs = openAt("2", "Walk");
        Prefs categories = click(prefs, prefs.findPreference("hlp_categories"));
        tap(categories.findPreference("Add category"));
        ((EditText) shadowOf(dialog()).getView()).setText("Boat");
        press(DialogInterface.BUTTON_POSITIVE);

        Prefs rebuilt = open(shadowOf(categories).getNextStartedActivity());
        Prefs boat = click(rebuilt, rebuilt.findPreference("Boat"));
        assertEquals("Category: Boat", boat.getPreferenceScreen().getTitle().toString());
        tap(boat.findPreference("Remove this category"));
        press(DialogInterface.BUTTON_POSITIVE);

        assertEquals(20006, shadowOf(boat).getResultCode());
        Prefs2.loadPreferences();
        assertEquals("Walk", Prefs2.prefs_cats);
    }

    /** The button of the log folder field picks a folder ("+" makes a new one there), which the field then stores. */
    @Test
    public void logDirectoryPickerFillsTheField() {
        File tracks = new File(Prefs2.resolveStorageDir(false, false), "Tracks");
        tracks.mkdirs();
        File walks = new File(tracks, "Walks");
        Prefs prefs = open(new Intent(app, Prefs.class));
        FileDirPreference logDir = (FileDirPreference) prefs.findPreference("prefs_log_dir_new");
        logDir.performClick(prefs.getPreferenceScreen());
        ViewGroup row = (ViewGroup) logDir.getEditText().getParent();
        row.getChildAt(row.getChildCount() - 1).performClick();

        AlertDialog picker = dialog();
        for (int i = 0; i < picker.getListView().getCount(); i++) {
            if (picker.getListView().getItemAtPosition(i).equals("Tracks/")) shadowOf(picker).clickOnItem(i);
        }
        // "+" makes a folder in the one shown and opens it.
        press(DialogInterface.BUTTON_NEUTRAL);
        ((EditText) shadowOf(dialog()).getView()).setText("Walks");
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(walks.isDirectory());
        assertEquals(walks.getPath(), shadowOf(dialog()).getTitle().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(walks.getPath(), logDir.getEditText().getText().toString());
        ((AlertDialog) logDir.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Prefs2.loadPreferences();
        assertEquals(walks.getPath(), Prefs2.prefs_log_dir_new);
    }

    /** The device picker offers the paired devices; the one chosen becomes the GPS mouse. */
    @Test
    public void bluetoothPickerSetsTheAddress() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice mouse = adapter.getRemoteDevice("00:11:22:AA:BB:CC");
        shadowOf(mouse).setName("Mouse");
        shadowOf(adapter).setBondedDevices(Collections.singleton(mouse));
        Prefs prefs = openAt("2", "");

        Preference server = prefs.findPreference("prefs_bt_address_server");
        tap(server);
        shadowOf(dialog()).clickOnItem(2);

        assertEquals(app.getString(R.string.bt_address_server, "Mouse [00:11:22:AA:BB:CC]"), server.getSummary());
        Prefs2.loadPreferences();
        assertEquals("00:11:22:AA:BB:CC", Prefs2.prefs_bt_address_server);
    }

    /** The address to send to comes from the device's accounts or from the account signed in. */
    @Test
    public void accountSelectorsFillTheAddress() {
        AppUtils.logEnabled = true; // GPS sets it once the user consents
        shadowOf(AccountManager.get(app)).addAccount(new Account("walker@example.com", "com.google"));
        Prefs prefs = open(new Intent(app, Prefs.class));
        EditTextPreference sendTo = (EditTextPreference) prefs.findPreference("prefs_autosend_to");

        tap(prefs.findPreference("prefs_select_account_button"));
        shadowOf(dialog()).clickOnItem(0);
        assertEquals("walker@example.com", sendTo.getText());

        tap(prefs.findPreference("prefs_select_account_button2"));
        Intent signIn = shadowOf(prefs).getNextStartedActivityForResult().intent;
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        // What the sign-in does on success.
        GPSService.setSignedInUser("Runner", Boolean.TRUE, "runner@example.com", "7");
        shadowOf(prefs).receiveResult(signIn, signIn.getIntExtra("responseCode", 0), null);
        assertEquals("runner@example.com", sendTo.getText());
    }

    /** The default category is picked from the categories. */
    @Test
    public void defaultCategoryIsPicked() {
        Prefs prefs = openAt("1", "Walk,Car");
        Preference category = prefs.findPreference("prefs_default_cat");
        tap(category);
        shadowOf(dialog()).clickOnItem(2);

        assertEquals(AppUtils.translateKey("Car"), category.getSummary());
        Prefs2.loadPreferences();
        assertEquals("Car", Prefs2.prefs_default_cat);
    }

    /** An installed plug-in offers its removal, a missing one its page on Google Play. */
    @Test
    public void pluginsLinkToTheirPackages() {
        PackageInfo locale = new PackageInfo();
        locale.packageName = "com.torreza.ultra.gps.l_plugin";
        shadowOf(app.getPackageManager()).installPackage(locale);
        Prefs prefs = open(new Intent(app, Prefs.class));

        tap(prefs.findPreference("prefs_plugin_locale"));
        Intent remove = shadowOf(prefs).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, remove.getAction());
        assertEquals("package:com.torreza.ultra.gps.l_plugin", remove.getDataString());

        // A missing plug-in's entry is replaced by a plain one, without its key.
        PreferenceGroup plugins = (PreferenceGroup) prefs.findPreference("prefs_plugin");
        Preference sms = null;
        for (int i = plugins.getPreferenceCount() - 1; i >= 0; i--) {
            if (!plugins.getPreference(i).hasKey()) sms = plugins.getPreference(i);
        }
        tap(sms);
        assertEquals("market://details?id=com.torreza.ultra.gps.smsctrl", shadowOf(prefs).getNextStartedActivity().getDataString());
    }

    /** The button beside each name field offers the placeholders; the one chosen goes into the field. */
    @Test
    public void namePlaceholdersFillTheFields() {
        Prefs prefs = openAt("2", "");
        for (String key : new String[]{"prefs_default_name", "prefs_default_poi_name", "prefs_default_poi_by_name", "prefs_default_remote_folder"}) {
            EditTextDialogPreference name = (EditTextDialogPreference) prefs.findPreference(key);
            name.performClick(prefs.getPreferenceScreen());
            name.button.performClick();
            String offered = dialog().getListView().getItemAtPosition(1).toString();
            shadowOf(dialog()).clickOnItem(1);
            assertEquals(key, offered, name.editText.getText().toString());
        }
    }

    /** Looking up the reference pressure leaves the build type that the main screen and the version reply read. */
    @Test
    public void pressureLookupKeepsTheBuildType() throws Exception {
        int buildType = AppUtils.getBuildType(app);
        GeoNamesServer server = new GeoNamesServer(new File("stubs/standin/geonames"));
        String url = AppUtils.geoNamesUrl;
        AppUtils.geoNamesUrl = server.url();
        AppUtils.gpsService = Robolectric.buildService(GPSService.class).create().get();
        try {
            assertTrue(AppUtils.fetchPressure(new BasicTrackPoint(48.1374, 11.5757, 520.0)) != 1013.25);
        } finally {
            server.stop();
            AppUtils.geoNamesUrl = url;
        }

        assertEquals(buildType, AppUtils.getBuildType(app));
    }
}
