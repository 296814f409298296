package com.torreza.lite.gps.logger;
import android.app.AlertDialog;
import android.graphics.Color;
import android.hardware.SensorListener;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;
import com.torreza.customgrid.MyGridView;
import com.torreza.customgrid.GridManager;
import com.torreza.easytracking.TrackedListActivity;
import com.torreza.lite.gps.logger.satview.SatSignalView;
import com.torreza.lite.gps.logger.satview.SatViewView;
import com.google.android.gms.maps.SupportMapFragment;

import java.util.ArrayList;
import java.util.HashMap;
import unnamed.AppHandler;
import unnamed.ListRowAdapter;
import unnamed.MapReadyListener2;
import unnamed.CrashReporter;
import unnamed.ViewClickListener;
import unnamed.ActivityResultHelper;
import unnamed.ActivityCallbacks;
import unnamed.ItemChangeListener;
import unnamed.ServiceCallbacks;
import unnamed.AppLog;
import unnamed.CustomMenu;
import unnamed.SectionManager;
import unnamed.ListRefreshCallbacks;
import unnamed.KeyBuilder;
import unnamed.TextBinder;
import unnamed.LocationCallbacks;
import unnamed.AppUtils;
import unnamed.Prefs2;
import unnamed.PlayServicesUtil;
import unnamed.DisplayCallbacks;

/**
 * Main activity. Builds the drawer of status, location, log and debug rows, the grid menu and,
 * when enabled, the map. It then dispatches any action passed in the launch intent.
 */
public class GPS extends TrackedListActivity implements DisplayCallbacks, ItemChangeListener, SensorListener, ActivityCallbacks, LocationCallbacks, ListRefreshCallbacks, ServiceCallbacks {
	
	public static String mapDownloadStatus = "";
	public HashMap batteryRow;
	public HashMap localityRow;
	public ListRowAdapter bigAdapter;
	public HashMap usedProviderRow;
	public HashMap thoroughfareRow;
	public ListRowAdapter smsAdapter;
	public HashMap fixAgesRow;
	public HashMap featureNameRow;
	public ListRowAdapter imageAdapter;
	public HashMap utmRow;
	public HashMap adminAreaRow;
	public ListRowAdapter statusAdapter;
	public HashMap latitudeRow;
	public HashMap postalCodeRow;
	public ListRowAdapter locationAdapter;
	public HashMap longitudeRow;
	public HashMap countryNameRow;
	public ListRowAdapter logAdapter;
	public HashMap altitudeRow;
	public HashMap addressLine;
	public ListRowAdapter extraAdapter;
	public HashMap infoRow;
	public HashMap addressLine2;
	public ListRowAdapter debugAdapter;
	public HashMap fixTimeRow;
	public HashMap addressLine3;
	public ListRowAdapter deactiveAdapter;
	public HashMap localTimeRow;
	public HashMap phoneRow;
	public CustomMenu backPressHandler;
	public HashMap sunriseRow;
	public HashMap premisesRow;
	public View quickControlView;
	public HashMap labelMap2;
	public HashMap gpsTimeStatus;
	public HashMap compassRow;
	public HashMap smsStatusRow;
	public HashMap closestCityRow;
	public HashMap emailStatusRow;
	public HashMap closestPoiRow;
	public HashMap recognizedActivityRow;
	public HashMap bearingRow;
	public ListAdapter[] debugAdapters;
	public View mainView;
	public TextBinder startLogItem;
	public HashMap speedRow;
	public ListAdapter[] adapters;
	public TextBinder pauseLogItem;
	public HashMap avgSpeedRow;
	public TextBinder donateItem;
	public HashMap maxSpeedRow;
	public HashMap accuracyWithinRow;
	public HashMap triggerRow;
	public HashMap distanceToReferenceRow;
	public HashMap networkRow;
	public HashMap layerMap;
	public View satViewContainer;
	public HashMap gpsProviderRow;
	public SatViewView mainSatView;
	public HashMap qualityRow;
	public SatSignalView mainSatSignal;
	public HashMap pdopRow;
	public HashMap beaconMap;
	public HashMap colorMap;
	public HashMap dgpsAgeRow;
	public HashMap dgpsStationRow;
	public HashMap startedRow;
	public HashMap fileRow;
	public HashMap sizeRow;
	public HashMap durationRow;
	public HashMap lengthRow;
	public HashMap categoryRow;
	public HashMap stopsRow;
	public HashMap noMovementRow;
	public HashMap poiRow;
	public HashMap nextAsRow;
	public HashMap retryAsRow;
	public HashMap lastBcAddRow;
	public HashMap lastBcSubmitRow;
	public HashMap bluetoothRow;
	public HashMap lastBcErrorRow;
	public HashMap enabledProviderRow;
	public HashMap lastBcExceptionRow;
	public HashMap serviceRow;
	public HashMap permBlockRow;
	public HashMap fixLostRow;
	public HashMap tmpBlockRow;
	public HashMap fixAgeRow;
	public HashMap fLineStartRow;
	public HashMap lostFixRow;
	public HashMap fLineStopRow;
	public HashMap gpsSatellitesRow;
	public HashMap fLinePointOnLineRow;
	public HashMap timeUtcRow;
	public HashMap fLineCrossedRow;
	public final ActivityResultHelper activityResultHandler = new ActivityResultHelper();
	public final String logTag;
	public final GridManager customGridPrimary;
	public double cachedDistanceValue;
	public final ArrayList bigColRows;
	public final ArrayList pendingEvents;
	public final ArrayList imageRows;
	public final ArrayList statusRows;
	public final ArrayList locationRows;
	public final ArrayList logRows;
	public final ArrayList serviceRows;
	public final ArrayList debugRows;
	public final ArrayList pendingList;
	public final SectionManager drawerMenuAdapter;
	public HashMap childMap;
	public boolean hideAction;
	public boolean markPoiAction;
	public boolean startLogAction;
	public boolean stopLogAction;
	public boolean startStopToggleAction;
	public boolean startStopDialogToggleAction;
	public boolean moreMenuAction;
	public boolean pauseResumeAction;
	public boolean downloadCompleteAction;
	public View customGridView;
	
	@Override
	public final void onCreate(Bundle bundle) {
		
		// The identity hash tells instances apart when the activity is recreated.
		AppLog.log(logTag + AppUtils.cycleSuffix, "onCreate " + System.identityHashCode(this), true);
		
		super.onCreate(bundle);
		// Flag and mask are the same constant, so only hardware acceleration is turned on.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		
		// nanoTime is only meaningful as a difference from a later nanoTime reading.
		AppUtils.lastStatusTime = System.nanoTime();
		
		try {
			AppLog.log(logTag, "Extras: START", true);
			
			BaseBundle androidExtras = getIntent().getExtras();
			if (androidExtras != null) {

				// Each Action value is compared on its own and ignoring case, so only the matching
				// flag is set. An unknown value sets none. NewResumeLog and PauseResume_Toggle
				// both end up in pauseResumeAction.
				String val = androidExtras.getString("Action");
				if (val != null) {
					if (val.equalsIgnoreCase("Hide")) hideAction = true;
					if (val.equalsIgnoreCase("MarkPOIDlg")) markPoiAction = true;
					if (val.equalsIgnoreCase("StartLogDlg")) startLogAction = true;
					if (val.equalsIgnoreCase("StopLogDlg")) stopLogAction = true;
					if (val.equalsIgnoreCase("StartDlgStop_Toggle")) startStopToggleAction = true;
					if (val.equalsIgnoreCase("StartDlgStopDlg_Toggle")) startStopDialogToggleAction = true;
					if (val.equalsIgnoreCase("MoreMenu")) moreMenuAction = true;
					if (val.equalsIgnoreCase("NewResumeLog")) pauseResumeAction = true;
					if (val.equalsIgnoreCase("PauseResume_Toggle")) pauseResumeAction = true;
					// mapDownloadStatus is static and shared by every instance. It is null when
					// the MapFile extra is absent.
					if (val.equalsIgnoreCase("DownloadComplete")) { downloadCompleteAction = true; mapDownloadStatus = androidExtras.getString("MapFile"); }
				}
				
				// A missing density extra gives 0.
				Prefs2.prefs_by_par_density = androidExtras.getInt("density", 0);
				
				for (String k : androidExtras.keySet()) {
					Object o = androidExtras.get(k);
					// A key whose value is null throws here. The catch below then logs it and
					// drops the remaining keys from the dump. The Action flags and density are
					// already set by then.
					String s = k + " " + o.toString() + " (" + o.getClass().getName() + ")";
					AppLog.log(logTag, "Extras: " + s, true);
				}
			} else {
				AppLog.log(logTag, "Extras: NULL", true);
			}
			AppLog.log(logTag, "Extras: END", true);
		} catch (Exception e) {
			AppLog.logError(logTag, "getExtras", e);
		}
		
		// A no-argument Handler binds to the looper of the calling thread, here the main thread.
		AppHandler.handler = new Handler();
		
		// The context is stored before preferences are loaded and the locale applied. Every Prefs2
		// option read further down comes after this load.
		Prefs2.appContext = getBaseContext();
		
		Prefs2.loadPreferences();
		
		Prefs2.updateLocale();
		
		getBaseContext();
		AppUtils.applyActivityTheme(this, false);
		
		if (AppLog.debugLog != null) {
			Toast.makeText(this, "Debug logging active...", Toast.LENGTH_LONG).show();
		}
		
		AppLog.log(logTag, "onCreate", true);
		
		activityResultHandler.init("GPS.java", this, this, null, null, null, null);
		
		// bigAdapter and smsAdapter exist only in this mode and stay null otherwise. Every later
		// use of them (the bigAdapter section, the SMS/EMail rows and smsAdapter) is also guarded
		// by AppUtils.disabled.
		if (AppUtils.disabled) {
			this.bigAdapter = new ListRowAdapter(this, this, bigColRows, R.layout.main_item_two_big_col_row, new String[] { "line1", "line2" }, new int[] { R.id.text1, R.id.text2 });
			this.bigAdapter.selectable = false;
			this.smsAdapter = new ListRowAdapter(this, this, pendingEvents, R.layout.main_item_two_col_row, new String[] { "line1", "line2" }, new int[] { R.id.text1, R.id.text2 });
			this.smsAdapter.selectable = false;
		}
		
		this.imageAdapter = new ListRowAdapter(this, this, imageRows, R.layout.main_item_two_line_row_image, new String[] { "line1", "line2" }, new int[] { R.id.text1, R.id.text2 });
		this.statusAdapter = new ListRowAdapter(this, this, statusRows, R.layout.main_item_two_col_row, new String[] { "line1", "line2" }, new int[] { R.id.text1, R.id.text2 });
		this.locationAdapter = new ListRowAdapter(this, this, locationRows, R.layout.main_item_two_col_row_arrow, new String[] { "line1", "line2" }, new int[] { R.id.text1, R.id.text2 });
		this.logAdapter = new ListRowAdapter(this, this, logRows, R.layout.main_item_two_col_row, new String[] { "line1", "line2" }, new int[] { R.id.text1, R.id.text2 });
		this.extraAdapter = new ListRowAdapter(this, this, serviceRows, R.layout.main_item_two_col_row, new String[] { "line1", "line2" }, new int[] { R.id.text1, R.id.text2 });
		this.debugAdapter = new ListRowAdapter(this, this, debugRows, R.layout.main_item_two_col_row, new String[] { "line1", "line2" }, new int[] { R.id.text1, R.id.text2 });
		this.deactiveAdapter = new ListRowAdapter(this, this, pendingList, R.layout.main_item_two_col_row, new String[] { "line1", "line2" }, new int[] { R.id.text1, R.id.text2 });
		
		if (AppUtils.disabled) {
			if (!(AppUtils.isActionBarEnabled())) {
				this.drawerMenuAdapter.addSection(getString(R.string.app_name), this.imageAdapter);
			}
			this.drawerMenuAdapter.addAdapter(this.bigAdapter);
		} else {
			// The app-name section appears only without an action bar, or with full screen or
			// old-style version info on.
			if ((!(AppUtils.isActionBarEnabled())) || (Prefs2.prefs_full_screen) || (Prefs2.prefs_old_style_version_info)) {
				// Build type 1 shows the bare version. Any other type appends it, for example type
				// 2 gives "Version: <version> d2".
				if (AppUtils.getBuildType(this) == 1) {
					addTwoLineItem(this.imageRows, getString(R.string.app_name), "Version: " + AppUtils.appVersion);
				} else {
					addTwoLineItem(this.imageRows, getString(R.string.app_name), "Version: " + AppUtils.appVersion + " d" + AppUtils.getBuildType(this));
				}
				
				this.drawerMenuAdapter.addSection(getString(R.string.app_name), this.imageAdapter);
			}
		}
		
		final LayoutInflater layoutInflater = getLayoutInflater();
		
		backPressHandler = new CustomMenu(this, this, layoutInflater);
		
		// Column counts of the grid menu. The 16 portrait1 items fill four rows of 4.
		backPressHandler.columnsPortrait = 4;
		backPressHandler.columnsLandscape = 6;
		
		final ArrayList portrait1 = new ArrayList();
		final ArrayList portraitMore = new ArrayList();
		final ArrayList landscape1 = new ArrayList();
		
		this.startLogItem = new TextBinder();
		this.startLogItem.setTitle(getString(R.string.StartLog));
		this.startLogItem.savedStart = android.R.drawable.ic_menu_save;
		this.startLogItem.savedEnd = R.string.StartLog;
		
		final TextBinder saveMapItem = new TextBinder();
		saveMapItem.setTitle(getString(R.string.Mark));
		saveMapItem.savedStart = android.R.drawable.ic_menu_myplaces;
		saveMapItem.savedEnd = R.string.Mark;
		
		final TextBinder shareSymbolItem = new TextBinder();
		shareSymbolItem.setTitle(getString(R.string.POIMgr));
		shareSymbolItem.savedStart = android.R.drawable.ic_menu_view;
		shareSymbolItem.savedEnd = R.string.POIMgr;
		
		final TextBinder downloadSymbolItem = new TextBinder();
		downloadSymbolItem.setTitle(getString(R.string.OpenMap));
		downloadSymbolItem.savedStart = android.R.drawable.ic_menu_sort_by_size;
		downloadSymbolItem.savedEnd = R.string.OpenMap;
		
		final TextBinder addressItem = new TextBinder();
		addressItem.setTitle(getString(R.string.MapView));
		addressItem.savedStart = android.R.drawable.ic_menu_mapmode;
		addressItem.savedEnd = R.string.MapView;
		
		final TextBinder weatherItem = new TextBinder();
		weatherItem.setTitle(getString(R.string.GetAddress));
		weatherItem.savedStart = android.R.drawable.ic_menu_search;
		weatherItem.savedEnd = R.string.GetAddress;
		
		final TextBinder poiSymbolItem = new TextBinder();
		poiSymbolItem.setTitle(getString(R.string.GetWeather));
		poiSymbolItem.savedStart = android.R.drawable.ic_menu_search;
		poiSymbolItem.savedEnd = R.string.GetWeather;
		
		this.pauseLogItem = new TextBinder();
		this.pauseLogItem.setTitle(getString(R.string.PauseLog));
		this.pauseLogItem.savedStart = R.drawable.pause_new3;
		// Only the icon changes with prefs_new_resume; savedEnd stays R.string.PauseLog.
		if (Prefs2.prefs_new_resume) {
			this.pauseLogItem.savedStart = android.R.drawable.ic_menu_save;
		}
		this.pauseLogItem.savedEnd = R.string.PauseLog;
		
		final TextBinder prefsItem = new TextBinder();
		prefsItem.setTitle(getString(R.string.Prefs));
		prefsItem.savedStart = android.R.drawable.ic_menu_agenda;
		prefsItem.savedEnd = R.string.Prefs;
		
		final TextBinder shareItem = new TextBinder();
		shareItem.setTitle("Online Services");
		shareItem.savedStart = android.R.drawable.ic_menu_share;
		// The title is a literal while savedEnd names R.string.LogOn, so the shown text and the id
		// differ.
		shareItem.savedEnd = R.string.LogOn;
		
		final TextBinder helpItem = new TextBinder();
		helpItem.setTitle(getString(R.string.GPSSettings));
		helpItem.savedStart = android.R.drawable.ic_menu_manage;
		helpItem.savedEnd = R.string.GPSSettings;
		
		final TextBinder rateItem = new TextBinder();
		rateItem.setTitle(getString(R.string.Rate));
		rateItem.savedStart = android.R.drawable.ic_menu_add;
		rateItem.savedEnd = R.string.Rate;
		
		final TextBinder weatherMenuItem = new TextBinder();
		weatherMenuItem.setTitle(getString(R.string.GetWeather));
		weatherMenuItem.savedStart = android.R.drawable.ic_menu_search;
		weatherMenuItem.savedEnd = R.string.GetWeather;
		
		final TextBinder whatsNewItem = new TextBinder();
		whatsNewItem.setTitle(getString(R.string.About));
		whatsNewItem.savedStart = android.R.drawable.ic_menu_info_details;
		whatsNewItem.savedEnd = R.string.About;
		
		this.donateItem = new TextBinder();
		
		// Build types 3 to 7 show the Donate title, all others the buy title. savedEnd is
		// R.string.Donate in both cases.
		if (AppUtils.isBuildTypeOwned(3) || AppUtils.isBuildTypeOwned(4) || AppUtils.isBuildTypeOwned(5) || AppUtils.isBuildTypeOwned(6) || AppUtils.isBuildTypeOwned(7)) {
			this.donateItem.setTitle(getString(R.string.Donate));
			this.donateItem.savedStart = android.R.drawable.ic_menu_send;
			this.donateItem.savedEnd = R.string.Donate;
		}
		else {
			this.donateItem.setTitle(getString(R.string.buy));
			this.donateItem.savedStart = android.R.drawable.ic_menu_send;
			this.donateItem.savedEnd = R.string.Donate;
		}
		
		final TextBinder moreItem = new TextBinder();
		moreItem.setTitle(getString(R.string.MoreMenu));
		moreItem.savedStart = android.R.drawable.ic_menu_more;
		moreItem.savedEnd = R.string.MoreMenu;
		
		final TextBinder exitItem = new TextBinder();
		exitItem.setTitle(getString(R.string.Exit));
		exitItem.savedStart = android.R.drawable.ic_menu_close_clear_cancel;
		exitItem.savedEnd = R.string.Exit;
		
		final TextBinder miniItem = new TextBinder();
		miniItem.setTitle(getString(R.string.Hide));
		miniItem.savedStart = android.R.drawable.ic_menu_revert;
		miniItem.savedEnd = R.string.Hide;
		
		final TextBinder settingsItem = new TextBinder();
		settingsItem.setTitle(getString(R.string.RemoteCFG));
		settingsItem.savedStart = getMenuIconRes(R.string.RemoteCFG);
		settingsItem.savedEnd = R.string.RemoteCFG;
		
		portrait1.add(this.startLogItem);
		portrait1.add(this.pauseLogItem);
		portrait1.add(saveMapItem);
		portrait1.add(downloadSymbolItem);
		portrait1.add(addressItem);
		portrait1.add(weatherItem);
		portrait1.add(shareSymbolItem);
		portrait1.add(prefsItem);
		portrait1.add(rateItem);
		portrait1.add(weatherMenuItem);
		portrait1.add(shareItem);
		portrait1.add(helpItem);
		portrait1.add(this.donateItem);
		portrait1.add(moreItem);
		portrait1.add(exitItem);
		portrait1.add(miniItem);
		
		portraitMore.add(this.startLogItem);
		portraitMore.add(this.pauseLogItem);
		portraitMore.add(saveMapItem);
		portraitMore.add(downloadSymbolItem);
		portraitMore.add(addressItem);
		portraitMore.add(prefsItem);
		portraitMore.add(weatherItem);
		portraitMore.add(poiSymbolItem);
		portraitMore.add(shareSymbolItem);
		// An empty TextBinder with no title or icon occupies a grid slot.
		portraitMore.add(new TextBinder());
		portraitMore.add(shareItem);
		portraitMore.add(helpItem);
		
		if (this.donateItem.savedEnd == R.string.About) {
			portraitMore.add(rateItem);
			portraitMore.add(whatsNewItem);
			portraitMore.add(new TextBinder());
		} else {
			portraitMore.add(this.donateItem);
			portraitMore.add(rateItem);
			portraitMore.add(whatsNewItem);
		}
		
		portraitMore.add(moreItem);
		portraitMore.add(exitItem);
		portraitMore.add(miniItem);
		
		landscape1.add(this.startLogItem);
		landscape1.add(helpItem);
		landscape1.add(downloadSymbolItem);
		landscape1.add(prefsItem);
		// settingsItem is used only in the landscape list, and only when remote config is not
		// hidden. That leaves the list with 8 or 7 items.
		if (!AppUtils.isRemoteConfigHidden()) {
			landscape1.add(settingsItem);
		}
		landscape1.add(rateItem);
		landscape1.add(exitItem);
		landscape1.add(miniItem);
		
		// The item lists are installed only while the menu is not showing. landscape1 is passed
		// for both landscape slots. A failure is shown as a dialog with the exception's message,
		// which may be null.
		if (!(this.backPressHandler.shown)) {
			try {
				this.backPressHandler.setAllItems(portrait1, portraitMore, landscape1, landscape1);
			} catch (Exception e) {
				final AlertDialog.Builder x = new AlertDialog.Builder(this);
				x.setTitle("Error!");
				x.setMessage(e.getMessage());
				x.show();
			}
		}
		
		// If building the quick-control view fails, a crash report is sent. The user setting is
		// then cleared and saved, while prefs_quickcontrol keeps its value for this run.
		if (Prefs2.prefs_quickcontrol) {
			try {
				// In this mode quick control is only switched off in memory; nothing is saved
				// here.
				if (AppUtils.disabled) {
					Prefs2.prefs_quickcontrol = false;
				} else {
					this.drawerMenuAdapter.addView(this.drawerMenuAdapter.createHeader("Quick Control"));
					
					// Inflated without a parent, so the layout's root layout params are not
					// applied.
					this.quickControlView = getLayoutInflater().inflate(R.layout.custom_menu, null);
					buildQuickMenu(this.quickControlView);
					
					this.drawerMenuAdapter.addView(this.quickControlView);
					registerForContextMenu(this.quickControlView);
				}
			} catch (Exception e) {
				AppLog.log(this.logTag, "Error if(P.prefs_quickcontrol): " + e.toString(), true);
				final CrashReporter reporter = new CrashReporter(this);
				reporter.tag = "GPS.java - Special logging prefs_quickcontrol";
				reporter.version = AppUtils.appVersion + " - " + AppUtils.lastErrorLine;
				reporter.buildReport(Thread.currentThread(), e, true);
				Prefs2.prefs_quickcontrol_user = false;
				Prefs2.savePrefsWithOptions(false, false);
			}
		}
		
		if (!AppUtils.isBuildTypeOwned(3) && !AppUtils.isBuildTypeOwned(4)) {
			AppUtils.isBuildTypeOwned(5);
		}
		
		if (AppUtils.disabled) {
			this.satViewContainer = getLayoutInflater().inflate(R.layout.satview_rmycph, null);
			
			final int menuBg = Color.rgb(0, 0, 1);
			final TableLayout satViewTable = (TableLayout) this.satViewContainer.findViewById(R.id.custom_menu_table);
			
			this.satViewContainer.setBackgroundColor(menuBg);
			satViewTable.setBackgroundColor(menuBg);
			
			// The inflated table is emptied and rebuilt as four single-cell rows.
			satViewTable.removeAllViews();
			
			final LinearLayout satViewLayout = (LinearLayout) this.satViewContainer;
			
			// Views are keyed by the string id of their label, so each label can own only one
			// view.
			this.childMap = new HashMap();
			
			TableRow menuRow = new TableRow(this);
			View menuItem;
			
			menuRow.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
			menuRow.setBackgroundColor(menuBg);
			
			menuItem = createMenuItemView(R.string.StartLog, android.R.drawable.ic_menu_save);
			
			this.childMap.put(R.string.StartLog, menuItem);
			
			menuRow.addView(menuItem);
			
			satViewTable.addView(menuRow);
			
			menuRow = new TableRow(this);
			
			menuRow.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
			menuRow.setBackgroundColor(menuBg);
			
			menuItem = createMenuItemView(R.string.GPSSettings, android.R.drawable.ic_menu_manage);
			
			this.childMap.put(R.string.GPSSettings, menuItem);
			
			menuRow.addView(menuItem);
			
			satViewTable.addView(menuRow);
			
			menuRow = new TableRow(this);
			
			menuRow.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
			menuRow.setBackgroundColor(menuBg);
			
			menuItem = createMenuItemView(R.string.OpenMap, android.R.drawable.ic_menu_sort_by_size);
			this.childMap.put(R.string.OpenMap, menuItem);
			menuRow.addView(menuItem);
			
			satViewTable.addView(menuRow);
			
			menuRow = new TableRow(this);
			
			menuRow.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
			menuRow.setBackgroundColor(menuBg);
			
			menuItem = createMenuItemView(R.string.Prefs, android.R.drawable.ic_menu_preferences);
			this.childMap.put(R.string.Prefs, menuItem);
			menuRow.addView(menuItem);
			
			satViewTable.addView(menuRow);
			
			// The table is hidden, but its item views stay reachable through childMap.
			satViewTable.setVisibility(View.GONE);
			
			this.mainSatView = (SatViewView) this.satViewContainer.findViewById(R.id.satview);
			this.mainSatSignal = (SatSignalView) this.satViewContainer.findViewById(R.id.satsignal);
			
			this.mainSatView.setOnClickListener(new ViewClickListener(this, 1));
			
			this.mainSatView.startSweep();
			
			this.drawerMenuAdapter.addView(this.satViewContainer);
			
			// This row lives in bigColRows, the list shown by bigAdapter.
			this.gpsTimeStatus = addTwoLineItem(this.bigColRows, "Standby", "00:00:00");
			
			this.smsStatusRow = addTwoLineItem(this.pendingEvents, "SMS status", "Standby");
			this.emailStatusRow = addTwoLineItem(this.pendingEvents, "EMail status", "Standby");
			
			// Drawer order in this mode follows call order: optional app-name section, bigAdapter,
			// sat view, then the SMS/EMail rows.
			this.drawerMenuAdapter.addAdapter(this.smsAdapter);
		}
		
		this.recognizedActivityRow = addLineRow("Recognized Activity");
		this.enabledProviderRow = addLineRow(getString(R.string.EnabledProvider));
		
		this.labelMap2 = addTwoLineItem(this.statusRows, getString(R.string.NTPTime), "");
		this.networkRow = addTwoLineItem(this.statusRows, getString(R.string.Network), "");
		this.batteryRow = addTwoLineItem(this.statusRows, getString(R.string.Battery), "");
		
		// records whether the app is exempt from battery optimizations (9 when the check fails)
		try {
			// Reset first so a value from an earlier instance never survives. 1 means the package
			// is exempt, 2 means it is not. A missing power service or any exception thrown by the
			// check ends in the catch.
			AppUtils.gpsIntervalMs = 0;
			String packageName = getPackageName();
			// "power" is the system service name for PowerManager.
			PowerManager pm = (PowerManager) getSystemService("power");
			if (pm.isIgnoringBatteryOptimizations(packageName)) AppUtils.gpsIntervalMs = 1; else AppUtils.gpsIntervalMs = 2;
		} catch (Exception e) {
			AppUtils.gpsIntervalMs = 9;
		}
		
		this.serviceRow = addTwoLineItem(this.statusRows, getString(R.string.Service), "");
		
		if (Prefs2.prefs_bt_support) {
			this.bluetoothRow = addTwoLineItem(this.statusRows, "Bluetooth", "");
		} else {
			this.bluetoothRow = addLineRow("Bluetooth");
		}
		
		// The rows appended to statusRows after this call go into the same list object
		// statusAdapter was built with.
		this.drawerMenuAdapter.addCollapsibleSection("Status", this.statusAdapter, AppUtils.disabled);
		
		this.gpsProviderRow = addTwoLineItem(this.statusRows, getString(R.string.GPSProvider), "");
		this.gpsSatellitesRow = addTwoLineItem(this.statusRows, getString(R.string.GPSSatellites), "");
		this.layerMap = addTwoLineItem(this.statusRows, getString(R.string.NetworkProvider), "");
		this.qualityRow = addLineRow(getString(R.string.Quality));
		this.pdopRow = addLineRow(getString(R.string.PDOP));
		this.beaconMap = addLineRow(getString(R.string.HDOP));
		this.colorMap = addLineRow(getString(R.string.VDOP));
		this.dgpsAgeRow = addLineRow(getString(R.string.DGPS_age));
		this.dgpsStationRow = addLineRow(getString(R.string.DGPS_statid));
		this.fixLostRow = addLineRow(getString(R.string.FixLost));
		this.usedProviderRow = addTwoLineItem(this.locationRows, getString(R.string.UsedProvider), "");
		this.fixAgesRow = addLineRow("Fix Ages");
		this.fixAgeRow = addTwoLineItem(this.locationRows, getString(R.string.FixAge), "");
		this.timeUtcRow = addTwoLineItem(this.locationRows, getString(R.string.TimeUTC), "");
		this.fixTimeRow = addLineRow(getString(R.string.FixTime));
		this.localTimeRow = addTwoLineItem(this.locationRows, getString(R.string.LocalTime), "");
		this.sunriseRow = addTwoLineItem(this.locationRows, getString(R.string.sunrise_sunset), "");
		this.compassRow = addTwoLineItem(this.locationRows, getString(R.string.Compass), "");
		this.closestCityRow = addTwoLineItem(this.locationRows, getString(R.string.ClosestCity), "");
		this.closestPoiRow = addTwoLineItem(this.locationRows, getString(R.string.ClosestPOI), "");
		this.lostFixRow = addLineRow(getString(R.string.LostFix));
		this.utmRow = addTwoLineItem(this.locationRows, getString(R.string.UTM), "");
		this.latitudeRow = addTwoLineItem(this.locationRows, getString(R.string.Latitude), "");
		this.longitudeRow = addTwoLineItem(this.locationRows, getString(R.string.Longitude), "");
		this.altitudeRow = addTwoLineItem(this.locationRows, getString(R.string.Altitude), "");
		
		// The Info row joins the Location list when the pressure sensor is present and used with
		// prefs_alt_comp 0. Otherwise alt_comp 0 or 6 gives a line row, and any other value joins
		// the list. For example, alt_comp 0 without pressure use gives a line row, while alt_comp
		// 3 puts it in the list.
		if ((AppUtils.hasPressureSensor) && (Prefs2.prefs_use_pressure) && (Prefs2.prefs_alt_comp == 0)) {
			this.infoRow = addTwoLineItem(this.locationRows, "Info", "");
		} else if ((Prefs2.prefs_alt_comp == 0) || (Prefs2.prefs_alt_comp == 6)) {
			this.infoRow = addLineRow("Info");
		} else {
			this.infoRow = addTwoLineItem(this.locationRows, "Info", "");
		}
		
		this.accuracyWithinRow = addTwoLineItem(this.locationRows, getString(R.string.AccuracyWithin), "");
		this.bearingRow = addLineRow(getString(R.string.Bearing));
		this.speedRow = addTwoLineItem(this.locationRows, getString(R.string.Speed), "");
		this.avgSpeedRow = addTwoLineItem(this.locationRows, getString(R.string.AvgSpeed), "");
		this.maxSpeedRow = addTwoLineItem(this.locationRows, getString(R.string.MaxSpeed), "");
		this.distanceToReferenceRow = addTwoLineItem(this.locationRows, getString(R.string.DistanceToReference), "");
		this.triggerRow = addTwoLineItem(this.locationRows, getString(R.string.trigger), "");
		
		addLineRow(getString(R.string.NetLatitude));
		addLineRow(getString(R.string.NetLongitude));
		
		this.drawerMenuAdapter.addCollapsibleSection(getString(R.string.Location), this.locationAdapter, AppUtils.disabled);
		
		this.startedRow = addTwoLineItem(this.logRows, getString(R.string.Started), "");
		this.fileRow = addTwoLineItem(this.logRows, getString(R.string.File), "");
		this.categoryRow = addTwoLineItem(this.logRows, getString(R.string.Category), "");
		this.sizeRow = addTwoLineItem(this.logRows, getString(R.string.Size), "");
		this.durationRow = addTwoLineItem(this.logRows, getString(R.string.Duration), "");
		this.lengthRow = addTwoLineItem(this.logRows, getString(R.string.Length), "");
		this.stopsRow = addTwoLineItem(this.logRows, getString(R.string.Stops), "");
		this.noMovementRow = addLineRow(getString(R.string.NoMovementGPSOFF));
		this.poiRow = addTwoLineItem(this.logRows, getString(R.string.POI), "");
		
		this.drawerMenuAdapter.addCollapsibleSection(getString(R.string.Log), this.logAdapter, AppUtils.disabled);
		
		this.localityRow = addLineRow(getString(R.string.Locality));
		this.thoroughfareRow = addLineRow(getString(R.string.Thoroughfare));
		this.featureNameRow = addLineRow(getString(R.string.FeatureName));
		this.adminAreaRow = addLineRow(getString(R.string.AdminArea));
		this.postalCodeRow = addLineRow(getString(R.string.PostalCode));
		this.countryNameRow = addLineRow(getString(R.string.CountryName));
		// Three Address rows share one label and are kept in separate fields.
		this.addressLine = addLineRow(getString(R.string.Address));
		this.addressLine2 = addLineRow(getString(R.string.Address));
		this.addressLine3 = addLineRow(getString(R.string.Address));
		this.phoneRow = addLineRow(getString(R.string.Phone));
		this.premisesRow = addLineRow(getString(R.string.Premises));
		
		this.nextAsRow = addTwoLineItem(this.debugRows, getString(R.string.nextAS), "");
		this.retryAsRow = addTwoLineItem(this.debugRows, getString(R.string.retryAS), "");
		this.lastBcAddRow = addTwoLineItem(this.debugRows, getString(R.string.lastBCadd), "");
		this.lastBcSubmitRow = addTwoLineItem(this.debugRows, getString(R.string.lastBCsubmit), "");
		this.lastBcErrorRow = addTwoLineItem(this.debugRows, getString(R.string.lastBCerror), "");
		this.lastBcExceptionRow = addTwoLineItem(this.debugRows, getString(R.string.lastBCexception), "");
		
		this.permBlockRow = addTwoLineItem(this.debugRows, "perm_block", "");
		this.tmpBlockRow = addTwoLineItem(this.debugRows, "tmp_block ", "");
		
		this.fLineStartRow = addTwoLineItem(this.debugRows, getString(R.string.FLine_Start), "");
		this.fLineStopRow = addTwoLineItem(this.debugRows, getString(R.string.FLine_Stop), "");
		this.fLinePointOnLineRow = addTwoLineItem(this.debugRows, getString(R.string.FLine_PointOnLine), "");
		this.fLineCrossedRow = addTwoLineItem(this.debugRows, getString(R.string.FLine_Crossed), "");
		
		// Debug and Deactive sections are added only with debug logging. Otherwise debugAdapters
		// and adapters stay null and both adapters stay inactive.
		if (AppLog.isDebugEnabled()) {
			this.debugAdapters = this.drawerMenuAdapter.addCollapsibleSection(getString(R.string.Debug), this.debugAdapter, AppUtils.disabled);
			this.adapters = this.drawerMenuAdapter.addCollapsibleSection(getString(R.string.Deactive), this.deactiveAdapter, AppUtils.disabled);
			
			this.debugAdapter.active = true;
			this.deactiveAdapter.active = true;
		}
		
		this.imageAdapter.active = true;
		this.statusAdapter.active = true;
		this.locationAdapter.active = true;
		this.logAdapter.active = true;
		this.extraAdapter.active = true;
		
		// Reset so the custom grid is non-null only when the branch below creates it.
		this.customGridView = null;
		
		// Both branches inflate the same mapv2 layout. An inflation failure of any kind, errors
		// included, frees the map view, builds the GUI without it and returns. That return skips
		// handleIntent, so the launch intent's Action is not dispatched on that path.
		if (AppUtils.mapsEnabled && AppUtils.useGoogleMaps) {
			try {
				mainView = getLayoutInflater().inflate(R.layout.mapv2, null);
			} catch (Throwable t) {
				releaseMapView();
				initGUI();
				return;
			}
			
			int versionCode = PlayServicesUtil.versionCode;
			// Only a result of 0 takes the async map path. initGUI is not called from this branch,
			// so the map-ready listener is the only thing left to finish the screen. Any other
			// result falls back to the map-less GUI below.
			if (PlayServicesUtil.isAvailable(this, 12451000) == 0) {
				
				AppLog.log(KeyBuilder.from(this.logTag).append(AppUtils.cycleSuffix).toString(), "getMapAsync " + System.identityHashCode(this), true);
				
				((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map1)).getMapAsync(new MapReadyListener2(this));
			} else {
				releaseMapView();
				// The availability check runs a second time here just to put its result code in
				// the log.
				AppLog.logError(this.logTag + AppUtils.cycleSuffix, "Issue with PlayServices: " + PlayServicesUtil.isAvailable(this, 12451000), null);
				initGUI();
			}
		} else {
			try {
				mainView = getLayoutInflater().inflate(R.layout.mapv2, null);
			} catch (Throwable t) {
				releaseMapView();
				initGUI();
				return;
			}
			
			if (Prefs2.prefs_show_custom_grid) {
				// "layout_inflater" is the system service name for a LayoutInflater.
				customGridView = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.cg_main, null);
				// The grid view is wired only when the custom grid preference is on. It is used
				// only on the path without Google Maps.
				customGridPrimary.gridView = ((MyGridView) customGridView.findViewById(R.id.gridView1));
			}
			initGUI();
		}
		
		// Runs last, after every row, adapter and menu exists, so actions read from the extras
		// find a complete screen. Both early returns above skip it.
		handleIntent(getIntent());
	}

}
