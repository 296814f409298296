package unnamed;

import android.os.Build;
import android.os.Environment;
import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Static holder for preference values filled by loadPreferences(). Every field is shared
 * process-wide. When a read below fails and its catch assigns nothing, the field keeps the value
 * from the previous load, or the Java default on the first one.
 */
public abstract class Prefs2
{
    /**
     * Holds the KML trigger setting as text, default "5". loadPreferences keeps it non-null, and
     * the reseller edition raises values under 1500 to "2800".
     */
    public static String cachedSummaryText;
    /**
     * Stop-logging threshold in seconds, parsed from a string preference. Stored text that is not
     * a number falls back to 120.
     */
    public static int logStopsSeconds;
    public static boolean logStopsEnabled;
    public static boolean logStopsExcludeStartStop;
    public static String cachedRealPath;
    public static String cachedPermittedUri;
    public static String cachedSafUri;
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
    /**
     * The eight button ids are R.string resource ids when custom quick controls are off. Otherwise
     * each is the result of ErrorFactory.parseButtonId on the matching _str field.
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
    /**
     * broadcast_max falls back to 1 on a non-numeric value, while broadcast_min keeps its previous
     * value.
     */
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
     * Read with getLong, so it must be stored as a long, not as text.
     */
    public static long prefs_fix_gpsdate_last_ntp_offset_in_ms;
    /**
     * Derived from prefs_fix_gpsdate_offset_str. "+23:59", "23:59" and "-23:59" map to a whole
     * day, plus or minus 86,400,000 ms.
     */
    public static int prefs_fix_gpsdate_offset_in_ms;
    /**
     * Sign of the offset string, -1 or 1. It is stored even when the offset itself is zero.
     */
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

    /**
     * Reads every preference into the static fields, then handles storage setup, POI visibility, a
     * remote settings file and edition overrides. Each key sits in its own try, so one bad or
     * mistyped value only affects that field and the rest still load. appContext must be set
     * before the call. gpsService may be null, and the steps that need it are skipped. Several
     * steps write back with commit(), which saves synchronously.
     */
    public static void loadPreferences()
    {
        // This one SharedPreferences instance is used for all reads and writes below.
        android.content.SharedPreferences prefs = BluetoothSocketFactory.getPreferences( appContext );
        String prefs_log_dir_key = appContext.getString(R.string.prefs_log_dir);
        // These three directory values are read before the auto-load files are imported. They
        // therefore reflect the store as it was before any import.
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

        // Two optional import files live in the storage dir. The "auto-load" one is applied once
        // and then deleted. The "loadNkeep" one is applied on every call. Any exception here skips
        // the rest of this block and loading continues; that includes a null storage dir or a
        // failing import.
        try {
            File pf = Prefs2.getStorageDir();
            File ffPrefsFile = new File( pf.getPath(), "ugl-prefs-auto-load.xml" );
            if ( ffPrefsFile.exists() )
            {
                loadSharedPreferencesFromFile( ffPrefsFile );
                // Deleting after the import makes it one-shot. If the import throws, the delete is
                // not reached and the file stays for the next load.
                ffPrefsFile.delete();
            }

            ffPrefsFile = new File( pf.getPath(), "ugl-prefs-auto-loadNkeep.xml" );
            if ( ffPrefsFile.exists() )
            {
                // Not deleted, so this file is imported again each time loadPreferences runs.
                loadSharedPreferencesFromFile( ffPrefsFile );
            }
        }
        catch (Exception e )
        { }

        String prefs_car_mode_enter_key = appContext.getString(R.string.prefs_car_mode_enter);
        try { prefs_car_mode_enter = prefs.getString( prefs_car_mode_enter_key, "Nothing" );  }
        catch ( Exception e ) { }

        String prefs_car_mode_exit_key = appContext.getString(R.string.prefs_car_mode_exit);
        try { prefs_car_mode_exit = prefs.getString( prefs_car_mode_exit_key, "Nothing" );  }
        catch ( Exception e ) { }

        String prefs_use_alternate_mode_key = appContext.getString(R.string.prefs_use_kalman);
        // The resource key prefs_use_kalman feeds alternateModeEnabled, default true.
        try { alternateModeEnabled = prefs.getBoolean( prefs_use_alternate_mode_key, true ); }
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

        String prefs_finishline_delay_key = appContext.getString(R.string.prefs_finishline_delay);
        try
        {
            String fl_delay = prefs.getString( prefs_finishline_delay_key, "0" );
            // Numeric choices are stored as strings and parsed here. A non-number lands in the
            // catch and gets the fallback value.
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
        // The catch resets the value to "", so the emptiness check below never works on a stale
        // path from an earlier load.
        try { prefs_offline_dir_allfiles = prefs.getString( prefs_offline_dir_allfiles_key, "" ).trim(); }
        catch ( Exception e ) { prefs_offline_dir_allfiles = ""; }

        String prefs_offline_dir_key = appContext.getString(R.string.prefs_offline_dir);
        try
        {
            prefs_offline_dir = prefs.getString( prefs_offline_dir_key, "" ).trim();
            // An empty all-files path, or a lost offline dir, is replaced by the maps dir. The fix
            // is committed so the next load reads the repaired path.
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
            // A phone id is generated only for the research edition, only while none is stored,
            // and only when gpsService exists to supply GPS time. In every other case the stored
            // value, possibly empty, stands.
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
                // yyMMddHHmmss gives 12 digits, e.g. "240315143005".
                String ts = new SimpleDateFormat( "yyMMddHHmmss" ).format( ts_gps );
                // two random leading digits in the range 10..99
                int rnd = (int) ( Math.random() * 90.0 ) + 10;
                // Two leading digits plus the 12-digit stamp give a 14-digit decimal, e.g. 42 and
                // "240315143005" give 42240315143005. Any such value lies between 10^13 and 10^14,
                // well inside long range. It always prints as 9 base-36 characters, since 36^8 is
                // below 10^13 and 36^9 is above 10^14.
                prefs_phone_id = Long.toString( AppUtils.toLong( ( rnd > 99 ? 99 : rnd ) + ts ), 36);
                AppUtils.parseRadix( prefs_phone_id, 36 );
                android.content.SharedPreferences.Editor ed = prefs.edit();
                // Stored under the literal key "prefs_phone_id" and committed at once, so the
                // generated id persists.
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
            // Reset first, so a value that fails to parse yields 0 rather than the offset from an
            // earlier load.
            prefs_time_offset_in_ms = 0;
            prefs_time_offset = prefs.getString( prefs_time_offset_key, "00:00" ).replace( "\n", "" );
            // Only the exact text "00:00" is skipped. Forms such as "+00:00" still go through
            // parsing and come out as 0.
            if ( !prefs_time_offset.equalsIgnoreCase("00:00" ) )
            {
                // A leading "-" gives -1 and anything else gives 1. The "+" test only confirms the
                // default.
                int sign = prefs_time_offset.startsWith( "-" ) ? -1 : 1;
                if ( prefs_time_offset.startsWith( "+" ) )
                    sign = 1;
                // Both sign characters are removed before splitting on ":", so "-01:30" parses as
                // hours 1 and minutes 30.
                int hours = Integer.valueOf(AppUtils.removeAll( AppUtils.removeAll(prefs_time_offset, "-"), "+").split(":")[0]);
                try
                {
                    // A value without a minutes part, e.g. "2", throws here and leaves the offset
                    // at 0, even though the hours parsed.
                    int minutes = Integer.valueOf(AppUtils.removeAll( AppUtils.removeAll(prefs_time_offset, "-"), "+").split(":")[1]);
                    // Example: "-01:30" gives -1 × 60000 × (1×60+30) = -5,400,000 ms.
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
        // The default lists days 1 to 5 as comma-separated text.
        try { prefs_sel_days = prefs.getString( prefs_sel_days_key, "1, 2, 3, 4, 5" ).replace( "\n", "" ); }
        catch (Exception e ) { }

        String prefs_default_remote_folder_key = appContext.getString(R.string.prefs_default_remote_folder);
        // "#SameAsFileName#" and the other "#...#" defaults below are kept as literal text. This
        // method does not expand them.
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
            // The catch also covers stored text that is not a float, falling back to 0.8.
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
        // Stored as an int and read with getInt. A value stored under another type throws
        // ClassCastException and leaves the field unchanged.
        try { prefs_headto_color = prefs.getInt( prefs_headto_color_key, -7829368 ); }
        catch (Exception e ) { }

        String prefs_map_main_key = appContext.getString(R.string.prefs_map_main);
        // The map settings from here down are stored as ints, unlike the numeric string settings
        // above.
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
            // Value 2 is not kept. It is mapped to 0 and written back with apply(), which saves
            // asynchronously, unlike the commit() calls elsewhere.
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
        // Custom button labels are read only when user quick controls are on. Otherwise all eight
        // buttons get fixed ids and matching names, replacing whatever an earlier load set.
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

            // Parsing runs after all eight strings are read. A string whose read failed keeps its
            // previous value and is parsed as such.
            prefs_b1_id = ErrorFactory.parseButtonId( prefs_b1_id_str );
            prefs_b2_id = ErrorFactory.parseButtonId( prefs_b2_id_str );
            prefs_b3_id = ErrorFactory.parseButtonId( prefs_b3_id_str );
            prefs_b4_id = ErrorFactory.parseButtonId( prefs_b4_id_str );
            prefs_b5_id = ErrorFactory.parseButtonId( prefs_b5_id_str );
            prefs_b6_id = ErrorFactory.parseButtonId( prefs_b6_id_str );
            prefs_b7_id = ErrorFactory.parseButtonId( prefs_b7_id_str );
            prefs_b8_id = ErrorFactory.parseButtonId( prefs_b8_id_str );
        }
        else
        {
            // These are R.string ids, and the _str names below match them one to one. Keep both
            // lists in the same order.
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
            cachedSummaryText = prefs.getString( prefs_kml_trigger_key, "5" );
            // Keeps the value non-null. The reseller check later calls Integer.parseInt on it, and
            // the log output prints it.
            if ( null == cachedSummaryText )
                cachedSummaryText = "5";
        }
        catch ( Exception e )
        {
            cachedSummaryText = "5";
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
            // The min-distance setting is stored in bufferSize.
            bufferSize = Integer.parseInt( md );
        }
        catch ( Exception e )
        {
            bufferSize = 0;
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
            prefs_cats = prefs.getString( prefs_cats_key, "" );
            if ( null == prefs_cats )
                prefs_cats = "";
        }
        catch ( Exception e )
        {
            prefs_cats = "";
        }

        String prefs_log_stops_on_off_key = appContext.getString(R.string.prefs_log_stops_on_off);
        try { logStopsEnabled = prefs.getBoolean( prefs_log_stops_on_off_key, false );   }
        catch ( Exception e ) { }

        String prefs_log_stops_exclude_start_stop_key = appContext.getString(R.string.prefs_log_stops_exclude_start_stop);
        try { logStopsExcludeStartStop = prefs.getBoolean( prefs_log_stops_exclude_start_stop_key, false );   }
        catch ( Exception e ) { }

        String prefs_log_stops_key = appContext.getString(R.string.prefs_log_stops);
        try
        {
            String cp = prefs.getString( prefs_log_stops_key, "120" );
            logStopsSeconds = Integer.parseInt( cp );
        }
        catch ( Exception e )
        {
            logStopsSeconds = 120;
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

        // The previous value is kept to detect a change during this load.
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

        // A changed nearest-place setting resets GPSService.lastStatusId to -1 and advances
        // lookupVersion. An unchanged value leaves both alone.
        if ( prefs_nearest_place != prev_nearest_place )
        {
            GPSService.lastStatusId = -1;
            GPSService.lookupVersion++;
        }

        String prefs_nearest_place_dlg_key = appContext.getString(R.string.prefs_nearest_place_dlg);
        // A local copy is range-checked because the field is assigned before the check.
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
        // Values outside 0..3 fall back to 0, e.g. "5" or "-1".
        if ( nearest_place_dlg < 0 || nearest_place_dlg > 3 )
            prefs_nearest_place_dlg = 0;


        String prefs_autosend_key = appContext.getString(R.string.prefs_autosend);
        try
        {
            String es = prefs.getString( prefs_autosend_key, "0" );
            // The inner catch handles a non-numeric value, which becomes 0. The outer catch only
            // handles a failed read, which keeps the old value.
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
            // A non-numeric value keeps the previous publish method; there is no fallback
            // assignment.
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
            // An empty nick becomes "NoName", and an empty group below becomes "Public". Only the
            // exact empty string is replaced; whitespace is kept.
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
            // Text longer than 20 characters is treated as the encrypted form and decrypted.
            // Shorter text is used as stored. A failed decrypt keeps the stored text.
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
            // Same 20-character rule as the broadcast password.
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
            prefs_ftp_port = Integer.parseInt( nport );
        }
        catch ( Exception e )
        {
            prefs_ftp_port = 21;
        }

        // the shortcut "flash" selects the built-in upload server
        if ( prefs_ftp_server.equalsIgnoreCase( "flash" ) )
        {
            // When the server field holds "flash", all five FTP values are replaced and written
            // back with commit(). The reads of user, password, folder and URL further down assign
            // these fields again from storage. The values set here therefore carry over only
            // through that commit.
            prefs_ftp_server = "ftp.vendor.example";
            prefs_ftp_user = "f004efb5";
            try {
                prefs_ftp_pw = CasHelper.decode("d9qRsTsJNbomg");
            } catch (Exception e) {
                e.printStackTrace();
            }
            prefs_ftp_dir = "";
            prefs_ftp_url = "https://vendor.example/uploads";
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
            // Idle exit forces the alternate service binding on, whatever is stored.
            // prefs_exit_on_idle must be read before this point.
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
            // Same 20-character rule as the broadcast password.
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

        // Literal key, not a resource string. 1 forces rlGuiEnabled on, 2 forces it off, and any
        // other value leaves it as set elsewhere. This must run before the edition check near the
        // end that tests rlGuiEnabled.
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
            // Reset first, so a failed parse yields 0 rather than a stale offset.
            prefs_fix_gpsdate_offset_in_ms = 0;
            prefs_fix_gpsdate_offset_str = prefs.getString( prefs_fix_gpsdate_offset_str_key, "-23:59" ).replace( "\n", "" );
            // The sign defaults to -1, matching the negative default "-23:59". Any text not
            // starting with "-" flips it to 1.
            int sign = -1;
            if ( !prefs_fix_gpsdate_offset_str.startsWith( "-" ) )
                sign = 1;
            if ( prefs_fix_gpsdate_offset_str.startsWith( "+" ) )
                sign = 1;
            prefs_fix_gpsdate_offset_in_ms_sign = sign;
            // contains() treats "00:00", "+00:00" and "-00:00" alike as no offset.
            if ( !prefs_fix_gpsdate_offset_str.contains( "00:00" ) )
            {
                // Text without ":" throws on the minutes part and leaves the offset at 0. The sign
                // has already been stored by then.
                int hours = Integer.valueOf(AppUtils.removeAll( AppUtils.removeAll(prefs_fix_gpsdate_offset_str, "-"), "+").split(":")[0]);
                int minutes = Integer.valueOf(AppUtils.removeAll( AppUtils.removeAll(prefs_fix_gpsdate_offset_str, "-"), "+").split(":")[1]);
                // Example: "+05:30" gives 1 × 60000 × 330 = 19,800,000 ms.
                prefs_fix_gpsdate_offset_in_ms = sign * 60000 * (hours*60+minutes);
                // +/-23:59 stands for a full day
                if ( prefs_fix_gpsdate_offset_str.equalsIgnoreCase("-23:59" ) )
                    prefs_fix_gpsdate_offset_in_ms = -24 * 60 * 60 * 1000;
                // "+23:59" and the bare "23:59" both become +86,400,000 ms, instead of the
                // computed 86,340,000.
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
            // Only a Samsung device on API 34 or later that still has theme 0 is moved to theme 5.
            // The new value is stored as a string, matching how the theme is read.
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
            // Both a missing and a non-numeric value give mode 2.
            logInaccurateMode = Integer.parseInt( lia );
        }
        catch ( Exception e )
        {
            logInaccurateMode = 2;
        }

        String prefs_gps_deactivation_after_key = appContext.getString(R.string.prefs_gps_deactivation_after);
        try
        {
            String gda = prefs.getString( prefs_gps_deactivation_after_key, "0" );
            gpsDeactivationAfter = Integer.parseInt( gda );
        }
        catch ( Exception e )
        {
            gpsDeactivationAfter = 0;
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
            minAccuracy = Integer.parseInt( ma );
        }
        catch ( Exception e )
        {
            minAccuracy = 0;
        }

        String prefs_pressure_key = appContext.getString(R.string.prefs_pressure);
        try
        {
            String pp_str = prefs.getString( prefs_pressure_key, "1013.25" );
            // The default 1013.25 hPa is the standard sea-level pressure.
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
        // Read with getFloat, default -1.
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

        // After this, the FTP folder and URL always end in "/", and an empty folder becomes "/".
        // This must follow the FTP reads and the "flash" substitution.
        if ( !prefs_ftp_dir.endsWith( "/" ) )
            prefs_ftp_dir += "/";

        if ( !prefs_ftp_url.endsWith( "/" ) )
            prefs_ftp_url += "/";

        android.content.SharedPreferences.Editor ed = prefs.edit();
        // Stores whether a logger is active, whatever value was read for prefs_debug_log above.
        // The static field itself is not changed.
        ed.putBoolean("prefs_debug_log", AppLog.activeLogger != null );
        ed.commit();


        File pf = Prefs2.getStorageDir();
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
            // listFiles returns null when the folder cannot be listed. That ends loadPreferences
            // here, so the log output, the remote settings import, the edition overrides and
            // revertFailedMapTrial are all skipped.
            File[] poiFiles = poiDir.listFiles();
            if ( null == poiFiles )
            {
                AppLog.logEntry(appContext,TAG,"No external storage found, exitting!",2);
                return;
            }
            if ( null != gpsService )
            {
                // One visibility flag per file, keyed "POIs_" plus the file name.
                for ( File f : poiFiles )
                {
                    boolean ch = gpsService.isPreferenceEnabled( prefs, "POIs_"+f.getName() );
                    gpsService.storeSetting( "UserPOI", f.getName(), ch );
                }

                // The six keys are read with getBoolean. If one holds another type, the catch
                // writes all six back from the gpsService fields as they stand at that point,
                // replacing the mistyped entry.
                try
                {
                    gpsService.logEnabled = prefs.getBoolean("POIs_Track", true);
                    gpsService.loggingActive = prefs.getBoolean("POIs_Main POIs", true);
                    gpsService.logPaused = prefs.getBoolean("POIs_User POIs", true);
                    gpsService.trackingActive = prefs.getBoolean("POIs_Track POIs", true);
                    gpsService.bluetoothEnabled = prefs.getBoolean("POIs_City POIs", true);
                    gpsService.sensorEnabled = prefs.getBoolean("POIs_Places POIs", true);
                }
                catch ( Exception e )
                {
                    android.content.SharedPreferences.Editor e2 = prefs.edit();
                    e2.putBoolean("POIs_Track", gpsService.logEnabled);
                    e2.putBoolean("POIs_Main POIs", gpsService.loggingActive);
                    e2.putBoolean("POIs_User POIs", gpsService.logPaused);
                    e2.putBoolean("POIs_Track POIs", gpsService.trackingActive);
                    e2.putBoolean("POIs_City POIs", gpsService.bluetoothEnabled);
                    e2.putBoolean("POIs_Places POIs", gpsService.sensorEnabled);
                    e2.commit();
                }

                // Always pushed to gpsService, whether the values came from storage or from the
                // fallback. The last one goes under "PlacesPOI", the others under "UserPOI".
                gpsService.storeSetting( "UserPOI", "Track", gpsService.logEnabled );
                gpsService.storeSetting( "UserPOI", "Main POIs", gpsService.loggingActive );
                gpsService.storeSetting( "UserPOI", "User POIs", gpsService.logPaused );
                gpsService.storeSetting( "UserPOI", "Track POIs", gpsService.trackingActive );
                gpsService.storeSetting( "UserPOI", "City POIs", gpsService.bluetoothEnabled );
                gpsService.storeSetting( "PlacesPOI", "Places POIs", gpsService.sensorEnabled );
            }
        }

        // Verbose logging follows the debug-message setting from this load.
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
        AppLog.logInfo( TAG, "prefs_kml_trigger = " + cachedSummaryText );
        AppLog.logInfo( TAG, "prefs_log_stops = " + logStopsSeconds );
        AppLog.logInfo( TAG, "prefs_compr_nmea = " + prefs_compr_nmea );
        AppLog.logInfo( TAG, "prefs_compr_kml = " + prefs_compr_kml );
        AppLog.logInfo( TAG, "prefs_simplify = " + prefs_simplify );
        AppLog.logInfo( TAG, "prefs_log_gpx = " + prefs_log_gpx );
        AppLog.logInfo( TAG, "prefs_preventstandby = " + prefs_preventstandby );

        if ( null != gpsService )
        {
            // Runs only when gpsService exists and its remotePath file exists. ErrorFactory
            // receives both before the import.
            File rpf = new File(gpsService.remotePath);
            if ( rpf.exists() )
            {
                ErrorFactory.gpsService = gpsService;
                ErrorFactory.remotePath = gpsService.remotePath;
                BufferedReader br = null;
                String text = "";
                try
                {
                    br = new BufferedReader( new FileReader( rpf ) );
                    String line;
                    while ( ( line = br.readLine() ) != null )
                    {
                        // Each line gets "\n" back because readLine strips line terminators.
                        text = text + line + "\n";
                    }
                    // An IOException skips close and leaves text with whatever was read so far,
                    // possibly "". The import still runs on it.
                    br.close();
                }
                catch ( IOException e )
                {
                    e.printStackTrace();
                }
                android.content.SharedPreferences.Editor editor = prefs.edit();
                // importSettings writes into this editor, and a result of 0 means success. Only on
                // success are the eight current button ids added, as strings.
                int result = ErrorFactory.importSettings( text, editor );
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
                // The editor is committed whether or not the import reported success.
                editor.commit();
            }
        }

        if ( AppUtils.resellerEdition )
        {
            String prefs_andico_loaded_key = appContext.getString(R.string.prefs_andico_loaded);
            try { prefs_andico_loaded = prefs.getBoolean( prefs_andico_loaded_key, false );  }
            catch (Exception e ) {}
            // Reseller defaults are applied only while the loaded flag is false.
            if ( !prefs_andico_loaded )
            {
                applyResellerDefaults();
            }
            String f2_ftp_server = "ftp.vendor.example";
            // The target server depends on AppLog.isReady().
            if ( !AppLog.isReady() )
            {
                f2_ftp_server = "ftp.partner.example";
            }
            // Defaults are forced by any other server, any enabled sharing channel, broadcasting,
            // or a low trigger.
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

            // Triggers below 1500 are raised to "2800", e.g. the default "5". cachedSummaryText
            // must hold an integer here, because this parse has no catch. A failure ends
            // loadPreferences before the remaining edition blocks and revertFailedMapTrial.
            if ( Integer.parseInt( cachedSummaryText ) < 1500 )
            {
                cachedSummaryText = "2800";
                set_defaults = true;
            }

            // Memory and storage are reset together, so the next load reads the adjusted values
            // and finds nothing left to adjust.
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
                editor.putString(appContext.getString(R.string.prefs_kml_trigger), cachedSummaryText);
                editor.commit();

                try
                {
                    // The notices are wrapped so a logging failure cannot stop loading.
                    AppLog.logEntry(appContext, TAG, "Only to be used by Partner Co!", 1);
                    AppLog.logEntry(appContext, TAG, "Settings have been adjusted!", 1);
                }
                catch ( Exception e )
                { }
            }
        }

        if ( AppUtils.yrlEdition && AppUtils.rlGuiEnabled )
        {
            if ( null != gpsService )
            {
                // Only the first account is compared. With no accounts, nothing happens.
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
            // YRL defaults are applied only while the loaded flag is false.
            if ( !prefs_yrl_loaded )
            {
                applyYrlDefaults();
            }
        }

        if ( AppUtils.researchProjectEdition )
        {
            String prefs_urbanactictiytracker_loaded_key = appContext.getString(R.string.prefs_urbanactictiytracker_loaded);
            try { prefs_urbanactictiytracker_loaded = prefs.getBoolean( prefs_urbanactictiytracker_loaded_key, false );  }
            catch (Exception e ) {}
            // Research defaults are applied only while the loaded flag is false.
            if ( !prefs_urbanactictiytracker_loaded )
            {
                applyResearchProjectDefaults();
            }

            boolean set_defaults = false;
            // The server and autosend target must match the AppUtils values, and every sharing
            // channel must be off. Any difference resets all of them.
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

        // Runs last on every path that reaches the end. It is skipped by the early return for an
        // unreadable POI folder and by any exception thrown above.
        revertFailedMapTrial();
    }


}
