package com.torreza.lite.gps.logger;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.SensorListener;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import androidx.viewpager.widget.ViewPager;
import com.torreza.customgrid.CustomGridViewAdapter;
import com.torreza.easytracking.TrackedListActivity;
import com.torreza.lite.gps.logger.satview.SatSignalView;
import com.torreza.lite.gps.logger.satview.SatViewView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import unnamed.ActivityHolder;
import unnamed.StorageErrorCancelListener;
import unnamed.AppHandler;
import unnamed.DialogClickHandler2;
import unnamed.MessageFormatter;
import unnamed.DialogDismissListener;
import unnamed.SelectorClickListener;
import unnamed.CancelClickListener;
import unnamed.ClickListener;
import unnamed.CrashReporter;
import unnamed.PanelHolder;
import unnamed.BatteryWarningListener;
import unnamed.MapManager;
import unnamed.ActivityResultHelper;
import unnamed.BatteryWarningHandler;
import unnamed.ActivityCallbacks;
import unnamed.TrackPoint2;
import unnamed.TrackingHelper;
import unnamed.ItemChangeListener;
import unnamed.BatteryWarningAction;
import unnamed.ServiceCallbacks;
import unnamed.AppLog;
import unnamed.CustomMenu;
import unnamed.CleanupWarningListener;
import unnamed.ListRefreshCallbacks;
import unnamed.LocationCallbacks;
import unnamed.CleanupWarningAction;
import unnamed.DontShowAgainHandler;
import unnamed.AppUtils;
import unnamed.Prefs2;
import unnamed.DontShowAgainListener;
import unnamed.RestrictionCancelListener;
import unnamed.DisplayCallbacks;
import unnamed.DownloadCancelListener;
import unnamed.MapsforgeFragment;
import unnamed.BluetoothSocketFactory;
import unnamed.PanelClickListener;
import unnamed.DialogClickHandler7;

public class GPS extends TrackedListActivity implements DisplayCallbacks, ItemChangeListener, SensorListener, ActivityCallbacks, LocationCallbacks, ListRefreshCallbacks, ServiceCallbacks {

    /**
     * This is static, so the text is shared by every instance and shown in the download-complete
     * dialog.
     */
    public static String mapDownloadStatus = "";
    public HashMap altitudeRow;
    public HashMap bearingRow;
    public HashMap accuracyWithinRow;
    public HashMap compassRow;
    public CustomMenu backPressHandler;
    public HashMap closestPoiRow;
    public HashMap closestCityRow;
    public ViewPager viewPager;
    public GPSService gpsService;
    public HashMap fixTimeRow;
    public HashMap fixLostRow;
    public HashMap hintMap;
    public HashMap signalRow;
    public View mainView;
    public MapsforgeFragment mapFragment;
    public HashMap statusMap;
    public HashMap layerMap;
    public SatViewView satView;
    public SatSignalView satSignalView;
    public TrackingHelper dataStore;
    public ImageButton actionButton;
    public CustomGridViewAdapter customGridAdapter;
    public MapManager primaryMapLayer;
    public TransparentPanel transparentPanel;
    public MapManager secondaryMapLayer;
    public HashMap menuEnabled;
    public HashMap menuActions;
    public HashMap viewCache;
    public HashMap overlayViews;
    public final ActivityResultHelper activityResultHandler = new ActivityResultHelper();
    public final String logTag;
    public double cachedDistance;
    public boolean mapPanelVisible;
    public final ArrayList pendingList;
    public HashMap menuButtons;
    public boolean hideAction;
    public boolean markPoiAction;
    public boolean pendingStartLog;
    public boolean gpsReady;
    public boolean pendingStopLog;
    public boolean pendingToggleLog;
    public boolean gridVisible;
    public boolean isStopped;
    public boolean downloadCompleteAction;
    public boolean pendingActivation;
    public boolean permissionChecked;
    public boolean batteryWarningPending;
    public boolean cleanupWarningPending;
    public boolean restrictionWarningShown;
    public TrackPoint2 lastPosition;

    /**
     * This rebuilds the quick-control table from scratch, and a null root does nothing. It builds
     * one row, or two when the 2nd-row preference is on. Button keys are row*4+slot, so row 0 uses
     * 1–4 and row 1 uses 5–8; row 1, slot 3 gives 7.
     */
    public final void buildQuickMenu(View root) {
        if (root == null) {
            return;
        }
        int count = Prefs2.prefs_quickcontrol_2ndrow ? 2 : 1;
        TableLayout menuTable = root.findViewById(R.id.custom_menu_table);
        root.setBackgroundColor(AppUtils.getBackgroundColor());
        menuTable.setBackgroundColor(AppUtils.getBackgroundColor());
        // Old rows are cleared first; otherwise repeated calls would stack rows.
        menuTable.removeAllViews();

        ImageView divider1 = (ImageView) root.findViewById(R.id.custom_menu_top_header);
        ImageView divider2 = (ImageView) root.findViewById(R.id.custom_menu_bottom_header);
        if (divider1 != null) {
            divider1.setVisibility(View.INVISIBLE);
        }
        if (divider2 != null) {
            divider2.setVisibility(View.INVISIBLE);
        }
        ((LinearLayout) root).removeView(divider1);
        ((LinearLayout) root).removeView(divider2);

        // A fresh map drops buttons left from an earlier layout, for instance when the second row
        // is turned off.
        menuButtons = new HashMap();

        for (int row = 0; row < count; row++) {
            TableRow tableRow = new TableRow(this);
            // -1 and -2 are match-parent width and wrap-content height.
            tableRow.setLayoutParams(new WindowManager.LayoutParams(-1, -2));
            tableRow.setBackgroundColor(AppUtils.getBackgroundColor());

            View btn;
            if (row == 0) {
                btn = findViewByName(Prefs2.prefs_b1_id_str, R.string.StartLog);
                menuButtons.put(row * 4 + 1, btn);
                tableRow.addView(btn);

                btn = findViewByName(Prefs2.prefs_b2_id_str, R.string.Mark);
                menuButtons.put(row * 4 + 2, btn);
                tableRow.addView(btn);

                btn = findViewByName(Prefs2.prefs_b3_id_str, R.string.OpenMap);
                menuButtons.put(row * 4 + 3, btn);
                tableRow.addView(btn);

                btn = findViewByName(Prefs2.prefs_b4_id_str, R.string.More);
                menuButtons.put(row * 4 + 4, btn);
                tableRow.addView(btn);
            } else {
                btn = findViewByName(Prefs2.prefs_b5_id_str, R.string.MapView);
                menuButtons.put(row * 4 + 1, btn);
                tableRow.addView(btn);

                btn = findViewByName(Prefs2.prefs_b6_id_str, R.string.POIMgr);
                menuButtons.put(row * 4 + 2, btn);
                tableRow.addView(btn);

                btn = findViewByName(Prefs2.prefs_b7_id_str, R.string.GPSSettings);
                menuButtons.put(row * 4 + 3, btn);
                tableRow.addView(btn);

                btn = findViewByName(Prefs2.prefs_b8_id_str, R.string.Prefs);
                menuButtons.put(row * 4 + 4, btn);
                tableRow.addView(btn);
            }

            menuTable.addView(tableRow);
        }
    }

    /**
     * Page 0 is selected and the touch block is activated before any map moves. Modes: 0 centres
     * on the last location, 1 fits the whole track, 2 fits the last location and the current
     * listener point, and 3 goes to lastPosition. Any other mode only changes the page and
     * rebuilds the menu.
     */
    public final void setMapFollowMode(int mode, float zoom) {
        if (viewPager.m != 0) {
            viewPager.setCurrentItem(0);
        }

        MyTouchableWrapper.activateBlock();

        switch (mode) {
            case 0:
                if (primaryMapLayer != null) {
                    primaryMapLayer.goToLocation(AppUtils.resolveLastLocation(null, false), true);
                }
                if (secondaryMapLayer != null) {
                    secondaryMapLayer.goToLocation(AppUtils.resolveLastLocation(null, false), true);
                }
                if (mapFragment != null) {
                    mapFragment.moveMapTo(AppUtils.resolveLastLocation(null, false), true, 1, 0.0F);
                }
                break;
            case 1:
                if (primaryMapLayer != null) {
                    primaryMapLayer.zoomToBounds(true, 1, null, null);
                }
                if (secondaryMapLayer != null) {
                    secondaryMapLayer.zoomToBounds(true, 1, null, null);
                }
                if (mapFragment != null) {
                    mapFragment.zoomToTrackSpan(true, 1, null, null);
                }
                break;
            case 2:
                // Building the points or zooming may throw; the error only shows a message. This
                // mode never moves mapFragment.
                try {
                    TrackPoint2 p1 = new TrackPoint2(AppUtils.resolveLastLocation(null, false));
                    TrackPoint2 p2 = AppUtils.currentListener;
                    if (primaryMapLayer != null) {
                        primaryMapLayer.zoomToBounds(true, 1, p1, p2);
                    }
                    if (secondaryMapLayer != null) {
                        secondaryMapLayer.zoomToBounds(true, 1, p1, p2);
                    }
                } catch (Exception e) {
                    AppLog.showMessage(this, logTag, "No position or heading");
                }
                break;
            case 3:
                boolean flag1 = AppUtils.FLAG_EMULATION;
                // A zoom of 0 means none was given, so 13 is used. For example, (3, 0) gives 13
                // and (3, 16) gives 16.
                float zoomLevel = zoom == 0.0F ? 13.0F : zoom;
                // Without a lastPosition, mode 3 moves nothing.
                if (lastPosition != null) {
                    if (primaryMapLayer != null) {
                        primaryMapLayer.goToPosition(lastPosition.getPoint(), true, 1, 0.0F, zoomLevel);
                    }
                    if (secondaryMapLayer != null) {
                        secondaryMapLayer.goToPosition(lastPosition.getPoint(), true, 1, 0.0F, zoomLevel);
                    }
                    if (mapFragment != null) {
                        mapFragment.moveMapTo(lastPosition.getPoint(), true, 1, zoomLevel);
                    }
                }
                break;
        }

        rebuildMenu();
    }

    /**
     * When mainView or the container is missing, this returns early and mapPanelVisible keeps its
     * old value.
     */
    public final void setMapPanelVisible(boolean b) {
        FrameLayout container = null;
        if (mainView != null) {
            container = mainView.findViewById(R.id.map_panel_container);
        }
        if (container == null) {
            return;
        }
        if (b) {
            // The panel is rebuilt only when it is absent or attached to another container;
            // otherwise the existing one is reused.
            if (transparentPanel == null || transparentPanel.getParent() != container) {
                // Each rebuild replaces customGridAdapter with a new adapter bound to the new
                // holder.
                customGridAdapter = new CustomGridViewAdapter(this, 0, new ArrayList());
                CustomGridViewAdapter adapter = customGridAdapter;
                PanelHolder holder = new PanelHolder();
                adapter.attachHolder(holder);
                adapter.movingIcon = adapter.activity.getResources().getDrawable(R.drawable.record);
                adapter.stoppedIcon = adapter.activity.getResources().getDrawable(R.drawable.record_grey);
                TransparentPanel panel = new TransparentPanel(adapter.activity);
                panel.compactMode = true;
                panel.setClickable(true);
                PanelClickListener panelListener = new PanelClickListener(0, adapter, holder);
                panel.setOnClickListener(panelListener);
                // The order of these views sets their child order inside the panel.
                panel.addView(holder.iconView);
                panel.addView(holder.titleView);
                panel.addView(holder.valueView);
                panel.addView(holder.unitView);
                panel.addView(holder.labelView);
                panel.addView(holder.detailView);
                panel.addView(holder.statusView);
                adapter.panelMode = true;
                adapter.panels = holder;
                adapter.refreshHolder(holder);
                transparentPanel = panel;
                // The container is cleared so it holds only this panel.
                container.removeAllViews();
                container.addView(transparentPanel, new FrameLayout.LayoutParams(-1, -2));
            }
        }
        // Hiding keeps the panel attached, ready for the next show.
        container.setVisibility(b ? View.VISIBLE : View.GONE);
        mapPanelVisible = b;
    }

    /**
     * This logs the startup state, sends a crash report and then shows a dialog that cannot be
     * cancelled. When b is false, the path text is replaced by the fixed restriction text, and the
     * debug suffix is kept either way.
     */
    public final void showStorageErrorDialog(boolean b) {
        String p1 = logTag;
        String line2 = "";
        String msg1 = "";

        AppLog.log(p1, "ShowStorageErrorDlg", true);
        AppLog.log(p1, "Support.SERVICE_STARTUP_ERROR: " + AppUtils.startupError, true);
        AppLog.log(p1, "Support.SERVICE_STARTUP_CAUSE: " + AppUtils.currentTitle, true);

        // A failed report is only logged; the dialog still opens.
        try {
            File storageDir = Prefs2.resolveStorageDir(true, false);

            AppLog.log(p1, "Avl: " + AppUtils.getFreeSpaceMb(storageDir), true);

            CrashReporter crashReporter = new CrashReporter(this);
            crashReporter.tag = "ShowStorageErrorDlg";
            crashReporter.version = AppUtils.appVersion + " - " + AppUtils.lastErrorLine;
            crashReporter.filesDir = getFilesDir().getPath();
            crashReporter.buildReport(Thread.currentThread(), null, true);
        } catch (Exception e) {
            AppLog.logError(p1, "Error while sending Exception", null);
        }

        String path = "";
        // The configured log directory is used when it is non-empty, otherwise the default
        // directory. If neither exists the path stays empty and nothing is listed.
        if (Prefs2.prefs_log_dir_new != null && !Prefs2.prefs_log_dir_new.equalsIgnoreCase("")) {
            path = Prefs2.prefs_log_dir_new;
        } else {
            File defaultDir = Prefs2.resolveStorageDir(false, false);
            if (defaultDir != null) {
                path = defaultDir.getPath();
            }
        }

        int fileCount = 0;
        if (!path.equalsIgnoreCase("")) {
            try {
                // listFiles returns null for a non-directory or an I/O error, which leaves the
                // count at 0.
                File[] files = new File(path).listFiles();
                if (files != null) {
                    fileCount = files.length;
                }
            } catch (Exception e) {
                AppLog.logError(p1, "(new File(current)).listFiles() cause", e);
            }
        }

        // The extra title line is added only in debug mode.
        if (AppLog.isDebug()) {
            line2 = "\n\n" + AppUtils.currentTitle;
        }
        String p3 = line2;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.storage_not_available);
        builder.setMessage(getString(R.string.storage_is_not_available_current_path_is_, path) + p3);

        if (fileCount >= 0 && !b) {
            msg1 = "This device prevents user-installed applications from writing to storage locations other than 'Main Storage'. This restriction was added by Google to Android 4.4 (and above) and affects all installed applications except preloaded applications provided by Google, the device manufacturer, and/or your cellular service provider.\n\nYou can still access your old log files by connecting your device to a computer.";
            builder.setMessage(msg1.concat(p3));
        }

        builder.setPositiveButton(R.string.retry, new DialogClickHandler7(this, 0));
        builder.setNeutralButton(R.string.change, new SelectorClickListener(1, this));

        if (fileCount >= 0) {
            builder.setNegativeButton("Use internal", new ActivityHolder(this, 0));
        } else {
            builder.setNegativeButton(R.string.exit, new ClickListener(3, this));
        }

        builder.setOnCancelListener(new StorageErrorCancelListener());
        // Back cannot close this dialog, so one of its buttons must be used.
        builder.setCancelable(false);
        builder.show();
        AppUtils.storageErrorShown = true;
    }

    /**
     * Both layers are reset before their live mode changes. For the fragment, disabling always
     * applies, but enabling takes effect only when neither permBlock nor tmpBlock is set. The
     * track is reloaded either way.
     */
    public final void setMapTouchEnabled(boolean b) {
        if (primaryMapLayer != null) {
            primaryMapLayer.reset();
            primaryMapLayer.setLiveMode(b, true);
        }
        if (secondaryMapLayer != null) {
            secondaryMapLayer.reset();
            secondaryMapLayer.setLiveMode(b, true);
        }
        if (mapFragment != null) {
            mapFragment.resetTrack();
            MapsforgeFragment map = mapFragment;
            if (b) {
                if (!MyTouchableWrapper.permBlock) {
                    if (!MyTouchableWrapper.tmpBlock) {
                        map.isLive = b;
                    }
                }
            } else {
                map.isLive = b;
            }
            map.loadTrack(true);
        }
    }

    /**
     * This runs deferred UI work. "initialized" is true only when permissionChecked is set and
     * checkPermissions succeeds. The battery and cleanup flags are cleared only once that holds
     * with no startup error, so an early call leaves them set for a later retry.
     */
    public final void checkPendingDialogs() {
        boolean initialized = permissionChecked ? checkPermissions() : false;
        if (batteryWarningPending) {
            if (initialized && !AppUtils.startupError) {
                batteryWarningPending = false;
                if (Prefs2.prefs_BatteryOptimization) {
                    // The battery dialog appears only while gpsIntervalMs equals 2 and the
                    // preference is on. The pending flag is cleared regardless, so it is not asked
                    // again this session.
                    if (AppUtils.gpsIntervalMs == 2) {
                        CancelClickListener cancelListener = new CancelClickListener(0, this);
                        BatteryWarningListener posListener = new BatteryWarningListener(this, 0);
                        BatteryWarningHandler neutralListener = new BatteryWarningHandler(this);
                        BatteryWarningAction negListener = new BatteryWarningAction(this, 0);
                        DontShowAgainListener callback = new DontShowAgainListener(1, this);
                        AppHandler.showDialog(this, "Warning", getString(R.string.lots_of_text_BatteryOptimization, AppUtils.appName), "Okay", "Setup", "Help", true, cancelListener, posListener, negListener, neutralListener, "Do not show again", callback);
                    }
                }
            }
        }
        if (cleanupWarningPending && initialized && !AppUtils.startupError) {
            cleanupWarningPending = false;
            if (Prefs2.prefs_cleanup) {
                Context ctx = getApplicationContext();
                if (AppLog.isAppInstalled(ctx, Prefs2.prefs_smartmgr)) {
                    CleanupWarningListener dismissListener = new CleanupWarningListener(0, this);
                    CleanupWarningAction callback = new CleanupWarningAction(this, 1);
                    DontShowAgainHandler negListener = new DontShowAgainHandler(1, this);
                    AppHandler.showDialog(this, "Warning", getString(R.string.lots_of_text_cleanup, AppUtils.appName), null, "Okay", null, true, null, dismissListener, null, callback, "Do not show again", negListener);
                }
            }
        }
        if (activityResultHandler.pending && initialized && !AppUtils.startupError) {
            activityResultHandler.process(true);
        }
        // A startup error only brings up the storage dialog on API level 24 and above.
        boolean flag1 = initialized && AppUtils.startupError && AppUtils.androidApiLevel >= 24;
        if (flag1) {
            showStorageErrorDialog(true);
        }
        // The stored SDK level is read but not used further
        int lastSdkVersion = -1;
        SharedPreferences migrationPrefs = BluetoothSocketFactory.getPrefs(getBaseContext());
        boolean migrationDone = migrationPrefs.getBoolean("defaults_applied_v11", false);
        boolean isFirstRun = !migrationDone;
        if (!isFirstRun) {
            lastSdkVersion = migrationPrefs.getInt("initial_sdk", -1);
        }

        // This holds the stored "initial_version". It is -99 when defaults were never applied and
        // -1 when they were applied but the key is missing.
        int fileCount = -99;
        SharedPreferences initPrefs = BluetoothSocketFactory.getPrefs(getBaseContext());
        boolean initialized_11 = initPrefs.getBoolean("defaults_applied_v11", false);
        if (initialized_11) {
            fileCount = initPrefs.getInt("initial_version", -1);
        }

        // The in-memory flag is checked first; otherwise the persisted preference is copied in, so
        // the stored answer survives a restart.
        boolean flag3 = restrictionWarningShown;
        if (!flag3) {
            SharedPreferences errorPrefs = BluetoothSocketFactory.getPrefs(getBaseContext());
            flag3 = errorPrefs.getBoolean("restriction_warning_shown", false);
            restrictionWarningShown = flag3;
        }

        // Both the stored API level and the running SDK_INT must be 30 or more. A stored version
        // below 10900, including the -99 and -1 fallbacks, qualifies, so a device without stored
        // defaults also sees this dialog once.
        if (fileCount < 10900 && AppUtils.androidApiLevel >= 30 && Build.VERSION.SDK_INT >= 30 && !flag3) {
            // The field is set before the dialog opens, so later calls on this instance skip it
            // even if it is never dismissed.
            restrictionWarningShown = true;
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("Storage restriction");
            dialog.setMessage("Google policies do not allow to access public storage anymore.\nSince UGL has to follow Google policies,  UGL cannot access your old log files anymore.\nYou can still access them under Internal Storage / GPSTracks.\n\nUGL will use private storage in the future.\nBEWARE: Private storage is deleted when you uninstall UGL.\n\nYou can also add your old log folder via SAF in the tracks dialog.\n");
            dialog.setPositiveButton("OK", new DialogClickHandler2(this, 1));
            dialog.setOnCancelListener(new RestrictionCancelListener());
            dialog.show();
        }

        // Each action flag is cleared before its action runs, so a nested or repeated call cannot
        // act twice.
        if (hideAction) {
            hideAction = false;
            stopAndFinish();
        }

        if (markPoiAction) {
            markPoiAction = false;
            if (primaryMapLayer != null) {
                AppUtils.updateWithCallback(this, gpsService, false, primaryMapLayer.handler, primaryMapLayer.refreshRunnable);
            } else {
                AppUtils.showPoiDialog(this, gpsService, false, null, null, null, null);
            }
        }

        if (pendingStartLog) {
            pendingStartLog = false;
            AppUtils.showStartTrackDialog(this, gpsService, null, null);
        }

        if (gpsReady) {
            gpsReady = false;
            AppUtils.showStopDialog(this, gpsService);
        }

        if (pendingStopLog) {
            pendingStopLog = false;
            // gpsService is dereferenced directly, so it must be bound whenever pendingStopLog or
            // pendingToggleLog is set.
            if (gpsService.logging) {
                gpsService.stopLogging(null, null, Prefs2.prefs_stop_log_dlg, false);
            } else {
                AppUtils.showStartTrackDialog(this, gpsService, null, null);
            }
        }

        if (pendingToggleLog) {
            pendingToggleLog = false;
            if (gpsService.logging) {
                AppUtils.showStopDialog(this, gpsService);
            } else {
                AppUtils.showStartTrackDialog(this, gpsService, null, null);
            }
        }

        if (gridVisible) {
            gridVisible = false;
            prepareCustomMenu();
            // This toggles the custom menu. A visible menu is dismissed; otherwise the anchor is
            // ensured first, because show needs it.
            if (backPressHandler.shown) {
                backPressHandler.dismiss();
            } else {
                ensureMenuAnchor();
                backPressHandler.show(menuAnchor);
            }
        }

        if (isStopped) {
            isStopped = false;
            AppUtils.resumeLog(this, gpsService);
        }

        if (downloadCompleteAction) {
            downloadCompleteAction = false;
            // The navigation menu is refreshed before the dialog opens, so new maps are listed
            // once it is closed.
            refreshNavMenu();
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle("Map download");
            dialogBuilder.setMessage("Your map download is complete:\n" + mapDownloadStatus);
            dialogBuilder.setPositiveButton("OK", new DialogDismissListener(3));
            dialogBuilder.setOnCancelListener(new DownloadCancelListener());
            dialogBuilder.show();
        }
    }

    /**
     * The preference is saved as given. 0 maps to layer tilt 1 and 1 maps to 2; other values are
     * saved but leave the layers unchanged. mapFragment is not touched.
     */
    public final void setMapTilt(int tiltMode) {
        Prefs2.prefs_map_Tilt = tiltMode;
        Prefs2.savePrefs(false, false);
        if (tiltMode == 0) {
            if (primaryMapLayer != null) {
                primaryMapLayer.tiltMode = 1;
            }
            if (secondaryMapLayer != null) {
                secondaryMapLayer.tiltMode = 1;
            }
        } else if (tiltMode == 1) {
            if (primaryMapLayer != null) {
                primaryMapLayer.tiltMode = 2;
            }
            if (secondaryMapLayer != null) {
                secondaryMapLayer.tiltMode = 2;
            }
        }
        rebuildMenu();
    }

    /**
     * The color is set on every view before the resets, so each redraws its track in the new
     * color.
     */
    public final void setTrackColor(int color) {
        Prefs2.prefs_map_TrackColor = MessageFormatter.format(color);
        Prefs2.savePrefs(false, false);

        if (primaryMapLayer != null) {
            primaryMapLayer.trackColor = color;
        }
        if (secondaryMapLayer != null) {
            secondaryMapLayer.trackColor = color;
        }
        if (mapFragment != null) {
            mapFragment.trackColor = color;
        }
        if (primaryMapLayer != null) {
            primaryMapLayer.reset();
        }
        if (secondaryMapLayer != null) {
            secondaryMapLayer.reset();
        }
        if (mapFragment != null) {
            mapFragment.resetTrack();
        }
        rebuildMenu();
    }

    /**
     * As with the track color, the color is assigned first and the resets follow so the markers
     * redraw.
     */
    public final void setMarkerColor(int color) {
        Prefs2.prefs_map_Marker = MessageFormatter.format(color);
        Prefs2.savePrefs(false, false);

        if (primaryMapLayer != null) {
            primaryMapLayer.markerColor = color;
        }
        if (secondaryMapLayer != null) {
            secondaryMapLayer.markerColor = color;
        }
        if (mapFragment != null) {
            mapFragment.markerColor = color;
        }
        if (primaryMapLayer != null) {
            primaryMapLayer.reset();
        }
        if (secondaryMapLayer != null) {
            secondaryMapLayer.reset();
        }
        if (mapFragment != null) {
            mapFragment.resetTrack();
        }
        rebuildMenu();
    }
}
