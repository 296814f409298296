package com.torreza.lite.gps.logger;

import android.hardware.SensorListener;
import android.location.LocationManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import com.torreza.easytracking.TrackedListActivity;
import java.util.ArrayList;
import java.util.HashMap;
import unnamed.ActivityCallbacks;
import unnamed.ActivityResultHelper;
import unnamed.AppLog;
import unnamed.AppUtils;
import unnamed.CustomMenu;
import unnamed.DisplayCallbacks;
import unnamed.ItemChangeListener;
import unnamed.ListRefreshCallbacks;
import unnamed.LocationCallbacks;
import unnamed.Prefs2;
import unnamed.ServiceCallbacks;
import unnamed.TextBinder;
import unnamed.TrackingHelper;

public class GPS extends TrackedListActivity implements
DisplayCallbacks, ItemChangeListener, SensorListener, ActivityCallbacks,
LocationCallbacks, ListRefreshCallbacks, ServiceCallbacks {

	public CustomMenu backPressHandler;
	public View quickControlView;
	public View quickControlButton;
	public HashMap permissionsMapC;
	public HashMap durationRow;
	public TrackingHelper dataStore;
	public TransparentPanel transparentPanel;
	public LocationManager locationManager;
	public MenuItem startLogItem2;
	public final ActivityResultHelper activityResultHandler = new ActivityResultHelper();
	public final String logTag;
	public boolean altServiceRunning;

	@Override
	public final void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
		// Returning when the menu already has items keeps a repeated call from adding every entry
		// a second time.
		AppLog.log(logTag + AppUtils.cycleSuffix, "onCreateContextMenu", true);
		if (menu.size() > 0) {
			return;
		}

		ensureList();

		// The list gets the full action menu; the QuickControl view gets a picker whose entries
		// all share group 123.
		if (v == listView) {
			menu.add(3, R.string.ResetAGPS, 0, R.string.ResetAGPS).setIcon(R.drawable.stop);
			menu.add(3, R.string.UpdateAGPS, 0, R.string.UpdateAGPS).setIcon(R.drawable.stop);
			menu.add(4, R.string.ManageTasks, 0, R.string.ManageTasks).setIcon(R.drawable.stop);

			if (Prefs2.prefs_use_offline_maps && Prefs2.prefs_user_lvl >= 3 && Prefs2.prefs_maps_download) {
				menu.add(0, R.string.DownloadMaps, 0, R.string.DownloadMaps).setIcon(R.drawable.stop);
			}

			if (Prefs2.prefs_user_lvl >= 3) {
				menu.add(0, R.string.GeoFence, 0, R.string.GeoFence).setIcon(R.drawable.stop);
			}

			if (Prefs2.prefs_user_lvl >= 3) {
				menu.add(0, R.string.SaveTrack, 0, R.string.SaveTrack).setIcon(R.drawable.stop);
			}

			if (Prefs2.prefs_user_lvl >= 3) {
				menu.add(0, R.string.QRCode, 0, R.string.QRCode).setIcon(R.drawable.stop);
				menu.add(0, R.string.QRCodeScan, 0, R.string.QRCodeScan).setIcon(R.drawable.stop);
			}

			// The AGPS reset, pause/resume, Bluetooth and remote config entries are offered only
			// while the time check has not expired.
			if (! AppUtils.isTimeExpired()) {
				menu.add(1, R.string.ForceAGPSReset, 0, R.string.ForceAGPSReset).setIcon(R.drawable.stop);
				if (Prefs2.prefs_new_resume) {
					menu.add(1, R.string.PauseLog, 0, R.string.NewResumeLog).setIcon(R.drawable.stop);
				} else {
					menu.add(1, R.string.PauseLog, 0, R.string.PauseResumeLog).setIcon(R.drawable.stop);
				}
				menu.add(2, R.string.ConnectBT_to_Server, 0, R.string.ConnectBT_to_Server).setIcon(R.drawable.stop);
				menu.add(2, R.string.DisconnectBT_to_Server, 0, R.string.DisconnectBT_to_Server).setIcon(R.drawable.stop);
				menu.add(2, R.string.ConnectBT_to_Client, 0, R.string.ConnectBT_to_Client).setIcon(R.drawable.stop);
				menu.add(2, R.string.DisconnectBT_to_Client, 0, R.string.DisconnectBT_to_Client).setIcon(R.drawable.stop);
				menu.add(4, R.string.RemoteCFG, 0, R.string.RemoteCFG).setIcon(R.drawable.stop);
			}

			if (AppLog.isDebugMode()) {
				MenuItem debugItem = menu.add(0, R.string.DebugOn, 0, R.string.DebugOn).setIcon(R.drawable.stop);
				// The same menu id toggles debug output, and its title reflects whether the debug
				// writer is open.
				if (AppLog.debugWriter != null) {
					debugItem.setTitle(R.string.DebugOff);
				} else {
					debugItem.setTitle(R.string.DebugOn);
				}
				menu.add(1, R.string.CompassMode, 0, "Compass mode").setIcon(R.drawable.stop);
				menu.add(0, R.string.MenuType, 0, R.string.MenuType).setIcon(android.R.drawable.ic_menu_info_details);
				menu.add(0, R.string.DBInfo, 0, R.string.DBInfo).setIcon(android.R.drawable.ic_menu_info_details);
				menu.add(0, R.string.SendDebug, 0, R.string.SendDebug).setIcon(R.drawable.stop);
				menu.add(0, R.string.Reset_ALL, 0, R.string.Reset_ALL).setIcon(R.drawable.stop);
				menu.add(0, R.string.Reset_validityTimestamp, 0, R.string.Reset_validityTimestamp).setIcon(R.drawable.stop);
				menu.add(0, R.string.Reset_mRetryUntil, 0, R.string.Reset_mRetryUntil).setIcon(R.drawable.stop);
				menu.add(0, R.string.Reset_lastRestore, 0, R.string.Reset_lastRestore).setIcon(R.drawable.stop);
				menu.add(0, R.string.Reset_lastCheck, 0, R.string.Reset_lastCheck).setIcon(R.drawable.stop);
				menu.add(0, R.string.Reset_PREF_LAST_RESPONSE, 0, R.string.Reset_PREF_LAST_RESPONSE).setIcon(R.drawable.stop);
				menu.add(0, R.string.Uninstall, 0, R.string.Uninstall).setIcon(R.drawable.stop);
				menu.add(0, R.string.ResetPrefs, 0, R.string.ResetPrefs).setIcon(R.drawable.stop);
				menu.add(0, R.string.Crash, 0, R.string.Crash).setIcon(R.drawable.stop);
				menu.add(0, R.string.continue_runnable, 0, R.string.continue_runnable).setIcon(R.drawable.stop);
				menu.add(0, R.string.ConsumeAll, 0, R.string.ConsumeAll).setIcon(R.drawable.stop);
				menu.add(0, R.string.DBAuth, 0, R.string.DBAuth).setIcon(R.drawable.stop);
				menu.add(0, R.string.DBSync, 0, R.string.DBSync).setIcon(R.drawable.stop);
				menu.add(0, R.string.SetTalkerIDGP, 0, R.string.SetTalkerIDGP).setIcon(R.drawable.stop);
				menu.add(0, R.string.SetTalkerIDGL, 0, R.string.SetTalkerIDGL).setIcon(R.drawable.stop);
				menu.add(0, R.string.SetTalkerIDGN, 0, R.string.SetTalkerIDGN).setIcon(R.drawable.stop);
				menu.add(0, R.string.ActivateNewDefaults, 0, R.string.ActivateNewDefaults).setIcon(R.drawable.stop);
				menu.add(0, R.string.firstInstallNow, 0, R.string.firstInstallNow).setIcon(R.drawable.stop);
				menu.add(0, R.string.firstInstallOneYearAgo, 0, R.string.firstInstallOneYearAgo).setIcon(R.drawable.stop);
				menu.add(0, R.string.prefs_long_termTRUE, 0, R.string.prefs_long_termTRUE).setIcon(R.drawable.stop);
			}

			menu.add(10, R.string.About, 0, R.string.About).setIcon(R.drawable.stop);

		} else if (v == quickControlView) {
			menu.setHeaderTitle("Set QuickControl action: " + quickControlButton.getTag());
			if (! AppUtils.isTimeExpired()) {
				menu.add(123, R.string.Background, 0, R.string.Background);
				menu.add(123, R.string.Broadcast, 0, R.string.Broadcast);
				menu.add(123, R.string.RemoteCFG, 0, R.string.RemoteCFG);
			} else {
				// Once time has expired, Broadcast stays available only if the separate broadcast
				// package is installed.
				if (AppLog.isPackageInstalled(this, "com.torreza.ultra.gps.broadcast")) {
					menu.add(123, R.string.Broadcast, 0, R.string.Broadcast);
				}
			}
			menu.add(123, R.string.SatelliteView, 0, R.string.SatelliteView);
			menu.add(123, R.string.ChangeTrigger, 0, R.string.ChangeTrigger);
			menu.add(123, R.string.ChangeCategory, 0, R.string.ChangeCategory);

			// Each entry's savedEnd serves as both the item id and the string resource for its
			// title.
			ArrayList menuArray = backPressHandler.itemsPortrait;
			for (Object element : menuArray) {
				TextBinder item = (TextBinder) element;
				menu.add(123, item.savedEnd, 0, item.savedEnd);
			}
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		AppLog.log(logTag + AppUtils.cycleSuffix, "onCreateOptionsMenu", true);

		// Returning false shows no options menu at all when the action bar is off.
		if (! AppUtils.isActionBarEnabled()) {
			return false;
		}

		if (AppUtils.disabled) {
			menu.add(20, R.string.More, 0, R.string.More).setIcon(getMenuIconRes(R.string.More)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			return true;
		}
		float h = 0;
		float f = 0;
		float g = 0;

		// f: space available for action items, g: width of one action item
		try {
			Display display = getWindowManager().getDefaultDisplay();
			DisplayMetrics metrics = new DisplayMetrics();
			display.getMetrics(metrics);

			float density = getResources().getDisplayMetrics().density;
			int dpi = metrics.widthPixels;

			// f is 37.5% of the screen width in pixels, e.g. 1440 px gives 540.
			f = (float) (((float) dpi) * 0.375);
			TypedValue tv = new TypedValue();
			if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
				// The action bar height stands in for the width of one action item, e.g. 56 dp at
				// density 3 gives 168 px; it stays 0 if the attribute does not resolve.
				g = TypedValue.complexToDimension(tv.data, getResources().getDisplayMetrics());
			}

		} catch (Exception e) {
			// With f at 0, Mark and OpenMap never request action bar room.
			f = 0;
		}

		try {
			// h counts the slots already taken: 2 when an overflow button is needed, 1 with a
			// hardware menu key.
			if (! ViewConfiguration.get(this).hasPermanentMenuKey()) {
				h = 2;
			} else {
				h = 1;
			}
		} catch (Throwable ignore) {
			h = 1;
		}

		// Each item adds one slot before the room check; with 540 px and 168 px per slot, StartLog
		// at h = 3 needs 504 and fits, while Mark at h = 4 needs 672 and does not.
		h += 1;
		startLogItem2 = menu.add(10, R.string.StartLog, 0, R.string.StartLog).setIcon(getMenuIconRes(R.string.StartLog));
		// This preference puts StartLog and Mark on the bar whether or not they fit.
		if (Prefs2.prefs_force_startNmark) {
			startLogItem2.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		} else if ((h * g) < f ||
				g == 0) {
			startLogItem2.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		}

		h += 1;
		MenuItem b = menu.add(15, R.string.Mark, 0, R.string.Mark).setIcon(getMenuIconRes(R.string.Mark));
		if (Prefs2.prefs_force_startNmark) {
			b.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		} else if ((h * g) < f && g != 0) {
			b.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		}

		h += 1;
		MenuItem c = menu.add(17, R.string.OpenMap, 0, R.string.OpenMap).setIcon(getMenuIconRes(R.string.OpenMap));
		if ((h * g) < f && g != 0) {
			c.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		}

		menu.add(20, R.string.More, 0, R.string.More).setIcon(getMenuIconRes(R.string.More)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		if (backPressHandler != null) {
			ArrayList sb = backPressHandler.itemsPortrait;
			int sbSize = sb.size();
			for (int z = 0; z < sbSize; z++) {
				TextBinder item = (TextBinder) sb.get(z);
				int savedEnd = item.savedEnd;
				switch (savedEnd) {
				// Mark, OpenMap and StartLog were already added above with these ids, so they are
				// skipped here.
				case R.string.Mark:
					break;
				case R.string.OpenMap:
					break;
				case R.string.StartLog:
					break;
				// The PauseLog title follows prefs_new_resume, the same as in the context menu.
				case R.string.PauseLog: {
					if (Prefs2.prefs_new_resume) {
						menu.add(30, savedEnd, 0, R.string.NewResumeLog).setIcon(item.savedStart);
					} else {
						menu.add(30, savedEnd, 0, R.string.PauseResumeLog).setIcon(item.savedStart);
					}
					break;
				}
				default: {
					// Entries with a negative id are never added.
					if (savedEnd < 0) {
						break;
					}
					// A failure on one entry is logged and the remaining entries are still added.
					try {
						menu.add(30, savedEnd, 0, savedEnd).setIcon(item.savedStart);
					} catch (Exception e) {
						AppLog.logError(logTag, "onCreateOptionsMenu " + item.savedEnd, e);
					}
				}
				}
			}
		}

		if (Prefs2.prefs_force_startNmark) {
			AppUtils.applyActivityTheme(this, false);
		}

		return true;
	}

	@Override
	public final void onDestroy() {
		AppLog.log(logTag + AppUtils.cycleSuffix, "onDestroy " + System.identityHashCode(this), true);
		// The result handler is stopped before the service is unbound and before the superclass
		// teardown.
		activityResultHandler.stop();

		// The GPS service is unbound here only when the alternative binding mode is off.
		if (! Prefs2.prefs_alt_service_bind) {
			altServiceRunning = false;
			AppLog.log(logTag, "onDestroy", true);
			unbindGpsService();
		}

		super.onDestroy();

		try {
			// The listener reference is cleared only after super.onDestroy() has run.
			if (activityResultHandler.listener != null) {
				activityResultHandler.listener = null;
			}
		} catch (Exception e) {
		}
	}

}
