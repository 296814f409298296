/*
 * Keeps a Google Maps view in step with a GPSService: pointer and start/stop markers, geofence
 * circles, waypoints, layer shapes, the track, helper lines to POIs, park outlines and borders, a
 * tile overlay and an optional georeferenced image. initMap must run first, since most methods
 * dereference the map, service and activity it stores; register then hooks listeners into the
 * service. refreshMap is the central step. While a track overlay exists and the live flag is
 * unchanged, it only moves existing objects; otherwise createMapMarkers clears the map and
 * rebuilds everything. Afterwards it moves the camera by followMode and redraws park outlines and
 * borders.
 */
package unnamed;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;

import com.torreza.customgrid.CustomGridViewAdapter;
import com.torreza.customgrid.GridManager;
import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.MyTouchableWrapper;
import com.torreza.lite.gps.logger.R;
import com.torreza.lite.gps.logger.position.AdvLocation;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class MapManager
{
  
  public Activity activity;
  public GPSService gpsService;
  public GoogleMap map;
  public GridManager customGrid;
  public int mapViewId;
  public final Handler handler;
  public TileOverlay osmOverlay;
  public int osmZoom;
  /**
   * The list drawn and framed by this class, taken from gpsService.gpsPath when live and from
   * trackPoints2 otherwise. zoomToBounds and nextTrackPoint lock on it while reading, and
   * updateStartStopMarkers requires it to be non-null.
   */
  public List<BasicTrackPoint> currentPath;
  public String currentCategory;
  public LatLngBounds overlayBounds = null;
  public TrackOverlay trackOverlay;
  public Polyline pointerToPointerLine;
  public Polyline poiToPoiLine;
  public Polyline geofenceLine;
  public Polyline poiToPointerLine;
  public PolylineOptions trackOptions;
  public CustomGridViewAdapter mapHost;
  public Marker previousMarker;
  public Marker startMarker;
  public Marker stopMarker;
  public Marker currentMarker;
  /**
   * Posted to handler by checkGeofences whenever a POI is entered or left while immediate is
   * false.
   */
  public final RefreshRunnable refreshRunnable;
  /**
   * refreshMap compares isLive with wasLive: when they differ the whole map is rebuilt and wasLive
   * is set to match, so flipping isLive alone forces the next refresh to rebuild.
   */
  public boolean isLive;
  public boolean wasLive;
  /**
   * Index of the next point of currentPath to visit during playback; -1 means no playback, and
   * refreshMap only moves the camera on its own while it is -1.
   */
  public int stepIndex;
  /**
   * Camera behaviour in refreshMap: 3 fits the path with zoomToBounds, 2 centres on the last known
   * location, and 1 leaves the camera where it is.
   */
  public int followMode;
  /**
   * Passed on as bearingMode: 1 keeps the camera's bearing, 2 uses the location's bearing when it
   * is non-zero, 3 uses AppUtils.azimuth.
   */
  public int cameraMode;
  /**
   * 2 forces a tilt of 67.5 degrees; any other value keeps the camera's current tilt.
   */
  public int tiltMode;
  /**
   * 1 keeps the camera's current zoom; otherwise goToPosition uses 18 and zoomToBounds computes a
   * zoom that fits the path.
   */
  public int zoomMode;
  public int overlayMode;
  public int trackMode;
  /**
   * Broadcast markers keyed by point name so in-place refreshes can move them; a repeated name
   * replaces the earlier entry, leaving that marker on the map but no longer tracked here.
   */
  public final HashMap<String, Marker> markersByName;
  /**
   * Value of GPSService.retryCount when the park outlines were last drawn; the initial -1 makes
   * the first refresh draw them.
   */
  public int lastParkVersion;
  public final ArrayList<Polyline> parkOutlines;
  public final ArrayList<Polyline> parkBorders;
  /**
   * Rounded viewport key of the last park-border lookup, compared in drawParkBorders to skip a
   * lookup when the view has not changed.
   */
  public String lastBorderKey;
  public PointListener pointListener;
  public TrackListener trackListener;
  /**
   * Target of the geofence helper line when no current POI is set; checkGeofences assigns the
   * first qualifying POI it meets while this is null.
   */
  public TrackPoint geofencePoi;
  /**
   * True while an animated goToPosition runs; cleared by the animation's finish or cancel
   * callback.
   */
  public boolean isMoving;
  
  /**
   * Starts with live mode off, no playback (stepIndex -1), followMode 3, zoomMode 2 and
   * cameraMode, tiltMode, overlayMode and trackMode at 1. lastParkVersion -1 forces a first
   * outline draw. The map, service and activity stay null until initMap.
   */
  public MapManager() {
  	new ConcurrentHashMap<>();
  	this.handler = new Handler();
  	this.refreshRunnable = new RefreshRunnable(5, this);
  	this.isLive = false;
  	this.wasLive = false;
  	this.stepIndex = -1;
  	this.followMode = 3;
  	this.cameraMode = 1;
  	this.tiltMode = 1;
  	this.zoomMode = 2;
  	this.overlayMode = 1;
  	this.trackMode = 1;
  	this.markersByName = new HashMap<String, Marker>();
		this.pointListener = null;
		this.trackListener = null;
  	this.parkBorders = new ArrayList<Polyline>();
  	this.lastBorderKey = "";
  	this.parkOutlines = new ArrayList<Polyline>();
  	this.lastParkVersion = -1;
  	KeyBuilder.log(new StringBuilder("MapManager"), AppUtils.cycleSuffix, "Constructor", true);
  }
  
  /**
   * Returns the Mercator y of a latitude as ln((1+sin φ)/(1−sin φ))/2, clamped to ±π and then
   * halved, so results lie within ±π/2 and the whole map height spans π. Example: 45 degrees gives
   * sin 0.7071, ratio 5.828, ln 1.7627, then halved twice 0.4407. At 90 degrees the division by
   * zero gives infinity, which the clamp turns into π/2.
   */
  public static double toMercatorY(final double latDegrees) {
    final double latRadians = latDegrees * Math.PI / 180.0;
    final double mercator = Math.log((1.0 + Math.sin(latRadians)) / (1.0 - Math.sin(latRadians))) / 2.0;
    return Math.max(Math.min(mercator, Math.PI), -Math.PI) / 2.0;
  }
  
  /**
   * Adds the tile overlay once; a second call only logs a warning. osmZoom is stored in every
   * case, even when adding failed, so later rebuilds use this zoom. Clearing the tile cache right
   * after adding makes the map request fresh tiles from the provider.
   */
  public final void addOsmOverlay(int zoom) {
  	if (this.osmOverlay == null) {
  		KeyBuilder.log(new StringBuilder("MapManager"), AppUtils.cycleSuffix, "AddOSMOverlay", true);
  		try {
        final TileOverlayOptions tileOverlay = new TileOverlayOptions();
        tileOverlay.tileProvider(new OsmTileProvider(this.activity, zoom));
        this.osmOverlay = this.map.addTileOverlay(tileOverlay);
        this.osmOverlay.clearTileCache();
  		} catch (Exception e) {
  			AppLog.error("MapManager" + AppUtils.cycleSuffix, "Error AddOSMOverlay", e);
  		}
  	} else {
  		AppLog.warn("MapManager" + AppUtils.cycleSuffix, "AddOSMOverlay: already added");
  	}
    this.osmZoom = zoom;
  }
  
  /**
   * Compares the distance in meters from the location to each geofence POI with its radius and
   * reacts only to a change of side. Leaving sets the circle to the outside colours, entering sets
   * it to the inside colours, and tp.inside records the side. With immediate false, the first
   * change posts refreshRunnable and returns, so each call handles at most one transition. With
   * immediate true, every POI is reported and recoloured for its current side, whatever it was
   * before.
   */
  public final void checkGeofences(AdvLocation location, GregorianCalendar cal1, boolean immediate) {
  	if (Prefs2.prefs_geofences == 0)
  		return;
  	if (location == null)
			return;
  	if (!this.gpsService.showMainPois)
  		return;
  	// The geofence list stays locked for the whole scan, including while notifications are
  	// emitted.
  	synchronized (this.gpsService.geofenceList) {
  	for (BasicTrackPoint t2 : (List<BasicTrackPoint>) this.gpsService.geofenceList) {
			if (!(t2 instanceof TrackPoint))
				continue;
			TrackPoint tp = (TrackPoint)t2;
			// POIs without a circle are never tested; createMapMarkers leaves the circle null when
			// the radius is not positive or geofences are off.
			if (tp.geofenceCircle != null && tp.radius > 0) {
				if (geofencePoi == null)
					geofencePoi = tp;
				double distance = AppUtils.calculateDistance(tp.lat, tp.lng, location.getLatitude(), location.getLongitude(), "meter");
				// Example: radius 100 and distance 150 means outside. If tp.inside was already
				// false and immediate is false, the POI is skipped as unchanged; if it was true,
				// the exit is handled below.
				if (distance > tp.radius) {
					if (!tp.inside && !immediate)
						continue;
					if (this.gpsService.notifier != null)
						this.gpsService.notifier.emit(2, "<b> " + AppUtils.formatCityTime(this.gpsService, tp, cal1.getTime(), true, 1) + ": </b> " + "left POI " + tp.geofenceCircle.getId() + " i:" + immediate);
					if (tp.geofenceCircle != null) {
						tp.geofenceCircle.setFillColor(1157562368);
						tp.geofenceCircle.setStrokeColor(-65536);
					}
					tp.inside = false;
					// Returning after the post keeps one refresh per transition; POIs later in the
					// list are evaluated on the next call.
					if (!immediate) {
						if (this.gpsService.notifier != null)
							this.gpsService.notifier.emit(2, "<b> runnable_refresh </b>  ");
						this.handler.post(refreshRunnable);
						return;
					}
					continue;
				}
				if (tp.inside && !immediate)
					continue;
				if (this.gpsService.notifier != null)
					this.gpsService.notifier.emit(2, "<b> " + AppUtils.formatCityTime(this.gpsService, tp, cal1.getTime(), true, 1) + ": </b> " + "entered POI " + tp.geofenceCircle.getId() + " i:" + immediate);
				if (tp.geofenceCircle != null) {
					tp.geofenceCircle.setFillColor(1151914788);
					tp.geofenceCircle.setStrokeColor(-16777216);
				}
				tp.inside = true;
				if (!immediate) {
					if (this.gpsService.notifier != null)
						this.gpsService.notifier.emit(2, "<b> runnable_refresh </b>  ");
					this.handler.post(refreshRunnable);
					return;
				}
			}
		}
  	}
  }
  
  /**
   * Removes every drawn park border, ignoring errors from single polylines so the rest are still
   * removed, then empties the list.
   */
  public final void clearParkBorders() {
    for (final Polyline m : this.parkBorders) {
      try { m.remove(); } catch (final Exception ex) { }
    }
    this.parkBorders.clear();
  }
  
  /**
   * Draws park border rings for the visible region, redrawing only when the rounded viewport
   * changes. Turning the preference off removes any borders drawn so far. Errors anywhere in here
   * are logged, not thrown.
   */
  public final void drawParkBorders() {
    if (this.map == null) return;
    try {
      if (!Prefs2.prefs_show_park_borders) {
        if (!this.parkBorders.isEmpty()) clearParkBorders();
        return;
      }
      if (this.gpsService == null) return;

      final LatLngBounds visibleBounds = this.map.getProjection().getVisibleRegion().latLngBounds;
      final LatLng sw = visibleBounds.southwest;
      final LatLng ne = visibleBounds.northeast;
      // Key of the four corners rounded to hundredths of a degree. Example: southwest 47.123,
      // 8.456 becomes "4712/846/…", so pans of under about 0.005 degree keep the same key.
      final String key = Math.round(sw.latitude*100) + "/" + Math.round(sw.longitude*100) +
                   "/" + Math.round(ne.latitude*100) + "/" + Math.round(ne.longitude*100);
      // Because of the emptiness test, a viewport whose lookup found nothing is looked up again on
      // every call.
      if (key.equals(this.lastBorderKey) && !this.parkBorders.isEmpty()) return;
      this.lastBorderKey = key;

      clearParkBorders();

      // Each ring is a double array of alternating latitude and longitude values.
      final ArrayList rings = this.gpsService.lookupParkBorders(sw.latitude, ne.latitude, sw.longitude, ne.longitude);
      if (rings == null || rings.isEmpty()) return;

      // 1.5 dp plus 0.5 without truncation; example: density 2.0 gives 3.5 px.
      final float strokePx = (float)(this.activity.getResources().getDisplayMetrics().density * 1.5 + 0.5);
      for (int ri = 0; ri < rings.size(); ri++) {
        final double[] ring = (double[]) rings.get(ri);
        final PolylineOptions borderOpts = new PolylineOptions();
        borderOpts.zIndex(1.0f);
        borderOpts.color(-1723883969);
        borderOpts.width(strokePx);
        // Steps by pairs; an odd trailing value has no partner and is dropped.
        for (int i = 0; i + 1 < ring.length; i += 2)
          borderOpts.add(new LatLng(ring[i], ring[i+1]));
        final Polyline borderLine = this.map.addPolyline(borderOpts);
        this.parkBorders.add(borderLine);
      }
      AppLog.info("MapManager", "park borders: " + rings.size() + " rings in view", true);
    } catch (final Exception ex) {
      AppLog.error("MapManager", "DrawAllParkBorders", ex);
    }
  }
  
  /**
   * Drops the track overlay, so the next refresh rebuilds every overlay from the service's data.
   */
  public final void reloadData() {
    this.trackOverlay = null;
  }

  /**
   * Centres on the location with the camera's current bearing, no forced bearing and the zoom
   * picked by zoomMode.
   */
  public final void goToLocation(final Location location, final boolean animate) {
  	goToPosition(location, animate, 1, 0, 0);
  }
  
  /**
   * Picks target, zoom, tilt and bearing, then moves or animates the camera. A null location falls
   * back to the map's own location, then to AppUtils.resolveLastLocation; with none, or no map,
   * nothing happens. Zoom is 18 unless zoomMode is 1 (current zoom), and a non-zero zoomLevel
   * overrides both. Tilt stays current unless tiltMode is 2. A non-zero bearing overrides
   * bearingMode and forces a 67.5 degree tilt; 0 means "not given". Example: bearing 90, zoomLevel
   * 0, zoomMode 2 gives zoom 18, tilt 67.5, bearing 90.
   */
  public final void goToPosition(Location location, final boolean animate, final int bearingMode, final float bearing, final float zoomLevel) {
  	Location myLoc = location;
  	if (myLoc == null && this.map != null) {
    	try {
    		myLoc = this.map.getMyLocation();
  		} catch (Exception e) {
  			AppLog.error("MapManager", "GoToPos/getMyLocation exception", e);
  		}
    	if (myLoc == null)
    		myLoc = AppUtils.resolveLastLocation(null, false);
  	}
  	if (myLoc == null || this.map == null)
  		return;
    final double x = myLoc.getLatitude();
    final double y = myLoc.getLongitude();
    float myBearing = this.map.getCameraPosition().bearing;
    if (bearingMode == 2) {
    	if (myLoc.getBearing() != 0.0)
    		myBearing = myLoc.getBearing();
    } else if (bearingMode == 3) {
    	myBearing = (float)AppUtils.azimuth;
    }
    float myZoom = 18.0f;
    if (this.zoomMode == 1)
    	myZoom = this.map.getCameraPosition().zoom;
    if (zoomLevel != 0)
    	myZoom = zoomLevel;
    float myTilt = this.map.getCameraPosition().tilt;
    if (this.tiltMode == 2)
    	myTilt = 67.5f;
    if (bearing != 0)
    	myBearing = bearing;
    if (bearing != 0)
      myTilt = 67.5f;
    final LatLng loc = new LatLng(x, y);
    final CameraPosition pos = new CameraPosition(loc, myZoom, myTilt, myBearing);
    if (animate) {
    	// isMoving holds while the camera animates there (the playback of a track waits for it).
    	this.isMoving = true;
    	this.map.animateCamera(CameraUpdateFactory.newCameraPosition(pos), new GoogleMap.CancelableCallback() {
    		@Override
    		public void onFinish() {
    			isMoving = false;
    		}

    		@Override
    		public void onCancel() {
    			isMoving = false;
    		}
    	});
    } else
    	this.map.moveCamera(CameraUpdateFactory.newCameraPosition(pos));
  }
  
  /**
   * Stores the collaborators used by every other method and turns live mode off; call it before
   * register or refreshMap. A remote failure while setting the drag listener is reported and does
   * not stop initialisation.
   */
  public final void initMap(final GoogleMap map, final GridManager gm, final GPSService service, final Activity activity, final int mapId) {
  	this.map = map;
  	this.customGrid = gm;
  	this.gpsService = service;
  	this.activity = activity;
  	this.mapViewId = mapId;
  	this.isLive = false;
  	AppLog.debugLog(service, "MapManager", "mManager.Init()", 2);
  	if (this.map != null) {
  		try {
  			this.map.setOnMarkerDragListener(new MarkerDragListenerStub(this.map, this));
  		} catch (final RuntimeRemoteException e) {
  			ErrorReporter.report(e);
  		}
  	}
  }
  
  /**
   * Brings the map up to date. Geofences are checked first against the last location, which may
   * post a further refresh. If a track overlay exists and the live flag matches the last rebuild,
   * only the live path, start/stop flags, broadcast markers and helper lines are moved; otherwise
   * all map objects are rebuilt. The camera then follows, park outlines are redrawn when their
   * counter changed, and park borders are refreshed. immediate forces the camera to fit the path
   * even when following is off or blocked.
   */
  public final void refreshMap(final boolean immediate) {
  	if (this.map == null)
  		return;
  	checkGeofences(AppUtils.resolveLastLocation(null, false), new GregorianCalendar(), false);
  	// true when the existing overlays were only updated, false when they were rebuilt
  	boolean updatedInPlace;
  	final TrackOverlay overlay = this.trackOverlay;
  	// In-place path: it relies on the marker and line handles created by the last rebuild.
  	if (overlay != null && this.wasLive == this.isLive) {
  		if (this.isLive) {
  			this.currentPath = this.gpsService.gpsPath;
  			try {
  				overlay.draw(null, this.currentPath, this.currentPath, false);
  			} catch (final Exception e) {
  				AppLog.error("MapManager", "cur_track.setPoints(lst)", e);
  			}
  			updateStartStopMarkers();
  		}

  		// update broadcast markers
  		if (this.gpsService.geofenceMap.containsKey("* Broadcast *")) {
  			// A broadcast member with a known name has its marker moved, retitled and rotated by
  			// its extra value. An unknown name gets a new flat violet marker (hue 270), recorded
  			// in markersByName for the next refresh.
  			synchronized(this.gpsService.geofenceMap) {
  				final Object[] array = ((BroadcastGroup) this.gpsService.geofenceMap.get("* Broadcast *")).members.values().toArray();
  				for (int length = array.length, i = 0; i < length; i++) {
  					final BasicTrackPoint tp = (BasicTrackPoint)array[i];
  					if (this.markersByName.containsKey(tp.name)) {
  						final Marker marker = this.markersByName.get(tp.name);
  						marker.setPosition(new LatLng(tp.lat, tp.lng));
  						final String title = tp.name;
  						marker.setTitle(title);
  						marker.setRotation(tp.extra);
  						marker.setTag(tp);
  					} else {
  						final GoogleMap map = this.map;
  						final MarkerOptions options = new MarkerOptions();
  						final double lat = tp.lat;
  						final double lng = tp.lng;
  						options.position(new LatLng(lat, lng));
  						options.title(tp.name);
  						options.rotation(tp.extra);
  						options.flat(true);
  						options.icon(BitmapDescriptorFactory.defaultMarker(270.0f));
  						final Marker marker = map.addMarker(options);
  						this.markersByName.put(tp.name, marker);
  						marker.setTag(tp);
  					}
  				}
  			}
  		}
  		// With geofences on and no current POI, the helper line runs from the last location to
  		// geofencePoi; with a current POI, it runs to that POI instead.
  		if (AppUtils.currentPoi == null && Prefs2.prefs_geofences > 0 && this.map != null && this.geofenceLine != null) {
  			final Location myLocation = AppUtils.resolveLastLocation(null, false);
  			if (myLocation != null && this.geofencePoi != null) {
  				final List<LatLng> coord = new ArrayList<LatLng>();
  				coord.add(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
  				coord.add(new LatLng(this.geofencePoi.lat, this.geofencePoi.lng));
  				this.geofenceLine.setPoints(coord);
  			}
  		} else if (AppUtils.currentPoi != null && this.map != null && this.geofenceLine != null) {
  			final Location myLocation = AppUtils.resolveLastLocation(null, false);
  			if (myLocation != null && AppUtils.currentPoi != null) {
  				final List<LatLng> coord2 = new ArrayList<LatLng>();
  				coord2.add(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
  				coord2.add(new LatLng(AppUtils.currentPoi.lat, AppUtils.currentPoi.lng));
  				this.geofenceLine.setPoints(coord2);
  			}
  		}
  		updateHeadToLines();
  		updatedInPlace = true;
  	} else {
  		// Rebuild path: createMapMarkers resets and clears the map, so every line handle is
  		// created anew below. A single point at (0,0) stands in when a line has no endpoints yet.
  		createMapMarkers();
  		if (this.isLive) {
  			this.currentPath = this.gpsService.gpsPath;
  			this.currentCategory = this.gpsService.categoryLabel;
  		} else {
  			this.currentPath = this.gpsService.trackPoints2;
  			this.currentCategory = this.gpsService.category;
  		}
  		// Fallback for an empty category. With default "[Last used]", the last used category is
  		// taken, or "Misc" if that is empty; any other non-empty default is taken as is; an empty
  		// default leaves the category empty. Each else binds to the nearest if, which gives this
  		// order. Example: empty category, default "[Last used]" and last "" give "Misc".
  		if (this.currentCategory == null || this.currentCategory.equalsIgnoreCase(""))
  			if (Prefs2.prefs_default_cat.equalsIgnoreCase("[Last used]"))
  				if (!Prefs2.prefs_last_cat.equalsIgnoreCase(""))
  					this.currentCategory = Prefs2.prefs_last_cat;
  				else
  					this.currentCategory = "Misc";
			else if (!Prefs2.prefs_default_cat.equalsIgnoreCase(""))
				this.currentCategory = Prefs2.prefs_default_cat;
  		
  		if (this.currentPath != null)
  			AppLog.debugLog(this.gpsService, "MapManager", "LoadTrack() live: " + this.isLive + " cur_path: " + this.currentPath.size(), 2);
  		else
  			AppLog.debugLog(this.gpsService, "MapManager", "LoadTrack() live: " + this.isLive + " cur_path: null", 2);
  		// Recording the mode here lets the next refresh take the in-place path, provided a track
  		// overlay gets created below.
  		this.wasLive = this.isLive;
    	this.trackOptions = new PolylineOptions();
    	this.trackOptions.zIndex(3.0f);
    	// Track width multiplied by display density and rounded; example: width 4 at density 2.5
    	// gives 10.5, cast to 10 px.
    	this.trackOptions.width((int)(Prefs2.getTrackWidthScreen(this.currentCategory, false) * this.activity.getResources().getDisplayMetrics().density + 0.5));
    	this.trackOptions.color(Prefs2.getTrackColorScreen(this.currentCategory, false));
    	this.trackOptions.geodesic(true);
  		AppLog.debugLog(this.gpsService, "MapManager", "Setting up map " + this.currentCategory + " | " + Prefs2.getTrackColorScreen(this.currentCategory, false), 2);
    	updateStartStopMarkers();

	    // A stored track with NMEA segments or extra lines draws those instead of the plain track.
	    // When only segments exist no track overlay is created, so the next refresh rebuilds
	    // again.
	    boolean drawTrack = true;
			if (!this.isLive) {
				new HashMap<>();
				new HashMap<>();
				final HashMap polys = this.gpsService.nmeaSegments;
				final HashMap lines = this.gpsService.extraMap;
				if (polys != null && polys.size() > 0) {
					drawTrack = false;
					for (String id : (Set<String>) polys.keySet()) {
						List path1 = (List) polys.get(id);
						PolygonOptions polyOverlay = new PolygonOptions();
						polyOverlay.zIndex(2.0f);
						LatLng sydney;
						for (BasicTrackPoint t2 : (List<BasicTrackPoint>) path1) {
							sydney = new LatLng(t2.lat, t2.lng);
							polyOverlay.add(sydney);
						}
						// Styling comes from the first point's icon, so every segment must hold at
						// least one point. A zero colour becomes opaque black and a zero width
						// becomes density + 0.5, and both defaults are written back into the style
						// object. The width is then scaled by density again: at density 2 a zero
						// width becomes 2.5 and the stroke 5.5 px.
						BasicTrackPoint t2 = (BasicTrackPoint) path1.get(0);
						if (t2 instanceof TrackPoint) {
							PoiStyle y = ((TrackPoint)t2).icon;
							if (y != null) {
								if (y instanceof MultiPoiStyle) {
									MultiPoiStyle sm = (MultiPoiStyle)y;
									PoiStyle st = sm.variants.get("normal");
									if (st != null && st.color == 0)
										st.color = 0xFF000000;
									if (st != null)
										polyOverlay.strokeColor(st.color);
									if (st != null && st.width == 0)
										st.width = this.activity.getResources().getDisplayMetrics().density * 1.0f + 0.5;
									if (st != null && st.width > 0) {
										polyOverlay.strokeWidth((float)(st.width * this.activity.getResources().getDisplayMetrics().density + 0.5));
									}
								} else {
									int b = y.color;
									if (b == 0)
										b = y.color = 0xFF000000;
									polyOverlay.strokeColor(b);
									double c = y.width;
									if (c == 0)
										c = y.width = this.activity.getResources().getDisplayMetrics().density * 1.0f + 0.5;
									if (c > 0) {
										polyOverlay.strokeWidth((float)(c * this.activity.getResources().getDisplayMetrics().density + 0.5));
									}
								}
							}
						}
						this.map.addPolygon(polyOverlay);
		  		}
		  	}
				if (lines != null && lines.size() > 0) {
					drawTrack = false;
					for (String id : (Set<String>) lines.keySet()) {
						List path1 = (List) lines.get(id);
		  			PolylineOptions lineOverlay = new PolylineOptions();
		  			lineOverlay.zIndex(2.0f);
		  			BasicTrackPoint t2 = (BasicTrackPoint) path1.get(0);
						if (t2 instanceof TrackPoint) {
							PoiStyle y = ((TrackPoint)t2).icon;
							if (y != null) {
								if (y instanceof MultiPoiStyle) {
									MultiPoiStyle sm = (MultiPoiStyle)y;
									PoiStyle st = sm.variants.get("normal");
									if (st != null && st.color == 0)
										st.color = 0xFF000000;
									if (st != null)
										lineOverlay.color(st.color);
									if (st != null && st.width == 0)
										st.width = this.activity.getResources().getDisplayMetrics().density * 1.0f + 0.5;
									if (st != null && st.width > 0) {
										lineOverlay.width((float)(st.width * this.activity.getResources().getDisplayMetrics().density + 0.5));
									}
								} else {
									int b = y.color;
									if (b == 0)
										b = y.color = 0xFF000000;
									lineOverlay.color(b);
									double c = y.width;
									if (c == 0)
										c = y.width = this.activity.getResources().getDisplayMetrics().density * 1.0f + 0.5;
									if (c > 0) {
										lineOverlay.width((float)(c * this.activity.getResources().getDisplayMetrics().density + 0.5));
									}
								}
							}
						}
						// All extra lines share one TrackOverlay, created on first use, and each
						// draw call also receives the service's csvPoints.
						if (this.trackOverlay == null) {
							this.trackOverlay = new TrackOverlay(this, this.map);
						}
						this.trackOverlay.draw(lineOverlay, path1, this.gpsService.csvPoints, true);
		  		}
		  	}
			}
			// Plain track: drawn with trackOptions whenever no segments or extra lines took its
			// place, which includes every live refresh.
			if (drawTrack) {
				if (this.map != null) {
		    	if (this.trackOverlay == null) {
		    		this.trackOverlay = new TrackOverlay(this, this.map);
		    	}
		    	this.trackOverlay.draw(this.trackOptions, this.currentPath, this.gpsService.csvPoints, true);
		    }
			}

	    // In the geofence branch the line is created only when both the last location and
	    // geofencePoi exist. In the other branch a one-point placeholder at (0,0) is added when an
	    // endpoint is missing, so geofenceLine always gets a fresh handle there.
	    if (AppUtils.currentPoi == null && Prefs2.prefs_geofences > 0 && this.map != null) {
	      final Location myLocation2 = AppUtils.resolveLastLocation(null, false);
	      final PolylineOptions line2 = new PolylineOptions();
		  	line2.width((float)(Prefs2.prefs_headto_width * this.activity.getResources().getDisplayMetrics().density + 0.5));
		  	line2.color(Prefs2.prefs_headto_color);
		  	line2.zIndex(2.0f);
	      if (myLocation2 != null && this.geofencePoi != null) {
	      	final LatLng sydPOI = new LatLng(myLocation2.getLatitude(), myLocation2.getLongitude());
	      	final LatLng myPOI = new LatLng(this.geofencePoi.lat, this.geofencePoi.lng);
	      	line2.add(sydPOI);
	      	line2.add(myPOI);
		      this.geofenceLine = this.map.addPolyline(line2);
				}
	    } else if (this.map != null) {
	      final Location myLocation2 = AppUtils.resolveLastLocation(null, false);
        final PolylineOptions line2 = new PolylineOptions();
		  	line2.width((float)(Prefs2.prefs_headto_width * this.activity.getResources().getDisplayMetrics().density + 0.5));
		  	line2.color(Prefs2.prefs_headto_color);
		  	line2.zIndex(2.0f);
	      if (myLocation2 != null) {
		      if (AppUtils.currentPoi != null) {
		      	final LatLng sydPOI = new LatLng(myLocation2.getLatitude(), myLocation2.getLongitude());
		      	final LatLng myPOI = new LatLng(AppUtils.currentPoi.lat, AppUtils.currentPoi.lng);
		      	line2.add(sydPOI);
		      	line2.add(myPOI);
			      this.geofenceLine = this.map.addPolyline(line2);
		      } else {
		      	line2.add(new LatLng(0, 0));
			      this.geofenceLine = this.map.addPolyline(line2);
		      }
				} else {
	      	line2.add(new LatLng(0, 0));
		      this.geofenceLine = this.map.addPolyline(line2);
				}
	    }

	    // Each of the three helper lines is drawn only when the grid offers the matching action;
	    // otherwise a placeholder at (0,0) is added. This way poiToPointerLine,
	    // pointerToPointerLine and poiToPoiLine hold handles that updateHeadToLines can reshape
	    // later.
	    if (this.customGrid != null && this.customGrid.hasAction(this.activity.getString(R.string.lbl_DistancePOItoPointer)) && this.map != null) {
	  		final PolylineOptions line3 = new PolylineOptions();
	  		line3.width((float)(Prefs2.prefs_headto_width * this.activity.getResources().getDisplayMetrics().density + 0.5));
	  		line3.color(Prefs2.prefs_headto_color);
	  		line3.zIndex(2.0f);
	  		// The pointer marker starts at (0,0) in createMapMarkers, so a zero latitude or
	  		// longitude is treated as "pointer not placed yet".
	  		if (AppUtils.currentPoi != null && this.currentMarker != null && this.currentMarker.getPosition() != null && this.currentMarker.getPosition().latitude != 0 && this.currentMarker.getPosition().longitude != 0) {
		  		line3.add(this.currentMarker.getPosition());
		  		final LatLng myPOI2 = new LatLng(AppUtils.currentPoi.lat, AppUtils.currentPoi.lng);
		  		line3.add(myPOI2);
		  		this.poiToPointerLine = this.map.addPolyline(line3);
		  	} else {
		  		line3.add(new LatLng(0, 0));
		  		this.poiToPointerLine = this.map.addPolyline(line3);
		  	}
	    } else if (this.customGrid == null || !this.customGrid.hasAction(this.activity.getString(R.string.lbl_DistancePOItoPointer))) {
	  		final PolylineOptions line3 = new PolylineOptions();
	  		line3.width((float)(Prefs2.prefs_headto_width * this.activity.getResources().getDisplayMetrics().density + 0.5));
	  		line3.color(Prefs2.prefs_headto_color);
	  		line3.add(new LatLng(0, 0));
	  		this.poiToPointerLine = this.map.addPolyline(line3);
	  	}
	    
	    if (this.customGrid != null && this.customGrid.hasAction(this.activity.getString(R.string.lbl_DistancePointertoPointer)) && this.map != null) {
        final PolylineOptions line3 = new PolylineOptions();
        line3.width((float)(Prefs2.prefs_headto_width * this.activity.getResources().getDisplayMetrics().density + 0.5));
        line3.color(Prefs2.prefs_headto_color);
        line3.zIndex(2.0f);
        // The previous-point marker is shown only while this line joins the pointer to the
        // previous point.
        if (AppUtils.previousPoint != null && this.currentMarker != null && this.currentMarker.getPosition().latitude != 0 && this.currentMarker.getPosition().longitude != 0) {
		  		line3.add(this.currentMarker.getPosition());
			    final LatLng sydPOI2 = new LatLng(AppUtils.previousPoint.lat, AppUtils.previousPoint.lng);
			    line3.add(sydPOI2);
			    this.pointerToPointerLine = this.map.addPolyline(line3);
			    if (this.previousMarker != null)
			    	this.previousMarker.setVisible(true);
		  	} else {
		  		line3.add(new LatLng(0, 0));
		  		this.pointerToPointerLine = this.map.addPolyline(line3);
		  		if (this.previousMarker != null)
		  			this.previousMarker.setVisible(false);
		  	}
	    } else if (this.customGrid == null || !this.customGrid.hasAction(this.activity.getString(R.string.lbl_DistancePointertoPointer))) {
	  		final PolylineOptions line3 = new PolylineOptions();
	  		line3.width((float)(Prefs2.prefs_headto_width * this.activity.getResources().getDisplayMetrics().density + 0.5));
	  		line3.color(Prefs2.prefs_headto_color);
	  		line3.add(new LatLng(0, 0));
	  		this.pointerToPointerLine = this.map.addPolyline(line3);
	  	}
	    
	    if (this.customGrid != null && this.customGrid.hasAction(this.activity.getString(R.string.lbl_DistancePOItoPOI)) && this.map != null) {
	      final PolylineOptions line4 = new PolylineOptions();
	      line4.width((float)(Prefs2.prefs_headto_width * this.activity.getResources().getDisplayMetrics().density + 0.5));
	      line4.color(Prefs2.prefs_headto_color);
	      line4.zIndex(2.0f);
	      if (AppUtils.previousPoi != null && AppUtils.currentPoi != null) {
		    final LatLng sydPOI2 = new LatLng(AppUtils.currentPoi.lat, AppUtils.currentPoi.lng);
		    line4.add(sydPOI2);
		    final LatLng myPOI3 = new LatLng(AppUtils.previousPoi.lat, AppUtils.previousPoi.lng);
		    line4.add(myPOI3);
	      	this.poiToPoiLine = this.map.addPolyline(line4);
	      } else {
	      	line4.add(new LatLng(0, 0));
		    this.poiToPoiLine = this.map.addPolyline(line4);
	      }
	  	} else if (this.customGrid == null || !this.customGrid.hasAction(this.activity.getString(R.string.lbl_DistancePOItoPOI))) {
	  		final PolylineOptions line3 = new PolylineOptions();
	  		line3.width((float)(Prefs2.prefs_headto_width * this.activity.getResources().getDisplayMetrics().density + 0.5));
	  		line3.color(Prefs2.prefs_headto_color);
	  		line3.add(new LatLng(0, 0));
	  		this.poiToPoiLine = this.map.addPolyline(line3);
	  	}
	    // A rebuilt map gets an instant camera move and an in-place update an animated one, since
	    // this flag is passed on as animate.
	    updatedInPlace = false;
  	}
    
    // The camera moves by itself only when no playback runs and followMode is not 1; immediate
    // overrides both conditions.
    if (immediate || (this.stepIndex == -1 && this.followMode != 1)) {
      // A touch block from MyTouchableWrapper suspends following unless immediate; with the
      // permanent block, followTime records when a follow was skipped.
      if (immediate || !MyTouchableWrapper.permBlock && !MyTouchableWrapper.tmpBlock && this.map != null) {
        MyTouchableWrapper.followTime = 0L;
        if (this.gpsService == null) {
          if (immediate || this.followMode == 3)
            this.zoomToBounds(updatedInPlace, this.cameraMode, null, null);
          if (!immediate && this.followMode == 2)
            this.goToPosition(AppUtils.resolveLastLocation(null, false), updatedInPlace, this.cameraMode, 0.0f, 0.0f);
        } else {
          if (immediate || this.followMode == 3)
            this.zoomToBounds(updatedInPlace, this.cameraMode, null, null);
          if (!immediate && this.followMode == 2)
            this.goToPosition(AppUtils.resolveLastLocation(null, false), updatedInPlace, this.cameraMode, 0.0f, 0.0f);
        }
      } else {
		  	if (MyTouchableWrapper.permBlock)
			  	MyTouchableWrapper.followTime = SystemClock.uptimeMillis();
		  }
		}
    
    // Park outline overlay: rebuilt only when GPSService.retryCount has changed.
    if (this.map != null) {
      final int seen = GPSService.retryCount;
      if (seen != this.lastParkVersion) {
        try {
          // The version is stored before drawing, so a failing draw is not retried until the
          // counter changes again.
          this.lastParkVersion = seen;
          for (final Polyline m : this.parkOutlines) {
            try { m.remove(); } catch (final Exception ex) { }
          }
          this.parkOutlines.clear();

          // Outline rings come from static GPSService fields, in the same flat latitude/longitude
          // layout as park borders; the stroke is 2 dp plus 0.5, so density 3 gives 6.5 px.
          ArrayList rings = GPSService.trackPoints;
          if (rings != null && !rings.isEmpty()) {
	          final float strokePx = (float)(this.activity.getResources().getDisplayMetrics().density * 2.0f + 0.5);
	          for (int ri = 0; ri < rings.size(); ri++) {
	            final double[] ring = (double[]) rings.get(ri);
	            final PolylineOptions opts = new PolylineOptions();
	            opts.zIndex(2.0f);
	            opts.color(-14975461);
	            opts.width(strokePx);
	            for (int i = 0; i + 1 < ring.length; i += 2)
	              opts.add(new LatLng(ring[i], ring[i+1]));
	            final Polyline m = this.map.addPolyline(opts);
	            this.parkOutlines.add(m);
	          }
	          // Each redraw also fits the camera to GPSService.sampleBuffer, animated only after
	          // an in-place refresh.
	          this.zoomToParkOutline(updatedInPlace);
	          AppLog.info("MapManager", "park outline: " + GPSService.lastMessage +
	                      ", " + rings.size() + " rings", true);
          }
        } catch (final Exception ex) {
         AppLog.error("MapManager", "DrawParkOutline", ex);
        }
      }
    }
    // Runs on every refresh; its viewport key keeps repeated calls cheap.
    this.drawParkBorders();
  }
  
  /**
   * Turning live mode on is ignored while a touch block is active; turning it off always applies.
   * The refresh then rebuilds if the flag changed, and isForced makes the camera fit the path.
   */
  public final void setLiveMode(final boolean isLive, final boolean isForced) {
  	if (!isLive || !MyTouchableWrapper.permBlock && !MyTouchableWrapper.tmpBlock)
  		this.isLive = isLive;
  	refreshMap(isForced);
  }
  
  /**
   * Advances track playback by one point. Playback runs while stepIndex is not -1. Each call
   * animates to the point at stepIndex, heading along the segment from the previous point, then
   * advances and ends after the last point. Live mode, a missing path or a missing map stops
   * playback. Example: with 3 points and stepIndex 0, three calls visit points 0, 1 and 2 and
   * leave stepIndex at -1; the first visit has bearing 0, which keeps the camera's bearing.
   */
  public final void nextTrackPoint() {
    if (this.stepIndex == -1)
      return;
    if (!this.isLive && this.currentPath != null && this.map != null) {
      synchronized (this.currentPath) {
        // Guards against a path that shrank since the last step.
        if (this.stepIndex >= this.currentPath.size()) {
          this.stepIndex = -1;
          return;
        }
        float myBearing = 0.0f;
        if (this.stepIndex > 0)
          myBearing = (float)AppUtils.bearingBetweenPoints(this.currentPath.get(this.stepIndex - 1).coordinate(), this.currentPath.get(this.stepIndex).coordinate());
        this.goToPosition(this.currentPath.get(this.stepIndex).toLocation(), true, 1, myBearing, 0.0f);
        ++this.stepIndex;
        // Resets right after the last point, so the next call returns at once.
        if (this.stepIndex >= this.currentPath.size())
          this.stepIndex = -1;
      }
      return;
    }
    this.stepIndex = -1;
  }
  
  /**
   * Removes the tile overlay if present, logging instead of throwing. A zoom of 14 to 18 is then
   * set to 10, which keeps createMapMarkers from re-adding the overlay; other zoom values stay as
   * they are.
   */
  public final void removeOsmOverlay() {
    try {
    	final TileOverlay overlay = this.osmOverlay;
    	if (overlay != null) {
	    	overlay.remove();
	    	this.osmOverlay = null;
	    	AppLog.info("MapManager" + AppUtils.cycleSuffix, "RemoveOSMOverlay removed", true);
    	} else {
    		AppLog.info("MapManager" + AppUtils.cycleSuffix, "RemoveOSMOverlay nothing to remove", true);
    	}
    } catch (Exception e) {
      AppLog.error("MapManager" + AppUtils.cycleSuffix, "Error RemoveOSMOverlay", e);
    }
    if (this.osmZoom >= 14 && this.osmZoom < 19) {
    	this.osmZoom = 10;
    }
  }
  
  /**
   * Drops every map object. The track overlay's polylines are removed and the overlay dropped, so
   * the next refresh rebuilds, and then the map is cleared. A remote failure on clear is reported
   * and ends the reset. An existing tile overlay is removed and added again at the same zoom,
   * because clearing the map drops tile overlays too. Example: osmZoom 16 is set to 10 by the
   * removal and back to 16 by the re-add.
   */
  public final void reset() {
    KeyBuilder.log(new StringBuilder("MapManager"), AppUtils.cycleSuffix, "Reset", true);
    final TrackOverlay overlay = this.trackOverlay;
    if (overlay != null) {
      final ArrayList lines = overlay.lines;
      final int size = lines.size();
      for (int i = 0; i < size; i++) {
        ((Polyline) lines.get(i)).remove();
      }
      lines.clear();
      // lastIndex -1 marks the overlay as having drawn nothing.
      overlay.lastIndex = -1;
    }
    this.trackOverlay = null;
    if (this.map != null) {
      try {
        this.map.clear();
      } catch (final RuntimeRemoteException e) {
        ErrorReporter.report(e);
        return;
      }
      if (this.osmOverlay != null) {
        final int myZoom = this.osmZoom;
        this.removeOsmOverlay();
        this.addOsmOverlay(myZoom);
      }
    }
  }
  
  /**
   * Places the start flag on the first path point and, for a stored track, the stop flag on the
   * last. Live mode hides the stop flag and an empty path hides both. Does nothing until
   * createMapMarkers has created the flags; currentPath must be non-null.
   */
  public final void updateStartStopMarkers() {
    if (this.startMarker == null || this.stopMarker == null)
      return;
    if (this.currentPath.size() <= 0) {
      this.startMarker.setVisible(false);
      this.stopMarker.setVisible(false);
      return;
    }
    final BasicTrackPoint firstPt = this.currentPath.get(0);
    if (firstPt != null) {
      this.startMarker.setPosition(new LatLng(firstPt.lat, firstPt.lng));
      this.startMarker.setVisible(true);
    }
    if (this.isLive) {
      this.stopMarker.setVisible(false);
      return;
    }
    final BasicTrackPoint stopPt = this.currentPath.get(this.currentPath.size() - 1);
    if (stopPt != null) {
      this.stopMarker.setPosition(new LatLng(stopPt.lat, stopPt.lng));
      this.stopMarker.setVisible(true);
    }
  }
  
  /**
   * Reshapes the three helper lines made by refreshMap without creating new ones. A line joins its
   * two ends when the grid offers its action and both ends are known. It collapses to (0,0) when
   * the action is absent, and keeps its last shape when the action exists but an end is unknown.
   * The line handles must already exist.
   */
  public final void updateHeadToLines() {
    if (this.customGrid != null && this.customGrid.hasAction(this.activity.getString(R.string.lbl_DistancePOItoPointer)) && AppUtils.currentPoi != null && this.map != null && this.poiToPointerLine != null && this.currentMarker != null && this.currentMarker.getPosition().latitude != 0 && this.currentMarker.getPosition().longitude != 0) {
    	final List<LatLng> coords2 = new ArrayList<LatLng>();
    	coords2.add(this.currentMarker.getPosition());
    	LatLng tempLoc = new LatLng(AppUtils.currentPoi.lat, AppUtils.currentPoi.lng);
    	coords2.add(tempLoc);
    	this.poiToPointerLine.setPoints(coords2);
    } else if (this.customGrid == null || !this.customGrid.hasAction(this.activity.getString(R.string.lbl_DistancePOItoPointer))) {
    	final List<LatLng> coords2 = new ArrayList<LatLng>();
    	coords2.add(new LatLng(0, 0));
    	this.poiToPointerLine.setPoints(coords2);
    }
    if (this.customGrid != null && this.customGrid.hasAction(this.activity.getString(R.string.lbl_DistancePointertoPointer)) && AppUtils.previousPoint != null && this.map != null && this.poiToPointerLine != null && this.currentMarker != null && this.currentMarker.getPosition().latitude != 0 && this.currentMarker.getPosition().longitude != 0) {
    	final List<LatLng> coords2 = new ArrayList<LatLng>();
    	coords2.add(this.currentMarker.getPosition());
    	LatLng tempLoc = new LatLng(AppUtils.previousPoint.lat, AppUtils.previousPoint.lng);
    	coords2.add(tempLoc);
    	this.pointerToPointerLine.setPoints(coords2);
    	if (this.previousMarker != null){
    		this.previousMarker.setVisible(true);
    	}
    } else if (this.customGrid == null || !this.customGrid.hasAction(this.activity.getString(R.string.lbl_DistancePointertoPointer))) {
	    final List<LatLng> coords2 = new ArrayList<LatLng>();
	    coords2.add(new LatLng(0, 0));
	    this.pointerToPointerLine.setPoints(coords2);
	    if (this.previousMarker != null){
	    	this.previousMarker.setVisible(false);
	    }
    }
    // The POI-to-POI line runs from the previous POI to the current one. The early returns mean
    // the collapse below applies only when the action is absent.
    if (this.customGrid != null && this.customGrid.hasAction(this.activity.getString(R.string.lbl_DistancePOItoPOI)) && AppUtils.currentPoi != null && AppUtils.previousPoi != null) {
    	final List<LatLng> coords3 = new ArrayList<LatLng>();
    	LatLng tempLoc3 = new LatLng(AppUtils.previousPoi.lat, AppUtils.previousPoi.lng);
    	coords3.add(tempLoc3);
    	LatLng tempLoc2 = new LatLng(AppUtils.currentPoi.lat, AppUtils.currentPoi.lng);
    	coords3.add(tempLoc2);
    	this.poiToPoiLine.setPoints(coords3);
    	return;
    }
    if (this.customGrid != null && this.customGrid.hasAction(this.activity.getString(R.string.lbl_DistancePOItoPOI)))
    	return;
    final List<LatLng> coords3 = new ArrayList<LatLng>();
    coords3.add(new LatLng(0, 0));
    this.poiToPoiLine.setPoints(coords3);
  }
  
  /**
   * Fits the camera to the park outline's box, stored as minLat, maxLat, minLon, maxLon, with 30
   * px padding. A missing box or map does nothing, and camera errors are logged.
   */
  public final void zoomToParkOutline(final boolean animate) {
    final double[] box = GPSService.sampleBuffer;
    if (box == null || this.map == null) return;
    try {
      final LatLngBounds bounds = new LatLngBounds(
          new LatLng(box[0], box[2]),   // minLat, minLon
          new LatLng(box[1], box[3])    // maxLat, maxLon
      );
      if (animate)
        this.map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 30));
      else
        this.map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 30));
    } catch (final Exception ex) {
      AppLog.error("MapManager", "ZoomToParkOutline", ex);
    }
  }

  /**
   * Fits the camera to currentPath, or to the two given points when both are non-null; both calls
   * in this class pass null. Errors while computing or moving fall back to centring on the last
   * location.
   */
  public final void zoomToBounds(final boolean animate, final int bearingMode, final BasicTrackPoint first, final BasicTrackPoint second) {
    if (this.map == null) {
      return;
    }
    LatLngBounds bounds = null;
    CameraPosition position = null;
    try {
      // coordinates are in degrees * 1E6
      int pairMaxLng = -181000000;
      int pairMinLng = 181000000;
      int pairMaxLat = -81000000;
      int pairMinLat = 81000000;
      // Sentinels start beyond any valid value, so the first point sets both ends. With an empty
      // path they stay inverted; the LatLngBounds below then throws because its south latitude
      // exceeds its north, and the catch falls back to goToPosition.
      int maxLng = -181000000;
      int minLng = 181000000;
      int maxLat = -81000000;
      int minLat = 81000000;
      // pixelX() and pixelY() are read as latitude and longitude scaled by 1E6; a point with
      // either value 0 is skipped.
      synchronized (this.currentPath) {
        final Iterator iterator = this.currentPath.iterator();
        while (iterator.hasNext()) {
          final BasicTrackPoint point = (BasicTrackPoint) iterator.next();
          final int latE6 = point.pixelX();
          final int lngE6 = point.pixelY();
          if (latE6 != 0 && lngE6 != 0) {
            if (minLat > latE6) {
              minLat = latE6;
            }
            if (maxLat < latE6) {
              maxLat = latE6;
            }
            if (minLng > lngE6) {
              minLng = lngE6;
            }
            if (maxLng < lngE6) {
              maxLng = lngE6;
            }
          }
        }
      }
      // With both points given, the path bounds are discarded and replaced by the box of the two
      // points, or by the box of whichever single point is valid. Example: first (10.0, 20.0) and
      // second (11.0, 19.0) give latitudes 10 to 11 and longitudes 19 to 20.
      if (first != null && second != null) {
        final int latE6 = first.pixelX();
        final int lngE6 = first.pixelY();
        if (latE6 != 0 && lngE6 != 0) {
          if (81000000 > latE6) {
            pairMinLat = latE6;
          }
          if (-81000000 < latE6) {
            pairMaxLat = latE6;
          }
          if (181000000 > lngE6) {
            pairMinLng = lngE6;
          }
          if (-181000000 < lngE6) {
            pairMaxLng = lngE6;
          }
        }
        maxLat = second.pixelX();
        maxLng = second.pixelY();
        if (maxLat != 0 && maxLng != 0) {
          if (pairMinLat > maxLat) {
            minLat = maxLat;
          } else {
            minLat = pairMinLat;
          }
          if (pairMaxLat >= maxLat) {
            maxLat = pairMaxLat;
          }
          if (pairMinLng > maxLng) {
            minLng = maxLng;
          } else {
            minLng = pairMinLng;
          }
          if (pairMaxLng >= maxLng) {
            maxLng = pairMaxLng;
          }
        } else {
          maxLng = pairMaxLng;
          minLng = pairMinLng;
          maxLat = pairMaxLat;
          minLat = pairMinLat;
        }
      }
      // 0.0001 degree is added on each side so that a single point still yields a box with area: a
      // point at 47.5, 8.5 gives latitudes 47.4999 to 47.5001.
      final double north = maxLat / 1E06 + 0.0001;
      final double east = maxLng / 1E06 + 0.0001;
      final double south = minLat / 1E06 - 0.0001;
      final double west = minLng / 1E06 - 0.0001;
      final LatLngBounds pathBounds = new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
      // When Prefs2.prefs_new_MapOpts is false, the bounds go straight to newLatLngBounds;
      // otherwise a camera position is computed from bearing, zoom and tilt.
      if (!Prefs2.prefs_new_MapOpts) {
        bounds = new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
      } else {
        float bearing = this.map.getCameraPosition().bearing;
        if (bearingMode == 2) {
          if (AppUtils.resolveLastLocation(null, false) != null && AppUtils.resolveLastLocation(null, false).getBearing() != 0.0F) {
            bearing = AppUtils.resolveLastLocation(null, false).getBearing();
          }
        } else if (bearingMode == 3) {
          bearing = (float) AppUtils.azimuth;
        }
        float zoom = this.map.getCameraPosition().zoom;
        if (this.activity.findViewById(this.mapViewId) != null) {
          final int measuredWidth = this.activity.findViewById(this.mapViewId).getMeasuredWidth();
          final int measuredHeight = this.activity.findViewById(this.mapViewId).getMeasuredHeight();
          final LatLng northeast = pathBounds.northeast;
          final LatLng southwest = pathBounds.southwest;
          // These are the fractions of the whole map that the box covers: its Mercator height over
          // π, and its longitude span over 360, with a negative span wrapped across the
          // antimeridian. Dividing by ln 2 below turns natural logs into base-2 logs. Example: a 1
          // by 1 degree box near the equator on a 1000 by 800 px view gives 3 tiles each way after
          // integer division, with fractions of about 1/360. log2(1080) floors to 10, so the zoom
          // is 9.2.
          final double latFraction = (toMercatorY(northeast.latitude) - toMercatorY(southwest.latitude)) / Math.PI;
          final double lngDiff = northeast.longitude - southwest.longitude;
          final double lngFraction = (lngDiff < 0.0 ? lngDiff + 360.0 : lngDiff) / 360.0;
          // largest zoom level (256px tiles, max 21) that fits the bounds into the map view
          zoom = (float) (Math.min(Math.min((int) Math.floor(Math.log(measuredHeight / 256 / latFraction) / 0.6931471805599453),
              (int) Math.floor(Math.log(measuredWidth / 256 / lngFraction) / 0.6931471805599453)), 21) - 0.8);
        }
        if (this.zoomMode == 1) {
          zoom = this.map.getCameraPosition().zoom;
        }
        float tilt = this.map.getCameraPosition().tilt;
        final int tilting = this.tiltMode;
        if (tilting == 2) {
          tilt = 67.5F;
        }
        // Only a north-up, untilted camera with zoomMode 2 and bearingMode 1 uses plain bounds;
        // any other setup uses the computed camera position, because a bounds update sets bearing
        // and tilt to 0.
        if (this.zoomMode == 2 && bearingMode == 1 && tilting == 1 && this.map.getCameraPosition().bearing == 0.0F && this.map.getCameraPosition().tilt == 0.0F) {
          bounds = new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        } else {
          final LatLng northeast = pathBounds.northeast;
          final LatLng southwest = pathBounds.southwest;
          final double latSum = southwest.latitude + northeast.latitude;
          final double eastLng = northeast.longitude;
          final double westLng = southwest.longitude;
          // The centre longitude wraps when the box crosses the antimeridian: west 170 and east
          // −170 give (190 + 170) / 2 = 180.
          final double centerLng = ((!(westLng <= eastLng) ? eastLng + 360.0 : eastLng) + westLng) / 2.0;
          position = new CameraPosition(new LatLng(latSum / 2.0, centerLng), zoom, tilt, bearing);
        }
      }
    } catch (final Exception exception) {
      // Any failure, including inverted bounds from an empty path, centres on the last location
      // instead.
      this.goToPosition(AppUtils.resolveLastLocation(null, false), animate, bearingMode, 0.0f, 0.0f);
      return;
    }
    final GoogleMap map = this.map;
    try {
      // A computed position wins; otherwise the bounds are applied with 15 px padding.
      if (position != null) {
        if (animate) {
          map.animateCamera(CameraUpdateFactory.newCameraPosition(position));
        } else {
          map.moveCamera(CameraUpdateFactory.newCameraPosition(position));
        }
      } else if (map != null) {
        if (animate) {
          map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 15));
        } else {
          map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 15));
        }
      }
    } catch (final Exception exception) {
      this.goToPosition(AppUtils.resolveLastLocation(null, false), animate, bearingMode, 0.0f, 0.0f);
    }
  }
  
  /**
   * Creates the point and track listeners once and adds each to the service's lists only if
   * absent, so repeated calls register no duplicates. Without a service the listeners are kept but
   * not added. The adapter receives back references to the service and to this manager.
   */
  public final void register(final CustomGridViewAdapter adapter) {
    AppLog.debugLog(this.gpsService, "MapManager", "mManager.register()", 2);
    if (this.pointListener == null)
    	this.pointListener = new PointListener(this);
    if (this.trackListener == null)
    	this.trackListener = new TrackListener(this);
    if (this.gpsService != null && (this.gpsService.pointListeners.items.contains(this.pointListener) != true))
      this.gpsService.pointListeners.items.add(this.pointListener);
    if (this.gpsService != null && (this.gpsService.trackListeners.items.contains(this.trackListener) != true))
      this.gpsService.trackListeners.items.add(this.trackListener);
    this.mapHost = adapter;
    if (adapter != null) {
	    this.mapHost.gpsService = this.gpsService;
	    this.mapHost.mapManager = this;
    }
  }
  
  /**
   * Rebuilds all static map objects after reset has cleared the map. These are the pointer,
   * previous-pointer, position and start/stop markers, then the callbacks, geofences, tile
   * overlay, waypoints, layers, image overlay and finish line. Requires initMap to have run, since
   * map, activity and gpsService are used without null checks.
   */
  public final void createMapMarkers() {
    reset();
    final MarkerOptions options = new MarkerOptions();
    // Markers start at (0,0); the helper-line code in refreshMap and updateHeadToLines treats a
    // zero coordinate as "not placed yet".
    options.position(new LatLng(0.0, 0.0));
    options.anchor(0.5F, 0.5F);
    options.title(this.activity.getString(R.string.current));
    options.icon(AppUtils.createBitmapDescriptor(this.activity.getResources(), R.drawable.cur_pointer));
    options.zIndex(1.0F);
    this.currentMarker = this.map.addMarker(options);
    // The previous-pointer marker starts hidden and is shown only while the pointer-to-pointer
    // line is drawn.
    final MarkerOptions options1 = new MarkerOptions();
    options1.position(new LatLng(0.0, 0.0));
    options1.anchor(0.5F, 0.5F);
    options1.title(this.activity.getString(R.string.current));
    options1.icon(AppUtils.createBitmapDescriptor(this.activity.getResources(), R.drawable.prev_pointer));
    options1.zIndex(1.0F);
    (this.previousMarker = this.map.addMarker(options1)).setVisible(false);
    if (AppUtils.currentPoint != null) {
      this.currentMarker.setPosition(new LatLng(AppUtils.currentPoint.lat, AppUtils.currentPoint.lng));
    }
    if (AppUtils.previousPoint != null) {
      this.previousMarker.setPosition(new LatLng(AppUtils.previousPoint.lat, AppUtils.previousPoint.lng));
    }
    final MarkerOptions options2 = new MarkerOptions();
    options2.position(new LatLng(0.0, 0.0));
    options2.anchor(0.5F, 0.5F);
    options2.title(this.activity.getString(R.string.current));
    options2.icon(AppUtils.createBitmapDescriptor(this.activity.getResources(), R.drawable.cur_pos));
    options2.zIndex(1.0F);
    this.map.addMarker(options2);
    final MarkerOptions options3 = new MarkerOptions();
    options3.position(new LatLng(0.0, 0.0));
    // Anchor (0.1, 1.0) puts the point at the icon's bottom edge, a tenth of its width from the
    // left.
    options3.anchor(0.1F, 1.0F);
    options3.title(this.activity.getString(R.string.start));
    options3.icon(AppUtils.createBitmapDescriptor(this.activity.getResources(), R.drawable.flag_green));
    options3.zIndex(1.0F);
    this.startMarker = this.map.addMarker(options3);
    final MarkerOptions options4 = new MarkerOptions();
    options4.position(new LatLng(0.0, 0.0));
    options4.anchor(0.1F, 1.0F);
    options4.title(this.activity.getString(R.string.stop));
    options4.icon(AppUtils.createBitmapDescriptor(this.activity.getResources(), R.drawable.flag_red));
    options4.zIndex(1.0F);
    this.stopMarker = this.map.addMarker(options4);

    // map callbacks
    // The map callbacks are registered one after another. Any failure is reported and returns at
    // once, skipping geofences, the OSM overlay, waypoints, layers, the image overlay and the
    // finish line.
    try {
      this.map.setOnMapLongClickListener(new OnMapLongClickStub(this.map, this));
      this.map.setOnMarkerClickListener(new MapCallbackStub(this.map, this));
      this.map.setInfoWindowAdapter(new MapCallbackStub(this.map, this.activity.getLayoutInflater()));
      this.map.setOnInfoWindowClickListener(new InfoWindowClickStub(this.map, this));
    } catch (final RuntimeRemoteException e) {
      ErrorReporter.report(e);
      return;
    }

    // geofence markers and circles
    final GPSService service = this.gpsService;
    // Each geofence point gets a flat red marker (hue 0) tagged with its point. A TrackPoint with
    // a positive radius also gets a circle in the outside colours when geofences are on. Otherwise
    // its geofenceCircle is set to null, so checkGeofences ignores it.
    if (service.showMainPois) {
      synchronized (service.geofenceList) {
        for (final BasicTrackPoint tp : (List<BasicTrackPoint>) this.gpsService.geofenceList) {
          final MarkerOptions options5 = new MarkerOptions();
          options5.position(new LatLng(tp.lat, tp.lng));
          options5.title(tp.name);
          options5.rotation(tp.extra);
          options5.flat(true);
          options5.icon(BitmapDescriptorFactory.defaultMarker(0.0F));
          this.map.addMarker(options5).setTag(tp);
          if (tp instanceof TrackPoint) {
            final TrackPoint poi = (TrackPoint) tp;
            if (poi.radius > 0.0F && Prefs2.prefs_geofences > 0) {
              final CircleOptions options6 = new CircleOptions();
              options6.center(new LatLng(poi.lat, poi.lng));
              options6.radius(poi.radius);
              options6.fillColor(1157562368);
              options6.strokeColor(-65536);
              options6.strokeWidth(8.0F);
              poi.geofenceCircle = this.map.addCircle(options6);
              if (this.gpsService.notifier != null)
                this.gpsService.notifier.emit(2, "<b> Circle </b> created " + poi.geofenceCircle.getId());
              continue;
            }
            poi.geofenceCircle = null;
          }
        }
      }
      // Immediate mode sets each circle to the colours for the current position, since every new
      // circle starts in the outside colours.
      checkGeofences(AppUtils.resolveLastLocation(null, false), new GregorianCalendar(), true);
    }
    // Keeps the tile overlay only for zooms 14 to 18.
    final int zoom = this.osmZoom;
    if (zoom >= 14 && zoom < 19) {
      addOsmOverlay(zoom);
    } else {
      removeOsmOverlay();
    }

    // waypoint markers
    final GPSService service1 = this.gpsService;
    // Waypoints show when enabled, and in live mode only if live waypoints are enabled too. The
    // live or stored list is locked while markers are added.
    if (service1.showWaypoints && (service1.showWaypointsLive || !this.isLive)) {
      final List list = this.isLive ? service1.liveWaypoints : service1.waypoints;
      synchronized (list) {
        for (final BasicTrackPoint tp : (List<BasicTrackPoint>) list) {
          final int type = tp.markerType;
          final GoogleMap map6 = this.map;
          final Marker marker;
          // markerType 1 gives an orange default marker (hue 30), 2 a centred dot image and any
          // other value a blue one (hue 240). Every marker is tagged with its point.
          if (type == 1) {
            final MarkerOptions options5 = new MarkerOptions();
            options5.position(new LatLng(tp.lat, tp.lng));
            options5.title(tp.name);
            options5.rotation(tp.extra);
            options5.flat(true);
            options5.icon(BitmapDescriptorFactory.defaultMarker(30.0F));
            marker = map6.addMarker(options5);
          } else if (type == 2) {
            final MarkerOptions options5 = new MarkerOptions();
            options5.anchor(0.5F, 0.5F);
            options5.position(new LatLng(tp.lat, tp.lng));
            options5.title(tp.name);
            options5.rotation(tp.extra);
            options5.flat(true);
            options5.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_dot));
            marker = map6.addMarker(options5);
          } else {
            final MarkerOptions options5 = new MarkerOptions();
            options5.position(new LatLng(tp.lat, tp.lng));
            options5.title(tp.name);
            options5.rotation(tp.extra);
            options5.flat(true);
            options5.icon(BitmapDescriptorFactory.defaultMarker(240.0F));
            marker = map6.addMarker(options5);
          }
          marker.setTag(tp);
        }
      }
    }

    // layers: broadcast markers, points, polygons (" :: PR: ") and polylines (" :: PL: ")
    if (this.gpsService.showLayers) {
      new Point();
      // Each entry of geofenceMap that isLayerVisible accepts, with false passed as its default,
      // is drawn. The "* Broadcast *" entry and plain groups become point markers, keys containing
      // " :: PR: " polygons, and keys containing " :: PL: " polylines.
      for (final Map.Entry entry : (Set<Map.Entry>) this.gpsService.geofenceMap.entrySet()) {
        final String key = (String) entry.getKey();
        final Boolean defaultVisible = Boolean.FALSE;
        if (!this.gpsService.isLayerVisible(key, defaultVisible)) {
          continue;
        }
        HashMap polygons = new HashMap<>();
        HashMap polylines = new HashMap<>();
        final Object[] points;
        if (((String) entry.getKey()).equalsIgnoreCase("* Broadcast *")) {
          points = ((BroadcastGroup) entry.getValue()).members.values().toArray();
        } else {
          final TrackGroup value = (TrackGroup) entry.getValue();
          points = value.points.toArray();
          polygons = value.polygons;
          polylines = value.polylines;
        }
        // Keys without a shape tag get one marker per point: broadcast members as flat violet
        // markers, other points as draggable green ones (hue 120).
        if (!((String) entry.getKey()).contains(" :: PR: ") && !((String) entry.getKey()).contains(" :: PL: ")) {
          if (((String) entry.getKey()).equalsIgnoreCase("* Broadcast *")) {
            // Broadcast handles are collected afresh, because the map was cleared and the old
            // markers are gone.
            this.markersByName.clear();
          }
          for (int length = points.length, i = 0; i < length; i++) {
            final BasicTrackPoint tp = (BasicTrackPoint) points[i];
            final boolean isBroadcast = ((String) entry.getKey()).equalsIgnoreCase("* Broadcast *");
            final GoogleMap map6 = this.map;
            if (isBroadcast) {
              final MarkerOptions options5 = new MarkerOptions();
              options5.position(new LatLng(tp.lat, tp.lng));
              options5.title(tp.name);
              options5.rotation(tp.extra);
              options5.flat(true);
              options5.icon(BitmapDescriptorFactory.defaultMarker(270.0F));
              final Marker marker = map6.addMarker(options5);
              this.markersByName.put(tp.name, marker);
              marker.setTag(tp);
            } else {
              final MarkerOptions options5 = new MarkerOptions();
              options5.position(new LatLng(tp.lat, tp.lng));
              options5.title(tp.name);
              options5.rotation(tp.extra);
              options5.draggable(true);
              options5.icon(BitmapDescriptorFactory.defaultMarker(120.0F));
              map6.addMarker(options5).setTag(tp);
            }
          }
          continue;
        }
        if (((String) entry.getKey()).contains("::")) {
          if (this.gpsService.isLayerVisible((String) entry.getKey(), defaultVisible) && ((String) entry.getKey()).contains(" :: PR: ")
              && polygons.size() > 0) {
            for (final String id : (Set<String>) polygons.keySet()) {
              // A shape is drawn when the key ends with its id; example: key "Lakes :: PR: 7"
              // draws polygon "7". Styling uses the same defaults as in refreshMap, written back
              // into the style.
              if (((String) entry.getKey()).endsWith(id)) {
                final List path1 = (List) polygons.get(id);
                final PolygonOptions polyOverlay = new PolygonOptions();
                polyOverlay.zIndex(1.0F);
                for (final BasicTrackPoint t2 : (List<BasicTrackPoint>) path1) {
                  final LatLng point = new LatLng(t2.lat, t2.lng);
                  polyOverlay.add(point);
                }
                final BasicTrackPoint t2 = (BasicTrackPoint) path1.get(0);
                if (t2 instanceof TrackPoint) {
                  final PoiStyle y = ((TrackPoint) t2).icon;
                  if (y != null) {
                    if (y instanceof MultiPoiStyle) {
                      final PoiStyle st = ((MultiPoiStyle) y).variants.get("normal");
                      if (st != null && st.color == 0)
                        st.color = 0xFF000000;
                      if (st != null)
                        polyOverlay.strokeColor(st.color);
                      if (st != null && st.width == 0.0)
                        st.width = this.activity.getResources().getDisplayMetrics().density * 1.0F + 0.5;
                      if (st != null) {
                        final double width = st.width;
                        if (width > 0.0) {
                          polyOverlay.strokeWidth((float) (width * this.activity.getResources().getDisplayMetrics().density + 0.5));
                        }
                      }
                    } else {
                      int b = y.color;
                      if (b == 0) {
                        y.color = 0xFF000000;
                        b = 0xFF000000;
                      }
                      polyOverlay.strokeColor(b);
                      double width = y.width;
                      if (width == 0.0) {
                        width = this.activity.getResources().getDisplayMetrics().density * 1.0F + 0.5;
                        y.width = width;
                      }
                      if (width > 0.0) {
                        polyOverlay.strokeWidth((float) (width * this.activity.getResources().getDisplayMetrics().density + 0.5));
                      }
                    }
                  }
                }
                this.map.addPolygon(polyOverlay);
              }
            }
          }
          if (this.gpsService.isLayerVisible((String) entry.getKey(), Boolean.FALSE)
              && ((String) entry.getKey()).contains(" :: PL: ") && polylines.size() > 0) {
            for (final String id : (Set<String>) polylines.keySet()) {
              if (((String) entry.getKey()).endsWith(id)) {
                final List path1 = (List) polylines.get(id);
                final PolylineOptions lineOverlay = new PolylineOptions();
                lineOverlay.zIndex(1.0F);
                for (final BasicTrackPoint t2 : (List<BasicTrackPoint>) path1) {
                  lineOverlay.add(new LatLng(t2.lat, t2.lng));
                }
                final BasicTrackPoint t2 = (BasicTrackPoint) path1.get(0);
                if (t2 instanceof TrackPoint) {
                  final PoiStyle y = ((TrackPoint) t2).icon;
                  if (y != null) {
                    if (y instanceof MultiPoiStyle) {
                      final PoiStyle st = ((MultiPoiStyle) y).variants.get("normal");
                      if (st != null && st.color == 0)
                        st.color = 0xFF000000;
                      if (st != null)
                        lineOverlay.color(st.color);
                      if (st != null && st.width == 0.0)
                        st.width = this.activity.getResources().getDisplayMetrics().density * 1.0F + 0.5;
                      if (st != null) {
                        final double width = st.width;
                        if (width > 0.0) {
                          lineOverlay.width((float) (width * this.activity.getResources().getDisplayMetrics().density + 0.5));
                        }
                      }
                    } else {
                      int b = y.color;
                      if (b == 0) {
                        y.color = 0xFF000000;
                        b = 0xFF000000;
                      }
                      lineOverlay.color(b);
                      double width = y.width;
                      if (width == 0.0) {
                        width = this.activity.getResources().getDisplayMetrics().density * 1.0F + 0.5;
                        y.width = width;
                      }
                      if (width > 0.0) {
                        lineOverlay.width((float) (width * this.activity.getResources().getDisplayMetrics().density + 0.5));
                      }
                    }
                  }
                }
                this.map.addPolyline(lineOverlay);
              }
            }
          }
        }
      }
    }

    // offline image overlay: a .jgw world file with its .jpg image
    if (Prefs2.prefs_use_offline_jgw) {
      // Loads the image named by the preference from the maps directory, using the world file of
      // that name; a failed listing yields no files.
      final String offlineJgw = Prefs2.prefs_offline_jgw;
      if (offlineJgw != null && !offlineJgw.equalsIgnoreCase("")) {
        final File[] files = Prefs2.getMapsDir().listFiles(new OfflineJgwFilter());
        for (final File file : files == null ? new File[0] : files) {
          if (!file.isDirectory() && file.getName().equalsIgnoreCase(Prefs2.prefs_offline_jgw)) {
            try {
              final double pixelSizeX;
              final double pixelSizeY;
              final double originLng;
              final double originLat;
              try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                // World-file order: pixel width, then two rotation terms that are read and
                // ignored, then pixel height and the longitude and latitude of the first pixel. On
                // a short file readLine returns null and parseDouble(null) throws, which ends at
                // the error log below.
                pixelSizeX = Double.parseDouble(reader.readLine());
                Double.parseDouble(reader.readLine());
                Double.parseDouble(reader.readLine());
                pixelSizeY = Double.parseDouble(reader.readLine());
                originLng = Double.parseDouble(reader.readLine());
                originLat = Double.parseDouble(reader.readLine());
              }
              if (originLng < 180.0 && originLng > -180.0 && originLat < 180.0 && originLat > -180.0) {
                final String imagePath = file.getAbsoluteFile().toString().replace(".jgw", ".jpg");
                final File imageFile = new File(imagePath);
                // Images of 10383360 bytes or more are refused with a message.
                if (imageFile.length() >= 10383360L) {
                  AppLog.showMessage(this.activity, "MapManager", "JGW/JPG file is too big\nand will not be loaded", 1);
                  continue;
                }
                final BitmapDescriptor image = BitmapDescriptorFactory.fromPath(imageFile.getAbsolutePath());
                final BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                // Only the image dimensions are decoded. An out-of-memory error is retried once
                // after a garbage collection, and a second failure is printed before the method
                // carries on.
                bitmapOptions.inJustDecodeBounds = true;
                try {
                  BitmapFactory.decodeFile(imageFile.getAbsolutePath(), bitmapOptions);
                } catch (final OutOfMemoryError error) {
                  error.printStackTrace();
                  System.gc();
                  try {
                    BitmapFactory.decodeFile(imageFile.getAbsolutePath(), bitmapOptions);
                  } catch (final OutOfMemoryError error2) {
                    error2.printStackTrace();
                  }
                }
                final LatLngBounds.Builder builder = LatLngBounds.builder();
                // The origin is rounded to float precision first. The opposite corner adds pixel
                // size times image size. Example: pixel sizes 0.0001 and −0.0001 on a 3000 by 2000
                // image put it 0.3 degree east and 0.2 degree south, and the builder orders the
                // two corners.
                final double lat = (float) originLat;
                final double lng = (float) originLng;
                builder.include(new LatLng(lat, lng));
                final double lat2 = pixelSizeY * bitmapOptions.outHeight + lat;
                final double lng2 = bitmapOptions.outWidth * pixelSizeX + lng;
                builder.include(new LatLng(lat2, lng2));
                // build fails when no point was included.
                this.overlayBounds = builder.build();
                final GroundOverlayOptions groundOptions = new GroundOverlayOptions();
                groundOptions.image(image);
                final LatLngBounds imageBounds = this.overlayBounds;
                // positionFromBounds fails when a position was set already.
                groundOptions.positionFromBounds(imageBounds);
                // A transparency of 0.3 lets the map show through the image.
                groundOptions.transparency(0.3F);
                final GroundOverlay groundOverlay = this.map.addGroundOverlay(groundOptions);
                try {
                  groundOverlay.setVisible(true);
                } catch (final RuntimeRemoteException e) {
                  ErrorReporter.report(e);
                }
                continue;
              }
              AppLog.showMessage(this.activity, "MapManager",
                  "JGW/JPG file does not\ncontain longitude and latitude\nand will not be loaded", 1);
              continue;
            } catch (final Exception e) {
              // reported below
            }
            // Reached only when reading or placing the image threw.
            AppLog.error("MapManager", "Cannot add image: " + file.getName(), null);
          }
        }
      }
    }
    // Draws a finish line between the waypoints named "FLStart" and "FLStop" when both exist, at
    // the track's z-index of 3.
    if (Prefs2.prefs_finishline) {
      final BasicTrackPoint flStart = this.gpsService.findWaypoint("FLStart");
      final BasicTrackPoint flStop = this.gpsService.findWaypoint("FLStop");
      if (flStart != null && flStop != null) {
        final PolylineOptions finishLine = new PolylineOptions();
        finishLine.zIndex(3.0F);
        finishLine.add(new LatLng(flStart.lat, flStart.lng));
        finishLine.add(new LatLng(flStop.lat, flStop.lng));
        this.map.addPolyline(finishLine);
      }
    }
  }
  
  /**
   * Removes the listeners added by register and clears the adapter's back references. The listener
   * objects are kept, so a later register adds the same ones again.
   */
  public final void unregister() {
    AppLog.debugLog(this.gpsService, "MapManager", "mManager.unregister()", 2);
    if (this.gpsService != null && (this.gpsService.pointListeners.items.contains(this.pointListener) == true))
      this.gpsService.pointListeners.items.remove(this.pointListener);
    if (this.gpsService != null && (this.gpsService.trackListeners.items.contains(this.trackListener) == true))
    	this.gpsService.trackListeners.items.remove(this.trackListener);
    if (this.mapHost != null) {
			this.mapHost.gpsService = null;
			this.mapHost.mapManager = null;
    }
  }
  
}
