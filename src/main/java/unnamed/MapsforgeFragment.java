/*
 * Shows a GPS logger's data on a Mapsforge map inside an Android fragment: the live or recorded
 * track, start and end flags, the current position, geofence circles, waypoint and user POI
 * markers, distance lines, a finish line and park outlines. onCreate installs the graphic factory,
 * and onCreateView inflates and registers the map view and attaches the position observer.
 * setMapType2 swaps the tile and label layers at the bottom of the layer list, while setUpMap
 * rebuilds every other layer. loadTrack is the refresh entry: it updates existing overlays, or
 * calls setUpMap when none exist or live mode changed, then moves the camera and redraws park
 * outlines. Geofence transitions post refreshRunnable on the fragment's handler.
 */
package unnamed;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torreza.customgrid.GridManager;
import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.MyTouchableWrapper;
import com.torreza.lite.gps.logger.R;
import com.torreza.lite.gps.logger.position.AdvLocation;

import java.io.File;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.mapsforge.core.graphics.Bitmap;
import org.mapsforge.core.graphics.Paint;
import org.mapsforge.core.graphics.Style;
import org.mapsforge.core.model.BoundingBox;
import org.mapsforge.core.model.Dimension;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.MapPosition;
import org.mapsforge.core.model.Rotation;
import org.mapsforge.core.util.LatLongUtils;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.android.input.MapZoomControls;
import org.mapsforge.map.android.util.AndroidUtil;
import org.mapsforge.map.android.view.MyMFMapView;
import org.mapsforge.map.layer.Layer;
import org.mapsforge.map.layer.Layers;
import org.mapsforge.map.layer.TileLayer;
import org.mapsforge.map.layer.cache.TileCache;
import org.mapsforge.map.layer.download.TileDownloadLayer;
import org.mapsforge.map.layer.download.tilesource.OnlineTileSource;
import org.mapsforge.map.layer.labels.LabelLayer;
import org.mapsforge.map.layer.overlay.Circle;
import org.mapsforge.map.layer.overlay.Marker;
import org.mapsforge.map.layer.overlay.Polyline;
import org.mapsforge.map.model.MapViewPosition;
import org.mapsforge.map.reader.MapFile;
import org.mapsforge.map.rendertheme.ExternalRenderTheme;
import org.mapsforge.map.rendertheme.internal.MapsforgeThemes;

/**
 * Nothing in this class assigns gpsService, so it must be set from outside before loadTrack,
 * setUpMap or setMapType2 can do any work; most other state lives in public fields read and
 * written by the methods below.
 */
public class MapsforgeFragment extends androidx.fragment.app.Fragment {

   public final String logTag = "UGL_" + "My" + "MapsforgeFragment";
   /**
    * isLive picks the data source: the service's live gpsPath when true, its recorded trackPoints2
    * when false.
    */
   public boolean isLive = false;
   /**
    * The isLive value in force when overlays were last built; loadTrack compares it with isLive
    * and takes the full rebuild path when they differ.
    */
   public boolean wasLive = false;
   /**
    * -1 means no track playback; any other value is the index of the next point advanceTrackFollow
    * animates to, and while it is not -1 loadTrack does not auto-follow except during setup.
    */
   public int selectedIndex = -1;
   /**
    * Read by loadTrack: 1 leaves the camera alone, 2 centres on the last location, 3 zooms to fit
    * the whole track.
    */
   public int followMode = 3;
   /**
    * Passed to moveMapTo and zoomToSpanAndCenter as zm, which computeMapRotation reads as its
    * span: 2 turns the map by GPS bearing, 3 by compass azimuth, other values keep the current
    * rotation.
    */
   public int zoomMode = 1;
   /**
    * Read only by moveMapTo, where 2 sets zoom level 18 before any explicit zoom level is applied.
    */
   public int rotateMode = 2;
   public int tiltMode = 1;
   public int bearingMode = 1;
   /** The track colour and marker colour choices of the main screen for this page (as MapManager's). */
   public int overlayMode = 1;
   public int trackMode = 1;
   public GPSService gpsService;
   public View rootView;
   public String currentCategory;
   /**
    * Raw list of BasicTrackPoint that is replaced by one of the service's own lists; code here
    * locks on the list itself while iterating it.
    */
   public List currentPoints;
   public MyMFMapView mapView;
   /**
    * The four helper lines share the head-to colour and width and are added by loadTrack's rebuild
    * path. headToLine runs from the last location to the current POI or firstPoi, poiLine from the
    * pointer marker to the current POI, prevLine from the pointer to the previous point, and
    * poiToPoiLine from the previous POI to the current POI.
    */
   public Polyline headToLine;
   public Polyline poiLine;
   public Polyline prevLine;
   public Polyline poiToPoiLine;
   /**
    * Attached to the map position model in onCreateView and detached at the start of
    * onDestroyView.
    */
   public MapPositionListener mapListener;
   /**
    * All five markers are rebuilt by setUpMap; updateFlags runs only when startMarker and
    * endMarker are non-null and then also uses currentMarker.
    */
   public Marker startMarker;
   public Marker endMarker;
   public Marker poiMarker;
   public Marker prevMarker;
   public Marker currentMarker;
   public GridManager customGrid;
   /**
    * First geofence TrackPoint seen by setUpMap or checkGeofences; nothing here clears it, so it
    * persists across rebuilds and serves as the head-to target while there is no current POI.
    */
   public TrackPoint firstPoi;
   /**
    * Inside and Outside are 2 px strokes and Enter and Exit are translucent fills; a circle pairs
    * Enter fill with Inside stroke while the position is inside, and Exit fill with Outside stroke
    * while it is outside.
    */
   public final Paint geofenceInsideStyle =
           makeStyle(Color.argb(255, 0, 0, 0), 2, 2);
   public final Paint geofenceEnterStyle =
           makeStyle(Color.argb(68, 168, 211, 36), 0, 1);
   public final Paint geofenceOutsideStyle =
           makeStyle(Color.argb(255, 255, 0, 0), 2, 2);
   public final Paint geofenceExitStyle =
           makeStyle(Color.argb(68, 255, 0, 0), 0, 1);
   /**
    * The style int is 1 for fill and 2 for stroke, and the width is used as given, not scaled by
    * display density.
    */
   public static Paint makeStyle(int color, int width, int style){
      Paint result = AndroidGraphicFactory.INSTANCE.createPaint();
      result.setColor(color);
      result.setStrokeWidth(width);
      result.setStyle(style == 1 ? Style.FILL : Style.STROKE);
      return result;
   }
   /**
    * Read by setMapType2: 2 builds no tile layer, 7 renders an offline map file, 4 to 6 select an
    * alternate online host set with their own paths, and other values use the default online
    * hosts.
    */
   public int mapType = 2;
   /**
    * Created with the constructing thread's looper; refreshRunnable is posted to it and it is
    * handed to both tile layer kinds.
    */
   public final Handler handler = new Handler();
   /**
    * Owned by the current tile layer: recreated and purged on each map type switch, and purged and
    * dropped in onDestroyView.
    */
   public TileCache tileCache = null;
   public OnlineTileLayer onlineTileLayer = null;
   public TrackOverlay trackOverlay;
   public Layers layers;
   public LocationTracker locationLayer = null;
   public OfflineTileLayer offlineTileLayer = null;
   public LabelLayer labelLayer = null;

   /**
    * Park-border polylines fetched for the current viewport; lastParkKey holds the rounded
    * bounding box they were fetched for, and its empty start value never equals a real key, so the
    * first pass always fetches.
    */
   public final ArrayList overlayPolygons = new ArrayList<>();
   public String lastParkKey = "";

   public MapsforgeFragment() {
      new ConcurrentHashMap<>();
   }

   /**
    * Checks each geofence against the given position and restyles its circle on an enter or exit.
    * With init false it handles at most one transition: after the first flip it posts
    * refreshRunnable and returns, leaving later geofences for the next call. With init true every
    * geofence is restyled and marked by its actual state and no refresh is posted. Needs the
    * geofence preference non-zero, a non-null location, gpsService set and showMainPois on.
    */
   public final void checkGeofences(AdvLocation av, GregorianCalendar fixTime, boolean init){
      if (Prefs2.prefs_geofences != 0 && av != null && gpsService.showMainPois) {
         // Locking the service's geofence list keeps the loop from overlapping other code that
         // holds the same lock while changing it.
         synchronized (gpsService.geofenceList) {
            for (BasicTrackPoint gp: (List<BasicTrackPoint>) gpsService.geofenceList) {
               // Only TrackPoint entries carry a POI, radius, inside flag and circle.
               if (!(gp instanceof TrackPoint))
                  continue;
               TrackPoint gp2 = (TrackPoint) gp;
               // Entries without a POI or with radius 0 or less have no fence and are skipped.
               if (gp2.poi != null && gp2.radius > 0) {
                  if (firstPoi == null)
                     firstPoi = gp2;
                  // Distance in metres between the fence centre and the fix.
                  double dist_m = AppUtils.calculateDistance(
                          gp2.latitude,
                          gp2.longitude,
                          av.getLatitude(),
                          av.getLongitude(),
                          "meter");
                  double radius_m = gp2.radius;
                  // The boundary counts as inside: with radius 50, a distance of exactly 50.0
                  // keeps the point inside and 50.1 puts it outside.
                  if (dist_m > radius_m) {
                     // Fires only when the stored state was inside, so repeated fixes outside log
                     // nothing; init forces the branch to restyle every fence on setup.
                     if (gp2.inside || init) {
                        if (gpsService.notifier != null)
                           gpsService.notifier.log(2, "<b> " +
                                   AppUtils.formatCityTime(
                                           gpsService, gp2, fixTime.getTime(), true, 1) +
                                   ": </b> left POI " + gp2.poi.getName() + " i:" + init);
                        // The circle is null when setUpMap did not draw one, so only the flag
                        // changes.
                        if (gp2.circle != null) {
                           gp2.circle.setPaintFill(geofenceExitStyle);
                           gp2.circle.setPaintStroke(geofenceOutsideStyle);
                        }
                        gp2.inside = false;
                        if (!init) {
                           if (gpsService.notifier != null)
                              gpsService.notifier.log(2, "<b> runnable_refresh </b>  ");
                           // The refresh runs later on the handler's thread; returning right away
                           // leaves the other fences unchecked until the next call.
                           handler.post(refreshRunnable);
                           return;
                        }
                     }
                  } else {
                     // Mirror of the exit branch: acts only when the stored state was outside, or
                     // on init.
                     if (!gp2.inside || init) {
                        if (gpsService.notifier != null)
                           gpsService.notifier.log(2, "<b> " +
                                   AppUtils.formatCityTime(
                                           gpsService, gp2, fixTime.getTime(), true, 1) +
                                   ": </b> entered POI " + gp2.poi.getName() + " i:" + init);
                        if (gp2.circle != null) {
                           gp2.circle.setPaintFill(geofenceEnterStyle);
                           gp2.circle.setPaintStroke(geofenceInsideStyle);
                        }
                        gp2.inside = true;
                        if (!init) {
                           if (gpsService.notifier != null)
                              gpsService.notifier.log(2, "<b> runnable_refresh </b>  ");
                           handler.post(refreshRunnable);
                           return;
                        }
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Removes every park-border polyline from the layer list, ignoring any removal that throws,
    * then empties the list so the next loadTrack pass refetches and redraws.
    */
   public final void clearOverlayPolygons() {
      for (Object obj : overlayPolygons) {
         Polyline poly = (Polyline) obj;
         try {
            layers.remove(poly);
         } catch (Exception ignored) {
         }
      }
      overlayPolygons.clear();
   }

   /**
    * GPSService.retryCount at the last park-outline draw; starting at -1 makes the first
    * comparison differ unless the count is itself -1.
    */
   public int lastRetry = -1;

   /**
    * Centres the map on a location and does nothing for a null one. The zoom is set first:
    * rotateMode 2 forces 18, and a non-zero zl then overrides it, truncated to a byte, so 15.7
    * becomes 15. Rotation follows from computeMapRotation and is applied only when a new Rotation
    * object comes back. isSetup animates the move; otherwise the centre jumps.
    */
   public final void moveMapTo(Location av, boolean isSetup, int zm, float zl) {
      if (av != null) {
         // Altitude 0; the point is only used to build the LatLong below.
         BasicTrackPoint tmpGp = new BasicTrackPoint(av.getLatitude(), av.getLongitude(), 0);

         if (rotateMode == 2) {
            mapView.getModel().mapViewPosition.setZoomLevel(
                    (byte) 18,
                    isSetup);
         }
         // zl 0 keeps whatever zoom is in force, which is how loadTrack and zoomToSpanAndCenter
         // call this.
         if (zl != 0) {
            mapView.getModel().mapViewPosition.setZoomLevel(
                    (byte) zl,
                    isSetup);
         }

         Rotation vm = computeMapRotation(zm, av);
         // The reference comparison relies on computeMapRotation and headingView returning
         // mapView.getMapRotation() itself when nothing changes. Returning an equal but new object would force
         // a rotation update and an observer notification on every call.
         if (vm != null && vm != mapView.getMapRotation()) {
            // setRotation notifies the position's observers.
            mapView.getModel().mapViewPosition.setRotation(vm);
         }

         if (isSetup) {
            mapView.getModel().mapViewPosition.animateTo(tmpGp.toGeoPoint());
         } else {
            mapView.getModel().mapViewPosition.setCenter(tmpGp.toGeoPoint());
         }
      }
   }

   public final ArrayList parkPolygons = new ArrayList<>();

   /**
    * Main refresh. It first runs a non-init geofence check with the last location, then needs
    * mapView and layers. With a built overlay and unchanged live mode it updates points, flags and
    * lines in place; otherwise it calls setUpMap and rebuilds every overlay. Both paths then move
    * the camera according to followMode, redraw park outlines when needed, and refresh park
    * borders for the viewport.
    */
   public final void loadTrack(boolean isSetup) {
      boolean startUp;
      AdvLocation aloc0 = AppUtils.resolveLastLocation(null, false);
      GregorianCalendar now0 = new GregorianCalendar();
      // Runs before the mapView and layers check, so geofence state and refresh posts happen even
      // when the map cannot be drawn.
      checkGeofences(aloc0, now0, false);

      if (mapView != null && layers != null) {
         KeyBuilder.log(KeyBuilder.from(logTag), AppUtils.cycleSuffix, "LoadTrack", true);
         // The in-place path needs an existing overlay and the same live mode as when it was
         // built; a mode switch forces a rebuild because the source lists differ.
         if ((trackOverlay != null && wasLive == isLive)) {
            // Only the live path is re-read, since it grows as fixes arrive.
            if (isLive){
               currentPoints = gpsService.gpsPath;
               try {
                  // Passes no polyline and false as the last flag, unlike the rebuild path below,
                  // which passes a new Polyline and true.
                  trackOverlay.setPoints(null, currentPoints, currentPoints, false);
               } catch (Exception ex) {
                  AppLog.error(logTag, "cur_track.setPoints(lst)", ex);
               }
            }

            updateFlags();

            // Head-to target choice: the current POI when there is one, otherwise firstPoi when
            // geofences are on; with neither the line keeps its previous points.
            if (AppUtils.currentPoi == null && Prefs2.prefs_geofences > 0 && mapView != null
                    && headToLine != null && firstPoi != null) {
               Location aloc = AppUtils.resolveLastLocation(null, false);
               if (aloc != null) {
                  List<LatLong> lst = new ArrayList<>();
                  double lt = aloc.getLatitude();
                  double lg = aloc.getLongitude();
                  LatLong g2a = new LatLong(lt, lg);
                  lst.add(g2a);
                  lt = firstPoi.latitude;
                  lg = firstPoi.longitude;
                  g2a = new LatLong(lt, lg);
                  lst.add(g2a);
                  headToLine.setPoints(lst);
               }
            } else if (AppUtils.currentPoi != null && mapView != null && headToLine != null) {
               Location aloc = AppUtils.resolveLastLocation(null, false);
               if (aloc != null && AppUtils.currentPoi != null) {
                  List<LatLong> lst = new ArrayList<>();
                  double lt = aloc.getLatitude();
                  double lg = aloc.getLongitude();
                  LatLong g2a = new LatLong(lt, lg);
                  lst.add(g2a);
                  lt = AppUtils.currentPoi.latitude;
                  lg = AppUtils.currentPoi.longitude;
                  g2a = new LatLong(lt, lg);
                  lst.add(g2a);
                  headToLine.setPoints(lst);
               }
            }

            updateDistanceLines();
            // startUp is passed on as the isSetup flag of the zoom methods, so the in-place path
            // animates camera moves and the rebuild path jumps.
            startUp = true;
         } else {
            // Clears every non-tile layer and rebuilds markers, so the lines and track below are
            // added to a fresh list.
            setUpMap();

            if (isLive) {
               currentPoints = gpsService.gpsPath;
               currentCategory = gpsService.categoryLabel;
            } else {
               currentPoints = gpsService.trackPoints2;
               currentCategory = gpsService.category;
            }

            // Category fallback: with no category and the default set to "[Last used]", the last
            // used category is taken, or "Misc" when none was saved; any other non-empty default
            // is taken as is; with an empty default the category stays null or empty.
            if (currentCategory == null || currentCategory.equalsIgnoreCase(""))
               if (Prefs2.prefs_default_cat.equalsIgnoreCase("[Last used]"))
                  if (!Prefs2.prefs_last_cat.equalsIgnoreCase(""))
                     currentCategory = Prefs2.prefs_last_cat;
                  else
                     currentCategory = "Misc";
               else if (!Prefs2.prefs_default_cat.equalsIgnoreCase(""))
                  currentCategory = Prefs2.prefs_default_cat;

            if (currentPoints != null)
               AppLog.log(gpsService, logTag, "LoadTrack() live: "+ isLive + " cur_path: " + currentPoints.size(), Log.VERBOSE);
            else
               AppLog.log(gpsService, logTag, "LoadTrack() live: "+ isLive + " cur_path: " + null, Log.VERBOSE);

            // Recorded now, so the next call takes the in-place path while live mode stays the
            // same.
            wasLive = isLive;
            AppLog.log(gpsService, logTag, "Setting up map " + currentCategory + " | " + Prefs2.getTrackColorScreen(currentCategory, false), Log.VERBOSE);

            // Replaces the overlay that resetTrack, inside setUpMap, set to null.
            trackOverlay = new TrackOverlay(this);

            // Widths are in dp and converted with rounding: width 3 at density 2.0 gives 6.5 and
            // then 6 px. Index 1 sits just above the tile layer that setMapType2 puts at 0 and
            // below a label layer at 1, and each later insert at 1 pushes the earlier lines up.
            headToLine = new Polyline(MapFactory.createPaint(Prefs2.prefs_headto_color,
                    (int) (Prefs2.prefs_headto_width * getResources().getDisplayMetrics().density + 0.5)), AndroidGraphicFactory.INSTANCE);
            layers.add(1, headToLine);
            poiLine = new Polyline(MapFactory.createPaint(Prefs2.prefs_headto_color,
                    (int) (Prefs2.prefs_headto_width * getResources().getDisplayMetrics().density + 0.5)), AndroidGraphicFactory.INSTANCE);
            layers.add(1, poiLine);
            prevLine = new Polyline(MapFactory.createPaint(Prefs2.prefs_headto_color,
                    (int) (Prefs2.prefs_headto_width * getResources().getDisplayMetrics().density + 0.5)), AndroidGraphicFactory.INSTANCE);
            layers.add(1, prevLine);
            poiToPoiLine = new Polyline(MapFactory.createPaint(Prefs2.prefs_headto_color,
                    (int) (Prefs2.prefs_headto_width * getResources().getDisplayMetrics().density + 0.5)), AndroidGraphicFactory.INSTANCE);
            layers.add(1, poiToPoiLine);

            // Runs after setUpMap created the markers it moves.
            updateFlags();

            // The plain track is only drawn when no segment polylines were drawn
            boolean drawDefaultTrack;
            // Recorded tracks can come split into segment maps, each drawn with its own style;
            // live tracks always use the default line.
            if (!isLive) {
               HashMap<String, List<BasicTrackPoint>> curMap =
                       new HashMap<>();
               HashMap<String, List<BasicTrackPoint>> curMap2 =
                       new HashMap<>();

               HashMap<String, List<BasicTrackPoint>> nmeaSegments_hm = gpsService.nmeaSegments;
               HashMap<String, List<BasicTrackPoint>> extraMap_hm = gpsService.extraMap;

               // These are the service's own maps, not copies.
               curMap = nmeaSegments_hm;

               curMap2 = extraMap_hm;

               if (curMap != null && curMap.size() > 0) {

                  // One polyline per map entry, styled from the first point of its path; each path
                  // must hold at least one point, because path.get(0) sits outside the try.
                  for (String k : curMap.keySet()) {
                     List<BasicTrackPoint> path = curMap.get(k);
                     List<LatLong> poly_lst = new ArrayList<>();

                     for (BasicTrackPoint p2 : path)
                        poly_lst.add(p2.toGeoPoint());

                     Polyline cur_polyG = null;
                     BasicTrackPoint pp2 = path.get(0);
                     // Style choice: a TrackPoint with a plain icon uses its colour and width; a
                     // multi-style icon uses its "normal" variant. Any other first point leaves
                     // cur_polyG null, and whatever the add or setPoints below throw is logged
                     // before the loop moves on.
                     if (pp2 instanceof TrackPoint) {
                        TrackPoint pp1 = (TrackPoint) pp2;
                        if (pp1.icon != null) {
                           if (pp1.icon instanceof MultiPoiStyle) {
                              MultiPoiStyle mps = (MultiPoiStyle) pp1.icon;
                              PoiStyle v;

                              {
                                 // Only the "normal" variant of a multi-style icon sets the line
                                 // colour and width. Without it a blue 4 dp line is used.
                                 v = (PoiStyle) mps.variants.get("normal");
                                 if (v != null) {
                                    Paint lineStyle = MapFactory.createPaint(v.color,
                                            (int) (v.width * getResources().getDisplayMetrics().density + 0.5));
                                    AndroidGraphicFactory pool = AndroidGraphicFactory.INSTANCE;
                                    cur_polyG = new Polyline(lineStyle, pool);
                                 } else {
                                    Paint lineStyle = MapFactory.createPaint(AndroidGraphicFactory.INSTANCE.createColor(org.mapsforge.core.graphics.Color.BLUE),
                                            (int) (4.0f * getResources().getDisplayMetrics().density + 0.5));
                                    AndroidGraphicFactory pool = AndroidGraphicFactory.INSTANCE;
                                    cur_polyG = new Polyline(lineStyle, pool);
                                 }

                              }
                           } else {


                              Paint lineStyle = MapFactory.createPaint(pp1.icon.color,
                                      (int) (pp1.icon.width * getResources().getDisplayMetrics().density + 0.5));
                              AndroidGraphicFactory pool = AndroidGraphicFactory.INSTANCE;
                              cur_polyG = new Polyline(lineStyle, pool);

                           }
                        }
                     }
                     // The line is added before its points are set; both steps share one try so a
                     // failing segment does not stop the others.
                     try {
                        layers.add(1, cur_polyG);
                        cur_polyG.setPoints(poly_lst);

                     } catch (Exception ex) {
                        AppLog.error(logTag, "cur_polyG.setPoints(poly_lst)", ex);
                     }
                  }

                  // Set once any segments exist, even if some failed to draw.
                  drawDefaultTrack = false;

               } else {
                  drawDefaultTrack = true;
               }
               // Extra lines use the same style rules but go through the overlay together with the
               // service's CSV points, where NMEA segments were added to the layer list directly.
               if (curMap2 != null && curMap2.size() > 0) {

                  for (String k : curMap2.keySet()) {
                     List<BasicTrackPoint> lst = curMap2.get(k);

                     Polyline cur_polyL = null;
                     BasicTrackPoint pp2 = lst.get(0);
                     if (pp2 instanceof TrackPoint) {
                        TrackPoint pp1 = (TrackPoint) pp2;
                        if (pp1.icon != null) {
                           if (pp1.icon instanceof MultiPoiStyle) {
                              MultiPoiStyle mps = (MultiPoiStyle) pp1.icon;
                              PoiStyle v;

                              {
                                 v = (PoiStyle) mps.variants.get("normal");
                                 if (v != null) {
                                    Paint lineStyle = MapFactory.createPaint(v.color,
                                            (int) (v.width * getResources().getDisplayMetrics().density + 0.5));
                                    AndroidGraphicFactory pool = AndroidGraphicFactory.INSTANCE;
                                    cur_polyL = new Polyline(lineStyle, pool);
                                 } else {
                                    Paint lineStyle = MapFactory.createPaint(AndroidGraphicFactory.INSTANCE.createColor(org.mapsforge.core.graphics.Color.BLUE),
                                            (int) (4.0f * getResources().getDisplayMetrics().density + 0.5));
                                    AndroidGraphicFactory pool = AndroidGraphicFactory.INSTANCE;
                                    cur_polyL = new Polyline(lineStyle, pool);
                                 }

                              }
                           } else {


                              Paint lineStyle = MapFactory.createPaint(pp1.icon.color,
                                      (int) (pp1.icon.width * getResources().getDisplayMetrics().density + 0.5));
                              AndroidGraphicFactory pool = AndroidGraphicFactory.INSTANCE;
                              cur_polyL = new Polyline(lineStyle, pool);

                           }
                        }
                     }
                     try {
                        trackOverlay.setPoints(cur_polyL, lst, gpsService.csvPoints, true);
                     } catch (Exception ex) {
                        AppLog.error(logTag, "cur_polyL.setPoints(poly_lst)", ex);
                     }
                  }

                  drawDefaultTrack = false;
               }
            } else {
               drawDefaultTrack = true;
            }

            // Default track in the category's screen colour and width, scaled by density like the
            // lines above.
            if (drawDefaultTrack && mapView != null) {
               try {
                  trackOverlay.setPoints(
                          new Polyline(MapFactory.createPaint(Prefs2.getTrackColorScreen(currentCategory, false),
                                  (int) (Prefs2.getTrackWidthScreen(currentCategory, false) * getResources().getDisplayMetrics().density + 0.5)), AndroidGraphicFactory.INSTANCE),
                          currentPoints,
                          gpsService.csvPoints,
                          true);
               } catch (Exception ex) {
                  AppLog.error(logTag, "cur_track.setPoints(lst)", ex);
               }
            }

            // Same head-to rule as the in-place path, without the headToLine null test because the
            // line was created just above.
            if (AppUtils.currentPoi == null && Prefs2.prefs_geofences > 0 && mapView != null) {
               Location aloc = AppUtils.resolveLastLocation(null, false);
               if (aloc != null && firstPoi != null) {
                  List<LatLong> lst = new ArrayList<>();
                  double lt = aloc.getLatitude();
                  double lg = aloc.getLongitude();
                  LatLong g2a = new LatLong(lt, lg);
                  lst.add(g2a);
                  lt = firstPoi.latitude;
                  lg = firstPoi.longitude;
                  g2a = new LatLong(lt, lg);
                  lst.add(g2a);
                  headToLine.setPoints(lst);
               }
            } else if (AppUtils.currentPoi != null && mapView != null) {
               Location aloc = AppUtils.resolveLastLocation(null, false);
               if (aloc != null && AppUtils.currentPoi != null) {
                  List<LatLong> lst = new ArrayList<>();
                  double lt = aloc.getLatitude();
                  double lg = aloc.getLongitude();
                  LatLong g2a = new LatLong(lt, lg);
                  lst.add(g2a);
                  lt = AppUtils.currentPoi.latitude;
                  lg = AppUtils.currentPoi.longitude;
                  g2a = new LatLong(lt, lg);
                  lst.add(g2a);
                  headToLine.setPoints(lst);
               }
            }

            updateDistanceLines();
            startUp = false;
         }

         // Camera update: always during setup; otherwise only when following is on and no playback
         // runs.
         if (mapView != null && (isSetup || (followMode != 1 && selectedIndex == -1))) {
            // A touch block holds the camera still; a permanent block also stamps followTime with
            // the current uptime, while a temporary one leaves it unchanged.
            if (!isSetup && (MyTouchableWrapper.permBlock || MyTouchableWrapper.tmpBlock)){
               if (MyTouchableWrapper.permBlock)
                  MyTouchableWrapper.followTime = SystemClock.uptimeMillis();
            } else {
               // followTime is cleared whenever the camera is allowed to follow.
               MyTouchableWrapper.followTime = 0;
               if (gpsService == null) {
                  // During setup the map always fits the track; follow mode 2 then only acts
                  // outside setup. For example, isSetup true with followMode 2 only zooms to the
                  // span.
                  if (isSetup || followMode == 3)
                     zoomToSpanAndCenter(startUp, zoomMode, null, null);
                  if (!isSetup && followMode == 2)
                     moveMapTo(AppUtils.resolveLastLocation(null, false), startUp, zoomMode, 0f);
               } else {
                  if (isSetup || followMode == 3)
                     zoomToSpanAndCenter(startUp, zoomMode, null, null);
                  if (!isSetup && followMode == 2)
                     moveMapTo(AppUtils.resolveLastLocation(null, false), startUp, zoomMode, 0f);
               }
            }
         }

         if (mapView != null && layers != null) {
            // The outline is redrawn when the service's retry count changed or when its first
            // polyline is no longer in the layer list, which happens after setUpMap removed it.
            boolean retryChanged = GPSService.retryCount != lastRetry;
            boolean outlineMissing = false;
            // contains is wrapped so a failure leaves outlineMissing false.
            if (!parkPolygons.isEmpty()) {
               try {
                  outlineMissing = !layers.contains((Layer) parkPolygons.get(0));
               } catch (Exception ignored) {
               }
            }
            if (retryChanged || outlineMissing) {
               try {
                  lastRetry = GPSService.retryCount;

                  // The old polylines are removed before new ones are built, so the list never
                  // holds two generations.
                  for (Object obj : parkPolygons) {
                     Polyline poly = (Polyline) obj;
                     try {
                        layers.remove(poly);
                     } catch (Exception ignored) {
                     }
                  }
                  parkPolygons.clear();

                  // Each ring is a flat array of latitude and longitude pairs; the loop steps by
                  // two and ignores a trailing odd value, so [lat0, lon0, lat1, lon1, x] gives two
                  // points.
                  ArrayList rings = GPSService.trackPoints;
                  if (rings != null && !rings.isEmpty()) {
                     // Fixed 2 dp line width, rounded to pixels like the other widths.
                     int parkLineW = (int) (getResources().getDisplayMetrics().density * 2.0f + 0.5);

                     for (Object ring : rings) {
                        double[] cur_path = (double[]) ring;
                        Paint polyStyle = MapFactory.createPaint(
                                0xFF1B7E1B,
                                parkLineW);
                        AndroidGraphicFactory pool = AndroidGraphicFactory.INSTANCE;
                        Polyline p2 = new Polyline(polyStyle, pool);
                        for (int i = 0; i + 1 < cur_path.length; i += 2) {
                           double lat = cur_path[i];
                           double lon = cur_path[i + 1];
                           LatLong gp = new LatLong(lat, lon);
                           p2.addPoint(gp);
                        }
                        // Appended at the top of the layer list, so outlines draw above markers
                        // and tracks added earlier.
                        layers.add(p2);
                        parkPolygons.add(p2);
                     }

                     // Zooms to the outline only when the retry count changed, not when an outline
                     // removed by a rebuild is just put back.
                     if (retryChanged)
                        zoomToParkOutline(startUp);

                     AppLog.debug(logTag, "park outline: " + GPSService.lastMessage + ", " + rings.size() + " rings", true);
                  }
               } catch (Exception e) {
                  AppLog.error(logTag, "DrawParkOutline", e);
               }
            }
         }

         if (mapView != null && layers != null) {
            try {
               // Park borders follow the viewport: the bounding box is rounded to hundredths of a
               // degree, so a minimum latitude of 47.123 becomes 4712, and borders are refetched
               // when that key changes, the first border polyline is gone, or none are shown.
               if (Prefs2.prefs_show_park_borders){
                  // Leaves loadTrack entirely, not just this block.
                  if (gpsService == null) return;
                  BoundingBox bbox = mapView.getBoundingBox();
                  String viewKey = Math.round(bbox.minLatitude * 100) + "/" +
                          Math.round(bbox.maxLatitude * 100) + "/" +
                          Math.round(bbox.minLongitude * 100) + "/" +
                          Math.round(bbox.maxLongitude * 100);

                  boolean needRedraw = false;
                  if (!overlayPolygons.isEmpty()) {
                     try {
                        Layer first = (Layer) overlayPolygons.get(0);
                        needRedraw = !layers.contains(first);
                     } catch (Exception ignored) {}
                  }

                  // An empty list always triggers a lookup, so a viewport with no borders is
                  // queried again on every call.
                  if (!viewKey.equals(lastParkKey) || needRedraw || overlayPolygons.isEmpty()) {
                     lastParkKey = viewKey;
                     clearOverlayPolygons();

                     ArrayList<double[]> nRings = gpsService.lookupParkBorders(
                             bbox.minLatitude, bbox.maxLatitude, bbox.minLongitude, bbox.maxLongitude);

                     if (nRings != null && !nRings.isEmpty()) {
                        // 1.5 dp lines with a translucent colour, thinner than the 2 dp outline.
                        int lineW = (int) (getResources().getDisplayMetrics().density * 1.5 + 0.5);
                        for (double[] itm : nRings) {
                           Paint ps = MapFactory.createPaint(
                                   0x993F9E3F,
                                   lineW);
                           AndroidGraphicFactory pool = AndroidGraphicFactory.INSTANCE;
                           Polyline poly = new Polyline(ps, pool);
                           for (int i = 0; i + 1 < itm.length; i += 2) {
                              double lat = itm[i];
                              double lon = itm[i + 1];
                              LatLong gp = new LatLong(lat, lon);
                              poly.addPoint(gp);
                           }
                           layers.add(poly);
                           overlayPolygons.add(poly);
                        }
                        AppLog.debug(logTag, "park borders: " + nRings.size() + " rings in view", true);
                     }
                  }
               } else if (!overlayPolygons.isEmpty()){
                  clearOverlayPolygons();
               }
            } catch (Exception e) {
               AppLog.error(logTag, "DrawAllParkBorders", e);
            }
         }
      } else {
         KeyBuilder.log(KeyBuilder.from(logTag), AppUtils.cycleSuffix, "LoadTrack found NULLs -> RETURN", true);
      }
   }

   /**
    * The task checkGeofences posts to the handler after a transition.
    */
   public final RefreshRunnable refreshRunnable = new RefreshRunnable(2, this);

   /**
    * One step of track playback: it animates to the point at selectedIndex and advances the index,
    * resetting it to -1 after the last point or when the index is out of range. With 3 points and
    * index 2 it animates to point 2, and the index becomes 3, then -1. In live mode, or without a
    * list, map or layers, it just stops playback.
    */
   public final void advanceTrackFollow() {
      if (selectedIndex == -1)
         return;
      if (!isLive) {
         if (currentPoints != null && mapView != null && layers != null) {
            // Locks the point list so its size and element stay consistent between the check and
            // the read.
            synchronized (currentPoints) {

               if (selectedIndex < currentPoints.size()) {
                  mapView.getModel().mapViewPosition.animateTo(((BasicTrackPoint) currentPoints.get(selectedIndex)).toGeoPoint());
                  selectedIndex++;
                  if (selectedIndex >= currentPoints.size()) {
                     selectedIndex = -1;
                  }
               } else {
                  selectedIndex = -1;
               }
            }
            return;
         }
      }
      selectedIndex = -1;
   }

   /**
    * Empties the overlay's line list, resets its lastIndex and drops the overlay, so the next
    * loadTrack takes the rebuild path; removing those polylines from the layer list is left to
    * setUpMap's cleanup.
    */
   public final void resetTrack() {
      KeyBuilder.log(new StringBuilder().append(logTag), AppUtils.cycleSuffix, "Reset", true);

      if (trackOverlay != null) {

         for (Polyline p : (List<Polyline>) trackOverlay.lines) {
         }

         trackOverlay.lines.clear();

         trackOverlay.lastIndex = -1;
      }
      trackOverlay = null;
   }

   /**
    * Builds a rotation that puts heading deg at the top of the screen by turning the map by -deg
    * around the view centre.
    */
   public final Rotation headingView(float deg){
      Rotation vmo = mapView.getMapRotation();
      // delta is 180 minus the angular gap between the current rotation and -deg, so 180 - delta <
      // 1 means they already agree within one degree. For example, current -90 and deg 90 give |0
      // - 180| = 180 and 180 - 180 = 0, and deg 90.5 gives 179.5 and 0.5. In that case the
      // existing Rotation object itself is returned, which callers test for by reference.
      float delta = Math.abs(Math.abs(-vmo.degrees - deg) - 180);
      if (180 - delta < 1)
         return vmo;
      // The pivot is the view centre in pixels; before layout the view reports size 0, which puts
      // the pivot at 0, 0.
      float pvx = (mapView.getWidth()) * 0.5f;
      float pvy = (mapView.getHeight()) * 0.5f;

      return new Rotation(
              -deg,
              pvx,
              pvy);
   }

   /**
    * Picks the map rotation for a camera move. It returns null only when there is no map view, and
    * returns the current rotation object when rotation is off, span is not 2 or 3, or no bearing
    * is known. Span 2 uses the GPS bearing and treats a bearing of exactly 0 as unknown, so this
    * path cannot turn the map back to north; span 3 uses the compass azimuth. Passing the current
    * object back lets callers skip setRotation with a reference test.
    */
   public final Rotation computeMapRotation(int span, Location av){
      Rotation vm0 = null;
      if (mapView == null)
         return vm0;
      if (!Prefs2.prefs_map_rotation)
         return mapView.getMapRotation();
      else {
         float deg = 0;
         if (span == 2) {
            if (av == null || av.getBearing() == 0){
               return mapView.getMapRotation();
            }
            deg = av.getBearing();
            return headingView(deg);
         } else if (span == 3){
            return headingView((float) AppUtils.azimuth);
         } else
            return mapView.getMapRotation();
      }
   }

   @Override
   public final void onCreate(Bundle state) {
      // Tagged with the instance's identity hash so log lines of different fragment instances can
      // be told apart.
      AppLog.debug(logTag + AppUtils.cycleSuffix, "onCreate " + System.identityHashCode(this), true);
      super.onCreate(state);

      // getActivity must be non-null here, which holds while the fragment is being created by an
      // activity.
      Application app = getActivity().getApplication();
      // The shared graphic factory is replaced on every onCreate. Every Polyline and marker icon
      // built afterwards uses this instance.
      AndroidGraphicFactory.createInstance(app);
   }

   /**
    * Inflates the layout, registers the map view as the current one, applies scale bar and
    * rotation preferences, configures the zoom controls and attaches the position listener.
    */
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      AppLog.debug(logTag + AppUtils.cycleSuffix, "onCreateView " + System.identityHashCode(this), true);

      rootView = inflater.inflate(R.layout.fragment_mapsforge, container, false);
      mapView = rootView.findViewById(R.id.mapsforgeView);
      // Register this view as the active map view
      synchronized (MapFactory.class) {
         if (mapView != null) {
            // Under the class lock the view is added to the shared list and made current in one
            // step, so other code holding the same lock never sees one without the other.
            MapFactory.views.add(mapView);
            MapFactory.currentView = mapView;
         }
      }
      mapView.setClickable(true);

      // The same preferences are applied again in onResume, so changes made while the fragment was
      // hidden take effect when it returns.
      mapView.setMapScaleBarVisible(Prefs2.prefs_show_scale);
      // The rotation preference switches the rotation gesture. When rotation is off, the map is turned back to north (headingView(0)),
      // unless it is already within one degree of it.
      if (mapView != null)
         mapView.getTouchGestureHandler().setRotationEnabled(Prefs2.prefs_map_rotation);
      if (mapView != null && !Prefs2.prefs_map_rotation) {
         Rotation cv = headingView(0);
         if (cv != mapView.getMapRotation()) {
            // setRotation notifies the position's observers.
            mapView.getModel().mapViewPosition.setRotation(cv);
         }
      }

      // The zoom controls hide themselves, stack vertically and use the app's own drawables;
      // margins come from a dimension resource already in pixels.
      mapView.getMapZoomControls().setAutoHide(true);
      mapView.getMapZoomControls().setZoomControlsOrientation(MapZoomControls.Orientation.VERTICAL_IN_OUT);
      mapView.getMapZoomControls().setZoomInResource(R.drawable.zoom_control_in);
      mapView.getMapZoomControls().setZoomOutResource(R.drawable.zoom_control_out);

      mapView.getMapZoomControls().setMarginHorizontal(
              getResources().getDimensionPixelOffset(R.dimen.controls_margin));
      mapView.getMapZoomControls().setMarginVertical(
              getResources().getDimensionPixelOffset(R.dimen.controls_margin));

      mapListener = new MapPositionListener(this);
      // Removed again in onDestroyView; without that the model would keep the listener and this
      // fragment reachable.
      mapView.getModel().mapViewPosition.addObserver(mapListener);

      return rootView;
   }

   @Override
   public final void onDestroy() {
      AppLog.debug(logTag + AppUtils.cycleSuffix, "onDestroy " + System.identityHashCode(this), true);
      super.onDestroy();
   }

   @Override
   public final void onDestroyView() {
      // Teardown order: detach the listener, destroy this class's tile layers and purge the cache,
      // then remove and destroy every remaining layer, destroy the view and unregister it.
      AppLog.debug(logTag + AppUtils.cycleSuffix, "onDestroyView " + System.identityHashCode(this), true);

      mapView.getModel().mapViewPosition.removeObserver(mapListener);

      if (onlineTileLayer != null) {
         onlineTileLayer.onDestroy();
         onlineTileLayer = null;
      }
      if (offlineTileLayer != null) {
         offlineTileLayer.onDestroy();
         offlineTileLayer = null;
         // The label layer is created together with the offline layer, so it is destroyed only on
         // that branch.
         if (labelLayer != null) {
            labelLayer.onDestroy();
            labelLayer = null;
         }
      }
      if (tileCache != null) {
         tileCache.purge();
         tileCache = null;
      }

      MyMFMapView mv = mapView;

      Layers mLayers = mv.getLayerManager().getLayers();
      // Every remaining layer is removed and destroyed, including markers, lines and the location
      // tracker.
      for (Layer m : mLayers) {
         mLayers.remove(m);
         m.onDestroy();

         // Tile layers also own a tile store, which is destroyed along with the layer.
         if (m instanceof TileLayer) {
            ((TileLayer) m).getTileCache().destroy();
         }
      }
      // Destroying the view frees its own resources after all layers are gone.
      mv.destroy();

      // Takes the view out of the shared registry filled in onCreateView.
      MapFactory.unregisterView(mapView);

      super.onDestroyView();
   }

   @Override
   public final void onPause() {
      // Stops tile downloads and location tracking while hidden; onResume starts both again.
      AppLog.debug(logTag + AppUtils.cycleSuffix, "onPause " + System.identityHashCode(this), true);
      if (onlineTileLayer != null) {
         onlineTileLayer.onPause();
      }
      if (locationLayer != null) {
         locationLayer.setTracking(false);
      }
      super.onPause();
   }

   @Override
   public final void onResume() {
      // Preferences are applied again here because they may have changed while the fragment was
      // paused.
      AppLog.debug(logTag + AppUtils.cycleSuffix, "onResume " + System.identityHashCode(this), true);

      super.onResume();

      if (mapView != null) {
         mapView.setMapScaleBarVisible(Prefs2.prefs_show_scale);
      }
      if (mapView != null)
         mapView.getTouchGestureHandler().setRotationEnabled(Prefs2.prefs_map_rotation);
      if (mapView != null && !Prefs2.prefs_map_rotation) {
         Rotation cv = headingView(0);
         if (cv != mapView.getMapRotation()) {
            // setRotation notifies the position's observers.
            mapView.getModel().mapViewPosition.setRotation(cv);
         }
      }

      if (onlineTileLayer != null) {
         onlineTileLayer.onResume();
      }
      if (locationLayer != null) {
         locationLayer.setTracking(true);
      }
   }

   /**
    * Moves the position marker to the last location and places the start and end flags. The
    * location tracker gets the fix only while tracking, read under its lock. The start flag takes
    * the first track point; the end flag takes the last point for recorded tracks and is hidden
    * for live ones, and both are hidden when there are no points.
    */
   public final void updateFlags() {
      KeyBuilder.log(new StringBuilder().append(logTag), AppUtils.cycleSuffix, "UpdateFlags", true);

      if (startMarker != null && endMarker != null) {
         AdvLocation aloc = AppUtils.resolveLastLocation(null, false);
         if (aloc != null) {
            BasicTrackPoint gp2 = new BasicTrackPoint(aloc);
            LatLong g2 = gp2.toGeoPoint();
            currentMarker.setLatLong(g2);
            currentMarker.requestRedraw();
            if (locationLayer != null) {
               boolean tracking;
               // The tracking flag is read under the tracker's lock so this read does not overlap
               // a change made under the same lock.
               synchronized (locationLayer) {
                  tracking = locationLayer.tracking;
               }
               if (tracking) {
                  locationLayer.onLocationChanged(aloc);
               }
            }
         }

         // A null or empty point list hides both flags.
         if (currentPoints != null && currentPoints.size() > 0) {
            BasicTrackPoint tp2 = (BasicTrackPoint) currentPoints.get(0);
            if (tp2 != null) {
               LatLong g2 = new LatLong(tp2.latitude, tp2.longitude);
               startMarker.setLatLong(g2);
               startMarker.setVisible(true);
            }

            if (isLive) {
               endMarker.setVisible(false);
            } else {
               // Recorded tracks get an end flag on their final point; a null entry leaves the
               // flag where it was.
               tp2 = (BasicTrackPoint) currentPoints.get(currentPoints.size() - 1);
               if (tp2 != null) {
                  LatLong g2 = new LatLong(tp2.latitude, tp2.longitude);
                  endMarker.setLatLong(g2);
                  endMarker.setVisible(true);
               }
            }
         } else {
            startMarker.setVisible(false);
            endMarker.setVisible(false);
         }
      }
   }

   /**
    * Updates the three distance lines from the grid's actions. Each line is drawn when the grid
    * offers its action and both endpoints exist, and cleared when the grid is missing or lacks the
    * action. When the action is offered but an endpoint is missing the line keeps its old points.
    * poiLine, prevLine and poiToPoiLine must already exist, so this runs after loadTrack's
    * rebuild.
    */
   public final void updateDistanceLines(){
      if (customGrid != null &&
              customGrid.hasAction(
                      getContext().getString(R.string.lbl_DistancePOItoPointer)) &&
              mapView != null &&
              AppUtils.currentPoi != null &&
              poiMarker != null &&
              poiMarker.getPosition().latitude != 0 &&
              poiMarker.getPosition().longitude != 0){
         List<LatLong> lst = new ArrayList<>();
         LatLong g2a = poiMarker.getPosition();
         lst.add(g2a);
         g2a = new LatLong(
                 AppUtils.currentPoi.latitude,
                 AppUtils.currentPoi.longitude);
         lst.add(g2a);
         poiLine.setPoints(lst);
      }
      else if (customGrid == null ||
              !customGrid.hasAction(
                      getContext().getString(R.string.lbl_DistancePOItoPointer))){
         poiLine.clear();
      }

      if (customGrid != null &&
              customGrid.hasAction(
                      getContext().getString(R.string.lbl_DistancePointertoPointer)) &&
              mapView != null &&
              AppUtils.previousPoint != null &&
              poiMarker != null &&
              poiMarker.getPosition().latitude != 0 &&
              poiMarker.getPosition().longitude != 0){
         List<LatLong> lst = new ArrayList<>();
         LatLong g2a = poiMarker.getPosition();
         lst.add(g2a);
         g2a = new LatLong(
                 AppUtils.previousPoint.latitude,
                 AppUtils.previousPoint.longitude);
         lst.add(g2a);
         prevLine.setPoints(lst);
         // The previous-point marker is shown and hidden together with its line.
         if (prevMarker != null) {
            prevMarker.setVisible(true);
            prevMarker.requestRedraw();
         }
      } else if (customGrid == null ||
              !customGrid.hasAction(getContext().getString(
                      R.string.lbl_DistancePointertoPointer))){
         prevLine.clear();
         if (prevMarker != null) {
            prevMarker.setVisible(false);
            prevMarker.requestRedraw();
         }
      }

      if (customGrid != null &&
              customGrid.hasAction(
                      getContext().getString(R.string.lbl_DistancePOItoPOI)) &&
              mapView != null &&
              AppUtils.previousPoi != null &&
              AppUtils.currentPoi != null){
         List<LatLong> lst = new ArrayList<>();
         LatLong g2a = new LatLong(
                 AppUtils.previousPoi.latitude,
                 AppUtils.previousPoi.longitude);
         lst.add(g2a);
         g2a = new LatLong(
                 AppUtils.currentPoi.latitude,
                 AppUtils.currentPoi.longitude);
         lst.add(g2a);
         poiToPoiLine.setPoints(lst);
      }
      else if (customGrid == null ||
              !customGrid.hasAction(getContext().getString(R.string.lbl_DistancePOItoPOI))){
         poiToPoiLine.clear();
      }

   }

   /**
    * Fits the map to the park extent held as minimum latitude, maximum latitude, minimum longitude
    * and maximum longitude. Each side gets an 8 percent margin, clamped to ±85 latitude and ±180
    * longitude: latitudes 46.0 to 46.5 span 0.5, so 0.04 is added and the box runs from 45.96 to
    * 46.54. Before the view has a size only the centre moves. needZoom is the animate flag of
    * setMapPosition, and the current rotation is kept.
    */
   public final void zoomToParkOutline(boolean needZoom) {
      double[] ext = GPSService.sampleBuffer;
      if (ext == null || mapView == null) return;
      try {
         double margin = 0.08;
         double latSpan = ext[1] - ext[0];
         double lonSpan = ext[3] - ext[2];
         double minLat = Math.max(ext[0] - latSpan * margin, -85);
         double minLon = Math.max(ext[2] - lonSpan * margin, -180);
         double maxLat = Math.min(ext[1] + latSpan * margin, 85);
         double maxLon = Math.min(ext[3] + lonSpan * margin, 180);

         BoundingBox bbox = new BoundingBox(minLat, minLon, maxLat, maxLon);
         Dimension mapDS = mapView.getModel().mapViewDimension.getDimension();
         if (mapDS == null) {
            mapView.getModel().mapViewPosition.setCenter(bbox.getCenterPoint());
            return;
         }
         // The tile size enters the zoom calculation, so the fitted level matches the tile size in
         // use.
         int tileSize = mapView.getModel().displayModel.getTileSize();

         MapPosition anim = new MapPosition(
                 bbox.getCenterPoint(),
                 LatLongUtils.zoomForBounds(mapDS, bbox, tileSize),
                 mapView.getMapRotation());
         mapView.getModel().mapViewPosition.setMapPosition(anim, needZoom);

      } catch (Exception ex) {
         AppLog.error(logTag, "ZoomToParkOutline", ex);
      }
   }

   /**
    * Fits the map to the current track, or only to two given points. It rereads the source list,
    * stores it in currentPoints, and builds a bounding box of all points, skipping any with a zero
    * coordinate. Starting values of ±81 latitude and ±181 longitude are replaced by the first
    * usable point. With fewer than two points and no pair it centres on the last location instead.
    * The new position also carries the rotation from computeMapRotation; failures are logged.
    */
   public final void zoomToSpanAndCenter(boolean isSetup, int zm, BasicTrackPoint tmpGp1, BasicTrackPoint tmpGp2) {
      if (gpsService != null){
         try {
            if (mapView != null) {

               double mx = -81;
               double mi = 81;
               double mx1 = -81;
               double mi1 = 81;
               double mx2 = -181;
               double mi2 = 181;
               List cp0 = null;
               if (isLive) {
                  cp0 = gpsService.gpsPath;
                  currentPoints = cp0;
               } else {
                  cp0 = gpsService.trackPoints2;
                  currentPoints = cp0;
               }
               // Locks the same list that currentPoints now refers to, so iteration does not
               // overlap other users of that lock.
               synchronized (cp0) {
                  Iterator iterator = currentPoints.iterator();
                  while (iterator.hasNext()) {
                     BasicTrackPoint next = (BasicTrackPoint) iterator.next();

                     double lt = next.latitude;
                     double lg = next.longitude;
                     // A point with latitude or longitude exactly 0 is skipped, so (0.0, 10.0)
                     // adds nothing to the box.
                     if (!(lt == 0) && !(lg == 0)) {
                        if (mi1 > lt) mi1 = lt;
                        if (mx1 < lt) mx1 = lt;
                        if (mi2 > lg) mi2 = lg;
                        if (mx2 < lg) mx2 = lg;
                     }
                  }
               }
               if (tmpGp1 != null && tmpGp2 != null) {
                  // With two explicit points the span covers only those points
                  mx2 = -181;
                  mi2 = 181;

                  // A given point is used only when neither coordinate is zero; if both are
                  // skipped, mi stays 81 and mx -81.
                  double lt1 = tmpGp1.latitude;
                  double lg1 = tmpGp1.longitude;
                  double lt2 = tmpGp2.latitude;
                  double lg2 = tmpGp2.longitude;

                  if (!(lt1 == 0) && !(lg1 == 0)) {
                     if (mi > lt1) mi = lt1;
                     if (mx < lt1) mx = lt1;
                     if (mi2 > lg1) mi2 = lg1;
                     if (mx2 < lg1) mx2 = lg1;
                  }
                  if (!(lt2 == 0) && !(lg2 == 0)) {
                     if (mi > lt2) mi = lt2;
                     if (mx < lt2) mx = lt2;
                     if (mi2 > lg2) mi2 = lg2;
                     if (mx2 < lg2) mx2 = lg2;
                  }
                  // The two points' latitude range replaces the track's, matching the longitude
                  // reset above.
                  mi1 = mi;
                  mx1 = mx;
               }

               // Example: one track point and no pair moves to the last location with the zoom
               // unchanged, because zl is 0.
               if (currentPoints.size() < 2 && (tmpGp1 == null || tmpGp2 == null)) {
                  moveMapTo(AppUtils.resolveLastLocation(null, false), isSetup, zm, 0f);
                  return;
               }

               // Arguments are in the order minimum latitude, minimum longitude, maximum latitude,
               // maximum longitude.
               BoundingBox bbox = new BoundingBox(mi1, mi2, mx1, mx2);
               Dimension mapDS = mapView.getModel().mapViewDimension.getDimension();
               int tileSize = mapView.getModel().displayModel.getTileSize();

               MapPosition anim = new MapPosition(
                       bbox.getCenterPoint(),
                       LatLongUtils.zoomForBounds(mapDS, bbox, tileSize),
                       computeMapRotation(zm, AppUtils.resolveLastLocation(null, false)));
               // isSetup decides whether the move animates.
               mapView.getModel().mapViewPosition.setMapPosition(anim, isSetup);
            }
         } catch (Exception t) {
            AppLog.error(logTag, "Error on ZommZoSpanAndCenter", t);
         }
      }
   }

   /**
    * Uses the stored offline map name as the file, so an offline switch reopens the saved file.
    */
   public final void setMapTypeDefault(int maxS) {
      setMapType2(Prefs2.prefs_offline_map, maxS);
   }

   /**
    * Replaces the map's tile source. It returns without a service, or when the requested type is
    * already active, where type 7 also needs the same file. It saves the file preference, updates
    * mapType unless maxS is 1, removes and destroys the tile and label layers, purges the cache,
    * resets the view and then builds an offline or online tile layer unless the type is 2.
    */
   public final void setMapType2(String selectedFile, int maxS) {
      final Handler handler = this.handler;

      MapsforgeThemes defaultTheme = null;
      defaultTheme = MapsforgeThemes.DEFAULT;

      if (gpsService == null) {
         AppLog.debug(KeyBuilder.from(logTag) + AppUtils.cycleSuffix, "setMapType(" + StringUtils.mapTypeName(maxS) + ") pre service -> RETURN", true);
         return;
      } else {
         AppLog.debug(KeyBuilder.from(logTag) + AppUtils.cycleSuffix, "setMapType(" + StringUtils.mapTypeName(maxS) + ") with service", true);
      }

      // For example mapType 7 and maxS 7 with the stored file returns, while a different file goes
      // on and reloads; for other types an equal value returns.
      if ((mapType == maxS && mapType != 7) || (mapType == maxS && mapType == 7 && selectedFile.equalsIgnoreCase(Prefs2.prefs_offline_map))) {
         AppLog.debug(KeyBuilder.concat(logTag, AppUtils.cycleSuffix), "setMapType(" + StringUtils.mapTypeName(maxS) + ") type already active -> RETURN", true);
         return;
      }

      // The file is saved before anything is built, so it stays saved even if opening it fails
      // below.
      Prefs2.prefs_offline_map = selectedFile;
      Prefs2.savePrefsWithOptions(false, false);

      // maxS 1 leaves mapType as it was, so the rebuild below uses the previous type again.
      if (maxS != 1) mapType = maxS;

      if (onlineTileLayer != null) {
         onlineTileLayer.onPause();
      }

      Layers mapOverlays = mapView.getLayerManager().getLayers();
      // The layers field is refreshed from the view here, and setUpMap relies on it being set.
      layers = mapOverlays;
      AppLog.debug(KeyBuilder.concat(logTag, AppUtils.cycleSuffix), "CleanOnlyTileLayer => before: " + layers.size(), true);

      // Layers are collected first and removed afterwards so the list is not changed while it is
      // iterated.
      ArrayList<Layer> delList_ = new ArrayList<>();

      for (Layer m : layers) {
         if (m instanceof TileLayer || m instanceof LabelLayer) {
            delList_.add(m);
         }
      }
      for (Layer m : delList_) {
         layers.remove(m);
      }

      AppLog.debug(KeyBuilder.from(logTag) + AppUtils.cycleSuffix, "CleanOnlyTileLayer => after: " + layers.size(), true);

      if (onlineTileLayer != null) {
         onlineTileLayer.onDestroy();
         onlineTileLayer = null;
      }
      if (offlineTileLayer != null) {
         offlineTileLayer.onDestroy();
         offlineTileLayer = null;
         if (labelLayer != null) {
            labelLayer.onDestroy();
            labelLayer = null;
         }
      }
      if (tileCache != null) {
         tileCache.purge();
         tileCache = null;
      }

      MapFactory.resetMapView(mapView);

      if (getActivity() instanceof GPS) {
         ((GPS) getActivity()).updateCompassButton();
      }

      // Type 2 ends with the old layers gone and no new tile layer.
      if (mapType != 2) {
         // Both tile layer kinds get the same two callbacks.
         final DeferredAction deferredAction = new DeferredAction(5, this);
         final ErrorCallback errorCallback = new ErrorCallback(7, this);

         AppLog.debug(KeyBuilder.concat(logTag, AppUtils.cycleSuffix), "Current tile size: " + mapView.getModel().displayModel.getTileSize() + " used for cache (" + StringUtils.mapTypeName(mapType) + ")", true);

         if (mapType == 7) {
            // The file is looked up in the maps directory; a missing file is logged and reported
            // to the user, and the method returns with no tile layer.
            File mapFile = new File(Prefs2.getMapsDir(), selectedFile);
            if (!mapFile.exists() || !mapFile.isFile()) {
               AppLog.error(logTag, "Offline map is missing: " + mapFile.getPath(), null);
               if (getActivity() != null)
                  AppLog.alert(getActivity(), logTag, "Map not found: " + mapFile.getPath());
               return;
            }

            // All offline files share one cache name, and the cache is purged right after
            // creation, so no tiles from an earlier run are shown.
            final String CACHE_PREFIX_FILE = "mapcache_";
            String cacheName = CACHE_PREFIX_FILE + StringUtils.mapTypeName(mapType);
            int tileSize = mapView.getModel().displayModel.getTileSize();
            // The screen ratio is 1 and the overdraw factor comes from the frame buffer model, so
            // the cache is sized to the current view and tile size.
            double scale = mapView.getModel().frameBufferModel.getOverdrawFactor();
            tileCache = AndroidUtil.createTileCache(
                    getActivity(),
                    cacheName,
                    tileSize,
                    1f,
                    scale);
            tileCache.purge();

            MapFile mapFileObject;
            try {
               // An unreadable file is reported and the method returns; the new tile cache stays
               // assigned and is purged on the next switch or teardown.
               mapFileObject = new MapFile(mapFile);
            } catch (Exception ex) {
               AppLog.error(logTag, "Offline map cannot be opened: " + mapFile.getPath(), ex);
               if (getActivity() != null)
                  AppLog.alert(getActivity(), logTag, "Map cannot be read: " + mapFile.getName());
               return;
            }

            offlineTileLayer = new OfflineTileLayer(
                    tileCache,
                    mapFileObject,
                    mapView.getModel().mapViewPosition,
                    !Prefs2.prefs_labels_upright,
                    AndroidGraphicFactory.INSTANCE,
                    handler,
                    deferredAction,
                    errorCallback);

            // The theme name is stored per map file.
            String themeFile = Prefs2.getThemeFilePath(selectedFile);

            // Theme resolution: null or "Default" use MapsforgeThemes.DEFAULT, three names select
            // built-in themes, and anything else is read as a theme file path. A file that fails
            // to load falls back to the default theme.
            if (themeFile == null) {
               offlineTileLayer.setRenderTheme(defaultTheme);
            } else if (themeFile.equalsIgnoreCase("Default")) {
               offlineTileLayer.setRenderTheme(defaultTheme);
            } else if (themeFile.equalsIgnoreCase("Osmarender")) {
               offlineTileLayer.setRenderTheme(MapsforgeThemes.OSMARENDER);
            } else if (themeFile.equalsIgnoreCase("Motorider")) {
               offlineTileLayer.setRenderTheme(MapsforgeThemes.MOTORIDER);
            } else if (themeFile.equalsIgnoreCase("Biker")) {
               offlineTileLayer.setRenderTheme(MapsforgeThemes.BIKER);
            } else {
               try {
                  File morf1 = new File(themeFile);
                  ExternalRenderTheme myRenderTheme = new ExternalRenderTheme(morf1);
                  offlineTileLayer.setRenderTheme(myRenderTheme);
               } catch (Exception ex1) {
                  offlineTileLayer.setRenderTheme(defaultTheme);
               }
            }

            // Index 0 keeps the base map under every overlay.
            mapView.getLayerManager().getLayers().add(0, offlineTileLayer);

            // The label layer goes directly above the base map when the factory returns one.
            labelLayer = MapFactory.createLabelLayer(offlineTileLayer, mapFileObject, mapView.getModel().displayModel);
            if (labelLayer != null)
               mapView.getLayerManager().getLayers().add(1, labelLayer);

            // Offline maps allow zoom up to 20; the minimum is left as it was.
            mapView.setZoomLevelMax((byte) 20);

         } else {
            String type = StringUtils.mapTypeName(mapType);
            final String CACHE_PREFIX = "mapcache_online_";
            String cacheName = CACHE_PREFIX + type;
            int tileSize = mapView.getModel().displayModel.getTileSize();
            double scale = mapView.getModel().frameBufferModel.getOverdrawFactor();
            tileCache = AndroidUtil.createTileCache(
                    getActivity(),
                    cacheName,
                    tileSize,
                    1f,
                    scale);
            tileCache.purge();

            // Default host set and path with a plain png extension; types 4 to 6 switch to another
            // host set with their own paths and extension string.
            String folder = "/";
            String ext = "png?apikey=YOUR_API_KEY";
            String[] hosts = new String[]{"a.tile.openstreetmap.org", "b.tile.openstreetmap.org", "c.tile.openstreetmap.org"};

            if (mapType == 4) {
               folder = "/cycle/";
               hosts = new String[]{"a.tile.thunderforest.com", "b.tile.thunderforest.com", "c.tile.thunderforest.com"};
            } else if (mapType == 5) {
               folder = "/outdoors/";
               hosts = new String[]{"a.tile.thunderforest.com", "b.tile.thunderforest.com", "c.tile.thunderforest.com"};
            } else if (mapType == 6) {
               folder = "/atlas/";
               hosts = new String[]{"a.tile.thunderforest.com", "b.tile.thunderforest.com", "c.tile.thunderforest.com"};
            } else {
               ext = "png";
            }

            // Tiles are fetched over HTTPS on port 443, with the app's package name as the user
            // agent.
            OnlineTileSource tileSource = new OnlineTileSource(hosts, 443);
            tileSource.setBaseUrl(folder);
            tileSource.setExtension(ext);
            tileSource.setProtocol("https");
            tileSource.setZoomLevelMax((byte) 20);
            tileSource.setUserAgent(getContext().getPackageName());

            onlineTileLayer = new OnlineTileLayer(
                    tileCache,
                    mapView.getModel().mapViewPosition,
                    tileSource,
                    AndroidGraphicFactory.INSTANCE,
                    handler,
                    deferredAction,
                    errorCallback);

            mapView.getLayerManager().getLayers().add(0, onlineTileLayer);

            // The zoom range follows the tile source, from 0 up to its maximum of 20.
            mapView.setZoomLevelMin((byte) 0);
            mapView.setZoomLevelMax(tileSource.getZoomLevelMax());

            // Only the online layer is started here; the offline layer needs no resume.
            onlineTileLayer.onResume();
         }

         // A zoom below 10 is raised to 10 with animation after any new layer is added.
         if (mapView.getModel().mapViewPosition.getZoomLevel() < 10) {
            mapView.getModel().mapViewPosition.setZoomLevel((byte) 10, true);
         }
      }
   }

   /**
    * Rebuilds every overlay layer while keeping the tile and label layers. It needs gpsService and
    * an already set layers field, which it iterates before rereading it from the view. It then
    * adds the markers, a new location tracker, geofence markers and circles, waypoint markers,
    * user POI markers and lines and an optional finish line. Callers then add lines and the track,
    * as loadTrack does.
    */
   public final void setUpMap() {
      KeyBuilder.log(new StringBuilder().append(logTag), AppUtils.cycleSuffix, "setUpMap", true);
      if (gpsService == null) {
         AppLog.error(logTag + AppUtils.cycleSuffix, "setUpMap requires mBoundService -> RETURN", null);
         return;
      }

      // Drops the old track overlay so loadTrack builds a fresh one.
      resetTrack();


      AppLog.debug(logTag + AppUtils.cycleSuffix, "CleanAllButTileLayer => before: " + layers.size(), true);

      ArrayList<Layer> delList = new ArrayList<>();

      // Everything that is not a tile or label layer is removed, including outlines, borders and
      // the previous location tracker.
      for (Layer m : layers) {
         if (!(m instanceof TileLayer || m instanceof LabelLayer)) {
            delList.add(m);
         }
      }

      for (Layer m : delList) {
         layers.remove(m);
      }
      AppLog.debug(logTag + AppUtils.cycleSuffix, "CleanAllButTileLayer => after: " + layers.size(), true);

      layers = mapView.getLayerManager().getLayers();

      // Markers without a known point sit at 0, 0, which updateDistanceLines treats as unset.
      poiMarker = MapFactory.createMarker(getContext(), R.drawable.cur_pointer, new LatLong(0, 0));
      if (AppUtils.currentPoint != null){
         poiMarker.setLatLong(new LatLong(AppUtils.currentPoint.latitude, AppUtils.currentPoint.longitude));
      }
      prevMarker = MapFactory.createMarker(getContext(), R.drawable.prev_pointer, new LatLong(0, 0));
      prevMarker.setVisible(false);
      if (AppUtils.previousPoint != null){
         prevMarker.setLatLong(new LatLong(AppUtils.previousPoint.latitude, AppUtils.previousPoint.longitude));
      }
      currentMarker = MapFactory.createMarker(getContext(), R.drawable.cur_pos, new LatLong(0, 0));
      startMarker = MapFactory.createFlagMarker(getContext(), R.drawable.flag_green, new LatLong(0, 0));
      endMarker = MapFactory.createFlagMarker(getContext(), R.drawable.flag_red, new LatLong(0, 0));

      // Later layers are drawn over earlier ones, so the start flag ends up on top of the other
      // markers.
      layers.add(prevMarker);
      layers.add(poiMarker);
      layers.add(currentMarker);
      layers.add(endMarker);
      layers.add(startMarker);

      Resources res = getResources();
      // The position icon is built from the same drawable as currentMarker and converted into a
      // Mapsforge bitmap.
      android.graphics.Bitmap b = AppUtils.loadCursorBitmap(getResources(), R.drawable.cur_pos, false);

      BitmapDrawable bd = new BitmapDrawable(res, b);

      Bitmap icon = AndroidGraphicFactory.convertToBitmap(bd);

      // The old tracker was removed by the cleanup above; it is only stopped here before being
      // replaced.
      if (locationLayer != null) {
         locationLayer.setTracking(false);
         locationLayer = null;
      }

      Object defaultFlag = LocationTracker.defaultFlag;

      MapViewPosition position = mapView.getModel().mapViewPosition;
      // The new tracker follows the shared map position and starts tracking at once; onPause and
      // onResume toggle it.
      locationLayer = new LocationTracker(getActivity(), position, icon);
      layers.add(locationLayer);
      locationLayer.setTracking(true);

      MarkerListener ml = new MarkerListener();
      // Geofence points get red markers; TrackPoint entries with a positive radius also get a
      // circle styled from their stored inside flag, while others get a null circle that
      // checkGeofences leaves alone. The init check afterwards restyles every circle from the
      // actual position.
      if (gpsService.showMainPois) {
         synchronized (gpsService.geofenceList) {
            for (BasicTrackPoint gp: (List<BasicTrackPoint>) gpsService.geofenceList) {
               TrackMarker itemizedLayer3;
               itemizedLayer3 = MapFactory.createTrackMarker(
                           layers,
                           getContext(),
                           getActivity(),
                           R.drawable.marker_red,
                           gp.toGeoPoint(),
                           handler,
                           ml);
               itemizedLayer3.title = gp.label;
               itemizedLayer3.snippet = gp.snippet;
               layers.add(itemizedLayer3);

               if (gp instanceof TrackPoint) {
                  TrackPoint poi = (TrackPoint) gp;

                  // Unlike checkGeofences, any TrackPoint here can become firstPoi, even one
                  // without a POI or radius.
                  if (firstPoi == null)
                     firstPoi = poi;

                  if (poi.radius > 0 && Prefs2.prefs_geofences > 0) {
                     if (poi.inside)
                        poi.circle = new Circle(
                                poi.toGeoPoint(),
                                (float) poi.radius,
                                geofenceEnterStyle,
                                geofenceInsideStyle);
                     else
                        poi.circle = new Circle(
                                poi.toGeoPoint(),
                                (float) poi.radius,
                                geofenceExitStyle,
                                geofenceOutsideStyle);
                     layers.add(poi.circle);
                     if (gpsService.notifier != null)
                        gpsService.notifier.log(2, "<b> MF Circle </b> created ");
                  } else
                     poi.circle = null;

               }
            }
         }
         AdvLocation aloc = AppUtils.resolveLastLocation(null, false);
         GregorianCalendar now0 = new GregorianCalendar();
         checkGeofences(aloc, now0, true);
      }

      // Waypoints appear for recorded tracks, and for live ones only while the service is logging.
      if (gpsService.showTrackPois && (gpsService.logging || !isLive)) {

         List curWpts = null;

         if (isLive) {
            curWpts = gpsService.liveWaypoints;
         } else {
            curWpts = gpsService.waypoints;
         }

         // Locks the waypoint list while its markers are built.
         synchronized (curWpts) {

            TrackMarker itemizedLayer4;
            for (BasicTrackPoint loc2 : (List<BasicTrackPoint>)curWpts) {
               // markerType 1 gets an orange marker, 2 the default marker and any other value a
               // blue one.
               if (loc2.markerType == 1) {
                  itemizedLayer4 = MapFactory.createTrackMarker(
                          layers,
                          getContext(),
                          getActivity(),
                          R.drawable.marker_orange,
                          loc2.toGeoPoint(),
                          handler,
                          ml);
               } else if (loc2.markerType == 2) {
                  itemizedLayer4 = MapFactory.createDefaultTrackMarker(
                          layers,
                          getContext(),
                          getActivity(),
                          loc2.toGeoPoint(),
                          handler,
                          ml);
               } else {
                  itemizedLayer4 = MapFactory.createTrackMarker(
                          layers,
                          getContext(),
                          getActivity(),
                          R.drawable.marker_blue,
                          loc2.toGeoPoint(),
                          handler,
                          ml);
               }
               itemizedLayer4.title = loc2.label;
               itemizedLayer4.snippet = loc2.snippet;
               layers.add(itemizedLayer4);
            }

         }
      }

      // Draws each user POI group the service reports as shown. Group "* Broadcast *" holds
      // broadcast members drawn as broadcast markers; other groups are TrackGroups. Keys
      // containing " :: PR: " or " :: PL: " draw the group's polygons or polylines; any other key
      // draws green markers with title and snippet.
      if (gpsService.showUserPois) {
         Point px = new Point();

         for (Map.Entry entry : (Set<Map.Entry>) gpsService.geofenceMap.entrySet()) {
            String key = (String) entry.getKey();

            if (!gpsService.findUserPoi(key, false))
               continue;

            HashMap<String, List<TrackPoint>> extra_poi_lines = new HashMap<>();
            HashMap<String, List<BasicTrackPoint>> poi_lines = new HashMap<>();
            Object[] points_arr;

            // Only TrackGroups supply polygon and polyline maps; the broadcast group keeps the
            // empty maps created above.
            if (key.equalsIgnoreCase("* Broadcast *")) {
               points_arr = ((BroadcastGroup) entry.getValue()).members.values().toArray();
            } else {
               TrackGroup tg = (TrackGroup) entry.getValue();
               points_arr = tg.points.toArray();
               poi_lines = tg.polygons;
               extra_poi_lines = tg.polylines;
            }

            if (key.contains(" :: PR: ")
                    || key.contains(" :: PL: ")) {

               if (key.contains("::")) {

                  if (gpsService.findUserPoi(key, false) &&
                          key.contains(" :: PR: ") &&
                          poi_lines.size() > 0) {
                     for (String k : poi_lines.keySet()) {
                        // A line is drawn when the group key ends with the line's key, so "Area ::
                        // PR: Lake" draws the entry "Lake".
                        if (key.endsWith(k)) {
                           List<BasicTrackPoint> path = poi_lines.get(k);
                           List<LatLong> poly_lst = new ArrayList<>();
                           for (BasicTrackPoint p2 : path)
                              poly_lst.add(p2.toGeoPoint());

                           Polyline ovr_polyG =
                                   null;
                           // Same style rules as the track segments: a TrackPoint without an icon
                           // leaves ovr_polyG null, and the try below logs the failure.
                           BasicTrackPoint pp2 = path.get(0);
                           if (pp2 instanceof TrackPoint) {
                              TrackPoint pp1 = (TrackPoint) pp2;
                              if (pp1.icon != null) {

                                 if (pp1.icon instanceof MultiPoiStyle) {
                                    MultiPoiStyle mps = (MultiPoiStyle) pp1.icon;
                                    PoiStyle v;

                                    {
                                       v = (PoiStyle) mps.variants.get("normal");
                                       if (v != null) {
                                          Paint lineStyle = MapFactory.createPaint(v.color,
                                                  (int) (v.width * getResources().getDisplayMetrics().density + 0.5));
                                          AndroidGraphicFactory pool = AndroidGraphicFactory.INSTANCE;
                                          ovr_polyG = new Polyline(lineStyle, pool);
                                       } else {
                                          Paint lineStyle = MapFactory.createPaint(AndroidGraphicFactory.INSTANCE.createColor(org.mapsforge.core.graphics.Color.BLUE),
                                                  (int) (4.0f * getResources().getDisplayMetrics().density + 0.5));
                                          AndroidGraphicFactory pool = AndroidGraphicFactory.INSTANCE;
                                          ovr_polyG = new Polyline(lineStyle, pool);
                                       }

                                    }
                                 } else {


                                    Paint lineStyle = MapFactory.createPaint(pp1.icon.color,
                                            (int) (pp1.icon.width * getResources().getDisplayMetrics().density + 0.5));
                                    AndroidGraphicFactory pool = AndroidGraphicFactory.INSTANCE;
                                    ovr_polyG = new Polyline(lineStyle, pool);

                                 }
                              }

                           }
                           try {
                              layers.add(1, ovr_polyG);
                              ovr_polyG.setPoints(poly_lst);
                           } catch (Exception ex) {
                              AppLog.error(logTag, "ovr_polyG.setPoints(poly_lst)", ex);
                           }
                        }
                     }
                  }

                  if (gpsService.findUserPoi(key, false) &&
                          key.contains(" :: PL: ") &&
                          extra_poi_lines.size() > 0) {
                     for (String k : extra_poi_lines.keySet()) {
                        if (key.endsWith(k)) {
                           List<TrackPoint> lst = extra_poi_lines.get(k);
                           List<LatLong> poly_lst = new ArrayList<>();
                           for (BasicTrackPoint p2 : lst)
                              poly_lst.add(p2.toGeoPoint());

                           Polyline ovr_polyG =
                                   null;
                           // Unlike the polygon branch, a TrackPoint without an icon here gets a
                           // blue 4 dp line.
                           BasicTrackPoint pp2 = lst.get(0);
                           if (pp2 instanceof TrackPoint) {
                              TrackPoint pp1 = (TrackPoint) pp2;
                              if (pp1.icon != null) {

                                 if (pp1.icon instanceof MultiPoiStyle) {
                                    MultiPoiStyle mps = (MultiPoiStyle) pp1.icon;
                                    PoiStyle v;

                                    {
                                       v = (PoiStyle) mps.variants.get("normal");
                                       if (v != null) {
                                          Paint lineStyle = MapFactory.createPaint(v.color,
                                                  (int) (v.width * getResources().getDisplayMetrics().density + 0.5));
                                          AndroidGraphicFactory pool = AndroidGraphicFactory.INSTANCE;
                                          ovr_polyG = new Polyline(lineStyle, pool);
                                       } else {
                                          Paint lineStyle = MapFactory.createPaint(AndroidGraphicFactory.INSTANCE.createColor(org.mapsforge.core.graphics.Color.BLUE),
                                                  (int) (4.0f * getResources().getDisplayMetrics().density + 0.5));
                                          AndroidGraphicFactory pool = AndroidGraphicFactory.INSTANCE;
                                          ovr_polyG = new Polyline(lineStyle, pool);
                                       }

                                    }
                                 } else {


                                    Paint lineStyle = MapFactory.createPaint(pp1.icon.color,
                                            (int) (pp1.icon.width * getResources().getDisplayMetrics().density + 0.5));
                                    AndroidGraphicFactory pool = AndroidGraphicFactory.INSTANCE;
                                    ovr_polyG = new Polyline(lineStyle, pool);

                                 }
                              } else {
                                 Paint lineStyle = MapFactory.createPaint(AndroidGraphicFactory.INSTANCE.createColor(org.mapsforge.core.graphics.Color.BLUE),
                                         (int) (4.0f * getResources().getDisplayMetrics().density + 0.5));
                                 AndroidGraphicFactory pool = AndroidGraphicFactory.INSTANCE;
                                 ovr_polyG = new Polyline(lineStyle, pool);
                              }
                           }
                           try {
                              layers.add(1, ovr_polyG);
                              ovr_polyG.setPoints(poly_lst);
                           } catch (Exception ex) {
                              AppLog.error(logTag, "ovr_polyG.setPoints(poly_lst)", ex);
                           }
                        }
                     }
                  }
               }

            } else {

               if (key.equalsIgnoreCase("* Broadcast *")) {
                  BasicTrackPoint loc2;
                  // Broadcast markers get no title, snippet or listener.
                  for (Object loc_ : points_arr) {
                     loc2 = (BasicTrackPoint) loc_;

                     Marker newItemizedOverlay =
                             MapFactory.createBroadcastMarker(getContext(), loc2.toGeoPoint());
                     layers.add(newItemizedOverlay);
                  }
               } else {
                  BasicTrackPoint loc;
                  for (Object loc_ : points_arr) {
                     loc = (BasicTrackPoint) loc_;

                     TrackMarker newItemizedOverlay = null;

                     newItemizedOverlay = MapFactory.createTrackMarker(
                                layers,
                                getContext(),
                                getActivity(),
                                R.drawable.marker_green,
                                loc.toGeoPoint(),
                                handler,
                                ml);

                     newItemizedOverlay.title = loc.label;
                     newItemizedOverlay.snippet = loc.snippet;
                     layers.add(newItemizedOverlay);
                  }
               }
            }

         }
      }

      // With the finish line preference on, positions named FLStart and FLStop are joined by a
      // blue 4 dp line at index 1; if either is missing no line is drawn.
      if (Prefs2.prefs_finishline) {
         BasicTrackPoint flStart = gpsService.getPositionByName("FLStart");
         BasicTrackPoint flStop = gpsService.getPositionByName("FLStop");

         if (flStart != null && flStop != null) {

            List<LatLong> poly_lst = new ArrayList<>();
            LatLong g2;
            double lat = flStart.latitude;
            double lon = flStart.longitude;
            g2 = new LatLong(lat, lon);
            poly_lst.add(g2);

            lat = flStop.latitude;
            lon = flStop.longitude;
            g2 = new LatLong(lat, lon);
            poly_lst.add(g2);

            Polyline fl;
            try {

               Paint lineStyle = MapFactory.createPaint(AndroidGraphicFactory.INSTANCE.createColor(org.mapsforge.core.graphics.Color.BLUE),
                       (int) (4.0f * getResources().getDisplayMetrics().density + 0.5));
               AndroidGraphicFactory pool = AndroidGraphicFactory.INSTANCE;
               fl = new Polyline(lineStyle, pool);

               layers.add(1, fl);
               fl.setPoints(poly_lst);

            } catch (Exception ex) {
               AppLog.error(logTag, "ovr_polyG.setPoints(poly_lst)", ex);
            }
         }
      }
   }
}
