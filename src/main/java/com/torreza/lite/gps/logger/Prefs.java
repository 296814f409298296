/*
 * Builds and runs the app's settings screen. onCreate first points the preference manager at the
 * right SharedPreferences file (the default one or the active profile's file), then inflates the
 * XML tree, fills the dynamic lists (maps, offline files, profiles, categories) and attaches click
 * listeners. It then hides entries according to the user level. indexPreferences must run before
 * filterByUserLevel, because removal looks up each preference's parent in parentByPref. Nested
 * screens open as new instances of this same activity, carrying extras that name the screen to
 * show. While resumed, onSharedPreferenceChanged keeps enabled states and summaries in step with
 * stored values through updateSummary.
 */
package com.torreza.lite.gps.logger;

import afzkl.development.colorpickerview.preference.ColorPickerPreference;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Toast;

import com.torreza.easytracking.TrackedPreferenceActivity;
import com.torreza.preferences.EditTextDialogPreference;
import com.torreza.preferences.EncryptedEditTextPreference;
import com.torreza.preferences.FileDirPreference;
import com.torreza.preferences.MultiSelectListPreference;
import com.torreza.preferences.MyListPreference;
import com.torreza.preferences.MyPrefsScreen;
import com.torreza.preferences.NegativeTimePickerPreference;
import com.torreza.preferences.TimePickerPreference;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import unnamed.TrackByCategoryChangeListener;
import unnamed.ActivityLaunchListener;
import unnamed.PluginInstallClickListener;
import unnamed.ResourceLabel;
import unnamed.PrefsClickListener;
import unnamed.LogUtils;
import unnamed.ErrorReporter;
import unnamed.PreferenceLongClickListener;
import unnamed.NoOpCancelListener;
import unnamed.RemoteFolderClickListener;
import unnamed.DialogClickListener;
import unnamed.NoOpClickListener;
import unnamed.ProfileFileFilter;
import unnamed.ActiveProfileChangeListener;
import unnamed.UiRunnable;
import unnamed.ShareInfo;
import unnamed.ActivityCallback;
import unnamed.PreferenceClickHandler;
import unnamed.RestoreDefaultsClickListener;
import unnamed.AppLog;
import unnamed.DialogActionListener;
import unnamed.PreferenceClickHandler2;
import unnamed.UserLevelChangeListener;
import unnamed.PrefsClickListener2;
import unnamed.StartActivityClickListener;
import unnamed.PoiByNameClickListener;
import unnamed.ProfileErrorLog;
import unnamed.BroadcastPluginClickListener;
import unnamed.StartActivityPreferenceListener;
import unnamed.AppUtils;
import unnamed.Prefs2;
import unnamed.SubscribeClickListener;
import unnamed.ErrorFactory;
import unnamed.PressureClickListener;
import unnamed.BluetoothDeviceAdapter;
import unnamed.GcBackupClickListener;
import unnamed.BluetoothDeviceClickListener;
import unnamed.PrefsClickListener3;
import unnamed.AccountSelectClickListener;
import unnamed.AccountSelectClickListener2;
import unnamed.MapFileFilter;
import unnamed.BackgroundTask;
import unnamed.DisplayCallbacks;
import unnamed.ProfileSwitchDialogListener;
import unnamed.DefaultCategoryClickListener;
import unnamed.OfflineJgwFilter;
import unnamed.ActivityResultCallback;
import unnamed.UserLevel;
import unnamed.ProfilePreferences;
import unnamed.LogDirPickerListener;
import unnamed.RemoveCategoryClickListener;
import unnamed.PrefClickListener;

/**
 * Serves as its own shared-preference listener only between onResume and onPause. Through
 * DisplayCallbacks it also receives onTaskDone when a background task finishes.
 */
public class Prefs extends TrackedPreferenceActivity
                        implements SharedPreferences.OnSharedPreferenceChangeListener, DisplayCallbacks {

	/**
	 * Tag for AppLog calls; the lifecycle logs add AppUtils.cycleSuffix to it.
	 */
	public final String logTag = "Prefs";
	/**
	 * Set up and bound in onCreate and released in onDestroy. It gets the first chance at every
	 * activity result and launches the subscription intent.
	 */
	public final ShareInfo helper = new ShareInfo();
	/**
	 * Used as the broadcast type when the stored value cannot be parsed, and as the menu order of
	 * the help item.
	 */
	public static final int UNSET = 0;

	/**
	 * Rebuilt in every onCreate, in this order: "Default", each saved profile, "Professional (*)"
	 * when no real Professional profile exists, "Add new profile", and a "Remove current [...]"
	 * entry when the active profile is not Default. filterByUserLevel reads its size.
	 */
	public final ArrayList<String> profileNames = new ArrayList<String>();
	/**
	 * Created in onCreateOptionsMenu only when the action bar is enabled; otherwise it stays null.
	 */
	public MenuItem helpItem;

	/**
	 * Set from Prefs2.getLocale() in onCreate; onResume compares it against the current locale and
	 * recreates the activity when they differ.
	 */
	public String lastLocale = null;
	/**
	 * mainTitle and mainKey describe the screen being shown and are handed to Help. They change
	 * when the intent selects a nested screen or the prefs_yrl screen.
	 */
	public String mainTitle = "Overview";
	public String mainKey = "prefs_overview";
	/**
	 * Maps each child preference to its direct parent group; filterByUserLevel uses it to remove
	 * entries. It is filled only by the indexing loop in onCreate, so preferences added later,
	 * such as the rebuilt category entries, are not in it.
	 */
	public final HashMap<Preference, PreferenceGroup> parentByPref = new HashMap<Preference, PreferenceGroup>();

	/**
	 * Everything here runs in one pass, and the order matters: choose the storage file, inflate,
	 * fill the lists, index, wire the listeners, pick the displayed screen, and filter by level
	 * last. Filtering needs the index and must act on the final root screen.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState)   {

	  // The theme is applied before super.onCreate so it is in effect when the activity creates
	  // its window.
	  AppUtils.applyActivityTheme(this, true);

	  super.onCreate(savedInstanceState);

	  // The helper gets the activity and two callbacks first; the service reference must be set
	  // before bind() is called.
	  helper.init("Prefs.java", this, null, this, null, new ActivityResultCallback(this, 0), new ActivityCallback(3, this));
	  helper.service = AppUtils.gpsService;
	  helper.bind("Prefs.java");

	  // The storage file must be chosen before addPreferencesFromResource, because inflated
	  // preferences read their values from whatever file the manager names at that moment.
	  PreferenceManager prefMgr = this.getPreferenceManager();
	  if (ProfilePreferences.allowProfiles) {
	    // A non-default profile without a file name cannot be shown. The method returns before any
	    // screen is inflated, and onResume and onPause then find no preference screen.
	    if ((ProfilePreferences.profileFileName==null) && (!ProfilePreferences.activeProfile.equalsIgnoreCase("Default"))) {
	      ProfileErrorLog.log("profile_file_name was not set");
	      return;
	    }

	    // With "Default" active, profiles are switched off, and that choice is written to the
	    // profiles file so later launches see allow_profiles false.
	    if (ProfilePreferences.activeProfile.equalsIgnoreCase("Default")) {
	      // switch to default preferences
	      ProfilePreferences.allowProfiles = false;
	      String prevPrefs = prefMgr.getSharedPreferencesName();
	      SharedPreferences active = getSharedPreferences(ProfilePreferences.getProfilesPrefsName(this),0);
	      SharedPreferences.Editor activeEdit = active.edit();
	      activeEdit.putBoolean("allow_profiles", ProfilePreferences.allowProfiles);
	      activeEdit.putString("active_profile", "Default");
	      activeEdit.commit();

	      if (!prefMgr.getSharedPreferencesName().equalsIgnoreCase(prevPrefs)) {
	        prefMgr.setSharedPreferencesName(this.getPackageName() + "_preferences");
	        prefMgr.setSharedPreferencesMode(MODE_PRIVATE);
	      }

	    } else {
          // Any other profile reads and writes its own private file, so its edits stay apart from
          // the default preferences.
          prefMgr.setSharedPreferencesName(ProfilePreferences.profileFileName);
          prefMgr.setSharedPreferencesMode(MODE_PRIVATE);
	    }
	  }

	  // Applies the stored configuration to this activity before the title and XML are loaded; the
	  // locale read here is the baseline used in onResume.
	  Prefs2.updateActivityConfig(this);
	  lastLocale = Prefs2.getLocale();
 
	  this.setTitle(R.string.ps_Preferences);
	  addPreferencesFromResource(R.xml.prefs);

	  if (AppUtils.actionBar != null) {
	    try {
	      // Setting the action bar icon can fail; the exception is swallowed, so the screen still
	      // builds without it.
	      AppUtils.actionBar.setIcon(AppUtils.pageIndex);
	    } catch (Exception e) {
	    }
	  }

	  PreferenceScreen prefScreen = getPreferenceScreen();

	  // The head-to colour picker is given Prefs2's current value as its default.
	  ColorPickerPreference pp = (ColorPickerPreference) prefScreen.findPreference(this.getString(R.string.prefs_headto_color));
	  pp.l = true;
	  pp.setDefaultValue(Prefs2.prefs_headto_color);

	  // keep only the first two entries
	  ListPreference mapLis = (ListPreference) findPreference("prefs_mapsforge_where");
	  // When the list has more than two entries, both the labels and the values are cut to their
	  // first two, so the two arrays stay the same length.
	  if (mapLis!=null && mapLis.getEntries()!=null) {
	    if (mapLis.getEntries().length>2) {
	      mapLis.setEntries(Arrays.copyOf(mapLis.getEntries(), 2));
	      mapLis.setEntryValues(Arrays.copyOf(mapLis.getEntryValues(), 2));
	    }
	  }

	  // The main map list is filled with refresh_when_off true; the activity map list with false.
	  refreshMapEntries("prefs_map_main", true);
	  refreshMapEntries("prefs_map_activity", false);

	  ListPreference menuPref = (ListPreference) findPreference("prefs_offline_map");
	  // File.list returns null when the maps directory is missing or unreadable; an empty array
	  // then leaves the list with no choices instead of failing. Entry labels and values are the
	  // same file names.
	  CharSequence[] names = Prefs2.getMapsDir().list(new MapFileFilter()); 
	  if (names==null) {
	    names = new CharSequence[0];
	  }
	  menuPref.setEntries(names);
	  menuPref.setEntryValues(names);

	  // The JGW list is filled the same way, from the same directory, using a different filter.
	  ListPreference menuPref2 = (ListPreference) findPreference("prefs_offline_jgw");
	  CharSequence[] names2 = Prefs2.getMapsDir().list(new OfflineJgwFilter()); 
	  if (names2==null) {
	    names2 = new CharSequence[0];
	  }
	  menuPref2.setEntries(names2);
	  menuPref2.setEntryValues(names2);

	  // Only the children of the root are passed in, so the root itself never gets a parent entry.
	  // Leaves get their first summary during this walk.
	  for (int i=0; i<prefScreen.getPreferenceCount(); i++) {
	    indexPreferences(prefScreen.getPreference(i));
	  }

	  // dump all preferences to a file in debug mode
	  SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HHmmss");
	  Date now = new Date();
	  // In debug mode the whole tree and its stored values are written to ugl_prefs.txt in the log
	  // directory. An IOException is printed and setup continues.
	  if (AppLog.isDebug()) {
	    try{
	      FileWriter fstream = new FileWriter(AppLog.getLogDir()+"/ugl_prefs.txt");
	      BufferedWriter out = new BufferedWriter(fstream);
	      dumpPreference(out, prefScreen, prefScreen.getSharedPreferences(), "", "");

	      out.close();
	    } catch (IOException ie) {
	      ie.printStackTrace();
	    }
	  }

	  // The log directory picker reports its chosen folder through this listener.
	  FileDirPreference extLogPref = (FileDirPreference) findPreference("prefs_log_dir_new");
	  extLogPref.dirListener = new LogDirPickerListener(6, this);

	  // The same listener class is reused for unrelated buttons with different numbers; for
	  // example, PrefClickListener gets 2 here and 3 for prefs_r_restore_defaults_button. When
	  // moving a handler, keep the class and its number together.
	  findPreference("prefs_gc_backup_button").setOnPreferenceClickListener(
	    new PrefClickListener(this, 2));

	  findPreference("prefs_gc_restore_button").setOnPreferenceClickListener(
	    new GcBackupClickListener(this, 1));

	  findPreference("prefs_gc_restore_defaults_button").setOnPreferenceClickListener(
	    new DefaultCategoryClickListener(this, 2));

	  findPreference("prefs_r_backup_button").setOnPreferenceClickListener(
	    new PrefsClickListener(this, 1));

	  findPreference("prefs_r_restore_button").setOnPreferenceClickListener(
	    new PrefsClickListener3(this, 2));

	  findPreference("prefs_r_restore_defaults_button").setOnPreferenceClickListener(
	    new PrefClickListener(this, 3));

	  findPreference("prefs_l_backup_button").setOnPreferenceClickListener(
	    new PreferenceClickHandler(this, 0));

	  findPreference("prefs_l_restore_button").setOnPreferenceClickListener(
	    new PreferenceClickHandler2(this, 0));

	  findPreference("prefs_l_restore_defaults_button").setOnPreferenceClickListener(
	    new PrefsClickListener2(this, 0));

	  findPreference("prefs_restore_button2").setOnPreferenceClickListener(
	    new BroadcastPluginClickListener(this, 0));

	  findPreference("prefs_l_send_backup_button").setOnPreferenceClickListener(
	    new PressureClickListener(this, 0));

	  // The summary first shows the stored server address. If a bonded device has that address
	  // (compared without case), it becomes "name [address]". When getDefaultAdapter returns null,
	  // or the bonded list cannot be read, the exception is logged and the plain-address summary
	  // stays.
	  Preference pref = (Preference) findPreference("prefs_bt_address_server");
	  pref.setOnPreferenceClickListener(new GcBackupClickListener(this, 0));
	  try {
	      pref.setSummary(this.getString(R.string.bt_address_server, Prefs2.prefs_bt_address_server));
	      BluetoothAdapter bta = BluetoothAdapter.getDefaultAdapter();
	      Set<BluetoothDevice> bondDevices = bta.getBondedDevices();
	      BluetoothDevice[] bonded = bondDevices.toArray(new BluetoothDevice[0]);
	      for (BluetoothDevice bd : bonded) {
	        if (Prefs2.prefs_bt_address_server.equalsIgnoreCase(bd.getAddress())) {
	          pref.setSummary(this.getString(R.string.bt_address_server, bd.getName() +" ["+bd.getAddress()+"]"));
	        }
	      }
	  } catch (Exception e) {
	    AppLog.error("BluetoothAdapter", "Error Prefs/BluetoothAdapter", e);
	  }

	  // The client address summary is built the same way as the server's, from
	  // Prefs2.prefs_bt_address_client.
	  pref = (Preference) findPreference("prefs_bt_address_client");
	  pref.setOnPreferenceClickListener(new PrefsClickListener3(this, 0));
	  try {
	      pref.setSummary(this.getString(R.string.bt_address_client, Prefs2.prefs_bt_address_client));
	      BluetoothAdapter bta = BluetoothAdapter.getDefaultAdapter();
	      Set<BluetoothDevice> bondDevices = bta.getBondedDevices();
	      BluetoothDevice[] bonded = bondDevices.toArray(new BluetoothDevice[0]);
	      for (BluetoothDevice bd : bonded) {
	        if (Prefs2.prefs_bt_address_client.equalsIgnoreCase(bd.getAddress())) {
	          pref.setSummary(this.getString(R.string.bt_address_client, bd.getName() +" ["+bd.getAddress()+"]"));
	        }
	      }
	  } catch (Exception e) {
	    AppLog.error("BluetoothAdapter", "Error Prefs/BluetoothAdapter", e);
	  }



	  // select account
	  findPreference("prefs_select_account_button").setOnPreferenceClickListener(
	    new AccountSelectClickListener(this, 0));
	  // The two account buttons use different listener classes; filterByUserLevel may hide both
	  // when the GET_ACCOUNTS permission is missing.
	  findPreference("prefs_select_account_button2").setOnPreferenceClickListener(
	    new AccountSelectClickListener2(this, 0));

	  // The summary shows the translated name of the stored default category, not its raw key.
	  Preference defCatPref = findPreference("prefs_default_cat");
	  defCatPref.setSummary(AppUtils.translateKey(Prefs2.prefs_default_cat));
	  defCatPref.setOnPreferenceClickListener(new DefaultCategoryClickListener(this, 0));



	  // battery
	  findPreference("prefs_battery_button").setOnPreferenceClickListener(
	    new PreferenceClickHandler2(this, 1));

	  // prefs per category
	  PreferenceScreen catScr = (PreferenceScreen) findPreference("hlp_categories");

	  // always re-create the category screen
	  catScr.removeAll();

	  // May be null; only the overview branch reads it, and it skips null entries by not looping.
	  ArrayList<String> cats = AppUtils.loadCategories();
      // These four extras, set by the category entries built below, decide which version of the
      // categories screen is built.
      String gotoScreen = getIntent().getStringExtra("PreferenceScreen");

      boolean show = getIntent().getBooleanExtra("ShowPreferenceScreen", false);

      // The single-category screen is built only when PreferenceScreen starts with
      // "hlp_categories" and both booleans are true; any other launch rebuilds the category
      // overview.
      boolean replaceMe = getIntent().getBooleanExtra("InsideCat", false);
      String theCat = getIntent().getStringExtra("Cat");

      // show the settings of a single category
      if (gotoScreen!=null && gotoScreen.startsWith("hlp_categories") && show && replaceMe) {
        // Colour and width keys keep the category's case, while trigger and filter keys use the
        // lowercased id. For example, category "Walk" gives prefs_Walk_track_width_screen but
        // prefs_walk_kml_trigger.
        catScr.setTitle("Category: "+theCat);

        // color & widths
        PreferenceCategory colorCat = new PreferenceCategory(this);
        colorCat.setTitle("Color & Width - Screen");
        catScr.addPreference(colorCat);

        // Widths are stored as text in this dialog preference, so the numeric default from Prefs2
        // is turned into a string.
        EditTextDialogPreference edTrackWidth = new EditTextDialogPreference(this);
        edTrackWidth.setTitle("Track width");
        edTrackWidth.setKey("prefs_"+theCat+"_track_width_screen");
        edTrackWidth.setDefaultValue(""+Prefs2.getTrackWidthScreen(theCat, false));		
        colorCat.addPreference(edTrackWidth);
        // Each new preference gets its summary right after it is added, because the indexing walk
        // has already run and never saw these entries.
        updateSummary(edTrackWidth);

        ColorPickerPreference edTrackColor = new ColorPickerPreference(this, null);
        edTrackColor.setTitle("Track color");
        edTrackColor.setKey("prefs_"+theCat+"_track_color_screen");
        edTrackColor.setDefaultValue(Prefs2.getTrackColorScreen(theCat, false));
        edTrackColor.l  = true;
        colorCat.addPreference(edTrackColor);
        updateSummary(edTrackColor);

        // The BT variants ask Prefs2 with true and use keys with "_BT_" after the category name.
        edTrackWidth = new EditTextDialogPreference(this);
        edTrackWidth.setTitle("Track BT width");
        edTrackWidth.setKey("prefs_"+theCat+"_BT_track_width_screen");
        edTrackWidth.setDefaultValue(""+Prefs2.getTrackWidthScreen(theCat, true));		
        colorCat.addPreference(edTrackWidth);
        updateSummary(edTrackWidth);

        edTrackColor = new ColorPickerPreference(this, null);
        edTrackColor.setTitle("Track BT color");
        edTrackColor.setKey("prefs_"+theCat+"_BT_track_color_screen");
        edTrackColor.setDefaultValue(Prefs2.getTrackColorScreen(theCat, true));
        edTrackColor.l  = true;
        colorCat.addPreference(edTrackColor);
        updateSummary(edTrackColor);

        // color & widths - file
        colorCat = new PreferenceCategory(this);
        colorCat.setTitle("Color & Width - File");
        catScr.addPreference(colorCat);

        // The file width and colour defaults come from the file-side getters, not the screen-side
        // ones.
        edTrackWidth = new EditTextDialogPreference(this);
        edTrackWidth.setTitle("Track width");
        edTrackWidth.setKey("prefs_"+theCat+"_track_width_file");
        edTrackWidth.setDefaultValue(""+Prefs2.getTrackWidthFile(theCat, false));		
        colorCat.addPreference(edTrackWidth);
        updateSummary(edTrackWidth);

        edTrackColor = new ColorPickerPreference(this, null);
        edTrackColor.setTitle("Track color");
        edTrackColor.setKey("prefs_"+theCat+"_track_color_file");
        // getTrackColorHex gives the KML order aabbggrr; Color.parseColor takes #aarrggbb, so
        // red and blue are swapped back first.
        edTrackColor.setDefaultValue(Color.parseColor("#"+toArgb(Prefs2.getTrackColorHex(theCat, false))));
        edTrackColor.l  = true;
        colorCat.addPreference(edTrackColor);
        updateSummary(edTrackColor);

        edTrackWidth = new EditTextDialogPreference(this);
        edTrackWidth.setTitle("Track BT width");
        edTrackWidth.setKey("prefs_"+theCat+"_BT_track_width_file");
        edTrackWidth.setDefaultValue(""+Prefs2.getTrackWidthFile(theCat, true));		
        colorCat.addPreference(edTrackWidth);
        updateSummary(edTrackWidth);

        edTrackColor = new ColorPickerPreference(this, null);
        edTrackColor.setTitle("Track BT color");
        edTrackColor.setKey("prefs_"+theCat+"_BT_track_color_file");
        // The BT file colour gets the same byte reorder as the plain file colour before parsing.
        edTrackColor.setDefaultValue(Color.parseColor("#"+toArgb(Prefs2.getTrackColorHex(theCat, true))));
        edTrackColor.l  = true;
        colorCat.addPreference(edTrackColor);
        updateSummary(edTrackColor);

        // Lowercased once and reused for every trigger and filter key, and for the remove
        // listener.
        String id = theCat.toLowerCase();

        // create category
        PreferenceCategory catCat = new PreferenceCategory(this);
        catCat.setTitle("Trigger");
        catScr.addPreference(catCat);

        PreferenceCategory catFilter = new PreferenceCategory(this);
        catFilter.setTitle("Accuracy");
        catScr.addPreference(catFilter);

        // With per-category triggers switched off, both groups stay visible but cannot be edited.
        if (!Prefs2.prefs_triggers_by_cat) {
          catCat.setEnabled(false);
          catFilter.setEnabled(false);
        }

        // Levels 0 and 1 lose both groups entirely. The preferences below are still created and
        // added, but to groups that are no longer on the screen.
        if (Prefs2.prefs_user_lvl<2) { 
          catScr.removePreference(catCat);
          catScr.removePreference(catFilter);
        }

        // The trigger defaults to "5". On the main screen only values above 100 enable the
        // distance list; that rule is not applied to this per-category copy.
        MyListPreference lisPref2 = new MyListPreference(this);
        lisPref2.setKey("prefs_"+id+"_kml_trigger");
        lisPref2.setDefaultValue("5");
        lisPref2.setEntries(R.array.trigger);
        lisPref2.setEntryValues(R.array.trigger_values);
        lisPref2.setSummary(R.string.ps_KMLGPXTriggerSummary);
        lisPref2.setTitle(R.string.ps_KMLGPXTrigger);
        catCat.addPreference(lisPref2);
        updateSummary(lisPref2);

        lisPref2 = new MyListPreference(this);
		lisPref2.setKey("prefs_"+id+"_min_distance");
		lisPref2.setDefaultValue("0");
		lisPref2.setEntries(R.array.min_distance);
		lisPref2.setEntryValues(R.array.min_distance_values);
		lisPref2.setSummary(R.string.ps_DistanceNeeded);
		lisPref2.setTitle(R.string.ps_MinimumDistance);
		// With summaryText set, updateSummary builds the summary from this text plus the chosen
		// entry, instead of the entry alone.
		lisPref2.summaryText = this.getString(R.string.ps_DistanceNeeded);
		catCat.addPreference(lisPref2);
        updateSummary(lisPref2);

	    // Checkbox summaries come from fixed resources. updateSummary has no checkbox case, so
	    // calling it changes nothing for them.
	    CheckBoxPreference ckStops = new CheckBoxPreference(this);
	    ckStops.setKey("prefs_"+id+"_log_stops_on_off");
	    ckStops.setDefaultValue(false);
	    ckStops.setSummary(R.string.ps_LogStopsSummary);
	    ckStops.setTitle(R.string.ps_LogStops);
	    catCat.addPreference(ckStops);
        updateSummary(ckStops);

		ckStops = new CheckBoxPreference(this);
		ckStops.setKey("prefs_"+id+"_log_stops_exclude_start_stop");
		ckStops.setDefaultValue(false);
		ckStops.setSummary(R.string.ps_LogStopsExcludeSummary);
		ckStops.setTitle(R.string.ps_LogStopsExclude);
		catCat.addPreference(ckStops);
        updateSummary(ckStops);

	    lisPref2 = new MyListPreference(this);
	    lisPref2.setKey("prefs_"+id+"_log_stops");
	    lisPref2.setDefaultValue("120");
	    lisPref2.setEntries(R.array.log_stops);
        lisPref2.setEntryValues(R.array.log_stops_values);
        lisPref2.setSummary(R.string.ps_StopTriggerSummary);
        lisPref2.setTitle(R.string.ps_StopTrigger);
        catCat.addPreference(lisPref2);
        updateSummary(lisPref2);

 	    // The Kalman filter checkbox is the only one here that defaults to true.
 	    CheckBoxPreference ckKalman = new CheckBoxPreference(this);
 	    ckKalman.setKey("prefs_"+id+"_use_kalman");
 	    ckKalman.setDefaultValue(true);
 	    ckKalman.setTitle("Kalman filter");
 	    catFilter.addPreference(ckKalman);
        updateSummary(ckKalman);

 	    CheckBoxPreference ckJump = new CheckBoxPreference(this);
 	    ckJump.setKey("prefs_"+id+"_jump_filter");
 	    ckJump.setDefaultValue(false);
 	    ckJump.setTitle("Jump filter");
 	    catFilter.addPreference(ckJump);
        updateSummary(ckJump);

        lisPref2 = new MyListPreference(this);
        lisPref2.setKey("prefs_"+id+"_min_accuracy");
        lisPref2.setDefaultValue("0");
        lisPref2.setEntries(R.array.accuracy);
        lisPref2.setEntryValues(R.array.accuracy_values);
        lisPref2.setSummary(R.string.ps_SurpressPositions);
        lisPref2.setTitle(R.string.ps_AccuracyTargetFilter);
        catFilter.addPreference(lisPref2);
        updateSummary(lisPref2);

    	lisPref2 = new MyListPreference(this);
    	lisPref2.setKey("prefs_"+id+"_log_inaccurate");
    	lisPref2.setDefaultValue("2");
    	lisPref2.setEntries(R.array.inaccurate);
    	lisPref2.setEntryValues(R.array.inaccurate_values);
    	lisPref2.setSummary(R.string.ps_TimeAfter);
    	lisPref2.setTitle(R.string.ps_LogInaccurate);
    	catFilter.addPreference(lisPref2);
        updateSummary(lisPref2);

    		lisPref2 = new MyListPreference(this);
    		lisPref2.setKey("prefs_"+id+"_gps_deactivation_after");
    		lisPref2.setDefaultValue("0");
    		lisPref2.setEntries(R.array.timeout);
    		lisPref2.setEntryValues(R.array.timeout_values);
    		lisPref2.setSummary(R.string.ps_DeactivateGPSafter_intervals);
    		// The summary set just above is replaced as soon as updateSummary runs, because
    		// summaryText takes precedence for this list type.
    		lisPref2.summaryText = this.getString(R.string.ps_InCaseNoGoodFixSummary);
    		lisPref2.setTitle(R.string.ps_DeactivateGPSafter);
    		catFilter.addPreference(lisPref2);
	        updateSummary(lisPref2);

        // entry to remove this category
        Preference closeItem = new MyPrefsScreen(this);
        closeItem.setTitle("Remove this category");
        closeItem.setKey("Remove this category");
        closeItem.setOnPreferenceClickListener(new RemoveCategoryClickListener(this, id));
        if (Prefs2.prefs_user_lvl>=2) catScr.addPreference(closeItem);
      } else {
        // not in the "inside" portion, add-back the original screen

        PreferenceCategory topCat2 = new PreferenceCategory(this);
        // The overview lists one entry per category, plus "Add category" and the
        // trigger-by-category switch for levels 2 and above.
        topCat2.setTitle("Categories");
        catScr.addPreference(topCat2);

        Preference pref2 = new MyPrefsScreen(this);
        pref2.setTitle("Add category");
        pref2.setKey("Add category");
        pref2.setOnPreferenceClickListener(new PrefClickListener(this, 0));
        if (Prefs2.prefs_user_lvl>=2) topCat2.addPreference(pref2);

        CheckBoxPreference   ckTriggerByCat = new CheckBoxPreference(this);
        // The key comes from a string resource, so the stored value is shared with the flag
        // Prefs2.prefs_triggers_by_cat, which the single-category branch reads.
        ckTriggerByCat.setKey(this.getString(R.string.prefs_triggers_by_cat));
        ckTriggerByCat.setDefaultValue(Boolean.FALSE);
        ckTriggerByCat.setSummary("Manage different trigger/filter by category");
        ckTriggerByCat.setTitle("Trigger by category");
        ckTriggerByCat.setOnPreferenceChangeListener(new TrackByCategoryChangeListener());

        if (Prefs2.prefs_user_lvl>=2) topCat2.addPreference(ckTriggerByCat);

        if (cats!=null) {
          for (String catName : cats) {
            // Names ending in "_BT" get no entry of their own; the single-category screen already
            // shows the BT width and colour keys for the base name.
            if (catName.endsWith("_BT")) continue;
            MyPrefsScreen catTopItem = new MyPrefsScreen(this);
            catTopItem.setTitle(catName);
            catTopItem.setKey(catName);

            if (AppLog.isDebug()) catTopItem.setTitle(catTopItem.getTitle()+" (*)");

            // Each entry relaunches this activity with exactly the extras the single-category
            // condition above checks, so tapping "Walk" builds the screen for "Walk".
            Intent intent = new Intent(this, Prefs.class);
            intent.putExtra("ShowPreferenceScreen", true);
            intent.putExtra("InsideCat",  true);
            intent.putExtra("PreferenceScreen", "hlp_categories");
            intent.putExtra("Cat", catName);
            intent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
            catTopItem.setIntent(intent);
            catTopItem.setOnPreferenceClickListener(new ActivityLaunchListener(this, intent));
            topCat2.addPreference(catTopItem);
          }
        }
      }

      // plugins
      PreferenceCategory plugCat = (PreferenceCategory) findPreference("prefs_plugin");
      // An installed plugin keeps its XML entry and gets a click handler. A missing one is
      // replaced by a bare Preference at the same order, which drops any nested screen and keeps
      // its position in the list.
      Preference plugPref2 = findPreference("prefs_plugin_locale");
      if (AppLog.isInstalled(this, "com.torreza.ultra.gps.l_plugin")) {
        plugPref2.setSummary(R.string.installed_click_to_remove);
        plugPref2.setOnPreferenceClickListener(new AccountSelectClickListener2(this, 1));
      } else {
        CharSequence label = plugPref2.getTitle();
        int prio = plugPref2.getOrder();
        plugCat.removePreference(plugPref2);
        plugPref2 = new Preference(this);
        plugPref2.setOrder(prio);
        plugPref2.setTitle(label);
        plugPref2.setSummary(R.string.not_installed_click_to_get_from_google_play);
        plugCat.addPreference(plugPref2);
        plugPref2.setOnPreferenceClickListener(new PluginInstallClickListener(this, 0));
      }

      // An installed SMS plugin only changes the summary; its XML entry keeps its own click
      // behaviour.
      pref = findPreference("prefs_plugin_sms");
      if (AppLog.isInstalled(this, "com.torreza.ultra.gps.smsctrl")) {
        pref.setSummary(R.string.installed_click_to_configure);
      } else {
        CharSequence label = pref.getTitle();
        int prio = pref.getOrder();
        plugCat.removePreference(pref);
        pref = new Preference(this);
        pref.setOrder(prio);
        pref.setTitle(label);
        pref.setSummary(R.string.not_installed_click_to_get_from_google_play);
        plugCat.addPreference(pref);
        pref.setOnPreferenceClickListener(new DefaultCategoryClickListener(this, 1));
      }

      pref = findPreference("prefs_plugin_widget");
      if (AppLog.isInstalled(this, "com.torreza.ultra.gps.ugl_widget")) {
          pref.setSummary(R.string.installed_click_to_remove);
          pref.setOnPreferenceClickListener(new PrefsClickListener(this, 0));
      } else {
          CharSequence label = pref.getTitle();
          int prio = pref.getOrder();
          plugCat.removePreference(pref);
          pref = new Preference(this);
          pref.setOrder(prio);
          pref.setTitle(label);
          pref.setSummary(R.string.not_installed_click_to_get_from_google_play);
          plugCat.addPreference(pref);
          pref.setOnPreferenceClickListener(new PreferenceClickHandler2(this, 2));
      }

      // This entry is a nested PreferenceScreen when the plugin is installed, so its type list is
      // looked up inside it.
      pref = findPreference("prefs_plugin_broadcast");
      if (AppLog.isInstalled(this, "com.torreza.ultra.gps.broadcast")) {
        pref.setSummary(R.string.installed_click_to_configure);
        ListPreference broadcastListPref = (MyListPreference) ((PreferenceScreen)pref).findPreference("prefs_broadcast_type");
        // A null value counts as 0 and a non-numeric value as UNSET (0). For example, "5" or
        // garbage becomes "10", while "12" stays.
        int casted;
        String a_conversion = broadcastListPref.getValue();
        int conversion = 0;
        try {
          if (a_conversion!=null) conversion = Integer.parseInt(a_conversion);
          casted = (conversion);
        } catch (Exception e) {
          casted = UNSET;
        }

        // switch off lower priority
        if (casted < 10) {
          broadcastListPref.setValue("10");
        }
      } else {
        CharSequence label = pref.getTitle();
        int prio = pref.getOrder();
        plugCat.removePreference(pref);
        pref = new Preference(this);
        pref.setOrder(prio);
        pref.setTitle(label);
        pref.setSummary(R.string.not_installed_click_to_get_from_google_play);
        plugCat.addPreference(pref);
        pref.setOnPreferenceClickListener(new BroadcastPluginClickListener(this, 1));
      }

      // update field type
      EditTextPreference edPressure = (EditTextPreference) findPreference("prefs_pressure");
      // DigitsKeyListener.getInstance(true, true) accepts a leading sign and a decimal point, so
      // negative and fractional offsets can be typed.
      edPressure.getEditText().setKeyListener(DigitsKeyListener.getInstance(true, true));
      EditTextPreference edOffset = (EditTextPreference) findPreference("prefs_alt_ofst");
      edOffset.getEditText().setKeyListener(DigitsKeyListener.getInstance(true, true));

      edOffset = (EditTextPreference) findPreference("prefs_fl_bow_ofst");
      edOffset.getEditText().setKeyListener(DigitsKeyListener.getInstance(true, true));

      // The same key is looked up again, starting from the prefs_yrl screen, so the instance found
      // under that screen also gets the numeric key listener.
      PreferenceScreen radarScreen = (PreferenceScreen) findPreference("prefs_yrl");
      edOffset = (EditTextPreference) radarScreen.findPreference("prefs_fl_bow_ofst");
      edOffset.getEditText().setKeyListener(DigitsKeyListener.getInstance(true, true));

      pref = findPreference("prefs_pressure_button");
      pref.setOnPreferenceClickListener(new PressureClickListener(this, 1));
      pref = findPreference("prefs_pressure_alt_button");
      pref.setOnPreferenceClickListener(new PrefClickListener(this, 1));
      pref = findPreference("prefs_pressure_alt_poi_button");
      pref.setOnPreferenceClickListener(new AccountSelectClickListener(this, 1));
      pref = findPreference("prefs_reset_pressure_button");
      pref.setOnPreferenceClickListener(new PreferenceClickHandler(this, 1));

      pref = findPreference("prefs_alt_ofst_button");
      pref.setOnPreferenceClickListener(new AccountSelectClickListener2(this, 2));
      pref = findPreference("prefs_alt_reset_button");
      pref.setOnPreferenceClickListener(new PluginInstallClickListener(this, 1));
      pref = findPreference("prefs_desired_alt_button");
      pref.setOnPreferenceClickListener(new PreferenceClickHandler2(this, 3));

      pref = findPreference("prefs_edit_FLStart_button");
      pref.setOnPreferenceClickListener(new PrefsClickListener2(this, 1));
      pref = findPreference("prefs_edit_FLStop_button");
      pref.setOnPreferenceClickListener(new BroadcastPluginClickListener(this, 2));

      pref = findPreference("prefs_preset_gps_button");
      pref.setOnPreferenceClickListener(new PluginInstallClickListener(this, 2));
      pref = findPreference("prefs_preset_fusion_button");
      pref.setOnPreferenceClickListener(new PrefsClickListener2(this, 2));
      pref = findPreference("prefs_preset_passive_button");
      pref.setOnPreferenceClickListener(new PrefsClickListener3(this, 1));

      // schedule settings are only used in scheduler mode
      boolean scheduler = (((MyListPreference)findPreference("prefs_autolog_mode")).getValue()).equalsIgnoreCase("2");
      // Days, start and stop are editable only when the autolog mode is "2";
      // onSharedPreferenceChanged repeats this rule when the mode changes.
      findPreference("prefs_sel_days").setEnabled(scheduler);
      findPreference("prefs_time_start").setEnabled(scheduler);
      findPreference("prefs_time_stop").setEnabled(scheduler);

      // update distance trigger
      boolean distTrigger = Integer.parseInt(((MyListPreference)findPreference("prefs_kml_trigger")).getValue()) > 100;	 
      // parseInt throws on a non-numeric stored value. For example, "5" keeps the minimum-distance
      // list disabled, while "120" enables it.
      findPreference("prefs_min_distance").setEnabled(distTrigger);

      // Sets the initial enabled and checked states of the pressure controls from the stored
      // compensation type.
      updatePressureControls();

      // Long-press handling gets the full root screen, captured before any switch to a nested
      // screen below.
      getListView().setOnItemLongClickListener(new PreferenceLongClickListener(this, prefScreen));


      EditTextDialogPreference dp = (EditTextDialogPreference) findPreference("prefs_default_remote_folder");
      // These dialog preferences expose an extra button; each button gets its own click listener,
      // which receives the preference it belongs to.
      dp.button.setOnClickListener(new RemoteFolderClickListener(this, dp));

      dp = (EditTextDialogPreference) findPreference("prefs_default_name");
      dp.button.setOnClickListener(new DialogActionListener(1, this, dp));

      dp = (EditTextDialogPreference) findPreference("prefs_default_poi_name");
      dp.button.setOnClickListener(new DialogClickListener(0, this, dp));

      dp = (EditTextDialogPreference) findPreference("prefs_default_poi_by_name");
      dp.button.setOnClickListener(new PoiByNameClickListener(1, this, dp));

      // profiles
      File home = new File(Prefs2.getAppDataDir(), "shared_prefs/");

      // Profile files come from the app's shared_prefs directory, which holds SharedPreferences
      // XML files.
      File listFile[] = home.listFiles(new ProfileFileFilter());
      // Without a shared_prefs folder there is no profile file yet.
      if (listFile == null) listFile = new File[0];
      profileNames.clear();
      profileNames.add("Default");
      for (File inst : Arrays.asList(listFile)) {
        // The 21 characters of "_preferences_profile_" are skipped and ".xml" removed. For
        // example, "x_preferences_profile_Hiking.xml" gives "Hiking", and "…_Hiking.bak.xml" gives
        // "Hiking.bak", which is skipped.
        String profileName = inst.getName().substring(inst.getName().indexOf("_preferences_profile_")+21).replace(".xml", "");

        if (!profileName.endsWith(".bak")) profileNames.add(profileName);
      }

      // The active profile name is stored in a separate profiles file; "Default" is used when
      // nothing is stored.
      SharedPreferences active = getSharedPreferences(ProfilePreferences.getProfilesPrefsName(this),0);
      String defaultProfile = active.getString("active_profile", "Default");

      // add pro
      if (!profileNames.contains("Professional"))
        profileNames.add("Professional (*)");

      // The action entries are appended after the real profiles, so the list's change listener
      // must tell actions from profile names.
      profileNames.add("Add new profile");
      if (!defaultProfile.equalsIgnoreCase("Default"))
        profileNames.add("Remove current ["+defaultProfile+"]");

      MyListPreference profLis = (MyListPreference) findPreference("active_profile");
      // Labels and values are built from the same list, so each entry's value is its visible text.
      String profileStrings[] = new String[profileNames.size()];
      profileStrings = profileNames.toArray(profileStrings);
      String profileStrings2[] = new String[profileNames.size()];
      profileStrings2 = profileNames.toArray(profileStrings2);

      profLis.setEntries(profileStrings);
      profLis.setEntryValues(profileStrings2);

      // select active profile
      int profDefault = 0;
      // Finds the index of the active profile, ignoring case. It stays 0 ("Default") when there is
      // no match; with duplicates the last match wins.
      for (int prf=0; prf<profileStrings2.length; prf++)
      {
        if (profileStrings2[prf].equalsIgnoreCase(defaultProfile)) profDefault=prf;
      }

      // setValueIndex runs last and writes the value at the found index, so the list always points
      // at an existing entry.
      profLis.setDefaultValue(defaultProfile);
      profLis.setValue(defaultProfile);
      profLis.setValueIndex(profDefault);

      // change handler
      profLis.setOnPreferenceChangeListener(new ActiveProfileChangeListener(this, active, defaultProfile));
      updateSummary(profLis);

      MyListPreference userLevel = (MyListPreference) findPreference("prefs_user_lvl");
      // User level changes are handled by UserLevelChangeListener, which receives the profiles
      // file.
      userLevel.setOnPreferenceChangeListener(new UserLevelChangeListener(this, active));

      // A launch from a nested-screen entry makes that screen the root; mainTitle and mainKey
      // follow it, so Help opens at the matching topic.
      if (getIntent().getBooleanExtra("ShowPreferenceScreen", false))
      { PreferenceScreen ps = (PreferenceScreen) findPreference( getIntent().getStringExtra("PreferenceScreen"));
        setPreferenceScreen(ps);

        mainTitle = (String) ps.getTitle();
        mainKey = ps.getKey();

        // Without an in-app purchase, every child of the online services screen is disabled, and a
        // result callback is posted to the helper's handler.
        if (!AppUtils.hasInAppPurchase()) {
          if (this.mainKey.equalsIgnoreCase("prefs_onlineservices")) {

            for (int p=0; p<ps.getPreferenceCount(); p++)
            {
              ps.getPreference(p).setEnabled(false);
            }

            helper.handler.post(new ActivityResultCallback(this, 1));	
          }
        }
      } else {
        // With AppUtils.disabled, the prefs_yrl screen becomes the root. Outside debug mode, its
        // link back to the main screen is removed.
        if (AppUtils.disabled) {
          PreferenceScreen ps = (PreferenceScreen) findPreference("prefs_yrl");
          setPreferenceScreen(ps);

        if (!AppLog.isDebug()) {
          PreferenceCategory sect = (PreferenceCategory) ps.findPreference("yrl_preferences");
          sect.removePreference(sect.findPreference("preferencescreen"));
        }

          mainTitle = (String) ps.getTitle();
          mainKey = ps.getKey();
        }
      }

      // The stored level 0 to 3 is mapped to beginner, advanced, expert or pro; any other value
      // skips filtering. Filtering acts on whichever root was chosen above.
      if (Prefs2.prefs_user_lvl==0)
        filterByUserLevel(UserLevel.beginner);
      else if (Prefs2.prefs_user_lvl==1)
        filterByUserLevel(UserLevel.advanced);
      else if (Prefs2.prefs_user_lvl==2)
        filterByUserLevel(UserLevel.expert);
      else if (Prefs2.prefs_user_lvl==3)
        filterByUserLevel(UserLevel.pro);

      // warn users that the professional profile will be turned off
      if (
           (Prefs2.prefs_user_lvl==3 || defaultProfile.equalsIgnoreCase("Professional")) && 
           !AppUtils.found
         ) {
        // Shown when level 3 or the Professional profile is active but AppUtils.found is false.
        // The dialog cannot be cancelled, so the user must answer, and No hands the profile switch
        // to ProfileSwitchDialogListener.
        AlertDialog.Builder alert4 = new AlertDialog.Builder(this);
        alert4.setCancelable(false);
        alert4.setTitle("Professional");
        alert4.setMessage("You are using professional mode, but you do not have a professional subscription.\n\nProfessional profile will be turned off and the Default profile will be activated, unless you subscribe.\n\nDo you want to subscribe now?");

        alert4.setPositiveButton(R.string.yes, 
            new SubscribeClickListener(this, 2));
        alert4.setNegativeButton(R.string.no, 
            new ProfileSwitchDialogListener(this, defaultProfile, userLevel, active));
        alert4.show();
      }
	}

	/**
	 * "aabbggrr" (the KML order of getTrackColorHex) to "aarrggbb".
	 */
	public static String toArgb(String abgr) {
	  // At least 8 characters are required; shorter input throws and anything past 8 is dropped.
	  // For example, "80FF0000" becomes "80" + "00" + "00" + "FF" = "800000FF".
	  return abgr.substring(0, 2)+abgr.substring(6, 8)+abgr.substring(4, 6)+abgr.substring(2, 4);
	}

	/**
	 * The type checks are separate ifs, not else-ifs, so a preference matching several types is
	 * handled by each, and the last applicable one sets the summary. A null argument matches none
	 * of them and changes nothing.
	 */
	public final void updateSummary(Preference pref) {

	  if (pref instanceof ListPreference) {
	    ((ListPreference)pref).setSummary(((ListPreference)pref).getEntry());
	  }


	  // summaryText beginning with "@string" is resolved to a resource. "!value!" or "%value%" is
	  // replaced by the current entry; otherwise the entry is appended after a blank line. For
	  // example, "Need %value%" with entry "10 m" gives "Need 10 m".
	  if (pref instanceof MyListPreference)
	  { MyListPreference  splitString  = ((MyListPreference)pref);
	    if (splitString.summaryText !=null) {
	      String split = splitString.summaryText;
	      if (split.startsWith("@string")) {
	        split = this.getString(ErrorFactory.getStringId(split.replace("@string/", "")));
	      }

	      if (split.contains("!value!")) 
	        pref.setSummary(split.replace("!value!", ((MyListPreference)pref).getEntry()));
	      else if (split.contains("%value%"))	
	        pref.setSummary(split.replace("%value%", ((MyListPreference)pref).getEntry()));
	      else
	        pref.setSummary(new StringBuilder(split).append("\n\n").append(((MyListPreference)pref).getEntry()).toString());
	    } else pref.setSummary(((MyListPreference)pref).getEntry());
	  }

	  // Plain text preferences show their text. For the log folder, an empty stored path shows "*
	  // " followed by the default storage path, when one can be resolved.
	  if (pref instanceof EditTextPreference)
	  { pref.setSummary(((EditTextPreference)pref).getText());

	  if (pref.hasKey()) {
	    if (pref.getKey().equalsIgnoreCase("prefs_log_dir_new")) {
	      if (Prefs2.prefs_log_dir_new.equalsIgnoreCase(""))
	      { File dir = Prefs2.resolveStorageDir(true, false);
	        if (dir!=null)
	          pref.setSummary("* "+Prefs2.resolveStorageDir(true, false).getPath());
	      }
	    }
	  }

	  }

	  // Dialog preferences show their own summaryText, not their stored value.
	  if (pref instanceof EditTextDialogPreference)
	  { pref.setSummary(((EditTextDialogPreference)pref).summaryText);
	  }

	  // Only the start and stop keys are formatted. Both stored "HH:MM" values are read (defaults
	  // 07:00 and 18:00) and placed on today's date. When start is later than stop, the stop
	  // summary gets " (next day)"; equal times do not.
	  if (pref instanceof TimePickerPreference) { 
	    if (((TimePickerPreference)pref).getKey().equalsIgnoreCase("prefs_time_start") || ((TimePickerPreference)pref).getKey().equalsIgnoreCase("prefs_time_stop")) {
	      Date dTime = new Date();

	      SharedPreferences       prefs = getPreferenceScreen().getSharedPreferences();

	      String confirmString = prefs.getString("prefs_time_start", "07:00");
	      String stopString = prefs.getString("prefs_time_stop", "18:00");

	      int firstHour = Integer.valueOf(confirmString.split(":")[0]);
	      int firstMinute = Integer.valueOf(confirmString.split(":")[1]);
	      int secondHour = Integer.valueOf(stopString.split(":")[0]);
	      int secondMinute = Integer.valueOf(stopString.split(":")[1]);

	      Date timeFirst = (Date) dTime.clone();
	      timeFirst.setHours(firstHour);
	      timeFirst.setMinutes(firstMinute);

	      Date timeSecond = (Date) dTime.clone();
	      timeSecond.setHours(secondHour);
	      timeSecond.setMinutes(secondMinute);

	      // The stop preference's format is set before the current preference is formatted.
	      // Updating stop refreshes its own suffix at once; updating start changes the format, but
	      // the stop summary updates only the next time stop is updated.
	      if (timeFirst.after(timeSecond)) {
	        ((TimePickerPreference)findPreference("prefs_time_stop")).summaryFormat = "%value% (next day)";
	      } else {
	        ((TimePickerPreference)findPreference("prefs_time_stop")).summaryFormat = "";
	      }

	      int hour = ((TimePickerPreference)pref).getHour();
	      int minute = ((TimePickerPreference)pref).getMinute();

	      // Hours and minutes below 10 get a leading zero; for example, 7 and 5 give "07:05".
	      String value = ((hour<10) ? LogUtils.concat("0", hour) : hour)+":"+((minute<10) ? LogUtils.concat("0", minute) : minute);
	      String value2 = ((TimePickerPreference)pref).summaryFormat;
	      if (!value2.equalsIgnoreCase("")) {
	        value2 = value2.replace("%value%", value);
	      } else value2 = value;

	      pref.setSummary(value2);
	    }
	  }

	  // Sign, zero-padded hours and minutes; for example, "-" with 1 h 30 min gives "-01:30". A
	  // non-empty summaryFormat has its "%value%" replaced by that text.
	  if (pref instanceof NegativeTimePickerPreference)
	  { String prefix = (((NegativeTimePickerPreference)pref).summaryFormat);
	  int hour = ((NegativeTimePickerPreference)pref).getHour();
	  int minute = ((NegativeTimePickerPreference)pref).getMinute();

	  String value = new StringBuilder(((NegativeTimePickerPreference)pref).getSign())
	  .append((hour<10) ? LogUtils.concat("0", hour) : hour)
	  .append(":")
	  .append((minute<10) ? LogUtils.concat("0", minute) : minute)
	  .toString();

	  if (!prefix.equalsIgnoreCase("")) 
	    value = prefix.replace("%value%", value);

	  pref.setSummary(value);
	  }

	  if (pref instanceof MultiSelectListPreference)
	  { MultiSelectListPreference lpp = (MultiSelectListPreference)pref;
	  CharSequence[] entries = lpp.getEntries();
	  CharSequence[] entryValues = lpp.getEntryValues();

	  // Mismatched or missing arrays are reported, and the method returns before the remaining
	  // type checks.
	  if (entries == null || entryValues == null || entries.length != entryValues.length )
	  { ErrorReporter
	  .report(
	      "ListPreference requires an entries array and an entryValues array which are both the same length");

	  return;
	  }

	  // The checked flags are created and restored from storage only on first use, with one flag
	  // per entry value.
	  if (lpp.checked==null) {
	    lpp.checked = new boolean[entryValues.length];
	    lpp.restoreSelections();
	  }

	  // change summary
	  StringBuffer valBuffer = new StringBuffer();
	  for (int cc=0; cc<entries.length; cc++)
	  { if (lpp.checked[cc]) {
	    valBuffer.append(entries[cc]).append(", ");
	  }
	  }

	  // "END" marks the end so the trailing separator can be cut. For example, A and C checked
	  // gives "A, C, END", then "A, C"; nothing checked gives "END", then "".
	  String finalString = valBuffer.toString()+"END";
	  pref.setSummary(finalString.replace(", END", "").replace("END", ""));
	  }

	  if (pref instanceof EncryptedEditTextPreference) {
	    // While the field shows a password mask, the summary is one "*" per character, so the
	    // length shows but the text does not.
	    if (((EncryptedEditTextPreference)pref).getEditText().getTransformationMethod() instanceof PasswordTransformationMethod) {

	      String pass = "";
	      for (int c=0; c<((EncryptedEditTextPreference)pref).getText().length(); c++) {
	        pass = pass+"*";
	      }

	      pref.setSummary(pass);
	    } else
	      pref.setSummary(((EncryptedEditTextPreference)pref).getText());
	  }

	  if (pref instanceof ColorPickerPreference) {
	    // Integer.toHexString prints negative ints in two's complement without a sign, so a value
	    // with the top bit set shows eight digits; for example, -1 gives "ffffffff".
	    pref.setSummary(Integer.toHexString( ((ColorPickerPreference)pref).k));
	  }
	}

	/**
	 * Walks the tree depth first, recording each child's direct parent. Screens with children and
	 * every MyPrefsScreen get an intent that reopens this activity showing that screen. Leaves get
	 * their summary. Categories are only walked, never given intents.
	 */
	public final void indexPreferences(Preference ps) {
	  if (ps instanceof PreferenceCategory) { 
	    PreferenceCategory cat = (PreferenceCategory) ps;
	    for (int i=0; i<cat.getPreferenceCount(); i++) {
	      parentByPref.put((Preference)cat.getPreference(i), cat);
	      indexPreferences(cat.getPreference(i));
	    }
	  } else
	    if (ps instanceof PreferenceScreen) {
	      PreferenceScreen psc = (PreferenceScreen) ps;
	      // Empty screens keep their default click behaviour; in debug mode, non-empty screens are
	      // marked with " (*)".
	      if (psc.getPreferenceCount()>0) {

	        if (AppLog.isDebug())
	          psc.setTitle(psc.getTitle()+" (*)");

	        Intent intent = new Intent(this, Prefs.class);
	        intent.putExtra("ShowPreferenceScreen", true);
	        intent.putExtra("PreferenceScreen", ps.getKey());
	        intent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);

	        psc.setIntent(intent);
	        psc.setOnPreferenceClickListener(
	            new StartActivityClickListener(this, intent));
	      }

	      // Children of a screen are recorded with that screen as their parent, so
	      // filterByUserLevel removes them from the screen itself.
	      for (int i=0; i<psc.getPreferenceCount(); i++) {
	        parentByPref.put((Preference)psc.getPreference(i), (PreferenceScreen) psc);
	        indexPreferences(psc.getPreference(i));
	      }
	    } else if (ps instanceof MyPrefsScreen)
	    {
	      // MyPrefsScreen entries always get an intent, even with no children, and they are not
	      // walked further.
	      Intent intent = new Intent(this, Prefs.class);
	      MyPrefsScreen pscc = (MyPrefsScreen)ps;
	      if (AppLog.isDebug())
	        pscc.setTitle(pscc.getTitle()+" (*)");

	      intent.putExtra("ShowPreferenceScreen", true);
	      intent.putExtra("PreferenceScreen", ps.getKey());
	      intent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);

	      pscc.setIntent(intent);
	      pscc.setOnPreferenceClickListener(
	          new StartActivityPreferenceListener(this, intent));
	    } else
	    {
	      updateSummary(ps);
	    }
	}

	/**
	 * Derives the enabled and checked states of the pressure controls from the compensation type:
	 * 0 enables the pressure switch only; 6 disables and unchecks it; 3 to 5 enable and check it;
	 * 1 and 2 enable reference updates but force the switch off. Other values leave both controls
	 * as they are.
	 */
	public final void updatePressureControls() {
	  MyListPreference lis = (MyListPreference) findPreference("prefs_alt_comp");
	  // findPreference searches the current root, so on a nested screen without this list the
	  // method does nothing.
	  if (lis==null) return;
	  int compensationType = Integer.parseInt(((MyListPreference)findPreference("prefs_alt_comp")).getValue());
	  if (compensationType==0) {
	    findPreference("prefs_ref_pressure_upd").setEnabled(false);
	    findPreference("prefs_use_pressure").setEnabled(true);
	  } else
	    if (compensationType==6) {
	    findPreference("prefs_ref_pressure_upd").setEnabled(false);
	    findPreference("prefs_use_pressure").setEnabled(false);
	    ((CheckBoxPreference)findPreference("prefs_use_pressure")).setChecked(false);
	  } else	  
	    if (compensationType==3 || compensationType==4|| compensationType==5) {
	      findPreference("prefs_ref_pressure_upd").setEnabled(true);
	      findPreference("prefs_use_pressure").setEnabled(true);
	      ((CheckBoxPreference)findPreference("prefs_use_pressure")).setChecked(true);
	    } else
	    if (compensationType==1 || compensationType==2) { 
	      findPreference("prefs_ref_pressure_upd").setEnabled(true);
	      findPreference("prefs_use_pressure").setEnabled(false);
	      ((CheckBoxPreference)findPreference("prefs_use_pressure")).setChecked(false);
	    }

	  // After the type rules, the checkbox alone decides whether the five pressure inputs are
	  // editable.
	  boolean presOn = ((CheckBoxPreference)findPreference("prefs_use_pressure")).isChecked();
	  findPreference("prefs_pressure").setEnabled(presOn);
	  findPreference("prefs_pressure_button").setEnabled(presOn);
	  findPreference("prefs_pressure_alt_button").setEnabled(presOn);
	  findPreference("prefs_pressure_alt_poi_button").setEnabled(presOn);
	  findPreference("prefs_reset_pressure_button").setEnabled(presOn);
	}

	/**
	 * The helper handles its own request codes first. The remaining codes are handled here:
	 * Bluetooth picker reopening, passing results back to the caller, a self-restart, and filling
	 * in the account.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
		AppLog.show(this, "Prefs", "Prefs.java onActivityResult req: " + requestCode
		    + " res:" + resultCode, 2);

		if (helper.handleActivityResult(requestCode, resultCode, intent)) {
			return;
		}

		// Both picker codes reopen the picker whatever the result code is: 10006 for the server
		// address, 10005 for the client.
		if (requestCode == 10006)
			showBluetoothDevicePicker(true);
		if (requestCode == 10005)
			showBluetoothDevicePicker(false);

		if (requestCode == 10004) {
			// For request 10004, these four result codes are passed unchanged to the activity that
			// opened this one, together with the returned intent, and this screen then closes.
			if (resultCode == 20001) {
				this.setResult(20001, intent);
				finish();
			}

			if (resultCode == 20004) {
				this.setResult(20004, intent);
				finish();
			}

			if (resultCode == 20003) {
				this.setResult(20003, intent);
				finish();
			}

			if (resultCode == 20005) {
				this.setResult(20005, intent);
				finish();
			}
		}

		// For any request, 20006 restarts this screen: finish, then start again with the same
		// intent and extras.
		if (resultCode == 20006) {
			finish();
			startActivity(getIntent());
		}

		if (resultCode == 20010) {
			Toast.makeText(getApplicationContext(),
					Prefs2.prefs_google_id, Toast.LENGTH_SHORT).show();

			// Result 20010 copies Prefs2.prefs_user into the autosend address, setting both the
			// stored text and its summary.
			EditTextPreference pref = (EditTextPreference) findPreference("prefs_autosend_to");
			pref.setText(Prefs2.prefs_user);
			pref.setSummary(Prefs2.prefs_user);
		}
	}

	/**
	 * The superclass handles the click first; the return value is always false.
	 */
	@Override
	public final boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
	    Preference preference) {
	  super.onPreferenceTreeClick(preferenceScreen, preference);
	  if (preference != null) {
	    if (preference instanceof PreferenceScreen) {
	      final PreferenceScreen screen = (PreferenceScreen) preference;
	      if (screen.getDialog() != null) {
	        Dialog dialog = screen.getDialog();
	        Window window = dialog.getWindow();
	        dialog.isShowing();
	        window.findViewById(android.R.id.list);
	        dialog.findViewById(android.R.id.list);
	      }
	    }
	  }

	  // Let default implementation handle other preferences.
	  return false;
	}

	/**
	 * The help item's id is the R.string.Help resource id, which onOptionsItemSelected compares
	 * against. Returning false when the action bar is off shows no menu.
	 */
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		if (AppUtils.isActionBarEnabled()) {
			helpItem = menu.add(10, R.string.Help, UNSET, R.string.Help)
			    .setIcon(android.R.drawable.ic_menu_help);
			if (AppUtils.isActionBarEnabled())
				helpItem
				    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

			return true;
		} else
			return false;
	}

	/**
	 * A null item and every item other than Help just return true; Help receives the current
	 * screen's title and key.
	 */
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item == null) {
			return true;
		}

		if (item.getItemId() == R.string.Help) {
			Intent intent = new Intent(this, Help.class);
			intent.putExtra("main_title", this.mainTitle);
			intent.putExtra("main_key", this.mainKey);

			this.startActivity(intent);
		}
		return true;
	}

	/**
	 * Decreases the foreground counter that onResume increases, and unregisters the listener so
	 * changes made while paused are not handled here.
	 */
	@Override
	public final void onPause() {
		super.onPause();
		AppLog.log(logTag + AppUtils.cycleSuffix,
		    "onPause", true);
		AppUtils.decreaseForegroundCounter();
		PreferenceScreen prefScreen = getPreferenceScreen();
		// The root screen is null when onCreate stopped at the missing profile file name, so the
		// listener step is skipped.
		if (prefScreen != null)
		prefScreen.getSharedPreferences()
		    .unregisterOnSharedPreferenceChangeListener(this);
		AppLog.log(logTag, "onPause", true);
	}

	/**
	 * A changed locale triggers recreate, which rebuilds the whole tree with the new strings;
	 * lastLocale is updated before that call.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		AppLog.log(logTag + AppUtils.cycleSuffix,
		    "onResume", true);
		AppUtils.increaseForegroundCounter();

		// rebuild activity, for language change
		if (lastLocale != null) {
			if (!lastLocale.equalsIgnoreCase(Prefs2.getLocale())) {
				lastLocale = Prefs2.getLocale();
				this.recreate();
			}
		}

		// Registers for changes again, matching the unregister in onPause.
		PreferenceScreen prefScreen = getPreferenceScreen();
		if (prefScreen != null)
		prefScreen.getSharedPreferences()
		    .registerOnSharedPreferenceChangeListener(this);
	}

	/**
	 * Every stored change lands here while the activity is resumed. Special keys adjust related
	 * controls, and the changed key's summary is refreshed at the end. A null key, which the
	 * platform can send after the file is cleared, is ignored.
	 */
	@Override
	public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
	  if (key == null) {
	    return;
	  }

	  // remember, new language selected
	  if (key.equalsIgnoreCase("prefs_locale")) {
	    // The trimmed value ("auto" when missing) goes to Prefs2, and a UiRunnable is posted. The
	    // method returns early, so the locale summary is not refreshed here.
	    try {
	      Prefs2.prefs_locale = prefs.getString(key, "auto").trim();
	      Prefs2.locale_changed = true;
	      Handler mHandler = new Handler();
	      mHandler.post(new UiRunnable(6, this));	
	      return;
	    } catch (Exception e) {
	      AppLog.error(logTag, "language change", e);
	      return;
	    }
	  }


	  // Mirrors the end of updatePressureControls, for when the user toggles the checkbox
	  // directly.
	  if (key.equalsIgnoreCase("prefs_use_pressure"))
	  { Preference pref = findPreference("prefs_use_pressure");
	  if (pref!=null) {
	    boolean presOn = ((CheckBoxPreference)pref).isChecked();
	    findPreference("prefs_pressure").setEnabled(presOn);
	    findPreference("prefs_pressure_button").setEnabled(presOn);
	    findPreference("prefs_pressure_alt_button").setEnabled(presOn);
	    findPreference("prefs_pressure_alt_poi_button").setEnabled(presOn);	
	    findPreference("prefs_reset_pressure_button").setEnabled(presOn);
	  }
	  }

	  // Any map-related key rebuilds both map lists, then checks the main map and, if that needs
	  // nothing, the activity map. At most one toast, for the first map needing a setting, is
	  // shown.
	  if (key.equalsIgnoreCase("prefs_map_main") || key.equalsIgnoreCase("prefs_map_activity") || key.equalsIgnoreCase("prefs_support_OSM")
	      || key.equalsIgnoreCase("prefs_mapsforge_where") || key.equalsIgnoreCase("prefs_use_offline_maps") || key.equalsIgnoreCase("prefs_use_offline_jgw")) {
	    refreshMapEntries("prefs_map_main", true);
	    refreshMapEntries("prefs_map_activity", false);

	    boolean support_OSM = (prefs
	        .getBoolean("prefs_support_OSM", false)) || AppLog.isDebug();
	    // prefs_mapsforge_where is read as an int here and in refreshMapEntries, and both default
	    // to 0.
	    int mapsForgeType = prefs.getInt("prefs_mapsforge_where", 0);
	    boolean offlineMaps = prefs.getBoolean("prefs_use_offline_maps", false);
	    boolean offlineJGW = prefs.getBoolean("prefs_use_offline_jgw", false);

	    String message = GPS.getMapNeedsSettingMessage(this, true,
	        prefs.getInt("prefs_map_main", 10),
	        support_OSM, mapsForgeType, offlineMaps, offlineJGW);

	    if (message==null) {
	      message = GPS.getMapNeedsSettingMessage(this, false,
		        prefs.getInt("prefs_map_activity", 10),
		        support_OSM, mapsForgeType, offlineMaps, offlineJGW);
	    }

	    if (message!=null) { 
	      Toast.makeText(this.getBaseContext(), message, Toast.LENGTH_LONG)
	        .show();      
	    }	  
	  }

	  if (key.equalsIgnoreCase("prefs_autolog_mode"))
	  { String confirmString = prefs.getString(key, "0");
	  // parseInt throws on a non-numeric stored mode; mode 2 alone enables the schedule fields.
	  int theInt = Integer.parseInt(confirmString);
	  boolean scheduler = (theInt==2);

	  findPreference("prefs_sel_days").setEnabled(scheduler);
	  findPreference("prefs_time_start").setEnabled(scheduler);    
	  findPreference("prefs_time_stop").setEnabled(scheduler);
	  }

	  // The distance list is enabled only above 100, for example "120" but not "100"; the null
	  // check covers nested roots without that list.
	  if (key.equalsIgnoreCase("prefs_kml_trigger")) {
	    String confirmString = prefs.getString("prefs_kml_trigger", "0");
	    int theInt = Integer.parseInt(confirmString);
	    boolean trigger = (theInt>100);

	    if (findPreference("prefs_min_distance")!=null)
	      findPreference("prefs_min_distance").setEnabled(trigger);    
	  }

	  // A change in compensation type re-runs the full pressure rule set, which may also change
	  // the checkbox.
	  if (key.equalsIgnoreCase("prefs_alt_comp"))
	    updatePressureControls();

	  // update summary	  
	  Preference pref2 = findPreference(key);
	  // findPreference returns null for keys not under the current root, and updateSummary then
	  // does nothing.
	  updateSummary(pref2);
	}

	/**
	 * Rebuilds one map list from GPS.getAvailableMaps using the stored OSM, Mapsforge and offline
	 * flags. Debug mode counts as OSM support. Labels come from GPS.getMapName, and values are the
	 * ids as decimal strings; for example, id 10 gives value "10".
	 */
	public final void refreshMapEntries(String prefString, boolean refresh_when_off) {
		ListPreference mapLis = (ListPreference) findPreference(prefString);
		// The list is missing under nested roots, so nothing is rebuilt there.
		if (mapLis == null) {
			return;
		}

		int[] entriesInt = GPS.getAvailableMaps(
		    refresh_when_off,
		    (getPreferenceScreen().getSharedPreferences()
		        .getBoolean("prefs_support_OSM", false)) || AppLog.isDebug(),
		    getPreferenceScreen().getSharedPreferences().getInt(
		        "prefs_mapsforge_where", 0),

		    getPreferenceScreen().getSharedPreferences().getBoolean(
		        "prefs_use_offline_maps", false), 
		        getPreferenceScreen().getSharedPreferences().getBoolean("prefs_use_offline_jgw", false));

		CharSequence[] entries = new CharSequence[entriesInt.length];
		CharSequence[] entryValues = new CharSequence[entriesInt.length];

		for (int i = 0; i < entriesInt.length; i++) {
		  entries[i] = GPS.getMapName(this, entriesInt[i]);
		  entryValues[i] = ""+entriesInt[i];
		}

		mapLis.setEntries(entries);
		mapLis.setEntryValues(entryValues);
	}

	/**
	 * Releases the helper that onCreate bound.
	 */
	@Override
	public final void onDestroy() {
		super.onDestroy();
		AppLog.log(logTag + AppUtils.cycleSuffix,
		    "onDestroy " + System.identityHashCode(this), true);
		helper.release();
	}

	/**
	 * Depth-first search for the group that has a direct child with the key (ignoring case). The
	 * group is returned, not the child. A non-group root gives null, and any exception thrown
	 * during the walk, such as from a child without a key, ends the whole search with null.
	 */
	public static Preference findParent(Preference root, String key) {
	  AppLog.log("findParent",
	      "Check: " + root.getKey() + " ? " +key, true);

	  try {
	    if (root instanceof PreferenceGroup) {
	      final PreferenceGroup psc = (PreferenceGroup) root;

	      for (int i=0; i<psc.getPreferenceCount(); i++) {
	        if (psc.getPreference(i).getKey().equalsIgnoreCase(key)) {
	          AppLog.log("findParent",
	              "Found: " + root.getKey() + " includes: " +key, true);
	          return root;
	        }

	        // Each child is searched right after it is compared, so the first match in tree order
	        // wins.
	        Preference pref = findParent(psc.getPreference(i), key);
	        if (pref!=null) return pref;
	      }
	    } else {
	      AppLog.log("findParent",
	          "no Group: " + root.getKey() + " ? " +key, true);
	      return null;
	    }
	  } catch (Exception e) {
	    AppLog.log("findParaent",
	        "crashed: " + root.getKey() + " ? " +key +" e:"+e.toString(), 
	        true);    
	    return null;
	  }

	  AppLog.log("findParaent",
	      "giving up: " + root.getKey() + " ? " +key, 
	      true);

	  return null;
	}

	/**
	 * Each key in the table has the lowest level at which it stays visible. Entries whose level
	 * number is greater than the effective level's number are removed from their parent. Debug
	 * mode uses the debug level in place of lvl.
	 */
	public final void filterByUserLevel(UserLevel lvl) {
		HashMap<Preference, PreferenceGroup> filter = parentByPref;
		String logTag2 = this.logTag;

		// do not filter for debug user 
	    UserLevel effeciveLevel = AppLog.isDebug() ? UserLevel.debug : lvl;

		HashMap<String, UserLevel> hideByBeginner = new HashMap<String, UserLevel>();

		// With exactly two profile names, the profile list needs expert level; otherwise beginner
		// level is enough.
		if (profileNames.size()==2) hideByBeginner.put("profile", UserLevel.expert);
		else hideByBeginner.put("profile", UserLevel.beginner);

		hideByBeginner.put("hlp_log_options", UserLevel.beginner);
		hideByBeginner.put("Format", UserLevel.beginner);	
		hideByBeginner.put("Format options", UserLevel.advanced);	
		hideByBeginner.put("prefs_gpx_accelerometer_log", UserLevel.expert);	
		hideByBeginner.put("Naming", UserLevel.beginner);	
		hideByBeginner.put("AutoLog", UserLevel.advanced);	
		hideByBeginner.put("Trigger", UserLevel.advanced);	
		hideByBeginner.put("hlp_accuracy", UserLevel.expert);	
		hideByBeginner.put("prefs_jump_filter", UserLevel.debug);	
		hideByBeginner.put("prefs_onlineservices", UserLevel.beginner);	
		hideByBeginner.put("hlp_autosend", UserLevel.advanced);	
		hideByBeginner.put("hlp_publish_ftp", UserLevel.advanced);		
		hideByBeginner.put("hlp_remotectrl", UserLevel.expert);	
		hideByBeginner.put("hlp_altitude", UserLevel.advanced);	
		hideByBeginner.put("hlp_fix_lost", UserLevel.advanced);	
		hideByBeginner.put("DGPS age", UserLevel.expert);	

		hideByBeginner.put("hlp_map_options", UserLevel.advanced);	
		hideByBeginner.put("prefs_show_park_borders", UserLevel.pro);	
		hideByBeginner.put("prefs_offline_dir", UserLevel.hidden);	
		hideByBeginner.put("prefs_offline_dir_allfiles", UserLevel.beginner);
		// Map rotation uses the pro level only for a pro user in debug mode; everyone else gets
		// the hidden level.
		hideByBeginner.put("prefs_map_rotation", (lvl==UserLevel.pro && AppLog.isDebug()) ? UserLevel.pro : UserLevel.hidden);
		hideByBeginner.put("hlp_power_options", UserLevel.advanced);
		hideByBeginner.put("hlp_bluetooth", UserLevel.expert);	
		hideByBeginner.put("hlp_categories", UserLevel.advanced);	
		hideByBeginner.put("hlp_provider", UserLevel.expert);	

		hideByBeginner.put("prefs_file_provider", UserLevel.debug);	
		hideByBeginner.put("prefs_file_provider_path", UserLevel.debug);	
		hideByBeginner.put("prefs_nmea_provider", UserLevel.debug);	

		hideByBeginner.put("hlp_layout", UserLevel.expert);	
		hideByBeginner.put("prefs_decimal_latlng", UserLevel.pro);	
		hideByBeginner.put("prefs_decimal_alt", UserLevel.pro);	
		hideByBeginner.put("Pro", UserLevel.pro);	

		hideByBeginner.put("hlp_settings", UserLevel.beginner);	
		hideByBeginner.put("hlp_finishline", UserLevel.advanced);	
		hideByBeginner.put("hlp_carmode", UserLevel.advanced);	
		hideByBeginner.put("hlp_backup_restore_gc", UserLevel.debug);	
		hideByBeginner.put("hlp_backup_restore_r", UserLevel.advanced);	
		hideByBeginner.put("hlp_backup_restore_l", UserLevel.advanced);	
		hideByBeginner.put("hlp_plugins", UserLevel.beginner);		
		hideByBeginner.put("prefs_debug_section", UserLevel.debug);
		hideByBeginner.put("prefs_step_log", UserLevel.expert);
		hideByBeginner.put("prefs_use_gps_standby_with_steps", UserLevel.expert);
		hideByBeginner.put("prefs_ignoreSNR0", UserLevel.pro);
		hideByBeginner.put("prefs_gpx_HDOP", UserLevel.expert);
		hideByBeginner.put("prefs_gpx_VDOP", UserLevel.expert);
		hideByBeginner.put("prefs_gpx_PDOP", UserLevel.expert);
		hideByBeginner.put("OFCompr", UserLevel.expert);

		hideByBeginner.put("prefs_support_OSM", UserLevel.debug);
		hideByBeginner.put("prefs_alt_service_bind", UserLevel.debug);
		// prefs_yrl is restricted to debug level only while AppUtils.disabled is false; otherwise
		// that screen is the root and stays.
		if (!AppUtils.disabled) 
		  hideByBeginner.put("prefs_yrl", UserLevel.debug);

		// Once AppUtils.isTimeExpired() is true, these entries get the hidden level. Without the
		// GET_ACCOUNTS permission, the account buttons are hidden too.
		if (AppUtils.isTimeExpired()) {
		  hideByBeginner.put("hlp_broadcast", UserLevel.hidden);
		  hideByBeginner.put("hlp_udp", UserLevel.hidden);
		  hideByBeginner.put("Remote Cfg", UserLevel.hidden);
		  hideByBeginner.put("prefs_log_dir", UserLevel.hidden);
		  hideByBeginner.put("prefs_def_folder", UserLevel.hidden);

		  if (  ErrorFactory.checkPermissionGranted(this,
		      Manifest.permission.GET_ACCOUNTS)
		    != PackageManager.PERMISSION_GRANTED) {
		    hideByBeginner.put("prefs_select_account_button", UserLevel.hidden);
		    hideByBeginner.put("prefs_select_account_button2", UserLevel.hidden);
		  }
		}

		// With AppUtils.disabled, the account buttons are likewise hidden when GET_ACCOUNTS has
		// not been granted.
		if (AppUtils.disabled) { 
		  if (  ErrorFactory.checkPermissionGranted(this,
		      Manifest.permission.GET_ACCOUNTS)
		    != PackageManager.PERMISSION_GRANTED) {
		    hideByBeginner.put("prefs_select_account_button", UserLevel.hidden);
			hideByBeginner.put("prefs_select_account_button2", UserLevel.hidden);
		  }
		}

		hideByBeginner.put("hlp_profiles_schedules", UserLevel.debug);

		hideByBeginner.put("prefs_poi_avg_ms", UserLevel.expert);	
		hideByBeginner.put("POI by", UserLevel.expert);	
		hideByBeginner.put("prefs_default_poi_by_name", UserLevel.expert);	
		hideByBeginner.put("prefs_poi_by_time", UserLevel.expert);	
		hideByBeginner.put("prefs_poi_by_distance", UserLevel.expert);	
		hideByBeginner.put("prefs_poi_by_steps", UserLevel.expert);	

		try {
			// filter
			for (Iterator<Map.Entry<String, UserLevel>> iterator = hideByBeginner
			    .entrySet().iterator(); iterator.hasNext();) {
				// HashMap iteration order is unspecified. Because the whole loop shares one try,
				// an exception part way through leaves a varying set of keys unremoved.
				Map.Entry<String, UserLevel> el = iterator
				    .next();
				String key = el.getKey();
				UserLevel userLevelPref = el.getValue();
				if (userLevelPref.level <= effeciveLevel.level)
					continue;

				// Lookups start from the current root, so on a nested screen only entries under it
				// can be removed.
				Preference thePref = this.findPreference(key);

				if (thePref != null) {
					if (filter.containsKey(thePref)) {
						PreferenceGroup parent = (PreferenceGroup) (filter
						    .get(thePref));

						// The key is searched again under the recorded parent, and the entry is
						// removed from that group directly.
						Preference pref2 = parent.findPreference(key.toString());

						if (pref2 != null) {
							parent.removePreference(pref2);
						} else {
							AppLog.log(logTag2,
							    "Could not find pref in parent: " + key, true);
						}
					} else {
						AppLog.log(logTag2, "Could not find parent (trying main) of: "
						    + key, true);

						// Without a recorded parent, removal falls back to the group keyed
						// "preferencescreen", when it exists.
						PreferenceGroup main = (PreferenceGroup) this
						    .findPreference("preferencescreen");

						if (main != null) {
							Preference pref2 = main.findPreference(key.toString());

							if (pref2 != null) {
								main.removePreference(pref2);
							} else {
								AppLog.log(logTag2, "Could not find pref in main: " + key,
								    true);
							}
						} else {
							AppLog.log(logTag2, "Could not find main (trouble): " + key,
							    true);
						}
					}
				} else {
					AppLog.log(logTag2, "Could not find: " + key, true);
				}
			}
		} catch (Exception e) {
			AppLog.error(logTag2, "Could not filter by user level", e);
		}
	}

	/**
	 * Lists bonded devices in a dialog. The first two rows are fixed (pair new device,
	 * deactivate), followed by one "name\naddress" row per bonded device. server tells the click
	 * listener which address is being chosen.
	 */
	public final void showBluetoothDevicePicker(boolean server) {
		BluetoothAdapter blAdapter = BluetoothAdapter.getDefaultAdapter();

		if (blAdapter != null) {
			Set<BluetoothDevice> blDevices = blAdapter.getBondedDevices();

			final BluetoothDevice[] bondedArray = blDevices
			    .toArray(new BluetoothDevice[0]);

			final ArrayList<ResourceLabel> items = new ArrayList<ResourceLabel>();

			String add = this.getString(R.string.pair_new_device);
			ResourceLabel addItem = new ResourceLabel();
			addItem.text = add;
			addItem.icon = android.R.drawable.ic_menu_add;
			items.add(addItem);
			String del = this.getString(R.string.deactivate);
			ResourceLabel delItem = new ResourceLabel();
			delItem.text = del;
			delItem.icon = android.R.drawable.ic_menu_delete;
			items.add(delItem);

			// The click listener gets bondedArray in the same order as these rows, which follow
			// the two fixed rows.
			for (BluetoothDevice bd : bondedArray) {
				String item = bd.getName() + "\n" + bd.getAddress();
				ResourceLabel deviceItem = new ResourceLabel();
				deviceItem.text = item;
				deviceItem.icon = android.R.drawable.ic_menu_agenda;
				items.add(deviceItem);
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			Context alertCtx = builder.getContext();
			BluetoothDeviceAdapter adapter = new 
			    BluetoothDeviceAdapter(this,
			    alertCtx,
			    items, items);
			builder.setTitle(R.string.select_bt_device);

			builder.setAdapter(adapter, new BluetoothDeviceClickListener(this,
			    server, bondedArray));

			AlertDialog alert = builder.create();
			alert.show();
		} else {
			AppLog.show(this, logTag,
			    "Bluetooth not available", 1);
		}
	}

	/**
	 * Writes a text outline of the tree. Groups write "[PS] title => summary [key]", and leaves
	 * write their stored value (null if unset) and then their title and summary. Each child is
	 * called with the parent's indent as its prefix and one more tab as its indent. So under the
	 * root, a category header has no tab and its leaves have two tabs.
	 */
	public static void dumpPreference(BufferedWriter out, Preference pref, SharedPreferences sp, String prefix, String indent) throws IOException
	{
	  if (pref instanceof PreferenceCategory) {
	    out.write(prefix+"[PS] "+pref.getTitle()+" => "+pref.getSummary()+" ["+pref.getKey()+"]\n");
	    PreferenceCategory cat  = (PreferenceCategory) pref;

	    for ( int sC = 0 ; sC <cat.getPreferenceCount(); sC++) {
	      String newPrefix = indent+"\t";
	      dumpPreference(out, (Preference) cat.getPreference(sC), sp, indent, newPrefix);
	    }
	  } else if (pref instanceof PreferenceScreen ) {
	      out.write(prefix+"[PS] "+pref.getTitle()+" => "+pref.getSummary()+" ["+pref.getKey()+"]\n");

	      PreferenceScreen scr = (PreferenceScreen) pref;
	      for ( int sC = 0 ; sC <scr.getPreferenceCount(); sC++) {
		        String newPrefix = indent+"\t";
		        dumpPreference(out, (Preference) scr.getPreference(sC), sp, indent, newPrefix);
		      }
	  } else {
	    // dump myself
	    out.write(indent+pref.getKey()+" = "+sp.getAll().get(pref.getKey())+"\n");
	    out.write(indent+"["+pref.getTitle()+" => "+pref.getSummary()+"]\n");
	    }
	}

	/**
	 * Opens this activity again with a bundle of subscription extras, launched through the helper.
	 */
	public final void startProSubscription() {
		Intent sub = new Intent(this, Prefs.class);
		Bundle bun = new Bundle();
		bun.putString("ProSubscription", "");
		bun.putInt("item", 4);
		bun.putInt("dl_buy", 0);
		bun.putInt("dl_ia", 1);
		bun.putInt("dl_buy", 2);
		bun.putInt("dl_voucher", 3);
		bun.putInt("dl_subscribe", 4);
		sub.putExtras(bun);
		helper.launch(sub);
	}

	/**
	 * A failing task.get() is printed and leaves result null. A null task also ends up in the
	 * catch, and is then reported as "Cancelled: null".
	 */
	@Override
	public final void onTaskDone(BackgroundTask task) {
		String result = null;
		try {
			result = (String) task.get();
		} catch (Exception e) {
			e.printStackTrace();
		}

		String logTag = this.logTag;
		if (task != null && !task.isCancelled()) {
		  AppLog.show(this, logTag, "Completed: " + result, 3);

		} else
			AppLog.show(this, logTag, "Cancelled: " + result, 3);
	}

	/**
	 * Only the positive button restores defaults; the negative button and back-cancel use no-op
	 * listeners.
	 */
	public final void showRestoreDefaultsDialog() {

	  AlertDialog.Builder alert = new AlertDialog.Builder(this);
	  alert.setTitle(R.string.restore_defaults);
	  alert.setMessage(R.string.do_you_really_want_to_restore);

	  alert.setPositiveButton(R.string.restore, new RestoreDefaultsClickListener(1, this));
	  alert.setNegativeButton(R.string.cancel, new NoOpClickListener(7));
	  alert.setOnCancelListener(new NoOpCancelListener(2));

	  alert.show();
	}

	/**
	 * Reopens the Bluetooth picker once both the Bluetooth connect and scan permissions have just
	 * been granted. It does nothing below API 24, or when either permission was not part of this
	 * request.
	 */
	@Override
	public final void onRequestPermissionsResult(
			int requestCode,
            String[] permissions,
		    int[] grantedResults)
	{
		  if (AppUtils.androidApiLevel < 24) {
		    return;
		  }

	  HashMap<String,Integer> allMap = new HashMap<String, Integer>();
		  
		  // The results are matched to the permissions by position; a result of 0 is
		  // PackageManager.PERMISSION_GRANTED.
		  int c=0;
		  for (String perm : permissions) {
		    allMap.put(perm, grantedResults[c++]);
          }

	  if (
		 allMap.containsKey(Manifest.permission.BLUETOOTH_CONNECT) &&
		 allMap.containsKey(Manifest.permission.BLUETOOTH_SCAN)) {
		    if (
		       (allMap.containsKey(Manifest.permission.BLUETOOTH_CONNECT) && allMap.get(Manifest.permission.BLUETOOTH_CONNECT)==0) &&
		       (allMap.containsKey(Manifest.permission.BLUETOOTH_SCAN) && allMap.get(Manifest.permission.BLUETOOTH_SCAN)==0)) {
		      // Request 10006 reopens the server picker and 10005 the client picker; other codes
		      // only reach this point without effect.
		      if (requestCode == 10006)
			showBluetoothDevicePicker(true);
		      if (requestCode == 10005)
			showBluetoothDevicePicker(false);
		      
		    } else {
		      // If either permission is denied, a toast asks for Bluetooth permission and no
		      // picker opens.
		      Toast.makeText(getApplicationContext(), "Please grant BT permission", Toast.LENGTH_LONG).show();
		    }
		  }
		}
}
