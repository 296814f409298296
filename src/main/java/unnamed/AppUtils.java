/*
 * Keeps process-wide static state for a GPS logging app and provides the helpers built on it. The
 * helpers pick the freshest known location among passive, GPS and network sources, and read and
 * cut the tail of GPX and KML logs. They parse the comment summary at the top of a track file,
 * format distances, speeds, coordinates and times by the unit and format preferences, and build
 * the POI, start, stop, rename and nearest-place dialogs. Many methods read Prefs2 values at call
 * time and leave their results in the static fields and caches declared here, so every caller
 * shares them. The category translation tables stay empty until loadCategories has run, and until
 * then translateKey and translateSecondaryKey return their input unchanged. GeoNames lookups go
 * through httpGet and keep their answers in size-capped maps keyed by rounded coordinates.
 */
package unnamed;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StatFs;
import android.os.StrictMode;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;
import com.torreza.lite.gps.logger.TabPOILayerManager;
import com.torreza.lite.gps.logger.position.AdvLocation;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Abstract and made of static members only, so it is never instantiated. Every field is shared by
 * all threads and screens of the process. Apart from the concurrent maps, the synchronized list
 * and the atomics, nothing here synchronizes access to them.
 */
public abstract class AppUtils {
    public static long lastUpdateMillis;
    /**
     * Latest location from the passive provider. resolveLastLocation files it under endLocation
     * when its provider is "gps" and under lastNetworkLocation otherwise, and only when it is
     * newer than the location already held there.
     */
    public static AdvLocation passiveLocation;
    public static AdvLocation currentLocation;
    /**
     * Freshest GPS-provider location known to resolveLastLocation, which prefers it over the
     * network location unless that one is at least 30 s newer.
     */
    public static AdvLocation endLocation;
    /**
     * Freshest non-GPS location. It is filled from passiveLocation or, while still null, from the
     * LocationManager's last known "network" location.
     */
    public static AdvLocation lastNetworkLocation;
    public static BasicTrackPoint startPoint;
    public static BasicTrackPoint endPoint;
    public static BasicTrackPoint homePoint;
    public static BasicTrackPoint targetPoint;
    public static BasicTrackPoint lastPoint;
    public static BasicTrackPoint selectedPoint;
    public static String statusText;
    public static float mapZoom;
    public static float currentSpeed;
    public static ClockTime referenceTimestamp;
    /**
     * Time of the last pressure-lookup outcome. fetchPressure sets it on success and once per run
     * of more than ten failures, and describeFixAge measures age against it.
     */
    public static ClockTime lastFixTimestamp;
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
    public static final boolean loggingAllowed;
    public static final boolean exportAllowed;
    public static final boolean importAllowed;
    public static boolean isImporting;
    public static boolean isExporting;
    public static float accuracyLimit;
    public static double mapHeightMeters;
    public static double mapCenterLatitude;
    public static File logFile;
    public static double mapWidthMeters;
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
    /**
     * Read by the Creator default in fillDefaultTrackFields, by getShareMessage and getDeviceInfo,
     * and copied into appTitle.
     */
    public static final String appName;
    public static final String baseUrl;
    public static final String supportAddress;
    public static final String versionSuffix;
    public static final String buildFlavor;
    public static boolean hasPermission;
    public static boolean hasStoragePermission;
    public static boolean hasBackgroundPermission;
    public static boolean permissionsChecked;
    /**
     * Tag passed to the AppLog calls of this class.
     */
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
    /**
     * Bit mask stored by setFoundStatus. hasInAppPurchase tests its bit 0x8000.
     */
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
    /**
     * Has a single worker thread, so the POI jobs submitted by queuePoi never run in parallel with
     * each other.
     */
    public static final ExecutorService backgroundExecutor;
    /**
     * Holds only the newest POI handed to queuePoi. A later call replaces an entry the worker has
     * not taken yet.
     */
    public static final AtomicReference pendingTask;
    /**
     * True from the moment queuePoi submits a worker until something sets it back. While it is
     * true, no second worker is submitted.
     */
    public static final AtomicBoolean taskRunning;
    /**
     * Shared formatter instances. SimpleDateFormat keeps its parse and format state inside the
     * object, so using one from several threads at once needs outside locking.
     */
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
    public static boolean isDialogShown;
    public static int dialogCount;
    public static String lastMessage;
    public static boolean messageShown;
    /**
     * In kilometres. destinationPoint divides its distance by this value, so that method takes its
     * distance in km.
     */
    public static final int earthRadius;
    public static final double microDegreeScale;
    /**
     * Category names in file order. The list is also the lock that loadCategories and
     * clearPendingTracks hold, and an empty list means the categories are not loaded yet.
     */
    public static final ArrayList categories;
    /**
     * Receives the fourth column of each cats.txt line, keyed by category name.
     */
    public static final HashMap categoryColors;
    /**
     * This map and the other lookup maps that follow are filled only by loadCategories and the
     * init methods it calls. Which table serves which locale code is fixed in translateKey and
     * translateSecondaryKey. For example, categoryNamesEn receives English-to-German pairs from
     * initGermanTypeNames and serves locale code "yy".
     */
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
    public static int pressureRetryCount;
    public static int lastSegmentIndex;
    public static int selectedIndex;
    /**
     * Cleared and refilled by truncateAndReadPois with the POIs parsed from a log's tail. The
     * wrapper locks single calls, but iterating over the list still needs a lock on the list.
     */
    public static final List syncedPoints;
    /**
     * Starts at 1. setFoundStatus stores the code, and isFlavor, isUnitSystem and
     * isUnitSystemOther compare against it. Code 8 also sets found.
     */
    public static int lastEventCode;
    public static long lastLogTime;
    public static Date epochDate;
    public static final int batchSize;
    public static ConcurrentHashMap trackCache;
    public static ConcurrentHashMap pointCache;
    public static ConcurrentHashMap statusCache;
    public static ConcurrentHashMap fileCache;
    /**
     * Log base paths without extension. resumeLog offers them from the last element backwards, and
     * only those for which at least one export exists.
     */
    public static ArrayList logFiles;
    public static boolean cycleActive;
    public static final String cycleSuffix;
    /** Edition switches: this build is none of these editions. */
    public static boolean rlGuiEnabled;
    public static boolean yrlEdition;
    public static boolean resellerEdition;
    public static boolean researchProjectEdition;
    /** Server and recipient of the research-project edition's uploads. */
    public static final String researchAutosendTo;
    public static BasicTrackPoint currentPoint;
    public static BasicTrackPoint currentPoi;
    public static BasicTrackPoint previousPoint;
    public static BasicTrackPoint previousPoi;
    public static String currentTitle;
    public static boolean isAltitudeReady;
    public static String currentTrackName;
    public static boolean loggingEnabled = true;
    public static boolean autoSave = true;
    public static boolean fixReceived;
    public static boolean isDebug;
    public static boolean flagO;
    public static int counter;
    public static int lastIndex;
    public static boolean flagE;
    public static boolean flagF;
    public static boolean logEnabled;
    public static String encodingName;
    public static boolean flagP;
    public static String appId;
    public static String defaultSeparator;
    /**
     * Shared by formatCoordinates for both the degrees form, built through DegreesFormatter, and
     * the decimal form.
     */
    public static final CoordinateFormatter coordinateFormatter;
    public static final HashMap languageMap;
    public static final HashMap polishActivityNames;
    public static final HashMap buttonStates;
    public static final HashMap iqPrimaryMap;
    public static final HashMap japaneseNameToEnglish;
    public static GeoPoint2 currentPoint2;
    public static TrackPoint currentGPS2;
    public static TrackPoint currentGPSInternet;
    /**
     * Last known position as a TrackPoint. getLastLocation2 fills it lazily, and queuePoi parks a
     * POI here while no screen counts as foregrounded. It is volatile so that the worker thread
     * sees the latest value.
     */
    public static volatile TrackPoint activeListener;
    public static String lastFixText;
    public static float distance;
    public static String activeTrackName;
    public static boolean debugEnabled;
    /**
     * Ticker of the most recently shown dialog. showPoiDialog, showStartTrackDialog and
     * showStopDialog each replace it with a new ticker and start it.
     */
    public static CountdownTicker cacheStore;
    public static final String researchFtpServer;
    public static final String researchFtpUser;
    public static final String researchFtpPw;
    public static boolean isLocked;
    public static boolean isPro;
    public static boolean isSearching;
    public static boolean hasLicense;
    public static boolean isReady;
    /**
     * Parts of the cached licence answer. isLicensed needs units "ALLOW" with a category starting
     * "LICENSED", and isInAppAllowed needs "ALLOW" with "InApp" in the category. Both fields start
     * empty, so both checks start false.
     */
    public static String cachedUnits;
    public static String cachedCategory;
    public static final SimpleDateFormat dateFormat;
    public static final HashMap categoryNames;
    public static final HashMap unitNames;
    public static int currentPoiIndex;
    /**
     * Cap for nearestPoint's map, the altitude cache and the city cache. Each one evicts an entry
     * only when its size is above the cap before adding, so a cache tops out at 101. At 100 the
     * next entry is added without eviction; at 101 one entry is dropped and one is added.
     */
    public static final int maxCacheSize;
    /**
     * Start of the current 60-second window counted by getCityFromGeoNames.
     */
    public static ClockTime lastFix;
    public static AdvLocation lastLoggedLocation;
    public static int logState;
    public static final SatelliteTable appState;
    public static boolean optionEnabled;
    public static double mapCenterLongitude;
    public static String lastFolderName;
    public static int lastErrorLine;
    public static String appVersion;
    public static long lastExportTime;
    public static String altitudeLabel;
    public static final SimpleDateFormat dateTimeFormat;
    public static final SimpleDateFormat dateTimeFormat2;
    public static final SimpleDateFormat dateFormat2;
    public static final SimpleDateFormat dateFormat3;
    public static final SimpleDateFormat timeFormat2;
    public static SimpleDateFormat isoDateFormat2;
    public static SimpleDateFormat fileNameFormat;
    public static SimpleDateFormat isoFormat;
    /**
     * Formats the two-digit zero-padded parts of formatElapsedTime and formatDuration, for example
     * 7 as "07".
     */
    public static final DecimalFormat decimalFormat;
    public static int poiCountTotal;
    public static final HashMap categoryKeysEn;
    public static int activeMarkerCount;
    public static ConcurrentHashMap sessionCache;
    public static long savedTime;
    public static String infoText;
    public static boolean optionOn = true;
    public static boolean featureOn = true;
    public static boolean isRecording;
    public static boolean stateFlag;
    public static String extraText;
    public static boolean constantFlag;
    public static boolean pendingFlag;
    public static boolean modeFlag;
    public static String CBASE64;
    /**
     * Checked by startLocationService instead of Build.VERSION.SDK_INT. While it holds its default
     * 0, that method takes the startService branch.
     */
    public static int androidApiLevel;
    public static String dateFormatPattern;
    public static long storedTime;
    public static final SimpleDateFormat millisZoneFormat;
    public static final SimpleDateFormat longDateFormat;
    /**
     * Altitude cache of getAltitudeFromGeoNames, keyed "lng_lat" with both values rounded to three
     * decimals.
     */
    public static ConcurrentHashMap activeSessions;
    /**
     * Locality cache of getCityFromGeoNames, using the same key form as the altitude cache.
     */
    public static ConcurrentHashMap cityCache;
    public static ConcurrentHashMap completedUploads;
    public static String fixedText;
    public static String exportPath;
    /** Dropbox through API v2 (the only one still served); its screens refuse to go on without it. */
    public static final boolean dropboxV2Enabled = true;
    public static boolean flagN;
    public static String collectedText;
    public static boolean hasCollectedText;
    public static String configKey;
    public static String lastStatusText;
    public static String lastSourceText;
    public static String formatLabel;
    /**
     * Raised and lowered by increaseForegroundCounter and decreaseForegroundCounter. queuePoi
     * treats zero or less as no screen in the foreground.
     */
    public static long foregroundCounter;
    public static SimpleDateFormat shortDateFormat;
    public static SimpleDateFormat fileDateFormat;
    public static boolean optionFlag;
    public static String dateLabel;
    public static boolean settingFlag;
    public static boolean starting;
    public static boolean verbose;
    public static float lastAccuracy;
    /** The device id the licence preferences are tied to ("NP::" android id and device id). */
    public static String deviceId;
    /** The device's other ids (android id, device id, line 1, SIM serial, subscriber id). */
    public static String pendingSuffix;
    public static boolean autoStart;
    public static boolean dialogShown;
    public static String importPath;
    public static final HashMap iconCache;
    public static final HashMap colorCache;
    public static final HashMap nameCache;
    public static final HashMap typeCache;
    public static ConcurrentHashMap pendingRequests;
    public static boolean isTrackingMinutes;
    public static boolean isTrackingEnabled;
    public static boolean isSharingEnabled;
    public static boolean isQuestionStop;
    public static int noOfSatellites;
    public static boolean isTestBuild;
    public static boolean isTitleChanged;
    public static String exportFormat;
    public static int resultCode;
    public static String currentLocale;
    public static String forceDuration;
    public static String decodeCharset;
    public static String defaultName;
    public static int errorCount;
    public static double azimuth;
    public static final HashMap categoryIcons3;
    public static boolean geoNamesFailed; // true after a failed geonames call
    public static int fusedIntervalMs;
    public static int mode;
    public static int pageIndex;

    static {
        // Runs once, when the class is first used. The final fields without initializers can get
        // their values only here. The field initializers further down, such as appTitle and
        // logTagSuffix, run after this block, so they see these values.
        loggingAllowed = true;
        exportAllowed = true;
        importAllowed = true;
        isImporting = false;
        isExporting = false;
        accuracyLimit = 18.0F;
        mapHeightMeters = 0.0;
        mapCenterLatitude = 0.0;
        logFile = null;
        mapWidthMeters = 0.0;
        lastAltitude = 0.0;
        fixCount = 0;
        // All request codes share one value, so a result handler cannot tell them apart by code
        // alone.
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
        // The assignment inside the argument keeps Locale.US in locale for the formats that
        // follow. Formats built without a locale take the device default at class-load time, so
        // their month names and digits follow the device.
        isoDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale = Locale.US);
        germanDateTimeFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
        longDateFormat = new SimpleDateFormat("dd. MMMM yyyy");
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
        // -1 marks that no segment or item has been chosen yet.
        lastSegmentIndex = -1;
        selectedIndex = -1;
        syncedPoints = Collections.synchronizedList(new ArrayList<>());
        lastEventCode = 1;
        lastLogTime = 0L;
        // Stays at the epoch (0 ms) unless it is reassigned. isTimeExpired compares it against a
        // fixed instant.
        epochDate = new Date(0L);
        batchSize = 250;
        trackCache = new ConcurrentHashMap<>();
        pointCache = new ConcurrentHashMap<>();
        statusCache = new ConcurrentHashMap<>();
        fileCache = new ConcurrentHashMap<>();
        activeSessions = new ConcurrentHashMap<>();
        cityCache = new ConcurrentHashMap<>();
        logFiles = new ArrayList<>();
        cycleActive = false;
        cycleSuffix = "_Cycle";
        cachedUnits = "";
        cachedCategory = "";
        coordinateFormatter = new CoordinateFormatter();
        languageMap = new HashMap<>();
        polishActivityNames = new HashMap<>();
        buttonStates = new HashMap<>();
        iqPrimaryMap = new HashMap<>();
        japaneseNameToEnglish = new HashMap<>();
        categoryNames = new HashMap<>();
        unitNames = new HashMap<>();
        categoryKeysEn = new HashMap<>();
        categoryIcons3 = new HashMap<>();
        iconCache = new HashMap<>();
        colorCache = new HashMap<>();
        nameCache = new HashMap<>();
        typeCache = new HashMap<>();
        researchFtpServer = "";
        researchFtpUser = "";
        researchFtpPw = "";
        researchAutosendTo = "";
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        maxCacheSize = 100;
        appState = new SatelliteTable();
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateTimeFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        dateFormat3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        timeFormat2 = new SimpleDateFormat("HH:mm:ss");
        decimalFormat = new DecimalFormat("00");
        millisZoneFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.ENGLISH);
    }

    /** Where GeoNames is reached; a run or test points it at a server on this machine. */
    public static String geoNamesUrl = "http://api.geonames.org/";

    /**
     * Asks the GeoNames weather service for the pressure near the point and returns it in hPa. It
     * returns the standard sea-level value when the request, the parse or the bookkeeping after it
     * fails. The call blocks on the network.
     */
    public static double fetchPressure(BasicTrackPoint gpsPoint)  {
        try {
            // The builder fetches and parses the URL in one call. Coordinates are inserted in
            // Java's default double-to-string form, so 47.3769 stays "47.3769".
            Document urls = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(geoNamesUrl + "findNearByWeatherXML?lat=" + gpsPoint.latitude + "&lng=" + gpsPoint.longitude + "&username=YOUR_GEONAMES_USERNAME");

            urls.getDocumentElement().normalize();

            NodeList hpaNode = urls.getElementsByTagName("hectoPascAltimeter");
            // When a station has no altimeter element, the sea-level pressure element is used
            // instead.
            if (hpaNode.getLength() == 0) hpaNode = urls.getElementsByTagName("seaLevelPressure");

            // Reads the text of the first matching element. If neither tag exists, item(0) is
            // null, the resulting exception lands in the catch, and the default is returned.
            double pressure = Double.parseDouble(((Element) hpaNode.item(0)).getChildNodes().item(0).getNodeValue().trim());

            // This runs after the parse, so a null gpsService turns a good reading into a failure
            // and the default value is returned.
            lastFixTimestamp = gpsService.currentTimestamp();
            // A success ends any run of failures.
            pressureRetryCount = 0;

            return  pressure;
        } catch (Exception error) {

            AppLog.log(logTag, error.toString(), true);
            // Counts consecutive failures. The eleventh failure stamps lastFixTimestamp anyway and
            // restarts the count, so during a long failure run the timestamp is refreshed once
            // every eleven calls.
            if (++pressureRetryCount > 10) {
                // An error here is ignored so that the count is still reset.
                try { lastFixTimestamp = gpsService.currentTimestamp(); } catch (Exception ex) { }
                pressureRetryCount = 0;
            }
        }

        // Standard sea level pressure in hPa
        return 1013.25;
    }

    public static boolean isDarkTheme() {
        int prefsTheme = Prefs2.prefs_theme;
        // Themes 3, 4, 7 and 8 count as dark, and so does the night theme 9 through isNightTheme.
        // Theme 5, for example, gives false.
        return prefsTheme == 3 || prefsTheme == 7 || prefsTheme == 4 || prefsTheme == 8 || isNightTheme();
    }

    /**
     * Without a LocationManager the GPS-first shortcut is off and no last-known network location
     * is fetched. The result then comes only from the locations already held in the static fields.
     */
    public static AdvLocation getLastLocation() {
        return resolveLastLocation(null, false);
    }

    public static String describeFixAge(GPSService gpsService) {
        // Empty when no pressure lookup has been recorded yet.
        if (AppUtils.lastFixTimestamp == null) return "";

        // Milliseconds between the service's current time and the last recorded lookup. For
        // example, 90 500 ms becomes the parts 0 h, 1 min and 30 s in formatElapsedTime.
        long age = gpsService.currentTimestamp().getTime() - AppUtils.lastFixTimestamp.getTime();

        return " / ".concat(AppUtils.formatElapsedTime(age));
    }

    /**
     * Reads a GPX or KML log line by line through LineReader until the closing line. It then cuts
     * the file at the position recorded before that line, minus truncateReduction, and parses the
     * POIs among the read lines into syncedPoints. It returns the comment lines seen, or null when
     * no closing line was found or reading failed. A failed cut is logged and parsing still runs.
     */
    public static ArrayList truncateAndReadPois(File file, String closeTag, String closeSuffix, int truncateReduction, Context context, boolean isWpt) {
        // Works on the shared list, so every holder of syncedPoints sees it emptied and refilled.
        List pois = syncedPoints;
        String tag = logTag;

        ArrayList commentLines = new ArrayList();
        ArrayList dataLines = new ArrayList();

        try {
            // An empty or null suffix turns suffix matching off, leaving only the exact,
            // case-insensitive close tag.
            boolean hasSuffix = closeSuffix != null && !closeSuffix.equalsIgnoreCase("");

            LineReader reader = new LineReader(file);
            long truncatePos = -1;

            String line;
            while (true) {
                line = reader.readLine();
                // Input ended before the closing line: nothing is cut or parsed, and the caller
                // gets null.
                if (line == null) return null;

                // Lines are sorted here once. Comment lines are returned to the caller; every
                // other line is parsed for POIs.
                if (line.startsWith("<!--")) commentLines.add(line); else dataLines.add(line);

                // Position right after the line just read, as the reader counts it.
                long pos = reader.offset + reader.lastReadByteCount;
                if (line.equalsIgnoreCase(closeTag) || (hasSuffix && line.endsWith(closeSuffix))) {
                    // The cut point stays at the position recorded for the previous line. Only
                    // when the closing line is the first line read does its own position count.
                    truncatePos = truncatePos == -1 ? pos : truncatePos;
                    break;
                }

                truncatePos = pos;
            }

            // The reader is closed before the file is reopened for writing.
            reader.stream.close();

            // Overwrite the tail with an XML comment, then cut the file there
            try {
                // Opened in read-write mode. If FileAccess returns another stream type, the cast
                // throws and the catch below logs it, leaving the file as it was.
                FileChannel channel = ((FileOutputStream) FileAccess.openStream(file, true, context, "rw")).getChannel();

                // For example, truncatePos 5000 with truncateReduction 12 gives a cut at byte
                // 4988.
                long truncateTo = truncatePos - truncateReduction;
                channel.position(truncateTo);

                // Number of bytes from the cut point to the end of the file.
                int tailLength = (int)(channel.size() - truncateTo);
                ByteBuffer buffer = ByteBuffer.allocateDirect(tailLength);

                // The buffer is first filled with one byte value. Its first four and last four
                // bytes are then set to the comment's opening and closing marks. A tail shorter
                // than four bytes makes put throw, and the catch logs it.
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

                // The buffer is written at the cut point, and the file is then truncated to that
                // same point, so the file ends exactly at truncateTo.
                channel.write(buffer, truncateTo);
                channel.truncate(truncateTo);
                channel.close();
            } catch (Exception ex) {
                AppLog.error(tag, "Error while truncate", ex);
            }

            // Parse POIs
            try {
                // Cleared before parsing, so a total parse failure leaves syncedPoints empty.
                pois.clear();
                if (dataLines.size() > 0) {
                    String xml = "";
                    // Joined in the reverse of the order in which the lines were read.
                    for (int i = dataLines.size() - 1; i >= 0; i--) {
                        xml = xml + (String) dataLines.get(i);
                    }

                    // Every closing tag starts a new line, which separates elements that shared a
                    // line.
                    xml = xml.replace("</","\n</");
                    String poiTag = isWpt ? "wpt" : "Placemark";

                    if (isWpt) {
                        // Turns the tag with attributes into a bare opening tag followed by the
                        // attribute text. <wpt lat="1.5" lon="2.5"> becomes <wpt> lat="1.5"
                        // lon="2.5">, which extractTags matches as a plain wpt element and
                        // substringBetween below reads back.
                        xml = xml.replace("<wpt", "<wpt>");
                    }

                    // Collects whole elements, tags included, so the inner tag lookups below can
                    // run on each one.
                    ArrayList items = extractTags(xml, poiTag, Boolean.FALSE);

                    for (int i = 0; i < items.size(); i++) {
                        line = (String)items.get(i);

                        if (!isWpt) {
                            try {
                                String name = extractFirstTag(line, "name");
                                String time = extractFirstTag(line, "when");
                                String desc = extractFirstTag(line, "description");
                                // KML writes longitude first: "8.54,47.37,410" yields lat 47.37,
                                // lon 8.54 and alt 410. A missing or blank third value gives
                                // altitude 0.
                                String[] coords = extractFirstTag(line, "coordinates").split(",");

                                if (coords.length >= 2 && coords[0].trim().length() != 0 && coords[1].trim().length() != 0) {
                                    BasicTrackPoint poi = new BasicTrackPoint(
                                            Double.parseDouble(coords[1].trim()),
                                            Double.parseDouble(coords[0].trim()),
                                            coords.length >= 3 && coords[2].trim().length() != 0 ? Double.parseDouble(coords[2].trim()) : 0
                                    );
                                    poi.name = name;
                                    poi.description = desc;
                                    // Only the two UTC forms that parsePoiTime knows are accepted.
                                    // Otherwise the point keeps the time its constructor gave it.
                                    Date date = parsePoiTime(time);
                                    if (date != null) poi.time = date;
                                    pois.add(poi);
                                }
                                else {
                                    // A Placemark without both coordinates is skipped and logged;
                                    // it does not end the parse.
                                    AppLog.error(tag, "Skipping POI without coordinates: " + line, null);
                                }
                            } catch (Exception ex) {
                                // One bad POI, for example one with a non-numeric coordinate, is
                                // logged and skipped, and the rest are still read.
                                AppLog.error(tag, "Skipping POI: " + line, ex);
                            }
                        }
                        else {
                            try {
                                String name = extractFirstTag(line, "name");
                                String time = extractFirstTag(line, "time");
                                String desc = extractFirstTag(line, "desc");
                                // Takes the attribute text between the bare <wpt> and the next
                                // '>', for example ' lat="1.5" lon="2.5"'.
                                String wpt = substringBetween(line, "<wpt>", ">");
                                String latStr = substringBetween(wpt, "lat=\"", "\"").trim();
                                String lonStr = substringBetween(wpt, "lon=\"", "\"").trim();
                                // Empty when the waypoint has no ele element, which gives altitude
                                // 0.
                                String altStr = extractFirstTag(line, "ele");

                                if (latStr.length() != 0 && lonStr.length() != 0) {
                                    BasicTrackPoint poi = new BasicTrackPoint(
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
                // A failure outside the per-POI handling still returns the comment lines, and the
                // POIs parsed so far stay in the list.
                return commentLines;
            }
        } catch (Exception ex) {
            AppLog.error(tag, "TruncateEnd " + file.getName(), ex);
            // A reading failure returns null, the same as a missing closing line.
            return null;
        }

        return commentLines;
    }

    /**
     * Merges passiveLocation into the held GPS or network location when it is newer, then picks
     * one. With gpsFirst, honoured only when a LocationManager is given, it returns the GPS
     * location when the gps provider is enabled or Bluetooth GPS support is on, and the network
     * location otherwise. Without gpsFirst it prefers the GPS location unless the network location
     * is at least 30 s newer. It returns null when nothing is known or on any exception.
     */
    public static AdvLocation resolveLastLocation(LocationManager locationManager, boolean gpsFirst) {
        AdvLocation networkLocation;
        String tag = logTag;

        try {
            // The shortcut below calls the LocationManager, so gpsFirst is allowed only when one
            // is given.
            if (locationManager == null) gpsFirst = false;

            if (passiveLocation != null) {
                if (passiveLocation.getProvider().equalsIgnoreCase("gps")) {
                    // The first GPS location seen is taken as it is.
                    if (endLocation == null) {
                        endLocation = passiveLocation;
                        if (AppLog.isLoggable()) AppLog.log(tag, "mLastLocation_GPS(null) = mLastLocation_Passive" + new Date(endLocation.getTime()), true);
                    }
                    else if (passiveLocation.getTime() > endLocation.getTime()) {
                        // Only a strictly newer passive location replaces the held one; equal
                        // times keep the held one.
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

            // Bluetooth GPS support counts the same as an enabled gps provider here.
            if (gpsFirst) return locationManager.isProviderEnabled("gps") || Prefs2.prefs_bt_support ? endLocation : lastNetworkLocation;

            AdvLocation networkLocation2 = lastNetworkLocation;
            // The last-known network location is fetched only while none is held and at least one
            // of the network, passive or fused provider preferences is on.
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
            // For example, GPS at 100 000 ms and network at 125 000 ms: 130 000 > 125 000, so GPS
            // wins. With network at 131 000, the network location wins instead.
            if (gpsLoc.getTime() + 30000L > networkLocation.getTime()) return endLocation;
        } catch (Exception ex) {
            AppLog.error(tag, "Issue in getLastLocation", ex);
            // Any exception, such as a missing location permission on getLastKnownLocation, yields
            // null.
            return null;
        }
        // Reached only when both locations exist and the network one is 30 s or more newer.
        return networkLocation;
    }

	// Maps a name through the table belonging to the current locale code
	public static String translateKey(String key) {
		// Each locale code has its own table, filled by one of the init methods that
		// loadCategories runs. A key missing from the table, or a locale code not listed, comes
		// back unchanged. Under "yy", "Bike" gives "Fahrrad"; under "fq", "Train" stays "Train"
		// because the French table maps it to itself.
		if (categories == null) {
			loadCategories();
		}
		// Prefs2.getLocale is asked again for each branch until one matches.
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
			if (distanceMap.containsKey(key)) key = (String) distanceMap.get(key);
		} else if (Prefs2.getLocale().equalsIgnoreCase("pq")) {
			if (altitudeMap.containsKey(key)) key = (String) altitudeMap.get(key);
		} else if (Prefs2.getLocale().equalsIgnoreCase("nq")) {
			if (accuracyMap.containsKey(key)) key = (String) accuracyMap.get(key);
		} else if (Prefs2.getLocale().equalsIgnoreCase("cq")) {
			if (categoryNamesCs.containsKey(key)) key = (String) categoryNamesCs.get(key);
		} else if (Prefs2.getLocale().equalsIgnoreCase("tq")) {
			if (routeCache.containsKey(key)) key = (String) routeCache.get(key);
		} else if (Prefs2.getLocale().equalsIgnoreCase("jq")) {
			if (iqPrimaryMap.containsKey(key)) key = (String) iqPrimaryMap.get(key);
		} else if (Prefs2.getLocale().equalsIgnoreCase("zq")) {
			if (categoryNamesZh.containsKey(key)) key = (String) categoryNamesZh.get(key);
		}
		return key;
	}

	// Same as translateKey, but through the second table of each locale code
	public static String translateSecondaryKey(String key) {
		// These are the reverse tables, which map a shown name back to its English key. Under
		// "fq", "Vélo" gives "Bike"; under "zq", "自行车" gives "Bike". The start and stop dialogs
		// use this to compare translated spinner entries with stored English categories.
		if (categories == null) {
			loadCategories();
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
			if (eventMap.containsKey(key)) key = (String) eventMap.get(key);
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
		// With the action bar on, dialogs are never shown as system windows, whatever
		// prefs_use_system_dlg says.
		if (Prefs2.prefs_use_actionbar){
			return false;
		} else {	     
	        return Prefs2.prefs_use_system_dlg;
		}
    }

    /**
     * Wraps a launcher-style intent for the main activity so that another component can open the
     * app later. Request code 0 with the same intent gives back the same PendingIntent each time.
     * FLAG_IMMUTABLE stops the holder from changing the intent and is required on Android 12 and
     * later.
     */
    public static PendingIntent createLauncherIntent(Context c){
        Intent ii1 = new Intent(c,GPS.class);
        ii1.setAction(Intent.ACTION_MAIN);
        ii1.addCategory(Intent.CATEGORY_LAUNCHER);                        
        ii1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pi = PendingIntent.getActivity(c, 0, ii1, PendingIntent.FLAG_IMMUTABLE);
        return pi;    	
    }

    public static ArrayList getTranslatedNames() {
    	// Also makes sure the translation tables are filled before translateKey runs.
    	ArrayList folders = loadCategories();
    	ArrayList outlist = new ArrayList();
    	String translatedName = "";
    	for (String s:(ArrayList<String>)folders) {
    		// Names ending in "_BT" are left out of the list shown to the user.
    		if (s.endsWith("_BT")) continue;
    		translatedName = translateKey(s);  
    		outlist.add(translatedName);
    	}
    	// Returns a new list on each call, so callers may clear or extend it, as
    	// showStartTrackDialog does, without touching the cached categories.
    	return outlist;
    }

    public static boolean testWriteAccess(File folderRoot) {
    	// Probes the folder by writing a small file and deleting it again. True means the write
    	// succeeded, whether or not the delete did.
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
			// Looks up a raw resource id by name through reflection on the generated R$raw class.
			// The argument to getInt is ignored for a static field. A name that does not exist
			// gives -1.
			Field field = Class.forName(R.class.getName() + "$raw").getDeclaredField(fieldName);
			result = field.getInt(field);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

    public static boolean fileExists(Context ctx, File aFile) {
		String path = aFile.getPath();
		// A colon marks a content-URI string stored as a path. Such paths are checked through
		// DocumentFile; all other paths are checked on the file system.
		if (hasColon(path)) {
			DocumentFile dn = getDocumentFromPath(ctx, path);
			if (dn.exists()) return true; else return false;
		} else {
			if (aFile.exists()) return true; else return false;
		}
	}

	public static String getTunnelText(GPS ctx) {
		return ctx.getString(R.string.lots_of_text_tunnel);
	}

	/**
	 * Splits a log name into a date prefix and the rest. A folder name that contains the date
	 * pattern makes the type 1 and leaves the name whole. Otherwise the file name is tried with
	 * the longest pattern first, because the shorter patterns also match longer names.
	 * dddd-dd-dd_dddddd_Trip gives type 4 with a 17-character prefix and rest "Trip".
	 * dddd-dd-dd_dddddd alone gives type 5 with an empty rest. dddd-dd-dd_Trip gives type 3 with a
	 * 10-character prefix. Anything else is type 2, with the whole name as the rest.
	 */
	public static ChooserDismissListener parseFileNameParts(String fileName, String folder) {
		Integer nameType = 2;
		String pre = "";
		String post = fileName;

		// matchesRegex uses find, so the pattern may match anywhere in the folder name.
		if (matchesRegex("[0-9][0-9][0-9][0-9]-[0-9][0-9]-[0-9][0-9]_[0-9][0-9][0-9][0-9][0-9][0-9]_", folder)) {
			nameType = 1;
		} else {
			if (matchesRegex("[0-9][0-9][0-9][0-9]-[0-9][0-9]-[0-9][0-9]_", folder)) {
				nameType = 1;
			} else {
				if (matchesRegex("[0-9][0-9][0-9][0-9]-[0-9][0-9]-[0-9][0-9]_[0-9][0-9][0-9][0-9][0-9][0-9]_", fileName)) {
					nameType = 4;
					pre = fileName.substring(0, 17);
					post = fileName.substring(18);
				} else {
					if (matchesRegex("[0-9][0-9][0-9][0-9]-[0-9][0-9]-[0-9][0-9]_[0-9][0-9][0-9][0-9][0-9][0-9]", fileName)) {
						nameType = 5;
						pre = fileName.substring(0, 17);
						post = "";
					} else {
						if (matchesRegex("[0-9][0-9][0-9][0-9]-[0-9][0-9]-[0-9][0-9]_", fileName)) {
							nameType = 3;
							pre = fileName.substring(0, 10);
							post = fileName.substring(11);
						}
					}
				}
			}
		}
		// The returned object carries the type and both parts; showRenameDialog reads its name
		// field as a fallback track name.
		ChooserDismissListener rr = new ChooserDismissListener(nameType, pre, post);
		return rr;

	}

	public static String getTunnelFullText(GPS ctx) {
		return ctx.getString(R.string.lots_of_text_tunnel_full);
	}

	/**
	 * Opens a photo in an external viewer. A set logFile wins. Otherwise the second line of the
	 * POI's description names a file in UserPOIs/Photos under the storage folder, so the
	 * description "Bench\nIMG_1.jpg" opens Photos/IMG_1.jpg. Each failed step ends with a toast.
	 */
	public static void viewUserPhoto(Context ctx, TrackPoint poi) {
		File baseLocation = Prefs2.resolveStorageDir(true,false);
		File userPoiDir = new File(baseLocation.getPath(), "UserPOIs");
		File userPoiPhotoDirectory = new File(userPoiDir, "Photos");
		File theFile = null;
		if (!userPoiPhotoDirectory.exists()) {
			// Creates the Photos folder on first use so that later saves have a target.
			userPoiPhotoDirectory.mkdirs(); 
			AppLog.logMessage(AppUtils.logTag, "directory_UserPOI_Photos created", true);
		} else {
			AppLog.logMessage(AppUtils.logTag, "directory_UserPOI_Photos exists", true);
		}
		if (logFile != null) {
			logFile.getName();
			theFile = logFile;
		} else {
			if (poi != null) {
				String desc = poi.description;
				AppLog.logMessage(AppUtils.logTag, "desc to split: " + desc, true);
				String[] poiList = desc.split("\n");
				if (poiList.length > 1) {
					String imageFileName = poiList[1];
					theFile = new File(userPoiPhotoDirectory, imageFileName);
				}
			} else {
				// Neither a photo file nor a POI is available, so there is nothing to show.
				AppLog.showToast(ctx, AppUtils.logTag, "Nothing to view");
				return;
			}
		}
		if (theFile == null) {
			AppLog.showToast(ctx, AppUtils.logTag, "No valid file reference");
			return;
		}
		// Checked before the URI is built, so a missing file gives a toast rather than an
		// exception.
		if (!theFile.exists()) {
			AppLog.showToast(ctx, AppUtils.logTag, "File doest not exit: " + theFile.getName());
			return;
		}
		if (ctx instanceof Activity) {
			Activity activity = (Activity) ctx;
			Intent previewIntent = new Intent(Intent.ACTION_VIEW);
			// Builds a content URI from the app's FileProvider authority, appId plus
			// ".FileProvider". The file must lie in a path that provider is configured to share,
			// or this call throws.
			Uri tmpuri1 = FileProvider.getUriForFile(activity, appId + ".FileProvider", theFile);
			previewIntent.setDataAndType(tmpuri1, "image/*");
			previewIntent.setClipData(ClipData.newRawUri("", tmpuri1));
			// The grant flags let the receiving app open the content URI, and the ClipData carries
			// the URI so that the grant applies to it.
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
		// prefs_secondary_format 0 gives only the degrees form, 1 only the decimal form, and any
		// other value both forms joined by " / ". If the degrees formatter fails, the degrees part
		// is empty.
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
	 * Returns the initial great-circle bearing from start to end, in degrees clockwise from north,
	 * in the range [0, 360). From (0, 0) to (0, 1), y = sin 1° > 0 and x = 0, so atan2 gives 90°,
	 * due east. Adding 360 before the modulo turns negative atan2 results, such as -90 for due
	 * west, into 270.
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
	 * MicroDegreePoint coordinates are stored scaled by microDegreeScale and are divided back to degrees
	 * here.
	 */
	public static double bearingBetweenPoints(MicroDegreePoint sPoint, MicroDegreePoint ePoint) {
		// For example, 47500000 becomes 47.5 degrees.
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
			// VM versions starting with "2" are tagged as ART. A missing property is reported as
			// "na".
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
     * Builds a key-value map from the comment lines at the top of a track file and stops at the
     * first line containing "<!-- Summary". A simple line such as "<!-- Name: Morning ride -->"
     * gives Name = "Morning ride". Four line types carry several keys and are split by searching
     * for the next key. Any failure stores the file name under "Error". Either way,
     * fillDefaultTrackFields then fills every missing key, so callers may read the known keys
     * without null checks.
     */
    public static HashMap parseTrackSummaryFile(File fileName) {   	
    	HashMap result = new HashMap();
    	try {
    		// LineReader's position and offset are read after the loop to produce the Position
    		// key.
    		LineReader reader = new LineReader(fileName);
    		int lineCounter = 0;
    		String line = "";
    		boolean foundSummary = false;
    		ArrayList summaryLines = new ArrayList();
    		// These patterns find the second key on From, Trigger, BatteryStart and Time lines.
    		Pattern fruPat = Pattern.compile("To\\w*:");
    		Pattern dfruPat = Pattern.compile("Dist\\w*:");
    		Pattern btfruPat = Pattern.compile("Time\\w*:");
    		Pattern bvfruPat = Pattern.compile("Battery\\w*:");
    		// readLine returns null at the end of the file, which ends the loop without a summary
    		// marker.
    		while ((line = reader.readLine()) != null) {
           		if (line.contains("<!-- Summary")) { 
           			foundSummary = true; 
           			break;
           		}
           		line = line.trim();
           		int j = line.indexOf(":");
           		// A colon at index 0 or 1 does not start a key, so such lines are skipped.
           		if (j > 1) {
           			summaryLines.add(line);
               		// Skips the four characters of the comment opener that the trimmed line is
               		// expected to start with.
               		String key = line.substring(4, j).trim();
               		String value ="";
               		// For "<!-- From: A To: B -->", the first value runs up to the start of the To
               		// match and the second up to "-->". If the pattern is not found, p stays 0 and
               		// substring throws, which ends the parse in the catch.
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
               			// "<!-- Trigger: A TimeTrigger: B DistTrigger: C -->" yields Trigger = A,
               			// TimeTrigger = B (up to the first "Dist") and DistTrigger = C.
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
                   			// For "<!-- BatteryStart: 80 BatteryStop: 60 BatteryChange: 20 -->",
                   			// the first match is BatteryStart itself, so find runs again to reach
                   			// BatteryStop, and a third find reaches BatteryChange. The values are
                   			// 80, 60 and 20.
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
                   				// Time keys other than TimeOffset carry a second key found by the
                   				// Dist pattern: "<!-- Time: A Dist: B -->" yields Time = A and
                   				// Dist = B.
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
                   					// A plain line takes everything between its first colon and
                   					// "-->". A line without "-->" makes substring throw, which
                   					// ends the parse.
                   					int r = line.indexOf("-->");
                   					value = line.substring(j+1, r).trim();
                   				}
                   			}
                   		}
               		}
               		// On a multi-key line this stores the last key found; the earlier keys were
               		// stored above.
               		result.put(key, value);        			
           			// Counts the lines that held a key, not all lines read.
           			lineCounter ++;
           		}
           	}
    		reader.reader.close();
    		if (!foundSummary) {
    			AppLog.logMessage(logTag, "GetValues, did not find Summary" + fileName.getName(), true);
    		}
			Collections.reverse(summaryLines);
			// Reader position where reading stopped, kept in the map as Position.
			result.put("Position", "" + (reader.position+reader.offset));
			result.put("Lines", "" + lineCounter);
			result.put("FoundSummary", "" + foundSummary);
    	} catch (Exception e) {
    		// The partial map keeps the keys read before the failure.
    		result.put("Error", fileName.getName());
    		AppLog.logError(logTag, "GetValues " + fileName.getName(), e);
    	}
    	fillDefaultTrackFields(result); 
    	return result;
    }

    /**
     * Same format as parseTrackSummaryFile, read through a DocumentFile, but with no BatteryStart
     * branch. Such a line falls to the plain case, and everything after its first colon becomes
     * one value.
     */
    public static HashMap parseTrackSummary(DocumentFile fileNameDoc, Context ctx) {    	
    	HashMap result = new HashMap();
    	try {
    		// Runs the same loop as parseTrackSummaryFile, with the reader opened on a document
    		// through the context.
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
    			AppLog.logMessage(logTag, "GetValues, did not find Summary" + fileNameDoc.getName(), true);
    		}
			Collections.reverse(summaryLines);
			result.put("Position", "" + (reader.position+reader.offset));
			result.put("Lines", "" + lineCounter);
			result.put("FoundSummary", "" + foundSummary);
    	} catch (Exception e) {
    		result.put("Error", fileNameDoc.getName());
    		AppLog.logError(logTag, "GetValues " + fileNameDoc.getName(), e);
    	}
    	fillDefaultTrackFields(result); 
    	return result;
    }

    /**
     * Collects every element named tagName with one regex. The tag may have attributes but may not
     * be self-closing, because the lookbehind refuses a '/' before '>'. Content is matched lazily
     * up to the first matching close tag, case-insensitively and across lines. innerContent
     * selects between the content and the whole element. ("<a><name>X</name></a>", "name", true)
     * gives ["X"]. Nested elements with the same name end at the inner close tag. A null xml or an
     * empty tag name gives an empty list.
     */
    public static ArrayList extractTags(String xml, String tagName, Boolean innerContent) {
        ArrayList result = new ArrayList();
        if (xml == null || tagName.length() == 0) {
            return result;
        }
        // Quoting makes tag names that contain regex characters match literally.
        String safeTag = Pattern.quote(tagName);
        String pattern = "<" + safeTag + "(?:\\s[^>]*)?(?<!/)>(.*?)</" + safeTag + "\\s*>";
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

    public static boolean containsIgnoreCase(String a, String b) {
    	// Lower-cases both strings by the device's default locale before comparing.
    	a = a.toLowerCase();
    	b = b.toLowerCase();
    	return a.contains(b);
    }

    /**
     * Returns the first element's content after extractCData and trim, or "" when there is none.
     */
    public static String extractFirstTag(String markdown, String tagName) {
        ArrayList list = extractTags(markdown, tagName, true);
        if (list.isEmpty()) {
            return "";
        }
        String tmp = (String) list.get(0);
        tmp = extractCData(tmp);
        tmp = tmp.trim();
        return tmp;
    }

    public static String buildShareText(Context ctx, String message, String lat, ActivityResultHelper adResult) {
    	String adtitle = "";
    	String addescription = "";
    	// An ad entry, when present, fills the title and text arguments and is marked shown.
    	// Without one, both arguments stay empty.
    	if (adResult != null && adResult.entries != null) {
    		adtitle = adResult.getLabel(adResult.index);
    		adResult.markShown(adResult.index);
			addescription = adResult.getText(adResult.index);
    	}
    	// trim applies only to the formatted resource; the leading newline is added afterwards.
    	return "\n" + ctx.getString(R.string.lots_of_text_trial, message, lat, adtitle, addescription, "").trim();
    }

    public static String getDropboxAppKey() {
    	// Returns one of four fixed keys, chosen by disabled and by whether prefs_dropbox_mode is
    	// above zero.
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

    public static String getVoucherText(final GPS activity) {
        return activity.getString(com.torreza.lite.gps.logger.R.string.lots_of_text_voucher);
    }

    public static String formatBytes(final long bytes) {
        // Zero and negative counts fall below every unit and give the fallback "0 B".
        return formatBytes("0 B", bytes);
    }

    public static final boolean isTimeExpired() {
        // False when disabled is set or AppLog reports active. Otherwise true only when epochDate
        // is past the fixed instant, which its initial value of 0 ms is not.
        return !disabled && !AppLog.isActive() && epochDate.getTime() > 1377604411000L;
    }

    public static boolean hasInAppPurchase() {
        // True when the cached licence answer allows in-app use, or when bit 0x8000 of
        // featureFlags is set. featureFlags 0x8001, for example, passes.
        return (cachedCategory.contains("InApp") && cachedUnits.equalsIgnoreCase("ALLOW")) || (featureFlags & 0x8000L) != 0L;
    }

    /** Formats a byte count with the largest fitting unit, or returns the fallback for values below one byte. */
    public static String formatBytes(final String fallback, final long bytes) {
        // Units run from largest to smallest, so the first unit the count reaches is used. 1536
        // gives "1.5 KB", 1048576 gives "1 MB" and 512 gives "512 B". The pattern keeps one
        // decimal and groups thousands, using the separators of the device's default locale.
        final long[] units = {1099511627776L, 1073741824L, 1048576L, 1024L, 1L};
        final String[] suffixes = {"TB", "GB", "MB", "KB", "B"};
        String result = null;
        for (int i = 0; i < 5; i++) {
            final long unit = units[i];
            if (bytes >= unit) {
                // A count in plain bytes is formatted as it is, without division.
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

    /**
     * Works out once per process which signing key the app carries and caches the answer in
     * retryCount. A signature whose hash equals the first constant gives 1, or 3 if this class
     * also has a static field named LicCached. The second constant gives 2, no match gives 0, and
     * a failure to read the signatures gives 5. buildInfo collects the hashes and the result for
     * display.
     */
    public static int getBuildType(final Context context) {
        int result;
        if (!AppUtils.buildChecked) {
            try {
                AppUtils.buildInfo = "";
                AppUtils.retryCount = 0;
                // Set before the query, so a failure is cached too and later calls return 5
                // without retrying.
                AppUtils.buildChecked = true;
                int hc = 0;
                // Flag 64 asks the package manager to include the signing certificates.
                final Signature[] packageHashCodes = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 64).signatures;
                int length;
                int i;
                for (length = packageHashCodes.length, i = 0; i < length; ++i) {
                    hc = packageHashCodes[i].hashCode();
                    AppLog.verbose("DEBUG", new StringBuilder().append("HC: ").append(hc).toString());
                    AppUtils.buildInfo = new StringBuilder().append(AppUtils.buildInfo).append(hc).append(", ").toString();
                    if (hc == 1359796361) {
                        AppLog.info("DEBUG", "This is a release build!", true);
                        AppUtils.retryCount = 1;
                        boolean hasLicCached = false;
                        // Scans the fields this class declares by reflection, comparing names
                        // without regard to case.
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
            // Appends the result to the list of hashes.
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

    /** Copies the stream in 1 KB chunks; a read or write error ends the copy and gives false. */
    public static boolean copyStream(final InputStream in, final OutputStream out) {
        // Neither stream is closed; the caller owns both. Each read moves at most 1024 bytes, so a
        // 2500-byte input takes at least three rounds.
        try {
            final byte[] buffer = new byte[1024];
            while (true) {
                final int read = in.read(buffer, 0, 1024);
                if (read == -1) {
                    return true;
                }
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isEarthInstalled(final Context context) {
        try {
            final Intent intent = new Intent().setType("application/vnd.google-earth.kml+xml");
            final PackageManager pm = context.getPackageManager();
            // Flag 65536 limits the query to activities that accept the default category. The
            // result is true when one of the activities handling the KML MIME type belongs to the
            // package named in the check.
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
        // Paired with decreaseForegroundCounter through activityResumed and activityPaused.
        // queuePoi queues only while the count is above zero.
        foregroundCounter++;
        final String fg = "IncreaseForegroundCounter: " + foregroundCounter;
        AppLog.info(logTag, fg, true);
    }

    public static File createImageFile(final Context context) throws IOException {
        // The name comes from the current local time to the second, so two calls within one second
        // name the same file; createNewFile then returns false without an error, and the existing
        // file is reused.
        final String fileName = StringUtils.concat("IMG_", new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()));
        final File picturesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        final File file = new File(picturesDir, fileName.concat(".jpg"));
        file.createNewFile();
        // The absolute path is left in currentFileName for later readers.
        currentFileName = file.getAbsolutePath();
        return file;
    }

    public static boolean isIdentical(final File file1, final File file2) {
        // Treats two paths as the same volume when their StatFs block count, available blocks,
        // free blocks and block size all agree. Any stat failure gives false.
        try {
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
        // Both the step counter and the step detector must be present. The parameter is a
        // PackageManager.
        final boolean hasStepCounter = context.hasSystemFeature("android.hardware.sensor.stepcounter");
        final boolean hasStepDetector = context.hasSystemFeature("android.hardware.sensor.stepdetector");
        return hasStepCounter && hasStepDetector;
    }

    public static boolean deleteRecursive(final File fileOrDirectory) {
        // Children are deleted first, because a directory must be empty before it can be deleted.
        // The first failure stops the walk and leaves whatever remains.
        if (fileOrDirectory.isDirectory()) {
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
        // Pass 0 uses the plain base path and pass 1 the ".bt" infix. An exception ends both
        // passes silently.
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
                if (nmea.exists()) {
                    // An NMEA log stands in for the text log of the same base, so at most one of
                    // the two is scanned per pass.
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
                // Only a pass that completes reaches the next one; the break below runs after a
                // caught exception.
                pass++;
                continue;
            } catch (Exception e) {
            }
            break;
        }
    }

    public static boolean hasColon(final String data) {
        // Used throughout this class to tell stored content-URI strings apart from plain file
        // paths.
        return data.contains(":");
    }

    public static void takePicture(final Context context) {
        final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // Does nothing when no camera app can take the intent.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            File file;
            try {
                file = createImageFile(context);
            } catch (IOException e) {
                AppLog.error(logTag, "createImageFile error", e);
                file = null;
            }
            if (file != null) {
                // The camera app writes into this content URI, so the file must lie in a path the
                // FileProvider shares.
                intent.putExtra("output", FileProvider.getUriForFile(context, appId + ".FileProvider", file));
                // Only the main activity and the POI layer screen start the camera, under request
                // code 10010. Other contexts start nothing.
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
            // Asks the media scanner to index the file so that it shows up in other apps. Any
            // error is ignored.
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
        } catch (Exception e) {
        }
    }

    /** Intersection of the segments p1-p2 and p3-p4, or null if they are parallel or do not meet. */
    public static BasicTrackPoint lineIntersection(final GeoPoint2 p1, final GeoPoint2 p2, final GeoPoint2 p3, final GeoPoint2 p4) {
        // Works in a plane with longitude as x and latitude as y. The two-point forms of both
        // lines give the denominator delta, and a delta near zero means the lines are parallel or
        // coincident.
        final double a1 = p1.longitude - p2.longitude;
        final double b1 = p1.latitude - p2.latitude;
        final double a2 = p3.longitude - p4.longitude;
        final double b2 = p3.latitude - p4.latitude;
        final double delta = a1 * b2 - b1 * a2;
        if (Math.abs(delta) < 1.0E-8) {
            return null;
        }
        final double c1 = p1.longitude * p2.latitude - p1.latitude * p2.longitude;
        final double c2 = p3.longitude * p4.latitude - p3.latitude * p4.longitude;
        BigDecimal.valueOf(delta).toPlainString();
        BigDecimal.valueOf(c1).toPlainString();
        BigDecimal.valueOf(c2).toPlainString();
        // For example, with p1 (lat 0, lon 0), p2 (2, 2), p3 (2, 0) and p4 (0, 2): delta = -8, c1
        // = 0 and c2 = -4, so x = 1 and y = 1, a crossing at lat 1, lon 1.
        final double x = (c1 * a2 - a1 * c2) / delta;
        final double y = (c1 * b2 - b1 * c2) / delta;
        // The point must lie inside the bounding boxes of both segments, with 1e-9 of slack for
        // rounding.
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
        final BasicTrackPoint p5 = new BasicTrackPoint(y, x, 0.0);
        // The result carries the label of the first segment's end point.
        p5.label = p2.label;
        return p5;
    }

    /** Haversine distance; returns miles unless the unit is "meter", "km" or "n" (nautical miles). */
    public static double calculateDistance(final double lat1, final double lon1, final double lat2, final double lon2, final String unit) {
        // Haversine distance on a sphere of radius 6371 km. One degree of latitude along a
        // meridian has a central angle of 0.017453 rad, which is 111 195 m, 69.09 miles, 111.19 km
        // or 60.0 nautical miles. Any unit string not listed returns miles.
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
        final double squared = Math.pow(Math.atan2(Math.sqrt(a), Math.sqrt(1.0 - a)) * 2.0 * 6371.0 * 1000.0, 2.0);
        // The zero term adds nothing. The distance is converted to miles first and divided back
        // for meters and km.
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
        // Compiles the pattern on every call and accepts a match anywhere in the text, not only a
        // whole-string match.
        final Pattern p = Pattern.compile(pattern);
        final Matcher m = p.matcher(text);
        return m.find();
    }

    /** Locks the activity to the given orientation; -1 uses the current one. */
    public static void setOrientation(final Activity activity, int orientation) {
        if (orientation == -1) {
            orientation = activity.getResources().getConfiguration().orientation;
        }
        // Configuration value 1 means portrait and 2 landscape; requested orientation 1 locks
        // portrait and 0 locks landscape. Any other value, such as undefined (0), only shows and
        // logs a message. The message reports the current configuration, not the argument.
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
        // The long cast keeps the product from overflowing int. 4096-byte blocks times 262 144
        // available blocks give 1 073 741 824 bytes, which is 1024 MB.
        return (long) fs.getBlockSize() * fs.getAvailableBlocks() / 1.048576E06F;
    }

    public static void updateSilently(final Context context, final GPSService service, final TrackPoint callback) {
        // No name is passed, so the dialog is skipped only when the default POI name carries #ND#,
        // #NDM# or #NDL# and a location is known.
        showPoiDialog(context, service, false, null, null, callback, null);
    }

    /**
     * Finds the track point closest to the given position. Results are cached by rounded position;
     * a miss is cached as a marker point with altitude -99999.
     */
    public static GeoPoint2 nearestPoint(final GPSService service, final ConcurrentHashMap<String, GeoPoint2> map, final boolean isGpsActive, final double latitude, final double longitude) {
        // Rounding to five decimals, about a metre, lets nearby queries share one entry; 8.5412349
        // becomes 8.54123. The key puts longitude first, then latitude.
        final double rlong = Math.round(longitude * 100000.0) / 100000.0;
        final double rlat = Math.round(latitude * 100000.0) / 100000.0;
        final String cacheKey = new StringBuilder().append(rlong).append("_").append(rlat).toString();
        List<? extends GeoPoint2> tps;
        // Live tracking searches the GPS path. Otherwise the loaded track is searched, or its CSV
        // points when there are as many of them.
        if (isGpsActive) {
            tps = service.gpsPath;
        } else {
            tps = service.trackPoints2;
            if (service.csvPoints.size() == service.trackPoints2.size()) {
                tps = service.csvPoints;
            }
        }
        GeoPoint2 gp2 = null;
        if (map != null && map.containsKey(cacheKey)) {
            gp2 = map.get(cacheKey);
            // A cached miss returns null without searching again.
            if (gp2.altitude == -99999.0) {
                gp2 = null;
            }
            return gp2;
        }
        if (map != null && map.size() > maxCacheSize) {
            // Evicts whichever key the enumeration yields first, which need not be the oldest.
            // With maxCacheSize 100, the map holds at most 101 entries.
            map.remove(map.keys().nextElement());
        }
        tps.size();
        // Holds the list's lock during the scan, which keeps out only writers that lock the same
        // list.
        synchronized (tps) {
            double base = Double.MAX_VALUE;
            for (final GeoPoint2 point : tps) {
                // Linear scan from the rounded query position. Among equally near points, the
                // first one is kept.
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
            // A miss is cached as a marker point so that the next identical query skips the scan.
            final GeoPoint2 missing = new GeoPoint2(0.0, 0.0, -99999.0);
            if (map != null) {
                map.put(cacheKey, missing);
            }
        }
        return gp2;
    }

    public static long parseLong(final String text) {
        // Empty, null or unparsable text gives 0.
        return parseLong(text, 0L);
    }

    public static void updateWithCallback(final Context context, final GPSService service, boolean isGpsActive, final Handler handler, final Runnable runnable) {
        // No name or callback is passed; the handler and runnable go to the save listener.
        showPoiDialog(context, service, isGpsActive, handler, runnable, null, null);
    }

    public static String formatNoDecimals(final double value) {
        // Uses the US locale and half-up rounding: 2.5 gives "3" and -2.5 gives "-3".
        return String.format(Locale.US, "%.0f", Double.valueOf(value));
    }

    /** Parses a long; null or empty text gives 0, unparsable text gives the default. */
    public static long parseLong(final String text, final long defaultValue) {
        try {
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

	/**
	 * Creates a POI at the last known location. When a tag (#ND#, #NDM# or #NDL#,
	 * case-insensitive) is present, the POI is logged at once through logLocationDetailed with 0,
	 * 1 or 2. Without a tag, a dialog for name, coordinates, altitude and category is shown. The
	 * tags are looked for in the given name first and then in the default POI name preference.
	 * callback, when given, is the POI being edited.
	 */
	public static void showPoiDialog(Context context, GPSService gpsService, boolean editMode, Handler handler, Runnable logRunnable, TrackPoint callback, String name) {
		GPSService service;
		if (gpsService == null) {
			// Falls back to the shared service. If that is null too, the first service call below
			// fails.
			service = AppUtils.gpsService;
		} else {
			service = gpsService;
		}
		// Reloads the preferences so the dialog reflects changes made since they were last read.
		Prefs2.loadPreferences();

		if (name == null) {
			name = "";
		}
		AdvLocation currentLocation;
		LogNameInfo logNameInfo;

		// Names tagged #ND#, #NDM# or #NDL# store the POI at once, without showing the dialog
		if (name.toLowerCase().contains("#ND#".toLowerCase())) {
			// Only the first branch whose tag matches runs. A tag in the name with no known
			// location skips the preference checks and falls through to the dialog.
			currentLocation = AppUtils.resolveLastLocation(null, false);
			if (currentLocation != null) {
				// buildLogName fills the placeholders of the name from the location. Its date
				// placeholders are resolved because the name carries one of these tags.
				logNameInfo = buildLogName(name, new TrackPoint(currentLocation), null, service);
				service.logLocationDetailed(currentLocation, 0, logNameInfo.name, false, 0, false, false);
				return;
			}
		} else if (name.toLowerCase().contains("#NDM#".toLowerCase())) {
			currentLocation = AppUtils.resolveLastLocation(null, false);
			if (currentLocation != null) {
				logNameInfo = buildLogName(name, new TrackPoint(currentLocation), null, service);
				service.logLocationDetailed(currentLocation, 1, logNameInfo.name, false, 0, false, false);
				return;
			}
		} else if (name.toLowerCase().contains("#NDL#".toLowerCase())) {
			currentLocation = AppUtils.resolveLastLocation(null, false);
			if (currentLocation != null) {
				logNameInfo = buildLogName(name, new TrackPoint(currentLocation), null, service);
				service.logLocationDetailed(currentLocation, 2, logNameInfo.name, false, 0, false, false);
				return;
			}
		} else if (AppUtils.containsIgnoreCase(Prefs2.prefs_default_poi_name, "#ND#")) {
			currentLocation = AppUtils.resolveLastLocation(null, false);
			if (currentLocation != null) {
				logNameInfo = buildLogName(Prefs2.prefs_default_poi_name, new TrackPoint(currentLocation), null, service);
				service.logLocationDetailed(currentLocation, 0, logNameInfo.name, false, 0, false, false);
				return;
			}
		} else if (AppUtils.containsIgnoreCase(Prefs2.prefs_default_poi_name, "#NDM#")) {
			currentLocation = AppUtils.resolveLastLocation(null, false);
			if (currentLocation != null) {
				logNameInfo = buildLogName(Prefs2.prefs_default_poi_name, new TrackPoint(currentLocation), null, service);
				service.logLocationDetailed(currentLocation, 1, logNameInfo.name, false, 0, false, false);
				return;
			}
		} else if (AppUtils.containsIgnoreCase(Prefs2.prefs_default_poi_name, "#NDL#")) {
			currentLocation = AppUtils.resolveLastLocation(null, false);
			if (currentLocation != null) {
				logNameInfo = buildLogName(Prefs2.prefs_default_poi_name, new TrackPoint(currentLocation), null, service);
				service.logLocationDetailed(currentLocation, 2, logNameInfo.name, false, 0, false, false);
				return;
			}
		}
		{
			// The dialog theme follows prefs_theme through createDialog.
			final Dialog dialog = createDialog(context);
			dialog.setContentView(R.layout.new_poi_dlg);
			dialog.setTitle(R.string.new_poi);
			dialog.setCancelable(true);

			final LinearLayout poiTable = dialog.findViewById(R.id.poi_dlg);
			final LinearLayout convertTable = dialog.findViewById(R.id.convert_dlg);
			final CoordinateConverterDialog converter;
			{
				CoordinateConverterDialog tmp;
				try {
					// The converter is optional. Any exception or error while building it leaves
					// it null, and the Convert button is then hidden.
					tmp = new CoordinateConverterDialog();
					convertTable.addView(tmp.createView(context));
				} catch (Exception e) {
					tmp = null;
				} catch (Error e) {
					tmp = null;
				}
				converter = tmp;
			}

			final EditText editTextName = dialog.findViewById(R.id.EditText_name);
			final EditText editTextLat = dialog.findViewById(R.id.EditText_lat);
			final EditText editTextLon = dialog.findViewById(R.id.EditText_lon);
			final EditText editTextAlt = dialog.findViewById(R.id.EditText_alt);
			final Button getCityButton = dialog.findViewById(R.id.getcity);
			final Spinner spinner = dialog.findViewById(R.id.spinner);
			final Button buttonOk = dialog.findViewById(R.id.ButtonMark);
			final Button buttonClose = dialog.findViewById(R.id.ButtonPOICancel);
			final View photoTable = dialog.findViewById(R.id.Table_Photo);
			final Button buttonPhoto = dialog.findViewById(R.id.ButtonPhoto);
			final Button buttonView = dialog.findViewById(R.id.ButtonView);
			final Button buttonConvert = dialog.findViewById(R.id.Button_Convert);

			editTextName.setSingleLine();
			editTextName.setKeyListener(new NameKeyListener());
			editTextLat.setSingleLine();
			editTextLat.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
			editTextLon.setSingleLine();
			editTextLon.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
			editTextAlt.setSingleLine();
			editTextAlt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
			editTextAlt.setLongClickable(true);
			editTextAlt.setOnLongClickListener(new AltLongClickListener(editTextLat, editTextLon, editTextAlt));
			getCityButton.setOnClickListener(new CityLookupClickListener(editTextLat, editTextLon, service, editTextName, context));

			final ArrayAdapter categoryAdapter = ArrayAdapter.createFromResource(context, R.array.poi_array, android.R.layout.simple_spinner_item);
			{
				int theme = Prefs2.prefs_theme;
				// The dark Holo themes 1 and 2 get the dark drop-down layout.
				if (theme == 1 || theme == 2) {
					categoryAdapter.setDropDownViewResource(R.layout.spinner_holo_dark_dropdown_item);
				} else {
					categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				}
			}
			spinner.setAdapter(categoryAdapter);

			if (callback != null) {
				// The category index follows which of the service's two place checks the POI's
				// name passes: both give 0, only containsPlace gives 1, only hasPlace gives 2, and
				// neither gives the preferred POI category.
				if (service.containsPlace(callback.name) && service.hasPlace(callback.name)) {
					spinner.setSelection(0);
				} else if (service.containsPlace(callback.name)) {
					spinner.setSelection(1);
				} else if (service.hasPlace(callback.name)) {
					spinner.setSelection(2);
				} else {
					spinner.setSelection(Prefs2.prefs_poi_category);
				}
			} else {
				spinner.setSelection(Prefs2.prefs_poi_category);
			}

			// The save listener receives every input control together with the mode, service,
			// callback, dialog and follow-up runnable.
			buttonOk.setOnClickListener(new SaveClickListener(
					spinner, editTextName, editTextLat, editTextLon, editTextAlt,
					context, editMode, service, callback, dialog, logRunnable, handler));
			buttonClose.setOnClickListener(new DialogCloseClickListener(dialog, 1));

			// The photo row stays visible when the camera permission is granted, or when the
			// context is both a GPS and a TabPOILayerManager. Otherwise it is hidden.
			if (!(context instanceof GPS && context instanceof TabPOILayerManager)
					&& ErrorFactory.checkPermissionGranted(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				photoTable.setVisibility(View.GONE);
			}
			buttonPhoto.setOnClickListener(new CancelClickListener(3, context));
			buttonView.setOnClickListener(new ViewPoiClickListener(context, callback));

			if (converter == null) {
				buttonConvert.setVisibility(View.INVISIBLE);
			} else {
				buttonConvert.setOnClickListener(new ConvertClickListener(poiTable, convertTable, dialog, editTextLat, editTextLon, context, converter));
			}

			spinner.setOnItemSelectedListener(new SpinnerSelectListener(buttonOk, buttonClose));

			if (AppUtils.useSystemDialog()) {
				// As a system window the dialog can appear without an activity. The overlay type
				// needs the overlay permission, and before Android 8 the older alert type is used.
				dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			}

			editTextName.setSelection(editTextName.getText().length());
			dialog.setOnKeyListener(new KeyBackListener(callback, dialog, converter, convertTable, poiTable, editTextLat, editTextLon));

			Location lastLoc = AppUtils.resolveLastLocation(null, false);
			// Asks for faster location updates when the last location is missing or older than 25
			// s, or when POI averaging is 5000 ms or more. A location 30 s old triggers the
			// request; one 10 s old does not, unless averaging is long.
			if (lastLoc == null || lastLoc.getTime() <= service.currentTimestamp().getTime() - 25000L || Prefs2.prefs_poi_avg_ms >= 5000) {
				service.adjustUpdateRate(null, true);
			}

			if (callback != null) {
				// Source type 1 gets the QR-import edit title.
				if (callback.sourceType != 1) {
					dialog.setTitle(R.string.edit_poi);
				} else {
					dialog.setTitle(R.string.edit_qr_import);
				}
				editTextName.requestFocus();
				editTextName.setText(callback.name);
				editTextName.setSelection(editTextName.getText().length());
				// Focus ends in the latitude field with the caret at its end.
				editTextLat.requestFocus();
				editTextLat.setSelection(editTextLat.getText().length());
			} else {
				if (!name.equalsIgnoreCase("")) {
					dialog.setTitle(R.string.new_poi);
					editTextName.requestFocus();
					editTextName.setText(name);
					editTextName.setSelection(editTextName.getText().length());
				} else {
					dialog.setTitle(R.string.new_poi);
					editTextName.requestFocus();
					editTextName.setText(Prefs2.prefs_default_poi_name);
					editTextName.setSelection(editTextName.getText().length());
				}
			}

			// Clears the photo file of an earlier dialog so that viewUserPhoto falls back to the
			// POI description.
			logFile = null;
			dialog.show();

			// Started after show. The previous ticker in cacheStore is replaced here, not stopped.
			cacheStore = new PoiCacheTask(callback, service, editMode, context, dialog, editTextLat, editTextLon, editTextAlt, editTextName);
			dialog.setOnDismissListener(new DismissListener());
			cacheStore.start();
		}
	}

	public static String formatOneDecimal(double value) {
		// The US locale keeps the decimal point as '.' whatever the device language.
		return String.format(java.util.Locale.US, "%.1f", value);
	}

	public static Date parsePoiTime(String value) {
		// Empty or null means there is no time, and the caller keeps its default.
		if (value == null || value.length() == 0) {
			return null;
		}
		// Accepts UTC times with a literal Z, without and with milliseconds. Input with
		// milliseconds fails the first pattern at the '.' where the Z is expected, then matches
		// the second. Other offsets fail both patterns and give null.
		String[] formats = {"yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"};
		for (String format : formats) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(format);
				sdf.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
				return sdf.parse(value);
			} catch (ParseException e) {
			}
		}
		AppLog.error(logTag, "Cannot parse POI time: " + value, null);
		return null;
	}

	public static void renameIfAbsent(File source, File dest) {
		// Never overwrites: when the target exists, the source stays where it is. The rename
		// result is not checked.
		if (!dest.exists()) {
			source.renameTo(dest);
		}
	}

	public static String formatTwoDecimals(double value) {
		return String.format(java.util.Locale.US, "%.2f", value);
	}

	/**
	 * Reads a text block of "key: value" lines into a TrackPoint: lat and lon with an optional
	 * degree sign, alt with an optional "m", and name. "lat: 47.5°" gives 47.5 and "alt: 410m"
	 * gives 410. Keys not listed are ignored, and any parse error gives null.
	 */
	public static TrackPoint parseQrPoi(String data) {
		try {
			Date timestamp = new Date(0L);
			double lat = 0.0;
			double lon = 0.0;
			double alt = 0.0;
			String name = "";

			String[] lines = data.split("\n");
			for (String line : lines) {
				// Splitting on ": " keeps only the text up to the next ": " as the value, so a
				// name containing ": " is cut there.
				String[] parts = line.split(": ");
				if (parts.length < 2) {
					continue;
				}
				String key = parts[0].trim();
				String value = parts[1].trim();
				if (key.equalsIgnoreCase("lat")) {
					lat = Double.parseDouble(value.replace("°", ""));
				} else if (key.equalsIgnoreCase("lon")) {
					lon = Double.parseDouble(value.replace("°", ""));
				} else if (key.equalsIgnoreCase("alt")) {
					alt = Double.parseDouble(value.replace("m", ""));
				} else if (key.equalsIgnoreCase("fixage") || key.equalsIgnoreCase("type")) {
					continue;
				} else if (key.equalsIgnoreCase("name")) {
					name = value;
				} else if (key.equalsIgnoreCase("keywords") || key.equalsIgnoreCase("urls")) {
					continue;
				} else if (key.equalsIgnoreCase("gps")) {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");
					try {
						timestamp = sdf.parse(value);
					} catch (Exception e) {
						continue;
					}
				}
			}

			// The POI takes only position, altitude and name from the text.
			TrackPoint result = new TrackPoint(new BasicTrackPoint(lat, lon, alt, null, 1));
			result.name = name;
			return result;
		} catch (Exception e) {
			AppLog.error(logTag, "Error while parsing QR POI", e);
			return null;
		}
	}

	/**
	 * Moves every export file of a track, plain and ".bt" variants, into folderName/subFolder.
	 * Files whose name already exists there are skipped. An exception ends the loop after it is
	 * logged.
	 */
	public static void moveExportFiles(String basePath, String folderName, String subFolder) {
		File dir = new File(folderName, subFolder);
		dir.mkdirs();
		for (int iteration = 0; iteration < 2; ++iteration) {
			try {
				String suffix = "";
				if (iteration == 1) {
					suffix = ".bt";
				}
				File kml = new File(basePath + suffix + ".dp.kml");
				File kmz = new File(basePath + suffix + ".dp.kmz");
				File kml2 = new File(basePath + suffix + ".kml");
				File kmz2 = new File(basePath + suffix + ".kmz");
				File gpx = new File(basePath + suffix + ".dp.gpx");
				File gpx2 = new File(basePath + suffix + ".gpx");
				File txt = new File(basePath + suffix + ".txt");
				File nmea = new File(basePath + suffix + ".nmea");
				// As in scanTrackFiles, an NMEA log stands in for the text log.
				if (nmea.exists()) {
					txt = nmea;
				}
				File zip = new File(basePath + suffix + ".zip");
				File csv = new File(basePath + suffix + ".csv");
				// Each file keeps its own name. A source that does not exist simply fails to
				// rename.
				renameIfAbsent(kml, new File(dir.getPath() + "/" + kml.getName()));
				renameIfAbsent(kmz, new File(dir.getPath() + "/" + kmz.getName()));
				renameIfAbsent(kml2, new File(dir.getPath() + "/" + kml2.getName()));
				renameIfAbsent(kmz2, new File(dir.getPath() + "/" + kmz2.getName()));
				renameIfAbsent(gpx, new File(dir.getPath() + "/" + gpx.getName()));
				renameIfAbsent(gpx2, new File(dir.getPath() + "/" + gpx2.getName()));
				renameIfAbsent(txt, new File(dir.getPath() + "/" + txt.getName()));
				renameIfAbsent(zip, new File(dir.getPath() + "/" + zip.getName()));
				renameIfAbsent(csv, new File(dir.getPath() + "/" + csv.getName()));
			} catch (Exception e) {
				AppLog.error(logTag, "Error MoveTo", e);
				break;
			}
		}
	}

	public static String formatSixDecimals(double value) {
		return String.format(java.util.Locale.US, "%.6f", value);
	}

	public static Bitmap loadCursorBitmap(Resources resources, int resourceId, boolean scale) {
		Bitmap bitmap = BitmapFactory.decodeResource(resources, resourceId);
		// Scales both sides by prefs_cursor_size when asked. At factor 1.5, 48 px becomes 72 px;
		// fractions are truncated to int.
		if (Prefs2.prefs_cursor_size != 1.0 && scale) {
			bitmap = Bitmap.createScaledBitmap(bitmap,
					(int) (bitmap.getWidth() * Prefs2.prefs_cursor_size),
					(int) (bitmap.getHeight() * Prefs2.prefs_cursor_size),
					false);
		}
		return bitmap;
	}

	public static boolean isNightTheme() {
		// Theme 9. isDarkTheme also returns true for it.
		return Prefs2.prefs_theme == 9;
	}

	public static String formatAltitude(double value) {
		// The decimal count comes from prefs_decimal_alt; with 2, the pattern is "%.2f" and 412.3
		// shows as "412.30".
		return String.format(java.util.Locale.US, "%." + Prefs2.prefs_decimal_alt + "f", value);
	}

	public static BitmapDescriptor createBitmapDescriptor(Resources resources, int resourceId) {
		Bitmap bitmap = loadCursorBitmap(resources, resourceId, true);
		// A resource that cannot be decoded, with no scaling requested, gives a null bitmap. That
		// is reported here as a NullPointerException, before the maps library is reached.
		if (bitmap == null) {
			throw new NullPointerException("image must not be null");
		}
		return BitmapDescriptorFactory.fromBitmap(bitmap);
	}

	/**
	 * While logging, reopens the start dialog for the current log. The log's base name sits behind
	 * the fixed-name tag #FN#, which buildLogName leaves untouched, and its folder is preselected.
	 * When not logging, lists the known logs so one can be resumed.
	 */
	public static void resumeLog(ContextWrapper context, GPSService gpsService) {
		if (gpsService.logging) {
			File currentFile = new File(gpsService.kmlPath2);
			// The folder name of the current log is the destinationDir that the start dialog
			// preselects.
			File parentDir = new File(currentFile.getParent());
			String name = gpsService.baseLogName;
			AppUtils.showStartTrackDialog(context, gpsService, "#FN#" + name, parentDir.getName());
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setIcon(R.drawable.icon);
			builder.setTitle(R.string.NewResumeLog);
			ArrayAdapter adapter = new ArrayAdapter(builder.getContext(), android.R.layout.select_dialog_item);
			// The list is walked backwards, so the most recently added log appears first.
			for (int index = logFiles.size() - 1; index >= 0; --index) {
				File logFile = (File) logFiles.get(index);
				File kml = new File(logFile.getPath() + ".kml");
				File gpx = new File(logFile.getPath() + ".gpx");
				File csv = new File(logFile.getPath() + ".csv");
				File txt = new File(logFile.getPath() + ".txt");
				File nmea = new File(logFile.getPath() + ".nmea");
				// A log qualifies when any of its five export forms exists.
				if (kml.exists() || gpx.exists() || csv.exists() || txt.exists() || nmea.exists()) {
					adapter.add(logFile.getName());
				}
			}
			if (adapter.isEmpty()) {
				// A placeholder entry keeps the list from being blank. The click listener receives
				// it like any other entry.
				adapter.add("No logs available");
			}
			builder.setNegativeButton("Cancel", new CloseClickListener(7));
			builder.setAdapter(adapter, new ResumeLogClickListener(adapter, context, gpsService));
			Dialog dialog = builder.create();
			if (AppUtils.useSystemDialog()) {
				dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			}
			dialog.show();
		}
	}

	public static String formatLatLng(double value) {
		// The decimal count comes from prefs_decimal_latlng; with 6, 47.3769 gives "47.376900".
		return String.format(java.util.Locale.US, "%." + Prefs2.prefs_decimal_latlng + "f", value);
	}

	/** Minutes of a degrees-and-minutes position, three decimals. */
	public static String formatDecimal(double value) {
		return String.format(java.util.Locale.US, "%.3f", value);
	}

	public static String formatWholeNumber(double value) {
		// DecimalFormat rounds half-even, so 2.5 gives "2" and 3.5 gives "4", unlike the half-up
		// String.format helpers.
		return new DecimalFormat("#0").format(value);
	}

	/** Throws t unchanged when it is unchecked, else wrapped; the return type lets callers write "throw". */
	static RuntimeException rethrowUnchecked(Throwable t) {
		if (t instanceof RuntimeException) {
			throw (RuntimeException) t;
		}
		if (t instanceof Error) {
			throw (Error) t;
		}
		throw new RuntimeException(t);
	}

	/** The body of an HTTP GET; an answer other than 2xx throws. */
	static String httpGet(String url) throws IOException {
		// A blocking call. Android rejects network use on the main thread unless the StrictMode
		// policy allows it, and applyActivityTheme sets such a policy for its thread.
		java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
		try {
			int code = connection.getResponseCode();
			if (code < 200 || code > 299) {
				throw new IOException("Unexpected code " + code);
			}
			java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
			InputStream in = connection.getInputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
			in.close();
			// The body is decoded as UTF-8 whatever charset the response declares.
			return body.toString("UTF-8");
		} finally {
			// Runs both on success and after the non-2xx throw.
			connection.disconnect();
		}
	}

	/**
	 * Walks the view tree and shrinks the title view, the one whose text starts with "Ultra G", to
	 * the size of any smaller TextView that follows it in the same group. A 20 px title followed
	 * by a 14 px subtitle becomes 14 px. Each nested group searches on its own, so a title in one
	 * group is never matched with views in another.
	 */
	public static void applyUniformTextSize(ViewGroup group) {
		TextView headerText = null;
		for (int index = 0; index < group.getChildCount(); ++index) {
			View child = group.getChildAt(index);
			if (child instanceof TextView) {
				TextView textView = (TextView) child;
				float size = textView.getTextSize();
				String text = textView.getText().toString();
				if (text.startsWith("Ultra G")) {
					headerText = textView;
				} else if (headerText != null && size < headerText.getTextSize()) {
					headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
				}
			} else if (child instanceof ViewGroup) {
				applyUniformTextSize((ViewGroup) child);
			}
		}
	}

	public static void fillCategoryMapsZh() {
		// Serves locale code "zq": the forward table in translateKey and its reverse in
		// translateSecondaryKey.
		categoryNamesZh.put("Car", "汽车");
		categoryNamesZh.put("Hike", "徒步");
		categoryNamesZh.put("Train", "火车");
		categoryNamesZh.put("Plane", "飞机");
		categoryNamesZh.put("Bike", "自行车");
		categoryNamesZh.put("Ship", "轮船");
		categoryNamesZh.put("Swim", "游泳");
		categoryNamesZh.put("Misc", "其他");
		categoryKeysZh.put("汽车", "Car");
		categoryKeysZh.put("徒步", "Hike");
		categoryKeysZh.put("火车", "Train");
		categoryKeysZh.put("飞机", "Plane");
		categoryKeysZh.put("自行车", "Bike");
		categoryKeysZh.put("轮船", "Ship");
		categoryKeysZh.put("游泳", "Swim");
		categoryKeysZh.put("其他", "Misc");
	}

	public static String formatDistance(double value) {
		// Unit system 2 gives m or km, 3 gives ft or mi, 4 gives nautical miles, and anything else
		// shows metric and imperial side by side. Under 4, 1852 m is 1.852 km × 0.54, giving "1.00
		// nmi".
		int unitSystem = LogUtils.ordinalOf(Prefs2.prefs_units);
		if (unitSystem == 2) {
			return formatDistanceAuto(value);
		} else if (unitSystem == 3) {
			return formatDistanceImperial(value);
		} else if (unitSystem == 4) {
			return formatTwoDecimals(value / 1000.0 * 0.539956803455724) + " nmi";
		} else {
			return new StringBuilder(formatDistanceAuto(value)).append("   ").append(formatDistanceImperial(value)).toString();
		}
	}

	public static void queuePoi(GPSService gpsService, TrackPoint callback) {
		// While no screen is in the foreground, nothing is queued: the pending slot is cleared and the
		// callback is held in activeListener instead.
		if (AppUtils.foregroundCounter <= 0) {
			pendingTask.set(null);
			AppUtils.activeListener = callback;
			return;
		}
		pendingTask.set(callback);
		// Only one worker runs at a time; it picks up the latest pending POI
		if (!taskRunning.compareAndSet(false, true)) {
			return;
		}
		// The worker receives the service. taskRunning stays true until something resets it, and
		// until then later calls only replace pendingTask.
		backgroundExecutor.execute(new PoiQueueRunnable(gpsService, 1));
	}

	public static boolean isActionBarEnabled() {
		if (!Prefs2.prefs_use_actionbar) {
			return false;
		}
		return true;
	}

	public static void fillCategoryMapsCs() {
		// Serves locale code "cq", forward and reverse.
		categoryNamesCs.put("Car", "Auto");
		categoryNamesCs.put("Hike", "Turistika");
		categoryNamesCs.put("Train", "Vlak");
		categoryNamesCs.put("Plane", "Letadlo");
		categoryNamesCs.put("Bike", "Kolo");
		categoryNamesCs.put("Ship", "Loď");
		categoryNamesCs.put("Swim", "Plavání");
		categoryNamesCs.put("Misc", "Různé");
		categoryKeysCs.put("Auto", "Car");
		categoryKeysCs.put("Turistika", "Hike");
		categoryKeysCs.put("Vlak", "Train");
		categoryKeysCs.put("Letadlo", "Plane");
		categoryKeysCs.put("Kolo", "Bike");
		categoryKeysCs.put("Loď", "Ship");
		categoryKeysCs.put("Plavání", "Swim");
		categoryKeysCs.put("Různé", "Misc");
	}

	public static String formatDistanceSummary(double value) {
		// Short form for track summaries: whole meters, whole feet, or both. The nautical system
		// (4) uses feet as well.
		int unitSystem = LogUtils.ordinalOf(Prefs2.prefs_units);
		if (unitSystem == 2) {
			return formatMeters(value);
		} else if (unitSystem == 3) {
			return formatDistanceFeet(value);
		} else if (unitSystem == 4) {
			return formatDistanceFeet(value);
		} else {
			return new StringBuilder(formatMeters(value)).append("   ").append(formatDistanceFeet(value)).toString();
		}
	}

	/**
	 * Keeps one step of history: the replaced POI moves to previousPoi and any older one is
	 * dropped.
	 */
	public static void pushPoi(BasicTrackPoint poi) {
		previousPoi = currentPoi;
		currentPoi = poi;
	}

    /**
     * Prepares an activity before its content is set. It relaxes StrictMode for this thread and
     * picks the theme from prefs_theme when the action bar is enabled. It also colours the action
     * bar and status bar and handles edge-to-edge insets. Returns whether the action-bar path was
     * taken. The theme and the window feature must be set before setContentView, so this belongs
     * early in onCreate.
     */
    public static boolean applyActivityTheme(Activity activity, boolean skipInsets) {
        try {
            // permitAll lets blocking disk and network calls, such as httpGet, run on this thread
            // without a StrictMode penalty.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        } catch (Throwable e) {
        }

        try {
            (new Handler()).postAtFrontOfQueue(new FrontOfQueueRunnable());
        } catch (Throwable e) {
        }

        boolean optOut;
        // The edge-to-edge opt-out is dropped on API 36 and later, and on API 35 when prefs_user
        // contains the domain in the check. In those cases the app applies the insets itself.
        if ((Prefs2.prefs_user != null && Prefs2.prefs_user.contains("@maker.example") && Build.VERSION.SDK_INT >= 35) ||
                Build.VERSION.SDK_INT >= 36) {
            optOut = false;
        } else {
            optOut = true;
        }

        if (isActionBarEnabled()) {
            try {
                if (isNightTheme()) {
                    // The night theme 9 takes the app's own light style. Themes 1, 3, 5 and 7 map
                    // to Holo, Holo Light, Material and Material Light, and all others to the
                    // device default.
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

                // Feature 8 is the action bar, which must be requested before content is set.
                activity.requestWindowFeature(8);
            } catch (Exception e) {
            }

            if (optOut) {
                activity.getTheme().applyStyle(R.style.OptOutEdgeToEdgeEnforcement, false);
            }

            ActionBar bar = activity.getActionBar();
            actionBar = bar;
            if (bar != null) {
                // The night theme has its own bar colours. Otherwise the bar is a fixed blue with
                // a darker status bar.
                bar.setBackgroundDrawable(new ColorDrawable(isNightTheme() ? -15374912 : Color.rgb(0, 43, 184)));
                activity.getWindow().setStatusBarColor(isNightTheme() ? -15906911 : Color.rgb(0, 23, 164));
                if (Prefs2.prefs_force_startNmark) {
                    try {
                        // Looks up the platform's action bar container by name, then shrinks the
                        // title to the size of the smaller text next to it.
                        applyUniformTextSize((ViewGroup) activity.getWindow().getDecorView().findViewById(activity.getResources().getIdentifier("action_bar_container", "id", "android")));
                    } catch (Exception e) {
                        AppLog.logError(logTag, "Error while reducing title size (prefs_force_startNmark)", e);
                    }
                }

                if (disabled) {
                    actionBar.setTitle("Race Logger");
                }
            }

            // Insets are applied only where the opt-out is gone, and only when the caller does not
            // handle them itself.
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

    public static void initDutchTypeNames() {
        // Serves locale code "nq": accuracyMap forward and categoryIcons reverse.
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

    public static String formatDistance2(double meters) {
        // Altitude-style output: meters with the altitude decimal count, feet, or both.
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
     * The previous currentPoint moves into previousPoint, so the two always hold the last two pushed
     * points.
     */
    public static void pushPoint(BasicTrackPoint point) {
        previousPoint = currentPoint;
        currentPoint = point;
    }

    public static String wrapInCdata(String text) {
        // The counterpart of extractCData. text must not contain "]]>", which would end the
        // section early.
        return MessageFormatter.concat("<![CDATA[", text, "]]>");
    }

    public static void initFrenchTypeNames() {
        // Serves locale code "fq". "Train" maps to itself in both directions.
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
        // On API 26 and later the service has to run in the foreground, so it is started with
        // startForegroundService. On API 34 and later it is not started at all unless fine or
        // coarse location permission is granted (0 means PERMISSION_GRANTED).
        if (androidApiLevel >= 26) {
            int sdk = Build.VERSION.SDK_INT;
            boolean loggingEnabled = GPSService.loggingEnabled;
            if (sdk >= 34 && ErrorFactory.checkPermissionGranted(context, "android.permission.ACCESS_FINE_LOCATION") != 0
                    && ErrorFactory.checkPermissionGranted(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                return;
            }

            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Edits a finished track's name, its from and to places, and its category. Initial values come
     * from the summary of the .kml file, or else the .gpx file; with neither, only the defaults
     * are used.
     */
    public static void showRenameDialog(Context context, GPSService service, String basePath, RenameCallback callback, String defaultName) {
        File kmlFile = new File(KeyBuilder.concat(basePath, ".kml"));
        File gpxFile = new File(KeyBuilder.concat(basePath, ".gpx"));
        HashMap info;
        if (kmlFile.exists()) {
            info = parseTrackSummaryFile(kmlFile);
        } else if (gpxFile.exists()) {
            info = parseTrackSummaryFile(gpxFile);
        } else {
            info = new HashMap();
            fillDefaultTrackFields(info);
        }

        // An empty stored name falls back to the name part of the file name, and defaultName, when
        // given, wins over that.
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
        fromCityText.setKeyListener(new NameKeyListener());
        fromCityText.setText((CharSequence) info.get("FromCity"));
        ((Button) dialog.findViewById(R.id.getcity2)).setOnClickListener(new FromCityLookupClickListener(info, service, fromCityText, context));
        toCityText.setSingleLine();
        toCityText.setKeyListener(new NameKeyListener());
        toCityText.setText((CharSequence) info.get("ToCity"));
        ((Button) dialog.findViewById(R.id.getcity3)).setOnClickListener(new CityButtonClickListener(info, service, toCityText, context, 1));
        Spinner spinner = (Spinner) dialog.findViewById(R.id.spinner);
        // The stored Category is compared case-insensitively with the translated names. With no
        // match, index 0 stays selected.
        String[] names = (String[]) getTranslatedNames().toArray(new String[getTranslatedNames().size()]);
        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, android.R.id.text1, names);
        int theme = Prefs2.prefs_theme;
        if (theme != 1 && theme != 2) {
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        } else {
            adapter.setDropDownViewResource(R.layout.spinner_holo_dark_dropdown_item);
        }

        spinner.setAdapter(adapter);
        String category = (String) info.get("Category");
        if (!category.equalsIgnoreCase("")) {
            int selected = 0;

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
            // 2003 is the system alert window type, used here on every API level.
            dialog.getWindow().setType(2003);
        }

        dialog.show();
    }

    public static void initGermanTypeNames() {
        // Serves locale code "yy": categoryNamesEn forward and categoryOffsets reverse.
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

    public static String padToFiveChars(int value) {
        String text = "" + value;

        // Left-pads with spaces to width five: 42 gives "   42". Longer numbers such as 123456
        // come back unpadded.
        while (text.length() < 5) {
            text = " " + text;
        }

        return text;
    }

    /**
     * Returns the text between the first start marker and the next end marker after it: ("a[b]c",
     * "[", "]") gives "b". A missing marker gives "", and null text gives null.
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

    /**
     * Returns the point reached from (lat, lon) after distance km along the initial bearing, on a
     * sphere of radius earthRadius. From (0, 0) with bearing 90 and 111.195 km, the angular
     * distance is 0.017453 rad and the result is (0, 1). The point's other fields are reset before
     * setPosition.
     */
    public static BasicTrackPoint destinationPoint(double lat, double lon, double bearing, double distance, Date date) {
        double angularDistance = distance / earthRadius;
        double bearingRad = Math.toRadians(bearing);
        double latRad = Math.toRadians(lat);
        double lonRad = Math.toRadians(lon);
        double destLatRad = Math.asin(Math.cos(bearingRad) * (Math.sin(angularDistance) * Math.cos(latRad))
                + Math.cos(angularDistance) * Math.sin(latRad));
        // Adding 3π, taking the remainder of 2π and subtracting π folds the longitude into [-π,
        // π), so a position east of 180° wraps to the west.
        double destLonRad = (Math.atan2(Math.cos(latRad) * (Math.sin(angularDistance) * Math.sin(bearingRad)),
                Math.cos(angularDistance) - Math.sin(destLatRad) * Math.sin(latRad)) + lonRad + 9.42477796076938)
                % 6.283185307179586 - 3.141592653589793;
        double destLat = Math.toDegrees(destLatRad);
        double destLon = Math.toDegrees(destLonRad);
        BasicTrackPoint point = new BasicTrackPoint();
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
        // Serves locale code "iq": distanceMap forward and eventMap reverse.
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

    public static String formatDistanceAuto(double meters) {
        // Values up to and including 1000 m stay in meters: 1000 gives "1000.00 m" and 1500 gives
        // "1.50 km".
        return meters <= 1000.0D ? formatTwoDecimals(meters) + " m" : formatTwoDecimals(meters / 1000.0D) + " km";
    }

    public static String joinWithCommas(ArrayList list) {
        // Every element must be a String. ["Car", "Hike"] gives "Car,Hike" once the trailing comma
        // is dropped.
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

    public static boolean isUnitSystemOther() {
        // True whenever lastEventCode has moved off its start value 1.
        return lastEventCode != 1;
    }

    public static void initJapaneseTypeNames() {
        // Serves locale code "jq": iqPrimaryMap forward and japaneseNameToEnglish reverse.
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

    public static String formatCoordinate(int part, double lat, double lon) {
        // Maps the preference through MessageFormatter.enumOrdinals. An index outside the table is
        // logged and entry 1 is used.
        int latLonFormat = Prefs2.prefs_latlon_format;
        int formatType;
        try {
            formatType = MessageFormatter.enumOrdinals(5)[latLonFormat];
        } catch (Exception e) {
            AppLog.logError("CoordType", "Error converting [+" + latLonFormat + "]", e);
            formatType = MessageFormatter.enumOrdinals(5)[1];
        }

        // Types 2 and 3 put the hemisphere letter last, 4 and 5 put it first. Any other type gives
        // decimal degrees for part 1 or 2 and an empty string for any other part.
        if (formatType == 2) {
            return formatDegreesMinutes(part, lat, lon, false);
        } else if (formatType == 3) {
            return formatDegreesMinutesSeconds(part, lat, lon, false);
        } else if (formatType == 4) {
            return formatDegreesMinutes(part, lat, lon, true);
        } else if (formatType == 5) {
            return formatDegreesMinutesSeconds(part, lat, lon, true);
        } else if (part == 1) {
            return formatLatLng(lat) + "°";
        } else {
            return part == 2 ? formatLatLng(lon) + "°" : "";
        }
    }

    public static String stripSurrounding(String text, String affix) {
        // Removes every leading and trailing copy of affix: (", a, b, ", ", ") gives "a, b". affix
        // must not be empty, because every string starts with "" and the loop would never end.
        while (text.startsWith(affix)) {
            text = text.substring(affix.length());
        }

        while (text.endsWith(affix)) {
            text = text.substring(0, text.length() - affix.length());
        }

        return text;
    }

    public static boolean isUnitSystem(int system) {
        // Compares with lastEventCode, the value setFoundStatus stored.
        return lastEventCode == system;
    }

    public static void initPolishTypeNames() {
        // Serves locale code "pp": polishActivityNames forward and buttonStates reverse.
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

    public static String formatElapsedTime(long millis) {
        // Splits milliseconds into hours, minutes and seconds and drops whole days. 90 061 000 ms
        // is 25 h 1 min 1 s and shows hour 1.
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
     * Extracts every entry of the archive into targetDir, creating folders as needed and
     * overwriting existing files. A failure to open or read is logged and ends the extraction;
     * files already written stay.
     */
    public static void unzipFile(String zipPath, String targetDir) {
        try {
            byte[] buffer = new byte[2048];
            ZipInputStream zipIn;
            try {
                String separator = File.separator;
                // The trailing separator makes the entry names append as children of the folder.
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

                        // Opened without append, so an existing file with the same name is
                        // replaced.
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
            // Errors thrown inside, such as running out of memory, pass through here unchanged.
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Tells whether now lies in the daily autolog window from prefs_time_start to prefs_time_stop
     * ("HH:mm") on one of the weekdays in prefs_sel_days. Days are matched against the days_values
     * array, whose position i stands for Calendar day i + 1, so position 0 is Sunday. A window
     * whose stop is not after its start runs past midnight and counts for the day on which it
     * began.
     */
    public static boolean isWithinSchedule(Context context, Date now) {
        String startTime = Prefs2.prefs_time_start;
        String endTime = Prefs2.prefs_time_stop;
        String daysStr = Prefs2.prefs_sel_days;

        Calendar calNow = Calendar.getInstance();
        calNow.setTime(now);

        DateFormat debugFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");


        // Build list of enabled weekdays
        String[] dayValues = context.getResources().getStringArray(com.torreza.lite.gps.logger.R.array.days_values);
        String[] dayNames = context.getResources().getStringArray(com.torreza.lite.gps.logger.R.array.days);
        boolean[] activeDays = new boolean[dayValues.length];
        String enabledDayNames = "";
        // The selected days come as one string joined by ", ". Entries that match no value are
        // ignored.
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

        // Times must be in "HH:mm" form. Any other form throws here, and nothing in this method
        // catches it.
        int startHour = Integer.valueOf(startTime.split(":")[0]);
        int startMinute = Integer.valueOf(startTime.split(":")[1]);
        int stopHour = Integer.valueOf(endTime.split(":")[0]);
        int stopMinute = Integer.valueOf(endTime.split(":")[1]);

        Calendar startCal = (Calendar) calNow.clone();
        startCal.set(Calendar.HOUR_OF_DAY, startHour);
        startCal.set(Calendar.MINUTE, startMinute);
        startCal.set(Calendar.SECOND, 0);

        Calendar stopCal = (Calendar) calNow.clone();
        stopCal.set(Calendar.HOUR_OF_DAY, stopHour);
        stopCal.set(Calendar.MINUTE, stopMinute);
        stopCal.set(Calendar.SECOND, 0);

        Calendar startMinus24 = (Calendar) startCal.clone();
        startMinus24.add(Calendar.HOUR_OF_DAY, -24);
        Calendar stopPlus24 = (Calendar) stopCal.clone();
        stopPlus24.add(Calendar.HOUR_OF_DAY, 24);

        int dayOfWeek = calNow.get(Calendar.DAY_OF_WEEK);
        boolean dayActive;
        boolean withinTimeRange;

        // A same-day window, for example 08:00 to 17:00: 12:00 on an enabled day is inside and
        // 18:00 is not. Both comparisons are strict, so an instant equal to the window start is
        // outside.
        if (startCal.before(stopCal)) {
            if (calNow.after(startCal) && calNow.before(stopCal)) {
                dayActive = activeDays[dayOfWeek - 1];
                withinTimeRange = true;
            } else {
                dayActive = false;
                withinTimeRange = false;
            }
        } else {
            // The time frame runs past midnight: check today's start and yesterday's start
            withinTimeRange = activeDays[dayOfWeek - 1] && calNow.after(startCal) && calNow.before(stopPlus24);
            // Yesterday's window: with 22:00 to 06:00, 02:00 counts when yesterday is enabled,
            // whatever today is. Equal start and stop make a 24-hour window starting at that time.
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

    public static void initPortugueseTypes() {
        // Serves locale code "pq": altitudeMap forward and bearingMap reverse.
        altitudeMap.put("Car", "Carro");
        altitudeMap.put("Hike", "Caminhada");
        altitudeMap.put("Train", "Trem");
        altitudeMap.put("Plane", "Avião");
        altitudeMap.put("Bike", "Bicicleta");
        altitudeMap.put("Ship", "Navio");
        altitudeMap.put("Swim", "Natação");
        altitudeMap.put("Misc", "Diversos");
        bearingMap.put("Carro", "Car");
        bearingMap.put("Caminhada", "Hike");
        bearingMap.put("Trem", "Train");
        bearingMap.put("Avião", "Plane");
        bearingMap.put("Bicicleta", "Bike");
        bearingMap.put("Navio", "Ship");
        bearingMap.put("Natação", "Swim");
        bearingMap.put("Diversos", "Misc");
    }

    public static String formatDistanceImperial(final double f) {
        // Converts meters to feet. Up to one mile the result is in whole feet, above it in miles:
        // 1000 m gives "3281 ft" and 2000 m gives "1.24 mi".
        double converted = f * 3.2808399d;
        return converted <= 5280.0d ? formatWholeNumber(converted).concat(" ft") : formatTwoDecimals(converted / 5280.0d).concat(" mi");
    }

    /**
     * Writes each file as a flat entry named by the part after its last '/', so two files with the
     * same name in different folders clash and putNextEntry throws. The archive is closed even on
     * failure.
     */
    public static void zipFiles(ArrayList files, File output) throws IOException {
        int bufferSize = 2048;
        ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(output)));

        try {
            byte[] buffer = new byte[bufferSize];

            for (Object obj : files) {
                File file = (File) obj;
                FileInputStream fis = new FileInputStream(file);
                BufferedInputStream bis = new BufferedInputStream(fis, bufferSize);
                String absolutePath = file.getAbsolutePath();

                try {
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
        // Empties the category cache under its lock, so the next loadCategories reads the
        // preference or cats.txt again.
        synchronized (categories) {
            categories.clear();
        }
    }

    public static void initRussianTypes() {

        // Serves locale code "qq": languageMap forward and labelMap reverse.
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

        // Splits seconds into hours, minutes and seconds and drops whole days: 3725 s gives the
        // parts 1 h, 2 min and 5 s.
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
        KeyBuilder.appendFormatted(decimalFormat, h, builder, ":");
        KeyBuilder.appendFormatted(decimalFormat, m, builder, ":");
        return builder.append(decimalFormat.format(s)).toString();
    }

    public static void fillDefaultTrackFields(final HashMap map) {
        // Adds only missing keys, so values already parsed are kept, and afterwards every key the
        // dialogs read exists. Creator is built from appName and appVersion at call time.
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
        // Serves locale code "tq": routeCache forward and elevationCache reverse.
        routeCache.put("Car", "Araba");
        routeCache.put("Hike", "Yürüyüş");
        routeCache.put("Train", "Tren");
        routeCache.put("Plane", "Uçak");
        routeCache.put("Bike", "Bisiklet");
        routeCache.put("Ship", "Gemi");
        routeCache.put("Swim", "Yüzme");
        routeCache.put("Misc", "Diğer");
        elevationCache.put("Araba", "Car");
        elevationCache.put("Yürüyüş", "Hike");
        elevationCache.put("Tren", "Train");
        elevationCache.put("Uçak", "Plane");
        elevationCache.put("Bisiklet", "Bike");
        elevationCache.put("Gemi", "Ship");
        elevationCache.put("Yüzme", "Swim");
        elevationCache.put("Diğer", "Misc");
    }

    public static String formatSpeed(final double f) {
        // Input in km/h. System 2 gives km/h, 3 gives mph, 4 gives knots, and anything else both
        // km/h and mph. 100 gives "100 km/h   62 mph", and under system 4 it gives "54.00 kn".
        int prefUnit = LogUtils.ordinalOf(Prefs2.prefs_units);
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
        // -1 gives 2. Every other value, including 0 to 2, gives 3.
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
        // Serves locale code "uu": imageMap forward and colorMap reverse.
        imageMap.put("Car", "Автомобіль");
        imageMap.put("Hike", "Похід(пішком)");
        imageMap.put("Train", "Поїзд");
        imageMap.put("Plane", "Літак");
        imageMap.put("Bike", "Вело");
        imageMap.put("Ship", "Корабль");
        imageMap.put("Swim", "Плавання");
        imageMap.put("Misc", "Різне");
        colorMap.put("Автомобіль", "Car");
        colorMap.put("Похід(пішком)", "Hike");
        colorMap.put("Поїзд", "Train");
        colorMap.put("Літак", "Plane");
        colorMap.put("Вело", "Bike");
        colorMap.put("Корабль", "Ship");
        colorMap.put("Плавання", "Swim");
        colorMap.put("Різне", "Misc");
    }

    public static String formatTemperature(final double f, final boolean encodeDegree) {
        String str;
        int prefUnit = LogUtils.ordinalOf(Prefs2.prefs_units);
        // Input in °C. For 20, system 2 gives "20.0 °C", 3 gives "68.0 °F", and any other system
        // gives both. encodeDegree replaces the degree sign with its HTML entity for markup
        // output.
        if (prefUnit == 2) {
            str = formatOneDecimal(f).concat(" °C");
        } else if (prefUnit == 3) {
            str = formatOneDecimal(f * 9.0d / 5.0d + 32.0d).concat(" °F");
        } else if (prefUnit == 4) {
            str = new StringBuilder(formatOneDecimal(f)).append(" °C / ").append(formatOneDecimal(f * 9.0d / 5.0d + 32.0d)).append(" °F").toString();
        } else {
            str = new StringBuilder(formatOneDecimal(f)).append(" °C / ").append(formatOneDecimal(f * 9.0d / 5.0d + 32.0d)).append(" °F").toString();
        }
        return encodeDegree ? str.replace("°", "&#176;") : str;
    }

    public static void decreaseForegroundCounter() {
        // There is no floor, so unmatched calls drive the count below zero, which queuePoi treats
        // the same as zero.
        foregroundCounter -= 1L;
        AppLog.log(logTag, "DecreaseForegroundCounter: " + foregroundCounter, true);
    }

    /**
     * Dialog for the remote configuration account, with user name and password fields and buttons
     * to reset, fetch the configuration or cancel.
     */
    public static void showRemoteConfigDialog(GPS gps, GPSService service) {
        Prefs2.loadPreferences();

        Dialog dialogSettings2 = createDialog(gps);
        dialogSettings2.setContentView(com.torreza.lite.gps.logger.R.layout.remote_cfg);
        dialogSettings2.setTitle("Remote Cfg");

        EditText editText3 = dialogSettings2.findViewById(com.torreza.lite.gps.logger.R.id.EditText_name);
        editText3.setSingleLine();
        editText3.setKeyListener(new NameKeyListener());
        editText3.requestFocus();
        editText3.setText(Prefs2.prefs_rcfg_user);

        editText3.setSelection(editText3.getText().length());
        EditText editText4 = dialogSettings2.findViewById(com.torreza.lite.gps.logger.R.id.EditText_PW);
        editText4.setSingleLine();
        editText4.setKeyListener(new NameKeyListener());
        // 129 is text with the password variation, so the input is masked.
        editText4.setInputType(129);

        editText4.setText(Prefs2.prefs_rcfg_pw);

        Button buttonContact = dialogSettings2.findViewById(com.torreza.lite.gps.logger.R.id.ButtonContact);
        buttonContact.setOnClickListener(new DialogActionListener(dialogSettings2, gps));
        // The contact button gets a listener but stays hidden.
        buttonContact.setVisibility(View.INVISIBLE);
        Button resetButton = dialogSettings2.findViewById(com.torreza.lite.gps.logger.R.id.ButtonReset);
        resetButton.setOnClickListener(new ResetClickListener(dialogSettings2, gps));

        Button buttonConfig = dialogSettings2.findViewById(com.torreza.lite.gps.logger.R.id.ButtonGet);
        // Without a stored user, the fetch button first offers to log on.
        if (Prefs2.prefs_user.equalsIgnoreCase("")) {
            buttonConfig.setText("Log on");
        } else {
            buttonConfig.setText("Get Cfg");
        }
        buttonConfig.setOnClickListener(new GetConfigClickListener(gps, buttonConfig, dialogSettings2, editText3, editText4, service));

        Button buttonCancel = dialogSettings2.findViewById(com.torreza.lite.gps.logger.R.id.ButtonCancel);
        buttonCancel.setOnClickListener(new DialogCloseClickListener(dialogSettings2, 1));

        dialogSettings2.show();
    }

    public static String formatDistanceFeet(final double f) {
        return new DecimalFormat("#0").format(f * 3.2808399d) + " ft";
    }

    /**
     * Douglas-Peucker simplification of BasicTrackPoints. epsilon is in the coordinates' own
     * units, degrees. Lists with fewer than three points are returned as given.
     */
    public static List simplifyTrack(List points, Double epsilon) {
        if (points == null || points.size() < 3) {
            return points;
        }

        Integer firstPoint = 0;
        Integer lastPoint = points.size() - 1;
        ArrayList indices = new ArrayList<>();
        indices.add(firstPoint);
        // The first and last index are always kept.
        indices.add(lastPoint);

        // For a closed track, the end is moved back past points equal to the first, because a
        // zero-length base line gives no distances. If every point equals the first, the input is
        // returned.
        while (((BasicTrackPoint) points.get(0)).equals(points.get(lastPoint))) {
            lastPoint = lastPoint - 1;
            if (lastPoint == -1) {
                // All points same
                return points;
            }
        }

        simplifyRange(points, firstPoint, lastPoint, epsilon, indices);

        ArrayList resultList = new ArrayList();
        // Sorting the kept indices returns the points in track order.
        Collections.sort(indices);
        for (Object idx : indices) {
            Integer i = (Integer) idx;
            resultList.add(points.get(i));
        }

        return resultList;
    }

    public static void appendCollectedText(String text) {
        // Marks that text exists and appends it to collectedText, with ", " between entries.
        hasCollectedText = true;
        collectedText = MessageFormatter.appendAll(new StringBuilder(), collectedText, text, ", ");
    }

    public static String formatSpeedKmh(final double d) {
        // Two decimals up to 9 km/h and whole numbers above: 4.567 gives "4.57 km/h" and 12.5
        // gives "12 km/h" under half-even rounding.
        return (d <= 9.0d ? new DecimalFormat("#0.00") : new DecimalFormat("#0")).format(d) + " km/h";
    }

    // Douglas-Peucker step: keeps the point farthest from the start-end line if it exceeds epsilon
    public static void simplifyRange(List points, Integer start, Integer end, Double epsilon, ArrayList indices) {
        Double maxDist = 0.0;
        Integer maxIndex = 0;

        for (Integer i = start; i < end; i = i + 1) {
            BasicTrackPoint p1 = (BasicTrackPoint) points.get(start);
            BasicTrackPoint p2 = (BasicTrackPoint) points.get(end);
            BasicTrackPoint p3 = (BasicTrackPoint) points.get(i);
            // The shoelace expression, halved, is the area of the triangle formed by start, end
            // and the point. Dividing it by the base length and doubling gives the point's
            // distance from the start-end line. With start (0, 0), end (0, 2) as (lat, lon) and
            // point (1, 1): area 1, base 2, distance 1.
            Double d2 = Math.abs(
                    (p3.longitude * p1.latitude
                            + (p2.longitude * p3.latitude + p1.longitude * p2.latitude)
                            - p2.longitude * p1.latitude
                            - p3.longitude * p2.latitude
                            - p1.longitude * p3.latitude) * 0.5
            );
            Double sqd1 = Math.pow(p1.longitude - p2.longitude, 2.0);
            Double sqd2 = Math.pow(p1.latitude - p2.latitude, 2.0);
            Double dist = d2 / Math.sqrt(sqd2 + sqd1) * 2.0;
            if (dist > maxDist) {
                maxDist = dist;
                maxIndex = i;
            }
        }

        // maxIndex 0 means no point beyond the start was found. Otherwise both halves are refined
        // recursively around the farthest point.
        if (maxDist > epsilon && maxIndex != 0) {
            indices.add(maxIndex);
            simplifyRange(points, start, maxIndex, epsilon, indices);
            simplifyRange(points, maxIndex, end, epsilon, indices);
        }
    }

    public static void setFoundStatus(final int eventCode, final long features) {
        featureFlags = features;
        lastEventCode = eventCode;
        // Code 8 sets found, and nothing here clears it again.
        if (eventCode == 8) {
            found = true;
        }
    }

    public static String formatMeters(final double f) {
        return new DecimalFormat("#0").format(f) + " m";
    }

    public static String formatCityTimeDefault(GPSService service, TrackPoint point, Date date, int style) {
        // Passes true into the slot that formatDate uses to choose the time-only pattern.
        return formatCityTime(service, point, date, true, style);
    }

    public static void setStatus(final String statusText, final String response, final long features) {
        int code = PrefParser.parseStatus(statusText);
        // A status of 1 with a response starting "ok" is promoted to 2 before it is stored.
        if (code == 1 && response.startsWith("ok")) {
            code = 2;
        }
        setFoundStatus(code, features);
    }

    public static String formatMph(final double d) {
        // Input in km/h: 100 gives "62 mph" and 10 gives "6.21 mph".
        double mph = d * 0.621371192d;
        return (mph <= 9.0d ? new DecimalFormat("#0.00") : new DecimalFormat("#0")).format(mph) + " mph";
    }

    public static String formatCityTime(GPSService service, TrackPoint point, Date date, boolean includeDate, int style) {
        GeocodeResult address = null;
        if (point != null) {
            // The lookup supplies the time zone of the nearest place. Without a point or an
            // answer, the result is empty.
            address = service.lookupAddress(point);
        }

        String tz = "";
        if (address != null) {
            // includeDate lands in formatDate's getTimeOnly parameter. With style 0, true gives
            // "HH:mm:ss z" and false gives the full date and time with zone.
            tz = formatTimeInZone(date, address.timeZoneId, false, false, includeDate, style);
        }

        return tz;
    }

    /**
     * Opens a share chooser with a plain-text message about the point, addressed to
     * prefs_autosend_to split on commas. The point's name, or else the nearby place's name, goes
     * into the subject, the name line and the URL query.
     */
    public static void sharePlace(final BasicTrackPoint point, final Context c,
                                  final String extraText, final GeocodeResult city) {
        final String recipients = Prefs2.prefs_autosend_to;

        // Subject: point name, else the name of the nearby place
        String subjectName = "";
        if (point.name != null && !point.name.equalsIgnoreCase("")) {
            subjectName = ": " + point.name;
        }
        if (subjectName.equalsIgnoreCase("") && city != null && !city.name.equalsIgnoreCase("")) {
            subjectName = ": " + city.name;
        }
        final String subject = "Ultra GPS Logger: Place/POI".concat(subjectName);

        String query = "?";
        if (point.name != null && !point.name.equalsIgnoreCase("")) {
            // The name is URL-encoded so that spaces and '&' cannot break the query.
            query = "?name=" + URLEncoder.encode(point.name) + "&";
        }
        if (query.equalsIgnoreCase("?") && city != null && !city.name.equalsIgnoreCase("")) {
            query = "?name=" + URLEncoder.encode(city.name) + "&";
        }

        final String lat = AppUtils.formatLatLng(point.latitude);
        final String lon = AppUtils.formatLatLng(point.longitude);
        final String poiUrl = "https://places.example/poi" + query + "lat=" + lat + "&lon=" + lon;
        final String mapUrl = "https://maps.places.example/view" + query + "lat=" + lat + "&lon=" + lon;

        String nameLine = "";
        if (point.name != null && !point.name.equalsIgnoreCase("")) {
            nameLine = "\n\nName: " + point.name;
        }
        if (nameLine.equalsIgnoreCase("") && city != null && !city.name.equalsIgnoreCase("")) {
            nameLine = "\n\nName: " + city.name;
        }

        String body = "A place worth sharing: " + nameLine + "\n\nLocation: " + lat + ", " + lon
                + "\n\n" + poiUrl + "\n\n" + mapUrl;
        if (extraText != null && !extraText.equalsIgnoreCase("")) {
            body = body + "\n\n" + extraText;
        }
        body = body.concat("\n\nShared via Ultra GPS Logger");

        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // EXTRA_EMAIL takes an array, so the recipient string is split on commas.
        intent.putExtra(Intent.EXTRA_EMAIL, recipients.split(","));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // The chooser lets the user pick the sending app each time.
        c.startActivity(Intent.createChooser(intent, c.getString(R.string.send_share)));
    }

    /**
     * Returns the device's account names as one comma-separated string, or "" when logEnabled is
     * off. With onlyDefaultAccount, every account is listed with its type and without
     * de-duplication. Otherwise only names containing '@' are kept, each once. A failure is logged
     * and reported through CrashReporter. The user from the preferences is appended when not
     * already present.
     */
    public static String getAccountNames(final Context c,
                                         final boolean onlyDefaultAccount) {
        if (AppUtils.logEnabled) {
            String accountName = "";
            try {
                final Account[] accounts = AccountManager.get(c).getAccountsByType("com.google");
                for (final Account account : accounts) {
                    if (!account.name.contains("@") && !onlyDefaultAccount) {
                        continue;
                    }
                    if (onlyDefaultAccount) {
                        accountName += account.name + "[" + account.type + "], ";
                    } else if (!accountName.contains(account.name)) {
                        accountName += account.name + ", ";
                    }
                }

                final Account[] accounts2 = AccountManager.get(c).getAccounts();
                for (final Account account : accounts2) {
                    if (!account.name.contains("@") && !onlyDefaultAccount) {
                        continue;
                    }
                    if (onlyDefaultAccount) {
                        accountName += account.name + "[" + account.type + "], ";
                    } else if (!accountName.contains(account.name)) {
                        accountName += account.name + ", ";
                    }
                }
            } catch (final Exception e) {
                AppLog.log(AppUtils.logTag, "Error Account retrieval: " + e.toString(), true);
                AppLog.log(AppUtils.logTag, "Avl: " + AppUtils.getFreeSpaceMb(Prefs2.resolveStorageDir(true, false)), true);

                final CrashReporter handler = new CrashReporter(c);
                handler.tag = "Support.java - Special logging A1";
                handler.version = AppUtils.appVersion + " - " + AppUtils.lastErrorLine;
                handler.emails = "error";
                handler.buildReport(Thread.currentThread(), e, true);
            }

            // Drops the leading and trailing separators that the loops leave.
            accountName = AppUtils.stripSurrounding(accountName, ", ");
            if (Prefs2.prefs_user != null && !accountName.contains(Prefs2.prefs_user)) {
                // The preference user is tagged [CHOOSEN] only in the full listing.
                final String addition = onlyDefaultAccount ? "[CHOOSEN]" : "";
                if (accountName.equalsIgnoreCase("")) {
                    accountName = accountName + Prefs2.prefs_user + addition;
                } else {
                    accountName = accountName + ", " + Prefs2.prefs_user + addition;
                }
            }
            return accountName;
        } else {
            return "";
        }
    }

    public static String formatTime(final Date date, final String timeZoneStr, final boolean useLocalFormat) {
        // Uses the full date-time pattern with the zone given by id; useLocalFormat selects the
        // short HH:mm form.
        return AppUtils.formatTimeInZone(date, timeZoneStr, useLocalFormat, false, false, 0);
    }

    /**
     * Looks up the place nearest the point and shows its description, today's sunrise and sunset
     * in that place's zone, optional moon data and, for type 3 results, the address lines. The
     * buttons close the dialog, share the text, or run the next action chosen in the preference.
     * An outline button appears when the place or its parent is in the database. Any exception
     * shows a no-connection toast.
     */
    public static void showNearestPlaceDialog(final Context c, final GPSService gpsservice, final BasicTrackPoint point) {
        try {
            GPSService.lastStatusId = Prefs2.prefs_nearest_place_dlg;
            GPSService.lookupVersion++;

            GeocodeResult city = gpsservice.resolveCityLocation(point, 3, true);

            String info = "";

            if (city != null) {
                info = city.infoText != null ? city.infoText : city.title;

                String sunriseString = "";
                String sunsetString = "";

                try {
                    // A zone id the platform does not know resolves to GMT, so the times shift
                    // instead of the call failing.
                    final Date sunrise = ErrorFactory.sunriseTime(point.latitude, point.longitude, new Date(),
                            TimeZone.getTimeZone(city.timeZoneId));
                    final Date sunset = ErrorFactory.sunsetTime(point.latitude, point.longitude, new Date(),
                            TimeZone.getTimeZone(city.timeZoneId));
                    sunriseString = AppUtils.formatTime(sunrise, city.timeZoneId, true);
                    sunsetString = AppUtils.formatTime(sunset, city.timeZoneId, true);
                } catch (final Exception e) {
                    sunriseString = "";
                    sunsetString = "";
                }

                // Sun times are added only when both could be computed, and moon data is added
                // only together with them.
                if (!sunriseString.equalsIgnoreCase("") && !sunsetString.equalsIgnoreCase("")) {
                    info +=
                            c.getString(R.string._sunrise_) + " " + sunriseString
                                    + c.getString(R.string._sunset_) + " " + sunsetString;
                    if (Prefs2.prefs_moon_data) {
                        info += "\n" + GPSService.getMoonInfo(new Date(), point.latitude, point.longitude,
                                point.altitude, TimeZone.getTimeZone(city.timeZoneId));
                    }
                }
                if (city.type == 3) {

                    String addressLine0 = "";
                    String addressLine1 = "";
                    String addressLine2 = "";
                    if (city.address.getAddressLine(0) != null) {
                        addressLine0 = city.address.getAddressLine(0);
                    }
                    if (city.address.getAddressLine(1) != null) {
                        addressLine1 = city.address.getAddressLine(1);
                    }
                    if (city.address.getAddressLine(2) != null) {
                        addressLine2 = city.address.getAddressLine(2);
                    }
                    if (addressLine0 == null) {
                        addressLine0 = "";
                    }
                    if (addressLine1 == null) {
                        addressLine0 = "";
                    }
                    if (addressLine2 == null) {
                        addressLine0 = "";
                    }

                    if (!addressLine0.equalsIgnoreCase("") || !addressLine1
                            .equalsIgnoreCase("") || !addressLine2
                            .equalsIgnoreCase("")) {
                        info += "\n\n";
                        info += addressLine0 + "\n" + addressLine1 + "\n" + addressLine2;
                    }
                }
            } else {
                info += c.getString(R.string.no_city_nearby_);
            }
            final AlertDialog.Builder builder = new AlertDialog.Builder(c);
            builder.setTitle(R.string.address).setMessage(info);

            final int value = Prefs2.prefs_nearest_place_dlg;
            final String[] translation = c.getResources().getStringArray(R.array.nearest_place);
            // A one-element array, so the click and dismiss listeners share one mutable flag.
            final boolean[] stateStarted = new boolean[1];
            stateStarted[0] = false;
            builder.setNeutralButton(translation[value], new NearestPlaceClickListener(stateStarted, value, translation, c, gpsservice, point));
            builder.setOnDismissListener(new NearestPlaceDismissListener(stateStarted));
            builder.setPositiveButton(R.string.ok, new CloseClickListener(5));
            builder.setNegativeButton(R.string.send_share, new SharePlaceClickListener(point, c, info, city));

            // Offer the outline only for a place (or its parent) known to the database
            Button showOutline = null;
            if (city != null && !gpsservice.existsInDatabase(city)) {
                city = (city.parent != null && gpsservice.existsInDatabase(city.parent))
                        ? city.parent : null;
            }
            if (city != null) {
                showOutline = new Button(c);
                showOutline.setText(R.string.show_park_outline);

                final LinearLayout ll = new LinearLayout(c);
                ll.setOrientation(LinearLayout.VERTICAL);
                // Converts 12 dp to pixels, rounding to the nearest pixel.
                final int p = (int) (12 * c.getResources().getDisplayMetrics().density + 0.5);
                ll.setPadding(p, 0, p, 0);
                ll.addView(showOutline);

                builder.setView(ll);
            }

            final AlertDialog alert = builder.create();

            if (showOutline != null) {
                // Set after create so the listener can reach the finished dialog.
                showOutline.setOnClickListener(new CityOutlineClickListener(gpsservice, city, alert, c));
            }

            alert.show();
        } catch (Exception e) {
            Toast.makeText(c, R.string.no_internet_connection_, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses the same sources as getAccountNames but returns a list of distinct names containing
     * '@', with the preference user added when missing. Returns an empty list when logEnabled is
     * off.
     */
    public static ArrayList getAccountList(final Context c) {
        if (AppUtils.logEnabled) {
            final ArrayList accountNames = new ArrayList();
            try {
                final Account[] accounts = AccountManager.get(c).getAccountsByType("com.google");
                for (final Account account : accounts) {
                    if (account.name.contains("@")) {
                        if (!accountNames.contains(account.name)) {
                            accountNames.add(account.name);
                        }
                    }
                }

                final Account[] accounts2 = AccountManager.get(c).getAccounts();
                for (final Account account : accounts2) {
                    if (account.name.contains("@")) {
                        if (!accountNames.contains(account.name)) {
                            accountNames.add(account.name);
                        }
                    }
                }
            } catch (final Exception e) {
                AppLog.log(AppUtils.logTag, "Error Account retrieval: " + e.toString(), true);
                AppLog.log(AppUtils.logTag, "Avl: " + AppUtils.getFreeSpaceMb(Prefs2.resolveStorageDir(true, false)), true);

                final CrashReporter handler = new CrashReporter(c);
                handler.tag = "Support.java - Special logging A2";
                handler.version = AppUtils.appVersion + " - " + AppUtils.lastErrorLine;
                handler.emails = "error";
                handler.buildReport(Thread.currentThread(), e, true);
            }
            if (Prefs2.prefs_user != null && !accountNames.contains(Prefs2.prefs_user)) {
                accountNames.add(Prefs2.prefs_user);
            }

            return accountNames;
        } else {
            return new ArrayList();
        }
    }

    public static String formatTimeInZone(final Date date,
                                          final String timeZoneStr, final boolean useLocalFormat,
                                          final boolean showTimeZone, final boolean omitSeconds,
                                          final int precision) {
        // An unknown zone id resolves to GMT inside TimeZone.getTimeZone rather than failing.
        return AppUtils.formatDate(date,
                TimeZone.getTimeZone(timeZoneStr), useLocalFormat,
                showTimeZone, omitSeconds, precision);
    }

    /**
     * Shows the dialog to start a new log, or to resume one when resumeTrackName is given;
     * resuming locks the name and hides the folder choice. The dialog offers export formats, name,
     * category and target folder, and preselects destinationDir when given. Sub-folders come from
     * the storage folder or the SAF tree, skipping cache (except for advanced users), userpois,
     * maps and backups. At the end it asks for faster location updates if needed and starts the
     * dialog's ticker.
     */
    public static void showStartTrackDialog(final Context context,
                                            final GPSService gpsservice, final String resumeTrackName,
                                            final String destinationDir) {
        Prefs2.loadPreferences();

        final Dialog dialog = AppUtils.createDialog(context);

        if (resumeTrackName == null) {
            dialog.setContentView(R.layout.new_dlg);
        } else {
            dialog.setContentView(R.layout.resume_dlg);
        }

        dialog.setTitle(R.string.start_track_log);
        dialog.setCancelable(true);

        final CheckBox checkboxNMEA = (CheckBox) dialog.findViewById(R.id.CheckBox_NMEA);
        final CheckBox checkboxKML = (CheckBox) dialog.findViewById(R.id.CheckBox_KML);
        final CheckBox checkboxGPX = (CheckBox) dialog.findViewById(R.id.CheckBox_GPX);
        final CheckBox checkboxCSV = (CheckBox) dialog.findViewById(R.id.CheckBox_CSV);

        checkboxNMEA.setChecked(Prefs2.prefs_log_nmea);
        checkboxKML.setChecked(Prefs2.prefs_log_kml);
        checkboxGPX.setChecked(Prefs2.prefs_log_gpx);
        checkboxCSV.setChecked(Prefs2.prefs_log_csv);

        final EditText editTextName = (EditText) dialog.findViewById(R.id.EditText_name);
        editTextName.setSingleLine();
        editTextName.setKeyListener(new NameKeyListener());
        editTextName.requestFocus();
        editTextName.setText(Prefs2.prefs_default_name);

        if (resumeTrackName != null) {
            editTextName.setText(resumeTrackName);
        }
        editTextName.setSelection(editTextName.getText().length());

        final EditText editTextHiddenName = (EditText) dialog.findViewById(R.id.EditText_name2);

        if (editTextHiddenName != null) {
            editTextHiddenName.setSingleLine();
            editTextHiddenName.setKeyListener(new NameKeyListener());
            editTextHiddenName.requestFocus();
            // The second name field starts with the next-city placeholder, for buildLogName to
            // fill.
            editTextHiddenName.setText("#NxtCity#");
            editTextHiddenName.setSelection(editTextHiddenName.getText().length());
        }

        final Button getCityButton = (Button) dialog.findViewById(R.id.getcity);
        getCityButton.setOnClickListener(new NearbyCityClickListener(gpsservice, editTextName, context));

        final ArrayList categories = AppUtils.getTranslatedNames();

        final Spinner spinner = (Spinner) dialog.findViewById(R.id.spinner);
        final String[] catArray;

        if (Prefs2.prefs_activity_recognition > 0) {
            // With activity recognition on, the list holds only the automatic entry. The list is a
            // copy, so categories itself is untouched.
            categories.clear();
            categories.add("[auto define]");
        }
        catArray = (String[]) categories
                .toArray(new String[categories.size()]);

        final ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(context,
                        android.R.layout.simple_spinner_item,
                        android.R.id.text1, catArray);
        if (Prefs2.prefs_theme == 1 || Prefs2.prefs_theme == 2) {
            adapter.setDropDownViewResource(R.layout.spinner_holo_dark_dropdown_item);
        } else {
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }
        spinner.setAdapter(adapter);

        // Select default category
        if (Prefs2.prefs_default_cat.equalsIgnoreCase("[Last used]")) {
            // "[Last used]" selects the last category. Entries are mapped back to English keys
            // before comparing, and with several matches the last one wins. No match leaves index
            // 0.
            if (!Prefs2.prefs_last_cat.equalsIgnoreCase("")) {
                int used_id = 0;
                for (int i = 0; i < catArray.length; i++) {
                    if (Prefs2.prefs_last_cat.equalsIgnoreCase(
                            AppUtils.translateSecondaryKey(catArray[i]))) {
                        used_id = i;
                    }
                }
                spinner.setSelection(used_id);
            }
        } else if (!Prefs2.prefs_default_cat.equalsIgnoreCase("")) {
            int default_cat_id = 0;
            for (int i = 0; i < catArray.length; i++) {
                if (Prefs2.prefs_default_cat.equalsIgnoreCase(
                        AppUtils.translateSecondaryKey(catArray[i]))) {
                    default_cat_id = i;
                }
            }
            spinner.setSelection(default_cat_id);
        }
        if (Prefs2.prefs_activity_recognition > 0) {
            spinner.setSelection(catArray.length - 1);
        }
        File[] dirs = Prefs2.resolveStorageDir(true, false).listFiles();
        final ArrayList subdirList = new ArrayList();
        // The file listing is used when it worked, when autoSave is off, or on legacy storage. The
        // SAF tree is listed instead only when the listing failed with autoSave on under scoped
        // storage.
        if (dirs != null || !AppUtils.autoSave || AppLog.isLegacyStorage()) {
            final boolean isAdvancedUser = AppLog.isAdvancedUser();
            if (dirs == null) {
                AppLog.log(AppUtils.logTag, "Shound not geht here...", true);
            } else {
                for (final File file : dirs) {
                    if (file.isDirectory()) {
                        if (!file.getName().equalsIgnoreCase("cache") || isAdvancedUser) {
                            if (!file.getName().equalsIgnoreCase("userpois") && !file.getName().equalsIgnoreCase("maps") && !file.getName().equalsIgnoreCase("backups")) {
                                subdirList.add(file);
                            }
                        }
                    }
                }
            }
        } else if (!Prefs2.prefs_log_dir_SAF.equalsIgnoreCase("")) {
            AppLog.log("SAF", "P.prefs_log_dir_SAF try to list DocumentFile - FileSelect", true);
            try {
                final DocumentFile rootFolder = DocumentFile.fromTreeUri(context, Uri.parse(Prefs2.prefs_log_dir_SAF));

                final long start = System.nanoTime();

                final DocumentFile[] dirsSAF = rootFolder.listFiles();

                final long elapsed = System.nanoTime() - start;
                AppLog.log("SAF", "elapsed = " + elapsed, true);

                for (final DocumentFile file : dirsSAF) {
                    if (file.isDirectory()) {
                        if (!file.getName().equalsIgnoreCase("cache") && !file.getName().equalsIgnoreCase("userpois") && !file.getName().equalsIgnoreCase("maps") && !file.getName().equalsIgnoreCase("backups")) {
                            subdirList.add(new File(file.getName()));
                        }
                    }
                }
            } catch (final Exception e) {
                AppLog.logError("SAF", "listing failed - DocumentFile", e);
            }
        }

        String defaultFolder = Prefs2.prefs_def_folder;

        final File[] centralArray2 = (File[]) subdirList
                .toArray(new File[subdirList.size()]);
        Arrays.sort(centralArray2, new FileComparator(2));
        final ArrayList folders = new ArrayList();
        folders.add(Prefs2.resolveStorageDir(true, false).getName());
        for (final File file : centralArray2) {
            folders.add(file.getName());
        }


        final Spinner folderSpinner = (Spinner) dialog.findViewById(R.id.spinner2);

        // Folder to preselect; SAF folders may replace the configured default
        String selectedFolder;
        if (Prefs2.prefs_log_dir_SAF.equalsIgnoreCase("")) {
            final Uri reqdTreeUri = Prefs2.getPersistedTreeUri(context);
            if (reqdTreeUri != null) {
                final DocumentFile docFile = DocumentFile.fromTreeUri(context, reqdTreeUri);
                final String name = docFile.getName() + " [SAF]";
                if (AppUtils.hasColon(defaultFolder)) {
                    defaultFolder = name;
                }
                folders.add(name);
            }
            selectedFolder = defaultFolder;
        } else {
            if (AppUtils.autoSave && !AppLog.isLegacyStorage() && !Prefs2.prefs_log_dir_SAF.equalsIgnoreCase("")) {
                AppLog.log("SAF", "P.prefs_log_dir_SAF try to list DocumentFile - Add Main SAF Folder - Support", true);
                final Uri reqdTreeUri = Prefs2.getPersistedTreeUri(context);
                if (reqdTreeUri != null) {
                    final DocumentFile docFile = DocumentFile.fromTreeUri(context, reqdTreeUri);
                    final String name = docFile.getName() + " [SAF]";
                    if (AppUtils.hasColon(defaultFolder)) {
                        selectedFolder = name;
                    } else {
                        selectedFolder = defaultFolder;
                    }
                    folders.add(name);
                } else {
                    selectedFolder = defaultFolder;
                }

                AppLog.log("SAF", "P.prefs_log_dir_SAF try to list DocumentFile - Add Sub SAF folder - Support", true);
                try {
                    final DocumentFile rootFolder = DocumentFile.fromTreeUri(context, Uri.parse(Prefs2.prefs_log_dir_SAF));
                    final long start = System.nanoTime();
                    final DocumentFile[] dirsSAF = rootFolder.listFiles();
                    final long elapsed = System.nanoTime() - start;
                    AppLog.log("SAF", "elapsed = " + elapsed, true);

                    for (final DocumentFile file : dirsSAF) {
                        if (file.isDirectory()) {
                            if (!file.getName().equalsIgnoreCase("cache") && !file.getName().equalsIgnoreCase("userpois") && !file.getName().equalsIgnoreCase("maps") && !file.getName().equalsIgnoreCase("backups")) {
                                final String name = file.getName() + " [SAF]";
                                if (hasColon(defaultFolder)) {
                                    if (defaultFolder.toLowerCase().endsWith(file.getName().toLowerCase())) {
                                        selectedFolder = name;
                                    }
                                }
                                folders.add(name);
                            }
                        }
                    }
                } catch (final Exception e) {
                    AppLog.logError("SAF", "listing failed - DocumentFile", e);
                }


            } else {
                selectedFolder = defaultFolder;
            }
        }

        final ArrayAdapter<String> folderAdapter =
                new ArrayAdapter<String>(context,
                        android.R.layout.simple_spinner_item,
                        (String[]) folders.toArray(new String[folders.size()]));
        if (Prefs2.prefs_theme == 1 || Prefs2.prefs_theme == 2) {
            folderAdapter.setDropDownViewResource(R.layout.spinner_holo_dark_dropdown_item);
        } else {
            folderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }

        folderSpinner.setAdapter(folderAdapter);


        if (resumeTrackName != null) {
            dialog.findViewById(R.id.TextView_spinner2).setVisibility(View.GONE);
            folderSpinner.setVisibility(View.GONE);

            editTextName.setEnabled(false);
            editTextName.setTextSize(14);

            getCityButton.setVisibility(View.GONE);
        }

        // Find default folder to show as preselection
        int position_list_default_folder = -1;
        int position_pos = 0;
        for (final Object folder : folders) {
            if (((String) folder).equalsIgnoreCase(selectedFolder)) {
                position_list_default_folder = position_pos;
            }
            position_pos++;
        }

        if (destinationDir != null) {
            position_pos = 0;
            for (final Object folder : folders) {
                if (((String) folder).equalsIgnoreCase(destinationDir)) {
                    position_list_default_folder = position_pos;
                }
                position_pos++;
            }
        }

        if (position_list_default_folder != -1) {
            folderSpinner.setSelection(position_list_default_folder);
        }

        final Button buttonStart = (Button) dialog.findViewById(R.id.ButtonStart);
        buttonStart.setOnClickListener(new ExportClickListener(context, dialog, checkboxNMEA, checkboxKML, checkboxGPX, checkboxCSV, spinner, folderSpinner, editTextName, editTextHiddenName, gpsservice));

        final Button buttonCancel = (Button) dialog.findViewById(R.id.ButtonCancel);
        buttonCancel.setOnClickListener(new CancelStartClickListener(dialog, gpsservice));
        spinner.setOnItemSelectedListener(new CategorySelectedListener(buttonStart, buttonCancel));
        folderSpinner.setOnItemSelectedListener(new FolderSelectedListener(buttonStart, buttonCancel));
        dialog.setOnCancelListener(new StartCancelListener(gpsservice));
        dialog.setOnDismissListener(new StartDismissListener(gpsservice));

        if (AppUtils.useSystemDialog()) {
            dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        editTextName.setSelection(editTextName.getText().length());

        // Ask for a fresh fix when the last known location is older than 25 seconds
        final Location loc = AppUtils.resolveLastLocation(null, false);
        if (loc == null || loc.getTime() <= gpsservice.getLastFixDate().getTime() - 25000L) {
            gpsservice.adjustUpdateRate(null, true);
        }
        dialog.show();

        AppUtils.cacheStore = new StartDialogUpdater(gpsservice, context, dialog, editTextName, editTextHiddenName);
        dialog.setOnDismissListener(new UpdaterDismissListener());
        AppUtils.cacheStore.start();
    }

    /**
     * Resolves the address of the given coordinate with the Android geocoder
     *
     * @param service
     * @param latitude1
     * @param longitude1
     * @return the address, or null if none was found
     */
    public static Address reverseGeocode(GPSService service, Double latitude1, Double longitude1) {

        try {
            final Geocoder geocoder = new Geocoder(service, Locale.ENGLISH);

            final List<Address> foundAdresses = geocoder.getFromLocation(latitude1, longitude1, 1);
            if (foundAdresses != null && !foundAdresses.isEmpty()) {
                Address rawAddress = foundAdresses.get(0);
                Address addressWithCoordinates = new Address(Locale.ENGLISH);
                addressWithCoordinates.setLatitude(latitude1);
                addressWithCoordinates.setLongitude(longitude1);

                if (rawAddress.getThoroughfare() != null)
                    addressWithCoordinates.setThoroughfare(rawAddress.getThoroughfare());
                if (rawAddress.getSubThoroughfare() != null) {
                    addressWithCoordinates.setSubThoroughfare(rawAddress.getSubThoroughfare());
                    addressWithCoordinates.setFeatureName(rawAddress.getSubThoroughfare());
                }
                if (rawAddress.getLocality() != null)
                    addressWithCoordinates.setLocality(rawAddress.getLocality());
                if (rawAddress.getSubLocality() != null)
                    addressWithCoordinates.setSubLocality(rawAddress.getSubLocality());
                if (rawAddress.getCountryName() != null)
                    addressWithCoordinates.setCountryName(rawAddress.getCountryName());
                if (rawAddress.getCountryCode() != null)
                    addressWithCoordinates.setCountryCode(rawAddress.getCountryCode());
                if (rawAddress.getPostalCode() != null)
                    addressWithCoordinates.setPostalCode(rawAddress.getPostalCode());

                for (int i = 0; i <= rawAddress.getMaxAddressLineIndex(); i++) {
                    addressWithCoordinates.setAddressLine(i, rawAddress.getAddressLine(i));
                }

                if (rawAddress.getMaxAddressLineIndex() < 0) // build address line 0 manually
                {
                    StringBuilder tmpAddress = new StringBuilder();
                    if (rawAddress.getThoroughfare() != null)
                        tmpAddress.append(rawAddress.getThoroughfare());
                    if (rawAddress.getSubThoroughfare() != null) {
                        tmpAddress.append(" ");
                        tmpAddress.append(rawAddress.getSubThoroughfare());
                    }
                    if (rawAddress.getPostalCode() != null) {
                        tmpAddress.append(", ");
                        tmpAddress.append(rawAddress.getPostalCode());
                    }
                    if (rawAddress.getLocality() != null) {
                        tmpAddress.append(" ");
                        tmpAddress.append(rawAddress.getLocality());
                    }
                    addressWithCoordinates.setAddressLine(0, tmpAddress.toString().trim());
                }
                return addressWithCoordinates;
            }

        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Formats a date in the given time zone.
     *
     * @param t
     * @param c
     * @param shortDate   use the format HH:mm
     * @param getTZ       return only the offset of the time zone in hours
     * @param getTimeOnly use the format HH:mm:ss z
     * @param frm         selects one of the fixed formats 1 to 5
     * @return
     */
    public static String formatDate(Date t, java.util.TimeZone c, boolean shortDate, boolean getTZ, boolean getTimeOnly, int frm) {
        try {
            SimpleDateFormat sdf;
            if (frm == 1) {
                sdf = new SimpleDateFormat("dd/MM/yy HH:mm:ss");
            } else if (frm == 2) {
                sdf = new SimpleDateFormat("dd/MM/yy");
            } else if (frm == 3) {
                sdf = new SimpleDateFormat("HH:mm:ss");
            } else if (frm == 4) {
                sdf = new SimpleDateFormat("HH:mm:ss z [dd.MM.yy]");
            } else if (frm == 5) {
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            } else if (getTimeOnly)
                sdf = new SimpleDateFormat("HH:mm:ss z");
            else
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");

            if (shortDate)
                sdf = new SimpleDateFormat("HH:mm");
            if (getTZ) {
                int offset = c.getOffset(t.getTime());
                double offsetHours = offset / 1000.0 / 60 / 60;
                return "[" + offsetHours + "]";
            } else {
                if (c != null)
                    sdf.setTimeZone(c);
                return sdf.format(t);
            }

        } catch (Exception e) {
            AppLog.log(AppUtils.logTag, "FormatWithTZ failed: " + c, true);
            return "";
        }
    }

    /**
     * Shows log start dialog
     *
     * @param currentContext
     * @param gpsService
     */
    public static void showLogDialog(GPS currentContext, GPSService gpsService) {
        AppUtils.showStartTrackDialog(currentContext, gpsService, null, null);
    }

    /**
     * Returns the srtm3 altitude value for the given point with geonames.org
     *
     * @param pit
     * @return
     */
    public static Double getAltitudeFromGeoNames(BasicTrackPoint pit) {
        double latitude = pit.latitude;
        double longitude = pit.longitude;
        Double altitude = null;
        double round = 1000;
        Double lat, lng;

        // Skip the lookup once a previous call has failed
        if (!geoNamesFailed) {

            // Round coordinates to reduce amount of lookups
            lat = Math.round(latitude * round) / round;
            lng = Math.round(longitude * round) / round;

            String key = lng + "_" + lat;
            // Check if this coordinates were already retrieved
            if (activeSessions.containsKey(key)) {
                altitude = (Double) activeSessions.get(key);
            } else {
                if (activeSessions.size() > AppUtils.maxCacheSize) {

                    // Drop one entry
                    activeSessions.remove(activeSessions.keys().nextElement());
                }
                try {
                    String url = geoNamesUrl + "srtm3?lat=" + lat + "&lng=" + lng + "&username=YOUR_GEONAMES_USERNAME";
                    String responseContent = httpGet(url);

                    altitude = Double.parseDouble(responseContent);
                    if (altitude < 0.0)
                        altitude = 0.0;
                    activeSessions.put(key, altitude);
                } catch (Exception e) {
                    AppLog.log(AppUtils.logTag, "GetAltitudeFromGeoNames: " + e.toString(), true);
                    geoNamesFailed = true;

                }
            }
        }

        if (altitude != null) {
            return altitude;
        } else {
            return null;
        }
    }

    /**
     * Formats the given time with default options
     *
     * @param currentTime
     * @param le
     */
    public static void logEntry(Date currentTime, String le) {
        formatTimeInZone(currentTime, le, false, false, false, 0);
    }

    public static void showStopDialog(ContextWrapper androidContext, GPSService service) {

        // reload preferences
        Prefs2.loadPreferences();

        final Dialog dialog = createDialog(androidContext);
        dialog.setContentView(R.layout.stop_dlg);
        dialog.setTitle("Stop track/log...");
        dialog.setCancelable(true);

        final CheckBox istart = dialog.findViewById(R.id.CheckBox_AutoSend);
        if (Prefs2.prefs_google_id == null || Prefs2.prefs_google_id.equalsIgnoreCase("")) {
            istart.setVisibility(View.GONE);
        }
        if (Prefs2.prefs_autosend > 0)
            istart.setChecked(true);

        // this is the file name for export
        final EditText name = dialog.findViewById(R.id.EditText_name);
        final EditText dname = dialog.findViewById(R.id.EditText_name2);
        final EditText description = dialog.findViewById(R.id.EditText_name3);

        name.setText(service.fileNameTemplate);
        name.setSingleLine();
        name.setKeyListener(new NameKeyListener());

        final Button get = dialog.findViewById(R.id.getcity);
        get.setOnClickListener(new NearbyLocationDialogListener(service, name, androidContext));

        dname.setSingleLine();
        dname.setKeyListener(new NameKeyListener());
        final Button get2 = dialog.findViewById(R.id.getcity2);
        get2.setOnClickListener(new MultiActionClickListener2(service, dname, androidContext, 1));

        description.setSingleLine();
        description.setKeyListener(new NameKeyListener());
        final Button get3 = dialog.findViewById(R.id.getcity3);
        get3.setOnClickListener(new CityLookupListener(service, description, androidContext));

        // category selection
        final Spinner s = dialog.findViewById(R.id.spinner);
        final String[] array = (String[]) getTranslatedNames().toArray(new String[getTranslatedNames().size()]);
        ArrayAdapter adapter = new ArrayAdapter(androidContext, android.R.layout.simple_spinner_item, android.R.id.text1, array);

        // use Prefs2.prefs_theme
        if (Prefs2.prefs_theme == 1 || Prefs2.prefs_theme == 2) {
            adapter.setDropDownViewResource(R.layout.spinner_holo_dark_dropdown_item);
        } else {
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }

        s.setAdapter(adapter);

        if (!service.logCategory.equalsIgnoreCase("")) {
            int catid = 0;
            for (int i = 0; i < array.length; i++) {
                if (service.logCategory.equalsIgnoreCase(translateSecondaryKey(array[i])))
                    catid = i;
            }

            s.setSelection(catid);
        }

        Button ok = dialog.findViewById(R.id.ButtonStart);
        ok.setOnClickListener(new StartTrackListener(istart, s, service, name, dname, description, androidContext, dialog));

        Button cancel = dialog.findViewById(R.id.ButtonCancel);
        cancel.setOnClickListener(new DialogCloseClickListener(dialog, 0));

        s.setOnItemSelectedListener(new SpinnerSelectionListener(ok, cancel));
        // Show as system alert window
        if (useSystemDialog())
            dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

        name.setSelection(name.getText().length());

        // check if we have a fix less than 25sec old
        Location loci = resolveLastLocation(null, false);

        // request a fresh fix if the last one is missing or too old
        if (loci == null || loci.getTime() <= service.currentTimestamp().getTime() - 25000) {
            service.adjustUpdateRate(null, true);
        }
        dialog.show();
        cacheStore = new StopTrackLogTicker(service, androidContext, dialog, name, dname, description);
        dialog.setOnDismissListener(new DismissListener());
        cacheStore.start();
    }

    /**
     * Returns the nearest city name for the given coordinate with geonames.org
     *
     * @param latitude
     * @param longitude
     * @return
     */
    public static Address getCityFromGeoNames(Double latitude, Double longitude) {
        Address a = null;
        double round = 1000;

        // Round coordinates to reduce amount of lookups
        Double lat = Math.round(latitude * round) / round;
        Double lng = Math.round(longitude * round) / round;

        String key = lng + "_" + lat;
        // Check if this coordinate was already retrieved
        if (cityCache.containsKey(key)) {
            a = new Address(Locale.ENGLISH);
            a.setLocality((String) cityCache.get(key));
            a.setLatitude(lat);
            a.setLongitude(lng);

        } else {
            if (cityCache.size() > maxCacheSize) {
                // Drop one entry
                cityCache.remove(cityCache.keys().nextElement());
            }

            ClockTime now = gpsService.currentTimestamp();
            if (lastFix == null)
                lastFix = now;
            if (lastFix.getTime() > now.getTime() - 60 * 1000) {
                currentPoiIndex += 1;
            } else {
                lastFix = now;
            }

            try {
                String url = geoNamesUrl + "findNearbyPlaceNameJSON?lat=" + lat + "&lng=" + lng
                        + "&username=YOUR_GEONAMES_USERNAME";
                String responseContent = httpGet(url);
                JSONObject jsonObject = new JSONObject(responseContent);
                JSONArray geonames = jsonObject.getJSONArray("geonames");
                JSONObject geoname = geonames.getJSONObject(0);
                String locality = geoname.getString("name");
                if (locality != null) {
                    a = new Address(Locale.ENGLISH);
                    a.setLocality(locality);
                    a.setLatitude(geoname.getDouble("lat"));
                    a.setLongitude(geoname.getDouble("lng"));

                    cityCache.put(key, locality);
                }
            } catch (Exception e) {
                AppLog.log(AppUtils.logTag, "getCityFromGeoNames: " + e.toString(), true);
            }

        }
        return a;
    }

    public static float scaleSmallText(float currentTextSize) {
        if (currentTextSize == 0)
            currentTextSize = 10 * Prefs2.prefs_cg_text_size_factor;
        else
            currentTextSize = 10 * currentTextSize;

        return currentTextSize;
    }

    /**
     * Returns the content of the first CDATA section, or the text itself if it
     * has none
     */
    public static String extractCData(String text) {
        if (!text.contains("<![CDATA[")) {
            return text;
        }
        String content = text.substring(text.indexOf("<![CDATA[") + 9);
        return content.substring(0, content.indexOf("]]>"));
    }

    /**
     * Formats a coordinate as degrees and decimal minutes.
     *
     * @param part            1 for latitude only, 2 for longitude only, else both
     * @param latitude
     * @param longitude
     * @param hemisphereFirst put the hemisphere letter before the value
     * @return
     */
    public static String formatDegreesMinutes(int part, double latitude, double longitude, boolean hemisphereFirst) {
        double absLat = Math.abs(latitude);
        int latDegrees = (int) absLat;
        double latMinutes = (absLat - latDegrees) * 60.0;
        int latWholeMinutes = (int) latMinutes;
        int signedLatDegrees = latitude < 0.0 ? -latDegrees : latDegrees;
        double absLon = Math.abs(longitude);
        int lonDegrees = (int) absLon;
        double lonMinutes = (absLon - lonDegrees) * 60.0;
        int lonWholeMinutes = (int) lonMinutes;
        int lonSign = longitude < 0.0 ? -1 : longitude == 0.0 ? 0 : 1;
        int signedLonDegrees = lonSign < 0 ? -lonDegrees : lonDegrees;

        String latDegreesText = new String(Math.abs(signedLatDegrees) + "\u00b0 ");
        String latMinutesText;
        if (latWholeMinutes < 10) {
            latMinutesText = new String("0" + formatDecimal(latMinutes) + "' ");
        } else {
            latMinutesText = new String(formatDecimal(latMinutes).concat("' "));
        }
        String latText;
        if (hemisphereFirst) {
            if (latitude < 0.0) {
                latText = new String(StringUtils.concat4("S ", latDegreesText, latMinutesText, ""));
            } else {
                latText = new String(StringUtils.concat4("N ", latDegreesText, latMinutesText, ""));
            }
        } else if (latitude < 0.0) {
            latText = new String(StringUtils.concat3(latDegreesText, latMinutesText, "S"));
        } else {
            latText = new String(StringUtils.concat3(latDegreesText, latMinutesText, "N"));
        }

        String lonDegreesText = new String(Math.abs(signedLonDegrees) + "\u00b0 ");
        String lonMinutesText;
        if (lonWholeMinutes < 10) {
            lonMinutesText = new String("0" + formatDecimal(lonMinutes) + "' ");
        } else {
            lonMinutesText = new String(formatDecimal(lonMinutes).concat("' "));
        }
        String lonText;
        if (hemisphereFirst) {
            if (lonSign < 0) {
                lonText = new String(StringUtils.concat4("W ", lonDegreesText, lonMinutesText, ""));
            } else {
                lonText = new String(StringUtils.concat4("E ", lonDegreesText, lonMinutesText, ""));
            }
        } else if (lonSign < 0) {
            lonText = new String(StringUtils.concat3(lonDegreesText, lonMinutesText, "W"));
        } else {
            lonText = new String(StringUtils.concat3(lonDegreesText, lonMinutesText, "E"));
        }

        if (part == 1) {
            return latText;
        }
        if (part == 2) {
            return lonText;
        }
        return new String(new StringBuilder(latText).append(" ").append(lonText).append(" : ").append(latitude)
                .append(" ").append(longitude).toString());
    }

    public static float scaleLargeText(float currentTextSize) {
        if (currentTextSize == 0)
            currentTextSize = 15 * Prefs2.prefs_cg_text_size_factor;
        else
            currentTextSize = 15 * currentTextSize;

        return currentTextSize;
    }

    public static int getHighlightColor() {
        if (isDarkTheme()) {
            return -3152902;
        }
        if (isNightTheme()) {
            return -6684825;
        }
        return -16777113;
    }

    /**
     * Formats a coordinate as degrees, minutes and seconds.
     *
     * @param part            1 for latitude only, 2 for longitude only, else both
     * @param latitude
     * @param longitude
     * @param hemisphereFirst put the hemisphere letter before the value
     * @return
     */
    public static String formatDegreesMinutesSeconds(int part, double latitude, double longitude, boolean hemisphereFirst) {
        double absLat = Math.abs(latitude);
        int latDegrees = (int) absLat;
        double latMinutes = (absLat - latDegrees) * 60.0;
        int latWholeMinutes = (int) latMinutes;
        double latSeconds = (latMinutes - latWholeMinutes) * 60.0;
        int latSign = latitude < 0.0 ? -1 : latitude == 0.0 ? 0 : 1;
        int signedLatDegrees = latSign < 0 ? -latDegrees : latDegrees;
        double absLon = Math.abs(longitude);
        int lonDegrees = (int) absLon;
        double lonMinutes = (absLon - lonDegrees) * 60.0;
        int lonWholeMinutes = (int) lonMinutes;
        double lonSeconds = (lonMinutes - lonWholeMinutes) * 60.0;
        int signedLonDegrees = longitude < 0.0 ? -lonDegrees : lonDegrees;

        String latDegreesText = new String(Math.abs(signedLatDegrees) + "\u00b0 ");
        String latMinutesText;
        if (latWholeMinutes < 10) {
            latMinutesText = new String(StringUtils.concatInt(latWholeMinutes, "0", "' "));
        } else {
            latMinutesText = new String(latWholeMinutes + "' ");
        }
        String latSecondsRaw;
        if (latSeconds < 10.0) {
            latSecondsRaw = new String("0" + latSeconds);
        } else {
            latSecondsRaw = new String("" + latSeconds);
        }
        String latSecondsText;
        try {
            latSecondsText = new String(latSecondsRaw.substring(0, 5).concat("\" "));
        } catch (StringIndexOutOfBoundsException e) {
            latSecondsText = new String(latSecondsRaw.concat("\" "));
        }
        String result;
        if (hemisphereFirst) {
            if (latSign < 0) {
                result = new String(StringUtils.concat4("S ", latDegreesText, latMinutesText, latSecondsText));
            } else {
                result = new String(StringUtils.concat4("N ", latDegreesText, latMinutesText, latSecondsText));
            }
        } else if (latSign < 0) {
            result = new String(StringUtils.concat4(latDegreesText, latMinutesText, latSecondsText, "S"));
        } else {
            result = new String(StringUtils.concat4(latDegreesText, latMinutesText, latSecondsText, "N"));
        }

        String lonDegreesText = new String(Math.abs(signedLonDegrees) + "\u00b0 ");
        String lonMinutesText;
        if (lonWholeMinutes < 10) {
            lonMinutesText = new String(StringUtils.concatInt(lonWholeMinutes, "0", "' "));
        } else {
            lonMinutesText = new String(lonWholeMinutes + "' ");
        }
        String lonSecondsRaw;
        if (lonSeconds < 10.0) {
            lonSecondsRaw = new String("0" + lonSeconds);
        } else {
            lonSecondsRaw = new String("" + lonSeconds);
        }
        String lonSecondsText;
        try {
            lonSecondsText = new String(lonSecondsRaw.substring(0, 5).concat("\" "));
        } catch (StringIndexOutOfBoundsException e) {
            lonSecondsText = new String(lonSecondsRaw.concat("\" "));
        }
        String lonText;
        if (hemisphereFirst) {
            if (longitude < 0.0) {
                lonText = new String(StringUtils.concat4("W ", lonDegreesText, lonMinutesText, lonSecondsText));
            } else {
                lonText = new String(StringUtils.concat4("E ", lonDegreesText, lonMinutesText, lonSecondsText));
            }
        } else if (longitude < 0.0) {
            lonText = new String(StringUtils.concat4(lonDegreesText, lonMinutesText, lonSecondsText, "W"));
        } else {
            lonText = new String(StringUtils.concat4(lonDegreesText, lonMinutesText, lonSecondsText, "E"));
        }

        if (part != 1) {
            if (part == 2) {
                result = lonText;
            } else {
                result = new String(new StringBuilder(result).append(" ").append(lonText).append(" : ")
                        .append(latitude).append(" ").append(longitude).toString());
            }
        }
        return result;
    }

    /**
     * Returns the category names. They are taken from the preferences or, if
     * none are stored there, read from cats.txt in the data folder.
     */
    public static ArrayList loadCategories() {
        synchronized (categories) {
            if (categories.size() > 0) {
                return categories;
            }
            initGermanTypeNames();
            initFrenchTypeNames();
            initDutchTypeNames();
            initItalianTypeNames();
            initJapaneseTypeNames();
            initPolishTypeNames();
            initPortugueseTypes();
            initRussianTypes();
            initTurkishTypes();
            initUkrainianTypes();
            fillCategoryMapsCs();
            fillCategoryMapsZh();

            if (Prefs2.prefs_cats != null && !Prefs2.prefs_cats.equalsIgnoreCase("")) {
                synchronized (categories) {
                    String[] names = Prefs2.prefs_cats.split(",");
                    categories.clear();
                    for (int i = 0; i < names.length; i++) {
                        categories.add(names[i]);
                    }
                }
                return categories;
            }

            categories.clear();
            File folder = Prefs2.resolveStorageDir(true, false);
            if (folder == null || !folder.exists()) {
                return categories;
            }
            File catsFile = new File(folder.getPath(), "cats.txt");
            try {
                BufferedReader reader = new BufferedReader(new FileReader(catsFile.getPath()));
                String line;
                while ((line = reader.readLine()) != null) {
                    // upgrade a line of the old format
                    if (line.equalsIgnoreCase("Plane, cc0000ff, #ccff0000, 3, Red")) {
                        line = "Plane, cc0000ff, 4, #ccff0000, 3, Red";
                    }
                    if (!line.contains(",")) {
                        continue;
                    }
                    try {
                        String[] columns = line.split("(?<=[,])");
                        String category = columns[0].replace(",", "").trim();
                        String column2 = columns[1].replace(",", "").trim();
                        String column3 = columns[2].replace(",", "").trim();
                        String column4 = columns[3].replace(",", "").trim();
                        String column5 = columns[4].replace(",", "").trim();
                        categories.add(category);
                        categoryIcons3.put(category, column2);
                        categoryIcons2.put(category, column3);
                        categoryColors.put(category, column4);
                        categoryStyles.put(category, column5);
                    } catch (Exception e) {
                        AppLog.logException(logTag, "GetCATS Error while parsing CSV", e);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                AppLog.logException(logTag, "GetCats error", e);
            }

            if (Prefs2.prefs_cats == null || Prefs2.prefs_cats.equalsIgnoreCase("")) {
                if (categories != null && categories.size() > 0) {
                    Prefs2.prefs_cats = joinWithCommas(categories);
                    Prefs2.savePrefsWithOptions(false, false);
                }
            }
        }
        return categories;
    }

    public static int getTextColor() {
        if (isDarkTheme()) {
            return Color.rgb(255, 255, 255);
        }
        if (isNightTheme()) {
            return Color.rgb(255, 255, 215);
        }
        return Color.rgb(0, 0, 40);
    }

	public static Locale getAppLocale()
	{
		Locale locale = Locale.getDefault();
		if (locale == null)
		{
			AppLog.log(logTag, "Locale.getDefault == NULL", true);
			return null;
		}
		AppLog.log(logTag, "Locale.getDefault == " + locale.toString(), true);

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
		if(!AppUtils.appVersion.equalsIgnoreCase("") && !AppUtils.appVersion.equalsIgnoreCase(""))
			return "" + appName + " " + AppUtils.appVersion + "\n\n";
		return "";
	}

	public static Dialog createDialog(Context context)
	{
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

	public static DocumentFile getDocumentFile(Context context, final File file) {
		return AppUtils.getDocumentFromPath(context, file.getPath());
	}
	/**
	 * Builds the purchase text, naming either the subscription or the donation purchase.
	 */
	public static String getPurchaseMessage(GPS gps, ActivityResultHelper activityResultHelper) {
		String donation = activityResultHelper.activity.getString(R.string._donation_purchase);
		return gps.getString(R.string.lots_of_text_full, found ? activityResultHelper.activity.getString(R.string._subscription) : donation);
	}

	public static int getListClickableIcon()
	{
		if (AppUtils.isNightTheme())
			return R.drawable.list_clickable_newlight1;
		if (AppUtils.isDarkTheme())
			return R.drawable.list_clickable_blue_light;
		return R.drawable.list_clickable_blue;
	}
	// A file path collapses the double slash of a content URI; restore it before parsing
	public static DocumentFile getDocumentFromPath(Context context, String path)
	{
		Uri filesUri = Uri.parse(path.replace("content:/", "content://"));
		return DocumentFile.fromSingleUri(context, filesUri);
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
		
		LogNameInfo logNameInfo = new LogNameInfo();
		logNameInfo.changed = false;
		logNameInfo.awaitingEnd = false;
		logNameInfo.name = logNameParam;
		
		//start point is needed!
		if (start == null)
		{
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
					String temp = gpsService.describeNearest(start, 2);
					logNameInfo.name = logNameInfo.name.replace("#FromToCityOrPOI#", temp);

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
			logNameInfo.name = logNameInfo.name.replace("#", "").trim();
		}
		
		//did log name change due to substitutions?
		if(!logNameInfo.name.equalsIgnoreCase(logNameParam))
			logNameInfo.changed = true;
		
		return logNameInfo;
	}
	public static TrackPoint getLastLocation2()
	{
		if (AppUtils.activeListener == null)
		{
			AdvLocation location = AppUtils.resolveLastLocation(null, false);
			if (location != null)
				AppUtils.activeListener = new TrackPoint(location);
		}
		
		return AppUtils.activeListener;
	}


    /**
     * Moves a file of a granted document tree (a path holding the document's URI) to target, a
     * path in a granted tree or on the file system: the content is copied, then the source is
     * deleted. Returns false when either step fails.
     */
    public static boolean moveDocument(Context context, String sourcePath, String targetPath) {
        try {
            android.content.ContentResolver resolver = context.getContentResolver();
            Uri source = Uri.parse(sourcePath.replace("content:/", "content://"));
            File target = new File(targetPath);
            OutputStream out;
            if (hasColon(targetPath)) {
                DocumentFile dir = DocumentFile.fromTreeUri(context, Uri.parse(target.getParent().replace("content:/", "content://")));
                out = resolver.openOutputStream(dir.createFile("application/octet-stream", target.getName()).getUri());
            } else {
                out = new FileOutputStream(target);
            }
            try (InputStream in = resolver.openInputStream(source)) {
                if (!copyStream(in, out)) {
                    return false;
                }
            } finally {
                out.close();
            }
            return android.provider.DocumentsContract.deleteDocument(resolver, source);
        } catch (Exception e) {
            AppLog.logError(logTag, "moveDocument " + sourcePath, e);
            return false;
        }
    }

    // ---- state and names the screens and services read (other names of the members above are
    // ---- one-line delegates)

    public static boolean DEBUG;
    public static boolean FLAG_EMULATION;
    public static boolean enabled;
    public static boolean running;
    public static boolean initFlag;
    public static boolean startupError;
    public static boolean storageErrorPending;
    public static boolean storageErrorShown;
    public static boolean storageInitialized;
    public static boolean poiRefreshPending;
    public static boolean forceAgpsReset;
    public static boolean forceFinishLine;
    public static boolean geofenceActivated;
    public static boolean hasPressureSensor;
    public static boolean mainSatViewEnabled = true;
    public static boolean mapsEnabled = true;
    public static boolean useGoogleMaps = true;
    /** Files are handed to other apps through the FileProvider (file:// URIs are refused from API 24). */
    public static boolean useFileProvider = Build.VERSION.SDK_INT >= 24;
    public static boolean menuLocked;
    /** A licence validation is running: commands wait for it. */
    public static boolean licenseCheckRequired;
    public static boolean licenseValidated;
    public static boolean licensed;
    public static boolean inAppChecked;
    public static boolean rlCheckEnabled;
    public static boolean hideAbout;
    public static int sdkVersion = Build.VERSION.SDK_INT;
    public static int gpsIntervalMs;
    public static int currentMapType;
    public static int mapType;
    public static int infoPanel;
    public static int selectedNavItem;
    public static int titleIndex;
    public static String appTitle = appName;
    public static String applicationId;
    public static String instanceSuffix = "";
    public static String logSuffix = "";
    public static String logTagSuffix = cycleSuffix;
    public static String trialPolicy = "";
    public static String purchasedSku;
    public static String subscriptionSku;
    public static String infoPrice;
    public static String cameraFilePath;
    public static File cameraFile;
    public static Date firstInstall;
    public static final SimpleDateFormat trialDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /** The POI the last fix lies at, and the geofence home point. */
    public static BasicTrackPoint closestPoi;
    public static BasicTrackPoint secondaryListener;
    public static GeoPoint2 poiPoint;
    public static AdvLocation primaryLocation;
    public static com.torreza.lite.gps.logger.position.GeoPosition targetPosition;

    /** The voucher or subscription state set through setFoundStatus (3 to 7 vouchers, 8 subscription). */
    public static boolean isFlavor(int code) {
        return lastEventCode == code;
    }

    public static boolean hasUnlock(int code) {
        return isFlavor(code);
    }

    public static boolean isBuildTypeOwned(int code) {
        return isFlavor(code);
    }

    public static boolean isLicensed() {
        return cachedUnits.equalsIgnoreCase("ALLOW") && cachedCategory.startsWith("LICENSED");
    }

    public static boolean isFullVersion() {
        return found || isFlavor(7);
    }

    public static boolean isPurchased() {
        return hasInAppPurchase();
    }

    public static boolean isRemoteConfigHidden() {
        return isTimeExpired();
    }

    public static void activityResumed() {
        increaseForegroundCounter();
    }

    public static void activityPaused() {
        decreaseForegroundCounter();
    }

    public static boolean setupActivity(Activity activity) {
        return applyActivityTheme(activity, false);
    }

    public static boolean useOptionsMenu() {
        return !isActionBarEnabled();
    }

    public static int getApiKeyVariant(Context context) {
        return getBuildType(context);
    }

    public static void lockOrientation(Activity activity, int orientation) {
        setOrientation(activity, orientation);
    }

    public static void setPointingTo(BasicTrackPoint target) {
        pushPoi(target);
    }

    public static void appendSummary(String text) {
        appendCollectedText(text);
    }

    public static String categoryName(String category) {
        return translateKey(category);
    }

    public static double distanceBetween(double lat1, double lon1, double lat2, double lon2, String unit) {
        return calculateDistance(lat1, lon1, lat2, lon2, unit);
    }

    public static String formatByteSize(long bytes) {
        return formatBytes(bytes);
    }

    public static String formatSpeedImperial(double kmh) {
        return formatMph(kmh);
    }

    public static ArrayList getCategories() {
        return loadCategories();
    }

    public static String translateKeySecondary(String key) {
        return translateSecondaryKey(key);
    }

    public static Locale getLocale() {
        return getAppLocale();
    }

    public static long parseLongOrDefault(String text, long defaultValue) {
        return parseLong(text, defaultValue);
    }

    public static boolean isAutologScheduled(Context context, Date now) {
        return isWithinSchedule(context, now);
    }

    /** Time at the point's place (the zone of its nearest city). */
    public static String formatDateAtLocation(GPSService service, BasicTrackPoint point, Date date, boolean includeDate, int style) {
        return formatCityTime(service, TrackPoint.fromPoint(point), date, includeDate, style);
    }

    public static String formatTimeWithSource(GPSService service, BasicTrackPoint point, Date date, boolean includeDate, int style) {
        return formatCityTime(service, TrackPoint.fromPoint(point), date, includeDate, style);
    }

    public static String formatPoiTime(GPSService service, BasicTrackPoint point, long time, boolean includeDate, int style) {
        return formatCityTime(service, TrackPoint.fromPoint(point), new Date(time), includeDate, style);
    }

    public static String formatTrackTime(GPSService service, BasicTrackPoint point, Date date, int style) {
        return formatCityTimeDefault(service, TrackPoint.fromPoint(point), date, style);
    }

    public static String formatCrossingTime(GPSService service, BasicTrackPoint point, Date date, int style) {
        return formatCityTimeDefault(service, TrackPoint.fromPoint(point), date, style);
    }

    public static String formatDate(Date date, String timeZoneId, boolean useLocalFormat) {
        return formatTime(date, timeZoneId, useLocalFormat);
    }

    public static String formatSunTime(Date date) {
        return date == null ? "" : timeFormat.format(date);
    }

    /** The place of the point, looked up into its geocode. */
    public static void geocode(Context context, GPSService service, BasicTrackPoint point) {
        point.geocode = service.lookupAddress(point);
    }

    public static String formatMessage(Context context, String message, String date, ActivityResultHelper helper) {
        return buildShareText(context, message, date, helper);
    }

    public static String getTrialText(Context context, String message, String date, ActivityResultHelper helper) {
        return buildShareText(context, message, date, helper);
    }

    public static String getDonateText(GPS gps, ActivityResultHelper helper) {
        return getPurchaseMessage(gps, helper);
    }

    public static String getFlavorFiveText(GPS gps) {
        return getTunnelText(gps);
    }

    public static String getFlavorSixText(GPS gps) {
        return getTunnelFullText(gps);
    }

    public static String getPurchasedText(GPS gps) {
        return getVoucherText(gps);
    }

    public static String getDropboxAuthConfig() {
        return getDropboxAppKey();
    }

    /** One set of HTML templates serves every theme. */
    public static String getTemplateName(String name) {
        return name;
    }

    public static int getBackgroundColor() {
        if (isDarkTheme()) {
            return Color.rgb(0, 0, 0);
        }
        if (isNightTheme()) {
            return Color.rgb(40, 0, 0);
        }
        return Color.rgb(255, 255, 255);
    }

    public static String getDeviceInfo() {
        return appName + " " + appVersion + "\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL
                + "\nAndroid: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")\n\n";
    }

    /** The names in the folder, one a line. */
    public static String listDirectory(File dir) {
        String[] names = dir == null ? null : dir.list();
        if (names == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String n : names) {
            sb.append(n).append('\n');
        }
        return sb.toString();
    }

    public static void startLog(Context context, GPSService service) {
        showStartTrackDialog(context, service, null, null);
    }

    public static void showStartLogDialog(Context context, GPSService service) {
        showStartTrackDialog(context, service, null, null);
    }

    public static void showRemoteConfig(GPS gps, GPSService service) {
        showRemoteConfigDialog(gps, service);
    }

    public static void markCurrentPosition(Context context, GPSService service, boolean editMode, Handler handler, Runnable afterSave, TrackPoint poi, String name) {
        showPoiDialog(context, service, editMode, handler, afterSave, poi, name);
    }

    public static void markPosition(Context context, GPSService service, boolean editMode) {
        showPoiDialog(context, service, editMode, null, null, null, null);
    }

    public static void markPosition(Context context, GPSService service, boolean editMode, String title, String snippet) {
        showPoiDialog(context, service, editMode, null, null, null, title);
    }

    /** GPS status listeners are in place: the screen counts as showing satellites. */
    public static void onGpsStatusRegistered(Activity activity, int count) {
        AppLog.log(logTag, "GPS status listeners registered: " + count, true);
    }
}
