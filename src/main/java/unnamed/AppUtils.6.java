package unnamed;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.GPSService;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Abstract and used only through static members; all state lives in shared public static fields.
 */
public abstract class AppUtils {
    public static boolean found;
    public static boolean stateFlag;
    public static String exportPath;
    public static String lastFolderName;
    public static final SharedResource sharedResource;
    public static final boolean debugBuild;
    public static final boolean isDebug;
    public static final boolean debugEnabled;
    public static AppSettings appSettings;
    public static boolean flagN;
    public static boolean flagO;
    public static float lastSpeed;
    public static double lastLatitude;
    public static double altitudeValue;
    public static String collectedText;
    public static boolean hasCollectedText;
    public static final String appName;
    public static final String logTag;
    public static String appVersion;
    public static String buildInfo;
    public static final String configKey;
    public static String currentTitle;
    public static long startTime;
    public static String lastStatusText;
    public static String lastSourceText;
    public static String lastFixText;
    public static final String formatLabel;
    public static long foregroundCounter;
    public static final SimpleDateFormat dateFormat;
    public static final SimpleDateFormat shortDateFormat;
    public static final SimpleDateFormat fileDateFormat;
    public static final DecimalFormat decimalFormat;
    public static boolean optionFlag;
    public static int retryCount;
    public static String dateLabel;
    public static boolean settingFlag;
    public static final int earthRadius;
    public static final double microDegreeScale;
    public static final ArrayList categories;
    public static final HashMap categoryColors;
    public static final HashMap categoryNamesEn;
    public static final HashMap languageMap;
    public static final HashMap labelMap;
    public static final HashMap ukrainianTypes;
    public static final HashMap ukrainianTypesReverse;
    public static final HashMap portugueseTypes;
    public static final HashMap portugueseTypesReverse;
    public static final HashMap turkishTypes;
    public static final HashMap turkishTypesReverse;
    public static int lastEventCode;
    public static long featureFlags;
    public static ConcurrentHashMap sessionCache;
    public static ArrayList logFiles;
    public static final String cycleSuffix;

    /**
     * Returns true only when now lies strictly inside the window and the weekday that owns the
     * window is enabled. The bounds themselves are excluded because after and before are strict.
     */
    public static boolean isWithinSchedule(Context context, Date now) {
        String startTime = Prefs.prefs_time_start;
        String endTime = Prefs.prefs_time_stop;
        String daysStr = Prefs.prefs_sel_days;

        Calendar calNow = Calendar.getInstance();
        calNow.setTime(now);

        DateFormat debugFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");


        // Build list of enabled weekdays
        String[] dayValues = context.getResources().getStringArray(com.torreza.lite.gps.logger.R.array.days_values);
        String[] dayNames = context.getResources().getStringArray(com.torreza.lite.gps.logger.R.array.days);
        boolean[] activeDays = new boolean[dayValues.length];
        String enabledDayNames = "";
        // Days are matched against days_values by exact text after splitting on comma plus space.
        // Unmatched entries are ignored, and an empty preference enables no day.
        String[] selectedDays = daysStr.split(", ");

        for (int i = 0; i < selectedDays.length; i++) {
            String selectedDay = selectedDays[i].trim();
            for (int j = 0; j < dayValues.length; j++) {
                if (dayValues[j].equals(selectedDay)) {
                    enabledDayNames = enabledDayNames + dayNames[j] + ", ";
                    activeDays[j] = true;
                    break;
                }
            }
        }

        // Times need the "H:mm" form. With no colon, index 1 throws
        // ArrayIndexOutOfBoundsException; a non-numeric part throws NumberFormatException.
        int startHour = Integer.valueOf(startTime.split(":")[0]);
        int startMinute = Integer.valueOf(startTime.split(":")[1]);
        int stopHour = Integer.valueOf(endTime.split(":")[0]);
        int stopMinute = Integer.valueOf(endTime.split(":")[1]);

        // Only hour, minute and second are reset; the clone keeps the date and milliseconds of
        // now.
        Calendar startCal = (Calendar) calNow.clone();
        startCal.set(Calendar.HOUR_OF_DAY, startHour);
        startCal.set(Calendar.MINUTE, startMinute);
        startCal.set(Calendar.SECOND, 0);

        Calendar stopCal = (Calendar) calNow.clone();
        stopCal.set(Calendar.HOUR_OF_DAY, stopHour);
        stopCal.set(Calendar.MINUTE, stopMinute);
        stopCal.set(Calendar.SECOND, 0);

        // Yesterday's start and tomorrow's stop are used only by the overnight branch.
        Calendar startMinus24 = (Calendar) startCal.clone();
        startMinus24.add(Calendar.HOUR_OF_DAY, -24);
        Calendar stopPlus24 = (Calendar) stopCal.clone();
        stopPlus24.add(Calendar.HOUR_OF_DAY, 24);

        int dayOfWeek = calNow.get(Calendar.DAY_OF_WEEK);
        boolean dayActive;
        boolean withinTimeRange;

        // When start is not before stop (start equal to stop included), the window is taken to
        // cross midnight and belongs to the weekday it starts on. Example: 22:00 to 06:00 with
        // only Monday enabled; Tuesday 02:00 lies after Monday 22:00 and before Tuesday 06:00, so
        // it counts, while Tuesday 23:00 counts only if Tuesday is enabled.
        if (startCal.before(stopCal)) {
            if (calNow.after(startCal) && calNow.before(stopCal)) {
                // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so index dayOfWeek - 1 is 0..6
                // and days_values needs at least seven entries in that order.
                dayActive = activeDays[dayOfWeek - 1];
                withinTimeRange = true;
            } else {
                dayActive = false;
                withinTimeRange = false;
            }
        } else {
            // The time frame runs past midnight: check today's start and yesterday's start
            withinTimeRange = activeDays[dayOfWeek - 1] && calNow.after(startCal) && calNow.before(stopPlus24);
            if (activeDays[startMinus24.get(Calendar.DAY_OF_WEEK) - 1] && calNow.after(startMinus24) && calNow.before(stopCal)) {
                dayActive = true;
                withinTimeRange = true;
            } else {
                dayActive = withinTimeRange;
            }
        }

        AppLog.log("TimeFrame", debugFmt.format(calNow.getTime()) + " is between " + startTime + " and " + endTime + " = " + withinTimeRange, true);
        boolean inWindow = withinTimeRange && dayActive;
        AppLog.log("TimeFrame", (dayOfWeek - 1) + " is in " + daysStr + " = " + inWindow, true);
        return inWindow;
    }

    /**
     * The reverse map mirrors the forward map so a localized label can be turned back into its
     * English key. Each label must be unique, or a later entry overwrites an earlier one.
     */
    public static void initPortugueseTypes() {
        portugueseTypes.put("Car", "Carro");
        portugueseTypes.put("Hike", "Caminhada");
        portugueseTypes.put("Train", "Trem");
        portugueseTypes.put("Plane", "Avião");
        portugueseTypes.put("Bike", "Bicicleta");
        portugueseTypes.put("Ship", "Navio");
        portugueseTypes.put("Swim", "Natação");
        portugueseTypes.put("Misc", "Diversos");
        portugueseTypesReverse.put("Carro", "Car");
        portugueseTypesReverse.put("Caminhada", "Hike");
        portugueseTypesReverse.put("Trem", "Train");
        portugueseTypesReverse.put("Avião", "Plane");
        portugueseTypesReverse.put("Bicicleta", "Bike");
        portugueseTypesReverse.put("Navio", "Ship");
        portugueseTypesReverse.put("Natação", "Swim");
        portugueseTypesReverse.put("Diversos", "Misc");
    }

    public static String formatDistanceImperial(final double f) {
        double converted = f * 3.2808399d;
        // The input is meters, converted to feet. Up to one mile (5280 ft) the result stays in
        // feet; beyond that it switches to miles. Example: 2000 m is about 6561.7 ft, shown as
        // about 1.24 mi.
        return converted <= 5280.0d ? formatWholeNumber(converted).concat(" ft") : formatTwoDecimals(converted / 5280.0d).concat(" mi");
    }

    public static void zipFiles(ArrayList files, File output) throws IOException {
        int bufferSize = 2048;
        ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(output)));

        try {
            byte[] buffer = new byte[bufferSize];

            // Every element must be a File. The zip stream is closed even when one file fails,
            // which leaves a partial archive behind.
            for (Object obj : files) {
                File file = (File) obj;
                FileInputStream fis = new FileInputStream(file);
                BufferedInputStream bis = new BufferedInputStream(fis, bufferSize);
                String absolutePath = file.getAbsolutePath();

                try {
                    // The entry name is the text after the last "/". Two inputs with the same file
                    // name in different folders make ZipOutputStream throw a ZipException for the
                    // duplicate entry.
                    String entryName = absolutePath.substring(absolutePath.lastIndexOf("/") + 1);
                    zos.putNextEntry(new ZipEntry(entryName));

                    int read;
                    while ((read = bis.read(buffer, 0, bufferSize)) != -1) {
                        zos.write(buffer, 0, read);
                    }
                } finally {
                    bis.close();
                }
            }
        } finally {
            zos.close();
        }
    }

    public static void clearPendingTracks() {
        // This locks the list's own monitor, so other code that reads or changes categories needs
        // the same lock.
        synchronized (categories) {
            categories.clear();
        }
    }

    /**
     * Russian labels go into languageMap and labelMap, not language-named maps.
     */
    public static void initRussianTypes() {

        languageMap.put("Car", "Автомобиль");
        languageMap.put("Hike", "Поход(пешком)");
        languageMap.put("Train", "Поезд");
        languageMap.put("Plane", "Самолет");
        languageMap.put("Bike", "Вело");
        languageMap.put("Ship", "Корабль");
        languageMap.put("Swim", "Плавание");
        languageMap.put("Misc", "Разное");
        labelMap.put("Автомобиль", "Car");
        labelMap.put("Поход(пешком)", "Hike");
        labelMap.put("Поезд", "Train");
        labelMap.put("Самолет", "Plane");
        labelMap.put("Вело", "Bike");
        labelMap.put("Корабль", "Ship");
        labelMap.put("Плавание", "Swim");
        labelMap.put("Разное", "Misc");
    }

    public static String formatDuration(final long seconds) {
        long h = 0;
        long m = 0;

        // Days are dropped and hours wrap at 24. Example: 90061 s is 25 h 1 min 1 s and gives h 1,
        // m 1, s 1.
        long s = seconds >= 60 ? seconds % 60 : seconds;
        long m2 = seconds / 60;

        if (m2 >= 60) {
            m = m2 % 60;

        } else {
            m = m2;
        }

        long h2 = m2 / 60;

        if (h2 >= 24) {
            h = h2 % 24;
        } else {
            h = h2;
        }
        StringBuilder builder = new StringBuilder("");
        FormatHelper.appendFormatted(decimalFormat, h, builder, ":");
        FormatHelper.appendFormatted(decimalFormat, m, builder, ":");
        return builder.append(decimalFormat.format(s)).toString();
    }

    /**
     * Only missing keys are added. An existing entry is left as is, even one mapped to null.
     * Creator takes appVersion at call time.
     */
    public static void fillDefaultTrackFields(final HashMap map) {
        if (!map.containsKey("Position")) {
            map.put("Position", "0");
        }

        if (!map.containsKey("Lines")) {
            map.put("Lines", "0");
        }

        if (!map.containsKey("FoundSummary")) {
            map.put("FoundSummary", "false");
        }

        if (!map.containsKey("Creator")) {
            map.put("Creator", appName + " " + appVersion);
        }

        if (!map.containsKey("Name")) {
            map.put("Name", "");
        }

        if (!map.containsKey("Duration")) {
            map.put("Duration", "0");
        }

        if (!map.containsKey("Length")) {
            map.put("Length", "0");
        }

        if (!map.containsKey("Speed")) {
            map.put("Speed", "0");
        }

        if (!map.containsKey("POI")) {
            map.put("POI", "0");
        }

        if (!map.containsKey("Category")) {
            map.put("Category", "");
        }

        if (!map.containsKey("From")) {
            map.put("From", "");
        }

        if (!map.containsKey("To")) {
            map.put("To", "");
        }

        if (!map.containsKey("FromCity")) {
            map.put("FromCity", "");
        }

        if (!map.containsKey("ToCity")) {
            map.put("ToCity", "");
        }

        if (!map.containsKey("FromUTC")) {
            map.put("FromUTC", "");
        }

        if (!map.containsKey("ToUTC")) {
            map.put("ToUTC", "");
        }

        if (!map.containsKey("Trigger")) {
            map.put("Trigger", "");
        }

        if (!map.containsKey("TimeTrigger")) {
            map.put("TimeTrigger", "");
        }

        if (!map.containsKey("DistTrigger")) {
            map.put("DistTrigger", "");
        }

        if (!map.containsKey("TimeOffset")) {
            map.put("TimeOffset", "");
        }

        if (!map.containsKey("AltitudeOffset")) {
            map.put("AltitudeOffset", "");
        }

        if (!map.containsKey("PressureReference")) {
            map.put("PressureReference", "");
        }

        if (!map.containsKey("Steps")) {
            map.put("Steps", "");
        }

        if (!map.containsKey("MaxSpeed")) {
            map.put("MaxSpeed", "");
        }

        if (!map.containsKey("Stopped")) {
            map.put("Stopped", "");
        }

        if (!map.containsKey("AvgMovSpeed")) {
            map.put("AvgMovSpeed", "");
        }

        if (!map.containsKey("FixSummary")) {
            map.put("FixSummary", "0+0+0");
        }

        if (!map.containsKey("Options")) {
            map.put("Options", "");
        }

        if (!map.containsKey("BatteryOptimizations")) {
            map.put("BatteryOptimizations", "");
        }

        if (!map.containsKey("BatteryStart")) {
            map.put("BatteryStart", "");
        }

        if (!map.containsKey("BatteryStop")) {
            map.put("BatteryStop", "");
        }

        if (!map.containsKey("BatteryChange")) {
            map.put("BatteryChange", "");
        }

        if (!map.containsKey("DeviceName")) {
            map.put("DeviceName", "");
        }

        if (!map.containsKey("DeviceId")) {
            map.put("DeviceId", "");
        }

        if (!map.containsKey("AndroidVersion")) {
            map.put("AndroidVersion", "");
        }
    }

    public static void initTurkishTypes() {
        turkishTypes.put("Car", "Araba");
        turkishTypes.put("Hike", "Yürüyüş");
        turkishTypes.put("Train", "Tren");
        turkishTypes.put("Plane", "Uçak");
        turkishTypes.put("Bike", "Bisiklet");
        turkishTypes.put("Ship", "Gemi");
        turkishTypes.put("Swim", "Yüzme");
        turkishTypes.put("Misc", "Diğer");
        turkishTypesReverse.put("Araba", "Car");
        turkishTypesReverse.put("Yürüyüş", "Hike");
        turkishTypesReverse.put("Tren", "Train");
        turkishTypesReverse.put("Uçak", "Plane");
        turkishTypesReverse.put("Bisiklet", "Bike");
        turkishTypesReverse.put("Gemi", "Ship");
        turkishTypesReverse.put("Yüzme", "Swim");
        turkishTypesReverse.put("Diğer", "Misc");
    }

    public static String formatSpeed(final double f) {
        // Unit codes are 2 metric, 3 imperial and 4 nautical; any other code shows km/h and mph
        // together. Input is km/h, and the knots factor gives "5.40 kn" for 10 km/h.
        int prefUnit = PrefParser.parseUnits(Prefs.prefs_units);
        if (prefUnit == 2) {
            return formatSpeedKmh(f);
        }
        if (prefUnit == 3) {
            return formatMph(f);
        }
        if (prefUnit == 4) {
            return new StringBuilder().append(new DecimalFormat("#0.00").format(f * 0.539956803455724d)).append(" kn").toString();
        }
        return formatSpeedKmh(f) + "   " + formatMph(f);
    }

    public static int fixModeOf(final int mode) {
        // -1 maps to 2; every other mode maps to 3.
        int result = mode == -1 ? 2 : 3;
        if (mode == 0) {
            result = 3;
        }
        if (mode == 1) {
            result = 3;
        }
        if (mode == 2) {
            return 3;
        }
        return result;
    }

    public static void initUkrainianTypes() {
        ukrainianTypes.put("Car", "Автомобіль");
        ukrainianTypes.put("Hike", "Похід(пішком)");
        ukrainianTypes.put("Train", "Поїзд");
        ukrainianTypes.put("Plane", "Літак");
        ukrainianTypes.put("Bike", "Вело");
        ukrainianTypes.put("Ship", "Корабль");
        ukrainianTypes.put("Swim", "Плавання");
        ukrainianTypes.put("Misc", "Різне");
        ukrainianTypesReverse.put("Автомобіль", "Car");
        ukrainianTypesReverse.put("Похід(пішком)", "Hike");
        ukrainianTypesReverse.put("Поїзд", "Train");
        ukrainianTypesReverse.put("Літак", "Plane");
        ukrainianTypesReverse.put("Вело", "Bike");
        ukrainianTypesReverse.put("Корабль", "Ship");
        ukrainianTypesReverse.put("Плавання", "Swim");
        ukrainianTypesReverse.put("Різне", "Misc");
    }

    public static String formatTemperature(final double f, final boolean encodeDegree) {
        String str;
        // Input is Celsius. Code 4 and any unknown code both show both scales; 20 °C converts to
        // 68 °F.
        int prefUnit = PrefParser.parseUnits(Prefs.prefs_units);
        if (prefUnit == 2) {
            str = formatOneDecimal(f).concat(" °C");
        } else if (prefUnit == 3) {
            str = formatOneDecimal(f * 9.0d / 5.0d + 32.0d).concat(" °F");
        } else if (prefUnit == 4) {
            str = new StringBuilder(formatOneDecimal(f)).append(" °C / ").append(formatOneDecimal(f * 9.0d / 5.0d + 32.0d)).append(" °F").toString();
        } else {
            str = new StringBuilder(formatOneDecimal(f)).append(" °C / ").append(formatOneDecimal(f * 9.0d / 5.0d + 32.0d)).append(" °F").toString();
        }
        // For HTML output the degree sign becomes its numeric entity.
        return encodeDegree ? str.replace("°", "&#176;") : str;
    }

    /**
     * There is no lower bound, and the value after the change is logged.
     */
    public static void decreaseForegroundCounter() {
        foregroundCounter -= 1L;
        AppLog.log(logTag, "DecreaseForegroundCounter: " + foregroundCounter, true);
    }

    public static void showRemoteConfigDialog(GPS gps, GPSService service) {
        // Reloading first makes the dialog show the stored user and password.
        Prefs.reload();

        Dialog dialogSettings2 = createDialog(gps);
        dialogSettings2.setContentView(com.torreza.lite.gps.logger.R.layout.remote_cfg);
        dialogSettings2.setTitle("Remote Cfg");

        EditText editText3 = dialogSettings2.findViewById(com.torreza.lite.gps.logger.R.id.EditText_name);
        editText3.setSingleLine();
        editText3.setKeyListener(new UserNameKeyListener(1));
        editText3.requestFocus();
        editText3.setText(Prefs.prefs_rcfg_user);

        editText3.setSelection(editText3.getText().length());
        EditText editText4 = dialogSettings2.findViewById(com.torreza.lite.gps.logger.R.id.EditText_PW);
        editText4.setSingleLine();
        editText4.setKeyListener(new PasswordKeyListener(0));
        // 129 is TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD, so the text is masked.
        editText4.setInputType(129);

        editText4.setText(Prefs.prefs_rcfg_pw);

        Button buttonContact = dialogSettings2.findViewById(com.torreza.lite.gps.logger.R.id.ButtonContact);
        buttonContact.setOnClickListener(new ContactClickListener(dialogSettings2, gps));
        // INVISIBLE hides the button but keeps its space in the layout.
        buttonContact.setVisibility(View.INVISIBLE);
        Button resetButton = dialogSettings2.findViewById(com.torreza.lite.gps.logger.R.id.ButtonReset);
        resetButton.setOnClickListener(new ResetClickListener(dialogSettings2, gps));

        Button buttonConfig = dialogSettings2.findViewById(com.torreza.lite.gps.logger.R.id.ButtonGet);
        // An empty stored user selects the "Log on" label; a null prefs_user would throw here.
        if (Prefs.prefs_user.equalsIgnoreCase("")) {
            buttonConfig.setText("Log on");
        } else {
            buttonConfig.setText("Get Cfg");
        }
        buttonConfig.setOnClickListener(new GetConfigClickListener(gps, buttonConfig, dialogSettings2, editText3, editText4, service));

        Button buttonCancel = dialogSettings2.findViewById(com.torreza.lite.gps.logger.R.id.ButtonCancel);
        buttonCancel.setOnClickListener(new DialogClickListener(2, dialogSettings2));

        dialogSettings2.show();
    }

    /**
     * Always feet, never switching to miles, unlike formatDistanceImperial.
     */
    public static String formatDistanceFeet(final double f) {
        return new DecimalFormat("#0").format(f * 3.2808399d) + " ft";
    }

    public static List simplifyTrack(List points, Double epsilon) {
        // Null and lists with fewer than three points are returned unchanged as the same object.
        if (points == null || points.size() < 3) {
            return points;
        }

        Integer firstPoint = 0;
        Integer lastPoint = points.size() - 1;
        ArrayList indices = new ArrayList<>();
        indices.add(firstPoint);
        indices.add(lastPoint);

        // The first-to-last line needs a length. Trailing points equal to the first, as in a
        // closed loop, are skipped as the range end, but the original last index stays in the
        // result.
        while (((TrackPoint) points.get(0)).equals(points.get(lastPoint))) {
            lastPoint = lastPoint - 1;
            if (lastPoint == -1) {
                // All points same
                return points;
            }
        }

        simplifyRange(points, firstPoint, lastPoint, epsilon, indices);

        ArrayList resultList = new ArrayList();
        // Indices are collected in recursion order, so sorting restores track order.
        Collections.sort(indices);
        for (Object idx : indices) {
            Integer i = (Integer) idx;
            resultList.add(points.get(i));
        }

        return resultList;
    }

    public static void appendCollectedText(String text) {
        hasCollectedText = true;
        collectedText = StringHelper.concat(new StringBuilder(), collectedText, text, ", ");
    }

    public static String formatSpeedKmh(final double d) {
        // At 9 or below two decimals are shown, above that a whole number.
        return (d <= 9.0d ? new DecimalFormat("#0.00") : new DecimalFormat("#0")).format(d) + " km/h";
    }

    // Douglas-Peucker step: keeps the point farthest from the start-end line if it exceeds epsilon
    public static void simplifyRange(List points, Integer start, Integer end, Double epsilon, ArrayList indices) {
        Double maxDist = 0.0;
        Integer maxIndex = 0;

        for (Integer i = start; i < end; i = i + 1) {
            TrackPoint p1 = (TrackPoint) points.get(start);
            TrackPoint p2 = (TrackPoint) points.get(end);
            TrackPoint p3 = (TrackPoint) points.get(i);
            // Half the absolute cross product is the area of triangle p1, p2, p3, with longitude
            // as x and latitude as y in raw degrees, without scaling.
            Double d2 = Math.abs(
                    (p3.longitude * p1.latitude
                            + (p2.longitude * p3.latitude + p1.longitude * p2.latitude)
                            - p2.longitude * p1.latitude
                            - p3.longitude * p2.latitude
                            - p1.longitude * p3.latitude) * 0.5
            );
            Double sqd1 = Math.pow(p1.longitude - p2.longitude, 2.0);
            Double sqd2 = Math.pow(p1.latitude - p2.latitude, 2.0);
            // Twice the area over the base length is the perpendicular distance from p3 to the
            // p1–p2 line, so epsilon is in degrees too. Example: p1 (0,0), p2 (lon 2, lat 0), p3
            // (lon 1, lat 1) give area 1, base 2, distance 1. When start and end share
            // coordinates, 0/0 gives NaN, which never beats maxDist, so that range keeps no point.
            Double dist = d2 / Math.sqrt(sqd2 + sqd1) * 2.0;
            if (dist > maxDist) {
                maxDist = dist;
                maxIndex = i;
            }
        }

        // The split point is recorded before recursing. Each half uses it as an endpoint, and an
        // endpoint's distance is zero, so it is never picked twice. Recursion depth can grow by
        // one level per kept point.
        if (maxDist > epsilon && maxIndex != 0) {
            indices.add(maxIndex);
            simplifyRange(points, start, maxIndex, epsilon, indices);
            simplifyRange(points, maxIndex, end, epsilon, indices);
        }
    }

    public static void setFoundStatus(final int eventCode, final long features) {
        featureFlags = features;
        lastEventCode = eventCode;
        // found is only set true here, never cleared.
        if (eventCode == 8) {
            found = true;
        }
    }

    public static String formatMeters(final double f) {
        return new DecimalFormat("#0").format(f) + " m";
    }

    public static String formatCityTimeDefault(GPSService service, TrackPoint point, Date date, int style) {
        // This variant always includes the date.
        return formatCityTime(service, point, date, true, style);
    }

    public static void setStatus(final String statusText, final String response, final long features) {
        int code = PrefParser.parseStatus(statusText);
        // Only a status parsed as 1 is upgraded to 2, and only then is response read, so a null
        // response fails only in that case.
        if (code == 1 && response.startsWith("ok")) {
            code = 2;
        }
        setFoundStatus(code, features);
    }

    public static String formatMph(final double d) {
        // The same rounding switch as km/h applies after conversion: 12 km/h gives "7.46 mph".
        double mph = d * 0.621371192d;
        return (mph <= 9.0d ? new DecimalFormat("#0.00") : new DecimalFormat("#0")).format(mph) + " mph";
    }

    /**
     * Returns "" when point is null or no address is found; service is touched only when point is
     * non-null.
     */
    public static String formatCityTime(GPSService service, TrackPoint point, Date date, boolean includeDate, int style) {
        LocationInfo address = null;
        if (point != null) {
            address = service.lookupAddress(point);
        }

        String tz = "";
        if (address != null) {
            tz = formatTimeInZone(date, address.timeZoneId, false, false, includeDate, style);
        }

        return tz;
    }
}
