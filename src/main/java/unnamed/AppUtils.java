package unnamed;
import android.app.ActionBar;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.position.AdvLocation;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public abstract class AppUtils {
    public static long lastUpdateMillis;
    public static AdvLocation passiveLocation;
    public static AdvLocation currentLocation;
    public static AdvLocation endLocation;
    public static AdvLocation lastNetworkLocation;
    public static TrackPoint2 startPoint;
    public static TrackPoint2 endPoint;
    public static TrackPoint2 homePoint;
    public static TrackPoint2 targetPoint;
    public static TrackPoint2 lastPoint;
    public static TrackPoint2 selectedPoint;
    public static TrackStats currentStats;
    public static TrackStats totalStats;
    public static volatile TrackStats liveStats;
    public static String statusText;
    public static UiHelper uiHelper;
    public static float lastSpeed;
    public static float currentSpeed;
    public static GpsTimestamp referenceTimestamp;
    public static GpsTimestamp lastFixTimestamp;
    public static AdvLocation lastLocation;
    public static int satelliteCount;
    public static long lastFixTime;
    public static boolean initialized;
    public static String currentFolder;
    public static String currentFileName;
    public static boolean isFirstStart = true;
    public static boolean isForeground = true;
    public static boolean isPaused;
    public static boolean isLogging;
    public static boolean isServiceRunning;
    public static String lastError;
    public static long lastSaveTime;
    public static String lastFileName;
    public static final SettingsStore settings;
    public static final boolean loggingAllowed;
    public static final boolean exportAllowed;
    public static final boolean importAllowed;
    public static SessionInfo session;
    public static boolean isImporting;
    public static boolean isExporting;
    public static float accuracyLimit;
    public static double altitudeValue;
    public static double lastLatitude;
    public static File logFile;
    public static double lastLongitude;
    public static double lastAltitude;
    public static int fixCount;
    public static int requestCode;
    public static int requestCodeExport;
    public static int requestCodeImport;
    public static int requestCodeShare;
    public static int requestCodeSettings;
    public static final boolean supportEnabled;
    public static long startTime;
    public static String buildInfo;
    public static boolean isAutoStartEnabled;
    public static boolean buildChecked;
    public static boolean found;
    public static boolean disabled;
    public static final String appName;
    public static final String baseUrl;
    public static final String supportAddress;
    public static final String versionSuffix;
    public static final String buildFlavor;
    public static boolean hasPermission;
    public static boolean hasStoragePermission;
    public static boolean hasBackgroundPermission;
    public static boolean permissionsChecked;
    public static final String logTag;
    public static boolean debugMode;
    public static String satelliteInfo;
    public static String lastSatelliteInfo;
    public static int satellitesInView;
    public static int satellitesInUse;
    public static final int defaultIconColor;
    public static final String defaultFolder;
    public static String catsFileName;
    public static String lastImportFile;
    public static final String exportFolder;
    public static String lastExportFile;
    public static final String backupFolder;
    public static String lastTrackName;
    public static long featureFlags;
    public static String lastTrackFile;
    public static String lastKmlFile;
    public static String lastGpxFile;
    public static final String tempFolder;
    public static String lastSharedFile;
    public static String lastOpenedFile;
    public static final String cacheFolder;
    public static boolean hasPendingExport;
    public static final String headerText;
    public static final String footerText;
    public static final String signatureText;
    public static int updateCount;
    public static long lastStatusTime;
    public static int lastSatelliteCount;
    public static ActionBar actionBar;
    public static double totalDistance;
    public static final ExecutorService backgroundExecutor;
    public static final AtomicReference pendingTask;
    public static final AtomicBoolean taskRunning;
    public static final SimpleDateFormat isoDateTimeFormat;
    public static final SimpleDateFormat germanDateTimeFormat;
    public static final SimpleDateFormat displayDateTimeFormat;
    public static final SimpleDateFormat timeDateFormat;
    public static final SimpleDateFormat sqlDateTimeFormat;
    public static final SimpleDateFormat isoDateFormat;
    public static final SimpleDateFormat shortDateTimeFormat;
    public static final SimpleDateFormat fileNameDateFormat;
    public static final SimpleDateFormat timeDayMonthFormat;
    public static final SimpleDateFormat preciseDateTimeFormat;
    public static final SimpleDateFormat monthYearFormat;
    public static final SimpleDateFormat timeMillisFormat;
    public static final SimpleDateFormat timeFormat;
    public static final DecimalFormat twoDigitFormat;
    public static final RecentList recentEntries;
    public static boolean isDialogShown;
    public static int dialogCount;
    public static String lastMessage;
    public static boolean messageShown;
    public static final int earthRadius;
    public static final double microDegreeScale;
    public static final ArrayList categories;
    public static final HashMap categoryColors;
    public static final HashMap categoryExtras;
    public static final HashMap categoryGroups;
    public static final HashMap categoryIcons;
    public static final HashMap categoryIcons2;
    public static final HashMap categoryKeysCs;
    public static final HashMap categoryKeysZh;
    public static final HashMap categoryNamesCs;
    public static final HashMap categoryNamesEn;
    public static final HashMap categoryNamesZh;
    public static final HashMap categoryOffsets;
    public static final HashMap categoryStyles;
    public static final HashMap categoryWidths;
    public static final HashMap labelMap;
    public static final HashMap colorMap;
    public static final HashMap imageMap;
    public static final HashMap distanceMap;
    public static final HashMap altitudeMap;
    public static final HashMap bearingMap;
    public static final HashMap accuracyMap;
    public static final HashMap routeCache;
    public static final HashMap elevationCache;
    public static final HashMap eventMap;
    public static final HashMap iconMap;
    public static final HashMap styleMap;
    public static final HashMap nameMap;
    public static final HashMap widthMap;
    public static GPSService gpsService;
    public static int activeTrackCount;
    public static int retryCount;
    public static int lastSegmentIndex;
    public static int selectedIndex;
    public static final List syncedPoints;
    public static int lastEventCode;
    public static long lastLogTime;
    public static Date epochDate;
    public static final int batchSize;
    public static ConcurrentHashMap trackCache;
    public static ConcurrentHashMap pointCache;
    public static ConcurrentHashMap statusCache;
    public static ConcurrentHashMap fileCache;
    public static ArrayList logFiles;
    public static boolean cycleActive;
    public static final String cycleSuffix;

    static {
        // Shared settings singleton, created on first access
        SettingsStore store = SettingsStore.instance;
        if (store == null) {
            store = new SettingsStore();
            SettingsStore.instance = store;
        }
        settings = store;
        loggingAllowed = true;
        exportAllowed = true;
        importAllowed = true;
        session = null;
        isImporting = false;
        isExporting = false;
        accuracyLimit = 18.0F;
        altitudeValue = 0.0;
        lastLatitude = 0.0;
        logFile = null;
        lastLongitude = 0.0;
        lastAltitude = 0.0;
        fixCount = 0;
        requestCode = 1111;
        requestCodeExport = 1111;
        requestCodeImport = 1111;
        requestCodeShare = 1111;
        requestCodeSettings = 1111;
        supportEnabled = true;
        startTime = 0L;
        buildInfo = "";
        isAutoStartEnabled = false;
        buildChecked = false;
        found = false;
        disabled = false;
        appName = "Ultra GPS Logger";
        baseUrl = "";
        supportAddress = "";
        versionSuffix = "";
        buildFlavor = "";
        hasPermission = false;
        hasStoragePermission = false;
        hasBackgroundPermission = false;
        permissionsChecked = false;
        logTag = "UGL_Support";
        debugMode = false;
        satelliteInfo = "";
        lastSatelliteInfo = "";
        satellitesInView = 0;
        satellitesInUse = 0;
        defaultIconColor = 29;
        defaultFolder = "";
        catsFileName = "";
        lastImportFile = "";
        exportFolder = "";
        lastExportFile = "";
        backupFolder = "";
        lastTrackName = "";
        featureFlags = 0L;
        lastTrackFile = "";
        lastKmlFile = "";
        lastGpxFile = "";
        tempFolder = "";
        lastSharedFile = "";
        lastOpenedFile = "";
        cacheFolder = "";
        hasPendingExport = false;
        headerText = "";
        footerText = "";
        signatureText = "";
        updateCount = 0;
        lastStatusTime = 0L;
        lastSatelliteCount = 0;
        actionBar = null;
        totalDistance = 0.0;
        backgroundExecutor = Executors.newSingleThreadExecutor(new BackgroundThreadFactory());
        pendingTask = new AtomicReference<>();
        taskRunning = new AtomicBoolean(false);
        Locale locale;
        isoDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale = Locale.US);
        germanDateTimeFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
        new SimpleDateFormat("dd. MMMM yyyy");
        displayDateTimeFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
        timeDateFormat = new SimpleDateFormat("HH:mm:ss dd.MM.yyyy");
        sqlDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
        isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", locale);
        shortDateTimeFormat = new SimpleDateFormat("dd/MM/yy HH:mm:ss", locale);
        fileNameDateFormat = new SimpleDateFormat("yyyy-MM-dd_HHmmss", locale);
        timeDayMonthFormat = new SimpleDateFormat("HH:mm:ss dd.MM.");
        preciseDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.ENGLISH);
        monthYearFormat = new SimpleDateFormat("MM.yyyy");
        timeMillisFormat = new SimpleDateFormat("HH:mm:ss.SSS");
        timeFormat = new SimpleDateFormat("HH:mm:ss");
        twoDigitFormat = new DecimalFormat("00");
        recentEntries = new RecentList(5);
        isDialogShown = false;
        dialogCount = 0;
        lastMessage = "";
        messageShown = false;
        earthRadius = 6371;
        microDegreeScale = 1E06;
        categories = new ArrayList<>();
        categoryColors = new HashMap<>();
        categoryExtras = new HashMap<>();
        categoryGroups = new HashMap<>();
        categoryIcons = new HashMap<>();
        categoryIcons2 = new HashMap<>();
        categoryKeysCs = new HashMap<>();
        categoryKeysZh = new HashMap<>();
        categoryNamesCs = new HashMap<>();
        categoryNamesEn = new HashMap<>();
        categoryNamesZh = new HashMap<>();
        categoryOffsets = new HashMap<>();
        categoryStyles = new HashMap<>();
        categoryWidths = new HashMap<>();
        labelMap = new HashMap<>();
        colorMap = new HashMap<>();
        imageMap = new HashMap<>();
        distanceMap = new HashMap<>();
        altitudeMap = new HashMap<>();
        bearingMap = new HashMap<>();
        accuracyMap = new HashMap<>();
        routeCache = new HashMap<>();
        elevationCache = new HashMap<>();
        eventMap = new HashMap<>();
        iconMap = new HashMap<>();
        styleMap = new HashMap<>();
        nameMap = new HashMap<>();
        widthMap = new HashMap<>();
        gpsService = null;
        activeTrackCount = 0;
        retryCount = 0;
        lastSegmentIndex = -1;
        selectedIndex = -1;
        syncedPoints = Collections.synchronizedList(new ArrayList<>());
        lastEventCode = 1;
        lastLogTime = 0L;
        epochDate = new Date(0L);
        batchSize = 250;
        trackCache = new ConcurrentHashMap<>();
        pointCache = new ConcurrentHashMap<>();
        statusCache = new ConcurrentHashMap<>();
        fileCache = new ConcurrentHashMap<>();
        logFiles = new ArrayList<>();
        cycleActive = false;
        cycleSuffix = "_Cycle";
    }

    public static double fetchPressure(TrackPoint2 gpsPoint)  {
        try {
            Document urls = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse("http://api.geonames.org/findNearByWeatherXML?lat=" + gpsPoint.latitude + "&lng=" + gpsPoint.longitude + "&username=YOUR_GEONAMES_USERNAME");

            urls.getDocumentElement().normalize();

            NodeList hpaNode = urls.getElementsByTagName("hectoPascAltimeter");
            if (hpaNode.getLength() == 0) hpaNode = urls.getElementsByTagName("seaLevelPressure");

            double pressure = Double.parseDouble(((Element) hpaNode.item(0)).getChildNodes().item(0).getNodeValue().trim());

            lastFixTimestamp = gpsService.currentTimestamp();
            retryCount = 0;

            return  pressure;
        } catch (Exception error) {

            AppLog.log(logTag, error.toString(), true);
            if (++retryCount > 10) {
                try { lastFixTimestamp = gpsService.currentTimestamp(); } catch (Exception ex) { }
                retryCount = 0;
            }
        }

        // Standard sea level pressure in hPa
        return 1013.25;
    }

    public static boolean isDarkTheme() {
        int prefsTheme = Prefs2.prefs_theme;
        return prefsTheme == 3 || prefsTheme == 7 || prefsTheme == 4 || prefsTheme == 8 || isNightTheme();
    }

    public static AdvLocation getLastLocation() {
        return resolveLastLocation(null, false);
    }

    public static String describeFixAge(GPSService gpsService) {
        if (AppUtils.lastFixTimestamp == null) return "";

        long age = gpsService.currentTimestamp().getTime() - AppUtils.lastFixTimestamp.getTime();

        return " / ".concat(AppUtils.formatElapsedTime(age));
    }

    public static ArrayList truncateAndReadPois(File file, String closeTag, String closeSuffix, int truncateReduction, Context context, boolean isWpt) {
        List pois = syncedPoints;
        String tag = logTag;

        ArrayList commentLines = new ArrayList();
        ArrayList dataLines = new ArrayList();

        try {
            boolean hasSuffix = closeSuffix != null && !closeSuffix.equalsIgnoreCase("");

            LineReader reader = new LineReader(file);
            long truncatePos = -1;

            String line;
            while (true) {
                line = reader.readLine();
                if (line == null) return null;

                if (line.startsWith("<!--")) commentLines.add(line); else dataLines.add(line);

                long pos = reader.offset + reader.lastReadByteCount;
                if (line.equalsIgnoreCase(closeTag) || (hasSuffix && line.endsWith(closeSuffix))) {
                    truncatePos = truncatePos == -1 ? pos : truncatePos;
                    break;
                }

                truncatePos = pos;
            }

            reader.stream.close();

            // Overwrite the tail with an XML comment, then cut the file there
            try {
                FileChannel channel = ((FileOutputStream) FileAccess.openStream(file, true, context, "rw")).getChannel();

                long truncateTo = truncatePos - truncateReduction;
                channel.position(truncateTo);

                int tailLength = (int)(channel.size() - truncateTo);
                ByteBuffer buffer = ByteBuffer.allocateDirect(tailLength);

                for (int i = 0; i < tailLength; i++) {
                    buffer.put(i, (byte) 32);
                }

                buffer.put(0, (byte) 60);
                buffer.put(1, (byte) 33);
                buffer.put(2, (byte) 45);
                buffer.put(3, (byte) 45);
                buffer.put(tailLength - 4, (byte) 45);
                buffer.put(tailLength - 3, (byte) 45);
                buffer.put(tailLength - 2, (byte) 62);
                buffer.put(tailLength - 1, (byte) 10);

                channel.write(buffer, truncateTo);
                channel.truncate(truncateTo);
                channel.close();
            } catch (Exception ex) {
                AppLog.error(tag, "Error while truncate", ex);
            }

            // Parse POIs
            try {
                pois.clear();
                if (dataLines.size() > 0) {
                    String xml = "";
                    for (int i = dataLines.size() - 1; i >= 0; i--) {
                        xml = xml + (String) dataLines.get(i);
                    }

                    xml = xml.replace("</","\n</");
                    String poiTag = isWpt ? "wpt" : "Placemark";

                    if (isWpt) {
                        xml = xml.replace("<wpt", "<wpt>");
                    }

                    ArrayList items = extractTags(xml, poiTag, Boolean.FALSE);

                    for (int i = 0; i < items.size(); i++) {
                        line = (String)items.get(i);

                        if (!isWpt) {
                            try {
                                String name = extractFirstTag(line, "name");
                                String time = extractFirstTag(line, "when");
                                String desc = extractFirstTag(line, "description");
                                String[] coords = extractFirstTag(line, "coordinates").split(",");

                                if (coords.length >= 2 && coords[0].trim().length() != 0 && coords[1].trim().length() != 0) {
                                    TrackPoint2 poi = new TrackPoint2(
                                            Double.parseDouble(coords[1].trim()),
                                            Double.parseDouble(coords[0].trim()),
                                            coords.length >= 3 && coords[2].trim().length() != 0 ? Double.parseDouble(coords[2].trim()) : 0
                                    );
                                    poi.name = name;
                                    poi.description = desc;
                                    Date date = parsePoiTime(time);
                                    if (date != null) poi.time = date;
                                    pois.add(poi);
                                }
                                else {
                                    AppLog.error(tag, "Skipping POI without coordinates: " + line, null);
                                }
                            } catch (Exception ex) {
                                AppLog.error(tag, "Skipping POI: " + line, ex);
                            }
                        }
                        else {
                            try {
                                String name = extractFirstTag(line, "name");
                                String time = extractFirstTag(line, "time");
                                String desc = extractFirstTag(line, "desc");
                                String wpt = substringBetween(line, "<wpt>", ">");
                                String latStr = substringBetween(wpt, "lat=\"", "\"").trim();
                                String lonStr = substringBetween(wpt, "lon=\"", "\"").trim();
                                String altStr = extractFirstTag(line, "ele");

                                if (latStr.length() != 0 && lonStr.length() != 0) {
                                    TrackPoint2 poi = new TrackPoint2(
                                            Double.parseDouble(latStr),
                                            Double.parseDouble(lonStr),
                                            altStr.length() == 0 ? 0 : Double.parseDouble(altStr)
                                    );
                                    poi.name = name;
                                    poi.description = desc;
                                    Date date = parsePoiTime(time);
                                    if (date != null) poi.time = date;
                                    pois.add(poi);
                                } else {
                                    AppLog.error(tag, "Skipping POI without lat/lon: " + line, null);
                                }
                            } catch (Exception ex) {
                                AppLog.error(tag, "Skipping POI: " + line, ex);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                AppLog.error(tag, "Error while readig POI", ex);
                return commentLines;
            }
        } catch (Exception ex) {
            AppLog.error(tag, "TruncateEnd " + file.getName(), ex);
            return null;
        }

        return commentLines;
    }

    public static AdvLocation resolveLastLocation(LocationManager locationManager, boolean gpsFirst) {
        AdvLocation networkLocation;
        String tag = logTag;

        try {
            if (locationManager == null) gpsFirst = false;

            if (passiveLocation != null) {
                if (passiveLocation.getProvider().equalsIgnoreCase("gps")) {
                    if (endLocation == null) {
                        endLocation = passiveLocation;
                        if (AppLog.isLoggable()) AppLog.log(tag, "mLastLocation_GPS(null) = mLastLocation_Passive" + new Date(endLocation.getTime()), true);
                    }
                    else if (passiveLocation.getTime() > endLocation.getTime()) {
                        endLocation = passiveLocation;
                        if (AppLog.isLoggable()) AppLog.log(tag, "mLastLocation_GPS = mLastLocation_Passive" + new Date(endLocation.getTime()), true);
                    }
                }
                else if (lastNetworkLocation == null) {
                    lastNetworkLocation = passiveLocation;
                    if (AppLog.isLoggable()) AppLog.log(tag, "mLastLocation_Network(null) = mLastLocation_Passive" + new Date(lastNetworkLocation.getTime()), true);
                }
                else if (passiveLocation.getTime() > lastNetworkLocation.getTime()) {
                    lastNetworkLocation = passiveLocation;
                    if (AppLog.isLoggable()) AppLog.log(tag, "mLastLocation_Network = mLastLocation_Passive" + new Date(lastNetworkLocation.getTime()), true);
                }
            }

            if (gpsFirst) return locationManager.isProviderEnabled("gps") || Prefs2.prefs_bt_support ? endLocation : lastNetworkLocation;

            AdvLocation networkLocation2 = lastNetworkLocation;
            if (networkLocation2 == null && locationManager != null && (Prefs2.prefs_network_provider > 0 || Prefs2.prefs_passive_provider > 0 || Prefs2.prefs_fusion_provider > 0)) {
                Location lastKnownLocation = locationManager.getLastKnownLocation("network");
                if (lastKnownLocation != null) {
                    lastNetworkLocation = new AdvLocation(5, lastKnownLocation);
                    Date locTime = new Date(lastKnownLocation.getTime());
                    if (AppLog.isLoggable()) AppLog.log(tag, "Old Location: " + locTime, true);
                }
            }

            // Prefer the GPS fix unless the network fix is more than 30 s newer
            AdvLocation gpsLoc = endLocation;
            if (gpsLoc == null) return lastNetworkLocation;
            networkLocation = lastNetworkLocation;
            if (networkLocation == null) return gpsLoc;
            if (gpsLoc.getTime() + 30000L > networkLocation.getTime()) return endLocation;
        } catch (Exception ex) {
            AppLog.error(tag, "Issue in getLastLocation", ex);
            return null;
        }
        return networkLocation;
    }
}
