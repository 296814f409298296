package unnamed;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.SharedPreferences;
import com.torreza.lite.gps.logger.R;
import java.util.HashMap;
import java.util.Map;

/**
 * Preference values and their persistence.
 */
public abstract class Prefs2 {

    public static String cachedRealPath;

    public static boolean prefs_csv_UTMorMGRS = false;
    public static boolean prefs_csv_verbose_time_info = false;

    public static String prefs_csv_char = ",";
    /**
     * Records end with the platform line separator unless this is changed.
     */
    public static String prefs_RecordDelimiter = System.getProperty("line.separator");

    public static boolean prefs_segment_summary = true;
    public static int prefs_poi_avg_ms = 0;

    public static int prefs_decimal_latlng = 5;
    public static int prefs_decimal_alt = 0;

    public static boolean prefs_use_google_id = true;
    public static boolean prefs_new_signin = true;
    public static boolean prefs_register_in_uos = false;
    public static boolean prefs_gcm = false;
    public static boolean prefs_gcm_notify = false;

    public static boolean prefs_always_use_GP_RMC_GGA_GSA_GSV = false;
    public static boolean prefs_support_OSM = false;

    public static boolean prefs_consider_originalFile = true;
    public static boolean prefs_alt_freq_increase = true;

    public static boolean prefs_welcome_shown = false;

    public static boolean prefs_moon_data = false;
    public static boolean prefs_new_MapOpts = true;

    public static boolean prefs_alt_service_bind = true;

    public static boolean prefs_exit_on_idle = false;
    public static int prefs_exit_on_idle_delay_s = 3;

    public static int prefs_override_rl_gui = 0;

    public static int prefs_geofences = 0;

    public static boolean prefs_use_OWN_fences = true;

    public static boolean prefs_new_resume = true;

    public static int prefs_gpx_accelerometer_log = 0;

    public static int prefs_csv_poi_mode = 0;

    public static boolean prefs_force_startNmark = false;

    public static boolean prefs_move_to_uploaded = false;

    public static boolean prefs_tts = false;
    public static int prefs_tts_dist = 0;
    public static int prefs_tts_dur = 0;
    public static int prefs_tts_speed = 0;
    public static int prefs_tts_steps = 0;

    public static int prefs_poi_by_time = 0;
    public static int prefs_poi_by_distance = 0;
    public static int prefs_poi_by_steps = 0;

    public static boolean prefs_omit_comments = false;
    public static boolean prefs_example_pois = true;
    public static boolean prefs_triggers_by_cat = true;

    public static boolean prefs_gc_backup_auto = false;

    public static boolean prefs_log_csv = false;
    public static boolean prefs_snd_csv = false;

    public static boolean prefs_omit_energy_saving = false;

    public static boolean prefs_use_outgoing_conn = true;

    public static int prefs_auto_follow = 0;
    public static int prefs_map_Follow = 0;
    public static int prefs_map_Bearing = 0;
    public static int prefs_map_Tilt = 0;
    public static int prefs_map_Zoom = 0;
    public static int prefs_map_TrackColor = 0;
    public static int prefs_map_Marker = 0;

    public static boolean prefs_jump_filter = false;
    public static boolean alternateModeEnabled = false;

    public static boolean prefs_use_nmea_ext = false;
    public static boolean prefs_gpx_ms = false;
    public static boolean prefs_gpx_speed = false;
    public static boolean prefs_gpx_course = false;

    public static boolean prefs_show_int_gps_status = false;
    public static boolean prefs_show_ext_gps_status = false;
    public static boolean prefs_more_notify_info = false;
    public static int prefs_gpx_format = 0;
    public static boolean prefs_gpx_HDOP = false;
    public static boolean prefs_gpx_VDOP = false;
    public static boolean prefs_gpx_PDOP = false;

    public static int prefs_user_lvl = 0;

    public static int prefs_existingfile = 0;
    public static int prefs_file_type_order = 1;

    public static int prefs_poi_category = 0;
    public static int bufferSize = 0;

    public static int prefs_theme = 0;
    public static int prefs_default_page = 1;
    public static boolean prefs_default_every_view = false;

    public static boolean prefs_show_live_log = false;

    public static boolean prefs_show_custom_grid = false;
    public static boolean prefs_show_custom_grid_main = false;
    public static boolean prefs_show_map_panel = false;

    public static boolean prefs_lock_custom_grid = false;
    public static boolean prefs_lock_custom_grid_main = false;
    public static boolean prefs_custom_grid_main_active = true;

    public static boolean prefs_step_log = false;
    public static boolean prefs_pts = false;

    public static boolean prefs_noti_duration = false;
    public static boolean prefs_noti_fix_lost = false;

    public static boolean prefs_AutoLogInPassive = false;
    public static boolean prefs_FusionAssist = false;

    public static boolean prefs_use_html_mail = true;
    public static boolean prefs_gpx_comments = false;

    public static Map<String, Zero> FLCoords = new HashMap<String, Zero>();

    static {
        FLCoords.put("RMYCPH Main", new Zero());
    }

    public static int cachedIntC = 2;
    public static int cachedIntD = 0;

    public static boolean prefs_ensure_gps_deactivation_on_time = false;

    public static boolean prefs_maps_download = true;
    public static boolean prefs_render_themes = true;

    public static boolean prefs_pos_info = true;
    public static boolean prefs_show_sweep_anim = true;

    public static boolean prefs_as_overlay = true;
    public static boolean prefs_gen_poi = true;

    public static int cachedIntE = 0;

    public static int prefs_notification_type = 2;
    public static int prefs_dgps_age = 0;

    /**
     * 1.0 leaves the text size unscaled.
     */
    public static float prefs_cg_text_size_factor = 1.0f;

    public static boolean prefs_googleanalytics_opt_out = false;
    public static boolean prefs_use_system_dlg = false;
    public static int prefs_by_par_density = 0;
    public static String prefs_smartmgr = "com.samsung.android.sm";

    public static boolean prefs_map_rotation = false;
    public static boolean prefs_labels_upright = false;

    public static boolean prefs_nmea_cmd = false;
    public static String prefs_nmea_cmd_str = "";
    public static boolean prefs_ugl_nmea_dbg = false;

    public static boolean prefs_ignoreSNR0 = true;

    /**
     * Must be set before any save or load. Every key lookup calls appContext.getString, so a null
     * context throws NullPointerException.
     */
    public static Context appContext = null;

    static {
        // Starting values for fields declared elsewhere in this class. While gpsService is null, a
        // save skips the POI visibility keys.
        gpsService = null;
        cached_StorageDir = null;
        TAG = "Prefs";
        gpsStarted = false;
        localeOverridden = false;
        locale_changed = false;
        overwrite_trigger = -1;
    }

    /**
     * Full save that writes every key and then reloads.
     */
    public static void savePrefs() {
        savePrefsWithOptions(false, false);
    }

    /**
     * Writes the static fields through one editor and commits once. With params true, only the
     * block from phone id down is written (geofences, map, grid and Bluetooth settings), and the
     * account, button, finish line and category keys keep their stored values. With wait true, the
     * reload afterwards is skipped.
     */
    public static void savePrefsWithOptions(boolean wait, boolean params) {
        SharedPreferences.Editor prefsPrivateEditor = BluetoothSocketFactory.getPreferences(appContext).edit();

        if (!params) {

            // Numbers are stored as strings, for example 1013 becomes "1013", so readers must
            // parse them. A key must keep the same put type, because reading a string key with
            // getInt throws ClassCastException.
            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_pressure), prefs_pressure + "");
            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_alt_ofst), prefs_alt_ofst + "");
            // putString with a null value removes the key, whereas fields written with + "" store
            // the text "null" instead.
            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_default_cat), prefs_default_cat);
            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_log_dir_new), prefs_log_dir_new);
            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_log_dir_SAF), prefs_log_dir_SAF);

            prefsPrivateEditor.putBoolean(appContext.getString(R.string.prefs_showabout), prefs_showabout);
            prefsPrivateEditor.putBoolean(appContext.getString(R.string.prefs_cleanup), prefs_cleanup);
            prefsPrivateEditor.putBoolean(appContext.getString(R.string.prefs_BatteryOptimization), prefs_BatteryOptimization);
            prefsPrivateEditor.putBoolean(appContext.getString(R.string.prefs_long_term), prefs_long_term);

            prefsPrivateEditor.putBoolean(appContext.getString(R.string.prefs_backgroundgps), prefs_backgroundgps);
            prefsPrivateEditor.putBoolean(appContext.getString(R.string.prefs_broadcast), prefs_broadcast);
            prefsPrivateEditor.putBoolean(appContext.getString(R.string.prefs_do_not_show_time_warning), prefs_do_not_show_time_warning);

            // user account
            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_user), prefs_user);
            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_token), prefs_token);

            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_google_id), prefs_google_id);
            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_google_name), prefs_google_name);

            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_rcfg_user), prefs_rcfg_user);
            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_rcfg_pw), prefs_rcfg_pw);

            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_autosend_to), prefs_autosend_to);
            prefsPrivateEditor.putFloat(appContext.getString(R.string.prefs_rating), prefs_rating);

            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_db_key), prefs_db_key);
            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_db_sec), prefs_db_sec);
            prefsPrivateEditor.putBoolean(appContext.getString(R.string.prefs_db_v2), prefs_db_v2);
            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_def_folder), prefs_def_folder);

            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_b1_id), prefs_b1_id + "");
            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_b2_id), prefs_b2_id + "");
            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_b3_id), prefs_b3_id + "");
            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_b4_id), prefs_b4_id + "");
            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_b5_id), prefs_b5_id + "");
            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_b6_id), prefs_b6_id + "");
            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_b7_id), prefs_b7_id + "");
            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_b8_id), prefs_b8_id + "");

            // Concatenation turns a null field into the four-letter text "null", and that is what
            // gets stored.
            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_b1_id_str), prefs_b1_id_str + "");
            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_b2_id_str), prefs_b2_id_str + "");
            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_b3_id_str), prefs_b3_id_str + "");
            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_b4_id_str), prefs_b4_id_str + "");
            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_b5_id_str), prefs_b5_id_str + "");
            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_b6_id_str), prefs_b6_id_str + "");
            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_b7_id_str), prefs_b7_id_str + "");
            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_b8_id_str), prefs_b8_id_str + "");

            prefsPrivateEditor.putBoolean(appContext.getString(R.string.prefs_quickcontrol_user), prefs_quickcontrol_user);

            prefsPrivateEditor.putBoolean(appContext.getString(R.string.prefs_finishline), prefs_finishline);
            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_finishline_delay), prefs_finishline_delay + "");
            prefsPrivateEditor.putBoolean(appContext.getString(R.string.prefs_fl_stop_log), prefs_fl_stop_log);
            prefsPrivateEditor.putBoolean(appContext.getString(R.string.prefs_fl_log_summary), prefs_fl_log_summary);

            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_autolog_mode), prefs_autolog_mode + "");

            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_offline_map), prefs_offline_map);
            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_offline_jgw), prefs_offline_jgw);

            // cat & poi filter
            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_last_cat), prefs_last_cat);
            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_cats), prefs_cats);

            // The POI visibility keys are literal names, not resources. When there is no service,
            // they are left as stored rather than reset.
            if (gpsService != null) {
                prefsPrivateEditor.putBoolean("POIs_Track", gpsService.showTrack);

                prefsPrivateEditor.putBoolean("POIs_Main POIs", gpsService.showMainPois);
                prefsPrivateEditor.putBoolean("POIs_User POIs", gpsService.showUserPois);
                prefsPrivateEditor.putBoolean("POIs_Track POIs", gpsService.showTrackPois);
                prefsPrivateEditor.putBoolean("POIs_City POIs", gpsService.showCityPois);
                prefsPrivateEditor.putBoolean("POIs_Places POIs", gpsService.showPlacesPois);
            }
        }

        prefsPrivateEditor.putString(appContext.getString(R.string.prefs_phone_id), prefs_phone_id + "");
        // Stored as a string while the map values below use putInt. Changing either type breaks
        // reading values saved earlier.
        prefsPrivateEditor.putString(appContext.getString(R.string.prefs_geofences), prefs_geofences + "");

        prefsPrivateEditor.putInt(appContext.getString(R.string.prefs_map_main), prefs_map_main);
        prefsPrivateEditor.putInt(appContext.getString(R.string.prefs_map_activity), prefs_map_activity);
        prefsPrivateEditor.putInt(appContext.getString(R.string.prefs_map_activity_jgw), prefs_map_activity_jgw);
        prefsPrivateEditor.putInt(appContext.getString(R.string.prefs_map_trial), prefs_map_trial);
        prefsPrivateEditor.putInt(appContext.getString(R.string.prefs_mapsforge_where), prefs_mapsforge_where);
        prefsPrivateEditor.putInt(appContext.getString(R.string.prefs_auto_follow), prefs_auto_follow);
        prefsPrivateEditor.putBoolean(appContext.getString(R.string.prefs_map_rotation), prefs_map_rotation);
        prefsPrivateEditor.putBoolean(appContext.getString(R.string.prefs_labels_upright), prefs_labels_upright);
        prefsPrivateEditor.putInt(appContext.getString(R.string.prefs_map_Follow), prefs_map_Follow);
        prefsPrivateEditor.putInt(appContext.getString(R.string.prefs_map_Bearing), prefs_map_Bearing);
        prefsPrivateEditor.putInt(appContext.getString(R.string.prefs_map_Tilt), prefs_map_Tilt);
        prefsPrivateEditor.putInt(appContext.getString(R.string.prefs_map_Zoom), prefs_map_Zoom);
        prefsPrivateEditor.putInt(appContext.getString(R.string.prefs_map_TrackColor), prefs_map_TrackColor);
        prefsPrivateEditor.putInt(appContext.getString(R.string.prefs_map_Marker), prefs_map_Marker);

        prefsPrivateEditor.putBoolean(appContext.getString(R.string.prefs_show_custom_grid_main), prefs_show_custom_grid_main);
        prefsPrivateEditor.putBoolean(appContext.getString(R.string.prefs_show_map_panel), prefs_show_map_panel);
        prefsPrivateEditor.putBoolean(appContext.getString(R.string.prefs_new_MapOpts), prefs_new_MapOpts);
        prefsPrivateEditor.putBoolean(appContext.getString(R.string.prefs_show_live_log), prefs_show_live_log);

        prefsPrivateEditor.putBoolean(appContext.getString(R.string.prefs_bt_support), prefs_bt_support);
        prefsPrivateEditor.putBoolean(appContext.getString(R.string.prefs_bt_mock), prefs_bt_mock);

        prefsPrivateEditor.putString(appContext.getString(R.string.prefs_bt_address_server), prefs_bt_address_server + "");
        prefsPrivateEditor.putString(appContext.getString(R.string.prefs_bt_address_client), prefs_bt_address_client + "");

        // Synchronous write whose boolean result is ignored. It must come before the backup notice
        // and the reload so both see the new values; reloading before this line would bring back
        // the old ones.
        prefsPrivateEditor.commit();

        if (prefs_gc_backup_auto) {
            try {
                // Only tells the backup service that the data changed. Any Throwable is logged and
                // swallowed so the reload still runs.
                BackupManager bm = new BackupManager(appContext);
                bm.dataChanged();
            } catch (Throwable tr) {
                AppLog.logError(TAG, "dataChanged()", tr);
            }
        }

        // reload the stored values unless the caller asks not to
        if (!wait) {
            loadPreferences();
        }
    }
}
