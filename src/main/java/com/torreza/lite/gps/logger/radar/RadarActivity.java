/*
 * Hosts a radar screen that points toward a target location passed in the launching intent's
 * latitude, longitude and name extras. onCreate wires the layout's text views and roses into the
 * RadarView and builds a two-entry popup menu for imperial or metric units. onResume and onPause
 * register and release the RadarView as orientation-sensor and location listener and start or stop
 * its sweep animation. They also pair foreground-counter calls and tell the bound GPSService to
 * activate or deactivate GPS. Menu-key presses, action-bar items and popup entries all feed
 * handleMenuSelection, where ids 2 and 3 switch units and persist the choice under the "metric"
 * preference.
 */
package com.torreza.lite.gps.logger.radar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.torreza.easytracking.TrackedActivity;
import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;
import com.torreza.lite.gps.logger.Rose;

import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.ProfilePreferences;
import unnamed.CustomMenu;
import unnamed.GpsServiceConnection;
import unnamed.ItemChangeListener;
import unnamed.Prefs2;
import unnamed.TextBinder;

public class RadarActivity extends TrackedActivity implements ItemChangeListener {

    /** The Constant tag. */
    public final String tag;

    /** The radar view. */
    public RadarView radarView;

    /** The text to show bearing/destination */
    public TextView bearingText;

    /** The acc text. */
    public TextView accText;

    /** The lat text. */
    public TextView latText;

    /** The lon text. */
    public TextView lonText;

    /** The alt text. */
    public TextView altText;

    /** The north rose. */
    public Rose northRose;

    /** The dest rose. */
    public Rose destRose;

    /** The sensor manager. */
    public SensorManager sensorManager;

    /** The location manager. */
    public LocationManager locationManager;

    /**
     * True between a bindService call and the matching unbindService; onPause and onDestroy check
     * it so the connection is never unbound twice.
     */
    public boolean bound;

    /**
     * Cleared in onPause when binding follows the resume/pause cycle; every use checks it for null
     * first.
     */
    public GPSService gpsService;

    public final GpsServiceConnection serviceConnection;

    /** The shared preferences. */
    public SharedPreferences prefs;

    /** Indicates whether menu keys/buttons should be intercepted at the Activity level to show custom menu screen */
    public final boolean interceptKeys;

    public CustomMenu popup;

    public Intent serviceIntent;

    public RadarActivity() {
        tag = "Radar";
        serviceConnection = new GpsServiceConnection(this, 1);
        interceptKeys = true;

    }

    /**
     * Handle the various menu selections - may be clicked by user or other trigger e.g. unit selection dialog/menu item select
     */
    public final boolean handleMenuSelection(int item) {
        // The same ids arrive from the action-bar items built in onCreateOptionsMenu and from
        // popup entries whose savedEnd carries 2 or 3, so both menus share this logic.
        switch (item) {

            case R.string.More:
                // The "More" item toggles the popup, anchored on the radar view, and reports the
                // selection as not handled.
                if (popup.shown) {
                    popup.dismiss();
                } else {
                    popup.show(findViewById(R.id.radar));
                }

                return false;

            case android.R.id.home:
                Intent i = new Intent(this, GPS.class);
                // CLEAR_TOP returns to an existing GPS activity and drops the screens above it,
                // rather than stacking a new one.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                return true;

                /* Imperial */
            case 2:
                // commit() writes the preference synchronously, so onCreate reads the new unit the
                // next time this screen opens; the view is updated at once as well.
                prefs.edit().putBoolean("metric", false).commit();
                radarView.setUseMetric(false);
                return true;

                /* Metric */
            case 3:
                prefs.edit().putBoolean("metric", true).commit();
                radarView.setUseMetric(true);
                return true;
        }
        return false;
    }

    /**
     * Item added listener (from custom menu)
     */
    @Override
    public final void onItemAdded(TextBinder item) {
        // Each popup entry stores its command id in savedEnd, so tapping "Imperial" dispatches 2
        // and tapping "Metric" dispatches 3.
        handleMenuSelection(item.savedEnd);
    }

    /**
     * Item removed listener (from custom menu)
     */
    @Override
    public final void onItemRemoved(TextBinder item) {
    }

    /** Re-shows an open popup menu after an orientation change. */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;

        // Both orientation branches do the same thing: an open popup is dismissed and shown again
        // on the radar view so it is laid out for the new configuration. Any other orientation
        // value leaves the popup alone.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (popup != null) {
                if (popup.shown) {
                    popup.dismiss();
                    popup.show(findViewById(R.id.radar));
                }
            }
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (popup != null) {
                if (popup.shown) {
                    popup.dismiss();
                    popup.show(findViewById(R.id.radar));
                }
            }
        }
    }

    /** Called when the activity is first created. */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The locale and theme are applied before setContentView, because the window feature
        // request must come before any content is set.
        Prefs2.updateLocale();

        if (!AppUtils.applyActivityTheme(this, false)) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        setContentView(R.layout.radar);

        radarView = (RadarView) findViewById(R.id.radar);
        bearingText = (TextView) findViewById(R.id.text_bearing);
        accText = (TextView) findViewById(R.id.text_acc);

        latText = (TextView) findViewById(R.id.text_lat);
        lonText = (TextView) findViewById(R.id.text_lon);

        altText = (TextView) findViewById(R.id.text_alt);

        northRose = (Rose) findViewById(R.id.icon_rose_north);
        // The two roses get different mode values before they are handed to the RadarView below.
        northRose.mode = 3;
        destRose = (Rose) findViewById(R.id.icon_rose_dest);
        destRose.mode = 1;
        ImageView accRose = (ImageView) findViewById(R.id.icon_rose_acc);

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Preferences come from the profile-aware store, so the unit setting read here and written
        // in handleMenuSelection share one place.
        prefs = ProfilePreferences.getPreferences(this);

        /* unit of measurement */
        boolean metric = prefs.getBoolean("metric", false);
        radarView.setUseMetric(metric);

        final Intent intent = getIntent();
        // Degrees from the float extras are scaled by one million and truncated to int, so 12.5
        // becomes 12500000. A missing extra defaults to 0, which targets 0,0.
        int targetLatitude = (int) (intent.getFloatExtra("latitude", 0f) * 1000000);
        int targetLongitude = (int) (intent.getFloatExtra("longitude", 0f) * 1000000);

        radarView.setTarget(targetLatitude, targetLongitude);
        radarView.setDistanceView((TextView) findViewById(R.id.distance));
        radarView.setNorthRose(northRose, bearingText, accText, latText, lonText, altText, accRose);
        radarView.destRose = destRose;

        TextView poiname = (TextView) findViewById(R.id.poiname);
        poiname.setText(intent.getStringExtra("name"));

        // When the alternate bind mode is off, the service is started and bound once here and
        // stays bound until onDestroy. Otherwise onResume binds and onPause unbinds.
        if (!Prefs2.prefs_alt_service_bind) {
            serviceIntent = new Intent(this, GPSService.class);
            AppUtils.startLocationService((this), serviceIntent);
            bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            bound = true;
        }

        AppUtils.setOrientation(this, 1);

        /* custom popup menu */
        popup = new CustomMenu(this, this, getLayoutInflater());
        popup.columnsPortrait = 2;
        popup.columnsLandscape = 2;

        /* menu entries */
        ArrayList<TextBinder> entries = new ArrayList<TextBinder>();
        // Both column counts are 2, and portrait and landscape get the same two entries.
        ArrayList<TextBinder> entries_land = new ArrayList<TextBinder>();

        TextBinder trans;
        /* entry 1 */
        trans = new TextBinder();
        trans.setText("Imperial");
        trans.savedStart = android.R.drawable.ic_menu_preferences;
        trans.savedEnd = 2;
        /* entry 2 */
        TextBinder trans1 = new TextBinder();
        trans1.setText("Metric");
        trans1.savedStart = android.R.drawable.ic_menu_preferences;
        trans1.savedEnd = 3;

        entries.add(trans);
        entries.add(trans1);

        entries_land.add(trans);
        entries_land.add(trans1);

        // A failure in setItems is shown as an error dialog with the exception message, and the
        // activity still opens without menu entries.
        if (!popup.shown) {
            try {
                popup.setItems(entries, entries_land);
            } catch (Exception e) {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle("Error!");
                alert.setMessage(e.getMessage());
                alert.show();
            }
        }
    }

    /** Create options menu */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        /* imperial */
        if (AppUtils.isActionBarEnabled()) {
            // Ids 2 and 3 must match the cases in handleMenuSelection and the savedEnd values of
            // the popup entries.
            MenuItem test2 = menu.add(10, 2, Menu.NONE, "Imperial");
            test2.setIcon(android.R.drawable.ic_menu_preferences);
            test2.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_IF_ROOM);
            /* metric */
            MenuItem test3 = menu.add(10, 3, Menu.NONE, "Metric");
            test3.setIcon(android.R.drawable.ic_menu_preferences);
            test3.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_IF_ROOM);
            /* More */
            MenuItem more = menu.add(20, R.string.More, Menu.NONE, R.string.More);
            more.setIcon(android.R.drawable.ic_menu_more).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            return true;

        } else {
            // Without an action bar no options menu is created, and the menu key opens the popup
            // through onKeyDown instead.
            return false;
        }
    }

    /**
     * Intercept menu/back keys to show popup menu
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (interceptKeys) {
            try {
                /* intercept menu key to show pop-up menu */
                if (keyCode == KeyEvent.KEYCODE_MENU) {
                    // The menu key always toggles the popup and consumes the event.
                    if (popup.shown) {
                        popup.dismiss();
                    } else {
                        popup.show(findViewById(R.id.radar));
                    }
                    return true;

                    /* intercept back button if "on-screen" menu displayed */
                } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back only closes an open popup. When none is shown, the key falls through to
                    // the default handling, which leaves the activity.
                    if (popup.shown) {
                        popup.dismiss();
                        return true;
                    }
                }
            } catch (Exception e) {
            }
        }

        // Any exception from the popup is swallowed, and the key goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /** When user selects a menu option */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) {
            // A null item is mapped to -1, which matches no case and returns false.
            return handleMenuSelection(-1);
        } else {
            return handleMenuSelection(item.getItemId());
        }
    }

    /** On activity pause/finish */
    @Override
    public final void onPause() {

        // Handing orientation back to the sensor undoes the setOrientation call made in onResume
        // while the screen is in the background.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        sensorManager.unregisterListener(radarView);
        locationManager.removeUpdates(radarView);
        // This pairs with increaseForegroundCounter in onResume, so each resume is balanced by one
        // pause.
        AppUtils.decreaseForegroundCounter();

        if (gpsService != null) {
            gpsService.checkDeactivateGps();

        }

        // Resetting the start time and the flag stops the sweep; onResume sets them again if the
        // animation is enabled.
        radarView.sweepStartTime = 0;
        radarView.sweepEnabled = false;
        super.onPause();

        // In alternate bind mode the service reference is dropped before unbinding, so later null
        // checks skip it until onResume binds again.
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
    }

    /** On activity destroy */
    @Override
    public final void onDestroy() {
        // The bound check keeps this from unbinding a second time after onPause has already
        // unbound in alternate mode.
        if (bound) {
            GPSService.onClientDisconnected(tag);
            unbindService(serviceConnection);
            bound = false;
        }
        super.onDestroy();
    }

    /** Prepare options menu */
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {

        // Always true, so the options menu built in onCreateOptionsMenu is displayed whenever the
        // platform asks.
        return true;
    }

    /** On activity resume */
    @Override
    public final void onResume() {
        super.onResume();

        // This is the other half of the binding scheme in onCreate: in alternate mode every resume
        // binds afresh.
        if (Prefs2.prefs_alt_service_bind) {
            serviceIntent = new Intent(this, GPSService.class);
            AppUtils.startLocationService((this), serviceIntent);
            bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            bound = true;
        }

        sensorManager.registerListener(radarView, SensorManager.SENSOR_ORIENTATION, SensorManager.SENSOR_DELAY_GAME);

        /* start or stop the sweep animation */
        if (Prefs2.prefs_show_sweep_anim) {
            // The sweep is timed from uptimeMillis, which does not advance during deep sleep;
            // sweepStarting marks the first frame of a new sweep.
            radarView.sweepStartTime = SystemClock.uptimeMillis();
            radarView.sweepStarting = true;
            radarView.sweepEnabled = true;
        } else {
            radarView.sweepStartTime = 0;
            radarView.sweepEnabled = false;
        }

        // Both the GPS and network providers feed the same RadarView, each at most every 1000 ms
        // and only after at least 1 m of movement.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, radarView);
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1, radarView);

        AppUtils.setOrientation(this, 1);

        AppUtils.increaseForegroundCounter();

        if (gpsService != null) {
            // On the first resume after onCreate binds, gpsService may still be null because the
            // connection callback has not run; in that case the call is skipped.
            gpsService.checkActivateGpsDefault();

        }

    }
}
