package unnamed;

import android.content.Context;
import com.torreza.lite.gps.logger.GPSService;
import java.io.File;
import java.util.Map;

// Application-wide preference values, kept as static fields.
public abstract class Prefs2 {

    /**
     * Mapsforge placement values: MAIN is 0, ACTIVITY is 1 and BOTH is 2. They must stay distinct
     * from each other, and 0 doubles as the value any unassigned int field holds.
     */
    public static final int MAPSFORGE_ACTIVITY = 1;
    public static final int MAPSFORGE_BOTH = 2;
    /**
     * This is a compile-time constant, so Java copies its value into every class that reads it.
     * Changing it only takes effect once those classes are recompiled too. The same holds for the
     * other static final ints above.
     */
    public static final boolean MAPSFORGE_BOTH_OFFERED = false;
    public static final int MAPSFORGE_MAIN = 0;
    /**
     * The trial values start at 1 while the Mapsforge values start at 0. An int field that was
     * never assigned reads as 0, which matches MAPSFORGE_MAIN but none of the trial values.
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
    /**
     * Every field in this class is a plain static with no volatile marker or lock. A write on one
     * thread is only guaranteed visible on another after some happens-before edge between them,
     * such as a shared lock or a thread start.
     */
    public static boolean prefs_BatteryOptimization;
    public static int prefs_activity_recognition;
    public static int prefs_address_lookup;
    public static boolean prefs_alt;
    public static int prefs_alt_comp;
    /**
     * Float fields here default to 0.0f when never loaded, so a zero offset and a never-set offset
     * look the same.
     */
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
    /**
     * Each button slot has an int id and a String form in two separate fields, eight slots in all.
     * This class never keeps them in step, so writing one leaves the other as it was.
     */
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
    /**
     * This offset is a long, while the other millisecond offsets here are ints. An int in
     * milliseconds reaches only about 2,147,483,647 ms, roughly 24.8 days either way. A larger
     * offset stored in one of the int fields would overflow.
     */
    public static long prefs_fix_gpsdate_last_ntp_offset_in_ms;
    /**
     * Kept apart from the sign field below, so both must be read together to get the signed
     * offset. Nothing in this class keeps the pair consistent.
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
    public static String prefs_log_dir_SAF;
    public static String prefs_log_dir_new;
    public static boolean prefs_log_gpx;
    public static boolean prefs_log_kml;
    public static boolean prefs_log_nmea;
    public static boolean prefs_long_term;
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
     * An int millisecond value, limited to about plus or minus 24.8 days. The text in
     * prefs_time_offset is a separate field and is not updated when this one changes.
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
     * Null until some code assigns a map. Reading it before then throws a NullPointerException
     * rather than returning an empty map.
     */
    public static Map<String, Zero> FLCoords;


    public static boolean prefs_csv_UTMorMGRS;
    public static boolean prefs_csv_verbose_time_info;
    public static String prefs_csv_char;
    public static String prefs_RecordDelimiter;
    public static boolean prefs_segment_summary;
    public static int prefs_poi_avg_ms;
    public static int prefs_decimal_latlng;
    public static int prefs_decimal_alt;
    public static boolean prefs_use_google_id;
    public static boolean prefs_new_signin;
    public static boolean prefs_register_in_uos;
    public static boolean prefs_gcm;
    public static boolean prefs_gcm_notify;
    public static boolean prefs_always_use_GP_RMC_GGA_GSA_GSV;
    public static boolean prefs_support_OSM;
    public static boolean prefs_consider_originalFile;
    public static boolean prefs_alt_freq_increase;
    public static boolean prefs_welcome_shown;
    public static boolean prefs_moon_data;
    public static boolean prefs_new_MapOpts;
    public static boolean prefs_alt_service_bind;
    public static boolean prefs_exit_on_idle;
    public static int prefs_exit_on_idle_delay_s;
    public static int prefs_override_rl_gui;
    public static int prefs_geofences;
    public static boolean prefs_use_OWN_fences;
    public static boolean prefs_new_resume;
    public static int prefs_gpx_accelerometer_log;
    public static int prefs_csv_poi_mode;
    public static boolean prefs_force_startNmark;
    public static boolean prefs_move_to_uploaded;
    public static boolean prefs_tts;
    public static int prefs_tts_dist;
    public static int prefs_tts_dur;
    public static int prefs_tts_speed;
    public static int prefs_tts_steps;
    public static int prefs_poi_by_time;
    public static int prefs_poi_by_distance;
    public static int prefs_poi_by_steps;
    public static boolean prefs_omit_comments;
    public static boolean prefs_example_pois;
    public static boolean prefs_triggers_by_cat;
    public static boolean prefs_gc_backup_auto;
    public static boolean prefs_log_csv;
    public static boolean prefs_snd_csv;
    public static boolean prefs_omit_energy_saving;
    public static boolean prefs_use_outgoing_conn;
    public static int prefs_auto_follow;
    public static int prefs_map_Follow;
    public static int prefs_map_Bearing;
    public static int prefs_map_Tilt;
    public static int prefs_map_Zoom;
    public static int prefs_map_TrackColor;
    public static int prefs_map_Marker;
    public static boolean prefs_jump_filter;
    public static boolean alternateModeEnabled;
    public static boolean prefs_use_nmea_ext;
    public static boolean prefs_gpx_ms;
    public static boolean prefs_gpx_speed;
    public static boolean prefs_gpx_course;
    public static boolean prefs_show_int_gps_status;
    public static boolean prefs_show_ext_gps_status;
    public static boolean prefs_more_notify_info;
    public static int prefs_gpx_format;
    public static boolean prefs_gpx_HDOP;
    public static boolean prefs_gpx_VDOP;
    public static boolean prefs_gpx_PDOP;
    public static int prefs_user_lvl;
    public static int prefs_existingfile;
    public static int prefs_file_type_order;
    public static int prefs_poi_category;
    public static int bufferSize;
    public static int prefs_theme;

    public static int prefs_default_page;
    public static boolean prefs_default_every_view;
    public static boolean prefs_show_live_log;
    public static boolean prefs_show_custom_grid;
    public static boolean prefs_show_custom_grid_main;
    public static boolean prefs_show_map_panel;
    public static boolean prefs_lock_custom_grid;
    public static boolean prefs_lock_custom_grid_main;
    public static boolean prefs_custom_grid_main_active;
    public static boolean prefs_step_log;
    public static boolean prefs_pts;
    public static boolean prefs_noti_duration;
    public static boolean prefs_noti_fix_lost;
    public static boolean prefs_AutoLogInPassive;
    public static boolean prefs_FusionAssist;
    public static boolean prefs_use_html_mail;
    public static boolean prefs_gpx_comments;
    public static int cachedIntC;
    public static int cachedIntD;
    public static boolean prefs_ensure_gps_deactivation_on_time;
    public static boolean prefs_maps_download;
    public static boolean prefs_render_themes;
    public static boolean prefs_pos_info;
    public static boolean prefs_show_sweep_anim;
    public static boolean prefs_as_overlay;
    public static boolean prefs_gen_poi;
    public static int cachedIntE;
    public static int prefs_notification_type;
    public static int prefs_dgps_age;
    public static float prefs_cg_text_size_factor;
    public static boolean prefs_googleanalytics_opt_out;
    public static boolean prefs_use_system_dlg;
    public static int prefs_by_par_density;
    public static String prefs_smartmgr;
    public static boolean prefs_map_rotation;
    public static boolean prefs_labels_upright;
    public static boolean prefs_nmea_cmd;
    public static String prefs_nmea_cmd_str;
    public static boolean prefs_ugl_nmea_dbg;
    public static boolean prefs_ignoreSNR0;

    /**
     * Static, so whatever Context is stored here stays reachable for as long as the class is
     * loaded, outliving any single component. It is null until assigned.
     */
    public static Context appContext;
    /**
     * Null until assigned. Any code reading it must handle the case where no service has been
     * stored yet.
     */
    public static GPSService gpsService;

    /**
     * Null until assigned, so a null value means no directory has been cached yet.
     */
    public static File cached_StorageDir;

    /**
     * A plain static String with no initializer, so it is null until assigned.
     */
    public static String TAG;

    /**
     * Starts as false, since all boolean statics default to false. Code that depends on the
     * settings above should check this flag first, because every field below also sits at its
     * default until loading runs.
     */
    public static boolean settingsLoaded;
    /**
     * Starts as false. Nothing in this class sets it when a field changes, so whoever writes a
     * setting must also set this flag.
     */
    public static boolean settingsChanged;
    public static boolean locale_changed;
    public static int overwrite_trigger;
}
