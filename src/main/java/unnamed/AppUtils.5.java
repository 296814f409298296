package unnamed;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;
import com.torreza.lite.gps.logger.position.AdvLocation;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/*
 * This section of AppUtils holds theme application, unit and coordinate formatting,
 * the category name tables, the track rename dialog, string helpers and zip extraction.
 */
public abstract class AppUtils {
    public static AdvLocation lastLocation;
    public static AdvLocation endLocation;
    public static TrackPoint2 mapOverlayA;
    public static TrackPoint2 currentPoint;
    public static long savedTime;
    public static boolean found;
    public static String infoText;
    public static String statusText;
    public static boolean optionOn = true;
    public static boolean featureOn = true;
    public static boolean isRecording;
    public static boolean stateFlag;
    public static String extraText;
    public static final boolean constantFlag;
    public static boolean pendingFlag;
    public static double altitudeValue;
    public static boolean modeFlag;
    public static boolean disabled;
    public static final String CBASE64;
    public static final String logTag;
    public static int androidApiLevel;
    public static final int defaultIconColor;
    public static final String catsFileName;
    public static String cachedUnits;
    public static String cachedCategory;
    public static final String dateFormatPattern;
    public static long storedTime;
    public static ActionBar actionBar;
    public static final SimpleDateFormat dateTimeFormat;
    public static final SimpleDateFormat timeFormat;
    public static final SimpleDateFormat timeFormat2;
    public static final SimpleDateFormat millisZoneFormat;
    public static final SimpleDateFormat longDateFormat;
    public static final SimpleDateFormat dateFormat3;
    public static final SimpleDateFormat isoFormat;
    public static final DecimalFormat decimalFormat;
    public static final CoordinateFormatter coordinateFormatter;
    public static int retryCount;
    public static final int earthRadius;
    public static final HashMap categoryNamesEn;
    public static final HashMap categoryOffsets;
    public static final HashMap categoryGroups;
    public static final HashMap categoryExtras;
    public static final HashMap polishActivityNames;
    public static final HashMap buttonStates;
    public static final HashMap distanceMap;
    public static final HashMap eventMap;
    public static final HashMap accuracyMap;
    public static final HashMap categoryIcons;
    public static final HashMap iqPrimaryMap;
    public static final HashMap japaneseNameToEnglish;
    public static int lastSegmentIndex;
    public static int lastEventCode;
    public static Date epochDate;
    public static final int maxCacheSize;
    public static ConcurrentHashMap sessionCache;
    public static ConcurrentHashMap activeSessions;
    public static ConcurrentHashMap cityCache;
    public static ConcurrentHashMap completedUploads;
    public static final String fixedText;

    /**
     * Returns true only when the action bar path was taken. The edge-to-edge opt-out and insets
     * are handled the same way on both paths.
     */
    public static boolean applyActivityTheme(Activity activity, boolean skipInsets) {
        try {
            // Lifts StrictMode checks for the calling thread only. Failures are ignored, as with
            // the handler post below.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        } catch (Throwable e) {
        }

        // The no-argument Handler binds to the calling thread's Looper, so this post only succeeds
        // on a looper thread.
        try {
            (new Handler()).postAtFrontOfQueue(new FrontOfQueueRunnable());
        } catch (Throwable e) {
        }

        boolean optOut;
        // Edge-to-edge opt-out is kept only below API 36, and below API 35 for users whose stored
        // account matches this domain. Otherwise the window is left edge-to-edge and insets are
        // applied below.
        if ((Prefs2.prefs_user != null && Prefs2.prefs_user.contains("@maker.example") && Build.VERSION.SDK_INT >= 35) ||
                Build.VERSION.SDK_INT >= 36) {
            optOut = false;
        } else {
            optOut = true;
        }

        if (isActionBarEnabled()) {
            try {
                // The night theme is checked first and overrides whatever prefs_theme holds.
                // Unlisted prefs_theme values fall through to DeviceDefault.
                if (isNightTheme()) {
                    activity.setTheme(R.style.NewLightTheme);
                } else if (Prefs2.prefs_theme == 1) {
                    activity.setTheme(android.R.style.Theme_Holo);
                } else if (Prefs2.prefs_theme == 3) {
                    activity.setTheme(android.R.style.Theme_Holo_Light);
                } else if (Prefs2.prefs_theme == 5) {
                    activity.setTheme(android.R.style.Theme_Material);
                } else if (Prefs2.prefs_theme == 7) {
                    activity.setTheme(android.R.style.Theme_Material_Light);
                } else {
                    activity.setTheme(android.R.style.Theme_DeviceDefault);
                }

                // Window features must be requested before the activity sets its content view; any
                // failure here, like a wrong theme, is swallowed.
                activity.requestWindowFeature(8);
            } catch (Exception e) {
            }

            if (optOut) {
                activity.getTheme().applyStyle(R.style.OptOutEdgeToEdgeEnforcement, false);
            }

            ActionBar bar = activity.getActionBar();
            // The static field always holds the action bar of the most recently themed activity,
            // which may be null.
            actionBar = bar;
            if (bar != null) {
                bar.setBackgroundDrawable(new ColorDrawable(isNightTheme() ? -15374912 : Color.rgb(0, 43, 184)));
                activity.getWindow().setStatusBarColor(isNightTheme() ? -15906911 : Color.rgb(0, 23, 164));
                if (Prefs2.prefs_force_startNmark) {
                    try {
                        applyUniformTextSize((ViewGroup) activity.getWindow().getDecorView().findViewById(activity.getResources().getIdentifier("action_bar_container", "id", "android")));
                    } catch (Exception e) {
                        AppLog.logError(logTag, "Error while reducing title size (prefs_force_startNmark)", e);
                    }
                }

                if (disabled) {
                    actionBar.setTitle("Race Logger");
                }
            }

            // Insets are applied only when edge-to-edge stays on and the caller has not asked to
            // skip them.
            if (!optOut && !skipInsets) {
                CharChecks.applyInsets(activity);
            }

            return true;
        } else {
            if (optOut) {
                activity.getTheme().applyStyle(R.style.OptOutEdgeToEdgeEnforcement, false);
            }

            if (!optOut && !skipInsets) {
                CharChecks.applyInsets(activity);
            }

            return false;
        }
    }

    /**
     * Fills accuracyMap from English to Dutch and categoryIcons from Dutch back to English. The
     * two maps must stay exact mirrors so that a chosen label maps back to its English key.
     */
    public static void initDutchTypeNames() {
        HashMap names = accuracyMap;
        names.put("Car", "Auto");
        names.put("Hike", "Wandelen");
        names.put("Train", "Trein");
        names.put("Plane", "Vliegtuig");
        names.put("Bike", "Fiets");
        names.put("Ship", "Schip");
        names.put("Swim", "Zwemmen");
        names.put("Misc", "Diversen");
        HashMap reverse = categoryIcons;
        reverse.put("Auto", "Car");
        reverse.put("Wandelen", "Hike");
        reverse.put("Trein", "Train");
        reverse.put("Vliegtuig", "Plane");
        reverse.put("Fiets", "Bike");
        reverse.put("Schip", "Ship");
        reverse.put("Zwemmen", "Swim");
        reverse.put("Diversen", "Misc");
    }

    /**
     * Unit ordinal 2 shows metres only, 3 and 4 show only the feet form, and any other value shows
     * both.
     */
    public static String formatDistance2(double meters) {
        int units = LogUtils.ordinalOf(Prefs2.prefs_units);
        if (units == 2) {
            return formatAltitude(meters) + " m";
        } else if (units == 3) {
            return formatDistanceFeet(meters);
        } else {
            return units == 4 ? formatDistanceFeet(meters) : formatAltitude(meters) + " m   " + formatDistanceFeet(meters);
        }
    }

    /**
     * The previous currentPoint moves into mapOverlayA, so the two always hold the last two pushed
     * points.
     */
    public static void pushPoint(TrackPoint2 point) {
        mapOverlayA = currentPoint;
        currentPoint = point;
    }

    public static String wrapInCdata(String text) {
        return MessageFormatter.concat("<![CDATA[", text, "]]>");
    }

    /**
     * Same mirror rule for French. "Train" is identical in both languages, so it maps to itself.
     */
    public static void initFrenchTypeNames() {
        HashMap names = categoryGroups;
        names.put("Car", "Voiture");
        names.put("Hike", "Rando");
        names.put("Train", "Train");
        names.put("Plane", "Avion");
        names.put("Bike", "Vélo");
        names.put("Ship", "Bateau");
        names.put("Swim", "Nage");
        names.put("Misc", "Divers");
        HashMap reverse = categoryExtras;
        reverse.put("Voiture", "Car");
        reverse.put("Rando", "Hike");
        reverse.put("Train", "Train");
        reverse.put("Avion", "Plane");
        reverse.put("Vélo", "Bike");
        reverse.put("Bateau", "Ship");
        reverse.put("Nage", "Swim");
        reverse.put("Divers", "Misc");
    }

    public static void formatHours(double hours) {
        long totalMinutes = (long) (hours * 60.0D * 60.0D) / 60L;
        long minutes = totalMinutes >= 60L ? totalMinutes % 60L : totalMinutes;
        long totalHours = totalMinutes / 60L;
        long hourOfDay = totalHours >= 24L ? totalHours % 24L : totalHours;
        long totalDays = totalHours / 24L;
        long dayOfMonth = totalDays >= 30L ? totalDays % 30L : totalDays;
        long totalMonths = totalDays / 30L;
        long monthOfYear = totalMonths >= 12L ? totalMonths % 12L : totalMonths;
        long allHours = totalMonths / 12L * 8640L + (monthOfYear * 720L + (dayOfMonth * 24L + hourOfDay));
        NumberFormat format = decimalFormat;
        format.format(allHours);
        format.format(minutes);
    }

    public static void startLocationService(Context context, Intent intent) {
        if (androidApiLevel >= 26) {
            int sdk = Build.VERSION.SDK_INT;
            boolean loggingEnabled = GPSService.loggingEnabled;
            // From API 34 on, having neither fine nor coarse location permission makes this return
            // without starting the service at all. The outer gate reads the stored
            // androidApiLevel, while this check reads the running SDK_INT.
            if (sdk >= 34 && ErrorFactory.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0
                    && ErrorFactory.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                return;
            }

            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void showRenameDialog(Context context, GPSService service, String basePath, RenameCallback callback, String defaultName) {
        File kmlFile = new File(KeyBuilder.concat(basePath, ".kml"));
        File gpxFile = new File(KeyBuilder.concat(basePath, ".gpx"));
        HashMap info;
        // The KML summary takes precedence when both a .kml and a .gpx file exist for the same
        // base path.
        if (kmlFile.exists()) {
            info = parseTrackSummaryFile(kmlFile);
        } else if (gpxFile.exists()) {
            info = parseTrackSummaryFile(gpxFile);
        } else {
            info = new HashMap();
            fillDefaultTrackFields(info);
        }

        // The map must hold a Name value. An empty Name falls back to the name part of the base
        // file, and a non-empty defaultName replaces that.
        if (((String) info.get("Name")).equalsIgnoreCase("")) {
            info.put("Name", (String) parseFileNameParts(new File(basePath).getName(), "").name);
            if (defaultName != null && !defaultName.equalsIgnoreCase("")) {
                info.put("Name", defaultName);
            }
        }

        Prefs2.loadPreferences();
        Dialog dialog = createDialog(context);
        dialog.setContentView(R.layout.alter_dlg);
        dialog.setTitle("Rename track/log...");
        dialog.setCancelable(true);
        EditText nameText = (EditText) dialog.findViewById(R.id.EditText_name);
        EditText fromCityText = (EditText) dialog.findViewById(R.id.EditText_name2);
        EditText toCityText = (EditText) dialog.findViewById(R.id.EditText_name3);
        nameText.setSingleLine();
        nameText.setKeyListener(new NameKeyListener());
        nameText.requestFocus();
        nameText.setText((CharSequence) info.get("Name"));
        nameText.setSelection(nameText.getText().length());
        ((Button) dialog.findViewById(R.id.getcity)).setOnClickListener(new CityLookupClickListener(info, service, nameText, context, fromCityText, toCityText));
        fromCityText.setSingleLine();
        fromCityText.setKeyListener(new FromCityKeyListener());
        fromCityText.setText((CharSequence) info.get("FromCity"));
        ((Button) dialog.findViewById(R.id.getcity2)).setOnClickListener(new FromCityLookupClickListener(info, service, fromCityText, context));
        toCityText.setSingleLine();
        toCityText.setKeyListener(new ToCityKeyListener());
        toCityText.setText((CharSequence) info.get("ToCity"));
        ((Button) dialog.findViewById(R.id.getcity3)).setOnClickListener(new CityButtonClickListener(info, service, toCityText, context, 1));
        Spinner spinner = (Spinner) dialog.findViewById(R.id.spinner);
        // getTranslatedNames is called twice here, so both calls must return lists of the same
        // size for the array sizing to hold.
        String[] names = (String[]) getTranslatedNames().toArray(new String[getTranslatedNames().size()]);
        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, android.R.id.text1, names);
        int theme = Prefs2.prefs_theme;
        // Themes 1 and 2 use the dark dropdown layout; every other theme uses the platform
        // default.
        if (theme != 1 && theme != 2) {
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        } else {
            adapter.setDropDownViewResource(R.layout.spinner_holo_dark_dropdown_item);
        }

        spinner.setAdapter(adapter);
        String category = (String) info.get("Category");
        if (!category.equalsIgnoreCase("")) {
            int selected = 0;

            // When several entries match case-insensitively, the last one wins. With no match,
            // index 0 is selected. An empty category leaves the spinner at its default.
            for (int index = 0; index < names.length; ++index) {
                if (category.equalsIgnoreCase(names[index])) {
                    selected = index;
                }
            }

            spinner.setSelection(selected);
        }

        Button startButton = (Button) dialog.findViewById(R.id.ButtonStart);
        startButton.setOnClickListener(new StartClickListener(spinner, nameText, fromCityText, toCityText, callback, basePath, dialog));
        Button cancelButton = (Button) dialog.findViewById(R.id.ButtonCancel);
        cancelButton.setOnClickListener(new DialogClickListener(callback, dialog));
        spinner.setOnItemSelectedListener(new SpinnerSelectionListener(startButton, cancelButton));
        if (useSystemDialog()) {
            dialog.getWindow().setType(2003);
        }

        dialog.show();
    }

    public static void initGermanTypeNames() {
        HashMap names = categoryNamesEn;
        names.put("Car", "Auto");
        names.put("Hike", "Laufen");
        names.put("Train", "Zug");
        names.put("Plane", "Flugzeug");
        names.put("Bike", "Fahrrad");
        names.put("Ship", "Schiff");
        names.put("Swim", "Schwimmen");
        names.put("Misc", "Verschiedenes");
        HashMap reverse = categoryOffsets;
        reverse.put("Auto", "Car");
        reverse.put("Laufen", "Hike");
        reverse.put("Zug", "Train");
        reverse.put("Flugzeug", "Plane");
        reverse.put("Fahrrad", "Bike");
        reverse.put("Schiff", "Ship");
        reverse.put("Schwimmen", "Swim");
        reverse.put("Verschiedenes", "Misc");
    }

    /**
     * Left-pads with spaces to a width of five; longer values come back unchanged. For example, 42
     * gives "   42" and 123456 stays "123456".
     */
    public static String padToFiveChars(int value) {
        String text = "" + value;

        while (text.length() < 5) {
            text = " " + text;
        }

        return text;
    }

    /**
     * A null text gives null, while a missing start or end marker gives "". The end marker is
     * searched only after the start marker, so ("<a>x<a>", "<a>", "<a>") gives "x".
     */
    public static String substringBetween(String text, String start, String end) {
        String result;
        if (text != null) {
            int startIndex = text.indexOf(start);
            if (startIndex != -1) {
                int endIndex = text.indexOf(end, start.length() + startIndex);
                if (endIndex != -1) {
                    return text.substring(startIndex + start.length(), endIndex);
                }
            }

            result = "";
        } else {
            result = null;
        }

        return result;
    }

    public static TrackPoint2 destinationPoint(double lat, double lon, double bearing, double distance, Date date) {
        // Great-circle destination from a start point, a bearing in degrees and a distance. The
        // distance must be in the same unit as earthRadius, since their ratio is the angular
        // distance in radians.
        double angularDistance = distance / earthRadius;
        double bearingRad = Math.toRadians(bearing);
        double latRad = Math.toRadians(lat);
        double lonRad = Math.toRadians(lon);
        double destLatRad = Math.asin(Math.cos(bearingRad) * (Math.sin(angularDistance) * Math.cos(latRad))
                + Math.cos(angularDistance) * Math.sin(latRad));
        // The sum atan2 + lonRad lies in [-2π, 2π], so adding 3π keeps it positive before the
        // remainder, and subtracting π leaves the result in [-π, π). For example, a raw 3.5 rad
        // becomes (3.5 + 9.4248) % 6.2832 − 3.1416 ≈ −2.7832 rad.
        double destLonRad = (Math.atan2(Math.cos(latRad) * (Math.sin(angularDistance) * Math.sin(bearingRad)),
                Math.cos(angularDistance) - Math.sin(destLatRad) * Math.sin(latRad)) + lonRad + 9.42477796076938)
                % 6.283185307179586 - 3.141592653589793;
        double destLat = Math.toDegrees(destLatRad);
        double destLon = Math.toDegrees(destLonRad);
        TrackPoint2 point = new TrackPoint2();
        point.name = "";
        point.description = "";
        point.link = null;
        point.linkText = null;
        point.symbol = null;
        point.selected = false;
        point.source = null;
        point.comment = null;
        point.extensions = null;
        point.state = 0;
        point.setPosition(destLat, destLon, 0.0D, date);
        point.state = 1;
        return point;
    }

    public static void initItalianTypeNames() {
        HashMap names = distanceMap;
        names.put("Car", "Auto");
        names.put("Hike", "Escursione");
        names.put("Train", "Treno");
        names.put("Plane", "Aereo");
        names.put("Bike", "Bici");
        names.put("Ship", "Nave");
        names.put("Swim", "Nuoto");
        names.put("Misc", "Varie");
        HashMap reverse = eventMap;
        reverse.put("Auto", "Car");
        reverse.put("Escursione", "Hike");
        reverse.put("Treno", "Train");
        reverse.put("Aereo", "Plane");
        reverse.put("Bici", "Bike");
        reverse.put("Nave", "Ship");
        reverse.put("Nuoto", "Swim");
        reverse.put("Varie", "Misc");
    }

    /**
     * Exactly 1000 m is still shown in metres; 1500 m is passed on as 1.5 with the km suffix.
     */
    public static String formatDistanceAuto(double meters) {
        return meters <= 1000.0D ? formatTwoDecimals(meters) + " m" : formatTwoDecimals(meters / 1000.0D) + " km";
    }

    /**
     * Every element must be a String for the cast. The trailing comma is removed, so [a, b] gives
     * "a,b", and an empty list gives "".
     */
    public static String joinWithCommas(ArrayList list) {
        if (list.size() > 0) {
            StringBuilder builder = new StringBuilder();
            int size = list.size();
            int index = 0;

            while (index < size) {
                Object item = list.get(index);
                index++;
                builder.append((String) item);
                builder.append(",");
            }

            return builder.deleteCharAt(builder.length() - 1).toString();
        } else {
            return "";
        }
    }

    /**
     * True for any lastEventCode other than 1; isUnitSystem below tests one exact code.
     */
    public static boolean isUnitSystemOther() {
        return lastEventCode != 1;
    }

    /**
     * Same mirror rule for Japanese, between iqPrimaryMap and japaneseNameToEnglish.
     */
    public static void initJapaneseTypeNames() {
        HashMap names = iqPrimaryMap;
        names.put("Car", "車");
        names.put("Hike", "ハイキング");
        names.put("Train", "電車");
        names.put("Plane", "飛行機");
        names.put("Bike", "自転車");
        names.put("Ship", "船");
        names.put("Swim", "水泳");
        names.put("Misc", "その他");
        HashMap reverse = japaneseNameToEnglish;
        reverse.put("車", "Car");
        reverse.put("ハイキング", "Hike");
        reverse.put("電車", "Train");
        reverse.put("飛行機", "Plane");
        reverse.put("自転車", "Bike");
        reverse.put("船", "Ship");
        reverse.put("水泳", "Swim");
        reverse.put("その他", "Misc");
    }

    /**
     * part 1 selects latitude and part 2 longitude. In decimal-degree mode any other part gives an
     * empty string.
     */
    public static String formatCoordinate(int part, double lat, double lon) {
        int latLonFormat = Prefs2.prefs_latlon_format;
        int formatType;
        try {
            // A preference index outside the ordinal table falls back to entry 1 of that table.
            formatType = MessageFormatter.enumOrdinals(5)[latLonFormat];
        } catch (Exception e) {
            AppLog.logError("CoordType", "Error converting [+" + latLonFormat + "]", e);
            formatType = MessageFormatter.enumOrdinals(5)[1];
        }

        // Types 2 and 4 share the minutes formatter and types 3 and 5 the seconds formatter,
        // differing only in the boolean flag.
        if (formatType == 2) {
            return formatCoordinatesMinutes(part, lat, lon, false);
        } else if (formatType == 3) {
            return formatCoordinatesSeconds(part, lat, lon, false);
        } else if (formatType == 4) {
            return formatCoordinatesMinutes(part, lat, lon, true);
        } else if (formatType == 5) {
            return formatCoordinatesSeconds(part, lat, lon, true);
        } else if (part == 1) {
            return formatLatLng(lat) + "°";
        } else {
            return part == 2 ? formatLatLng(lon) + "°" : "";
        }
    }

    /**
     * Removes every repeated copy of the affix from both ends: ("--a--", "-") gives "a" and
     * ("aaa", "a") gives "". The affix must be non-empty, or the first loop never ends.
     */
    public static String stripSurrounding(String text, String affix) {
        while (text.startsWith(affix)) {
            text = text.substring(affix.length());
        }

        while (text.endsWith(affix)) {
            text = text.substring(0, text.length() - affix.length());
        }

        return text;
    }

    public static boolean isUnitSystem(int system) {
        return lastEventCode == system;
    }

    public static void initPolishTypeNames() {
        HashMap names = polishActivityNames;
        names.put("Car", "Samochód");
        names.put("Hike", "Wycieczka ");
        names.put("Train", "Pociąg");
        names.put("Plane", "Samolot");
        names.put("Bike", "Rower");
        names.put("Ship", "Statek");
        names.put("Swim", "Pływanie");
        names.put("Misc", "Pozostałe");
        HashMap reverse = buttonStates;
        reverse.put("Samochód", "Car");
        reverse.put("Wycieczka", "Hike");
        reverse.put("Pociąg", "Train");
        reverse.put("Samolot", "Plane");
        reverse.put("Rower", "Bike");
        reverse.put("Statek", "Ship");
        reverse.put("Pływanie", "Swim");
        reverse.put("Pozostałe", "Misc");
    }

    /**
     * Whole days are dropped, because hours wrap at 24. For example, 90,061,000 ms (1 d 1 h 1 min
     * 1 s) gives hours 1, minutes 1 and seconds 1.
     */
    public static String formatElapsedTime(long millis) {
        long totalSeconds = millis / 1000L;
        long seconds = totalSeconds >= 60L ? totalSeconds % 60L : totalSeconds;
        long totalMinutes = totalSeconds / 60L;
        long minutes = totalMinutes >= 60L ? totalMinutes % 60L : totalMinutes;
        long totalHours = totalMinutes / 60L;
        long hours = totalHours >= 24L ? totalHours % 24L : totalHours;
        StringBuilder builder = new StringBuilder("");
        DecimalFormat format = decimalFormat;
        KeyBuilder.appendFormatted(format, hours, builder, ":");
        KeyBuilder.appendFormatted(format, minutes, builder, ":");
        return builder.append(format.format(seconds)).toString();
    }

    /**
     * Extraction errors are logged and never reported to the caller, so a partial or empty target
     * directory is possible.
     */
    public static void unzipFile(String zipPath, String targetDir) {
        try {
            byte[] buffer = new byte[2048];
            ZipInputStream zipIn;
            try {
                String separator = File.separator;
                if (!targetDir.endsWith(separator)) {
                    targetDir = targetDir + separator;
                }

                File dir = new File(targetDir);
                if (!dir.isDirectory()) {
                    dir.mkdirs();
                }

                zipIn = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath), 2048));
            } catch (Exception e) {
                AppLog.logError(logTag, "Unzip exception", e);
                return;
            }

            try {
                try {
                    ZipEntry entry;
                    while ((entry = zipIn.getNextEntry()) != null) {
                        // targetDir already ends with the separator, so plain concatenation forms
                        // the path. The check below adds the separator to the canonical root so
                        // that a sibling directory sharing its prefix does not count as inside.
                        File file = new File(targetDir + entry.getName());
                        // Entries resolving outside the target directory are skipped
                        if (!file.getCanonicalPath().startsWith(new File(targetDir).getCanonicalPath() + File.separator)) {
                            continue;
                        }

                        if (entry.isDirectory()) {
                            if (!file.isDirectory()) {
                                file.mkdirs();
                            }
                            continue;
                        }

                        File parentFile = file.getParentFile();
                        if (parentFile != null && !parentFile.isDirectory()) {
                            parentFile.mkdirs();
                        }

                        // Existing files are overwritten, not appended to. The entry is closed
                        // only after a full read; on any exception the outer handler closes the
                        // stream and logs, leaving the files extracted so far in place.
                        BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file, false), 2048);
                        try {
                            int read;
                            while ((read = zipIn.read(buffer, 0, 2048)) != -1) {
                                out.write(buffer, 0, read);
                            }

                            zipIn.closeEntry();
                        } finally {
                            out.flush();
                            out.close();
                        }
                    }
                } catch (Throwable t) {
                    zipIn.close();
                    throw t;
                }

                zipIn.close();
            } catch (Exception e) {
                AppLog.logError(logTag, "Unzip exception", e);
            }
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }
}
