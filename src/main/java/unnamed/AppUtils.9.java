package unnamed;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;

import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;
import com.torreza.lite.gps.logger.position.AdvLocation;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

public abstract class AppUtils {

	public static long startTime2;
	public static long lastLogTime;
	public static long featureFlags;

	public static float distance;
	public static double maxSpeed;
	public static boolean logEnabled;
	public static int retryCount;
	public static int fusedIntervalMs;
	public static int mode;
	public static boolean found;
	public static File logFile;
	public static String appVersion;
	public static TrackPoint2 currentListener;
	public static volatile TrackPoint activeListener;

	public static ActionBar actionBar;
	
	public static final String appName;
	public static final String logTag;
	public static int lastIndex;

	public static int pageIndex;

	public static final SimpleDateFormat timeFormat;
	public static final SimpleDateFormat timeFormat2;
	public static final SimpleDateFormat dateTimeFormat2;

	public static final HashMap labelMap;
	public static final HashMap imageMap;
	public static final HashMap colorMap;

	public static final HashMap languageMap;
	public static final HashMap buttonStates;
	
	public static Locale getAppLocale()
	{
		// A null default locale is logged and returned as null, so callers must handle null.
		Locale locale = Locale.getDefault();
		if (locale == null)
		{
			AppLog.log(logTag, "Locale.getDefault == NULL", true);
			return null;
		}
		AppLog.log(logTag, "Locale.getDefault == " + locale.toString(), true);

		// Only the listed two-letter codes are mapped to a built-in locale. Any other locale is
		// returned as it is.
		if(locale.toString().equalsIgnoreCase("fq"))
			locale = Locale.FRENCH;
		else if(locale.toString().equalsIgnoreCase("pp"))
			locale = Locale.ENGLISH;
		else if(locale.toString().equalsIgnoreCase("qq"))
			locale = Locale.ENGLISH;
		else if(locale.toString().equalsIgnoreCase("uu"))
			locale = Locale.ENGLISH;
		else if(locale.toString().equalsIgnoreCase("yy"))
			locale = Locale.GERMAN;
		else if(locale.toString().equalsIgnoreCase("iq"))
			locale = Locale.ITALIAN;
		
		else if(
				locale.toString().equalsIgnoreCase("pq") ||
				locale.toString().equalsIgnoreCase("nq") ||
				locale.toString().equalsIgnoreCase("cq") || 
				locale.toString().equalsIgnoreCase("tq") ||
				locale.toString().equalsIgnoreCase("jq") || 
				locale.toString().equalsIgnoreCase("zq"))
			locale = Locale.ENGLISH;
		else if(locale.toString().equalsIgnoreCase("zz"))
			locale = Locale.ENGLISH;
		
		AppLog.log(logTag, "getDefaultLocale == " + locale.toString(), true);
		return locale;
	}
	public static String getShareMessage()
	{
		// appVersion must be non-null here, since equalsIgnoreCase is called on it. An empty
		// version yields an empty message.
		if(!AppUtils.appVersion.equalsIgnoreCase("") && !AppUtils.appVersion.equalsIgnoreCase(""))
			return "" + appName + " " + AppUtils.appVersion + "\n\n";
		return "";
	}

	public static Dialog createDialog(Context context)
	{
		// A themed dialog is chosen only when the action bar is enabled. Theme values other than
		// 2, 4, 6 and 8 fall back to the default dialog.
		if(isActionBarEnabled())
		{
			if(Prefs2.prefs_theme == 2)
				return new Dialog(context, android.R.style.Theme_Holo_Dialog);
			if(Prefs2.prefs_theme == 4)
				return new Dialog(context, android.R.style.Theme_Holo_Light_Dialog);
			if(Prefs2.prefs_theme == 6)
				return new Dialog(context, android.R.style.Theme_Material_Dialog);
			if(Prefs2.prefs_theme == 8)
				return new Dialog(context, android.R.style.Theme_Material_Light_Dialog);
			return new Dialog(context);
		}
		return new Dialog(context);
	}

	public static DocumentNode getDocumentFile(Context context, final File file) {
		return AppUtils.getDocumentFromPath(context, file.getPath());
	}
	/**
	 * Builds the purchase text, naming either the subscription or the donation purchase.
	 */
	public static String getPurchaseMessage(GPS gps, ActivityResultHelper activityResultHelper) {
		String donation = activityResultHelper.context.getString(R.string._donation_purchase);
		return gps.getString(R.string.lots_of_text_full, found ? activityResultHelper.context.getString(R.string._subscription) : donation);
	}

	public static int getListClickableIcon()
	{
		// The night theme is checked before the dark theme, so it wins if both report true.
		if (AppUtils.isNightTheme())
			return R.drawable.list_clickable_newlight1;
		if (AppUtils.isDarkTheme())
			return R.drawable.list_clickable_blue_light;
		return R.drawable.list_clickable_blue;
	}
	// A file path collapses the double slash of a content URI; restore it before parsing
	public static DocumentNode getDocumentFromPath(Context context, String path)
	{
		Uri filesUri = Uri.parse(path.replace("content:/", "content://"));
		return DocumentNode.fromUri(context, filesUri);
	}

	public static int getListClickableDarkIcon()
	{
		if (AppUtils.isNightTheme())
			return R.drawable.list_clickable_newlight2;
		if (AppUtils.isDarkTheme())
			return R.drawable.list_clickable_dblue_light;
		return R.drawable.list_clickable_dblue;
	}
	public static LogNameInfo buildLogName(
			final String logNameParam, TrackPoint start, TrackPoint end, GPSService gpsService)
	{
		
		// The loop below makes five passes, and each pass replaces at most one name placeholder
		// from the else-if chain, so a template with more than five of them keeps the rest, which
		// the final cleanup then strips. Date placeholders are checked on every pass.
		LogNameInfo logNameInfo = new LogNameInfo();
		logNameInfo.changed = false;
		logNameInfo.awaitingEnd = false;
		logNameInfo.name = logNameParam;
		
		//start point is needed!
		if (start == null)
		{
			// Without a start point, the name is returned unchanged and changed stays false.
			return logNameInfo;
		}
		
		//---------------------------------------------------------------------
		// Generate Log Name, Start Name & Stop Name
		// Each pass handles one name placeholder plus any date placeholders
		//---------------------------------------------------------------------
		for (int i = 0; i < 5; i++)
		{
			//Format auto_log name based on starting point
			if (logNameInfo.name.equalsIgnoreCase("AutoLog") ||
					logNameInfo.name.equalsIgnoreCase("QuickLog"))
			{
				
				//---------------------------------------------------------------------
				// Auto Log Handling
				//---------------------------------------------------------------------
				String temp = gpsService.describeNearest(start, 0);
				// The comparison above needs the whole name to equal AutoLog or QuickLog, so once
				// the suffix is appended, later passes no longer match. An "Unknown" result
				// appends nothing.
				if (!temp.equalsIgnoreCase("Unknown"))
					logNameInfo.name += "_" + temp;
			}

			//-------------------------------------------------------------
			// Building A-B place names
			//-------------------------------------------------------------
			else if (containsIgnoreCase(logNameInfo.name, "#FromToCityOrPOI#"))
			{
				if (end == null)
				{
					// describeNearest mode 2 is used for the city-or-POI placeholders, 0 for the
					// city placeholders and 1 for the POI placeholders.
					String temp = gpsService.describeNearest(start, 2);
					logNameInfo.name = logNameInfo.name.replace("#FromToCityOrPOI#", temp);

					// Without an end point, only the start place is filled in, and awaitingEnd
					// tells the caller the name is incomplete.
					logNameInfo.awaitingEnd = true;
					
				}
				else
				{
					logNameInfo.startName = gpsService.describeNearest(start, 2);
					logNameInfo.endName = gpsService.describeNearest(end, 2);

					logNameInfo.name = logNameInfo.startName + " to " +
							logNameInfo.endName;
					if (logNameInfo.startName.equalsIgnoreCase(logNameInfo.endName))
							logNameInfo.name = logNameInfo.startName;
					// The substitution goes into logNameParam, not the current name, so the result
					// starts again from the untouched template. When both ends describe the same
					// place, a single name is used: "Berlin to Berlin" becomes "Berlin".
					logNameInfo.name = logNameParam.replace(
							"#FromToCityOrPOI#",
							logNameInfo.name);
				}
			}
			else if (containsIgnoreCase(logNameInfo.name, "#FromToCity#"))
			{
				if (end == null)
				{
					String temp = gpsService.describeNearest(start, 0);
					logNameInfo.name = logNameInfo.name.replace("#FromToCity#", temp);
					logNameInfo.awaitingEnd = true;
				}
				else
				{
					logNameInfo.startName = gpsService.describeNearest(start, 0);
					logNameInfo.endName = gpsService.describeNearest(end, 0);

					logNameInfo.name = logNameInfo.startName + " to " +
							logNameInfo.endName;
					if (logNameInfo.startName.equalsIgnoreCase(logNameInfo.endName))
							logNameInfo.name = logNameInfo.startName;
					logNameInfo.name = logNameParam.replace(
							"#FromToCity#",
							logNameInfo.name);
				}
			}
			else if (containsIgnoreCase(logNameInfo.name, "#FromToPOI#"))
			{
				if (end == null)
				{
					String temp = gpsService.describeNearest(start, 1);
					logNameInfo.name = logNameInfo.name.replace("#FromToPOI#", temp);
					logNameInfo.awaitingEnd = true;
				}
				else
				{
					logNameInfo.startName = gpsService.describeNearest(start, 1);
					logNameInfo.endName = gpsService.describeNearest(end, 1);

					logNameInfo.name = logNameInfo.startName + " to " +
							logNameInfo.endName;
					if (logNameInfo.startName.equalsIgnoreCase(logNameInfo.endName))
							logNameInfo.name = logNameInfo.startName;
					logNameInfo.name = logNameParam.replace(
							"#FromToPOI#",
							logNameInfo.name);
				}
			}
			
			//-------------------------------------------------------------
			// Next place name
			//-------------------------------------------------------------
			else if (containsIgnoreCase(logNameInfo.name, "#NxtCityOrPOI#"))
			{
				String temp = gpsService.describeNearest(start, 2);
				logNameInfo.name = logNameInfo.name.replace("#NxtCityOrPOI#", temp);
			}
			else if (containsIgnoreCase(logNameInfo.name, "#NxtCity#"))
			{
				String temp = gpsService.describeNearest(start, 0);
				logNameInfo.name = logNameInfo.name.replace("#NxtCity#", temp);
			}
			else if (containsIgnoreCase(logNameInfo.name, "#NxtPOI#"))
			{
				String temp = gpsService.describeNearest(start, 1);
				logNameInfo.name = logNameInfo.name.replace("#NxtPOI#", temp);
			}
			
			else if (containsIgnoreCase(logNameInfo.name, "#Lat#"))
			{
				String temp = AppUtils.formatLatLng(start.latitude);
				logNameInfo.name = logNameInfo.name.replace("#Lat#", temp);
			}
			else if (containsIgnoreCase(logNameInfo.name, "#Lng#"))
			{
				String temp = AppUtils.formatLatLng(start.longitude);
				logNameInfo.name = logNameInfo.name.replace("#Lng#", temp);
			}
			else if (containsIgnoreCase(logNameInfo.name, "#LatLng#"))
			{
				String temp = AppUtils.formatLatLng(start.latitude) + ", " + AppUtils.formatLatLng(start.longitude);
				logNameInfo.name = logNameInfo.name.replace("#LatLng#", temp);
			}
			else if (containsIgnoreCase(logNameInfo.name, "#Alt#"))
			{
				String temp = AppUtils.formatAltitude(start.altitude);
				logNameInfo.name = logNameInfo.name.replace("#Alt#", temp);
			}
			
			//-----------------------------------------------------------------------
			// No-name option: drop the placeholder
			//-----------------------------------------------------------------------
			else if(containsIgnoreCase(logNameInfo.name, "#NoName#"))
			{
				logNameInfo.name = logNameInfo.name.replace("#NoName#", "");
			}
			//-----------------------------------------------------------------------
			// Fixed name: leave it as it is
			//-----------------------------------------------------------------------
			else if (containsIgnoreCase(logNameInfo.name, "#FixedName#")
					|| containsIgnoreCase(logNameInfo.name, "#FN#"))
				{ }
			
			//-------------------------------------------------------------
			// Start and end names for a plain log name
			//-------------------------------------------------------------
			else if(end != null)
			{
				logNameInfo.startName = gpsService.describeNearest(start, 0);
				logNameInfo.endName = gpsService.describeNearest(end, 0);
				
			}
			
			//-------------------------------------------------------------
			// Default start and end names
			//-------------------------------------------------------------
			if (logNameInfo.startName == null)
			{
				if (end == null)
				{
					logNameInfo.startName = gpsService.describeNearest(start, 0);
					logNameInfo.endName = gpsService.describeNearest(start, 0);
				}
				else
				{
					logNameInfo.startName = gpsService.describeNearest(start, 0);
					logNameInfo.endName = gpsService.describeNearest(end, 0);
				}
			}
			
			
			//---------------------------------------------------------------------
			// Date and time placeholders
			//---------------------------------------------------------------------
			if (containsIgnoreCase(logNameInfo.name, "#DL#")
					|| containsIgnoreCase(logNameInfo.name, "#ND#")
					|| containsIgnoreCase(logNameInfo.name, "#NDL#")
					|| containsIgnoreCase(logNameInfo.name, "#NDM#"))
			{
				// Date and device placeholders are replaced only when one of these gate tokens is
				// present. Without one, they survive the pass and the cleanup strips them. A
				// single timestamp is read per pass, so every date part in a pass comes from one
				// clock reading.
				ClockTime clockTime = gpsService.currentTimestamp();
				
				if (containsIgnoreCase(logNameInfo.name, "#yyyy#"))
					logNameInfo.name = KeyBuilder.replaceDatePart("yyyy", clockTime, logNameInfo.name, "#yyyy#");
				
				if (containsIgnoreCase(logNameInfo.name, "#yy#"))
					logNameInfo.name = KeyBuilder.replaceDatePart("yy", clockTime, logNameInfo.name, "#yy#");
				
				if (containsIgnoreCase(logNameInfo.name, "#MM#"))
					logNameInfo.name = KeyBuilder.replaceDatePart("MM", clockTime, logNameInfo.name, "#MM#");
				
				if (containsIgnoreCase(logNameInfo.name, "#dd#"))
					logNameInfo.name = KeyBuilder.replaceDatePart("dd", clockTime, logNameInfo.name, "#dd#");
				
				if (containsIgnoreCase(logNameInfo.name, "#HH#"))
					logNameInfo.name = KeyBuilder.replaceDatePart("HH", clockTime, logNameInfo.name, "#HH#");
				
				if (containsIgnoreCase(logNameInfo.name, "#mm#"))
					logNameInfo.name = KeyBuilder.replaceDatePart("mm", clockTime, logNameInfo.name, "#mm#");
				
				if (containsIgnoreCase(logNameInfo.name, "#ss#"))
					logNameInfo.name = KeyBuilder.replaceDatePart("ss", clockTime, logNameInfo.name, "#ss#");
				
				if (containsIgnoreCase(logNameInfo.name, "#SSS#"))
					logNameInfo.name = KeyBuilder.replaceDatePart("SSS", clockTime, logNameInfo.name, "#SSS#");
				
				if (containsIgnoreCase(logNameInfo.name, "#DeviceId#"))
					if (Prefs2.prefs_phone_id != null && !Prefs2.prefs_phone_id.equalsIgnoreCase(""))
							logNameInfo.name = logNameInfo.name.replace("#DeviceId#", Prefs2.prefs_phone_id);
				
			}
			
		}
		
		//Not a fixed name, remove all remaining placeholders
		if (!containsIgnoreCase(logNameInfo.name, "#FixedName#")
				&& !containsIgnoreCase(logNameInfo.name, "#FN#"))
		{
			//Remove everything within and including #'s around it
			logNameInfo.name = logNameInfo.name.replaceAll("\\#.*?\\#", "");
			// The non-greedy pattern removes each #...# pair separately, and stray single '#'
			// characters go next. For example, "Trip #Foo# #yyyy#" becomes "Trip", because the
			// pattern leaves "Trip  " and trim removes the trailing spaces.
			logNameInfo.name = logNameInfo.name.replace("#", "").trim();
		}
		
		//did log name change due to substitutions?
		if(!logNameInfo.name.equalsIgnoreCase(logNameParam))
			logNameInfo.changed = true;
		
		// changed ignores case, so a result differing from the parameter only in letter case
		// counts as unchanged.
		return logNameInfo;
	}
	public static TrackPoint getLastLocation2()
	{
		// The resolved location is cached in activeListener. If nothing resolves, it stays null
		// and the next call tries again.
		if (AppUtils.activeListener == null)
		{
			AdvLocation location = AppUtils.resolveLastLocation(null, false);
			if (location != null)
				AppUtils.activeListener = new TrackPoint(location);
		}
		
		return AppUtils.activeListener;
	}
}
