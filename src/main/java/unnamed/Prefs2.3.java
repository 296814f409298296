package unnamed;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Prefs2 {
    public static String cachedSummaryText;
    public static int cachedIntA;
    public static boolean cachedFlagA;
    public static String cachedRealPath;
    public static String cachedSafUri;
    public static String prefs_def_folder;
    public static String prefs_log_dir;
    public static String prefs_log_dir_SAF;
    public static String prefs_log_dir_new;
    public static String prefs_offline_dir_allfiles;
    public static int cachedIntB;
    public static boolean cachedFlagC;
    public static int logStopsSeconds;
    public static int minAccuracy;
    public static int cachedIntD;
    public static boolean prefs_triggers_by_cat;
    public static int defaultTriggerDistance;
    public static int cachedIntE;
    public static Context appContext;
    public static GPSService gpsService;

    // Cached storage directory
    public static File cached_StorageDir;
    public static String TAG;
    public static boolean cachedFlagB;
    public static int overwrite_trigger;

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
            StatFs stat2 = new StatFs(rootDir.getPath());
            
            // Equal block count, available, free blocks and block size are taken to mean this path
            // is the same volume as primary external storage. It is a heuristic: two different
            // volumes with identical figures are treated as the same one.
            boolean allBlocksIdentical = (stat1.getBlockCount() == stat2.getBlockCount() && 
                                          stat1.getAvailableBlocks() == stat2.getAvailableBlocks() && 
                                          stat1.getFreeBlocks() == stat2.getFreeBlocks() && 
                                          stat1.getBlockSize() == stat2.getBlockSize());
            
            if (allBlocksIdentical) {
                AppLog.log(TAG, "all block information IS identical -> do not use " + basePath, true);
                if (!useIfIdentical) {
                    return null; // Skip if identical
                }
                AppLog.log(TAG, "all block information IS identical -> use anyways " + basePath, true);
            } else {
                AppLog.log(TAG, "all block information is NOT identical -> use external " + basePath, true);
            }
            
            // Check/create the subdirectory
            if (!checkDir.exists()) {
                try {
                    checkDir.mkdirs();
                    // The mkdirs result is ignored and existence is checked again, so a directory
                    // created by someone else in the meantime still counts.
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
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);
        
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        
        in.close();
        out.close();
    }

    /**
     * Returns null when package info, application info or dataDir is missing, or on any exception.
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
    public static File findAlternativeStorageDir(String pathAppendix) {
		// The default is primary external storage plus the appendix. It is returned even if it
		// does not exist, because only the candidates get their subdirectory created.
		File ret_value = new File(AppLog.getExternalStorageDirectory(), pathAppendix);
		List<String> altLocations = new ArrayList<String>();
		// /mnt/sdcard/ is accepted even when it is the primary volume, so it only replaces the
		// default. The later candidates must be a distinct volume, and the first one that passes
		// wins.
		File checkLocation = checkExternalStorageDir("/mnt/sdcard/", pathAppendix, true);
		if (checkLocation != null)
			ret_value = checkLocation;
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

    static public void loadJsonIntoMap(String jsonString, ConcurrentHashMap<String, String> myData) {
		try {
			// The clear and refill happen under the map's own lock, so code locking the same map
			// never sees it half filled. A null or empty string leaves the map empty. A non-string
			// JSON value throws ClassCastException, which is not caught and leaves the map partly
			// filled.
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
    public static File getMapsDir() {
        // An existing prefs_offline_dir_allfiles takes precedence. If getStorageDir returns null,
        // the Maps directory resolves as a relative path.
        File ret_value = new File(getStorageDir(), "Maps");
        File testDir = new File(prefs_offline_dir_allfiles);
        if (testDir.exists())
            ret_value = testDir;
        if (!ret_value.exists())
            ret_value.mkdirs();
        return ret_value;
    }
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

        // The cache is reused only while its directory still exists; otherwise the full resolution
        // runs again.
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
            AppUtils.loggingEnabled = false;
            AppUtils.autoSave = false;
        }
        if (android.os.Build.VERSION.SDK_INT >= 30) {
            if (Environment.isExternalStorageManager()) {
                AppUtils.loggingEnabled = false;
                AppUtils.autoSave = true;
            }
        }
        // resetCache forces logging on, so the app-specific branch below is always taken when
        // resetting.
        if (resetCache) {
            AppUtils.loggingEnabled = true;
            AppUtils.autoSave = true;
        }
        // The app-specific directory is used when logging is on without storage permission. A
        // reset result is never cached.
        if ((AppUtils.loggingEnabled && !AppLog.hasStoragePermission()) || resetCache) {
            // Use the app-specific directory
            File dir = appContext.getExternalFilesDir("GPSTracks");
            // getExternalFilesDir returns null when shared storage is unavailable. The fallback is
            // inside the internal files dir, which exists, so a single-level mkdir is enough.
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
        if (!prefs_log_dir_SAF.equalsIgnoreCase("") && hasColon(prefs_log_dir_SAF)) {
            AppLog.log("SAF", "P.prefs_log_dir_SAF", true);
            try {
                String realPath = getRealPathFromDocumentFile(DocumentFileUtils.fromTreeUri(appContext, Uri.parse(prefs_log_dir_SAF)));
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
        
        // Order of choice: an existing primary directory, then an existing one under external_sd.
        // If external_sd is missing or is the same volume, the primary directory is created.
        // Otherwise external_sd is used only if a test file can be written there.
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
                            // The test file is written and deleted again; any exception sends the
                            // choice back to primary storage.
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

        // An unwritable directory counts as holding zero files, so it is treated like an empty one
        // in the choice below.
        int count_GPSLogs;
        {
            File[] list = directory_GPSLogs.listFiles();
            if (list != null && list.length > 0) count_GPSLogs = list.length;
            else count_GPSLogs = 0;
            if (!directory_GPSLogs.canWrite()) {
                count_GPSLogs = 0;
            }
        }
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

        // GPSLogs is migrated to GPSTracks only when both candidates are empty or unwritable and
        // the configured name is GPSLogs (case-insensitive).
        if (count_GPSLogs == 0 && count_use_alternative == 0 && prefs_log_dir != null && prefs_log_dir.equalsIgnoreCase("GPSLogs")) {
            // Try to switch to GPSTracks
            boolean did_exist = false;
            boolean delete_check = false;
            try {
                // The old folder is deleted only when it lists zero entries. did_exist records
                // that it was there, so GPSTracks can be created in its place.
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

            File GPSTracks_useDir = findAlternativeStorageDir("GPSTracks");
            if ((did_exist == true) && (!GPSTracks_useDir.exists())) {
                GPSTracks_useDir.mkdirs();
                if (GPSTracks_useDir.exists() == false) {
                    GPSTracks_useDir = null;
                }
            }
            // GPSTracks_useDir is null here only if creating it failed. The path is then rebuilt
            // by replacing GPSLogs with GPSTracks in the old folder's path.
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
            // The new name is committed synchronously before retrying. The retry cannot migrate
            // again, because prefs_log_dir no longer equals GPSLogs.
            if (!failure_info) {
                prefs_log_dir = "GPSTracks";
                prefs_def_folder = "GPSTracks";
                SharedPreferences.Editor myEditor = MotionDurations.getDefaultPreferences(appContext).edit();
                myEditor.putString(appContext.getString(R.string.prefs_log_dir), prefs_log_dir);
                myEditor.putString(appContext.getString(R.string.prefs_def_folder), prefs_def_folder);
                myEditor.commit();
                AppLog.log(TAG, "Retry after Switch to GPSTracks", true);
                return resolveStorageDir(verify, false); // Recursive call, resetCache=false
            } else {
                AppLog.logError(TAG, "Errors during GPSTrack Check Info: " + infoText, null);
            }
        }

        // With 0 primary files the alternative is used. With 5 primary and 0 alternative, the
        // primary is used. With 5 and 3, the alternative wins.
        if (count_GPSLogs == 0) {
            cached_StorageDir = use_alternative;
        } else if (count_use_alternative == 0) {
            cached_StorageDir = directory_GPSLogs;
        } else {
            cached_StorageDir = use_alternative;
        }

        // A non-empty prefs_log_dir_new overrides the choice above. It is only checked if verify
        // is true.
        if (!prefs_log_dir_new.equalsIgnoreCase("")) {
            cached_StorageDir = new File(prefs_log_dir_new);
        }

        AppLog.log(TAG, "Finally using: " + cached_StorageDir.getPath(), true);

        String infoText = "";
        // Each check nulls the cache on failure, so infoText records only the first failing check,
        // e.g. "-!exists".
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
            // directory_GPSLogs is never null here, so this runs whenever verification failed. The
            // fallback is primary storage plus prefs_log_dir, which may differ from an external_sd
            // choice. It is taken only if the alternative lists no entries.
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

        // With verify true the result can be null. With verify false it is returned unchecked and
        // may not exist.
        if (cached_StorageDir == null) {
            AppLog.log(TAG, "Finally Finally using: null [" + verify + "]", true);
        } else {
            AppLog.log(TAG, "Finally Finally using: " + cached_StorageDir.getPath() + " [" + verify + "]", true);
        }
        return cached_StorageDir;
    }

    public static String getThemeFilePath(String prefix) {
        SharedPreferences mPrefs = MotionDurations.getDefaultPreferences(appContext);
        String preferenceKey = "prefs_theme_for_map_" + prefix.toLowerCase();
        String result = null;
        File themeFolder = new File(getMapsDir(), "Themes");
        String mapFileName = mPrefs.getString(preferenceKey, null);
        // Null is returned when no theme name is stored or the name is Default or Osmarender,
        // compared case-insensitively.
        if ((mapFileName != null) && (!mapFileName.equalsIgnoreCase("Default")) && (!mapFileName.equalsIgnoreCase("Osmarender"))) {
            File mapFile = new File(themeFolder, mapFileName);
            result = mapFile.getPath();
        }
        return (result);
    }

    public static boolean isSamsungDevice() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) {
            manufacturer = "";
        }
        String brand = Build.BRAND;
        if (brand == null) {
            brand = "";
        }
        // Locale.ROOT keeps the lowercasing independent of the device language.
        return (manufacturer.toLowerCase(Locale.ROOT).contains("samsung") || brand.toLowerCase(Locale.ROOT).contains("samsung"));
    }
    /**
     * The target file name depends on whether profiles are allowed and which profile is active.
     * The existing preferences are deleted before src is copied over them, and preferences are
     * then reloaded. Errors are logged, not thrown.
     */
    public static void loadSharedPreferencesFromFile(File src) {
        try {
            Context context = Prefs2.appContext;
            SharedPreferences prefs = context.getSharedPreferences(MotionDurations.getDefaultPreferencesName(context), Context.MODE_PRIVATE);
            boolean prefs_allow_profiles = prefs.getBoolean("allow_profiles", false);
            String current_profile = prefs.getString("active_profile", "Default");
            String path_part_2 = "";
            if (!prefs_allow_profiles || current_profile.equalsIgnoreCase("Default")) {
                path_part_2 = "shared_prefs/" + context.getPackageName() + "_preferences.xml";
                context.deleteSharedPreferences(context.getPackageName());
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
    public static int getTriggerDistance() {
        // When triggers are set by category, one set of cached values is used, otherwise the
        // default set. The getters below follow the same rule.
        if (prefs_triggers_by_cat) {
            return(cachedIntD);
        } else {
            return(defaultTriggerDistance);
        }
    }
    public static int getOverwriteTrigger() {
        // A value of 0 or more takes precedence. Negative values fall back to the
        // category-dependent setting.
        int ret_value = overwrite_trigger;
        if (overwrite_trigger > -1)
            return ret_value;
        if (prefs_triggers_by_cat) {
            ret_value = cachedIntB;
        } else {
            // Throws NumberFormatException if cachedSummaryText is not an integer.
            ret_value = Integer.parseInt(cachedSummaryText);
        }
        return (ret_value);
    }
    public static int getTriggerCount() {
        if (prefs_triggers_by_cat) {
            return(logStopsSeconds);
        } else {
            return(cachedIntA);
        }
    }
    public static boolean isTriggerEnabled() {
        if (prefs_triggers_by_cat) {
            return(cachedFlagC);
        } else {
            return(cachedFlagA);
        }
    }
    public static int getTriggerAccuracy() {
        if (prefs_triggers_by_cat) {
            return(minAccuracy);
        } else {
            return(cachedIntE);
        }
    }
}
