package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Holds preference state in static fields. It has only static members, so it is never
 * instantiated; appContext must be set before any method that reads or writes preferences runs.
 */
public abstract class Prefs2 {
    private static final String PREF_TAG = "prefs_";
    private static final int CATEGORY_STATS_MARKER = -1;
    private static final String ANDROID_DEFAULT_LOCALE = "auto";
    private static final String SHARED_PREFERENCES_NAME_TRACKSTATS = "category_stats";
    private static final String KEY_SUFFIX_TRIP_LENGTH = "_trip_len";
    private static final String KEY_SUFFIX_TRIP_DURATION = "_trip_dur";
    private static final String KEY_SUFFIX_TOTAL_LENGTH = "_total_len";
    private static final String KEY_SUFFIX_TOTAL_DURATION = "_total_dur";
    private static final String PREF_KML_TRIGGER = "_kml_trigger";
    private static final String PREF_USE_KALMAN = "_use_kalman";
    private static final String PREF_MIN_ACCURACY = "_min_accuracy";
    private static final String PREF_MIN_DISTANCE = "_min_distance";
    private static final String PREF_LOG_INACCURATE = "_log_inaccurate";
    private static final String PREF_GPS_DEACTIVATION_AFTER = "_gps_deactivation_after";
    private static final String PREF_LOG_STOPS_ON_OFF = "_log_stops_on_off";
    private static final String PREF_LOG_STOPS = "_log_stops";
    private static final String PREF_LOG_STOPS_EXCLUDE_START_STOP = "_log_stops_exclude_start_stop";

    public static String defaultKmlTrigger;
    public static int defaultLogStops;
    public static boolean defaultLogStopsOnOff;
    public static boolean defaultLogStopsExcludeStartStop;
    public static String cachedRealPath;
    public static String cachedPermittedUri;
    public static int prefs_density;
    public static int prefs_density_windowmode;
    public static int prefs_map_trial;

    // values in effect for the current category
    public static int kmlTrigger;
    public static int minDistance;
    public static boolean logStopsOnOff;
    public static boolean logStopsExcludeStartStop;
    public static int logStops;
    public static boolean useKalman;
    public static int minAccuracy;
    public static int logInaccurate;
    public static int gpsDeactivationAfter;

    public static boolean prefs_support_OSM;

    // defaults used when no category-specific settings apply
    public static boolean defaultUseKalman;
    public static int defaultMinDistance;
    public static int defaultLogInaccurate;
    public static int defaultGpsDeactivationAfter;
    public static int defaultMinAccuracy;

    public static int prefs_by_par_density;
    public static Context appContext;
    public static GPSService gpsService;
    public static String TAG;
    public static boolean gpsStarted;
    public static boolean localeOverridden;
    public static int overwrite_trigger;

    /**
     * Resets one category's stored length and duration under the "category_stats" preferences
     * file.
     */
    public static void resetCategoryStats(GPS main, String name, boolean isSelectedTotal) {
        BigDecimal largest = BigDecimal.valueOf(Long.MAX_VALUE);
        String maxVal = largest.toPlainString();
        SharedPreferences trackPrefs = main.getSharedPreferences(SHARED_PREFERENCES_NAME_TRACKSTATS, Context.MODE_PRIVATE);
        SharedPreferences.Editor trackPrefEd = trackPrefs.edit();
        // Clears either the running totals or the last trip, never both; the other pair keeps its
        // values.
        if (isSelectedTotal) {
            trackPrefEd.putLong(name + KEY_SUFFIX_TOTAL_LENGTH, 0);
            trackPrefEd.putLong(name + KEY_SUFFIX_TOTAL_DURATION, 0);
        } else {
            trackPrefEd.putLong(name + KEY_SUFFIX_TRIP_LENGTH, 0);
            trackPrefEd.putLong(name + KEY_SUFFIX_TRIP_DURATION, 0);
        }
        // Written synchronously, so a read right after this call sees zeros.
        trackPrefEd.commit();
    }

    /**
     * Clear settings by calling the SharedPreferences.Editor clear() method.
     */
    public static void resetPreferences() {
        // commit() writes synchronously, so the reload below sees the cleared store and refills
        // the static fields with defaults.
        BluetoothSocketFactory.getSharedPrefs(appContext).edit().clear().commit();
        loadPreferences();
        AppLog.log(appContext, TAG, "Preferences have been reset!", 1, true, 1);
    }

    /**
     * Loads the default settings of the partner preset.
     */
    public static void applyPartnerDefaults() {
        // Values are stored as strings where the matching preference reads them as strings;
        // storing an int under a string key would make later getString calls fail.
        SharedPreferences.Editor prefsEditor = BluetoothSocketFactory.getSharedPrefs(appContext).edit();
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_log_nmea), false);
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_log_kml), false);
        prefsEditor.putString(appContext.getString(R.string.prefs_kml_trigger), "2800");
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_compr_kml), false);
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_op_attach), false);
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_op_publishFTP), true);
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_snd_nmea), false);
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_snd_kml), false);
        prefsEditor.putString(appContext.getString(R.string.prefs_autosend), "2012");
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_autosend_email), false);
        prefsEditor.putString(appContext.getString(R.string.prefs_ftp_server), "examplecorp.example");
        prefsEditor.putString(appContext.getString(R.string.prefs_ftp_user), "examplecorp");
        prefsEditor.putString(appContext.getString(R.string.prefs_ftp_dir), "ftp/gpslogs/");
        prefsEditor.putString(appContext.getString(R.string.prefs_ftp_url), "http://www.examplecorp.example");
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_autostart), true);
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_fix_gpsdate), false);
        prefsEditor.putString(appContext.getString(R.string.prefs_autolog_mode), "2");
        prefsEditor.putString(appContext.getString(R.string.prefs_time_start), "08:00");
        prefsEditor.putString(appContext.getString(R.string.prefs_time_stop), "17:00");
        prefsEditor.putString(appContext.getString(R.string.prefs_sel_days), "1, 2, 3, 4, 5");
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_showabout), false);
        // Stores a flag recording that this preset has been applied.
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_andico_loaded), true);
        // Committed before loadPreferences so the static fields pick up the preset values.
        prefsEditor.commit();
        loadPreferences();
        AppLog.log(appContext, TAG, "Examplecorp defaults have been applied...", 1, true, 1);
    }

    /**
     * Loads default settings for the UrbanActivityTracker.
     */
    public static void applyUrbanActivityTrackerDefaults() {
        SharedPreferences.Editor prefsEditor = BluetoothSocketFactory.getSharedPrefs(appContext).edit();
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_log_nmea), false);
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_log_kml), true);
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_log_gpx), false);
        prefsEditor.putString(appContext.getString(R.string.prefs_kml_trigger), "5");
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_compr_kml), false);
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_op_attach), false);
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_op_publishFTP), true);
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_op_dropbox), false);
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_op_skydrive), false);
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_op_publishUOS), false);
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_snd_nmea), false);
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_snd_kml), true);
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_snd_gpx), false);

        prefsEditor.putString(appContext.getString(R.string.prefs_autosend), "130");
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_autosend_email), true);
        prefsEditor.putString(appContext.getString(R.string.prefs_autosend_to), AppUtils.defaultSeparator);
        prefsEditor.putString(appContext.getString(R.string.prefs_ftp_server), AppUtils.defaultDistanceUnit);
        prefsEditor.putString(appContext.getString(R.string.prefs_ftp_user), AppUtils.defaultSpeedUnit);
        prefsEditor.putString(appContext.getString(R.string.prefs_ftp_pw), AppUtils.defaultAltitudeUnit);
        prefsEditor.putString(appContext.getString(R.string.prefs_ftp_dir), "");
        prefsEditor.putString(appContext.getString(R.string.prefs_ftp_url), "");
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_autostart), false);
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_fix_gpsdate), false);
        prefsEditor.putString(appContext.getString(R.string.prefs_autolog_mode), "0");
        prefsEditor.putString(appContext.getString(R.string.prefs_time_start), "08:00");
        prefsEditor.putString(appContext.getString(R.string.prefs_time_stop), "17:00");
        prefsEditor.putString(appContext.getString(R.string.prefs_sel_days), "1, 2, 3, 4, 5");
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_showabout), true);
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_urbanactictiytracker_loaded), true);
        // Committed before loadPreferences so the reload reads the preset values.
        prefsEditor.commit();
        loadPreferences();
        AppLog.log(appContext, TAG, "Urban Activity Tracker defaults have been applied...", 1, true, 1);
    }

    /**
     * Loads default settings for the YRL preset.
     */
    public static void applyYrlDefaults() {
        SharedPreferences.Editor prefsEditor = BluetoothSocketFactory.getSharedPrefs(appContext).edit();
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_log_nmea), false);
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_log_kml), true);
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_log_gpx), true);
        prefsEditor.putString(appContext.getString(R.string.prefs_kml_trigger), "5");
        prefsEditor.putString(appContext.getString(R.string.prefs_kml_trigger_2nd), "15");
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_compr_kml), false);
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_op_attach), true);
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_op_publishFTP), false);
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_op_dropbox), false);
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_op_skydrive), false);
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_op_publishUOS), false);
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_snd_nmea), false);
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_snd_kml), true);
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_snd_gpx), true);
        prefsEditor.putString(appContext.getString(R.string.prefs_units), "0");
        prefsEditor.putString(appContext.getString(R.string.prefs_autolog_mode), "0");
        prefsEditor.putString(appContext.getString(R.string.prefs_time_start), "12:00");
        prefsEditor.putString(appContext.getString(R.string.prefs_time_stop), "18:00");
        prefsEditor.putString(appContext.getString(R.string.prefs_sel_days), "6");
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_finishline), true);
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_fl_stop_log), true);
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_fl_log_summary), true);
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_sms_fline), true);
        prefsEditor.putString(appContext.getString(R.string.prefs_finishline_delay), "30");
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_showabout), true);
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_yrl_loaded), true);
        // Committed before loadPreferences so the reload reads the preset values.
        prefsEditor.commit();
        loadPreferences();
    }

    /**
     * Records the latest trip for a category and adds it to that category's running totals.
     */
    public static void addToCategoryStats(GPSService serviceInstance, String name, long trackDistance, long trackTime) {
        BigDecimal largest = BigDecimal.valueOf(Long.MAX_VALUE);
        String maxVal = largest.toPlainString();
        SharedPreferences trackPrefs = serviceInstance.getSharedPreferences(SHARED_PREFERENCES_NAME_TRACKSTATS, Context.MODE_PRIVATE);
        SharedPreferences.Editor trackPrefEd = trackPrefs.edit();
        // save trip stats
        trackPrefEd.putLong(name + KEY_SUFFIX_TRIP_LENGTH, trackDistance);
        trackPrefEd.putLong(name + KEY_SUFFIX_TRIP_DURATION, trackTime);
        // compute new grand totals
        long existingDistance = trackPrefs.getLong(name + KEY_SUFFIX_TOTAL_LENGTH, 0);
        long existingTime = trackPrefs.getLong(name + KEY_SUFFIX_TOTAL_DURATION, 0);
        long grandTotalDistance = existingDistance + trackDistance;
        long grandTotalTime = existingTime + trackTime;
        // save grand totals
        trackPrefEd.putLong(name + KEY_SUFFIX_TOTAL_LENGTH, grandTotalDistance);
        trackPrefEd.putLong(name + KEY_SUFFIX_TOTAL_DURATION, grandTotalTime);
        // commit changes
        trackPrefEd.commit();
    }

    /**
     * Loads the settings of a specific category. Unknown categories fall back to the default values.
     *
     * @param category
     *          the category to load
     */
    public static void loadCategorySettings(String category) {
        String kmlTriggerValue = "5";
        // Throws on a null category, so callers must pass a name.
        category = category.toLowerCase();
        SharedPreferences settings = BluetoothSocketFactory.getSharedPrefs(appContext);
        ArrayList<String> stats = AppUtils.getCategories();
        boolean gotCategoryMatch = false;
        // A null list counts as no match, so the defaults are used.
        if (stats != null) {
            for (String cat : stats) {
                if (cat.equalsIgnoreCase(category)) {
                    gotCategoryMatch = true;
                }
            }
        }
        // Set on every call, whether or not the category matches.
        overwrite_trigger = CATEGORY_STATS_MARKER;
        if (gotCategoryMatch) {
            // Keys are built from the lowercased name, so category settings must be stored under
            // lowercase keys even though the match above ignores case. For example, "Walk" reads
            // "prefs_walk_kml_trigger".
            String pref = PREF_TAG + category + PREF_KML_TRIGGER;
            try {
                String v = settings.getString(pref, "5");
                if (v != null) {
                    kmlTriggerValue = v;
                }
            } catch (Exception e) {
            }
            // A failed read keeps "5", but the parse sits outside the try, so the stored trigger
            // must be an integer string or the exception leaves this method with the remaining
            // fields unchanged.
            kmlTrigger = Integer.parseInt(kmlTriggerValue);
            pref = PREF_TAG + category + PREF_MIN_DISTANCE;
            try {
                // Numeric fields below fall back to their literal defaults when the stored value
                // is missing or not an integer.
                String v = settings.getString(pref, "0");
                minDistance = Integer.parseInt(v);
            } catch (Exception e) {
                minDistance = 0;
            }
            pref = PREF_TAG + category + PREF_LOG_STOPS_ON_OFF;
            try {
                boolean b = settings.getBoolean(pref, false);
                logStopsOnOff = b;
            } catch (Exception e) {
            }

            pref = PREF_TAG + category + PREF_LOG_STOPS_EXCLUDE_START_STOP;
            try {
                boolean b = settings.getBoolean(pref, false);
                logStopsExcludeStartStop = b;
            } catch (Exception e) {
            }

            pref = PREF_TAG + category + PREF_LOG_STOPS;
            try {
                String v = settings.getString(pref, "120");
                logStops = Integer.parseInt(v);
            } catch (Exception e) {
                logStops = 120;
            }

            pref = PREF_TAG + category + PREF_USE_KALMAN;
            try {
                boolean v = settings.getBoolean(pref, true);
                useKalman = v;
            } catch (Exception e) {
            }
            pref = PREF_TAG + category + PREF_MIN_ACCURACY;
            try {
                String v = settings.getString(pref, "0");
                minAccuracy = Integer.parseInt(v);
            } catch (Exception e) {
                minAccuracy = 0;
            }
            pref = PREF_TAG + category + PREF_LOG_INACCURATE;
            try {
                String v = settings.getString(pref, "2");
                logInaccurate = Integer.parseInt(v);
            } catch (Exception e) {
                logInaccurate = 2;
            }
            pref = PREF_TAG + category + PREF_GPS_DEACTIVATION_AFTER;
            try {
                String v = settings.getString(pref, "0");
                gpsDeactivationAfter = Integer.parseInt(v);
            } catch (Exception e) {
                gpsDeactivationAfter = 0;
            }
        } else {
            // fall back to the default values
            kmlTrigger = Integer.parseInt(defaultKmlTrigger);
            minDistance = defaultMinDistance;
            logStopsOnOff = defaultLogStopsOnOff;
            logStopsExcludeStartStop = defaultLogStopsExcludeStartStop;
            logStops = defaultLogStops;
            useKalman = defaultUseKalman;
            minAccuracy = defaultMinAccuracy;
            logInaccurate = defaultLogInaccurate;
            gpsDeactivationAfter = defaultGpsDeactivationAfter;
        }
    }

    /**
     * Stores the map trial value and schedules a delayed task on the main thread.
     * @param value
     *          the map trial value.
     */
    public static void startMapTrial(int value) {
        // Set before the try so the in-memory value holds even if saving or scheduling fails.
        prefs_map_trial = value;
        try {
            SharedPreferences settings = BluetoothSocketFactory.getSharedPrefs(appContext);
            SharedPreferences.Editor prefsEditor = settings.edit();
            prefsEditor.putInt(appContext.getString(R.string.prefs_map_trial), value);
            prefsEditor.commit();
            // Bound to the main looper, so RefreshTask runs on the UI thread whichever thread
            // calls this. The delay is 10000 ms, ten seconds.
            Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new RefreshTask(), 10000);
        } catch (Exception ex2) {
            AppLog.logError(TAG, "StartMapTrial", ex2);
        }
    }

    /**
     * Returns the locale to apply, or null when the current locale should be left alone.
     */
    public static Locale getTargetLocale() {
        String tag = getLocale();
        if (!tag.equalsIgnoreCase(ANDROID_DEFAULT_LOCALE)) {
            // Recorded so a later switch back to "auto" restores the system locale instead of
            // leaving the override in place.
            localeOverridden = true;
            return new Locale(tag);
        }
        // With "auto" selected and no override applied earlier, null tells callers nothing needs
        // changing.
        if (localeOverridden == false) {
            return null;
        }
        // After an override has been applied, returning to "auto" needs the system locale to undo
        // it. Resources.getSystem() reports the device configuration, not the app's overridden
        // one.
        try {
            Locale sysLocale = Resources.getSystem().getConfiguration().locale;
            return sysLocale;
        } catch (Exception ex) {
            AppLog.logError(TAG, "TargetLocale", ex);
        }
        return null;
    }

    public static boolean supportsOSM() {
        return prefs_support_OSM || AppLog.isEnabled();
    }

    /**
     * Applies the target locale and any density setting to the application resources.
     */
    public static void updateLocale() {
        Locale targetLocale = getTargetLocale();
        // Nothing to apply: no locale override and neither density set.
        if (targetLocale == null && prefs_density == 0 && prefs_by_par_density == 0) {
            return;
        }
        Configuration cfg = new Configuration();
        if (targetLocale != null) {
            Locale.setDefault(targetLocale);
            cfg.locale = targetLocale;
        } else {
            Locale.setDefault(new Locale(getLocale()));
        }
        DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
        if (prefs_density != 0) {
           cfg.densityDpi = prefs_density;
        }
        // Checked after prefs_density, so the window-mode density wins when both are set.
        if (prefs_by_par_density != 0) {
           cfg.densityDpi = prefs_density_windowmode;
        }
        appContext.getResources().updateConfiguration(cfg, metrics);
    }

    /**
     * Applies the same locale and density to one activity; failures are logged and the activity
     * keeps its configuration.
     */
    public static void updateActivityConfig(Activity activity) {
       // Updates the application resources first; the activity holds its own Resources and needs
       // the same change applied below.
       updateLocale();
       // Called again after updateLocale, which may already have set localeOverridden, so this
       // result matches the one used there.
       Locale targetLocale = getTargetLocale();
       if (targetLocale == null && prefs_density == 0 && prefs_by_par_density == 0) {
           return;
       }
       try {
           Resources res = activity.getResources();
           // Copies the activity's current configuration so only locale and density change.
           Configuration config = new Configuration(res.getConfiguration());
           if (targetLocale != null) {
               config.locale = targetLocale;
           }
           if (prefs_density != 0) {
               config.densityDpi = prefs_density;
           }
           if (prefs_by_par_density != 0) {
               config.densityDpi = prefs_density_windowmode;
           }
           res.updateConfiguration(config, res.getDisplayMetrics());
       } catch (Exception ex) {
           AppLog.logError(TAG, "UpdateConfig(activity)", ex);
       }
    }
}
