package com.torreza.lite.gps.logger;
import android.app.AlertDialog;
import android.app.backup.BackupManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.hardware.SensorListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.Toast;
import com.torreza.customgrid.GridManager;
import com.torreza.easytracking.TrackedListActivity;
import com.torreza.lite.gps.logger.radar.RadarActivity;
import com.torreza.lite.gps.logger.satview.SatSignalView;
import com.torreza.lite.gps.logger.satview.SatViewView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import unnamed.ActionDelegate;
import unnamed.AccountSessionHolder;
import unnamed.ActivityCallbacks;
import unnamed.ActivityResultHelper;
import unnamed.ActivityResultRetryTask;
import unnamed.ActivityResultTask;
import unnamed.ApiClientBuilder;
import unnamed.AppHandler;
import unnamed.AppLog;
import unnamed.AppUtils;
import unnamed.ChartSegmentState;
import unnamed.CustomMenu;
import unnamed.DelayedActionTask;
import unnamed.DisplayCallbacks;
import unnamed.ErrorFactory;
import unnamed.GeofencingClientConnection;
import unnamed.GpsDialogListener;
import unnamed.ItemChangeListener;
import unnamed.KmlOpenTask;
import unnamed.ListRefreshCallbacks;
import unnamed.LocationCallbacks;
import unnamed.MapManager;
import unnamed.MapOpenAfterFixTask;
import unnamed.MapOpenTask;
import unnamed.MessageFormatter;
import unnamed.NavigationAdapter;
import unnamed.PageMode;
import unnamed.Prefs2;
import unnamed.RunnableTask;
import unnamed.ScanResult;
import unnamed.ScanResultParser;
import unnamed.ServiceCallbacks;
import unnamed.TrackPoint;
import unnamed.TrackPoint2;
import unnamed.Zero;

public class GPS extends TrackedListActivity implements DisplayCallbacks, ItemChangeListener, SensorListener, ActivityCallbacks,
		LocationCallbacks, ListRefreshCallbacks, ServiceCallbacks {
	public HashMap fileRow;
	public HashMap bluetoothRow;
	public HashMap followMap;
	public HashMap beaconMap;
	public HashMap markerCache;
	public CustomMenu backPressHandler;
	/** The quick control view. */
	public View quickControlView;
	public HashMap menuLabels;
	public GPSService gpsService;
	public PageMode pageAdapter;
	public HashMap menuActions;
	public ListAdapter[] adapters;
	public HashMap entryMap;
	public HashMap menuHints;
	public View quickControlButton;
	public HashMap viewCache;
	public HashMap hintMap;
	/** The pending title. */
	public CharSequence pendingTitle;
	public AccountSessionHolder authManager;
	public HashMap labelMap2;
	public TypedArray drawerIds;
	/** The satellite view view. */
	public SatViewView satView;
	public NavigationAdapter navAdapter;
	public HashMap entryMapSecondary;
	/** The satellite signal view 1. */
	public SatSignalView satSignal1;
	/** The satellite signal view 2. */
	public SatSignalView satSignal2;
	/** The satellite signal view 3. */
	public SatSignalView satSignal3;
	public HashMap statusMap;
	public ImageButton menuButton;
	public ImageButton actionButton;
	public MapManager primaryMapLayer;
	/** The transparent panel. */
	public TransparentPanel transparentPanel;
	public LocationManager locationManager;
	public HashMap altitudeRow;
	public HashMap distanceToReferenceRow;
	public HashMap maxSpeedRow;
	public HashMap countryNameRow;
	public HashMap optionMap;
	public final ActivityResultHelper activityResultHandler = new ActivityResultHelper();
	public final String logTag;
	public final GridManager customGridConfig;
	public boolean gridVisible;
	public final ArrayList pendingEvents;
	public final ArrayList bigColRows;
	public Boolean drawerEnabled;
	public final LinkedHashMap navItems;
	public HashMap menuButtons;
	public boolean gnssListening;
	public boolean isStopped;
	public final Handler handler;
	public final HashMap authManagers;

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// The storage permission result clears the cached storage directory so it is looked up
		// again. It returns before the scan parsing and service checks.
		if (requestCode == 32001) {
			Prefs2.cached_StorageDir = null;
			checkPermissions();
			return;
		}

		ScanResult scanResult = ScanResultParser.parseActivityResult(requestCode, resultCode, intent);
		String tag = logTag;
		if (scanResult != null) {
			String scanned = scanResult.contents;
			// A scan result without contents is a cancelled scan.
			if (scanned == null) {
				Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, "Scanned: " + scanned, Toast.LENGTH_LONG).show();
				TrackPoint point = AppUtils.parseQrPoi(scanned);
				if (point != null) {
					AppUtils.pushPoint(point);
					MapManager mapManager = this.primaryMapLayer;
					GPSService service = this.gpsService;
					// With a map layer the point is shown in a dialog that refreshes the map;
					// without one it is updated without a dialog.
					if (mapManager != null)
						AppUtils.showPoiDialog(this, service, false,
								mapManager.handler, mapManager.refreshRunnable, point, null);
					else
						AppUtils.updateSilently(this, service, point);
				} else
					AppLog.logMessage(this, tag, "No valid position in QR code!", 1);
			}
		}
		Handler handler = this.handler;
		// A result whose extras hold "calledByRunnable", or that shouldUseMapActivity accepts, is
		// not posted and is handled below instead.
		if ((requestCode == 10003
				|| (requestCode == 10002 && (resultCode == 0 || resultCode == 1))) && intent != null) {
			Bundle extras = intent.getExtras();
			if (extras != null && !extras.containsKey("calledByRunnable") && !shouldUseMapActivity(extras)) {
				handler.post(new ActivityResultTask(requestCode, resultCode, intent, this));
				return;
			}
		}
		// Until gpsService is bound, the whole result is posted again 100 ms later, so nothing
		// below runs.
		if (this.gpsService == null) {
			handler.postDelayed(new ActivityResultRetryTask(requestCode, resultCode, intent, this), 100L);
			return;
		}
		AppLog.logMessage(this, tag, MessageFormatter.format(requestCode, resultCode, "GPS.java onActivityResult req: ", " res:"), 2);
		ActivityResultHelper helper = this.activityResultHandler;
		helper.onActivityResult(requestCode, resultCode, intent);
		GPSService service = this.gpsService;
		if (service != null) {
			// The listener is cleared before the state is refreshed for every result handled past
			// this point.
			service.setListener(null);
			service.refreshState();
		}
		if (requestCode != 10008) {
			if (requestCode == 10010) {
				AppLog.debug(tag, "request_Camera GPS", true);
				AppUtils.cameraFile = new File(AppUtils.cameraFilePath);
				return;
			} else if (requestCode == 12345) {
				if (resultCode == -1) {
					Intent loginIntent = new Intent();
					HashMap authMap = this.authManagers;
					// The field authManager is assigned here as well as tested. Below API 7 a null
					// is stored, so the lookup misses and logs again on every later 12345 result.
					if ((authManager = (AccountSessionHolder) authMap.get("android")) == null) {
						Log.i(tag, "Creating a new authentication for service: android");
						Map<String, Zero> flCoords = Prefs2.FLCoords;
						if (Integer.parseInt(Build.VERSION.SDK) >= 7) {
							Log.i("Account", "Creating modern auth manager: android");
							authManager = new AccountSessionHolder(this);
						} else {
							Log.i("Account", "Creating legacy auth manager: android");
							authManager = null;
						}
						authMap.put("android", authManager);
					}
					Log.d(tag, "Loggin in to android...");
					int apiLevel = Integer.parseInt(Build.VERSION.SDK);
					if (apiLevel >= 7) {
						runOnUiThread(new RunnableTask(1, this, loginIntent));
					} else {
						startLogin(loginIntent, null);
					}
				}
				return;
			} else if (requestCode == 12346) {
				// This reads the authManager left by an earlier 12345 result.
				GPSService.startWithUser(authManager.accountName);
				return;
			} else if (requestCode == 10001) {
				// 10001 is the preferences result. Settings are reloaded and the cached segment
				// index and fix time are reset before anything reads them.
				Prefs2.loadPreferences();
				AppUtils.lastSegmentIndex = -1;
				refreshNavMenu();
				GPSService.broadcastInProgress = false;
				AppUtils.lastFixTimestamp = null;
				if (Prefs2.prefs_gc_backup_auto) {
					try {
						// Any Throwable from the backup call is logged, so a backup failure never
						// stops the rest of the preferences from being applied.
						final BackupManager backupManager = new BackupManager(this);
						backupManager.dataChanged();
					} catch (Throwable t) {
						AppLog.error(tag, "dataChanged()", t);
					}
				}
				GPSService geofenceService = this.gpsService;
				if (geofenceService != null) {
					// With own fences, geofences are left as they are. Above 1 they are
					// deactivated and then activated again; 0 or 1 only deactivates them.
					if (!Prefs2.prefs_use_OWN_fences) {
						if (Prefs2.prefs_geofences > 1) {
							AppLog.debug("UGL_GPSService", "RefreshGeofences() " + geofenceService.geofencesActive, true);
							geofenceService.deactivateGeofences();
							geofenceService.activateGeofences();
						} else
							geofenceService.deactivateGeofences();
					}
					final int prefs_activity_recognition = Prefs2.prefs_activity_recognition;
					final GPSService activityService = this.gpsService;
					// Activity recognition is started or stopped only while the geofence client is
					// connected; otherwise the setting waits.
					if (prefs_activity_recognition > 0) {
						ApiClientBuilder geofenceManager = activityService.geofenceManager;
						if (geofenceManager != null) {
							GeofencingClientConnection client = geofenceManager.client;
							if (client != null && client.isConnected()) {
								final GPSService connectedService = this.gpsService;
								if (connectedService.connected)
									connectedService.setupActivityRecognition(this);
							}
						}
					} else {
						ApiClientBuilder geofenceManager = activityService.geofenceManager;
						if (geofenceManager != null) {
							GeofencingClientConnection client = geofenceManager.client;
							if (client != null && client.isConnected())
								this.gpsService.stopActivityRecognition();
						}
					}
				}
				// Result codes 20001, 20004 and 20005 take priority over the locale restart, and
				// locale_changed stays true until a later return. Flag 65536 is
				// FLAG_ACTIVITY_NO_ANIMATION; together with overridePendingTransition(0, 0) around
				// finish() it makes the restart show no transition.
				if (Prefs2.locale_changed && resultCode != 20001 && resultCode != 20004 && resultCode != 20005) {
					Prefs2.locale_changed = false;
					Intent restartIntent = getIntent();
					overridePendingTransition(0, 0);
					restartIntent.addFlags(65536);
					finish();
					overridePendingTransition(0, 0);
					startActivity(restartIntent);
				} else if (resultCode == 20001) {
					helper.handlePurchaseIntent(intent);
				} else if (resultCode == 20004) {
					// This reopens preferences under 10001, so their result comes back through
					// this branch.
					startActivityForResult(new Intent(getBaseContext(), Prefs.class), 10001);
				} else if (resultCode == 20005) {
					handler.post(new DelayedActionTask(2, this));
				} else {
					// Restart when the quick control rows, the page count or the custom grid no longer match the preferences
					if (!((!Prefs2.prefs_quickcontrol || menuButtons.size() != 0)
							&& (Prefs2.prefs_quickcontrol || menuButtons.size() <= 0)
							&& (!Prefs2.prefs_quickcontrol_2ndrow || menuButtons.size() >= 5)
							&& (Prefs2.prefs_quickcontrol_2ndrow || menuButtons.size() <= 4)
							&& (drawerEnabled || !Prefs2.prefs_show_live_log || Prefs2.prefs_show_custom_grid || PageMode.pageCount == 4)
							&& (!drawerEnabled || !Prefs2.prefs_show_live_log || Prefs2.prefs_show_custom_grid || PageMode.pageCount == 5)
							&& (drawerEnabled || Prefs2.prefs_show_live_log || !Prefs2.prefs_show_custom_grid || PageMode.pageCount == 4)
							&& (!drawerEnabled || Prefs2.prefs_show_live_log || !Prefs2.prefs_show_custom_grid || PageMode.pageCount == 5)
							&& (drawerEnabled || !Prefs2.prefs_show_live_log || !Prefs2.prefs_show_custom_grid || PageMode.pageCount == 5)
							&& (!drawerEnabled || !Prefs2.prefs_show_live_log || !Prefs2.prefs_show_custom_grid || PageMode.pageCount == 6)
							&& (drawerEnabled || Prefs2.prefs_show_live_log || Prefs2.prefs_show_custom_grid || PageMode.pageCount == 3)
							&& (!drawerEnabled || Prefs2.prefs_show_live_log || Prefs2.prefs_show_custom_grid || PageMode.pageCount == 4)
							&& (!drawerEnabled || !Prefs2.prefs_custom_grid_main_active || customGridConfig.adapter != null)
							&& (!drawerEnabled || Prefs2.prefs_custom_grid_main_active || customGridConfig.adapter == null))) {
						// The expected page count is 3, plus one each for drawer, live log and
						// custom grid; drawer on, live log on and grid off needs 5. Quick control
						// needs at least one button, at least 5 with the second row and at most 4
						// without it. The code below still runs after the restart.
						Intent intent2 = getIntent();
						overridePendingTransition(0, 0);
						intent2.addFlags(65536);
						finish();
						overridePendingTransition(0, 0);
						startActivity(intent2);
					}
					GPSService btService = this.gpsService;
					if (btService != null) {
						// Bluetooth send and receive threads are recreated with the reloaded
						// settings.
						btService.createBtSendThread(true);
						this.gpsService.checkAndCreateBtReceiveThread(true);
					}
					refreshLayout();
					// This warns when online-service options are on without a valid licence; it
					// stays silent while locked or before the service is bound.
					if (!AppUtils.isLocked
							&& ((Prefs2.prefs_op_publishUOS || (Prefs2.prefs_autosend_email && Prefs2.prefs_autosend > 0) || Prefs2.prefs_broadcast || Prefs2.prefs_fl_log_summary))
							&& this.gpsService != null && !GPSService.isLicenseValid()) {
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
						alertDialog.setTitle("UGL Online Service");
						alertDialog.setMessage(R.string.uos_based_prefs);
						alertDialog.setPositiveButton("OK", new GpsDialogListener(0, this));
						alertDialog.show();
					}
					if (!AppUtils.hasInAppPurchase()
							&& (Prefs2.prefs_op_publishUOS || Prefs2.prefs_op_publishFTP || Prefs2.prefs_op_dropbox
							|| Prefs2.prefs_op_googledrive || Prefs2.prefs_op_skydrive))
						AppLog.showInfo(this, this.logTag, "Cloud services are not supported in Lite version");
					int sdk = Build.VERSION.SDK_INT;
					// Both the device SDK and AppUtils.androidApiLevel must be at least 29 before
					// the activity recognition permission is checked.
					if (sdk >= 29 && AppUtils.androidApiLevel >= 29
							&& (Prefs2.prefs_step_log || Prefs2.prefs_activity_recognition > 0)) {
						int i = ErrorFactory.checkSelfPermission(this, "android.permission.ACTIVITY_RECOGNITION");
						if (i != 0) {
							checkPermissions();
						}
					}
				}
				return;
			} else if (requestCode != 10003) {
				switch (requestCode) {
					case 10002:
						if (intent != null) {
							if (resultCode == 0) {
								Bundle extras = intent.getExtras();
								double lat = extras.getDouble("Lat");
								double lon = extras.getDouble("Lon");
								if (shouldUseMapActivity(extras)) {
									ActionDelegate mapDelegate = new ActionDelegate(7);
									if (!mapDelegate.openMapByMode(Prefs2.prefs_map_activity, lat, lon, null, this)) {
										AppLog.showAlert(this, this.logTag, "Map failed to initialize\n\nPlease select different map", 1, true, 1);
										mapDelegate.showMapPicker(-1, null, this, GPS.class, true);
									}
								} else
									handler.postDelayed(new MapOpenTask(this, lat, lon), 1L);
							} else if (resultCode == 1) {
								Bundle extras2 = intent.getExtras();
								double tlat = extras2.getDouble("Lat");
								double tlon = extras2.getDouble("Lon");
								// The target is pushed before the map opens, for either map path.
								AppUtils.pushListener(new TrackPoint2(tlat, tlon, 0.0));
								if (shouldUseMapActivity(extras2)) {
									ActionDelegate mapDelegate = new ActionDelegate(7);
									if (!mapDelegate.openMapByMode(Prefs2.prefs_map_activity, tlat, tlon, null, this)) {
										AppLog.showAlert(this, this.logTag, "Map failed to initialize\n\nPlease select different map", 1, true, 1);
										mapDelegate.showMapPicker(-1, null, this, GPS.class, true);
									}
								} else
									handler.postDelayed(new MapOpenAfterFixTask(this, tlat, tlon), 1L);
							} else if (resultCode == 2) {
								Bundle radarExtras = intent.getExtras();
								double ltlat = radarExtras.getDouble("Lat");
								double ltlon = radarExtras.getDouble("Lon");
								String tname = radarExtras.getString("Name");
								Intent radarIntent = new Intent(this, RadarActivity.class);
								// RadarActivity takes floats. A longitude near 100 keeps a step of
								// about 7.6e-6 degrees, under one metre.
								radarIntent.putExtra("latitude", (float) ltlat);
								radarIntent.putExtra("longitude", (float) ltlon);
								radarIntent.putExtra("name", tname);
								startActivity(radarIntent);
							}
						}
						return;
					default:
						return;
				}
			}
		} else {
			// For 10008 only 20008 and 20009 act here; the intent is then still handled below.
			if (resultCode == 20008) {
				helper.startPurchase(1, 0, 0, 1);
			} else if (resultCode == 20009) {
				try {
					// Dismissing the dialog may throw; the exception is ignored so purchases are
					// still restored.
					if (AppHandler.dialog != null && AppHandler.dialog.isShowing())
						AppHandler.dismissDialog();
				} catch (Exception e) {
				}
				helper.restorePurchases(true);
			}
		}

		// Only requestCode 10003 and 10008 get here; every other branch above has already
		// returned.
		if (intent != null) {
			String mapSource;
			int mapMode;
			String segment;
			if (resultCode == 20001) {
				Bundle extras3 = intent.getExtras();
				int item = extras3.getInt("item");
				int dl_buy = extras3.getInt("dl_buy");
				int dl_ia = extras3.getInt("dl_ia");
				int dl_voucher = extras3.getInt("dl_voucher");
				boolean direct = extras3.getBoolean("direct");
				activityResultHandler.purchaseItem(item, dl_buy, dl_ia, dl_voucher, 999, direct);
			} else if (resultCode == 20002) {
				showMessage(R.string.LogOn);
			} else {
				Bundle extras4 = intent.getExtras();
				mapSource = (String) extras4.get("KMLPath");
				mapMode = -1;
				if (extras4.containsKey("newMapMode")) {
					mapMode = extras4.getInt("newMapMode");
				}

				if (extras4.containsKey("Segment")) {
					segment = extras4.getString("Segment");
					ChartSegmentState.segment = segment;
				}

				// A negative result while logging opens the live track in place of the returned
				// KMLPath; gpsService is already non-null here.
				if (resultCode < 0 && gpsService.logging) {
					mapSource = "live";
				}

				if (shouldUseMapActivity(extras4)) {
					ActionDelegate mapDelegate = new ActionDelegate(7);
					// A mapMode of -1 means no "newMapMode" extra was given, so the map type from
					// preferences is used.
					if (mapMode == -1) {
						if (!mapDelegate.openMapByMode(Prefs2.prefs_map_activity, 0.0, 0.0, mapSource, this)) {
							AppLog.showAlert(this, this.logTag, "Map failed to initialize\n\nPlease select different map", 1, true, 1);
							mapDelegate.showMapPicker(-1, "live", this, GPS.class, true);
							return;
						}
					} else if (!mapDelegate.openMapByMode(mapMode, 0.0D, 0.0D, mapSource, this)) {
						AppLog.showAlert(this, this.logTag, "Map failed to initialize\n\nPlease select different map", 1, true, 1);
						mapDelegate.showMapPicker(-1, mapSource, this, GPS.class, true);
					}
				} else {
					handler.postDelayed(new KmlOpenTask(0, this, mapSource), 1L);
				}
			}
		}
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		AppLog.debug(this.logTag + AppUtils.cycleSuffix, "onConfigurationChanged " + System.identityHashCode(this), true);
		super.onConfigurationChanged(newConfig);
		Prefs2.updateActivityConfig(this);
		int orientation = newConfig.orientation;

		// Orientation 2 is landscape and 1 is portrait. A shown custom menu is dismissed, its
		// panels rebuilt and then shown again so it fits the new layout; an undefined orientation
		// leaves it alone.
		if (orientation == 2) {
			CustomMenu menu = this.backPressHandler;
			if (menu != null && menu.shown) {
				menu.dismiss();
				CustomMenu menuToShow = this.backPressHandler;
				refreshMenuPanels();
				menuToShow.show(this.menuView);
			}
		} else if (orientation == 1) {
			CustomMenu menu = this.backPressHandler;
			if (menu != null && menu.shown) {
				menu.dismiss();
				CustomMenu menuToShow = this.backPressHandler;
				refreshMenuPanels();
				menuToShow.show(this.menuView);
			}
		}

		// The subtitle is refreshed only when the drawer is used.
		if (this.drawerEnabled) {
			updateSubtitle();
		}
	}

	@Override
	public final boolean onContextItemSelected(MenuItem item) {
		// Group 123 holds the choices for a quick control slot. Slots 1 to 8 are compared by
		// reference with the button that opened the menu, and the matching slot stores the chosen
		// item id.
		if (item.getGroupId() == 123) {
			if (this.quickControlButton == this.menuButtons.get(1)) {
				Prefs2.prefs_b1_id = item.getItemId();
			}

			if (this.quickControlButton == this.menuButtons.get(2)) {
				Prefs2.prefs_b2_id = item.getItemId();
			}

			if (this.quickControlButton == this.menuButtons.get(3)) {
				Prefs2.prefs_b3_id = item.getItemId();
			}

			if (this.quickControlButton == this.menuButtons.get(4)) {
				Prefs2.prefs_b4_id = item.getItemId();
			}

			if (this.quickControlButton == this.menuButtons.get(5)) {
				Prefs2.prefs_b5_id = item.getItemId();
			}

			if (this.quickControlButton == this.menuButtons.get(6)) {
				Prefs2.prefs_b6_id = item.getItemId();
			}

			if (this.quickControlButton == this.menuButtons.get(7)) {
				Prefs2.prefs_b7_id = item.getItemId();
			}

			if (this.quickControlButton == this.menuButtons.get(8)) {
				Prefs2.prefs_b8_id = item.getItemId();
			}

			// The choice is saved before the quick menu is rebuilt from it.
			Prefs2.savePrefsWithOptions(false, false);
			this.buildQuickMenu(this.quickControlView);
			refreshLayout();
			return true;
		} else {
			// Other groups go to the options menu; this method always reports the item as handled.
			this.onOptionsItemSelected(item);
			return true;
		}
	}

}
