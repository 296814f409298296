package com.torreza.lite.gps.logger;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.SensorListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import androidx.viewpager.widget.ViewPager;
import com.torreza.easytracking.TrackedListActivity;
import com.torreza.lite.gps.logger.satview.SatViewView;
import com.github.pengrad.mapscaleview.MapScaleView;
import com.google.android.gms.maps.model.CameraPosition;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import unnamed.ActivityCallbacks;
import unnamed.ActivityResultHelper;
import unnamed.AppHandler;
import unnamed.AppLog;
import unnamed.AppUtils;
import unnamed.BackgroundTask;
import unnamed.BluetoothSocketFactory;
import unnamed.ClickHandler;
import unnamed.ConsentCancelHandler;
import unnamed.ConsentClickHandler;
import unnamed.DismissClickHandler;
import unnamed.DisplayCallbacks;
import unnamed.ErrorFactory;
import unnamed.ExitClickHandler;
import unnamed.GrantClickHandler;
import unnamed.ItemChangeListener;
import unnamed.ListRefreshCallbacks;
import unnamed.LocationCallbacks;
import unnamed.LocationConsumer;
import unnamed.MapCameraSink;
import unnamed.MapManager;
import unnamed.MapsforgeFragment;
import unnamed.MenuGroup;
import unnamed.MenuItem;
import unnamed.NoOpClickListener2;
import unnamed.Prefs2;
import unnamed.ServiceCallbacks;
import unnamed.SetupClickHandler;
import unnamed.StringResolver;
import unnamed.TextBinder;
import unnamed.TrackingHelper;

public class GPS extends TrackedListActivity implements ActivityCallbacks, ItemChangeListener, ListRefreshCallbacks,
        ServiceCallbacks, DisplayCallbacks, LocationCallbacks, SensorListener {

    public ViewPager viewPager;
    public GPSService gpsService;
    public StringResolver pageAdapter;
    public VPager_TabStrip tabStrip;
    public HashMap accuracyWithinRow;
    public MapsforgeFragment mapFragment;
    public HashMap distanceToReferenceRow;
    public HashMap lastBcExceptionRow;
    public HashMap lengthRow;
    public HashMap maxSpeedRow;
    public HashMap menuActions;
    public CharSequence pendingTitle;
    public HashMap menuEnabled;
    public HashMap menuHints;
    public HashMap menuIconMap;
    public ArrayList drawerEntries;
    public HashMap menuLabels;
    public SatViewView satView;
    public MapCameraSink baseMapLayer;
    public HashMap menuToggles;
    public HashMap markerCache;
    public ImageButton compassButton;
    public TrackingHelper dataStore;
    public ImageButton moreButton;
    public HashMap beaconMap;
    public TrackingHelper customGridItem;
    public HashMap bearingMap;
    public HashMap colorMap;
    public MapManager primaryMapLayer;
    public HashMap followMap;
    public MapManager secondaryMapLayer;
    public HashMap actionButtons;
    public HashMap actionButtonsIcon;
    public GestureDetector gestureDetector;
    public HashMap infoRows;
    public final ActivityResultHelper activityResultHandler = new ActivityResultHelper();
    public final String logTag;
    public final ArrayList pendingList;
    public final ArrayList debugRows;
    public Boolean drawerEnabled;
    public final LinkedHashMap navItems;
    public final ArrayList navigationDrawerItems;
    public boolean gpsReady;
    public final Handler handler;
    public boolean retryPending;
    public boolean permissionChecked;
    public final boolean grantStorage;
    public boolean consentGiven;
    public MapScaleView mapScaleView;
    public LocationConsumer locationSource;
    public int viewMode;

    public final void updateCompassButton() {
        View button = compassButton;
        if (button == null) {
            return;
        }
        int visibility;
        // The compass button shows only in viewMode 3, with the map fragment in display mode 7 and
        // map rotation enabled.
        if (Prefs2.prefs_map_rotation && viewMode == 3 && mapFragment != null && mapFragment.displayMode == 7) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        button.setVisibility(visibility);
        // Alpha mirrors prefs_labels_upright: opaque when on, 40% when off. It is set even while
        // the button is hidden.
        compassButton.setAlpha(Prefs2.prefs_labels_upright ? 1.0f : 0.4f);
    }

    public final void updateSatCorners() {
        int sx = satView.satelliteSource;

        // Corner 4 names the satellite source. Values other than 0 to 2 leave the current text.
        if (sx == 2)
            satView.setCornerText(4, "external", "");
        else if (sx == 1) {
            satView.setCornerText(4, "internal [GNSS]", "");
        } else if (sx == 0) {
            satView.setCornerText(4, "internal", "");
        }
    }

    /**
     * Keeps the optional entries at fixed drawer positions: live log at 3, custom grid at 4. These
     * must match the offset counting in rebuildMenu. add(index) throws IndexOutOfBoundsException
     * when the index exceeds the size, so the list needs at least 3 entries before the live log is
     * inserted and 4 before the custom grid is.
     */
    public final void updateLiveLogItems() {
        if (Prefs2.prefs_show_live_log) {
            if (!drawerEntries.contains(dataStore)) {
                drawerEntries.add(3, dataStore);
            }
        } else if (drawerEntries.contains(dataStore)) {
            drawerEntries.remove(dataStore);
        }

        if (Prefs2.prefs_show_custom_grid) {
            if (!drawerEntries.contains(customGridItem)) {
                drawerEntries.add(4, customGridItem);
            }
        } else if (drawerEntries.contains(customGridItem)) {
            drawerEntries.remove(customGridItem);
        }
    }

    public final void rebuildMenu() {
        // Base position 7, plus one per optional drawer entry. Example: live log and OSM on,
        // custom grid off gives 9, so follow, bearing, tilt and zoom sit at 11 to 14 and tasks at
        // 15.
        int offset = 7;
        if (Prefs2.prefs_show_live_log) {
            offset++;
        }
        if (Prefs2.prefs_show_custom_grid) {
            offset++;
        }
        if (Prefs2.supportsOSM()) {
            offset++;
        }

        if (primaryMapLayer != null) {
            if (primaryMapLayer.followMode == 1) {
                checkNavItem(R.string.navItm_FollowOff, true);
            }
            if (primaryMapLayer.followMode == 2) {
                checkNavItem(R.string.navItm_FollowPos, true);
            }
            if (primaryMapLayer.followMode == 3) {
                checkNavItem(R.string.navItm_FollowTrack, true);
            }
        }
        // This block reads primaryMapLayer without a null check, so that layer must be set
        // whenever prefs_new_MapOpts is on.
        if (Prefs2.prefs_new_MapOpts) {
            int followIndex = offset + 2;
            if (drawerEntries.size() > followIndex) {
                TrackingHelper followItem = (TrackingHelper) drawerEntries.get(followIndex);
                int followMode = primaryMapLayer.followMode;
            }
            int bearingIndex = offset + 3;
            if (drawerEntries.size() > bearingIndex) {
                TrackingHelper bearingItem = (TrackingHelper) drawerEntries.get(bearingIndex);
                int cameraMode = primaryMapLayer.cameraMode;
            }
            int tiltIndex = offset + 4;
            if (drawerEntries.size() > tiltIndex) {
                TrackingHelper tiltItem = (TrackingHelper) drawerEntries.get(tiltIndex);
                int tiltMode = primaryMapLayer.tiltMode;
            }
            // Steps past the map option entries, so the tasks index below is the base offset + 6
            // with new map options and + 1 without.
            offset += 5;
            if (drawerEntries.size() > offset) {
                TrackingHelper zoomItem = (TrackingHelper) drawerEntries.get(offset);
                int zoomMode = primaryMapLayer.zoomMode;
            }

            if (primaryMapLayer.cameraMode == 1) {
                checkNavItem(R.string.navItm_BearingManual, true);
            }
            if (primaryMapLayer.cameraMode == 2) {
                checkNavItem(R.string.navItm_BearingGPS, true);
            }
            if (primaryMapLayer.cameraMode == 3) {
                checkNavItem(R.string.navItm_BearingCompass, true);
            }
            if (primaryMapLayer.tiltMode == 1) {
                checkNavItem(R.string.navItm_TiltManual, true);
            }
            if (primaryMapLayer.tiltMode == 2) {
                checkNavItem(R.string.navItm_TiltMax, true);
            }
            if (primaryMapLayer.zoomMode == 1) {
                checkNavItem(R.string.navItm_ZoomManual, true);
            }
            if (primaryMapLayer.zoomMode == 2) {
                checkNavItem(R.string.navItm_ZoomAuto, true);
            }
            if (primaryMapLayer.overlayMode == 1) {
                checkNavItem(R.string.navItm_ColorCat, true);
            }
            if (primaryMapLayer.overlayMode == 2) {
                checkNavItem(R.string.navItm_ColorSpeed, true);
            }
            if (primaryMapLayer.overlayMode == 3) {
                checkNavItem(R.string.navItm_ColorCycle5, true);
            }
            if (primaryMapLayer.trackMode == 1) {
                checkNavItem(R.string.navItm_Marker0, true);
            }
            if (primaryMapLayer.trackMode == 2) {
                checkNavItem(R.string.navItm_Marker1, true);
            }
            if (primaryMapLayer.trackMode == 3) {
                checkNavItem(R.string.navItm_Marker5, true);
            }
            if (primaryMapLayer.trackMode == 4) {
                checkNavItem(R.string.navItm_Marker10, true);
            }
            if (primaryMapLayer.trackMode == 5) {
                checkNavItem(R.string.navItm_Marker15, true);
            }
            if (primaryMapLayer.trackMode == 6) {
                checkNavItem(R.string.navItm_Marker25, true);
            }
            if (primaryMapLayer.trackMode == 7) {
                checkNavItem(R.string.navItm_MarkerColChange, true);
            }
        }

        selectNavItem(0, false);

        int tasksIndex = offset + 1;
        if (gpsService != null) {
            if (drawerEntries.size() > tasksIndex) {
                TrackingHelper tasksItem = (TrackingHelper) drawerEntries.get(tasksIndex);
                gpsService.taskQueue.size();
            }
            ((MenuGroup) navItems.get(R.string.navItm_ManageTasks)).valueText = "" + gpsService.taskQueue.size();
        }
    }

    public final void updateSubtitle() {
        // drawerEnabled is a Boolean, so unboxing throws NullPointerException if it is still null
        // here, and likewise in startMapActivity.
        if (drawerEnabled) {
            tabStrip.setVisibility(View.GONE);

            pendingTitle = pageAdapter.resolveTitle(AppUtils.titleIndex);

            if (getActionBar() != null) {
                getActionBar().setTitle(AppUtils.appName);
                getActionBar().setSubtitle(pendingTitle);
            }

            this.invalidateOptionsMenu();
        }
    }

    /**
     * True means the map activity is used. Any of these is enough: the forced flag, no base map
     * layer, drawer disabled, no pager, or mapsforge placement 1 with map activity 20 or higher.
     * savedInstanceState must be non-null.
     */
    public final boolean startMapActivity(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("forceMapActivity")) {
            return true;
        }

        if (baseMapLayer == null)
            return true;

        if (!drawerEnabled) return true;
        if (viewPager == null) return true;
        if ((Prefs2.prefs_mapsforge_where == 1) && (Prefs2.prefs_map_activity >= 20)) return true;

        return false;
    }

    public final boolean checkPermissions() {
        permissionChecked = false;

        // Below level 24 there is no consent dialog and no permission check, and the method
        // reports success.
        if (AppUtils.androidApiLevel >= 24) {
            SharedPreferences p = BluetoothSocketFactory.getDefaultPreferences(getBaseContext());

            if (!consentGiven) {
                if (!p.getBoolean("consent_given", false)) {
                    AppHandler.showDialog(
                            this,
                            "Disclosure / Consent",
                            getString(R.string.lots_of_text_consent),
                            "Agree",
                            "",
                            "Exit",
                            true,
                            new ClickHandler(0, this, p),
                            new NoOpClickListener2(),
                            new ConsentClickHandler(this, 1),
                            new ConsentCancelHandler(this, 1),
                            null, null
                    );
                    // Until consent_given is stored or consentGiven is set, every call shows this
                    // dialog and returns false.
                    return false;
                }
                // Runs once per instance, because consentGiven skips the preference read on later
                // calls.
                AppUtils.logEnabled = true;
                consentGiven = true;
                activityResultHandler.setEnabled(false);
            }

            // Build permission set
            HashMap permissions = new HashMap();
            // Counts how often background location was put in the request. It is asked for only
            // while the stored count is 0 or 1. Example: stored 1 gives true and writes 2, so the
            // next call gives false.
            int bgbgLimit = p.getInt("ACCESS_BACKGROUND_LOCATION_requested", 0);
            boolean requestedLimitBG = bgbgLimit < 2;

            // Same pattern for notifications, allowing three asks (stored counts 0 to 2).
            int preferenceNTFY = p.getInt("POST_NOTIFICATIONS_requested", 0);
            boolean requestLimitNTFY = preferenceNTFY < 3;


            // Both the running platform and AppUtils.androidApiLevel must reach 30; otherwise the
            // lower branches apply.
            if (Build.VERSION.SDK_INT >= 30 && AppUtils.androidApiLevel >= 30) {
                permissions.put(Manifest.permission.ACCESS_FINE_LOCATION, true);
                boolean allowLegacy = false;
                if (Build.VERSION.SDK_INT >= 29) allowLegacy = Environment.isExternalStorageLegacy();
                else allowLegacy = true; // legacy mode assumed for older platforms

                if (allowLegacy) {
                    permissions.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
                }
                if (!Environment.isExternalStorageManager()) {
                    permissions.put("ALL_FILES", true);
                }
                // WRITE_EXTERNAL_STORAGE ends up required in every case of this branch. The loop
                // below treats it as held once all-files access is granted.
                permissions.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);

                if (ErrorFactory.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    // Here the counter advances only when fine location is already granted, so
                    // runs without it do not use up the allowance.
                    permissions.put(Manifest.permission.ACCESS_BACKGROUND_LOCATION, requestedLimitBG);

                    SharedPreferences.Editor e2 = p.edit();
                    e2.putInt("ACCESS_BACKGROUND_LOCATION_requested", bgbgLimit + 1);
                    e2.commit();
                }
                if (Prefs2.prefs_step_log || Prefs2.prefs_activity_recognition > 0) {
                    permissions.put(Manifest.permission.ACTIVITY_RECOGNITION, true);
                }
                permissions.put(Manifest.permission.GET_ACCOUNTS, false);
                if (Build.VERSION.SDK_INT >= 33 && AppUtils.androidApiLevel >= 33) {
                    permissions.put(Manifest.permission.POST_NOTIFICATIONS, requestLimitNTFY);
                    SharedPreferences.Editor e3 = p.edit();
                    e3.putInt("POST_NOTIFICATIONS_requested", preferenceNTFY + 1);
                    e3.commit();
                }

            } else if (Build.VERSION.SDK_INT >= 29 && AppUtils.androidApiLevel >= 29) {
                permissions.put(Manifest.permission.ACCESS_FINE_LOCATION, true);
                boolean allowLegacy = false;
                if (Build.VERSION.SDK_INT >= 29) allowLegacy = Environment.isExternalStorageLegacy();
                else allowLegacy = true; // legacy mode assumed for older platforms

                if (allowLegacy) {
                    permissions.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, grantStorage);
                }
                permissions.put(Manifest.permission.ACCESS_BACKGROUND_LOCATION, requestedLimitBG);
                // Unlike the API 30 branch, this counter advances on every pass, whether or not
                // fine location is held.
                SharedPreferences.Editor e2 = p.edit();
                e2.putInt("ACCESS_BACKGROUND_LOCATION_requested", bgbgLimit + 1);
                e2.commit();

                if (Prefs2.prefs_step_log || Prefs2.prefs_activity_recognition > 0) {
                    permissions.put(Manifest.permission.ACTIVITY_RECOGNITION, true);
                }
                permissions.put(Manifest.permission.GET_ACCOUNTS, false);

            } else {
                permissions.put(Manifest.permission.ACCESS_FINE_LOCATION, true);
                permissions.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, grantStorage);
                permissions.put(Manifest.permission.GET_ACCOUNTS, false);
            }
            if (Build.VERSION.SDK_INT >= 30) {
                // Ask for background location alone while it is still missing
                if (permissions.containsKey(Manifest.permission.ACCESS_BACKGROUND_LOCATION) &&
                        (Boolean) permissions.get(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    if (ErrorFactory.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                        // On API 30 and up the platform grants background location only in a
                        // request of its own, once foreground location is held, so every other
                        // entry is dropped and the check loop below looks at background location
                        // alone.
                        permissions.clear();
                        permissions.put(Manifest.permission.ACCESS_BACKGROUND_LOCATION, true);
                    }
                }
            }

            ArrayList rejectedList = new ArrayList();
            int permissionResult = 0;
            // Entries mapped to false never stop the flow here. The whole map, false entries
            // included, still goes to the message and the grant handler.
            for (Iterator iterator = permissions.keySet().iterator(); iterator.hasNext(); ) {
                String p2 = (String) iterator.next();
                // Storage entries count as granted once all-files access is held
                if ( (Boolean) permissions.get(p2)
                        && !(Build.VERSION.SDK_INT >= 30
                        && AppUtils.androidApiLevel >= 30
                        &&
                        (p2.equalsIgnoreCase("ALL_FILES")
                                || p2.equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                || p2.equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        && Environment.isExternalStorageManager()
                )
                        && ErrorFactory.checkSelfPermission(this, p2) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Only a missing permission reaches here, so permissionResult becomes
                    // PackageManager.PERMISSION_DENIED (-1). It stays 0 (PERMISSION_GRANTED) when
                    // nothing needs asking. HashMap order is unspecified, but only whether any
                    // entry is missing matters.
                    permissionResult = ErrorFactory.checkSelfPermission(this, p2);
                    break;
                }
            }
            if (permissionResult != 0) {
                GrantClickHandler grantHandler = new GrantClickHandler(this, permissions);
                SetupClickHandler setupHandler = new SetupClickHandler(0, this);
                ExitClickHandler exitHandler = new ExitClickHandler(this, 1);
                DismissClickHandler dismissHandler = new DismissClickHandler(this);
                // && binds tighter than ||. On API 29 and up, a rationale for fine or background
                // location shows the dialog. Below 29, only fine location counts.
                if (Build.VERSION.SDK_INT >= 29
                        && (ErrorFactory.shouldShowRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        || ErrorFactory.shouldShowRationale(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION))
                        || Build.VERSION.SDK_INT < 29
                        && ErrorFactory.shouldShowRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    AppHandler.showDialog(
                            this,
                            "Permissions",
                            buildPermissionMessage(permissions),
                            getString(R.string.grant),
                            "Setup",
                            "Exit",
                            true,
                            grantHandler,
                            setupHandler,
                            exitHandler,
                            dismissHandler,
                            null,
                            null
                    );
                    return false;
                }
                // From API 29 on the direct request is never taken, so those versions always get
                // the dialog below.
                if (Build.VERSION.SDK_INT >= 29) {
                    retryPending = false;
                }
                // Below 29, a pending retry skips the dialog once and asks the system directly.
                // The flag is cleared first, so the next failure shows the dialog again.
                if (retryPending) {
                    retryPending = false;
                    requestPermissions(permissions);
                    return false;
                }
                AppHandler.showDialog(
                        this,
                        "Permissions",
                        buildPermissionMessage(permissions),
                        getString(R.string.grant),
                        "Setup",
                        "Exit",
                        true,
                        grantHandler,
                        setupHandler,
                        exitHandler,
                        dismissHandler,
                        null,
                        null
                );
                return false;
            }
            return true;
        }

        return true;
    }

    public final void setZoomMode(int mode) {
        // Saved first, so the choice persists even for modes the switch ignores.
        Prefs2.prefs_map_Zoom = mode;
        Prefs2.savePrefs(false, false);

        // Mode 0 sets layer zoomMode 1 (checked as manual zoom in the drawer) and mode 1 sets 2
        // (auto zoom). Other values change no layer but are still saved.
        switch (mode) {
            case 0:
                if (primaryMapLayer != null) {
                    primaryMapLayer.zoomMode = 1;
                }
                if (secondaryMapLayer != null) {
                    secondaryMapLayer.zoomMode = 1;
                }
                if (mapFragment != null) {
                    mapFragment.zoomMode = 1;
                }
                break;
            case 1:
                if (primaryMapLayer != null) {
                    primaryMapLayer.zoomMode = 2;
                }
                if (secondaryMapLayer != null) {
                    secondaryMapLayer.zoomMode = 2;
                }
                if (mapFragment != null) {
                    mapFragment.zoomMode = 2;
                }
                break;
            default:
                break;
        }

        // Brings the drawer check marks in line with the new zoom mode.
        rebuildMenu();
    }

    public final boolean isOnline() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            cm.getBackgroundDataSetting();

            NetworkInfo ni2 = cm.getActiveNetworkInfo();
            // Any failure, including a null active network when nothing is connected, reports
            // offline.
            return ni2.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final void onTaskDone(BackgroundTask task) {
        // task.get() waits for the task to end. A failure leaves out null, and the log line then
        // shows null as the result.
        String out;
        try {
            out = (String) task.get();
        } catch (Exception e) {
            e.printStackTrace();
            out = null;
        }
        if (task == null || task.isCancelled()) {
            AppLog.info(this, logTag, "Cancelled: " + out, 3);
        } else {
            AppLog.info(this, logTag, "Completed: " + out, 3);
        }
    }

    public final HashMap addLineRow(String line1) {
        HashMap row = new HashMap();
        row.put("line1", line1);
        row.put("line2", "");
        // The returned map is the same instance held in debugRows, so later changes to it show in
        // that list.
        debugRows.add(row);
        return row;
    }

    @Override
    public final void onCameraChange(CameraPosition pos) {
        // The scale bar updates only when both the base map layer and the scale view exist.
        if ((baseMapLayer != null) && (mapScaleView != null)) {
            mapScaleView.a(pos.d.d, pos.e);
            logCameraEvent("onCameraChange", pos);
        }
    }

    /**
     * Groups are keyed by title resource id and built on first use, taking order and value from
     * that call. Later calls only update expanded and add an item. Values shorter than 3
     * characters become a value badge and longer ones a hint: "12" shows as a value, "Off" as a
     * hint.
     */
    public final void addMenuOption(int i, int t, int order, boolean showValue, String value, boolean expanded, boolean checkable) {
        String a = getString(i);
        String b = getString(t);
        MenuGroup mg = (MenuGroup) navItems.get((Integer) i);
        if (mg == null) {
            mg = new MenuGroup();
            mg.children = new ArrayList();
            mg.hint = "";
            mg.valueText = "0";
            mg.enabled = true;
            mg.showHint = false;
            mg.showValue = false;
            mg.checkable = false;
            mg.expanded = true;
            mg.title = a;
            mg.titleId = i;
            mg.order = order;
            if (value != null) {
                if (value.length() < 3) {
                    mg.showValue = showValue;
                    mg.valueText = value;
                } else {
                    mg.showHint = showValue;
                    mg.hint = value;
                }
            }
            navItems.put((Integer) i, mg);
            navigationDrawerItems.add(mg);
        }
        mg.expanded = expanded;
        ArrayList mc = mg.children;
        mc.size();
        MenuItem mi = new MenuItem();
        mi.hint = "";
        mi.valueText = "0";
        mi.showHint = false;
        mi.showValue = false;
        mi.checkable = false;
        mi.visible = true;
        mi.title = b;
        mi.titleId = t;
        mi.order = order;
        mi.group = mg;
        if (value != null) {
            if (value.length() < 3) {
                mi.showValue = showValue;
                mi.valueText = value;
            } else {
                mi.showHint = showValue;
                mi.hint = value;
            }
        }
        // The item's visibility ends up equal to the checkable argument, replacing the default set
        // above.
        mi.visible = checkable;
        mc.add(mi);
        mg.children = mc;
        mc.indexOf(mg);
    }

    @Override
    public final void onItemAdded(TextBinder item) {
        restoreSelection(item.savedEnd);
    }

    /**
     * Returns the background data setting, not connectivity. With no active network, the call on
     * ni throws and this returns false regardless of the setting.
     */
    public final boolean isBackgroundDataEnabled() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean dataAllowed = cm.getBackgroundDataSetting();

            NetworkInfo ni = cm.getActiveNetworkInfo();
            boolean netState = ni.isConnectedOrConnecting();
            return dataAllowed;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final void setLocationSource(LocationConsumer source) {
        this.locationSource = source;
    }

    @Override
    public final void deactivate() {
        // Drops the consumer set by setLocationSource; it stays null until that method runs again.
        this.locationSource = null;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture detector gets first claim on the event. Any exception, including one from an
        // unset detector, is logged and the event reported as consumed.
        try {
            if (gestureDetector.onTouchEvent(ev)) return true;
            return super.dispatchTouchEvent(ev);
        } catch (final Exception e) {
            AppLog.logError(logTag, "dispatchTouchEvent", e);
            return true;
        }
    }

    @Override
    public final void onMapMove() {
        if (baseMapLayer != null && mapScaleView != null) {
            CameraPosition pos = baseMapLayer.getCameraPosition();
            mapScaleView.a(pos.d.d, pos.e);
            logCameraEvent("onCameraMove", pos);
        }
    }

}
