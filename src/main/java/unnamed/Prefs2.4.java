package unnamed;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.widget.Toast;

import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;
import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;

public abstract class Prefs2 {

	public static String cachedSummaryText;
	public static int cachedIntA;
	public static boolean cachedFlagA;
	public static boolean cachedFlagB;
	/**
	 * Filled by getPersistedTreeUri on first success and reused afterwards.
	 */
	public static String cachedPermittedUri;
	// last SAF tree URI and the real path that was found for it
	public static String cachedSafUri;
	public static String cachedRealPath;

	public static String prefs_locale;
    /**
     * Returns minDistance when triggers go by category, otherwise bufferSize.
     */
    public static int getActiveTriggerCount() {
        return prefs_triggers_by_cat ? minDistance : bufferSize;
    }

	public static int prefs_map_activity;
	public static int prefs_map_activity_jgw;
	public static int prefs_map_main;
	public static int prefs_map_trial;


	public static String prefs_offline_dir_allfiles;
	public static int auxiliaryInt;
	public static int minDistance;
	public static boolean auxiliaryFlag;
	public static boolean prefs_triggers_by_cat;
	public static boolean alternateModeEnabled;
	public static int bufferSize;
	/**
	 * Copies the active preferences XML file to the backup. A profile named "Default" in any
	 * letter case, or profiles being off, selects the main file. Failures are only printed.
	 */
	public static void exportPreferences(File backup) {
		try {
			SharedPreferences sharedPreferences = appContext.getSharedPreferences(PreferenceHelper.getPreferencesName(appContext), 0);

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
	public static Context appContext;
	public static int cachedIntB;
	public static int cachedIntC;
	public static int cachedIntD;
	public static GPSService gpsService;
	public static boolean gpsStarted;

	/**
	 * Runs at most once per process because gpsStarted is set on entry. Trial 1 restores the main
	 * map. Any other non-zero trial restores the activity map and its jgw setting.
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
			SharedPreferences settings = PreferenceHelper.getDefaultPreferences(appContext);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt(appContext.getString(R.string.prefs_map_main), prefs_map_main);
			editor.putInt(appContext.getString(R.string.prefs_map_activity), prefs_map_activity);
			editor.putInt(appContext.getString(R.string.prefs_map_activity_jgw), prefs_map_activity_jgw);
			editor.putInt(appContext.getString(R.string.prefs_map_trial), prefs_map_trial);
			// commit() writes synchronously, so the reverted values are stored before the log
			// entry and toast.
			editor.commit();
			AppLog.logError(TAG, "The app went down with the map that was picked - back to the Google map", null);
			AppLog.showToast(appContext, TAG, "The map that was picked did not work" + "\n" + "The Google map is back", Toast.LENGTH_LONG, true,1);
		} catch (Exception e) {
			AppLog.logError(TAG, "CheckMapTrial", e);
		}
	}
	/**
	 * A null setting gives "auto". "auto" is resolved from the system language, and an exception
	 * there also gives "auto". Any other value is returned unchanged.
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
	 * Clears only the trial marker and leaves the chosen map settings as they are.
	 */
	public static void endMapTrial() {
		if (prefs_map_trial == 0)
			return;//don't change anything
		prefs_map_trial = 0;
		try {
			SharedPreferences settings = PreferenceHelper.getDefaultPreferences(appContext);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt(appContext.getString(R.string.prefs_map_trial), prefs_map_trial);
			editor.commit();
		} catch (Exception e) {
			AppLog.logError(TAG, "EndMapTrial", e);
		}
	}
	public static String TAG;
    public static String getCategoryStat(GPS gps, String logCategory, int which) {
        // which: 0=trip distance, 1=trip duration, 2=trip average speed, 3=total distance, 4=total duration, 5=total average speed
        String trip_len = BigDecimal.valueOf(Long.MAX_VALUE).toPlainString();

        SharedPreferences stats = gps.getSharedPreferences("category_stats", 0);
        double daily_distance = stats.getLong(logCategory.concat("_trip_len"), 0);
        // Durations are in milliseconds, and the +1 keeps the average-speed divisor above zero
        // when nothing is stored. For example, 5000 m over 3,600,000 ms gives 5 km / 1 h = 5.
        long daily_time = stats.getLong(logCategory.concat("_trip_dur"), 0) + 1;
        double total_distance = stats.getLong(logCategory.concat("_total_len"), 0);
        long total_time = stats.getLong(logCategory.concat("_total_dur"), 0) + 1;
        // While this category is being logged, the trip values come from the running service and
        // are added onto the stored totals.
        if (gpsService != null && gpsService.logging && gpsService.logCategory.equalsIgnoreCase(logCategory)) {

            // The return value is unused. The call comes before lastDurationSec is read.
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
     * The "_BT" suffix selects the separate setting set. A stored preference overrides the
     * category map, and the map overrides the built-in fallback.
     */
    public static String getTrackColorHex(String categoryId, boolean bt) {
        if(bt) {
            categoryId = KeyBuilder.concat(categoryId, "_BT");
        }
        SharedPreferences sharedPrefs = PreferenceHelper.getDefaultPreferences(appContext);
        String prefdefault = StringConcat.buildKey("prefs_", categoryId, "_track_color_file");
        String albumArtUri;
        // Categories are loaded on first use so the map lookup below does not read an unfilled
        // map.
        if (AppUtils.categories == null)
            AppUtils.getCategories();
        HashMap fileColors = AppUtils.categoryIcons3;
        if(fileColors.containsKey(categoryId)) {
            albumArtUri = (String) fileColors.get(categoryId);
        } else {
            albumArtUri="cc7f0055";
        }

        // stored as aabbggrr, swapped to aarrggbb for parsing and back again for the result
        int code = Color.parseColor("#".concat(new StringBuilder(albumArtUri.substring(0, 2)).append(albumArtUri.substring(6, 8)).append(albumArtUri.substring(4, 6)).append(albumArtUri.substring(2, 4)).toString()));
        try {
            // getInt throws ClassCastException if the key holds another type. The catch then keeps
            // the map or fallback color.
            code = sharedPrefs.getInt(prefdefault, code);
        } catch (Exception e) {

        }
        String colorString = Integer.toHexString(code);
        // Reverses the byte swap after toHexString. For example, stored "ff332211" is parsed as
        // "#ff112233", and a result of 0xff112233 comes back as "ff332211". The substrings need
        // eight hex digits.
        return new StringBuilder(colorString.substring(0, 2)).append(colorString.substring(6, 8)).append(colorString.substring(4, 6)).append(colorString.substring(2, 4)).toString();

    }
    public static int getTrackColorScreen(String categoryId, boolean bt) {
        if(bt) {
            categoryId = KeyBuilder.concat(categoryId, "_BT");
        }
        SharedPreferences sharedPrefs = PreferenceHelper.getDefaultPreferences(appContext);
        String prefdefault = StringConcat.buildKey("prefs_", categoryId, "_track_color_screen");
        String albumArtUri;
        if (AppUtils.categories == null)
            AppUtils.getCategories();

        HashMap screenColors = AppUtils.categoryColors;
        if(screenColors.containsKey(categoryId)) {
            albumArtUri = (String) screenColors.get(categoryId);
        } else {
            albumArtUri = "#cc55007f";
        }

        // parseColor throws on a malformed string, and that is not caught here.
        int code=Color.parseColor(albumArtUri);
        try {
            code = sharedPrefs.getInt(prefdefault, code);
        } catch (Exception e) {

        }
        return code;
    }
    public static String getTrackWidthFile(String categoryId, boolean bt) {
        if(bt) {
            categoryId = KeyBuilder.concat(categoryId, "_BT");
        }
        SharedPreferences sharedPrefs = PreferenceHelper.getDefaultPreferences(appContext);
        String prefdefault = StringConcat.buildKey("prefs_", categoryId, "_track_width_file");
        String albumArtUri;
        if (AppUtils.categories == null)
            AppUtils.getCategories();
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
    public static int getTrackWidthScreen(String categoryId, boolean bt) {
        // If the stored or default width does not parse as an int, the result is 2, not the
        // default string "3".
        int result = 2;
        if(bt) {
            categoryId = KeyBuilder.concat(categoryId, "_BT");
        }
        SharedPreferences sharedPrefs = PreferenceHelper.getDefaultPreferences(appContext);

        String prefdefault = StringConcat.buildKey("prefs_", categoryId, "_track_width_screen");
        String albumArtUri;
        if (AppUtils.categories == null)
            AppUtils.getCategories();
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



	/**
	 * Uses only the first persisted URI permission. A found URI is cached for later calls; a
	 * missing one is not, so the next call queries again.
	 */
	public static Uri getPersistedTreeUri(Context theActivity) {
		String myURI = cachedPermittedUri;
		if (myURI == null) {
			try {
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
	 * Maps a SAF tree URI to a file system path by creating a uniquely named folder through the
	 * URI and checking which usual mount point shows it. Returns null if none does. For
	 * "/tree/1234-5678:Tracks", the volume part is "1234-5678" and the subfolder is "Tracks/". For
	 * "/tree/primary:" the subfolder is empty.
	 */
	public static String getRealPathFromDocumentFile(UriPathSource rootDir) {

		// same URI as last call: reuse the cached path and skip the file.exists() probes
		if (cachedSafUri != null && cachedRealPath != null && rootDir.uri.toString().equalsIgnoreCase(cachedSafUri)) {
			AppLog.logDebug("SAF", "GetRealPathFromDocumentFile CACHED FORCE=" + false + ": " + cachedRealPath, true);
			return cachedRealPath;
		}

		boolean bFound = false;
		String resultPath = "";

		String starttree = "/tree/";
		String middleDoc = ":";
		String tempDir;
		String SDCardNumber = null;

		String path = rootDir.uri.getPath();
		int tempSCN_pos = path.indexOf(starttree);
		int ptr_tree_last = path.indexOf(middleDoc);
		if (path.startsWith(starttree) && path.contains(middleDoc)) {
			int s = path.indexOf(starttree);
			int e = path.indexOf(middleDoc);
			if (s != -1 && e != -1) {
				SDCardNumber = path.substring(tempSCN_pos + starttree.length(),ptr_tree_last);
			}
		}

		// The path must contain ':'. Otherwise pos is -1 and substring(-1) throws, and nothing
		// here catches that.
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
		DocumentFileUtils rand = rootDir.createDirectory(randStr);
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
			// The first mount point holding the dummy folder wins, so list order matters. The
			// /storage/<volume>/ entry is checked last.
			for(String card : sdCards){
				if (new File(StringConcat.joinPath(card, tempDir, randStr)).exists()) {
					resultPath = KeyBuilder.concat(card, tempDir);
					bFound=true;
					break;
				}
			}
			// The dummy folder is deleted whether or not a mount point matched.
			rand.delete();
		}

		if (bFound) {
			cachedSafUri = rootDir.uri.toString();
			cachedRealPath = resultPath;
			AppLog.logDebug("SAF", "GetRealPathFromDocumentFile FOUND=TRUE, FORCE=" + false + ": " + cachedRealPath, true);
			return resultPath;
		} else {
			// A failed lookup clears both cache fields, so the next call probes again instead of
			// reusing a stale path.
			cachedSafUri = null;
			cachedRealPath = null;
			AppLog.logDebug("SAF", "GetRealPathFromDocumentFile FOUND=FALSE, FORCE=" + false + ": NULL", true);
			return null;
		}
	}

	/**
	 * Same probe as getRealPathFromDocumentFile and shares its cache fields. A "file" URI creates
	 * the dummy folder with mkdir; any other scheme creates it with DocumentsContract.
	 */
	public static String getRealPathFromSafUri(DocumentNode rootDir) {
		String pathUrl=null;
		boolean bFound=false;
		Uri original_uri = rootDir.uri;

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
		DocumentNode rand = null;
		// create a uniquely named dummy folder, then look for it under the usual SD card mount points
		Context theActivity=rootDir.context;
		String scheme = original_uri.getScheme();
		if("file".equalsIgnoreCase(scheme)){
			String filePath = original_uri.getPath();
			File treeFile = new File(filePath);
			File randFile = new File(treeFile, randStr);
			// An existing directory with that name also counts, so rand is set.
			if(randFile.isDirectory() || randFile.mkdir()){
				rand = new DocumentNode(theActivity,Uri.fromFile(randFile));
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
				rand = new DocumentNode(theActivity,returnUri);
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
		// Null and unlisted languages fall back to "auto".
		return "auto";
	}

	/**
	 * True only when the folder is set, does not exist, and its path starts with the storage root
	 * or the app's external files dir. A missing folder elsewhere gives false, as does any
	 * exception.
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
						// This is a plain string prefix match, so a sibling folder whose name
						// starts with the same path also matches.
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

}
