package com.torreza.lite.gps.logger;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import com.torreza.customgrid.GridManager;
import com.torreza.easytracking.TrackedListActivity;
import com.torreza.lite.gps.logger.satview.SatSignalView;
import com.torreza.lite.gps.logger.satview.SatViewView;
import com.github.pengrad.mapscaleview.MapScaleView;
import java.util.ArrayList;
import java.util.HashMap;
import unnamed.AppLog;
import unnamed.AppUtils;
import unnamed.ActivityCallbacks;
import unnamed.ActivityResultHelper;
import unnamed.ApiException;
import unnamed.BackgroundTask;
import unnamed.BackupUploader;
import unnamed.CasHelper;
import unnamed.CustomMenu;
import unnamed.DispatchRunnable2;
import unnamed.DisplayCallbacks;
import unnamed.DrawerToggle;
import unnamed.ErrorFactory;
import unnamed.ErrorHelper;
import unnamed.GpsDialogListener;
import unnamed.IndicatorDrawable;
import unnamed.IndicatorHost;
import unnamed.KeyBuilder;
import unnamed.ListRefreshCallbacks;
import unnamed.LocationCallbacks;
import unnamed.MapCameraSink;
import unnamed.MapManager;
import unnamed.MapsforgeFragment;
import unnamed.MenuCallbacks;
import unnamed.OrientationSensorListener;
import unnamed.Prefs2;
import unnamed.ProfileErrorLog;
import unnamed.ServiceCallbacks;
import unnamed.TrackingHelper;

/**
 * This activity binds the location service, the satellite views, the sensors and the map layers on
 * resume and releases them on pause. Each registration in onResume has a matching removal in
 * onPause under the same condition.
 */
public class GPS extends TrackedListActivity implements DisplayCallbacks, MenuCallbacks, SensorListener, ActivityCallbacks, LocationCallbacks, ListRefreshCallbacks, ServiceCallbacks
{
    public final String logTag;
    public LocationManager locationManager;
    public SatSignalView mainSatSignal;
    public SensorManager sensorManager;
    public DrawerToggle drawerToggle;
    public int sensorMode;
    public Boolean drawerEnabled;
    public int viewMode;
    public Intent gpsServiceIntent;
    public MapCameraSink baseMapLayer;
    public boolean gnssListening;
    public boolean menuKeysEnabled;
    public final ArrayList pendingList;
    public final Handler handler;
    public final DispatchRunnable2 altServiceRunnable;
    public final GridManager customGridConfig;
    public final GridManager customGridPrimary;
    public boolean pendingToggleLog;
    public boolean pendingToggleStopDlg;
    public boolean pendingStartLog;
    public boolean isStopped;
    public boolean pendingStopLog;
    public final ActivityResultHelper activityResultHandler = new ActivityResultHelper();
    public boolean altServiceRunning;
    public CustomMenu backPressHandler;
    public boolean markPoiAction;
    public boolean permissionChecked;
    public boolean hideAction;
    public boolean gridVisible;
    public final OrientationSensorListener orientationListener;
    public MapManager primaryMapLayer;
    public MapManager secondaryMapLayer;
    public SatViewView mainSatView;
    public SatSignalView satSignal3;
    public SatSignalView satSignal4;
    public SatSignalView satSignal5;
    public SatSignalView satSignal1;
    public SatSignalView satSignal2;
    public SatViewView satView;
    public HashMap bearingMap;
    public HashMap extraMap;
    public HashMap statusMap;
    public HashMap followMap;
    public MapsforgeFragment mapFragment;
    public HashMap bluetoothRow;
    public MapScaleView mapScaleView;
    public HashMap waypointMap;
    public HashMap permissionsMap;
    public TrackingHelper dataStore;
    public GPSService gpsService;

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyevent)
    {
        // Key events are intercepted only when menuKeysEnabled is set. An exception is logged and
        // the event falls through to the default handling.
        if (menuKeysEnabled)
        {
            try
            {
                // 82 is the menu key, 4 the back key
                if (keyCode == 82)
                {
                    // Menu state is refreshed before every toggle, so the menu shows current
                    // values.
                    refreshMenuState();
                    CustomMenu menu = backPressHandler;
                    if (menu.shown)
                    {
                        menu.dismiss();
                        return true;
                    } else
                    {
                        prepareMenu();
                        menu.show(menuView);
                        return true;
                    }
                }
                if (keyCode == 4 && backPressHandler.shown)
                {
                    backPressHandler.dismiss();
                    return true;
                }
            }
            catch (Exception exception)
            {
                String s = (new StringBuilder()).append("Exception in onKeyDown: ").append(exception.toString()).toString();
                AppLog.logMessage(logTag, s, true);
            }
        }
        return super.onKeyDown(keyCode, keyevent);
    }

    @Override
    public final void onLowMemory()
    {
        KeyBuilder.appendAndLog((new StringBuilder()).append(logTag), AppUtils.cycleSuffix, "onLowMemory", true);
        super.onLowMemory();
    }

    @Override
    public final void onNewIntent(Intent intent)
    {
        boolean logEnabled = AppUtils.logEnabled;
        // handleIntent runs before the extras are read. An intent without extras sets no flags.
        handleIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null)
        {
            String action = bundle.getString("Action");
            if (action != null)
            {
                AppLog.logWithContext(this, logTag, (new StringBuilder()).append("NewIntent, Action=").append(action).toString(), 2);
                // Each action only sets a flag, and the checks are not exclusive. NewResumeLog and
                // PauseResume_Toggle both set the same flag.
                if (action.equalsIgnoreCase("Hide"))
                {
                    hideAction = true;
                }
                if (action.equalsIgnoreCase("MarkPOIDlg"))
                {
                    markPoiAction = true;
                }
                if (action.equalsIgnoreCase("StartLogDlg"))
                {
                    pendingStartLog = true;
                }
                if (action.equalsIgnoreCase("StopLogDlg"))
                {
                    pendingStopLog = true;
                }
                if (action.equalsIgnoreCase("StartDlgStop_Toggle"))
                {
                    pendingToggleLog = true;
                }
                if (action.equalsIgnoreCase("StartDlgStopDlg_Toggle"))
                {
                    pendingToggleStopDlg = true;
                }
                if (action.equalsIgnoreCase("MoreMenu"))
                {
                    gridVisible = true;
                }
                if (action.equalsIgnoreCase("NewResumeLog"))
                {
                    isStopped = true;
                }
                if (action.equalsIgnoreCase("PauseResume_Toggle"))
                {
                    isStopped = true;
                }
                // The activity finishes and relaunches itself through the application context.
                // That requires flag 0x10000000, which starts it in a new task. The MapFile extra
                // is carried over to the new instance.
                if (action.equalsIgnoreCase("DownloadComplete"))
                {
                    finish();
                    Intent intent1 = new Intent(this, GPS.class);
                    intent1.setAction("android.intent.action.MAIN");
                    intent1.addCategory("android.intent.category.LAUNCHER");
                    intent1.addFlags(0x10000000);
                    intent1.putExtra("Action", "DownloadComplete");
                    intent1.putExtra("MapFile", bundle.getString("MapFile"));
                    getApplicationContext().startActivity(intent1);
                    return;
                }
            } else
            {
                AppLog.logWithContext(this, logTag, "NewIntent, Action=NULL", 2);
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuitem)
    {
        if (drawerEnabled)
        {
            DrawerToggle toggle = drawerToggle;
            toggle.getClass();
            if (menuitem != null && menuitem.getItemId() == android.R.id.home)
            {
                DrawerLayout drawerlayout = toggle.drawerLayout;
                // 8388611 is the start gravity. Lock mode 2 keeps the drawer locked open and 1
                // keeps it locked closed. A visible drawer is closed unless it is locked open, and
                // a hidden one is opened unless it is locked closed. A locked drawer still
                // consumes the click.
                int lockMode = drawerlayout.getDrawerLockMode(8388611);
                View view = drawerlayout.findDrawerWithGravity(8388611);
                boolean visible;
                if (view != null)
                {
                    visible = DrawerLayout.isDrawerVisible(view);
                } else
                {
                    visible = false;
                }
                if (visible && lockMode != 2)
                {
                    view = drawerlayout.findDrawerWithGravity(8388611);
                    if (view != null)
                    {
                        drawerlayout.closeDrawer(view, true);
                        return true;
                    }
                    // If no start drawer exists, false is returned and the click never reaches
                    // handleMenuItem.
                    ErrorHelper.report(DrawerLayout.gravityToString(8388611), "No drawer view found with gravity ");
                    return false;
                }
                if (lockMode != 1)
                {
                    View view1 = drawerlayout.findDrawerWithGravity(8388611);
                    if (view1 != null)
                    {
                        drawerlayout.openDrawer(view1);
                        return true;
                    }
                    ErrorHelper.report(DrawerLayout.gravityToString(8388611), "No drawer view found with gravity ");
                    return false;
                } else
                {
                    return true;
                }
            }
        }
        // A null item is passed on as id -1.
        if (menuitem == null)
        {
            handleMenuItem(-1);
        } else
        {
            handleMenuItem(menuitem.getItemId());
        }
        return true;
    }

    @Override
    public final void onPause()
    {
        String s = (new StringBuilder()).append(logTag).append(AppUtils.cycleSuffix).toString();
        String message = (new StringBuilder()).append("onPause ").append(System.identityHashCode(this)).toString();
        AppLog.logMessage(s, message, true);
        super.onPause();
        // The keep-screen-on flag is cleared only when the preference is set, mirroring onResume.
        if (Prefs2.prefs_preventstandby)
        {
            getWindow().clearFlags(128);
        }
        if (gpsService != null)
        {
            gpsService.releaseWakeLockAndOrient(this);
        }
        // This call balances increaseForegroundCounter in onResume. Both must run once per
        // pause/resume pair, or the counter drifts.
        AppUtils.decreaseForegroundCounter();
        if (gpsService != null)
        {
            gpsService.onClientPaused();
        }
        if (locationManager != null)
        {
            // Legacy GpsStatus listeners are only used on older platform levels
            if (AppUtils.androidApiLevel < 31 || Build.VERSION.SDK_INT <= AppUtils.defaultIconColor)
            {
                locationManager.removeGpsStatusListener(satView);
                locationManager.removeGpsStatusListener(satSignal1);
                locationManager.removeGpsStatusListener(satSignal2);
                locationManager.removeGpsStatusListener(satSignal3);
                locationManager.removeGpsStatusListener(satSignal4);
                locationManager.removeGpsStatusListener(satSignal5);
            }
            locationManager.unregisterGnssStatusCallback(satView.listener);
            locationManager.unregisterGnssStatusCallback(satSignal1.signalListener);
            locationManager.unregisterGnssStatusCallback(satSignal2.signalListener);
            locationManager.unregisterGnssStatusCallback(satSignal3.signalListener);
            locationManager.unregisterGnssStatusCallback(satSignal4.signalListener);
            locationManager.unregisterGnssStatusCallback(satSignal5.signalListener);
            gnssListening = false;
            SatViewView satview = satView;
            // Resetting the sweep state lets startSweep in onResume begin from a clean state.
            satview.sweepStartTime = 0L;
            satview.sweepRunning = false;
        }
        if (AppUtils.disabled && locationManager != null)
        {
            // Orientation 4 hands rotation back to the sensor, undoing the lockOrientation call
            // that onResume makes under the same condition.
            setRequestedOrientation(4);
            if (AppUtils.androidApiLevel < 31 || Build.VERSION.SDK_INT <= AppUtils.defaultIconColor)
            {
                locationManager.removeGpsStatusListener(mainSatView);
                locationManager.removeGpsStatusListener(mainSatSignal);
                gnssListening = false;
            }
            SatViewView mainview = mainSatView;
            mainview.sweepStartTime = 0L;
            mainview.sweepRunning = false;
        }
        if (sensorManager != null)
        {
            sensorManager.unregisterListener(this);
            // The orientation listener is only unregistered in sensor mode 2, which is the only
            // mode in which onResume registers it.
            if (sensorMode == 2)
            {
                sensorManager.unregisterListener(orientationListener);
            }
        }
        // Resetting this flag lets onResume post the runnable again. removeCallbacks also drops
        // any copy still waiting in the queue.
        altServiceRunning = false;
        Runnable runnable = altServiceRunnable;
        if (handler != null)
        {
            handler.removeCallbacks(runnable);
        }
        if (primaryMapLayer != null)
        {
            primaryMapLayer.unregister();
        }
        if (secondaryMapLayer != null)
        {
            secondaryMapLayer.unregister();
        }
        // This unbind pairs with the bind that onResume performs under the same preference.
        if (Prefs2.prefs_alt_service_bind)
        {
            altServiceRunning = false;
            if (handler != null)
            {
                handler.removeCallbacks(runnable);
            }
            AppLog.logMessage(logTag, "onDestroy now pause", true);
            unbindGpsService();
        }
    }

    @Override
    public final void onPostCreate(Bundle bundle)
    {
        String s = (new StringBuilder()).append(logTag).append(AppUtils.cycleSuffix).toString();
        String message = (new StringBuilder()).append("onPostCreate ").append(System.identityHashCode(this)).toString();
        AppLog.logMessage(s, message, true);
        super.onPostCreate(bundle);
        if (drawerEnabled)
        {
            DrawerToggle toggle = drawerToggle;
            DrawerLayout drawerlayout = toggle.drawerLayout;
            View view = drawerlayout.findDrawerWithGravity(8388611);
            boolean open;
            if (view != null)
            {
                open = DrawerLayout.isDrawerOpen(view);
            } else
            {
                open = false;
            }
            if (open)
            {
                // The toggle indicator is synced to the drawer state: 1.0 means fully open and 0.0
                // means closed.
                toggle.setSlidePosition(1.0F);
            } else
            {
                toggle.setSlidePosition(0.0F);
            }
            IndicatorDrawable indicator = toggle.upIndicator;
            View view1 = drawerlayout.findDrawerWithGravity(8388611);
            if (view1 != null)
            {
                DrawerLayout.isDrawerOpen(view1);
            }
            IndicatorHost host = toggle.delegate;
            // The warning is logged at most once per toggle.
            if (!toggle.warnedNoIndicator && !host.isNavigationVisible())
            {
                Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                toggle.warnedNoIndicator = true;
            }
            host.setUpIndicator(indicator, com.torreza.lite.gps.logger.R.string.app_name);
            int index = AppUtils.lastSegmentIndex;
            MapCameraSink layer = baseMapLayer;
            // Positions of 100 or more fall back to 0.
            if (index < 100)
            {
                layer.setPosition(index);
            } else
            {
                layer.setPosition(0);
            }
            selectNavItem(AppUtils.activeMarkerCount, true);
        }
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu)
    {
        // Returning false keeps the options menu from showing until the app reports ready. The
        // refresh only runs while the service is bound.
        if (!AppUtils.isReady())
        {
            return false;
        }
        if (gpsService == null)
        {
            return true;
        } else
        {
            refreshMenuState();
            return true;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String permissions[], int grantResults[])
    {
        // Only request code 32000 is handled here, so it must match the code used when the
        // permissions were requested. The two arrays are read in parallel by index, and a grant
        // result of 0 means granted.
        if (AppUtils.androidApiLevel >= 24 && requestCode == 32000)
        {
            HashMap hashmap = new HashMap();
            int j = 0;
            while (j < permissions.length)
            {
                hashmap.put(permissions[j], Integer.valueOf(grantResults[j]));
                j++;
            }
            // A newly granted permission takes effect by running onPause and onResume by hand,
            // which drops and re-registers the location and sensor listeners. If several
            // permissions are granted at once, this cycle runs once for each of them.
            if (hashmap.containsKey("android.permission.ACTIVITY_RECOGNITION") && ((Integer)hashmap.get("android.permission.ACTIVITY_RECOGNITION")).intValue() == 0)
            {
                onPause();
                onResume();
            }
            if (hashmap.containsKey("android.permission.ACCESS_FINE_LOCATION") && ((Integer)hashmap.get("android.permission.ACCESS_FINE_LOCATION")).intValue() == 0)
            {
                onPause();
                onResume();
            }
            if (hashmap.containsKey("android.permission.WRITE_EXTERNAL_STORAGE") && ((Integer)hashmap.get("android.permission.WRITE_EXTERNAL_STORAGE")).intValue() == 0)
            {
                // Clearing the cached storage directory and stopping the service makes the next
                // onResume start the service again, so it picks up storage that has just become
                // writable.
                Prefs2.cached_StorageDir = null;
                AppUtils.storageInitialized = false;
                onPause();
                gpsServiceIntent = new Intent(this, GPSService.class);
                stopService(new Intent(gpsServiceIntent));
                onResume();
            }
            permissionChecked = true;
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle)
    {
        KeyBuilder.appendAndLog((new StringBuilder()).append(logTag), AppUtils.cycleSuffix, "onRestoreInstanceState", true);
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public final void onResume()
    {
        String tag = (new StringBuilder()).append(logTag).append(AppUtils.cycleSuffix).toString();
        String s = (new StringBuilder()).append("onResume ").append(System.identityHashCode(this)).toString();
        AppLog.logMessage(tag, s, true);
        super.onResume();
        AppUtils.applyActivityTheme(this, false);
        if (Prefs2.prefs_alt_service_bind)
        {
            gpsServiceIntent = new Intent(this, GPSService.class);
            AppUtils.startLocationService(this, gpsServiceIntent);
            bindGpsService();
        }
        if (AppUtils.debugBuild) {
            // An empty key triggers a fetch. If the fetch fails, the key ends up back at "", so
            // the next resume tries again.
            if (Prefs2.prefs_db_key.equalsIgnoreCase(""))
            {
                try
                {
                    Prefs2.prefs_db_key = CasHelper.fetchToken();
                }
                catch (Exception exception)
                {
                    Prefs2.prefs_db_key = null;
                }
                Prefs2.prefs_db_sec = AppUtils.getDropboxAppKey();
                if (Prefs2.prefs_db_key != null)
                {
                    AppLog.logMessage(logTag, "Saving token", true);
                    Prefs2.prefs_db_v2 = true;
                    Prefs2.savePrefsWithOptions(false, false);
                    try
                    {
                        // A failed check only logs the error. The toast appears only when debug
                        // logging is on and the service is bound.
                        BackupUploader.verifyToken();
                        AppLog.logMessage(logTag, "Testing token suceeded...", true);
                    }
                    catch (ApiException apiexception)
                    {
                        AppLog.logError(logTag, (new StringBuilder()).append("Testing token failed: ").append(apiexception.getMessage()).toString(), null);
                        if (AppLog.isDebugEnabled() && gpsService != null)
                        {
                            gpsService.showToast((new StringBuilder()).append("Testing token failed: ").append(apiexception.getMessage()).toString(), 1);
                        }
                    }
                } else
                {
                    AppLog.logMessage(logTag, "No new token available", true);
                    Prefs2.prefs_db_key = "";
                }
            }
            if (Prefs2.prefs_preventstandby)
            {
                // Flag 128 keeps the screen on. onPause clears it under the same preference.
                getWindow().addFlags(128);
            }
            if (gpsService != null)
            {
                gpsService.acquireWakeLockAndOrient(this, false);
            }
            if (mapScaleView != null && viewMode != 3)
            {
                MapScaleView mapscaleview = mapScaleView;
                int visibility;
                // Visibility 0 shows the scale and 8 removes it from layout. Both are skipped in
                // view mode 3.
                if (Prefs2.prefs_show_scale)
                {
                    visibility = 0;
                } else
                {
                    visibility = 8;
                }
                mapscaleview.setVisibility(visibility);
            }
            AppUtils.increaseForegroundCounter();
            if (gpsService != null)
            {
                gpsService.refresh("onResume");
            }
            if (gpsService != null)
            {
                refreshMenuState();
            }
            // Sensor type 3 is orientation, 1 is the accelerometer and 2 is the magnetic field.
            // All three are registered at rate 3, which is the normal delay. onPause must undo
            // these registrations under the same sensorMode check.
            sensorManager = (SensorManager)getSystemService("sensor");
            if (sensorManager != null)
            {
                sensorManager.registerListener(this, 1);
                if (sensorMode == 2)
                {
                    SensorManager manager = sensorManager;
                    Sensor sensor = manager.getDefaultSensor(3);
                    OrientationSensorListener orientationsensorlistener = orientationListener;
                    manager.registerListener(orientationsensorlistener, sensor, 3);
                    sensorManager.registerListener(orientationsensorlistener, sensorManager.getDefaultSensor(1), 3);
                    sensorManager.registerListener(orientationsensorlistener, sensorManager.getDefaultSensor(2), 3);
                }
            }
            // The flag keeps the runnable from being posted twice. removeCallbacks before
            // postDelayed also leaves at most one pending copy, which runs after 100 ms.
            if (gpsService != null && !altServiceRunning)
            {
                altServiceRunning = true;
                Runnable runnable = altServiceRunnable;
                Handler handler1 = handler;
                handler1.removeCallbacks(runnable);
                handler1.postDelayed(runnable, 100L);
                gpsService.requestUpdate();
            }
            if (satView != null)
            {
                satView.startSweep();
                // Below API 24 no runtime check is made. From API 24 on, the listeners are only
                // added once fine location has been granted.
                if (AppUtils.androidApiLevel < 24 || ErrorFactory.checkPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0)
                {
                    // Legacy GpsStatus listeners are added only under this condition. The GNSS
                    // status callbacks below are always registered.
                    if (AppUtils.androidApiLevel < 31 || Build.VERSION.SDK_INT <= AppUtils.defaultIconColor)
                    {
                        locationManager.addGpsStatusListener(satView);
                        locationManager.addGpsStatusListener(satSignal1);
                        locationManager.addGpsStatusListener(satSignal2);
                        locationManager.addGpsStatusListener(satSignal3);
                        locationManager.addGpsStatusListener(satSignal4);
                        locationManager.addGpsStatusListener(satSignal5);
                    }
                    locationManager.registerGnssStatusCallback(satView.listener);
                    locationManager.registerGnssStatusCallback(satSignal1.signalListener);
                    locationManager.registerGnssStatusCallback(satSignal2.signalListener);
                    locationManager.registerGnssStatusCallback(satSignal3.signalListener);
                    locationManager.registerGnssStatusCallback(satSignal4.signalListener);
                    locationManager.registerGnssStatusCallback(satSignal5.signalListener);
                    gnssListening = true;
                }
            }
            if (AppUtils.disabled && locationManager != null)
            {
                mainSatView.startSweep();
                if (AppUtils.androidApiLevel < 24 || ErrorFactory.checkPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0)
                {
                    if (AppUtils.androidApiLevel < 31 || Build.VERSION.SDK_INT <= AppUtils.defaultIconColor)
                    {
                        locationManager.addGpsStatusListener(mainSatView);
                        locationManager.addGpsStatusListener(mainSatSignal);
                        gnssListening = true;
                    }
                }
                // This lock is released by the setRequestedOrientation call in onPause.
                AppUtils.lockOrientation(this, 1);
            }
            if (primaryMapLayer != null)
            {
                // Each map layer is registered with its grid adapter and then reset. onPause
                // unregisters both.
                primaryMapLayer.register(customGridConfig.adapter);
                primaryMapLayer.reset();
            }
            if (secondaryMapLayer != null)
            {
                secondaryMapLayer.register(customGridPrimary.adapter);
                secondaryMapLayer.reset();
            }
            if (mapFragment != null)
            {
                mapFragment.resetTrack();
                return;
            }
        } else
        {
            ProfileErrorLog.report("Dropbox V1 support dropped");
            return;
        }
    }

    @Override
    public final Object onRetainCustomNonConfigurationInstance()
    {
        // Clearing the owner keeps the retained task from holding on to this activity instance
        // across a configuration change. The result is null when no task is pending.
        BackgroundTask backgroundtask = activityResultHandler.connection.pendingTask;
        if (backgroundtask != null)
        {
            backgroundtask.owner = null;
        }
        return backgroundtask;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle)
    {
        KeyBuilder.appendAndLog((new StringBuilder()).append(logTag), AppUtils.cycleSuffix, "onSaveInstanceState", true);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void onSensorChanged(int sensor, float values[])
    {
        // When values[0] is NaN, values[3] is used instead, but only if the array has more than
        // three entries. Both paths ignore readings that round to zero at four decimals. For
        // example, 0.00004 becomes 0.0 and is dropped, while 0.00005 becomes 0.0001 and is stored.
        if (!Float.isNaN(values[0]))
        {
            if (sensorMode == 1 && (double)Math.round(values[0] * 10000D) / 10000D != 0.0D)
            {
                AppUtils.maxSpeed = values[0];
            }
        } else if (values.length > 3 && sensorMode == 1 && (double)Math.round(values[3] * 10000D) / 10000D != 0.0D)
        {
            AppUtils.maxSpeed = values[3];
        }
    }

    @Override
    public final void onStart()
    {
        KeyBuilder.appendAndLog((new StringBuilder()).append(logTag), AppUtils.cycleSuffix, "onStart", true);
        super.onStart();
    }

    @Override
    public final void onStop()
    {
        KeyBuilder.appendAndLog((new StringBuilder()).append(logTag), AppUtils.cycleSuffix, "onStop", true);
        // The map trial ends whenever the activity stops, before the superclass stop runs.
        if (Prefs2.prefs_map_trial == 1)
        {
            Prefs2.endMapTrial();
        }
        super.onStop();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Full screen is applied again each time the window regains focus.
        if (hasFocus)
        {
            forceFullScreen();
        }
    }

    public final void showPendingTasksDialog()
    {
        CharSequence items[] = (new CharSequence[] {
            getString(com.torreza.lite.gps.logger.R.string.execute_tasks_now), getString(com.torreza.lite.gps.logger.R.string.cancel_tasks), getString(com.torreza.lite.gps.logger.R.string.close_dialog)
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The title shows the queue size at the moment the dialog opens and is not updated
        // afterwards. gpsService must be non-null here.
        builder.setTitle(getString(com.torreza.lite.gps.logger.R.string.there_are_pending_auto_send_tasks, new Object[] {
            Integer.valueOf(gpsService.taskQueue.size())
        }));
        // The listener receives the index of the chosen item, so the order execute, cancel, close
        // must stay in step with it.
        builder.setItems(items, new GpsDialogListener(2, this));
        builder.create().show();
    }

}
