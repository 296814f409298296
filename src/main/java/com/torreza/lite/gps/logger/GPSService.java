package com.torreza.lite.gps.logger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.GnssStatus;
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
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.torreza.activityrecognition.DetectedActivitiesIntentService;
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

import unnamed.AnimationListenerBase;
import unnamed.ApiClientBuilder;
import unnamed.AppLog;
import unnamed.AppUtils;
import unnamed.BluetoothConnectThread;
import unnamed.BluetoothReceiveThread;
import unnamed.CityDatabase;
import unnamed.CityResult;
import unnamed.ErrorFactory;
import unnamed.GeofenceStatusCallback;
import unnamed.LocationDatabase;
import unnamed.TaskRunner2;
import unnamed.TrackGroup;
import unnamed.ChartSegmentState;
import unnamed.ClockTime;
import unnamed.CsvLogWriter;
import unnamed.CaughtErrorListener;
import unnamed.GPSLocationListener;
import unnamed.GeoPoint2;
import unnamed.GeocodeResult;
import unnamed.GpsLocationHandler;
import unnamed.GpsLocationListener;
import unnamed.BaseLogFileWriter;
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
import unnamed.BasicTrackPoint;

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
    // Clients, lifecycle, wake lock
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
    public final ListenerRegistry pointListeners = new ListenerRegistry();
    /** Run when the live track starts, ends or a track is loaded (the maps redraw the track). */
    public final ListenerRegistry trackListeners = new ListenerRegistry();

    private final ServiceBinder binder = new ServiceBinder(this);
    private PowerManager.WakeLock wakeLock;
    private Object listener;
    private boolean inForeground;

    // ---------------------------------------------------------------------------------------------
    // Location sources and fixes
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
                locationHandler.handleLocation(fix);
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
    /**
     * The internal receiver's satellites fill the internal fields (used / in view, and the fix is valid while
     * satellites are used in it), unless the Bluetooth receiver fills them (GpsLocationListener.onBluetoothFix).
     */
    public final GnssStatus.Callback gnssStatusCallback = new GnssStatus.Callback() {
        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            if (Prefs2.prefs_bt_support && (!Prefs2.prefs_bt_dual || Prefs2.prefs_bt_mock)) {
                return;
            }
            int used = 0;
            for (int i = 0; i < status.getSatelliteCount(); i++) {
                if (status.usedInFix(i)) {
                    used++;
                }
            }
            intSatUsed = String.valueOf(used);
            errorCount = status.getSatelliteCount();
            satelliteCount = used > 0 ? 1 : 0;
        }
    };
    /** Turns each fix into filtering, logging, stop detection and broadcast. */
    public GpsLocationHandler locationHandler;
    public NtpTime networkListener;
    public boolean gpsActive;
    /** The reason GPS was put in standby (pause), null while it may run. */
    public String standbyReason;
    public long updateIntervalMs = 1000;

    public int accelFixCount;
    public BasicTrackPoint accelLocation;
    public long accelStopMillis;
    public GregorianCalendar accelStopStart;
    /** The highest speed seen in m/s. */
    public float maxSpeedMps;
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
    public double lastWrittenLatitude;
    public double lastWrittenLongitude;
    public double lastBtLatitude;
    public double lastBtLongitude;
    /** Distance of the current fix from the last written one (m). */
    public double distanceFromLastWritten;
    /** Side of the finish line of the previous fix. */
    public double lastLongitude;
    public ClockTime clock;
    public ClockTime deactivatedSnapshot;
    public boolean connected;
    public BasicTrackPoint currentFix;
    public BasicTrackPoint currentPoint;
    public BasicTrackPoint lastFix;
    public BasicTrackPoint lastPosition;
    public Date lastFixDate = new Date();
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
    // Logging session and files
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
    public String currentLogFile = "";
    public String currentLogPath;
    public String logPath;
    public String kmlPath2;
    public String exportName = "";
    public String baseFileName = "";
    public String fileNameTemplate = "";
    public String logDescription;
    public String logStorage;
    public String logCategory = "";
    public final DateFormat dateFormat = utcFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    public final DateFormat dateFormatMillis = utcFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    /** The live track. */
    public final List<BasicTrackPoint> gpsPath = Collections.synchronizedList(new ArrayList<BasicTrackPoint>());
    public Calendar lastPauseDate = new GregorianCalendar(1970, 0, 1);
    public Calendar lastResumeDate = new GregorianCalendar(1970, 0, 1);
    public Thread recorder;
    public Thread statusTimer;
    private long lastStatusWrite;
    private int segmentCount;

    // ---------------------------------------------------------------------------------------------
    // Statistics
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
    /** The logged time (ms, as Prefs2's category statistics read it), set by getLogDuration. */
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
    // Loaded tracks, import and export
    // ---------------------------------------------------------------------------------------------

    /** The loaded track, its segments by name and the description lines of each segment. */
    public List<BasicTrackPoint> trackPoints2 = Collections.synchronizedList(new ArrayList<BasicTrackPoint>());
    public HashMap<String, List<BasicTrackPoint>> extraMap = new LinkedHashMap<>();
    public HashMap<String, List<BasicTrackPoint>> nmeaSegments = new LinkedHashMap<>(); // the loaded file's polygons by name, drawn by the map screens
    public HashMap<String, ArrayList<String>> descriptionMap = new HashMap<>();
    public List<BasicTrackPoint> csvPoints = Collections.synchronizedList(new ArrayList<BasicTrackPoint>());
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
    // Waypoints, POIs, places
    // ---------------------------------------------------------------------------------------------

    /** Waypoints of the loaded track and of the running log. */
    public final List<BasicTrackPoint> waypoints = Collections.synchronizedList(new ArrayList<BasicTrackPoint>());
    public final List<BasicTrackPoint> liveWaypoints = Collections.synchronizedList(new ArrayList<BasicTrackPoint>());
    /** The user's own POIs and the places (Main POIs, with radius). */
    public final List<BasicTrackPoint> pois = Collections.synchronizedList(new ArrayList<BasicTrackPoint>());
    public final List<BasicTrackPoint> geofenceList = Collections.synchronizedList(new ArrayList<BasicTrackPoint>());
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
    public BasicTrackPoint poiFirst;
    public BasicTrackPoint poiSecond;
    public BasicTrackPoint poiThird;
    public BasicTrackPoint poiFourth;
    public BasicTrackPoint lastFinishStart;
    public BasicTrackPoint endPoint;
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
        CaughtErrorListener reporter = (tag, message, data, exception) -> AppLog.logError(tag, message, exception);
        kmlWriter = newKmlWriter(reporter);
        kmlBtWriter = newKmlWriter(reporter);
        gpxWriter = newGpxWriter(reporter);
        gpxBtWriter = newGpxWriter(reporter);
        csvWriter = newCsvWriter(reporter);
        csvBtWriter = newCsvWriter(reporter);
        locationHandler = new GpsLocationHandler(this);
        gpsListener = new GPSLocationListener(this);
        btListener = new GpsLocationListener(this);
        bluetoothHelper = new MockGpsProvider();
        remotePath = new File(getFilesDir(), "remote_settings.txt").getPath();
        registerReceiver(batteryReceiver, new android.content.IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        openCityDatabase();
        loadQueuedState();
        startInForeground();
        reloadPrefs();
        connectGeofenceClient();
        scheduleEnsure();
    }

    private KmlWriter newKmlWriter(CaughtErrorListener reporter) {
        KmlWriter writer = new KmlWriter();
        writer.service = this;
        writer.errorReporter = reporter;
        return writer;
    }

    private GpxWriter newGpxWriter(CaughtErrorListener reporter) {
        GpxWriter writer = new GpxWriter();
        writer.gpsService = this;
        writer.errorLogger = reporter;
        return writer;
    }

    private CsvLogWriter newCsvWriter(CaughtErrorListener reporter) {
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
        if (GEOFENCE_ACTION.equals(action)) {
            handleGeofenceEvent(intent);
        } else if (action != null && !action.equals(Intent.ACTION_MAIN)) {
            AppLog.log(TAG, "Forwarded action " + action + " from " + intent.getStringExtra("origin"), true);
            RemoteService.execAction(this, this, action, intent.getStringExtra("origin"), intent.getStringExtra("sender"), intent.getIntExtra("callmode", 0));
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
        closeStreams();
        disconnectBtFromClient();
        unregisterReceiver(batteryReceiver);
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        if (cityDatabase != null) {
            ((SQLiteDatabase) cityDatabase.database).close();
        }
        if (boundsDb != null) {
            boundsDb.database.close();
        }
        if (geofenceManager != null) {
            geofenceManager.client.disconnect();
        }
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

    /**
     * Reads the settings again and applies the layer flags and the update rate. The log folder is
     * looked up again: while it is unusable the main screen shows the storage error dialog, once
     * for each failed look-up.
     */
    public void reloadPrefs() {
        Prefs2.cached_StorageDir = null;
        Prefs2.loadPreferences();
        AppUtils.startupError = AppUtils.storageErrorPending = Prefs2.resolveStorageDir(true, false) == null;
        if (AppUtils.startupError) {
            AppUtils.currentTitle = "Log folder not usable: " + Prefs2.prefs_log_dir_new;
            AppUtils.storageErrorShown = false;
        }
        SharedPreferences prefs = unnamed.ProfilePreferences.getPreferences(this);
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
            }
            checkAutolog();
            runTaskQueue();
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
    // Location sources and fixes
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
        if (Prefs2.prefs_bt_support) {
            // The Bluetooth receiver and client are connected whenever GPS is wanted.
            checkAndCreateBtReceiveThread(false);
            createBtSendThread(false);
        }
        if (gpsActive || standbyReason != null || locationManager == null || !hasLocationPermission()) {
            return;
        }
        try {
            List<String> providers = locationManager.getAllProviders();
            if (Prefs2.prefs_gps_provider > 0 && providers.contains(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, updateIntervalMs, 0f, gpsListener, Looper.getMainLooper());
                locationManager.registerGnssStatusCallback(gnssStatusCallback, handler);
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
            locationManager.unregisterGnssStatusCallback(gnssStatusCallback);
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
        gpsFixFlag = true;
        hasSpeed = location.hasSpeed();
        lastFixDate = new Date(location.getTime());
        lastPosition = new BasicTrackPoint(new AdvLocation(location));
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
        accelLocation = new BasicTrackPoint(location);
        accelStopStart = new GregorianCalendar();
        accelStopMillis = 0;
        if (notifier != null) {
            notifier.addEntry(2, "<b>Accel reference: </b>" + reason);
        }
    }

    /** Sets the stop reference: the fix that later ones are measured from to detect a stop. */
    public void resetPosition(AdvLocation location) {
        currentFix = new BasicTrackPoint(location);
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
        BasicTrackPoint stop = currentFix;
        logLocationDetailed(stop.toLocation(), 2, "Stop: " + AppUtils.formatElapsedTime(lastClockTime), true, 0, true, true);
    }

    /** Shows a point on the screens as the current position. */
    public void applyLocation(BasicTrackPoint point) {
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
    // Logging session and files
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
        this.category = logCategory;
        categoryLabel = logCategory;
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
        maxSpeedMps = 0;
        lastFix = null;
        currentFix = null;
        accelLocation = null;
        lastWrittenLatitude = 0;
        lastWrittenLongitude = 0;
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
                nmeaWriter = new BaseLogFileWriter(exportFile, Prefs2.prefs_existingfile > 0, this);
                mapLayer = new NmeaListenerHolder(nmeaWriter);
                nmeaBuilder.target = nmeaWriter;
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
        trackListeners.fire();
        updateNotification();
        sendStatusIntent(true);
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
        // The footers carry the name given at the stop; the files get it after they are closed.
        String oldBase = baseLogName;
        if (name != null && !name.trim().isEmpty()) {
            baseLogName = cleanLogName(name);
        }
        closeLog(null, false, autoSend);

        trackName = baseLogName;
        duration = AppUtils.formatElapsedTime(durationMillis);
        lastTrackLength = distanceMeters;
        lastTrackSpeed = durationMillis > 0 ? distanceMeters / durationMillis * 3600.0 : 0.0;
        Prefs2.addToCategoryStats(this, logCategory, (long) distanceMeters, durationMillis);
        if (!baseLogName.equals(oldBase)) {
            renameLog(baseLogName);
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
        trackListeners.fire();
        updateNotification();
        sendStatusIntent(true);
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
        List<BasicTrackPoint> wpts = new ArrayList<>(liveWaypoints);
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
            nmeaBuilder.target = null;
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
        BasicTrackPoint first = gpsPath.isEmpty() ? null : gpsPath.get(0);
        BasicTrackPoint last = gpsPath.isEmpty() ? null : gpsPath.get(gpsPath.size() - 1);
        return new String[]{
                baseLogName,
                AppUtils.formatElapsedTime(active),
                AppUtils.formatNoDecimals(distanceMeters),
                AppUtils.formatTwoDecimals(currentSpeedKmh(0)),
                AppUtils.formatTwoDecimals(maxSpeedMps * 3.6),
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
    public void writeKml(BaseLogFileWriter writer, List points) throws IOException {
        for (Object o : points) {
            BasicTrackPoint p = (BasicTrackPoint) o;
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
            BasicTrackPoint p = (BasicTrackPoint) o;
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

    /** Rewrites the place files (savePois) after a place changed. */
    public void writeTrackFiles() throws IOException {
        savePois();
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
        nmeaBuilder.target = null;
        mapLayer = null;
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
        sendStatusIntent(true);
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
        nmeaBuilder.target = nmeaWriter;
        mapLayer = nmeaWriter == null ? null : new NmeaListenerHolder(nmeaWriter);
        segmentCount++;
        String segment = baseLogName + " " + (segmentCount + 1);
        if (kmlWriter.writer != null) {
            kmlWriter.writeSectionHeader(segmentCount, segment, logCategory, false);
        }
        if (gpxWriter.writer != null) {
            gpxWriter.writeSectionHeader(segment, logCategory, false);
        }
        lastWrittenLatitude = 0;
        lastWrittenLongitude = 0;
        lastLogged = null;
        saveStatus(true);
        if (notifier != null) {
            notifier.addLine("<b>Log: </b> resumed");
        }
        updateNotification();
        sendStatusIntent(true);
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

    /**
     * Autolog, unless delayed: mode 1 starts a log whenever none runs; mode 2 does so inside its
     * schedule (prefs_time_start to prefs_time_stop on prefs_sel_days) and stops the log outside it.
     */
    private void checkAutolog() {
        if (Prefs2.prefs_autolog_mode == 0 || System.currentTimeMillis() < autologDelayUntil) {
            return;
        }
        boolean wanted = Prefs2.prefs_autolog_mode == 1 || AppUtils.isAutologScheduled(this, new Date());
        if (!logging && wanted) {
            startLogFromAction("");
        } else if (logging && !wanted) {
            stopLogging(null, null, false, false);
        }
    }

    /**
     * Marks a POI at a fix, as poi_array names the types: 0 in the POI list (Main POIs, e.g. "Home")
     * and the log, 1 in the POI list, 2 in the log (a waypoint of the running log, written with it).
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
        if (type == 0 || type == 1) {
            point.radius = 50;
            geofenceList.add(point);
            try {
                savePois();
            } catch (IOException e) {
                AppLog.logError(TAG, "savePois", e);
            }
        }
        if (type == 0 || type == 2) {
            liveWaypoints.add(point);
        }
        if (notify && notifier != null) {
            notifier.addEntry(level > 0 ? level : 1, "<b>POI: </b>" + name, "<b>Position: </b>" + point.coordinatesText());
        }
        pointListeners.fire();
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
        pointListeners.fire();
    }

    // =============================================================================================
    // Statistics
    // =============================================================================================

    /** Logged time of the running log in ms (pauses excluded). */
    public long activeMillis() {
        if (startDate == null || paused) {
            return durationMillis;
        }
        return durationMillis + (SystemClock.elapsedRealtime() - segmentStart);
    }

    public String getLogDuration() {
        lastDurationSec = activeMillis();
        return AppUtils.formatElapsedTime(lastDurationSec);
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
                return maxSpeedMps * 3.6;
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
    // Loaded tracks, import and export
    // =============================================================================================

    private boolean exporting;

    private void clearLoadedTrack() {
        trackPoints2 = Collections.synchronizedList(new ArrayList<BasicTrackPoint>());
        csvPoints = Collections.synchronizedList(new ArrayList<BasicTrackPoint>());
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

    /** Loads the track of a log from the best file of its name: .gpx, .csv, .kml, then NMEA; throws what failed the load. */
    public void importTrack(String path) throws Exception {
        String base = path.replaceAll("\\.(kml|gpx|csv|txt|nmea)$", "");
        for (String ext : new String[]{".gpx", ".csv", ".kml", ".txt", ".nmea"}) {
            if (new File(base + ext).exists()) {
                lastError = null;
                loadFile(base + ext, false, false, false);
                if (lastError != null) {
                    throw lastError;
                }
                return;
            }
        }
    }

    /** The figures of the loaded track: measured from its points, and the texts of its summary. */
    private void setLoadedFigures(String path) {
        File file = new File(path);
        String base = path.replaceAll("\\.(kml|gpx|csv|txt|nmea)$", "");
        sourceName = file.getName();
        currentLogFile = path;
        txtFileSize = new File(base + ".txt").length();
        kmlFileSize = new File(base + ".kml").length();
        gpxFileSize = new File(base + ".gpx").length();
        double length = 0;
        long millis = 0;
        synchronized (trackPoints2) {
            for (List<BasicTrackPoint> segment : segmentsOrTrack()) {
                for (int i = 1; i < segment.size(); i++) {
                    BasicTrackPoint a = segment.get(i - 1);
                    BasicTrackPoint b = segment.get(i);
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
        trackListeners.fire();
    }

    private static String text(Map map, String key) {
        Object value = map.get(key);
        return value == null ? "" : value.toString();
    }

    private List<List<BasicTrackPoint>> segmentsOrTrack() {
        List<List<BasicTrackPoint>> result = new ArrayList<>();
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
        HashMap<String, List<BasicTrackPoint>> segments = new LinkedHashMap<>();
        try (FileInputStream in = new FileInputStream(path)) {
            GpxParser parser = new GpxParser(new ChartSegmentState(), trackPoints2, new StringBuilder(), waypoints, segments);
            SAXParserFactory.newInstance().newSAXParser().parse(in, parser);
        } catch (Exception e) {
            lastError = e;
            AppLog.logError(TAG, "loadGpx " + path, e);
        }
        // The map screens draw extraMap as styled lines (the first point carries the style: the
        // track's colour and width), and SegmentSummary reads each segment's figures from
        // descriptionMap, summed up to the segment's end as a KML's descriptions hold them.
        double length = 0;
        long millis = 0;
        for (Map.Entry<String, List<BasicTrackPoint>> segment : segments.entrySet()) {
            List<BasicTrackPoint> points = new ArrayList<>(segment.getValue());
            for (int i = 1; i < points.size(); i++) {
                length += AppUtils.distanceMeters(points.get(i - 1), points.get(i));
                if (points.get(i - 1).time != null && points.get(i).time != null) {
                    millis += points.get(i).time.getTime() - points.get(i - 1).time.getTime();
                }
            }
            TrackPoint first = new TrackPoint(points.get(0));
            first.icon = new unnamed.PoiStyle();
            first.icon.color = Prefs2.getTrackColorScreen(category, false);
            first.icon.width = Prefs2.getTrackWidthScreen(category, false);
            points.set(0, first);
            extraMap.put(segment.getKey(), points);
            descriptionMap.put(segment.getKey(), new ArrayList<>(java.util.Arrays.asList("Duration: " + AppUtils.formatElapsedTime(millis), "Length: " + length)));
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
                // Line styles (p9, for the map screens): Style by id, StyleMap pairs by id, and the
                // placemark's own styleUrl / inline Style; the first point of a LineString carries them.
                final java.util.HashMap<String, unnamed.PoiStyle> styles = new java.util.HashMap<>();
                final java.util.HashMap<String, java.util.HashMap<String, String>> styleMaps = new java.util.HashMap<>();
                unnamed.PoiStyle style;
                String styleId;
                String styleMapId;
                String pairKey;
                String styleUrl;
                unnamed.PoiStyle inlineStyle;
                boolean inLineStyle;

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
                        styleUrl = null;
                        inlineStyle = null;
                    } else if (qName.equalsIgnoreCase("Style")) {
                        style = new unnamed.PoiStyle();
                        style.color = 0xff0000ff;
                        style.width = 4;
                        styleId = attributes.getValue("id");
                    } else if (qName.equalsIgnoreCase("LineStyle")) {
                        inLineStyle = true;
                    } else if (qName.equalsIgnoreCase("StyleMap")) {
                        styleMapId = attributes.getValue("id");
                        if (styleMapId != null) {
                            styleMaps.put(styleMapId, new java.util.HashMap<>());
                        }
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
                    } else if (qName.equalsIgnoreCase("LineStyle")) {
                        inLineStyle = false;
                    } else if (style != null && inLineStyle && qName.equalsIgnoreCase("color") && value.length() == 8) {
                        long abgr = Long.parseLong(value, 16);
                        style.color = (int) ((abgr & 0xff000000L) | ((abgr & 0xff) << 16) | (abgr & 0xff00) | ((abgr >> 16) & 0xff));
                    } else if (style != null && inLineStyle && qName.equalsIgnoreCase("width")) {
                        try {
                            style.width = Double.parseDouble(value);
                        } catch (NumberFormatException e) {
                            // keeps the default width
                        }
                    } else if (qName.equalsIgnoreCase("Style")) {
                        if (styleId != null) {
                            styles.put(styleId, style);
                        } else {
                            inlineStyle = style;
                        }
                        style = null;
                    } else if (qName.equalsIgnoreCase("key")) {
                        pairKey = value;
                    } else if (qName.equalsIgnoreCase("styleUrl")) {
                        if (styleMapId != null && styleMaps.containsKey(styleMapId)) {
                            styleMaps.get(styleMapId).put(pairKey, value.startsWith("#") ? value.substring(1) : value);
                        } else {
                            styleUrl = value.startsWith("#") ? value.substring(1) : value;
                        }
                    } else if (qName.equalsIgnoreCase("StyleMap")) {
                        styleMapId = null;
                    } else if (qName.equalsIgnoreCase("Placemark")) {
                        if (inLine) {
                            unnamed.PoiStyle lineStyle = inlineStyle;
                            if (styleUrl != null && styleMaps.containsKey(styleUrl)) {
                                unnamed.MultiPoiStyle multi = new unnamed.MultiPoiStyle();
                                for (java.util.Map.Entry<String, String> pair : styleMaps.get(styleUrl).entrySet()) {
                                    if (styles.containsKey(pair.getValue())) {
                                        multi.variants.put(pair.getKey(), styles.get(pair.getValue()));
                                    }
                                }
                                unnamed.PoiStyle normal = multi.variants.get("normal");
                                if (normal != null) {
                                    multi.color = normal.color;
                                    multi.width = normal.width;
                                }
                                lineStyle = multi;
                            } else if (styleUrl != null && styles.containsKey(styleUrl)) {
                                lineStyle = styles.get(styleUrl);
                            } else if (lineStyle == null) {
                                lineStyle = new unnamed.PoiStyle();
                                lineStyle.color = Prefs2.getTrackColorScreen(category, false);
                                lineStyle.width = Prefs2.getTrackWidthScreen(category, false);
                            }
                            List<BasicTrackPoint> segment = new ArrayList<>();
                            for (String line : coordinates.split("\\s+")) {
                                BasicTrackPoint point = parseKmlCoordinates(line);
                                if (point != null && segment.isEmpty() && lineStyle != null) {
                                    TrackPoint first = new TrackPoint(point);
                                    first.icon = lineStyle;
                                    point = first;
                                }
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
                            descriptionMap.put(key, new ArrayList<>(java.util.Arrays.asList(description.split("\n|\\s(?=Length:|Speed:)"))));
                        } else if (inPoint) {
                            BasicTrackPoint point = parseKmlCoordinates(coordinates);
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

    private static BasicTrackPoint parseKmlCoordinates(String text) {
        String[] parts = text.trim().split(",");
        if (parts.length < 2) {
            return null;
        }
        try {
            double altitude = parts.length > 2 ? Double.parseDouble(parts[2]) : 0.0;
            return new BasicTrackPoint(Double.parseDouble(parts[1]), Double.parseDouble(parts[0]), altitude, null, 9);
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
                    BasicTrackPoint point = new BasicTrackPoint(Double.parseDouble(row.get(lat)), Double.parseDouble(row.get(lng)),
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
                } catch (NumberFormatException | IndexOutOfBoundsException e) {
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
                BasicTrackPoint point = new BasicTrackPoint(lat, lon, altitude == null ? 0.0 : altitude, time, 9);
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
        // Each row carries the track's own running time and distance (Secs, AccDst) and no live
        // satellites (Sats NA), not the values of the live log and receiver.
        writer.accumulating = true;
        exporting = true;
        try {
            writer.writeHeader(path, true);
            for (Object o : points) {
                writer.writeRecord(((BasicTrackPoint) o).toAdvLocation(), 0L, null);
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
    // Waypoints, POIs, places
    // =============================================================================================

    /** A point at a position, with its coordinates as the text that stands for it. */
    public BasicTrackPoint createPoint(double latitude, double longitude) {
        BasicTrackPoint point = new BasicTrackPoint(latitude, longitude, 0.0);
        point.time = referenceTime();
        point.point = AppUtils.formatLatLng(latitude) + "_" + AppUtils.formatLatLng(longitude);
        return point;
    }

    /** The place, POI or waypoint of that name (case ignored), e.g. the finish line ends "FLStart" and "FLStop". */
    public BasicTrackPoint getPositionByName(String name) {
        for (List<BasicTrackPoint> list : java.util.Arrays.asList(geofenceList, pois, liveWaypoints, waypoints)) {
            synchronized (list) {
                for (BasicTrackPoint point : list) {
                    if (name.equalsIgnoreCase(point.name) || name.equalsIgnoreCase(point.label)) {
                        return point;
                    }
                }
            }
        }
        return null;
    }

    public BasicTrackPoint findWaypoint(String name) {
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
            for (java.util.Iterator<BasicTrackPoint> it = geofenceList.iterator(); it.hasNext(); ) {
                BasicTrackPoint place = it.next();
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
        File dir = new File(root == null ? getFilesDir() : root, "UserPOIs");
        dir.mkdirs();
        return dir;
    }

    /** Saves the places (MainPOIs.gpx) and the user's POIs (POIs.gpx) in the POI folder. */
    public void savePois() throws IOException {
        File dir = getUserPoiDir();
        savePoiFile(new File(dir, "MainPOIs.gpx"), geofenceList);
        savePoiFile(new File(dir, "POIs.gpx"), pois);
    }

    private void savePoiFile(File file, List<BasicTrackPoint> points) throws IOException {
        try (LogFileWriter writer = new LogFileWriter(file)) {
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
            List<BasicTrackPoint> points = new ArrayList<>();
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
                for (BasicTrackPoint point : points) {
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
        pointListeners.fire();
    }

    /** Marks the current position with the place or POI it lies at (within the place's radius, else 50 m). */
    public void checkPoiTriggers(boolean force) {
        BasicTrackPoint here = lastPosition;
        if (here == null) {
            return;
        }
        here.poi = nearestPlace(here);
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
    // NMEA and Bluetooth
    // =============================================================================================

    public boolean bluetoothReady;
    public MockGpsProvider bluetoothHelper;
    /** The NMEA text log of the running log (null without one and while it is paused). */
    public NmeaListenerHolder mapLayer;
    /** Writes fixes as NMEA sentences into the NMEA text log while the log runs (its target). */
    public final unnamed.NmeaWriter nmeaBuilder = new unnamed.NmeaWriter();
    /** The Bluetooth adapter and its state (12, BluetoothAdapter.STATE_ON, when usable) as last seen. */
    public BluetoothAdapter btAdapter;
    public int btState;
    /** The client: the device the NMEA of the fixes is sent to (BluetoothConnectThread). */
    public BluetoothDevice btClientDevice;
    public BluetoothSocket btClientSocket;
    public BluetoothServerSocket btServerSocket;
    public java.io.OutputStream btWriter;
    /** "Search", the client's name, "Error" or "Disconnected"; and when the client connected. */
    public String btSendBuffer = "";
    public Date lastBtDate = new Date(0);
    /** The server: the GPS receiver whose NMEA is read (BluetoothReceiveThread). */
    public BluetoothDevice btServerDevice;
    public BluetoothSocket btSocket;
    public java.io.InputStream bluetoothInput;
    public java.io.OutputStream bluetoothOutput;
    public BufferedReader btReader;
    /** "Search", the server's name, "Error", "Terminated" or "Disconnected"; and when it connected. */
    public String btLastLine = "";
    public Date lastBtConnectDate = new Date(0);
    /** The server is connected. */
    public boolean btAutoConnect;
    /** Ends the receiving thread. */
    public boolean btRecreate;
    /** The server device is paired. */
    public boolean bluetoothPaired;
    /** Size of the NMEA log when the receiver's sentences were last written to it. */
    public long btFileSizeRaw;
    public String btDeviceName = "";
    /** Run on the main thread once the receiver is connected: the state is shown again. */
    public final Runnable sensorHelper = () -> refresh("BT connected");
    private BluetoothConnectThread btSendThread;
    private BluetoothReceiveThread btReceiveThread;
    /** Values of the receiver's fixes (internal or, in dual mode, external): satellites, PDOP/HDOP/VDOP, DGPS. */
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
    /** The values of the receiver's last GGA and GSA sentences, handed on with its next fix. */
    private String nmeaQuality = "-";
    private String nmeaSatsUsed = "0";
    private String nmeaPdop = "-";
    private String nmeaHdop = "-";
    private String nmeaVdop = "-";
    private String nmeaDgpsAge = "-";
    private String nmeaDgpsStation = "-";
    private double nmeaAltitude = Double.NaN;

    /** "$" text "," UTC time "*" checksum: a line of the app's own in the NMEA log. */
    public static String addUglTimestamp(String text) {
        SimpleDateFormat time = new SimpleDateFormat("HHmmss.SSS", Locale.US);
        time.setTimeZone(TimeZone.getTimeZone("UTC"));
        return unnamed.NmeaUtil.formatSentence(text + "," + time.format(new Date()));
    }

    /**
     * A sentence of the NMEA input (level 4: the Bluetooth receiver) or a line of the app's own
     * ($UGL): it is written to the NMEA text log of the running log, and a sentence of the receiver
     * is decoded into the satellite table and its fixes.
     */
    public void parseNmea(String sentence, int level) {
        NmeaListenerHolder log = mapLayer;
        if (log != null) {
            log.write(sentence + "\r\n", true);
            logSize = exportFile.length();
            if (level == 4) {
                btFileSizeRaw = logSize;
            }
        }
        if (level == 4 && sentence.startsWith("$") && !sentence.startsWith("$UGL")) {
            decodeNmea(sentence.trim());
        }
    }

    public void appendLog(String sentence, int level) {
        parseNmea(sentence, level);
    }

    /**
     * GSV and GSA go to the satellite table; GGA and GSA of the talker set for the receiver
     * (prefs_bt_talkerid) give the fix values, and its RMC the fix. A sentence with a wrong
     * checksum is dropped.
     */
    private void decodeNmea(String sentence) {
        int star = sentence.lastIndexOf('*');
        if (star > 0) {
            int checksum = 0;
            for (int i = 1; i < star; i++) {
                checksum ^= sentence.charAt(i);
            }
            if (!String.format(Locale.US, "%02X", checksum).equalsIgnoreCase(sentence.substring(star + 1))) {
                return;
            }
            sentence = sentence.substring(0, star);
        }
        String[] f = sentence.split(",", -1);
        if (f[0].length() != 6) {
            return;
        }
        String talkerId = Prefs2.prefs_bt_talkerid;
        boolean ownTalker = talkerId == null || talkerId.isEmpty() || f[0].substring(0, 3).equalsIgnoreCase(talkerId);
        try {
            switch (f[0].substring(3)) {
                case "GSV":
                    AppUtils.appState.addGsv(f);
                    break;
                case "GSA":
                    AppUtils.appState.addGsa(f);
                    if (ownTalker && f.length > 17) {
                        nmeaPdop = valueOrDash(f[15]);
                        nmeaHdop = valueOrDash(f[16]);
                        nmeaVdop = valueOrDash(f[17]);
                    }
                    break;
                case "GGA":
                    if (ownTalker && f.length > 14) {
                        nmeaQuality = valueOrDash(f[6]);
                        nmeaSatsUsed = f[7].isEmpty() ? "0" : String.valueOf(Integer.parseInt(f[7]));
                        nmeaHdop = valueOrDash(f[8]);
                        nmeaAltitude = f[9].isEmpty() ? Double.NaN : Double.parseDouble(f[9]);
                        nmeaDgpsAge = valueOrDash(f[13]);
                        nmeaDgpsStation = valueOrDash(f[14]);
                    }
                    break;
                case "RMC":
                    if (ownTalker && f.length > 9 && f[2].equals("A")) {
                        handleNmeaFix(f);
                    }
                    break;
                default:
                    break;
            }
        } catch (RuntimeException e) {
            AppLog.log(TAG, "NMEA sentence not read: " + sentence, true);
        }
    }

    private static String valueOrDash(String value) {
        return value.isEmpty() ? "-" : value;
    }

    /** An RMC sentence: the fix, with the altitude and values of the last GGA and GSA, goes to the Bluetooth listener. */
    private void handleNmeaFix(String[] f) {
        Calendar time = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);
        time.clear();
        time.set(2000 + Integer.parseInt(f[9].substring(4, 6)), Integer.parseInt(f[9].substring(2, 4)) - 1, Integer.parseInt(f[9].substring(0, 2)),
                Integer.parseInt(f[1].substring(0, 2)), Integer.parseInt(f[1].substring(2, 4)), Integer.parseInt(f[1].substring(4, 6)));
        long millis = time.getTimeInMillis() + (f[1].length() > 7 ? Math.round(Double.parseDouble(f[1].substring(6)) * 1000) : 0);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(nmeaDegrees(f[3], f[4]));
        fix.setLongitude(nmeaDegrees(f[5], f[6]));
        fix.setTime(millis);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        if (!f[7].isEmpty()) {
            fix.setSpeed((float) (Double.parseDouble(f[7]) * 1852.0 / 3600.0));
        }
        if (!f[8].isEmpty()) {
            fix.setBearing(Float.parseFloat(f[8]));
        }
        if (!Double.isNaN(nmeaAltitude)) {
            fix.setAltitude(nmeaAltitude);
        }
        if (!nmeaHdop.equals("-")) {
            // 5 m per unit of HDOP, as the NMEA log writes it.
            fix.setAccuracy(Float.parseFloat(nmeaHdop) * 5f);
        }
        Bundle extras = new Bundle();
        extras.putInt("satellites", Integer.parseInt(nmeaSatsUsed));
        fix.setExtras(extras);
        int visible = 0;
        synchronized (AppUtils.appState) {
            for (Integer count : AppUtils.appState.inViewCountByTalker.values()) {
                visible += count;
            }
        }
        String device = "NMEA";
        try {
            if (btServerDevice != null && btServerDevice.getName() != null) {
                device = btServerDevice.getName();
            }
        } catch (SecurityException e) {
            // The name needs the Bluetooth permission; the fix does not.
        }
        String[] values = {nmeaSatsUsed, device, nmeaQuality, nmeaPdop, nmeaHdop, nmeaVdop, nmeaDgpsAge, nmeaDgpsStation};
        int visibleCount = visible;
        // The listeners run on the main thread, as the location manager calls them.
        handler.post(() -> {
            btListener.onBluetoothFix(values[0], visibleCount, values[1], values[2], values[3], values[4], values[5], values[6], values[7]);
            btListener.onLocationChanged(fix);
        });
    }

    /**
     * The DGPS age of the receiver's fixes: an alert when it is missing (with the DGPS-lost
     * setting) or above the age limit, cleared once it is back in range.
     */
    public void checkDgpsAge(String age) {
        if (!Prefs2.prefs_dgps_lost && Prefs2.prefs_dgps_age == 0) {
            return;
        }
        if (age == null || age.equals("-") || age.isEmpty()) {
            if (dgpsAgeState != -1) {
                if (Prefs2.prefs_dgps_lost) {
                    AnimationListenerBase.showNotification("CheckDGPSAge", this, instance, getString(R.string.gps_logger),
                            "DGPS age not available", Prefs2.prefs_flashled, Prefs2.prefs_vibrate, Prefs2.prefs_playsound);
                }
                dgpsAgeState = -1;
            }
            return;
        }
        float seconds;
        try {
            seconds = Float.parseFloat(age);
        } catch (NumberFormatException e) {
            return;
        }
        if (Prefs2.prefs_dgps_age == 0 || seconds <= Prefs2.prefs_dgps_age) {
            if (dgpsAgeState != 0) {
                AnimationListenerBase.cancelNotification(instance, this, "CheckDGPSAge");
                dgpsAgeState = 0;
            }
        } else if ((int) seconds > dgpsAgeState) {
            AnimationListenerBase.showNotification("CheckDGPSAge", this, instance, getString(R.string.gps_logger),
                    "DGPS age: " + age, Prefs2.prefs_flashled, Prefs2.prefs_vibrate, Prefs2.prefs_playsound);
            dgpsAgeState = (int) seconds;
        }
    }

    /** Sends the configured NMEA commands (prefs_nmea_cmd_str) to the receiver, on the occasion named. */
    public void sendNmeaCommand(String occasion) {
        java.io.OutputStream out = bluetoothOutput;
        String command = Prefs2.prefs_nmea_cmd_str == null ? "" : Prefs2.prefs_nmea_cmd_str.trim();
        if (out == null || command.isEmpty()) {
            return;
        }
        try {
            out.write((command + "\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            if (Prefs2.prefs_ugl_nmea_dbg) {
                parseNmea(addUglTimestamp("UGL,BT,Command," + occasion), 4);
            }
        } catch (IOException e) {
            AppLog.logError("BTr", "sendNmeaCommand " + occasion, e);
        }
    }

    /** The adapter when Bluetooth support is on and the adapter is switched on, else null. */
    private BluetoothAdapter bluetoothOn() {
        btAdapter = Prefs2.prefs_bt_support ? BluetoothAdapter.getDefaultAdapter() : null;
        btState = btAdapter == null ? BluetoothAdapter.STATE_OFF : btAdapter.getState();
        return btState == BluetoothAdapter.STATE_ON ? btAdapter : null;
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Already closed or broken.
            }
        }
    }

    /**
     * Starts the thread that connects to the client (prefs_bt_address_client), unless one is
     * already connecting; with recreate an open connection is closed first.
     */
    public void createBtSendThread(boolean recreate) {
        if (recreate) {
            closeQuietly(btWriter);
            closeQuietly(btClientSocket);
            closeQuietly(btServerSocket);
            btWriter = null;
        }
        String address = Prefs2.prefs_bt_address_client == null ? "" : Prefs2.prefs_bt_address_client.trim();
        BluetoothAdapter adapter = bluetoothOn();
        if (adapter == null || address.isEmpty() || btWriter != null || (btSendThread != null && btSendThread.isAlive())) {
            return;
        }
        try {
            btClientDevice = adapter.getRemoteDevice(address);
        } catch (IllegalArgumentException e) {
            btSendBuffer = "Error";
            return;
        }
        btSendThread = new BluetoothConnectThread(this, address);
        btSendThread.start();
    }

    /**
     * Starts the thread that reads the NMEA of the server (prefs_bt_address_server), unless one
     * runs; with recreate a running connection is closed and a new one made.
     */
    public void checkAndCreateBtReceiveThread(boolean recreate) {
        if (btReceiveThread != null && btReceiveThread.isAlive()) {
            if (!recreate) {
                return;
            }
            closeStreams();
            try {
                btReceiveThread.join(2000L);
            } catch (InterruptedException e) {
                return;
            }
        }
        String address = Prefs2.prefs_bt_address_server == null ? "" : Prefs2.prefs_bt_address_server.trim();
        BluetoothAdapter adapter = bluetoothOn();
        if (adapter == null || address.isEmpty()) {
            return;
        }
        try {
            btServerDevice = adapter.getRemoteDevice(address);
            bluetoothPaired = btServerDevice.getBondState() == BluetoothDevice.BOND_BONDED;
        } catch (IllegalArgumentException | SecurityException e) {
            btLastLine = "Error";
            return;
        }
        // The received sentences are read while this is set.
        allowMockLocations = true;
        btReceiveThread = new BluetoothReceiveThread(this, address);
        btReceiveThread.start();
    }

    public void connectBtToClient() {
        createBtSendThread(true);
    }

    public void connectBtToServer() {
        checkAndCreateBtReceiveThread(true);
    }

    public void disconnectBtFromClient() {
        closeQuietly(btWriter);
        closeQuietly(btClientSocket);
        closeQuietly(btServerSocket);
        btWriter = null;
        btClientSocket = null;
        btServerSocket = null;
        btSendBuffer = "Disconnected";
    }

    public void disconnectBtFromServer() {
        closeStreams();
        btLastLine = "Disconnected";
    }

    /** Ends the connection to the server: the receiving thread stops and its streams are closed. */
    public void closeStreams() {
        btRecreate = true;
        // Closing the socket ends a read that is waiting; the reader itself is locked while read.
        closeQuietly(btSocket);
        closeQuietly(bluetoothInput);
        closeQuietly(bluetoothOutput);
        btReader = null;
        bluetoothInput = null;
        bluetoothOutput = null;
        btSocket = null;
        btAutoConnect = false;
        if (bluetoothHelper != null && bluetoothHelper.started) {
            bluetoothHelper.stopMock(this);
        }
    }

    // =============================================================================================
    // Geocoding, cities, parks, astronomy
    // =============================================================================================

    public static int lastStatusId;
    public static int lookupVersion;
    /** The cities (table cities of the database "ugl"), and where they were loaded from. */
    public CityDatabase cityDatabase;
    public String cityDbSource = "";
    /** The outlines of parks and places (outlines.db in the data folder), opened when first needed. */
    public LocationDatabase boundsDb;
    /** The outline shown on the maps: its bounds (minLat, maxLat, minLon, maxLon), rings, name, and a count raised for each new one. */
    public static double[] sampleBuffer;
    public static ArrayList<double[]> trackPoints;
    public static String lastMessage;
    public static int retryCount;
    /** The same outline's rings, name and count under the names the offline map (MapViewerOfflineNew) reads. */
    public static ArrayList<double[]> parkOutlineRings;
    public static String parkOutlineName;
    public static int parkOutlineVersion;

    /**
     * Opens the city database; an empty one is filled in the background from the GeoNames file
     * cities15000.txt of the data folder, when there is one.
     */
    private void openCityDatabase() {
        CityDatabase cities = new CityDatabase();
        cities.context = this;
        File file = getDatabasePath("ugl");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("create table if not exists cities (_id integer primary key autoincrement, name text, lat real, lon real, type integer, tz text)");
        cities.database = db;
        cityDatabase = cities;
        cityDbSource = file.getName();
        File source;
        try {
            source = new File(Prefs2.resolveStorageDir(true, false), "cities15000.txt");
        } catch (RuntimeException e) {
            return;
        }
        if (cities.countCities() == 0 && source.exists()) {
            new Thread(() -> loadCities(cities, source), "LoadCities").start();
        }
    }

    private void loadCities(CityDatabase cities, File source) {
        SQLiteDatabase db = (SQLiteDatabase) cities.database;
        int count = 0;
        db.beginTransaction();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(source), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Tab-separated: name in column 2, latitude and longitude in 5 and 6, time zone in 18.
                String[] cols = line.split("\t");
                if (cols.length >= 18) {
                    cities.insertCityWithZone(cols[1], Double.parseDouble(cols[4]), Double.parseDouble(cols[5]), 0, cols[17]);
                    count++;
                }
            }
            db.setTransactionSuccessful();
            cityDbSource = source.getName();
        } catch (IOException | RuntimeException e) {
            AppLog.logError(TAG, "Loading cities from " + source, e);
        } finally {
            db.endTransaction();
        }
        AppLog.log(TAG, "Cities loaded: " + count, true);
    }

    /** The cities around a position, the nearest first, within half a degree (null without a city database). */
    public List<GeocodeResult> findNearbyCities(double latitude, double longitude) {
        CityDatabase cities = cityDatabase;
        if (cities == null) {
            return null;
        }
        java.util.TreeMap<Double, GeocodeResult> byDistance = new java.util.TreeMap<>();
        Cursor cursor = cities.queryCitiesBetween(latitude - 0.5, latitude + 0.5, longitude - 0.5, longitude + 0.5, 0);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                CityResult city = cityAt(cursor);
                byDistance.put(AppUtils.distanceBetween(latitude, longitude, city.latitude, city.longitude, "meter"), city);
            }
            cursor.close();
        }
        return new ArrayList<>(byDistance.values());
    }

    /** The city of a row of queryCitiesBetween. */
    private static CityResult cityAt(Cursor cursor) {
        CityResult city = new CityResult(cursor.getString(1), cursor.getDouble(2), cursor.getDouble(3), cursor.getInt(4), cursor.getString(5));
        city.countryName = "";
        city.title = city.name;
        return city;
    }

    /** The nearest city (within half a degree, else within two degrees), or "Unknown". */
    public GeocodeResult findNearestCity(double latitude, double longitude) {
        List<GeocodeResult> near = findNearbyCities(latitude, longitude);
        if (near != null && near.isEmpty()) {
            CityDatabase cities = cityDatabase;
            Cursor cursor = cities.queryCitiesBetween(latitude - 2, latitude + 2, longitude - 2, longitude + 2, 0);
            double best = Double.MAX_VALUE;
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    double distance = AppUtils.distanceBetween(latitude, longitude, cursor.getDouble(2), cursor.getDouble(3), "meter");
                    if (distance < best) {
                        best = distance;
                        near = Collections.singletonList(cityAt(cursor));
                    }
                }
                cursor.close();
            }
        }
        if (near == null || near.isEmpty()) {
            GeocodeResult result = new GeocodeResult(2, "Unknown", latitude, longitude, TimeZone.getDefault().getID());
            result.countryName = "Unknown";
            return result;
        }
        return near.get(0);
    }

    /** The address at a position from the geocoder (type 3), or null. */
    public GeocodeResult findLocation(double latitude, double longitude) {
        android.location.Address address = AppUtils.reverseGeocode(this, latitude, longitude);
        if (address == null) {
            return null;
        }
        String name = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0)
                : address.getThoroughfare() != null ? address.getThoroughfare() : address.getLocality();
        if (name == null) {
            return null;
        }
        GeocodeResult result = new GeocodeResult(3, name, latitude, longitude, null);
        result.address = address;
        result.title = name;
        result.countryName = address.getCountryName();
        return result;
    }

    /** The place of a point: its nearest city, "Unknown" when none is known (never null). */
    public GeocodeResult lookupAddress(GeoPoint2 point) {
        return findNearestCity(point.latitude, point.longitude);
    }

    public GeocodeResult reverseGeocode(BasicTrackPoint point) {
        return lookupAddress(point);
    }

    /**
     * The place of a point: the nearest city; online (mode 3) the geocoder's address when it has
     * one, with the city as its parent.
     */
    public GeocodeResult resolveCityLocation(BasicTrackPoint point, int mode, boolean online) {
        GeocodeResult city = lookupAddress(point);
        if (mode < 3 || !online) {
            return city;
        }
        GeocodeResult address = findLocation(point.latitude, point.longitude);
        if (address == null) {
            return city;
        }
        address.parent = city;
        address.timeZoneId = city.timeZoneId;
        return address;
    }

    public GeocodeResult lookUpCityNear(BasicTrackPoint point, int mode, boolean online) {
        return resolveCityLocation(point, mode, online);
    }

    public GeocodeResult lookupCityDefault(BasicTrackPoint point) {
        return lookupAddress(point);
    }

    /** The outline database, opened when its file is in the data folder. */
    private LocationDatabase outlines() {
        if (boundsDb == null) {
            try {
                File file = new File(Prefs2.resolveStorageDir(true, false), "outlines.db");
                if (file.exists()) {
                    boundsDb = new LocationDatabase(file);
                }
            } catch (RuntimeException e) {
                AppLog.logError(TAG, "outlines.db", e);
            }
        }
        return boundsDb;
    }

    /** Whether the outline database has an outline of the place. */
    public boolean existsInDatabase(GeocodeResult place) {
        LocationDatabase db = outlines();
        return db != null && place != null && place.name != null && db.hasOutline(place.name);
    }

    /** The rings (lat, lon pairs) of the outlines that reach into the bounds. */
    public ArrayList<double[]> lookupParkBorders(double minLat, double maxLat, double minLon, double maxLon) {
        LocationDatabase db = outlines();
        return db == null ? new ArrayList<double[]>() : db.ringsWithin(minLat, maxLat, minLon, maxLon);
    }

    public ArrayList<double[]> getParkBordersIn(double minLat, double minLon, double maxLat, double maxLon) {
        return lookupParkBorders(minLat, maxLat, minLon, maxLon);
    }

    /** The place nearest to a point among the places and POIs it lies at (within the radius, else 50 m), or null. */
    public BasicTrackPoint nearestPlace(BasicTrackPoint here) {
        BasicTrackPoint nearest = null;
        double best = Double.MAX_VALUE;
        for (List<BasicTrackPoint> list : java.util.Arrays.asList(geofenceList, pois)) {
            synchronized (list) {
                for (BasicTrackPoint place : list) {
                    double radius = place instanceof TrackPoint && ((TrackPoint) place).radius > 0 ? ((TrackPoint) place).radius : 50.0;
                    double distance = AppUtils.distanceMeters(here, place);
                    if (distance <= radius && distance < best) {
                        best = distance;
                        nearest = place;
                    }
                }
            }
        }
        return nearest;
    }

    private static String placeName(BasicTrackPoint place) {
        return place.label != null && !place.label.isEmpty() ? place.label : place.name;
    }

    /** The name of what is at a point: mode 0 its city, 1 the place or POI it lies at, 2 the place, else the city; "Unknown" when none. */
    public String describeNearest(BasicTrackPoint point, int mode) {
        if (mode != 0) {
            BasicTrackPoint place = nearestPlace(point);
            if (place != null && placeName(place) != null) {
                return placeName(place);
            }
            if (mode == 1) {
                return "Unknown";
            }
        }
        return lookupAddress(point).name;
    }

    /** A short text for a point: its coordinates. */
    public String describeLocation(BasicTrackPoint point) {
        return point.coordinatesText();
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

    // =============================================================================================
    // Categories and activity recognition
    // =============================================================================================

    /** The current category and its shown name. */
    public String category = "";
    public String categoryLabel = "";
    /** Recognised activities: how often each moving one was seen, the sum of its confidences, the last one and a summary. */
    public final HashMap<String, Integer> activityCounts = new HashMap<>();
    public final HashMap<String, Integer> activityConfidences = new HashMap<>();
    public String activityName = "N/A";
    public String activityText = "";
    /** The last recognised activity with its confidence, shown beside the category. */
    public String activityType = "";
    public PendingIntent activityPendingIntent;

    /** Makes a category the current one (the chooser, a command). */
    public void changeCategory(String name) {
        if (name == null || name.trim().isEmpty()) {
            return;
        }
        category = name.trim();
        onCategoryChanged(category);
    }

    /** The current category changed: a running log goes on in it. */
    public void onCategoryChanged(String newCategory) {
        category = newCategory;
        categoryLabel = newCategory;
        if (logging) {
            logCategory = newCategory;
            saveStatus(true);
        }
        AppLog.log(TAG, "Category: " + newCategory, true);
        if (notifier != null) {
            notifier.addLine("<b>Category: </b>" + newCategory);
        }
        updateNotification();
    }

    /** The recognised activities, each with its count (and with the average confidence). */
    public String getStatusText(boolean withConfidence) {
        StringBuilder text = new StringBuilder();
        synchronized (activityCounts) {
            for (Map.Entry<String, Integer> entry : activityCounts.entrySet()) {
                text.append(text.length() > 0 ? "\n" : "").append(entry.getKey()).append(": ").append(entry.getValue());
                Integer sum = activityConfidences.get(entry.getKey());
                if (withConfidence && sum != null && entry.getValue() > 0) {
                    text.append(" (").append(sum / entry.getValue()).append("%)");
                }
            }
        }
        return text.toString();
    }

    /**
     * Asks Play services for the recognised activities every prefs_activity_recognition seconds;
     * they arrive at DetectedActivitiesIntentService, which hands them to this service. Without
     * Play services nothing is set up.
     */
    public void setupActivityRecognition(Context context) {
        DetectedActivitiesIntentService.gpsHolder = locationHandler;
        try {
            Intent intent = new Intent(this, DetectedActivitiesIntentService.class);
            activityPendingIntent = PendingIntent.getService(this, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            ActivityRecognition.getClient(context).requestActivityUpdates(Math.max(1, Prefs2.prefs_activity_recognition) * 1000L, activityPendingIntent)
                    .addOnFailureListener(e -> {
                        AppLog.logError(TAG, "Activity recognition", e);
                        activityPendingIntent = null;
                    });
        } catch (RuntimeException e) {
            AppLog.logError(TAG, "Activity recognition", e);
            activityPendingIntent = null;
        }
    }

    public void stopActivityRecognition() {
        PendingIntent pending = activityPendingIntent;
        activityPendingIntent = null;
        if (pending != null) {
            try {
                ActivityRecognition.getClient(this).removeActivityUpdates(pending);
            } catch (RuntimeException e) {
                AppLog.logError(TAG, "Activity recognition", e);
            }
        }
    }

    // =============================================================================================
    // Geofences
    // =============================================================================================

    public static final String GEOFENCE_ACTION = "com.torreza.lite.gps.logger.GEOFENCE";
    /** The client of Play services' geofences and activity recognition (null without Play services). */
    public ApiClientBuilder geofenceManager;
    /** Play services' geofences are set. */
    public boolean geofencesActive;
    /** Once the client is connected: geofences and activity recognition, as soon as there is a fix. */
    public final Runnable fusionListener2 = new TaskRunner2(2, this);
    /** Whether the last fix lay inside each place (the app's own geofences). */
    private final Map<BasicTrackPoint, Boolean> fenceStates = Collections.synchronizedMap(new java.util.WeakHashMap<BasicTrackPoint, Boolean>());

    /** Connects the Play services client when Play services is there. */
    private void connectGeofenceClient() {
        try {
            if (com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
                    == com.google.android.gms.common.ConnectionResult.SUCCESS) {
                geofenceManager = new ApiClientBuilder(this, Looper.getMainLooper(), () -> {
                    connected = true;
                    fusionListener2.run();
                });
            }
        } catch (RuntimeException e) {
            AppLog.logError(TAG, "Play services client", e);
        }
    }

    /**
     * The app's own geofences, on each fix: a fix entering or leaving a place (a Main POI with a
     * radius) is reported, and the place's actions run: leaving runs its start action (startLabel,
     * e.g. StartLog), entering its stop action (stopLabel, e.g. StopLog).
     */
    public void checkGeofences(Location location, GregorianCalendar time) {
        if (location == null || Prefs2.prefs_geofences == 0 || !Prefs2.prefs_use_OWN_fences) {
            return;
        }
        List<TrackPoint> entered = new ArrayList<>();
        List<TrackPoint> left = new ArrayList<>();
        synchronized (geofenceList) {
            for (BasicTrackPoint point : geofenceList) {
                if (!(point instanceof TrackPoint) || ((TrackPoint) point).radius <= 0) {
                    continue;
                }
                TrackPoint place = (TrackPoint) point;
                boolean inside = AppUtils.distanceBetween(place.latitude, place.longitude, location.getLatitude(), location.getLongitude(), "meter") <= place.radius;
                Boolean before = fenceStates.put(place, inside);
                // The first fix only tells where the device is.
                if (before != null && before != inside) {
                    (inside ? entered : left).add(place);
                }
            }
        }
        for (TrackPoint place : left) {
            reportGeofence(place, false, time.getTime());
        }
        for (TrackPoint place : entered) {
            reportGeofence(place, true, time.getTime());
        }
    }

    /** An enter or leave: alert, speech, live log, the place's notes (when weighted), then its action. */
    private void reportGeofence(TrackPoint place, boolean entered, Date time) {
        String text = getString(entered ? R.string.geofence_transition_entered : R.string.geofence_transition_exited) + ": " + placeName(place);
        AppLog.log(TAG, text, true);
        AnimationListenerBase.showNotification("GeoFence " + placeName(place), this, instance, getString(R.string.gps_logger), text,
                Prefs2.prefs_flashled, Prefs2.prefs_vibrate, Prefs2.prefs_playsound);
        if (notifier != null) {
            notifier.addLine("<b>GeoFence: </b>" + text);
        }
        speak(text);
        if (place.weight > 0) {
            if (place.notes == null) {
                place.notes = new java.util.TreeMap<>();
            }
            place.notes.put(time, text);
        }
        String action = entered ? place.stopLabel : place.startLabel;
        String note = entered ? place.stopNote : place.startNote;
        if ("StartLog".equalsIgnoreCase(action) && !logging) {
            startLogFromAction(note == null ? "" : note);
        } else if ("StopLog".equalsIgnoreCase(action) && logging) {
            stopLogging(null, note, false, false);
        }
    }

    /** A place by the name Play services' geofence carries. */
    private TrackPoint findPlace(String name) {
        synchronized (geofenceList) {
            for (BasicTrackPoint point : geofenceList) {
                if (point instanceof TrackPoint && name.equals(placeName(point))) {
                    return (TrackPoint) point;
                }
            }
        }
        return null;
    }

    private PendingIntent geofenceIntent() {
        Intent intent = new Intent(this, GPSService.class).setAction(GEOFENCE_ACTION);
        return PendingIntent.getService(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    /** Sets Play services' geofences for the places with a radius; their transitions come back to onStartCommand. */
    @SuppressLint("MissingPermission")
    public void activateGeofences() {
        ApiClientBuilder manager = geofenceManager;
        if (geofencesActive || manager == null || !manager.client.isConnected()) {
            return;
        }
        List<Geofence> fences = new ArrayList<>();
        synchronized (geofenceList) {
            for (BasicTrackPoint point : geofenceList) {
                if (point instanceof TrackPoint && ((TrackPoint) point).radius > 0 && placeName(point) != null) {
                    fences.add(new Geofence.Builder().setRequestId(placeName(point))
                            .setCircularRegion(point.latitude, point.longitude, (float) ((TrackPoint) point).radius)
                            .setExpirationDuration(Geofence.NEVER_EXPIRE)
                            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT).build());
                }
            }
        }
        if (fences.isEmpty()) {
            return;
        }
        try {
            GeofencingRequest request = new GeofencingRequest.Builder().setInitialTrigger(0).addGeofences(fences).build();
            LocationServices.GeofencingApi.addGeofences(manager.client, request, geofenceIntent()).setResultCallback(new GeofenceStatusCallback(1));
            geofencesActive = true;
        } catch (RuntimeException e) {
            AppLog.logError(TAG, "activateGeofences", e);
        }
    }

    public void deactivateGeofences() {
        ApiClientBuilder manager = geofenceManager;
        boolean wasActive = geofencesActive;
        geofencesActive = false;
        fenceStates.clear();
        if (!wasActive || manager == null || !manager.client.isConnected()) {
            return;
        }
        try {
            LocationServices.GeofencingApi.removeGeofences(manager.client, geofenceIntent()).setResultCallback(new GeofenceStatusCallback(0));
        } catch (RuntimeException e) {
            AppLog.logError(TAG, "deactivateGeofences", e);
        }
    }

    /** A transition of Play services' geofences. */
    private void handleGeofenceEvent(Intent intent) {
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        if (event == null || event.hasError() || event.getTriggeringGeofences() == null) {
            return;
        }
        boolean entered = event.getGeofenceTransition() == Geofence.GEOFENCE_TRANSITION_ENTER;
        for (Geofence fence : event.getTriggeringGeofences()) {
            TrackPoint place = findPlace(fence.getRequestId());
            if (place != null) {
                reportGeofence(place, entered, new Date());
            }
        }
    }

    // =============================================================================================
    // Notifications, speech, messages
    // =============================================================================================

    /** The status broadcast for widgets and plug-ins. */
    public static final String STATUS_ACTION = "com.torreza.lite.gps.logger.STATUS";
    /** State of the position broadcast (reset when it is switched on or off). */
    public static boolean broadcastInProgress;
    public static boolean broadcastStarted;
    public final Queue outgoingQueue = new java.util.concurrent.PriorityBlockingQueue();
    public final Queue<BasicTrackPoint> errorQueue = new ConcurrentLinkedQueue<>();
    /** Messages waiting to be sent; the task thread (statusTimer) sends them in turn. */
    public final Queue<QueuedTask> taskQueue = new ConcurrentLinkedQueue<>();
    public Date lastEmailDate = new Date(0);
    public Date lastStatusDate = new Date(0);
    /** The battery: level (%), state, and temperature. */
    public int batteryLevel;
    public String longitudeText = "";
    public String lastSmsStatus = "";
    private TextToSpeech textToSpeech;
    private boolean speechReady;
    private final List<String> pendingSpeech = new ArrayList<>();

    /** A message waiting to be sent ("SendEMail": subject and text; "SendSMS": number and text). */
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

    private final android.content.BroadcastReceiver batteryReceiver = new android.content.BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra(android.os.BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(android.os.BatteryManager.EXTRA_SCALE, 100);
            batteryLevel = scale > 0 && level >= 0 ? level * 100 / scale : 0;
            int state = intent.getIntExtra(android.os.BatteryManager.EXTRA_STATUS, 0);
            longitudeText = state == android.os.BatteryManager.BATTERY_STATUS_CHARGING ? "charging"
                    : state == android.os.BatteryManager.BATTERY_STATUS_FULL ? "full" : "discharging";
            lastSmsStatus = String.format(Locale.US, "%.1f °C", intent.getIntExtra(android.os.BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0);
        }
    };

    /** Speaks a text when speech output is on; it also goes to the live log. */
    public void speak(String text) {
        if (notifier != null) {
            notifier.addLine("<b>Speak: </b>" + text);
        }
        if (!Prefs2.prefs_tts || text == null || text.isEmpty()) {
            return;
        }
        synchronized (pendingSpeech) {
            if (!speechReady) {
                pendingSpeech.add(text);
                if (textToSpeech == null) {
                    textToSpeech = new TextToSpeech(this, status -> {
                        synchronized (pendingSpeech) {
                            speechReady = status == TextToSpeech.SUCCESS;
                            if (speechReady) {
                                for (String waiting : pendingSpeech) {
                                    textToSpeech.speak(waiting, TextToSpeech.QUEUE_ADD, null, TAG);
                                }
                            }
                            pendingSpeech.clear();
                        }
                    });
                }
                return;
            }
        }
        textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, TAG);
    }

    /** Queues an e-mail to the auto-send address. */
    public void queueEmail(String subject, String body) {
        QueuedTask task = new QueuedTask(this, "SendEMail");
        task.subject = subject;
        task.message = body;
        taskQueue.offer(task);
        saveQueuedState();
        runTaskQueue();
    }

    /** Queues a text message to a number; without a number or a phone it goes out as an e-mail. */
    public void sendSmsOrEmail(String to, String text) {
        if (to == null || to.trim().isEmpty() || !getPackageManager().hasSystemFeature(android.content.pm.PackageManager.FEATURE_TELEPHONY)) {
            queueEmail("SMS " + (to == null ? "" : to.trim()), text);
            return;
        }
        QueuedTask task = new QueuedTask(this, "SendSMS");
        task.subject = to.trim();
        task.message = text;
        taskQueue.offer(task);
        saveQueuedState();
        runTaskQueue();
    }

    /** Ends the log (to be sent with the report) and queues the report e-mail. */
    public void sendReport(String subject, String body) {
        if (logging) {
            stopLogging(null, null, false, true);
        }
        queueEmail(subject, body);
    }

    /** Starts the task thread when messages wait and it does not run. */
    private synchronized void runTaskQueue() {
        if (taskQueue.isEmpty() || (statusTimer != null && statusTimer.isAlive())) {
            return;
        }
        statusTimer = new Thread(() -> {
            QueuedTask task;
            while ((task = taskQueue.peek()) != null) {
                try {
                    if (task.kind.equals("SendSMS")) {
                        // The manager of the default SMS subscription (the default manager asks the phone service for it).
                        android.telephony.SmsManager sms = android.telephony.SmsManager.getSmsManagerForSubscriptionId(android.telephony.SmsManager.getDefaultSmsSubscriptionId());
                        sms.sendMultipartTextMessage(task.subject, null, sms.divideMessage(task.message), null, null);
                    } else {
                        Intent mail = new Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:" + (Prefs2.prefs_autosend_to == null ? "" : Prefs2.prefs_autosend_to)));
                        mail.putExtra(Intent.EXTRA_SUBJECT, task.subject);
                        mail.putExtra(Intent.EXTRA_TEXT, task.message);
                        mail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(mail);
                    }
                } catch (RuntimeException e) {
                    AppLog.logError(TAG, "Sending " + task.kind + " " + task.subject, e);
                }
                taskQueue.poll();
                lastEmailDate = new Date();
                saveQueuedState();
            }
        }, "UGL_Tasks");
        statusTimer.start();
    }

    /**
     * Starts the recorder thread when prefs_broadcast_min positions wait in errorQueue and it does not run: it
     * sends them with the broadcast nick, password and group to the user's address (prefs_broadcast_user_url) when
     * one is set past "http://", else to the UOS server; a failed send keeps them for the next start.
     */
    public synchronized void runBroadcastQueue() {
        if (errorQueue.size() < Prefs2.prefs_broadcast_min || (recorder != null && recorder.isAlive())) {
            return;
        }
        recorder = new Thread(() -> {
            broadcastInProgress = true;
            List<BasicTrackPoint> positions = new ArrayList<>(errorQueue);
            try {
                StringBuilder body = new StringBuilder("nick=").append(java.net.URLEncoder.encode(Prefs2.prefs_broadcast_nick, "UTF-8"))
                        .append("&pw=").append(java.net.URLEncoder.encode(Prefs2.prefs_broadcast_pw, "UTF-8"))
                        .append("&grp=").append(java.net.URLEncoder.encode(Prefs2.prefs_broadcast_grp, "UTF-8"));
                for (BasicTrackPoint position : positions) {
                    body.append("&pos=").append(java.net.URLEncoder.encode(position.csvLine(), "UTF-8"));
                }
                String userUrl = Prefs2.prefs_broadcast_user_url == null ? "" : Prefs2.prefs_broadcast_user_url.trim();
                String address = userUrl.length() > "http://".length() ? userUrl : unnamed.BackupUploader.uosUrl + "broadcast";
                postForm(address, body.toString());
                for (int i = 0; i < positions.size(); i++) {
                    errorQueue.poll();
                }
                calendar2 = new GregorianCalendar();
            } catch (IOException | RuntimeException e) {
                AppLog.logError(TAG, "Broadcast", e);
            }
            broadcastInProgress = false;
        }, "UGL_Broadcast");
        recorder.start();
    }

    /** Keeps the waiting messages in the files folder, so that a restart sends them. */
    public void saveQueuedState() {
        Properties p = new Properties();
        int n = 0;
        for (QueuedTask task : taskQueue) {
            p.setProperty(n + ".kind", task.kind);
            p.setProperty(n + ".subject", task.subject == null ? "" : task.subject);
            p.setProperty(n + ".message", task.message == null ? "" : task.message);
            n++;
        }
        try (FileOutputStream out = new FileOutputStream(new File(getFilesDir(), "queue.txt"))) {
            p.store(out, "queued messages");
        } catch (IOException e) {
            AppLog.logError(TAG, "saveQueuedState", e);
        }
    }

    private void loadQueuedState() {
        File file = new File(getFilesDir(), "queue.txt");
        if (!file.exists()) {
            return;
        }
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream(file)) {
            p.load(in);
        } catch (IOException e) {
            AppLog.logError(TAG, "loadQueuedState", e);
            return;
        }
        for (int n = 0; p.getProperty(n + ".kind") != null; n++) {
            QueuedTask task = new QueuedTask(this, p.getProperty(n + ".kind"));
            task.subject = p.getProperty(n + ".subject");
            task.message = p.getProperty(n + ".message");
            taskQueue.offer(task);
        }
    }

    /**
     * The status broadcast for widgets and plug-ins: the state of GPS and of the log, its figures
     * and the last position. changed tells a change from an answer to a request.
     */
    public void sendStatusIntent(boolean changed) {
        Intent status = new Intent(STATUS_ACTION);
        status.putExtra("changed", changed);
        status.putExtra("gps", gpsActive);
        status.putExtra("logging", logging);
        status.putExtra("paused", paused);
        status.putExtra("name", logging ? baseLogName : "");
        status.putExtra("category", logging ? logCategory : category);
        status.putExtra("duration", getLogDuration());
        status.putExtra("distance", distanceMeters);
        status.putExtra("speed", currentSpeedKmh(0));
        status.putExtra("points", loggedPoints);
        status.putExtra("battery", batteryLevel);
        BasicTrackPoint here = lastPosition;
        if (here != null) {
            status.putExtra("latitude", here.latitude);
            status.putExtra("longitude", here.longitude);
            status.putExtra("altitude", here.altitude);
        }
        status.putExtra("time", System.currentTimeMillis());
        sendBroadcast(status);
        lastStatusDate = new Date();
    }

    // =============================================================================================
    // Licence, account, remote settings
    // =============================================================================================

    /** Where the vendor's settings server is reached; a run or test points it at a server on this machine. */
    public static String remoteSettingsUrl = "https://rcfg.vendor.example/";
    /** The file the remote settings are kept in. */
    public String remotePath;

    /** Sets the signed-in account ("" signs out). */
    public static void startWithUser(String user) {
        Prefs2.prefs_user = user == null ? "" : user;
        Prefs2.savePrefs();
    }

    /** The account of a sign-in: its e-mail becomes the user; signed out, the user is cleared. */
    public static void setSignedInUser(String displayName, Boolean signedIn, String email, String id) {
        if (signedIn == null || !signedIn || email == null || email.isEmpty()) {
            startWithUser("");
            return;
        }
        Prefs2.prefs_google_name = email;
        Prefs2.prefs_google_id = id == null ? "" : id;
        AppLog.log(TAG, "Signed in: " + displayName, true);
        startWithUser(email);
    }

    /** Downloads the settings of the remote-configuration account (prefs_rcfg_user, prefs_rcfg_pw) and applies them. */
    public void retrieveRemoteSettings() throws IOException {
        applyRemoteSettings(fetchRemoteSettings("pw", Prefs2.prefs_rcfg_pw));
    }

    /** Downloads the settings of the remote-configuration account for the signed-in user and applies them. */
    public void retrieveGcmSettings() throws IOException {
        if (Prefs2.prefs_user == null || Prefs2.prefs_user.isEmpty()) {
            throw new IOException("Not signed in");
        }
        applyRemoteSettings(fetchRemoteSettings("account", Prefs2.prefs_user));
    }

    /** The settings text of the account, downloaded on a worker thread (no connection may open on the main thread). */
    private String fetchRemoteSettings(String credential, String value) throws IOException {
        java.util.concurrent.FutureTask<String> fetch = new java.util.concurrent.FutureTask<>(() -> downloadRemoteSettings(credential, value));
        new Thread(fetch, "UGL_RemoteCfg").start();
        try {
            return fetch.get();
        } catch (java.util.concurrent.ExecutionException e) {
            throw e.getCause() instanceof IOException ? (IOException) e.getCause() : new IOException(e.getCause());
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    private String downloadRemoteSettings(String credential, String value) throws IOException {
        String body = "user=" + java.net.URLEncoder.encode(Prefs2.prefs_rcfg_user == null ? "" : Prefs2.prefs_rcfg_user, "UTF-8")
                + "&" + credential + "=" + java.net.URLEncoder.encode(value == null ? "" : value, "UTF-8");
        return postForm(remoteSettingsUrl + "rcfg", body);
    }

    /** Posts the form body to address and returns the answer's text; an answer other than 200 throws. */
    private static String postForm(String address, String body) throws IOException {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(address).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (java.io.OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != 200) {
                throw new IOException(address + ": HTTP " + connection.getResponseCode());
            }
            try (java.io.InputStream in = connection.getInputStream()) {
                java.io.ByteArrayOutputStream text = new java.io.ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    text.write(buffer, 0, n);
                }
                return text.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }

    /** The settings lines run through the settings import; its message (InfoMsg or the failing line) is ErrorFactory.lastErrorMessage. */
    private void applyRemoteSettings(String text) {
        ErrorFactory.gpsService = this;
        ErrorFactory.remoteConfigPath = remotePath;
        ErrorFactory.lastErrorMessage = "";
        SharedPreferences.Editor editor = unnamed.ProfilePreferences.getPreferences(this).edit();
        ErrorFactory.applyConfigText(text, editor);
        editor.commit();
        reloadPrefs();
    }
}
