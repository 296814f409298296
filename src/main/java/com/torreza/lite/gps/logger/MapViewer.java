/*
 * Map screen activity that shows the logger's track, points and position on either a Google
 * MapView or an osmdroid MapView, with the translucent info panel layered over whichever one is
 * shown. It reaches the GPS service through a bound connection. Depending on
 * Prefs2.prefs_alt_service_bind, the bind happens once in onCreate and ends in onDestroy, or
 * happens on each onResume and ends on each onPause, so gpsService can be null at many points.
 * User actions come from the action bar, the custom quick menu and the menu key, and all of them
 * funnel into handleMenuAction, keyed by string resource ids. Shared static state in AppUtils and
 * Prefs2 (map type, selected panel, azimuth, preferences) decides what the screen shows.
 */
package com.torreza.lite.gps.logger;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torreza.easytracking.TrackedMapActivity;
import com.torreza.lite.gps.logger.position.AdvLocation;
import com.torreza.lite.gps.logger.position.GeoPosition;
import com.torreza.lite.gps.logger.radar.RadarActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.osmdroid.api.IMapController;
import org.osmdroid.tileprovider.MapTileProviderBase;
import org.osmdroid.tileprovider.MapTileProviderBasic;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.tileprovider.tilesource.bing.BingMapTileSource;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.ScaleBarOverlay;

import unnamed.ActionDelegate;
import unnamed.AppLog;
import unnamed.AppUtils;
import unnamed.CustomMenu;
import unnamed.NoOpDialogClickListener;
import unnamed.FollowChoiceListener;
import unnamed.ItemArrayAdapter;
import unnamed.ItemChangeListener;
import unnamed.NegativeListener;
import unnamed.PanelClickListener;
import unnamed.Prefs2;
import unnamed.SearchClickListener;
import unnamed.ShowHideListener;
import unnamed.TextBinder;
import unnamed.BasicTrackPoint;

/**
 * Implements the legacy SensorListener to keep AppUtils.azimuth current, and ItemChangeListener so
 * that taps on quick menu entries are routed into handleMenuAction.
 */
public class MapViewer extends TrackedMapActivity implements SensorListener, ItemChangeListener {

    String tag = "UGL_MapViewer";
    /**
     * True while the active map view is wrapped in compassView and compassView is registered for
     * orientation updates; enableCompass and disableCompass test it so that neither runs twice in
     * a row.
     */
    boolean compassActive = false;
    int mapType = 0; // 0 - google normal map, 1 - google satellite, 2..5 - osmdroid tile sources

    /**
     * Path of the last log closed from this screen; it is saved under "KMLPath" in
     * onSaveInstanceState and handed to the map picker.
     */
    String kmlPath = "";

    /**
     * Chooses which service list zoomToTrack frames: true reads gpsService.gpsPath and false reads
     * gpsService.trackPoints2. Stopping a log from this screen resets it to false.
     */
    boolean useSecondTrack = false;

    private Intent serviceIntent;

    private CustomMenu quickMenu;

    // UI
    MenuItem startLogItem;

    MenuItem satViewItem;

    MenuItem markItem;

    MenuItem showPoiItem;

    MenuItem followItem;

    MenuItem miniCompassItem;

    MenuItem compassToggleItem;

    MapView googleMap;

    org.osmdroid.views.MapView osmMap;

    SensorManager sensorManager;

    LocationOverlay locationOverlay;

    TextBinder startLogEntry;

    ScaleBarOverlay scaleOverlay;

    TrackOverlay trackOverlay;

    Drawable recordIcon;

    Drawable recordGreyIcon;

    private MapTileProviderBase tileProvider;

    /**
     * Whichever of googleMap or osmMap is currently displayed; applyMapType, centerOnLocation,
     * zoomToTrack and onActivityResult compare it against googleMap to pick the right controller
     * type.
     */
    View activeMapView;

    /**
     * Root content view whose children draw in insertion order, which is why infoPanel is always
     * removed and then re-added last so it stays above the map.
     */
    FrameLayout container;

    List<Overlay> googleOverlays;

    List<org.osmdroid.views.overlay.Overlay> osmOverlays;

    /**
     * Holds all seven inflated sub-panels stacked together; showInfoPanel leaves at most one of
     * them visible.
     */
    TransparentPanel infoPanel;

    CompassView compassView;

    private SensorManager compassSensorManager;

    View trackInfoPanel;

    View latLonPanel;

    View utmPanel;

    View headToPanel;

    TextView lat;

    TextView lon;

    TextView utm;

    TextView lat2;

    TextView lon2;

    TextView utm2;

    TextView dist;

    TextView dist2;

    Rose rose;

    Rose rose2;

    TextView textSize2;

    TextView duration2;

    TextView length2;

    TextView speed2;

    TextView textSize3;

    TextView duration3;

    TextView length3;

    TextView speed3;

    View addressPanel;

    TextView address;

    TextView address2;

    View altElevPanel;

    TextView altitude;

    TextView altitude2;

    TextView elevation;

    TextView elevation2;

    View mapDimPanel;

    TextView mapDim;

    TextView mapDim2;

    ImageView icon;

    TextView size;

    TextView duration;

    TextView length;

    TextView speed;

    /**
     * Keeps the bundle passed to onCreate; it is null on a fresh start.
     */
    Bundle savedState = null;

    Handler handler = new Handler();

    double pendingLat;

    double pendingLon;

    double pendingLatSecond;

    double pendingLonSecond;

    int unusedIndex = -1;
    double lastLat = 0;
    double lastLon = 0;

    GPSService gpsService;

    private ServiceConnection gpsConnection = new GpsConnection(this);

    /**
     * Set by bindGpsService and cleared by unbindGpsService, so an unbind is only attempted after
     * a bind.
     */
    boolean serviceBound;

    boolean gpsReady = false;

    /**
     * Cleared when a location result with result code 0 is handled in onActivityResult.
     */
    boolean waitingForLocation = false;

    /**
     * When false, onKeyDown skips its quick menu handling and every key goes to the superclass.
     */
    boolean menuKeysEnabled = true;

    Runnable dismissRunnable = new DismissRunnable(this);

    Handler postHandler = new Handler();

    ConcurrentHashMap<String, GeoPosition> pointsByName = new ConcurrentHashMap<String, GeoPosition>();

    @Override
    protected boolean isRouteDisplayed() {
        return false;
    }

    /**
     * Stores the choice in the shared AppUtils.mapType first, because applyMapType only reacts
     * when that shared value differs from this activity's own mapType.
     */
    final public void setMapType(int i) {
        AppUtils.mapType = i;
        applyMapType();
    }

    /**
     * Switches the displayed map to the type in AppUtils.mapType and keeps the current center and
     * zoom; nothing happens when the type is unchanged. The compass wrapper is torn down first,
     * and the old map and the panel are removed. The center and zoom are then read from the map
     * being replaced, the new map is configured and inserted, and the panel goes back on top.
     * Finally enableCompass reapplies the compass if the service has it switched on, so a
     * connected gpsService is required.
     */
    final public void applyMapType() {
        if (mapType != AppUtils.mapType) {
            mapType = AppUtils.mapType;

            // While the compass is active, the map view is nested inside compassView and
            // container.removeView would not find it; unwrapping first lets the removal and the
            // later addView act on the map itself.
            if (compassActive) {
                disableCompass();
            }

            container.removeView(activeMapView);
            container.removeView(infoPanel);
            GeoPosition currentCenter = null;

            // osmdroid levels are treated as one below Google levels. An osmdroid zoom of 14 is
            // read as 15, and every osmdroid branch subtracts one again. So Google 15 becomes
            // osmdroid 14, and switching between two osmdroid types keeps 14.
            int currentZoomLevel = 0;
            if (activeMapView.equals(googleMap)) {
                currentCenter = new GeoPosition(googleMap.getMapCenter());
                currentZoomLevel = googleMap.getZoomLevel();
            } else {
                currentCenter = new GeoPosition((GeoPoint) osmMap.getMapCenter());
                currentZoomLevel = osmMap.getZoomLevel()+1;
            }

            // Types 0 and 1 reuse the single Google map created in onCreate and only toggle
            // satellite mode on it.
            if (mapType == 0) {
                googleMap.setSatellite(false);
                googleMap.getController().setZoom(currentZoomLevel);
                googleMap.getController().setCenter(currentCenter.toGoogleGeoPoint());
                activeMapView = googleMap;
            } else if (mapType == 1) {
                googleMap.setSatellite(true);
                googleMap.getController().setZoom(currentZoomLevel);
                googleMap.getController().setCenter(currentCenter.toGoogleGeoPoint());
                activeMapView = googleMap;
            } else if (mapType == 2) {
                // Each osmdroid type builds a fresh osmdroid map and tile provider through
                // initOsmMap, which replaces the previous osmMap and its overlays before the saved
                // center and zoom are applied.
                initOsmMap();
                IMapController osmMapController = osmMap.getController();

                osmMapController.setZoom(currentZoomLevel - 1);
                osmMap.getController().setCenter(currentCenter.toOsmGeoPoint());
                activeMapView = osmMap;

                osmMap.setTileSource(TileSourceFactory.MAPNIK);
            } else if (mapType == 5) {
                initOsmMap();
                IMapController osmMapController = osmMap.getController();

                osmMapController.setZoom(currentZoomLevel - 1);
                osmMap.getController().setCenter(currentCenter.toOsmGeoPoint());
                activeMapView = osmMap;

                osmMap.setTileSource(TileSourceFactory.HIKEBIKEMAP);
            } else if (mapType == 3) {
                initOsmMap();
                IMapController osmMapController = osmMap.getController();

                osmMapController.setZoom(currentZoomLevel - 1);
                osmMap.getController().setCenter(currentCenter.toOsmGeoPoint());

                activeMapView = osmMap;

                // Types 3 and 4 share one setup and differ only in the style string passed to
                // setStyle(...). The source is registered with TileSourceFactory only when it reports it as absent.
                final String trial = BingMapTileSource.getBingKey();
                // nothing loaded yet: initialise from the application context
                if (trial.length() == 0) {
                    BingMapTileSource.retrieveBingKey(getApplicationContext());
                }
                BingMapTileSource mIOnlineLocalTileSource = new BingMapTileSource(null);

                mIOnlineLocalTileSource.setStyle("Road");
                if (!TileSourceFactory.containsTileSource(mIOnlineLocalTileSource.name())) {
                    TileSourceFactory.addTileSource(mIOnlineLocalTileSource);
                }
                osmMap.setTileSource(mIOnlineLocalTileSource);
            } else if (mapType == 4) {
                initOsmMap();
                IMapController osmMapController = osmMap.getController();

                osmMapController.setZoom(currentZoomLevel - 1);
                osmMap.getController().setCenter(currentCenter.toOsmGeoPoint());

                activeMapView = osmMap;

                final String trial = BingMapTileSource.getBingKey();
                // nothing loaded yet: initialise from the application context
                if (trial.length() == 0) {
                    BingMapTileSource.retrieveBingKey(getApplicationContext());
                }
                BingMapTileSource mIOnlineLocalTileSource = new BingMapTileSource(null);

                mIOnlineLocalTileSource.setStyle("AerialWithLabels");
                if (!TileSourceFactory.containsTileSource(mIOnlineLocalTileSource.name())) {
                    TileSourceFactory.addTileSource(mIOnlineLocalTileSource);
                }
                osmMap.setTileSource(mIOnlineLocalTileSource);
            }

            // The map goes in first and the panel second, so the panel draws above the map.
            container.addView(activeMapView);
            container.addView(infoPanel);
            enableCompass();
            activeMapView.invalidate();
        }
    }

    /**
     * Creates a new osmdroid map with the same three custom overlays and scale bar that onCreate
     * installs. It then applies the scale bar preference to both the scale overlay and
     * trackOverlay. Because it reads trackOverlay and infoPanel, it only works after onCreate has
     * created them.
     */
    private void initOsmMap() {
        tileProvider = new MapTileProviderBasic(getApplicationContext());
        osmMap = new org.osmdroid.views.MapView(this, tileProvider);
        osmMap.setClickable(true);
        osmMap.setEnabled(true);
        osmMap.setBuiltInZoomControls(true);
        osmMap.setMultiTouchControls(true);

        osmOverlays = osmMap.getOverlays();
        scaleOverlay = new ScaleBarOverlay(osmMap);
        osmOverlays.add(new OsmMapOverlay(this, this));
        osmOverlays.add(new OsmPoiOverlay(this, this));
        osmOverlays.add(new OsmHeadingOverlay(this, this));

        osmOverlays.add(scaleOverlay);
        // Scale bar offsets measured from the screen. With a width of 1080 pixels and an xdpi of
        // 400, x is 1080 - 400 - 80 = 600. With an info panel 200 pixels high, y is 200 + 100 =
        // 300; before the panel is laid out its height is 0, which gives y = 0.
        float xdpi = getResources().getDisplayMetrics().widthPixels - getResources().getDisplayMetrics().xdpi - getResources().getDisplayMetrics().xdpi / 5;
        float ydpi = infoPanel.getHeight() + infoPanel.getHeight() / 2;

        if (Prefs2.prefs_show_scale) {
            scaleOverlay.setEnabled(true);
        }

        if (Prefs2.prefs_show_scale) {
            trackOverlay.showScale = true;
        }

        if (Prefs2.prefs_show_scale) {
            scaleOverlay.setScaleBarOffset((int) xdpi, (int) ydpi);
        }

        if (Prefs2.prefs_show_scale) {
            trackOverlay.setScalePosition(xdpi, ydpi);
        }

        if (!Prefs2.prefs_show_scale) {
            scaleOverlay.setEnabled(false);
        }

        if (!Prefs2.prefs_show_scale) {
            trackOverlay.showScale = false;
        }
    }

    /**
     * Wraps the active map in compassView and starts orientation updates at UI rate, but only when
     * the service has compass mode on and the wrapper is not already in place. The scale bar is
     * hidden while the map sits inside the rotating wrapper. The info panel is taken out before
     * compassView is added and put back after it, so the panel remains the topmost child.
     */
    private void enableCompass() {
        if (gpsService.compassOn && !compassActive) {
            // The sensor manager is fetched lazily because either compass method may run first.
            if (compassSensorManager == null) {
                compassSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            }
            container.removeView(infoPanel);
            container.removeView(activeMapView);
            if (Prefs2.prefs_show_scale) {
                scaleOverlay.setEnabled(false);
                trackOverlay.showScale = false;
            }
            compassView.addView(activeMapView);
            container.addView(compassView);
            compassSensorManager.registerListener(compassView,
                    SensorManager.SENSOR_ORIENTATION, SensorManager.SENSOR_DELAY_UI);
            container.addView(infoPanel);
            compassActive = true;
        }
    }

    /**
     * Reverses enableCompass. It stops orientation updates, moves the map from compassView back
     * into container, restores the scale bar if the preference asks for it, and re-adds the panel
     * last. It does nothing unless compassActive is set.
     */
    private void disableCompass() {
        if (compassActive) {
            if (compassSensorManager == null) {
                compassSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            }
            compassSensorManager.unregisterListener(compassView);
            container.removeView(infoPanel);
            container.removeView(compassView);
            compassView.removeView(activeMapView);
            if (Prefs2.prefs_show_scale) {
                scaleOverlay.setEnabled(true);
                trackOverlay.showScale = true;
            }
            container.addView(activeMapView);
            container.addView(infoPanel);
            compassActive = false;
        }
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the whole view tree in code: a FrameLayout holding the Google map, with the info
        // panel of seven inflated sub-panels above it. It then wires overlays for both kinds of
        // map and starts and binds the service when the preference selects binding for the
        // activity's whole life. Last, it fills the quick menu.
        super.onCreate(savedInstanceState);

        AppUtils.applyActivityTheme(this, false);

        // Preferences are loaded before any of the code below reads Prefs2 fields.
        Prefs2.loadPreferences();

        AppLog.info(tag + AppUtils.cycleSuffix, "onCreate");
        recordIcon = getResources().getDrawable(R.drawable.record);
        recordGreyIcon = getResources().getDrawable(R.drawable.record_grey);

        // The osmdroid map is built here even though the Google map is shown first, so its overlay
        // list exists before the user ever switches types.
        tileProvider = new MapTileProviderBasic(getApplicationContext());
        osmMap = new org.osmdroid.views.MapView(this, tileProvider);
        // A key variant of 2 selects the second Maps API key string; any other variant uses the
        // first.
        if (AppUtils.getApiKeyVariant((Context) this) == 2) {
            googleMap = new MapView(this, "YOUR_MAPS_API_KEY_2");
        } else {
            googleMap = new MapView(this, "YOUR_MAPS_API_KEY");
        }

        compassView = new CompassView(this, this);

        // The Google map is the starting view and mapType starts at 0 to match, so applyMapType
        // only swaps views once AppUtils.mapType holds a different type.
        activeMapView = googleMap;
        container = new FrameLayout(this);
        container.addView(activeMapView);
        infoPanel = new TransparentPanel(this);
        infoPanel.setClickable(true);
        infoPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        infoPanel.setOnClickListener(new PanelClickListener(2, this));

        // The panels are inflated without a parent and added to infoPanel by hand below.
        trackInfoPanel = getLayoutInflater().inflate(R.layout.transparentpanel_1_track_info, null);
        latLonPanel = getLayoutInflater().inflate(R.layout.transparentpanel_2_latlon, null);
        utmPanel = getLayoutInflater().inflate(R.layout.transparentpanel_3_utm, null);
        headToPanel = getLayoutInflater().inflate(R.layout.transparentpanel_4_headto, null);
        addressPanel = getLayoutInflater().inflate(R.layout.transparentpanel_5_address, null);
        altElevPanel = getLayoutInflater().inflate(R.layout.transparentpanel_6_alti_elev, null);
        mapDimPanel = getLayoutInflater().inflate(R.layout.transparentpanel_7_mapdim, null);
        // All seven panels are stacked in infoPanel and start invisible; showInfoPanel later
        // reveals the one chosen by AppUtils.resultCode.
        infoPanel.addView(trackInfoPanel);
        trackInfoPanel.setVisibility(View.INVISIBLE);
        latLonPanel.setVisibility(View.INVISIBLE);
        utmPanel.setVisibility(View.INVISIBLE);
        headToPanel.setVisibility(View.INVISIBLE);
        addressPanel.setVisibility(View.INVISIBLE);
        altElevPanel.setVisibility(View.INVISIBLE);
        mapDimPanel.setVisibility(View.INVISIBLE);
        infoPanel.addView(latLonPanel);
        infoPanel.addView(utmPanel);
        infoPanel.addView(headToPanel);
        infoPanel.addView(addressPanel);
        infoPanel.addView(altElevPanel);
        infoPanel.addView(mapDimPanel);
        container.addView(infoPanel);

        setContentView(container);

        // The views are looked up inside each inflated panel rather than through the activity, so
        // these lookups do not depend on the content view set just above.
        icon = (ImageView) trackInfoPanel.findViewById(R.id.icon);
        size = (TextView) trackInfoPanel.findViewById(R.id.text_size);
        duration = (TextView) trackInfoPanel.findViewById(R.id.text_duration);
        length = (TextView) trackInfoPanel.findViewById(R.id.text_length);
        speed = (TextView) trackInfoPanel.findViewById(R.id.text_speed);
        lat = (TextView) latLonPanel.findViewById(R.id.text_lat);
        lon = (TextView) latLonPanel.findViewById(R.id.text_lon);
        utm = (TextView) utmPanel.findViewById(R.id.text_utm);
        textSize2 = (TextView) trackInfoPanel.findViewById(R.id.text_size2);
        duration2 = (TextView) trackInfoPanel.findViewById(R.id.text_duration2);
        length2 = (TextView) trackInfoPanel.findViewById(R.id.text_length2);
        speed2 = (TextView) trackInfoPanel.findViewById(R.id.text_speed2);
        textSize3 = (TextView) trackInfoPanel.findViewById(R.id.text_size3);
        duration3 = (TextView) trackInfoPanel.findViewById(R.id.text_duration3);
        length3 = (TextView) trackInfoPanel.findViewById(R.id.text_length3);
        speed3 = (TextView) trackInfoPanel.findViewById(R.id.text_speed3);
        lat2 = (TextView) latLonPanel.findViewById(R.id.text_lat2);
        lon2 = (TextView) latLonPanel.findViewById(R.id.text_lon2);
        utm2 = (TextView) utmPanel.findViewById(R.id.text_utm2);
        dist = (TextView) headToPanel.findViewById(R.id.text_dist);
        dist2 = (TextView) headToPanel.findViewById(R.id.text_dist2);
        rose = (Rose) headToPanel.findViewById(R.id.icond);
        rose.mode = 1;
        rose2 = (Rose) headToPanel.findViewById(R.id.icond2);
        rose2.mode = 2;

        address = (TextView) addressPanel.findViewById(R.id.text_a);
        address2 = (TextView) addressPanel.findViewById(R.id.text_a2);

        altitude = (TextView) altElevPanel.findViewById(R.id.text_alt);
        altitude2 = (TextView) altElevPanel.findViewById(R.id.text_alt2);
        elevation = (TextView) altElevPanel.findViewById(R.id.text_ele);
        elevation2 = (TextView) altElevPanel.findViewById(R.id.text_ele2);

        mapDim = (TextView) mapDimPanel.findViewById(R.id.text_dim);
        mapDim2 = (TextView) mapDimPanel.findViewById(R.id.text_dim2);

        savedState = savedInstanceState;

        // In the default binding mode the service is started so that it keeps running after an
        // unbind; the bind itself follows further down, after the overlays are in place.
        if (!Prefs2.prefs_alt_service_bind) {
            serviceIntent = new Intent(this, GPSService.class);
            startService(serviceIntent);
        }

        googleMap.setClickable(true);
        googleMap.setEnabled(true);
        googleMap.setBuiltInZoomControls(true);
        googleMap.setSatellite(false);

        googleOverlays = googleMap.getOverlays();
        // FirstFixRunnable runs when the location overlay gets its first fix. Google overlays draw
        // in list order, so the location overlay sits above the map, POI and heading overlays, and
        // trackOverlay, added last, sits above everything.
        locationOverlay = new LocationOverlay(this, this, googleMap);
        locationOverlay.runOnFirstFix(new FirstFixRunnable(this));

        googleOverlays.add(new GoogleMapOverlay(this));

        googleOverlays.add(new GooglePoiOverlay(this));
        googleOverlays.add(new GoogleHeadingOverlay(this));

        googleOverlays.add(locationOverlay);

        trackOverlay = new TrackOverlay(this, googleMap);

        googleOverlays.add(trackOverlay);

        osmMap.setClickable(true);
        osmMap.setEnabled(true);
        osmMap.setBuiltInZoomControls(true);
        osmMap.setMultiTouchControls(true);

        osmOverlays = osmMap.getOverlays();
        scaleOverlay = new ScaleBarOverlay(osmMap);
        osmOverlays.add(new OsmMapOverlay(this, this));
        osmOverlays.add(new OsmPoiOverlay(this, this));
        osmOverlays.add(new OsmHeadingOverlay(this, this));

        osmOverlays.add(scaleOverlay);

        // Binding in onCreate pairs with the unbind in onDestroy; the alternate mode binds in
        // onResume instead.
        if (!Prefs2.prefs_alt_service_bind) {
            bindGpsService();
        }

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        // The quick menu is opened from the menu key and from the More action. Each entry's
        // savedStart holds an icon id and its savedEnd the string id that onItemAdded passes to
        // handleMenuAction.
        quickMenu = new CustomMenu(this, this, getLayoutInflater());

        quickMenu.columnsPortrait = 4;
        quickMenu.columnsLandscape = 4;

        ArrayList<TextBinder> currentItems = new ArrayList<TextBinder>();
        ArrayList<TextBinder> subLevel = new ArrayList<TextBinder>();

        startLogEntry = new TextBinder();
        startLogEntry.setText(getString(R.string.StartLog));
        startLogEntry.savedStart = android.R.drawable.ic_menu_save;
        startLogEntry.savedEnd = R.string.StartLog;

        TextBinder markEntry = new TextBinder();
        markEntry.setText(getString(R.string.Mark));
        markEntry.savedStart = android.R.drawable.ic_menu_myplaces;
        markEntry.savedEnd = R.string.Mark;

        TextBinder showPOI = new TextBinder();
        showPOI.setText(getString(R.string.ShowPOI));
        showPOI.savedStart = android.R.drawable.ic_menu_view;
        showPOI.savedEnd = R.string.ShowPOI;

        TextBinder satView = new TextBinder();
        satView.setText(getString(R.string.SatView));
        satView.savedStart = android.R.drawable.ic_menu_mapmode;
        satView.savedEnd = R.string.SatView;

        TextBinder toMyLocation = new TextBinder();
        toMyLocation.setText(getString(R.string.CurrentPos));
        toMyLocation.savedStart = android.R.drawable.ic_menu_mylocation;
        toMyLocation.savedEnd = R.string.CurrentPos;

        TextBinder setBackTrack = new TextBinder();
        setBackTrack.setText(getString(R.string.CenterTrack));
        setBackTrack.savedStart = android.R.drawable.ic_menu_gallery;
        setBackTrack.savedEnd = R.string.CenterTrack;

        TextBinder search = new TextBinder();
        search.setText(getString(R.string.Search));
        search.savedStart = android.R.drawable.ic_menu_search;
        search.savedEnd = R.string.Search;

        TextBinder view = new TextBinder();
        view.setText(getString(R.string.View));
        view.savedStart = android.R.drawable.ic_menu_manage;
        view.savedEnd = R.string.View;

        currentItems.add(startLogEntry);
        currentItems.add(markEntry);
        currentItems.add(toMyLocation);
        currentItems.add(showPOI);
        currentItems.add(satView);
        currentItems.add(search);
        currentItems.add(setBackTrack);
        currentItems.add(view);


        // The same eight entries fill both levels of the quick menu.
        subLevel.add(startLogEntry);
        subLevel.add(markEntry);
        subLevel.add(toMyLocation);
        subLevel.add(showPOI);
        subLevel.add(satView);
        subLevel.add(search);
        subLevel.add(setBackTrack);
        subLevel.add(view);

        // If setItems throws, the exception message is shown in an alert and onCreate still
        // completes.
        if (!quickMenu.shown) {

            try {
                quickMenu.setItems(currentItems, subLevel);
            } catch (Exception e) {
                AlertDialog.Builder ad = new AlertDialog.Builder(this);
                ad.setTitle("Error!");
                ad.setMessage(e.getMessage());
                ad.show();
            }

        }
    }

    /**
     * Hides every panel before showing the chosen one, so at most one panel is visible after each
     * call.
     */
    public final void showInfoPanel() {
        trackInfoPanel.setVisibility(View.INVISIBLE);
        latLonPanel.setVisibility(View.INVISIBLE);
        utmPanel.setVisibility(View.INVISIBLE);
        headToPanel.setVisibility(View.INVISIBLE);
        addressPanel.setVisibility(View.INVISIBLE);
        altElevPanel.setVisibility(View.INVISIBLE);
        mapDimPanel.setVisibility(View.INVISIBLE);

        // AppUtils.resultCode selects one of the seven panels, 0 to 6. Any other value leaves all
        // of them hidden.
        if (AppUtils.resultCode == 0) {
            trackInfoPanel.setVisibility(View.VISIBLE);
        } else if (AppUtils.resultCode == 1) {
            latLonPanel.setVisibility(View.VISIBLE);
        } else if (AppUtils.resultCode == 2) {
            utmPanel.setVisibility(View.VISIBLE);
        } else if (AppUtils.resultCode == 3) {
            headToPanel.setVisibility(View.VISIBLE);
        } else if (AppUtils.resultCode == 4) {
            addressPanel.setVisibility(View.VISIBLE);
        } else if (AppUtils.resultCode == 5) {
            altElevPanel.setVisibility(View.VISIBLE);
        } else if (AppUtils.resultCode == 6) {
            mapDimPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Animates the active map to the fix and ignores altitude; a null location leaves the map
     * untouched.
     */
    public final void centerOnLocation(Location location) {
        if (location != null) {
            double mLat = location.getLatitude();
            double mLon = location.getLongitude();
            GeoPosition currentLocation = new GeoPosition(mLat, mLon, 0d);

            if (activeMapView.equals(googleMap)) {
                googleMap.getController().animateTo(currentLocation.toGoogleGeoPoint());
            } else {
                IMapController mapController = osmMap.getController();
                mapController.animateTo(currentLocation.toOsmGeoPoint());
            }

        }
    }

    /**
     * Frames the selected track on the active map, and does nothing while gpsService is null.
     * Bounds come from each point's pixelX and pixelY, read as E6 latitude and longitude, and
     * points where either value is 0 are skipped. The seed bounds start inverted, so the first
     * kept point inside them sets both ends. With latitudes 52,000,000 and 52,010,000, the span is
     * 10,000 and the center is 52,005,000.
     */
    public final void zoomToTrack() {
        if (gpsService != null) {
            int latMax = -81000000;
            int latMin = 81000000;
            int lonMax = -181000000;
            int lonMin = 181000000;
            // Iteration holds the list's monitor, which only keeps out writers that lock the same
            // list object.
            synchronized (useSecondTrack ? gpsService.gpsPath : gpsService.trackPoints2) {
                for (BasicTrackPoint ti : useSecondTrack ? gpsService.gpsPath : gpsService.trackPoints2) {
                    int latE6 = ti.pixelX();
                    int lonE6 = ti.pixelY();

                    if (latE6 != 0 && lonE6 != 0) {
                        if (latMin > latE6) {
                            latMin = latE6;
                        }
                        if (latMax < latE6) {
                            latMax = latE6;
                        }
                        if (lonMin > lonE6) {
                            lonMin = lonE6;
                        }
                        if (lonMax < lonE6) {
                            lonMax = lonE6;
                        }
                    }
                }
            }

            if (activeMapView.equals(googleMap)) {
                MapController mapController = googleMap.getController();

                // A span and a center need at least two points; with fewer, the map moves to the
                // last known location instead, or stays put if there is none.
                if (useSecondTrack ? gpsService.gpsPath.size() >= 2 : gpsService.trackPoints2.size() >= 2) {
                    mapController.zoomToSpan(latMax - latMin, lonMax - lonMin);
                    mapController.animateTo(new com.google.android.maps.GeoPoint(
                            (latMax + latMin) / 2, (lonMax + lonMin) / 2
                    ));
                } else {
                    AdvLocation l = AppUtils.getLastLocation();
                    if (l != null) {
                        mapController.animateTo(new GeoPosition(l).toGoogleGeoPoint());
                    }
                }

                // Any level of 20 or above is set back to 20, for both map kinds.
                if (googleMap.getZoomLevel() >= 20) {
                    mapController.setZoom(20);
                }
            } else {
                IMapController mapController = osmMap.getController();
                if (useSecondTrack ? gpsService.gpsPath.size() >= 2 : gpsService.trackPoints2.size() >= 2) {
                    mapController.zoomToSpan(latMax - latMin, lonMax - lonMin);
                    mapController.animateTo(new org.osmdroid.util.GeoPoint(
                            (latMax + latMin) / 2, (lonMax + lonMin) / 2
                    ));
                } else {
                    AdvLocation l = AppUtils.getLastLocation();
                    if (l != null) {
                        mapController.animateTo(new GeoPosition(l).toOsmGeoPoint());
                    }
                }
                if (osmMap.getZoomLevel() >= 20) {
                    mapController.setZoom(20);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLog.info(tag, "onStart");
    }

    @Override
    protected void onDestroy() {
        // In the default binding mode the service is unbound only here, at the end of the
        // activity's life.
        super.onDestroy();
        AppLog.info(tag + AppUtils.cycleSuffix, "onDestroy");

        if (!Prefs2.prefs_alt_service_bind) {
            gpsReady = false;
            unbindGpsService();
        }
    }

    @Override
    public void onResume() {
        // In the alternate binding mode the service is started and bound on every resume, to match
        // the unbind in onPause. Binding completes asynchronously, so gpsService is usually still
        // null for the rest of this call.
        super.onResume();
        AppLog.info(tag + AppUtils.cycleSuffix, "onResume");

        if (Prefs2.prefs_alt_service_bind) {
            serviceIntent = new Intent(this, GPSService.class);
            startService(serviceIntent);
            bindGpsService();
        }

        // applyMapType needs the service because enableCompass reads compassOn, so a map type
        // chosen elsewhere is applied here only when the service is already connected.
        if (gpsService != null) {
            applyMapType();
        }

        // The location overlay's compass and this activity's orientation listener are turned on
        // here and off again in onPause.
        locationOverlay.enableCompass();
        if (gpsService != null) {
            gpsService.registerMapViewer(false, this);
        }
        sensorManager.registerListener(this, SensorManager.SENSOR_ORIENTATION);


        // The shared foreground counter goes up here and down in onPause, so the two calls must
        // stay paired.
        AppUtils.increaseForegroundCounter();

        if (gpsService != null) {
            gpsService.onMapResumed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLog.info(tag + AppUtils.cycleSuffix, "onPause");
        if (gpsService != null) {
            disableCompass();
        }
        locationOverlay.disableCompass();
        if (gpsService != null) {
            gpsService.unregisterMapViewer(this);
        }
        sensorManager.unregisterListener(this);

        AppUtils.decreaseForegroundCounter();
        if (gpsService != null) {
            gpsService.onMapPaused();
        }

        // In the alternate binding mode, pending dismissRunnable callbacks are dropped and the
        // service is unbound, so gpsService is null until the next resume binds again.
        if (Prefs2.prefs_alt_service_bind) {
            if (handler != null) {
                handler.removeCallbacks(dismissRunnable);
            }

            gpsReady = false;
            unbindGpsService();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLog.info(tag, "onStop");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        AppLog.info(tag, "onSaveInstanceState");
        // Only kmlPath is saved, and it is written before the superclass call.
        outState.putString("KMLPath", kmlPath);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        AppLog.info(tag, "onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
    }

    public static float roundTo4(double d) {
        // Rounds to four decimals: 12.345678 becomes 123456.78, rounds to 123457, and is divided
        // back to 12.3457 as a float, which may not hold that value exactly.
        return ((float) Math.round(d * Math.pow(10, 4))) / ((float) Math.pow(10, 4));
    }

    /**
     * BIND_AUTO_CREATE creates the service if needed. serviceBound is set at once rather than when
     * the connection arrives, and serviceIntent must already be set by onCreate or onResume.
     */
    private void bindGpsService() {
        bindService(serviceIntent, gpsConnection, Context.BIND_AUTO_CREATE);
        serviceBound = true;
    }

    /**
     * The service is told that this client tag is leaving before the Android unbind. In the
     * alternate mode gpsService is also cleared, so later code treats the service as absent until
     * the next bind.
     */
    private void unbindGpsService() {
        if (serviceBound) {
            if (Prefs2.prefs_alt_service_bind) {
                gpsService = null;
            }
            GPSService.unbindClient(tag);
            unbindService(gpsConnection);
            serviceBound = false;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        AppLog.info(tag, "onWindowFocusChanged");
        // Full screen is applied only when focus is gained and the preference is on. API 19 and
        // later get immersive sticky flags, earlier versions get the window flag, and any failure
        // is logged.
        if (hasFocus && Prefs2.prefs_full_screen) try {
            if (Build.VERSION.SDK_INT >= 19) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY    // set only for KITKAT and up
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

        } catch (Exception e) {
            AppLog.error(tag, "ForceFullScreen error", e);
        }

        // Posted after every focus change, gained or lost, with a 100 ms delay.
        Runnable makeVisible = new MakeVisibleRunnable(this);
        handler.postDelayed(makeVisible, 100);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // The menu key toggles the quick menu anchored at the icon view, and back closes the
            // menu when it is open; both consume the key. Every other key, and any exception,
            // falls through to the superclass.
            if (menuKeysEnabled) {
                if (keyCode == KeyEvent.KEYCODE_MENU) {
                    updateMenuTitles();
                    if (quickMenu.shown) {
                        quickMenu.dismiss();
                    } else {
                        quickMenu.show(findViewById(R.id.icon));
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_BACK && quickMenu.shown) {
                    quickMenu.dismiss();
                    return true;
                }
            }
        } catch (Exception e) {
            AppLog.info(tag, "Exception in onKeyDown: " + e.toString());
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
            // The action bar menu is built only when AppUtils reports the action bar enabled;
            // otherwise false is returned and no options menu is shown. Start and Mark are pinned
            // always when prefs_force_startNmark is set. Item ids are string resource ids, the
            // same keys handleMenuAction switches on.
            if (AppUtils.isActionBarEnabled()) {
                startLogItem = menu.add(10, R.string.StartLog, Menu.NONE, R.string.StartLog);
                startLogItem.setIcon(android.R.drawable.ic_menu_save);
                if (Prefs2.prefs_force_startNmark) {
                    startLogItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                } else {
                    startLogItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM|MenuItem.SHOW_AS_ACTION_WITH_TEXT);
                }
                markItem = menu.add(15, R.string.Mark, Menu.NONE, R.string.Mark);
                markItem.setIcon(android.R.drawable.ic_menu_myplaces);
                if (Prefs2.prefs_force_startNmark) {
                    markItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                } else {
                    markItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM|MenuItem.SHOW_AS_ACTION_WITH_TEXT);
                }

                showPoiItem = menu.add(15, R.string.ShowPOI, Menu.NONE, R.string.ShowPOI);
                showPoiItem.setIcon(android.R.drawable.ic_menu_view);
                showPoiItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM|MenuItem.SHOW_AS_ACTION_WITH_TEXT);

                MenuItem more = menu.add(20, R.string.More, Menu.NONE, R.string.More);
                more.setIcon(android.R.drawable.ic_menu_more);
                more.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

                satViewItem = menu.add(Menu.NONE, R.string.SatView, Menu.NONE, R.string.SatView);
                satViewItem.setIcon(android.R.drawable.ic_menu_mapmode);

                MenuItem search = menu.add(Menu.NONE, R.string.Search, Menu.NONE, R.string.Search);
                search.setIcon(android.R.drawable.ic_menu_search);

                // The View submenu holds the navigation items. References to followItem and
                // compassToggleItem are kept so onPrepareOptionsMenu can retitle them.
                SubMenu subMenu =
                        menu.addSubMenu(getString(R.string.View)).setIcon(android.R.drawable.ic_menu_manage);


                MenuItem toMyLocation = subMenu.add(Menu.NONE, R.string.CurrentPos, Menu.NONE, R.string.CurrentPos);
                toMyLocation.setIcon(android.R.drawable.ic_menu_mylocation);

                MenuItem zoomToTrack = subMenu.add(Menu.NONE, R.string.CenterTrack, Menu.NONE, R.string.CenterTrack);
                zoomToTrack.setIcon(android.R.drawable.ic_menu_mapmode);

                followItem = subMenu.add(Menu.NONE, R.string.FollowOff, Menu.NONE, R.string.FollowOff);
                followItem.setIcon(android.R.drawable.ic_menu_manage);

                miniCompassItem = subMenu.add(Menu.NONE, R.string.MiniCompass, Menu.NONE, R.string.MiniCompass);
                miniCompassItem.setIcon(android.R.drawable.ic_menu_mylocation);

                compassToggleItem = subMenu.add(Menu.NONE, R.string.ToggleCompass, Menu.NONE, R.string.ToggleCompass);
                compassToggleItem.setIcon(android.R.drawable.ic_menu_mapmode);

                return true;
            } else {
                return false;
            }
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Without a service the titles are left as they are.
        if (gpsService==null) {
            AppLog.info(tag, "onPrepareOptionsMenu mBoundService==null return");
            return true;
        }
        updateMenuTitles();

        // prefs_auto_follow values 0, 1 and 2 map to off, follow position and follow track; any
        // other value keeps the previous title.
        if (Prefs2.prefs_auto_follow == 0) {
            followItem.setTitle(R.string.FollowOff);
        } else if (Prefs2.prefs_auto_follow == 1) {
            followItem.setTitle(R.string.FollowPos);
        } else if (Prefs2.prefs_auto_follow == 2) {
            followItem.setTitle(R.string.FollowTrack);
        }

        if (gpsService.compassOn) {
            compassToggleItem.setTitle(R.string.ToggleCompass_ON);
        } else {
            compassToggleItem.setTitle(R.string.ToggleCompass);
        }

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // A null item becomes -1, which matches no case and so returns false.
        return menuItem == null ? handleMenuAction(-1) : handleMenuAction(menuItem.getItemId());
    }

    /**
     * Shared dispatcher for the action bar, the quick menu and the View dialog, keyed by string
     * resource ids. Only the home case returns true; every other case ends at the false after the
     * switch. Several cases read gpsService without a check and expect a connected service.
     */
    public final boolean handleMenuAction(int menuActionId) {

        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

        switch (menuActionId) {
            // Home returns to the GPS activity and clears any activities above it in the task.
            case android.R.id.home: {
                Intent intent = new Intent(this, GPS.class);

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
            }

            case R.string.ShowPOI: {
                Intent intent = new Intent(this, TabPOILayerManager.class);
                // 10002 is the request code for the POI layer screen, whose results arrive in
                // onActivityResult.
                startActivityForResult(intent, 10002);
            }
            break;

            // The quick menu's View entry opens this dialog form of the View submenu. The follow
            // and compass entries are labelled with their current state.
            case R.string.View: {
                ItemArrayAdapter sub = new ItemArrayAdapter(this);
                sub.clickListener = new ViewMenuListener(this);
                sub.addResourceItem(R.string.CurrentPos, android.R.drawable.ic_menu_mylocation);
                sub.addResourceItem(R.string.CenterTrack, android.R.drawable.ic_menu_mapmode);
                sub.addResourceItem(R.string.FollowOff, android.R.drawable.ic_menu_mylocation);
                sub.addResourceItem(R.string.MiniCompass, android.R.drawable.ic_menu_compass);
                sub.addResourceItem(R.string.ToggleCompass, android.R.drawable.ic_menu_compass);

                // position
                if (Prefs2.prefs_auto_follow == 0) {
                    sub.setItemText(R.string.FollowOff, R.string.FollowOff);
                } else if (Prefs2.prefs_auto_follow == 1) {
                    sub.setItemText(R.string.FollowOff, R.string.FollowPos);
                } else if (Prefs2.prefs_auto_follow == 2) {
                    sub.setItemText(R.string.FollowOff, R.string.FollowTrack);
                }

                // compass
                if (gpsService.compassOn) {
                    sub.setItemText(R.string.ToggleCompass, R.string.ToggleCompass_ON);
                } else {
                    sub.setItemText(R.string.ToggleCompass, R.string.ToggleCompass);
                }
                Integer.valueOf(R.id.icon);
                sub.showDialog(getString(R.string.View));
            }
            break;

            // Flips compass mode on the service, then wraps or unwraps the map to match.
            case R.string.ToggleCompass: {
                if (gpsService.compassOn) {
                    gpsService.compassOn = false;

                    disableCompass();
                } else {
                    gpsService.compassOn = true;
                    enableCompass();
                }
            }
            break;

            case R.string.CurrentPos: {
                // Nothing moves if AppUtils has no last location yet.
                centerOnLocation(AppUtils.getLastLocation());
            }
            break;

            case R.string.CenterTrack: {
                zoomToTrack();
            }
            break;

            case R.string.MiniCompass: {
                Toast.makeText(this, getString(R.string.pointingTo), Toast.LENGTH_LONG).show();
                // Shows a hint, then pushes a null POI to AppUtils.
                AppUtils.pushPoi(null);
            }
            break;

            case R.string.More: {
                if (quickMenu.shown) {
                    quickMenu.dismiss();
                } else {
                    quickMenu.show(findViewById(R.id.icon));
                }
            }
            break;

            // Stopping reads the log path first and keeps it in kmlPath. It then stops logging and
            // closes the log at that path; a failed close is only printed. Starting opens the
            // shared start dialog, and the titles are refreshed in both cases.
            case R.string.StartLog: {
            if (gpsService == null) break;
            if (gpsService.logging) {

                kmlPath = gpsService.logPath;

                gpsService.stopLogging(false);
                useSecondTrack = false;

                try {
                    gpsService.closeLog(kmlPath, false, false);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            } else {
                AppUtils.showStartTrackDialog(this, gpsService, null, null);
            }

            updateMenuTitles();

            }
            break;

            case R.string.Mark: {
                AppUtils.showPoiDialog(this, gpsService, false, null, null, null, null);
            }
            break;

            // The map picker receives the current type and kmlPath, and MapTypeListener receives
            // the choice.
            case R.string.SatView: {
                ActionDelegate trackDialog = new ActionDelegate(7);
                trackDialog.listener = new MapTypeListener(this);
                trackDialog.showMapPicker(AppUtils.mapType, kmlPath, this, MapViewer.class, false);
            }
            break;

            case R.string.Search: {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle(getString(R.string.Search));
                alert.setMessage(getString(R.string.enterLocation));

                // Set an EditText view to get user input
                final EditText input = new EditText(this);
                alert.setView(input);

                // SearchClickListener receives the EditText so it can read the entered text when
                // the search button is pressed.
                alert.setPositiveButton(R.string.search, new SearchClickListener(2, this, input));

                alert.setNegativeButton(R.string.cancel, new NegativeListener(2));

                alert.show();

            }
            break;

            case R.string.FollowOff: {
                CharSequence[] ent = new CharSequence[3];
                ent[0] = getString(R.string.FollowOff);
                ent[1] = getString(R.string.FollowPos);
                ent[2] = getString(R.string.FollowTrack);

                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle(getString(R.string.FollowAuto));
                // FollowChoiceListener receives the index of the picked entry: off, position or
                // track.
                dialog.setItems(ent, new FollowChoiceListener(0));
                dialog.create().show();
            }
            break;
            // Checkbox dialog seeded from the service's four visibility flags. ShowHideListener
            // receives each toggle, and OK only closes the dialog.
            case R.string.ShowHide: {
                CharSequence[] ent = new CharSequence[4];
                ent[0] = getString(R.string.Track);
                ent[1] = getString(R.string.MainPOI);
                ent[2] = getString(R.string.UserPOI);
                ent[3] = getString(R.string.TrackPOI);

                boolean[] state = new boolean[4];
                state[0] = gpsService.showTrack;
                state[1] = gpsService.showMainPois;
                state[2] = gpsService.showUserPois;
                state[3] = gpsService.showTrackPois;

                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle(getString(R.string.ShowHide));
                dialog.setPositiveButton("OK", new NoOpDialogClickListener(3));

                dialog.setMultiChoiceItems(ent, state, new ShowHideListener(gpsService));

                dialog.create().show();
            }
            break;

        }

        return false;
    }

    /**
     * Keeps the action bar item and the quick menu entry in step with the service's logging state;
     * each one is skipped while it or the service is missing.
     */
    final void updateMenuTitles() {
        if (startLogItem != null && gpsService != null) {
            if (gpsService.logging) {
                startLogItem.setTitle(R.string.StopLog);
            } else {
                startLogItem.setTitle(R.string.StartLog);
            }
        }

        if (startLogEntry!=null && gpsService!=null) {
            if (gpsService.logging) {
                startLogEntry.setText(getString(R.string.StopLog));
            } else {
                startLogEntry.setText(getString(R.string.StartLog));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without a service, a PendingResultRunnable with the same arguments is posted to the
        // handler, and the result is still handled below either way.
        if (gpsService == null) {
            Runnable mPendingRunnable = new PendingResultRunnable(this, requestCode, resultCode, data);
            handler.post(mPendingRunnable);
        }

        // Result code 0 centers the active map on the returned Lat and Lon, 1 pushes them as a
        // POI, and 2 opens RadarActivity with them and the returned Name. Results without data are
        // ignored.
        if (data != null) {
            if (resultCode == 0) {
                Bundle b = data.getExtras();
                double ll1 = b.getDouble("Lat");
                double ll2 = b.getDouble("Lon");

                GeoPosition position = new GeoPosition(ll1, ll2, 0d);
                if (activeMapView.equals(googleMap)) {
                    googleMap.getController().animateTo(position.toGoogleGeoPoint());
                } else {
                    IMapController mapController = osmMap.getController();
                    mapController.animateTo(position.toOsmGeoPoint());
                }
                waitingForLocation = false;
            }

            if (resultCode == 1) {
                Bundle b = data.getExtras();
                double ll1 = b.getDouble("Lat");
                double ll2 = b.getDouble("Lon");

                AppUtils.pushPoi(new BasicTrackPoint(ll1, ll2, 0d));
            }

            if (resultCode == 2) {
                Bundle b = data.getExtras();
                double ll1 = b.getDouble("Lat");
                double ll2 = b.getDouble("Lon");
                String poiName = b.getString("Name");

                Intent intent = new Intent(this, RadarActivity.class);
                // Coordinates are passed as floats, which keep only about seven significant
                // digits.
                intent.putExtra("latitude", (float) ll1);
                intent.putExtra("longitude", (float) ll2);
                intent.putExtra("name", poiName);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onSensorChanged(int arg0, float[] values) {
        // values[0] is used as the azimuth. If it is NaN and the array has more than three values,
        // values[3] is used instead; otherwise the previous azimuth stays.
        if (!Float.isNaN(values[0])) {
            AppUtils.azimuth = values[0];
        } else if (values.length > 3) {
            AppUtils.azimuth = values[3];
        }
    }

    @Override
    public void onAccuracyChanged(int i, int i1) { }

    @Override
    final public void onItemAdded(TextBinder entry) {
        // savedEnd holds the entry's string resource id, which is the action key handleMenuAction
        // expects.
        handleMenuAction(entry.savedEnd);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);

        // On a switch to landscape or portrait, an open quick menu is dismissed and shown again so
        // it lays out for the new orientation; other orientations are ignored.
        if (newConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (quickMenu != null && quickMenu.shown) {
                quickMenu.dismiss();
                quickMenu.show(findViewById(R.id.icon));
            }
        } else if (newConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (quickMenu != null && quickMenu.shown) {
                quickMenu.dismiss();
                quickMenu.show(findViewById(R.id.icon));
            }
        }
    }

    /**
     * Removing an entry triggers no action.
     */
    @Override
    final public void onItemRemoved(TextBinder entry) {

    }
}
