package com.torreza.lite.gps.logger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ServiceInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import com.torreza.lite.gps.logger.position.AdvLocation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Queue;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.xml.parsers.SAXParserFactory;

import unnamed.AppLog;
import unnamed.AppUtils;
import unnamed.TrackGroup;
import unnamed.ChartSegmentState;
import unnamed.ClockTime;
import unnamed.CsvLogWriter;
import unnamed.ErrorReporter2;
import unnamed.GPSLocationListener;
import unnamed.GeoPoint2;
import unnamed.GeocodeResult;
import unnamed.GpsLocationHandler;
import unnamed.GpsLocationListener;
import unnamed.GpxFileWriter;
import unnamed.GpxParser;
import unnamed.GpxWriter;
import unnamed.KalmanFilter;
import unnamed.KmlWriter;
import unnamed.ListenerRegistry;
import unnamed.LogFileWriter;
import unnamed.MockGpsProvider;
import unnamed.NmeaListenerHolder;
import unnamed.NotificationServiceHolder;
import unnamed.Prefs2;
import unnamed.ServiceBinder;
import unnamed.StatusNotifier;
import unnamed.TrackPoint;
import unnamed.TrackPoint2;

/**
 * The logging service: it holds the GPS, writes each accepted fix to the log files of the enabled
 * formats, keeps the statistics of the running log and of a loaded track, and keeps the places and
 * waypoints. Screens bind to it in-process (ServiceBinder) and read its fields directly.
 */
public class GPSService extends Service {

    public static final String TAG = "UGL_GPSService";
    public static final int NOTIFICATION_ID = 1749;
    public static final String CHANNEL_ID = "UGL_Status";
    public static final String STATUS_FILE = "status.txt";

    // ---------------------------------------------------------------------------------------------
    // A. Clients, lifecycle, wake lock
    // ---------------------------------------------------------------------------------------------

    public static boolean debug;
    /** True while a log is being written; read where no service is at hand. */
    public static boolean loggingEnabled;
    /** The bound clients by tag, with whether each is in the foreground. */
    private static final Map<String, Boolean> clients = new ConcurrentHashMap<>();
    private static GPSService running;

    public Activity gpsActivity;
    public Activity mapViewer;
    public Activity chartActivity;
    public Handler handler;
    public View overlayView;
    /** The notification host of the fix and DGPS alerts. */
    public NotificationServiceHolder instance;
    public boolean compassOn;
    public boolean continueRunnable;
    public boolean firstOptionChecked;
    public boolean secondOptionChecked;
    public boolean thirdOptionChecked;
    public boolean fourthOptionChecked;
    public String prefsFilePath;
    /** Run after each point added to the live track (the maps refresh their point layer). */
    public final ListenerRegistry memoryCache = new ListenerRegistry();
    /** Run when the live track starts, ends or a track is loaded (the maps redraw the track). */
    public final ListenerRegistry diskCache = new ListenerRegistry();

    private final ServiceBinder binder = new ServiceBinder(this);
    private PowerManager.WakeLock wakeLock;
    private Object listener;
    private boolean inForeground;

    // ---------------------------------------------------------------------------------------------
    // B. Location sources and fixes
    // ---------------------------------------------------------------------------------------------

    /** An NTP time and the elapsed-realtime it was taken at. */
    public static final class NtpTime {
        public long ntpTime;
        public long ntpTimeReference;
    }

    public LocationManager locationManager;
    public GPSLocationListener gpsListener;
    /** The Bluetooth receiver's fixes (type 4). */
    public GpsLocationListener btListener;
    /** Network fixes: logged like GPS fixes at provider setting 2, else kept as the last network fix. */
    public final LocationListener networkLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            AdvLocation fix = AdvLocation.fromLocation(8, location);
            if (Prefs2.prefs_network_provider >= 2) {
                bluetoothHandler.handleLocation(fix);
            } else {
                AppUtils.lastNetworkLocation = fix;
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };
    /** Passive fixes are kept as the last passive fix. */
    public final LocationListener passiveLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            AppUtils.passiveLocation = AdvLocation.fromLocation(7, location);
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };
    /** Turns each fix into filtering, logging, stop detection and broadcast. */
    public GpsLocationHandler bluetoothHandler;
    public NtpTime networkListener;
    public boolean gpsActive;
    /** The reason GPS was put in standby (pause), null while it may run. */
    public String standbyReason;
    public long updateIntervalMs = 1000;

    public int accelFixCount;
    public TrackPoint2 accelLocation;
    public long accelStopMillis;
    public GregorianCalendar accelStopStart;
    /** The highest speed seen in m/s. */
    public float accuracy;
    public boolean allowMockLocations;
    public final KalmanFilter altitudeFilter = new KalmanFilter();
    public final KalmanFilter locationFilter = new KalmanFilter();
    /** The jump filter's previous position, Bluetooth stream (lastAltitude, avgPower) and GPS stream (avgSpeed, avgCadence). */
    public double lastAltitude;
    public double avgPower;
    public double avgSpeed;
    public double avgCadence;
    public final List<Double> satelliteCache = new ArrayList<>();
    public final List<Double> satelliteList = new ArrayList<>();
    /** Time of the last written fix (the time trigger counts from here). */
    public GregorianCalendar calendar = new GregorianCalendar(1970, 0, 1);
    /** Time of the last broadcast position. */
    public GregorianCalendar calendar2 = new GregorianCalendar(1970, 0, 1);
    /** Time of the last written Bluetooth fix. */
    public GregorianCalendar endTime = new GregorianCalendar(1970, 0, 1);
    /** Time the stop reference (currentFix) was set. */
    public GregorianCalendar endCalendar = new GregorianCalendar();
    public Calendar epochCalendar = new GregorianCalendar(1970, 0, 1);
    /** Position of the last written fix (GPS) and of the last written Bluetooth fix. */
    public double distanceStart;
    public double distanceBase;
    public double minAltitude;
    public double lastLongitude2;
    /** Distance of the current fix from the last written one (m). */
    public double maxAltitude;
    /** Side of the finish line of the previous fix. */
    public double lastLongitude;
    public ClockTime clock;
    public ClockTime deactivatedSnapshot;
    public boolean connected;
    public TrackPoint2 currentFix;
    public TrackPoint2 currentPoint;
    public TrackPoint2 lastFix;
    public TrackPoint2 lastPosition;
    public Date lastFixDate;
    public long lastClockTime;
    public int errorCount;
    public int extraSatellitesA;
    public int extraSatellitesB;
    public String intSatUsed = "0";
    public String extSatUsed = "0";
    public int extSatVisible;
    public boolean fixAvailable;
    public int fixCount;
    public int fixCount2D;
    public boolean gpsFixFlag;
    public String gpsMode = "";
    public long gpsTimeOffset;
    public boolean hasSpeed;
    public String lastAccuracy = "";
    public String lastAltAccuracy = "";
    public String lastLonAccuracy = "";
    public int retryCount2;
    public int satelliteCount;
    public int stepCount;
    private SensorEventListener accelerometerListener;
    private final unnamed.AltitudeListener altitudeListener = new unnamed.AltitudeListener();

    // ---------------------------------------------------------------------------------------------
    // D. Logging session and files
    // ---------------------------------------------------------------------------------------------

    public boolean logging;
    public boolean paused;
    /** Start of the running segment of the log; null while no log runs. */
    public Date startDate;
    /** Logged time of the earlier segments (before the last resume), in ms. */
    public long durationMillis;
    /** Elapsed realtime at the start of the running segment: durations are measured on this clock. */
    private long segmentStart;
    public boolean nmeaEnabled;
    public boolean kmlEnabled;
    public boolean gpxEnabled2;
    public boolean csvEnabled;
    /** Set by the fix handler while the finish line is armed. */
    public boolean gpxEnabled;
    public boolean hasPendingWrite;
    public KmlWriter kmlWriter;
    public GpxWriter gpxWriter;
    public CsvLogWriter csvWriter;
    public KmlWriter kmlBtWriter;
    public GpxWriter gpxBtWriter;
    public CsvLogWriter csvBtWriter;
    /** The NMEA text log (.txt) and its writer. */
    public File exportFile;
    public Writer nmeaWriter;
    public File binaryLogFile;
    /** Size of the NMEA text log in bytes. */
    public long logSize;
    public String baseLogName;
    public String currentLogFile;
    public String currentLogPath;
    public String logPath;
    public String kmlPath2;
    public String exportName;
    public String baseFileName;
    public String fileNameTemplate = "";
    public String logDescription;
    public String logStorage;
    public String logCategory = "";
    public final DateFormat dateFormat = utcFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    public final DateFormat dateFormatMillis = utcFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    /** The live track. */
    public final List<TrackPoint2> gpsPath = Collections.synchronizedList(new ArrayList<TrackPoint2>());
    public Calendar lastPauseDate = new GregorianCalendar(1970, 0, 1);
    public Calendar lastResumeDate = new GregorianCalendar(1970, 0, 1);
    public Thread recorder;
    public Thread statusTimer;
    private long lastStatusWrite;
    private int segmentCount;

    // ---------------------------------------------------------------------------------------------
    // E. Statistics
    // ---------------------------------------------------------------------------------------------

    /** Length of the running log (m). */
    public double distanceMeters;
    public long movingMillis;
    public double totalAscent;
    public double totalDescent;
    public double logMaxAltitude = -Double.MAX_VALUE;
    public double logMinAltitude = Double.MAX_VALUE;
    public int loggedPoints;
    private Location lastLogged;
    public String detailLabel = "";
    public String lastAddress = "";
    public long lastDurationSec;
    public Exception lastError;
    public String pendingCommand = "";
    public List gpxTrackPoints = new ArrayList();
    /** Figures of the last finished log or of the loaded track. */
    public String trackName = "";
    public String duration = "";
    public double lastTrackLength;
    public double lastTrackSpeed;
    public long txtFileSize;
    public long kmlFileSize;
    public long gpxFileSize;

    // ---------------------------------------------------------------------------------------------
    // F. Loaded tracks, import and export
    // ---------------------------------------------------------------------------------------------

    /** The loaded track, its segments by name and the description lines of each segment. */
    public List<TrackPoint2> trackPoints2 = Collections.synchronizedList(new ArrayList<TrackPoint2>());
    public HashMap<String, List<TrackPoint2>> extraMap = new LinkedHashMap<>();
    public HashMap<String, ArrayList<String>> descriptionMap = new HashMap<>();
    public List<TrackPoint2> csvPoints = Collections.synchronizedList(new ArrayList<TrackPoint2>());
    public String sourceName = "";
    public String lastProviderName;
    /** Summary values of the loaded track, as its file states them. */
    public String maxSpeed = "";
    public String stoppedTime = "";
    public String avgMovingSpeed = "";
    public String fromPlace = "";
    public String toPlace = "";
    public String fromCity = "";
    public String toCity = "";
    public String fromUtc = "";
    public String toUtc = "";
    public String steps = "";
    public String batteryStart = "";
    public String batteryStop = "";
    public String trackDescription = "";
    public double trackLength;
    public double trackDuration;
    public String trackStart = "";
    public String trackEnd = "";
    public String trackCategory = "";
    public String trackActivity = "";
    public String trackTrigger = "";
    public String trackNotes = "";
    public String trackStartAddress = "";
    public String trackEndAddress = "";
    public String trackStartTime = "";
    public String trackEndTime = "";
    public String trackColor = "";
    public String trackWidth = "";
    public String trackOpacity = "";

    // ---------------------------------------------------------------------------------------------
    // G. Waypoints, POIs, places
    // ---------------------------------------------------------------------------------------------

    /** Waypoints of the loaded track and of the running log. */
    public final List<TrackPoint2> waypoints = Collections.synchronizedList(new ArrayList<TrackPoint2>());
    public final List<TrackPoint2> liveWaypoints = Collections.synchronizedList(new ArrayList<TrackPoint2>());
    /** The user's own POIs and the places (Main POIs, with radius). */
    public final List<TrackPoint2> pois = Collections.synchronizedList(new ArrayList<TrackPoint2>());
    public final List<TrackPoint2> geofenceList = Collections.synchronizedList(new ArrayList<TrackPoint2>());
    /** The user POI layers by file name. */
    public final Map geofenceMap = Collections.synchronizedMap(new LinkedHashMap());
    /** The lists the POI screen shows for each layer. */
    public List pendingUploads = new ArrayList();
    public List pendingPoints = new ArrayList();
    public List pendingAlerts = new ArrayList();
    public List pendingRoutes = new ArrayList();
    public List pendingEvents = new ArrayList();
    public List pendingWaypoints = new ArrayList();
    public final Map sortedCache = new ConcurrentHashMap();
    public final Map caseInsensitiveMap = new ConcurrentHashMap();
    public final Map navItems = new ConcurrentHashMap();
    /** Finish line: last accepted crossing, points before and after it, and the line ends. */
    public TrackPoint2 poiFirst;
    public TrackPoint2 poiSecond;
    public TrackPoint2 poiThird;
    public TrackPoint2 poiFourth;
    public TrackPoint2 lastFinishStart;
    public TrackPoint2 endPoint;
    public GregorianCalendar poiCountTotal;
    public boolean liveMode;
    /** Visible layers (prefs "POIs_<name>"). */
    public boolean showTrack = true;
    public boolean showMainPois = true;
    public boolean showUserPois = true;
    public boolean showTrackPois = true;
    public boolean showCityPois = true;
    public boolean showPlacesPois = true;
    public boolean showLayers = true;
    public boolean showWaypoints = true;
    public boolean showWaypointsLive = true;
    /** Setting groups ("UserPOI", "PlacesPOI") of visible layers. */
    private final Map<String, Map<String, Boolean>> layerSettings = new ConcurrentHashMap<>();

    // =============================================================================================
    // Lifecycle
    // =============================================================================================

    private static SimpleDateFormat utcFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = this;
        if (Prefs2.appContext == null) {
            Prefs2.appContext = getApplicationContext();
        }
        Prefs2.gpsService = this;
        AppUtils.gpsService = this;
        handler = new Handler(Looper.getMainLooper());
        instance = new NotificationServiceHolder(this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        ErrorReporter2 reporter = (tag, message, data, exception) -> AppLog.logError(tag, message, exception);
        kmlWriter = newKmlWriter(reporter);
        kmlBtWriter = newKmlWriter(reporter);
        gpxWriter = newGpxWriter(reporter);
        gpxBtWriter = newGpxWriter(reporter);
        csvWriter = newCsvWriter(reporter);
        csvBtWriter = newCsvWriter(reporter);
        bluetoothHandler = new GpsLocationHandler(this);
        gpsListener = new GPSLocationListener(this);
        btListener = new GpsLocationListener(this);
        bluetoothHelper = new MockGpsProvider();
        remotePath = new File(getFilesDir(), "remote_settings.txt").getPath();
        startInForeground();
        reloadPrefs();
    }

    private KmlWriter newKmlWriter(ErrorReporter2 reporter) {
        KmlWriter writer = new KmlWriter();
        writer.service = this;
        writer.errorReporter = reporter;
        return writer;
    }

    private GpxWriter newGpxWriter(ErrorReporter2 reporter) {
        GpxWriter writer = new GpxWriter();
        writer.gpsService = this;
        writer.errorLogger = reporter;
        return writer;
    }

    private CsvLogWriter newCsvWriter(ErrorReporter2 reporter) {
        CsvLogWriter writer = new CsvLogWriter();
        writer.service = this;
        writer.logger = reporter;
        return writer;
    }

    /**
     * Started as a foreground service (AppUtils.startLocationService). An intent with an action is
     * a command forwarded by a widget, plug-in or the start helper (extras time, origin, sender,
     * callmode). A plain start resumes a log that was running when the service ended.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startInForeground();
        String action = intent == null ? null : intent.getAction();
        if (action != null && !action.equals(Intent.ACTION_MAIN)) {
            // Runs through RemoteService.execAction(this, this, action, origin, sender, callmode)
            // once RemoteService is in the build (it waits for its own helpers).
            AppLog.log(TAG, "Forwarded action " + action + " from " + intent.getStringExtra("origin"), true);
        } else if (!logging) {
            resumeFromStatus();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        startInForeground();
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return true;
    }

    @Override
    public void onDestroy() {
        if (logging) {
            // The status file stays, so the next start resumes this log.
            closeLog(null, false, false);
            logging = false;
            loggingEnabled = false;
        }
        realDeactivate("onDestroy", false);
        releaseWakeLock();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (running == this) {
            running = null;
        }
        super.onDestroy();
    }

    /** Goes foreground with the location type right away, as a service started in the foreground must. */
    private void startInForeground() {
        if (inForeground) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 29) {
            startForeground(NOTIFICATION_ID, buildNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        } else {
            startForeground(NOTIFICATION_ID, buildNotification());
        }
        inForeground = true;
    }

    public static void onClientConnected(String tag) {
        clients.put(tag, Boolean.TRUE);
        if (running != null) {
            running.checkActivateGps("client " + tag);
        }
    }

    public static void onClientDisconnected(String tag) {
        clients.remove(tag);
        if (running != null) {
            running.checkDeactivateGps();
        }
    }

    public static void onClientUnbind(String tag) {
        onClientDisconnected(tag);
    }

    public static void releaseClient(String tag) {
        onClientDisconnected(tag);
    }

    public static void unbindClient(String tag) {
        onClientDisconnected(tag);
    }

    public static boolean hasActiveClient() {
        return clients.containsValue(Boolean.TRUE);
    }

    private void setClientActive(String tag, boolean active) {
        if (clients.containsKey(tag)) {
            clients.put(tag, active);
        }
        if (active) {
            checkActivateGps("resume " + tag);
        } else {
            checkDeactivateGps();
        }
    }

    public void onClientPause() {
        setClientActive("FileSelect", false);
    }

    public void onClientPaused() {
        setClientActive("GPS", false);
    }

    public void onClientResume() {
        setClientActive("FileSelect", true);
    }

    public void onActivityPaused() {
        setClientActive("LineChart", false);
    }

    public void onActivityResumed() {
        setClientActive("LineChart", true);
    }

    public void onMapPaused() {
        setClientActive("MapViewer", false);
    }

    public void onMapResumed() {
        setClientActive("MapViewer", true);
    }

    /** The main screen went to the background. */
    public void onHide() {
        onClientPaused();
    }

    public void registerActivity(Activity activity, boolean visible) {
        chartActivity = activity;
        clients.put("LineChart", visible);
        checkActivateGps("registerActivity");
    }

    public void unregisterActivity(Activity activity) {
        if (chartActivity == activity) {
            chartActivity = null;
        }
        onClientDisconnected("LineChart");
    }

    public void registerMapViewer(boolean visible, Activity viewer) {
        mapViewer = viewer;
        clients.put("MapViewer", visible);
        checkActivateGps("registerMapViewer");
    }

    public void unregisterMapViewer(Activity viewer) {
        if (mapViewer == viewer) {
            mapViewer = null;
        }
        onClientDisconnected("MapViewer");
    }

    public void setListener(Object listener) {
        this.listener = listener;
    }

    /** A screen asks for the state to be shown again (notification and live log). */
    public void refresh(String reason) {
        if (notifier != null) {
            notifier.addLine("<b>Refresh: </b>" + reason);
        }
        updateNotification();
    }

    public void refreshState() {
        reloadPrefs();
        checkActivateGpsDefault();
        checkDeactivateGps();
        updateNotification();
    }

    /** Reads the settings again and applies the layer flags and the update rate. */
    public void reloadPrefs() {
        Prefs2.loadPreferences();
        SharedPreferences prefs = unnamed.BluetoothSocketFactory.getPreferences(this);
        showTrack = prefs.getBoolean("POIs_Track", true);
        showMainPois = prefs.getBoolean("POIs_Main POIs", true);
        showUserPois = prefs.getBoolean("POIs_User POIs", true);
        showTrackPois = prefs.getBoolean("POIs_Track POIs", true);
        showCityPois = prefs.getBoolean("POIs_City POIs", true);
        showPlacesPois = prefs.getBoolean("POIs_Places POIs", true);
        storeSetting("UserPOI", "Track", showTrack);
        storeSetting("UserPOI", "Main POIs", showMainPois);
        storeSetting("UserPOI", "User POIs", showUserPois);
        storeSetting("UserPOI", "Track POIs", showTrackPois);
        storeSetting("UserPOI", "City POIs", showCityPois);
        storeSetting("PlacesPOI", "Places POIs", showPlacesPois);
        if (gpsActive) {
            // New provider settings or rates take effect at once.
            realDeactivate("reloadPrefs", false);
            checkActivateGps("reloadPrefs");
        }
    }

    /** Asks for a fresh fix soon (e.g. before a dialog shows the position). */
    public void requestUpdate() {
        adjustUpdateRate(null, true);
    }

    /**
     * The watchdog: every 10 s it turns GPS back on after a timed deactivation (ensure mode) once
     * the next fix is due, starts a log in autolog mode, and keeps the status file and the
     * notification current.
     */
    public void scheduleEnsure() {
        if (handler == null) {
            return;
        }
        handler.removeCallbacks(ensureRunnable);
        handler.postDelayed(ensureRunnable, 10000L);
    }

    private final Runnable ensureRunnable = new Runnable() {
        @Override
        public void run() {
            ClockTime snapshot = deactivatedSnapshot;
            int trigger = Prefs2.getOverwriteTrigger();
            if (snapshot != null && !gpsActive && standbyReason == null) {
                long seconds = trigger > 1000 ? trigger - 1000 : trigger > 100 ? trigger - 100 : trigger;
                // GPS is started early enough for a fix by the time the interval is over.
                if (currentTimestamp().getTime() - snapshot.getTime() >= Math.max(0, seconds - 60) * 1000L) {
                    deactivatedSnapshot = null;
                    checkActivateGps("ensure");
                }
            }
            if (logging) {
                saveStatus(false);
            } else {
                checkAutolog();
            }
            updateNotification();
            scheduleEnsure();
        }
    };

    public void shutdown() {
        shutdownService();
    }

    /** Ends the service: the log is closed, GPS turned off, and the service stopped. */
    public void shutdownService() {
        if (logging) {
            stopLogging(null, null, false, false);
        }
        realDeactivate("shutdown", false);
        if (handler != null) {
            handler.removeCallbacks(ensureRunnable);
        }
        stopForeground(STOP_FOREGROUND_REMOVE);
        inForeground = false;
        stopSelf();
    }

    @SuppressLint("WakelockTimeout")
    public void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "UGL:GPSService");
        }
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /** Keeps the CPU (and the screen of the activity, per settings) on and applies the rotation setting. */
    public void applyWakeLockAndRotation(Activity activity, boolean keepScreen) {
        acquireWakeLock();
        if (activity == null) {
            return;
        }
        if (keepScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        int mode = Prefs2.prefs_rotation_mode;
        if (mode == 1) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (mode == 2) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    public void acquireWakeLockAndOrient(Activity activity, boolean keepScreen) {
        applyWakeLockAndRotation(activity, keepScreen);
    }

    /** Lets the screen turn off again; the CPU stays awake only while a log runs. */
    public void releaseWakeLockAndOrient(Activity activity) {
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (!logging) {
            releaseWakeLock();
        }
    }

    // =============================================================================================
    // B. Location sources and fixes
    // =============================================================================================

    private boolean hasLocationPermission() {
        return checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Turns location updates on for the enabled providers (GPS, network, passive), unless GPS is
     * in standby for a reason or already on.
     */
    @SuppressLint("MissingPermission")
    public void checkActivateGps(String reason) {
        if (gpsActive || standbyReason != null || locationManager == null || !hasLocationPermission()) {
            return;
        }
        try {
            List<String> providers = locationManager.getAllProviders();
            if (Prefs2.prefs_gps_provider > 0 && providers.contains(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, updateIntervalMs, 0f, gpsListener, Looper.getMainLooper());
            }
            if (Prefs2.prefs_network_provider > 0 && providers.contains(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, updateIntervalMs, 0f, networkLocationListener, Looper.getMainLooper());
            }
            if (Prefs2.prefs_passive_provider > 0 && providers.contains(LocationManager.PASSIVE_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0L, 0f, passiveLocationListener, Looper.getMainLooper());
            }
            if (Prefs2.prefs_use_pressure) {
                // The barometer's readings (pressure and pressure altitude) go to AppUtils.
                SensorManager sensors = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                Sensor pressure = sensors == null ? null : sensors.getDefaultSensor(Sensor.TYPE_PRESSURE);
                if (pressure != null) {
                    sensors.registerListener(altitudeListener, pressure, SensorManager.SENSOR_DELAY_NORMAL);
                }
            }
            gpsActive = true;
            AppLog.log(TAG, "GPS activated: " + reason, true);
            if (notifier != null) {
                notifier.addLine("<b>GPS: </b> activated (" + reason + ")");
            }
        } catch (RuntimeException e) {
            AppLog.logError(TAG, "checkActivateGps " + reason, e);
        }
        scheduleEnsure();
        updateNotification();
    }

    public void checkActivateGpsDefault() {
        checkActivateGps("default");
    }

    /** Turns GPS off when nothing needs it: no log, no screen in front, no background GPS or broadcast. */
    public void checkDeactivateGps() {
        if (logging || hasActiveClient() || Prefs2.prefs_backgroundgps || Prefs2.prefs_broadcast) {
            return;
        }
        realDeactivate("no client", false);
    }

    /** Removes the location updates. With accel set, the accelerometer watches for movement to turn GPS on again. */
    public void realDeactivate(String reason, boolean accel) {
        if (locationManager != null) {
            locationManager.removeUpdates(gpsListener);
            locationManager.removeUpdates(networkLocationListener);
            locationManager.removeUpdates(passiveLocationListener);
        }
        SensorManager sensors = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensors != null) {
            sensors.unregisterListener(altitudeListener);
        }
        boolean wasActive = gpsActive;
        gpsActive = false;
        if (accel) {
            activateAccelerometer();
        }
        if (wasActive) {
            AppLog.log(TAG, "GPS deactivated: " + reason, true);
            if (notifier != null) {
                notifier.addLine("<b>GPS: </b> deactivated (" + reason + ")");
            }
        }
        updateNotification();
    }

    /** Puts GPS in standby for a reason ("rAGPS", "uAGPS", "Background", "Broadcast"). */
    public void pause(String reason, boolean accel) {
        standbyReason = reason;
        realDeactivate(reason, accel);
    }

    /** Ends the standby of a reason and applies the current settings. */
    public void resume(String reason) {
        if (standbyReason == null || standbyReason.equals(reason)) {
            standbyReason = null;
        }
        checkActivateGps(reason);
        checkDeactivateGps();
    }

    /**
     * Called with each fix before it is handled, and with null to ask for a fresh fix. Returns 3
     * when the fix is to be dropped: its accuracy is worse than the accuracy limit.
     */
    public int adjustUpdateRate(AdvLocation location, boolean fresh) {
        if (location == null) {
            if (fresh && !gpsActive) {
                checkActivateGps("fresh fix");
            }
            return 0;
        }
        fixCount++;
        fixAvailable = true;
        hasSpeed = location.hasSpeed();
        lastFixDate = new Date(location.getTime());
        lastPosition = new TrackPoint2(new AdvLocation(location));
        lastAccuracy = String.valueOf(location.getAccuracy());
        int limit = Prefs2.getTriggerAccuracy();
        if (limit > 0 && location.hasAccuracy() && location.getAccuracy() > limit) {
            return 3;
        }
        return 0;
    }

    public String describeUpdateRate() {
        return (gpsActive ? "" : "standby ") + (updateIntervalMs / 1000) + " s";
    }

    /**
     * The broadcast or time-trigger interval in seconds: a time trigger above 100 (101 to 999 minus
     * 100, above 1000 minus 1000), else 0.
     */
    public int computeBroadcastInterval() {
        int trigger = Prefs2.getOverwriteTrigger();
        if (trigger > 1000) {
            return trigger - 1000;
        }
        if (trigger > 100) {
            return trigger - 100;
        }
        return 0;
    }

    /** Watches the accelerometer while GPS rests; a move turns GPS on again. */
    public void activateAccelerometer() {
        if (accelerometerListener != null) {
            return;
        }
        SensorManager sensors = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensors == null ? null : sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            return;
        }
        accelerometerListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                double g = Math.sqrt(x * x + y * y + z * z);
                if (Math.abs(g - SensorManager.GRAVITY_EARTH) > 1.5) {
                    sensors.unregisterListener(this);
                    accelerometerListener = null;
                    accelStopStart = new GregorianCalendar();
                    checkActivateGps("Accel, moved");
                }
            }

            @Override
            public void onAccuracyChanged(Sensor s, int accuracyValue) {
            }
        };
        sensors.registerListener(accelerometerListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /** Sets the reference of the accelerometer standby (the position it measures moves from). */
    public void resetAccelPosition(AdvLocation location, String reason) {
        accelLocation = new TrackPoint2(location);
        accelStopStart = new GregorianCalendar();
        accelStopMillis = 0;
        if (notifier != null) {
            notifier.addEntry(2, "<b>Accel reference: </b>" + reason);
        }
    }

    /** Sets the stop reference: the fix that later ones are measured from to detect a stop. */
    public void resetPosition(AdvLocation location) {
        currentFix = new TrackPoint2(location);
        endCalendar = new GregorianCalendar();
        lastClockTime = 0;
    }

    /**
     * Called when the device moved away from the stop reference: a stay there of at least the stop
     * time (the log-stops setting, in seconds) is logged as a waypoint.
     */
    public void checkStopMarks() {
        int stopSeconds = Prefs2.getTriggerCount();
        if (!logging || currentFix == null || stopSeconds <= 0 || lastClockTime < stopSeconds * 1000L) {
            return;
        }
        TrackPoint2 stop = currentFix;
        logLocationDetailed(stop.toLocation(), 2, "Stop: " + AppUtils.formatElapsedTime(lastClockTime), true, 0, true, true);
    }

    /** Shows a point on the screens as the current position. */
    public void applyLocation(TrackPoint2 point) {
        lastPosition = point;
        currentPoint = point;
    }

    public ClockTime currentTimestamp() {
        return new ClockTime(System.currentTimeMillis());
    }

    /** The time by the GPS clock (device time until a fix has set the offset). */
    public ClockTime getGpsTime() {
        if (gpsTimeOffset == 0) {
            return currentTimestamp();
        }
        return new ClockTime(SystemClock.elapsedRealtime() + gpsTimeOffset);
    }

    public Date getLastFixDate() {
        return lastFixDate;
    }

    public Date referenceTime() {
        return getGpsTime();
    }

    public String standbyStatus() {
        if (standbyReason != null) {
            return "Standby: " + standbyReason;
        }
        if (deactivatedSnapshot != null) {
            return "Standby since " + AppUtils.dateTimeFormat2.format(deactivatedSnapshot);
        }
        return gpsActive ? "Active" : "Off";
    }

    public String networkStatusText() {
        return isNetworkConnected() ? (isBackgroundDataEnabled() ? "Connected" : "Connected (no background data)") : "Not connected";
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isBackgroundDataEnabled() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null && (Build.VERSION.SDK_INT < 24 || cm.getRestrictBackgroundStatus() != ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED);
    }

    public static double averageValue(List<Double> values) {
        if (values == null || values.isEmpty()) {
            return 0.0;
        }
        double sum = 0.0;
        synchronized (values) {
            for (Double value : values) {
                sum += value;
            }
            return sum / values.size();
        }
    }

    // =============================================================================================
    // D. Logging session and files
    // =============================================================================================

    /** The log folder: the storage folder, or the subfolder of it that the start dialog named. */
    public File resolveLogDir(String storage) {
        File root = Prefs2.getStorageDir();
        if (root == null) {
            root = getExternalFilesDir(null);
        }
        File dir = root;
        // A SAF tree (a URI) is written in the storage folder.
        if (storage != null && !storage.trim().isEmpty() && !storage.contains(":") && !storage.equalsIgnoreCase(root.getName())) {
            dir = new File(root, storage.trim());
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The file name of a log: the name without its #placeholders#, or the start time when none is left. */
    private static String cleanLogName(String name) {
        String base = name == null ? "" : name.replaceAll("#.*?#", "").replace("#", "").trim();
        base = base.replaceAll("[\\\\/:*?\"<>|]", "_");
        if (base.isEmpty()) {
            base = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        }
        return base;
    }

    /**
     * Starts a log (the start dialog): the files of the chosen formats (.txt NMEA, .kml, .gpx,
     * .csv) are opened in the chosen folder under the given name, and the statistics start at 0.
     */
    public void startLogging(String name, String storage, String category, boolean nmea, boolean kml, boolean gpx, boolean csv, String description) {
        if (logging) {
            stopLogging(null, null, false, false);
        }
        File dir = resolveLogDir(storage);
        fileNameTemplate = name == null ? "" : name;
        openLog(dir, cleanLogName(name), storage, category, nmea, kml, gpx, csv, description);
    }

    private void openLog(File dir, String base, String storage, String category, boolean nmea, boolean kml, boolean gpx, boolean csv, String description) {
        baseLogName = base;
        exportName = base;
        baseFileName = new File(dir, base).getPath();
        currentLogPath = dir.getPath();
        logStorage = storage;
        logDescription = description;
        logCategory = category == null ? "" : category;
        nmeaEnabled = nmea;
        kmlEnabled = kml;
        gpxEnabled2 = gpx;
        csvEnabled = csv;
        kmlPath2 = baseFileName + ".kml";
        logPath = kmlPath2;
        currentLogFile = baseFileName + (kml ? ".kml" : gpx ? ".gpx" : csv ? ".csv" : ".txt");

        distanceMeters = 0;
        durationMillis = 0;
        movingMillis = 0;
        totalAscent = 0;
        totalDescent = 0;
        logMaxAltitude = -Double.MAX_VALUE;
        logMinAltitude = Double.MAX_VALUE;
        loggedPoints = 0;
        lastLogged = null;
        accuracy = 0;
        lastFix = null;
        currentFix = null;
        accelLocation = null;
        distanceStart = 0;
        distanceBase = 0;
        calendar = new GregorianCalendar(1970, 0, 1);
        segmentCount = 0;
        liveWaypoints.clear();
        gpsPath.clear();

        boolean btDual = Prefs2.prefs_bt_support && Prefs2.prefs_bt_dual && !Prefs2.prefs_bt_mock;
        if (kml) {
            kmlWriter.writeHeader(false, false, baseFileName + ".kml", base, logCategory, false, base);
            if (btDual) {
                kmlBtWriter.writeHeader(false, false, baseFileName + "_BT.kml", base + " BT", logCategory, true, base + " BT");
            }
        }
        if (gpx) {
            gpxWriter.writeHeader(baseFileName + ".gpx", base, logCategory, base, false, false);
            if (btDual) {
                gpxBtWriter.writeHeader(baseFileName + "_BT.gpx", base + " BT", logCategory, base + " BT", false, false);
            }
        }
        if (csv) {
            csvWriter.writeHeader(baseFileName + ".csv", false);
            if (btDual) {
                csvBtWriter.writeHeader(baseFileName + "_BT.csv", false);
            }
        }
        if (nmea) {
            exportFile = new File(baseFileName + ".txt");
            try {
                nmeaWriter = new GpxFileWriter(exportFile, Prefs2.prefs_existingfile > 0, this);
                mapLayer = new NmeaListenerHolder(nmeaWriter);
            } catch (IOException e) {
                AppLog.logError(TAG, "NMEA log " + exportFile, e);
                nmeaWriter = null;
            }
            logSize = exportFile.length();
        }

        startDate = new Date();
        segmentStart = SystemClock.elapsedRealtime();
        paused = false;
        logging = true;
        loggingEnabled = true;
        acquireWakeLock();
        saveStatus(true);
        checkActivateGps("StartLog");
        if (notifier != null) {
            notifier.addLine("<b>Log: </b> started " + base);
        }
        diskCache.fire();
        updateNotification();
    }

    /**
     * Starts a log from a command (widget, plug-in, car mode): "StartLogDlg" opens the start
     * dialog, any other text is the log name (the default name when empty); the folder, category
     * and formats are the saved defaults.
     */
    public void startLogFromAction(String param) {
        if (param != null && (param.equalsIgnoreCase("StartLogDlg") || param.equals(getString(R.string.StartLogDlg)))) {
            AppUtils.showStartTrackDialog(this, this, null, null);
            return;
        }
        if (logging) {
            return;
        }
        String name = param;
        if (name == null || name.trim().isEmpty()) {
            name = Prefs2.prefs_default_name == null || Prefs2.prefs_default_name.isEmpty() ? "AutoLog" : Prefs2.prefs_default_name;
        }
        boolean anyFormat = Prefs2.prefs_log_nmea || Prefs2.prefs_log_kml || Prefs2.prefs_log_gpx || Prefs2.prefs_log_csv;
        startLogging(name, Prefs2.prefs_def_folder, Prefs2.prefs_last_cat, Prefs2.prefs_log_nmea,
                Prefs2.prefs_log_kml || !anyFormat, Prefs2.prefs_log_gpx, Prefs2.prefs_log_csv, null);
    }

    public void stopLogging() {
        stopLogging(null, null, false, false);
    }

    public void stopLogging(boolean showDialog) {
        stopLogging(null, null, showDialog, false);
    }

    public void stopLog(String name, String description, boolean showDialog, boolean autoSend) {
        stopLogging(name, description, showDialog, autoSend);
    }

    /** Stops and closes the current log. */
    public void resetLogFile() {
        stopLogging(null, null, false, false);
    }

    /**
     * Stops the log. With showDialog the stop dialog asks for the final name first (and calls back
     * without it). The files get their footers with the summary, are renamed to name when one is
     * given, and the log's figures stay as those of the last log.
     */
    public void stopLogging(String name, String description, boolean showDialog, boolean autoSend) {
        if (!logging) {
            return;
        }
        if (showDialog) {
            AppUtils.showStopDialog(this, this);
            return;
        }
        if (description != null && !description.isEmpty()) {
            logDescription = description;
        }
        if (lastPosition != null && (Prefs2.prefs_triggers_by_cat ? !Prefs2.logStopsExcludeStartStop : !Prefs2.defaultLogStopsExcludeStartStop)) {
            logLocationDetailed(lastPosition.toLocation(), 2, "Stop: " + describeLocation(lastPosition), true, 2, true, true);
        }
        if (!paused) {
            durationMillis += SystemClock.elapsedRealtime() - segmentStart;
        }
        startDate = new Date();
        segmentStart = SystemClock.elapsedRealtime();
        closeLog(null, false, autoSend);

        trackName = baseLogName;
        duration = AppUtils.formatElapsedTime(durationMillis);
        lastTrackLength = distanceMeters;
        lastTrackSpeed = durationMillis > 0 ? distanceMeters / durationMillis * 3600.0 : 0.0;
        if (name != null && !name.trim().isEmpty() && !cleanLogName(name).equals(baseLogName)) {
            renameLog(cleanLogName(name));
        }
        txtFileSize = new File(baseFileName + ".txt").length();
        kmlFileSize = new File(baseFileName + ".kml").length();
        gpxFileSize = new File(baseFileName + ".gpx").length();

        logging = false;
        loggingEnabled = false;
        paused = false;
        startDate = null;
        lastFix = null;
        saveStatus(false);
        if (!hasActiveClient()) {
            releaseWakeLock();
        }
        if (notifier != null) {
            notifier.addLine("<b>Log: </b> stopped " + baseLogName);
        }
        diskCache.fire();
        updateNotification();
        checkDeactivateGps();
    }

    private void renameLog(String newBase) {
        File dir = new File(currentLogPath);
        for (String ext : new String[]{".txt", ".kml", ".gpx", ".csv", "_BT.kml", "_BT.gpx", "_BT.csv"}) {
            File from = new File(baseFileName + ext);
            File to = new File(dir, newBase + ext);
            if (from.exists() && !to.exists()) {
                from.renameTo(to);
            }
        }
        baseLogName = newBase;
        baseFileName = new File(dir, newBase).getPath();
        kmlPath2 = baseFileName + ".kml";
        logPath = kmlPath2;
        currentLogFile = baseFileName + new File(currentLogFile).getName().substring(new File(currentLogFile).getName().lastIndexOf('.'));
    }

    /**
     * Finishes the open files of the log: the open segment, the waypoints and the summary are
     * written, and the files closed. The path of a single file is not needed: the service keeps
     * one log open.
     */
    public void closeLog(String path, boolean keepSegment, boolean autoSend) {
        String[] s = summaryValues();
        boolean sectionClosed = paused;
        List<TrackPoint2> wpts = new ArrayList<>(liveWaypoints);
        if (kmlWriter.writer != null) {
            kmlWriter.writeFooter(sectionClosed, s[0], s[1], s[2], s[3], s[4], s[5], s[6], wpts, s[7], s[8], s[9], s[10], s[11], s[12], s[13], s[14], s[15], s[16], s[17]);
        }
        if (kmlBtWriter.writer != null) {
            kmlBtWriter.writeFooter(sectionClosed, s[0], s[1], s[2], s[3], s[4], s[5], s[6], null, s[7], s[8], s[9], s[10], s[11], s[12], s[13], s[14], s[15], s[16], s[17]);
        }
        if (gpxWriter.writer != null) {
            gpxWriter.writeFooter(sectionClosed, s[0], s[1], s[2], s[3], s[4], s[5], s[6], wpts, s[7], s[8], s[9], s[10], s[11], s[12], s[13], s[14], s[15], s[16], s[17]);
        }
        if (gpxBtWriter.writer != null) {
            gpxBtWriter.writeFooter(sectionClosed, s[0], s[1], s[2], s[3], s[4], s[5], s[6], null, s[7], s[8], s[9], s[10], s[11], s[12], s[13], s[14], s[15], s[16], s[17]);
        }
        if (csvWriter.csvWriter != null) {
            csvWriter.writeFooter(wpts);
        }
        if (csvBtWriter.csvWriter != null) {
            csvBtWriter.writeFooter(null);
        }
        if (nmeaWriter != null) {
            try {
                nmeaWriter.close();
            } catch (IOException e) {
                AppLog.logError(TAG, "NMEA log close", e);
            }
            nmeaWriter = null;
            mapLayer = null;
            logSize = exportFile.length();
        }
    }

    /**
     * The summary of the running log, in the order the writers pass it on: name, duration, length
     * (m), speed, max speed (km/h), stopped time, average moving speed, category, from, to, from
     * city, to city, from UTC, to UTC, trigger, steps, battery at start and at stop.
     */
    private String[] summaryValues() {
        long active = activeMillis();
        TrackPoint2 first = gpsPath.isEmpty() ? null : gpsPath.get(0);
        TrackPoint2 last = gpsPath.isEmpty() ? null : gpsPath.get(gpsPath.size() - 1);
        return new String[]{
                baseLogName,
                AppUtils.formatElapsedTime(active),
                AppUtils.formatNoDecimals(distanceMeters),
                AppUtils.formatTwoDecimals(currentSpeedKmh(0)),
                AppUtils.formatTwoDecimals(accuracy * 3.6),
                getStopTime(),
                AppUtils.formatTwoDecimals(currentSpeedKmh(2)),
                logCategory,
                first == null ? "" : describeLocation(first),
                last == null ? "" : describeLocation(last),
                first == null ? "" : first.coordinatesText(),
                last == null ? "" : last.coordinatesText(),
                first == null || first.time == null ? "" : dateFormat.format(first.time),
                last == null || last.time == null ? "" : dateFormat.format(last.time),
                String.valueOf(Prefs2.getOverwriteTrigger()),
                Prefs2.prefs_step_log ? String.valueOf(stepCount) : "",
                batteryStart,
                batteryStop
        };
    }

    /** Writes the summary after the closing root tag of a KML or GPX file, as comment lines. */
    public void buildGpxHeader(Writer writer, List wpts, String name, String durationText, String length, String speed,
                               String maxSpeedText, String stopped, String avgMovSpeed, String category, String from, String to,
                               String fromCityText, String toCityText, String fromUtcText, String toUtcText, String trigger,
                               String stepsText, String batteryStartText, String batteryStopText) throws IOException {
        writer.write("<!-- Summary -->\n");
        writer.write("<!-- Creator: " + AppUtils.appName + " " + AppUtils.appVersion + " -->\n");
        writer.write("<!-- Name: " + name + " -->\n");
        writer.write("<!-- Duration: " + durationText + " -->\n");
        writer.write("<!-- Length: " + length + " -->\n");
        writer.write("<!-- Speed: " + speed + " -->\n");
        writer.write("<!-- POI: " + (wpts == null ? 0 : wpts.size()) + " -->\n");
        writer.write("<!-- Category: " + category + " -->\n");
        writer.write("<!-- From: " + from + " To: " + to + " -->\n");
        writer.write("<!-- FromCity: " + fromCityText + " ToCity: " + toCityText + " -->\n");
        writer.write("<!-- FromUTC: " + fromUtcText + " ToUTC: " + toUtcText + " -->\n");
        int time = computeBroadcastInterval();
        writer.write("<!-- Trigger: " + trigger + " TimeTrigger: " + time + " DistTrigger: " + (time == 0 ? trigger : "0") + " -->\n");
        if (stepsText != null && !stepsText.isEmpty()) {
            writer.write("<!-- Steps: " + stepsText + " -->\n");
        }
        writer.write("<!-- MaxSpeed: " + maxSpeedText + " -->\n");
        writer.write("<!-- Stopped: " + stopped + " -->\n");
        writer.write("<!-- AvgMovSpeed: " + avgMovSpeed + " -->\n");
        if (logDescription != null && !logDescription.isEmpty() && logging) {
            writer.write("<!-- Description: " + logDescription + " -->\n");
        }
        if (batteryStartText != null && !batteryStartText.isEmpty() && batteryStopText != null && !batteryStopText.isEmpty()) {
            writer.write("<!-- BatteryStart: " + batteryStartText + " BatteryStop: " + batteryStopText + " BatteryChange: "
                    + (AppUtils.parseLong(batteryStopText, 0) - AppUtils.parseLong(batteryStartText, 0)) + " -->\n");
        }
    }

    /** Writes waypoints into an open KML document, one Placemark each. */
    public void writeKml(GpxFileWriter writer, List points) throws IOException {
        for (Object o : points) {
            TrackPoint2 p = (TrackPoint2) o;
            String name = p.name != null ? p.name : p.label != null ? p.label : "";
            writer.write("<Placemark>\n");
            writer.write("<name>" + AppUtils.wrapInCdata(name) + "</name>\n");
            if (p.time != null) {
                writer.write("<TimeStamp><when>" + dateFormat.format(p.time) + "</when></TimeStamp>\n");
            }
            if (p.description != null && !p.description.isEmpty()) {
                writer.write("<description>" + AppUtils.wrapInCdata(p.description) + "</description>\n");
            }
            writer.write("<Point><coordinates>" + AppUtils.formatLatLng(p.longitude) + "," + AppUtils.formatLatLng(p.latitude) + ","
                    + AppUtils.formatAltitude(p.altitude) + "</coordinates></Point>\n");
            writer.write("</Placemark>\n");
        }
    }

    /** Writes waypoints into an open GPX document, one wpt each. */
    public void writeGpx(LogFileWriter writer, List points) throws IOException {
        for (Object o : points) {
            TrackPoint2 p = (TrackPoint2) o;
            String name = p.name != null ? p.name : p.label != null ? p.label : "";
            writer.write("<wpt lat=\"" + AppUtils.formatLatLng(p.latitude) + "\" lon=\"" + AppUtils.formatLatLng(p.longitude) + "\">");
            writer.write("<ele>" + AppUtils.formatAltitude(p.altitude) + "</ele>");
            if (p.time != null) {
                writer.write("<time>" + dateFormat.format(p.time) + "</time>");
            }
            writer.write("<name>" + AppUtils.wrapInCdata(name) + "</name>");
            if (p.description != null && !p.description.isEmpty()) {
                writer.write("<desc>" + AppUtils.wrapInCdata(p.description) + "</desc>");
            }
            writer.write("</wpt>\n");
        }
    }

    /** The text added to each GPX point comment: the log's category. */
    public String getLogSuffix() {
        return logCategory == null || logCategory.isEmpty() ? "" : " cat:" + logCategory;
    }

    /** Writes a fix to the binary log (when one is open): time, latitude, longitude, altitude, accuracy, speed. */
    public void writeBinaryFix(File file, AdvLocation location) {
        if (file == null || location == null) {
            return;
        }
        try (java.io.DataOutputStream out = new java.io.DataOutputStream(new FileOutputStream(file, true))) {
            out.writeLong(location.getTime());
            out.writeDouble(location.getLatitude());
            out.writeDouble(location.getLongitude());
            out.writeDouble(location.getAltitude());
            out.writeFloat(location.getAccuracy());
            out.writeFloat(location.getSpeed());
        } catch (IOException e) {
            AppLog.logError(TAG, "binary log", e);
        }
    }

    /** Writes the live track into the formats of the running log that are not open yet, as of now. */
    public void writeTrackFiles() {
        if (baseFileName == null || gpsPath.isEmpty()) {
            return;
        }
        List<TrackPoint2> points = new ArrayList<>(gpsPath);
        List<TrackPoint2> wpts = new ArrayList<>(liveWaypoints);
        String[] s = summaryValues();
        if (!new File(baseFileName + ".kml").exists()) {
            startKmlLog(points, wpts, baseFileName + ".kml", s[0], s[1], s[2], s[3], s[4], s[5], s[6], s[7], s[8], s[9], s[10], s[11], s[12], s[13], Boolean.FALSE, s[15], s[16], s[17]);
        }
        if (!new File(baseFileName + ".gpx").exists()) {
            startGpxLog(points, wpts, baseFileName + ".gpx", s[0], s[1], s[2], s[3], s[4], s[5], s[6], s[7], s[8], s[9], s[10], s[11], s[12], s[13], s[15], s[16], s[17]);
        }
        if (!new File(baseFileName + ".csv").exists()) {
            startCsvLog(baseFileName + ".csv", points, wpts);
        }
    }

    /**
     * The status file lies in the app's files folder while a log runs: it names the log so that a
     * restart (boot, crash) continues it. Rewritten at most every 10 s unless forced.
     */
    public void saveStatus(boolean force) {
        File status = new File(getFilesDir(), STATUS_FILE);
        if (!logging) {
            status.delete();
            return;
        }
        long now = System.currentTimeMillis();
        if (!force && now - lastStatusWrite < 10000L) {
            return;
        }
        lastStatusWrite = now;
        Properties p = new Properties();
        p.setProperty("name", baseLogName);
        p.setProperty("storage", currentLogPath);
        p.setProperty("category", logCategory);
        p.setProperty("formats", (nmeaEnabled ? "N" : "") + (kmlEnabled ? "K" : "") + (gpxEnabled2 ? "G" : "") + (csvEnabled ? "C" : ""));
        p.setProperty("description", logDescription == null ? "" : logDescription);
        p.setProperty("duration", String.valueOf(activeMillis()));
        p.setProperty("distance", String.valueOf(distanceMeters));
        p.setProperty("paused", String.valueOf(paused));
        try (FileOutputStream out = new FileOutputStream(status)) {
            p.store(out, "running log");
        } catch (IOException e) {
            AppLog.logError(TAG, "saveStatus", e);
        }
    }

    /**
     * Continues the log named in the status file (the service ended while it ran): a new file set
     * with the same name and a number, carrying the logged time and distance on.
     */
    private void resumeFromStatus() {
        File status = new File(getFilesDir(), STATUS_FILE);
        if (!status.exists()) {
            return;
        }
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream(status)) {
            p.load(in);
        } catch (IOException e) {
            AppLog.logError(TAG, "resume status", e);
            return;
        }
        String formats = p.getProperty("formats", "K");
        File dir = new File(p.getProperty("storage", resolveLogDir(null).getPath()));
        dir.mkdirs();
        String base = p.getProperty("name", "AutoLog");
        String unique = base;
        for (int n = 2; new File(dir, unique + ".kml").exists() || new File(dir, unique + ".gpx").exists()
                || new File(dir, unique + ".csv").exists() || new File(dir, unique + ".txt").exists(); n++) {
            unique = base + "_" + n;
        }
        fileNameTemplate = base;
        openLog(dir, unique, dir.getPath(), p.getProperty("category", ""), formats.contains("N"), formats.contains("K"),
                formats.contains("G"), formats.contains("C"), p.getProperty("description", ""));
        durationMillis = AppUtils.parseLong(p.getProperty("duration"), 0);
        try {
            distanceMeters = Double.parseDouble(p.getProperty("distance", "0"));
        } catch (NumberFormatException e) {
            distanceMeters = 0;
        }
        saveStatus(true);
    }

    /** Pauses the log: the current segment is closed, fixes are not written until resumed. */
    public void pauseLog() {
        if (!logging || paused) {
            return;
        }
        durationMillis += SystemClock.elapsedRealtime() - segmentStart;
        startDate = new Date();
        segmentStart = SystemClock.elapsedRealtime();
        paused = true;
        lastPauseDate = new GregorianCalendar();
        String[] s = summaryValues();
        if (kmlWriter.writer != null) {
            kmlWriter.writeSectionFooter(s[1], s[2], s[3]);
        }
        if (gpxWriter.writer != null) {
            gpxWriter.writeSectionFooter();
        }
        saveStatus(true);
        if (notifier != null) {
            notifier.addLine("<b>Log: </b> paused");
        }
        updateNotification();
    }

    /** Resumes a paused log in a new segment; the way travelled during the pause is not counted. */
    public void resumeLog2() {
        if (!logging || !paused) {
            return;
        }
        paused = false;
        startDate = new Date();
        segmentStart = SystemClock.elapsedRealtime();
        lastResumeDate = new GregorianCalendar();
        segmentCount++;
        String segment = baseLogName + " " + (segmentCount + 1);
        if (kmlWriter.writer != null) {
            kmlWriter.writeSectionHeader(segmentCount, segment, logCategory, false);
        }
        if (gpxWriter.writer != null) {
            gpxWriter.writeSectionHeader(segment, logCategory, false);
        }
        distanceStart = 0;
        distanceBase = 0;
        lastLogged = null;
        saveStatus(true);
        if (notifier != null) {
            notifier.addLine("<b>Log: </b> resumed");
        }
        updateNotification();
    }

    /** Pauses a running log or resumes a paused one; with "new resume" and no log, the last log is continued. */
    public void togglePause() {
        if (!logging) {
            if (Prefs2.prefs_new_resume) {
                resumeLogging(0);
            }
            return;
        }
        if (paused) {
            resumeLog2();
        } else {
            pauseLog();
        }
    }

    /**
     * "New resume": a running log is paused or resumed; without one, the last log is continued in
     * the files of its name (appended to or replaced, as the existing-file setting says).
     */
    public void resumeLogging(int mode) {
        if (logging) {
            if (paused) {
                resumeLog2();
            } else {
                pauseLog();
            }
            return;
        }
        if (baseLogName != null && currentLogPath != null) {
            openLog(new File(currentLogPath), baseLogName, logStorage, logCategory, nmeaEnabled, kmlEnabled, gpxEnabled2, csvEnabled, logDescription);
        } else {
            startLogFromAction("");
        }
    }

    private long autologDelayUntil;

    /** Delays the automatic start of logs by an hour. */
    public void scheduleAutoLogDelay() {
        autologDelayUntil = System.currentTimeMillis() + 3600000L;
    }

    /** Autolog mode 1: a log is started whenever none runs, unless delayed. */
    private void checkAutolog() {
        if (!logging && Prefs2.prefs_autolog_mode == 1 && System.currentTimeMillis() >= autologDelayUntil) {
            startLogFromAction("");
        }
    }

    /**
     * Marks a place or waypoint at a fix. Type 0 adds a POI of the user, 1 a place (Main POIs, e.g.
     * "Home"), 2 a waypoint of the running log (written with it).
     */
    public void logLocationDetailed(Location location, int type, String name, boolean withFixTime, int level, boolean intermediary, boolean notify) {
        if (location == null) {
            return;
        }
        TrackPoint point = new TrackPoint(location);
        point.name = name;
        point.label = name;
        if (!withFixTime) {
            point.time = referenceTime();
        }
        if (type == 0) {
            pois.add(point);
            try {
                savePois();
            } catch (IOException e) {
                AppLog.logError(TAG, "savePois", e);
            }
        } else if (type == 1) {
            point.radius = 50;
            geofenceList.add(point);
            try {
                savePois();
            } catch (IOException e) {
                AppLog.logError(TAG, "savePois", e);
            }
        } else {
            liveWaypoints.add(point);
        }
        if (notify && notifier != null) {
            notifier.addEntry(level > 0 ? level : 1, "<b>POI: </b>" + name, "<b>Position: </b>" + point.coordinatesText());
        }
        memoryCache.fire();
    }

    public void logLocation(AdvLocation location, int type, String name, boolean withFixTime) {
        logLocationDetailed(location, type, name, withFixTime, 0, false, false);
    }

    public void logLocationFromProvider(Location location, String name, boolean notify) {
        logLocationDetailed(location, 2, name, true, 0, false, notify);
    }

    public void logLocationWithInterval(Location location, String name, boolean withFixTime, int type) {
        logLocationDetailed(location, type, name, withFixTime, 0, true, false);
    }

    /**
     * Called for each fix written while logging: adds it to the moving time, altitude and point
     * statistics, and tells the maps.
     */
    public void onLocationUpdate(Location location) {
        if (location == null || exporting) {
            return;
        }
        if (lastLogged != null) {
            long dt = location.getTime() - lastLogged.getTime();
            float dist = location.distanceTo(lastLogged);
            // Moving means faster than 1 km/h between the two fixes.
            if (dt > 0 && dist / (dt / 1000.0) > 1.0 / 3.6) {
                movingMillis += dt;
            }
            if (location.hasAltitude() && lastLogged.hasAltitude()) {
                double climb = location.getAltitude() - lastLogged.getAltitude();
                if (climb > 0) {
                    totalAscent += climb;
                } else {
                    totalDescent -= climb;
                }
            }
        }
        if (location.hasAltitude()) {
            logMaxAltitude = Math.max(logMaxAltitude, location.getAltitude());
            logMinAltitude = Math.min(logMinAltitude, location.getAltitude());
        }
        lastLogged = location;
        loggedPoints++;
        memoryCache.fire();
    }

    // =============================================================================================
    // E. Statistics
    // =============================================================================================

    /** Logged time of the running log in ms (pauses excluded). */
    public long activeMillis() {
        if (startDate == null || paused) {
            return durationMillis;
        }
        return durationMillis + (SystemClock.elapsedRealtime() - segmentStart);
    }

    public String getLogDuration() {
        return AppUtils.formatElapsedTime(activeMillis());
    }

    public String getActiveTrackDuration() {
        return getLogDuration();
    }

    /**
     * Speeds of the running log in km/h: 0 the average over the logged time, 1 the highest, 2 the
     * average while moving, other values the speed of the last fix.
     */
    public double currentSpeedKmh(int mode) {
        switch (mode) {
            case 0: {
                long active = activeMillis();
                return active > 0 ? distanceMeters / active * 3600.0 : 0.0;
            }
            case 1:
                return accuracy * 3.6;
            case 2:
                return movingMillis > 0 ? distanceMeters / movingMillis * 3600.0 : 0.0;
            default:
                return lastPosition == null ? 0.0 : lastPosition.getLocation().getSpeed() * 3.6;
        }
    }

    public double getSpeed(int mode) {
        return currentSpeedKmh(mode);
    }

    public double getActiveTrackSpeed(int mode) {
        return currentSpeedKmh(mode);
    }

    /** The logged time spent standing (slower than 1 km/h). */
    public String getStopTime() {
        return AppUtils.formatElapsedTime(Math.max(0, activeMillis() - movingMillis));
    }

    private double nextAnnouncement = 1000.0;

    /** Tells the progress of the log each kilometre (or at once when forced). */
    public void announceProgress(boolean force) {
        if (!logging || (!force && distanceMeters < nextAnnouncement)) {
            return;
        }
        nextAnnouncement = (Math.floor(distanceMeters / 1000.0) + 1) * 1000.0;
        String text = AppUtils.formatDistance(distanceMeters) + ", " + getLogDuration();
        if (notifier != null) {
            notifier.addLine("<b>Progress: </b>" + text);
        }
        speak(text);
    }

    // =============================================================================================
    // F. Loaded tracks, import and export
    // =============================================================================================

    private boolean exporting;

    private void clearLoadedTrack() {
        trackPoints2 = Collections.synchronizedList(new ArrayList<TrackPoint2>());
        csvPoints = Collections.synchronizedList(new ArrayList<TrackPoint2>());
        extraMap = new LinkedHashMap<>();
        descriptionMap = new HashMap<>();
        waypoints.clear();
    }

    /**
     * Loads a track file by its extension (.gpx, .kml, .csv, .txt/.nmea) into trackPoints2, its
     * segments into extraMap and its waypoints into waypoints, and sets the track's figures.
     */
    public void loadFile(String path, boolean replace, boolean keepWaypoints, boolean quiet) {
        String lower = path.toLowerCase(Locale.US);
        if (lower.endsWith(".gpx")) {
            loadGpx(path, replace);
        } else if (lower.endsWith(".kml")) {
            loadKml(path, replace);
        } else if (lower.endsWith(".csv")) {
            loadCsv(path);
        } else if (lower.endsWith(".txt") || lower.endsWith(".nmea")) {
            loadNmea(path);
        } else {
            return;
        }
        setLoadedFigures(path);
    }

    public void loadTrack(String path) {
        loadFile(path, false, false, false);
    }

    /** Loads the track of a log from the best file of its name: .gpx, .csv, .kml, then NMEA. */
    public void importTrack(String path) {
        String base = path.replaceAll("\\.(kml|gpx|csv|txt|nmea)$", "");
        for (String ext : new String[]{".gpx", ".csv", ".kml", ".txt", ".nmea"}) {
            if (new File(base + ext).exists()) {
                loadFile(base + ext, false, false, false);
                return;
            }
        }
    }

    /** The figures of the loaded track: measured from its points, and the texts of its summary. */
    private void setLoadedFigures(String path) {
        File file = new File(path);
        String base = path.replaceAll("\\.(kml|gpx|csv|txt|nmea)$", "");
        sourceName = file.getName();
        txtFileSize = new File(base + ".txt").length();
        kmlFileSize = new File(base + ".kml").length();
        gpxFileSize = new File(base + ".gpx").length();
        double length = 0;
        long millis = 0;
        synchronized (trackPoints2) {
            for (List<TrackPoint2> segment : segmentsOrTrack()) {
                for (int i = 1; i < segment.size(); i++) {
                    TrackPoint2 a = segment.get(i - 1);
                    TrackPoint2 b = segment.get(i);
                    length += AppUtils.distanceMeters(a, b);
                    if (a.time != null && b.time != null) {
                        millis += b.time.getTime() - a.time.getTime();
                    }
                }
            }
        }
        lastTrackLength = length;
        trackLength = length;
        trackDuration = millis / 1000.0;
        duration = AppUtils.formatElapsedTime(millis);
        lastTrackSpeed = millis > 0 ? length / millis * 3600.0 : 0.0;
        HashMap summary = file.getName().toLowerCase(Locale.US).matches(".*\\.(kml|gpx)") ? AppUtils.parseTrackSummaryFile(file) : new HashMap();
        String name = (String) summary.get("Name");
        trackName = name != null && !name.isEmpty() ? name : file.getName().replaceAll("\\.[^.]*$", "");
        maxSpeed = text(summary, "MaxSpeed");
        stoppedTime = text(summary, "Stopped");
        avgMovingSpeed = text(summary, "AvgMovSpeed");
        fromPlace = text(summary, "From");
        toPlace = text(summary, "To");
        fromCity = text(summary, "FromCity");
        toCity = text(summary, "ToCity");
        fromUtc = text(summary, "FromUTC");
        toUtc = text(summary, "ToUTC");
        steps = text(summary, "Steps");
        batteryStart = text(summary, "BatteryStart");
        batteryStop = text(summary, "BatteryStop");
        trackCategory = text(summary, "Category");
        trackTrigger = text(summary, "Trigger");
        trackDescription = text(summary, "Description");
        trackStart = fromPlace;
        trackEnd = toPlace;
        trackStartAddress = fromCity;
        trackEndAddress = toCity;
        trackStartTime = fromUtc;
        trackEndTime = toUtc;
        diskCache.fire();
    }

    private static String text(Map map, String key) {
        Object value = map.get(key);
        return value == null ? "" : value.toString();
    }

    private List<List<TrackPoint2>> segmentsOrTrack() {
        List<List<TrackPoint2>> result = new ArrayList<>();
        if (extraMap.isEmpty()) {
            result.add(trackPoints2);
        } else {
            result.addAll(extraMap.values());
        }
        return result;
    }

    /** Reads a GPX file: track and route points, segments by name, and waypoints. */
    public void loadGpx(String path, boolean replace) {
        clearLoadedTrack();
        try (FileInputStream in = new FileInputStream(path)) {
            GpxParser parser = new GpxParser(new ChartSegmentState(), trackPoints2, new StringBuilder(), waypoints, extraMap);
            SAXParserFactory.newInstance().newSAXParser().parse(in, parser);
        } catch (Exception e) {
            lastError = e;
            AppLog.logError(TAG, "loadGpx " + path, e);
        }
    }

    public void readGpx(String path, boolean replace) {
        loadGpx(path, replace);
    }

    /** Reads a KML file: each LineString placemark is a segment, each Point placemark a waypoint. */
    public void loadKml(String path, boolean replace) {
        clearLoadedTrack();
        try (FileInputStream in = new FileInputStream(path)) {
            SAXParserFactory.newInstance().newSAXParser().parse(in, new org.xml.sax.helpers.DefaultHandler() {
                final StringBuilder text = new StringBuilder();
                String name = "";
                String description = "";
                String when = "";
                boolean inLine;
                boolean inPoint;
                String coordinates = "";

                @Override
                public void startElement(String uri, String localName, String qName, org.xml.sax.Attributes attributes) {
                    text.setLength(0);
                    if (qName.equalsIgnoreCase("Placemark")) {
                        name = "";
                        description = "";
                        when = "";
                        coordinates = "";
                        inLine = false;
                        inPoint = false;
                    } else if (qName.equalsIgnoreCase("LineString")) {
                        inLine = true;
                    } else if (qName.equalsIgnoreCase("Point")) {
                        inPoint = true;
                    }
                }

                @Override
                public void characters(char[] ch, int start, int length) {
                    text.append(ch, start, length);
                }

                @Override
                public void endElement(String uri, String localName, String qName) {
                    String value = text.toString().trim();
                    if (qName.equalsIgnoreCase("name")) {
                        name = AppUtils.extractCData(value);
                    } else if (qName.equalsIgnoreCase("description")) {
                        description = AppUtils.extractCData(value);
                    } else if (qName.equalsIgnoreCase("when")) {
                        when = value;
                    } else if (qName.equalsIgnoreCase("coordinates")) {
                        coordinates = value;
                    } else if (qName.equalsIgnoreCase("Placemark")) {
                        if (inLine) {
                            List<TrackPoint2> segment = new ArrayList<>();
                            for (String line : coordinates.split("\\s+")) {
                                TrackPoint2 point = parseKmlCoordinates(line);
                                if (point != null) {
                                    point.name = name;
                                    segment.add(point);
                                    trackPoints2.add(point);
                                }
                            }
                            String key = name;
                            while (extraMap.containsKey(key)) {
                                key = key + ".";
                            }
                            extraMap.put(key, segment);
                            descriptionMap.put(key, new ArrayList<>(java.util.Arrays.asList(description.split("\n"))));
                        } else if (inPoint) {
                            TrackPoint2 point = parseKmlCoordinates(coordinates);
                            if (point != null) {
                                point.name = name;
                                point.description = description;
                                point.time = parseUtc(when);
                                waypoints.add(point);
                            }
                        }
                    }
                    text.setLength(0);
                }
            });
        } catch (Exception e) {
            lastError = e;
            AppLog.logError(TAG, "loadKml " + path, e);
        }
    }

    private static TrackPoint2 parseKmlCoordinates(String text) {
        String[] parts = text.trim().split(",");
        if (parts.length < 2) {
            return null;
        }
        try {
            double altitude = parts.length > 2 ? Double.parseDouble(parts[2]) : 0.0;
            return new TrackPoint2(Double.parseDouble(parts[1]), Double.parseDouble(parts[0]), altitude, null, 9);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Date parseUtc(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return (text.contains(".") ? dateFormatMillis : dateFormat).parse(text);
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    /** Reads a CSV log: Lat, Lng, Alt, Time and Speed by the names of the header row; POI rows become waypoints. */
    public void loadCsv(String path) {
        clearLoadedTrack();
        char delimiter = Prefs2.prefs_csv_char == null || Prefs2.prefs_csv_char.isEmpty() ? ',' : Prefs2.prefs_csv_char.charAt(0);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
            String header = reader.readLine();
            if (header == null) {
                return;
            }
            List<String> columns = splitCsv(header, delimiter);
            int lat = columns.indexOf("Lat");
            int lng = columns.indexOf("Lng");
            int alt = columns.indexOf("Alt");
            int time = columns.indexOf("Time");
            int speed = columns.indexOf("Speed");
            int advPrv = columns.indexOf("AdvPrv");
            int prv = columns.indexOf("Prv");
            String line;
            while ((line = reader.readLine()) != null) {
                List<String> row = splitCsv(line, delimiter);
                if (row.size() <= Math.max(lat, lng) || lat < 0 || lng < 0) {
                    continue;
                }
                try {
                    TrackPoint2 point = new TrackPoint2(Double.parseDouble(row.get(lat)), Double.parseDouble(row.get(lng)),
                            alt >= 0 ? Double.parseDouble(row.get(alt)) : 0.0, time >= 0 ? parseUtc(row.get(time)) : null, 9);
                    if (speed >= 0 && !row.get(speed).isEmpty()) {
                        point.getLocation().setSpeed(Float.parseFloat(row.get(speed)));
                    }
                    if (advPrv >= 0 && "POI".equals(row.get(advPrv))) {
                        point.name = prv >= 0 ? row.get(prv) : "";
                        waypoints.add(point);
                    } else {
                        trackPoints2.add(point);
                        csvPoints.add(point);
                    }
                } catch (NumberFormatException e) {
                    AppLog.log(TAG, "loadCsv skips: " + line, true);
                }
            }
        } catch (IOException e) {
            lastError = e;
            AppLog.logError(TAG, "loadCsv " + path, e);
        }
    }

    public void exportToFile(String path) {
        loadCsv(path);
    }

    private static List<String> splitCsv(String line, char delimiter) {
        List<String> fields = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (quoted) {
                if (c == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') {
                    field.append('"');
                    i++;
                } else if (c == '"') {
                    quoted = false;
                } else {
                    field.append(c);
                }
            } else if (c == '"') {
                quoted = true;
            } else if (c == delimiter) {
                fields.add(field.toString());
                field.setLength(0);
            } else {
                field.append(c);
            }
        }
        fields.add(field.toString());
        return fields;
    }

    /** Reads an NMEA log: each RMC sentence with a valid fix is a point, the GGA of the same time gives its altitude. */
    public void loadNmea(String path) {
        clearLoadedTrack();
        SimpleDateFormat rmcTime = new SimpleDateFormat("ddMMyyHHmmss.SSS", Locale.US);
        rmcTime.setTimeZone(TimeZone.getTimeZone("UTC"));
        Map<String, Double> altitudes = new HashMap<>();
        List<String[]> rmcs = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int start = line.indexOf('$');
                if (start < 0) {
                    continue;
                }
                String sentence = line.substring(start + 1);
                int star = sentence.indexOf('*');
                if (star >= 0) {
                    sentence = sentence.substring(0, star);
                }
                String[] f = sentence.split(",", -1);
                if (f[0].endsWith("GGA") && f.length > 9 && !f[9].isEmpty()) {
                    altitudes.put(f[1], Double.parseDouble(f[9]));
                } else if (f[0].endsWith("RMC") && f.length > 9 && "A".equals(f[2])) {
                    rmcs.add(f);
                }
            }
            for (String[] f : rmcs) {
                double lat = nmeaDegrees(f[3], f[4]);
                double lon = nmeaDegrees(f[5], f[6]);
                String hms = f[1].contains(".") ? f[1] : f[1] + ".000";
                Date time = rmcTime.parse(f[9] + hms);
                Double altitude = altitudes.get(f[1]);
                TrackPoint2 point = new TrackPoint2(lat, lon, altitude == null ? 0.0 : altitude, time, 9);
                if (!f[7].isEmpty()) {
                    point.getLocation().setSpeed((float) (Double.parseDouble(f[7]) * 1852.0 / 3600.0));
                }
                trackPoints2.add(point);
            }
        } catch (Exception e) {
            lastError = e;
            AppLog.logError(TAG, "loadNmea " + path, e);
        }
    }

    public void readNmeaFile(String path) {
        loadNmea(path);
    }

    /** ddmm.mmmm with its hemisphere to degrees. */
    private static double nmeaDegrees(String value, String hemisphere) {
        int dot = value.indexOf('.');
        int degreeDigits = (dot < 0 ? value.length() : dot) - 2;
        double degrees = Double.parseDouble(value.substring(0, degreeDigits)) + Double.parseDouble(value.substring(degreeDigits)) / 60.0;
        return hemisphere.equals("S") || hemisphere.equals("W") ? -degrees : degrees;
    }

    /** Writes a whole track (the loaded one) as a KML file with its waypoints and summary. */
    public void startKmlLog(List points, List wpts, String path, String name, String durationText, String length, String speed,
                            String maxSpeedText, String stopped, String avgMovSpeed, String category, String from, String to,
                            String fromCityText, String toCityText, String fromUtcText, String toUtcText, Boolean bluetooth,
                            String stepsText, String batteryStartText, String batteryStopText) {
        KmlWriter writer = new KmlWriter();
        writer.service = this;
        writer.writeHeader(true, false, path, name, category, bluetooth != null && bluetooth, name);
        writer.writePoints(points);
        writer.writeFooter(false, name, durationText, length, speed, maxSpeedText, stopped, avgMovSpeed, wpts, category, from, to,
                fromCityText, toCityText, fromUtcText, toUtcText, trackTrigger, stepsText, batteryStartText, batteryStopText);
    }

    /** Writes a whole track as a GPX file with its waypoints and summary. */
    public void startGpxLog(List points, List wpts, String path, String name, String durationText, String length, String speed,
                            String maxSpeedText, String stopped, String avgMovSpeed, String category, String from, String to,
                            String fromCityText, String toCityText, String fromUtcText, String toUtcText,
                            String stepsText, String batteryStartText, String batteryStopText) {
        GpxWriter writer = new GpxWriter();
        writer.gpsService = this;
        writer.writeHeader(path, name, category, name, true, false);
        writer.writePoints(points);
        writer.writeFooter(false, name, durationText, length, speed, maxSpeedText, stopped, avgMovSpeed, wpts, category, from, to,
                fromCityText, toCityText, fromUtcText, toUtcText, trackTrigger, stepsText, batteryStartText, batteryStopText);
    }

    /** Writes a whole track as a CSV file; the waypoints follow as POI rows. */
    public void startCsvLog(String path, List points, List wpts) {
        CsvLogWriter writer = new CsvLogWriter();
        writer.service = this;
        exporting = true;
        try {
            writer.writeHeader(path, true);
            for (Object o : points) {
                writer.writeRecord(((TrackPoint2) o).toAdvLocation(), 0L, null);
            }
            writer.writeFooter(wpts);
        } finally {
            exporting = false;
        }
    }

    public void saveKml(List points, List wpts, String path, String name, String description, String length, String durationText,
                        String start, String end, String category, String activity, String trigger, String notes, String startAddress,
                        String endAddress, String startTime, String endTime, boolean bluetooth, String color, String width, String opacity) {
        trackTrigger = trigger;
        startKmlLog(points, wpts, path, name, durationText, length, "", maxSpeed, stoppedTime, avgMovingSpeed, category, start, end,
                startAddress, endAddress, startTime, endTime, bluetooth, steps, batteryStart, batteryStop);
    }

    public void saveGpx(List points, List wpts, String path, String name, String description, String length, String durationText,
                        String start, String end, String category, String activity, String trigger, String notes, String startAddress,
                        String endAddress, String startTime, String endTime, String color, String width, String opacity) {
        trackTrigger = trigger;
        startGpxLog(points, wpts, path, name, durationText, length, "", maxSpeed, stoppedTime, avgMovingSpeed, category, start, end,
                startAddress, endAddress, startTime, endTime, steps, batteryStart, batteryStop);
    }

    public void saveCsv(String path, List points, List wpts) {
        startCsvLog(path, points, wpts);
    }

    // =============================================================================================
    // G. Waypoints, POIs, places
    // =============================================================================================

    /** A point at a position, with its coordinates as the text that stands for it. */
    public TrackPoint2 createPoint(double latitude, double longitude) {
        TrackPoint2 point = new TrackPoint2(latitude, longitude, 0.0);
        point.time = referenceTime();
        point.point = AppUtils.formatLatLng(latitude) + "_" + AppUtils.formatLatLng(longitude);
        return point;
    }

    /** The place, POI or waypoint of that name (case ignored), e.g. the finish line ends "FLStart" and "FLStop". */
    public TrackPoint2 getPositionByName(String name) {
        for (List<TrackPoint2> list : java.util.Arrays.asList(geofenceList, pois, liveWaypoints, waypoints)) {
            synchronized (list) {
                for (TrackPoint2 point : list) {
                    if (name.equalsIgnoreCase(point.name) || name.equalsIgnoreCase(point.label)) {
                        return point;
                    }
                }
            }
        }
        return null;
    }

    public TrackPoint2 findWaypoint(String name) {
        return getPositionByName(name);
    }

    public void storeSetting(String group, String key, boolean value) {
        Map<String, Boolean> settings = layerSettings.get(group);
        if (settings == null) {
            settings = new ConcurrentHashMap<>();
            layerSettings.put(group, settings);
        }
        settings.put(key, value);
    }

    /** A stored layer flag; layers are shown unless switched off. */
    public boolean getLogSetting(String group, String key) {
        Map<String, Boolean> settings = layerSettings.get(group);
        Boolean value = settings == null ? null : settings.get(key);
        return value == null || value;
    }

    /** Whether a user POI layer is shown, or the default when it was never set. */
    public boolean findUserPoi(String key, Boolean defaultValue) {
        Map<String, Boolean> settings = layerSettings.get("UserPOI");
        Boolean value = settings == null ? null : settings.get(key);
        return value != null ? value : defaultValue != null && defaultValue;
    }

    public boolean isLayerVisible(String key, Boolean defaultValue) {
        return findUserPoi(key, defaultValue);
    }

    public boolean getBooleanSetting(String key, Boolean defaultValue) {
        return findUserPoi(key, defaultValue);
    }

    public boolean findPlacesPoi(String key) {
        Map<String, Boolean> settings = layerSettings.get("PlacesPOI");
        Boolean value = settings == null ? null : settings.get(key);
        return value != null && value;
    }

    public boolean isPreferenceEnabled(SharedPreferences prefs, String key) {
        return prefs.getBoolean(key, true);
    }

    /** Whether a layer of places has that name. */
    public boolean hasPoi(String name) {
        return sortedCache.containsKey(name);
    }

    public boolean hasPlace(String name) {
        return hasPoi(name);
    }

    public boolean containsPlace(String name) {
        return hasPoi(name);
    }

    /** Removes the places of that name. */
    public void removePlace(String name) {
        synchronized (geofenceList) {
            for (java.util.Iterator<TrackPoint2> it = geofenceList.iterator(); it.hasNext(); ) {
                TrackPoint2 place = it.next();
                if (name.equalsIgnoreCase(place.name) || name.equalsIgnoreCase(place.label)) {
                    it.remove();
                }
            }
        }
        try {
            savePois();
        } catch (IOException e) {
            AppLog.logError(TAG, "removePlace", e);
        }
    }

    /** The folder of the user's POI files. */
    public File getUserPoiDir() {
        File root = Prefs2.getStorageDir();
        File dir = new File(root == null ? getFilesDir() : root, "userpois");
        dir.mkdirs();
        return dir;
    }

    /** Saves the places (MainPOIs.gpx) and the user's POIs (POIs.gpx) in the POI folder. */
    public void savePois() throws IOException {
        File dir = getUserPoiDir();
        savePoiFile(new File(dir, "MainPOIs.gpx"), geofenceList);
        savePoiFile(new File(dir, "POIs.gpx"), pois);
    }

    private void savePoiFile(File file, List<TrackPoint2> points) throws IOException {
        try (LogFileWriter writer = new LogFileWriter(file, false, this)) {
            writer.write("<?xml version=\"1.0\"?>\n<gpx version=\"1.1\" creator=\"" + AppUtils.appName + "\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n");
            synchronized (points) {
                writeGpx(writer, new ArrayList<>(points));
            }
            writer.write("</gpx>\n");
        }
    }

    /** Loads the POI files of a folder: the places, the user's POIs, and each other file as a layer. */
    public void loadUserPois(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!file.getName().toLowerCase(Locale.US).endsWith(".gpx")) {
                continue;
            }
            List<TrackPoint2> points = new ArrayList<>();
            try (FileInputStream in = new FileInputStream(file)) {
                SAXParserFactory.newInstance().newSAXParser().parse(in,
                        new GpxParser(new ChartSegmentState(), null, new StringBuilder(), points, null));
            } catch (Exception e) {
                AppLog.logError(TAG, "loadUserPois " + file, e);
                continue;
            }
            String name = file.getName().substring(0, file.getName().length() - 4);
            if (name.equals("MainPOIs")) {
                geofenceList.clear();
                for (TrackPoint2 point : points) {
                    TrackPoint place = new TrackPoint(point);
                    place.label = point.name;
                    place.radius = 50;
                    geofenceList.add(place);
                }
            } else if (name.equals("POIs")) {
                pois.clear();
                pois.addAll(points);
            } else {
                TrackGroup layer = new TrackGroup();
                layer.points.addAll(points);
                geofenceMap.put(name, layer);
            }
        }
        memoryCache.fire();
    }

    /** Marks the current position with the place or POI it lies at (within the place's radius, else 50 m). */
    public void checkPoiTriggers(boolean force) {
        TrackPoint2 here = lastPosition;
        if (here == null) {
            return;
        }
        TrackPoint2 nearest = null;
        double best = Double.MAX_VALUE;
        for (List<TrackPoint2> list : java.util.Arrays.asList(geofenceList, pois)) {
            synchronized (list) {
                for (TrackPoint2 place : list) {
                    double radius = place instanceof TrackPoint && ((TrackPoint) place).radius > 0 ? ((TrackPoint) place).radius : 50.0;
                    double distance = AppUtils.distanceMeters(here, place);
                    if (distance <= radius && distance < best) {
                        best = distance;
                        nearest = place;
                    }
                }
            }
        }
        here.poi = nearest;
    }

    // =============================================================================================
    // The status notification
    // =============================================================================================

    /** The live log of the main screen (null while it is not shown). */
    public StatusNotifier notifier;

    private Notification buildNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "UGL status", NotificationManager.IMPORTANCE_LOW);
            channel.setDescription("Logging and GPS status");
            manager.createNotificationChannel(channel);
        }
        // Opens the main screen (the launcher activity).
        Intent open = getPackageManager().getLaunchIntentForPackage(getPackageName());
        PendingIntent content = open == null ? null : PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE);
        String title;
        String text;
        if (logging) {
            title = getString(paused ? R.string.PauseLog : R.string.StartLog) + ": " + baseLogName;
            text = getLogDuration() + "   " + AppUtils.formatDistance(distanceMeters) + "   " + AppUtils.formatSpeed(currentSpeedKmh(0));
        } else {
            title = getString(R.string.gps_logger);
            text = standbyStatus();
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(logging ? R.drawable.int_new_gps_on : R.drawable.int_new_gps_off)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(content)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .build();
    }

    /** Shows the state (log figures or GPS state) in the service's notification. */
    public void updateNotification() {
        if (!inForeground) {
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(NOTIFICATION_ID, buildNotification());
        }
    }

    public static void showToast(String text) {
        showToast(text, android.widget.Toast.LENGTH_SHORT);
    }

    public static void showToast(String text, int length) {
        GPSService service = running;
        if (service == null || service.handler == null) {
            return;
        }
        service.handler.post(() -> android.widget.Toast.makeText(service, text, length).show());
    }

    // =============================================================================================
    // State of the concerns of the next issue (NMEA and Bluetooth, places, geofences, messages)
    // that the fix and log paths above read or hand on. Their own behaviour is added with them.
    // =============================================================================================

    public boolean bluetoothReady;
    public MockGpsProvider bluetoothHelper;
    /** The NMEA text log of the running log (null without one). */
    public NmeaListenerHolder mapLayer;
    /** Formats fixes as NMEA sentences into the NMEA text log. */
    public final unnamed.NmeaFormatter movingAverage = new unnamed.NmeaFormatter(this);
    public java.io.OutputStream btWriter;
    public String btDeviceName = "";
    public String lastLogPath = "";
    public String activeTag = "-";
    public String lastChannelName = "-";
    public String lastCityName = "-";
    public String gustText = "";
    public String lastActionText = "";
    public String lastLabel = "";
    public String pendingText = "-";
    public String cityName = "-";
    public String countryName = "-";
    public String lastStatusText = "";
    public String durationString = "";
    public String altitudeText = "";
    public int sentenceCount;
    public int dgpsAgeState;
    public final Queue outgoingQueue = new java.util.concurrent.PriorityBlockingQueue();
    public final Queue<TrackPoint2> errorQueue = new ConcurrentLinkedQueue<>();
    public final Queue<QueuedTask> taskQueue = new ConcurrentLinkedQueue<>();
    public Date lastEmailDate = new Date(0);
    public Date lastStatusDate = new Date(0);

    /** A message waiting to be sent ("SendEMail", "SendSMS"). */
    public static class QueuedTask {
        public final GPSService service;
        public final String kind;
        public String subject;
        public String message;

        public QueuedTask(GPSService service, String kind) {
            this.service = service;
            this.kind = kind;
        }
    }

    /** "$" text "," UTC time "*" checksum: a line of the app's own in the NMEA log. */
    public static String addUglTimestamp(String text) {
        SimpleDateFormat time = new SimpleDateFormat("HHmmss.SSS", Locale.US);
        time.setTimeZone(TimeZone.getTimeZone("UTC"));
        String body = text + "," + time.format(new Date());
        int checksum = 0;
        for (int i = 0; i < body.length(); i++) {
            checksum ^= body.charAt(i);
        }
        return "$" + body + "*" + String.format(Locale.US, "%02X", checksum);
    }

    /** Writes a sentence to the NMEA text log of the running log. */
    public void parseNmea(String sentence, int level) {
        NmeaListenerHolder log = mapLayer;
        if (log != null) {
            log.write(sentence + "\r\n", true);
            logSize = exportFile.length();
        }
    }

    public void appendLog(String sentence, int level) {
        parseNmea(sentence, level);
    }

    public void checkDgpsAge(String age) {
    }

    public void createBtSendThread(boolean recreate) {
    }

    public static int lastStatusId;
    public static int lookupVersion;
    /** The file the remote settings are kept in. */
    public String remotePath;
    /** The current category and its shown name. */
    public String category = "";
    public String categoryLabel = "";

    /** The place of a point; without a place database it is "Unknown" (never null). */
    public GeocodeResult lookupAddress(GeoPoint2 point) {
        GeocodeResult result = new GeocodeResult(2, "Unknown", point.latitude, point.longitude, TimeZone.getDefault().getID());
        result.countryName = "Unknown";
        return result;
    }

    public GeocodeResult reverseGeocode(TrackPoint2 point) {
        return lookupAddress(point);
    }

    public GeocodeResult resolveCityLocation(TrackPoint2 point, int mode, boolean online) {
        return lookupAddress(point);
    }

    public GeocodeResult lookUpCityNear(TrackPoint2 point, int mode, boolean online) {
        return resolveCityLocation(point, mode, online);
    }

    public GeocodeResult lookupCityDefault(TrackPoint2 point) {
        return lookupAddress(point);
    }

    public boolean existsInDatabase(GeocodeResult place) {
        return false;
    }

    /** The name of the place nearest to a point, "Unknown" when none is known. */
    public String describeNearest(TrackPoint2 point, int mode) {
        return lookupAddress(point).name;
    }

    /** The moon's phase (illuminated part and age in days) at a date. */
    public static String getMoonInfo(Date date, double latitude, double longitude, double altitude, TimeZone zone) {
        // Days since the new moon of 2000-01-06 18:14 UTC, in synodic months of 29.53059 days.
        double age = ((date.getTime() - 947182440000L) / 86400000.0) % 29.53059;
        if (age < 0) {
            age += 29.53059;
        }
        double illuminated = (1 - Math.cos(2 * Math.PI * age / 29.53059)) / 2;
        return String.format(Locale.US, "Moon: %d%% (%.1f d)", Math.round(illuminated * 100), age);
    }

    public static String formatMoonData(Date date, double latitude, double longitude, double altitude, TimeZone zone) {
        return getMoonInfo(date, latitude, longitude, altitude, zone);
    }

    /** Sets the signed-in account ("" signs out). */
    public static void startWithUser(String user) {
        Prefs2.prefs_user = user == null ? "" : user;
        Prefs2.savePrefs();
    }

    /** A short text for a point: its coordinates. */
    public String describeLocation(TrackPoint2 point) {
        return point.coordinatesText();
    }

    /** Geofence enter and leave of a fix (next issue). */
    public void checkGeofences(Location location, GregorianCalendar time) {
    }

    /** Spoken messages (next issue); meanwhile they go to the live log. */
    public void speak(String text) {
        if (notifier != null) {
            notifier.addLine("<b>Speak: </b>" + text);
        }
    }

    /** Queues a text message to a number (sent by the message queue of the next issue). */
    public void sendSmsOrEmail(String to, String text) {
        QueuedTask task = new QueuedTask(this, "SendSMS");
        task.subject = to;
        task.message = text;
        taskQueue.offer(task);
    }

    /** Ends the log (to be sent with the report) and queues the report e-mail. */
    public void sendReport(String subject, String body) {
        if (logging) {
            stopLogging(null, null, false, true);
        }
        QueuedTask task = new QueuedTask(this, "SendEMail");
        task.subject = subject;
        task.message = body;
        taskQueue.offer(task);
    }
}
