/*
 * Runs the logger's main screen and routes nearly every user action. onCreate turns the launch
 * Action extra into one-shot flags, builds the row maps and adapters of the main list, the custom
 * menu and quick control, and inflates the map layout; initGUI then assembles the pager pages, the
 * navigation drawer and the satellite views and binds GPSService. checkPendingDialogs runs those
 * flags and the startup warnings once checkPermissions passes, handleMenuCommand dispatches
 * command string ids from every menu and button, handleNavItem handles drawer choices, and
 * onActivityResult routes results by request code. State is shared through the static Prefs2 and
 * AppUtils fields, and most handlers need gpsService to be bound before they can act.
 */
package com.torreza.lite.gps.logger;

import android.Manifest;
import android.accounts.Account;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import com.github.pengrad.mapscaleview.MapScaleView;
import com.dropbox.core.DbxException;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;
import com.torreza.customgrid.CustomGridViewAdapter;
import com.torreza.customgrid.GridManager;
import com.torreza.customgrid.MyGridView;
import com.torreza.easytracking.TrackedListActivity;
import com.torreza.lite.gps.logger.radar.RadarActivity;
import com.torreza.lite.gps.logger.satview.SatSignalView;
import com.torreza.lite.gps.logger.satview.SatViewView;
import com.torreza.lite.gps.signin.SignInActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.Rotation;
import unnamed.AccountSessionHolder;
import unnamed.ActionClickListener;
import unnamed.ActionDelegate;
import unnamed.ActivityHolder;
import unnamed.ActivityResultHelper;
import unnamed.ActivityResultRetryTask;
import unnamed.ActivityResultTask;
import unnamed.AnimationListenerBase;
import unnamed.ApiClientBuilder;
import unnamed.AppHandler;
import unnamed.AppLog;
import unnamed.AppRater;
import unnamed.AppUtils;
import unnamed.AuthTokenCallback;
import unnamed.BackgroundTask;
import unnamed.BackupUploader;
import unnamed.BatteryWarningAction;
import unnamed.BatteryWarningHandler;
import unnamed.BatteryWarningListener;
import unnamed.ProfilePreferences;
import unnamed.CancelClickListener;
import unnamed.CancelDismissHandler;
import unnamed.CancelHandler;
import unnamed.CasHelper;
import unnamed.CategoryListAdapter;
import unnamed.CategorySelectListener;
import unnamed.CategoryViewBinder;
import unnamed.ChartSegmentState;
import unnamed.CleanupWarningAction;
import unnamed.CleanupWarningListener;
import unnamed.ClickHandler;
import unnamed.ClickListener;
import unnamed.CompassClickListener;
import unnamed.ConsentCancelHandler;
import unnamed.CrashReporter;
import unnamed.CustomMenu;
import unnamed.DelayedActionTask;
import unnamed.DialogActionListener;
import unnamed.DialogButtonListener;
import unnamed.DialogCancelHandler;
import unnamed.DialogCancelListener;
import unnamed.DialogClickHandler2;
import unnamed.DialogClickHandler7;
import unnamed.DialogDismissListener;
import unnamed.DismissClickHandler;
import unnamed.DismissClickListener;
import unnamed.DispatchRunnable2;
import unnamed.DisplayCallbacks;
import unnamed.DontShowAgainHandler;
import unnamed.DontShowAgainListener;
import unnamed.DownloadCancelListener;
import unnamed.DragTouchListener;
import unnamed.DrawerChildClickListener;
import unnamed.DrawerGroupClickListener;
import unnamed.DrawerItemLongClickListener;
import unnamed.DrawerToggle;
import unnamed.DropboxAuth;
import unnamed.EmojiDialogClickListener;
import unnamed.ErrorDialogCancelListener;
import unnamed.ErrorFactory;
import unnamed.ExitClickHandler;
import unnamed.FlingGestureListener;
import unnamed.GeneralClickHandler;
import unnamed.GeoFenceClickListener;
import unnamed.GeoFenceDeactivateListener;
import unnamed.GeoFenceHomeListener;
import unnamed.GeocodeResult;
import com.google.android.gms.common.api.GoogleApiClient;
import unnamed.GpsButtonDialogListener;
import unnamed.GpsCallback;
import unnamed.GpsDialogListener;
import unnamed.GpsFollowClickListener;
import unnamed.GpsHolder;
import unnamed.MainAndChartServiceConnection;
import unnamed.GrantClickHandler;
import unnamed.ItemArrayAdapter;
import unnamed.ItemChangeListener;
import unnamed.ItemClickListener;
import unnamed.JgwChoiceListener;
import unnamed.OfflineJgwFilter;
import unnamed.KeyBuilder;
import unnamed.KmlOpenTask;
import unnamed.ListAdapterHolder;
import unnamed.ListRowAdapter;
import unnamed.LiveLogListAdapter;
import unnamed.LiveLogViewBinder;
import unnamed.LocationInfo;
import unnamed.LogUtils;
import unnamed.LongClickHandler;
import unnamed.MainPageChangeListener;
import unnamed.MainPagerAdapter;
import unnamed.MapFileFilter;
import unnamed.MapManager;
import unnamed.MapOpenAfterFixTask;
import unnamed.MapOpenTask;
import unnamed.MainMapReadyListener;
import unnamed.MapsforgeFragment;
import unnamed.MarkTarget;
import unnamed.MessageFormatter;
import unnamed.MultiActionClickListener;
import unnamed.NavDrawerAdapter;
import unnamed.NavItem;
import unnamed.NavSection;
import unnamed.NoOpClickListener;
import unnamed.NoOpViewClickListener;
import unnamed.ObfuscatedPreferences;
import unnamed.Obfuscator;
import unnamed.OrientationSensorListener;
import unnamed.PanelHolder;
import unnamed.PoiArrayAdapter;
import unnamed.Prefs2;
import unnamed.ProfileErrorLog;
import unnamed.RecreateCitiesListener;
import unnamed.ReloadCitiesListener;
import unnamed.RestrictionCancelListener;
import unnamed.ResultCallback;
import unnamed.ResultPair;
import unnamed.RunnableTask;
import unnamed.ScanIntegrator;
import unnamed.ScanResult;
import unnamed.ScanResultParser;
import unnamed.SectionManager;
import unnamed.SelectorClickListener;
import unnamed.SetupClickHandler;
import unnamed.StartCancelClickListener;
import unnamed.StartLogClickListener;
import unnamed.StatsCategoryListener;
import unnamed.StopCancelClickListener;
import unnamed.StopDelayClickListener;
import unnamed.StopLogClickListener;
import unnamed.StorageErrorCancelListener;
import unnamed.StringConcat;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.SubscribeClickListener;
import unnamed.TextBinder;
import unnamed.ThemeSelectedCallback;
import unnamed.TrackPoint;
import unnamed.BasicTrackPoint;
import unnamed.TrackingHelper;
import unnamed.TrialInfo;
import unnamed.UiRunnable;
import unnamed.ValidationException;
import unnamed.ValueHolder;
import unnamed.ViewClickListener;
import unnamed.WeatherPageBuilder;
import unnamed.Zero;
import unnamed.ZipTask;

/**
 * Main activity of the logger. Through the interfaces it implements, it also receives display,
 * item, legacy sensor, location, list-refresh and GPS service callbacks.
 * <p>
 * It builds the drawer of status, location, log and debug rows, the grid menu and, when enabled,
 * the map. It then dispatches any action passed in the launch intent.
 * <p>
 * It binds the location service, the satellite views, the sensors and the map layers on resume and
 * releases them on pause. Each registration in onResume has a matching removal in onPause under
 * the same condition.
 * <p>
 * It switches between the two map fragments and keeps the shared camera position in AppUtils.
 */
@SuppressWarnings("deprecation")
public class GPS extends TrackedListActivity implements DisplayCallbacks, ItemChangeListener, SensorListener, GoogleMap.OnCameraIdleListener, LocationSource, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraChangeListener {
    /**
     * Map file name copied from the MapFile extra when the launch action is DownloadComplete;
     * checkPendingDialogs puts it into the completion dialog it shows for that action.
     */
    public static String mapDownloadStatus = "";
    /**
     * Set the first time getMainMapType finds the main map preference unusable, so the message
     * naming the missing setting appears once per process and later calls fall back to type 1
     * without a message.
     */
    public static boolean mapWarningShown;
    /**
     * Offline map file remembered together with prefs_map_main by handleNavItem. It is empty
     * unless the remembered main map is the offline Mapsforge type 20, and a change of either
     * value makes handleNavItem save the preferences.
     */
    public static String mainMapFile = "";
    /**
     * Row maps like this one carry a line1 label and a line2 value. addRow or addLineRow creates
     * them and appends them to the list behind an adapter, so writing a new line2, as setItemValue
     * does, changes what the list shows once the adapter refreshes.
     */
    public HashMap batteryRow;
    public HashMap localityRow;
    /**
     * Created only when AppUtils.disabled is set, to show bigColRows with the large two-column
     * layout; on the normal path it stays null.
     */
    public ListRowAdapter bigAdapter;
    public HashMap usedProviderRow;
    public HashMap thoroughfareRow;
    /**
     * Also created only when AppUtils.disabled is set; it shows pendingEvents, which then holds
     * the SMS and email status rows.
     */
    public ListRowAdapter smsAdapter;
    public HashMap fixAgesRow;
    public HashMap featureNameRow;
    public ListRowAdapter imageAdapter;
    public HashMap utmRow;
    public HashMap adminAreaRow;
    /**
     * Status, Location and Log adapters each wrap one of the row lists below and are added to
     * drawerMenuAdapter as collapsible sections in onCreate.
     */
    public ListRowAdapter statusAdapter;
    public HashMap latitudeRow;
    public HashMap postalCodeRow;
    public ListRowAdapter locationAdapter;
    public HashMap longitudeRow;
    public HashMap countryNameRow;
    public ListRowAdapter logAdapter;
    public HashMap altitudeRow;
    public HashMap addressLine;
    public ListRowAdapter extraAdapter;
    public HashMap infoRow;
    public HashMap addressLine2;
    /**
     * Shows debugRows, which collects every row made by addLineRow. It is added to
     * drawerMenuAdapter only while debug logging is on, so those rows stay hidden otherwise.
     */
    public ListRowAdapter debugAdapter;
    public HashMap fixTimeRow;
    public HashMap addressLine3;
    /**
     * Shows pendingList as the Deactive section; it is added and removed together with
     * debugAdapter.
     */
    public ListRowAdapter deactiveAdapter;
    public HashMap localTimeRow;
    public HashMap phoneRow;
    /**
     * The custom grid menu built in onCreate from the portrait, more and landscape item lists. The
     * menu key, the More command and the MoreMenu launch action show or dismiss it, and
     * getMenuIconRes searches its portrait items for icons.
     */
    public CustomMenu backPressHandler;
    public HashMap sunriseRow;
    public HashMap premisesRow;
    /**
     * Inflated custom_menu layout that holds the quick control buttons; buildQuickMenu refills it
     * in place and it is registered for the context menu that reassigns a button.
     */
    public View quickControlView;
    public HashMap labelMap2;
    public HashMap gpsTimeStatus;
    public ViewPager viewPager;
    /**
     * Bound service; it stays null until the service connection hands it over, and
     * unbindGpsService sets it back to null only when prefs_alt_service_bind is on. Many handlers
     * test it for null before use, some do not.
     */
    public GPSService gpsService;
    public HashMap compassRow;
    public HashMap smsStatusRow;
    /**
     * Pager pages in the order initGUI adds them; the page indices used by handleNavItem and
     * selectNavItem assume the drawer layout, where the map is page 0.
     */
    public MainPagerAdapter pageAdapter;
    public boolean stateFlag25;
    public HashMap closestCityRow;
    public HashMap emailStatusRow;
    /**
     * Hidden by updateSubtitle while the drawer is in use, since the page title then moves to the
     * action bar.
     */
    public VPager_TabStrip tabStrip;
    public HashMap closestPoiRow;
    public HashMap recognizedActivityRow;
    public HashMap bearingRow;
    /**
     * Adapters returned when the Debug section is added; onItemRemoved removes them from
     * drawerMenuAdapter.views when debug mode is switched off.
     */
    public ListAdapter[] debugAdapters;
    public View mainView;
    public TextBinder startLogItem;
    public HashMap speedRow;
    /**
     * Adapters returned when the Deactive section is added, removed together with debugAdapters.
     */
    public ListAdapter[] adapters;
    /**
     * Mapsforge map fragment found by id in initGUI; it may be null, and every map setter in this
     * class checks it before use.
     */
    public MapsforgeFragment mapFragment;
    public TextBinder pauseLogItem;
    public HashMap avgSpeedRow;
    /**
     * Owner of the categories page built in initGUI; it holds the stats adapter and is the list's
     * click listener.
     */
    public StatsCategoryListener categoryController;
    /**
     * May be null when the layout lacks a drawer; initGUI logs that case and only installs the
     * drawer listener when it exists.
     */
    public DrawerLayout drawerLayout;
    public TextBinder donateItem;
    public HashMap maxSpeedRow;
    public ListView categoryListView;
    public ExpandableListView navigationList;
    public HashMap accuracyWithinRow;
    /**
     * Created only when prefs_show_live_log is on, together with liveLogListView.
     */
    public ListAdapterHolder liveLogController;
    /**
     * Created in initGUI on the drawer path; onOptionsItemSelected and onPostCreate use it only
     * while drawerEnabled is true.
     */
    public DrawerToggle drawerToggle;
    public View quickControlButton;
    public HashMap triggerRow;
    public ListView liveLogListView;
    public HashMap distanceToReferenceRow;
    /**
     * Page title shown as the action bar subtitle; updateSubtitle refreshes it from pageAdapter
     * for AppUtils.titleIndex.
     */
    public CharSequence pendingTitle;
    /**
     * Account session for the android service, looked up or created in onActivityResult for
     * request 12345 and read by requestAuthToken and by the 12346 branch.
     */
    public AccountSessionHolder authManager;
    public HashMap networkRow;
    /**
     * Titles of the drawer positions from the nav_drawer_items array; initGUI reads positions 0 to
     * 16 of this and the two typed arrays below, so each array needs at least 17 entries.
     */
    public String[] drawerItems;
    public HashMap layerMap;
    public View satViewContainer;
    public TypedArray drawerIcons;
    public HashMap gpsProviderRow;
    public SatViewView mainSatView;
    public TypedArray drawerIds;
    public SensorManager sensorManager;
    public HashMap qualityRow;
    public SatSignalView mainSatSignal;
    /**
     * Placeholder entries in drawer order, one per array position initGUI reads; rebuildMenu and
     * updateLiveLogItems address them by index, so inserting at positions 3 and 4 shifts every
     * later index.
     */
    public ArrayList drawerEntries;
    public HashMap pdopRow;
    /**
     * Sky plot on the satellites page; it is both a legacy GpsStatus listener and, through its
     * listener field, a GNSS status callback, registered in initGUI and onResume and removed in
     * onPause.
     */
    public SatViewView satView;
    public NavDrawerAdapter navAdapter;
    /**
     * Google map of the map page; when it is null initGUI turns the drawer off, so drawer code can
     * assume it exists. Camera callbacks use it to update the scale bar.
     */
    public GoogleMap baseMapLayer;
    public HashMap beaconMap;
    /**
     * First of five signal views that initGUI chains through linkedView; each one gets both the
     * legacy status listener and its GNSS signalListener.
     */
    public SatSignalView satSignal1;
    public HashMap colorMap;
    public SatSignalView satSignal2;
    /**
     * Follow controls over the map; initGUI hides them and showFollowButtons shows them again when
     * following is paused.
     */
    public LinearLayout bottomPanel;
    public HashMap dgpsAgeRow;
    public SatSignalView satSignal3;
    public LinearLayout bottomLayout;
    public HashMap dgpsStationRow;
    public SatSignalView satSignal4;
    public Button followButtonTop;
    public HashMap startedRow;
    public SatSignalView satSignal5;
    public Button followButtonBottom;
    public HashMap fileRow;
    public ImageButton menuButton;
    public HashMap sizeRow;
    /**
     * Intent for GPSService, created before each start and bind; bindGpsService and the storage
     * branch of the permission result both use it.
     */
    public Intent gpsServiceIntent;
    public ImageButton compassButton;
    public HashMap durationRow;
    /**
     * Drawer placeholder of the live log page; updateLiveLogItems adds or removes it by identity,
     * as it does the custom grid placeholder below.
     */
    public TrackingHelper dataStore;
    public ImageButton actionButton;
    public HashMap lengthRow;
    public TrackingHelper customGridItem;
    public ImageButton toolbarViewButton;
    public HashMap categoryRow;
    public ImageButton toolbarActionButton;
    public HashMap stopsRow;
    public ImageButton toolbarAltActionButton;
    public HashMap noMovementRow;
    public ImageButton overlayActionButton;
    public HashMap poiRow;
    /**
     * Adapter that drives the map info panel built by setMapPanelVisible, in panel mode.
     */
    public CustomGridViewAdapter customGridAdapter;
    /**
     * Map layer registered with the main-map custom grid adapter in onResume; rebuildMenu reads
     * its follow, camera, tilt, zoom, overlay and track modes to check the drawer items.
     */
    public MapManager primaryMapLayer;
    public HashMap nextAsRow;
    /**
     * Panel view placed in map_panel_container; setMapPanelVisible builds it only while it is
     * missing or attached to another container.
     */
    public TransparentPanel transparentPanel;
    public GoogleMap customGridCamera;
    /**
     * Fetched in initGUI; the satellite listeners are added and removed through it in onResume and
     * onPause, which therefore rely on initGUI having run.
     */
    public LocationManager locationManager;
    public HashMap retryAsRow;
    /**
     * Second map layer, registered with the custom grid page adapter in onResume; the map setters
     * update it exactly like primaryMapLayer.
     */
    public MapManager secondaryMapLayer;
    public HashMap lastBcAddRow;
    public HashMap lastBcSubmitRow;
    public HashMap bluetoothRow;
    public HashMap lastBcErrorRow;
    public HashMap enabledProviderRow;
    public HashMap lastBcExceptionRow;
    public HashMap serviceRow;
    public HashMap permBlockRow;
    /**
     * Created in initGUI; dispatchTouchEvent passes every touch to it first.
     */
    public GestureDetector gestureDetector;
    public HashMap fixLostRow;
    public HashMap tmpBlockRow;
    public HashMap fixAgeRow;
    public HashMap fLineStartRow;
    /**
     * Action bar StartLog item from onCreateOptionsMenu; updateMenuState retitles it to Stop Log
     * while a log runs.
     */
    public MenuItem startLogItem2;
    public HashMap lostFixRow;
    public HashMap fLineStopRow;
    public HashMap gpsSatellitesRow;
    public HashMap fLinePointOnLineRow;
    public HashMap timeUtcRow;
    public HashMap fLineCrossedRow;
    /**
     * Shared helper for results, billing and pending tasks; onCreate initializes it,
     * onActivityResult forwards results to it and onDestroy stops it.
     */
    public final ActivityResultHelper activityResultHandler = new ActivityResultHelper();
    public final String logTag;
    /**
     * Grid of the custom grid page, loaded from grid.dat in initGUI while prefs_show_custom_grid
     * is on.
     */
    public final GridManager customGridPrimary;
    /**
     * Grid shown over the main map, loaded from grid_main.dat in initGUI while
     * prefs_custom_grid_main_active is on.
     */
    public final GridManager customGridConfig;
    /**
     * True once satellite listeners are registered; initGUI registers only while it is false, and
     * onPause sets it back to false.
     */
    public boolean gnssListening;
    public final ConcurrentHashMap itemMap;
    public double cachedDistance;
    public double currentLongitude;
    public boolean mapPanelVisible;
    /**
     * Volatile, so a write from one thread is seen at once by readers on another.
     */
    public volatile boolean mapTouching;
    public final ArrayList bigColRows;
    public final ArrayList pendingEvents;
    public final ArrayList imageRows;
    public final ArrayList statusRows;
    public final ArrayList locationRows;
    public final ArrayList logRows;
    public final ArrayList serviceRows;
    public final ArrayList debugRows;
    public final ArrayList pendingList;
    /**
     * Sectioned adapter behind the main list page; headers, the app info, the quick control view
     * and the Status, Location, Log and optional Debug sections are added to it in onCreate in
     * display order.
     */
    public final SectionManager drawerMenuAdapter;
    /**
     * Boxed flag set to TRUE in initGUI when the theme gives an action bar or full screen is on,
     * and back to false when there is no Google map; it is unboxed in many checks, so it must
     * never be null.
     */
    public Boolean drawerEnabled;
    /**
     * Drawer groups keyed by their title resource id; insertion order is display order.
     * addMenuOption creates a group the first time its id is seen and appends children to it.
     */
    public final LinkedHashMap navItems;
    /**
     * The same NavSection objects as navItems, as the list NavDrawerAdapter shows; refreshNavMenu
     * clears both together so they stay in step.
     */
    public final ArrayList expandableGroups;
    /**
     * Toolbar views keyed by command string id, built only on the AppUtils.disabled path;
     * updateMenuState keeps their StartLog caption current.
     */
    public HashMap childMap;
    /**
     * Quick control buttons keyed 1 to 8; onContextItemSelected finds the long-pressed button
     * among these keys and onActivityResult uses the count to tell one row from two.
     */
    public HashMap menuButtons;
    /**
     * Launch action flags, set from the Action extra in onCreate or onNewIntent;
     * checkPendingDialogs handles each at most once and clears it before acting.
     */
    public boolean hideAction;
    public boolean markPoiAction;
    public boolean startLogAction;
    public boolean stopLogAction;
    public boolean startStopToggleAction;
    public boolean startStopDialogToggleAction;
    public boolean moreMenuAction;
    public boolean pauseResumeAction;
    public boolean downloadCompleteAction;
    /**
     * Scale bar placement chosen by setDirection: 0 top left with the compass off, 1 right of the
     * compass with it on; any other value means not yet placed.
     */
    public int zoomMode;
    /**
     * File from the launch or new intent, set by resolveIntentFile only when a non-empty path was
     * found; importName then holds the provider's display name for content URIs.
     */
    public String importPath;
    public String importName;
    /**
     * Custom grid page view; onCreate inflates it only while prefs_show_custom_grid is on and the
     * screen is built without waiting for the Google map.
     */
    public View customGridView;
    /**
     * Set at the end of initGUI.
     */
    public boolean geofenceActive;
    public final UiRunnable uiRunnable;
    /**
     * Receives orientation, accelerometer and magnetic field events while sensorMode is 2; in mode
     * 1 onSensorChanged of this class supplies the azimuth instead.
     */
    public final OrientationSensorListener orientationListener;
    /**
     * Flipped by the MenuType debug command.
     */
    public boolean altMenuType;
    public boolean bindingEnabled;
    public final Handler handler;
    /**
     * Guards altServiceRunnable: onResume posts it only while this is false, and onPause, realExit
     * and stopAndFinish set it to false and remove the callback.
     */
    public boolean altServiceRunning;
    /**
     * Job posted on handler; onResume queues it 100 ms after the service is bound, and every stop
     * path removes it.
     */
    public final DispatchRunnable2 altServiceRunnable;
    public boolean tracksLoaded;
    /**
     * True from bindGpsService until unbindGpsService, so unbinding happens at most once per bind.
     */
    public boolean serviceBound;
    /**
     * Lets checkPermissions request the permissions directly once before falling back to the
     * explanation dialog; from API 29 it is cleared so the dialog is used every time.
     */
    public boolean retryPending;
    /**
     * When true, the next checkPendingDialogs runs checkPermissions. checkPermissions clears it,
     * and the permission result and the preferences result set it again.
     */
    public boolean permissionChecked;
    /**
     * Used as the mandatory flag for storage on API 24 to 29 in checkPermissions; being final and
     * true, storage is mandatory there.
     */
    public final boolean grantStorage;
    /**
     * Set once the stored consent has been found, so later permission checks of this instance skip
     * reading it.
     */
    public boolean consentGiven;
    /**
     * Each warning is offered at most once per instance; checkPendingDialogs clears the flag when
     * it decides, even if the dialog is not needed.
     */
    public boolean batteryWarningPending;
    public boolean cleanupWarningPending;
    /**
     * Caches the stored restriction_warning_shown flag; checkPendingDialogs sets it before showing
     * the storage notice so the notice appears at most once per instance.
     */
    public boolean restrictionWarningShown;
    /**
     * Retry counter for the service connection; resetDelay sets it back to 0.
     */
    public int delayCount;
    /**
     * The same instance must be passed to bindService and unbindService for the unbind to match
     * the bind.
     */
    public final MainAndChartServiceConnection serviceConnection;
    /**
     * While true, onKeyDown lets the menu and back keys drive the custom menu.
     */
    public boolean menuKeysEnabled;
    /**
     * Point used by setMapFollowMode mode 3; that mode moves no map while this is null.
     */
    public BasicTrackPoint lastPosition;
    /**
     * Account session holders keyed by service name; only the android key is used, filled lazily
     * in onActivityResult for request 12345.
     */
    public final HashMap authManagers;
    public final ValueHolder valueHolder;
    /**
     * 1 takes the azimuth from the legacy onSensorChanged callback; 2 also registers
     * orientationListener for the orientation, accelerometer and magnetic sensors. The CompassMode
     * command toggles between them.
     */
    public int sensorMode;
    /**
     * Scale bar over the Google map; the camera callbacks update it only while it and baseMapLayer
     * both exist.
     */
    public MapScaleView mapScaleView;
    /**
     * Location consumer handed in by the map through activate; null before activate and after
     * deactivate.
     */
    public LocationSource.OnLocationChangedListener locationSource;
    public LocationSource.OnLocationChangedListener secondaryLocation;
    public final ActionDelegate actionDelegate;
    /**
     * Which map fragment is showing: VIEW_MODE_PRIMARY for the Google map, 3 for Mapsforge.
     * updateCompassButton and onResume test it for 3.
     */
    public int viewMode;
    /**
     * Optional target for the Mark command; when set, its title and snippet label the mark instead
     * of the current position dialog.
     */
    public MarkTarget markTarget;
    public final GpsCallback customGridHost;
    /**
     * viewMode value for the Google map fragment; setMapMode treats every other mode as the
     * Mapsforge fragment.
     */
    private static final int VIEW_MODE_PRIMARY = 2;


    /**
     * Gives every field its start value; nothing here needs a Context, so views, adapters and the
     * service are created later in onCreate and initGUI.
     */
    public GPS() {
        logTag = "UGL_GPS";
        customGridPrimary = new GridManager();
        customGridConfig = new GridManager();
        gnssListening = false;
        itemMap = new ConcurrentHashMap<>();
        cachedDistance = 0.0;
        currentLongitude = 0.0;
        mapPanelVisible = false;
        mapTouching = false;
        bigColRows = new ArrayList<>();
        pendingEvents = new ArrayList<>();
        imageRows = new ArrayList<>();
        statusRows = new ArrayList<>();
        locationRows = new ArrayList<>();
        logRows = new ArrayList<>();
        serviceRows = new ArrayList<>();
        debugRows = new ArrayList<>();
        pendingList = new ArrayList<>();
        drawerMenuAdapter = new SectionManager(this);
        drawerEnabled = Boolean.FALSE;
        navItems = new LinkedHashMap<>();
        expandableGroups = new ArrayList<>();
        childMap = new HashMap<>();
        menuButtons = new HashMap<>();
        hideAction = false;
        markPoiAction = false;
        startLogAction = false;
        stopLogAction = false;
        startStopToggleAction = false;
        startStopDialogToggleAction = false;
        moreMenuAction = false;
        pauseResumeAction = false;
        downloadCompleteAction = false;
        // zoomMode starts at -1, so the first camera change places the scale bar. No import is
        // pending and the custom grid view is not built yet.
        zoomMode = -1;
        importPath = null;
        importName = null;
        customGridView = null;
        geofenceActive = false;
        uiRunnable = new UiRunnable(2, this);
        orientationListener = new OrientationSensorListener(this);
        altMenuType = false;
        bindingEnabled = false;
        // The no-argument Handler binds to the thread that creates the activity, so
        // altServiceRunnable runs on the main thread.
        handler = new Handler();
        altServiceRunning = false;
        altServiceRunnable = new DispatchRunnable2(2, this);
        tracksLoaded = false;
        serviceBound = false;
        // retryPending, permissionChecked and the two warning flags start true, so the first
        // checkPendingDialogs runs the permission check and offers each warning once.
        retryPending = true;
        permissionChecked = true;
        grantStorage = true;
        consentGiven = false;
        batteryWarningPending = true;
        cleanupWarningPending = true;
        restrictionWarningShown = false;
        delayCount = 0;
        serviceConnection = new MainAndChartServiceConnection(this, 0);
        menuKeysEnabled = true;
        lastPosition = null;
        authManagers = new HashMap<>();
        ValueHolder holder = new ValueHolder();
        holder.index = 0;
        holder.value = null;
        valueHolder = holder;
        customGridHost = new GpsCallback(0, this);
        sensorMode = 1;
        mapScaleView = null;
        locationSource = null;
        secondaryLocation = null;
        actionDelegate = new ActionDelegate(this);
        // Start value 1 matches neither map mode, so the first setMapMode call always counts as a
        // switch and copies the camera when the other map exists.
        viewMode = 1;
    }

    /**
     * Maps the map type codes used by the preferences, 10 to 17 and 19 to 24, to display names;
     * the online Mapsforge styles get a Mapsforge suffix, and an unknown code such as 18 goes to
     * LogUtils.concat with an empty prefix.
     */
    public static String getMapName(Activity activity, int mapType) {
        switch (mapType) {
            case 10:
                return activity.getString(com.torreza.lite.gps.logger.R.string.navItm_MapNormal);
            case 11:
                return activity.getString(com.torreza.lite.gps.logger.R.string.navItm_MapSat);
            case 12:
                return activity.getString(com.torreza.lite.gps.logger.R.string.navItm_MapHybrid);
            case 13:
                return activity.getString(com.torreza.lite.gps.logger.R.string.navItm_MapTerrain);
            case 14:
                return activity.getString(com.torreza.lite.gps.logger.R.string.navItm_MapOSMMapnik);
            case 15:
                return activity.getString(com.torreza.lite.gps.logger.R.string.navItm_MapOSMCycle);
            case 16:
                return activity.getString(com.torreza.lite.gps.logger.R.string.navItm_MapOSMOutdoors);
            case 17:
                return activity.getString(com.torreza.lite.gps.logger.R.string.navItm_MapNone);
            case 19:
                return activity.getString(com.torreza.lite.gps.logger.R.string.navItm_MapJGW);
            case 20:
                return activity.getString(com.torreza.lite.gps.logger.R.string.navItm_MapMFOffline);
            case 21:
                return activity.getString(com.torreza.lite.gps.logger.R.string.navItm_MapMFOSMMapnik)
                        + " (Mapsforge)";
            case 22:
                return activity.getString(com.torreza.lite.gps.logger.R.string.navItm_MapMFOSMCycle) + " (Mapsforge)";
            case 23:
                return activity.getString(com.torreza.lite.gps.logger.R.string.navItm_MapMFOSMOutdoors)
                        + " (Mapsforge)";
            case 24:
                return activity.getString(com.torreza.lite.gps.logger.R.string.navItm_MapMFOSMAtlas) + " (Mapsforge)";
            default:
                return LogUtils.concat("", mapType);
        }
    }

    // Map types selectable with the given settings
    public static int[] getAvailableMaps(boolean isMain, boolean osmSupported, int mapsforgeWhere, boolean useOfflineMaps,
            boolean useOfflineJgw) {
        // The four Google types come first, in the order normal, terrain, satellite, hybrid; the
        // optional OSM, none, JGW and Mapsforge types follow.
        ArrayList list = new ArrayList<>();
        list.add(Integer.valueOf(10));
        list.add(Integer.valueOf(13));
        list.add(Integer.valueOf(11));
        list.add(Integer.valueOf(12));
        // OSM tile types are always listed for a non-main map, and for the main map only when OSM
        // is supported.
        if (!isMain || osmSupported) {
            list.add(Integer.valueOf(14));
            list.add(Integer.valueOf(15));
            list.add(Integer.valueOf(16));
        }
        // Type 17, no map, is offered only on the main map.
        if (isMain) {
            list.add(Integer.valueOf(17));
        }
        if (useOfflineJgw) {
            list.add(Integer.valueOf(19));
        }
        if (useOfflineMaps) {
            Map<String, Zero> coords = Prefs2.FLCoords;
            // mapsforgeWhere 1 keeps Mapsforge off the main map and 0 keeps it off the other map.
            // Example: isMain true, mapsforgeWhere 2 and offline maps on adds 21, 22, 23, 24 and
            // 20; isMain false with the same values adds only 20, since the styles are main-map
            // only.
            if (isMain ? mapsforgeWhere != 1 : mapsforgeWhere != 0) {
                if (isMain) {
                    list.add(Integer.valueOf(21));
                    list.add(Integer.valueOf(22));
                    list.add(Integer.valueOf(23));
                    list.add(Integer.valueOf(24));
                }
                list.add(Integer.valueOf(20));
            }
        }
        // Copies the boxed list into a plain int array in the same order.
        int[] maps = new int[list.size()];
        for (int index = 0; index < list.size(); index++) {
            maps[index] = (Integer) list.get(index);
        }
        return maps;
    }

    /**
     * Creates a row map with line1 and line2 keys, appends it to list and returns it, so the
     * caller can keep a handle and write line2 later; the row adapters bind these keys to text1
     * and text2.
     */
    public static HashMap addRow(ArrayList list, String line1, String line2) {
        HashMap map = new HashMap<>();
        map.put("line1", line1);
        map.put("line2", line2);
        list.add(map);
        return map;
    }

    // Capitalizes the first letter of each word; words are separated by whitespace, '.' or '\''
    public static String toTitleCase(String text) {
        // Lowercases the whole text first, so only the first letter of each word stays upper case.
        // Example: "NEW york's" becomes "New York'S", because the apostrophe starts a new word.
        char[] chars = text.toLowerCase().toCharArray();
        int capitalized = 0;
        for (int index = 0; index < chars.length; index++) {
            if (capitalized == 0 && Character.isLetter(chars[index])) {
                chars[index] = Character.toUpperCase(chars[index]);
                capitalized = 1;
            } else {
                // Any other non-letter, such as a digit or a hyphen, keeps the current state, so
                // "1st" becomes "1St" and "a-b" becomes "A-b".
                if (!Character.isWhitespace(chars[index])) {
                    char ch = chars[index];
                    if (ch != '.' && ch != '\'') {
                        continue;
                    }
                }
                capitalized = 0;
            }
        }
        return String.valueOf(chars);
    }

    // 0 - service not running, 1 - running, 2 - running in foreground
    public static int getServiceState(Context context) {
        // Only the first running entry with GPSService's class name is looked at; its foreground
        // flag decides between 2 and 1, and no entry gives 0.
        for (ActivityManager.RunningServiceInfo info : ((ActivityManager) context.getSystemService("activity"))
                .getRunningServices(Integer.MAX_VALUE)) {
            if (GPSService.class.getName().equals(info.service.getClassName())) {
                if (info.foreground) {
                    return 2;
                }
                return 1;
            }
        }
        return 0;
    }

    // Returns a message naming the setting the map type needs, or null if it is available
    public static String getMapNeedsSettingMessage(Activity activity, boolean isMain, int mapType, boolean osmSupported,
            int mapsforgeWhere, boolean useOfflineMaps, boolean useOfflineJgw) {
        // A type that getAvailableMaps lists for these settings needs nothing, so null is returned
        // at once.
        int[] maps = getAvailableMaps(isMain, osmSupported, mapsforgeWhere, useOfflineMaps, useOfflineJgw);
        int isMapsforge = 0;
        for (int available : maps) {
            if (available == mapType) {
                return null;
            }
        }
        // Types 20 to 24 are the Mapsforge ones.
        if (mapType == 20 || mapType == 21 || mapType == 22 || mapType == 23 || mapType == 24) {
            isMapsforge = 1;
        }
        String string;
        // Names the missing setting: OSM types 14 to 16 need OSM on the main map, 19 needs offline
        // JGW, and a Mapsforge type needs offline maps or, when those are on, the Mapsforge
        // location setting. Any other unavailable type, such as 17 on a non-main map, returns
        // null.
        if (mapType != 14 && mapType != 15 && mapType != 16) {
            if (mapType == 19) {
                string = activity.getString(com.torreza.lite.gps.logger.R.string.ps_UseOfflineJGW);
            } else if (isMapsforge != 0 && !useOfflineMaps) {
                string = activity.getString(com.torreza.lite.gps.logger.R.string.ps_UseOfflineMap);
            } else {
                if (isMapsforge == 0) {
                    return null;
                }
                string = "Mapsforge shown in";
            }
        } else {
            string = "OSM on main map";
        }
        return activity.getString(com.torreza.lite.gps.logger.R.string.map_needs_setting, getMapName(activity, mapType), string);
    }

    /**
     * With prefs_new_signin the stored Google id is cleared and SignInActivity starts for request
     * 10008 with the description and response code as extras; otherwise a dialog offers log on or
     * log off.
     */
    public final void showOnlineServices(Button button, String description, int responseCode) {
        boolean prefs_new_signin = Prefs2.prefs_new_signin;
        String loggedOnText = "";
        if (prefs_new_signin) {
            Prefs2.prefs_google_id = "";
            Intent intent = new Intent(this, SignInActivity.class);
            intent.putExtra("descr", description);
            intent.putExtra("requestCode", 10008);
            intent.putExtra("responseCode", responseCode);
            startActivityForResult(intent, 10008);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Online Services");
        // An empty prefs_user means nobody is logged on, so the positive button logs on using the
        // given button; otherwise the message names the user and the button logs off.
        if (!Prefs2.prefs_user.equals("")) {
            loggedOnText = getString(com.torreza.lite.gps.logger.R.string._you_are_currently_logged_on_as_, Prefs2.prefs_user);
            builder.setPositiveButton(com.torreza.lite.gps.logger.R.string.log_off, new GpsDialogListener(0, this));
        } else {
            builder.setPositiveButton(com.torreza.lite.gps.logger.R.string.log_on, new GpsButtonDialogListener(0, this, button));
        }
        builder.setMessage(getString(com.torreza.lite.gps.logger.R.string.uos, loggedOnText));
        builder.setNegativeButton(com.torreza.lite.gps.logger.R.string.cancel, new NoOpClickListener(3));
        builder.show();
    }

    // Map view type for the main map preference; falls back to 1 when the map needs a setting
    public final int getMainMapType() {
        // The main map is checked with isMain true against the current preferences.
        String message = getMapNeedsSettingMessage(this, true, Prefs2.prefs_map_main, Prefs2.supportsOSM(),
                Prefs2.prefs_mapsforge_where, Prefs2.prefs_use_offline_maps, Prefs2.prefs_use_offline_jgw);
        if (message != null) {
            // The message is shown only the first time; every unusable call still returns 1.
            if (!mapWarningShown) {
                AppLog.showMessage(this, logTag, message);
            }
            mapWarningShown = true;
            return 1;
        }
        // A usable main map starts the map trial with argument 1; onStop ends the trial when
        // prefs_map_trial is 1.
        Prefs2.startMapTrial(1);
        // Turns the preference code into the map view type kept in AppUtils.lastSegmentIndex: 11
        // to 2, 12 to 4, 13 to 3, 14 to 16 to 100 to 102, 17 to 0, 20 to 250, 21 to 24 to 200 to
        // 203, anything else 1. Example: prefs_map_main 12 gives 4, which selectNavItem later
        // checks as Hybrid; handleNavItem converts back the other way.
        switch (Prefs2.prefs_map_main) {
            case 11:
                return 2;
            case 12:
                return 4;
            case 13:
                return 3;
            case 14:
                return 100;
            case 15:
                return 101;
            case 16:
                return 102;
            case 17:
                return 0;
            case 20:
                return 250;
            case 21:
                return 200;
            case 22:
                return 201;
            case 23:
                return 202;
            case 24:
                return 203;
            default:
                return 1;
        }
    }

    /**
     * Reports whether either custom grid holds an action with this string resource's text; each
     * grid counts only while its preference is on and its items are loaded.
     */
    public final boolean isCustomGridItem(int resId) {
        String string = getString(resId);
        if (Prefs2.prefs_show_custom_grid) {
            GridManager grid = customGridPrimary;
            if (grid != null && grid.items != null && grid.hasAction(string)) {
                return true;
            }
        }
        if (Prefs2.prefs_custom_grid_main_active) {
            GridManager grid = customGridConfig;
            if (grid != null && grid.items != null && grid.hasAction(string)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ends the whole app in a fixed order: stop the refresh job, clear AppUtils.running, stop
     * logging, shut the service down and stop it, clear notifications, then kill the process.
     */
    public final void realExit() {
        String logTag = this.logTag;
        AppLog.log(logTag, "RealExit", null);
        altServiceRunning = false;
        // The periodic refresh is stopped first, so that altServiceRunnable does not run against a
        // service that is being shut down.
        handler.removeCallbacks(altServiceRunnable);
        AppUtils.running = false;
        // Logging stops before the service is shut down, and only then is the service stopped.
        GPSService service = gpsService;
        if (service != null) {
            service.stopLogging();
        }
        GPSService service1 = gpsService;
        if (service1 != null) {
            service1.shutdown();
        }
        AnimationListenerBase.stopService(this, gpsService, "RealExit");
        try {
            // Notifications are looked up through the service's context; if the service is null
            // the lookup throws and the catch only logs, so the exit continues.
            NotificationManager systemService = (NotificationManager) gpsService.getSystemService("notification");
            systemService.cancelAll();
            systemService.cancel(12345);
        } catch (Exception e) {
            AppLog.log(logTag, "Error while removing notifications", e);
        }
        super.onDestroy();
        android.os.Process.killProcess(android.os.Process.myPid());
        finish();
    }

    /**
     * Rebuilds the drawer groups from the current preferences: both collections are cleared so
     * buildNavMenu starts empty, the adapter is told, and the saved page is selected again. Before
     * initGUI created navAdapter it does nothing, and any failure is only logged.
     */
    public final void refreshNavMenu() {
        if (navAdapter == null) {
            return;
        }
        try {
            navItems.clear();
            expandableGroups.clear();
            buildNavMenu();
            navAdapter.notifyDataSetChanged();
            selectNavItem(AppUtils.selectedNavItem, true);
            return;
        } catch (Exception e) {
            AppLog.log(logTag, "RefreshNavMenu", e);
            return;
        }
    }

    // The service connection retries with a growing delay until the screen is built; this starts
    // the count again.
    public final void resetDelay() {
        delayCount = 0;
    }

    /**
     * Wires the controls of the custom grid map once that map is ready, with the listeners initGUI
     * gives the same buttons; the follow row stays hidden until following is paused.
     */
    public final void initMapControls() {
        if (followButtonBottom != null) {
            followButtonBottom.setOnClickListener(new GpsFollowClickListener(this, 0));
        }
        if (actionButton != null) {
            actionButton.setOnClickListener(new ActionClickListener(this, 2));
        }
        if (toolbarAltActionButton != null) {
            toolbarAltActionButton.setOnClickListener(new MultiActionClickListener(this, 0));
        }
        if (overlayActionButton != null) {
            overlayActionButton.setOnClickListener(new MultiActionClickListener(this, 1));
        }
        if (bottomLayout != null) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the quick control table with one or two rows of four buttons; each button comes from
     * the id name stored in prefs_b1_id_str to prefs_b8_id_str, falling back to the default
     * command given next to it.
     */
    public final void buildQuickMenu(View root) {
        if (root == null) {
            return;
        }
        // One row, or two with prefs_quickcontrol_2ndrow.
        int count = Prefs2.prefs_quickcontrol_2ndrow ? 2 : 1;
        TableLayout menuTable = root.findViewById(R.id.custom_menu_table);
        root.setBackgroundColor(AppUtils.getBackgroundColor());
        menuTable.setBackgroundColor(AppUtils.getBackgroundColor());
        // Old rows are removed so a rebuild after a reassignment starts from an empty table.
        menuTable.removeAllViews();

        ImageView divider1 = (ImageView) root.findViewById(R.id.custom_menu_top_header);
        ImageView divider2 = (ImageView) root.findViewById(R.id.custom_menu_bottom_header);
        if (divider1 != null) {
            divider1.setVisibility(View.INVISIBLE);
        }
        if (divider2 != null) {
            divider2.setVisibility(View.INVISIBLE);
        }
        ((LinearLayout) root).removeView(divider1);
        ((LinearLayout) root).removeView(divider2);

        // A fresh map replaces the old one, so buttons from an earlier build are dropped.
        menuButtons = new HashMap();

        for (int row = 0; row < count; row++) {
            TableRow tableRow = new TableRow(this);
            tableRow.setLayoutParams(new WindowManager.LayoutParams(-1, -2));
            tableRow.setBackgroundColor(AppUtils.getBackgroundColor());

            View btn;
            if (row == 0) {
                btn = findViewByName(Prefs2.prefs_b1_id_str, R.string.StartLog);
                // Keys are row*4 plus the position 1 to 4: the first row uses 1 to 4 and the
                // second 5 to 8. onContextItemSelected maps these keys to prefs_b1_id through
                // prefs_b8_id.
                menuButtons.put(row * 4 + 1, btn);
                tableRow.addView(btn);

                btn = findViewByName(Prefs2.prefs_b2_id_str, R.string.Mark);
                menuButtons.put(row * 4 + 2, btn);
                tableRow.addView(btn);

                btn = findViewByName(Prefs2.prefs_b3_id_str, R.string.OpenMap);
                menuButtons.put(row * 4 + 3, btn);
                tableRow.addView(btn);

                btn = findViewByName(Prefs2.prefs_b4_id_str, R.string.More);
                menuButtons.put(row * 4 + 4, btn);
                tableRow.addView(btn);
            } else {
                btn = findViewByName(Prefs2.prefs_b5_id_str, R.string.MapView);
                menuButtons.put(row * 4 + 1, btn);
                tableRow.addView(btn);

                btn = findViewByName(Prefs2.prefs_b6_id_str, R.string.POIMgr);
                menuButtons.put(row * 4 + 2, btn);
                tableRow.addView(btn);

                btn = findViewByName(Prefs2.prefs_b7_id_str, R.string.GPSSettings);
                menuButtons.put(row * 4 + 3, btn);
                tableRow.addView(btn);

                btn = findViewByName(Prefs2.prefs_b8_id_str, R.string.Prefs);
                menuButtons.put(row * 4 + 4, btn);
                tableRow.addView(btn);
            }

            menuTable.addView(tableRow);
        }
    }

    /**
     * Switches to the map page and moves every map that exists: 0 centers on the last location, 1
     * zooms to the track bounds, 2 zooms to include the last location and the current POI, 3 goes
     * to lastPosition at the given zoom.
     */
    public final void setMapFollowMode(int mode, float zoom) {
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
        }

        // Touch on the map is blocked during this programmatic move through
        // MyTouchableWrapper.activateBlock.
        MyTouchableWrapper.activateBlock();

        switch (mode) {
            case 0:
                if (primaryMapLayer != null) {
                    primaryMapLayer.goToLocation(AppUtils.resolveLastLocation(null, false), true);
                }
                if (secondaryMapLayer != null) {
                    secondaryMapLayer.goToLocation(AppUtils.resolveLastLocation(null, false), true);
                }
                if (mapFragment != null) {
                    mapFragment.moveMapTo(AppUtils.resolveLastLocation(null, false), true, 1, 0.0F);
                }
                break;
            case 1:
                if (primaryMapLayer != null) {
                    primaryMapLayer.zoomToBounds(true, 1, null, null);
                }
                if (secondaryMapLayer != null) {
                    secondaryMapLayer.zoomToBounds(true, 1, null, null);
                }
                if (mapFragment != null) {
                    mapFragment.zoomToSpanAndCenter(true, 1, null, null);
                }
                break;
            case 2:
                try {
                    BasicTrackPoint p1 = new BasicTrackPoint(AppUtils.resolveLastLocation(null, false));
                    BasicTrackPoint p2 = AppUtils.currentPoi;
                    if (primaryMapLayer != null) {
                        primaryMapLayer.zoomToBounds(true, 1, p1, p2);
                    }
                    if (secondaryMapLayer != null) {
                        secondaryMapLayer.zoomToBounds(true, 1, p1, p2);
                    }
                } catch (Exception e) {
                    AppLog.showMessage(this, logTag, "No position or heading");
                }
                break;
            case 3:
                boolean flag1 = AppUtils.FLAG_EMULATION;
                // A zoom of 0 means 13. Example: setMapFollowMode(3, 0f) moves to lastPosition at
                // zoom 13, while setMapFollowMode(3, 16f) keeps 16.
                float zoomLevel = zoom == 0.0F ? 13.0F : zoom;
                if (lastPosition != null) {
                    if (primaryMapLayer != null) {
                        primaryMapLayer.goToPosition(lastPosition.getPoint(), true, 1, 0.0F, zoomLevel);
                    }
                    if (secondaryMapLayer != null) {
                        secondaryMapLayer.goToPosition(lastPosition.getPoint(), true, 1, 0.0F, zoomLevel);
                    }
                    if (mapFragment != null) {
                        mapFragment.moveMapTo(lastPosition.getPoint(), true, 1, zoomLevel);
                    }
                }
                break;
        }

        // rebuildMenu refreshes the drawer checks after the maps have moved.
        rebuildMenu();
    }

    /**
     * Shows or hides the info panel over the map and stores the state in mapPanelVisible.
     */
    public final void setMapPanelVisible(boolean b) {
        FrameLayout container = null;
        if (mainView != null) {
            container = mainView.findViewById(R.id.map_panel_container);
        }
        // Nothing happens until mainView with its map_panel_container exists.
        if (container == null) {
            return;
        }
        if (b) {
            // The panel is built once; it is rebuilt only when missing or attached to a different
            // container.
            if (transparentPanel == null || transparentPanel.getParent() != container) {
                customGridAdapter = new CustomGridViewAdapter(this, 0, new ArrayList());
                CustomGridViewAdapter adapter = customGridAdapter;
                PanelHolder holder = new PanelHolder();
                adapter.initPanelViews(holder);
                adapter.movingIcon = adapter.activity.getResources().getDrawable(R.drawable.record);
                adapter.stoppedIcon = adapter.activity.getResources().getDrawable(R.drawable.record_grey);
                TransparentPanel panel = new TransparentPanel(adapter.activity);
                panel.compactMode = true;
                panel.setClickable(true);
                ActionClickListener panelListener = new ActionClickListener(0, adapter, holder);
                panel.setOnClickListener(panelListener);
                panel.addView(holder.panel1);
                panel.addView(holder.panel2);
                panel.addView(holder.panel3);
                panel.addView(holder.panel4);
                panel.addView(holder.panel5);
                panel.addView(holder.panel6);
                panel.addView(holder.panel7);
                adapter.panelMode = true;
                adapter.panels = holder;
                adapter.updatePanel(holder);
                transparentPanel = panel;
                // The container is emptied first so it holds only this panel.
                container.removeAllViews();
                container.addView(transparentPanel, new FrameLayout.LayoutParams(-1, -2));
            }
        }
        // Visibility follows the argument also when the panel already existed.
        container.setVisibility(b ? View.VISIBLE : View.GONE);
        mapPanelVisible = b;
    }

    /**
     * Logs the startup error and free space, sends a crash report, counts the files in the log
     * folder and shows a non-cancelable dialog with retry, change, and either use internal or
     * exit.
     */
    public final void showStorageErrorDialog(boolean b) {
        String p1 = logTag;
        String line2 = "";
        String msg1 = "";

        AppLog.log(p1, "ShowStorageErrorDlg", true);
        AppLog.log(p1, "Support.SERVICE_STARTUP_ERROR: " + AppUtils.startupError, true);
        AppLog.log(p1, "Support.SERVICE_STARTUP_CAUSE: " + AppUtils.currentTitle, true);

        try {
            // The crash report and free-space log sit in a try so a failure there does not stop
            // the dialog.
            File storageDir = Prefs2.resolveStorageDir(true, false);

            AppLog.log(p1, "Avl: " + AppUtils.getFreeSpaceMb(storageDir), true);

            CrashReporter crashReporter = new CrashReporter(this);
            crashReporter.tag = "ShowStorageErrorDlg";
            crashReporter.version = AppUtils.appVersion + " - " + AppUtils.lastErrorLine;
            crashReporter.filesDir = getFilesDir().getPath();
            crashReporter.buildReport(Thread.currentThread(), null, true);
        } catch (Exception e) {
            AppLog.logError(p1, "Error while sending Exception", null);
        }

        // The shown path is the configured log folder, or the default storage directory when none
        // is set.
        String path = "";
        if (Prefs2.prefs_log_dir_new != null && !Prefs2.prefs_log_dir_new.equalsIgnoreCase("")) {
            path = Prefs2.prefs_log_dir_new;
        } else {
            File defaultDir = Prefs2.resolveStorageDir(false, false);
            if (defaultDir != null) {
                path = defaultDir.getPath();
            }
        }

        // fileCount stays 0 when the path is empty, cannot be listed, or listing fails.
        int fileCount = 0;
        if (!path.equalsIgnoreCase("")) {
            try {
                File[] files = new File(path).listFiles();
                if (files != null) {
                    fileCount = files.length;
                }
            } catch (Exception e) {
                AppLog.logError(p1, "(new File(current)).listFiles() cause", e);
            }
        }

        // In debug builds the startup cause from AppUtils.currentTitle is appended to the message.
        if (AppLog.isDebug()) {
            line2 = "\n\n" + AppUtils.currentTitle;
        }
        String p3 = line2;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.storage_not_available);
        builder.setMessage(getString(R.string.storage_is_not_available_current_path_is_, path) + p3);

        // With b false and a count of 0 or more, the longer storage restriction explanation
        // replaces the path message; the debug suffix is kept.
        if (fileCount >= 0 && !b) {
            msg1 = "This device prevents user-installed applications from writing to storage locations other than 'Main Storage'. This restriction was added by Google to Android 4.4 (and above) and affects all installed applications except preloaded applications provided by Google, the device manufacturer, and/or your cellular service provider.\n\nYou can still access your old log files by connecting your device to a computer.";
            builder.setMessage(msg1.concat(p3));
        }

        builder.setPositiveButton(R.string.retry, new DialogClickHandler7(this, 0));
        builder.setNeutralButton(R.string.change, new SelectorClickListener(1, this));

        // The negative button offers internal storage when the count is 0 or more, and exit
        // otherwise.
        if (fileCount >= 0) {
            builder.setNegativeButton("Use internal", new ActivityHolder(this, 0));
        } else {
            builder.setNegativeButton(R.string.exit, new ClickListener(3, this));
        }

        builder.setOnCancelListener(new StorageErrorCancelListener());
        builder.setCancelable(false);
        builder.show();
        // Marks the dialog as shown so checkPendingDialogs does not open it again for the same
        // failure.
        AppUtils.storageErrorShown = true;
    }

    /**
     * Resets every map's track and sets live mode on each, so the maps redraw in the new mode.
     */
    public final void setMapTouchEnabled(boolean b) {
        if (primaryMapLayer != null) {
            primaryMapLayer.reset();
            primaryMapLayer.setLiveMode(b, true);
        }
        if (secondaryMapLayer != null) {
            secondaryMapLayer.reset();
            secondaryMapLayer.setLiveMode(b, true);
        }
        if (mapFragment != null) {
            mapFragment.resetTrack();
            MapsforgeFragment map = mapFragment;
            // The Mapsforge fragment goes live only while neither MyTouchableWrapper block is set;
            // turning live off always applies. loadTrack(true) then reloads its track.
            if (b) {
                if (!MyTouchableWrapper.permBlock) {
                    if (!MyTouchableWrapper.tmpBlock) {
                        map.isLive = b;
                    }
                }
            } else {
                map.isLive = b;
            }
            map.loadTrack(true);
        }
    }

    /**
     * Runs the one-time warnings and the launch actions in a fixed order; the warnings and the
     * pending result wait for a passed permission check and are skipped while a startup error is
     * pending.
     */
    public final void checkPendingDialogs() {
        // initialized is false unless a permission check was requested and passed, so the warnings
        // wait until permissionChecked is set again.
        boolean initialized = permissionChecked ? checkPermissions() : false;
        if (batteryWarningPending) {
            if (initialized && !AppUtils.startupError) {
                batteryWarningPending = false;
                if (Prefs2.prefs_BatteryOptimization) {
                    // gpsIntervalMs holds the battery optimization state recorded in onCreate;
                    // only 2, not exempt, shows the warning.
                    if (AppUtils.gpsIntervalMs == 2) {
                        CancelClickListener cancelListener = new CancelClickListener(0, this);
                        BatteryWarningListener posListener = new BatteryWarningListener(this, 0);
                        BatteryWarningHandler neutralListener = new BatteryWarningHandler(this);
                        BatteryWarningAction negListener = new BatteryWarningAction(this, 0);
                        DontShowAgainListener callback = new DontShowAgainListener(1, this);
                        AppHandler.showDialog(this, "Warning", getString(R.string.lots_of_text_BatteryOptimization, AppUtils.appName), "Okay", "Setup", "Help", true, cancelListener, posListener, negListener, neutralListener, "Do not show again", callback);
                    }
                }
            }
        }
        // The cleanup warning follows the same rule as the battery warning.
        if (cleanupWarningPending && initialized && !AppUtils.startupError) {
            cleanupWarningPending = false;
            if (Prefs2.prefs_cleanup) {
                Context ctx = getApplicationContext();
                // Shown only when the app named by prefs_smartmgr is installed.
                if (AppLog.isAppInstalled(ctx, Prefs2.prefs_smartmgr)) {
                    CleanupWarningListener dismissListener = new CleanupWarningListener(0, this);
                    CleanupWarningAction callback = new CleanupWarningAction(this, 1);
                    DontShowAgainHandler negListener = new DontShowAgainHandler(1, this);
                    AppHandler.showDialog(this, "Warning", getString(R.string.lots_of_text_cleanup, AppUtils.appName), null, "Okay", null, true, null, dismissListener, null, callback, "Do not show again", negListener);
                }
            }
        }
        // A result held back by activityResultHandler is processed once the app may proceed.
        if (activityResultHandler.pending && initialized && !AppUtils.startupError) {
            activityResultHandler.process(true);
        }
        // A startup error only brings up the storage dialog on API level 24 and above, once per failure.
        boolean flag1 = initialized && AppUtils.startupError && !AppUtils.storageErrorShown && AppUtils.androidApiLevel >= 24;
        if (flag1) {
            showStorageErrorDialog(true);
        }
        // The stored SDK level is read but not used further
        int lastSdkVersion = -1;
        SharedPreferences migrationPrefs = ProfilePreferences.getPrefs(getBaseContext());
        boolean migrationDone = migrationPrefs.getBoolean("defaults_applied_v11", false);
        boolean isFirstRun = !migrationDone;
        if (!isFirstRun) {
            lastSdkVersion = migrationPrefs.getInt("initial_sdk", -1);
        }

        // Here fileCount is the initial_version stored with the v11 defaults, or -99 when those
        // were never applied, so a fresh install also passes the below-10900 test.
        int fileCount = -99;
        SharedPreferences initPrefs = ProfilePreferences.getPrefs(getBaseContext());
        boolean initialized_11 = initPrefs.getBoolean("defaults_applied_v11", false);
        if (initialized_11) {
            fileCount = initPrefs.getInt("initial_version", -1);
        }

        // The stored flag is read only while the field is false; once true, the preferences are
        // not read again.
        boolean flag3 = restrictionWarningShown;
        if (!flag3) {
            SharedPreferences errorPrefs = ProfilePreferences.getPrefs(getBaseContext());
            flag3 = errorPrefs.getBoolean("restriction_warning_shown", false);
            restrictionWarningShown = flag3;
        }

        // Shown on API 30 and above for installs whose initial version is below 10900. The field
        // is set before showing so a second call does not stack another dialog.
        if (fileCount < 10900 && AppUtils.androidApiLevel >= 30 && Build.VERSION.SDK_INT >= 30 && !flag3) {
            restrictionWarningShown = true;
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("Storage restriction");
            dialog.setMessage("Google policies do not allow to access public storage anymore.\nSince UGL has to follow Google policies,  UGL cannot access your old log files anymore.\nYou can still access them under Internal Storage / GPSTracks.\n\nUGL will use private storage in the future.\nBEWARE: Private storage is deleted when you uninstall UGL.\n\nYou can also add your old log folder via SAF in the tracks dialog.\n");
            dialog.setPositiveButton("OK", new DialogClickHandler2(this, 1));
            dialog.setOnCancelListener(new RestrictionCancelListener());
            dialog.show();
        }

        // Launch actions follow; each flag is cleared before acting so a re-entrant call does not
        // repeat it.
        if (hideAction) {
            hideAction = false;
            stopAndFinish();
        }

        if (markPoiAction) {
            markPoiAction = false;
            // With a map layer, the POI update refreshes that map through its handler and
            // runnable; without one the plain POI dialog is used.
            if (primaryMapLayer != null) {
                AppUtils.updateWithCallback(this, gpsService, false, primaryMapLayer.handler, primaryMapLayer.refreshRunnable);
            } else {
                AppUtils.showPoiDialog(this, gpsService, false, null, null, null, null);
            }
        }

        if (startLogAction) {
            startLogAction = false;
            AppUtils.showStartTrackDialog(this, gpsService, null, null);
        }

        if (stopLogAction) {
            stopLogAction = false;
            AppUtils.showStopDialog(this, gpsService);
        }

        if (startStopToggleAction) {
            startStopToggleAction = false;
            // gpsService is dereferenced directly, so it must be bound whenever startStopToggleAction or
            // startStopDialogToggleAction is set.
            if (gpsService.logging) {
                gpsService.stopLogging(null, null, Prefs2.prefs_stop_log_dlg, false);
            } else {
                AppUtils.showStartTrackDialog(this, gpsService, null, null);
            }
        }

        if (startStopDialogToggleAction) {
            startStopDialogToggleAction = false;
            if (gpsService.logging) {
                AppUtils.showStopDialog(this, gpsService);
            } else {
                AppUtils.showStartTrackDialog(this, gpsService, null, null);
            }
        }

        // MoreMenu shows or dismisses the custom menu after updateMenuState refreshes its labels.
        if (moreMenuAction) {
            moreMenuAction = false;
            updateMenuState();
            if (backPressHandler.shown) {
                backPressHandler.dismiss();
            } else {
                ensureContentView();
                backPressHandler.show(listView);
            }
        }

        if (pauseResumeAction) {
            pauseResumeAction = false;
            AppUtils.resumeLog(this, gpsService);
        }

        // refreshNavMenu runs first so a newly downloaded map file is already listed in the drawer
        // when the dialog appears.
        if (downloadCompleteAction) {
            downloadCompleteAction = false;
            refreshNavMenu();
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle("Map download");
            dialogBuilder.setMessage("Your map download is complete:\n" + mapDownloadStatus);
            dialogBuilder.setPositiveButton("OK", new DialogDismissListener(3));
            dialogBuilder.setOnCancelListener(new DownloadCancelListener());
            dialogBuilder.show();
        }
    }

    /**
     * Saves the tilt choice and maps it to the layers' tiltMode: 0 to 1 and 1 to 2, the values
     * rebuildMenu checks as TiltManual and TiltMax. Other values are saved but change no layer.
     */
    public final void setMapTilt(int tiltMode) {
        Prefs2.prefs_map_Tilt = tiltMode;
        Prefs2.savePrefsWithOptions(false, false);
        if (tiltMode == 0) {
            if (primaryMapLayer != null) {
                primaryMapLayer.tiltMode = 1;
            }
            if (secondaryMapLayer != null) {
                secondaryMapLayer.tiltMode = 1;
            }
        } else if (tiltMode == 1) {
            if (primaryMapLayer != null) {
                primaryMapLayer.tiltMode = 2;
            }
            if (secondaryMapLayer != null) {
                secondaryMapLayer.tiltMode = 2;
            }
        }
        rebuildMenu();
    }

    /**
     * Stores the color mode as text through MessageFormatter.format, sets it as overlayMode on
     * every map, then resets their tracks so they redraw. rebuildMenu checks 1 as ColorCat, 2 as
     * ColorSpeed and 3 as ColorCycle5.
     */
    public final void setTrackColor(int color) {
        Prefs2.prefs_map_TrackColor = MessageFormatter.format(color);
        Prefs2.savePrefsWithOptions(false, false);

        if (primaryMapLayer != null) {
            primaryMapLayer.overlayMode = color;
        }
        if (secondaryMapLayer != null) {
            secondaryMapLayer.overlayMode = color;
        }
        if (mapFragment != null) {
            mapFragment.overlayMode = color;
        }
        if (primaryMapLayer != null) {
            primaryMapLayer.reset();
        }
        if (secondaryMapLayer != null) {
            secondaryMapLayer.reset();
        }
        if (mapFragment != null) {
            mapFragment.resetTrack();
        }
        rebuildMenu();
    }

    /**
     * Same pattern for markers: the mode becomes trackMode on every map, 1 to 7 matching Marker0,
     * Marker1, Marker5, Marker10, Marker15, Marker25 and MarkerColChange in rebuildMenu.
     */
    public final void setMarkerColor(int color) {
        Prefs2.prefs_map_Marker = MessageFormatter.format(color);
        Prefs2.savePrefsWithOptions(false, false);

        if (primaryMapLayer != null) {
            primaryMapLayer.trackMode = color;
        }
        if (secondaryMapLayer != null) {
            secondaryMapLayer.trackMode = color;
        }
        if (mapFragment != null) {
            mapFragment.trackMode = color;
        }
        if (primaryMapLayer != null) {
            primaryMapLayer.reset();
        }
        if (secondaryMapLayer != null) {
            secondaryMapLayer.reset();
        }
        if (mapFragment != null) {
            mapFragment.resetTrack();
        }
        rebuildMenu();
    }


    /**
     * The compass button is visible only with map rotation on, the Mapsforge view showing
     * (viewMode 3) and that fragment at mapType 7, the type handleNavItem sets for an offline map
     * file. It is drawn at 40% opacity unless labels are kept upright.
     */
    public final void updateCompassButton() {
        View button = compassButton;
        if (button == null) {
            return;
        }
        int visibility;
        if (Prefs2.prefs_map_rotation && viewMode == 3 && mapFragment != null && mapFragment.mapType == 7) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        button.setVisibility(visibility);
        compassButton.setAlpha(Prefs2.prefs_labels_upright ? 1.0f : 0.4f);
    }

    /**
     * Writes the satellite source into corner 4 of the sky plot: 2 external, 1 internal GNSS, 0
     * internal; any other value leaves the corner unchanged.
     */
    public final void updateSatCorners() {
        int sx = satView.satelliteSource;

        if (sx == 2)
            satView.setCornerText(4, "external", "");
        else if (sx == 1) {
            satView.setCornerText(4, "internal [GNSS]", "");
        } else if (sx == 0) {
            satView.setCornerText(4, "internal", "");
        }
    }

    /**
     * Adds or removes the live log and custom grid placeholders so drawerEntries matches the
     * preferences; entries already present stay where they are. initGUI adds both first and then
     * calls this to drop the disabled ones.
     */
    public final void updateLiveLogItems() {
        if (Prefs2.prefs_show_live_log) {
            if (!drawerEntries.contains(dataStore)) {
                drawerEntries.add(3, dataStore);
            }
        } else if (drawerEntries.contains(dataStore)) {
            drawerEntries.remove(dataStore);
        }

        if (Prefs2.prefs_show_custom_grid) {
            if (!drawerEntries.contains(customGridItem)) {
                drawerEntries.add(4, customGridItem);
            }
        } else if (drawerEntries.contains(customGridItem)) {
            drawerEntries.remove(customGridItem);
        }
    }

    /**
     * Re-checks the drawer items that mirror the map settings using primaryMapLayer's modes, then
     * re-selects page 0 and shows the task queue size.
     */
    public final void rebuildMenu() {
        // offset counts drawer entries before the map option groups: 7 fixed, plus one each for
        // live log, custom grid and OSM. Example: all three on gives 10, so the follow entry is at
        // 12.
        int offset = 7;
        if (Prefs2.prefs_show_live_log) {
            offset++;
        }
        if (Prefs2.prefs_show_custom_grid) {
            offset++;
        }
        if (Prefs2.supportsOSM()) {
            offset++;
        }

        // Follow checks come from followMode: 1 off, 2 position, 3 track.
        if (primaryMapLayer != null) {
            if (primaryMapLayer.followMode == 1) {
                checkNavItem(R.string.navItm_FollowOff, true);
            }
            if (primaryMapLayer.followMode == 2) {
                checkNavItem(R.string.navItm_FollowPos, true);
            }
            if (primaryMapLayer.followMode == 3) {
                checkNavItem(R.string.navItm_FollowTrack, true);
            }
        }
        // Bearing, tilt, zoom, color and marker groups exist only with prefs_new_MapOpts, so their
        // checks are limited to that case.
        if (Prefs2.prefs_new_MapOpts) {
            int followIndex = offset + 2;
            if (drawerEntries.size() > followIndex) {
                TrackingHelper followItem = (TrackingHelper) drawerEntries.get(followIndex);
                int followMode = primaryMapLayer.followMode;
            }
            int bearingIndex = offset + 3;
            if (drawerEntries.size() > bearingIndex) {
                TrackingHelper bearingItem = (TrackingHelper) drawerEntries.get(bearingIndex);
                int cameraMode = primaryMapLayer.cameraMode;
            }
            int tiltIndex = offset + 4;
            if (drawerEntries.size() > tiltIndex) {
                TrackingHelper tiltItem = (TrackingHelper) drawerEntries.get(tiltIndex);
                int tiltMode = primaryMapLayer.tiltMode;
            }
            offset += 5;
            if (drawerEntries.size() > offset) {
                TrackingHelper zoomItem = (TrackingHelper) drawerEntries.get(offset);
                int zoomMode = primaryMapLayer.zoomMode;
            }

            if (primaryMapLayer.cameraMode == 1) {
                checkNavItem(R.string.navItm_BearingManual, true);
            }
            if (primaryMapLayer.cameraMode == 2) {
                checkNavItem(R.string.navItm_BearingGPS, true);
            }
            if (primaryMapLayer.cameraMode == 3) {
                checkNavItem(R.string.navItm_BearingCompass, true);
            }
            if (primaryMapLayer.tiltMode == 1) {
                checkNavItem(R.string.navItm_TiltManual, true);
            }
            if (primaryMapLayer.tiltMode == 2) {
                checkNavItem(R.string.navItm_TiltMax, true);
            }
            if (primaryMapLayer.zoomMode == 1) {
                checkNavItem(R.string.navItm_ZoomManual, true);
            }
            if (primaryMapLayer.zoomMode == 2) {
                checkNavItem(R.string.navItm_ZoomAuto, true);
            }
            if (primaryMapLayer.overlayMode == 1) {
                checkNavItem(R.string.navItm_ColorCat, true);
            }
            if (primaryMapLayer.overlayMode == 2) {
                checkNavItem(R.string.navItm_ColorSpeed, true);
            }
            if (primaryMapLayer.overlayMode == 3) {
                checkNavItem(R.string.navItm_ColorCycle5, true);
            }
            if (primaryMapLayer.trackMode == 1) {
                checkNavItem(R.string.navItm_Marker0, true);
            }
            if (primaryMapLayer.trackMode == 2) {
                checkNavItem(R.string.navItm_Marker1, true);
            }
            if (primaryMapLayer.trackMode == 3) {
                checkNavItem(R.string.navItm_Marker5, true);
            }
            if (primaryMapLayer.trackMode == 4) {
                checkNavItem(R.string.navItm_Marker10, true);
            }
            if (primaryMapLayer.trackMode == 5) {
                checkNavItem(R.string.navItm_Marker15, true);
            }
            if (primaryMapLayer.trackMode == 6) {
                checkNavItem(R.string.navItm_Marker25, true);
            }
            if (primaryMapLayer.trackMode == 7) {
                checkNavItem(R.string.navItm_MarkerColChange, true);
            }
        }

        // selectNavItem(0) checks the drawer item for the current base map type.
        selectNavItem(0, false);

        int tasksIndex = offset + 1;
        // The ManageTasks group shows the number of queued tasks as its value; buildNavMenu always
        // adds that group.
        if (gpsService != null) {
            if (drawerEntries.size() > tasksIndex) {
                TrackingHelper tasksItem = (TrackingHelper) drawerEntries.get(tasksIndex);
                gpsService.taskQueue.size();
            }
            ((NavSection) navItems.get(R.string.navItm_ManageTasks)).valueText = "" + gpsService.taskQueue.size();
        }
    }

    /**
     * With the drawer in use the tab strip is hidden and the page title moves to the action bar
     * subtitle; invalidateOptionsMenu then has the platform rebuild the options menu.
     */
    public final void updateSubtitle() {
        if (drawerEnabled) {
            tabStrip.setVisibility(View.GONE);

            pendingTitle = pageAdapter.resolveTitle(AppUtils.titleIndex);

            if (getActionBar() != null) {
                getActionBar().setTitle(AppUtils.appName);
                getActionBar().setSubtitle(pendingTitle);
            }

            this.invalidateOptionsMenu();
        }
    }

    /**
     * Decides whether a map result opens a separate map activity (true) or the map page here
     * (false). The page is used only when no forceMapActivity extra is present, the Google map
     * exists, the drawer is on, the pager exists, and Mapsforge is not restricted to the map
     * activity with an activity map type of 20 or more.
     */
    public final boolean startMapActivity(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("forceMapActivity")) {
            return true;
        }

        if (baseMapLayer == null)
            return true;

        if (!drawerEnabled) return true;
        if (viewPager == null) return true;
        if ((Prefs2.prefs_mapsforge_where == 1) && (Prefs2.prefs_map_activity >= 20)) return true;

        return false;
    }

    /**
     * Returns true when the app may proceed: below API 24 always, otherwise once consent is stored
     * and every mandatory permission for the platform level is granted. On the way it shows the
     * consent dialog, an explanation dialog or the system request and returns false.
     */
    public final boolean checkPermissions() {
        // Cleared first so checkPendingDialogs does not call this again until a result sets
        // permissionChecked.
        permissionChecked = false;

        if (AppUtils.androidApiLevel >= 24) {
            SharedPreferences p = ProfilePreferences.getDefaultPreferences(getBaseContext());

            // Without stored consent the disclosure dialog is shown; Agree goes to ClickHandler
            // with the preferences, Exit to ExitClickHandler.
            if (!consentGiven) {
                if (!p.getBoolean("consent_given", false)) {
                    AppHandler.showDialog(
                            this,
                            "Disclosure / Consent",
                            getString(R.string.lots_of_text_consent),
                            "Agree",
                            "",
                            "Exit",
                            true,
                            new ClickHandler(0, this, p),
                            new NoOpViewClickListener(),
                            new ExitClickHandler(this, 1),
                            new ConsentCancelHandler(this, 1),
                            null, null
                    );
                    return false;
                }
                // Consent found: logging is enabled and the result helper is told, once per
                // instance.
                AppUtils.logEnabled = true;
                consentGiven = true;
                activityResultHandler.setEnabled(false);
            }

            // Build permission set
            HashMap permissions = new HashMap();
            // Background location and notifications are asked for a limited number of times:
            // background location is mandatory while it has been asked fewer than 2 times,
            // notifications fewer than 3. Example: on the third check the counter is 2, so
            // background location becomes optional.
            int bgbgLimit = p.getInt("ACCESS_BACKGROUND_LOCATION_requested", 0);
            boolean requestedLimitBG = bgbgLimit < 2;

            int preferenceNTFY = p.getInt("POST_NOTIFICATIONS_requested", 0);
            boolean requestLimitNTFY = preferenceNTFY < 3;


            // Entry values mark mandatory (true) or optional (false); buildPermissionMessage lists
            // them under those headings.
            if (Build.VERSION.SDK_INT >= 30 && AppUtils.androidApiLevel >= 30) {
                permissions.put(Manifest.permission.ACCESS_FINE_LOCATION, true);
                boolean allowLegacy = false;
                if (Build.VERSION.SDK_INT >= 29) allowLegacy = Environment.isExternalStorageLegacy();
                else allowLegacy = true; // legacy mode assumed for older platforms

                if (allowLegacy) {
                    permissions.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
                }
                // ALL_FILES is a pseudo key, not a platform permission; requestMissingPermissions
                // turns it into the all-files access settings screen.
                if (!Environment.isExternalStorageManager()) {
                    permissions.put("ALL_FILES", true);
                }
                permissions.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);

                // Background location is only added once fine location is granted, and each such
                // check increments its stored counter.
                if (ErrorFactory.checkPermissionGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    permissions.put(Manifest.permission.ACCESS_BACKGROUND_LOCATION, requestedLimitBG);

                    SharedPreferences.Editor e2 = p.edit();
                    e2.putInt("ACCESS_BACKGROUND_LOCATION_requested", bgbgLimit + 1);
                    e2.commit();
                }
                // Activity recognition is mandatory only while step logging or activity
                // recognition is enabled.
                if (Prefs2.prefs_step_log || Prefs2.prefs_activity_recognition > 0) {
                    permissions.put(Manifest.permission.ACTIVITY_RECOGNITION, true);
                }
                // Accounts access is optional on every level.
                permissions.put(Manifest.permission.GET_ACCOUNTS, false);
                if (Build.VERSION.SDK_INT >= 33 && AppUtils.androidApiLevel >= 33) {
                    permissions.put(Manifest.permission.POST_NOTIFICATIONS, requestLimitNTFY);
                    SharedPreferences.Editor e3 = p.edit();
                    e3.putInt("POST_NOTIFICATIONS_requested", preferenceNTFY + 1);
                    e3.commit();
                }

            } else if (Build.VERSION.SDK_INT >= 29 && AppUtils.androidApiLevel >= 29) {
                // API 29: storage uses grantStorage in legacy mode, and background location is
                // added without waiting for fine location.
                permissions.put(Manifest.permission.ACCESS_FINE_LOCATION, true);
                boolean allowLegacy = false;
                if (Build.VERSION.SDK_INT >= 29) allowLegacy = Environment.isExternalStorageLegacy();
                else allowLegacy = true; // legacy mode assumed for older platforms

                if (allowLegacy) {
                    permissions.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, grantStorage);
                }
                permissions.put(Manifest.permission.ACCESS_BACKGROUND_LOCATION, requestedLimitBG);
                SharedPreferences.Editor e2 = p.edit();
                e2.putInt("ACCESS_BACKGROUND_LOCATION_requested", bgbgLimit + 1);
                e2.commit();

                if (Prefs2.prefs_step_log || Prefs2.prefs_activity_recognition > 0) {
                    permissions.put(Manifest.permission.ACTIVITY_RECOGNITION, true);
                }
                permissions.put(Manifest.permission.GET_ACCOUNTS, false);

            } else {
                // API 24 to 28: only fine location and storage are mandatory; background location
                // is not requested.
                permissions.put(Manifest.permission.ACCESS_FINE_LOCATION, true);
                permissions.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, grantStorage);
                permissions.put(Manifest.permission.GET_ACCOUNTS, false);
            }
            if (Build.VERSION.SDK_INT >= 30) {
                // Ask for background location alone while it is still missing
                if (permissions.containsKey(Manifest.permission.ACCESS_BACKGROUND_LOCATION) &&
                        (Boolean) permissions.get(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    if (ErrorFactory.checkPermissionGranted(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                        permissions.clear();
                        permissions.put(Manifest.permission.ACCESS_BACKGROUND_LOCATION, true);
                    }
                }
            }

            ArrayList rejectedList = new ArrayList();
            int permissionResult = 0;
            // Finds the first mandatory entry still denied and keeps its check result; that result
            // is non-zero only for a denied permission.
            for (Iterator iterator = permissions.keySet().iterator(); iterator.hasNext(); ) {
                String p2 = (String) iterator.next();
                // Storage entries count as granted once all-files access is held
                if ( (Boolean) permissions.get(p2)
                        && !(Build.VERSION.SDK_INT >= 30
                        && AppUtils.androidApiLevel >= 30
                        &&
                        (p2.equalsIgnoreCase("ALL_FILES")
                                || p2.equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                || p2.equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        && Environment.isExternalStorageManager()
                )
                        && ErrorFactory.checkPermissionGranted(this, p2) != PackageManager.PERMISSION_GRANTED
                ) {
                    permissionResult = ErrorFactory.checkPermissionGranted(this, p2);
                    break;
                }
            }
            // A denied mandatory permission leads to a prompt; otherwise the check passes.
            if (permissionResult != 0) {
                GrantClickHandler grantHandler = new GrantClickHandler(this, permissions);
                SetupClickHandler setupHandler = new SetupClickHandler(0, this);
                ExitClickHandler exitHandler = new ExitClickHandler(this, 1);
                DismissClickHandler dismissHandler = new DismissClickHandler(this);
                // When the platform asks for a rationale for fine or, from API 29, background
                // location, the explanation dialog with grant, setup and exit is shown.
                if (Build.VERSION.SDK_INT >= 29
                        && (ErrorFactory.shouldShowPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        || ErrorFactory.shouldShowPermissionRationale(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION))
                        || Build.VERSION.SDK_INT < 29
                        && ErrorFactory.shouldShowPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    AppHandler.showDialog(
                            this,
                            "Permissions",
                            buildPermissionMessage(permissions),
                            getString(R.string.grant),
                            "Setup",
                            "Exit",
                            true,
                            grantHandler,
                            setupHandler,
                            exitHandler,
                            dismissHandler,
                            null,
                            null
                    );
                    return false;
                }
                // From API 29 the direct request is skipped and the dialog below is used; below
                // API 29 the first denial triggers one direct system request.
                if (Build.VERSION.SDK_INT >= 29) {
                    retryPending = false;
                }
                if (retryPending) {
                    retryPending = false;
                    requestMissingPermissions(permissions);
                    return false;
                }
                AppHandler.showDialog(
                        this,
                        "Permissions",
                        buildPermissionMessage(permissions),
                        getString(R.string.grant),
                        "Setup",
                        "Exit",
                        true,
                        grantHandler,
                        setupHandler,
                        exitHandler,
                        dismissHandler,
                        null,
                        null
                );
                return false;
            }
            return true;
        }

        return true;
    }

    /**
     * Saves the zoom choice and maps it to zoomMode on every map: 0 to 1 (manual) and 1 to 2
     * (auto), the values rebuildMenu checks. Other values are saved without changing the maps.
     */
    public final void setZoomMode(int mode) {
        Prefs2.prefs_map_Zoom = mode;
        Prefs2.savePrefsWithOptions(false, false);

        switch (mode) {
            case 0:
                if (primaryMapLayer != null) {
                    primaryMapLayer.zoomMode = 1;
                }
                if (secondaryMapLayer != null) {
                    secondaryMapLayer.zoomMode = 1;
                }
                if (mapFragment != null) {
                    mapFragment.zoomMode = 1;
                }
                break;
            case 1:
                if (primaryMapLayer != null) {
                    primaryMapLayer.zoomMode = 2;
                }
                if (secondaryMapLayer != null) {
                    secondaryMapLayer.zoomMode = 2;
                }
                if (mapFragment != null) {
                    mapFragment.zoomMode = 2;
                }
                break;
            default:
                break;
        }

        rebuildMenu();
    }

    /**
     * True when the active network is connected or connecting. With no active network the info is
     * null and the call throws, so the catch returns false.
     */
    public final boolean isOnline() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            cm.getBackgroundDataSetting();

            NetworkInfo ni2 = cm.getActiveNetworkInfo();
            return ni2.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Logs the outcome of a BackgroundTask. get waits for its result; if it fails, or the task is
     * null, out stays null, and a null or cancelled task is logged as cancelled.
     */
    @Override
    public final void onTaskDone(BackgroundTask task) {
        String out;
        try {
            out = (String) task.get();
        } catch (Exception e) {
            e.printStackTrace();
            out = null;
        }
        if (task == null || task.isCancelled()) {
            AppLog.info(this, logTag, "Cancelled: " + out, 3);
        } else {
            AppLog.info(this, logTag, "Completed: " + out, 3);
        }
    }

    /**
     * Creates a label row with an empty value in debugRows; rows made this way appear only in the
     * Debug section, shown while debug logging is on.
     */
    public final HashMap addLineRow(String line1) {
        HashMap row = new HashMap();
        row.put("line1", line1);
        row.put("line2", "");
        debugRows.add(row);
        return row;
    }

    /**
     * Keeps the scale bar in step with the camera: zoom and target latitude set the scale, and
     * setDirection repositions it for the bearing.
     */
    @Override
    public final void onCameraChange(CameraPosition pos) {
        if ((baseMapLayer != null) && (mapScaleView != null)) {
            mapScaleView.update(pos.zoom, pos.target.latitude);
            setDirection("onCameraChange", pos);
        }
    }

    /**
     * Adds child t under group i, creating the group on first use with its title, id and the given
     * order, for which the callers pass a drawable id. A value shorter than 3 characters becomes a
     * value badge and a longer one a hint; e.g. "99" is a badge, while a map file name such as
     * "city.map" becomes the hint handleNavItem passes on.
     */
    public final void addMenuOption(int i, int t, int order, boolean showValue, String value, boolean expanded, boolean checkable) {
        String a = getString(i);
        String b = getString(t);
        NavSection mg = (NavSection) navItems.get((Integer) i);
        if (mg == null) {
            mg = new NavSection();
            mg.children = new ArrayList();
            mg.hint = "";
            mg.valueText = "0";
            mg.enabled = true;
            mg.showHint = false;
            mg.showValue = false;
            mg.checkable = false;
            mg.expanded = true;
            mg.title = a;
            mg.titleId = i;
            mg.order = order;
            // The group takes a value or hint only when it is created; later calls for the same
            // group do not change it.
            if (value != null) {
                if (value.length() < 3) {
                    mg.showValue = showValue;
                    mg.valueText = value;
                } else {
                    mg.showHint = showValue;
                    mg.hint = value;
                }
            }
            navItems.put((Integer) i, mg);
            expandableGroups.add(mg);
        }
        // expanded is applied on every call, so the last child added decides whether the group
        // starts expanded.
        mg.expanded = expanded;
        ArrayList mc = mg.children;
        mc.size();
        NavItem mi = new NavItem();
        mi.hint = "";
        mi.valueText = "0";
        mi.showHint = false;
        mi.showValue = false;
        mi.checkable = false;
        mi.visible = true;
        mi.title = b;
        mi.titleId = t;
        mi.order = order;
        mi.group = mg;
        if (value != null) {
            if (value.length() < 3) {
                mi.showValue = showValue;
                mi.valueText = value;
            } else {
                mi.showHint = showValue;
                mi.hint = value;
            }
        }
        mi.visible = checkable;
        mc.add(mi);
        mg.children = mc;
        mc.indexOf(mg);
    }

    /**
     * A tapped custom menu item carries its command's string id in savedEnd, which
     * handleMenuCommand dispatches.
     */
    @Override
    public final void onItemAdded(TextBinder item) {
        handleMenuCommand(item.savedEnd);
    }

    /**
     * Returns the background data setting, but the network lookup must still succeed: with no
     * active network the info is null, the call throws, and the result is false.
     */
    public final boolean isBackgroundDataEnabled() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean dataAllowed = cm.getBackgroundDataSetting();

            NetworkInfo ni = cm.getActiveNetworkInfo();
            boolean netState = ni.isConnectedOrConnecting();
            return dataAllowed;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The map hands over the consumer of location updates, kept until deactivate runs.
     */
    @Override
    public final void activate(LocationSource.OnLocationChangedListener source) {
        this.locationSource = source;
    }

    @Override
    public final void deactivate() {
        // Drops the consumer set by activate; it stays null until that method runs again.
        this.locationSource = null;
    }

    /**
     * The gesture detector sees every touch first; a consumed gesture does not reach the views. A
     * failure in either path is logged and the event counted as handled.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (gestureDetector.onTouchEvent(ev)) return true;
            return super.dispatchTouchEvent(ev);
        } catch (final Exception e) {
            AppLog.logError(logTag, "dispatchTouchEvent", e);
            return true;
        }
    }

    /**
     * Same scale bar update as onCameraChange, read from the map's current camera position.
     */
    @Override
    public final void onCameraMove() {
        if (baseMapLayer != null && mapScaleView != null) {
            CameraPosition pos = baseMapLayer.getCameraPosition();
            mapScaleView.update(pos.zoom, pos.target.latitude);
            setDirection("onCameraMove", pos);
        }
    }


	/**
	 * Handles a drawer choice identified by its title string id. After the switch the current map
	 * type is written back as the main map preference, and the drawer selection is updated;
	 * closeDrawer then closes the drawer.
	 */
	public final void handleNavItem(Object item, int navItemId, boolean closeDrawer) {
		Integer icon = R.drawable.track_dlg;
		// Only a NavItem child carries a hint; for a group, or when SatelliteView calls with null,
		// navItem is null.
		NavItem navItem = item instanceof NavSection || !(item instanceof NavItem) ? null : (NavItem) item;
		String mapFile = "";
		String tag = this.logTag;
		int selectItem;
		// A plain break from the switch gives selectItem 1 and selects this entry; break
		// keepSelection or an explicit selectItem = 0 keeps the saved page selected.
		selection: {
			keepSelection: {
				switch (navItemId) {
					case R.string.navItm_BearingCompass:
						setBearingMode(2);
						break keepSelection;
					case R.string.navItm_BearingGPS:
						setBearingMode(1);
						break keepSelection;
					case R.string.navItm_BearingManual:
						setBearingMode(0);
						break keepSelection;
					case R.string.navItm_Categories:
						{
							ViewPager pager = viewPager;
							// Page 3 is the category list in the drawer pager order: map, main,
							// satellites, categories, then live log and custom grid when shown.
							if (pager.getCurrentItem() != 3) {
								pager.setCurrentItem(3);
							}
							break;
						}
					case R.string.navItm_ColorCat:
						setTrackColor(1);
						break keepSelection;
					case R.string.navItm_ColorCycle5:
						setTrackColor(3);
						break keepSelection;
					case R.string.navItm_ColorSpeed:
						setTrackColor(2);
						break keepSelection;
					case R.string.navItm_CustomGrid:
						// the custom grid page follows the live log page when both are shown
						if (Prefs2.prefs_show_custom_grid && Prefs2.prefs_show_live_log) {
							ViewPager pager = viewPager;
							if (pager.getCurrentItem() != 5) {
								pager.setCurrentItem(5);
							}
							break;
						}
						if (Prefs2.prefs_show_custom_grid) {
							ViewPager pager = viewPager;
							if (pager.getCurrentItem() != 4) {
								pager.setCurrentItem(4);
							}
						}
						break;
					case R.string.navItm_FollowOff:
						setFollowMode(0);
						break keepSelection;
					case R.string.navItm_FollowPos:
						setFollowMode(1);
						break keepSelection;
					case R.string.navItm_FollowTrack:
						setFollowMode(2);
						break keepSelection;
					case R.string.navItm_LiveLog:
						{
							ViewPager pager = viewPager;
							if (pager.getCurrentItem() != 4) {
								pager.setCurrentItem(4);
							}
							break;
						}
					case R.string.navItm_Main:
						{
							ViewPager pager = viewPager;
							if (pager.getCurrentItem() != 1) {
								pager.setCurrentItem(1);
							}
							break;
						}
					case R.string.navItm_ManageTasks:
						{
							handleMenuCommand(R.string.ManageTasks);
							break keepSelection;
						}
					case R.string.navItm_MapDownload:
						{
							ViewPager pager = viewPager;
							if (pager.getCurrentItem() != 0) {
								pager.setCurrentItem(0);
							}
							// The download screen opens over the map page.
							startActivity(new Intent(this, MapDownload.class));
							break;
						}
					case R.string.navItm_MapGrp:
						{
							ViewPager pager = viewPager;
							if (pager.getCurrentItem() != 0) {
								pager.setCurrentItem(0);
							}
							break;
						}
					case R.string.navItm_MapHybrid:
						{
							ViewPager pager = viewPager;
							if (pager.getCurrentItem() != 0) {
								pager.setCurrentItem(0);
							}
							// Google types remove any OSM overlay, put the Mapsforge fragment back
							// to type 2, set the Google map type, and bring the Google fragment
							// forward with setMapMode(2).
							this.primaryMapLayer.removeOsmOverlay();
							baseMapLayer.setMapType(4);
							MapsforgeFragment fragment = mapFragment;
							if (fragment != null) {
								fragment.setMapTypeDefault(2);
							}
							// currentMapType holds the map view code; the code after the switch
							// turns it back into the main map preference.
							AppUtils.currentMapType = 4;
							setMapMode(2);
							break;
						}
					case R.string.navItm_MapJGW:
						{
							// JGW images need the Google map, so on the Mapsforge view this
							// refuses and keeps the selection.
							if (viewMode == 3) {
								AppLog.showMessage(this, tag, "Only available for Google based maps");
								break keepSelection;
							}
							// Lists the JGW files in the maps folder; item 0 is the None entry, so
							// the file at array index k gets id k+1. A missing folder listing
							// leaves only None.
							String[] files = Prefs2.getMapsDir().list(new OfflineJgwFilter());
							ItemArrayAdapter chooser = new ItemArrayAdapter(this);
							chooser.clickListener = new JgwChoiceListener(0, this, files);
							chooser.addIconItem(0, "_", icon, getString(R.string.navItm_MapNone));
							if (files != null) {
								int index = 1;
								for (String file : files) {
									chooser.addIconItem(index, "_", icon, file);
									index++;
								}
							}
							chooser.showDialog(chooser.context.getString(R.string.navItm_MapJGW));
							break keepSelection;
						}
					case R.string.navItm_MapMFOSMAtlas:
						{
							ViewPager pager = viewPager;
							if (pager.getCurrentItem() != 0) {
								pager.setCurrentItem(0);
							}
							// Mapsforge styles: the Google map is set to type 0 underneath, the
							// fragment gets style 3 to 6, and setMapMode(3) shows it.
							// currentMapType 200 to 203 is what selectNavItem checks.
							baseMapLayer.setMapType(0);
							mapFragment.setMapTypeDefault(6);
							AppUtils.currentMapType = 203;
							setMapMode(3);
							break;
						}
					case R.string.navItm_MapMFOSMCycle:
						{
							ViewPager pager = viewPager;
							if (pager.getCurrentItem() != 0) {
								pager.setCurrentItem(0);
							}
							baseMapLayer.setMapType(0);
							mapFragment.setMapTypeDefault(4);
							AppUtils.currentMapType = 201;
							setMapMode(3);
							break;
						}
					case R.string.navItm_MapMFOSMMapnik:
						{
							ViewPager pager = viewPager;
							if (pager.getCurrentItem() != 0) {
								pager.setCurrentItem(0);
							}
							baseMapLayer.setMapType(0);
							mapFragment.setMapTypeDefault(3);
							AppUtils.currentMapType = 200;
							setMapMode(3);
							break;
						}
					case R.string.navItm_MapMFOSMOutdoors:
						{
							ViewPager pager = viewPager;
							if (pager.getCurrentItem() != 0) {
								pager.setCurrentItem(0);
							}
							baseMapLayer.setMapType(0);
							mapFragment.setMapTypeDefault(5);
							AppUtils.currentMapType = 202;
							setMapMode(3);
							break;
						}
					case R.string.navItm_MapMFOffline:
						{
							ViewPager pager = viewPager;
							if (pager.getCurrentItem() != 0) {
								pager.setCurrentItem(0);
							}
							baseMapLayer.setMapType(0);
							// The item's hint, its map file name, is passed as the offline map to load.
							mapFragment.setMapType2(navItem.hint, 7);
							// 250 marks the offline file type; the bookkeeping below remembers it
							// only when prefs_offline_map names an existing file.
							AppUtils.currentMapType = 250;
							setMapMode(3);
							break;
						}
					case R.string.navItm_MapNone:
						{
							ViewPager pager = viewPager;
							if (pager.getCurrentItem() != 0) {
								pager.setCurrentItem(0);
							}
							this.primaryMapLayer.removeOsmOverlay();
							baseMapLayer.setMapType(0);
							MapsforgeFragment fragment = mapFragment;
							if (fragment != null) {
								fragment.setMapTypeDefault(2);
							}
							AppUtils.currentMapType = 0;
							setMapMode(2);
							break;
						}
					case R.string.navItm_MapNormal:
						{
							ViewPager pager = viewPager;
							if (pager.getCurrentItem() != 0) {
								pager.setCurrentItem(0);
							}
							this.primaryMapLayer.removeOsmOverlay();
							baseMapLayer.setMapType(1);
							MapsforgeFragment fragment = mapFragment;
							if (fragment != null) {
								fragment.setMapTypeDefault(2);
							}
							AppUtils.currentMapType = 1;
							setMapMode(2);
							break;
						}
					case R.string.navItm_MapOSMCycle:
						{
							ViewPager pager = viewPager;
							if (pager.getCurrentItem() != 0) {
								pager.setCurrentItem(0);
							}
							this.primaryMapLayer.removeOsmOverlay();
							// OSM tiles draw as an overlay on an empty Google map of type 0; the
							// overlay code 14 to 16 equals the preference code, and currentMapType
							// 100 to 102 tells selectNavItem which OSM item to check.
							baseMapLayer.setMapType(0);
							MapsforgeFragment fragment = mapFragment;
							if (fragment != null) {
								fragment.setMapTypeDefault(2);
							}
							AppUtils.currentMapType = 101;
							this.primaryMapLayer.addOsmOverlay(15);
							setMapMode(2);
							break;
						}
					case R.string.navItm_MapOSMMapnik:
						{
							ViewPager pager = viewPager;
							if (pager.getCurrentItem() != 0) {
								pager.setCurrentItem(0);
							}
							this.primaryMapLayer.removeOsmOverlay();
							baseMapLayer.setMapType(0);
							MapsforgeFragment fragment = mapFragment;
							if (fragment != null) {
								fragment.setMapTypeDefault(2);
							}
							AppUtils.currentMapType = 100;
							this.primaryMapLayer.addOsmOverlay(14);
							setMapMode(2);
							break;
						}
					case R.string.navItm_MapOSMOutdoors:
						{
							ViewPager pager = viewPager;
							if (pager.getCurrentItem() != 0) {
								pager.setCurrentItem(0);
							}
							this.primaryMapLayer.removeOsmOverlay();
							baseMapLayer.setMapType(0);
							MapsforgeFragment fragment = mapFragment;
							if (fragment != null) {
								fragment.setMapTypeDefault(2);
							}
							AppUtils.currentMapType = 102;
							this.primaryMapLayer.addOsmOverlay(16);
							setMapMode(2);
							break;
						}
					case R.string.navItm_MapSat:
						{
							ViewPager pager = viewPager;
							if (pager.getCurrentItem() != 0) {
								pager.setCurrentItem(0);
							}
							this.primaryMapLayer.removeOsmOverlay();
							baseMapLayer.setMapType(2);
							MapsforgeFragment fragment = mapFragment;
							if (fragment != null) {
								fragment.setMapTypeDefault(2);
							}
							AppUtils.currentMapType = 2;
							setMapMode(2);
							break;
						}
					case R.string.navItm_MapTerrain:
						{
							ViewPager pager = viewPager;
							if (pager.getCurrentItem() != 0) {
								pager.setCurrentItem(0);
							}
							this.primaryMapLayer.removeOsmOverlay();
							baseMapLayer.setMapType(3);
							MapsforgeFragment fragment = mapFragment;
							if (fragment != null) {
								fragment.setMapTypeDefault(2);
							}
							AppUtils.currentMapType = 3;
							setMapMode(2);
							break;
						}
					case R.string.navItm_Marker0:
						setMarkerColor(1);
						selectItem = 0;
						break selection;
					case R.string.navItm_Marker1:
						setMarkerColor(2);
						selectItem = 0;
						break selection;
					case R.string.navItm_Marker10:
						setMarkerColor(4);
						selectItem = 0;
						break selection;
					case R.string.navItm_Marker15:
						setMarkerColor(5);
						selectItem = 0;
						break selection;
					case R.string.navItm_Marker25:
						setMarkerColor(6);
						selectItem = 0;
						break selection;
					case R.string.navItm_Marker5:
						setMarkerColor(3);
						selectItem = 0;
						break selection;
					case R.string.navItm_MarkerColChange:
						setMarkerColor(7);
						selectItem = 0;
						break selection;
					case R.string.navItm_Satellites:
						{
							ViewPager pager = viewPager;
							if (pager.getCurrentItem() != 2) {
								pager.setCurrentItem(2);
							}
							break;
						}
					case R.string.navItm_SetCurrentTheme:
						{
							// Themes apply only to the offline file type 250; other maps get a
							// message and the selection moves.
							if (AppUtils.currentMapType != 250) {
								AppLog.showMessage(this, tag, "Only available for Mapsforge");
								break;
							}
							// A fresh ActionDelegate shows the theme picker for the offline map
							// file, and ThemeSelectedCallback receives the choice.
							ActionDelegate themeChooser = new ActionDelegate(7);
							themeChooser.listener = new ThemeSelectedCallback(this, 0);
							themeChooser.showThemePicker(this, Prefs2.prefs_offline_map);
							break;
						}
					case R.string.navItm_ShowHeading:
						setMapFollowMode(2, 0.0F);
						selectItem = 0;
						break selection;
					case R.string.navItm_ShowLocation:
						{
							if (gpsService == null) {
								selectItem = 0;
								break selection;
							}
							AlertDialog.Builder builder = new AlertDialog.Builder(this);
							builder.setTitle(getString(R.string.Search));
							builder.setMessage(getString(R.string.enterLocation));
							EditText text = new EditText(this);
							builder.setView(text);
							builder.setPositiveButton(R.string.search,
									new EmojiDialogClickListener(2, this, text));
							builder.show();
							selectItem = 0;
							break selection;
						}
					case R.string.navItm_ShowPanel:
						{
							// Flips and saves prefs_show_map_panel, then shows or hides the panel
							// on the map page.
							Prefs2.prefs_show_map_panel ^= true;
							Prefs2.savePrefsWithOptions(false, false);
							ViewPager pager = viewPager;
							if (pager.getCurrentItem() != 0) {
								pager.setCurrentItem(0);
							}
							setMapPanelVisible(Prefs2.prefs_show_map_panel);
							selectItem = 0;
							break selection;
						}
					case R.string.navItm_ShowPlayback:
						{
							// toggles playback: stops a running one, otherwise starts it on a loaded track
							MapManager primary = this.primaryMapLayer;
							// Playback is running when stepIndex or selectedIndex is not -1.
							// Starting sets the index to 0 on each map whose loaded, not-live path
							// has at least two points.
							if (primary == null || primary.stepIndex == -1) {
								MapsforgeFragment fragment = mapFragment;
								if (fragment == null || fragment.selectedIndex == -1) {
									if (primary != null && !primary.isLive) {
										List points = primary.currentPath;
										if (points != null && points.size() >= 2) {
											ViewPager pager = viewPager;
											if (pager.getCurrentItem() != 0) {
												pager.setCurrentItem(0);
											}
											// showFollowButtons pauses following so the playback
											// is not pulled back to the current position.
											showFollowButtons();
											MapManager layer = this.primaryMapLayer;
											if (!layer.isLive) {
												List layerPoints = layer.currentPath;
												if (layerPoints != null && layerPoints.size() > 1) {
													layer.stepIndex = 0;
												}
											}
											MapsforgeFragment mapsforge = mapFragment;
											if (mapsforge != null && !mapsforge.isLive) {
												List fragmentPoints = mapsforge.currentPoints;
												if (fragmentPoints != null && fragmentPoints.size() > 1) {
													mapsforge.selectedIndex = 0;
												}
											}
											selectItem = 0;
											break selection;
										}
									}
									AppLog.showToast(this, tag, "Playback is only available for loaded tracks", 1);
									selectItem = 0;
									break selection;
								}
							}
							// Stopping resets both indices to -1 on whichever maps exist.
							if (primary != null) {
								primary.stepIndex = -1;
							}
							MapsforgeFragment fragment = mapFragment;
							if (fragment != null) {
								fragment.selectedIndex = -1;
							}
							AppLog.showToast(this, tag, "Playback stopped", 1);
							selectItem = 0;
							break selection;
						}
					case R.string.navItm_ShowPos:
						setMapFollowMode(0, 0.0F);
						selectItem = 0;
						break selection;
					case R.string.navItm_ShowResetHeadTo:
						{
							// Clears the pointing-to target and asks each existing map to refresh
							// on its own handler.
							AppUtils.setPointingTo(null);
							Toast.makeText(this, R.string.pointingTo, Toast.LENGTH_LONG).show();
							MapManager primary = this.primaryMapLayer;
							if (primary != null) {
								Handler handler = primary.handler;
								if (handler != null) {
									handler.post(primary.refreshRunnable);
								}
							}
							MapManager secondary = this.secondaryMapLayer;
							if (secondary != null) {
								Handler handler = secondary.handler;
								if (handler != null) {
									handler.post(secondary.refreshRunnable);
								}
							}
							MapsforgeFragment fragment = mapFragment;
							if (fragment != null) {
								Handler handler = fragment.handler;
								if (handler != null) {
									handler.post(fragment.refreshRunnable);
								}
							}
							selectItem = 0;
							break selection;
						}
					case R.string.navItm_ShowTrack:
						setMapFollowMode(1, 0.0F);
						selectItem = 0;
						break selection;
					case R.string.navItm_Subscriptions:
						{
							// A purchased sku opens the store's subscription management for that
							// sku and package; the default sku is used only to fill the variable.
							String sku = AppUtils.subscriptionSku;
							if (sku == null) {
								sku = "monthly_pro_c";
							}
							String purchasedSku = AppUtils.purchasedSku;
							if (purchasedSku != null) {
								sku = purchasedSku;
							}
							if (purchasedSku != null && !purchasedSku.equalsIgnoreCase("")) {
								startActivity(new Intent("android.intent.action.VIEW",
										Uri.parse(MessageFormatter.join("https://play.google.com/store/account/subscriptions?sku=", sku,
										"&package=").append(getPackageName()).toString())));
								break;
							}
							// Without a purchase, Prefs opens on item 4 through
							// activityResultHandler.launch with the purchase options as extras.
							Intent intent = new Intent(this, Prefs.class);
							Bundle bundle = new Bundle();
							bundle.putString("ProSubscription", "");
							bundle.putInt("item", 4);
							bundle.putInt("dl_buy", 0);
							bundle.putInt("dl_ia", 1);
							bundle.putInt("dl_buy", 2);
							bundle.putInt("dl_voucher", 3);
							bundle.putInt("dl_subscribe", 4);
							intent.putExtras(bundle);
							activityResultHandler.launch(intent);
							// Returns early, skipping the main map bookkeeping and the drawer
							// update.
							return;
						}
					case R.string.navItm_TiltManual:
						setMapTilt(0);
						selectItem = 0;
						break selection;
					case R.string.navItm_TiltMax:
						setMapTilt(1);
						selectItem = 0;
						break selection;
					case R.string.navItm_ZoomAuto:
						setZoomMode(1);
						selectItem = 0;
						break selection;
					case R.string.navItm_ZoomManual:
						setZoomMode(0);
						selectItem = 0;
						break selection;
					default:
						break;
				}
				selectItem = 1;
				break selection;
			}
			selectItem = 0;
		}
		// map the current map type to the stored main map preference
		int mapType = AppUtils.currentMapType;
		int mainMap;
		if (mapType != 0) {
			if (mapType != 1) {
				if (mapType != 2) {
					if (mapType != 3) {
						if (mapType != 4) {
							if (mapType != 250) {
								switch (mapType) {
									case 100:
										mainMap = 14;
										break;
									case 101:
										mainMap = 15;
										break;
									case 102:
										mainMap = 16;
										break;
									default:
										switch (mapType) {
											case 200:
												mainMap = 21;
												break;
											case 201:
												mainMap = 22;
												break;
											case 202:
												mainMap = 23;
												break;
											case 203:
												mainMap = 24;
												break;
											default:
												mainMap = -1;
												break;
										}
										break;
								}
							} else {
								mainMap = 20;
							}
						} else {
							mainMap = 12;
						}
					} else {
						mainMap = 13;
					}
				} else {
					mainMap = 11;
				}
			} else {
				mainMap = 10;
			}
		} else {
			mainMap = 17;
		}
		rememberMap: {
			if (mainMap != -1) {
				// The offline type is remembered only when prefs_offline_map names an existing
				// regular file; otherwise the stored preference is left as it was.
				if (mainMap == 20) {
					try {
						File file = new File(Prefs2.getMapsDir(), Prefs2.prefs_offline_map);
						if (!file.exists()) {
							break rememberMap;
						}
						if (!file.isFile()) {
							break rememberMap;
						}
					} catch (Exception e) {
						AppLog.logError(tag, "RememberMainMap", e);
						break rememberMap;
					}
					mapFile = Prefs2.prefs_offline_map;
				}
				// Saves only when the code or the file changed, so choosing the current map again
				// writes nothing.
				if (mainMap != Prefs2.prefs_map_main || !mapFile.equalsIgnoreCase(mainMapFile)) {
					Prefs2.prefs_map_main = mainMap;
					mainMapFile = mapFile;
					Prefs2.startMapTrial(1);
					Prefs2.savePrefsWithOptions(false, false);
				}
			}
		}
		// Page items select their own drawer entry; setting items restore the selection for the
		// saved page.
		if (selectItem != 0) {
			setNavSelected(navItemId);
		} else {
			selectNavItem(AppUtils.selectedNavItem, true);
		}
		// The drawer closes only on request, so drawerLayout must exist in that case.
		if (closeDrawer) {
			drawerLayout.closeDrawer(navigationList, true);
		}
	}


	/**
	 * Custom menu callback keyed by savedEnd: address and weather ask for a place to search,
	 * MoreMenu toggles debug mode and the debug drawer sections, and LogOn swaps the sign-in flow
	 * in debug mode only.
	 */
	@Override
	public final void onItemRemoved(TextBinder content) {
		int id = content.savedEnd;
	
		switch(id) {
		case R.string.GetAddress:
		case R.string.GetWeather:
			// Address and weather share the same search dialog; DialogButtonListener receives the
			// text field to read the place.
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
	        alert.setTitle(getString(R.string.Search));
	        alert.setMessage(getString(R.string.enterLocation));

	        // Set an EditText view to get user input 
	        final EditText input = new EditText(this);
	        alert.setView(input);

	        alert.setPositiveButton("Search", new DialogButtonListener(1, this, input));

	        alert.setNegativeButton("Cancel", new DialogActionListener(2));
	      
	        alert.show();
			break;
		case R.string.MoreMenu:
			// act is read before the marker file changes, so it is the state being switched away
			// from.
			boolean act=AppLog.isDebugEnabled();
			File path = AppLog.logDir();
			File file = new File(AppLog.logDir(),MessageFormatter.appendTo(new StringBuilder(),AppLog.logPrefix, "_debug.txt"));
			
			// the debug file's presence switches debug mode
			if (!act) {
				
				
				try
		        {
		            if(!path.exists())
		                path.mkdir();
		            file.createNewFile();
		        }
		        catch(IOException e)
		        {
		            e.printStackTrace();
		        }
				
				
			} else {
				
				file.delete();
				
			}
			// verbose is turned off in both directions, and the new state is read back from AppLog
			// after the file change.
			AppLog.verbose=false;		
			AppLog.writeLogMessage(this, logTag, "Debug Mode: " + AppLog.isDebugEnabled());
			 boolean debmode =  AppLog.isDebugEnabled();
			if(debmode) {
				// The returned adapters are kept so switching debug off can remove exactly these
				// sections.
				debugAdapters = drawerMenuAdapter.addSection(getString(R.string.Debug), debugAdapter,AppUtils.disabled);
				adapters = drawerMenuAdapter.addSection(getString(R.string.Deactive), deactiveAdapter,AppUtils.disabled);
				debugAdapter.visible=true;
				deactiveAdapter.visible=true;
			} else {
				// Removes only the adapters that were added, checking each is still in the list.
				ArrayList views = drawerMenuAdapter.views;
				if (debugAdapters != null) {
					for(ListAdapter a: debugAdapters) {
						if (views.contains(a)) {
							views.remove(a);
						}
					}
				}
				if (adapters != null) {
					for(ListAdapter a: adapters) {
						if (views.contains(a)) {
							views.remove(a);
						}
					}
				}
			}
		
			break;
		case R.string.LogOn :
			// Outside debug mode LogOn does nothing here.
			if(AppLog.isDebugEnabled()) {
			if (Prefs2.prefs_new_signin) {
				AppLog.writeLogMessage(this,logTag, "old signin");
				Prefs2.prefs_new_signin = false;
			} else {
				AppLog.writeLogMessage(this,logTag, "new signin");
				Prefs2.prefs_new_signin = true;
			}
			}
			break;
		}	
		
	}

	/**
	 * Binds with BIND_AUTO_CREATE, so the platform creates the service if needed; serviceBound is
	 * set at once, before the connection reports, so unbindGpsService pairs with this call.
	 */
	public final void bindGpsService() {
		AppLog.writeLog(logTag
				+ AppUtils.cycleSuffix, "doBindService "
				+ System.identityHashCode(this), true);
		
		bindService(gpsServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
		serviceBound = true;
	}

	/**
	 * Same scale bar update once the camera stops moving.
	 */
	@Override
	public final void onCameraIdle() {
		if (baseMapLayer != null) {
			if (mapScaleView != null) {
				final CameraPosition position = baseMapLayer.getCameraPosition();
				mapScaleView.update(position.zoom, position.target.latitude);
				setDirection("onCameraIdle", position);
			}
		}
	}

	/**
	 * Requests a token of type android for acc from the session's account manager; ResultCallback,
	 * installed first, carries the intent. A null account throws IllegalArgumentException before
	 * any request.
	 */
	public final void requestAuthToken(Intent intent, Account acc) {
		final AccountSessionHolder g = authManager;
		
		g.tokenCallback = new ResultCallback(1, this, intent);
		
		if(acc!=null) {
		String authToken_scope = "android";
		g.accountManager.getAuthToken(acc, authToken_scope, true, new AuthTokenCallback(g), null);
		
		} else {throw new IllegalArgumentException("FroyoAuthManager requires an account.");
		}
		
	}

	/**
	 * Undoes bindGpsService at most once, guarded by serviceBound. With prefs_alt_service_bind the
	 * service reference and the result callback are also dropped, since onResume binds again.
	 */
	public final void unbindGpsService() {
		final String T =this.logTag;
		AppLog.writeLog(T
				+ AppUtils.cycleSuffix, "doUnbindService "
				+ System.identityHashCode(this), true);
		
		if (serviceBound) {
			if(Prefs2.prefs_alt_service_bind) {
			activityResultHandler.callback = null;
			gpsService = null;
			}
			// The service is told the client is leaving before the connection is unbound.
			GPSService.onClientDisconnected(T);
			// Detach our existing connection.
			
			unbindService(serviceConnection);
			serviceBound = false;
		}
	}

	/**
	 * Icon for a command id: fixed icons for a few ids, PauseLog depending on prefs_new_resume as
	 * in onCreate.
	 */
	public final int getMenuIconRes(int resId) {
		switch (resId) {
			case R.string.More:
			case R.string.ChangeTrigger:
			case R.string.ChangeCategory:
			case R.string.MoreMenu:
				return android.R.drawable.ic_menu_more;
			case R.string.SatelliteView:
				return android.R.drawable.ic_menu_mapmode;
			case R.string.Background:
				return R.drawable.background;
			case R.string.RemoteCFG:
			case R.string.Broadcast:
				return R.drawable.broadcast;
			case R.string.PauseLog:
				if (Prefs2.prefs_new_resume) {
					return android.R.drawable.ic_menu_save;
				} else {
					return R.drawable.pause_new3;
				}
			// Other ids take savedStart of the portrait menu item with the same savedEnd; the
			// result is -1 when none matches or before backPressHandler exists.
			default :
				CustomMenu backPressHandler2 = backPressHandler;
				if (backPressHandler2 != null) {
					ArrayList<TextBinder> items = backPressHandler2.itemsPortrait;
					for (TextBinder item : items) {
						if (item.savedEnd == resId) {
							return item.savedStart;
						}
					}
				}
				break;
		}
		return -1;
	}

	/**
	 * Builds the explanation text from the permission map: every denied entry adds its description
	 * to the mandatory or optional list according to its value; granted entries and keys without
	 * text, such as ALL_FILES, add nothing.
	 */
	public final String buildPermissionMessage(HashMap permmapGrantedDenied) {
		// mandatory permissions are collected in permissions, optional ones in permissions2
		String permissions = "";
		String permissions2 = "";
		for (String key: (Set<String>) permmapGrantedDenied.keySet()) {
			if ((Boolean) permmapGrantedDenied.get(key)) {
				if ((PackageManager.PERMISSION_GRANTED != ErrorFactory.checkPermissionGranted(this, key))) {
					if (key.equalsIgnoreCase("android.permission.ACCESS_FINE_LOCATION")) {
						permissions = new StringBuilder(permissions).append(getString(R.string.ACCESS_FINE_LOCATION)).append("\n\n").toString();
					}
					// Background location gets an extra note once it has been requested more than
					// once.
					if (key.equalsIgnoreCase("android.permission.ACCESS_BACKGROUND_LOCATION")) {
						permissions = new StringBuilder(permissions).append(getString(R.string.ACCESS_BACKGROUND_LOCATION)).append("\n\n").toString();
						if (ProfilePreferences.getPrefs(getBaseContext())
								.getInt("ACCESS_BACKGROUND_LOCATION_requested", 0) > 1) {
							permissions = new StringBuilder(permissions).append(getString(R.string.ACCESS_BACKGROUND_LOCATION_only_visible)).append("\n\n").toString();
						}
					}
					if (key.equalsIgnoreCase("android.permission.ACTIVITY_RECOGNITION")) {
						permissions = new StringBuilder(permissions).append(getString(R.string.ACTIVITY_RECOGNITION)).append("\n\n").toString();
					}
					if (key.equalsIgnoreCase("android.permission.WRITE_EXTERNAL_STORAGE")) {
						permissions = new StringBuilder(permissions).append(getString(R.string.WRITE_EXTERNAL_STORAGE)).append("\n\n").toString();
					}
					if (key.equalsIgnoreCase("android.permission.GET_ACCOUNTS")) {
						permissions = new StringBuilder(permissions).append(getString(R.string.GET_ACCOUNTS)).append("\n\n").toString();
					}
					if (key.equalsIgnoreCase("android.permission.POST_NOTIFICATIONS")) {
						permissions = new StringBuilder(permissions).append(getString(R.string.POST_NOTIFICATIONS)).append("\n\n").toString();
					}
				}
			} else if ((PackageManager.PERMISSION_GRANTED != ErrorFactory.checkPermissionGranted(this, key))) {
				
				// Entries with false are optional and are listed only while denied.
				if (key.equalsIgnoreCase("android.permission.ACCESS_FINE_LOCATION")) {
					permissions2 = new StringBuilder(permissions2).append(getString(R.string.ACCESS_FINE_LOCATION)).append("\n\n").toString();
				}
				if (key.equalsIgnoreCase("android.permission.ACCESS_BACKGROUND_LOCATION")) {
					permissions2 = new StringBuilder(permissions2).append(getString(R.string.ACCESS_BACKGROUND_LOCATION)).append("\n\n").toString();
					if (ProfilePreferences.getPrefs(getBaseContext())
							.getInt("ACCESS_BACKGROUND_LOCATION_requested", 0) > 1) {
						permissions2 = new StringBuilder(permissions2).append(getString(R.string.ACCESS_BACKGROUND_LOCATION_only_visible)).append("\n\n").toString();
					}
				}
				if (key.equalsIgnoreCase("android.permission.ACTIVITY_RECOGNITION")) {
					permissions2 = new StringBuilder(permissions2).append(getString(R.string.ACTIVITY_RECOGNITION)).append("\n\n").toString();
				}
				if (key.equalsIgnoreCase("android.permission.WRITE_EXTERNAL_STORAGE")) {
					permissions2 = new StringBuilder(permissions2).append(getString(R.string.WRITE_EXTERNAL_STORAGE)).append("\n\n").toString();
				}
				if (key.equalsIgnoreCase("android.permission.GET_ACCOUNTS")) {
					permissions2 = new StringBuilder(permissions2).append(getString(R.string.GET_ACCOUNTS)).append("\n\n").toString();
				}
				if (key.equalsIgnoreCase("android.permission.POST_NOTIFICATIONS")) {
					permissions2 = new StringBuilder(permissions2).append(getString(R.string.POST_NOTIFICATIONS)).append("\n\n").toString();
				}
			}
		}
		// Only optional missing uses the needs text, only mandatory uses the requires text, and
		// both or neither use the needs text with Mandatory and Optional headings.
		if (permissions.trim().equalsIgnoreCase("") && !permissions2.trim().equalsIgnoreCase("")) {
			return getString(R.string.lots_of_text_permissions_new_needs, AppUtils.appName) +
					permissions2 + getString(R.string.lots_of_text_permissions_new_in_case);
		} else if (!permissions.trim().equalsIgnoreCase("") && permissions2.trim().equalsIgnoreCase("")) {
			return getString(R.string.lots_of_text_permissions_new_requires, AppUtils.appName) +
					permissions + getString(R.string.lots_of_text_permissions_new_in_case);
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append(getString(R.string.lots_of_text_permissions_new_needs, AppUtils.appName));
			sb.append("Mandatory:\n\n");
			StringUtils.appendSections(sb, permissions, "Optional:\n\n", permissions2, "");
			sb.append(getString(R.string.lots_of_text_permissions_new_in_case));
			return sb.toString();
		}
	}

	/**
	 * Marks the drawer for a pager position: page 0 checks the item for the Google map type, other
	 * pages select their group. Page 4 is the custom grid when shown without the live log,
	 * otherwise the live log.
	 */
	public final void selectNavItem(int drawerPos,boolean fromMap) {
		
		// Clears the temporary map touch block before the selection changes.
		MyTouchableWrapper.deactivateTmpBlock();
		int mapType ;
		switch (drawerPos) {
			case 0:
				mapType = baseMapLayer.getMapType();
				switch (mapType) {
					case 0:
						// Google type 0 covers several displays, so lastSegmentIndex tells them
						// apart; when no code matches, None is checked. Example: lastSegmentIndex
						// 201 checks the Mapsforge cycle item.
						switch (AppUtils.lastSegmentIndex) {
							case 100:
								checkNavItem(R.string.navItm_MapOSMMapnik,fromMap);
								break;
							case 101:
								checkNavItem(R.string.navItm_MapOSMCycle,fromMap);
								break;
							case 102:
								checkNavItem(R.string.navItm_MapOSMOutdoors,fromMap);
								break;
							case 250:
								checkNavItem(R.string.navItm_MapMFOffline,fromMap);
								break;
							case 200:
								checkNavItem(R.string.navItm_MapMFOSMMapnik,fromMap);
								break;
							case 201:
								checkNavItem(R.string.navItm_MapMFOSMCycle,fromMap);
								break;
							case 202:
								checkNavItem(R.string.navItm_MapMFOSMOutdoors,fromMap);
								break;
							case 203:
								checkNavItem(R.string.navItm_MapMFOSMAtlas,fromMap);
								break;
							
							default :
								checkNavItem(R.string.navItm_MapNone,fromMap);
								break;
						}
						break;
					case 1:
						checkNavItem(R.string.navItm_MapNormal,fromMap);
						break;
					case 2:
						checkNavItem(R.string.navItm_MapSat,fromMap);
						break;
					case 3:
						checkNavItem(R.string.navItm_MapTerrain,fromMap);
						break;
					case 4:
						checkNavItem(R.string.navItm_MapHybrid,fromMap);
						break;
				}
				
				break;
			case 1:
				setNavSelected(R.string.navItm_Main);
				break;
			
			case 2:
				setNavSelected(R.string.navItm_Satellites);
				break;
			case 3:
				setNavSelected(R.string.navItm_Categories);
				break;
			case 4:
				if (Prefs2.prefs_show_custom_grid && !Prefs2.prefs_show_live_log) {
					setNavSelected(R.string.navItm_CustomGrid);
				} else {
					setNavSelected(R.string.navItm_LiveLog);
				}
				
				break;
			case 5:
				setNavSelected(R.string.navItm_CustomGrid);
				break;
			
			default :
				setNavSelected(R.string.navItm_Main);
				break;
		}
		navAdapter.notifyDataSetChanged();
	}

	/**
	 * Checks a child with the given title id in each group and, with fromMap and an enabled group,
	 * selects that group. break leaves only the inner loop, so at most one child per group is
	 * checked.
	 */
	public final void checkNavItem(int navItem,boolean fromMap) {
		Iterator<NavSection> it = navItems.values().iterator();
		while (it.hasNext()) {
			final NavSection nextNaveSection = it.next();
			for (Object object1: nextNaveSection.children) {
				final NavItem item = (NavItem) object1;
				if (item.titleId == navItem) {
					if (fromMap && nextNaveSection.enabled) {
						setNavSelected(nextNaveSection.titleId);
					}
					// Several offline map entries share this id, so only the one whose map file name
					// (its hint) matches prefs_offline_map is checked.
					if (navItem == R.string.navItm_MapMFOffline
							&& Prefs2.prefs_offline_map.equalsIgnoreCase(item.hint)) {
						item.setChecked(true);
						break;
					}
					if (navItem != R.string.navItm_MapMFOffline) {
						item.setChecked(true);
						break;
					}
				}
			}
		}
	}

	/**
	 * Selects the enabled group with this title id and deselects every other enabled group;
	 * disabled groups keep their state.
	 */
	public final void setNavSelected(int titleRes) {
		Iterator<NavSection> it = navItems.values().iterator();
		while (it.hasNext()) {
			final NavSection nxt = it.next();
			if (nxt.titleId == titleRes) {
				if (nxt.enabled) {
					nxt.selected = true;
				}
			} else if (nxt.enabled) {
				nxt.selected = false;
			}
		}
		
	}

	/**
	 * Switches geofences to mode 2 and saves. With deferred it only marks the geofence active;
	 * otherwise Home is set to the last location with start and stop labels and radius 50, the
	 * track files are written and the service re-checks GPS.
	 */
	public final void activateHomeGeofence(boolean deferred) {
		
		if (gpsService == null) {
			return;
		}
		// Mode 2 is saved even in the deferred case.
		Prefs2.prefs_geofences = 2;
			Prefs2.savePrefsWithOptions(false,false);
		if (deferred) {
			AppUtils.geofenceActivated = true;
			return;
		}
		
		// Home is removed, logged again at the last location, then looked up in geofenceList by
		// label.
		gpsService.removePlace("Home");
		final GPSService gps = gpsService;
		BasicTrackPoint place = null;
		gps.logLocation(AppUtils.resolveLastLocation(null,false), 1, "Home", true);
		for (Object object1: gpsService.geofenceList) {
			final BasicTrackPoint geofenceItem = (BasicTrackPoint) object1;
			if (geofenceItem.label.equalsIgnoreCase("Home")) {
				place = geofenceItem;
				break;
			}
		}
		// A found TrackPoint is edited in place; any other result goes through
		// TrackPoint.fromPoint.
		if (place instanceof TrackPoint) {
			((TrackPoint) (place)).stopLabel = "StopLog";
			((TrackPoint) (place)).stopNote = "";
			((TrackPoint) (place)).startLabel = "StartLog";
			((TrackPoint) (place)).startNote = "";
			((TrackPoint) (place)).radius = 50f;
		} else {
			TrackPoint pl = TrackPoint.fromPoint(place);
			pl.stopLabel = "StopLog";
			pl.stopNote = "";
			pl.startLabel = "StartLog";
			pl.startNote = "";
			pl.radius = 50f;
		}
		
		// A failed write only prints the stack trace; the GPS checks still run.
		try {
			gpsService.writeTrackFiles();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// checkDeactivateGps runs before checkActivateGps, tagged ActivateGeoFence.
		gpsService.checkDeactivateGps();
		
		gpsService.checkActivateGps("ActivateGeoFence");
		AppUtils.geofenceActivated = true;
	}


	/**
	 * Saves the bearing choice and maps it to cameraMode and bearingMode: 0 manual to 1, 1 GPS to
	 * 2, 2 compass to 3, the values rebuildMenu checks as BearingManual, BearingGPS and
	 * BearingCompass.
	 */
	public final void setBearingMode(int mode) {
		Prefs2.prefs_map_Bearing = mode;
		Prefs2.savePrefsWithOptions(false, false);
		switch(mode) {
		case 0:
			if (primaryMapLayer != null) {
				primaryMapLayer.cameraMode = 1;
			}
			if (secondaryMapLayer != null) {
				secondaryMapLayer.cameraMode = 1;
			}
			if (mapFragment != null) {
				mapFragment.bearingMode = 1;
				// Manual bearing: reset the map rotation to 0
				if (mapFragment.mapView != null) {
					// Manual bearing also turns the Mapsforge map back to heading 0, rotating only
					// when its current rotation differs.
					Rotation rotation = mapFragment.headingView(0.0F);
					if (!rotation.equals(mapFragment.mapView.getMapRotation())) {
						mapFragment.mapView.rotate(rotation);
					}
				}
			}
			break;
		case 1:
			if (primaryMapLayer != null) {
				primaryMapLayer.cameraMode = 2;
			}
			if (secondaryMapLayer != null) {
				secondaryMapLayer.cameraMode = 2;
			}
			if (mapFragment != null) {
				mapFragment.bearingMode = 2;
			}
			break;
		case 2:
			if (primaryMapLayer != null) {
				primaryMapLayer.cameraMode = 3;
			}
			if (secondaryMapLayer != null) {
				secondaryMapLayer.cameraMode = 3;
			}
			if (mapFragment != null) {
				mapFragment.bearingMode = 3;
			}
			break;
		}
		rebuildMenu();
	}

	/**
	 * Creates the drawer groups in display order: pages, the Map group (Google, OSM when
	 * supported, None, JGW, Mapsforge styles, one entry per map file, download), Show, Follow, the
	 * optional map option groups, tasks and subscriptions.
	 */
	public final void buildNavMenu() {		

		// Main			

		addMenuOption(R.string.navItm_Main, R.string.navItm_Main, R.drawable.ic_people, false, "", true, false);
		// Page groups use one id for group and child, so each page is a group with a single child
		// of the same title.
		addMenuOption(R.string.navItm_Satellites, R.string.navItm_Satellites, R.drawable.ic_people, false, "", true, false);
		addMenuOption(R.string.navItm_Categories, R.string.navItm_Categories, R.drawable.ic_people, false, "", true, false);
		if (Prefs2.prefs_show_live_log == true) {
			addMenuOption(R.string.navItm_LiveLog, R.string.navItm_LiveLog, R.drawable.ic_people, false, "", true, false);
		}
		if (Prefs2.prefs_show_custom_grid == true) {
			addMenuOption(R.string.navItm_CustomGrid, R.string.navItm_CustomGrid, R.drawable.ic_people, false, "", true, false);
		}
		
		// Maps		
		addMenuOption(R.string.navItm_MapGrp, R.string.navItm_MapNormal, R.drawable.ic_photos, false, "", true, true);
		// Map children are checkable, in the order Google types, OSM types when supported, then
		// None.
		addMenuOption(R.string.navItm_MapGrp, R.string.navItm_MapTerrain, R.drawable.ic_photos, false, "", true, true);
		addMenuOption(R.string.navItm_MapGrp, R.string.navItm_MapSat, R.drawable.ic_photos, false, "", true, true);
		addMenuOption(R.string.navItm_MapGrp, R.string.navItm_MapHybrid, R.drawable.ic_photos, false, "", true, true);
		if (Prefs2.supportsOSM()) {
			addMenuOption(R.string.navItm_MapGrp, R.string.navItm_MapOSMMapnik, R.drawable.ic_photos, false, "", true, true);
			addMenuOption(R.string.navItm_MapGrp, R.string.navItm_MapOSMCycle, R.drawable.ic_photos, false, "", true, true);
			addMenuOption(R.string.navItm_MapGrp, R.string.navItm_MapOSMOutdoors, R.drawable.ic_photos, false, "", true, true);
		}
		addMenuOption(R.string.navItm_MapGrp, R.string.navItm_MapNone, R.drawable.ic_photos, false, "", true, true);
		
		// With offline JGW on, the chosen JGW file, if any, is passed as value and appears as hint
		// or badge.
		if (Prefs2.prefs_use_offline_jgw == true) {
			
			boolean jgw_done = (Prefs2.prefs_offline_jgw != null && !Prefs2.prefs_offline_jgw.equalsIgnoreCase(""));
			String jgw_param = jgw_done == true ? Prefs2.prefs_offline_jgw : "";
			
			addMenuOption(R.string.navItm_MapGrp, R.string.navItm_MapJGW, R.drawable.ic_photos, jgw_done, jgw_param, true, false);
		}
			
		// Mapsforge maps
		if (Prefs2.prefs_use_offline_maps == true && Prefs2.prefs_mapsforge_where != 1) {
								
			// Mapsforge entries appear only when offline maps are on and Mapsforge is not limited
			// to the map activity (prefs_mapsforge_where 1).
			addMenuOption(R.string.navItm_MapGrp, R.string.navItm_MapMFOSMMapnik, R.drawable.ic_photos, false, "", true, true);
			addMenuOption(R.string.navItm_MapGrp, R.string.navItm_MapMFOSMCycle, R.drawable.ic_photos, false, "", true, true);
			addMenuOption(R.string.navItm_MapGrp, R.string.navItm_MapMFOSMOutdoors, R.drawable.ic_photos, false, "", true, true);
			addMenuOption(R.string.navItm_MapGrp, R.string.navItm_MapMFOSMAtlas, R.drawable.ic_photos, false, "", true, true);
			try {
				// Each map file gets its own MFOffline child with its file name as hint, which
				// checkNavItem compares with prefs_offline_map. A failed listing is logged and
				// adds no files.
				String[] fileNames = Prefs2.getMapsDir().list(new MapFileFilter());
				
				if (fileNames != null) {
					for (String fn : fileNames) {				
						addMenuOption(R.string.navItm_MapGrp, R.string.navItm_MapMFOffline, R.drawable.ic_photos, true, fn, true, true);
					}
				}
			} catch (Exception mcEx) {
				AppLog.logError(logTag, "Error while addid Mapsforge menu items", mcEx);
			}
						
			// Map download needs user level 3 and the maps download setting.
			if (Prefs2.prefs_user_lvl >= 3 && Prefs2.prefs_maps_download == true) {
				addMenuOption(R.string.navItm_MapGrp, R.string.navItm_MapDownload, R.drawable.ic_whats_hot, false, "99", false, false);
			}
		}
		

		// Show group	
		addMenuOption(R.string.navItm_ShowGrp, R.string.navItm_ShowPos, R.drawable.ic_photos, false, "", false, false);
		// Show actions are not checkable; handleNavItem runs them and keeps the page selection.
		addMenuOption(R.string.navItm_ShowGrp, R.string.navItm_ShowTrack, R.drawable.ic_photos, false, "", false, false);
		addMenuOption(R.string.navItm_ShowGrp, R.string.navItm_ShowHeading, R.drawable.ic_photos, false, "", false, false);
		addMenuOption(R.string.navItm_ShowGrp, R.string.navItm_ShowLocation, R.drawable.ic_photos, false, "", false, false);
		addMenuOption(R.string.navItm_ShowGrp, R.string.navItm_ShowPanel, R.drawable.ic_photos, false, "", false, false);
		addMenuOption(R.string.navItm_ShowGrp, R.string.navItm_ShowPlayback, R.drawable.ic_photos, false, "", false, false);
		addMenuOption(R.string.navItm_ShowGrp, R.string.navItm_ShowResetHeadTo, R.drawable.ic_photos, false, "", false, false);
		
		// Follow group
		addMenuOption(R.string.navItm_FollowGrp, R.string.navItm_FollowOff, R.drawable.ic_photos, false, "", false, true);
		// Follow modes are checkable; rebuildMenu checks the one matching followMode.
		addMenuOption(R.string.navItm_FollowGrp, R.string.navItm_FollowPos, R.drawable.ic_photos, false, "", false, true);
		addMenuOption(R.string.navItm_FollowGrp, R.string.navItm_FollowTrack, R.drawable.ic_photos, false, "", false, true);
		
		// These groups match the placeholders initGUI adds for prefs_new_MapOpts.
		if (Prefs2.prefs_new_MapOpts == true) {
			// Bearing group
			addMenuOption(R.string.navItm_BearingGrp, R.string.navItm_BearingManual, R.drawable.ic_photos, false, "", false, true);
			addMenuOption(R.string.navItm_BearingGrp, R.string.navItm_BearingGPS, R.drawable.ic_photos, false, "", false, true);
			addMenuOption(R.string.navItm_BearingGrp, R.string.navItm_BearingCompass, R.drawable.ic_photos, false, "", false, true);

			// Tilt group
			addMenuOption(R.string.navItm_TiltGrp, R.string.navItm_TiltManual, R.drawable.ic_photos, false, "", false, true);
			addMenuOption(R.string.navItm_TiltGrp, R.string.navItm_TiltMax, R.drawable.ic_photos, false, "", false, true);					

			// Zoom group
			addMenuOption(R.string.navItm_ZoomGrp, R.string.navItm_ZoomManual, R.drawable.ic_photos, false, "", false, true);
			addMenuOption(R.string.navItm_ZoomGrp, R.string.navItm_ZoomAuto, R.drawable.ic_photos, false, "", false, true);

			// Color group 
			addMenuOption(R.string.navItm_ColorGrp, R.string.navItm_ColorCat, R.drawable.ic_photos, false, "", false, true);
			addMenuOption(R.string.navItm_ColorGrp, R.string.navItm_ColorSpeed, R.drawable.ic_photos, false, "", false, true);
			addMenuOption(R.string.navItm_ColorGrp, R.string.navItm_ColorCycle5, R.drawable.ic_photos, false, "", false, true);

			// Marker points group
			addMenuOption(R.string.navItm_MarkerGrp, R.string.navItm_Marker0, R.drawable.ic_photos, false, "", false, true);
			addMenuOption(R.string.navItm_MarkerGrp, R.string.navItm_Marker1, R.drawable.ic_photos, false, "", false, true);
			addMenuOption(R.string.navItm_MarkerGrp, R.string.navItm_Marker5, R.drawable.ic_photos, false, "", false, true);
			addMenuOption(R.string.navItm_MarkerGrp, R.string.navItm_Marker10, R.drawable.ic_photos, false, "", false, true);
			addMenuOption(R.string.navItm_MarkerGrp, R.string.navItm_Marker15, R.drawable.ic_photos, false, "", false, true);
			addMenuOption(R.string.navItm_MarkerGrp, R.string.navItm_Marker25, R.drawable.ic_photos, false, "", false, true);
			addMenuOption(R.string.navItm_MarkerGrp, R.string.navItm_MarkerColChange, R.drawable.ic_photos, false, "", false, true);
		}
		
		// The tasks group starts with the badge 99 until rebuildMenu writes the real queue size.
		addMenuOption(R.string.navItm_ManageTasks, R.string.navItm_ManageTasks, R.drawable.ic_whats_hot, true, "99", false, false);	

		addMenuOption(R.string.navItm_Subscriptions, R.string.navItm_Subscriptions, R.drawable.ic_whats_hot, false, "", false, false);
	}

	/**
	 * Accuracy changes are ignored; only values are read in onSensorChanged.
	 */
	@Override
	public final void onAccuracyChanged(int sensor, int accuracy) {}


	/**
	 * Routes results by request code. All-files access and scan results are handled first; map and
	 * POI results may be replayed through the handler; the rest waits for the service, goes
	 * through activityResultHandler and then through the per-code branches.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// 32001 returns from the all-files settings: the cached storage directory is dropped and
		// the permissions are checked again.
		if (requestCode == 32001) {
			Prefs2.cached_StorageDir = null;
			checkPermissions();
			return;
		}

		// A non-null scan result means this was a barcode scan; other results pass through.
		ScanResult scanResult = ScanResultParser.parseActivityResult(requestCode, resultCode, intent);
		String tag = logTag;
		if (scanResult != null) {
			String scanned = scanResult.contents;
			if (scanned == null) {
				Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, "Scanned: " + scanned, Toast.LENGTH_LONG).show();
				// A QR code with a valid position becomes a POI; with a map layer the POI dialog
				// refreshes that map, otherwise the POI is stored silently.
				TrackPoint point = AppUtils.parseQrPoi(scanned);
				if (point != null) {
					AppUtils.pushPoint(point);
					MapManager mapManager = this.primaryMapLayer;
					GPSService service = this.gpsService;
					if (mapManager != null)
						AppUtils.showPoiDialog(this, service, false,
								mapManager.handler, mapManager.refreshRunnable, point, null);
					else
						AppUtils.updateSilently(this, service, point);
				} else
					AppLog.logMessage(this, tag, "No valid position in QR code!", 1);
			}
		}
		Handler handler = this.handler;
		// POI manager results 0 or 1 (10002) and file results (10003) that open in this activity's
		// map are reposted as an ActivityResultTask, unless the extras already carry
		// calledByRunnable.
		if ((requestCode == 10003
				|| (requestCode == 10002 && (resultCode == 0 || resultCode == 1))) && intent != null) {
			Bundle extras = intent.getExtras();
			if (extras != null && !extras.containsKey("calledByRunnable") && !startMapActivity(extras)) {
				handler.post(new ActivityResultTask(requestCode, resultCode, intent, this));
				return;
			}
		}
		// Without the service the result is retried after 100 ms through ActivityResultRetryTask,
		// so the branches below can assume a bound service.
		if (this.gpsService == null) {
			handler.postDelayed(new ActivityResultRetryTask(requestCode, resultCode, intent, this), 100L);
			return;
		}
		AppLog.logMessage(this, tag, MessageFormatter.format(requestCode, resultCode, "GPS.java onActivityResult req: ", " res:"), 2);
		ActivityResultHelper helper = this.activityResultHandler;
		helper.onActivityResult(requestCode, resultCode, intent);
		// After the helper has seen the result, the service drops its listener and refreshes its
		// state.
		GPSService service = this.gpsService;
		if (service != null) {
			service.setListener(null);
			service.refreshState();
		}
		// Every code except 10008 goes through the branches below; 10008 handles the purchase
		// follow-ups 20008 and 20009.
		if (requestCode != 10008) {
			if (requestCode == 10010) {
				AppLog.debug(tag, "request_Camera GPS", true);
				// 10010 returns from the camera; the picture path is taken from
				// AppUtils.cameraFilePath.
				AppUtils.cameraFile = new File(AppUtils.cameraFilePath);
				return;
			} else if (requestCode == 12345) {
				// 12345 with -1, RESULT_OK, creates the android session once, caches it in
				// authManagers, then logs in.
				if (resultCode == -1) {
					Intent loginIntent = new Intent();
					HashMap authMap = this.authManagers;
					if ((authManager = (AccountSessionHolder) authMap.get("android")) == null) {
						Log.i(tag, "Creating a new authentication for service: android");
						Map<String, Zero> flCoords = Prefs2.FLCoords;
						// Build.VERSION.SDK is the platform level as a string; from level 7 the
						// account manager based session is used.
						if (Integer.parseInt(Build.VERSION.SDK) >= 7) {
							Log.i("Account", "Creating modern auth manager: android");
							authManager = new AccountSessionHolder(this);
						} else {
							Log.i("Account", "Creating legacy auth manager: android");
							authManager = null;
						}
						authMap.put("android", authManager);
					}
					Log.d(tag, "Loggin in to android...");
					int apiLevel = Integer.parseInt(Build.VERSION.SDK);
					if (apiLevel >= 7) {
						// The login runs on the UI thread through RunnableTask.
						runOnUiThread(new RunnableTask(1, this, loginIntent));
					} else {
						requestAuthToken(loginIntent, null);
					}
				}
				return;
			} else if (requestCode == 12346) {
				// 12346 starts the service flow with the account name from the session created for
				// 12345.
				GPSService.startWithUser(authManager.accountName);
				return;
			} else if (requestCode == 10001) {
				// 10001 is the preferences result. Settings are reloaded and the cached storage
				// directory, segment index and fix time are reset before anything reads them. The
				// next refresh checks the permissions again and shows what is pending, such as the
				// storage error dialog for a log folder that is not usable.
				permissionChecked = true;
				Prefs2.cached_StorageDir = null;
				Prefs2.loadPreferences();
				AppUtils.lastSegmentIndex = -1;
				refreshNavMenu();
				GPSService.broadcastInProgress = false;
				AppUtils.lastFixTimestamp = null;
				// With automatic backup, BackupManager.dataChanged asks the platform to schedule a
				// backup of the changed settings.
				if (Prefs2.prefs_gc_backup_auto) {
					try {
						final BackupManager backupManager = new BackupManager(this);
						backupManager.dataChanged();
					} catch (Throwable t) {
						AppLog.error(tag, "dataChanged()", t);
					}
				}
				GPSService geofenceService = this.gpsService;
				// With own fences off, geofences are re-registered when the mode is above 1 and
				// removed otherwise.
				if (geofenceService != null) {
					if (!Prefs2.prefs_use_OWN_fences) {
						if (Prefs2.prefs_geofences > 1) {
							AppLog.debug("UGL_GPSService", "RefreshGeofences() " + geofenceService.geofencesActive, true);
							geofenceService.deactivateGeofences();
							geofenceService.activateGeofences();
						} else
							geofenceService.deactivateGeofences();
					}
					final int prefs_activity_recognition = Prefs2.prefs_activity_recognition;
					final GPSService activityService = this.gpsService;
					// Activity recognition is set up or stopped only while the service's API
					// client is connected.
					if (prefs_activity_recognition > 0) {
						ApiClientBuilder geofenceManager = activityService.geofenceManager;
						if (geofenceManager != null) {
							GoogleApiClient client = geofenceManager.client;
							if (client != null && client.isConnected()) {
								final GPSService connectedService = this.gpsService;
								if (connectedService.connected)
									connectedService.setupActivityRecognition(this);
							}
						}
					} else {
						ApiClientBuilder geofenceManager = activityService.geofenceManager;
						if (geofenceManager != null) {
							GoogleApiClient client = geofenceManager.client;
							if (client != null && client.isConnected())
								this.gpsService.stopActivityRecognition();
						}
					}
				}
				// A locale change restarts the activity without animation (65536 is
				// FLAG_ACTIVITY_NO_ANIMATION), unless the result code asks for a follow-up action.
				if (Prefs2.locale_changed && resultCode != 20001 && resultCode != 20004 && resultCode != 20005) {
					Prefs2.locale_changed = false;
					Intent restartIntent = getIntent();
					overridePendingTransition(0, 0);
					restartIntent.addFlags(65536);
					finish();
					overridePendingTransition(0, 0);
					startActivity(restartIntent);
				} else if (resultCode == 20001) {
					helper.handlePurchaseIntent(intent);
				} else if (resultCode == 20004) {
					startActivityForResult(new Intent(getBaseContext(), Prefs.class), 10001);
				} else if (resultCode == 20005) {
					handler.post(new DelayedActionTask(2, this));
				} else {
					// Restart when the quick control rows, the page count or the custom grid no longer match the preferences
					if (!((!Prefs2.prefs_quickcontrol || menuButtons.size() != 0)
							&& (Prefs2.prefs_quickcontrol || menuButtons.size() <= 0)
							&& (!Prefs2.prefs_quickcontrol_2ndrow || menuButtons.size() >= 5)
							&& (Prefs2.prefs_quickcontrol_2ndrow || menuButtons.size() <= 4)
							&& (drawerEnabled || !Prefs2.prefs_show_live_log || Prefs2.prefs_show_custom_grid || MainPagerAdapter.pageCount == 4)
							&& (!drawerEnabled || !Prefs2.prefs_show_live_log || Prefs2.prefs_show_custom_grid || MainPagerAdapter.pageCount == 5)
							&& (drawerEnabled || Prefs2.prefs_show_live_log || !Prefs2.prefs_show_custom_grid || MainPagerAdapter.pageCount == 4)
							&& (!drawerEnabled || Prefs2.prefs_show_live_log || !Prefs2.prefs_show_custom_grid || MainPagerAdapter.pageCount == 5)
							&& (drawerEnabled || !Prefs2.prefs_show_live_log || !Prefs2.prefs_show_custom_grid || MainPagerAdapter.pageCount == 5)
							&& (!drawerEnabled || !Prefs2.prefs_show_live_log || !Prefs2.prefs_show_custom_grid || MainPagerAdapter.pageCount == 6)
							&& (drawerEnabled || Prefs2.prefs_show_live_log || Prefs2.prefs_show_custom_grid || MainPagerAdapter.pageCount == 3)
							&& (!drawerEnabled || Prefs2.prefs_show_live_log || Prefs2.prefs_show_custom_grid || MainPagerAdapter.pageCount == 4)
							&& (!drawerEnabled || !Prefs2.prefs_custom_grid_main_active || customGridConfig.adapter != null)
							&& (!drawerEnabled || Prefs2.prefs_custom_grid_main_active || customGridConfig.adapter == null))) {
						// Restarts with animations off so the rebuilt layout simply replaces the
						// old one.
						Intent intent2 = getIntent();
						overridePendingTransition(0, 0);
						intent2.addFlags(65536);
						finish();
						overridePendingTransition(0, 0);
						startActivity(intent2);
					}
					GPSService btService = this.gpsService;
					if (btService != null) {
						// The Bluetooth send and receive threads are recreated with the new
						// settings.
						btService.createBtSendThread(true);
						this.gpsService.checkAndCreateBtReceiveThread(true);
					}
					updateMenuState();
					// Online features switched on without a license bring up a notice; its button
					// uses GpsDialogListener mode 0.
					if (!AppUtils.isLocked
							&& ((Prefs2.prefs_op_publishUOS || (Prefs2.prefs_autosend_email && Prefs2.prefs_autosend > 0) || Prefs2.prefs_broadcast || Prefs2.prefs_fl_log_summary))
							&& this.gpsService != null && !AppUtils.isLicensed()) {
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
						alertDialog.setTitle("UGL Online Service");
						alertDialog.setMessage(R.string.uos_based_prefs);
						alertDialog.setPositiveButton("OK", new GpsDialogListener(0, this));
						alertDialog.show();
					}
					// Cloud options turned on without an in-app purchase only get an info message.
					if (!AppUtils.hasInAppPurchase()
							&& (Prefs2.prefs_op_publishUOS || Prefs2.prefs_op_publishFTP || Prefs2.prefs_op_dropbox
							|| Prefs2.prefs_op_googledrive || Prefs2.prefs_op_skydrive))
						AppLog.showInfo(this, this.logTag, "Cloud services are not supported in Lite version");
					int sdk = Build.VERSION.SDK_INT;
					// Activity recognition enabled on API 29 and above triggers a permission check
					// when it is not granted yet.
					if (sdk >= 29 && AppUtils.androidApiLevel >= 29
							&& (Prefs2.prefs_step_log || Prefs2.prefs_activity_recognition > 0)) {
						int i = ErrorFactory.checkPermissionGranted(this, "android.permission.ACTIVITY_RECOGNITION");
						if (i != 0) {
							checkPermissions();
						}
					}
				}
				return;
			} else if (requestCode != 10003) {
				// 10002 is the POI manager: 0 opens the map at Lat and Lon, 1 first stores them as
				// the current POI, 2 opens the radar; every other code ends here.
				switch (requestCode) {
					case 10002:
						if (intent != null) {
							if (resultCode == 0) {
								Bundle extras = intent.getExtras();
								double lat = extras.getDouble("Lat");
								double lon = extras.getDouble("Lon");
								if (startMapActivity(extras)) {
									ActionDelegate mapDelegate = new ActionDelegate(7);
									if (!mapDelegate.openMapByMode(Prefs2.prefs_map_activity, lat, lon, null, this)) {
										AppLog.showAlert(this, this.logTag, "Map failed to initialize\n\nPlease select different map", 1, true, 1);
										mapDelegate.showMapPicker(-1, null, this, GPS.class, true);
									}
								} else
									handler.postDelayed(new MapOpenTask(this, lat, lon), 1L);
							} else if (resultCode == 1) {
								Bundle extras2 = intent.getExtras();
								double tlat = extras2.getDouble("Lat");
								double tlon = extras2.getDouble("Lon");
								AppUtils.pushPoi(new BasicTrackPoint(tlat, tlon, 0.0));
								if (startMapActivity(extras2)) {
									ActionDelegate mapDelegate = new ActionDelegate(7);
									if (!mapDelegate.openMapByMode(Prefs2.prefs_map_activity, tlat, tlon, null, this)) {
										AppLog.showAlert(this, this.logTag, "Map failed to initialize\n\nPlease select different map", 1, true, 1);
										mapDelegate.showMapPicker(-1, null, this, GPS.class, true);
									}
								} else
									handler.postDelayed(new MapOpenAfterFixTask(this, tlat, tlon), 1L);
							} else if (resultCode == 2) {
								Bundle radarExtras = intent.getExtras();
								double ltlat = radarExtras.getDouble("Lat");
								double ltlon = radarExtras.getDouble("Lon");
								String tname = radarExtras.getString("Name");
								Intent radarIntent = new Intent(this, RadarActivity.class);
								// RadarActivity receives float coordinates, so the doubles are
								// narrowed.
								radarIntent.putExtra("latitude", (float) ltlat);
								radarIntent.putExtra("longitude", (float) ltlon);
								radarIntent.putExtra("name", tname);
								startActivity(radarIntent);
							}
						}
						return;
					default:
						return;
				}
			}
		} else {
			// 20008 starts a purchase; 20009 closes any open AppHandler dialog, ignoring errors,
			// and restores purchases.
			if (resultCode == 20008) {
				helper.startPurchase(1, 0, 0, 1);
			} else if (resultCode == 20009) {
				try {
					if (AppHandler.dialog != null && AppHandler.dialog.isShowing())
						AppHandler.dismissDialog();
				} catch (Exception e) {
				}
				helper.restorePurchases(true);
			}
		}

		// Reached only for 10003 and 10008: 20001 starts a purchase from the extras, 20002 opens
		// online services, anything else opens the chosen KML path on a map.
		if (intent != null) {
			String mapSource;
			int mapMode;
			String segment;
			if (resultCode == 20001) {
				Bundle extras3 = intent.getExtras();
				int item = extras3.getInt("item");
				int dl_buy = extras3.getInt("dl_buy");
				int dl_ia = extras3.getInt("dl_ia");
				int dl_voucher = extras3.getInt("dl_voucher");
				boolean direct = extras3.getBoolean("direct");
				activityResultHandler.purchaseItem(item, dl_buy, dl_ia, dl_voucher, 999, direct);
			} else if (resultCode == 20002) {
				handleMenuCommand(R.string.LogOn);
			} else {
				Bundle extras4 = intent.getExtras();
				mapSource = (String) extras4.get("KMLPath");
				mapMode = -1;
				// newMapMode overrides prefs_map_activity when present; a Segment extra is stored
				// in ChartSegmentState.
				if (extras4.containsKey("newMapMode")) {
					mapMode = extras4.getInt("newMapMode");
				}

				if (extras4.containsKey("Segment")) {
					segment = extras4.getString("Segment");
					ChartSegmentState.segment = segment;
				}

				// gpsService is bound here, since results without it were retried above; a
				// negative code while logging opens the live track instead of the file.
				if (resultCode < 0 && gpsService.logging) {
					mapSource = "live";
				}

				// A map activity is opened, with a map picker when it fails; otherwise KmlOpenTask
				// opens the file on the map page.
				if (startMapActivity(extras4)) {
					ActionDelegate mapDelegate = new ActionDelegate(7);
					if (mapMode == -1) {
						if (!mapDelegate.openMapByMode(Prefs2.prefs_map_activity, 0.0, 0.0, mapSource, this)) {
							AppLog.showAlert(this, this.logTag, "Map failed to initialize\n\nPlease select different map", 1, true, 1);
							mapDelegate.showMapPicker(-1, "live", this, GPS.class, true);
							return;
						}
					} else if (!mapDelegate.openMapByMode(mapMode, 0.0D, 0.0D, mapSource, this)) {
						AppLog.showAlert(this, this.logTag, "Map failed to initialize\n\nPlease select different map", 1, true, 1);
						mapDelegate.showMapPicker(-1, mapSource, this, GPS.class, true);
					}
				} else {
					handler.postDelayed(new KmlOpenTask(0, this, mapSource), 1L);
				}
			}
		}
	}

	/**
	 * Reapplies the activity configuration and, on rotation, reopens an open custom menu so it
	 * uses the layout for the new orientation (1 portrait, 2 landscape).
	 */
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		AppLog.debug(this.logTag + AppUtils.cycleSuffix, "onConfigurationChanged " + System.identityHashCode(this), true);
		super.onConfigurationChanged(newConfig);
		Prefs2.updateActivityConfig(this);
		int orientation = newConfig.orientation;

		if (orientation == 2) {
			CustomMenu menu = this.backPressHandler;
			if (menu != null && menu.shown) {
				menu.dismiss();
				CustomMenu menuToShow = this.backPressHandler;
				updateMenuState();
				menuToShow.show(this.listView);
			}
		} else if (orientation == 1) {
			CustomMenu menu = this.backPressHandler;
			if (menu != null && menu.shown) {
				menu.dismiss();
				CustomMenu menuToShow = this.backPressHandler;
				updateMenuState();
				menuToShow.show(this.listView);
			}
		}

		// The subtitle is refreshed only while the drawer is in use.
		if (this.drawerEnabled) {
			updateSubtitle();
		}
	}

	/**
	 * Group 123 is the quick control chooser built in onCreateContextMenu: the chosen command id
	 * is stored for the long-pressed button, saved, and the quick menu rebuilt.
	 */
	@Override
	public final boolean onContextItemSelected(MenuItem item) {
		// quickControlButton is compared with menuButtons keys 1 to 8, which map to prefs_b1_id to
		// prefs_b8_id.
		if (item.getGroupId() == 123) {
			if (this.quickControlButton == this.menuButtons.get(1)) {
				Prefs2.prefs_b1_id = item.getItemId();
			}

			if (this.quickControlButton == this.menuButtons.get(2)) {
				Prefs2.prefs_b2_id = item.getItemId();
			}

			if (this.quickControlButton == this.menuButtons.get(3)) {
				Prefs2.prefs_b3_id = item.getItemId();
			}

			if (this.quickControlButton == this.menuButtons.get(4)) {
				Prefs2.prefs_b4_id = item.getItemId();
			}

			if (this.quickControlButton == this.menuButtons.get(5)) {
				Prefs2.prefs_b5_id = item.getItemId();
			}

			if (this.quickControlButton == this.menuButtons.get(6)) {
				Prefs2.prefs_b6_id = item.getItemId();
			}

			if (this.quickControlButton == this.menuButtons.get(7)) {
				Prefs2.prefs_b7_id = item.getItemId();
			}

			if (this.quickControlButton == this.menuButtons.get(8)) {
				Prefs2.prefs_b8_id = item.getItemId();
			}

			Prefs2.savePrefsWithOptions(false, false);
			this.buildQuickMenu(this.quickControlView);
			updateMenuState();
			return true;
		} else {
			// Other context items go through onOptionsItemSelected, which passes their id to
			// handleMenuCommand.
			this.onOptionsItemSelected(item);
			return true;
		}
	}


	/**
	 * Builds the activity: reads the launch intent, loads preferences and theme, creates the row
	 * adapters, drawer sections, custom menu and quick control, adds the status rows, then
	 * inflates the map layout and either requests the Google map or calls initGUI directly.
	 * resolveIntentFile runs last.
	 */
	@Override
	public final void onCreate(Bundle bundle) {
		
		AppLog.log(logTag + AppUtils.cycleSuffix, "onCreate " + System.identityHashCode(this), true);
		
		super.onCreate(bundle);
		// Hardware acceleration is forced for this window.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		
		// Records the start time in nanoseconds for AppUtils.lastStatusTime.
		AppUtils.lastStatusTime = System.nanoTime();
		
		try {
			AppLog.log(logTag, "Extras: START", true);
			
			BaseBundle androidExtras = getIntent().getExtras();
			if (androidExtras != null) {

				// Each known Action sets its flag; checkPendingDialogs acts on it later.
				String val = androidExtras.getString("Action");
				if (val != null) {
					if (val.equalsIgnoreCase("Hide")) hideAction = true;
					if (val.equalsIgnoreCase("MarkPOIDlg")) markPoiAction = true;
					if (val.equalsIgnoreCase("StartLogDlg")) startLogAction = true;
					if (val.equalsIgnoreCase("StopLogDlg")) stopLogAction = true;
					if (val.equalsIgnoreCase("StartDlgStop_Toggle")) startStopToggleAction = true;
					if (val.equalsIgnoreCase("StartDlgStopDlg_Toggle")) startStopDialogToggleAction = true;
					if (val.equalsIgnoreCase("MoreMenu")) moreMenuAction = true;
					if (val.equalsIgnoreCase("NewResumeLog")) pauseResumeAction = true;
					if (val.equalsIgnoreCase("PauseResume_Toggle")) pauseResumeAction = true;
					// DownloadComplete also keeps the map file name for the completion dialog.
					if (val.equalsIgnoreCase("DownloadComplete")) { downloadCompleteAction = true; mapDownloadStatus = androidExtras.getString("MapFile"); }
				}
				
				// A density extra, default 0, is passed to Prefs2.
				Prefs2.prefs_by_par_density = androidExtras.getInt("density", 0);
				
				// Every extra is logged with its class; a null value throws, which ends the loop
				// and is logged by the catch.
				for (String k : androidExtras.keySet()) {
					Object o = androidExtras.get(k);
					String s = k + " " + o.toString() + " (" + o.getClass().getName() + ")";
					AppLog.log(logTag, "Extras: " + s, true);
				}
			} else {
				AppLog.log(logTag, "Extras: NULL", true);
			}
			AppLog.log(logTag, "Extras: END", true);
		} catch (Exception e) {
			AppLog.logError(logTag, "getExtras", e);
		}
		
		// AppHandler gets a Handler on the thread running onCreate, the main thread.
		AppHandler.handler = new Handler();
		
		Prefs2.appContext = getBaseContext();
		
		// Locale and theme are applied after the preferences load.
		Prefs2.loadPreferences();
		
		Prefs2.updateLocale();
		
		getBaseContext();
		AppUtils.applyActivityTheme(this, false);
		
		if (AppLog.debugLog != null) {
			Toast.makeText(this, "Debug logging active...", Toast.LENGTH_LONG).show();
		}
		
		AppLog.log(logTag, "onCreate", true);
		
		activityResultHandler.init("GPS.java", this, this, null, null, null, null);
		
		// The AppUtils.disabled layout adds the big and SMS adapters built here.
		if (AppUtils.disabled) {
			this.bigAdapter = new ListRowAdapter(this, this, bigColRows, R.layout.main_item_two_big_col_row, new String[] { "line1", "line2" }, new int[] { R.id.text1, R.id.text2 });
			this.bigAdapter.selectable = false;
			this.smsAdapter = new ListRowAdapter(this, this, pendingEvents, R.layout.main_item_two_col_row, new String[] { "line1", "line2" }, new int[] { R.id.text1, R.id.text2 });
			this.smsAdapter.selectable = false;
		}
		
		// Every row adapter binds line1 to text1 and line2 to text2; they differ in layout and in
		// the list they show.
		this.imageAdapter = new ListRowAdapter(this, this, imageRows, R.layout.main_item_two_line_row_image, new String[] { "line1", "line2" }, new int[] { R.id.text1, R.id.text2 });
		this.statusAdapter = new ListRowAdapter(this, this, statusRows, R.layout.main_item_two_col_row, new String[] { "line1", "line2" }, new int[] { R.id.text1, R.id.text2 });
		this.locationAdapter = new ListRowAdapter(this, this, locationRows, R.layout.main_item_two_col_row_arrow, new String[] { "line1", "line2" }, new int[] { R.id.text1, R.id.text2 });
		this.logAdapter = new ListRowAdapter(this, this, logRows, R.layout.main_item_two_col_row, new String[] { "line1", "line2" }, new int[] { R.id.text1, R.id.text2 });
		this.extraAdapter = new ListRowAdapter(this, this, serviceRows, R.layout.main_item_two_col_row, new String[] { "line1", "line2" }, new int[] { R.id.text1, R.id.text2 });
		this.debugAdapter = new ListRowAdapter(this, this, debugRows, R.layout.main_item_two_col_row, new String[] { "line1", "line2" }, new int[] { R.id.text1, R.id.text2 });
		this.deactiveAdapter = new ListRowAdapter(this, this, pendingList, R.layout.main_item_two_col_row, new String[] { "line1", "line2" }, new int[] { R.id.text1, R.id.text2 });
		
		// The app info section is added only on the disabled path without an action bar, or on the
		// normal path without an action bar, in full screen or with old style version info.
		if (AppUtils.disabled) {
			if (!(AppUtils.isActionBarEnabled())) {
				this.drawerMenuAdapter.addSection(getString(R.string.app_name), this.imageAdapter);
			}
			this.drawerMenuAdapter.addAdapter(this.bigAdapter);
		} else {
			if ((!(AppUtils.isActionBarEnabled())) || (Prefs2.prefs_full_screen) || (Prefs2.prefs_old_style_version_info)) {
				// Build type 1 shows the plain version; other types add a d and the type number.
				if (AppUtils.getBuildType(this) == 1) {
					addRow(this.imageRows, getString(R.string.app_name), "Version: " + AppUtils.appVersion);
				} else {
					addRow(this.imageRows, getString(R.string.app_name), "Version: " + AppUtils.appVersion + " d" + AppUtils.getBuildType(this));
				}
				
				this.drawerMenuAdapter.addSection(getString(R.string.app_name), this.imageAdapter);
			}
		}
		
		final LayoutInflater layoutInflater = getLayoutInflater();
		
		// The custom menu uses 4 columns in portrait and 6 in landscape.
		backPressHandler = new CustomMenu(this, this, layoutInflater);
		
		backPressHandler.columnsPortrait = 4;
		backPressHandler.columnsLandscape = 6;
		
		final ArrayList portrait1 = new ArrayList();
		final ArrayList portraitMore = new ArrayList();
		final ArrayList landscape1 = new ArrayList();
		
		// Each TextBinder holds a label, an icon in savedStart and the command string id in
		// savedEnd, which handleMenuCommand receives.
		this.startLogItem = new TextBinder();
		this.startLogItem.setText(getString(R.string.StartLog));
		this.startLogItem.savedStart = android.R.drawable.ic_menu_save;
		this.startLogItem.savedEnd = R.string.StartLog;
		
		final TextBinder saveMapItem = new TextBinder();
		saveMapItem.setText(getString(R.string.Mark));
		saveMapItem.savedStart = android.R.drawable.ic_menu_myplaces;
		saveMapItem.savedEnd = R.string.Mark;
		
		final TextBinder shareSymbolItem = new TextBinder();
		shareSymbolItem.setText(getString(R.string.POIMgr));
		shareSymbolItem.savedStart = android.R.drawable.ic_menu_view;
		shareSymbolItem.savedEnd = R.string.POIMgr;
		
		final TextBinder downloadSymbolItem = new TextBinder();
		downloadSymbolItem.setText(getString(R.string.OpenMap));
		downloadSymbolItem.savedStart = android.R.drawable.ic_menu_sort_by_size;
		downloadSymbolItem.savedEnd = R.string.OpenMap;
		
		final TextBinder addressItem = new TextBinder();
		addressItem.setText(getString(R.string.MapView));
		addressItem.savedStart = android.R.drawable.ic_menu_mapmode;
		addressItem.savedEnd = R.string.MapView;
		
		final TextBinder weatherItem = new TextBinder();
		weatherItem.setText(getString(R.string.GetAddress));
		weatherItem.savedStart = android.R.drawable.ic_menu_search;
		weatherItem.savedEnd = R.string.GetAddress;
		
		final TextBinder poiSymbolItem = new TextBinder();
		poiSymbolItem.setText(getString(R.string.GetWeather));
		poiSymbolItem.savedStart = android.R.drawable.ic_menu_search;
		poiSymbolItem.savedEnd = R.string.GetWeather;
		
		this.pauseLogItem = new TextBinder();
		this.pauseLogItem.setText(getString(R.string.PauseLog));
		this.pauseLogItem.savedStart = R.drawable.pause_new3;
		// With prefs_new_resume the pause item uses the save icon, matching getMenuIconRes.
		if (Prefs2.prefs_new_resume) {
			this.pauseLogItem.savedStart = android.R.drawable.ic_menu_save;
		}
		this.pauseLogItem.savedEnd = R.string.PauseLog;
		
		final TextBinder prefsItem = new TextBinder();
		prefsItem.setText(getString(R.string.Prefs));
		prefsItem.savedStart = android.R.drawable.ic_menu_agenda;
		prefsItem.savedEnd = R.string.Prefs;
		
		final TextBinder shareItem = new TextBinder();
		shareItem.setText("Online Services");
		shareItem.savedStart = android.R.drawable.ic_menu_share;
		shareItem.savedEnd = R.string.LogOn;
		
		final TextBinder helpItem = new TextBinder();
		helpItem.setText(getString(R.string.GPSSettings));
		helpItem.savedStart = android.R.drawable.ic_menu_manage;
		helpItem.savedEnd = R.string.GPSSettings;
		
		final TextBinder rateItem = new TextBinder();
		rateItem.setText(getString(R.string.Rate));
		rateItem.savedStart = android.R.drawable.ic_menu_add;
		rateItem.savedEnd = R.string.Rate;
		
		final TextBinder weatherMenuItem = new TextBinder();
		weatherMenuItem.setText(getString(R.string.GetWeather));
		weatherMenuItem.savedStart = android.R.drawable.ic_menu_search;
		weatherMenuItem.savedEnd = R.string.GetWeather;
		
		final TextBinder whatsNewItem = new TextBinder();
		whatsNewItem.setText(getString(R.string.About));
		whatsNewItem.savedStart = android.R.drawable.ic_menu_info_details;
		whatsNewItem.savedEnd = R.string.About;
		
		this.donateItem = new TextBinder();
		
		// Owned build types 3 to 7 label the item Donate; others label it buy. Both use the Donate
		// command.
		if (AppUtils.isBuildTypeOwned(3) || AppUtils.isBuildTypeOwned(4) || AppUtils.isBuildTypeOwned(5) || AppUtils.isBuildTypeOwned(6) || AppUtils.isBuildTypeOwned(7)) {
			this.donateItem.setText(getString(R.string.Donate));
			this.donateItem.savedStart = android.R.drawable.ic_menu_send;
			this.donateItem.savedEnd = R.string.Donate;
		}
		else {
			this.donateItem.setText(getString(R.string.buy));
			this.donateItem.savedStart = android.R.drawable.ic_menu_send;
			this.donateItem.savedEnd = R.string.Donate;
		}
		
		final TextBinder moreItem = new TextBinder();
		moreItem.setText(getString(R.string.MoreMenu));
		moreItem.savedStart = android.R.drawable.ic_menu_more;
		moreItem.savedEnd = R.string.MoreMenu;
		
		final TextBinder exitItem = new TextBinder();
		exitItem.setText(getString(R.string.Exit));
		exitItem.savedStart = android.R.drawable.ic_menu_close_clear_cancel;
		exitItem.savedEnd = R.string.Exit;
		
		final TextBinder miniItem = new TextBinder();
		miniItem.setText(getString(R.string.Hide));
		miniItem.savedStart = android.R.drawable.ic_menu_revert;
		miniItem.savedEnd = R.string.Hide;
		
		final TextBinder settingsItem = new TextBinder();
		settingsItem.setText(getString(R.string.RemoteCFG));
		settingsItem.savedStart = getMenuIconRes(R.string.RemoteCFG);
		settingsItem.savedEnd = R.string.RemoteCFG;
		
		// portrait1 is the main portrait list, portraitMore the longer list, and landscape1 serves
		// both landscape slots of setAllItems.
		portrait1.add(this.startLogItem);
		portrait1.add(this.pauseLogItem);
		portrait1.add(saveMapItem);
		portrait1.add(downloadSymbolItem);
		portrait1.add(addressItem);
		portrait1.add(weatherItem);
		portrait1.add(shareSymbolItem);
		portrait1.add(prefsItem);
		portrait1.add(rateItem);
		portrait1.add(weatherMenuItem);
		portrait1.add(shareItem);
		portrait1.add(helpItem);
		portrait1.add(this.donateItem);
		portrait1.add(moreItem);
		portrait1.add(exitItem);
		portrait1.add(miniItem);
		
		portraitMore.add(this.startLogItem);
		portraitMore.add(this.pauseLogItem);
		portraitMore.add(saveMapItem);
		portraitMore.add(downloadSymbolItem);
		portraitMore.add(addressItem);
		portraitMore.add(prefsItem);
		portraitMore.add(weatherItem);
		portraitMore.add(poiSymbolItem);
		portraitMore.add(shareSymbolItem);
		// An empty TextBinder is added as a filler item.
		portraitMore.add(new TextBinder());
		portraitMore.add(shareItem);
		portraitMore.add(helpItem);
		
		if (this.donateItem.savedEnd == R.string.About) {
			portraitMore.add(rateItem);
			portraitMore.add(whatsNewItem);
			portraitMore.add(new TextBinder());
		} else {
			portraitMore.add(this.donateItem);
			portraitMore.add(rateItem);
			portraitMore.add(whatsNewItem);
		}
		
		portraitMore.add(moreItem);
		portraitMore.add(exitItem);
		portraitMore.add(miniItem);
		
		landscape1.add(this.startLogItem);
		landscape1.add(helpItem);
		landscape1.add(downloadSymbolItem);
		landscape1.add(prefsItem);
		// Remote configuration is left out of the landscape list when hidden.
		if (!AppUtils.isRemoteConfigHidden()) {
			landscape1.add(settingsItem);
		}
		landscape1.add(rateItem);
		landscape1.add(exitItem);
		landscape1.add(miniItem);
		
		// Items are set only while the menu is not shown; a failure is shown in an error dialog.
		if (!(this.backPressHandler.shown)) {
			try {
				this.backPressHandler.setAllItems(portrait1, portraitMore, landscape1, landscape1);
			} catch (Exception e) {
				final AlertDialog.Builder x = new AlertDialog.Builder(this);
				x.setTitle("Error!");
				x.setMessage(e.getMessage());
				x.show();
			}
		}
		
		// With AppUtils.disabled quick control is turned off for this run; otherwise its header
		// and view go into the drawer list and the view gets a context menu.
		if (Prefs2.prefs_quickcontrol) {
			try {
				if (AppUtils.disabled) {
					Prefs2.prefs_quickcontrol = false;
				} else {
					this.drawerMenuAdapter.addView(this.drawerMenuAdapter.createHeader("Quick Control"));
					
					this.quickControlView = getLayoutInflater().inflate(R.layout.custom_menu, null);
					buildQuickMenu(this.quickControlView);
					
					this.drawerMenuAdapter.addView(this.quickControlView);
					registerForContextMenu(this.quickControlView);
				}
			} catch (Exception e) {
				AppLog.log(this.logTag, "Error if(P.prefs_quickcontrol): " + e.toString(), true);
				final CrashReporter reporter = new CrashReporter(this);
				reporter.tag = "GPS.java - Special logging prefs_quickcontrol";
				reporter.version = AppUtils.appVersion + " - " + AppUtils.lastErrorLine;
				reporter.buildReport(Thread.currentThread(), e, true);
				// A failure reports a crash and saves prefs_quickcontrol_user as false so later
				// starts skip quick control.
				Prefs2.prefs_quickcontrol_user = false;
				Prefs2.savePrefsWithOptions(false, false);
			}
		}
		
		if (!AppUtils.isBuildTypeOwned(3) && !AppUtils.isBuildTypeOwned(4)) {
			AppUtils.isBuildTypeOwned(5);
		}
		
		// The disabled layout builds a hidden single-column toolbar of four commands kept in
		// childMap, plus the main satellite view and the status rows.
		if (AppUtils.disabled) {
			this.satViewContainer = getLayoutInflater().inflate(R.layout.satview_rmycph, null);
			
			final int menuBg = Color.rgb(0, 0, 1);
			final TableLayout satViewTable = (TableLayout) this.satViewContainer.findViewById(R.id.custom_menu_table);
			
			this.satViewContainer.setBackgroundColor(menuBg);
			satViewTable.setBackgroundColor(menuBg);
			
			satViewTable.removeAllViews();
			
			final LinearLayout satViewLayout = (LinearLayout) this.satViewContainer;
			
			this.childMap = new HashMap();
			
			TableRow menuRow = new TableRow(this);
			View menuItem;
			
			menuRow.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
			menuRow.setBackgroundColor(menuBg);
			
			menuItem = createToolbarItem(R.string.StartLog, android.R.drawable.ic_menu_save);
			
			this.childMap.put(R.string.StartLog, menuItem);
			
			menuRow.addView(menuItem);
			
			satViewTable.addView(menuRow);
			
			menuRow = new TableRow(this);
			
			menuRow.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
			menuRow.setBackgroundColor(menuBg);
			
			menuItem = createToolbarItem(R.string.GPSSettings, android.R.drawable.ic_menu_manage);
			
			this.childMap.put(R.string.GPSSettings, menuItem);
			
			menuRow.addView(menuItem);
			
			satViewTable.addView(menuRow);
			
			menuRow = new TableRow(this);
			
			menuRow.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
			menuRow.setBackgroundColor(menuBg);
			
			menuItem = createToolbarItem(R.string.OpenMap, android.R.drawable.ic_menu_sort_by_size);
			this.childMap.put(R.string.OpenMap, menuItem);
			menuRow.addView(menuItem);
			
			satViewTable.addView(menuRow);
			
			menuRow = new TableRow(this);
			
			menuRow.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
			menuRow.setBackgroundColor(menuBg);
			
			menuItem = createToolbarItem(R.string.Prefs, android.R.drawable.ic_menu_preferences);
			this.childMap.put(R.string.Prefs, menuItem);
			menuRow.addView(menuItem);
			
			satViewTable.addView(menuRow);
			
			satViewTable.setVisibility(View.GONE);
			
			this.mainSatView = (SatViewView) this.satViewContainer.findViewById(R.id.satview);
			this.mainSatSignal = (SatSignalView) this.satViewContainer.findViewById(R.id.satsignal);
			
			this.mainSatView.setOnClickListener(new ViewClickListener(this, 1));
			
			// The sky plot's sweep starts right away, before any satellites are reported.
			this.mainSatView.startSweep();
			
			this.drawerMenuAdapter.addView(this.satViewContainer);
			
			this.gpsTimeStatus = addRow(this.bigColRows, "Standby", "00:00:00");
			
			this.smsStatusRow = addRow(this.pendingEvents, "SMS status", "Standby");
			this.emailStatusRow = addRow(this.pendingEvents, "EMail status", "Standby");
			
			this.drawerMenuAdapter.addAdapter(this.smsAdapter);
		}
		
		// Rows made by addLineRow land in debugRows, so they appear only in the Debug section.
		this.recognizedActivityRow = addLineRow("Recognized Activity");
		this.enabledProviderRow = addLineRow(getString(R.string.EnabledProvider));
		
		this.labelMap2 = addRow(this.statusRows, getString(R.string.NTPTime), "");
		this.networkRow = addRow(this.statusRows, getString(R.string.Network), "");
		this.batteryRow = addRow(this.statusRows, getString(R.string.Battery), "");
		
		// records whether the app is exempt from battery optimizations (9 when the check fails)
		try {
			// checkPendingDialogs shows the battery warning only for 2.
			AppUtils.gpsIntervalMs = 0;
			String packageName = getPackageName();
			PowerManager pm = (PowerManager) getSystemService("power");
			if (pm.isIgnoringBatteryOptimizations(packageName)) AppUtils.gpsIntervalMs = 1; else AppUtils.gpsIntervalMs = 2;
		} catch (Exception e) {
			AppUtils.gpsIntervalMs = 9;
		}
		
		this.serviceRow = addRow(this.statusRows, getString(R.string.Service), "");
		
		// Without Bluetooth support the row goes to debugRows instead of the Status section.
		if (Prefs2.prefs_bt_support) {
			this.bluetoothRow = addRow(this.statusRows, "Bluetooth", "");
		} else {
			this.bluetoothRow = addLineRow("Bluetooth");
		}
		
		// The Status section is added before more rows go into statusRows; the adapter shows that
		// same list, so the later rows still appear.
		this.drawerMenuAdapter.addCollapsibleSection("Status", this.statusAdapter, AppUtils.disabled);
		
		this.gpsProviderRow = addRow(this.statusRows, getString(R.string.GPSProvider), "");
		this.gpsSatellitesRow = addRow(this.statusRows, getString(R.string.GPSSatellites), "");
		this.layerMap = addRow(this.statusRows, getString(R.string.NetworkProvider), "");
		this.qualityRow = addLineRow(getString(R.string.Quality));
		this.pdopRow = addLineRow(getString(R.string.PDOP));
		this.beaconMap = addLineRow(getString(R.string.HDOP));
		this.colorMap = addLineRow(getString(R.string.VDOP));
		this.dgpsAgeRow = addLineRow(getString(R.string.DGPS_age));
		this.dgpsStationRow = addLineRow(getString(R.string.DGPS_statid));
		this.fixLostRow = addLineRow(getString(R.string.FixLost));
		this.usedProviderRow = addRow(this.locationRows, getString(R.string.UsedProvider), "");
		this.fixAgesRow = addLineRow("Fix Ages");
		this.fixAgeRow = addRow(this.locationRows, getString(R.string.FixAge), "");
		this.timeUtcRow = addRow(this.locationRows, getString(R.string.TimeUTC), "");
		this.fixTimeRow = addLineRow(getString(R.string.FixTime));
		this.localTimeRow = addRow(this.locationRows, getString(R.string.LocalTime), "");
		this.sunriseRow = addRow(this.locationRows, getString(R.string.sunrise_sunset), "");
		this.compassRow = addRow(this.locationRows, getString(R.string.Compass), "");
		this.closestCityRow = addRow(this.locationRows, getString(R.string.ClosestCity), "");
		this.closestPoiRow = addRow(this.locationRows, getString(R.string.ClosestPOI), "");
		this.lostFixRow = addLineRow(getString(R.string.LostFix));
		this.utmRow = addRow(this.locationRows, getString(R.string.UTM), "");
		this.latitudeRow = addRow(this.locationRows, getString(R.string.Latitude), "");
		this.longitudeRow = addRow(this.locationRows, getString(R.string.Longitude), "");
		this.altitudeRow = addRow(this.locationRows, getString(R.string.Altitude), "");
		
		// With a pressure sensor used for altitude (prefs_alt_comp 0), Info is a visible Location
		// row; with comp 0 or 6 otherwise it goes to debugRows; any other comp shows it.
		if ((AppUtils.hasPressureSensor) && (Prefs2.prefs_use_pressure) && (Prefs2.prefs_alt_comp == 0)) {
			this.infoRow = addRow(this.locationRows, "Info", "");
		} else if ((Prefs2.prefs_alt_comp == 0) || (Prefs2.prefs_alt_comp == 6)) {
			this.infoRow = addLineRow("Info");
		} else {
			this.infoRow = addRow(this.locationRows, "Info", "");
		}
		
		this.accuracyWithinRow = addRow(this.locationRows, getString(R.string.AccuracyWithin), "");
		this.bearingRow = addLineRow(getString(R.string.Bearing));
		this.speedRow = addRow(this.locationRows, getString(R.string.Speed), "");
		this.avgSpeedRow = addRow(this.locationRows, getString(R.string.AvgSpeed), "");
		this.maxSpeedRow = addRow(this.locationRows, getString(R.string.MaxSpeed), "");
		this.distanceToReferenceRow = addRow(this.locationRows, getString(R.string.DistanceToReference), "");
		this.triggerRow = addRow(this.locationRows, getString(R.string.trigger), "");
		
		addLineRow(getString(R.string.NetLatitude));
		addLineRow(getString(R.string.NetLongitude));
		
		// As with Status, rows are added before the section; only addRow rows appear here.
		this.drawerMenuAdapter.addCollapsibleSection(getString(R.string.Location), this.locationAdapter, AppUtils.disabled);
		
		this.startedRow = addRow(this.logRows, getString(R.string.Started), "");
		this.fileRow = addRow(this.logRows, getString(R.string.File), "");
		this.categoryRow = addRow(this.logRows, getString(R.string.Category), "");
		this.sizeRow = addRow(this.logRows, getString(R.string.Size), "");
		this.durationRow = addRow(this.logRows, getString(R.string.Duration), "");
		this.lengthRow = addRow(this.logRows, getString(R.string.Length), "");
		this.stopsRow = addRow(this.logRows, getString(R.string.Stops), "");
		this.noMovementRow = addLineRow(getString(R.string.NoMovementGPSOFF));
		this.poiRow = addRow(this.logRows, getString(R.string.POI), "");
		
		this.drawerMenuAdapter.addCollapsibleSection(getString(R.string.Log), this.logAdapter, AppUtils.disabled);
		
		// Address rows live in debugRows; the GetAddress command fills them.
		this.localityRow = addLineRow(getString(R.string.Locality));
		this.thoroughfareRow = addLineRow(getString(R.string.Thoroughfare));
		this.featureNameRow = addLineRow(getString(R.string.FeatureName));
		this.adminAreaRow = addLineRow(getString(R.string.AdminArea));
		this.postalCodeRow = addLineRow(getString(R.string.PostalCode));
		this.countryNameRow = addLineRow(getString(R.string.CountryName));
		this.addressLine = addLineRow(getString(R.string.Address));
		this.addressLine2 = addLineRow(getString(R.string.Address));
		this.addressLine3 = addLineRow(getString(R.string.Address));
		this.phoneRow = addLineRow(getString(R.string.Phone));
		this.premisesRow = addLineRow(getString(R.string.Premises));
		
		this.nextAsRow = addRow(this.debugRows, getString(R.string.nextAS), "");
		this.retryAsRow = addRow(this.debugRows, getString(R.string.retryAS), "");
		this.lastBcAddRow = addRow(this.debugRows, getString(R.string.lastBCadd), "");
		this.lastBcSubmitRow = addRow(this.debugRows, getString(R.string.lastBCsubmit), "");
		this.lastBcErrorRow = addRow(this.debugRows, getString(R.string.lastBCerror), "");
		this.lastBcExceptionRow = addRow(this.debugRows, getString(R.string.lastBCexception), "");
		
		this.permBlockRow = addRow(this.debugRows, "perm_block", "");
		this.tmpBlockRow = addRow(this.debugRows, "tmp_block ", "");
		
		this.fLineStartRow = addRow(this.debugRows, getString(R.string.FLine_Start), "");
		this.fLineStopRow = addRow(this.debugRows, getString(R.string.FLine_Stop), "");
		this.fLinePointOnLineRow = addRow(this.debugRows, getString(R.string.FLine_PointOnLine), "");
		this.fLineCrossedRow = addRow(this.debugRows, getString(R.string.FLine_Crossed), "");
		
		// The Debug and Deactive sections appear only while debug logging is on; onItemRemoved
		// adds or removes them later.
		if (AppLog.isDebugEnabled()) {
			this.debugAdapters = this.drawerMenuAdapter.addCollapsibleSection(getString(R.string.Debug), this.debugAdapter, AppUtils.disabled);
			this.adapters = this.drawerMenuAdapter.addCollapsibleSection(getString(R.string.Deactive), this.deactiveAdapter, AppUtils.disabled);
			
			this.debugAdapter.active = true;
			this.deactiveAdapter.active = true;
		}
		
		// active is set on each visible adapter; the debug pair only when its sections were added.
		this.imageAdapter.active = true;
		this.statusAdapter.active = true;
		this.locationAdapter.active = true;
		this.logAdapter.active = true;
		this.extraAdapter.active = true;
		
		this.customGridView = null;
		
		// The map layout is inflated on both paths; if that throws, the map views are cleared and
		// the screen is built without map and drawer.
		if (AppUtils.mapsEnabled && AppUtils.useGoogleMaps) {
			try {
				mainView = getLayoutInflater().inflate(R.layout.mapv2, null);
			} catch (Throwable t) {
				clearViews();
				initGUI();
				return;
			}
			
			int versionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
			// Play services usable: the map is requested asynchronously through
			// MainMapReadyListener, and initGUI is not called here on this path.
			if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this, 12451000) == 0) {
				
				AppLog.log(KeyBuilder.from(this.logTag).append(AppUtils.cycleSuffix).toString(), "getMapAsync " + System.identityHashCode(this), true);
				
				((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map1)).getMapAsync(new MainMapReadyListener(this));
			} else {
				// Without usable Play services the map views are dropped, so initGUI builds the
				// pager without the map page and drawer.
				clearViews();
				AppLog.logError(this.logTag + AppUtils.cycleSuffix, "Issue with PlayServices: " + GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this, 12451000), null);
				// Without the map-ready listener the custom grid page is built here, as on the path
				// without Google Maps.
				if (Prefs2.prefs_show_custom_grid) {
					customGridView = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.cg_main, null);
					customGridPrimary.gridView = ((MyGridView) customGridView.findViewById(R.id.gridView1));
				}
				initGUI();
			}
		} else {
			try {
				mainView = getLayoutInflater().inflate(R.layout.mapv2, null);
			} catch (Throwable t) {
				clearViews();
				initGUI();
				return;
			}
			
			// Without Google Maps the grid page is inflated here before initGUI.
			if (Prefs2.prefs_show_custom_grid) {
				customGridView = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.cg_main, null);
				customGridPrimary.gridView = ((MyGridView) customGridView.findViewById(R.id.gridView1));
			}
			initGUI();
		}
		
		// The launch intent's file, if any, becomes the pending import.
		resolveIntentFile(getIntent());
	}


	/**
	 * Builds one of two context menus: for the list view the tools menu, for the quick control
	 * view the commands a button can take, in group 123 for onContextItemSelected.
	 */
	@Override
	public final void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
		AppLog.log(logTag + AppUtils.cycleSuffix, "onCreateContextMenu", true);
		// A menu that already has items is left alone, so a repeated call does not duplicate
		// entries.
		if (menu.size() > 0) {
			return;
		}

		ensureContentView();

		if (v == listView) {
			menu.add(3, R.string.ResetAGPS, 0, R.string.ResetAGPS).setIcon(R.drawable.stop);
			menu.add(3, R.string.UpdateAGPS, 0, R.string.UpdateAGPS).setIcon(R.drawable.stop);
			menu.add(4, R.string.ManageTasks, 0, R.string.ManageTasks).setIcon(R.drawable.stop);

			// Map download, geofence, save track and QR items need user level 3.
			if (Prefs2.prefs_use_offline_maps && Prefs2.prefs_user_lvl >= 3 && Prefs2.prefs_maps_download) {
				menu.add(0, R.string.DownloadMaps, 0, R.string.DownloadMaps).setIcon(R.drawable.stop);
			}

			if (Prefs2.prefs_user_lvl >= 3) {
				menu.add(0, R.string.GeoFence, 0, R.string.GeoFence).setIcon(R.drawable.stop);
			}

			if (Prefs2.prefs_user_lvl >= 3) {
				menu.add(0, R.string.SaveTrack, 0, R.string.SaveTrack).setIcon(R.drawable.stop);
			}

			if (Prefs2.prefs_user_lvl >= 3) {
				menu.add(0, R.string.QRCode, 0, R.string.QRCode).setIcon(R.drawable.stop);
				menu.add(0, R.string.QRCodeScan, 0, R.string.QRCodeScan).setIcon(R.drawable.stop);
			}

			// These items are offered only while the time limit has not expired.
			if (! AppUtils.isTimeExpired()) {
				menu.add(1, R.string.ForceAGPSReset, 0, R.string.ForceAGPSReset).setIcon(R.drawable.stop);
				if (Prefs2.prefs_new_resume) {
					menu.add(1, R.string.PauseLog, 0, R.string.NewResumeLog).setIcon(R.drawable.stop);
				} else {
					menu.add(1, R.string.PauseLog, 0, R.string.PauseResumeLog).setIcon(R.drawable.stop);
				}
				menu.add(2, R.string.ConnectBT_to_Server, 0, R.string.ConnectBT_to_Server).setIcon(R.drawable.stop);
				menu.add(2, R.string.DisconnectBT_to_Server, 0, R.string.DisconnectBT_to_Server).setIcon(R.drawable.stop);
				menu.add(2, R.string.ConnectBT_to_Client, 0, R.string.ConnectBT_to_Client).setIcon(R.drawable.stop);
				menu.add(2, R.string.DisconnectBT_to_Client, 0, R.string.DisconnectBT_to_Client).setIcon(R.drawable.stop);
				menu.add(4, R.string.RemoteCFG, 0, R.string.RemoteCFG).setIcon(R.drawable.stop);
			}

			// Debug mode adds the maintenance commands; the toggle's title shows Off while a debug
			// writer is open.
			if (AppLog.isDebugMode()) {
				MenuItem debugItem = menu.add(0, R.string.DebugOn, 0, R.string.DebugOn).setIcon(R.drawable.stop);
				if (AppLog.debugWriter != null) {
					debugItem.setTitle(R.string.DebugOff);
				} else {
					debugItem.setTitle(R.string.DebugOn);
				}
				menu.add(1, R.string.CompassMode, 0, "Compass mode").setIcon(R.drawable.stop);
				menu.add(0, R.string.MenuType, 0, R.string.MenuType).setIcon(android.R.drawable.ic_menu_info_details);
				menu.add(0, R.string.DBInfo, 0, R.string.DBInfo).setIcon(android.R.drawable.ic_menu_info_details);
				menu.add(0, R.string.SendDebug, 0, R.string.SendDebug).setIcon(R.drawable.stop);
				menu.add(0, R.string.Reset_ALL, 0, R.string.Reset_ALL).setIcon(R.drawable.stop);
				menu.add(0, R.string.Reset_validityTimestamp, 0, R.string.Reset_validityTimestamp).setIcon(R.drawable.stop);
				menu.add(0, R.string.Reset_mRetryUntil, 0, R.string.Reset_mRetryUntil).setIcon(R.drawable.stop);
				menu.add(0, R.string.Reset_lastRestore, 0, R.string.Reset_lastRestore).setIcon(R.drawable.stop);
				menu.add(0, R.string.Reset_lastCheck, 0, R.string.Reset_lastCheck).setIcon(R.drawable.stop);
				menu.add(0, R.string.Reset_PREF_LAST_RESPONSE, 0, R.string.Reset_PREF_LAST_RESPONSE).setIcon(R.drawable.stop);
				menu.add(0, R.string.Uninstall, 0, R.string.Uninstall).setIcon(R.drawable.stop);
				menu.add(0, R.string.ResetPrefs, 0, R.string.ResetPrefs).setIcon(R.drawable.stop);
				menu.add(0, R.string.Crash, 0, R.string.Crash).setIcon(R.drawable.stop);
				menu.add(0, R.string.continue_runnable, 0, R.string.continue_runnable).setIcon(R.drawable.stop);
				menu.add(0, R.string.ConsumeAll, 0, R.string.ConsumeAll).setIcon(R.drawable.stop);
				menu.add(0, R.string.DBAuth, 0, R.string.DBAuth).setIcon(R.drawable.stop);
				menu.add(0, R.string.DBSync, 0, R.string.DBSync).setIcon(R.drawable.stop);
				menu.add(0, R.string.SetTalkerIDGP, 0, R.string.SetTalkerIDGP).setIcon(R.drawable.stop);
				menu.add(0, R.string.SetTalkerIDGL, 0, R.string.SetTalkerIDGL).setIcon(R.drawable.stop);
				menu.add(0, R.string.SetTalkerIDGN, 0, R.string.SetTalkerIDGN).setIcon(R.drawable.stop);
				menu.add(0, R.string.ActivateNewDefaults, 0, R.string.ActivateNewDefaults).setIcon(R.drawable.stop);
				menu.add(0, R.string.firstInstallNow, 0, R.string.firstInstallNow).setIcon(R.drawable.stop);
				menu.add(0, R.string.firstInstallOneYearAgo, 0, R.string.firstInstallOneYearAgo).setIcon(R.drawable.stop);
				menu.add(0, R.string.prefs_long_termTRUE, 0, R.string.prefs_long_termTRUE).setIcon(R.drawable.stop);
			}

			menu.add(10, R.string.About, 0, R.string.About).setIcon(R.drawable.stop);

		} else if (v == quickControlView) {
			menu.setHeaderTitle("Set QuickControl action: " + quickControlButton.getTag());
			// Before expiry the toggle commands are offered; afterwards only Broadcast, and only
			// with the broadcast package installed.
			if (! AppUtils.isTimeExpired()) {
				menu.add(123, R.string.Background, 0, R.string.Background);
				menu.add(123, R.string.Broadcast, 0, R.string.Broadcast);
				menu.add(123, R.string.RemoteCFG, 0, R.string.RemoteCFG);
			} else {
				if (AppLog.isPackageInstalled(this, "com.torreza.ultra.gps.broadcast")) {
					menu.add(123, R.string.Broadcast, 0, R.string.Broadcast);
				}
			}
			menu.add(123, R.string.SatelliteView, 0, R.string.SatelliteView);
			menu.add(123, R.string.ChangeTrigger, 0, R.string.ChangeTrigger);
			menu.add(123, R.string.ChangeCategory, 0, R.string.ChangeCategory);

			// Every portrait custom menu item is offered as an assignable command.
			ArrayList menuArray = backPressHandler.itemsPortrait;
			for (Object element : menuArray) {
				TextBinder item = (TextBinder) element;
				menu.add(123, item.savedEnd, 0, item.savedEnd);
			}
		}
	}

	/**
	 * Builds the action bar menu: StartLog, Mark and OpenMap appear as actions while room allows,
	 * More always; every other custom menu item goes to the overflow in group 30.
	 */
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		AppLog.log(logTag + AppUtils.cycleSuffix, "onCreateOptionsMenu", true);

		// Without an action bar no options menu is created.
		if (! AppUtils.isActionBarEnabled()) {
			return false;
		}

		// The disabled layout has only More.
		if (AppUtils.disabled) {
			menu.add(20, R.string.More, 0, R.string.More).setIcon(getMenuIconRes(R.string.More)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			return true;
		}
		float h = 0;
		float f = 0;
		float g = 0;

		// f: space available for action items, g: width of one action item
		try {
			Display display = getWindowManager().getDefaultDisplay();
			DisplayMetrics metrics = new DisplayMetrics();
			display.getMetrics(metrics);

			float density = getResources().getDisplayMetrics().density;
			int dpi = metrics.widthPixels;

			// f is 37.5% of the screen width in pixels.
			f = (float) (((float) dpi) * 0.375);
			TypedValue tv = new TypedValue();
			if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
				g = TypedValue.complexToDimension(tv.data, getResources().getDisplayMetrics());
			}

		} catch (Exception e) {
			f = 0;
		}

		// h counts places already taken: 2 without a hardware menu key, 1 with one, and each added
		// item adds 1 before its test. Example: width 1080 gives f 405; with g 168 and no menu key
		// StartLog has h 3, 504 is not below 405, so it is not placed as an action.
		try {
			if (! ViewConfiguration.get(this).hasPermanentMenuKey()) {
				h = 2;
			} else {
				h = 1;
			}
		} catch (Throwable ignore) {
			h = 1;
		}

		h += 1;
		startLogItem2 = menu.add(10, R.string.StartLog, 0, R.string.StartLog).setIcon(getMenuIconRes(R.string.StartLog));
		// prefs_force_startNmark always shows StartLog and Mark as actions.
		if (Prefs2.prefs_force_startNmark) {
			startLogItem2.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		} else if ((h * g) < f ||
				g == 0) {
			startLogItem2.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		}

		h += 1;
		MenuItem b = menu.add(15, R.string.Mark, 0, R.string.Mark).setIcon(getMenuIconRes(R.string.Mark));
		if (Prefs2.prefs_force_startNmark) {
			b.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		} else if ((h * g) < f && g != 0) {
			b.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		}

		h += 1;
		MenuItem c = menu.add(17, R.string.OpenMap, 0, R.string.OpenMap).setIcon(getMenuIconRes(R.string.OpenMap));
		if ((h * g) < f && g != 0) {
			c.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		}

		// More is always visible so the custom menu stays reachable.
		menu.add(20, R.string.More, 0, R.string.More).setIcon(getMenuIconRes(R.string.More)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		if (backPressHandler != null) {
			ArrayList sb = backPressHandler.itemsPortrait;
			int sbSize = sb.size();
			for (int z = 0; z < sbSize; z++) {
				TextBinder item = (TextBinder) sb.get(z);
				int savedEnd = item.savedEnd;
				switch (savedEnd) {
				case R.string.Mark:
					break;
				case R.string.OpenMap:
					break;
				case R.string.StartLog:
					break;
				case R.string.PauseLog: {
					if (Prefs2.prefs_new_resume) {
						menu.add(30, savedEnd, 0, R.string.NewResumeLog).setIcon(item.savedStart);
					} else {
						menu.add(30, savedEnd, 0, R.string.PauseResumeLog).setIcon(item.savedStart);
					}
					break;
				}
				default: {
					// Negative ids are skipped; a failing add is logged and the loop goes on.
					if (savedEnd < 0) {
						break;
					}
					try {
						menu.add(30, savedEnd, 0, savedEnd).setIcon(item.savedStart);
					} catch (Exception e) {
						AppLog.logError(logTag, "onCreateOptionsMenu " + item.savedEnd, e);
					}
				}
				}
			}
		}

		if (Prefs2.prefs_force_startNmark) {
			AppUtils.applyActivityTheme(this, false);
		}

		return true;
	}

	/**
	 * Stops the result helper, unbinds the service unless prefs_alt_service_bind (which binds per
	 * resume and unbinds in onPause), then drops the helper's listener after the platform
	 * teardown.
	 */
	@Override
	public final void onDestroy() {
		AppLog.log(logTag + AppUtils.cycleSuffix, "onDestroy " + System.identityHashCode(this), true);
		activityResultHandler.stop();

		if (! Prefs2.prefs_alt_service_bind) {
			altServiceRunning = false;
			AppLog.log(logTag, "onDestroy", true);
			unbindGpsService();
		}

		super.onDestroy();

		try {
			if (activityResultHandler.listener != null) {
				activityResultHandler.listener = null;
			}
		} catch (Exception e) {
		}
	}


    /**
     * While menuKeysEnabled, the menu key toggles the custom menu and back closes it when open;
     * errors are logged and fall to the default handling.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyevent)
    {
        if (menuKeysEnabled)
        {
            try
            {
                // 82 is the menu key, 4 the back key
                if (keyCode == 82)
                {
                    updateMenuState();
                    CustomMenu menu = backPressHandler;
                    if (menu.shown)
                    {
                        menu.dismiss();
                        return true;
                    } else
                    {
                        ensureContentView();
                        menu.show(listView);
                        return true;
                    }
                }
                if (keyCode == 4 && backPressHandler.shown)
                {
                    backPressHandler.dismiss();
                    return true;
                }
            }
            catch (Exception exception)
            {
                String s = (new StringBuilder()).append("Exception in onKeyDown: ").append(exception.toString()).toString();
                AppLog.logMessage(logTag, s, true);
            }
        }
        return super.onKeyDown(keyCode, keyevent);
    }

    @Override
    public final void onLowMemory()
    {
        KeyBuilder.appendAndLog((new StringBuilder()).append(logTag), AppUtils.cycleSuffix, "onLowMemory", true);
        super.onLowMemory();
    }

    /**
     * Handles an intent for the running activity: its file is resolved and its Action sets the
     * same flags as in onCreate, acted on by the next checkPendingDialogs.
     */
    @Override
    public final void onNewIntent(Intent intent)
    {
        boolean logEnabled = AppUtils.logEnabled;
        resolveIntentFile(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null)
        {
            String action = bundle.getString("Action");
            if (action != null)
            {
                AppLog.logWithContext(this, logTag, (new StringBuilder()).append("NewIntent, Action=").append(action).toString(), 2);
                if (action.equalsIgnoreCase("Hide"))
                {
                    hideAction = true;
                }
                if (action.equalsIgnoreCase("MarkPOIDlg"))
                {
                    markPoiAction = true;
                }
                if (action.equalsIgnoreCase("StartLogDlg"))
                {
                    startLogAction = true;
                }
                if (action.equalsIgnoreCase("StopLogDlg"))
                {
                    stopLogAction = true;
                }
                if (action.equalsIgnoreCase("StartDlgStop_Toggle"))
                {
                    startStopToggleAction = true;
                }
                if (action.equalsIgnoreCase("StartDlgStopDlg_Toggle"))
                {
                    startStopDialogToggleAction = true;
                }
                if (action.equalsIgnoreCase("MoreMenu"))
                {
                    moreMenuAction = true;
                }
                if (action.equalsIgnoreCase("NewResumeLog"))
                {
                    pauseResumeAction = true;
                }
                if (action.equalsIgnoreCase("PauseResume_Toggle"))
                {
                    pauseResumeAction = true;
                }
                // DownloadComplete finishes and relaunches as a new task (0x10000000 is
                // FLAG_ACTIVITY_NEW_TASK) carrying the map file, so onCreate shows the completion
                // dialog with a fresh drawer.
                if (action.equalsIgnoreCase("DownloadComplete"))
                {
                    finish();
                    Intent intent1 = new Intent(this, GPS.class);
                    intent1.setAction("android.intent.action.MAIN");
                    intent1.addCategory("android.intent.category.LAUNCHER");
                    intent1.addFlags(0x10000000);
                    intent1.putExtra("Action", "DownloadComplete");
                    intent1.putExtra("MapFile", bundle.getString("MapFile"));
                    getApplicationContext().startActivity(intent1);
                    return;
                }
            } else
            {
                AppLog.logWithContext(this, logTag, "NewIntent, Action=NULL", 2);
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuitem)
    {
        // The toggle opens or closes the start drawer for the home item and then consumes the
        // click; other items go on to handleMenuCommand.
        if (drawerEnabled && drawerToggle.onOptionsItemSelected(menuitem))
        {
            return true;
        }
        // A null item dispatches -1, which matches no command, so only updateMenuState runs after
        // the license gate.
        if (menuitem == null)
        {
            handleMenuCommand(-1);
        } else
        {
            handleMenuCommand(menuitem.getItemId());
        }
        return true;
    }

    /**
     * Undoes onResume: screen-on flag, wake lock, foreground counter, satellite listeners,
     * sensors, refresh job and map registrations; with prefs_alt_service_bind the service is
     * unbound here as well.
     */
    @Override
    public final void onPause()
    {
        String s = (new StringBuilder()).append(logTag).append(AppUtils.cycleSuffix).toString();
        String message = (new StringBuilder()).append("onPause ").append(System.identityHashCode(this)).toString();
        AppLog.logMessage(s, message, true);
        super.onPause();
        // 128 is FLAG_KEEP_SCREEN_ON, added in onResume under the same preference.
        if (Prefs2.prefs_preventstandby)
        {
            getWindow().clearFlags(128);
        }
        if (gpsService != null)
        {
            gpsService.releaseWakeLockAndOrient(this);
        }
        // Balances increaseForegroundCounter in onResume.
        AppUtils.decreaseForegroundCounter();
        if (gpsService != null)
        {
            gpsService.onClientPaused();
        }
        if (locationManager != null)
        {
            // Legacy GpsStatus listeners are only used on older platform levels
            if (AppUtils.androidApiLevel < 31 || Build.VERSION.SDK_INT <= AppUtils.defaultIconColor)
            {
                locationManager.removeGpsStatusListener(satView);
                locationManager.removeGpsStatusListener(satSignal1);
                locationManager.removeGpsStatusListener(satSignal2);
                locationManager.removeGpsStatusListener(satSignal3);
                locationManager.removeGpsStatusListener(satSignal4);
                locationManager.removeGpsStatusListener(satSignal5);
            }
            // GNSS callbacks are unregistered whenever locationManager exists, registered or not.
            locationManager.unregisterGnssStatusCallback(satView.listener);
            locationManager.unregisterGnssStatusCallback(satSignal1.signalListener);
            locationManager.unregisterGnssStatusCallback(satSignal2.signalListener);
            locationManager.unregisterGnssStatusCallback(satSignal3.signalListener);
            locationManager.unregisterGnssStatusCallback(satSignal4.signalListener);
            locationManager.unregisterGnssStatusCallback(satSignal5.signalListener);
            gnssListening = false;
            SatViewView satview = satView;
            // The sky plot's sweep is reset so onResume starts it afresh.
            satview.sweepStartTime = 0L;
            satview.sweepRunning = false;
        }
        if (AppUtils.disabled && locationManager != null)
        {
            // 4 is SCREEN_ORIENTATION_SENSOR, releasing the orientation lock set in onResume.
            setRequestedOrientation(4);
            if (AppUtils.androidApiLevel < 31 || Build.VERSION.SDK_INT <= AppUtils.defaultIconColor)
            {
                locationManager.removeGpsStatusListener(mainSatView);
                locationManager.removeGpsStatusListener(mainSatSignal);
                gnssListening = false;
            }
            SatViewView mainview = mainSatView;
            mainview.sweepStartTime = 0L;
            mainview.sweepRunning = false;
        }
        // Removes the legacy listener and, in mode 2, orientationListener, as registered in
        // onResume.
        if (sensorManager != null)
        {
            sensorManager.unregisterListener(this);
            if (sensorMode == 2)
            {
                sensorManager.unregisterListener(orientationListener);
            }
        }
        altServiceRunning = false;
        Runnable runnable = altServiceRunnable;
        if (handler != null)
        {
            handler.removeCallbacks(runnable);
        }
        if (primaryMapLayer != null)
        {
            primaryMapLayer.unregister();
        }
        if (secondaryMapLayer != null)
        {
            secondaryMapLayer.unregister();
        }
        // Per-resume binding: the refresh job is removed again and the service unbound.
        if (Prefs2.prefs_alt_service_bind)
        {
            altServiceRunning = false;
            if (handler != null)
            {
                handler.removeCallbacks(runnable);
            }
            AppLog.logMessage(logTag, "onDestroy now pause", true);
            unbindGpsService();
        }
    }

    /**
     * On the drawer path, syncs the drawer toggle, applies the stored map type to the Google map
     * and marks the start page in the drawer.
     */
    @Override
    public final void onPostCreate(Bundle bundle)
    {
        String s = (new StringBuilder()).append(logTag).append(AppUtils.cycleSuffix).toString();
        String message = (new StringBuilder()).append("onPostCreate ").append(System.identityHashCode(this)).toString();
        AppLog.logMessage(s, message, true);
        super.onPostCreate(bundle);
        if (drawerEnabled)
        {
            // The toggle indicator is synced to the drawer state, open or closed.
            drawerToggle.syncState();
            // baseMapLayer exists here since initGUI turns the drawer off without it; codes of 100
            // and above use type 0 under an overlay or the Mapsforge view.
            int index = AppUtils.lastSegmentIndex;
            GoogleMap layer = baseMapLayer;
            if (index < 100)
            {
                layer.setMapType(index);
            } else
            {
                layer.setMapType(0);
            }
            // activeMarkerCount holds the current pager position chosen in initGUI.
            selectNavItem(AppUtils.activeMarkerCount, true);
        }
    }

    /**
     * Returns false until AppUtils.isReady, which keeps the menu closed; with the service bound
     * the labels are refreshed first.
     */
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu)
    {
        if (!AppUtils.isReady)
        {
            return false;
        }
        if (gpsService == null)
        {
            return true;
        } else
        {
            updateMenuState();
            return true;
        }
    }

    /**
     * Handles the system reply to requestMissingPermissions (code 32000); permissionChecked then
     * lets the next checkPendingDialogs check again.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String permissions[], int grantResults[])
    {
        if (AppUtils.androidApiLevel >= 24 && requestCode == 32000)
        {
            HashMap hashmap = new HashMap();
            int j = 0;
            // Pairs each permission with its result; 0 is PERMISSION_GRANTED.
            while (j < permissions.length)
            {
                hashmap.put(permissions[j], Integer.valueOf(grantResults[j]));
                j++;
            }
            // Granted activity recognition or location runs onPause and onResume so the listeners
            // register with the new permission.
            if (hashmap.containsKey("android.permission.ACTIVITY_RECOGNITION") && ((Integer)hashmap.get("android.permission.ACTIVITY_RECOGNITION")).intValue() == 0)
            {
                onPause();
                onResume();
            }
            if (hashmap.containsKey("android.permission.ACCESS_FINE_LOCATION") && ((Integer)hashmap.get("android.permission.ACCESS_FINE_LOCATION")).intValue() == 0)
            {
                onPause();
                onResume();
            }
            if (hashmap.containsKey("android.permission.WRITE_EXTERNAL_STORAGE") && ((Integer)hashmap.get("android.permission.WRITE_EXTERNAL_STORAGE")).intValue() == 0)
            {
                // Granted storage also clears the storage cache and stops the service between
                // pause and resume, so it starts again with the new access.
                Prefs2.cached_StorageDir = null;
                AppUtils.storageInitialized = false;
                onPause();
                gpsServiceIntent = new Intent(this, GPSService.class);
                stopService(new Intent(gpsServiceIntent));
                onResume();
            }
            permissionChecked = true;
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle)
    {
        KeyBuilder.appendAndLog((new StringBuilder()).append(logTag), AppUtils.cycleSuffix, "onRestoreInstanceState", true);
        super.onRestoreInstanceState(bundle);
    }

    /**
     * Registers what onPause releases. With prefs_alt_service_bind the service is started and
     * bound here; everything after that runs only when AppUtils.dropboxV2Enabled is set, otherwise
     * the method reports and returns.
     */
    @Override
    public final void onResume()
    {
        String tag = (new StringBuilder()).append(logTag).append(AppUtils.cycleSuffix).toString();
        String s = (new StringBuilder()).append("onResume ").append(System.identityHashCode(this)).toString();
        AppLog.logMessage(tag, s, true);
        super.onResume();
        AppUtils.applyActivityTheme(this, false);
        if (Prefs2.prefs_alt_service_bind)
        {
            gpsServiceIntent = new Intent(this, GPSService.class);
            AppUtils.startLocationService(this, gpsServiceIntent);
            bindGpsService();
        }
        if (AppUtils.dropboxV2Enabled) {
            // An empty Dropbox key triggers one token fetch: a token is saved as v2 and tested, a
            // missing one sets the key back to empty.
            if (Prefs2.prefs_db_key.equalsIgnoreCase(""))
            {
                try
                {
                    Prefs2.prefs_db_key = CasHelper.fetchToken();
                }
                catch (Exception exception)
                {
                    Prefs2.prefs_db_key = null;
                }
                Prefs2.prefs_db_sec = AppUtils.getDropboxAppKey();
                if (Prefs2.prefs_db_key != null)
                {
                    AppLog.logMessage(logTag, "Saving token", true);
                    Prefs2.prefs_db_v2 = true;
                    Prefs2.savePrefsWithOptions(false, false);
                    try
                    {
                        // A failed token test is logged, and shown as a toast in debug mode with
                        // the service bound.
                        BackupUploader.verifyToken();
                        AppLog.logMessage(logTag, "Testing token suceeded...", true);
                    }
                    catch (DbxException apiexception)
                    {
                        AppLog.logError(logTag, (new StringBuilder()).append("Testing token failed: ").append(apiexception.getMessage()).toString(), null);
                        if (AppLog.isDebugEnabled() && gpsService != null)
                        {
                            gpsService.showToast((new StringBuilder()).append("Testing token failed: ").append(apiexception.getMessage()).toString(), 1);
                        }
                    }
                } else
                {
                    AppLog.logMessage(logTag, "No new token available", true);
                    Prefs2.prefs_db_key = "";
                }
            }
            // 128 is FLAG_KEEP_SCREEN_ON, cleared again in onPause.
            if (Prefs2.prefs_preventstandby)
            {
                getWindow().addFlags(128);
            }
            if (gpsService != null)
            {
                gpsService.acquireWakeLockAndOrient(this, false);
            }
            // The scale bar follows prefs_show_scale except on the Mapsforge view, where
            // setMapMode hides it (0 VISIBLE, 8 GONE).
            if (mapScaleView != null && viewMode != 3)
            {
                MapScaleView mapscaleview = mapScaleView;
                int visibility;
                if (Prefs2.prefs_show_scale)
                {
                    visibility = 0;
                } else
                {
                    visibility = 8;
                }
                mapscaleview.setVisibility(visibility);
            }
            AppUtils.increaseForegroundCounter();
            if (gpsService != null)
            {
                gpsService.refresh("onResume");
            }
            if (gpsService != null)
            {
                updateMenuState();
            }
            // The legacy listener is registered for sensor mask 1; in mode 2 orientationListener
            // also gets sensor types 3, 1 and 2 at delay 3.
            sensorManager = (SensorManager)getSystemService("sensor");
            if (sensorManager != null)
            {
                sensorManager.registerListener(this, 1);
                if (sensorMode == 2)
                {
                    SensorManager manager = sensorManager;
                    Sensor sensor = manager.getDefaultSensor(3);
                    OrientationSensorListener orientationsensorlistener = orientationListener;
                    manager.registerListener(orientationsensorlistener, sensor, 3);
                    sensorManager.registerListener(orientationsensorlistener, sensorManager.getDefaultSensor(1), 3);
                    sensorManager.registerListener(orientationsensorlistener, sensorManager.getDefaultSensor(2), 3);
                }
            }
            // The refresh job starts only with the service bound and not already running;
            // callbacks are removed first so only one copy is queued, first run after 100 ms.
            if (gpsService != null && !altServiceRunning)
            {
                altServiceRunning = true;
                Runnable runnable = altServiceRunnable;
                Handler handler1 = handler;
                handler1.removeCallbacks(runnable);
                handler1.postDelayed(runnable, 100L);
                gpsService.requestUpdate();
            }
            // Satellite listeners are registered only with fine location granted or below API 24;
            // legacy GpsStatus listeners only where still used.
            if (satView != null)
            {
                satView.startSweep();
                if (AppUtils.androidApiLevel < 24 || ErrorFactory.checkPermissionGranted(this, "android.permission.ACCESS_FINE_LOCATION") == 0)
                {
                    if (AppUtils.androidApiLevel < 31 || Build.VERSION.SDK_INT <= AppUtils.defaultIconColor)
                    {
                        locationManager.addGpsStatusListener(satView);
                        locationManager.addGpsStatusListener(satSignal1);
                        locationManager.addGpsStatusListener(satSignal2);
                        locationManager.addGpsStatusListener(satSignal3);
                        locationManager.addGpsStatusListener(satSignal4);
                        locationManager.addGpsStatusListener(satSignal5);
                    }
                    locationManager.registerGnssStatusCallback(satView.listener);
                    locationManager.registerGnssStatusCallback(satSignal1.signalListener);
                    locationManager.registerGnssStatusCallback(satSignal2.signalListener);
                    locationManager.registerGnssStatusCallback(satSignal3.signalListener);
                    locationManager.registerGnssStatusCallback(satSignal4.signalListener);
                    locationManager.registerGnssStatusCallback(satSignal5.signalListener);
                    gnssListening = true;
                }
            }
            if (AppUtils.disabled && locationManager != null)
            {
                mainSatView.startSweep();
                if (AppUtils.androidApiLevel < 24 || ErrorFactory.checkPermissionGranted(this, "android.permission.ACCESS_FINE_LOCATION") == 0)
                {
                    if (AppUtils.androidApiLevel < 31 || Build.VERSION.SDK_INT <= AppUtils.defaultIconColor)
                    {
                        locationManager.addGpsStatusListener(mainSatView);
                        locationManager.addGpsStatusListener(mainSatSignal);
                        gnssListening = true;
                    }
                }
                // The disabled layout locks the orientation here; onPause releases it.
                AppUtils.lockOrientation(this, 1);
            }
            // The primary layer registers the main-map grid adapter and the secondary the grid
            // page adapter, then each resets its track.
            if (primaryMapLayer != null)
            {
                primaryMapLayer.register(customGridConfig.adapter);
                primaryMapLayer.reset();
            }
            if (secondaryMapLayer != null)
            {
                secondaryMapLayer.register(customGridPrimary.adapter);
                secondaryMapLayer.reset();
            }
            if (mapFragment != null)
            {
                mapFragment.resetTrack();
                return;
            }
        } else
        {
            ProfileErrorLog.report("Dropbox V1 support dropped");
            return;
        }
    }

    /**
     * Hands a running background task over a configuration change: its owner is cleared so it no
     * longer points at this instance, and the task is returned.
     */
    @Override
    public final Object onRetainCustomNonConfigurationInstance()
    {
        BackgroundTask backgroundtask = activityResultHandler.connection.pendingTask;
        if (backgroundtask != null)
        {
            backgroundtask.owner = null;
        }
        return backgroundtask;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle)
    {
        KeyBuilder.appendAndLog((new StringBuilder()).append(logTag), AppUtils.cycleSuffix, "onSaveInstanceState", true);
        super.onSaveInstanceState(bundle);
    }

    /**
     * Legacy orientation values in sensorMode 1: values[0] is the azimuth, and values that round
     * to 0 at four decimals, e.g. 0.00004, are ignored. A NaN first value falls back to values[3]
     * when present.
     */
    @Override
    public final void onSensorChanged(int sensor, float values[])
    {
        if (!Float.isNaN(values[0]))
        {
            if (sensorMode == 1 && (double)Math.round(values[0] * 10000D) / 10000D != 0.0D)
            {
                AppUtils.azimuth = values[0];
            }
        } else if (values.length > 3 && sensorMode == 1 && (double)Math.round(values[3] * 10000D) / 10000D != 0.0D)
        {
            AppUtils.azimuth = values[3];
        }
    }

    @Override
    public final void onStart()
    {
        KeyBuilder.appendAndLog((new StringBuilder()).append(logTag), AppUtils.cycleSuffix, "onStart", true);
        super.onStart();
    }

    /**
     * A map trial started with prefs_map_trial 1 ends when the activity stops.
     */
    @Override
    public final void onStop()
    {
        KeyBuilder.appendAndLog((new StringBuilder()).append(logTag), AppUtils.cycleSuffix, "onStop", true);
        if (Prefs2.prefs_map_trial == 1)
        {
            Prefs2.endMapTrial();
        }
        super.onStop();
    }

    /**
     * Full screen flags are reapplied each time the window regains focus.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus)
        {
            forceFullScreen();
        }
    }

    /**
     * Lists the three choices for queued tasks with the queue size in the title; GpsDialogListener
     * mode 2 handles the choice. gpsService must be bound.
     */
    public final void showPendingTasksDialog()
    {
        CharSequence items[] = (new CharSequence[] {
            getString(com.torreza.lite.gps.logger.R.string.execute_tasks_now), getString(com.torreza.lite.gps.logger.R.string.cancel_tasks), getString(com.torreza.lite.gps.logger.R.string.close_dialog)
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(com.torreza.lite.gps.logger.R.string.there_are_pending_auto_send_tasks, new Object[] {
            Integer.valueOf(gpsService.taskQueue.size())
        }));
        builder.setItems(items, new GpsDialogListener(2, this));
        builder.create().show();
    }


    /**
     * Dispatches command string ids from the options menu, custom menu, quick control, toolbar and
     * context menu. Nothing runs while AppUtils.menuLocked; after a handled command the menu
     * labels are refreshed. Returns true except for DBAuth without Dropbox v2.
     */
    public final boolean handleMenuCommand(int commandId) {
        byte[] salt = ActivityResultHelper.SALT;
        Integer itemIcon = 0;
        if (!AppUtils.menuLocked) {
            // A stored voucher equal to the expected code skips the license wait below
            boolean voucherValid = false;
            try {
                Obfuscator obfuscator = new Obfuscator(salt, getPackageName(), AppUtils.deviceId);
                SharedPreferences sharedPreferences = getBaseContext().getSharedPreferences("flashlight", 0);
                String voucher = "empty";
                String storedVoucher = sharedPreferences.getString("voucher", null);
                if (storedVoucher != null) {
                    try {
                        voucher = obfuscator.unobfuscate(storedVoucher);
                    } catch (ValidationException e) {
                        Log.w("PreferenceObfuscator", "Validation error while reading preference: voucher");
                    }
                }
                voucherValid = voucher.replace(" ", "").equalsIgnoreCase("flashlight");
            } catch (Exception e) {
                // an unreadable voucher counts as not valid
            }
            // While a license check is pending, commands only show a message, unless the voucher
            // or one of the listed flavors exempts them.
            boolean licenseCheckRequired = AppUtils.licenseCheckRequired;
            String logTag = this.logTag;
            if (licenseCheckRequired && !voucherValid && !AppUtils.isFlavor(8) && !AppUtils.isFlavor(3)
                    && !AppUtils.isFlavor(4) && !AppUtils.isFlavor(5) && !AppUtils.isFlavor(6)
                    && !AppUtils.isFlavor(7) && !AppUtils.isLicensed() && !AppUtils.licenseValidated) {
                AppLog.showMessage(this, logTag, getString(R.string.license_validation_in_progress_), 1);
                return true;
            }
            ActivityResultHelper billingHelper = this.activityResultHandler;
            switch (commandId) {
                case R.string.About:
                    AppHandler.showAbout(this);
                    break;
                case R.string.ActivateNewDefaults:
                    {
                        // Turns on the newer defaults, saves, and restarts the activity without
                        // animation.
                        Prefs2.prefs_show_custom_grid_main = true;
                        Prefs2.prefs_new_MapOpts = true;
                        Prefs2.prefs_show_live_log = true;
                        Prefs2.savePrefs();
                        Intent intent = getIntent();
                        overridePendingTransition(0, 0);
                        intent.addFlags(65536);
                        finish();
                        overridePendingTransition(0, 0);
                        startActivity(intent);
                        break;
                    }
                case R.string.Background:
                    {
                        // Flips background GPS, then the service reloads preferences and resumes
                        // so the change applies at once.
                        boolean backgroundGps = Prefs2.prefs_backgroundgps;
                        Prefs2.prefs_backgroundgps = !backgroundGps;
                        if (!backgroundGps) {
                            Toast.makeText(this, R.string.background_gps_enabled, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(this, R.string.background_gps_disabled, Toast.LENGTH_LONG).show();
                        }
                        Prefs2.savePrefs();
                        gpsService.reloadPrefs();
                        gpsService.resume("Background");
                        break;
                    }
                case R.string.Broadcast:
                    {
                        // Broadcast also clears broadcastStarted; onActivityResult is then called
                        // with R.string.Prefs as request code, which matches no branch, so only
                        // the shared steps before the per-code branches run.
                        GPSService.broadcastStarted = false;
                        boolean broadcast = Prefs2.prefs_broadcast;
                        Prefs2.prefs_broadcast = !broadcast;
                        if (!broadcast) {
                            Toast.makeText(this, R.string.broadcast_position_active_, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(this, R.string.broadcast_position_deactivated, Toast.LENGTH_LONG).show();
                        }
                        Prefs2.savePrefs();
                        gpsService.reloadPrefs();
                        gpsService.resume("Broadcast");
                        onActivityResult(R.string.Prefs, -1, null);
                        break;
                    }
                case R.string.ChangeCategory:
                    {
                        // Categories are listed with their array index as id for
                        // CategorySelectListener.
                        String[] categories = (String[]) AppUtils.getCategories()
                                .toArray(new String[AppUtils.getCategories().size()]);
                        ItemArrayAdapter dialog = new ItemArrayAdapter(this);
                        dialog.clickListener = new CategorySelectListener(this, categories, 1);
                        for (int index = 0; index < categories.length; index++) {
                            dialog.addIconItem(index, "_", itemIcon, categories[index]);
                        }
                        dialog.showDialog("Change category");
                        break;
                    }
                case R.string.ChangeTrigger:
                    {
                        ItemArrayAdapter dialog = new ItemArrayAdapter(this);
                        dialog.clickListener = new GeneralClickHandler(this, 1);
                        String[] triggerValues = getResources().getStringArray(R.array.trigger_values);
                        String[] triggerNames = getResources().getStringArray(R.array.trigger);
                        for (int index = 0; index < triggerNames.length; index++) {
                            // Trigger values are parsed as ints and used as item ids, paired by
                            // index with the trigger names.
                            dialog.addIconItem(Integer.parseInt(triggerValues[index]), "_", itemIcon, triggerNames[index]);
                        }
                        dialog.showDialog("Change trigger");
                        break;
                    }
                case R.string.CompassMode:
                    {
                        new Button(getApplicationContext()).setOnClickListener(new CompassClickListener(this));
                        // Mode 1 switches to 2 and registers the three sensors; mode 2 unregisters
                        // orientationListener and returns to 1.
                        int mode = sensorMode;
                        OrientationSensorListener listener = this.orientationListener;
                        if (mode == 1) {
                            sensorMode = 2;
                            SensorManager manager = sensorManager;
                            manager.registerListener(listener, manager.getDefaultSensor(3), 3);
                            SensorManager accelerometerManager = sensorManager;
                            accelerometerManager.registerListener(listener, accelerometerManager.getDefaultSensor(1), 3);
                            SensorManager magneticManager = sensorManager;
                            magneticManager.registerListener(listener, magneticManager.getDefaultSensor(2), 3);
                            gpsService.showToast("New mode");
                            break;
                        }
                        sensorManager.unregisterListener(listener);
                        sensorMode = 1;
                        gpsService.showToast("Old mode");
                        break;
                    }
                case R.string.ConnectBT_to_Client:
                    {
                        GPSService service = gpsService;
                        if (service != null) {
                            service.connectBtToClient();
                        }
                        break;
                    }
                case R.string.ConnectBT_to_Server:
                    {
                        GPSService service = gpsService;
                        if (service != null) {
                            service.connectBtToServer();
                        }
                        break;
                    }
                case R.string.ConsumeAll:
                    billingHelper.consumeAll(null);
                    break;
                case R.string.Crash:
                    {
                        // deliberately crashes the app
                        TimeZone timeZone = TimeZone.getTimeZone("America/Los_Angeles");
                        DateFormat format = new SimpleDateFormat("dd.MM.yyyy");
                        Date startDate = null;
                        Date endDate;
                        try {
                            startDate = format.parse("05.11.2011");
                            endDate = format.parse("07.11.2011");
                        } catch (ParseException e) {
                            endDate = null;
                        }
                        timeZone.getOffset(startDate.getTime());
                        timeZone.getOffset(endDate.getTime());
                        throw null;
                    }
                case R.string.DBAuth:
                    // DBAuth clears the key and starts Dropbox authentication; without Dropbox v2
                    // it reports and returns false.
                    if (AppUtils.dropboxV2Enabled) {
                        Prefs2.prefs_db_key = "";
                        Prefs2.savePrefs();
                        DropboxAuth.start(this, AppUtils.getDropboxAppKey());
                        break;
                    }
                    ProfileErrorLog.report("Dropbox V1 support dropped");
                    return false;
                case R.string.DBInfo:
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("DB Info");
                        // Shows the city database path, size, count and source; ReCreate is
                        // offered when cities15000.txt is in the data folder, ReLoad otherwise.
                        File dbFile = gpsService.cityDatabase.getDatabaseFile();
                        builder.setMessage(StringUtils.startBuilder(StringUtils.startBuilder(StringUtils.startBuilder("Path: " + dbFile.getPath() + "\n", "Size: ")
                                .append(dbFile.length()).append("\n").toString(), "Cities: ").append(gpsService.cityDatabase.countCities())
                                .append("\n").toString(), "Source: ").append(gpsService.cityDbSource).toString());
                        File dataDir = Prefs2.resolveStorageDir(true, false);
                        File citiesFile = new File(dataDir.getPath(), "cities15000.txt");
                        citiesFile.exists();
                        if (citiesFile.exists()) {
                            builder.setPositiveButton("ReCreate", new RecreateCitiesListener(this, 1));
                        } else {
                            builder.setPositiveButton("ReLoad", new ReloadCitiesListener(1, this));
                        }
                        builder.setNeutralButton("OK", new DismissClickListener(4));
                        builder.setOnCancelListener(new CancelDismissHandler(0));
                        builder.show();
                        break;
                    }
                case R.string.DBSync:
                    // DBSync clears both stored Dropbox values.
                    Prefs2.prefs_db_key = "";
                    Prefs2.prefs_db_sec = "";
                    Prefs2.savePrefs();
                    break;
                case 2131820583:
                    ensureContentView();
                    openContextMenu(listView);
                    break;
                case R.string.DebugOn:
                    // Toggles debug logging and says which state is now active.
                    if (AppLog.isDebugEnabled()) {
                        AppLog.setDebugEnabled(false);
                        Toast.makeText(this, R.string.debug_logging_deactivated_, Toast.LENGTH_LONG).show();
                        break;
                    }
                    AppLog.setDebugEnabled(true);
                    Toast.makeText(this, R.string.debug_logging_activated_, Toast.LENGTH_LONG).show();
                    break;
                case R.string.DisconnectBT_to_Client:
                    {
                        GPSService service = gpsService;
                        if (service != null) {
                            service.disconnectBtFromClient();
                        }
                        break;
                    }
                case R.string.DisconnectBT_to_Server:
                    {
                        GPSService service = gpsService;
                        if (service != null) {
                            service.disconnectBtFromServer();
                        }
                        break;
                    }
                case R.string.Donate:
                    // Donate chooses its text by license state: full version or licensed outside
                    // flavors 5 to 7 show the donate text, flavors 5 and 6 their own, unpaid users
                    // the trial state, purchased users the purchased text.
                    if (AppUtils.isFullVersion()) {
                        billingHelper.showDonateDialog(AppUtils.getDonateText(this, billingHelper), true);
                        break;
                    }
                    if (AppUtils.isLicensed() && !AppUtils.isFlavor(5) && !AppUtils.isFlavor(6) && !AppUtils.isFlavor(7)) {
                        billingHelper.showDonateDialog(AppUtils.getDonateText(this, billingHelper), true);
                        break;
                    }
                    if (AppUtils.isFlavor(5)) {
                        billingHelper.showDonateDialog(AppUtils.getFlavorFiveText(this), true);
                        break;
                    }
                    if (AppUtils.isFlavor(6)) {
                        billingHelper.showDonateDialog(AppUtils.getFlavorSixText(this), true);
                        break;
                    }
                    if (AppUtils.isFlavor(7)) {
                        billingHelper.showDonateDialog(AppUtils.getDonateText(this, billingHelper), true);
                        break;
                    }
                    if (!AppUtils.isPurchased()) {
                        TrialInfo trialInfo = billingHelper.trialInfo;
                        // An expiry of 0 shows the trial internet text.
                        if (trialInfo.expiryDate.getTime() == 0L) {
                            billingHelper.showDonateDialog(getString(R.string.lots_of_text_trial_inet), false);
                            break;
                        }
                        // A trial policy other than ALLOW shows the expired text; ALLOW shows when
                        // it expires.
                        if (!AppUtils.trialPolicy.equalsIgnoreCase("ALLOW")) {
                            billingHelper.showDonateDialog(AppUtils.getTrialText(this, getString(R.string.expired),
                                    AppUtils.trialDateFormat.format(trialInfo.expiryDate), billingHelper), false);
                            break;
                        }
                        billingHelper.showDonateDialog(AppUtils.getTrialText(this, getString(R.string.expires),
                                AppUtils.trialDateFormat.format(trialInfo.expiryDate), billingHelper), true);
                        break;
                    }
                    if (AppUtils.isPurchased()) {
                        billingHelper.showDonateDialog(AppUtils.getPurchasedText(this), true);
                        break;
                    }
                    billingHelper.showPurchase(false);
                    break;
                case R.string.DownloadMaps:
                    startActivity(new Intent(this, MapDownload.class));
                    break;
                case R.string.Exit:
                    confirmExit();
                    break;
                case R.string.ForceAGPSReset:
                    // forceAgpsReset is only a flag here; ResetAGPS reads it to skip its toast.
                    AppUtils.forceAgpsReset ^= true;
                    Toast.makeText(this, "Support.ForceAGPSReset = " + AppUtils.forceAgpsReset, Toast.LENGTH_LONG).show();
                    break;
                case R.string.GPSSettings:
                    // Opens the system location source settings.
                    startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                    break;
                case R.string.GeoFence:
                    // Needs the service and a last location; an existing Home POI adds the option
                    // to reuse it.
                    if (gpsService != null && AppUtils.getLastLocation() != null) {
                        if (gpsService.hasPoi("Home")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle("GeoFence");
                            builder.setPositiveButton("Activate and use existing Home", new GeneralClickHandler(this, 0));
                            builder.setNeutralButton("Activate and set current location as Home", new GeoFenceHomeListener(this, 1));
                            builder.setNegativeButton("Deactivate GeoFence", new GeoFenceDeactivateListener(1, this));
                            builder.show();
                            break;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("GeoFence");
                        builder.setPositiveButton("Activate and set current location as Home", new GeoFenceClickListener(this, 1));
                        builder.setNegativeButton(R.string.cancel, new NoOpClickListener(3));
                        builder.show();
                    }
                    break;
                case R.string.GetAddress:
                    // Reverse geocodes the last location into the address rows: first the nearest
                    // city and sunrise and sunset, then, for a full address (type 3), each field.
                    // Any failure shows no connection and clears the three address lines.
                    try {
                        if (AppUtils.getLastLocation() == null) {
                            Toast.makeText(this, R.string.position_not_acquired, Toast.LENGTH_LONG).show();
                            break;
                        }
                        LocationInfo info = new LocationInfo(AppUtils.getLastLocation());
                        AppUtils.geocode(this, gpsService, info);
                        GeocodeResult nearest = info.geocode;
                        HashMap cityRow = this.addressLine;
                        if (nearest != null) {
                            cityRow.put("line2", nearest.name);
                        } else {
                            cityRow.put("line2", getString(R.string.no_city_nearby));
                        }
                        addressLine2.put("line2", "");
                        addressLine3.put("line2", "");
                        String sunset = "";
                        String sunrise;
                        // A failure in the sun times leaves sunrise empty, and the check below
                        // then shows neither time.
                        try {
                            GeocodeResult sunriseSource = info.geocode;
                            sunrise = AppUtils.formatTime(ErrorFactory.sunriseTime(sunriseSource.latitude, sunriseSource.longitude,
                                    new Date(), TimeZone.getTimeZone(info.geocode.timeZoneId)), info.geocode.timeZoneId, true);
                            GeocodeResult sunsetSource = info.geocode;
                            sunset = AppUtils.formatTime(ErrorFactory.sunsetTime(sunsetSource.latitude, sunsetSource.longitude,
                                    new Date(), TimeZone.getTimeZone(info.geocode.timeZoneId)), info.geocode.timeZoneId, true);
                        } catch (Exception e) {
                            sunrise = "";
                        }
                        if (!sunrise.equalsIgnoreCase("") && !sunset.equalsIgnoreCase("")) {
                            addressLine2.put("line2", getString(R.string.sunrise_) + sunrise);
                            addressLine3.put("line2", getString(R.string.sunset_) + sunset);
                        }
                        GeocodeResult result = info.geocode;
                        if (result != null && result.type == 3) {
                            String locality;
                            if (result.address.getLocality() != null) {
                                locality = info.geocode.address.getLocality();
                            } else {
                                locality = "";
                            }
                            if (info.geocode.address.getSubLocality() != null) {
                                locality = locality + " / " + info.geocode.address.getSubLocality();
                            }
                            String thoroughfare;
                            if (info.geocode.address.getThoroughfare() != null) {
                                thoroughfare = info.geocode.address.getThoroughfare();
                            } else {
                                thoroughfare = "";
                            }
                            if (info.geocode.address.getSubThoroughfare() != null) {
                                thoroughfare = thoroughfare + " / " + info.geocode.address.getSubThoroughfare();
                            }
                            String featureName = info.geocode.address.getFeatureName() != null ? info.geocode.address.getFeatureName() : "";
                            String adminArea;
                            if (info.geocode.address.getAdminArea() != null) {
                                adminArea = info.geocode.address.getAdminArea();
                            } else {
                                adminArea = "";
                            }
                            if (info.geocode.address.getSubAdminArea() != null) {
                                adminArea = adminArea + " / " + info.geocode.address.getSubAdminArea();
                            }
                            String postalCode = info.geocode.address.getPostalCode() != null ? info.geocode.address.getPostalCode() : "";
                            String countryName;
                            if (info.geocode.address.getCountryName() != null) {
                                countryName = info.geocode.address.getCountryName();
                            } else {
                                countryName = "";
                            }
                            if (info.geocode.address.getCountryCode() != null) {
                                countryName = countryName + " (" + info.geocode.address.getCountryCode() + ")";
                            }
                            String firstLine = info.geocode.address.getAddressLine(0) != null ? info.geocode.address.getAddressLine(0) : "";
                            String secondLine = info.geocode.address.getAddressLine(1) != null ? info.geocode.address.getAddressLine(1) : "";
                            String thirdLine = info.geocode.address.getAddressLine(2) != null ? info.geocode.address.getAddressLine(2) : "";
                            String phone = info.geocode.address.getPhone() != null ? info.geocode.address.getPhone() : "";
                            String premises = info.geocode.address.getPremises() != null ? info.geocode.address.getPremises() : countryName;
                            localityRow.put("line2", locality);
                            thoroughfareRow.put("line2", thoroughfare);
                            featureNameRow.put("line2", featureName);
                            adminAreaRow.put("line2", adminArea);
                            postalCodeRow.put("line2", postalCode);
                            countryNameRow.put("line2", premises);
                            cityRow.put("line2", firstLine);
                            addressLine2.put("line2", secondLine);
                            addressLine3.put("line2", thirdLine);
                            phoneRow.put("line2", phone);
                            premisesRow.put("line2", "");
                        }
                        drawerMenuAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_LONG).show();
                        addressLine.put("line2", "");
                        addressLine2.put("line2", "");
                        addressLine3.put("line2", "");
                    }
                    break;
                case R.string.GetWeather:
                    try {
                        // With no last location, or any failure while building the page, the user
                        // sees the no-connection toast. Only the first half of the result pair is
                        // passed on, through the static Weather.htmlTemplate, which must be set before the
                        // activity starts.
                        LocationInfo info = new LocationInfo(AppUtils.getLastLocation());
                        GeocodeResult nearestCity = gpsService.findNearestCity(info.latitude, info.longitude);
                        // Coordinates are passed as microdegrees truncated to int; e.g. 48.1234567
                        // becomes 48123456.
                        ResultPair page = WeatherPageBuilder.buildWeatherPage((int) (info.latitude * 1E6), (int) (info.longitude * 1E6), nearestCity,
                                Weather.readRawResource(this, AppUtils.getIntFieldByName(AppUtils.getTemplateName("weather_main"))),
                                Weather.readRawResource(this, AppUtils.getIntFieldByName(AppUtils.getTemplateName("weather_head"))),
                                Weather.readRawResource(this, AppUtils.getIntFieldByName(AppUtils.getTemplateName("weather_row"))));
                        Intent intent = new Intent(this, Weather.class);
                        Weather.htmlTemplate = (String) page.first;
                        startActivity(intent);
                        break;
                    } catch (Exception e) {
                        Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_LONG).show();
                        break;
                    }
                case R.string.Hide:
                    stopAndFinish();
                    break;
                case R.string.LogOn:
                    // Online services with no button and no description, response code 20007.
                    showOnlineServices(null, null, 20007);
                    break;
                case R.string.ManageTasks:
                    showPendingTasksDialog();
                    break;
                case R.string.MapView:
                    // Uses the map page when the map activity is not forced and the drawer map
                    // exists; otherwise opens the map activity on the live track, with a map
                    // picker if that fails.
                    if (!Prefs2.prefs_use_maps_activtiy && baseMapLayer != null && drawerEnabled) {
                        ViewPager pager = viewPager;
                        if (pager != null) {
                            if (pager.getCurrentItem() != 0) {
                                pager.setCurrentItem(0);
                            }
                            break;
                        }
                    }
                    try {
                        ActionDelegate launcher = new ActionDelegate(7);
                        if (!launcher.openMapByMode(Prefs2.prefs_map_activity, 0.0, 0.0, "live", this)) {
                            AppLog.showError(this, logTag, "Map failed to initialize\n\nPlease select different map", 1);
                            launcher.showMapPicker(-1, "live", this, GPS.class, true);
                        }
                        break;
                    } catch (NoClassDefFoundError e) {
                        // A NoClassDefFoundError is logged with the storage listing and reported
                        // as a crash.
                        AppLog.log(logTag, "Error  R.string.MapView: " + e.toString());
                        AppLog.log(logTag, "Avl: " + AppUtils.listDirectory(Prefs2.getStorageDir()));
                        CrashReporter reporter = new CrashReporter(this);
                        reporter.title = "GPS.java - Special logging NCc";
                        reporter.version = AppUtils.appName + " - " + AppUtils.appVersion;
                        reporter.directory = getFilesDir().getPath();
                        reporter.report(Thread.currentThread(), e, true);
                        break;
                    }
                case R.string.Mark:
                    {
                        // With a markTarget its title and snippet label the mark; otherwise the
                        // current position is marked.
                        MarkTarget markTarget = this.markTarget;
                        GPSService service = gpsService;
                        if (markTarget != null) {
                            AppUtils.markPosition(this, service, false, markTarget.title, markTarget.snippet);
                            break;
                        }
                        AppUtils.markCurrentPosition(this, service, false, null, null, null, null);
                        break;
                    }
                case R.string.MenuType:
                    altMenuType ^= true;
                    break;
                case R.string.More:
                    {
                        // More toggles the custom menu over the list view.
                        CustomMenu menu = backPressHandler;
                        if (menu.shown) {
                            menu.dismiss();
                            break;
                        }
                        ensureContentView();
                        menu.show(listView);
                        break;
                    }
                case R.string.MoreMenu:
                    ensureContentView();
                    openContextMenu(listView);
                    break;
                case R.string.OpenMap:
                    // File results come back as 10003 and POI manager results as 10002, both
                    // handled in onActivityResult.
                    startActivityForResult(new Intent(this, FileSelect.class), 10003);
                    break;
                case R.string.POIMgr:
                    startActivityForResult(new Intent(this, TabPOILayerManager.class), 10002);
                    break;
                case R.string.PauseLog:
                    {
                        // With prefs_new_resume the service only toggles pause; otherwise a paused
                        // log resumes, a running one pauses, and without a log a toast says it
                        // cannot pause.
                        boolean newResume = Prefs2.prefs_new_resume;
                        GPSService service = gpsService;
                        if (newResume) {
                            if (service != null) {
                                service.togglePause();
                            }
                            break;
                        }
                        if (service != null) {
                            if (service.logging) {
                                if (service.paused) {
                                    service.togglePause();
                                    break;
                                }
                                service.pauseLog();
                                break;
                            }
                            service.showToast(getString(R.string.cannot_pause_no_log_started));
                        }
                        break;
                    }
                case R.string.Prefs:
                    startActivityForResult(new Intent(getBaseContext(), Prefs.class), 10001);
                    break;
                case R.string.QRCode:
                    {
                        Intent intent = new Intent(this, QRActivity.class);
                        intent.putExtra("mode", "live");
                        startActivity(intent);
                        break;
                    }
                case R.string.QRCodeScan:
                    {
                        // The scan runs with beep and orientation lock both off.
                        ScanIntegrator integrator = new ScanIntegrator(this);
                        integrator.prepare();
                        Boolean disabled = Boolean.FALSE;
                        HashMap extras = integrator.extras;
                        extras.put("BEEP_ENABLED", disabled);
                        extras.put("SCAN_ORIENTATION_LOCKED", disabled);
                        integrator.initiateScan();
                        break;
                    }
                case R.string.Rate:
                    AppRater.show(this, null);
                    break;
                case R.string.ReStart:
                    {
                        // Starts the launcher activity as a new task and exits the runtime.
                        Context baseContext = getBaseContext();
                        baseContext.startActivity(Intent.makeRestartActivityTask(baseContext.getPackageManager()
                                .getLaunchIntentForPackage(baseContext.getPackageName()).getComponent()));
                        Runtime.getRuntime().exit(0);
                        realExit();
                        break;
                    }
                case R.string.RealExit:
                    realExit();
                    break;
                case R.string.RemoteCFG:
                    {
                        GPSService service = gpsService;
                        if (service != null) {
                            AppUtils.showRemoteConfig(this, service);
                        }
                        break;
                    }
                case R.string.ResetAGPS:
                    {
                        // Pauses the service, sends delete_aiding_data to the gps provider, then
                        // resumes.
                        LocationManager systemService = (LocationManager) getSystemService("location");
                        GPSService service = gpsService;
                        if (service != null) {
                            service.pause("rAGPS", false);
                        }
                        systemService.sendExtraCommand("gps", "delete_aiding_data", null);
                        if (!AppUtils.forceAgpsReset) {
                            Toast.makeText(this, R.string.reset_agps_request_sent, Toast.LENGTH_LONG).show();
                        }
                        GPSService resumedService = gpsService;
                        if (resumedService != null) {
                            resumedService.resume("rAGPS");
                        }
                        break;
                    }
                case R.string.ResetPrefs:
                    if (gpsService != null) {
                        // ResetPrefs deletes the service's preference file when bound, then resets
                        // the in-memory preferences.
                        new File(gpsService.prefsFilePath).delete();
                    }
                    Prefs2.resetPreferences();
                    break;
                case R.string.Reset_ALL:
                    {
                        // Runs the five resets through this method, each passing the license gate
                        // again.
                        handleMenuCommand(R.string.Reset_validityTimestamp);
                        handleMenuCommand(R.string.Reset_mRetryUntil);
                        handleMenuCommand(R.string.Reset_lastRestore);
                        handleMenuCommand(R.string.Reset_lastCheck);
                        handleMenuCommand(R.string.Reset_PREF_LAST_RESPONSE);
                        break;
                    }
                case R.string.Reset_PREF_LAST_RESPONSE:
                    {
                        Obfuscator obfuscator = new Obfuscator(salt, getPackageName(), AppUtils.deviceId);
                        SharedPreferences sharedPreferences = getBaseContext().getSharedPreferences("flashlight", 0);
                        ObfuscatedPreferences preferences = new ObfuscatedPreferences(sharedPreferences, obfuscator);
                        preferences.putString("lastResponse", "NOT_LICENSED");
                        preferences.commit();
                        AppUtils.licensed = false;
                        AppLog.log("IA_INAPP", "mPreferences: PREF_LAST_RESPONSE");
                        break;
                    }
                case R.string.Reset_lastCheck:
                    {
                        Obfuscator obfuscator = new Obfuscator(salt, getPackageName(), AppUtils.deviceId);
                        SharedPreferences sharedPreferences = getBaseContext().getSharedPreferences("flashlight", 0);
                        ObfuscatedPreferences preferences = new ObfuscatedPreferences(sharedPreferences, obfuscator);
                        preferences.putString("lastSuccessCheckFlash", "0");
                        preferences.commit();
                        AppLog.log("IA_INAPP", "mPreferences: lastSuccessCheckFlash");
                        break;
                    }
                case R.string.Reset_lastRestore:
                    {
                        Obfuscator obfuscator = new Obfuscator(salt, getPackageName(), AppUtils.deviceId);
                        SharedPreferences sharedPreferences = getBaseContext().getSharedPreferences("flashlight", 0);
                        ObfuscatedPreferences preferences = new ObfuscatedPreferences(sharedPreferences, obfuscator);
                        preferences.putString("lastRestore", "0");
                        preferences.commit();
                        AppLog.log("IA_INAPP", "mPreferences: Reset_lastRestore");
                        break;
                    }
                case R.string.Reset_mRetryUntil:
                    {
                        Obfuscator obfuscator = new Obfuscator(salt, getPackageName(), AppUtils.deviceId);
                        SharedPreferences sharedPreferences = getBaseContext().getSharedPreferences("flashlight", 0);
                        ObfuscatedPreferences preferences = new ObfuscatedPreferences(sharedPreferences, obfuscator);
                        preferences.putString("retryUntil", "0");
                        preferences.putString("retryCount", "99999");
                        preferences.commit();
                        AppLog.log("IA_INAPP", "mPreferences: Reset_mRetryUntil");
                        break;
                    }
                case R.string.Reset_validityTimestamp:
                    {
                        Obfuscator obfuscator = new Obfuscator(salt, getPackageName(), AppUtils.deviceId);
                        SharedPreferences sharedPreferences = getBaseContext().getSharedPreferences("flashlight", 0);
                        ObfuscatedPreferences preferences = new ObfuscatedPreferences(sharedPreferences, obfuscator);
                        preferences.putString("validityTimestamp", "0");
                        preferences.commit();
                        AppLog.log("IA_INAPP", "mPreferences: Reset_validityTimestamp");
                        break;
                    }
                case R.string.SatelliteView:
                    {
                        // Without the Google map the satellites page is 1, as there is no map
                        // page; with the drawer it goes through handleNavItem so the drawer
                        // follows; otherwise page 2.
                        ViewPager pager = viewPager;
                        if (pager != null) {
                            if (baseMapLayer == null) {
                                if (pager.getCurrentItem() != 1) {
                                    pager.setCurrentItem(1);
                                }
                                break;
                            }
                            if (drawerEnabled) {
                                handleNavItem(null, R.string.navItm_Satellites, true);
                                break;
                            }
                            ViewPager satellitePager = viewPager;
                            if (satellitePager.getCurrentItem() != 2) {
                                satellitePager.setCurrentItem(2);
                            }
                        }
                        break;
                    }
                case R.string.SaveTrack:
                    {
                        File logDir = Prefs2.getStorageDir();
                        String kmlDirPath = logDir.getPath();
                        String gpxDirPath = logDir.getPath();
                        String csvDirPath = logDir.getPath();
                        // Base name of the current log file with its format extension removed;
                        // e.g. trip.kml gives trip.
                        String baseName = new File(gpsService.currentLogFile).getName().replace(".kml", "").replace(".txt", "")
                                .replace(".nmea", "").replace(".gpx", "").replace(".csv", "");
                        String kmlPath = StringConcat.concat(kmlDirPath, "/", StringUtils.concat(baseName, "_gen_poi.kml"));
                        File kmlFile = new File(kmlPath);
                        String suffix = "_gen_poi";
                        int counter = 1;
                        // pick the first file name that is not taken yet
                        while (kmlFile.exists()) {
                            // Each taken name rebuilds the suffix from the counter, starting at 1;
                            // the GPX and CSV files reuse the suffix chosen for the KML file.
                            suffix = LogUtils.concat("_gen_poi_", counter);
                            String kmlName = StringConcat.concat(baseName, suffix, ".kml");
                            kmlPath = logDir.getPath() + "/" + kmlName;
                            kmlFile = new File(kmlPath);
                            counter++;
                        }
                        String gpxName = StringConcat.concat(baseName, suffix, ".gpx");
                        String csvName = StringConcat.concat(baseName, suffix, ".csv");
                        String gpxPath = StringConcat.concat(gpxDirPath, "/", gpxName);
                        String csvPath = StringConcat.concat(csvDirPath, "/", csvName);
                        GPSService service = gpsService;
                        // The same service track data and metadata are written as KML, then GPX,
                        // then CSV.
                        List trackPoints = service.trackPoints2;
                        List poiPoints = service.waypoints;
                        String trackName = service.trackName;
                        String description = StringConcat.append(new StringBuilder(), gpsService.trackDescription, "");
                        String length = "" + gpsService.trackLength;
                        String duration = "" + gpsService.trackDuration;
                        String start = StringConcat.append(new StringBuilder(), gpsService.trackStart, "");
                        String end = StringConcat.append(new StringBuilder(), gpsService.trackEnd, "");
                        String category = StringConcat.append(new StringBuilder(), gpsService.trackCategory, "");
                        GPSService kmlService = gpsService;
                        service.saveKml(trackPoints, poiPoints, kmlPath, trackName, description, length, duration, start, end,
                                category, kmlService.trackActivity, kmlService.trackTrigger, kmlService.trackNotes,
                                kmlService.trackStartAddress, kmlService.trackEndAddress, kmlService.trackStartTime,
                                kmlService.trackEndTime, false, kmlService.trackColor, kmlService.trackWidth,
                                kmlService.trackOpacity);
                        GPSService gpxService = gpsService;
                        List gpxTrackPoints = gpxService.trackPoints2;
                        List gpxPoiPoints = gpxService.waypoints;
                        String gpxTrackName = gpxService.trackName;
                        String gpxDescription = StringConcat.append(new StringBuilder(), gpsService.trackDescription, "");
                        String gpxLength = "" + gpsService.trackLength;
                        String gpxDuration = "" + gpsService.trackDuration;
                        String gpxStart = StringConcat.append(new StringBuilder(), gpsService.trackStart, "");
                        String gpxEnd = StringConcat.append(new StringBuilder(), gpsService.trackEnd, "");
                        String gpxCategory = StringConcat.append(new StringBuilder(), gpsService.trackCategory, "");
                        GPSService gpxMetaService = gpsService;
                        gpxService.saveGpx(gpxTrackPoints, gpxPoiPoints, gpxPath, gpxTrackName, gpxDescription, gpxLength,
                                gpxDuration, gpxStart, gpxEnd, gpxCategory, gpxMetaService.trackActivity,
                                gpxMetaService.trackTrigger, gpxMetaService.trackNotes, gpxMetaService.trackStartAddress,
                                gpxMetaService.trackEndAddress, gpxMetaService.trackStartTime, gpxMetaService.trackEndTime,
                                gpxMetaService.trackColor, gpxMetaService.trackWidth, gpxMetaService.trackOpacity);
                        GPSService csvService = gpsService;
                        List csvTrackPoints = csvService.trackPoints2;
                        List csvPoiPoints = csvService.waypoints;
                        String csvDescription = csvService.trackDescription;
                        double csvLength = csvService.trackLength;
                        double csvDuration = csvService.trackDuration;
                        String csvStart = csvService.trackStart;
                        String csvEnd = csvService.trackEnd;
                        String csvCategory = csvService.trackCategory;
                        String csvActivity = csvService.trackActivity;
                        csvService.saveCsv(csvPath, csvTrackPoints, csvPoiPoints);
                        AppLog.showInfo(this, logTag, "File(s) saved: " + baseName + suffix);
                        break;
                    }
                case R.string.SendDebug:
                    {
                        ArrayList attachments = new ArrayList<>();
                        String[] files = new String[1];
                        // Flushes the debug log, zips it and offers the zip in a send chooser.
                        String debugPath = AppLog.getDebugFilePath();
                        AppLog.flushDebug();
                        File debugFile = new File(debugPath);
                        File zipFile = new File(StringUtils.concat(debugPath, ".zip"));
                        String subject = StringConcat.append(new StringBuilder(""), AppUtils.appTitle, ": DEBUG LOG");
                        String body = new StringBuilder(AppUtils.getDeviceInfo())
                                .append(getString(R.string.log_file_s_attached))
                                .toString();
                        files[0] = debugFile.getPath();
                        new ZipTask(3, files, zipFile.getPath()).zipFiles(this);
                        // The attachment uri goes through FileProvider when
                        // AppUtils.useFileProvider is set, otherwise it is a file uri.
                        attachments.add(AppUtils.useFileProvider ? com.torreza.FileProvider.getUriForFile(zipFile, AppUtils.applicationId + ".Files") : Uri.fromFile(zipFile));
                        String text = new StringBuilder(body).append(zipFile.getPath()).toString();
                        Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
                        intent.setType("plain/text");
                        intent.putExtra("android.intent.extra.EMAIL", new String[]{""});
                        intent.putExtra("android.intent.extra.SUBJECT", subject);
                        intent.putExtra("android.intent.extra.TEXT", text);
                        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", attachments);
                        startActivity(Intent.createChooser(intent, getString(R.string.send_mail)));
                        break;
                    }
                case R.string.SetTalkerIDGL:
                    // Prefs2.savePrefs() is not called here, so only the in-memory talker ID changes.
                    AppLog.showMessage(this, logTag, "Setting Talker ID to $GL", 1);
                    Prefs2.prefs_bt_talkerid = "$GL";
                    break;
                case R.string.SetTalkerIDGN:
                    // Same in-memory change for $GN and, below, $GP.
                    AppLog.showMessage(this, logTag, "Setting Talker ID to $GN", 1);
                    Prefs2.prefs_bt_talkerid = "$GN";
                    break;
                case R.string.SetTalkerIDGP:
                    AppLog.showMessage(this, logTag, "Setting Talker ID to $GP", 1);
                    Prefs2.prefs_bt_talkerid = "$GP";
                    break;
                case R.string.StartLog:
                    {
                        // Without the service StartLog does nothing and returns true.
                        GPSService service = gpsService;
                        if (service == null) {
                            return true;
                        }
                        if (service.logging) {
                            // Stopping asks first when autolog is on, mode 2 only inside its
                            // schedule; otherwise the log stops directly.
                            int autologMode = Prefs2.prefs_autolog_mode;
                            if (autologMode != 0 && (autologMode != 2 || AppUtils.isAutologScheduled(this, new Date()))) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setTitle(R.string.autolog_active);
                                builder.setMessage(R.string.autolog_is_active_log_will_be_started_automatically_after_log_stop_unless_autolog_is_delayed_for_1_hour_);
                                builder.setPositiveButton(R.string.StopLog, new StopLogClickListener(this, 0));
                                builder.setNeutralButton(R.string.delay_autolog, new StopDelayClickListener(2, this));
                                builder.setNegativeButton(R.string.cancel, new StopCancelClickListener(1));
                                builder.show();
                                break;
                            }
                            gpsService.stopLog(null, null, Prefs2.prefs_stop_log_dlg, false);
                            break;
                        }
                        // Starting asks first for modes other than 0 and 1, mode 2 only outside
                        // its schedule; otherwise the log starts directly.
                        int autologMode = Prefs2.prefs_autolog_mode;
                        if (autologMode != 0 && autologMode != 1
                                && (autologMode != 2 || !AppUtils.isAutologScheduled(this, new Date()))) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle(R.string.autolog_active);
                            builder.setMessage(R.string.autolog_is_active_log_1_hour);
                            builder.setPositiveButton(R.string.StartLog, new StartLogClickListener(this, 1));
                            builder.setNeutralButton(R.string.delay_autolog, new GpsDialogListener(1, this));
                            builder.setNegativeButton(R.string.cancel, new StartCancelClickListener(2));
                            builder.show();
                            break;
                        }
                        AppUtils.startLog(this, gpsService);
                        break;
                    }
                case 2131820721:
                    CrashReporter.sendReports(this);
                    break;
                case R.string.Uninstall:
                    {
                        // Opens the system uninstall screen for this package.
                        Uri uri = Uri.parse("package:" + getPackageName());
                        startActivity(new Intent("android.intent.action.DELETE", uri));
                        break;
                    }
                case R.string.UpdateAGPS:
                    {
                        // Pauses the service, asks the gps provider for XTRA and time injection,
                        // resumes, and confirms with a toast.
                        LocationManager systemService = (LocationManager) getSystemService("location");
                        GPSService service = gpsService;
                        if (service != null) {
                            service.pause("uAGPS", false);
                        }
                        Bundle bundle = new Bundle();
                        systemService.sendExtraCommand("gps", "force_xtra_injection", bundle);
                        systemService.sendExtraCommand("gps", "force_time_injection", bundle);
                        GPSService resumedService = gpsService;
                        if (resumedService != null) {
                            resumedService.resume("uAGPS");
                        }
                        Toast.makeText(this, R.string.update_agps_request_sent, Toast.LENGTH_LONG).show();
                        break;
                    }
                case R.string.continue_runnable:
                    // Clears the service's continueRunnable flag.
                    gpsService.continueRunnable = false;
                    Toast.makeText(this, "continue_runnable set to false, stops BC and AS", Toast.LENGTH_LONG).show();
                    break;
                case R.string.firstInstallNow:
                    {
                        AppUtils.firstInstall = new Date();
                        Obfuscator obfuscator = new Obfuscator(salt, getPackageName(), AppUtils.deviceId);
                        SharedPreferences sharedPreferences = getSharedPreferences("flashlight", 0);
                        ObfuscatedPreferences preferences = new ObfuscatedPreferences(sharedPreferences, obfuscator);
                        preferences.putString("firstInstall", "" + AppUtils.firstInstall.getTime());
                        preferences.commit();
                        break;
                    }
                case R.string.firstInstallOneYearAgo:
                    {
                        Calendar instance = Calendar.getInstance();
                        instance.setTime(new Date());
                        // Calendar field 1 is YEAR, so this stores a date one year ago.
                        instance.add(1, -1);
                        AppUtils.firstInstall = instance.getTime();
                        Obfuscator obfuscator = new Obfuscator(salt, getPackageName(), AppUtils.deviceId);
                        SharedPreferences sharedPreferences = getSharedPreferences("flashlight", 0);
                        ObfuscatedPreferences preferences = new ObfuscatedPreferences(sharedPreferences, obfuscator);
                        preferences.putString("firstInstall", "" + AppUtils.firstInstall.getTime());
                        preferences.commit();
                        break;
                    }
                case R.string.prefs_long_termTRUE:
                    Prefs2.prefs_long_term = true;
                    Prefs2.savePrefs();
                    break;
                default:
                    break;
            }
            // Every command that reaches the switch, handled or not, ends with a label refresh.
            updateMenuState();
            return true;
        }
        return true;
    }


    /**
     * Logs the camera, stores the visible width and height in meters in AppUtils, and places the
     * scale bar by bearing. zoomMode remembers the placement, so the layout changes only when the
     * state flips.
     */
    public final void setDirection(String label, CameraPosition cameraPosition) {

		AppLog.log("CamPos", label + " bearing: " + cameraPosition.bearing, true);
		AppLog.log("CamPos", label + " tilt: " + cameraPosition.tilt, true);
		AppLog.log("CamPos", label + " zoom: " + cameraPosition.zoom, true);

		// distances across the visible map region
		try {
			// Width is the near-left to near-right distance and height the near-left to far-left
			// distance; any failure sets both to 0.
			VisibleRegion visibleRegion = baseMapLayer.getProjection().getVisibleRegion();
			double horizontalDistance = AppUtils.distanceBetween(visibleRegion.nearLeft.latitude, visibleRegion.nearLeft.longitude,
					visibleRegion.nearRight.latitude, visibleRegion.nearRight.longitude, "meter");
			AppUtils.mapWidthMeters = horizontalDistance;
			double verticalDistance = AppUtils.distanceBetween(visibleRegion.nearLeft.latitude, visibleRegion.nearLeft.longitude,
					visibleRegion.farLeft.latitude, visibleRegion.farLeft.longitude, "meter");
			AppUtils.mapHeightMeters = verticalDistance;
		} catch (Exception e) {
			AppUtils.mapWidthMeters = 0.0D;
			AppUtils.mapHeightMeters = 0.0D;
		}

		if (baseMapLayer != null && mapScaleView != null) {

			// Within 0.5 degrees of north counts as north-up: e.g. bearing 359.8 puts the bar top
			// left and hides the compass, while bearing 12 moves it 58 dp right and shows the
			// compass.
			if (zoomMode != 0 && (cameraPosition.bearing < 0.5D || cameraPosition.bearing > 359.5D)) {
				// Default position: top left
				int marginPx1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
				ViewGroup.MarginLayoutParams layoutParam = (FrameLayout.LayoutParams) mapScaleView.getLayoutParams();
				layoutParam.setMargins(marginPx1, marginPx1, 0, 0);
				mapScaleView.setLayoutParams(layoutParam);

				baseMapLayer.getUiSettings().setCompassEnabled(false);
				zoomMode = 0;
			} else if (zoomMode != 1 && !(cameraPosition.bearing < 0.5D) && !(cameraPosition.bearing > 359.5D)) {
				// on Compass: right of compass
				Resources resources = getResources();
				int marginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 58, resources.getDisplayMetrics());
				int marginPx2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, resources.getDisplayMetrics());

				ViewGroup.MarginLayoutParams layoutParam = (FrameLayout.LayoutParams) mapScaleView.getLayoutParams();
				layoutParam.setMargins(marginPx, marginPx2, 0, 0);
				mapScaleView.setLayoutParams(layoutParam);

				baseMapLayer.getUiSettings().setCompassEnabled(true);
				zoomMode = 1;
			}
		}
	}

    /**
     * Sets the value text of a list row and of the matching custom grid items.
     * @param row list row data
     * @param valueText text of value-text
     * @param stringId id of label-text
     */
	public final void setItemValue(HashMap row, String valueText, int stringId) {
		// Updates the row and the grid cells; setGridItemValue with flip true updates only the
		// grids.
		setGridItemValue(row, valueText, stringId, false);
	}

	/**
	 * Opens the file referenced by the intent; content URIs are copied to a temporary file first.
	 */
	public final void resolveIntentFile(Intent intent) {
		String logTag = this.logTag;
		// A null intent leaves the import unchanged.
		if (intent != null) {
			String path = "";
			String displayName = "";
			try {
				File file = null;
				Uri data = intent.getData();
				// A file path in the data URI is used directly when that file exists.
				String dataPath = data != null ? data.getPath() : null;
				if (dataPath != null) {
					path = dataPath;
					file = new File(path);
					AppLog.info(this, logTag, "Path: ".concat(path));
				}
				if (file != null && !file.exists()) {
					file = null;
				}
				// Otherwise a content URI is copied: the _display_name column gives the name,
				// whose extension names the temp file.
				if (file == null && intent.getScheme() != null && intent.getScheme().equals("content")) {
					AppLog.info(this, logTag, "MimeType: " + intent.getType());
					String name = "";
					if (intent.getData() != null) {
						Cursor cursor = getContentResolver()
								.query(intent.getData(), new String[]{"_display_name"}, null, null, null);
						cursor.moveToFirst();
						int columnIndex = cursor.getColumnIndex("_display_name");
						if (columnIndex >= 0) {
							name = cursor.getString(columnIndex);
						}
						cursor.close();
					}
					displayName = name;
					File namedFile = new File(displayName);
					boolean initFlag = AppUtils.initFlag;
					String fileName = namedFile.getName();
					String extension = null;
					int lastIndexOf = fileName.lastIndexOf(".");
					if (lastIndexOf != -1) {
						extension = fileName.substring(lastIndexOf);
					}
					// With no extension nothing is copied, and path keeps the raw URI path set
					// above. That path is still stored as importPath.
					if (extension != null) {
						// The temp file keeps the extension, e.g. track.gpx becomes a temp name
						// ending in .gpx in the cache folder, and is marked for deletion when the
						// VM exits.
						File tempFile = File.createTempFile("temp", extension, getCacheDir());
						path = tempFile.getPath();
						AppLog.info(this, logTag, "Path: " + path);
						try (InputStream input = getContentResolver().openInputStream(intent.getData());
								OutputStream output = new FileOutputStream(tempFile)) {
							// Copies the stream in 1024-byte blocks until read returns -1; both
							// streams close at the end of the try.
							byte[] buffer = new byte[1024];
							int read;
							while ((read = input.read(buffer)) != -1) {
								output.write(buffer, 0, read);
							}
						}
						tempFile.deleteOnExit();
					}
				}
			} catch (Exception e) {
				// A failure is logged; the path found so far is still used below.
				AppLog.error(logTag, "getPath", e);
			}
			// importPath and importName change only for a non-empty path, so an intent without a
			// file keeps an earlier import.
			if (path != null && !path.equalsIgnoreCase("")) {
				importPath = path;
				importName = displayName;
			}
		}
	}

    /**
     * Sets the text of two-row grid items.
     * @param row list row data
     * @param text text of bottom row
     * @param stringId id of STRING
     * @param flip true to update only the custom grids
     */
	public final void setGridItemValue(HashMap row, String text, int stringId, boolean flip) {
		if (!flip) {
			row.put("line2", text);
		}
		// The grid adapters key their values by the label text, getString of stringId, so every
		// cell with that label shows the value.
		if (Prefs2.prefs_show_custom_grid) {
			if (customGridPrimary != null && customGridPrimary.adapter != null)
				customGridPrimary.adapter.valueTexts.put(getString(stringId), text);
		}
		if (Prefs2.prefs_custom_grid_main_active) {
			if (customGridConfig != null && customGridConfig.adapter != null)
				customGridConfig.adapter.valueTexts.put(getString(stringId), text);
		}

	}

	/**
	 * Refreshes labels that depend on service state: the StartLog action title and item, donate
	 * and pause texts, the toolbar StartLog caption, and with quick control the toggle
	 * backgrounds. Without the service it returns at once.
	 */
	public final void updateMenuState() {
		if (gpsService == null) return;

		if (startLogItem2 != null) {
			if (gpsService.logging)
				startLogItem2.setTitle(R.string.StopLog);
			else
				startLogItem2.setTitle(R.string.StartLog);
		}

		if (donateItem != null && donateItem.savedEnd == R.string.Donate) {
			if (AppUtils.hasUnlock(3) || AppUtils.hasUnlock(4) || AppUtils.hasUnlock(5) || AppUtils.hasUnlock(6) || AppUtils.hasUnlock(7) || AppUtils.isInAppAllowed())
				donateItem.setText(getString(R.string.Donate));
			else
				donateItem.setText(getString(R.string.buy));
		}
		if (startLogItem != null) {
			if (gpsService.logging)
				startLogItem.setText(getString(R.string.StopLog));
			else
				startLogItem.setText(getString(R.string.StartLog));
		}
		if (pauseLogItem != null) {
			if (Prefs2.prefs_new_resume)
				pauseLogItem.setText(getString(R.string.NewResumeLog));
			else if (gpsService.paused)
				pauseLogItem.setText(getString(R.string.ResumeLog));
			else
				pauseLogItem.setText(getString(R.string.PauseLog));
		}

		// Views are matched by their tag, which createToolbarItem sets to the command id, compared
		// as decimal text.
		java.util.Iterator iterator = childMap.values().iterator();
		while (iterator.hasNext()) {
			View view = (View) iterator.next();
			if (view.getTag().toString().equalsIgnoreCase("2131820714")) {
				TextView textView = view.findViewById(R.id.custom_menu_item_caption);
				if (textView == null) {
					return;
				}
				if (gpsService.logging)
					textView.setText(R.string.StopLog);
				else
					textView.setText(R.string.StartLog);
			}

		}

		if (!Prefs2.prefs_quickcontrol)
			return;

		// Quick control buttons are matched by tag the same way.
		java.util.Iterator iterator2 = menuButtons.values().iterator();
		while (iterator2.hasNext()) {
			View view = (View) iterator2.next();
			if (view.getTag().toString().equalsIgnoreCase("2131820556")) {
				// Toggle buttons show the pressed background while their setting is on, the blue
				// one otherwise.
				if (Prefs2.prefs_backgroundgps)
					view.setBackgroundResource(R.drawable.menu_item_pressed);
				else
					view.setBackgroundResource(R.drawable.menu_item_bg_blue);
			} else if (view.getTag().toString().equalsIgnoreCase("2131820560")) {
				if (Prefs2.prefs_broadcast)
					view.setBackgroundResource(R.drawable.menu_item_pressed);
				else
					view.setBackgroundResource(R.drawable.menu_item_bg_blue);
			} else if (view.getTag().toString().equalsIgnoreCase("2131820667")) {
				TextView textView = (TextView) view.findViewById(R.id.custom_menu_item_caption);
				if (Prefs2.prefs_new_resume) {
					textView.setText(getString(R.string.NewResumeLog));
					view.setBackgroundResource(R.drawable.menu_item_pressed);
				} else if (gpsService.paused) {
					textView.setText(getString(R.string.ResumeLog));
					view.setBackgroundResource(R.drawable.menu_item_pressed);
				} else {
					textView.setText(getString(R.string.PauseLog));
					view.setBackgroundResource(R.drawable.menu_item_bg_blue);
				}
			} else if (view.getTag().toString().equalsIgnoreCase("2131820714")) {
				TextView textView = view.findViewById(R.id.custom_menu_item_caption);
				if (textView == null) {
					return;
				}
				if (gpsService.logging)
					textView.setText(R.string.StopLog);
				else
					textView.setText(R.string.StartLog);
			}
		}
	}

	/**
	 * Drops the map and toolbar views; drawerEnabled false makes initGUI build the pager without
	 * the map page and drawer.
	 */
	public final void clearViews() {
		mainView = null;
		baseMapLayer = null;
		bottomPanel = null;
		bottomLayout = null;
		followButtonTop = null;
		followButtonBottom = null;
		toolbarViewButton = null;
		toolbarActionButton = null;
		toolbarAltActionButton = null;
		overlayActionButton = null;
		menuButton = null;
		compassButton = null;
		actionButton = null;
		drawerEnabled = false;
	}

	/**
	 * Requests every denied entry of the map; granted ones are skipped.
	 */
	public final void requestMissingPermissions(HashMap permissionsMap) {
		ArrayList permissionsList = new ArrayList();
		for (String perm : (Set<String>) permissionsMap.keySet()) {
			if (ErrorFactory.checkPermissionGranted(this, perm) != 0) {
				permissionsList.add(perm);
			}
		}
		// On API 30 and above ALL_FILES opens the all-files access settings for this package with
		// request 32001, or the general screen if that fails, and stops there; onActivityResult
		// checks the permissions again.
		if (Build.VERSION.SDK_INT >= 30 && permissionsList.size() >= 1 && permissionsList.contains("ALL_FILES")) {
			if (!Environment.isExternalStorageManager()) {
				try {
					Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", Uri.parse("package:" + getPackageName()));
					startActivityForResult(intent, 32001);
					return;
				} catch (Exception e) {
					AppLog.error(logTag, "Error trying to get ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", e);
					Intent intent = new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
					startActivityForResult(intent, 32001);
					return;
				}
			}
			// All-files access already held: the pseudo key is removed so it is not sent to the
			// system request.
			permissionsList.remove("ALL_FILES");
		}
		if (permissionsList.size() == 0) {
			return;
		}
		// The remaining permissions go to the system dialog with request 32000, answered in
		// onRequestPermissionsResult.
		String unmetPermissions[] = (String[]) permissionsList.toArray(new String[permissionsList.size()]);
		ErrorFactory.requestPermissionsCompat(this, unmetPermissions, 32000);
	}

	/**
	 * Asks before exiting while a log runs unpaused or tasks are queued; otherwise calls realExit.
	 */
	public final void confirmExit() {
		if (gpsService == null) {
			realExit();
		}
		GPSService service = gpsService;
		// Yes uses DialogClickHandler7 mode 2; no or cancel keeps the app running.
		if (service.logging && !service.paused) {
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
			builder.setTitle(R.string.logging_active);
			builder.setMessage(R.string.logging_is_still_active_do_you_want_to_stop_logging_and_exit_);
			builder.setPositiveButton(R.string.yes, new DialogClickHandler7(this, 2));
			builder.setNegativeButton(R.string.no, new DialogCancelHandler(1));
			builder.setOnCancelListener(new CancelHandler(0));
			builder.show();
			return;
		}
		// peek returns null for an empty queue, which exits directly.
		if (service.taskQueue.peek() == null) {
			realExit();
			return;
		} else {
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
			builder.setTitle(R.string.pending_tasks);
			builder.setMessage(R.string.there_are_still_pending_auto_send_tasks_do_you_want_to_exit_now_);
			builder.setPositiveButton(R.string.yes, new DialogClickHandler2(this, 2));
			builder.setNegativeButton(R.string.no, new NoOpClickListener(2));
			builder.setOnCancelListener(new DialogCancelListener(0));
			builder.show();
			return;
		}
	}

	/**
	 * Builds a toolbar button for command resId, falling back to resId2 when resId is 0 or its
	 * label lookup throws. The tag is the id actually used, and a click sends it to
	 * ItemClickListener.
	 */
	public final View createToolbarItem(int resId, int resId2) {
		AppLog.log(logTag, "setToolBarItm +  id: " + resId, true);
		String label;
		int iconId;
		if (resId != 0) {
			try {
				label = getString(resId);
				iconId = getMenuIconRes(resId);
				AppLog.log(logTag, "setToolBarItm +  id: " + resId + " resId: " + iconId, true);
			} catch (Exception e) {
				label = getString(resId2);
				iconId = getMenuIconRes(resId2);
				resId = resId2;
			}
		} else {
			label = getString(resId2);
			iconId = getMenuIconRes(resId2);
			resId = resId2;
		}
		View view = getLayoutInflater().inflate(R.layout.custom_menu_item, null);
		view.setTag(resId);
		TextView textView = (TextView) view.findViewById(R.id.custom_menu_item_caption);
		// Dark themes use the night or light item layout, so the tag and caption are set again on
		// the new view.
		if (AppUtils.isDarkTheme()) {
			if (AppUtils.isNightTheme()) {
				view = getLayoutInflater().inflate(R.layout.custom_menu_item_newlight, null);
			} else {
				view = getLayoutInflater().inflate(R.layout.custom_menu_item_light, null);
			}
			view.setTag(resId);
			textView = (TextView) view.findViewById(R.id.custom_menu_item_caption);
		}
		textView.setText(label);
		((ImageView) view.findViewById(R.id.custom_menu_item_icon)).setImageResource(iconId);
		view.setOnClickListener(new ItemClickListener(this, resId));
		view.setOnLongClickListener(new LongClickHandler(1, this));
		// The background follows the same theme choice, or the plain selector on the disabled
		// layout.
		if (AppUtils.disabled) {
			view.setBackgroundResource(R.drawable.custom_menu_selector);
		} else {
            if (AppUtils.isDarkTheme()) {
                if (AppUtils.isNightTheme()) {
                    view.setBackgroundResource(R.drawable.back_clickable_newlight);
                } else {
                    view.setBackgroundResource(R.drawable.back_clickable_light);
                }
            } else {
                view.setBackgroundResource(R.drawable.custom_menu_selector_blue);
            }
        }
		return view;
	}

	/**
	 * Saves the follow choice and maps it to followMode on every map: 0 off to 1, 1 position to 2,
	 * 2 track to 3, the values rebuildMenu checks.
	 */
	public final void setFollowMode(int id) {
		Prefs2.prefs_map_Follow = id;
		Prefs2.savePrefsWithOptions(false, false);
		switch (id) {
			case 0:
				if (primaryMapLayer != null)
					primaryMapLayer.followMode = 1;

				if (secondaryMapLayer != null)
					secondaryMapLayer.followMode = 1;
				if (mapFragment != null) mapFragment.followMode = 1;
				break;
			case 1:
				if (primaryMapLayer != null)
					primaryMapLayer.followMode = 2;
				if (secondaryMapLayer != null)
					secondaryMapLayer.followMode = 2;
				if (mapFragment != null) mapFragment.followMode = 2;
				break;
			case 2:
				if (primaryMapLayer != null)
					primaryMapLayer.followMode = 3;
				if (secondaryMapLayer != null)
					secondaryMapLayer.followMode = 3;
				if (mapFragment != null) mapFragment.followMode = 3;
				break;
		}
		rebuildMenu();
	}


    /**
     * Pauses following through MyTouchableWrapper and shows the follow row labelled Follow, so the
     * user can resume.
     */
    public final void showFollowButtons() {
        MyTouchableWrapper.pauseFollow();
        if (bottomPanel != null) bottomPanel.setVisibility(View.VISIBLE);
        if (bottomLayout != null) bottomLayout.setVisibility(View.VISIBLE);
        if (followButtonTop != null) followButtonTop.setText("Follow");
        if (followButtonBottom != null) followButtonBottom.setText("Follow");
    }

    /**
     * With prefs_full_screen, hides the status and navigation bars in sticky immersive mode, where
     * a swipe shows them briefly; a failure is only logged.
     */
    public final void forceFullScreen() {
        if (Prefs2.prefs_full_screen) {
            try {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } catch (Exception e) {
                AppLog.error(logTag, "ForceFullScreen error", e);
            }
        }

    }

    /**
     * Switches between the Google fragment (VIEW_MODE_PRIMARY) and the Mapsforge fragment (any
     * other mode, 3 from the drawer). On a real switch the center and zoom are read from the map
     * being hidden, stored in AppUtils and applied to the one shown.
     */
    public final void setMapMode(int mode) {
        // Clears the temporary touch block before the maps change.
        MyTouchableWrapper.deactivateTmpBlock();

        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        Fragment googleFragment = fm.findFragmentById(R.id.map1);
        Fragment osmFragment = fm.findFragmentById(R.id.mapsforgeFragmment);
        String logPref = "MapLoc";
        if (mode == VIEW_MODE_PRIMARY) {
            if (viewMode != mode && mapFragment != null) {
                LatLong mapGeoPoint;
                double lon;
                double lat;
                Location loc;
                if (mapScaleView != null)
                    mapScaleView.setVisibility(Prefs2.prefs_show_scale ? View.VISIBLE : View.GONE);
                float zoom = mapFragment.mapView.getModel().mapViewPosition.getZoomLevel();
                mapGeoPoint = mapFragment.mapView.getModel().mapViewPosition.getCenter();
                lon = mapGeoPoint.longitude;
                lat = mapGeoPoint.latitude;
                // A zero latitude, longitude or zoom from Mapsforge is treated as unset and not
                // copied.
                if (lat != 0.0D &&
                        lon != 0.0D &&
                        zoom != 0.0F) {
                    loc = new Location("Custom");
                    loc.setLatitude(lat);
                    loc.setLongitude(lon);
                    // mapZoom receives the zoom and mapCenterLongitude the longitude, matching the
                    // fields read in the log line below.
                    AppUtils.mapZoom = zoom;
                    AppUtils.mapCenterLatitude = lat;
                    AppUtils.mapCenterLongitude = lon;
                    AppLog.log(logPref, "S lat=" + AppUtils.mapCenterLatitude + " lng=" + AppUtils.mapCenterLongitude + " zoom=" + AppUtils.mapZoom, true);
                    MapManager lamF;
                    if (primaryMapLayer != null) {
                        primaryMapLayer.goToPosition(loc, false, 1, 0.0F, zoom);
                        lamF = primaryMapLayer;
                        if (lamF.handler != null) {
                            lamF.handler.post(lamF.refreshRunnable);
                        }
                    }
                    if (secondaryMapLayer != null) {
                        secondaryMapLayer.goToPosition(loc, false, 1, 0.0F, zoom);
                        lamF = secondaryMapLayer;
                        if (lamF.handler != null) {
                            lamF.handler.post(lamF.refreshRunnable);
                        }
                    }
                }
            }

            // viewMode is updated even when no camera was copied.
            viewMode = mode;
            trans.hide(osmFragment);
            trans.show(googleFragment);
        } else {
            if (viewMode != mode &&
                    baseMapLayer != null &
                    mapFragment != null) {
                LatLong mapGeoPoint;
                double lon;
                if (mapScaleView != null)
                    mapScaleView.setVisibility(View.GONE);
                float zoom = baseMapLayer.getCameraPosition().zoom;
                LatLng mapPosition = baseMapLayer.getCameraPosition().target;
                mapGeoPoint = new LatLong(mapPosition.latitude, lon = mapPosition.longitude);
                AppUtils.mapZoom = zoom;
                AppUtils.mapCenterLatitude = mapPosition.latitude;
                AppUtils.mapCenterLongitude = lon;
                AppLog.log(logPref, "S MF lat=" + AppUtils.mapCenterLatitude + " lng=" + AppUtils.mapCenterLongitude + " zoom=" + AppUtils.mapZoom, true);
                MapsforgeFragment omfF;
                omfF = mapFragment;
                // Mapsforge zoom levels are bytes, so the Google zoom is truncated; e.g. 14.7
                // becomes 14.
                omfF.mapView.getModel().mapViewPosition.setZoomLevel((byte) (int) zoom, false);
                omfF.mapView.getModel().mapViewPosition.setCenter(mapGeoPoint);
                omfF = mapFragment;
                if (omfF.handler != null) {
                    omfF.handler.post(omfF.refreshRunnable);
                }
            }

            viewMode = mode;
            trans.hide(googleFragment);
            trans.show(osmFragment);
        }

        // The transaction commits before updateCompassButton reads the new viewMode.
        trans.commit();
        updateCompassButton();
    }

    /**
     * Hides the app: stops the refresh job when binding per resume, tells the service, reports
     * Hide, unbinds and finishes.
     */
    public final void stopAndFinish() {
        if (Prefs2.prefs_alt_service_bind) {
            altServiceRunning = false;
            if (handler != null) {
                handler.removeCallbacks(altServiceRunnable);
            }
        }

        if (gpsService != null) {
            gpsService.onHide();
        }
        AnimationListenerBase.reportAction(this, gpsService, "Hide");
        unbindGpsService();
        finish();
    }

    // Resolves the id field named idName by reflection (0 when empty or not found)
    public final View findViewByName(String idName, int mode) {
        // devId stays 0 for an empty name or an unknown field, so createToolbarItem uses the
        // default command.
        int devId = 0;
        if (!idName.equalsIgnoreCase("")) {
            try {
                // The field of that name in StringResources gives the command id; e.g. an empty
                // prefs_b1_id_str leaves 0 and the button becomes StartLog.
                devId = StringResources.class.getField(idName).getInt((Object) null);
            } catch (Exception e) {
                AppLog.error("MyTag", "Failure to get id. - setToolBarItm", e);
                devId = 0;
            }
        }
        return createToolbarItem(devId, mode);
    }


	/**
	 * Builds the visible screen: sets the pager layout, decides whether the map page and drawer
	 * are used, wires the map controls, fills the drawer, adds the pages, selects the start page,
	 * registers satellite listeners, binds the service unless binding per resume, and reports Play
	 * services problems.
	 */
	public final void initGUI() {
		GPS act2 = this;
		GridManager gm = this.customGridConfig;
		String tag = logTag;

		AppLog.log(tag + AppUtils.logTagSuffix, "InitGUI " + System.identityHashCode(act2), true);

		// Sets the content view first, since the fragments, pager and drawer are looked up in it.
		act2.setContentView(com.torreza.lite.gps.logger.R.layout.vp_main);

		act2.forceFullScreen();

		pageAdapter = new MainPagerAdapter();

		// page index; the map page, when shown, takes index 0
		int cnt = 0;

		// The drawer path needs applyActivityTheme to succeed with an action bar, or full screen.
		if (AppUtils.applyActivityTheme(act2, false) && act2.getActionBar() != null || Prefs2.prefs_full_screen) {
			drawerEnabled = Boolean.TRUE;

			try {
				mapFragment = (MapsforgeFragment) act2.getSupportFragmentManager().findFragmentById(com.torreza.lite.gps.logger.R.id.mapsforgeFragmment);

				// The main-map grid loads grid_main.dat, builds its adapter for the theme and
				// label map, and shows only with prefs_show_custom_grid_main.
				if (Prefs2.prefs_custom_grid_main_active) {
					gm.gps = act2;
					gm.fileName = "grid_main.dat";
					gm.loadGrid();
					gm.refreshImages();
					gm.gridView = (MyGridView) mainView.findViewById(com.torreza.lite.gps.logger.R.id.gridView_main);

					if (AppUtils.isDarkTheme()) {
						if (AppUtils.isNightTheme()) {
							gm.adapter = new CustomGridViewAdapter(act2, com.torreza.lite.gps.logger.R.layout.cg_row_grid_newlight, gm.items);

						} else {
							gm.adapter = new CustomGridViewAdapter(act2, com.torreza.lite.gps.logger.R.layout.cg_row_grid_light, gm.items);
						}
					} else {
						gm.adapter = new CustomGridViewAdapter(act2, com.torreza.lite.gps.logger.R.layout.cg_row_grid, gm.items);
					}

					gm.buildLabelMap();
					if (Prefs2.prefs_show_custom_grid_main) {
						gm.gridView.setVisibility(View.VISIBLE);
					} else {
						gm.gridView.setVisibility(View.GONE);
					}
				}
			} catch (Throwable ex) {
				// Any failure while finding the fragment or loading the grid clears the map views,
				// which also turns the drawer off.
				clearViews();
			}

			// without a map layer there is no drawer
			if (baseMapLayer == null) {
				drawerEnabled = false;
			}

			// The same listener objects are reused by initMapControls for the custom grid map
			// controls.
			View.OnClickListener clickListener = new ViewClickListener(act2, 2);

			View.OnClickListener ttLongClickListener = new MultiActionClickListener(act2, 1);
			View.OnClickListener ttShortClickListener = new GpsFollowClickListener(act2, 0);

			View.OnClickListener ttLongClickListenerBottom = new GpsFollowClickListener(act2, 1);

			View.OnClickListener ttShortClickListenerBottomR = new ActionClickListener(act2, 2);

			if (toolbarViewButton != null) {
				toolbarViewButton.setOnClickListener(clickListener);
			}

			if (toolbarActionButton != null) {
				toolbarActionButton.setOnClickListener(ttLongClickListener);
			}

			if (toolbarAltActionButton != null) {
				toolbarAltActionButton.setOnClickListener(new MultiActionClickListener(act2, 0));
			}

			if (overlayActionButton != null) {
				overlayActionButton.setOnClickListener(ttLongClickListener);
			}

			// The follow row stays hidden until showFollowButtons reveals it.
			if (followButtonTop != null) {
				followButtonTop.setOnClickListener(ttShortClickListener);
				menuButton.setOnClickListener(ttShortClickListenerBottomR);

				if (compassButton != null) {
					compassButton.setOnClickListener(ttLongClickListenerBottom);
					updateCompassButton();
				}

				if (bottomPanel != null) {
					bottomPanel.setVisibility(View.GONE);
				}
				if (bottomLayout != null) {
					bottomLayout.setVisibility(View.GONE);
				}
			}

			if (followButtonBottom != null) {
				followButtonBottom.setOnClickListener(ttShortClickListener);
				actionButton.setOnClickListener(ttShortClickListenerBottomR);
				if (bottomPanel != null) {
					bottomPanel.setVisibility(View.GONE);
				}
				if (bottomLayout != null) {
					bottomLayout.setVisibility(View.GONE);
				}
			}

			if (drawerEnabled) {
				// pick the start page and the map type from the settings
				if (AppUtils.activeMarkerCount < 0 || Prefs2.prefs_default_every_view) {
					// The start page is chosen once per process, while activeMarkerCount is below
					// 0, or every time with prefs_default_every_view. Example: prefs_default_page
					// 4 with the live log off gives page 1.
					int defaultPage;
					switch (Prefs2.prefs_default_page) {
						case 1:
							defaultPage = 1;
							break;
						case 2:
							defaultPage = 2;
							break;
						case 3:
							defaultPage = 3;
							break;
						case 4:
							defaultPage = Prefs2.prefs_show_live_log ? 4 : 1;
							break;
						case 5:
							if (!Prefs2.prefs_show_custom_grid) {
								defaultPage = 1;
							} else if (Prefs2.prefs_show_live_log) {
								defaultPage = 5;
							} else {
								defaultPage = 4;
							}
							break;
						// Codes 101 to 106 open the map page with a map type: 101 normal, 102
						// terrain, 103 satellite, 104 hybrid, 105 OSM when supported, 106 none.
						case 101:
							AppUtils.lastSegmentIndex = 1;
							defaultPage = 0;
							break;
						case 102:
							AppUtils.lastSegmentIndex = 3;
							defaultPage = 0;
							break;
						case 103:
							AppUtils.lastSegmentIndex = 2;
							defaultPage = 0;
							break;
						case 104:
							AppUtils.lastSegmentIndex = 4;
							defaultPage = 0;
							break;
						case 105:
							if (Prefs2.supportsOSM()) {
								AppUtils.lastSegmentIndex = 100;
							} else {
								AppUtils.lastSegmentIndex = 0;
							}
							defaultPage = 0;
							break;
						case 106:
							AppUtils.lastSegmentIndex = 0;
							defaultPage = 0;
							break;
						// Other codes open the main list with the main map type from
						// getMainMapType.
						default:
							AppUtils.lastSegmentIndex = getMainMapType();
							defaultPage = 1;
							break;
					}
					// An unset map type, -1, falls back to the main map type.
					if (AppUtils.lastSegmentIndex == -1) {
						AppUtils.lastSegmentIndex = getMainMapType();
					}
					// activeMarkerCount holds the pager position used below and by onPostCreate.
					AppUtils.activeMarkerCount = defaultPage;
				}

				pendingTitle = act2.getTitle();

				// The arrays give title, icon and id for each drawer position.
				drawerItems = act2.getResources().getStringArray(com.torreza.lite.gps.logger.R.array.nav_drawer_items);
				drawerIcons = act2.getResources().obtainTypedArray(com.torreza.lite.gps.logger.R.array.nav_drawer_icons);
				drawerIds = act2.getResources().obtainTypedArray(com.torreza.lite.gps.logger.R.array.nav_drawer_ids);

				drawerLayout = (DrawerLayout) act2.findViewById(com.torreza.lite.gps.logger.R.id.drawer_layout);
				// in some cases the drawerLayout will be null
				if (drawerLayout != null) {
					drawerLayout.setScrimColor(act2.getResources().getColor(android.R.color.transparent));
				} else {
					AppLog.warn(tag,
							"mDrawerLayout == null, setScrimColor not possible",
							null);
				}

				navigationList = (ExpandableListView) act2.findViewById(com.torreza.lite.gps.logger.R.id.list_slidermenu);

				drawerEntries = new ArrayList();

				// 0
				int drawerPos = 0;
				// Each position's id, title and icon are read into locals only; the entries
				// themselves are empty TrackingHelper placeholders whose index rebuildMenu uses.
				int itemId = drawerIds.getInt(drawerPos, -1);
				String title = drawerItems[drawerPos];
				int iconId = drawerIcons.getResourceId(drawerPos, -1);
				drawerPos++;
				TrackingHelper item;
				item = new TrackingHelper();
				drawerEntries.add(item);
				// 1
				itemId = drawerIds.getInt(drawerPos, -1);
				title = drawerItems[drawerPos];
				iconId = drawerIcons.getResourceId(drawerPos, -1);
				drawerPos++;
				item = new TrackingHelper();
				drawerEntries.add(item);
				// 2
				itemId = drawerIds.getInt(drawerPos, -1);
				title = drawerItems[drawerPos];
				iconId = drawerIcons.getResourceId(drawerPos, -1);
				drawerPos++;
				item = new TrackingHelper();
				drawerEntries.add(item);
				// 3
				itemId = drawerIds.getInt(drawerPos, -1);
				title = drawerItems[drawerPos];
				iconId = drawerIcons.getResourceId(drawerPos, -1);
				drawerPos++;
				// Position 3 is the live log placeholder and position 4 the custom grid one;
				// updateLiveLogItems removes them when disabled.
				dataStore = new TrackingHelper();
				item = dataStore;
				drawerEntries.add(item);
				// 4
				itemId = drawerIds.getInt(drawerPos, -1);
				title = drawerItems[drawerPos];
				iconId = drawerIcons.getResourceId(drawerPos, -1);
				drawerPos++;
				customGridItem = new TrackingHelper();
				item = customGridItem;
				drawerEntries.add(item);
				// 5
				itemId = drawerIds.getInt(drawerPos, -1);
				title = drawerItems[drawerPos];
				iconId = drawerIcons.getResourceId(drawerPos, -1);
				drawerPos++;
				item = new TrackingHelper();
				drawerEntries.add(item);
				// 6
				itemId = drawerIds.getInt(drawerPos, -1);
				title = drawerItems[drawerPos];
				iconId = drawerIcons.getResourceId(drawerPos, -1);
				drawerPos++;
				item = new TrackingHelper();
				drawerEntries.add(item);
				// 7
				itemId = drawerIds.getInt(drawerPos, -1);
				title = drawerItems[drawerPos];
				iconId = drawerIcons.getResourceId(drawerPos, -1);
				drawerPos++;
				item = new TrackingHelper();
				drawerEntries.add(item);
				// 8
				itemId = drawerIds.getInt(drawerPos, -1);
				title = drawerItems[drawerPos];
				iconId = drawerIcons.getResourceId(drawerPos, -1);
				drawerPos++;
				item = new TrackingHelper();
				drawerEntries.add(item);

				// Position 9 exists only with OSM support, matching the extra offset in
				// rebuildMenu.
				if (Prefs2.supportsOSM()) {
					// 9
					itemId = drawerIds.getInt(drawerPos, -1);
					title = drawerItems[drawerPos];
					iconId = drawerIcons.getResourceId(drawerPos, -1);
					drawerPos++;
					item = new TrackingHelper();
					drawerEntries.add(item);
				}
				// 10; the array positions are fixed whether or not optional items were added
				drawerPos = 10;
				itemId = drawerIds.getInt(drawerPos, -1);
				title = drawerItems[drawerPos];
				iconId = drawerIcons.getResourceId(drawerPos, -1);
				drawerPos++;
				item = new TrackingHelper();
				drawerEntries.add(item);

				// Positions 11 to 15 are the map option groups of prefs_new_MapOpts.
				if (Prefs2.prefs_new_MapOpts) {
					// 11
					itemId = drawerIds.getInt(drawerPos, -1);
					title = drawerItems[drawerPos];
					iconId = drawerIcons.getResourceId(drawerPos, -1);
					drawerPos++;
					item = new TrackingHelper();
					drawerEntries.add(item);
					// 12
					itemId = drawerIds.getInt(drawerPos, -1);
					title = drawerItems[drawerPos];
					iconId = drawerIcons.getResourceId(drawerPos, -1);
					drawerPos++;
					item = new TrackingHelper();
					drawerEntries.add(item);
					// 13
					itemId = drawerIds.getInt(drawerPos, -1);
					title = drawerItems[drawerPos];
					iconId = drawerIcons.getResourceId(drawerPos, -1);
					drawerPos++;
					item = new TrackingHelper();
					drawerEntries.add(item);
					// 14
					itemId = drawerIds.getInt(drawerPos, -1);
					title = drawerItems[drawerPos];
					iconId = drawerIcons.getResourceId(drawerPos, -1);
					drawerPos++;
					item = new TrackingHelper();
					drawerEntries.add(item);
					// 15
					itemId = drawerIds.getInt(drawerPos, -1);
					title = drawerItems[drawerPos];
					iconId = drawerIcons.getResourceId(drawerPos, -1);
					drawerPos++;
					item = new TrackingHelper();
					drawerEntries.add(item);

				}
				// 16
				drawerPos = 16;
				itemId = drawerIds.getInt(drawerPos, -1);
				title = drawerItems[drawerPos];
				iconId = drawerIcons.getResourceId(drawerPos, -1);
				drawerPos++;
				item = new TrackingHelper();
				drawerEntries.add(item);

				// Placeholders are pruned before buildNavMenu fills the groups.
				updateLiveLogItems();
				buildNavMenu();

				navAdapter = new NavDrawerAdapter();
				navAdapter.activity = act2;
				navAdapter.groups = expandableGroups;
				navigationList.setAdapter(navAdapter);
				navigationList.setGroupIndicator(null);
				// Child, long and group clicks each have their own listener.
				navigationList.setOnChildClickListener(new DrawerChildClickListener(act2));
				navigationList.setOnItemLongClickListener(new DrawerItemLongClickListener(act2));
				navigationList.setOnGroupClickListener(new DrawerGroupClickListener(act2));

				// enable ActionBar app icon to behave as action to toggle nav drawer
				if (act2.getActionBar() != null) {
					if (AppUtils.isDebug && AppUtils.debugEnabled) {
						act2.getActionBar().setHomeAsUpIndicator(com.torreza.lite.gps.logger.R.drawable.ic_drawer);
					}
					act2.getActionBar().setDisplayHomeAsUpEnabled(true);
					act2.getActionBar().setHomeButtonEnabled(true);
				} else {
					AppLog.log(tag, "getActionBar() returned null, might mean trouble", true);
				}

				// DrawerToggle is created even when drawerLayout is null, but installed only when
				// it exists.
				drawerToggle = new DrawerToggle(act2, act2, drawerLayout);
				if (drawerLayout != null) {
					drawerLayout.setDrawerListener(drawerToggle);
				}

				// On the drawer path the map is page 0; on the other paths the main list is page
				// 0.
				pageAdapter.addPage(cnt++, "Live Map", mainView);

			} else {
				// Without the drawer there is no map page, so the start page defaults to 0, the
				// main list.
				if (AppUtils.activeMarkerCount < 0) {
					AppUtils.activeMarkerCount = 0;
				}
			}
		} else {
			clearViews();
			if (AppUtils.activeMarkerCount < 0) {
				AppUtils.activeMarkerCount = 0;
			}
		}

		ListView nav = new ListView(act2);
		nav.setAdapter(drawerMenuAdapter);
		// The main list page shows drawerMenuAdapter.
		pageAdapter.addPage(cnt++, getString(com.torreza.lite.gps.logger.R.string.main), nav);

		View v = getLayoutInflater().inflate(com.torreza.lite.gps.logger.R.layout.satview, null);

		// Under the dark themes the satellites page gets a white background.
		if (AppUtils.isDarkTheme()) {
			int co = 0;
			if (AppUtils.isNightTheme()) {
				co = Color.rgb(0xff, 0xff, 0xff);
			} else {

				if (AppUtils.isDarkTheme()) {
					co = Color.rgb(0xff, 0xff, 0xff);
				} else {
					co = Color.rgb(0x00, 0x00, 0x00);
				}
			}
			v.setBackgroundColor(co);
		}
		satView = (SatViewView) v.findViewById(com.torreza.lite.gps.logger.R.id.satview);
		satSignal1 = (SatSignalView) v.findViewById(com.torreza.lite.gps.logger.R.id.satsignal);
		satSignal2 = (SatSignalView) v.findViewById(com.torreza.lite.gps.logger.R.id.satsignal2);
		satSignal2.offsetFirst = true;
		// The five signal views are chained through linkedView, with offsetFirst, useOffset and
		// showAll set per view.
		satSignal1.linkedView = satSignal2;

		satSignal3 = (SatSignalView) v.findViewById(com.torreza.lite.gps.logger.R.id.satsignal3);
		satSignal3.useOffset = true;
		satSignal2.linkedView = satSignal3;

		satSignal4 = (SatSignalView) v.findViewById(com.torreza.lite.gps.logger.R.id.satsignal4);
		satSignal4.showAll = true;
		satSignal3.linkedView = satSignal4;

		satSignal5 = (SatSignalView) v.findViewById(com.torreza.lite.gps.logger.R.id.satsignal5);
		satSignal5.offsetFirst = true;
		satSignal5.showAll = true;
		satSignal4.linkedView = satSignal5;

		satView.scale = 0.95;
		satView.setOnClickListener(new ViewClickListener(act2, 0));
		satView.setOnLongClickListener(new GpsHolder(act2));
		// The sweep starts as soon as the page is built.
		satView.startSweep();
		pageAdapter.addPage(cnt++, getString(com.torreza.lite.gps.logger.R.string.satellites), v);

		StatsCategoryListener categoryManager = new StatsCategoryListener();
		CategoryListAdapter categoryAdapter = new CategoryListAdapter(categoryManager);
		categoryManager.listAdapter = categoryAdapter;
		categoryController = categoryManager;
		categoryManager.activity = act2;
		GPS gps = categoryManager.activity;
		ArrayList statsRows = StatsCategoryListener.rows;
		String[] dbColumns = new String[] { "icon", "text_name", "text_type_h", "text_odo_h", "text_dur_h", "text_speed_h", "text_type_tr", "text_odo_tr", "text_dur_tr", "text_speed_tr", "text_type_to", "text_odo_to", "text_dur_to", "text_speed_to" };

		int[] viewIds = new int[] { com.torreza.lite.gps.logger.R.id.icon, com.torreza.lite.gps.logger.R.id.text_name, com.torreza.lite.gps.logger.R.id.text_type_h, com.torreza.lite.gps.logger.R.id.text_odo_h, com.torreza.lite.gps.logger.R.id.text_dur_h, com.torreza.lite.gps.logger.R.id.text_speed_h, com.torreza.lite.gps.logger.R.id.text_type_tr, com.torreza.lite.gps.logger.R.id.text_odo_tr, com.torreza.lite.gps.logger.R.id.text_dur_tr,

		com.torreza.lite.gps.logger.R.id.text_speed_tr, com.torreza.lite.gps.logger.R.id.text_type_to, com.torreza.lite.gps.logger.R.id.text_odo_to, com.torreza.lite.gps.logger.R.id.text_dur_to,

		com.torreza.lite.gps.logger.R.id.text_speed_to };

		// The stats rows come from the static StatsCategoryListener.rows, bound to the column keys
		// and view ids in matching order.
		categoryManager.statsAdapter = new PoiArrayAdapter(gps, statsRows, com.torreza.lite.gps.logger.R.layout.catstats_itm, dbColumns, viewIds);

		categoryManager.loadRows();

		categoryManager.statsAdapter.setViewBinder(new CategoryViewBinder(categoryManager));

		categoryAdapter.setBaseAdapter(categoryManager.statsAdapter);

		ListView list = new ListView(categoryManager.activity);

		list.setOnItemClickListener(categoryManager);

		list.setAdapter(categoryAdapter);
		categoryListView = list;

		pageAdapter.addPage(cnt++, getString(com.torreza.lite.gps.logger.R.string.categories), categoryListView);

		// The live log page shows the static ListAdapterHolder.lines list through SimpleAdapter
		// with a time format of hours, minutes and seconds.
		if (Prefs2.prefs_show_live_log) {
			ListAdapterHolder attachedListView = new ListAdapterHolder();
			LiveLogListAdapter listAdapter = new LiveLogListAdapter(attachedListView);
			attachedListView.listAdapter = listAdapter;
			attachedListView.timeFormat = new SimpleDateFormat(" HH:mm:ss");
			liveLogController = attachedListView;
			attachedListView.activity = act2;
			GPS attachContext = attachedListView.activity;
			ArrayList displayItems = ListAdapterHolder.lines;
			String[] attributeNames = {"loglines"};
			int[] layoutBindings = { com.torreza.lite.gps.logger.R.id.loglines };

			attachedListView.adapter = new SimpleAdapter(attachContext, displayItems, com.torreza.lite.gps.logger.R.layout.livelogs_itm, attributeNames, layoutBindings);
			attachedListView.adapter.setViewBinder(new LiveLogViewBinder());
			listAdapter.setBaseAdapter(attachedListView.adapter);
			ListView listView = new ListView(attachedListView.activity);

			listView.setOnItemClickListener(attachedListView);

			listView.setAdapter(listAdapter);

			liveLogListView = listView;

			pageAdapter.addPage(cnt++, getString(com.torreza.lite.gps.logger.R.string.live_log), liveLogListView);

		}

		// The grid page loads grid.dat and builds its adapter for the theme; customGridView was
		// inflated in onCreate when this preference is on.
		if (Prefs2.prefs_show_custom_grid) {
			GridManager gridm = this.customGridPrimary;
			gridm.gps = act2;
			gridm.fileName = "grid.dat";
			gridm.loadGrid();

			gridm.refreshImages();

			if (AppUtils.isDarkTheme()) {

				if (AppUtils.isNightTheme()) {
					gridm.adapter = new CustomGridViewAdapter(act2, com.torreza.lite.gps.logger.R.layout.cg_row_grid_newlight, gridm.items);

				} else {
					gridm.adapter = new CustomGridViewAdapter(act2, com.torreza.lite.gps.logger.R.layout.cg_row_grid_light, gridm.items);
				}
			} else {
				gridm.adapter = new CustomGridViewAdapter(act2, com.torreza.lite.gps.logger.R.layout.cg_row_grid, gridm.items);
			}

			// set the lookup table
			gridm.buildLabelMap();

			pageAdapter.addPage(cnt++, "Custom grid", customGridView);

		}

		viewPager = (ViewPager) act2.findViewById(com.torreza.lite.gps.logger.R.id.viewpager);

		tabStrip = (VPager_TabStrip) act2.findViewById(com.torreza.lite.gps.logger.R.id.tabstrip);
		viewPager.setAdapter(pageAdapter);

		// MainPageChangeListener follows page changes of the pager.
		viewPager.setOnPageChangeListener(new MainPageChangeListener(act2));

		// The start page is selected before the subtitle is refreshed.
		if (viewPager != null) {
			if (viewPager.getCurrentItem() != AppUtils.activeMarkerCount) {
				viewPager.setCurrentItem(AppUtils.activeMarkerCount);
			}
			updateSubtitle();
		}

		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

		// Gesture detection
		gestureDetector = new GestureDetector(this, new FlingGestureListener());

		// The list view gets DragTouchListener for touches.
		DragTouchListener touchListener = new DragTouchListener(this, 0);
		ensureContentView();
		listView.setOnTouchListener(touchListener);

		// Without per-resume binding the service is started and bound once here and unbound in
		// onDestroy.
		if (!Prefs2.prefs_alt_service_bind) {
			gpsServiceIntent = new Intent(this, GPSService.class);
			AppUtils.startLocationService(this, gpsServiceIntent);
			bindGpsService();
		}

		// Build type 0 shows a non-cancelable severe error dialog.
		if (AppUtils.getBuildType(this) == 0) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle("Severe error");
			alertDialogBuilder.setMessage("Severe error occured.");
			alertDialogBuilder.setPositiveButton("OK", new SubscribeClickListener(this, 0));

			alertDialogBuilder.setOnCancelListener(new ErrorDialogCancelListener(this, 0));
			alertDialogBuilder.show();
		}

		ensureContentView();
		// The list view's context menu is the tools menu of onCreateContextMenu.
		registerForContextMenu(listView);

		if (!gnssListening) {
			if (satView != null) {
				satView.startSweep();

				if (AppUtils.androidApiLevel < 24 || ErrorFactory.checkPermissionGranted(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {

					// the old GpsStatus listeners only where they are still available
					if (AppUtils.androidApiLevel < 31 || Build.VERSION.SDK_INT <= AppUtils.defaultIconColor) {
						locationManager.addGpsStatusListener(satView);
						locationManager.addGpsStatusListener(satSignal1);
						locationManager.addGpsStatusListener(satSignal2);
						locationManager.addGpsStatusListener(satSignal3);
						locationManager.addGpsStatusListener(satSignal4);
						locationManager.addGpsStatusListener(satSignal5);
					}

					locationManager.registerGnssStatusCallback(satView.listener);
					locationManager.registerGnssStatusCallback(satSignal1.signalListener);
					locationManager.registerGnssStatusCallback(satSignal2.signalListener);
					locationManager.registerGnssStatusCallback(satSignal3.signalListener);
					locationManager.registerGnssStatusCallback(satSignal4.signalListener);
					locationManager.registerGnssStatusCallback(satSignal5.signalListener);

					gnssListening = true;
				}
			}

			// The disabled layout registers its main sky plot and signal view with the legacy
			// listener only.
			if (AppUtils.disabled && locationManager != null) {

				mainSatView.startSweep();

				if ((AppUtils.androidApiLevel < 24 ||
						ErrorFactory.checkPermissionGranted(this, "android.permission.ACCESS_FINE_LOCATION") == 0)
						&& (AppUtils.androidApiLevel < 31 || Build.VERSION.SDK_INT <= AppUtils.defaultIconColor)) {
					locationManager.addGpsStatusListener(mainSatView);
					locationManager.addGpsStatusListener(mainSatSignal);
					gnssListening = true;
				}

				AppUtils.onGpsStatusRegistered(act2, 1);
			}
		}

		int minApkVersion = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;

		// Handle Google Play Services
		int isGooglePlayServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this, 12451000);
		// A Play services error is shown as the platform dialog only on the drawer path.
		if (isGooglePlayServicesAvailable != 0
				&& drawerEnabled) {

			// 18: the services are being updated
			if (true == GoogleApiAvailability.getInstance().isPlayServicesPossiblyUpdating(this, isGooglePlayServicesAvailable)) {

				isGooglePlayServicesAvailable = 18;
			}
			// The dialog uses request code 0 and no cancel listener.
			GoogleApiAvailability.getInstance().getErrorDialog(this, isGooglePlayServicesAvailable, 0, null).show();
		}

		// Marks the screen as built.
		geofenceActive = true;
	}
}
