package unnamed;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.TabPOILayerManager;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shared configuration, geometry helpers, feature availability checks, POI cache helpers,
 * and small domain rules used across the GPS logger activities and services.
 */
public abstract class AppUtils {
    public static GeoPoint2 lastPoint;
    public static GeoPoint2 currentPoint2;
    public static LocationCallback currentGPS2;
    public static LocationCallback currentGPSInternet;
    public static volatile LocationCallback activeListener;
    public static String lastFixText;
    public static PoiListener poiListener;
    public static float distance;
    public static float accuracyLimit;
    public static boolean autoSave = true;
    public static boolean loggingEnabled = true;
    public static String activeTrackName;
    public static String currentFileName;
    public static final boolean debugEnabled;
    public static CacheStore cacheStore;
    public static File logFile;
    public static int counter;
    public static boolean disabled;
    public static final String defaultDistanceUnit;
    public static final String defaultSpeedUnit;
    public static final String defaultAltitudeUnit;
    public static boolean isLocked;
    public static boolean isPro;
    public static boolean isSearching;
    public static boolean hasLicense;
    public static final String logTag;
    public static boolean isReady;
    public static String appId;
    public static String cachedUnits;
    public static String cachedCategory;
    public static long startTime2;
    public static final ExecutorService backgroundExecutor;
    public static final AtomicReference pendingResult;
    public static final AtomicBoolean isBusy;
    public static final SimpleDateFormat isoDateFormat;
    public static final SimpleDateFormat dateFormat;
    public static int retryCount;
    public static String buildInfo;
    public static boolean buildChecked;
    public static final int earthRadius;
    public static final HashMap categoryNamesEn;
    public static final HashMap routeCache;
    public static final HashMap elevationCache;
    public static final HashMap eventMap;
    public static final HashMap categoryNames;
    public static final HashMap iconMap;
    public static final HashMap unitNames;
    public static GPSService gpsService;
    public static int currentPoiIndex;
    public static long featureFlags;
    public static Date epochDate;
    public static final int maxCacheSize;

    public static String getVoucherText(final GPS activity) {
        return activity.getString(com.torreza.lite.gps.logger.R.string.lots_of_text_voucher);
    }

    public static String formatBytes(final long bytes) {
        return formatBytes("0 B", bytes);
    }

    public static final boolean isTimeExpired() {
        // This is true only when not disabled, no log is active, and epochDate lies after the
        // fixed millisecond constant.
        return !disabled && !AppLog.isActive() && epochDate.getTime() > 1377604411000L;
    }

    public static boolean hasInAppPurchase() {
        // Bit 0x8000 of featureFlags grants this even without the cached InApp and ALLOW values.
        return (cachedCategory.contains("InApp") && cachedUnits.equalsIgnoreCase("ALLOW")) || (featureFlags & 0x8000L) != 0L;
    }

    /** Formats a byte count with the largest fitting unit, or returns the fallback for values below one byte. */
    public static String formatBytes(final String fallback, final long bytes) {
        // Units are checked from largest to smallest, so the first that fits is used. For example,
        // 1536 gives "1.5 KB", while 0 or a negative value gives the fallback.
        final long[] units = {1099511627776L, 1073741824L, 1048576L, 1024L, 1L};
        final String[] suffixes = {"TB", "GB", "MB", "KB", "B"};
        String result = null;
        for (int i = 0; i < 5; i++) {
            final long unit = units[i];
            if (bytes >= unit) {
                // Whole bytes skip the division and are formatted exactly. Grouping and decimal
                // separators follow the default locale.
                final double value = unit > 1L ? (double) bytes / unit : bytes;
                result = new DecimalFormat("#,##0.#").format(value) + " " + suffixes[i];
                break;
            }
        }
        if (result == null) {
            return fallback;
        }
        return result;
    }

    public static int getBuildType(final Context context) {
        int result;
        // The result is computed once and cached. buildChecked is set before the work, so a
        // failure also stays cached as code 5.
        if (!AppUtils.buildChecked) {
            try {
                AppUtils.buildInfo = "";
                AppUtils.retryCount = 0;
                AppUtils.buildChecked = true;
                int hc = 0;
                // Flag 64 is PackageManager.GET_SIGNATURES.
                final Signature[] packageHashCodes = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 64).signatures;
                int length;
                int i;
                // The loop does not break, so the last signature matching a known hash decides the
                // code. Codes: 0 means no match, 1 and 2 mean the two known hashes, 3 is code 1
                // with a static field named "LicCached" present, and 5 means an exception.
                for (length = packageHashCodes.length, i = 0; i < length; ++i) {
                    hc = packageHashCodes[i].hashCode();
                    AppLog.verbose("DEBUG", new StringBuilder().append("HC: ").append(hc).toString());
                    // buildInfo collects every hash as "h1, h2, ", and the final code is appended
                    // after them.
                    AppUtils.buildInfo = new StringBuilder().append(AppUtils.buildInfo).append(hc).append(", ").toString();
                    if (hc == 1359796361) {
                        AppLog.info("DEBUG", "This is a release build!", true);
                        AppUtils.retryCount = 1;
                        boolean hasLicCached = false;
                        final Field[] declaredFields = AppUtils.class.getDeclaredFields();
                        for (int j = 0, length2 = declaredFields.length; j < length2; ++j) {
                            final Field field = declaredFields[j];
                            if (Modifier.isStatic(field.getModifiers())
                                    && field.getName().equalsIgnoreCase("LicCached")) {
                                hasLicCached = true;
                            }
                        }
                        if (hasLicCached) {
                            AppLog.info("DEBUG", "This is a release build, ProGuard NOT applied!", true);
                            AppUtils.retryCount = 3;
                        }
                    }
                    if (hc == -2122772663) {
                        AppLog.info("DEBUG", "This is a debug build!", true);
                        AppUtils.retryCount = 2;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLog.info("DEBUG", new StringBuilder().append("Error checking build type: ")
                        .append(e.toString()).toString(), true);
                AppUtils.retryCount = 5;
            }
            AppUtils.buildInfo = StringUtils.appendValue(AppUtils.retryCount, "", new StringBuilder()
                    .append(AppUtils.buildInfo));
            result = AppUtils.retryCount;
        } else {
            result = AppUtils.retryCount;
        }
        return result;
    }

    public static boolean isInAppAllowed() {
        return cachedCategory.contains("InApp") && cachedUnits.equalsIgnoreCase("ALLOW");
    }

    /** Copies the stream in 1 KB chunks; read and write errors are ignored. */
    public static void copyStream(final InputStream in, final OutputStream out) {
        // Neither stream is closed here; the caller owns both.
        try {
            final byte[] buffer = new byte[1024];
            while (true) {
                final int read = in.read(buffer, 0, 1024);
                if (read == -1) {
                    return;
                }
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
        }
    }

    public static boolean isEarthInstalled(final Context context) {
        try {
            final Intent intent = new Intent().setType("application/vnd.google-earth.kml+xml");
            final PackageManager pm = context.getPackageManager();
            // Flag 65536 is PackageManager.MATCH_DEFAULT_ONLY. The intent carries only the KML
            // MIME type, with no action.
            for (final ResolveInfo ri : pm.queryIntentActivities(intent, 65536)) {
                if (ri.activityInfo != null &&
                        ri.activityInfo.packageName != null
                            && ri.activityInfo.packageName.equals(
                                    "com.google.earth")) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            AppLog.error(AppUtils.logTag, "Error in isEarthInstalled", e);
            return false;
        }
    }

    public static void increaseForegroundCounter() {
        startTime2++;
        final String fg = "IncreaseForegroundCounter: " + startTime2;
        AppLog.info(logTag, fg, true);
    }

    public static File createImageFile(final Context context) throws IOException {
        final String fileName = StringHelper.concat("IMG_", new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()));
        final File picturesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Names have one-second resolution, so two calls in the same second reuse the same file.
        final File file = new File(picturesDir, fileName.concat(".jpg"));
        file.createNewFile();
        currentFileName = file.getAbsolutePath();
        return file;
    }

    public static boolean isIdentical(final File file1, final File file2) {
        try {
            // Two paths count as the same volume when all four block figures match. The figures
            // are read at slightly different moments, so free counts can differ on a busy volume.
            final StatFs fs1 = new StatFs(file1.getPath());
            final StatFs fs2 = new StatFs(file2.getPath());
            return fs1.getBlockCount() == fs2.getBlockCount() 
                    && fs1.getAvailableBlocks() == fs2.getAvailableBlocks() 
                    && fs1.getFreeBlocks() == fs2.getFreeBlocks() 
                    && fs1.getBlockSize() == fs2.getBlockSize();
        } catch (Exception e) {
            AppLog.error(logTag, "isIdentical global", e);
            return false;
        }
    }

    public static Boolean hasStepSensors(final PackageManager context) {
        // Both the step counter and the step detector feature are required.
        final boolean hasStepCounter = context.hasSystemFeature("android.hardware.sensor.stepcounter");
        final boolean hasStepDetector = context.hasSystemFeature("android.hardware.sensor.stepdetector");
        return hasStepCounter && hasStepDetector;
    }

    public static boolean deleteRecursive(final File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            // The first failing child stops the walk, leaving later siblings and this directory in
            // place.
            for (final String element : fileOrDirectory.list()) {
                final boolean success = deleteRecursive(new File(fileOrDirectory, element));
                if (!success) {
                    return false;
                }
            }
        }
        return fileOrDirectory.delete();
    }

    /** Asks the media scanner to index every export file of a track, with and without the ".bt" infix. */
    public static void scanTrackFiles(final Context context, final String basePath) {
        String infix = "";
        int pass = 0;
        // The first pass scans plain names and the second scans names with the ".bt" infix. An
        // exception ends the loop, skipping any remaining pass.
        while (pass < 2) {
            try {
                if (pass == 1) {
                    infix = ".bt";
                }
                final File dpKml = new File(basePath + infix + ".dp.kml");
                final File dpKmz = new File(basePath + infix + ".dp.kmz");
                final File kml = new File(basePath + infix + ".kml");
                final File kmz = new File(basePath + infix + ".kmz");
                final File dpGpx = new File(basePath + infix + ".dp.gpx");
                final File gpx = new File(basePath + infix + ".gpx");
                File txt = new File(basePath + infix + ".txt");
                final File nmea = new File(basePath + infix + ".nmea");
                // An existing ".nmea" file is scanned instead of the ".txt" file.
                if (nmea.exists()) {
                    txt = nmea;
                }
                final File zip = new File(basePath + infix + ".zip");
                final File csv = new File(basePath + infix + ".csv");
                if (dpKml.exists()) {
                    scanFile(context, dpKml);
                }
                if (dpKmz.exists()) {
                    scanFile(context, dpKmz);
                }
                if (kml.exists()) {
                    scanFile(context, kml);
                }
                if (kmz.exists()) {
                    scanFile(context, kmz);
                }
                if (dpGpx.exists()) {
                    scanFile(context, dpGpx);
                }
                if (gpx.exists()) {
                    scanFile(context, gpx);
                }
                if (txt.exists()) {
                    scanFile(context, txt);
                }
                if (zip.exists()) {
                    scanFile(context, zip);
                }
                if (csv.exists()) {
                    scanFile(context, csv);
                }
                pass++;
                continue;
            } catch (Exception e) {
            }
            break;
        }
    }

    public static boolean hasColon(final String data) {
        return data.contains(":");
    }

    public static void takePicture(final Context context) {
        final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            File file;
            try {
                file = createImageFile(context);
            } catch (IOException e) {
                AppLog.error(logTag, "createImageFile error", e);
                file = null;
            }
            if (file != null) {
                // The authority must match the FileProvider declared for appId. Only GPS and
                // TabPOILayerManager start the camera, with request code 10010; any other context
                // does nothing.
                intent.putExtra("output", FileProvider.getUriForFile(context, appId + ".FileProvider", file));
                if (context instanceof GPS) {
                    ((GPS) context).startActivityForResult(intent, 10010);
                } else if (context instanceof TabPOILayerManager) {
                    ((TabPOILayerManager) context).startActivityForResult(intent, 10010);
                }
            }
        }
    }

    public static void scanFile(final Context context, final File file) {
        try {
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
        } catch (Exception e) {
        }
    }

    /** Intersection of the segments p1-p2 and p3-p4, or null if they are parallel or do not meet. */
    public static GeoPoint2 lineIntersection(final GeoPoint2 p1, final GeoPoint2 p2, final GeoPoint2 p3, final GeoPoint2 p4) {
        final double a1 = p1.longitude - p2.longitude;
        final double b1 = p1.latitude - p2.latitude;
        final double a2 = p3.longitude - p4.longitude;
        final double b2 = p3.latitude - p4.latitude;
        // This is the determinant of the two direction vectors. Below 1e-8 the lines count as
        // parallel or collinear, and no single crossing exists.
        final double delta = a1 * b2 - b1 * a2;
        if (Math.abs(delta) < 1.0E-8) {
            return null;
        }
        final double c1 = p1.longitude * p2.latitude - p1.latitude * p2.longitude;
        final double c2 = p3.longitude * p4.latitude - p3.latitude * p4.longitude;
        BigDecimal.valueOf(delta).toPlainString();
        BigDecimal.valueOf(c1).toPlainString();
        BigDecimal.valueOf(c2).toPlainString();
        // Longitude acts as x and latitude as y. For segments (0,0)-(2,2) and (0,2)-(2,0), delta =
        // -8, c1 = 0, c2 = -4, giving x = 1 and y = 1.
        final double x = (c1 * a2 - a1 * c2) / delta;
        final double y = (c1 * b2 - b1 * c2) / delta;
        // The 1e-9 slack keeps crossings that fall exactly on an endpoint, despite rounding. Any
        // point outside either segment's bounding box is rejected.
        if (x < Math.min(p1.longitude, p2.longitude) - 1.0E-9 ||
                x > Math.max(p1.longitude, p2.longitude) + 1.0E-9 ||
                y < Math.min(p1.latitude, p2.latitude) - 1.0E-9 ||
                y > Math.max(p1.latitude, p2.latitude) + 1.0E-9 ||
                x < Math.min(p3.longitude, p4.longitude) - 1.0E-9 ||
                x > Math.max(p3.longitude, p4.longitude) + 1.0E-9 ||
                y < Math.min(p3.latitude, p4.latitude) - 1.0E-9 ||
                y > Math.max(p3.latitude, p4.latitude) + 1.0E-9) {
            return null;
        }
        final GeoPoint2 p5 = new GeoPoint2(y, x, 0.0);
        // The intersection takes its label from p2.
        p5.label = p2.label;
        return p5;
    }

    /** Haversine distance; returns miles unless the unit is "meter", "km" or "n" (nautical miles). */
    public static double calculateDistance(final double lat1, final double lon1, final double lat2, final double lon2, final String unit) {
        final double dLat = Math.toRadians(lat2 - lat1);
        final double dLon = Math.toRadians(lon2 - lon1);
        final double halfLat = dLat / 2.0;
        final double sinHalfLat = Math.sin(halfLat);
        final double latTerm = Math.sin(halfLat) * sinHalfLat;
        final double cosLat1 = Math.cos(Math.toRadians(lat1));
        final double cosProduct = Math.cos(Math.toRadians(lat2)) * cosLat1;
        final double halfLon = dLon / 2.0;
        final double partial = Math.sin(halfLon) * cosProduct;
        final double a = Math.sin(halfLon) * partial + latTerm;
        // The Earth radius is 6371 km, used in meters. The added 0.0 squared term means no height
        // difference is included.
        final double squared = Math.pow(Math.atan2(Math.sqrt(a), Math.sqrt(1.0 - a)) * 2.0 * 6371.0 * 1000.0, 2.0);
        // The result is always converted to miles first. Meter and km undo the factor, and any
        // unrecognized unit returns miles. For one degree of latitude, about 111195 m gives about
        // 69.09 miles.
        double miles = Math.sqrt(Math.pow(0.0, 2.0) + squared) * 0.000621371;
        if (!unit.equalsIgnoreCase("miles")) {
            if (unit.equalsIgnoreCase("meter")) {
                return miles / 0.000621371;
            }
            if (unit.equalsIgnoreCase("km")) {
                return miles / 0.000621371 / 1000.0;
            }
            if (unit.equalsIgnoreCase("n")) {
                // Nautical miles are derived from statute miles by the factor 0.8684.
                miles *= 0.8684;
            }
        }
        return miles;
    }

    public static boolean matchesRegex(final String pattern, final String text) {
        final Pattern p = Pattern.compile(pattern);
        final Matcher m = p.matcher(text);
        // find() accepts a match anywhere in the text. The pattern is compiled on every call.
        return m.find();
    }

    /** Locks the activity to the given orientation; -1 uses the current one. */
    public static void setOrientation(final Activity activity, int orientation) {
        // Configuration values 1 and 2 are portrait and landscape. setRequestedOrientation uses 1
        // for portrait and 0 for landscape.
        if (orientation == -1) {
            orientation = activity.getResources().getConfiguration().orientation;
        }
        if (orientation != 1) {
            if (orientation != 2) {
                Toast.makeText(activity,
                        "Unsupported orientation: " + activity.getResources().getConfiguration().orientation, 1).show();
                final String message = "Unsupported orientation: " + activity.getResources().getConfiguration().orientation;
                AppLog.info(logTag, message, true);
                return;
            }
            activity.setRequestedOrientation(0);
            return;
        }
        activity.setRequestedOrientation(1);
    }

    public static double distanceMeters(final GeoPoint2 from, final GeoPoint2 to) {
        return calculateDistance(from.latitude, from.longitude, to.latitude, to.longitude, "meter");
    }

    /** Free space in MB, or -1 when no file is given. */
    public static float getFreeSpaceMb(final File file) {
        if (file == null) {
            return -1.0F;
        }
        final StatFs fs = new StatFs(file.getPath());
        // The long cast avoids int overflow. For example, 4096-byte blocks times 262144 available
        // blocks equals 1073741824 bytes, which is 1024 MB.
        return (long) fs.getBlockSize() * fs.getAvailableBlocks() / 1.048576E06F;
    }

    public static void updateSilently(final Context context, final GPSService service, final LocationCallback callback) {
        showPoiDialog(context, service, false, null, null, callback, null);
    }

    /**
     * Finds the track point closest to the given position. Results are cached by rounded position;
     * a miss is cached as a marker point with altitude -99999.
     */
    public static GeoPoint2 nearestPoint(final GPSService service, final ConcurrentHashMap<String, GeoPoint2> map, final boolean isGpsActive, final double latitude, final double longitude) {
        // The position is rounded to 5 decimals before use, so nearby fixes share a cache entry
        // and the distance search runs from the rounded point. For example, 12.3456789 becomes
        // 12.34568. The key puts longitude first, as "lon_lat".
        final double rlong = Math.round(longitude * 100000.0) / 100000.0;
        final double rlat = Math.round(latitude * 100000.0) / 100000.0;
        final String cacheKey = new StringBuilder().append(rlong).append("_").append(rlat).toString();
        List<GeoPoint2> tps;
        if (isGpsActive) {
            tps = service.gpsPath;
        } else {
            // With GPS inactive, csvPoints replaces trackPoints2 only when both lists hold the
            // same number of points.
            tps = service.trackPoints2;
            if (service.csvPoints.size() == service.trackPoints2.size()) {
                tps = service.csvPoints;
            }
        }
        GeoPoint2 gp2 = null;
        if (map != null && map.containsKey(cacheKey)) {
            gp2 = map.get(cacheKey);
            // A cached miss is stored as a marker with altitude -99999, so a repeated lookup
            // returns null without rescanning the track.
            if (gp2.altitude == -99999.0) {
                gp2 = null;
            }
            return gp2;
        }
        // One entry is evicted before inserting, so the map can hold maxCacheSize + 1 entries.
        // ConcurrentHashMap key order is not insertion order, so the evicted entry is arbitrary.
        if (map != null && map.size() > maxCacheSize) {
            map.remove(map.keys().nextElement());
        }
        tps.size();
        // The scan locks the list itself, so code that changes the same list must lock on it too.
        synchronized (tps) {
            double base = Double.MAX_VALUE;
            for (final GeoPoint2 point : tps) {
                final double dist = calculateDistance(rlat, rlong, point.latitude, point.longitude, "meter");
                if (dist < base) {
                    gp2 = point;
                    base = dist;
                }
            }
        }
        if (gp2 != null) {
            if (map != null) {
                map.put(cacheKey, gp2);
            }
        } else {
            // An empty track list, or no point found, is cached as a miss.
            final GeoPoint2 missing = new GeoPoint2(0.0, 0.0, -99999.0);
            if (map != null) {
                map.put(cacheKey, missing);
            }
        }
        return gp2;
    }

    public static long parseLong(final String text) {
        return parseLong(text, 0L);
    }

    public static void updateWithCallback(final Context context, final GPSService service, boolean isGpsActive, final Handler handler, final Runnable runnable) {
        showPoiDialog(context, service, isGpsActive, handler, runnable, null, null);
    }

    public static String formatNoDecimals(final double value) {
        // Locale.US keeps the output free of locale digits or separators. HALF_UP rounding turns
        // 2.5 into "3".
        return String.format(Locale.US, "%.0f", Double.valueOf(value));
    }

    /** Parses a long; null or empty text gives 0, unparsable text gives the default. */
    public static long parseLong(final String text, final long defaultValue) {
        try {
            // Empty text gives 0, not the default. Text with surrounding spaces fails to parse and
            // gives the default.
            if (text != null && !text.equalsIgnoreCase("")) {
                return Long.parseLong(text);
            }
            return 0L;
        } catch (NumberFormatException e) {
            final String message = "Parsing Long failed: '" + text + "' using default: " + defaultValue;
            AppLog.error(logTag, message, e);
            return defaultValue;
        }
    }
}
