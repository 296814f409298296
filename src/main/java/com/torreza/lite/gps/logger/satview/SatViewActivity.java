/*
 * Shows a satellite sky view and a signal-strength view fed by the platform's satellite status
 * callbacks and the orientation sensor. onCreate passes the target coordinates from the intent to
 * the sky view and may bind GPSService for the activity's whole lifetime. onResume registers both
 * views as listeners and starts the sweep; onPause removes them in matching pairs. Binding follows
 * the same split as the radar screen: once in onCreate, or on each resume and pause when the
 * alternate bind preference is set.
 */
package com.torreza.lite.gps.logger.satview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import com.torreza.easytracking.TrackedActivity;
import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;

import unnamed.AppUtils;
import unnamed.ClickHandler2;
import unnamed.Prefs2;
import unnamed.SatViewConnection;

/**
 * Satellite View Activity
 */
public class SatViewActivity extends TrackedActivity {

    /** The sat view view. */
    public SatViewView satView;

    /** The sat signal view. */
    public SatSignalView signalView;

    public final String tag;

    /** The location manager. */
    public LocationManager locationManager;

    public boolean bound;

    public GPSService gpsService;

    public final SatViewConnection serviceConnection;

    public Intent serviceIntent;

    /** The sensor manager. */
    public SensorManager sensorManager;

    public SatViewActivity() {
        tag = "SatView";
        serviceConnection = new SatViewConnection(this);
    }

    /** Called when the activity is first created. */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Prefs2.updateLocale();

        if (!AppUtils.applyActivityTheme(this, false)) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        setContentView(R.layout.satview);

        satView = (SatViewView) findViewById(R.id.satview);
        signalView = (SatSignalView) findViewById(R.id.satsignal);

        satView.setOnClickListener(new ClickHandler2(2, this));

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        final Intent intent = getIntent();

        // Float degree extras become int microdegrees by truncation, so 12.5 becomes 12500000;
        // missing extras give 0.
        int targetLatitude = (int) (intent.getFloatExtra("latitude", 0f) * 1000000);
        int targetLongitude = (int) (intent.getFloatExtra("longitude", 0f) * 1000000);

        satView.setTarget(targetLatitude, targetLongitude);

        // Bound here only when alternate bind mode is off, and then held until onDestroy releases
        // it.
        if (!Prefs2.prefs_alt_service_bind) {
            serviceIntent = new Intent(this, GPSService.class);
            AppUtils.startLocationService((this), serviceIntent);
            bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            bound = true;
        }

        AppUtils.setOrientation(this, 1);
    }

    /** On activity destroy */
    @Override
    public final void onDestroy() {
        // The bound flag prevents a second unbind when onPause has already released the
        // connection.
        if (bound) {
            GPSService.onClientDisconnected(tag);
            unbindService(serviceConnection);
            bound = false;
        }
        super.onDestroy();
    }

    /** Options menu; none is shown */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Both branches return false, so this screen never creates an options menu.
        if (!AppUtils.isActionBarEnabled()) {
            return false;
        } else {
            return false;
        }
    }

    /** When user selects a menu option */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) {
            return false;
        }

        // Only the home item is handled; it returns to the GPS screen and clears the activities
        // above it.
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent i = new Intent(this, GPS.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                return true;
        }

        return false;
    }

    /**
     * Undoes the registrations made in onResume in the same grouping, stops the sweep and lets
     * GPSService decide whether GPS can be switched off.
     */
    @Override
    public final void onPause() {

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        sensorManager.unregisterListener(satView);

        // The legacy status listeners are removed under the same condition used to add them in
        // onResume, so additions and removals stay paired. The GNSS callbacks are added and
        // removed unconditionally.
        if (AppUtils.androidApiLevel < 31 || Build.VERSION.SDK_INT <= AppUtils.defaultIconColor) {
            locationManager.removeGpsStatusListener(satView);
            locationManager.removeGpsStatusListener(signalView);
        }
        locationManager.unregisterGnssStatusCallback(satView.listener);
        locationManager.unregisterGnssStatusCallback(signalView.signalListener);

        AppUtils.decreaseForegroundCounter();

        if (gpsService != null) {
            gpsService.checkDeactivateGps();
        }

        // In alternate bind mode the service reference is cleared and the connection released, so
        // onResume must bind again.
        if (Prefs2.prefs_alt_service_bind) {

            if (bound) {

                if (Prefs2.prefs_alt_service_bind) {
                    gpsService = null;
                }

                GPSService.onClientDisconnected(tag);
                unbindService(serviceConnection);
                bound = false;
            }

        }

        satView.sweepStartTime = 0;
        satView.sweepRunning = false;
        super.onPause();
    }

    /** Prepare options menu */
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false keeps any options menu from being displayed.
        return false;
    }

    /** On activity resume */
    @Override
    public final void onResume() {
        super.onResume();

        if (Prefs2.prefs_alt_service_bind) {
            serviceIntent = new Intent(this, GPSService.class);
            AppUtils.startLocationService((this), serviceIntent);
            bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            bound = true;
        }

        sensorManager.registerListener(satView, SensorManager.SENSOR_ORIENTATION, SensorManager.SENSOR_DELAY_GAME);
        // Unlike the radar screen, the sweep always starts here; onPause stops it by clearing the
        // start time and the running flag.
        satView.startSweep();

        if (AppUtils.androidApiLevel < 31 || Build.VERSION.SDK_INT <= AppUtils.defaultIconColor) {
            locationManager.addGpsStatusListener(satView);
            locationManager.addGpsStatusListener(signalView);
        }
        // As on the GPS screen, the GNSS status callbacks feed the snapshot source (1) of both views.
        locationManager.registerGnssStatusCallback(satView.listener);
        locationManager.registerGnssStatusCallback(signalView.signalListener);

        AppUtils.setOrientation(this, 1);

        AppUtils.increaseForegroundCounter();

        // Skipped when the connection has not delivered the service yet, such as on the first
        // resume after binding.
        if (gpsService != null) {
            gpsService.checkActivateGpsDefault();
        }

    }

}
