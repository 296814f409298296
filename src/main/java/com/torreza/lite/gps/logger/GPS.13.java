package com.torreza.lite.gps.logger;

import android.hardware.SensorListener;
import android.location.Location;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;
import com.torreza.easytracking.TrackedListActivity;
import com.torreza.lite.gps.logger.satview.SatSignalView;
import com.github.pengrad.mapscaleview.MapScaleView;
import com.google.android.gms.maps.model.LatLng;
import java.util.ArrayList;
import java.util.HashMap;
import unnamed.FragmentManager;
import unnamed.AnimationListenerBase;
import unnamed.MapCameraSink;
import unnamed.MapManager;
import unnamed.ActivityCallbacks;
import unnamed.DispatchRunnable2;
import unnamed.ItemChangeListener;
import unnamed.ServiceCallbacks;
import unnamed.AppLog;
import unnamed.ListRefreshCallbacks;
import unnamed.LocationCallbacks;
import unnamed.AppUtils;
import unnamed.Prefs2;
import unnamed.MapRenderer;
import unnamed.StringResources;
import unnamed.DisplayCallbacks;
import unnamed.MapsforgeFragment;
import unnamed.GeoPoint2;

/**
 * Main screen that switches between the two map fragments and keeps the shared camera position in
 * AppUtils.
 */
public class GPS extends TrackedListActivity
        implements DisplayCallbacks, ItemChangeListener, SensorListener, ActivityCallbacks,
        LocationCallbacks, ListRefreshCallbacks, ServiceCallbacks {

    private static final int VIEW_MODE_PRIMARY = 2;

    public GPSService gpsService;
    public HashMap viewCache;
    public MapsforgeFragment mapFragment;
    public MapCameraSink baseMapLayer;
    public LinearLayout bottomPanel;
    public LinearLayout bottomLayout;
    public SatSignalView satSignal4;
    public Button followButtonTop;
    public Button followButtonBottom;
    public HashMap menuLabels;
    public MapManager primaryMapLayer;
    public MapManager secondaryMapLayer;
    public HashMap gpsSatellitesRow;
    public HashMap markerIcons;
    public HashMap layerMap;
    public HashMap waypointMap;
    public HashMap itemMap;
    public HashMap valueMap;
    public final String LOG_TAG = GPS.class.getSimpleName();
    public final ArrayList pendingList = new ArrayList();
    public boolean gpsReady;
    public boolean bindingEnabled;
    public final Handler handler = new Handler();
    public boolean altServiceRunning;
    public final DispatchRunnable2 altServiceRunnable = new DispatchRunnable2(this);
    public MapScaleView mapScaleView;
    public int viewMode;

    public final void showFollowButtons() {
        // Follow mode is paused first. Each view is null-checked because any of them may be absent
        // from the current layout.
        MyTouchableWrapper.pauseFollow();
        if (bottomPanel != null) bottomPanel.setVisibility(View.VISIBLE);
        if (bottomLayout != null) bottomLayout.setVisibility(View.VISIBLE);
        if (followButtonTop != null) followButtonTop.setText("Follow");
        if (followButtonBottom != null) followButtonBottom.setText("Follow");
    }

    public final void forceFullScreen() {
        // Does nothing unless the full-screen preference is set. A failure is only logged, and the
        // window keeps its current flags.
        if (Prefs2.prefs_full_screen) {
            try {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } catch (Exception e) {
                AppLog.error(LOG_TAG, "ForceFullScreen error", e);
            }
        }

    }

    public final void setMapMode(int mode) {
        MyTouchableWrapper.deactivateTmpBlock();

        FragmentManager fm = this.getSupportFragmentManager();
        androidx.fragment.app.BackStackRecord trans = new androidx.fragment.app.BackStackRecord(fm);
        Fragment googleFragment = fm.findFragmentById(R.id.map1);
        Fragment osmFragment = fm.findFragmentById(R.id.mapsforgeFragmment);
        String logPref = "MapLoc";
        if (mode == VIEW_MODE_PRIMARY) {
            // The camera is carried over only on an actual mode change. Repeating the current mode
            // just reapplies the fragment transaction.
            if (viewMode != mode && mapFragment != null) {
                GeoPoint2 mapGeoPoint;
                double lon;
                double lat;
                Location loc;
                if (mapScaleView != null)
                    mapScaleView.setVisibility(Prefs2.prefs_show_scale ? View.VISIBLE : View.GONE);
                float zoom = ((MapRenderer) mapFragment.mapView.model.mapViewPosition).getZoom();
                mapGeoPoint = ((MapRenderer) mapFragment.mapView.model.mapViewPosition).getCenter();
                lon = mapGeoPoint.longitude;
                lat = mapGeoPoint.latitude;
                // The position is copied only when latitude, longitude and zoom are all nonzero,
                // so a center exactly on the equator or the prime meridian is never carried over.
                if (lat != 0.0D &&
                        lon != 0.0D &&
                        zoom != 0.0F) {
                    loc = new Location("Custom");
                    loc.setLatitude(lat);
                    loc.setLongitude(lon);
                    // lastSpeed receives the zoom and lastLatitude2 the longitude, matching the
                    // fields read in the log line below.
                    AppUtils.lastSpeed = zoom;
                    AppUtils.lastLatitude = lat;
                    AppUtils.lastLatitude2 = lon;
                    AppLog.log(logPref, "S lat=" + AppUtils.lastLatitude + " lng=" + AppUtils.lastLatitude2 + " zoom=" + AppUtils.lastSpeed, true);
                    MapManager lamF;
                    if (primaryMapLayer != null) {
                        // Each layer is moved to the saved position and then refreshed on its own
                        // handler, only when that handler exists.
                        primaryMapLayer.updateLocation(loc, false, 1, 0.0F, zoom);
                        lamF = primaryMapLayer;
                        if (lamF.handler != null) {
                            lamF.handler.post(lamF.refreshRunnable);
                        }
                    }
                    if (secondaryMapLayer != null) {
                        secondaryMapLayer.updateLocation(loc, false, 1, 0.0F, zoom);
                        lamF = secondaryMapLayer;
                        if (lamF.handler != null) {
                            lamF.handler.post(lamF.refreshRunnable);
                        }
                    }
                }
            }

            // viewMode is updated only after the comparison above, so that check always sees the
            // previous mode.
            viewMode = mode;
            trans.h(osmFragment);
            trans.k(googleFragment);
        } else {
            if (viewMode != mode &&
                    baseMapLayer != null &
                    mapFragment != null) {
                GeoPoint2 mapGeoPoint;
                double lon;
                if (mapScaleView != null)
                    mapScaleView.setVisibility(View.GONE);
                float zoom = baseMapLayer.getCameraPosition().zoom;
                LatLng mapPosition = baseMapLayer.getCameraPosition().target;
                mapGeoPoint = new GeoPoint2(mapPosition.latitude, lon = mapPosition.longitude);
                AppUtils.lastSpeed = zoom;
                AppUtils.lastLatitude = mapPosition.latitude;
                AppUtils.lastLatitude2 = lon;
                AppLog.log(logPref, "S MF lat=" + AppUtils.lastLatitude + " lng=" + AppUtils.lastLatitude2 + " zoom=" + AppUtils.lastSpeed, true);
                MapsforgeFragment omfF;
                omfF = mapFragment;
                ((MapRenderer) omfF.mapView.model.mapViewPosition).setZoomLevel((byte) (int) zoom, false);
                ((MapRenderer) omfF.mapView.model.mapViewPosition).setCenter(mapGeoPoint);
                omfF = mapFragment;
                if (omfF.handler != null) {
                    omfF.handler.post(omfF.refreshRunnable);
                }
            }

            viewMode = mode;
            trans.h(googleFragment);
            trans.k(osmFragment);
        }

        trans.d(false);
        // The compass is updated after the transaction is committed, so it follows the newly
        // chosen mode.
        updateCompass();
    }

    public final void stopAndFinish() {
        if (Prefs2.prefs_alt_service_bind) {
            // The repeating runnable is stopped and removed before unbinding, so it cannot fire
            // after the activity finishes.
            altServiceRunning = false;
            if (handler != null) {
                handler.removeCallbacks(altServiceRunnable);
            }
        }

        if (gpsService != null) {
            // The service is told about the hide while it is still bound. The unbind comes after
            // the report.
            gpsService.onHide();
        }
        AnimationListenerBase.reportAction(this, gpsService, "Hide");
        unbindGpsService();
        finish();
    }

    // Resolves the id field named idName by reflection (0 when empty or not found)
    public final View findViewByName(String idName, int mode) {
        int devId = 0;
        if (!idName.equalsIgnoreCase("")) {
            try {
                // The name must match a static int field of StringResources exactly, including
                // case. Any lookup failure is logged and falls back to 0.
                devId = StringResources.class.getField(idName).getInt((Object) null);
            } catch (Exception e) {
                AppLog.error("MyTag", "Failure to get id. - setToolBarItm", e);
                devId = 0;
            }
        }
        return getToolBarItem(devId, mode);
    }

}
