/*
 * Holds the app's settings as public static fields and moves them between those fields and the
 * profile's SharedPreferences store. loadPreferences reads the keys with defaults, repairs some
 * values and writes a few back, while savePrefsWithOptions writes a chosen subset and then
 * reloads. Around that sit helpers that find a writable folder for track files (cached in
 * cached_StorageDir, with probes of common SD-card mount points and of Storage Access Framework
 * tree URIs), import and export the settings XML file, and keep per-category distance and duration
 * counters in a separate store. Trigger getters pick per-category values filled by
 * loadCategorySettings or the global defaults filled by loadPreferences, depending on
 * prefs_triggers_by_cat. appContext must be set before loading, saving or resolving storage,
 * because those read resource keys and the store through it.
 */
package unnamed;

import android.app.Activity;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import androidx.documentfile.provider.DocumentFile;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.provider.DocumentsContract;
import android.util.DisplayMetrics;
import android.widget.Toast;
import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared abstract and holding only static members, so all state is class-wide and shared by
 * every caller, with no locking around reads or writes.
 */
public abstract class Prefs2 {
    /**
     * Values of prefs_mapsforge_where. loadPreferences turns a stored MAPSFORGE_BOTH (2) into
     * MAPSFORGE_MAIN (0) and writes that back, in line with MAPSFORGE_BOTH_OFFERED being false.
     */
    public static final int MAPSFORGE_ACTIVITY = 1;
    public static final int MAPSFORGE_BOTH = 2;
    public static final boolean MAPSFORGE_BOTH_OFFERED = false;
    public static final int MAPSFORGE_MAIN = 0;
    /**
     * Nonzero values of prefs_map_trial, where 0 means no trial. revertFailedMapTrial resets the
     * main map for 1 and the activity map plus its jgw map for any other nonzero value.
     */
    public static final int MAP_TRIAL_ACTIVITY = 2;
    public static final int MAP_TRIAL_MAIN = 1;
    public static String cachedText;
    public static int cachedValue;
    public static boolean flagEnabled;
    public static boolean flagActive;
    public static String lastPath;
    public static String lastName;
    public static String lastValue;
    public static boolean prefs_BatteryOptimization;
    public static int prefs_activity_recognition;
    public static int prefs_address_lookup;
    public static boolean prefs_alt;
    public static int prefs_alt_comp;
    public static float prefs_alt_ofst;
    public static int prefs_altitudeMode;
    public static boolean prefs_andico_loaded;
    public static boolean prefs_async_pub;
    public static boolean prefs_async_send;
    public static int prefs_autolog_mode;
    public static int prefs_autosend;
    public static boolean prefs_autosend_email;
    public static boolean prefs_autosend_only_wifi;
    public static String prefs_autosend_to;
    public static boolean prefs_autostart;
    public static int prefs_b1_id;
    public static String prefs_b1_id_str;
    public static int prefs_b2_id;
    public static String prefs_b2_id_str;
    public static int prefs_b3_id;
    public static String prefs_b3_id_str;
    public static int prefs_b4_id;
    public static String prefs_b4_id_str;
    public static int prefs_b5_id;
    public static String prefs_b5_id_str;
    public static int prefs_b6_id;
    public static String prefs_b6_id_str;
    public static int prefs_b7_id;
    public static String prefs_b7_id_str;
    public static int prefs_b8_id;
    public static String prefs_b8_id_str;
    public static boolean prefs_backgroundgps;
    public static boolean prefs_binary_log;
    public static boolean prefs_broadcast;
    public static String prefs_broadcast_grp;
    public static int prefs_broadcast_max;
    public static int prefs_broadcast_min;
    public static int prefs_broadcast_mode;
    public static String prefs_broadcast_nick;
    public static String prefs_broadcast_pw;
    public static int prefs_broadcast_type;
    public static String prefs_broadcast_user_url;
    public static String prefs_bt_address_client;
    public static String prefs_bt_address_server;
    public static boolean prefs_bt_alt;
    public static boolean prefs_bt_dual;
    public static boolean prefs_bt_forward_internal;
    public static boolean prefs_bt_mock;
    public static boolean prefs_bt_support;
    public static String prefs_bt_talkerid;
    public static String prefs_bt_talkerid_order;
    public static String prefs_car_mode_enter;
    public static String prefs_car_mode_exit;
    public static String prefs_cats;
    public static boolean prefs_cleanup;
    public static boolean prefs_compr_kml;
    public static boolean prefs_compr_nmea;
    public static boolean prefs_compr_of_csv;
    public static boolean prefs_compr_of_gpx;
    public static boolean prefs_compr_of_kml;
    public static boolean prefs_compr_of_nmea;
    public static boolean prefs_createmissing;
    public static float prefs_cursor_size;
    public static String prefs_db_key;
    public static String prefs_db_sec;
    public static boolean prefs_db_v2;
    public static boolean prefs_debug_log;
    public static boolean prefs_debug_msg;
    public static String prefs_def_folder;
    public static String prefs_default_cat;
    public static String prefs_default_email_off;
    public static String prefs_default_name;
    public static String prefs_default_poi_by_name;
    public static String prefs_default_poi_name;
    public static String prefs_default_remote_folder;
    /**
     * Density overrides: updateLocale and updateActivityConfig set densityDpi from prefs_density
     * when it is non-zero. When prefs_by_par_density is non-zero they use prefs_density_windowmode
     * instead, because that check comes second.
     */
    public static int prefs_density;
    public static int prefs_density_windowmode;
    public static boolean prefs_dgps_lost;
    public static boolean prefs_do_not_show_time_warning;
    public static int prefs_dropbox_mode;
    public static boolean prefs_expandable_notification;
    public static int prefs_file_provider;
    public static String prefs_file_provider_path;
    public static boolean prefs_finishline;
    public static int prefs_finishline_delay;
    public static boolean prefs_fix_gpsdate;
    public static long prefs_fix_gpsdate_last_ntp_offset_in_ms;
    /**
     * Milliseconds parsed by loadPreferences from prefs_fix_gpsdate_offset_str, with ±23:59
     * widened to a full day. The sign is also kept on its own in
     * prefs_fix_gpsdate_offset_in_ms_sign, which is set even when the text holds 00:00 and the
     * offset stays 0.
     */
    public static int prefs_fix_gpsdate_offset_in_ms;
    public static int prefs_fix_gpsdate_offset_in_ms_sign;
    public static String prefs_fix_gpsdate_offset_str;
    public static float prefs_fl_bow_ofst;
    public static boolean prefs_fl_log_summary;
    public static boolean prefs_fl_stop_log;
    public static boolean prefs_flashled;
    public static boolean prefs_foregroundgps;
    public static String prefs_ftp_dir;
    public static int prefs_ftp_mode;
    public static int prefs_ftp_port;
    public static String prefs_ftp_pw;
    public static String prefs_ftp_server;
    public static String prefs_ftp_url;
    public static String prefs_ftp_user;
    public static boolean prefs_full_screen;
    public static int prefs_fusion_prio;
    public static int prefs_fusion_provider;
    public static String prefs_google_id;
    public static String prefs_google_name;
    public static int prefs_gps_provider;
    public static int prefs_headto_color;
    public static float prefs_headto_width;
    public static boolean prefs_ignore_start_log_while_log_active;
    public static boolean prefs_include_vt_lnk;
    public static String prefs_keywords;
    public static String prefs_kml_trigger_2nd;
    public static String prefs_last_cat;
    public static int prefs_latlon_format;
    public static String prefs_locale;
    public static String prefs_log_dir;
    /**
     * Tree URI string. resolveStorageDir uses it only when it is non-empty and contains a colon,
     * and maps it to a file path through getRealPathFromDocumentFile. It must not be null when
     * storage is resolved, because it is compared with equalsIgnoreCase directly.
     */
    public static String prefs_log_dir_SAF;
    /**
     * When non-empty, resolveStorageDir takes this absolute path in place of the folder it picked
     * by file count. The path still goes through the verify checks.
     */
    public static String prefs_log_dir_new;
    public static boolean prefs_log_gpx;
    public static boolean prefs_log_kml;
    public static boolean prefs_log_nmea;
    public static boolean prefs_long_term;
    /**
     * Map choices. 10 is the value loadPreferences uses as default and the value
     * revertFailedMapTrial restores. prefs_map_trial records which choice is on trial.
     */
    public static int prefs_map_activity;
    public static int prefs_map_activity_jgw;
    public static int prefs_map_main;
    public static int prefs_map_trial;
    public static int prefs_mapsforge_where;
    public static int prefs_nearest_place;
    public static int prefs_nearest_place_dlg;
    public static int prefs_network_provider;
    public static int prefs_nmea_provider;
    public static int prefs_notification_prio;
    public static String prefs_offline_dir;
    /**
     * Maps folder path. getMapsDir prefers it when the folder exists. loadPreferences replaces an
     * empty or lost value with getMapsDir's path and commits it.
     */
    public static String prefs_offline_dir_allfiles;
    public static String prefs_offline_jgw;
    public static String prefs_offline_map;
    public static boolean prefs_old_style_version_info;
    public static boolean prefs_op_attach;
    public static boolean prefs_op_auto_send;
    public static boolean prefs_op_dropbox;
    public static boolean prefs_op_googledrive;
    public static boolean prefs_op_merge;
    public static boolean prefs_op_publishFTP;
    public static boolean prefs_op_publishUOS;
    public static boolean prefs_op_skydrive;
    public static int prefs_passive_provider;
    public static String prefs_phone_id;
    public static boolean prefs_playsound;
    public static float prefs_pressure;
    public static boolean prefs_prevent_rotate;
    public static boolean prefs_preventstandby;
    public static boolean prefs_preventstandby_wakelock;
    public static int prefs_publish_method;
    public static boolean prefs_quickcontrol;
    public static boolean prefs_quickcontrol_2ndrow;
    public static boolean prefs_quickcontrol_user;
    public static float prefs_rating;
    public static String prefs_rcfg_pw;
    public static String prefs_rcfg_user;
    public static int prefs_ref_pressure_upd;
    public static int prefs_rotation_mode;
    public static String prefs_sail_no;
    public static int prefs_secondary_format;
    public static String prefs_sel_days;
    public static boolean prefs_share_db;
    public static boolean prefs_show_notification;
    public static boolean prefs_show_org_val;
    public static boolean prefs_show_park_borders;
    public static boolean prefs_show_scale;
    public static boolean prefs_showabout;
    public static boolean prefs_simplify;
    public static boolean prefs_sms_fline;
    public static String prefs_sms_number;
    public static boolean prefs_sms_start_log;
    public static boolean prefs_sms_stop_log;
    public static boolean prefs_snd_gpx;
    public static boolean prefs_snd_kml;
    public static boolean prefs_snd_nmea;
    public static boolean prefs_start_in_map;
    public static boolean prefs_start_in_tracks;
    public static boolean prefs_stop_log_dlg;
    public static String prefs_time_offset;
    /**
     * Signed milliseconds from prefs_time_offset in the form ±HH:MM. It is 0 when the text is
     * "00:00" or cannot be parsed.
     */
    public static int prefs_time_offset_in_ms;
    public static String prefs_time_start;
    public static String prefs_time_stop;
    public static String prefs_token;
    public static boolean prefs_toolbar;
    public static String prefs_udp_ip;
    public static boolean prefs_udp_out;
    public static String prefs_udp_port;
    public static int prefs_units;
    public static boolean prefs_urbanactictiytracker_loaded;
    public static int prefs_url_shortener;
    public static boolean prefs_use_actionbar;
    public static boolean prefs_use_gps_standby;
    public static boolean prefs_use_gps_standby_with_steps;
    public static boolean prefs_use_maps_activtiy;
    public static boolean prefs_use_offline_jgw;
    public static boolean prefs_use_offline_maps;
    public static boolean prefs_use_pressure;
    public static boolean prefs_use_sat_id_INSTEAD_of_talker_id;
    public static String prefs_user;
    public static boolean prefs_vibrate;
    public static boolean prefs_yrl_loaded;
    public static int savedLevel;
    public static int savedMode;
    public static boolean pendingUpdate;
    public static boolean pendingReload;
    public static int savedIndex;
    public static boolean restartRequired;
    public static int savedCount;
    public static int savedOffset;
    public static int savedPosition;
    /**
     * Keyed by name. The static block below puts in its single entry.
     */
    public static Map<String, Zero> FLCoords = new HashMap<String, Zero>();
    public static boolean prefs_csv_UTMorMGRS = false;
    public static boolean prefs_csv_verbose_time_info = false;
    public static String prefs_csv_char = ",";
    /**
     * Starts as the platform line separator, but loadPreferences replaces it with the stored text,
     * whose default is "LF".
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
    /**
     * Global value loaded from the prefs_use_kalman key with default true. loadCategorySettings
     * copies it into useKalman for categories that are not in the category list.
     */
    public static boolean defaultUseKalman = false;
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
    /**
     * Global minimum distance, parsed from prefs_min_distance. getActiveTriggerCount returns it
     * when triggers do not go by category, and loadCategorySettings copies it for unknown
     * categories.
     */
    public static int defaultMinDistance = 0;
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
    /**
     * Global fallbacks, parsed from string preferences with defaults 2 and 0. loadCategorySettings
     * copies them into logInaccurate and gpsDeactivationAfter for unknown categories.
     */
    public static int defaultLogInaccurate = 2;
    public static int defaultGpsDeactivationAfter = 0;
    public static boolean prefs_ensure_gps_deactivation_on_time = false;
    public static boolean prefs_maps_download = true;
    public static boolean prefs_render_themes = true;
    public static boolean prefs_pos_info = true;
    public static boolean prefs_show_sweep_anim = true;
    public static boolean prefs_as_overlay = true;
    public static boolean prefs_gen_poi = true;
    /**
     * Global minimum accuracy from prefs_min_accuracy, default 0. getTriggerAccuracy returns it
     * when triggers do not go by category.
     */
    public static int defaultMinAccuracy = 0;
    public static int prefs_notification_type = 2;
    public static int prefs_dgps_age = 0;
    public static float prefs_cg_text_size_factor = 1.0f;
    public static boolean prefs_googleanalytics_opt_out = false;
    public static boolean prefs_use_system_dlg = false;
    /**
     * Non-zero switches the density override in updateLocale and updateActivityConfig from
     * prefs_density to prefs_density_windowmode.
     */
    public static int prefs_by_par_density = 0;
    public static String prefs_smartmgr = "com.samsung.android.sm";
    public static boolean prefs_map_rotation = false;
    public static boolean prefs_labels_upright = false;
    public static boolean prefs_nmea_cmd = false;
    public static String prefs_nmea_cmd_str = "";
    public static boolean prefs_ugl_nmea_dbg = false;
    public static boolean prefs_ignoreSNR0 = true;
    /**
     * Must be set before loadPreferences, savePrefs or a storage lookup runs, because they call
     * getString, getPackageManager and getExternalFilesDir on it directly.
     */
    public static Context appContext = null;
    /**
     * May be null. Save and load then skip the POI visibility flags and the remote-config import,
     * and getCategoryStat uses stored values only.
     */
    public static GPSService gpsService;
    /**
     * Result of resolveStorageDir. It is reused while the directory still exists, and passing
     * resetCache clears it.
     */
    public static File cached_StorageDir;
    public static String TAG;
    public static boolean settingsLoaded;
    public static boolean settingsChanged;
    public static boolean locale_changed;
    /**
     * A value above -1 overrides both trigger sources in getOverwriteTrigger. The static block and
     * loadCategorySettings set it to -1, which means no override.
     */
    public static int overwrite_trigger;
    /**
     * Filled together with cachedSafUri by the two real-path lookups when a probe succeeds, and
     * cleared together with it when a probe fails. A later call with the same tree URI returns
     * this path without probing.
     */
    public static String cachedRealPath;
    /**
     * The global trigger is stored as text. getOverwriteTrigger, loadCategorySettings and the
     * reseller block turn it into an int with Integer.parseInt and no fallback.
     */
    public static String defaultKmlTrigger;
    /**
     * Global stop-logging values. getTriggerCount and isTriggerEnabled return them when triggers
     * do not go by category; loadPreferences reads them with defaults 120 and false.
     */
    public static int defaultLogStops;
    public static boolean defaultLogStopsOnOff;
    public static String cachedSafUri;
    /**
     * Per-category trigger values, filled by loadCategorySettings from the category's own keys or
     * from the global defaults. The getters read them when prefs_triggers_by_cat is true.
     */
    public static int kmlTrigger;
    public static boolean logStopsOnOff;
    public static int logStops;
    public static int minAccuracy;
    public static int gpsDeactivationAfter;
    public static boolean defaultLogStopsExcludeStartStop;
    /**
     * First persisted URI permission, cached by getPersistedTreeUri. It stays null when no
     * permission exists, so the next call asks the content resolver again.
     */
    public static String cachedPermittedUri;
    public static int auxiliaryInt;
    public static int minDistance;
    public static boolean auxiliaryFlag;
    public static boolean alternateModeEnabled;
    /**
     * Guard that lets revertFailedMapTrial act at most once per process. The static block clears
     * it.
     */
    public static boolean gpsStarted;
    /**
     * Pieces of the per-category keys that loadCategorySettings builds as "prefs_" plus the
     * lowercase category plus a suffix. For example, category Hike and PREF_MIN_DISTANCE give
     * "prefs_hike_min_distance".
     */
    private static final String PREF_TAG = "prefs_";
    private static final int CATEGORY_STATS_MARKER = -1;
    private static final String ANDROID_DEFAULT_LOCALE = "auto";
    /**
     * Separate SharedPreferences file for per-category trip and total counters. Its keys are the
     * category name as passed plus one of the four suffixes below, for example "Hike_total_len".
     */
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
    /**
     * Per-category values that only loadCategorySettings sets, either from the category keys or
     * from the matching default field.
     */
    public static boolean logStopsExcludeStartStop;
    public static boolean useKalman;
    public static int logInaccurate;
    /**
     * Set by getTargetLocale once a non-auto locale has been used. A later switch back to auto
     * then returns the system locale, so the override is undone rather than left in place.
     */
    public static boolean localeOverridden;

    static {
        // The one entry that FLCoords gets when the class loads.
        FLCoords.put("RMYCPH Main", new Zero());
    }














    static {
        // Runtime-state defaults. overwrite_trigger starts at -1, meaning no override, and
        // gpsStarted starts false so the first map-trial check can run.
        gpsService = null;
        cached_StorageDir = null;
        TAG = "Prefs";
        gpsStarted = false;
        localeOverridden = false;
        locale_changed = false;
        overwrite_trigger = -1;
    }

    /**
     * Full save: writes both key groups, then reloads the fields from the store.
     */
    public static void savePrefs() {
        savePrefsWithOptions(false, false);
    }

    /**
     * Writes fields to the profile store in one commit. params true skips the first group
     * (pressure, folders, account fields, quick-control buttons, finish line, categories and POI
     * visibility) and writes only the id, geofence, map, grid and Bluetooth keys. wait true skips
     * the reload at the end. Numbers that loadPreferences parses from strings are written here
     * with + "", so both sides agree on the stored type.
     */
    public static void savePrefsWithOptions(boolean wait, boolean params) {
        SharedPreferences.Editor prefsPrivateEditor = ProfilePreferences.getPreferences(appContext).edit();

        if (!params) {

            // Written as text, for example 1013.25f becomes "1013.25". loadPreferences reads these
            // keys with getString and Float.parseFloat, so storing them as floats would make that
            // read fail and fall back to the defaults.
            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_pressure), prefs_pressure + "");
            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_alt_ofst), prefs_alt_ofst + "");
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

            // Button ids are written as decimal strings. loadPreferences does not read these keys;
            // it derives the ids from the *_str names or from fixed defaults. The remote-config
            // import writes these keys as well.
            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_b1_id), prefs_b1_id + "");
            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_b2_id), prefs_b2_id + "");
            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_b3_id), prefs_b3_id + "");
            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_b4_id), prefs_b4_id + "");
            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_b5_id), prefs_b5_id + "");
            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_b6_id), prefs_b6_id + "");
            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_b7_id), prefs_b7_id + "");
            prefsPrivateEditor.putString(appContext.getString(R.string.prefs_b8_id), prefs_b8_id + "");

            // Appending "" turns a null name into the text "null" instead of removing the key.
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

            // The six POI visibility flags live on the running service. Without a service they are
            // not written and keep the values already stored.
            if (gpsService != null) {
                prefsPrivateEditor.putBoolean("POIs_Track", gpsService.showTrack);

                prefsPrivateEditor.putBoolean("POIs_Main POIs", gpsService.showMainPois);
                prefsPrivateEditor.putBoolean("POIs_User POIs", gpsService.showUserPois);
                prefsPrivateEditor.putBoolean("POIs_Track POIs", gpsService.showTrackPois);
                prefsPrivateEditor.putBoolean("POIs_City POIs", gpsService.showCityPois);
                prefsPrivateEditor.putBoolean("POIs_Places POIs", gpsService.showPlacesPois);
            }
        }

        // Written whatever params is, so a partial save still records the phone id and the
        // geofence mode.
        prefsPrivateEditor.putString(appContext.getString(R.string.prefs_phone_id), prefs_phone_id + "");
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

        // commit writes synchronously, so the reload at the end of this method reads the values
        // just written.
        prefsPrivateEditor.commit();

        // Tells the platform backup service that data changed. A failure here is logged and does
        // not stop the reload.
        if (prefs_gc_backup_auto) {
            try {
                BackupManager bm = new BackupManager(appContext);
                bm.dataChanged();
            } catch (Throwable tr) {
                AppLog.logError(TAG, "dataChanged()", tr);
            }
        }

        // reload the stored values unless the caller asks not to
        if (!wait) {
            // Reloading also reruns the fix-ups in loadPreferences. Derived fields such as the
            // parsed offsets and button ids are therefore refreshed from the saved store.
            loadPreferences();
        }
    }

    // Helper to check external storage directory existence and validity
    // Returns File if valid, null otherwise
    public static File checkExternalStorageDir(String basePath, String subDir, boolean useIfIdentical) {
        try {
            File rootDir = new File(basePath);
            File checkDir = new File(rootDir, subDir);
            
            if (!rootDir.exists()) {
                return null;
            }
            
            // Block comparison check (to detect if path is actually internal storage mountpoint)
            StatFs stat1 = new StatFs(AppLog.getExternalStorageDirectory().getPath());
            // Compares StatFs figures for the candidate with those for the primary external
            // storage. When block count, available blocks, free blocks and block size all match,
            // the candidate is taken to be the same volume reached through another path.
            StatFs stat2 = new StatFs(rootDir.getPath());
            
            boolean allBlocksIdentical = (stat1.getBlockCount() == stat2.getBlockCount() && 
                                          stat1.getAvailableBlocks() == stat2.getAvailableBlocks() && 
                                          stat1.getFreeBlocks() == stat2.getFreeBlocks() && 
                                          stat1.getBlockSize() == stat2.getBlockSize());
            
            if (allBlocksIdentical) {
                AppLog.log(TAG, "all block information IS identical -> do not use " + basePath, true);
                // The caller decides what to do with a matching volume. findAlternativeStorageDir
                // passes true for /mnt/sdcard/ and false for the SD-card candidates, so a
                // candidate that mirrors primary storage is not picked as a card.
                if (!useIfIdentical) {
                    return null; // Skip if identical
                }
                AppLog.log(TAG, "all block information IS identical -> use anyways " + basePath, true);
            } else {
                AppLog.log(TAG, "all block information is NOT identical -> use external " + basePath, true);
            }
            
            // Check/create the subdirectory
            if (!checkDir.exists()) {
                // mkdirs can fail without an exception, so existence is checked again. A folder
                // that still does not exist gives null.
                try {
                    checkDir.mkdirs();
                    if (!checkDir.exists()) {
                        return null;
                    }
                } catch (Exception e) {
                    AppLog.logError(TAG, "checkExternalStorageDir mkdir", e);
                    return null;
                }
            }
            return checkDir;
        } catch (Exception e) {
            AppLog.logError(TAG, "checkExternalStorageDir global", e);
            return null;
        }
    }
    
    // Copies src to dst
    public static void copyFile(File src, File dst) throws IOException {
        // Copies in 1024-byte chunks; dst is created or truncated. The nested finally blocks close
        // the output before the input even when a write fails, and the IOException then reaches
        // the caller.
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * The app's private data folder, taken from its package info. Settings import and export
     * resolve shared_prefs/ against it. A lookup failure or any missing field in the chain gives
     * null.
     */
    public static File getAppDataDir() {
        try {
        	PackageManager manager = appContext.getPackageManager();
        	PackageInfo info = manager.getPackageInfo(appContext.getPackageName(), 0);
        	if (info == null)
        	    return null;
        	ApplicationInfo appInfo = info.applicationInfo;
        	if (appInfo == null)
        	    return null;
        	if (appInfo.dataDir == null)
        	    return null;
            return new File(appInfo.dataDir);
        } catch (final Exception e) {
            return null;
        }
    }
    /**
     * Starts with the primary external storage plus pathAppendix. It switches to /mnt/sdcard/ when
     * that root exists, even if it mirrors primary storage, then scans the SD-card candidates in
     * list order. The first candidate on a different volume whose subfolder exists or can be
     * created wins. For example, a card at /storage/extSdCard/ and pathAppendix "GPSLogs" give
     * /storage/extSdCard/GPSLogs. The result is not null.
     */
    public static File findAlternativeStorageDir(String pathAppendix) {
		File ret_value = new File(AppLog.getExternalStorageDirectory(), pathAppendix);
		List<String> altLocations = new ArrayList<String>();
		File checkLocation = checkExternalStorageDir("/mnt/sdcard/", pathAppendix, true);
		if (checkLocation != null)
			ret_value = checkLocation;
		// Candidates are tried in the order added; the loop stops at the first hit.
		altLocations.addAll(Arrays.asList("/external_sd/", "/extSdCard/", "/sdcard/external_sd/", "/sdcard/extSdCard/"));
		altLocations.addAll(Arrays.asList("/storage/external_sd/", "/storage/extSdCard/", "/mnt/external_sd/", "/mnt/extSdCard/"));
		altLocations.addAll(Arrays.asList("/Removable/MicroSD/", "/sdcard-ext/"));
		for (String path : altLocations) {
		    checkLocation = checkExternalStorageDir(path, pathAppendix, false);
		    if (checkLocation != null) {
		        ret_value = checkLocation;
		        break;
		    }
		}
		AppLog.log(TAG, "Alternative using: " + ret_value.getPath(), true);
		return ret_value;
    }

    /**
     * Replaces the map's contents with the top-level members of a JSON object. The map is cleared
     * under its own monitor first, so null or empty input leaves it empty. A malformed string
     * throws in the JSONObject constructor, which is caught and printed, with the map left empty.
     * A member whose value is not a string throws ClassCastException out of the method.
     */
    static public void loadJsonIntoMap(String jsonString, ConcurrentHashMap<String, String> myData) {
		try {
			synchronized (myData) {
				myData.clear();
				if ((jsonString != null) && (!jsonString.equalsIgnoreCase(""))) {
					JSONObject jsonObject = new JSONObject(jsonString);
					Iterator<String> keys = jsonObject.keys();
					while (keys.hasNext()) {
						String thisKey = (String) keys.next();
						myData.put(thisKey, (String) jsonObject.get(thisKey));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    /**
     * Prefers prefs_offline_dir_allfiles when that folder exists; otherwise it uses a Maps folder
     * inside getStorageDir. The chosen folder is created when it is missing.
     */
    public static File getMapsDir() {
        File ret_value = new File(getStorageDir(), "Maps");
        File testDir = new File(prefs_offline_dir_allfiles);
        if (testDir.exists())
            ret_value = testDir;
        if (!ret_value.exists())
            ret_value.mkdirs();
        return ret_value;
    }
    /**
     * Verified lookup that reuses and fills the cache.
     */
    public static File getStorageDir() {
        return resolveStorageDir(true, false);
    }

    /**
     * Resolves the storage directory based on user preferences and availability.
     * @param verify If true, verifies the resolved directory (exists, is a directory, is writable)
     * and falls back to the default location when it is unusable.
     * @param resetCache If true, clears the cached StorageDir and returns the app-specific
     * directory without caching it.
     */
    public static File resolveStorageDir(boolean verify, boolean resetCache) {
        
        if (resetCache) {
            cached_StorageDir = null;
        }

        // A cached folder is reused only while it still exists; otherwise the whole lookup runs
        // again and overwrites the cache.
        if (cached_StorageDir != null) {
            if (cached_StorageDir.exists()) {
                AppLog.log(TAG, "Using cached_StorageDir: " + cached_StorageDir.getPath(), true);
                return cached_StorageDir;
            }
        }

        // **************************************
        // Storage Access
        // **************************************
        if (android.os.Build.VERSION.SDK_INT < 29) {
            // Before API 29 both flags are cleared, so the app-specific branch below is skipped
            // and the shared-storage search runs.
            AppUtils.loggingEnabled = false;
            AppUtils.autoSave = false;
        }
        // On API 30 and newer with all-files access, loggingEnabled is cleared and autoSave set,
        // which also skips the app-specific branch. Without that access the flags keep whatever
        // values they already had.
        if (android.os.Build.VERSION.SDK_INT >= 30) {
            if (Environment.isExternalStorageManager()) {
                AppUtils.loggingEnabled = false;
                AppUtils.autoSave = true;
            }
        }
        // resetCache turns both flags on, so the app-specific branch is taken whatever the
        // permission state.
        if (resetCache) {
            AppUtils.loggingEnabled = true;
            AppUtils.autoSave = true;
        }
        // App-specific folder, used when storage permission is lacking or on reset. It is
        // GPSTracks in the external files area, or GPSTracks under the internal files folder when
        // external storage is unavailable. On reset the folder is returned without being cached.
        if ((AppUtils.loggingEnabled && !AppLog.hasStoragePermission()) || resetCache) {
            // Use the app-specific directory
            File dir = appContext.getExternalFilesDir("GPSTracks");
            if (dir == null) {
                File filesDir = appContext.getFilesDir();
                dir = new File(filesDir, "GPSTracks");
                if (!dir.exists()) dir.mkdir();
            }
            if (!resetCache) {
                cached_StorageDir = dir;
            }
            return dir;
        }

        // **************************************
        // SAF Access
        // **************************************
        if (!prefs_log_dir_SAF.equalsIgnoreCase("") && AppUtils.hasColon(prefs_log_dir_SAF)) {
            // A chosen tree URI takes over. Its real path, when one is found, becomes the cache.
            // When none is found or the lookup throws, the method returns what cached_StorageDir
            // already held, which at this point is null or a folder that no longer exists, and the
            // verify step is skipped.
            AppLog.log("SAF", "P.prefs_log_dir_SAF", true);
            try {
                String realPath = getRealPathFromDocumentFile(DocumentFile.fromTreeUri(appContext, Uri.parse(prefs_log_dir_SAF)));
                if (realPath != null) {
                    cached_StorageDir = new File(realPath);
                }
            } catch (Exception ex) {
                AppLog.logError("SAF", "selected_saf_main_dir - DocumentFile", ex);
            }
            return cached_StorageDir;
        }
        // **************************************
        // End SAF Access
        // **************************************
        
        File directory_GPSLogs = new File(AppLog.getExternalStorageDirectory(), prefs_log_dir);
        
        // Shared-storage search. If prefs_log_dir is missing under primary storage, an existing
        // external_sd/prefs_log_dir is taken as it is. Otherwise external_sd is used only when it
        // is a different volume and a test file can be written there; in the other cases the
        // primary folder is created.
        if (!directory_GPSLogs.exists()) {
            File directory_external_sd = new File(AppLog.getExternalStorageDirectory(), "external_sd");
            File location_check_mntsdcard_external_sd = new File(directory_external_sd, prefs_log_dir);
            if (!location_check_mntsdcard_external_sd.exists()) {
                if (!directory_external_sd.exists()) {
                    AppLog.log(TAG, "directory_external_sd.exists() == false -> use regular external storage", true);
                    directory_GPSLogs.mkdirs();
                } else {
                    AppLog.log(TAG, "directory_external_sd.exists() == true", true);
                    // test if block information is identical
                    StatFs stat_external_sd   = new StatFs(directory_external_sd.getPath());
                    // Same block comparison as checkExternalStorageDir: identical figures mean
                    // external_sd is the primary volume under another path.
                    StatFs stat_regular = new StatFs(AppLog.getExternalStorageDirectory().getPath());
                    if (stat_external_sd.getBlockCount() == stat_regular.getBlockCount() && stat_external_sd.getAvailableBlocks() == stat_regular.getAvailableBlocks() && stat_external_sd.getFreeBlocks() == stat_regular.getFreeBlocks() && stat_external_sd.getBlockSize() == stat_regular.getBlockSize()) {
                        AppLog.log(TAG, "all block information is identical -> use regular external storage", true);
                        directory_GPSLogs.mkdirs();
                    } else {
                        AppLog.log(TAG, "all block information is NOT identical -> use external_sd", true);
                        // Test Write
                        try {
                            if (!location_check_mntsdcard_external_sd.exists()) location_check_mntsdcard_external_sd.mkdirs();
                            File testFile = new File(location_check_mntsdcard_external_sd.getPath(), "external_sd.txt" );
                            // Writes, closes and deletes a throwaway file. Any failure falls back
                            // to creating the primary folder.
                            FileOutputStream saveData = new FileOutputStream(testFile.getPath());
                            saveData.write("Write test...".getBytes());
                            saveData.close();
                            testFile.delete();
                            AppLog.log(TAG, "use external_sd succeeded -> use external_sd", true);
                            directory_GPSLogs = location_check_mntsdcard_external_sd;
                        } catch (Exception ex) {
                            // failed writing to external_sd
                            AppLog.logError(TAG, "using external_sd failed -> use regular external storage", ex);
                            directory_GPSLogs.mkdirs();
                        }
                    }
                }
            } else {
                AppLog.log(TAG, "Using already existing: " + location_check_mntsdcard_external_sd.getPath(), true);
                directory_GPSLogs = location_check_mntsdcard_external_sd;
            }
        } else {
            AppLog.log(TAG, "Using already existing: " + directory_GPSLogs.getPath(), true);
        }

        AppLog.log(TAG, "getStorageDir = " + directory_GPSLogs.getPath(), true);

        int count_GPSLogs;
        {
            // File counts rank the two candidates below. A folder that cannot be listed or written
            // counts as 0 files, so it loses to one that holds files.
            File[] list = directory_GPSLogs.listFiles();
            if (list != null && list.length > 0) count_GPSLogs = list.length;
            else count_GPSLogs = 0;
            if (!directory_GPSLogs.canWrite()) {
                count_GPSLogs = 0;
            }
        }
        // The same folder name looked up on the first card candidate found, or on primary storage
        // when there is none.
        File use_alternative = findAlternativeStorageDir(prefs_log_dir);
        int count_use_alternative;
        {
            File[] list = use_alternative.listFiles();
            if (list != null && list.length > 0) count_use_alternative = list.length;
            else count_use_alternative = 0;
            if (!use_alternative.canWrite()) {
                count_use_alternative = 0;
            }
        }

        // Both candidates are empty and the folder name is still GPSLogs, so a move to a GPSTracks
        // folder is tried. The recursion at the end of this branch runs with prefs_log_dir set to
        // GPSTracks, so this condition is false on the second pass and cannot loop.
        if (count_GPSLogs == 0 && count_use_alternative == 0 && prefs_log_dir != null && prefs_log_dir.equalsIgnoreCase("GPSLogs")) {
            // Try to switch to GPSTracks
            boolean did_exist = false;
            boolean delete_check = false;
            try {
                // An empty alternative GPSLogs folder is deleted. did_exist records that it was
                // there, which decides below how the GPSTracks folder is made.
                File[] filesInDir = use_alternative.listFiles();
                if (filesInDir != null) {
                    if (filesInDir.length == 0) {
                        did_exist = use_alternative.exists();
                        if (did_exist) {
                            delete_check = use_alternative.delete();
                        }
                        AppLog.log(TAG, "did_exist", did_exist);
                        AppLog.log(TAG, "delete_check_for_debugging", delete_check);
                    }
                }
            } catch (Exception ex) {
                AppLog.logError(TAG, "Failed deleting GPSLogs folder", ex);
            }

            // Preferred GPSTracks location, found with the same candidate search.
            File GPSTracks_useDir = findAlternativeStorageDir("GPSTracks");
            if ((did_exist == true) && (!GPSTracks_useDir.exists())) {
                GPSTracks_useDir.mkdirs();
                if (GPSTracks_useDir.exists() == false) {
                    GPSTracks_useDir = null;
                }
            }
            // If the searched GPSTracks folder could not be made, one is derived by replacing
            // GPSLogs in the alternative's path, so /storage/extSdCard/GPSLogs becomes
            // /storage/extSdCard/GPSTracks. If that fails too, the GPSLogs folder is recreated and
            // kept.
            if ((did_exist == true) && (GPSTracks_useDir == null)) {
                use_alternative.exists();
                // try to construct
                GPSTracks_useDir = new File(use_alternative.getPath().replace("GPSLogs", "GPSTracks"));
                boolean mkdirs_check = GPSTracks_useDir.mkdirs();
                boolean exists_check = GPSTracks_useDir.exists();
                if (!mkdirs_check || !exists_check) {
                    // failed, make at least use_alternative exists
                    use_alternative.mkdirs();
                } else {
                    use_alternative = GPSTracks_useDir;
                }
            } else {
                use_alternative = GPSTracks_useDir;
            }
            if (use_alternative != null) {
                use_alternative.exists();
            }
            boolean verified = false;
            {
                // The chosen folder is counted again; a folder that cannot be written counts as 0.
                File[] filesInDir = use_alternative.listFiles();
                if (filesInDir != null) {
                    count_use_alternative = filesInDir.length;
                } else {
                    count_use_alternative = 0;
                }
                if (!use_alternative.canWrite()) {
                    count_use_alternative = 0;
                }
            }
            // Each failed check appends a tag. A missing folder, for example, collects
            // "-!exists-!isDirectory-!canWrite-!VerifyPath". Any tag blocks the switch.
            String infoText = "";
            boolean failure_info = false;
            if (!use_alternative.exists()) {
                infoText += "-!exists";
                failure_info = true;
            }
            if (!use_alternative.isDirectory()) {
                infoText += "-!isDirectory";
                failure_info = true;
            }
            if (!use_alternative.canWrite()) {
                infoText += "-!canWrite";
                failure_info = true;
            }
            verified = AppUtils.testWriteAccess(use_alternative);
            if (!verified) {
                infoText += "-!VerifyPath";
                failure_info = true;
            }
            // All checks passed, so GPSTracks is stored as both the log folder and the default
            // folder, committed, and the lookup starts again with the new name.
            if (!failure_info) {
                prefs_log_dir = "GPSTracks";
                prefs_def_folder = "GPSTracks";
                SharedPreferences.Editor myEditor = ProfilePreferences.getPreferences(appContext).edit();
                myEditor.putString(appContext.getString(R.string.prefs_log_dir), prefs_log_dir);
                myEditor.putString(appContext.getString(R.string.prefs_def_folder), prefs_def_folder);
                myEditor.commit();
                AppLog.log(TAG, "Retry after Switch to GPSTracks", true);
                return resolveStorageDir(verify, false); // Recursive call, resetCache=false
            } else {
                // A failed switch is only logged. Selection continues below with the recount of
                // the alternative.
                AppLog.logError(TAG, "Errors during GPSTrack Check Info: " + infoText, null);
            }
        }

        // Choice by file count. An empty primary folder gives the alternative, a non-empty primary
        // beats an empty alternative, and when both hold files the alternative wins. For example,
        // 12 files in the primary and 0 in the alternative keep the primary folder.
        if (count_GPSLogs == 0) {
            cached_StorageDir = use_alternative;
        } else if (count_use_alternative == 0) {
            cached_StorageDir = directory_GPSLogs;
        } else {
            cached_StorageDir = use_alternative;
        }

        // An explicit path in prefs_log_dir_new overrides the choice but still goes through
        // verify.
        if (!prefs_log_dir_new.equalsIgnoreCase("")) {
            cached_StorageDir = new File(prefs_log_dir_new);
        }

        AppLog.log(TAG, "Finally using: " + cached_StorageDir.getPath(), true);

        String infoText = "";
        // Each failed check clears the cache and appends a tag. When nothing usable is left and
        // the alternative holds no files, the default folder under primary storage is tried and
        // checked the same way. The method can therefore return null.
        if (verify) {
            // ----------------------------
            // Verify path state strictly
            // ----------------------------
            if (cached_StorageDir != null && !cached_StorageDir.exists()) {
                cached_StorageDir = null;
                infoText = infoText.concat("-!exists");;
            }
            if (cached_StorageDir != null && !cached_StorageDir.isDirectory()) {
                infoText = infoText.concat("-!isDirectory");;
                cached_StorageDir = null;
            }
            if (cached_StorageDir != null && !cached_StorageDir.canWrite()) {
                infoText = infoText.concat("-!canWrite");;
                cached_StorageDir = null;
            }
            if (cached_StorageDir != null && !AppUtils.testWriteAccess(cached_StorageDir)) {
                infoText = infoText.concat("-!VerifyPath");;
                cached_StorageDir = null;
            }
            if ((cached_StorageDir == null) && (directory_GPSLogs != null)) {
                infoText = infoText.concat("-USEOLD");;
                // fall back to the default location if the alternative is empty
                int filesNumber;
                {
                    File[] filesInDir = use_alternative.listFiles();
                    if (filesInDir != null) {
                        filesNumber = filesInDir.length;
                    } else {
                        filesNumber = 0;
                    }
                }
                if (filesNumber == 0) {
                    cached_StorageDir = new File(AppLog.getExternalStorageDirectory(), prefs_log_dir);
                    AppLog.log(TAG, "Now using: " + cached_StorageDir.getPath(), true);
                    // Check again
                    if ((cached_StorageDir != null) && (!cached_StorageDir.exists())) {
                        infoText = infoText.concat("-!exists");;
                        cached_StorageDir = null;
                    }
                    if ((cached_StorageDir != null) && (!cached_StorageDir.isDirectory())) {
                        infoText = infoText.concat("-!isDirectory");;
                        cached_StorageDir = null;
                    }
                    if ((cached_StorageDir != null) && (!cached_StorageDir.canWrite())) {
                        infoText = infoText.concat("-!canWrite");;
                        cached_StorageDir = null;
                    }
                    if ((cached_StorageDir != null) && (!AppUtils.testWriteAccess(cached_StorageDir))) {
                        infoText = infoText.concat("-!VerifyPath");;
                        cached_StorageDir = null;
                    }
                }
            }
        }
        AppLog.log(TAG, "Info: " + infoText, true);

        if (cached_StorageDir == null) {
            AppLog.log(TAG, "Finally Finally using: null [" + verify + "]", true);
        } else {
            AppLog.log(TAG, "Finally Finally using: " + cached_StorageDir.getPath() + " [" + verify + "]", true);
        }
        return cached_StorageDir;
    }

    /**
     * Path of the theme file chosen for one map kind. The name is stored under
     * "prefs_theme_for_map_" plus the lowercase prefix and resolved inside the Maps/Themes folder.
     * It returns null when nothing is stored or the stored name is Default or Osmarender.
     */
    public static String getThemeFilePath(String prefix) {
        SharedPreferences mPrefs = ProfilePreferences.getPreferences(appContext);
        String preferenceKey = "prefs_theme_for_map_" + prefix.toLowerCase();
        String result = null;
        File themeFolder = new File(getMapsDir(), "Themes");
        String mapFileName = mPrefs.getString(preferenceKey, null);
        if ((mapFileName != null) && (!mapFileName.equalsIgnoreCase("Default")) && (!mapFileName.equalsIgnoreCase("Osmarender"))) {
            File mapFile = new File(themeFolder, mapFileName);
            result = mapFile.getPath();
        }
        return (result);
    }

    /**
     * Case-insensitive search for one fixed maker string in Build.MANUFACTURER or Build.BRAND,
     * using Locale.ROOT so the lowercasing does not depend on the device language. Null values
     * count as empty. loadPreferences uses it for a theme change on API 34 and newer.
     */
    public static boolean isSamsungDevice() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) {
            manufacturer = "";
        }
        String brand = Build.BRAND;
        if (brand == null) {
            brand = "";
        }
        return (manufacturer.toLowerCase(Locale.ROOT).contains("samsung") || brand.toLowerCase(Locale.ROOT).contains("samsung"));
    }
    /**
     * The target file name depends on whether profiles are allowed and which profile is active.
     * src is read whole first: a file that is gone or holds no complete settings map throws and leaves the
     * settings as they were. The existing preferences are then deleted before src is copied over
     * them, and preferences are reloaded. Errors from there on are logged, not thrown.
     */
    public static void loadSharedPreferencesFromFile(File src) {
        try (InputStream in = new FileInputStream(src)) {
            org.xmlpull.v1.XmlPullParser parser = android.util.Xml.newPullParser();
            parser.setInput(in, null);
            // The whole document is parsed: the root element must be map, and reaching the end
            // with tags still open throws. A truncated or foreign file is therefore refused before
            // anything is deleted.
            parser.nextTag();
            parser.require(org.xmlpull.v1.XmlPullParser.START_TAG, null, "map");
            while (parser.next() != org.xmlpull.v1.XmlPullParser.END_DOCUMENT) { }
            if (parser.getDepth() > 0) throw new org.xmlpull.v1.XmlPullParserException("Document ended before map end tag");
        } catch (Exception ex) {
            throw new IllegalArgumentException("Not a settings backup: " + src, ex);
        }
        try {
            Context context = Prefs2.appContext;
            // The profile list lives in its own store, named by ProfilePreferences. allow_profiles
            // and active_profile there pick which settings file is replaced.
            SharedPreferences prefs = context.getSharedPreferences(ProfilePreferences.getProfilesPrefsName(context), Context.MODE_PRIVATE);
            boolean prefs_allow_profiles = prefs.getBoolean("allow_profiles", false);
            String current_profile = prefs.getString("active_profile", "Default");
            String path_part_2 = "";
            // Same file choice as exportPreferences. With profiles off or the Default profile
            // active the file is <package>_preferences.xml; otherwise it is
            // <package>_preferences_profile_<name>.xml, so profile Boat gives
            // _preferences_profile_Boat.xml.
            if (!prefs_allow_profiles || current_profile.equalsIgnoreCase("Default")) {
                path_part_2 = "shared_prefs/" + context.getPackageName() + "_preferences.xml";
                // deleteSharedPreferences removes the file and the in-memory copy, so the reload
                // below reads the copied backup rather than the old cached values.
                context.deleteSharedPreferences(context.getPackageName() + "_preferences");
            } else {
                path_part_2 = "shared_prefs/" + context.getPackageName() + "_preferences_profile_" + current_profile + ".xml";
                context.deleteSharedPreferences(context.getPackageName() + "_preferences_profile_" + current_profile);
            }
            File dst = new File(Prefs2.getAppDataDir(), path_part_2);
            copyFile(src, dst);
            // Force reload of preference values
            loadPreferences();
        } catch (final Exception ex) {
            AppLog.logError(TAG, "Error loadSharedPreferencesFromFile", ex);
        }
    }
    /**
     * Returns the GPS-deactivation value: the category's gpsDeactivationAfter when triggers go by
     * category, otherwise the global defaultGpsDeactivationAfter.
     */
    public static int getTriggerDistance() {
        if (prefs_triggers_by_cat) {
            return(gpsDeactivationAfter);
        } else {
            return(defaultGpsDeactivationAfter);
        }
    }
    /**
     * An explicit override above -1 wins. Otherwise the result is the category's kmlTrigger or the
     * parsed global default. For example, overwrite_trigger 30 returns 30 whatever the other
     * settings are, while -1 with triggers by category and kmlTrigger 15 returns 15.
     */
    public static int getOverwriteTrigger() {
        int ret_value = overwrite_trigger;
        if (overwrite_trigger > -1)
            return ret_value;
        if (prefs_triggers_by_cat) {
            ret_value = kmlTrigger;
        } else {
            // Throws NumberFormatException if defaultKmlTrigger is not an integer.
            ret_value = Integer.parseInt(defaultKmlTrigger);
        }
        return (ret_value);
    }
    /**
     * Stop-logging value: the category's logStops, or defaultLogStops, which loadPreferences
     * defaults to 120.
     */
    public static int getTriggerCount() {
        if (prefs_triggers_by_cat) {
            return(logStops);
        } else {
            return(defaultLogStops);
        }
    }
    /**
     * Whether stop logging is on, taken from the category or from the global setting.
     */
    public static boolean isTriggerEnabled() {
        if (prefs_triggers_by_cat) {
            return(logStopsOnOff);
        } else {
            return(defaultLogStopsOnOff);
        }
    }
    /**
     * Minimum-accuracy value, taken from the category or from defaultMinAccuracy.
     */
    public static int getTriggerAccuracy() {
        if (prefs_triggers_by_cat) {
            return(minAccuracy);
        } else {
            return(defaultMinAccuracy);
        }
    }

    /**
     * Returns minDistance when triggers go by category, otherwise defaultMinDistance.
     */
    public static int getActiveTriggerCount() {
        return prefs_triggers_by_cat ? minDistance : defaultMinDistance;
    }



	/**
	 * Copies the active profile's settings XML file to backup, choosing the file name with the
	 * same rule as loadSharedPreferencesFromFile. Errors, such as a missing source file, are
	 * printed and not passed on.
	 */
	public static void exportPreferences(File backup) {
		try {
			SharedPreferences sharedPreferences = appContext.getSharedPreferences(ProfilePreferences.getProfilesPrefsName(appContext), 0);

			String prefs_name;
			boolean allow_profiles = sharedPreferences.getBoolean("allow_profiles", false);
			String active_profile = sharedPreferences.getString("active_profile", "Default");
			if (allow_profiles && ! active_profile.equalsIgnoreCase("Default")) {
				prefs_name = "shared_prefs/" + appContext.getPackageName() + "_preferences_profile_" + active_profile + ".xml";
			} else {
				prefs_name = "shared_prefs/" + appContext.getPackageName() + "_preferences.xml";
			}
			File backupdir = getAppDataDir();
			File currentDB = new File(backupdir, prefs_name);

			copyFile(currentDB, backup);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reverts a map choice whose trial was not ended. startMapTrial stores prefs_map_trial and
	 * endMapTrial sets it back to 0, so a nonzero value here means endMapTrial was not reached
	 * after the last start. The main map (trial 1) or the activity map and its jgw map (other
	 * values) then go back to 10, and the cleared trial is committed. gpsStarted limits this to
	 * the first call per process.
	 */
	public static void revertFailedMapTrial() {
		if (gpsStarted == true) return;// runs only once
		gpsStarted = true;
		if (prefs_map_trial == 0) {
			return;
		} else if (prefs_map_trial == 1) {
			prefs_map_main = 10;//switch back to Google
		} else {
			prefs_map_activity = 10;//switch back to Google
			prefs_map_activity_jgw = 0;
		}
		prefs_map_trial = 0;
		try {
			SharedPreferences settings = ProfilePreferences.getPreferences(appContext);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt(appContext.getString(R.string.prefs_map_main), prefs_map_main);
			editor.putInt(appContext.getString(R.string.prefs_map_activity), prefs_map_activity);
			editor.putInt(appContext.getString(R.string.prefs_map_activity_jgw), prefs_map_activity_jgw);
			editor.putInt(appContext.getString(R.string.prefs_map_trial), prefs_map_trial);
			editor.commit();
			AppLog.logError(TAG, "The app went down with the map that was picked - back to the Google map", null);
			AppLog.showToast(appContext, TAG, "The map that was picked did not work" + "\n" + "The Google map is back", Toast.LENGTH_LONG, true,1);
		} catch (Exception e) {
			AppLog.logError(TAG, "CheckMapTrial", e);
		}
	}
	/**
	 * Resolves the locale setting to a tag. null gives "auto", and "auto" gives the system
	 * language mapped through mapLanguageToCode, which is itself "auto" for unlisted languages.
	 * Any other value is returned as stored. For example, a system language of "fr" yields "fq".
	 */
	public static String getLocale(){
		if(prefs_locale == null) {
			return "auto";
		} else if(prefs_locale.equalsIgnoreCase("auto")){
			try {
				return mapLanguageToCode(Resources.getSystem().getConfiguration().locale.getLanguage());
			} catch (Exception e) {
				return "auto";
			}
		} else {
			return prefs_locale;
		}
	}
	/**
	 * Marks a running trial as finished, so revertFailedMapTrial leaves the chosen map alone. It
	 * does nothing when no trial is recorded.
	 */
	public static void endMapTrial() {
		if (prefs_map_trial == 0)
			return;//don't change anything
		prefs_map_trial = 0;
		try {
			SharedPreferences settings = ProfilePreferences.getPreferences(appContext);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt(appContext.getString(R.string.prefs_map_trial), prefs_map_trial);
			editor.commit();
		} catch (Exception e) {
			AppLog.logError(TAG, "EndMapTrial", e);
		}
	}
    /**
     * Formats one figure for a category from the category_stats store. Each duration gets 1 added,
     * so the averages in cases 2 and 5 do not divide by zero on an empty store. While the service
     * is logging this category, its live distance and duration replace the stored trip values and
     * are added to the stored totals. A which outside 0 to 5 returns an empty string.
     */
    public static String getCategoryStat(Context gps, String logCategory, int which) {
        // which: 0=trip distance, 1=trip duration, 2=trip average speed, 3=total distance, 4=total duration, 5=total average speed
        String trip_len = BigDecimal.valueOf(Long.MAX_VALUE).toPlainString();

        SharedPreferences stats = gps.getSharedPreferences("category_stats", 0);
        double daily_distance = stats.getLong(logCategory.concat("_trip_len"), 0);
        long daily_time = stats.getLong(logCategory.concat("_trip_dur"), 0) + 1;
        double total_distance = stats.getLong(logCategory.concat("_total_len"), 0);
        long total_time = stats.getLong(logCategory.concat("_total_dur"), 0) + 1;
        if (gpsService != null && gpsService.logging && gpsService.logCategory.equalsIgnoreCase(logCategory)) {

            // getLogDuration is called first, presumably so that lastDurationSec is fresh when it
            // is read on the next line.
            gpsService.getLogDuration();
            daily_time = gpsService.lastDurationSec + 1;
            daily_distance = gpsService.distanceMeters;
            total_distance += daily_distance;
            total_time += daily_time;
        }
        String res = "";

        if(which == 0) {
            res=AppUtils.formatDistance(daily_distance);
        }
        if(which == 1) {
            res=AppUtils.formatDuration(daily_time/1000);
        }
        if(which == 2) {
            // If distance is in metres and duration in milliseconds, this is km/h. 5000 and
            // 3,600,000 give about 5.0, since the added 1 barely moves it.
            double avg = daily_distance / 1000.0 / (daily_time / 1000.0 / 60 / 60);
            res=AppUtils.formatSpeed(avg);
        }

        if(which == 3) {
            res=AppUtils.formatDistance(total_distance);
        }
        if(which == 4) {
            res=AppUtils.formatDuration(total_time/1000);
        }
        if(which == 5) {
            double avg = total_distance / 1000.0 / (total_time / 1000.0 / 60 / 60);
            res=AppUtils.formatSpeed(avg);
        }
        return res;
    }

    /**
     * Returns a category's file track colour as eight hex digits in the aabbggrr order the
     * category table uses. The table value is reordered to aarrggbb for Color.parseColor, a stored
     * int under "prefs_<id>_track_color_file" replaces it, and the result is reordered back. bt
     * selects the separate entry keyed with _BT.
     */
    public static String getTrackColorHex(String categoryId, boolean bt) {
        if(bt) {
            categoryId = KeyBuilder.concat(categoryId, "_BT");
        }
        SharedPreferences sharedPrefs = ProfilePreferences.getPreferences(appContext);
        String prefdefault = StringConcat.buildKey("prefs_", categoryId, "_track_color_file");
        String albumArtUri;
        if (AppUtils.categories == null)
            AppUtils.loadCategories();
        HashMap fileColors = AppUtils.categoryIcons3;
        if(fileColors.containsKey(categoryId)) {
            albumArtUri = (String) fileColors.get(categoryId);
        } else {
            albumArtUri="cc7f0055";
        }

        // stored as aabbggrr, swapped to aarrggbb for parsing and back again for the result
        int code = Color.parseColor("#".concat(new StringBuilder(albumArtUri.substring(0, 2)).append(albumArtUri.substring(6, 8)).append(albumArtUri.substring(4, 6)).append(albumArtUri.substring(2, 4)).toString()));
        // For example, the fallback "cc7f0055" reads as cc, 55, 00, 7f and parses from
        // "#cc55007f", the same colour getTrackColorScreen falls back to. A stored int of the
        // right type replaces it; any other stored type is caught and ignored.
        try {
            code = sharedPrefs.getInt(prefdefault, code);
        } catch (Exception e) {

        }
        // toHexString of an int with the top bit set gives eight digits: 0xcc55007f gives
        // "cc55007f", which reorders back to "cc7f0055".
        String colorString = Integer.toHexString(code);
        return new StringBuilder(colorString.substring(0, 2)).append(colorString.substring(6, 8)).append(colorString.substring(4, 6)).append(colorString.substring(2, 4)).toString();

    }
    /**
     * Screen track colour as an int. It starts from the category table entry, a string
     * Color.parseColor accepts, or "#cc55007f", and a stored int under
     * "prefs_<id>_track_color_screen" overrides it. A stored value of another type is caught and
     * the table colour is kept.
     */
    public static int getTrackColorScreen(String categoryId, boolean bt) {
        if(bt) {
            categoryId = KeyBuilder.concat(categoryId, "_BT");
        }
        SharedPreferences sharedPrefs = ProfilePreferences.getPreferences(appContext);
        String prefdefault = StringConcat.buildKey("prefs_", categoryId, "_track_color_screen");
        String albumArtUri;
        if (AppUtils.categories == null)
            AppUtils.loadCategories();

        HashMap screenColors = AppUtils.categoryColors;
        if(screenColors.containsKey(categoryId)) {
            albumArtUri = (String) screenColors.get(categoryId);
        } else {
            albumArtUri = "#cc55007f";
        }

        int code=Color.parseColor(albumArtUri);
        try {
            code = sharedPrefs.getInt(prefdefault, code);
        } catch (Exception e) {

        }
        return code;
    }
    /**
     * File line width as text. It starts from the table entry or "4", and the string stored under
     * "prefs_<id>_track_width_file" overrides it. The text is returned without being parsed.
     */
    public static String getTrackWidthFile(String categoryId, boolean bt) {
        if(bt) {
            categoryId = KeyBuilder.concat(categoryId, "_BT");
        }
        SharedPreferences sharedPrefs = ProfilePreferences.getPreferences(appContext);
        String prefdefault = StringConcat.buildKey("prefs_", categoryId, "_track_width_file");
        String albumArtUri;
        if (AppUtils.categories == null)
            AppUtils.loadCategories();
        HashMap fileWidths = AppUtils.categoryIcons2;
        if(fileWidths.containsKey(categoryId)) {
            albumArtUri = (String) fileWidths.get(categoryId);
        } else {
            albumArtUri = "4";
        }
        try {
            albumArtUri = sharedPrefs.getString(prefdefault, albumArtUri);
        } catch (Exception e) {

        }


        return albumArtUri;

    }
    /**
     * Screen line width as an int. It starts from the table entry or "3", the stored string
     * overrides it, and the result is parsed. Only a failed read or parse leaves the initial 2: a
     * stored "wide" gives 2, while an unknown category with nothing stored gives 3.
     */
    public static int getTrackWidthScreen(String categoryId, boolean bt) {
        int result = 2;
        if(bt) {
            categoryId = KeyBuilder.concat(categoryId, "_BT");
        }
        SharedPreferences sharedPrefs = ProfilePreferences.getPreferences(appContext);

        String prefdefault = StringConcat.buildKey("prefs_", categoryId, "_track_width_screen");
        String albumArtUri;
        if (AppUtils.categories == null)
            AppUtils.loadCategories();
        HashMap screenWidths = AppUtils.categoryStyles;
        if(screenWidths.containsKey(categoryId)) {
            albumArtUri = (String) screenWidths.get(categoryId);
        } else {
            albumArtUri = "3";
        }

        try {
            albumArtUri = sharedPrefs.getString(prefdefault, albumArtUri);
            result = Integer.parseInt(albumArtUri);
        } catch (Exception e) {

        }
        return result;

    }



	public static Uri getPersistedTreeUri(Context theActivity) {
		String myURI = cachedPermittedUri;
		if (myURI == null) {
			try {
				// The first persisted permission is used, whichever tree it belongs to. The result
				// is cached so later calls skip the content resolver; a failure is logged and
				// gives null without caching.
				Iterator<UriPermission> perms = theActivity.getContentResolver().getPersistedUriPermissions().iterator();
				if (perms.hasNext()) {
					cachedPermittedUri = perms.next().getUri().toString();
					AppLog.logDebug("SAF", "GetPermitedURIString FORCE=" + false + ": " + cachedPermittedUri, true);
					myURI = cachedPermittedUri;
				} else {
					AppLog.logDebug("SAF", "GetPermitedURIString FORCE=" + false + ": NULL", true);
					myURI = cachedPermittedUri = null;
				}
			} catch (Exception e0) {
				AppLog.logError(TAG, "GetPermitedURIString", e0);
				myURI = null;
			}
		}
		return myURI == null ? null : Uri.parse(myURI);
	}

	/**
	 * Maps a Storage Access Framework tree to a file-system path by experiment. It creates a
	 * uniquely named folder through the tree, looks for that folder below a list of usual mount
	 * points, then deletes it. For a tree path "/tree/1234-ABCD:GPSLogs" the volume id is
	 * 1234-ABCD and the subfolder GPSLogs/, so /storage/1234-ABCD/ is also tried. The path must
	 * contain a colon; resolveStorageDir checks this before calling. The method returns null when
	 * the folder cannot be created or is found nowhere.
	 */
	public static String getRealPathFromDocumentFile(DocumentFile rootDir) {

		// same URI as last call: reuse the cached path and skip the file.exists() probes
		if (cachedSafUri != null && cachedRealPath != null && rootDir.getUri().toString().equalsIgnoreCase(cachedSafUri)) {
			AppLog.logDebug("SAF", "GetRealPathFromDocumentFile CACHED FORCE=" + false + ": " + cachedRealPath, true);
			return cachedRealPath;
		}

		boolean bFound = false;
		String resultPath = "";

		String starttree = "/tree/";
		String middleDoc = ":";
		String tempDir;
		String SDCardNumber = null;

		String path = rootDir.getUri().getPath();
		int tempSCN_pos = path.indexOf(starttree);
		int ptr_tree_last = path.indexOf(middleDoc);
		// The volume id is the text between "/tree/" and the first colon. A path that does not
		// start with /tree/ gets no id, and its /storage/ candidate is not added.
		if (path.startsWith(starttree) && path.contains(middleDoc)) {
			int s = path.indexOf(starttree);
			int e = path.indexOf(middleDoc);
			if (s != -1 && e != -1) {
				SDCardNumber = path.substring(tempSCN_pos + starttree.length(),ptr_tree_last);
			}
		}

		// The subfolder is what follows the last colon, with a trailing slash added. A tree ending
		// in a colon is the volume root and gives an empty subfolder, so "/tree/1234-ABCD:" gives
		// "".
		int pos = path.lastIndexOf(middleDoc);
		if (path.substring(pos).equalsIgnoreCase(":")) {
			tempDir = "";
		} else {
			tempDir = path.substring(pos + 1);
			if (!tempDir.endsWith("/"))tempDir = tempDir + "/";
		}

		// A random UUID name keeps the probe from matching a folder that already exists.
		String randStr = "Dummy_" + UUID.randomUUID().toString();
		// create a uniquely named dummy folder through SAF, then look for it under the usual SD card mount points
		DocumentFile rand = rootDir.createDirectory(randStr);
		if(rand!=null) {
			ArrayList<String> sdCards = new ArrayList<>();
			sdCards.add("/sdcard/");
			sdCards.add("/mnt/sdcard/");
			sdCards.add("/external_sd/");
			sdCards.add("/extSdCard/");
			sdCards.add("/sdcard/external_sd/");
			KeyBuilder.addAll(sdCards, "/sdcard/extSdCard/", "/storage/external_sd/", "/storage/extSdCard/", "/mnt/external_sd/");
			KeyBuilder.addAll(sdCards, "/mnt/extSdCard/", "/Removable/MicroSD/", "/sdcard-ext/", "/sdcard0/");
			sdCards.add("/sdcard1/");
			sdCards.add("/sdcard2/");
			if (SDCardNumber != null) {
				sdCards.add("/storage/" + SDCardNumber + "/");
			}
			// The first existing match in list order wins. The dummy folder is deleted through the
			// tree whether or not a match was found.
			for(String card : sdCards){
				if (new File(StringConcat.joinPath(card, tempDir, randStr)).exists()) {
					resultPath = KeyBuilder.concat(card, tempDir);
					bFound=true;
					break;
				}
			}
			rand.delete();
		}

		// Only a successful probe is cached. A failure clears both cache fields, so the next call
		// probes again even for the same URI.
		if (bFound) {
			cachedSafUri = rootDir.getUri().toString();
			cachedRealPath = resultPath;
			AppLog.logDebug("SAF", "GetRealPathFromDocumentFile FOUND=TRUE, FORCE=" + false + ": " + cachedRealPath, true);
			return resultPath;
		} else {
			cachedSafUri = null;
			cachedRealPath = null;
			AppLog.logDebug("SAF", "GetRealPathFromDocumentFile FOUND=FALSE, FORCE=" + false + ": NULL", true);
			return null;
		}
	}

	/**
	 * Same probe and same cache as getRealPathFromDocumentFile, but the dummy folder is made
	 * directly with File.mkdir for a file: URI and with DocumentsContract.createDocument for other
	 * URIs. A FileNotFoundException from createDocument leaves nothing created, so the lookup
	 * returns null and clears the cache.
	 */
	public static String getRealPathFromSafUri(DocumentFile rootDir) {
		String pathUrl=null;
		boolean bFound=false;
		Uri original_uri = rootDir.getUri();

		// same URI as last call: reuse the cached path and skip the file.exists() probes
		if (cachedSafUri != null && cachedRealPath != null && original_uri.toString().equalsIgnoreCase(cachedSafUri)) {
			AppLog.logDebug("SAF", "GetRealPathFromDocumentFile CACHED FORCE=" + false + ": " + cachedRealPath, true);
			return cachedRealPath;
		}

		String resultPath = "";

		String starttree = "/tree/";
		String middleDoc = ":";
		String tempDir;
		String SDCardNumber = null;

		String path = original_uri.getPath();
		int tempSCN_pos = path.indexOf(starttree);
		int ptr_tree_last = path.indexOf(middleDoc);
		if (path.startsWith(starttree) && path.contains(middleDoc)) {
			int s = path.indexOf(starttree);
			int e = path.indexOf(middleDoc);
			if (s != -1 && e != -1) {
				SDCardNumber = path.substring(tempSCN_pos + starttree.length(),ptr_tree_last);
			}
		}

		int pos = path.lastIndexOf(middleDoc);
		if (path.substring(pos).equalsIgnoreCase(":")) {
			tempDir = "";
		} else {
			tempDir = path.substring(pos + 1);
			if (!tempDir.endsWith("/"))tempDir = tempDir + "/";
		}

		String randStr = "Dummy_" + UUID.randomUUID().toString();
		DocumentFile rand = null;
		// create a uniquely named dummy folder, then look for it under the usual SD card mount points
		Context theActivity=appContext;
		String scheme = original_uri.getScheme();
		if("file".equalsIgnoreCase(scheme)){
			String filePath = original_uri.getPath();
			File treeFile = new File(filePath);
			File randFile = new File(treeFile, randStr);
			// An existing folder of the same name also counts, since isDirectory is tested before
			// mkdir.
			if(randFile.isDirectory() || randFile.mkdir()){
				rand = DocumentFile.fromFile(randFile);
			} else{
				rand = null;
			}
		}
		else{
			Uri returnUri = null;
			try {
				returnUri=DocumentsContract.createDocument(theActivity.getContentResolver(),original_uri, DocumentsContract.Document.MIME_TYPE_DIR, randStr);
			}
			catch (FileNotFoundException e){}
			if(returnUri!=null){
				rand = DocumentFile.fromSingleUri(theActivity,returnUri);
			}
		}
		if (rand != null) {
			ArrayList<String> sdCards = new ArrayList<>();
			sdCards.add("/sdcard/");
			sdCards.add("/mnt/sdcard/");
			sdCards.add("/external_sd/");
			sdCards.add("/extSdCard/");
			sdCards.add("/sdcard/external_sd/");
			KeyBuilder.addAll(sdCards, "/sdcard/extSdCard/", "/storage/external_sd/", "/storage/extSdCard/", "/mnt/external_sd/");
			KeyBuilder.addAll(sdCards, "/mnt/extSdCard/", "/Removable/MicroSD/", "/sdcard-ext/", "/sdcard0/");
			sdCards.add("/sdcard1/");
			sdCards.add("/sdcard2/");
			if (SDCardNumber != null) {
				sdCards.add("/storage/" + SDCardNumber + "/");
			}
			for(String card : sdCards){
				if (new File(StringConcat.joinPath(card, tempDir, randStr)).exists()) {
					resultPath = KeyBuilder.concat(card, tempDir);
					bFound=true;
					break;
				}
			}
			rand.delete();
		}

		if (bFound) {
			cachedSafUri = original_uri.toString();
			cachedRealPath = resultPath;
			AppLog.logDebug("SAF", "GetRealPathFromDocumentFile FOUND=TRUE, FORCE=" + false + ": " + cachedRealPath, true);
			pathUrl = resultPath;
		} else {
			cachedSafUri = null;
			cachedRealPath = null;
			AppLog.logDebug("SAF", "GetRealPathFromDocumentFile FOUND=FALSE, FORCE=" + false + ": NULL", true);
		}
		return pathUrl;
	}

	/**
	 * Maps an ISO language code, ignoring case, to the app's own two-letter locale tag. null and
	 * unlisted languages give "auto": "DE" gives "yy" and "sv" gives "auto".
	 */
	public static String mapLanguageToCode(String language) {
		if (language == null) {
			return "auto";
		} else {
			// Convert language to lowercase for case-insensitive comparison
			language = language.toLowerCase(Locale.ENGLISH);
		}

		// Map two-character language codes to the app's own locale codes
		if (language.equals("de")) {
			return "yy"; // German
		} else if (language.equals("fr")) {
			return "fq"; // French
		} else if (language.equals("es")) {
			return "zz"; // Spanish
		} else if (language.equals("ru")) {
			return "qq"; // Russian
		} else if (language.equals("uk")) {
			return "uu"; // Ukrainian
		} else if (language.equals("pl")) {
			return "pp"; // Polish
		} else if (language.equals("it")) {
			return "iq"; // Italian
		} else if (language.equals("pt")) {
			return "pq"; // Portuguese
		} else if (language.equals("nl")) {
			return "nq"; // Dutch
		} else if (language.equals("cs")) {
			return "cq"; // Czech
		} else if (language.equals("tr")) {
			return "tq"; // Turkish
		} else if (language.equals("ja")) {
			return "jq"; // Japanese
		} else if (language.equals("zh")) {
			return "zq"; // Chinese
		}
		return "auto";
	}

	/**
	 * True only when a non-blank maps folder is set, no longer exists, and its path starts with
	 * the storage root from AppLog or with the app's external files folder. A missing folder
	 * elsewhere returns false. Errors are logged and also give false.
	 */
	public static boolean isOfflineDirLost() {
		try {
			if (prefs_offline_dir_allfiles != null && ! prefs_offline_dir_allfiles.trim().equalsIgnoreCase("")) {
				File dirf = new File(prefs_offline_dir_allfiles);
				// a missing folder counts as lost only if it lay in storage the app itself manages
				if (! dirf.exists()) {
					File f2 = AppLog.getStorageRoot();
					if (f2 != null) {
						String path = f2.getPath();
						if (prefs_offline_dir_allfiles.startsWith(path)) {
							return true;
						}
					}
					f2 = appContext.getExternalFilesDir(null);
					if (f2 != null) {
						String path = f2.getPath();
						if (prefs_offline_dir_allfiles.startsWith(path)) {
							return true;
						}
					}
				}
			}
		} catch (Exception e) {
			AppLog.logError(TAG, "OfflineDirLost", e);
		}
		return false;
	}

    // Set while loadPreferences imports the auto-load files, so the reload of each import does not import them again.
    private static boolean autoLoading;
    /**
     * Reads the settings into the static fields, each read in its own try, so a missing key gives
     * the default and a value of the wrong type is caught. Numbers are mostly stored as strings
     * and parsed. Where the catch resets the field, bad text gives the default; where the catch is
     * empty, the field keeps its previous value. The method also imports pending settings files,
     * repairs and writes back some values, loads POI visibility and remote config into the
     * service, applies edition presets and undoes an unfinished map trial. The preset methods call
     * it again, so it can run nested.
     */
    public static void loadPreferences()
    {
        // This SharedPreferences instance is used for all reads and writes below; it is fetched again after the auto-load files.
        android.content.SharedPreferences prefs = ProfilePreferences.getPreferences( appContext );
        // getStorageDir, called for the auto-load files, picks its folder from prefs_log_dir,
        // prefs_log_dir_new and prefs_log_dir_SAF, so these must hold the stored values first.
        // prefs_log_dir defaults to "GPSLogs".
        String prefs_log_dir_key = appContext.getString(R.string.prefs_log_dir);
        // These three directory values are read before the auto-load files are imported. An import
        // reloads them from the imported store.
        try { prefs_log_dir = prefs.getString( prefs_log_dir_key, "GPSLogs" ).trim(); }
        catch ( Exception e ) { }

        String prefs_log_dir_new_key = appContext.getString(R.string.prefs_log_dir_new);
        try { prefs_log_dir_new = prefs.getString( prefs_log_dir_new_key, "" ).trim(); }
        catch ( Exception e ) { }

        String prefs_log_dir_SAF_key = appContext.getString(R.string.prefs_log_dir_SAF);
        try
        {
            prefs_log_dir_SAF = prefs.getString( prefs_log_dir_SAF_key, "" ).trim();
        }
        catch ( Exception e )
        { }

        // autoLoading is set before the import, so the loadPreferences call inside
        // loadSharedPreferencesFromFile skips this block. The finally clears it even when an
        // import throws, and the empty catch swallows that exception.
        if ( !autoLoading )
        try {
            autoLoading = true;
            // Resolving storage here also fills cached_StorageDir. A null folder makes getPath
            // throw, which the catch below ends without importing.
            File pf = Prefs2.getStorageDir();
            File ffPrefsFile = new File( pf.getPath(), "ugl-prefs-auto-load.xml" );
            // The plain auto-load file is imported once and then deleted; the Nkeep file stays and
            // is imported again on each load. A file refused as not a settings backup throws
            // before the delete, so it stays, and the Nkeep file is not tried on this load.
            if ( ffPrefsFile.exists() )
            {
                loadSharedPreferencesFromFile( ffPrefsFile );
                ffPrefsFile.delete();
            }

            ffPrefsFile = new File( pf.getPath(), "ugl-prefs-auto-loadNkeep.xml" );
            if ( ffPrefsFile.exists() )
            {
                loadSharedPreferencesFromFile( ffPrefsFile );
            }
        }
        catch (Exception e )
        { }
        finally { autoLoading = false; }
        // An import replaced the store: read the rest from the new one.
        prefs = ProfilePreferences.getPreferences( appContext );

        String prefs_car_mode_enter_key = appContext.getString(R.string.prefs_car_mode_enter);
        try { prefs_car_mode_enter = prefs.getString( prefs_car_mode_enter_key, "Nothing" );  }
        catch ( Exception e ) { }

        String prefs_car_mode_exit_key = appContext.getString(R.string.prefs_car_mode_exit);
        try { prefs_car_mode_exit = prefs.getString( prefs_car_mode_exit_key, "Nothing" );  }
        catch ( Exception e ) { }

        String prefs_use_alternate_mode_key = appContext.getString(R.string.prefs_use_kalman);
        // The resource key prefs_use_kalman feeds defaultUseKalman, default true.
        try { defaultUseKalman = prefs.getBoolean( prefs_use_alternate_mode_key, true ); }
        catch ( Exception e ) { }

        String prefs_moon_data_key = appContext.getString(R.string.prefs_moon_data);
        try { prefs_moon_data = prefs.getBoolean( prefs_moon_data_key, false ); }
        catch ( Exception e ) { }

        String prefs_omit_comments_key = appContext.getString(R.string.prefs_omit_comments);
        try { prefs_omit_comments = prefs.getBoolean( prefs_omit_comments_key, false ); }
        catch ( Exception e ) { }

        String prefs_example_pois_key = appContext.getString(R.string.prefs_example_pois);
        try { prefs_example_pois = prefs.getBoolean( prefs_example_pois_key, true ); }
        catch ( Exception e ) { }

        String prefs_triggers_by_cat_key = appContext.getString(R.string.prefs_triggers_by_cat);
        // Chooses between per-category values and global defaults in the trigger getters; it
        // defaults to false.
        try { prefs_triggers_by_cat = prefs.getBoolean( prefs_triggers_by_cat_key, false ); }
        catch ( Exception e ) { }

        String prefs_jump_filter_key = appContext.getString(R.string.prefs_jump_filter);
        try { prefs_jump_filter = prefs.getBoolean( prefs_jump_filter_key, false ); }
        catch ( Exception e ) { }

        String prefs_googleanalytics_opt_out_key = appContext.getString(R.string.prefs_googleanalytics_opt_out);
        try { prefs_googleanalytics_opt_out = prefs.getBoolean( prefs_googleanalytics_opt_out_key, false ); }
        catch ( Exception e ) { }

        String prefs_finishline_key = appContext.getString(R.string.prefs_finishline);
        try { prefs_finishline = prefs.getBoolean( prefs_finishline_key, false ); }
        catch ( Exception e ) { }

        // Unparsable text resets to 0 here. Reads with an empty catch further down keep the
        // previous value instead.
        String prefs_finishline_delay_key = appContext.getString(R.string.prefs_finishline_delay);
        try
        {
            String fl_delay = prefs.getString( prefs_finishline_delay_key, "0" );
            prefs_finishline_delay = Integer.parseInt( fl_delay );
        }
        catch ( Exception e )
        {
            prefs_finishline_delay = 0;
        }

        String prefs_latlon_format_key = appContext.getString(R.string.prefs_latlon_format);
        try
        {
            String hddd = prefs.getString( prefs_latlon_format_key, "0" );
            prefs_latlon_format = Integer.parseInt( hddd );
        }
        catch ( Exception e )
        {
            prefs_latlon_format = 0;
        }

        String secondary_format_key = appContext.getString(R.string.prefs_secondary_format);
        try
        {
            String snf = prefs.getString( secondary_format_key, "0" );
            prefs_secondary_format = Integer.parseInt( snf );
        }
        catch ( Exception e )
        {
            prefs_secondary_format = 0;
        }

        String prefs_units_key = appContext.getString(R.string.prefs_units);
        try
        {
            String prefs_units_s = prefs.getString( prefs_units_key, "0" );
            prefs_units = Integer.parseInt( prefs_units_s );
        }
        catch ( Exception e )
        {
            prefs_units = 0;
        }

        String prefs_last_cat_key = appContext.getString(R.string.prefs_last_cat);
        try { prefs_last_cat = prefs.getString( prefs_last_cat_key, "" ).trim();  }
        catch ( Exception e ) { }

        String prefs_offline_dir_allfiles_key = appContext.getString(R.string.prefs_offline_dir_allfiles);
        try { prefs_offline_dir_allfiles = prefs.getString( prefs_offline_dir_allfiles_key, "" ).trim(); }
        catch ( Exception e ) { prefs_offline_dir_allfiles = ""; }

        String prefs_offline_dir_key = appContext.getString(R.string.prefs_offline_dir);
        try
        {
            prefs_offline_dir = prefs.getString( prefs_offline_dir_key, "" ).trim();
            // An unset or lost maps folder is replaced by getMapsDir's path and committed, so the
            // next load finds a folder that exists.
            if ( prefs_offline_dir_allfiles.equalsIgnoreCase( "" )
                ||
                isOfflineDirLost()
            )
            {
                prefs_offline_dir_allfiles = getMapsDir().getPath();
                prefs.edit().putString( prefs_offline_dir_allfiles_key, prefs_offline_dir_allfiles ).commit();
            }
        }
        catch ( Exception e )
        { }

        String prefs_def_folder_key = appContext.getString(R.string.prefs_def_folder);
        try { prefs_def_folder = prefs.getString( prefs_def_folder_key, "GPSLogs" ).trim();  }
        catch ( Exception e ) { }

        String prefs_locale_key = appContext.getString(R.string.prefs_locale);
        try { prefs_locale = prefs.getString( prefs_locale_key, "auto" ).trim(); }
        catch (Exception e ) { }

        String prefs_sail_no_key = appContext.getString(R.string.prefs_sail_no);
        try { prefs_sail_no = prefs.getString( prefs_sail_no_key, "" ).replace( "\n", "" ); }
        catch (Exception e ) { }

        String prefs_phone_id_key = appContext.getString(R.string.prefs_phone_id);
        try
        {
            prefs_phone_id = prefs.getString( prefs_phone_id_key, "" ).replace( "\n", "" );
            // Research edition with no phone id and a running service: an id is built from the GPS
            // time.
            if (
                AppUtils.researchProjectEdition
                &&
                prefs_phone_id.equalsIgnoreCase( "" )
                &&
                (
                    null != gpsService
                )
            )
            {
                ClockTime ts_gps = gpsService.getGpsTime();
                String ts = new SimpleDateFormat( "yyMMddHHmmss" ).format( ts_gps );
                // two random leading digits in the range 10..99
                int rnd = (int) ( Math.random() * 90.0 ) + 10;
                // Two random digits placed in front of the 12-digit yyMMddHHmmss stamp make a
                // 14-digit decimal. It is at most 99,999,999,999,999 and so fits in a long, and it
                // is stored as base-36 text. For example, 42 and stamp 123456789012 give
                // 42123456789012, which is then written in base 36.
                prefs_phone_id = Long.toString( Long.parseLong( ( rnd > 99 ? 99 : rnd ) + ts ), 36);
                Long.parseLong( prefs_phone_id, 36 );
                android.content.SharedPreferences.Editor ed = prefs.edit();
                // The new id is written under the literal key "prefs_phone_id", while the read
                // above used the resource key.
                ed.putString("prefs_phone_id", prefs_phone_id);
                ed.commit();
            }
        }
        catch (Exception e ) { }

        String prefs_bt_talkerid_key = appContext.getString(R.string.prefs_bt_talkerid);
        try { prefs_bt_talkerid = prefs.getString( prefs_bt_talkerid_key, "$GP" ).replace( "\n", "" ); }
        catch (Exception e ) { }

        String prefs_bt_talkerid_order_key = appContext.getString(R.string.prefs_bt_talkerid_order);
        try { prefs_bt_talkerid_order = prefs.getString( prefs_bt_talkerid_order_key, "1" ).replace( "\n", "" ); }
        catch (Exception e ) { }

        String prefs_bt_address_client_key = appContext.getString(R.string.prefs_bt_address_client);
        try { prefs_bt_address_client = prefs.getString( prefs_bt_address_client_key, "" ).replace( "\n", "" ); }
        catch (Exception e ) { }

        String prefs_bt_address_server_key = appContext.getString(R.string.prefs_bt_address_server);
        try { prefs_bt_address_server = prefs.getString( prefs_bt_address_server_key, "" ).replace( "\n", "" ); }
        catch (Exception e ) { }

        String prefs_bt_support_key = appContext.getString(R.string.prefs_bt_support);
        try { prefs_bt_support = prefs.getBoolean( prefs_bt_support_key, false ); }
        catch (Exception e ) { }

        String prefs_use_sat_id_INSTEAD_of_talker_id_key = appContext.getString(R.string.prefs_use_sat_id_INSTEAD_of_talker_id);
        try { prefs_use_sat_id_INSTEAD_of_talker_id = prefs.getBoolean( prefs_use_sat_id_INSTEAD_of_talker_id_key, false ); }
        catch (Exception e ) { }

        String prefs_bt_alt_key = appContext.getString(R.string.prefs_bt_alt);
        try { prefs_bt_alt = prefs.getBoolean( prefs_bt_alt_key, false ); }
        catch (Exception e ) { }

        String prefs_bt_mock_key = appContext.getString(R.string.prefs_bt_mock);
        try { prefs_bt_mock = prefs.getBoolean( prefs_bt_mock_key, false ); }
        catch (Exception e ) { }

        String prefs_bt_dual_key = appContext.getString(R.string.prefs_bt_dual);
        try { prefs_bt_dual = prefs.getBoolean( prefs_bt_dual_key, false ); }
        catch (Exception e ) { }

        String prefs_bt_forward_internal_key = appContext.getString(R.string.prefs_bt_forward_internal);
        try { prefs_bt_forward_internal = prefs.getBoolean( prefs_bt_forward_internal_key, false ); }
        catch (Exception e ) { }

        String prefs_time_offset_key = appContext.getString(R.string.prefs_time_offset);
        try
        {
            prefs_time_offset_in_ms = 0;
            // Offset text "±HH:MM" becomes signed milliseconds: "+01:30" gives 60000 × 90 =
            // 5,400,000 and "-02:15" gives -8,100,000. Text without a minutes part leaves 0
            // through the inner catch, and "00:00" is skipped.
            prefs_time_offset = prefs.getString( prefs_time_offset_key, "00:00" ).replace( "\n", "" );
            if ( !prefs_time_offset.equalsIgnoreCase("00:00" ) )
            {
                int sign = prefs_time_offset.startsWith( "-" ) ? -1 : 1;
                if ( prefs_time_offset.startsWith( "+" ) )
                    sign = 1;
                int hours = Integer.valueOf(prefs_time_offset.replace("-", "").replace("+", "").split(":")[0]);
                try
                {
                    int minutes = Integer.valueOf(prefs_time_offset.replace("-", "").replace("+", "").split(":")[1]);
                    prefs_time_offset_in_ms = sign * 60000 * (hours*60+minutes);
                }
                catch (Exception e )
                {
                }

            }
        }
        catch (Exception e )
        {
        }

        String prefs_time_start_key = appContext.getString(R.string.prefs_time_start);
        try { prefs_time_start = prefs.getString( prefs_time_start_key, "07:00" ).replace( "\n", "" ); }
        catch (Exception e ) { }

        String prefs_time_stop_key = appContext.getString(R.string.prefs_time_stop);
        try { prefs_time_stop = prefs.getString( prefs_time_stop_key, "18:00" ).replace( "\n", "" ); }
        catch (Exception e ) { }

        String prefs_sel_days_key = appContext.getString(R.string.prefs_sel_days);
        try { prefs_sel_days = prefs.getString( prefs_sel_days_key, "1, 2, 3, 4, 5" ).replace( "\n", "" ); }
        catch (Exception e ) { }

        String prefs_default_remote_folder_key = appContext.getString(R.string.prefs_default_remote_folder);
        try { prefs_default_remote_folder = prefs.getString( prefs_default_remote_folder_key, "#SameAsFileName#" ).replace( "\n", "" ); }
        catch (Exception e ) { }

        String prefs_default_name_key = appContext.getString(R.string.prefs_default_name);
        try { prefs_default_name = prefs.getString( prefs_default_name_key, "" ).replace( "\n", "" ); }
        catch (Exception e ) { }

        String prefs_offline_poi_key = appContext.getString(R.string.prefs_default_poi_name);
        try { prefs_default_poi_name = prefs.getString( prefs_offline_poi_key, "#NxtCity#" ).replace( "\n", "" ); }
        catch (Exception e ) { }

        String prefs_offline_poi_by_name_key = appContext.getString(R.string.prefs_default_poi_by_name);
        try { prefs_default_poi_by_name = prefs.getString( prefs_offline_poi_by_name_key, "#Trigger#" ).replace( "\n", "" ); }
        catch (Exception e ) { }

        String prefs_offline_cat_key = appContext.getString(R.string.prefs_default_cat);
        try { prefs_default_cat = prefs.getString( prefs_offline_cat_key, "[Last used]" ).replace( "\n", "" ); }
        catch (Exception e ) { }

        appContext.getString(R.string.prefs_default_email_off);

        String prefs_offline_map_key = appContext.getString(R.string.prefs_offline_map);
        try { prefs_offline_map = prefs.getString( prefs_offline_map_key, "WorldOverview.map" ).replace( "\n", "" ); }
        catch (Exception e ) { }

        String prefs_offline_jgw_key = appContext.getString(R.string.prefs_offline_jgw);
        try { prefs_offline_jgw = prefs.getString( prefs_offline_jgw_key, "" ).replace( "\n", "" ); }
        catch (Exception e ) { }

        String prefs_use_offline_maps_key = appContext.getString(R.string.prefs_use_offline_maps);
        try { prefs_use_offline_maps = prefs.getBoolean( prefs_use_offline_maps_key, false ); }
        catch (Exception e ) { }

        String prefs_use_offline_jgw_key = appContext.getString(R.string.prefs_use_offline_jgw);
        try { prefs_use_offline_jgw = prefs.getBoolean( prefs_use_offline_jgw_key, false ); }
        catch (Exception e ) { }

        String prefs_use_maps_activtiy_key = appContext.getString(R.string.prefs_use_maps_activtiy);
        try { prefs_use_maps_activtiy = prefs.getBoolean( prefs_use_maps_activtiy_key, true ); }
        catch (Exception e ) { }

        String prefs_headto_width_key = appContext.getString(R.string.prefs_headto_width);
        try {
            // A bad number falls back to 0.8 through the catch.
            String hw = prefs.getString(prefs_headto_width_key, "0.8");
            prefs_headto_width = Float.parseFloat(hw);
        } catch (Exception e ) { prefs_headto_width = (float) 0.8; }

        String prefs_cursor_size_key = appContext.getString(R.string.prefs_cursor_size);
        try {
            String hw = prefs.getString(
                prefs_cursor_size_key, "1.0" );
            prefs_cursor_size = Float.parseFloat( hw );
        } catch (Exception e )
        {
            prefs_cursor_size = 1.0f;
        }

        String prefs_headto_color_key = appContext.getString(R.string.prefs_headto_color);
        try { prefs_headto_color = prefs.getInt( prefs_headto_color_key, -7829368 ); }
        catch (Exception e ) { }

        String prefs_map_main_key = appContext.getString(R.string.prefs_map_main);
        // 10 is also the value revertFailedMapTrial restores after a failed trial.
        try { prefs_map_main = prefs.getInt( prefs_map_main_key, 10 );  }
        catch ( Exception e ) { }

        String prefs_map_activity_key = appContext.getString(R.string.prefs_map_activity);
        try { prefs_map_activity = prefs.getInt( prefs_map_activity_key, 10 ); }
        catch ( Exception e ) { }

        String prefs_map_activity_jgw_key = appContext.getString(R.string.prefs_map_activity_jgw);
        try { prefs_map_activity_jgw = prefs.getInt( prefs_map_activity_jgw_key, 0 );  }
        catch ( Exception e ) { }

        String prefs_map_trial_key = appContext.getString(R.string.prefs_map_trial);
        try { prefs_map_trial = prefs.getInt( prefs_map_trial_key, 0 );   }
        catch ( Exception e ) { }

        String prefs_mapsforge_where_key = appContext.getString(R.string.prefs_mapsforge_where);
        try
        {
            prefs_mapsforge_where = prefs.getInt( prefs_mapsforge_where_key, 0 );
            // A stored 2 (MAPSFORGE_BOTH) becomes 0 (MAPSFORGE_MAIN) and is written back with
            // apply, which saves in the background.
            if ( prefs_mapsforge_where == 2 )
            {
                prefs_mapsforge_where = 0;
                prefs.edit().putInt( prefs_mapsforge_where_key, 0).apply();
            }
        }
        catch ( Exception e )
        { }

        String prefs_auto_follow_key = appContext.getString(R.string.prefs_auto_follow);
        try { prefs_auto_follow = prefs.getInt( prefs_auto_follow_key, 0 );  }
        catch ( Exception e ) { }

        String prefs_map_rotation_key = appContext.getString(R.string.prefs_map_rotation);
        try { prefs_map_rotation = prefs.getBoolean( prefs_map_rotation_key, false );  }
        catch ( Exception e ) { }

        String prefs_labels_upright_key = appContext.getString(R.string.prefs_labels_upright);
        try { prefs_labels_upright = prefs.getBoolean( prefs_labels_upright_key, false );  }
        catch ( Exception e ) { }

        String prefs_map_Follow_key = appContext.getString(R.string.prefs_map_Follow);
        try
        {
            // Default 2 applies only when the key is missing; a wrong stored type keeps the
            // previous field value.
            int mf = prefs.getInt( prefs_map_Follow_key, 2 );
            prefs_map_Follow = mf;
        }
        catch ( Exception e )
        {
        }

        String prefs_map_Bearing_key = appContext.getString(R.string.prefs_map_Bearing);
        try
        {
            int mb = prefs.getInt( prefs_map_Bearing_key, 0 );
            prefs_map_Bearing = mb;
        }
        catch ( Exception e )
        {
        }

        String prefs_map_Tilt_key = appContext.getString(R.string.prefs_map_Tilt);
        try
        {
            int mtt = prefs.getInt( prefs_map_Tilt_key, 0 );
            prefs_map_Tilt = mtt;
        }
        catch ( Exception e )
        {
        }

        String prefs_map_Zoom_key = appContext.getString(R.string.prefs_map_Zoom);
        try
        {
            int pmz = prefs.getInt( prefs_map_Zoom_key, 1 );
            prefs_map_Zoom = pmz;
        }
        catch ( Exception e )
        {
        }

        String prefs_map_TrackColor_key = appContext.getString(R.string.prefs_map_TrackColor);
        try
        {
            int pmz = prefs.getInt( prefs_map_TrackColor_key, 0 );
            prefs_map_TrackColor = pmz;
        }
        catch ( Exception e )
        {
        }

        String prefs_map_Marker_key = appContext.getString(R.string.prefs_map_Marker);
        try
        {
            int pmz = prefs.getInt( prefs_map_Marker_key, 0 );
            prefs_map_Marker = pmz;
        }
        catch ( Exception e )
        {
        }

        String prefs_density_key = appContext.getString(R.string.prefs_density);
        try { prefs_density = prefs.getInt( prefs_density_key, 0 );  }
        catch ( Exception e ) { }

        String prefs_density_windowmode_key = appContext.getString(R.string.prefs_density_windowmode);
        try { prefs_density_windowmode = prefs.getInt( prefs_density_windowmode_key, 0 );   }
        catch ( Exception e ) { }

        String prefs_notification_type_key = appContext.getString(R.string.prefs_notification_type);
        try
        {
            // A bad number falls back to 2, the same as the field's initial value.
            String nt = prefs.getString( prefs_notification_type_key, "2" );
            prefs_notification_type = Integer.parseInt( nt );
        }
        catch ( Exception e )
        {
            prefs_notification_type = 2;
        }

        String prefs_maps_download_key = appContext.getString(R.string.prefs_maps_download);
        try { prefs_maps_download = prefs.getBoolean( prefs_maps_download_key, true );   }
        catch ( Exception e ) { }

        String prefs_render_themes_key = appContext.getString(R.string.prefs_render_themes);
        try { prefs_render_themes = prefs.getBoolean( prefs_render_themes_key, true );   }
        catch ( Exception e ) { }

        String prefs_pos_info_key = appContext.getString(R.string.prefs_pos_info);
        try { prefs_pos_info = prefs.getBoolean( prefs_pos_info_key, true );   }
        catch ( Exception e ) { }

        String prefs_show_sweep_anim_key = appContext.getString(R.string.prefs_show_sweep_anim);
        try { prefs_show_sweep_anim = prefs.getBoolean( prefs_show_sweep_anim_key, true );   }
        catch ( Exception e ) { }

        String prefs_as_overlay_key = appContext.getString(R.string.prefs_as_overlay);
        try { prefs_as_overlay = prefs.getBoolean( prefs_as_overlay_key, true );   }
        catch ( Exception e ) { }

        String prefs_gen_poi_key = appContext.getString(R.string.prefs_gen_poi);
        try { prefs_gen_poi = prefs.getBoolean( prefs_gen_poi_key, true );   }
        catch ( Exception e ) { }

        String prefs_dgps_lost_key = appContext.getString(R.string.prefs_dgps_lost);
        try { prefs_dgps_lost = prefs.getBoolean( prefs_dgps_lost_key, false );   }
        catch ( Exception e ) { }

        String prefs_dgps_age_key = appContext.getString(R.string.prefs_dgps_age);
        try
        {
            String da = prefs.getString( prefs_dgps_age_key, "0" );
            prefs_dgps_age = Integer.parseInt( da );
        }
        catch ( Exception e )
        {
            prefs_dgps_age = 0;
        }

        String prefs_cg_text_size_factor_key = appContext.getString(R.string.prefs_cg_text_size_factor);
        try
        {
            String da = prefs.getString( prefs_cg_text_size_factor_key, "1" );
            prefs_cg_text_size_factor = Float.parseFloat( da );
        }
        catch ( Exception e )
        {
            prefs_cg_text_size_factor = 1.0f;
        }

        String prefs_toolbar_key = appContext.getString(R.string.prefs_toolbar);
        try
        {
            prefs_toolbar = prefs.getBoolean( prefs_toolbar_key, false );
        }
        catch ( Exception e )
        {
        }

        String prefs_quickcontrol_key = appContext.getString(R.string.prefs_quickcontrol);
        try
        {
            prefs_quickcontrol = prefs.getBoolean( prefs_quickcontrol_key, true );
        }
        catch ( Exception e )
        {
        }

        String prefs_quickcontrol_2ndrow_key = appContext.getString(R.string.prefs_quickcontrol_2ndrow);
        try
        {
            prefs_quickcontrol_2ndrow = prefs.getBoolean( prefs_quickcontrol_2ndrow_key, true );
        }
        catch ( Exception e )
        {
        }
        String prefs_quickcontrol_user_key = appContext.getString(R.string.prefs_quickcontrol_user);
        try
        {
            prefs_quickcontrol_user = prefs.getBoolean( prefs_quickcontrol_user_key, false );
        }
        catch ( Exception e )
        {
        }
        // With user-defined quick control, the eight names are read and turned into drawable ids
        // by name. Otherwise the buttons get fixed string resource ids and the matching names, so
        // the stored names are ignored.
        if ( prefs_quickcontrol_user )
        {
            String prefs_b1_id_str_key = appContext.getString(R.string.prefs_b1_id_str);
            try { prefs_b1_id_str = prefs.getString( prefs_b1_id_str_key, "" ).replace( "\n", "" ); }
            catch ( Exception e ) { }

            String prefs_b2_id_str_key = appContext.getString(R.string.prefs_b2_id_str);
            try { prefs_b2_id_str = prefs.getString( prefs_b2_id_str_key, "" ).replace( "\n", "" ); }
            catch ( Exception e ) { }

            String prefs_b3_id_str_key = appContext.getString(R.string.prefs_b3_id_str);
            try { prefs_b3_id_str = prefs.getString( prefs_b3_id_str_key, "" ).replace( "\n", "" ); }
            catch ( Exception e ) { }

            String prefs_b4_id_str_key = appContext.getString(R.string.prefs_b4_id_str);
            try { prefs_b4_id_str = prefs.getString( prefs_b4_id_str_key, "" ).replace( "\n", "" ); }
            catch ( Exception e ) { }

            String prefs_b5_id_str_key = appContext.getString(R.string.prefs_b5_id_str);
            try { prefs_b5_id_str = prefs.getString( prefs_b5_id_str_key, "" ).replace( "\n", "" ); }
            catch ( Exception e ) { }

            String prefs_b6_id_str_key = appContext.getString(R.string.prefs_b6_id_str);
            try { prefs_b6_id_str = prefs.getString( prefs_b6_id_str_key, "" ).replace( "\n", "" ); }
            catch ( Exception e ) { }

            String prefs_b7_id_str_key = appContext.getString(R.string.prefs_b7_id_str);
            try { prefs_b7_id_str = prefs.getString( prefs_b7_id_str_key, "" ).replace( "\n", "" ); }
            catch ( Exception e ) { }

            String prefs_b8_id_str_key = appContext.getString(R.string.prefs_b8_id_str);
            try { prefs_b8_id_str = prefs.getString( prefs_b8_id_str_key, "" ).replace( "\n", "" ); }
            catch ( Exception e ) { }

            prefs_b1_id = ErrorFactory.drawableIdByName( prefs_b1_id_str );
            prefs_b2_id = ErrorFactory.drawableIdByName( prefs_b2_id_str );
            prefs_b3_id = ErrorFactory.drawableIdByName( prefs_b3_id_str );
            prefs_b4_id = ErrorFactory.drawableIdByName( prefs_b4_id_str );
            prefs_b5_id = ErrorFactory.drawableIdByName( prefs_b5_id_str );
            prefs_b6_id = ErrorFactory.drawableIdByName( prefs_b6_id_str );
            prefs_b7_id = ErrorFactory.drawableIdByName( prefs_b7_id_str );
            prefs_b8_id = ErrorFactory.drawableIdByName( prefs_b8_id_str );
        }
        else
        {
            prefs_b1_id = R.string.StartLog;
            prefs_b2_id = R.string.Mark;
            prefs_b3_id = R.string.OpenMap;
            prefs_b4_id = R.string.More;
            prefs_b5_id = R.string.MapView;
            prefs_b6_id = R.string.POIMgr;
            prefs_b7_id = R.string.GPSSettings;
            prefs_b8_id = R.string.Prefs;

            prefs_b1_id_str = "StartLog";
            prefs_b2_id_str = "Mark";
            prefs_b3_id_str = "OpenMap";
            prefs_b4_id_str = "More";
            prefs_b5_id_str = "MapView";
            prefs_b6_id_str = "POIMgr";
            prefs_b7_id_str = "GPSSettings";
            prefs_b8_id_str = "Prefs";
        }

        String prefs_autostart_key = appContext.getString(R.string.prefs_autostart);
        try { prefs_autostart = prefs.getBoolean( prefs_autostart_key, false );   }
        catch ( Exception e ) { }

        String prefs_do_not_show_time_warning_key = appContext.getString(R.string.prefs_do_not_show_time_warning);
        try { prefs_do_not_show_time_warning = prefs.getBoolean( prefs_do_not_show_time_warning_key, false );   }
        catch ( Exception e ) { }

        String prefs_autolog_mode_key = appContext.getString(R.string.prefs_autolog_mode);
        try
        {
            String am = prefs.getString( prefs_autolog_mode_key, "0" );
            prefs_autolog_mode = Integer.parseInt( am );
        }
        catch ( Exception e )
        {
            prefs_autolog_mode = 0;
        }

        String prefs_start_in_map_key = appContext.getString(R.string.prefs_start_in_map);
        try { prefs_start_in_map = prefs.getBoolean( prefs_start_in_map_key, false );   }
        catch ( Exception e ) { }

        String prefs_start_in_tracks_key = appContext.getString(R.string.prefs_start_in_tracks);
        try { prefs_start_in_tracks = prefs.getBoolean( prefs_start_in_tracks_key, false );   }
        catch ( Exception e ) { }

        String prefs_showabout_key = appContext.getString(R.string.prefs_showabout);
        try { prefs_showabout = prefs.getBoolean( prefs_showabout_key, true );   }
        catch ( Exception e ) { }

        String prefs_cleanup_key = appContext.getString(R.string.prefs_cleanup);

        try { prefs_cleanup = prefs.getBoolean( prefs_cleanup_key, true );   }
        catch ( Exception e ) { }

        String prefs_BatteryOptimization_key = appContext.getString(R.string.prefs_BatteryOptimization);
        try { prefs_BatteryOptimization = prefs.getBoolean( prefs_BatteryOptimization_key, true );   }
        catch ( Exception e ) { }

        String prefs_long_term_key = appContext.getString(R.string.prefs_long_term);
        try { prefs_long_term = prefs.getBoolean( prefs_long_term_key, true );   }
        catch ( Exception e ) { }

        String prefs_foregroundgps_key = appContext.getString(R.string.prefs_foregroundgps);
        try { prefs_foregroundgps = prefs.getBoolean( prefs_foregroundgps_key, true );   }
        catch ( Exception e ) { }

        String prefs_backgroundgps_key = appContext.getString(R.string.prefs_backgroundgps);
        try { prefs_backgroundgps = prefs.getBoolean( prefs_backgroundgps_key, false );   }
        catch ( Exception e ) { }

        String prefs_flashled_key = appContext.getString(R.string.prefs_flashled);
        try { prefs_flashled = prefs.getBoolean( prefs_flashled_key, true );   }
        catch ( Exception e ) { }

        String prefs_vibrate_key = appContext.getString(R.string.prefs_vibrate);
        try { prefs_vibrate = prefs.getBoolean( prefs_vibrate_key, true );   }
        catch ( Exception e ) { }

        String prefs_playsound_key = appContext.getString(R.string.prefs_playsound);
        try { prefs_playsound = prefs.getBoolean( prefs_playsound_key, false );   }
        catch ( Exception e ) { }

        String prefs_show_org_val_key = appContext.getString(R.string.prefs_show_org_val);
        try { prefs_show_org_val = prefs.getBoolean( prefs_show_org_val_key, true );   }
        catch ( Exception e ) { }

        String prefs_prevent_rotate_key = appContext.getString(R.string.prefs_prevent_rotate);
        try { prefs_prevent_rotate = prefs.getBoolean( prefs_prevent_rotate_key, false );   }
        catch ( Exception e ) { }

        String prefs_rotation_mode_key = appContext.getString(R.string.prefs_rotation_mode);
        try { prefs_rotation_mode = prefs.getInt( prefs_rotation_mode_key, 0 );   }
        catch ( Exception e ) { }

        String prefs_log_nmea_key = appContext.getString(R.string.prefs_log_nmea);
        try { prefs_log_nmea = prefs.getBoolean( prefs_log_nmea_key, true );   }
        catch ( Exception e ) { }

        String prefs_log_kml_key = appContext.getString(R.string.prefs_log_kml);
        try { prefs_log_kml = prefs.getBoolean( prefs_log_kml_key, true );   }
        catch ( Exception e ) { }

        String prefs_compr_of_kml_key = appContext.getString(R.string.prefs_compr_of_kml);
        try { prefs_compr_of_kml = prefs.getBoolean( prefs_compr_of_kml_key, false );   }
        catch ( Exception e ) { }

        String prefs_compr_of_gpx_key = appContext.getString(R.string.prefs_compr_of_gpx);
        try { prefs_compr_of_gpx = prefs.getBoolean( prefs_compr_of_gpx_key, false );   }
        catch ( Exception e ) { }

        String prefs_compr_of_nmea_key = appContext.getString(R.string.prefs_compr_of_nmea);
        try { prefs_compr_of_nmea = prefs.getBoolean( prefs_compr_of_nmea_key, false );   }
        catch ( Exception e ) { }

        String prefs_compr_of_csv_key = appContext.getString(R.string.prefs_compr_of_csv);
        try { prefs_compr_of_csv = prefs.getBoolean( prefs_compr_of_csv_key, false );   }
        catch ( Exception e ) { }

        String prefs_kml_trigger_key = appContext.getString(R.string.prefs_kml_trigger);
        try
        {
            // Kept as text, with "5" when the key is missing or holds null. getOverwriteTrigger,
            // loadCategorySettings and the reseller block parse it later.
            defaultKmlTrigger = prefs.getString( prefs_kml_trigger_key, "5" );
            if ( null == defaultKmlTrigger )
                defaultKmlTrigger = "5";
        }
        catch ( Exception e )
        {
            defaultKmlTrigger = "5";
        }

        String prefs_poi_avg_ms_key = appContext.getString(R.string.prefs_poi_avg_ms);
        try
        {
            String pam = prefs.getString( prefs_poi_avg_ms_key, "0" );
            prefs_poi_avg_ms = Integer.parseInt( pam );
        }
        catch ( Exception e )
        {
            prefs_poi_avg_ms = 0;
        }

        String prefs_decimal_latlng_key = appContext.getString(R.string.prefs_decimal_latlng);
        try
        {
            String dl = prefs.getString( prefs_decimal_latlng_key, "5" );
            prefs_decimal_latlng = Integer.parseInt( dl );
        }
        catch ( Exception e )
        {
            prefs_decimal_latlng = 5;
        }

        String prefs_decimal_alt_key = appContext.getString(R.string.prefs_decimal_alt);
        try
        {
            String da = prefs.getString( prefs_decimal_alt_key, "0" );
            prefs_decimal_alt = Integer.parseInt( da );
        }
        catch ( Exception e )
        {
            prefs_decimal_alt = 0;
        }

        String prefs_alt_comp_key = appContext.getString(R.string.prefs_alt_comp);
        try
        {
            String ac = prefs.getString( prefs_alt_comp_key, "0" );
            prefs_alt_comp = Integer.parseInt( ac );
        }
        catch ( Exception e )
        {
            prefs_alt_comp = 0;
        }

        String min_distance_key = appContext.getString(R.string.prefs_min_distance);
        try
        {
            String md = prefs.getString( min_distance_key, "0" );
            // The min-distance setting is stored in defaultMinDistance.
            defaultMinDistance = Integer.parseInt( md );
        }
        catch ( Exception e )
        {
            defaultMinDistance = 0;
        }

        String prefs_file_type_order_key = appContext.getString(R.string.prefs_file_type_order);
        try
        {
            String fto = prefs.getString( prefs_file_type_order_key, "0" );
            prefs_file_type_order = Integer.parseInt( fto );
        }
        catch ( Exception e )
        {
            prefs_file_type_order = 0;
        }

        String prefs_poi_category_key = appContext.getString(R.string.prefs_poi_category);
        try
        {
            String poi_cat = prefs.getString( prefs_poi_category_key, "0" );
            prefs_poi_category = Integer.parseInt( poi_cat );
        }
        catch ( Exception e )
        {
            prefs_poi_category = 0;
        }

        String prefs_kml_trigger_2nd_key = appContext.getString(R.string.prefs_kml_trigger_2nd);
        try
        {
            prefs_kml_trigger_2nd = prefs.getString( prefs_kml_trigger_2nd_key, "15" );
            if ( null == prefs_kml_trigger_2nd )
                prefs_kml_trigger_2nd = "15";
        }
        catch ( Exception e )
        {
            prefs_kml_trigger_2nd = "15";
        }

        String prefs_cats_key = appContext.getString(R.string.prefs_cats);
        try
        {
            // A fresh install starts with the categories the name tables translate.
            prefs_cats = prefs.getString( prefs_cats_key, "Car,Hike,Train,Plane,Bike,Ship,Swim,Misc" );
            // A stored null becomes an empty list rather than the default list.
            if ( null == prefs_cats )
                prefs_cats = "";
        }
        catch ( Exception e )
        {
            prefs_cats = "";
        }

        String prefs_log_stops_on_off_key = appContext.getString(R.string.prefs_log_stops_on_off);
        try { defaultLogStopsOnOff = prefs.getBoolean( prefs_log_stops_on_off_key, false );   }
        catch ( Exception e ) { }

        String prefs_log_stops_exclude_start_stop_key = appContext.getString(R.string.prefs_log_stops_exclude_start_stop);
        try { defaultLogStopsExcludeStartStop = prefs.getBoolean( prefs_log_stops_exclude_start_stop_key, false );   }
        catch ( Exception e ) { }

        String prefs_log_stops_key = appContext.getString(R.string.prefs_log_stops);
        try
        {
            // A bad number falls back to 120, the same value loadCategorySettings uses for
            // categories.
            String cp = prefs.getString( prefs_log_stops_key, "120" );
            defaultLogStops = Integer.parseInt( cp );
        }
        catch ( Exception e )
        {
            defaultLogStops = 120;
        }

        String prefs_address_lookup_key = appContext.getString(R.string.prefs_address_lookup);
        try
        {
            String es = prefs.getString( prefs_address_lookup_key, "1" );
            prefs_address_lookup = Integer.parseInt( es );
        }
        catch ( Exception e )
        {
            prefs_address_lookup = 1;
        }

        // The previous nearest-place mode is kept so a change can be detected. When the mode
        // differs, GPSService.lastStatusId goes to -1 and lookupVersion is incremented. The first
        // load compares against the field's initial 0.
        int prev_nearest_place = prefs_nearest_place;
        String prefs_nearest_place_key = appContext.getString(R.string.prefs_nearest_place);
        try
        {
            String npl = prefs.getString( prefs_nearest_place_key, "0" );
            prefs_nearest_place = Integer.parseInt( npl );
        }
        catch ( Exception e )
        {
            prefs_nearest_place = 0;;
        }

        if ( prefs_nearest_place != prev_nearest_place )
        {
            GPSService.lastStatusId = -1;
            GPSService.lookupVersion++;
        }

        String prefs_nearest_place_dlg_key = appContext.getString(R.string.prefs_nearest_place_dlg);
        int nearest_place_dlg;
        try
        {
            String npd = prefs.getString( prefs_nearest_place_dlg_key, "0" );
            nearest_place_dlg = Integer.parseInt( npd );
            prefs_nearest_place_dlg = nearest_place_dlg;
        }
        catch ( Exception e )
        {
            prefs_nearest_place_dlg = 0;
            nearest_place_dlg = 0;
        }
        // Values outside 0 to 3 are replaced by 0, so a stored "7" gives 0.
        if ( nearest_place_dlg < 0 || nearest_place_dlg > 3 )
            prefs_nearest_place_dlg = 0;


        // The inner catch sets 0 on bad text. The outer one only catches a stored value that is
        // not a string, which keeps the old field value.
        String prefs_autosend_key = appContext.getString(R.string.prefs_autosend);
        try
        {
            String es = prefs.getString( prefs_autosend_key, "0" );
            try
            { prefs_autosend = Integer.parseInt( es ); }
            catch (Exception e )
            { prefs_autosend = 0; }
        }
        catch (Exception e )
        { }

        String prefs_autosend_to_key = appContext.getString(R.string.prefs_autosend_to);
        try { prefs_autosend_to = prefs.getString( prefs_autosend_to_key, "" );  }
        catch (Exception e ) {}

        String prefs_autosend_email_key = appContext.getString(R.string.prefs_autosend_email);
        try { prefs_autosend_email = prefs.getBoolean( prefs_autosend_email_key, true );  }
        catch (Exception e ) {}

        String prefs_autosend_only_wifi_key = appContext.getString(R.string.prefs_autosend_only_wifi);
        try { prefs_autosend_only_wifi = prefs.getBoolean( prefs_autosend_only_wifi_key, false );  }
        catch (Exception e ) {}

        String prefs_publish_method_key = appContext.getString(R.string.prefs_publish_method);
        try
        {
            String pmethod = prefs.getString( prefs_publish_method_key, "1" );
            prefs_publish_method = Integer.parseInt( pmethod );
        }
        catch (Exception e )
        { }

        String prefs_op_attach_key = appContext.getString(R.string.prefs_op_attach);
        try { prefs_op_attach = prefs.getBoolean( prefs_op_attach_key, true );  }
        catch (Exception e ) {}

        String prefs_op_publishUOS_key = appContext.getString(R.string.prefs_op_publishUOS);
        try { prefs_op_publishUOS = prefs.getBoolean( prefs_op_publishUOS_key, false );  }
        catch (Exception e ) {}

        String prefs_op_publishFTP_key = appContext.getString(R.string.prefs_op_publishFTP);
        try { prefs_op_publishFTP = prefs.getBoolean( prefs_op_publishFTP_key, false );  }
        catch (Exception e ) {}

        String prefs_share_db_key = appContext.getString(R.string.prefs_share_db);
        try { prefs_share_db = prefs.getBoolean( prefs_share_db_key, false );  }
        catch (Exception e ) {}

        String prefs_op_dropbox_key = appContext.getString(R.string.prefs_op_dropbox);
        try { prefs_op_dropbox = prefs.getBoolean( prefs_op_dropbox_key, false );  }
        catch (Exception e ) {}

        String prefs_op_skydrive_key = appContext.getString(R.string.prefs_op_skydrive);
        try { prefs_op_skydrive = prefs.getBoolean( prefs_op_skydrive_key, false );  }
        catch (Exception e ) {}

        String prefs_op_googledrive_key = appContext.getString(R.string.prefs_op_googledrive);
        try { prefs_op_googledrive = prefs.getBoolean( prefs_op_googledrive_key, false );  }
        catch (Exception e ) {}

        String include_vt_lnk_key = appContext.getString(R.string.prefs_include_vt_lnk);
        try { prefs_include_vt_lnk = prefs.getBoolean( include_vt_lnk_key, false );  }
        catch (Exception e ) {}

        String prefs_op_merge_key = appContext.getString(R.string.prefs_op_merge);
        try { prefs_op_merge = prefs.getBoolean( prefs_op_merge_key, false );  }
        catch (Exception e ) {}

        String prefs_op_auto_send_key = appContext.getString(R.string.prefs_op_auto_send);
        try { prefs_op_auto_send = prefs.getBoolean( prefs_op_auto_send_key, false );  }
        catch (Exception e ) {}

        String prefs_keywords_key = appContext.getString(R.string.prefs_keywords);
        try { prefs_keywords = prefs.getString( prefs_keywords_key, "" );  }
        catch (Exception e ) {}

        String prefs_broadcast_key = appContext.getString(R.string.prefs_broadcast);
        try { prefs_broadcast = prefs.getBoolean( prefs_broadcast_key, false );  }
        catch (Exception e ) {}

        String prefs_broadcast_type_key = appContext.getString(R.string.prefs_broadcast_type);
        try
        {
            String pcast_type = prefs.getString( prefs_broadcast_type_key, "1" );
            prefs_broadcast_type = Integer.parseInt( pcast_type );
        }
        catch ( Exception e )
        {
            prefs_broadcast_type = 1;
        }

        String prefs_broadcast_mode_key = appContext.getString(R.string.prefs_broadcast_mode);
        try
        {
            String pcast_type = prefs.getString( prefs_broadcast_mode_key, "1" );
            prefs_broadcast_mode = Integer.parseInt( pcast_type );
        }
        catch ( Exception e )
        {
            prefs_broadcast_mode = 1;
        }

        String prefs_broadcast_min_key = appContext.getString(R.string.prefs_broadcast_min);
        try
        {
            String pcast_min = prefs.getString( prefs_broadcast_min_key, "1" );
            // Bad text keeps the previous value here, unlike the max value below, which resets to
            // 1.
            prefs_broadcast_min = Integer.parseInt( pcast_min );
        }
        catch ( Exception e )
        {
        }

        String prefs_broadcast_max_key = appContext.getString(R.string.prefs_broadcast_max);
        try
        {
            String pcast_max = prefs.getString( prefs_broadcast_max_key, "1" );
            prefs_broadcast_max = Integer.parseInt( pcast_max );
        }
        catch ( Exception e )
        {
            prefs_broadcast_max = 1;
        }

        String prefs_broadcast_nick_key = appContext.getString(R.string.prefs_broadcast_nick);
        try
        {
            prefs_broadcast_nick = prefs.getString( prefs_broadcast_nick_key, "" ).replace( "\n", "" );
            // An empty nick or group gets the display default NoName or Public. A stored value of
            // the wrong type is caught before this check and keeps the previous field value.
            if ( prefs_broadcast_nick.equalsIgnoreCase( "" ) )
                prefs_broadcast_nick = "NoName";
        }
        catch (Exception e )
        { }

        String prefs_broadcast_grp_key = appContext.getString(R.string.prefs_broadcast_grp);
        try
        {
            prefs_broadcast_grp = prefs.getString( prefs_broadcast_grp_key, "" ).replace( "\n", "" );
            if ( prefs_broadcast_grp.equalsIgnoreCase( "" ) )
                prefs_broadcast_grp = "Public";
        }
        catch (Exception e )
        { }

        String prefs_broadcast_user_url_key = appContext.getString(R.string.prefs_broadcast_user_url);
        try
        {
            prefs_broadcast_user_url = prefs.getString( prefs_broadcast_user_url_key, "http://" );
        }
        catch (Exception e )
        { }

        String prefs_broadcast_pw_key = appContext.getString(R.string.prefs_broadcast_pw);
        try
        {
            prefs_broadcast_pw = prefs.getString( prefs_broadcast_pw_key, "" ).replace( "\n", "" );
            // Text longer than 20 characters goes through CasHelper.decrypt, and the result
            // replaces the field; shorter text is used as stored. A decrypt failure is printed and
            // leaves the stored text in place.
            if ( prefs_broadcast_pw.length() > 20 )
            {
                try { prefs_broadcast_pw = CasHelper.decrypt( prefs_broadcast_pw ); }
                catch (Exception e ) { e.printStackTrace(); }
            }
        }
        catch (Exception e )
        { }

        String prefs_udp_out_key = appContext.getString(R.string.prefs_udp_out);
        try { prefs_udp_out = prefs.getBoolean( prefs_udp_out_key, false );  }
        catch (Exception e ) {}

        String prefs_udp_ip_key = appContext.getString(R.string.prefs_udp_ip);
        try { prefs_udp_ip = prefs.getString( prefs_udp_ip_key, "192.168.1.1" );  }
        catch (Exception e ) {}

        String prefs_udp_port_key = appContext.getString(R.string.prefs_udp_port);
        try { prefs_udp_port = prefs.getString( prefs_udp_port_key, "9001" );  }
        catch (Exception e ) {}

        String prefs_ref_pressure_upd_key = appContext.getString(R.string.prefs_ref_pressure_upd);
        try
        {
            String up = prefs.getString( prefs_ref_pressure_upd_key, "0" );
            prefs_ref_pressure_upd = Integer.parseInt( up );
        }
        catch ( Exception e )
        {
        }

        String prefs_rcfg_user_key = appContext.getString(R.string.prefs_rcfg_user);
        try { prefs_rcfg_user = prefs.getString( prefs_rcfg_user_key, "" ).replace( "\n", "" );  }
        catch (Exception e ) {}

        String prefs_rcfg_pw_key = appContext.getString(R.string.prefs_rcfg_pw);
        try
        {
            prefs_rcfg_pw = prefs.getString( prefs_rcfg_pw_key, "" ).replace( "\n", "" );
            // Same length rule as the broadcast password: over 20 characters goes through
            // CasHelper.decrypt.
            if ( prefs_rcfg_pw.length() > 20 )
            {
                try { prefs_rcfg_pw = CasHelper.decrypt( prefs_rcfg_pw ); }
                catch (Exception e ) { e.printStackTrace(); }
            }
        }
        catch (Exception e )
        { }

        String prefs_compr_nmea_key = appContext.getString(R.string.prefs_compr_nmea);
        try { prefs_compr_nmea = prefs.getBoolean( prefs_compr_nmea_key, false );  }
        catch (Exception e ) {}

        String prefs_compr_kml_key = appContext.getString(R.string.prefs_compr_kml);
        try { prefs_compr_kml = prefs.getBoolean( prefs_compr_kml_key, true );  }
        catch (Exception e ) {}

        String prefs_simplify_key = appContext.getString(R.string.prefs_simplify);
        try { prefs_simplify = prefs.getBoolean( prefs_simplify_key, false );  }
        catch (Exception e ) {}

        String prefs_createmissing_key = appContext.getString(R.string.prefs_createmissing);
        try { prefs_createmissing = prefs.getBoolean( prefs_createmissing_key, true );  }
        catch (Exception e ) {}

        String prefs_log_nmea_key2 = appContext.getString(R.string.prefs_log_nmea);
        try { prefs_log_nmea = prefs.getBoolean( prefs_log_nmea_key2, true );  }
        catch (Exception e ) {}

        String prefs_log_kml_key2 = appContext.getString(R.string.prefs_log_kml);
        try { prefs_log_kml = prefs.getBoolean( prefs_log_kml_key2, true );  }
        catch (Exception e ) {}

        String prefs_log_gpx_key = appContext.getString(R.string.prefs_log_gpx);
        try { prefs_log_gpx = prefs.getBoolean( prefs_log_gpx_key, true );  }
        catch (Exception e ) {}

        String prefs_log_csv_key = appContext.getString(R.string.prefs_log_csv);
        try { prefs_log_csv = prefs.getBoolean( prefs_log_csv_key, false );  }
        catch (Exception e ) {}

        String prefs_snd_nmea_key = appContext.getString(R.string.prefs_snd_nmea);
        try { prefs_snd_nmea = prefs.getBoolean( prefs_snd_nmea_key, true );  }
        catch (Exception e ) {}

        String prefs_snd_kml_key = appContext.getString(R.string.prefs_snd_kml);
        try { prefs_snd_kml = prefs.getBoolean( prefs_snd_kml_key, true );  }
        catch (Exception e ) {}

        String prefs_snd_gpx_key = appContext.getString(R.string.prefs_snd_gpx);
        try { prefs_snd_gpx = prefs.getBoolean( prefs_snd_gpx_key, true );  }
        catch (Exception e ) {}

        String prefs_snd_csv_key = appContext.getString(R.string.prefs_snd_csv);
        try { prefs_snd_csv = prefs.getBoolean( prefs_snd_csv_key, false );  }
        catch (Exception e ) {}

        String prefs_omit_energy_saving_key = appContext.getString(R.string.prefs_omit_energy_saving);
        try { prefs_omit_energy_saving = prefs.getBoolean( prefs_omit_energy_saving_key, false );  }
        catch (Exception e ) {}

        String prefs_preventstandby_key = appContext.getString(R.string.prefs_preventstandby);
        try { prefs_preventstandby = prefs.getBoolean( prefs_preventstandby_key, false );  }
        catch (Exception e ) {}

        String prefs_preventstandby_wakelock_key = appContext.getString(R.string.prefs_preventstandby_wakelock);
        try { prefs_preventstandby_wakelock = prefs.getBoolean( prefs_preventstandby_wakelock_key, false );  }
        catch (Exception e ) {}

        String prefs_ftp_server_key = appContext.getString(R.string.prefs_ftp_server);
        try {
            prefs_ftp_server = prefs.getString( prefs_ftp_server_key, "ftp.your_server.com" );
        }
        catch (Exception e ) { }

        String prefs_ftp_port_key = appContext.getString(R.string.prefs_ftp_port);
        try
        {
            String nport = prefs.getString( prefs_ftp_port_key, "21" );
            // Bad text falls back to port 21.
            prefs_ftp_port = Integer.parseInt( nport );
        }
        catch ( Exception e )
        {
            prefs_ftp_port = 21;
        }

        // the shortcut "flash" selects the built-in upload server
        if ( prefs_ftp_server.equalsIgnoreCase( "flash" ) )
        {
            prefs_ftp_server = "ftp.vendor.example";
            prefs_ftp_user = "f004efb5";
            try {
                prefs_ftp_pw = CasHelper.decode("d9qRsTsJNbomg");
            } catch (Exception e) {
                e.printStackTrace();
            }
            prefs_ftp_dir = "";
            prefs_ftp_url = "https://vendor.example/uploads";
            // The fixed values are committed under literal key names. prefs_ftp_user,
            // prefs_ftp_pw, prefs_ftp_dir and prefs_ftp_url are read again further down, which
            // replaces the fields set here with whatever the store holds under their resource
            // keys.
            android.content.SharedPreferences.Editor ed = prefs.edit();
            ed.putString("prefs_ftp_server", prefs_ftp_server);
            ed.putString("prefs_ftp_user", prefs_ftp_user);
            ed.putString("prefs_ftp_pw", prefs_ftp_pw);
            ed.putString("prefs_ftp_dir", prefs_ftp_dir);
            ed.putString("prefs_ftp_url", prefs_ftp_url);
            ed.commit();
        }

        String prefs_show_park_borders_key = appContext.getString(R.string.prefs_show_park_borders);
        try { prefs_show_park_borders = prefs.getBoolean( prefs_show_park_borders_key, false );  }
        catch (Exception e ) {}

        String prefs_show_scale_key = appContext.getString(R.string.prefs_show_scale);
        try { prefs_show_scale = prefs.getBoolean( prefs_show_scale_key, true );  }
        catch (Exception e ) {}

        String prefs_move_to_uploaded_key = appContext.getString(R.string.prefs_move_to_uploaded);
        try { prefs_move_to_uploaded = prefs.getBoolean( prefs_move_to_uploaded_key, false );  }
        catch (Exception e ) {}

        String prefs_force_startNmark_key = appContext.getString(R.string.prefs_force_startNmark);
        try { prefs_force_startNmark = prefs.getBoolean( prefs_force_startNmark_key, false );  }
        catch (Exception e ) {}

        String prefs_always_use_GP_RMC_GGA_GSA_GSV_key = appContext.getString(R.string.prefs_always_use_GP_RMC_GGA_GSA_GSV);
        try { prefs_always_use_GP_RMC_GGA_GSA_GSV = prefs.getBoolean( prefs_always_use_GP_RMC_GGA_GSA_GSV_key, false );  }
        catch (Exception e ) {}

        String prefs_register_in_uos_key = appContext.getString(R.string.prefs_register_in_uos);
        try { prefs_register_in_uos = prefs.getBoolean( prefs_register_in_uos_key, false );  }
        catch (Exception e ) {}

        String prefs_gcm_key = appContext.getString(R.string.prefs_gcm);
        try { prefs_gcm = prefs.getBoolean( prefs_gcm_key, false );  }
        catch (Exception e ) {}

        String prefs_gcm_notify_key = appContext.getString(R.string.prefs_gcm_notify);
        try { prefs_gcm_notify = prefs.getBoolean( prefs_gcm_notify_key, false );  }
        catch (Exception e ) {}

        String prefs_new_MapOpts_key = appContext.getString(R.string.prefs_new_MapOpts);
        try { prefs_new_MapOpts = prefs.getBoolean( prefs_new_MapOpts_key, true );  }
        catch (Exception e ) {}

        String prefs_tts_key = appContext.getString(R.string.prefs_tts);
        try { prefs_tts = prefs.getBoolean( prefs_tts_key, false );  }
        catch (Exception e ) {}

        String prefs_new_resume_key = appContext.getString(R.string.prefs_new_resume);
        try { prefs_new_resume = prefs.getBoolean( prefs_new_resume_key, true );  }
        catch (Exception e ) {}

        String prefs_gpx_accelerometer_log_key = appContext.getString(R.string.prefs_gpx_accelerometer_log);
        try
        {
            String ac = prefs.getString( prefs_gpx_accelerometer_log_key, "0" );
            prefs_gpx_accelerometer_log = Integer.parseInt( ac );
        }
        catch ( Exception e )
        {
        }

        String prefs_csv_poi_mode_key = appContext.getString(R.string.prefs_csv_poi_mode);
        try
        {
            String ac = prefs.getString( prefs_csv_poi_mode_key, "0" );
            prefs_csv_poi_mode = Integer.parseInt( ac );
        }
        catch ( Exception e )
        {
        }

        String prefs_csv_UTMorMGRS_key = appContext.getString(R.string.prefs_csv_UTMorMGRS);
        try { prefs_csv_UTMorMGRS = prefs.getBoolean( prefs_csv_UTMorMGRS_key, false );  }
        catch (Exception e ) {}

        String prefs_csv_verbose_time_info_key = appContext.getString(R.string.prefs_csv_verbose_time_info);
        try { prefs_csv_verbose_time_info = prefs.getBoolean( prefs_csv_verbose_time_info_key, false );  }
        catch (Exception e ) {}

        String prefs_csv_char_key = appContext.getString(R.string.prefs_csv_char);
        try
        {
            prefs_csv_char = prefs.getString( prefs_csv_char_key, "," );
        }
        catch (Exception e )
        {
            prefs_csv_char = ",";
        }

        String prefs_RecordDelimiter_key = appContext.getString(R.string.prefs_RecordDelimiter);
        try
        {
            // The text is stored as it is, for example "LF", rather than being turned into the
            // delimiter characters here.
            prefs_RecordDelimiter = prefs.getString( prefs_RecordDelimiter_key, "LF" );
        }
        catch (Exception e )
        {
            prefs_RecordDelimiter = "LF";
        }

        String prefs_tts_dist_key = appContext.getString(R.string.prefs_tts_dist);
        try
        {
            String urg = prefs.getString( prefs_tts_dist_key, "0" );
            prefs_tts_dist = Integer.parseInt( urg );
        }
        catch ( Exception e )
        {
        }

        String prefs_tts_steps_key = appContext.getString(R.string.prefs_tts_steps);
        try
        {
            String urg = prefs.getString( prefs_tts_steps_key, "0" );
            prefs_tts_steps = Integer.parseInt( urg );
        }
        catch ( Exception e )
        {
        }

        String prefs_tts_dur_key = appContext.getString(R.string.prefs_tts_dur);
        try
        {
            String urg = prefs.getString( prefs_tts_dur_key, "0" );
            prefs_tts_dur = Integer.parseInt( urg );
        }
        catch ( Exception e )
        {
        }

        String prefs_tts_speed_key = appContext.getString(R.string.prefs_tts_speed);
        try
        {
            String urg = prefs.getString( prefs_tts_speed_key, "0" );
            prefs_tts_speed = Integer.parseInt( urg );
        }
        catch ( Exception e )
        {
        }

        String prefs_poi_by_time_key = appContext.getString(R.string.prefs_poi_by_time);
        try
        {
            String urg = prefs.getString( prefs_poi_by_time_key, "0" );
            prefs_poi_by_time = Integer.parseInt( urg );
        }
        catch ( Exception e )
        {
        }

        String prefs_poi_by_distance_key = appContext.getString(R.string.prefs_poi_by_distance);
        try
        {
            String urg = prefs.getString( prefs_poi_by_distance_key, "0" );
            prefs_poi_by_distance = Integer.parseInt( urg );
        }
        catch ( Exception e )
        {
        }

        String prefs_poi_by_steps_key = appContext.getString(R.string.prefs_poi_by_steps);
        try
        {
            String urg = prefs.getString( prefs_poi_by_steps_key, "0" );
            prefs_poi_by_steps = Integer.parseInt( urg );
        }
        catch ( Exception e )
        {
        }

        String prefs_welcome_shown_key = appContext.getString(R.string.prefs_welcome_shown);
        try { prefs_welcome_shown = prefs.getBoolean( prefs_welcome_shown_key, false );   }
        catch (Exception e) { }

        String prefs_exit_on_idle_key = appContext.getString(R.string.prefs_exit_on_idle);
        try { prefs_exit_on_idle = prefs.getBoolean( prefs_exit_on_idle_key, false );   }
        catch (Exception e) { }

        String prefs_exit_on_idle_delay_s_key = appContext.getString(R.string.prefs_exit_on_idle_delay_s);
        try
        {
            String up = prefs.getString( prefs_exit_on_idle_delay_s_key, "3" );
            prefs_exit_on_idle_delay_s = Integer.parseInt( up );
        }
        catch ( Exception e )
        {
            prefs_exit_on_idle_delay_s = 3;
        }

        String prefs_alt_service_bind_key = appContext.getString(R.string.prefs_alt_service_bind);
        try
        {
            prefs_alt_service_bind = prefs.getBoolean( prefs_alt_service_bind_key, true );
            // Exit on idle forces the alternative service binding on, whatever is stored.
            if ( prefs_exit_on_idle )
                prefs_alt_service_bind = true;
        }
        catch (Exception e) { }

        String prefs_support_OSM_key = appContext.getString(R.string.prefs_support_OSM);
        try { prefs_support_OSM = prefs.getBoolean( prefs_support_OSM_key, false );   }
        catch (Exception e) { }

        String prefs_ftp_user_key = appContext.getString(R.string.prefs_ftp_user);
        try { prefs_ftp_user = prefs.getString( prefs_ftp_user_key, "" ); }
        catch (Exception e ) { }

        String prefs_ftp_pw_key = appContext.getString(R.string.prefs_ftp_pw);
        try
        {
            prefs_ftp_pw = prefs.getString( prefs_ftp_pw_key, "" );
            // Same length rule as the other passwords: over 20 characters goes through
            // CasHelper.decrypt.
            if ( prefs_ftp_pw.length() > 20 )
            {
                try { prefs_ftp_pw = CasHelper.decrypt( prefs_ftp_pw ); }
                catch (Exception e ) { e.printStackTrace(); }
            }
        }
        catch (Exception e )
        { }

        String prefs_ftp_dir_key = appContext.getString(R.string.prefs_ftp_dir);
        try { prefs_ftp_dir = prefs.getString( prefs_ftp_dir_key, "" ); }
        catch (Exception e ) { }

        String prefs_ftp_url_key = appContext.getString(R.string.prefs_ftp_url);
        try { prefs_ftp_url = prefs.getString( prefs_ftp_url_key, "http://www.your_server.com/" ); }
        catch (Exception e ) { }

        String prefs_async_send_key = appContext.getString(R.string.prefs_async_send);
        try { prefs_async_send = prefs.getBoolean( prefs_async_send_key, true );   }
        catch (Exception e) { }

        String prefs_async_pub_key = appContext.getString(R.string.prefs_async_pub);
        try { prefs_async_pub = prefs.getBoolean( prefs_async_pub_key, true );   }
        catch (Exception e) { }

        String prefs_alt_key = appContext.getString(R.string.prefs_alt);
        try { prefs_alt = prefs.getBoolean( prefs_alt_key, true );   }
        catch (Exception e) { }

        // Read under a literal key. 1 forces rlGuiEnabled on and 2 forces it off; 0 or any other
        // value leaves it as it is.
        String prefs_override_rl_gui_key = "prefs_override_rl_gui";
        try
        {
            String uog = prefs.getString( prefs_override_rl_gui_key, "0" );
            prefs_override_rl_gui = Integer.parseInt( uog );
            if ( prefs_override_rl_gui == 1 )
                AppUtils.rlGuiEnabled = true;
            else if ( prefs_override_rl_gui == 2 )
                AppUtils.rlGuiEnabled = false;
        }
        catch ( Exception e )
        {
        }

        String prefs_geofences_key = appContext.getString(R.string.prefs_geofences);
        try
        {
            String geofences = prefs.getString( prefs_geofences_key, "0" );
            prefs_geofences = Integer.parseInt( geofences );
        }
        catch ( Exception e )
        {
        }

        String prefs_activity_recognition_key = appContext.getString(R.string.prefs_activity_recognition);
        try
        {
            String activity_recognition = prefs.getString( prefs_activity_recognition_key, "0" );
            prefs_activity_recognition = Integer.parseInt( activity_recognition );
        }
        catch ( Exception e )
        {
        }

        String prefs_gps_provider_key = appContext.getString(R.string.prefs_gps_provider);
        try
        {
            String gps_provider = prefs.getString( prefs_gps_provider_key, "2" );
            prefs_gps_provider = Integer.parseInt( gps_provider );
        }
        catch ( Exception e )
        {
        }

        String prefs_file_provider_key = appContext.getString(R.string.prefs_file_provider);
        try
        {
            String file_provider = prefs.getString( prefs_file_provider_key, "0" );
            prefs_file_provider = Integer.parseInt( file_provider );
        }
        catch ( Exception e )
        {
        }

        String prefs_nmea_provider_key = appContext.getString(R.string.prefs_nmea_provider);
        try
        {
            String nmea_provider = prefs.getString( prefs_nmea_provider_key, "0" );
            prefs_nmea_provider = Integer.parseInt( nmea_provider );
        }
        catch ( Exception e )
        {
        }

        String prefs_file_provider_path_key = appContext.getString(R.string.prefs_file_provider_path);
        try { prefs_file_provider_path = prefs.getString( prefs_file_provider_path_key, "" );   }
        catch (Exception e) { }

        String prefs_network_provider_key = appContext.getString(R.string.prefs_network_provider);
        try
        {
            String gps_provider = prefs.getString( prefs_network_provider_key, "1" );
            prefs_network_provider = Integer.parseInt( gps_provider );
        }
        catch ( Exception e )
        {
        }

        String prefs_altitudeMode_key = appContext.getString(R.string.prefs_altitudeMode);
        try
        {
            String gps_provider = prefs.getString( prefs_altitudeMode_key, "0" );
            prefs_altitudeMode = Integer.parseInt( gps_provider );
        }
        catch ( Exception e )
        {
        }

        String prefs_fusion_provider_key = appContext.getString(R.string.prefs_fusion_provider);
        try
        {
            String gps_provider = prefs.getString( prefs_fusion_provider_key, "0" );
            prefs_fusion_provider = Integer.parseInt( gps_provider );
        }
        catch ( Exception e )
        {
        }

        String prefs_fusion_prio_key = appContext.getString(R.string.prefs_fusion_prio);
        try
        {
            String gps_provider = prefs.getString( prefs_fusion_prio_key, "100" );
            prefs_fusion_prio = Integer.parseInt( gps_provider );
        }
        catch ( Exception e )
        {
        }

        String prefs_passive_provider_key = appContext.getString(R.string.prefs_passive_provider);
        try
        {
            String gps_provider = prefs.getString( prefs_passive_provider_key, "0" );
            prefs_passive_provider = Integer.parseInt( gps_provider );
        }
        catch ( Exception e )
        {
        }

        String prefs_use_actionbar_key = appContext.getString(R.string.prefs_use_actionbar);
        try { prefs_use_actionbar = prefs.getBoolean( prefs_use_actionbar_key, true );   }
        catch (Exception e) { }

        String prefs_full_screen_key = appContext.getString(R.string.prefs_full_screen);
        try { prefs_full_screen = prefs.getBoolean( prefs_full_screen_key, false );   }
        catch (Exception e) { }

        String prefs_old_style_version_info_key = appContext.getString(R.string.prefs_old_style_version_info);
        try { prefs_old_style_version_info = prefs.getBoolean( prefs_old_style_version_info_key, false );   }
        catch (Exception e) { }

        String prefs_use_pressure_key = appContext.getString(R.string.prefs_use_pressure);
        try { prefs_use_pressure = prefs.getBoolean( prefs_use_pressure_key, false );   }
        catch (Exception e) { }

        String prefs_binary_log_key = appContext.getString(R.string.prefs_binary_log);
        try { prefs_binary_log = prefs.getBoolean( prefs_binary_log_key, false );   }
        catch (Exception e) { }

        String prefs_ignore_start_log_while_log_active_key = appContext.getString(R.string.prefs_ignore_start_log_while_log_active);
        try { prefs_ignore_start_log_while_log_active = prefs.getBoolean( prefs_ignore_start_log_while_log_active_key, false );   }
        catch (Exception e) { }

        String prefs_use_gps_standby_key = appContext.getString(R.string.prefs_use_gps_standby);
        try { prefs_use_gps_standby = prefs.getBoolean( prefs_use_gps_standby_key, false );   }
        catch (Exception e) { }

        String prefs_use_gps_standby_with_steps_key = appContext.getString(R.string.prefs_use_gps_standby_with_steps);
        try { prefs_use_gps_standby_with_steps = prefs.getBoolean( prefs_use_gps_standby_with_steps_key, false );   }
        catch (Exception e) { }



        String prefs_dropbox_mode_key = appContext.getString(R.string.prefs_dropbox_mode);
        try
        {
            String gps_provider = prefs.getString( prefs_dropbox_mode_key, "0" );
            prefs_dropbox_mode = Integer.parseInt( gps_provider );
        }
        catch ( Exception e )
        {
        }

        String prefs_ftp_mode_key = appContext.getString(R.string.prefs_ftp_mode);
        try
        {
            String gps_provider = prefs.getString( prefs_ftp_mode_key, "1" );
            prefs_ftp_mode = Integer.parseInt( gps_provider );
        }
        catch ( Exception e )
        {
        }

        String prefs_url_shortener_key = appContext.getString(R.string.prefs_url_shortener);
        try
        {
            String url_shortener = prefs.getString( prefs_url_shortener_key, "1" );
            prefs_url_shortener = Integer.parseInt( url_shortener );
        }
        catch ( Exception e )
        {
        }

        String prefs_fix_gpsdate_key = appContext.getString(R.string.prefs_fix_gpsdate);
        try { prefs_fix_gpsdate = prefs.getBoolean( prefs_fix_gpsdate_key, false );   }
        catch (Exception e) { }

        String prefs_fix_gpsdate_offset_str_key = appContext.getString(R.string.prefs_fix_gpsdate_offset_str);
        try
        {
            prefs_fix_gpsdate_offset_in_ms = 0;
            // Default "-23:59". A leading '-' gives sign -1 and anything else +1, with a leading
            // '+' stripped. Text containing "00:00" leaves 0 ms. Otherwise the result is
            // ±(h×60+m)×60000, except that ±23:59 and 23:59 become a full day: "-23:59" first
            // computes -86,340,000 and is then set to -86,400,000, while "+05:30" gives
            // 19,800,000.
            prefs_fix_gpsdate_offset_str = prefs.getString( prefs_fix_gpsdate_offset_str_key, "-23:59" ).replace( "\n", "" );
            int sign = -1;
            if ( !prefs_fix_gpsdate_offset_str.startsWith( "-" ) )
                sign = 1;
            if ( prefs_fix_gpsdate_offset_str.startsWith( "+" ) )
                sign = 1;
            prefs_fix_gpsdate_offset_in_ms_sign = sign;
            if ( !prefs_fix_gpsdate_offset_str.contains( "00:00" ) )
            {
                int hours = Integer.valueOf(prefs_fix_gpsdate_offset_str.replace("-", "").replace("+", "").split(":")[0]);
                int minutes = Integer.valueOf(prefs_fix_gpsdate_offset_str.replace("-", "").replace("+", "").split(":")[1]);
                prefs_fix_gpsdate_offset_in_ms = sign * 60000 * (hours*60+minutes);
                // +/-23:59 stands for a full day
                if ( prefs_fix_gpsdate_offset_str.equalsIgnoreCase("-23:59" ) )
                    prefs_fix_gpsdate_offset_in_ms = -24 * 60 * 60 * 1000;
                if ( prefs_fix_gpsdate_offset_str.equalsIgnoreCase("+23:59" ) )
                    prefs_fix_gpsdate_offset_in_ms = 24 * 60 * 60 * 1000;
                if ( prefs_fix_gpsdate_offset_str.equalsIgnoreCase("23:59" ) )
                    prefs_fix_gpsdate_offset_in_ms = 24 * 60 * 60 * 1000;
            }
        }
        catch (Exception e )
        {
        }

        String prefs_fix_gpsdate_last_ntp_offset_in_ms_key = appContext.getString(R.string.prefs_fix_gpsdate_last_ntp_offset_in_ms);
        try { prefs_fix_gpsdate_last_ntp_offset_in_ms = prefs.getLong( prefs_fix_gpsdate_last_ntp_offset_in_ms_key, 0 );   }
        catch (Exception e) { }

        String prefs_default_page_key = appContext.getString(R.string.prefs_default_page);
        try { prefs_default_page = prefs.getInt( prefs_default_page_key, 1 );   }
        catch ( Exception e ) {}

        String prefs_default_every_view_key = appContext.getString(R.string.prefs_default_every_view);
        try { prefs_default_every_view = prefs.getBoolean( prefs_default_every_view_key, false );   }
        catch ( Exception e ) {}

        String prefs_show_live_log_key = appContext.getString(R.string.prefs_show_live_log);
        try { prefs_show_live_log = prefs.getBoolean( prefs_show_live_log_key, false );   }
        catch ( Exception e ) {}

        String prefs_show_custom_grid_key = appContext.getString(R.string.prefs_show_custom_grid);
        try { prefs_show_custom_grid = prefs.getBoolean( prefs_show_custom_grid_key, false );   }
        catch ( Exception e ) {}

        String prefs_lock_custom_grid_key = appContext.getString(R.string.prefs_lock_custom_grid);
        try { prefs_lock_custom_grid = prefs.getBoolean( prefs_lock_custom_grid_key, false );   }
        catch ( Exception e ) {}

        String prefs_show_custom_grid_main_key = appContext.getString(R.string.prefs_show_custom_grid_main);
        try { prefs_show_custom_grid_main = prefs.getBoolean( prefs_show_custom_grid_main_key, false );   }
        catch ( Exception e ) {}

        String prefs_show_map_panel_key = appContext.getString(R.string.prefs_show_map_panel);
        try { prefs_show_map_panel = prefs.getBoolean( prefs_show_map_panel_key, false );   }
        catch ( Exception e ) {}

        String prefs_lock_custom_grid_main_key = appContext.getString(R.string.prefs_lock_custom_grid_main);
        try { prefs_lock_custom_grid_main = prefs.getBoolean( prefs_lock_custom_grid_main_key, false );   }
        catch ( Exception e ) {}

        String prefs_step_log_key = appContext.getString(R.string.prefs_step_log);
        try { prefs_step_log = prefs.getBoolean( prefs_step_log_key, false );   }
        catch ( Exception e ) {}

        String prefs_pts_key = appContext.getString(R.string.prefs_pts);
        try { prefs_pts = prefs.getBoolean( prefs_pts_key, false );   }
        catch ( Exception e ) {}

        String prefs_noti_duration_key = appContext.getString(R.string.prefs_noti_duration);
        try { prefs_noti_duration = prefs.getBoolean( prefs_noti_duration_key, false );   }
        catch ( Exception e ) {}

        String prefs_noti_fix_lost_key = appContext.getString(R.string.prefs_noti_fix_lost);
        try { prefs_noti_fix_lost = prefs.getBoolean( prefs_noti_fix_lost_key, false );   }
        catch ( Exception e ) {}

        String prefs_AutoLogInPassive_key = appContext.getString(R.string.prefs_AutoLogInPassive);
        try { prefs_AutoLogInPassive = prefs.getBoolean( prefs_AutoLogInPassive_key, false );   }
        catch ( Exception e ) {}

        String prefs_use_outgoing_conn_key = appContext.getString(R.string.prefs_use_outgoing_conn);
        try { prefs_use_outgoing_conn = prefs.getBoolean( prefs_use_outgoing_conn_key, false );   }
        catch ( Exception e ) {}

        String prefs_show_int_gps_status_key = appContext.getString(R.string.prefs_show_int_gps_status);
        try { prefs_show_int_gps_status = prefs.getBoolean( prefs_show_int_gps_status_key, false );   }
        catch ( Exception e ) {}

        String prefs_show_ext_gps_status_key = appContext.getString(R.string.prefs_show_ext_gps_status);
        try { prefs_show_ext_gps_status = prefs.getBoolean( prefs_show_ext_gps_status_key, false );   }
        catch ( Exception e ) {}

        String prefs_more_notify_info_key = appContext.getString(R.string.prefs_more_notify_info);
        try { prefs_more_notify_info = prefs.getBoolean( prefs_more_notify_info_key, false );   }
        catch ( Exception e ) {}

        String prefs_gpx_HDOP_key = appContext.getString(R.string.prefs_gpx_HDOP);
        try { prefs_gpx_HDOP = prefs.getBoolean( prefs_gpx_HDOP_key, false );   }
        catch ( Exception e ) {}

        String prefs_gpx_VDOP_key = appContext.getString(R.string.prefs_gpx_VDOP);
        try { prefs_gpx_VDOP = prefs.getBoolean( prefs_gpx_VDOP_key, false );   }
        catch ( Exception e ) {}

        String prefs_gpx_PDOP_key = appContext.getString(R.string.prefs_gpx_PDOP);
        try { prefs_gpx_PDOP = prefs.getBoolean( prefs_gpx_PDOP_key, false );   }
        catch ( Exception e ) {}

        String prefs_gpx_ms_key = appContext.getString(R.string.prefs_gpx_ms);
        try { prefs_gpx_ms = prefs.getBoolean( prefs_gpx_ms_key, false );   }
        catch ( Exception e ) {}

        String prefs_gpx_speed_key = appContext.getString(R.string.prefs_gpx_speed);
        try { prefs_gpx_speed = prefs.getBoolean( prefs_gpx_speed_key, false );   }
        catch ( Exception e ) {}

        String prefs_gpx_course_key = appContext.getString(R.string.prefs_gpx_course);
        try { prefs_gpx_course = prefs.getBoolean( prefs_gpx_course_key, false );   }
        catch ( Exception e ) {}

        String prefs_use_nmea_ext_key = appContext.getString(R.string.prefs_use_nmea_ext);
        try { prefs_use_nmea_ext = prefs.getBoolean( prefs_use_nmea_ext_key, false );   }
        catch ( Exception e ) {}

        String prefs_use_html_mail_key = appContext.getString(R.string.prefs_use_html_mail);
        try { prefs_use_html_mail = prefs.getBoolean( prefs_use_html_mail_key, true );   }
        catch ( Exception e ) {}

        String prefs_gc_backup_auto_key = appContext.getString(R.string.prefs_gc_backup_auto);
        try { prefs_gc_backup_auto = prefs.getBoolean( prefs_gc_backup_auto_key, false );   }
        catch ( Exception e ) {}
        String prefs_gpx_format_key = appContext.getString(R.string.prefs_gpx_format);
        try
        {
            String gpx_format = prefs.getString( prefs_gpx_format_key, "0" );
            prefs_gpx_format = Integer.parseInt( gpx_format );
        }
        catch ( Exception e ) { prefs_gpx_format = 0; }

        String prefs_user_lvl_key = appContext.getString(R.string.prefs_user_lvl);
        try
        {
            String gpx_format = prefs.getString( prefs_user_lvl_key, "1" );
            prefs_user_lvl = Integer.parseInt( gpx_format );
        }
        catch ( Exception e ) { prefs_user_lvl = 1; }

        String prefs_existingfile_key = appContext.getString(R.string.prefs_existingfile);
        try
        {
            String gpx_format = prefs.getString( prefs_existingfile_key, "3" );
            prefs_existingfile = Integer.parseInt( gpx_format );
        }
        catch ( Exception e ) { prefs_existingfile = 3; }

        String prefs_theme_key = appContext.getString(R.string.prefs_theme);
        try
        {
            String theme = prefs.getString( prefs_theme_key, "0" );
            prefs_theme = Integer.parseInt( theme );
            // On API 34 and newer, theme 0 on devices matched by isSamsungDevice becomes theme 5
            // and is committed as "5". Later loads read 5 unless 0 is chosen again, which repeats
            // the change.
            if ( isSamsungDevice() && prefs_theme == 0 && Build.VERSION.SDK_INT >= 34 )
            {
                prefs_theme = 5;
                android.content.SharedPreferences.Editor ed = prefs.edit();
                ed.putString( appContext.getString(R.string.prefs_theme), "" + prefs_theme );
                ed.commit();
            }
        }
        catch ( Exception e ) { prefs_theme = 0; }

        String prefs_log_inaccurate_key = appContext.getString(R.string.prefs_log_inaccurate);
        try
        {
            String lia = prefs.getString( prefs_log_inaccurate_key, "2" );
            defaultLogInaccurate = Integer.parseInt( lia );
        }
        catch ( Exception e )
        {
            defaultLogInaccurate = 2;
        }

        String prefs_gps_deactivation_after_key = appContext.getString(R.string.prefs_gps_deactivation_after);
        try
        {
            String gda = prefs.getString( prefs_gps_deactivation_after_key, "0" );
            defaultGpsDeactivationAfter = Integer.parseInt( gda );
        }
        catch ( Exception e )
        {
            defaultGpsDeactivationAfter = 0;
        }

        String prefs_ensure_gps_deactivation_on_time_key = appContext.getString(R.string.prefs_ensure_gps_deactivation_on_time);
        try
        {
            prefs_ensure_gps_deactivation_on_time = prefs.getBoolean( prefs_ensure_gps_deactivation_on_time_key, false );
        }
        catch ( Exception e )
        { }

        String prefs_gpx_comments_key = appContext.getString(R.string.prefs_gpx_comments);
        try { prefs_gpx_comments = prefs.getBoolean( prefs_gpx_comments_key, false );   }
        catch ( Exception e ) { }

        String prefs_min_accuracy_key = appContext.getString(R.string.prefs_min_accuracy);
        try
        {
            String ma = prefs.getString( prefs_min_accuracy_key, "0" );
            defaultMinAccuracy = Integer.parseInt( ma );
        }
        catch ( Exception e )
        {
            defaultMinAccuracy = 0;
        }

        String prefs_pressure_key = appContext.getString(R.string.prefs_pressure);
        try
        {
            String pp_str = prefs.getString( prefs_pressure_key, "1013.25" );
            // Stored as text by savePrefsWithOptions. A bad number falls back to 1013.25, the
            // field's default.
            prefs_pressure = Float.parseFloat( pp_str );
        }
        catch ( Exception e )
        {
            prefs_pressure = 1013.25f;
        }

        String prefs_alt_ofst_key = appContext.getString(R.string.prefs_alt_ofst);
        try
        {
            String alt_ofst = prefs.getString( prefs_alt_ofst_key, "0" );
            prefs_alt_ofst = Float.parseFloat( alt_ofst );
        }
        catch ( Exception e )
        {
            prefs_alt_ofst = 0.0f;
        }

        String prefs_fl_bow_ofst_key = appContext.getString(R.string.prefs_fl_bow_ofst);
        try
        {
            String fl_bow_ofst = prefs.getString( prefs_fl_bow_ofst_key, "0" );
            prefs_fl_bow_ofst = Float.parseFloat( fl_bow_ofst );
        }
        catch ( Exception e )
        {
            prefs_fl_bow_ofst = 0.0f;
        }

        String prefs_rating_key = appContext.getString(R.string.prefs_rating);
        // -1 marks that no rating is stored.
        try { prefs_rating = prefs.getFloat( prefs_rating_key, -1 );   }
        catch ( Exception e ) { }

        String prefs_db_key_key = appContext.getString(R.string.prefs_db_key);
        try { prefs_db_key = prefs.getString( prefs_db_key_key, "" );   }
        catch ( Exception e ) { }

        String prefs_db_sec_key = appContext.getString(R.string.prefs_db_sec);
        try { prefs_db_sec = prefs.getString( prefs_db_sec_key, "" );   }
        catch ( Exception e ) { }

        String prefs_db_v2_key = appContext.getString(R.string.prefs_db_v2);
        try { prefs_db_v2 = prefs.getBoolean( prefs_db_v2_key, false );  }
        catch (Exception e ) {}


        String prefs_debug_log_key = appContext.getString(R.string.prefs_debug_log);
        try { prefs_debug_log = prefs.getBoolean( prefs_debug_log_key, false );  }
        catch (Exception e ) {}

        String prefs_debug_msg_key = appContext.getString(R.string.prefs_debug_msg);
        try { prefs_debug_msg = prefs.getBoolean( prefs_debug_msg_key, false );  }
        catch (Exception e ) {}

        String prefs_user_key = appContext.getString(R.string.prefs_user);
        try { prefs_user = prefs.getString( prefs_user_key, "" ).replace( "\n", "" );  }
        catch (Exception e ) {}

        String prefs_token_key = appContext.getString(R.string.prefs_token);
        try { prefs_token = prefs.getString( prefs_token_key, "" ).replace( "\n", "" );  }
        catch (Exception e ) {}

        String prefs_google_id_key = appContext.getString(R.string.prefs_google_id);
        try { prefs_google_id = prefs.getString( prefs_google_id_key, "" ).replace( "\n", "" );  }
        catch (Exception e ) {}

        String prefs_google_name_key = appContext.getString(R.string.prefs_google_name);
        try { prefs_google_name = prefs.getString( prefs_google_name_key, "" ).replace( "\n", "" );  }
        catch (Exception e ) {}

        String prefs_fl_stop_log_key = appContext.getString(R.string.prefs_fl_stop_log);
        try { prefs_fl_stop_log = prefs.getBoolean( prefs_fl_stop_log_key, false );   }
        catch (Exception e) { }

        String prefs_fl_log_summary_key = appContext.getString(R.string.prefs_fl_log_summary);
        try { prefs_fl_log_summary = prefs.getBoolean( prefs_fl_log_summary_key, false );   }
        catch (Exception e) { }

        String prefs_sms_number_key = appContext.getString(R.string.prefs_sms_number);
        try { prefs_sms_number = prefs.getString( prefs_sms_number_key, "" ).replace( "\n", "" ); }
        catch (Exception e ) {}

        String prefs_sms_start_log_key = appContext.getString(R.string.prefs_sms_start_log);
        try { prefs_sms_start_log = prefs.getBoolean( prefs_sms_start_log_key, false );   }
        catch (Exception e) { }

        String prefs_sms_stop_log_key = appContext.getString(R.string.prefs_sms_stop_log);
        try { prefs_sms_stop_log = prefs.getBoolean( prefs_sms_stop_log_key, false );   }
        catch (Exception e) { }

        String prefs_sms_fline_key = appContext.getString(R.string.prefs_sms_fline);
        try { prefs_sms_fline = prefs.getBoolean( prefs_sms_fline_key, false );   }
        catch (Exception e) { }

        String prefs_show_notification_key = appContext.getString(R.string.prefs_show_notification);
        try { prefs_show_notification = prefs.getBoolean( prefs_show_notification_key, true );   }
        catch (Exception e) { }

        String prefs_expandable_notification_key = appContext.getString(R.string.prefs_expandable_notification);
        try { prefs_expandable_notification = prefs.getBoolean( prefs_expandable_notification_key, true );   }
        catch (Exception e) { }

        String prefs_notification_prio_key = appContext.getString(R.string.prefs_notification_prio);
        try
        {
            String noti_prio = prefs.getString( prefs_notification_prio_key, "2" );
            prefs_notification_prio = Integer.parseInt( noti_prio );
        }
        catch ( Exception e )
        {
            prefs_notification_prio = 2;
        }

        String prefs_nmea_cmd_key = appContext.getString(R.string.prefs_nmea_cmd);
        try { prefs_nmea_cmd = prefs.getBoolean( prefs_nmea_cmd_key, false );  }
        catch (Exception e ) {}

        String prefs_nmea_cmd_str_key = appContext.getString(R.string.prefs_nmea_cmd_str);
        try { prefs_nmea_cmd_str = prefs.getString( prefs_nmea_cmd_str_key, "" );  }
        catch (Exception e ) {}

        String prefs_ugl_nmea_dbg_key = appContext.getString(R.string.prefs_ugl_nmea_dbg);
        try { prefs_ugl_nmea_dbg = prefs.getBoolean( prefs_ugl_nmea_dbg_key, false );  }
        catch (Exception e ) {}

        String prefs_ignoreSNR0_key = appContext.getString(R.string.prefs_ignoreSNR0);
        try { prefs_ignoreSNR0 = prefs.getBoolean( prefs_ignoreSNR0_key, true );  }
        catch (Exception e ) { }

        String prefs_stop_log_dlg_key = appContext.getString(R.string.prefs_stop_log_dlg);
        try { prefs_stop_log_dlg = prefs.getBoolean( prefs_stop_log_dlg_key, false );  }
        catch (Exception e ) { }

        // Both paths get a trailing slash, so "upload" becomes "upload/".
        if ( !prefs_ftp_dir.endsWith( "/" ) )
            prefs_ftp_dir += "/";

        if ( !prefs_ftp_url.endsWith( "/" ) )
            prefs_ftp_url += "/";

        // The stored debug flag is overwritten with whether AppLog.debugWriter exists. The
        // prefs_debug_log field keeps the value read earlier in this load.
        android.content.SharedPreferences.Editor ed = prefs.edit();
        ed.putBoolean("prefs_debug_log", AppLog.debugWriter != null );
        ed.commit();


        File pf = Prefs2.getStorageDir();
        // A missing storage folder is only logged. The POI block below is then skipped, because it
        // needs pf.
        if ( null != pf && pf.exists() )
        {
            try
            {
                pf.mkdirs();
            }
            catch (Exception e )
            {
                AppLog.logEntry(appContext,TAG,"Exception!\nNo external storage found!\nStatus is: "+ Environment.getExternalStorageState(),2);
            }
        }
        else
            AppLog.logEntry(appContext,TAG,"Error!\nNo external storage found!\nStatus is: "+ Environment.getExternalStorageState(),2);

        if ( null != pf && pf.exists() )
        {
            File poiDir = new File( pf.getPath(), "UserPOIs" );
            if ( !poiDir.exists() )
            {
                poiDir.mkdirs();
            }
            // listFiles gives null when the folder cannot be read. The method then returns here,
            // which skips the logging, remote config, edition presets and the map-trial check.
            File[] poiFiles = poiDir.listFiles();
            if ( null == poiFiles )
            {
                AppLog.logEntry(appContext,TAG,"No external storage found, exitting!",2);
                return;
            }
            if ( null != gpsService )
            {
                // Each user POI file gets its own visibility flag under "POIs_" plus the file
                // name, for example POIs_Harbour.gpx.
                for ( File f : poiFiles )
                {
                    boolean ch = gpsService.isPreferenceEnabled( prefs, "POIs_"+f.getName() );
                    gpsService.storeSetting( "UserPOI", f.getName(), ch );
                }

                // The six fixed layers default to visible. If a stored value has the wrong type,
                // reading stops there and the current service flags are written back instead.
                try
                {
                    gpsService.showTrack = prefs.getBoolean("POIs_Track", true);
                    gpsService.showMainPois = prefs.getBoolean("POIs_Main POIs", true);
                    gpsService.showUserPois = prefs.getBoolean("POIs_User POIs", true);
                    gpsService.showTrackPois = prefs.getBoolean("POIs_Track POIs", true);
                    gpsService.showCityPois = prefs.getBoolean("POIs_City POIs", true);
                    gpsService.showPlacesPois = prefs.getBoolean("POIs_Places POIs", true);
                }
                catch ( Exception e )
                {
                    android.content.SharedPreferences.Editor e2 = prefs.edit();
                    e2.putBoolean("POIs_Track", gpsService.showTrack);
                    e2.putBoolean("POIs_Main POIs", gpsService.showMainPois);
                    e2.putBoolean("POIs_User POIs", gpsService.showUserPois);
                    e2.putBoolean("POIs_Track POIs", gpsService.showTrackPois);
                    e2.putBoolean("POIs_City POIs", gpsService.showCityPois);
                    e2.putBoolean("POIs_Places POIs", gpsService.showPlacesPois);
                    e2.commit();
                }

                gpsService.storeSetting( "UserPOI", "Track", gpsService.showTrack );
                gpsService.storeSetting( "UserPOI", "Main POIs", gpsService.showMainPois );
                gpsService.storeSetting( "UserPOI", "User POIs", gpsService.showUserPois );
                gpsService.storeSetting( "UserPOI", "Track POIs", gpsService.showTrackPois );
                gpsService.storeSetting( "UserPOI", "City POIs", gpsService.showCityPois );
                gpsService.storeSetting( "PlacesPOI", "Places POIs", gpsService.showPlacesPois );
            }
        }

        AppLog.verboseMessages = prefs_debug_msg;
        AppLog.logInfo( TAG, "prefs_log_dir = " + prefs_log_dir );
        AppLog.logInfo( TAG, "prefs_default_name = " + prefs_default_name );
        AppLog.logInfo( TAG, "prefs_autosend_to = " + prefs_autosend_to );
        AppLog.logInfo( TAG, "prefs_autostart = " + prefs_autostart );
        AppLog.logInfo( TAG, "prefs_autolog_mode = " + prefs_autolog_mode );
        AppLog.logInfo( TAG, "prefs_foregroundgps = " + prefs_foregroundgps );
        AppLog.logInfo( TAG, "prefs_backgroundgps = " + prefs_backgroundgps );
        AppLog.logInfo( TAG, "prefs_vibrate = " + prefs_vibrate );
        AppLog.logInfo( TAG, "prefs_playsound = " + prefs_playsound );
        AppLog.logInfo( TAG, "prefs_show_scale = " + prefs_show_scale );
        AppLog.logInfo( TAG, "prefs_prevent_rotate = " + prefs_prevent_rotate );
        AppLog.logInfo( TAG, "prefs_log_nmea = " + prefs_log_nmea );
        AppLog.logInfo( TAG, "prefs_log_kml = " + prefs_log_kml );
        AppLog.logInfo( TAG, "prefs_kml_trigger = " + defaultKmlTrigger );
        AppLog.logInfo( TAG, "prefs_log_stops = " + defaultLogStops );
        AppLog.logInfo( TAG, "prefs_compr_nmea = " + prefs_compr_nmea );
        AppLog.logInfo( TAG, "prefs_compr_kml = " + prefs_compr_kml );
        AppLog.logInfo( TAG, "prefs_simplify = " + prefs_simplify );
        AppLog.logInfo( TAG, "prefs_log_gpx = " + prefs_log_gpx );
        AppLog.logInfo( TAG, "prefs_preventstandby = " + prefs_preventstandby );

        if ( null != gpsService )
        {
            // When the service's remotePath file exists, its text is passed to
            // ErrorFactory.applyConfigText with an editor on this store. Result 0 counts as
            // success and also stores the current quick-control ids. The editor is committed for
            // either result.
            File rpf = new File(gpsService.remotePath);
            if ( rpf.exists() )
            {
                ErrorFactory.gpsService = gpsService;
                ErrorFactory.remoteConfigPath = gpsService.remotePath;
                BufferedReader br = null;
                String text = "";
                try
                {
                    br = new BufferedReader( new FileReader( rpf ) );
                    String line;
                    while ( ( line = br.readLine() ) != null )
                    {
                        text = text + line + "\n";
                    }
                    // An IOException leaves text with whatever was read so far, possibly "".
                    // The import still runs on it.
                    br.close();
                }
                catch ( IOException e )
                {
                    e.printStackTrace();
                }
                finally
                {
                    if ( br != null )
                    {
                        try { br.close(); }
                        catch ( IOException e ) { }
                    }
                }
                android.content.SharedPreferences.Editor editor = prefs.edit();
                int result = ErrorFactory.applyConfigText( text, editor );
                if ( result == 0 )
                {
                    AppLog.logDebug( TAG, "ImportReflect.Exec(text) success" );
                    editor.putString( appContext.getString(R.string.prefs_b1_id), "" + prefs_b1_id );
                    editor.putString( appContext.getString(R.string.prefs_b2_id), "" + prefs_b2_id );
                    editor.putString( appContext.getString(R.string.prefs_b3_id), "" + prefs_b3_id );
                    editor.putString( appContext.getString(R.string.prefs_b4_id), "" + prefs_b4_id );
                    editor.putString( appContext.getString(R.string.prefs_b5_id), "" + prefs_b5_id );
                    editor.putString( appContext.getString(R.string.prefs_b6_id), "" + prefs_b6_id );
                    editor.putString( appContext.getString(R.string.prefs_b7_id), "" + prefs_b7_id );
                    editor.putString( appContext.getString(R.string.prefs_b8_id), "" + prefs_b8_id );
                }
                else
                {
                    AppLog.logDebug( TAG, "ImportReflect.Exec(text) ERROR" );
                }
                editor.commit();
            }
        }

        // Reseller edition: the partner preset is applied once, then the upload settings are
        // checked. If the FTP server differs from the edition server, any of six share or
        // broadcast options is on, or the trigger is too low, the server is reset, the options are
        // turned off and the values are committed.
        if ( AppUtils.resellerEdition )
        {
            String prefs_andico_loaded_key = appContext.getString(R.string.prefs_andico_loaded);
            try { prefs_andico_loaded = prefs.getBoolean( prefs_andico_loaded_key, false );  }
            catch (Exception e ) {}
            if ( !prefs_andico_loaded )
            {
                applyPartnerDefaults();
            }
            // The edition server depends on whether AppLog.isReady() returns true.
            String f2_ftp_server = "ftp.vendor.example";
            if ( !AppLog.isReady() )
            {
                f2_ftp_server = "ftp.partner.example";
            }
            boolean set_defaults = !prefs_ftp_server.equalsIgnoreCase(f2_ftp_server );
            if (
                prefs_op_attach
            )
            {
                set_defaults = true;
            }
            if (
                prefs_op_dropbox
            )
            {
                set_defaults = true;
            }
            if (
                prefs_op_skydrive
            )
            {
                set_defaults = true;
            }
            if (
                prefs_op_googledrive
            )
            {
                set_defaults = true;
            }
            if (
                prefs_op_publishUOS
            )
            {
                set_defaults = true;
            }
            if (
                prefs_broadcast
            )
            {
                set_defaults = true;
            }

            // Triggers below 1500 are raised to "2800", e.g. the default "5". defaultKmlTrigger
            // must hold an integer here, because this parse has no catch. A failure ends
            // loadPreferences before the remaining edition blocks and revertFailedMapTrial.
            if ( Integer.parseInt( defaultKmlTrigger ) < 1500 )
            {
                defaultKmlTrigger = "2800";
                set_defaults = true;
            }

            if ( set_defaults )
            {
                prefs_ftp_server = f2_ftp_server;
                prefs_op_dropbox = false;
                prefs_op_attach = false;
                prefs_op_skydrive = false;
                prefs_op_googledrive = false;
                prefs_op_publishUOS = false;
                prefs_broadcast = false;

                android.content.SharedPreferences.Editor editor = prefs.edit();
                editor.putString(appContext.getString(R.string.prefs_ftp_server), prefs_ftp_server);
                editor.putBoolean(appContext.getString(R.string.prefs_op_attach), prefs_op_attach);
                editor.putBoolean(appContext.getString(R.string.prefs_op_dropbox), prefs_op_dropbox);
                editor.putBoolean(appContext.getString(R.string.prefs_op_skydrive), prefs_op_skydrive);
                editor.putBoolean(appContext.getString(R.string.prefs_op_googledrive), prefs_op_googledrive);
                editor.putBoolean(appContext.getString(R.string.prefs_op_publishUOS), prefs_op_publishUOS);
                editor.putBoolean(appContext.getString(R.string.prefs_broadcast), prefs_broadcast);
                editor.putString(appContext.getString(R.string.prefs_kml_trigger), defaultKmlTrigger);
                editor.commit();

                try
                {
                    AppLog.logEntry(appContext, TAG, "Only to be used by Partner Co!", 1);
                    AppLog.logEntry(appContext, TAG, "Settings have been adjusted!", 1);
                }
                catch ( Exception e )
                { }
            }
        }

        // If the first device account differs from prefs_user, GPSService.startWithUser is called
        // with that account. The preset is applied once, guarded by prefs_yrl_loaded.
        if ( AppUtils.yrlEdition && AppUtils.rlGuiEnabled )
        {
            if ( null != gpsService )
            {
                ArrayList<String> accounts = AppUtils.getAccountList(appContext);
                if (accounts.size()>0)
                {
                    if (!prefs_user.equalsIgnoreCase(accounts.get(0)) )
                    {
                        GPSService.startWithUser(accounts.get(0));
                    }
                }
            }

            String prefs_yrl_loaded_key = appContext.getString(R.string.prefs_yrl_loaded);
            try { prefs_yrl_loaded = prefs.getBoolean( prefs_yrl_loaded_key, false );  }
            catch (Exception e ) {}
            if ( !prefs_yrl_loaded )
            {
                applyYrlDefaults();
            }
        }

        // Research edition: the preset is applied once, then the server, the autosend address and
        // six share options are forced to the edition values whenever any of them differs.
        if ( AppUtils.researchProjectEdition )
        {
            String prefs_urbanactictiytracker_loaded_key = appContext.getString(R.string.prefs_urbanactictiytracker_loaded);
            try { prefs_urbanactictiytracker_loaded = prefs.getBoolean( prefs_urbanactictiytracker_loaded_key, false );  }
            catch (Exception e ) {}
            if ( !prefs_urbanactictiytracker_loaded )
            {
                applyUrbanActivityTrackerDefaults();
            }

            boolean set_defaults = false;
            if ( !prefs_ftp_server.equalsIgnoreCase( AppUtils.researchFtpServer ) )
                set_defaults = true;
            if ( !prefs_autosend_to.equalsIgnoreCase( AppUtils.researchAutosendTo ) )
                set_defaults = true;
            if ( prefs_op_attach )
                set_defaults = true;
            if ( prefs_op_dropbox )
                set_defaults = true;
            if ( prefs_op_skydrive )
                set_defaults = true;
            if ( prefs_op_googledrive )
                set_defaults = true;
            if ( prefs_op_publishUOS )
                set_defaults = true;
            if ( prefs_broadcast )
                set_defaults = true;

            if ( set_defaults )
            {
                prefs_ftp_server = AppUtils.researchFtpServer;
                prefs_autosend_to = AppUtils.researchAutosendTo;
                prefs_op_dropbox = false;
                prefs_op_attach = false;
                prefs_op_skydrive = false;
                prefs_op_googledrive = false;
                prefs_op_publishUOS = false;
                prefs_broadcast = false;

                android.content.SharedPreferences.Editor editor = prefs.edit();
                editor.putString(appContext.getString(R.string.prefs_autosend_to), prefs_autosend_to);
                editor.putString(appContext.getString(R.string.prefs_ftp_server), prefs_ftp_server);
                editor.putBoolean(appContext.getString(R.string.prefs_op_attach), prefs_op_attach);
                editor.putBoolean(appContext.getString(R.string.prefs_op_dropbox), prefs_op_dropbox);
                editor.putBoolean(appContext.getString(R.string.prefs_op_skydrive), prefs_op_skydrive);
                editor.putBoolean(appContext.getString(R.string.prefs_op_googledrive), prefs_op_googledrive);
                editor.putBoolean(appContext.getString(R.string.prefs_op_publishUOS), prefs_op_publishUOS);
                editor.putBoolean(appContext.getString(R.string.prefs_broadcast), prefs_broadcast);
                editor.commit();

                try
                {
                    AppLog.logEntry(appContext, TAG, "Only to be used within\nresearch partner project", 1);
                    AppLog.logEntry(appContext, TAG, "Settings have been adjusted!", 1);
                }
                catch ( Exception e )
                { }
            }
        }

        // Last step of a load that reaches the end. gpsStarted makes it act only on the first such
        // load in the process.
        revertFailedMapTrial();
    }

    /**
     * Zeroes either the total pair or the trip pair of counters for one category in
     * category_stats; the other pair is left as it is. name is used as given, matching the keys
     * getCategoryStat reads.
     */
    public static void resetCategoryStats(GPS main, String name, boolean isSelectedTotal) {
        BigDecimal largest = BigDecimal.valueOf(Long.MAX_VALUE);
        String maxVal = largest.toPlainString();
        SharedPreferences trackPrefs = main.getSharedPreferences(SHARED_PREFERENCES_NAME_TRACKSTATS, Context.MODE_PRIVATE);
        SharedPreferences.Editor trackPrefEd = trackPrefs.edit();
        if (isSelectedTotal) {
            trackPrefEd.putLong(name + KEY_SUFFIX_TOTAL_LENGTH, 0);
            trackPrefEd.putLong(name + KEY_SUFFIX_TOTAL_DURATION, 0);
        } else {
            trackPrefEd.putLong(name + KEY_SUFFIX_TRIP_LENGTH, 0);
            trackPrefEd.putLong(name + KEY_SUFFIX_TRIP_DURATION, 0);
        }
        trackPrefEd.commit();
    }

    /**
     * Clear settings by calling the SharedPreferences.Editor clear() method.
     */
    public static void resetPreferences() {
        // Clears the whole profile store, then reloads, so every field falls back to its default.
        // The reload also reapplies any edition preset whose loaded flag was cleared.
        ProfilePreferences.getSharedPrefs(appContext).edit().clear().commit();
        loadPreferences();
        AppLog.log(appContext, TAG, "Preferences have been reset!", 1, true, 1);
    }

    /**
     * Loads the default settings of the partner preset.
     */
    public static void applyPartnerDefaults() {
        // Writes the partner preset in one commit, including prefs_andico_loaded set to true, then
        // reloads. loadPreferences calls this only while it reads that flag as false, and the flag
        // is committed before the nested reload. The trigger "2800" is at or above the 1500 floor
        // the reseller check applies.
        SharedPreferences.Editor prefsEditor = ProfilePreferences.getSharedPrefs(appContext).edit();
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
        prefsEditor.putBoolean(appContext.getString(R.string.prefs_andico_loaded), true);
        prefsEditor.commit();
        loadPreferences();
        AppLog.log(appContext, TAG, "Examplecorp defaults have been applied...", 1, true, 1);
    }

    /**
     * Loads default settings for the UrbanActivityTracker.
     */
    public static void applyUrbanActivityTrackerDefaults() {
        // Writes the research preset in one commit, with the server, user, password and autosend
        // address taken from AppUtils, then reloads. prefs_urbanactictiytracker_loaded is
        // committed as true in the same commit, before the nested reload.
        SharedPreferences.Editor prefsEditor = ProfilePreferences.getSharedPrefs(appContext).edit();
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
        prefsEditor.putString(appContext.getString(R.string.prefs_autosend_to), AppUtils.researchAutosendTo);
        prefsEditor.putString(appContext.getString(R.string.prefs_ftp_server), AppUtils.researchFtpServer);
        prefsEditor.putString(appContext.getString(R.string.prefs_ftp_user), AppUtils.researchFtpUser);
        prefsEditor.putString(appContext.getString(R.string.prefs_ftp_pw), AppUtils.researchFtpPw);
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
        prefsEditor.commit();
        loadPreferences();
        AppLog.log(appContext, TAG, "Urban Activity Tracker defaults have been applied...", 1, true, 1);
    }

    /**
     * Loads default settings for the YRL preset.
     */
    public static void applyYrlDefaults() {
        // Writes the preset with finish-line options, weekend-style schedule values and trigger
        // "5", then reloads. prefs_yrl_loaded is committed as true in the same commit, before that
        // reload.
        SharedPreferences.Editor prefsEditor = ProfilePreferences.getSharedPrefs(appContext).edit();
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
        prefsEditor.commit();
        loadPreferences();
    }

    /**
     * Records one finished track. The trip counters are replaced by this track's values, and the
     * totals become the stored totals plus them, read before the commit. For example, a stored
     * total of 10,000 and a 2,500 track give total 12,500 and trip 2,500. Values are stored in
     * whatever units the caller passes.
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
        // Keys use the lowercase name, so "Hike" reads "prefs_hike_kml_trigger". The match against
        // the category list ignores case.
        category = category.toLowerCase();
        SharedPreferences settings = ProfilePreferences.getSharedPrefs(appContext);
        ArrayList<String> stats = AppUtils.loadCategories();
        boolean gotCategoryMatch = false;
        if (stats != null) {
            for (String cat : stats) {
                if (cat.equalsIgnoreCase(category)) {
                    gotCategoryMatch = true;
                }
            }
        }
        // Clears any explicit trigger override, so getOverwriteTrigger uses the values loaded
        // here.
        overwrite_trigger = CATEGORY_STATS_MARKER;
        if (gotCategoryMatch) {
            String pref = PREF_TAG + category + PREF_KML_TRIGGER;
            try {
                String v = settings.getString(pref, "5");
                if (v != null) {
                    kmlTriggerValue = v;
                }
            } catch (Exception e) {
            }
            // Unlike the reads below, this parse has no catch of its own, so the stored trigger
            // must be an integer.
            kmlTrigger = Integer.parseInt(kmlTriggerValue);
            pref = PREF_TAG + category + PREF_MIN_DISTANCE;
            try {
                String v = settings.getString(pref, "0");
                // Each read below falls back to its own default when missing or unparsable: "abc"
                // for minimum distance gives 0. Boolean reads of a wrong type keep the previous
                // value.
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
        // Records the trial value in memory and in the store, then posts a RefreshTask on the main
        // thread after 10,000 ms. The stored value is what revertFailedMapTrial checks on the next
        // start if endMapTrial was not called.
        prefs_map_trial = value;
        try {
            SharedPreferences settings = ProfilePreferences.getSharedPrefs(appContext);
            SharedPreferences.Editor prefsEditor = settings.edit();
            prefsEditor.putInt(appContext.getString(R.string.prefs_map_trial), value);
            prefsEditor.commit();
            Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new RefreshTask(), 10000);
        } catch (Exception ex2) {
            AppLog.logError(TAG, "StartMapTrial", ex2);
        }
    }

    /**
     * A non-auto tag gives a new Locale and marks the locale as overridden. "auto" with no earlier
     * override gives null, meaning leave the configuration alone. "auto" after an override gives
     * the system locale, so switching back undoes it. A failure reading the system locale is
     * logged and gives null.
     */
    public static Locale getTargetLocale() {
        String tag = getLocale();
        if (!tag.equalsIgnoreCase(ANDROID_DEFAULT_LOCALE)) {
            localeOverridden = true;
            return new Locale(tag);
        }
        if (localeOverridden == false) {
            return null;
        }
        try {
            Locale sysLocale = Resources.getSystem().getConfiguration().locale;
            return sysLocale;
        } catch (Exception ex) {
            AppLog.logError(TAG, "TargetLocale", ex);
        }
        return null;
    }

    /**
     * OSM support is on when the setting is true or when AppLog.isEnabled() returns true.
     */
    public static boolean supportsOSM() {
        return prefs_support_OSM || AppLog.isEnabled();
    }

    /**
     * Pushes the locale and density overrides into the application resources. Nothing is done when
     * no locale applies and both density settings are 0. The configuration starts empty, and
     * prefs_by_par_density, checked second, wins over prefs_density: 480 with prefs_by_par_density
     * 1 and windowmode 320 gives densityDpi 320.
     */
    public static void updateLocale() {
        Locale targetLocale = getTargetLocale();
        if (targetLocale == null && prefs_density == 0 && prefs_by_par_density == 0) {
            return;
        }
        Configuration cfg = new Configuration();
        if (targetLocale != null) {
            Locale.setDefault(targetLocale);
            cfg.locale = targetLocale;
        } else {
            Locale.setDefault(Resources.getSystem().getConfiguration().locale);
        }
        DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
        if (prefs_density != 0) {
           cfg.densityDpi = prefs_density;
        }
        if (prefs_by_par_density != 0) {
           cfg.densityDpi = prefs_density_windowmode;
        }
        appContext.getResources().updateConfiguration(cfg, metrics);
    }

    /**
     * Applies the same overrides to an activity's own resources after updating the application
     * ones. Unlike updateLocale, it copies the activity's current configuration first, so other
     * fields keep their values. getTargetLocale is called again to make the same decision.
     */
    public static void updateActivityConfig(Activity activity) {
       updateLocale();
       Locale targetLocale = getTargetLocale();
       if (targetLocale == null && prefs_density == 0 && prefs_by_par_density == 0) {
           return;
       }
       try {
           Resources res = activity.getResources();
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
