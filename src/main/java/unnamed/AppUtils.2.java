package unnamed;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.R;
import com.torreza.lite.gps.logger.position.AdvLocation;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AppUtils {
	public static AdvLocation lastLocation;
	public static AdvLocation passiveLocation;
	public static AdvLocation endLocation;
	public static AdvLocation lastNetworkLocation;
	public static TrackPoint2 currentPoint;
	public static TrackPoint2 currentListener;
	public static TrackPoint2 mapOverlayA;
	public static TrackPoint2 mapOverlayC;
	public static String currentTitle;
	public static boolean isAltitudeReady;
	public static String currentTrackName;
	public static String currentFolder;
	public static boolean loggingEnabled = true;
	public static boolean autoSave = true;
	public static boolean fixReceived;
	public static final boolean isDebug;
	public static AppSettings appSettings;
	public static boolean flagO;
	public static File logFile;
	public static int counter;
	public static int lastIndex;
	public static long startTime;
	public static String currentFileName;
	public static boolean flagE;
	public static boolean flagF;
	public static boolean logEnabled;
	public static boolean disabled;
	public static final String appName;
	public static final String encodingName;
	public static boolean flagP;
	public static final String logTag;
	public static String appId;
	public static final String defaultSeparator;
	public static final CoordinateFormatter coordinateFormatter;
	public static int retryCount;
	public static final double microDegreeScale;
	public static final ArrayList categories;
	public static final HashMap categoryNamesEn;
	public static final HashMap categoryOffsets;
	public static final HashMap categoryGroups;
	public static final HashMap categoryExtras;
	public static final HashMap languageMap;
	public static final HashMap labelMap;
	public static final HashMap imageMap;
	public static final HashMap colorMap;
	public static final HashMap polishActivityNames;
	public static final HashMap buttonStates;
	public static final HashMap iqPrimaryMap;
	public static final HashMap distanceMap;
	public static final HashMap altitudeMap;
	public static final HashMap bearingMap;
	public static final HashMap accuracyMap;
	public static final HashMap categoryIcons;
	public static final HashMap categoryNamesCs;
	public static final HashMap categoryKeysCs;
	public static final HashMap routeCache;
	public static final HashMap elevationCache;
	public static final HashMap eventMap;
	public static final HashMap japaneseNameToEnglish;
	public static final HashMap categoryNamesZh;
	public static final HashMap categoryKeysZh;

	// Maps a name through the table belonging to the current locale code
	public static String translateKey(String key) {
		if (categories == null) {
			getCategories();
		}
		if (Prefs2.getLocale().equalsIgnoreCase("yy")) {
			if (categoryNamesEn.containsKey(key)) key = (String) categoryNamesEn.get(key);
		} else if (Prefs2.getLocale().equalsIgnoreCase("fq")) {
			if (categoryGroups.containsKey(key)) key = (String) categoryGroups.get(key);
		} else if (Prefs2.getLocale().equalsIgnoreCase("qq")) {
			if (languageMap.containsKey(key)) key = (String) languageMap.get(key);
		} else if (Prefs2.getLocale().equalsIgnoreCase("uu")) {
			if (imageMap.containsKey(key)) key = (String) imageMap.get(key);
		} else if (Prefs2.getLocale().equalsIgnoreCase("pp")) {
			if (polishActivityNames.containsKey(key)) key = (String) polishActivityNames.get(key);
		} else if (Prefs2.getLocale().equalsIgnoreCase("iq")) {
			if (iqPrimaryMap.containsKey(key)) key = (String) iqPrimaryMap.get(key);
		} else if (Prefs2.getLocale().equalsIgnoreCase("pq")) {
			if (altitudeMap.containsKey(key)) key = (String) altitudeMap.get(key);
		} else if (Prefs2.getLocale().equalsIgnoreCase("nq")) {
			if (accuracyMap.containsKey(key)) key = (String) accuracyMap.get(key);
		} else if (Prefs2.getLocale().equalsIgnoreCase("cq")) {
			if (categoryNamesCs.containsKey(key)) key = (String) categoryNamesCs.get(key);
		} else if (Prefs2.getLocale().equalsIgnoreCase("tq")) {
			if (routeCache.containsKey(key)) key = (String) routeCache.get(key);
		} else if (Prefs2.getLocale().equalsIgnoreCase("jq")) {
			if (eventMap.containsKey(key)) key = (String) eventMap.get(key);
		} else if (Prefs2.getLocale().equalsIgnoreCase("zq")) {
			if (categoryNamesZh.containsKey(key)) key = (String) categoryNamesZh.get(key);
		}
		return key;
	}

	// Same as translateKey, but through the second table of each locale code
	public static String translateSecondaryKey(String key) {
		if (categories == null) {
			getCategories();
		}
		if (Prefs2.getLocale().equalsIgnoreCase("yy")) {
			if (categoryOffsets.containsKey(key)) key = (String) categoryOffsets.get(key);
		} else if (Prefs2.getLocale().equalsIgnoreCase("fq")) {
			if (categoryExtras.containsKey(key)) key = (String) categoryExtras.get(key);
		} else if (Prefs2.getLocale().equalsIgnoreCase("qq")) {
			if (labelMap.containsKey(key)) key = (String) labelMap.get(key);
		} else if (Prefs2.getLocale().equalsIgnoreCase("uu")) {
			if (colorMap.containsKey(key)) key = (String) colorMap.get(key);
		} else if (Prefs2.getLocale().equalsIgnoreCase("pp")) {
			if (buttonStates.containsKey(key)) key = (String) buttonStates.get(key);
		} else if (Prefs2.getLocale().equalsIgnoreCase("iq")) {
			if (distanceMap.containsKey(key)) key = (String) distanceMap.get(key);
		} else if (Prefs2.getLocale().equalsIgnoreCase("pq")) {
			if (bearingMap.containsKey(key)) key = (String) bearingMap.get(key);
		} else if (Prefs2.getLocale().equalsIgnoreCase("nq")) {
			if (categoryIcons.containsKey(key)) key = (String) categoryIcons.get(key);
		} else if (Prefs2.getLocale().equalsIgnoreCase("cq")) {
			if (categoryKeysCs.containsKey(key)) key = (String) categoryKeysCs.get(key);
		} else if (Prefs2.getLocale().equalsIgnoreCase("tq")) {
			if (elevationCache.containsKey(key)) key = (String) elevationCache.get(key);
		} else if (Prefs2.getLocale().equalsIgnoreCase("jq")) {
			if (japaneseNameToEnglish.containsKey(key)) key = (String) japaneseNameToEnglish.get(key);
		} else if (Prefs2.getLocale().equalsIgnoreCase("zq")) {
			if (categoryKeysZh.containsKey(key)) key = (String) categoryKeysZh.get(key);
		}
		return key;
	}

    public static boolean useSystemDialog() {
		// The action-bar preference overrides prefs_use_system_dlg.
		if (Prefs2.prefs_use_actionbar){
			return false;
		} else {	     
	        return Prefs2.prefs_use_system_dlg;
		}
    }

    public static PendingIntent createLauncherIntent(Context c){
        Intent ii1 = new Intent(c,GPS.class);
        // The launcher action and category make the intent act like tapping the app icon. NEW_TASK
        // is needed when it starts from a non-activity context.
        ii1.setAction(Intent.ACTION_MAIN);
        ii1.addCategory(Intent.CATEGORY_LAUNCHER);                        
        ii1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The mutability flag must be given explicitly. Request code 0 with an equal intent
        // returns the same PendingIntent.
        PendingIntent pi = PendingIntent.getActivity(c, 0, ii1, PendingIntent.FLAG_IMMUTABLE);
        return pi;    	
    }

    public static ArrayList getTranslatedNames() {
    	ArrayList folders = getCategories();
    	ArrayList outlist = new ArrayList();
    	String translatedName = "";
    	for (String s:(ArrayList<String>)folders) {
    		// Names ending in "_BT" are left out; the rest keep their order.
    		if (s.endsWith("_BT")) continue;
    		translatedName = translateKey(s);  
    		outlist.add(translatedName);
    	}
    	return outlist;
    }

    /**
     * Writes and deletes a probe file "external_sd.txt" in the folder. An existing file with that
     * name is overwritten and then removed. Any exception yields false.
     */
    public static boolean testWriteAccess(File folderRoot) {
    	try {
			File testFile = new File(folderRoot.getPath(), "external_sd.txt");
	    	FileOutputStream f = new FileOutputStream(testFile.getPath());
	    	String nbl = "Write test...";
			f.write(nbl.getBytes());
			f.close();
			testFile.delete();
	    	AppLog.logMessage(logTag, "write test succeeded", true);
	    	return true;
	    } catch (Exception e) {
	    	AppLog.logError(logTag, "write test failed", e);
	    	return false;
	    }
    }

    public static int getIntFieldByName(String fieldName) {
    	int result = -1;
		try {
			Field field = IntConstants.class.getDeclaredField(fieldName);
			// For a static field the object argument is ignored. A missing or non-int field
			// returns -1, which looks the same as a field whose value is -1.
			result = field.getInt(field);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

    public static boolean fileExists(Context ctx, File aFile) {
		String path = aFile.getPath();
		// When hasColon(path) is true the path is resolved as a document node, not as a plain
		// File.
		if (hasColon(path)) {
			DocumentNode dn = getDocumentFromPath(ctx, path);
			if (dn.exists()) return true; else return false;
		} else {
			if (aFile.exists()) return true; else return false;
		}
	}

	public static ParserWrapper createParser() {
		ParserWrapper pw = new ParserWrapper(new ParserImpl());
		return pw;
	}

	public static String getTunnelText(GPS ctx) {
		return ctx.getString(R.string.lots_of_text_tunnel);
	}

	/**
	 * The folder is tested first: a date-prefixed folder gives type 1 and leaves the file name
	 * unsplit. The longer date_time patterns must be tested before the shorter ones, which would
	 * also match them.
	 */
	public static ChooserDismissListener parseFileNameParts(String fileName, String folder) {
		Integer nameType = 2;
		String pre = "";
		String post = fileName;

		if (matchesRegex("[0-9][0-9][0-9][0-9]-[0-9][0-9]-[0-9][0-9]_[0-9][0-9][0-9][0-9][0-9][0-9]_", folder)) {
			nameType = 1;
		} else {
			if (matchesRegex("[0-9][0-9][0-9][0-9]-[0-9][0-9]-[0-9][0-9]_", folder)) {
				nameType = 1;
			} else {
				// For "1111-22-33_444555_Walk" this gives type 4, pre "1111-22-33_444555" (17
				// characters) and post "Walk" (from index 18, past the underscore).
				if (matchesRegex("[0-9][0-9][0-9][0-9]-[0-9][0-9]-[0-9][0-9]_[0-9][0-9][0-9][0-9][0-9][0-9]_", fileName)) {
					nameType = 4;
					pre = fileName.substring(0, 17);
					post = fileName.substring(18);
				} else {
					// Type 5 keeps only the 17-character date_time prefix; post is empty.
					if (matchesRegex("[0-9][0-9][0-9][0-9]-[0-9][0-9]-[0-9][0-9]_[0-9][0-9][0-9][0-9][0-9][0-9]", fileName)) {
						nameType = 5;
						pre = fileName.substring(0, 17);
						post = "";
					} else {
						// For "1111-22-33_Walk" this gives type 3, pre "1111-22-33" (10
						// characters) and post "Walk".
						if (matchesRegex("[0-9][0-9][0-9][0-9]-[0-9][0-9]-[0-9][0-9]_", fileName)) {
							nameType = 3;
							pre = fileName.substring(0, 10);
							post = fileName.substring(11);
						}
					}
				}
			}
		}
		ChooserDismissListener rr = new ChooserDismissListener(nameType, pre, post);
		return rr;

	}

	public static String getTunnelFullText(GPS ctx) {
		return ctx.getString(R.string.lots_of_text_tunnel_full);
	}

	public static void viewUserPhoto(Context ctx, TrackPoint poi) {
		File baseLocation = Prefs2.resolveStorageDir(true,false);
		File userPoiDir = new File(baseLocation.getPath(), "UserPOIs");
		File userPoiPhotoDirectory = new File(userPoiDir, "Photos");
		File theFile = null;
		if (!userPoiPhotoDirectory.exists()) {
			userPoiPhotoDirectory.mkdirs(); 
			AppLog.logMessage(AppUtils.logTag, "directory_UserPOI_Photos created", true);
		} else {
			AppLog.logMessage(AppUtils.logTag, "directory_UserPOI_Photos exists", true);
		}
		// A set logFile takes precedence over the POI. Otherwise the photo name is the second line
		// of the POI description.
		if (logFile != null) {
			logFile.getName();
			theFile = logFile;
		} else {
			if (poi != null) {
				String desc = poi.description;
				AppLog.logMessage(AppUtils.logTag, "desc to split: " + desc, true);
				String[] poiList = desc.split("\n");
				// A single-line description leaves theFile null, which is reported below.
				if (poiList.length > 1) {
					String imageFileName = poiList[1];
					theFile = new File(userPoiPhotoDirectory, imageFileName);
				}
			} else {
				AppLog.showToast(ctx, AppUtils.logTag, "Nothing to view");
				return;
			}
		}
		if (theFile == null) {
			AppLog.showToast(ctx, AppUtils.logTag, "No valid file reference");
			return;
		}
		if (!theFile.exists()) {
			AppLog.showToast(ctx, AppUtils.logTag, "File doest not exit: " + theFile.getName());
			return;
		}
		if (ctx instanceof Activity) {
			Activity activity = (Activity) ctx;
			Intent previewIntent = new Intent(Intent.ACTION_VIEW);
			// The authority must equal appId + ".FileProvider" as declared for the FileProvider. A
			// file outside its configured paths makes getUriForFile throw.
			Uri tmpuri1 = FileProvider.getUriForFile(activity, appId + ".FileProvider", theFile);
			previewIntent.setDataAndType(tmpuri1, "image/*");
			// The ClipData and the grant flags together give the viewing app access to the content
			// URI.
			previewIntent.setClipData(ClipData.newRawUri("", tmpuri1));
			previewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			Intent.createChooser(previewIntent, "View image");
			activity.startActivity(previewIntent);
		} else {
			AppLog.showToast(ctx, "No activity", "No activity for startActivity");
		}
	}

	public static String formatCoordinates(double midLat, double midLon) {
		String y1 = "";
		String y2 = "";
		// 0 gives degrees, 1 gives decimal, and any other value joins both with " / ". A degree
		// formatting failure yields an empty string, so the combined form can start with " / ".
		switch (Prefs2.prefs_secondary_format) {
		case 0: // DEG only
			y1 = "";
			DegreesFormatter df = new DegreesFormatter(coordinateFormatter);
			try {
				y1 = df.format(midLat, midLon); 
			} catch (Exception e) {
				y1 = "";
			}	
			return y1;
		case 1: // DEC only
			y2 = coordinateFormatter.formatDecimal(midLat, midLon);
			return y2;
		default: // DEG and DEC
			y1 = "";
			DegreesFormatter df2 = new DegreesFormatter(coordinateFormatter);
			try {
				y1 = df2.format(midLat, midLon);
			} catch (Exception e) {
				y1 = "";
			}
			y2 = coordinateFormatter.formatDecimal(midLat, midLon);
			String y3 = y1 + " / " + y2;
			return y3;
		}
	}

	/**
	 * Initial great-circle bearing in degrees. atan2 yields -180..180, and adding 360 then taking
	 * modulo maps that to [0, 360). From (0,0) to (0,1) it gives 90; to (1,0) it gives 0.
	 * Identical points give 0.
	 */
	public static double bearingBetween(double sLatitude, double sLongitude, double eLatitude, double eLongitude) {
		double latitude1 = Math.toRadians(sLatitude);
		double latitude2 = Math.toRadians(eLatitude);
		double longDiff= Math.toRadians(eLongitude-sLongitude);
		double y= Math.sin(longDiff)*Math.cos(latitude2);
		double x=Math.cos(latitude1)*Math.sin(latitude2)-Math.sin(latitude1)*Math.cos(latitude2)*Math.cos(longDiff);

		return (Math.toDegrees(Math.atan2(y, x))+360)%360;
	}

	/**
	 * GeoPoint3 coordinates are stored scaled by microDegreeScale and are divided back to degrees
	 * here.
	 */
	public static double bearingBetweenPoints(GeoPoint3 sPoint, GeoPoint3 ePoint) {
		double sLat = sPoint.latitude / microDegreeScale;
		double sLon = sPoint.longitude / microDegreeScale;
		double eLat = ePoint.latitude / microDegreeScale;
		double eLon = ePoint.longitude / microDegreeScale;
		return bearingBetween(sLat, sLon, eLat, eLon);
	}
	public static String getVmVersion() {
		try {
			String v = System.getProperty("java.vm.version");
			if (v==null) {v = "na";}
			// Version strings starting with "2" are tagged as ART. A null property becomes "na",
			// and a thrown exception gives "NA".
			if (v.startsWith("2")) {
				return (v + " [ART]");
			} else {
				return v;
			}
		} catch (Exception e) {
			return "NA";
		}
	}

    /**
     * Reads the "<!-- Key: value -->" lines that come before the "<!-- Summary" marker and returns
     * them as a key/value map. A key seen twice keeps its last value. Any exception stops parsing,
     * and the map then holds only the pairs read so far plus an "Error" entry.
     */
    public static HashMap parseTrackSummaryFile(File fileName) {   	
    	HashMap result = new HashMap();
    	try {
    		LineReader reader = new LineReader(fileName);
    		int lineCounter = 0;
    		String line = "";
    		boolean foundSummary = false;
    		ArrayList summaryLines = new ArrayList();
    		Pattern fruPat = Pattern.compile("To\\w*:");
    		Pattern dfruPat = Pattern.compile("Dist\\w*:");
    		Pattern btfruPat = Pattern.compile("Time\\w*:");
    		Pattern bvfruPat = Pattern.compile("Battery\\w*:");
    		while ((line = reader.readLine()) != null) {
           		if (line.contains("<!-- Summary")) { 
           			foundSummary = true; 
           			break;
           		}
           		line = line.trim();
           		int j = line.indexOf(":");
           		if (j > 1) {
           			summaryLines.add(line);
               		// Skips the first four characters (the "<!--" opener) and keeps the text up to
               		// the first colon. If the colon sits at index 2 or 3, substring throws and the
               		// whole parse ends in the catch.
               		String key = line.substring(4, j).trim();
               		String value ="";
               		// A From line holds two pairs, e.g. "<!-- From: A To: B -->". The first value
               		// runs up to the "To...:" match. With no such match p stays 0, substring(j+1,
               		// 0) throws, and parsing ends.
               		if (key.contains("From")){
               			Matcher m = fruPat.matcher(line);
               			int p = 0;
               			if (m.find()) {
               				p = m.start();
               			}
               			String from = line.substring(j+1, p).trim();
               			result.put(key, from);
               			int l = line.indexOf(":", p);
               			key = line.substring(p, l).trim();
               			int r = line.indexOf("-->");
               			value = line.substring(l+1, r).trim();
               		} else {
               			// A Trigger line holds three pairs: "Trigger: x Time...: y Dist...: z
               			// -->". The end of the second value is found with a plain indexOf("Dist"),
               			// not with a pattern.
               			if (key.equalsIgnoreCase("Trigger")) {
               				Matcher m = btfruPat.matcher(line);
               				int p = 0;
               				if (m.find()) {
               					p = m.start();
               				}
               				String from = line.substring(j+1, p).trim();
               				result.put(key, from);

                   			int l = line.indexOf(":", p);
                   			key = line.substring(p, l).trim();
                   			
                   			int r = line.indexOf("Dist");
               				String dist = line.substring(l+1, r).trim();
               				result.put(key, dist);
                   			l = line.indexOf(":", r);
                   			key = line.substring(r, l).trim();
                   			r = line.indexOf("-->");
                   			value = line.substring(l+1, r).trim();
                   		} else {
                   			// The first find() matches "BatteryStart:" itself, so a second find()
                   			// is needed to reach the next Battery key. A third find() later
                   			// locates the third key. The line must therefore carry three
                   			// Battery-prefixed keys.
                   			if (key.equalsIgnoreCase("BatteryStart")) {
                   				Matcher m = bvfruPat.matcher(line);
                   				int p = 0;
                   				if (m.find()) {
                   					p = m.start();
                   					m.find();
                   					p = m.start();
                   				}
                   				String from = line.substring(j+1, p).trim();
                   				result.put(key, from);

                       			int l = line.indexOf(":", p);
                       			key = line.substring(p, l).trim();
                       			
                       			m.find();
                       			p = m.start(); 
                   				String dist = line.substring(l+1, p).trim();
                   				result.put(key, dist);
                       			l = line.indexOf(":", p);
                       			key = line.substring(p, l).trim();
                       			
                       			int r = line.indexOf("-->");
                       			value = line.substring(l+1, r).trim();

                   			} else {
                   				// A Time key, but not TimeOffset, is followed by a "Dist...:" pair
                   				// on the same line.
                   				if (key.contains("Time") && !(key.contains("TimeOffset"))) {
                   					Matcher m = dfruPat.matcher(line);
                   					int p = 0;
                   					if (m.find()) {
                   						p = m.start();
                   					}
                   					String from = line.substring(j+1, p).trim();
                   					result.put(key, from);
                   					
                   					int l = line.indexOf(":", p);
                   					key = line.substring(p, l).trim();
                   					int r = line.indexOf("-->");
                   					value = line.substring(l+1, r).trim();
                   					
                   				} else {
                   					// Plain line: the value is everything between the first colon
                   					// and "-->". A missing "-->" gives r = -1, and substring
                   					// throws.
                   					int r = line.indexOf("-->");
                   					value = line.substring(j+1, r).trim();
                   				}
                   			}
                   		}
               		}
               		result.put(key, value);        			
           			lineCounter ++;
           		}
           	}
    		reader.reader.close();
    		if (!foundSummary) {
    			AppLog.logMessage(logTag, "GetValues, did not find Summary" + fileName.getName(), true);
    		}
			Collections.reverse(summaryLines);
			// Records where the reader stopped (position plus offset) after hitting the marker or
			// the end of input.
			result.put("Position", "" + (reader.position+reader.offset));
			// Counts only lines that produced a key, not every line read.
			result.put("Lines", "" + lineCounter);
			result.put("FoundSummary", "" + foundSummary);
    	} catch (Exception e) {
    		result.put("Error", fileName.getName());
    		AppLog.logError(logTag, "GetValues " + fileName.getName(), e);
    	}
    	// Runs even after an exception, so callers always get the default fields.
    	fillDefaultTrackFields(result); 
    	return result;
    }

    /**
     * Same format as parseTrackSummaryFile, read through a DocumentNode, but with no BatteryStart
     * branch. Such a line falls to the plain case, and everything after its first colon becomes
     * one value.
     */
    public static HashMap parseTrackSummary(DocumentNode fileNameDoc, Context ctx) {    	
    	HashMap result = new HashMap();
    	try {
    		LineReader reader = new LineReader(fileNameDoc, ctx);
    		int lineCounter = 0;
    		String line = "";
    		boolean foundSummary = false;
    		ArrayList summaryLines = new ArrayList();
    		Pattern fruPat = Pattern.compile("To\\w*:");
    		Pattern dfruPat = Pattern.compile("Dist\\w*:");
    		Pattern btfruPat = Pattern.compile("Time\\w*:");
    		while ((line = reader.readLine()) != null) {
           		if (line.contains("<!-- Summary")) { 
        			foundSummary = true; 
        			break;
        		}
           		line = line.trim();
           		int j = line.indexOf(":");
           		if (j > 1) {
           			summaryLines.add(line);
               		// Skips the four-character "<!--" opener; a colon at index 2 or 3 makes this
               		// throw.
               		String key = line.substring(4, j).trim();
               		String value ="";
               		if (key.contains("From")){
               			Matcher m = fruPat.matcher(line);
               			int p = 0;
               			if (m.find()) {
               				p = m.start();
               			}
               			String from = line.substring(j+1, p).trim();
               			result.put(key, from);
               			
               			int l = line.indexOf(":", p);
               			key = line.substring(p, l).trim();
               			int r = line.indexOf("-->");
               			value = line.substring(l+1, r).trim();
               		} else {
               			if (key.equalsIgnoreCase("Trigger")) {
               				Matcher m = btfruPat.matcher(line);
               				int p = 0;
               				if (m.find()) {
               					p = m.start();
               				}
               				String from = line.substring(j+1, p).trim();
               				result.put(key, from);
               				
                   			int l = line.indexOf(":", p);
                   			key = line.substring(p, l).trim();
                   			
                   			int r = line.indexOf("Dist");
               				String dist = line.substring(l+1, r).trim();
               				result.put(key, dist);
                   			l = line.indexOf(":", r);
                   			key = line.substring(r, l).trim();
                   			r = line.indexOf("-->");
                   			value = line.substring(l+1, r).trim();
                   		} else {
                   			if (key.contains("Time") && !(key.contains("TimeOffset"))) {
                   				Matcher m = dfruPat.matcher(line);
                   				int p = 0;
                   				if (m.find()) {
                   					p = m.start();
                   				}
                   				String from = line.substring(j+1, p).trim();
                   				result.put(key, from);
                   				
                   				int l = line.indexOf(":", p);
                   				key = line.substring(p, l).trim();
                   				int r = line.indexOf("-->");
                   				value = line.substring(l+1, r).trim();
                   				
                   			} else {
                   				int r = line.indexOf("-->");
                   				value = line.substring(j+1, r).trim();
                   			}
                   		}
               		}
               		result.put(key, value);        			
           			lineCounter ++;
           		}
           	}
    		reader.reader.close();
    		if (!foundSummary) {
    			AppLog.logMessage(logTag, "GetValues, did not find Summary" + fileNameDoc.describe(), true);
    		}
			Collections.reverse(summaryLines);
			result.put("Position", "" + (reader.position+reader.offset));
			result.put("Lines", "" + lineCounter);
			result.put("FoundSummary", "" + foundSummary);
    	} catch (Exception e) {
    		result.put("Error", fileNameDoc.describe());
    		AppLog.logError(logTag, "GetValues " + fileNameDoc.describe(), e);
    	}
    	fillDefaultTrackFields(result); 
    	return result;
    }

    /**
     * Returns every non-self-closing element named tagName: either its inner text or the whole
     * match. Returns an empty list for null xml or an empty tag name.
     */
    public static ArrayList extractTags(String xml, String tagName, Boolean innerContent) {
        ArrayList result = new ArrayList();
        if (xml == null || tagName.length() == 0) {
            return result;
        }
        // Quoting makes regex characters in the tag name match literally.
        String safeTag = Pattern.quote(tagName);
        // Allows attributes after a whitespace, rejects "/>" through the lookbehind, and allows
        // whitespace before the closing ">". The lazy body ends at the first closing tag, so
        // nested tags of the same name are cut short. For example, "<a x='1'>hi</a>" with tag "a"
        // gives "hi", or the whole string when innerContent is false.
        String pattern = "<" + safeTag + "(?:\\s[^>]*)?(?<!/)>(.*?)</" + safeTag + "\\s*>";
        // DOTALL lets the content span lines; tag names match in any case.
        Pattern patternObj = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
        Matcher matcher = patternObj.matcher(xml);
        while (matcher.find()) {
            if (innerContent) {
                result.add(matcher.group(1));
            } else {
                result.add(matcher.group(0));
            }
        }
        return result;
    }

    /**
     * Lowercases with the default locale; a null argument throws.
     */
    public static boolean containsIgnoreCase(String a, String b) {
    	a = a.toLowerCase();
    	b = b.toLowerCase();
    	return a.contains(b);
    }

    /**
     * Returns the first element's content after extractCdata and trim, or "" when there is none.
     */
    public static String extractFirstTag(String markdown, String tagName) {
        ArrayList list = extractTags(markdown, tagName, true);
        if (list.isEmpty()) {
            return "";
        }
        String tmp = (String) list.get(0);
        tmp = extractCdata(tmp);
        tmp = tmp.trim();
        return tmp;
    }

    public static String buildShareText(Context ctx, String message, String lat, ActivityResultHelper adResult) {
    	String adtitle = "";
    	String addescription = "";
    	if (adResult != null && adResult.entries != null) {
    		adtitle = adResult.getLabel(adResult.index);
    		// Marks the current entry as shown before its text is read.
    		adResult.markShown(adResult.index);
			addescription = adResult.getText(adResult.index);
    	}
    	// trim applies to the formatted string before the leading newline is added.
    	return "\n" + ctx.getString(R.string.lots_of_text_trial, message, lat, adtitle, addescription, "").trim();
    }

    public static String getDropboxAppKey() {
    	// One of four keys, chosen by disabled and by whether prefs_dropbox_mode is positive.
    	if (disabled) {
	    	if (Prefs2.prefs_dropbox_mode > 0) {
	    		return "DROPBOX_APP_KEY_PLACEHOLDER_1";
	    	} else {
	    		return "DROPBOX_APP_KEY_PLACEHOLDER_2";
	    	}
    	} else {
	    	if (Prefs2.prefs_dropbox_mode > 0) {
	    		return "DROPBOX_APP_KEY_PLACEHOLDER_3";
	    	} else {
	    		return "DROPBOX_APP_KEY_PLACEHOLDER_4";
	    	}

    	}
    }
}
