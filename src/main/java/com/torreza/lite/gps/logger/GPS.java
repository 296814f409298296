package com.torreza.lite.gps.logger;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;
import com.torreza.customgrid.CustomGridViewAdapter;
import com.torreza.customgrid.GridManager;
import com.torreza.easytracking.TrackedListActivity;
import com.torreza.lite.gps.logger.satview.SatSignalView;
import com.torreza.lite.gps.logger.satview.SatViewView;
import com.torreza.lite.gps.signin.SignInActivity;
import com.github.pengrad.mapscaleview.MapScaleView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import unnamed.ListAdapterHolder;
import unnamed.OrientationSensorListener;
import unnamed.AnimationListenerBase;
import unnamed.ListRowAdapter;
import unnamed.LogUtils;
import unnamed.StatsCategoryListener;
import unnamed.MapCameraSink;
import unnamed.GpsDialogListener;
import unnamed.NavDrawerAdapter;
import unnamed.GpsButtonDialogListener;
import unnamed.DialogClickListener3;
import unnamed.DrawerToggle;
import unnamed.MapManager;
import unnamed.PagesAdapter;
import unnamed.ValueHolder;
import unnamed.LongClickHandler;
import unnamed.UiRunnable;
import unnamed.ActivityResultHelper;
import unnamed.ActivityCallbacks;
import unnamed.TrackPoint2;
import unnamed.TrackingHelper;
import unnamed.DispatchRunnable2;
import unnamed.ItemChangeListener;
import unnamed.ServiceCallbacks;
import unnamed.AppLog;
import unnamed.CustomMenu;
import unnamed.SectionManager;
import unnamed.ListRefreshCallbacks;
import unnamed.TextBinder;
import unnamed.LocationCallbacks;
import unnamed.AppUtils;
import unnamed.Prefs2;
import unnamed.Zero;
import unnamed.DisplayCallbacks;
import unnamed.MapsforgeFragment;
import unnamed.GpsCallback;
import unnamed.GpsServiceConnection2;
import unnamed.LocationConsumer;
import unnamed.ActionDelegate;
import unnamed.AccountSessionHolder;

/**
 * Main activity of the logger. Through the interfaces it implements, it also receives display,
 * item, legacy sensor, location, list-refresh and GPS service callbacks.
 */
public class GPS extends TrackedListActivity implements DisplayCallbacks, ItemChangeListener, SensorListener, ActivityCallbacks, LocationCallbacks, ListRefreshCallbacks, ServiceCallbacks {
    public static String savedText = "";
    /**
     * This flag is static, so it is shared by every GPS instance in the process.
     */
    public static boolean mapWarningShown;
    public static String savedTitle = "";
    public HashMap infoRow09;
    public HashMap infoRow61;
    public ListRowAdapter rowAdapter1;
    public HashMap infoRow10;
    public HashMap infoRow62;
    public ListRowAdapter rowAdapter2;
    public HashMap infoRow11;
    public HashMap infoRow63;
    public ListRowAdapter rowAdapter3;
    public HashMap infoRow12;
    public HashMap infoRow64;
    public ListRowAdapter rowAdapter4;
    public HashMap infoRow13;
    public HashMap infoRow65;
    public ListRowAdapter rowAdapter5;
    public HashMap infoRow14;
    public HashMap infoRow66;
    public ListRowAdapter rowAdapter6;
    public HashMap infoRow15;
    public HashMap infoRow67;
    public ListRowAdapter rowAdapter7;
    public HashMap infoRow16;
    public HashMap infoRow68;
    public ListRowAdapter rowAdapter8;
    public HashMap infoRow17;
    public HashMap infoRow69;
    public ListRowAdapter rowAdapter9;
    public HashMap infoRow18;
    public HashMap infoRow70;
    public CustomMenu customMenu;
    public HashMap infoRow19;
    public HashMap infoRow71;
    public View contentView;
    public HashMap infoRow20;
    public HashMap infoRow72;
    public ViewPager viewPager;
    public GPSService gpsService;
    public HashMap infoRow21;
    public HashMap infoRow73;
    public PagesAdapter pagerAdapter;
    public boolean stateFlag25;
    public HashMap infoRow22;
    public HashMap infoRow74;
    public VPager_TabStrip tabStrip;
    public HashMap infoRow23;
    public HashMap infoRow75;
    public HashMap infoRow24;
    public ListAdapter[] listAdapters;
    public View drawerView;
    public TextBinder textBinder;
    public HashMap infoRow25;
    public ListAdapter[] secondaryAdapters;
    public MapsforgeFragment mapsforgeFragment;
    public TextBinder textBinder2;
    public HashMap infoRow26;
    public StatsCategoryListener statsCategoryListener;
    public DrawerLayout drawerLayout;
    public TextBinder textBinder3;
    public HashMap infoRow27;
    public ListView listView;
    public ExpandableListView drawerList;
    public HashMap infoRow28;
    public ListAdapterHolder adapterHolder;
    public DrawerToggle drawerToggle;
    public View overlayView;
    public HashMap infoRow29;
    public ListView secondListView;
    public HashMap infoRow30;
    public CharSequence drawerTitle;
    public AccountSessionHolder accountSession;
    public HashMap infoRow31;
    public String[] navItemTitles;
    public HashMap infoRow32;
    public View satPanel;
    public TypedArray navIcons;
    public HashMap infoRow33;
    public SatViewView satView;
    public TypedArray navIconsSecondary;
    public SensorManager sensorManager;
    public HashMap infoRow34;
    public SatSignalView satSignalView1;
    public ArrayList navItems;
    public HashMap infoRow35;
    public SatViewView satView2;
    public NavDrawerAdapter navAdapter;
    public MapCameraSink mapCameraSink;
    public HashMap infoRow36;
    public SatSignalView satSignalView2;
    public HashMap infoRow37;
    public SatSignalView satSignalView3;
    public LinearLayout topPanel;
    public HashMap infoRow38;
    public SatSignalView satSignalView4;
    public LinearLayout bottomPanel;
    public HashMap infoRow39;
    public SatSignalView satSignalView5;
    public Button panelButton;
    public HashMap infoRow40;
    public SatSignalView satSignalView6;
    public Button panelButton2;
    public HashMap infoRow41;
    public ImageButton imageButton1;
    public HashMap infoRow42;
    public Intent serviceIntent;
    public ImageButton imageButton2;
    public HashMap infoRow43;
    public TrackingHelper trackingHelper;
    public ImageButton imageButton3;
    public HashMap infoRow44;
    public TrackingHelper trackingHelper2;
    public ImageButton imageButton4;
    public HashMap infoRow45;
    public ImageButton imageButton5;
    public HashMap infoRow46;
    public ImageButton imageButton6;
    public HashMap infoRow47;
    public ImageButton imageButton7;
    public HashMap infoRow48;
    public CustomGridViewAdapter customGridAdapter;
    public MapManager mapManager;
    public HashMap infoRow49;
    public TransparentPanel transparentPanel;
    public MapCameraSink mapCameraSink2;
    public LocationManager locationManager;
    public HashMap infoRow50;
    public MapManager mapManager2;
    public HashMap infoRow51;
    public HashMap infoRow52;
    public HashMap infoRow01;
    public HashMap infoRow53;
    public HashMap infoRow02;
    public HashMap infoRow54;
    public HashMap infoRow03;
    public HashMap infoRow55;
    public GestureDetector gestureDetector;
    public HashMap infoRow04;
    public HashMap infoRow56;
    public HashMap infoRow05;
    public HashMap infoRow57;
    public MenuItem menuItem;
    public HashMap infoRow06;
    public HashMap infoRow58;
    public HashMap infoRow07;
    public HashMap infoRow59;
    public HashMap infoRow08;
    public HashMap infoRow60;
    public final ActivityResultHelper resultHelper = new ActivityResultHelper();
    public final String tag;
    public final GridManager customGrid;
    public final GridManager mainCustomGrid;
    public boolean stateFlag1;
    public final ConcurrentHashMap itemMap;
    public double lastLat;
    public double lastLon;
    public boolean stateFlag2;
    public volatile boolean stateFlag3;
    public final ArrayList rowList1;
    public final ArrayList rowList2;
    public final ArrayList rowList3;
    public final ArrayList rowList4;
    public final ArrayList rowList5;
    public final ArrayList rowList6;
    public final ArrayList rowList7;
    public final ArrayList rowList8;
    public final ArrayList rowList9;
    public final SectionManager sectionManager;
    public Boolean optionState;
    public final LinkedHashMap navGroups;
    public final ArrayList navChildren;
    public HashMap lookupMap;
    public HashMap lookupMap2;
    public boolean stateFlag4;
    public boolean stateFlag5;
    public boolean stateFlag6;
    public boolean stateFlag7;
    public boolean stateFlag8;
    public boolean stateFlag9;
    public boolean stateFlag10;
    public boolean stateFlag11;
    public boolean stateFlag12;
    public int selectedIndex;
    public String selectedName;
    public String selectedValue;
    public View selectedView;
    public boolean stateFlag13;
    public final UiRunnable uiRunnable;
    public final OrientationSensorListener orientationListener;
    public boolean stateFlag14;
    public boolean stateFlag15;
    public final Handler handler;
    public boolean refreshActive;
    public final DispatchRunnable2 refreshRunnable;
    public boolean stateFlag16;
    public boolean stateFlag17;
    public boolean stateFlag18;
    public boolean stateFlag19;
    public final boolean stateFlag20;
    public boolean stateFlag21;
    public boolean stateFlag22;
    public boolean stateFlag23;
    public boolean stateFlag24;
    public int counter;
    public final GpsServiceConnection2 serviceConnection;
    public boolean stateFlag26;
    public TrackPoint2 trackPoint;
    public final HashMap extraMap;
    public final ValueHolder valueHolder;
    public int displayMode;
    public MapScaleView scaleView;
    public LocationConsumer locationConsumer;
    public LocationConsumer locationConsumer2;
    public final ActionDelegate actionDelegate;
    public int viewMode;

    public GPS() {
        tag = "UGL_GPS";
        customGrid = new GridManager();
        mainCustomGrid = new GridManager();
        stateFlag1 = false;
        itemMap = new ConcurrentHashMap<>();
        lastLat = 0.0;
        lastLon = 0.0;
        stateFlag2 = false;
        stateFlag3 = false;
        rowList1 = new ArrayList<>();
        rowList2 = new ArrayList<>();
        rowList3 = new ArrayList<>();
        rowList4 = new ArrayList<>();
        rowList5 = new ArrayList<>();
        rowList6 = new ArrayList<>();
        rowList7 = new ArrayList<>();
        rowList8 = new ArrayList<>();
        rowList9 = new ArrayList<>();
        sectionManager = new SectionManager(this);
        optionState = Boolean.FALSE;
        navGroups = new LinkedHashMap<>();
        navChildren = new ArrayList<>();
        lookupMap = new HashMap<>();
        lookupMap2 = new HashMap<>();
        stateFlag4 = false;
        stateFlag5 = false;
        stateFlag6 = false;
        stateFlag7 = false;
        stateFlag8 = false;
        stateFlag9 = false;
        stateFlag10 = false;
        stateFlag11 = false;
        stateFlag12 = false;
        // Starts at -1, and the name, value and view start at null, together marking that no item
        // has been picked.
        selectedIndex = -1;
        selectedName = null;
        selectedValue = null;
        selectedView = null;
        stateFlag13 = false;
        uiRunnable = new UiRunnable(2, this);
        orientationListener = new OrientationSensorListener(this);
        stateFlag14 = false;
        stateFlag15 = false;
        // The no-argument Handler binds to the thread that creates the activity, so
        // refreshRunnable runs on the main thread.
        handler = new Handler();
        refreshActive = false;
        refreshRunnable = new DispatchRunnable2(2, this);
        stateFlag16 = false;
        stateFlag17 = false;
        stateFlag18 = true;
        stateFlag19 = true;
        stateFlag20 = true;
        stateFlag21 = false;
        stateFlag22 = true;
        stateFlag23 = true;
        stateFlag24 = false;
        counter = 0;
        serviceConnection = new GpsServiceConnection2(this, 0);
        stateFlag26 = true;
        trackPoint = null;
        extraMap = new HashMap<>();
        ValueHolder holder = new ValueHolder();
        holder.index = 0;
        holder.value = null;
        valueHolder = holder;
        new GpsCallback(0, this);
        displayMode = 1;
        scaleView = null;
        locationConsumer = null;
        locationConsumer2 = null;
        actionDelegate = new ActionDelegate(this);
        viewMode = 1;
    }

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
                // Types without a name here, including 18, fall through to LogUtils.concat with
                // the number.
                return LogUtils.concat("", mapType);
        }
    }

    // Map types selectable with the given settings
    public static int[] getAvailableMaps(boolean isMain, boolean osmSupported, int mapsforgeWhere, boolean useOfflineMaps,
            boolean useOfflineJgw) {
        ArrayList list = new ArrayList<>();
        // This order (10, 13, 11, 12) is the order in which the types are offered, not their
        // numeric order.
        list.add(Integer.valueOf(10));
        list.add(Integer.valueOf(13));
        list.add(Integer.valueOf(11));
        list.add(Integer.valueOf(12));
        // Non-main maps always get the OSM types. The main map gets them only when OSM is
        // supported.
        if (!isMain || osmSupported) {
            list.add(Integer.valueOf(14));
            list.add(Integer.valueOf(15));
            list.add(Integer.valueOf(16));
        }
        // "None" (17) is offered only on the main map.
        if (isMain) {
            list.add(Integer.valueOf(17));
        }
        if (useOfflineJgw) {
            list.add(Integer.valueOf(19));
        }
        if (useOfflineMaps) {
            Map<String, Zero> coords = Prefs2.FLCoords;
            // The offline maps are offered on the main map unless mapsforgeWhere is 1, and on
            // other maps unless it is 0. For example, with isMain true, osmSupported false,
            // mapsforgeWhere 0, offline maps on and JGW off, the result is [10, 13, 11, 12, 17,
            // 21, 22, 23, 24, 20]. With isMain false and the same settings, nothing offline is
            // added and the result is [10, 13, 11, 12, 14, 15, 16].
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
        // The boxed list is copied into a primitive array. Its length depends on the flags and is
        // never less than 4.
        int[] maps = new int[list.size()];
        for (int index = 0; index < list.size(); index++) {
            maps[index] = (Integer) list.get(index);
        }
        return maps;
    }

    /**
     * Builds one list row with keys "line1" and "line2" and appends it. The same map is returned,
     * so the caller can keep it and change the row later.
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
        // The whole string is lowercased first, so existing capitals inside a word are lost. A
        // letter is capitalized only after whitespace, '.', '\'' or the start. Any other
        // non-letter leaves the flag unchanged, so "o'NEIL st." becomes "O'Neil St.", "jean-luc"
        // becomes "Jean-luc", and "3rd" becomes "3Rd". An empty string returns empty, and a null
        // text throws.
        char[] chars = text.toLowerCase().toCharArray();
        int capitalized = 0;
        for (int index = 0; index < chars.length; index++) {
            if (capitalized == 0 && Character.isLetter(chars[index])) {
                chars[index] = Character.toUpperCase(chars[index]);
                capitalized = 1;
            } else {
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
        // The service counts as running only when its class name matches GPSService exactly. On
        // newer platform versions getRunningServices reports only this app's own services, which
        // still covers GPSService.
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
        int[] maps = getAvailableMaps(isMain, osmSupported, mapsforgeWhere, useOfflineMaps, useOfflineJgw);
        int isMapsforge = 0;
        for (int available : maps) {
            if (available == mapType) {
                return null;
            }
        }
        // Types 20 to 24 form the Mapsforge group and share the offline-map and placement checks
        // below.
        if (mapType == 20 || mapType == 21 || mapType == 22 || mapType == 23 || mapType == 24) {
            isMapsforge = 1;
        }
        String string;
        // Types 14 to 16 can be missing only on the main map with OSM unsupported. Type 19 is
        // missing only when JGW is off. Types 20 to 24 name the offline-map setting when it is
        // off, and otherwise the Mapsforge placement.
        if (mapType != 14 && mapType != 15 && mapType != 16) {
            if (mapType == 19) {
                string = activity.getString(com.torreza.lite.gps.logger.R.string.ps_UseOfflineJGW);
            } else if (isMapsforge != 0 && !useOfflineMaps) {
                string = activity.getString(com.torreza.lite.gps.logger.R.string.ps_UseOfflineMap);
            } else {
                // Any other unavailable type returns null, like an available one. For example, 17
                // on a non-main map, or an unknown id, gives no message.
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

    public final void showOnlineServices(Button button, String description, int responseCode) {
        boolean prefs_new_signin = Prefs2.prefs_new_signin;
        String loggedOnText = "";
        if (prefs_new_signin) {
            // The new sign-in flow clears the stored Google id first. It then starts
            // SignInActivity, sending 10008 both as the request code and as an extra; the result
            // arrives in the result handling for that code.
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
        // An empty prefs_user means nobody is logged on. In that case loggedOnText stays empty and
        // the message is filled with an empty string.
        if (!Prefs2.prefs_user.equals("")) {
            loggedOnText = getString(com.torreza.lite.gps.logger.R.string._you_are_currently_logged_on_as_, Prefs2.prefs_user);
            builder.setPositiveButton(com.torreza.lite.gps.logger.R.string.log_off, new GpsDialogListener(this, 0));
        } else {
            builder.setPositiveButton(com.torreza.lite.gps.logger.R.string.log_on, new GpsButtonDialogListener(0, this, button));
        }
        builder.setMessage(getString(com.torreza.lite.gps.logger.R.string.uos, loggedOnText));
        builder.setNegativeButton(com.torreza.lite.gps.logger.R.string.cancel, new DialogClickListener3(3));
        builder.show();
    }

    // Map view type for the main map preference; falls back to 1 when the map needs a setting
    public final int getMainMapType() {
        String message = getMapNeedsSettingMessage(this, true, Prefs2.prefs_map_main, Prefs2.supportsOSM(),
                Prefs2.prefs_mapsforge_where, Prefs2.prefs_use_offline_maps, Prefs2.prefs_use_offline_jgw);
        // mapWarningShown is static, so the warning appears at most once per process, even across
        // new activity instances. The map still falls back to type 1 on every call.
        if (message != null) {
            if (!mapWarningShown) {
                AppLog.showMessage(this, tag, message);
            }
            mapWarningShown = true;
            return 1;
        }
        // The trial is started only for a map that is actually available under the current
        // settings.
        Prefs2.startMapTrial(1);
        // Preference ids map to view types out of sequence: 12 (hybrid) gives 4 and 13 (terrain)
        // gives 3. Type 19 and any unlisted id fall to the default of 1, the same value used when
        // a setting is missing. Keep this table in step with getMapName and getAvailableMaps.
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

    public final boolean isCustomGridItem(int resId) {
        // The resource string is resolved in the current locale, so the grids must hold the same
        // localized text. Each grid is checked only while its preference is on.
        String string = getString(resId);
        if (Prefs2.prefs_show_custom_grid) {
            GridManager grid = customGrid;
            if (grid != null && grid.items != null && grid.contains(string)) {
                return true;
            }
        }
        if (Prefs2.prefs_custom_grid_main_active) {
            GridManager grid = mainCustomGrid;
            if (grid != null && grid.items != null && grid.contains(string)) {
                return true;
            }
        }
        return false;
    }

    public final void realExit() {
        String tag = this.tag;
        AppLog.log(tag, "RealExit", null);
        refreshActive = false;
        // The periodic refresh is stopped first, so that refreshRunnable does not run against a
        // service that is being shut down.
        handler.removeCallbacks(refreshRunnable);
        AppUtils.running = false;
        GPSService service = gpsService;
        // Logging is stopped before the service is shut down, and each step checks gpsService for
        // null on its own.
        if (service != null) {
            service.stopLogging();
        }
        GPSService service1 = gpsService;
        if (service1 != null) {
            service1.shutdown();
        }
        AnimationListenerBase.stopService(this, gpsService, "RealExit");
        try {
            // A failure while removing notifications is logged and the exit carries on, so the
            // process is still killed.
            NotificationManager systemService = (NotificationManager) gpsService.getSystemService("notification");
            systemService.cancelAll();
            systemService.cancel(12345);
        } catch (Exception e) {
            AppLog.log(tag, "Error while removing notifications", e);
        }
        // The superclass teardown is called directly here, because the process is killed next and
        // the normal lifecycle callback will not arrive.
        super.onDestroy();
        android.os.Process.killProcess(android.os.Process.myPid());
        finish();
    }

    public final void refreshNavMenu() {
        // Before the drawer adapter exists there is nothing to refresh, so this is a no-op.
        if (navAdapter == null) {
            return;
        }
        try {
            // Both collections are cleared before rebuilding, so that building the menu again does
            // not duplicate entries.
            navGroups.clear();
            navChildren.clear();
            buildNavMenu();
            navAdapter.notifyDataSetChanged();
            // The current item is reselected after the adapter is notified, so the selection
            // applies to the rebuilt list.
            selectNavItem(AppUtils.selectedNavItem, true);
            return;
        } catch (Exception e) {
            AppLog.log(tag, "RefreshNavMenu", e);
            return;
        }
    }
}
