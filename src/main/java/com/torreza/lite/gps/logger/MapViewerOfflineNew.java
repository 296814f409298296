/*
 * Shows an offline map file and draws on it the track held by the bound GPSService, together with
 * start and end flags, position markers, waypoint and POI markers, user polygons and polylines, a
 * finish line and park outline rings. onCreate builds the map view, the tile cache, the info panel
 * overlay and the popup menu, then starts and binds the service. reloadTrackOverlays either
 * refreshes only the live track's points or calls loadOfflineMap to rebuild every layer before
 * adding the track lines again. Action bar items and popup menu entries both end in
 * handleMenuAction. Most methods read gpsService, so they need the service to be bound first.
 */
package com.torreza.lite.gps.logger;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torreza.lite.gps.logger.position.AdvLocation;
import com.torreza.lite.gps.logger.radar.RadarActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.mapsforge.core.graphics.Paint;
import org.mapsforge.core.model.BoundingBox;
import org.mapsforge.core.model.Dimension;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.MapPosition;
import org.mapsforge.core.util.LatLongUtils;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.android.util.AndroidUtil;
import org.mapsforge.map.android.view.MyMFMapView;
import org.mapsforge.map.layer.Layer;
import org.mapsforge.map.layer.Layers;
import org.mapsforge.map.layer.cache.TileCache;
import org.mapsforge.map.layer.labels.LabelLayer;
import org.mapsforge.map.layer.overlay.Marker;
import org.mapsforge.map.layer.overlay.Polyline;
import org.mapsforge.map.model.MapViewPosition;
import org.mapsforge.map.reader.MapFile;
import org.mapsforge.map.rendertheme.ExternalRenderTheme;
import org.mapsforge.map.rendertheme.internal.MapsforgeThemes;

import unnamed.TrackServiceConnection;
import unnamed.TrackPoint;
import unnamed.OfflineTileLayer;
import unnamed.DeferredAction;
import unnamed.MapViewerHolder;
import unnamed.MapFactory;
import unnamed.FollowChoiceListener;
import unnamed.NoOpDialogClickListener;
import unnamed.MultiPoiStyle;
import unnamed.BasicTrackPoint;
import unnamed.ItemChangeListener;
import unnamed.MapFileFilter;
import unnamed.ItemArrayAdapter;
import unnamed.AppLog;
import unnamed.CustomMenu;
import unnamed.TextBinder;
import unnamed.AppUtils;
import unnamed.Prefs2;
import unnamed.PoiStyle;
import unnamed.TaskRunnable3;
import unnamed.ErrorCallback;
import unnamed.TrackMarker;
import unnamed.PanelClickListener;
import unnamed.ShowHideListener;
import unnamed.SearchClickListener;
import unnamed.TrackGroup;
import unnamed.BroadcastGroup;

/**
 * Implements ItemChangeListener so picks in the popup menu arrive in onItemAdded, and
 * SensorListener so orientation readings can update AppUtils.azimuth.
 */
public class MapViewerOfflineNew extends Activity implements ItemChangeListener, SensorListener {

    /**
     * Category used to look up the track colour and width in Prefs2. reloadTrackOverlays copies it
     * from the service and falls back to the last-used or default category when it is empty.
     */
    public String currentCategory;
    public Intent serviceIntent;
    /**
     * True from bindService until unbindService. onDestroy and onPause check it so the connection
     * is not unbound twice.
     */
    public boolean serviceBound;
    /**
     * Points of the shown track. It is the service's gpsPath in live mode and its trackPoints2
     * otherwise, and readers in this class lock the list itself while copying it.
     */
    public List currentTrack;
    public MyMFMapView mapView;
    /**
     * Alias of the map view's layer list, captured in loadOfflineMap. After a load, index 0 holds
     * the render layer, and the track lines are inserted at index 1.
     */
    public Layers overlays;
    public final ConcurrentHashMap overlayCache = new ConcurrentHashMap();
    /**
     * liveMode chooses between the live and the loaded track. lastLiveMode is the mode the layers
     * were last built for, and a mismatch between the two makes reloadTrackOverlays rebuild
     * everything.
     */
    public boolean liveMode = false;
    public boolean lastLiveMode = false;
    /**
     * Polyline for the main track. It stays null until the first full rebuild, so the first
     * reloadTrackOverlays call always takes the rebuild path.
     */
    public Polyline currentPolyline;
    public Marker pointerMarker;
    public Marker positionMarker;
    /**
     * Tile cache created in onCreate and handed to each OfflineTileLayer. releaseMapView destroys
     * it and sets the field to null.
     */
    public TileCache tileCache;
    public SensorManager sensorManager;
    public Drawable recordDrawable;
    public Drawable recordGreyDrawable;
    /**
     * Container that lies on top of the map and holds the seven info panels, of which
     * updateInfoPanels makes at most one visible.
     */
    public TransparentPanel transparentPanel;
    public View trackInfoPanel;
    public View latLonPanel;
    public View utmPanel;
    public View headToPanel;
    public View addressPanel;
    public View altElevPanel;
    public View mapDimPanel;
    public TextView trackSizeText;
    public TextView trackSizeText2;
    public TextView trackSizeText3;
    public TextView trackDurationText;
    public TextView trackDurationText2;
    public TextView trackDurationText3;
    public TextView trackLengthText;
    public TextView trackLengthText2;
    public TextView trackLengthText3;
    public TextView trackSpeedText;
    public TextView trackSpeedText2;
    public TextView trackSpeedText3;
    public TextView latText;
    public TextView latText2;
    public TextView lonText;
    public TextView lonText2;
    public TextView utmText;
    public TextView utmText2;
    public TextView distText;
    public TextView distText2;
    public Rose headRose;
    public Rose headRose2;
    public TextView addressText;
    public TextView addressText2;
    public TextView altText;
    public TextView altText2;
    public TextView eleText;
    public TextView eleText2;
    public TextView dimText;
    public TextView dimText2;
    public ImageView trackIcon;
    public GPSService gpsService;
    /**
     * Connection passed to bindService and unbindService in onCreate, onResume, onPause and
     * onDestroy.
     */
    public final TrackServiceConnection serviceConnection = new TrackServiceConnection(this, 1);
    /**
     * Set when the offline map file is missing and the activity is closing, so
     * onWindowFocusChanged does no work on the released view.
     */
    public boolean finishing = false;
    public CustomMenu popupMenuHelper;
    public TextBinder startLogMenuEntry;
    /**
     * Request to fit the map to the track. onWindowFocusChanged carries it out and clears it, and
     * result code 0 in onActivityResult cancels it.
     */
    public boolean pendingZoomToTrack = false;
    public double trackMinLat, trackMaxLat, trackMinLon, trackMaxLon;
    /**
     * Last AppUtils.logState value applied by applyMapMode. It starts at 0, so a state of 0
     * triggers no rebuild on the first resume.
     */
    public int mapMode = 0;

    public MenuItem startLogItem;
    public MenuItem followModeItem;
    public MenuItem compassModeItem;
    public final boolean keyHandlingEnabled = true;
    public FrameLayout mapContainer;
    /**
     * Render layer built from the map file in loadOfflineMap. It becomes layer 0 after the layers
     * are cleared.
     */
    public OfflineTileLayer renderLayer;
    public final String logTag = "UGL_MapViewerOffline";
    /**
     * Park outline polylines currently in the layer list, kept so that the next redraw can remove
     * exactly these.
     */
    public final ArrayList overlayItems = new ArrayList();
    /**
     * Outline version last drawn. The starting value of -1 makes the first check redraw unless
     * GPSService.parkOutlineVersion is also -1.
     */
    public int lastOverlayVersion = -1;

    /**
     * Path of the track file that was last stopped and reloaded. It is written to the saved
     * instance state under "KMLPath".
     */
    public String kmlPath = "";
    /**
     * Position to move to once the window gains focus. A value of 0.0 in either coordinate means
     * no move is pending.
     */
    public double pendingLat = 0.0;
    public double pendingLon = 0.0;

    public Bundle savedState = null;

    /**
     * Handler on the main thread that carries delayedBindRunnable, the render layer's callbacks
     * and the 50 ms retries of activity results.
     */
    public final Handler delayedBindHandler = new Handler();
    public int lastPanelMode = -1;
    /**
     * Cleared together with the removal of delayedBindRunnable in onDestroy and onPause.
     */
    public boolean delayedBindPending = false;

    /**
     * Runnable that onDestroy and onPause remove from delayedBindHandler, so it cannot run after
     * the activity stops using the binding.
     */
    public final TaskRunnable3 delayedBindRunnable = new TaskRunnable3(3, this);

    public final Handler delayedHandler = new Handler();
    /**
     * Green and red flags marking the first and last track points. They are created in
     * loadOfflineMap, and updateMarkers does nothing while they are null.
     */
    public Marker startMarker;
    public Marker endMarker;

    /**
     * Rounds to four decimal places by scaling with 10^4, rounding to a long and dividing back in
     * float. For example, 12.345678 becomes 123456.78, then 123457, then 12.3457, so the result
     * has float precision.
     */
    public static float roundTo4Places(double d) {
        float factor = (float) Math.pow(10.0, 4.0);
        return Math.round(d * factor) / factor;
    }

    /**
     * Tears down the map view and the tile cache. Each field is set to null after its release, so
     * a second call finds nothing to do. onDestroy calls it, and so does loadOfflineMap when the
     * map file is missing.
     */
    public final void releaseMapView() {

        AppLog.logMessage(logTag, "prior mapView", true);
        if (this.mapView != null) {
            AppLog.logMessage(logTag, "prior mapOverlays", true);
            // Each layer is taken out of the layer list before its onDestroy runs, so no layer
            // stays attached to the map while it is destroyed.
            for (Layer mapOverlay : this.mapView.getLayerManager().getLayers()) {
                this.mapView.getLayerManager().getLayers().remove(mapOverlay);
                mapOverlay.onDestroy();
            }

            AppLog.logMessage(logTag, "prior destroy", true);
            // The view is destroyed first and then passed to MapFactory.destroyMapView. Clearing
            // the field afterwards stops later calls from touching the released view.
            this.mapView.destroy();
            MapFactory.destroyMapView(mapView);

            this.mapView = null;
        }

        if (this.tileCache != null) {
            AppLog.logMessage(logTag, "prior tileCache.destroy", true);
            this.tileCache.destroy();
            this.tileCache = null;
        }
        if (this.tileCache != null) {
            this.tileCache.purge();
            this.tileCache = null;
        }
    }

    /**
     * Centres the map on a location and keeps the zoom. A null location is ignored. The conversion
     * goes through BasicTrackPoint with an altitude of 0 to get the LatLong the map model needs,
     * and mapView must not be null.
     */
    public final void moveToLocation(Location location) {
        if (location != null) {
            double lat = location.getLatitude();
            double lon = location.getLongitude();
            BasicTrackPoint loc = new BasicTrackPoint(lat, lon, 0.0);
            mapView.getModel().mapViewPosition.setCenter(loc.toGeoPoint());
        }
    }

    /**
     * Popup entries carry their action id in savedEnd, which onCreate sets to the same R.string
     * ids the action bar uses, so a pick runs the same branch of handleMenuAction.
     */
    @Override
    public final void onItemAdded(TextBinder arg0) {
        handleMenuAction(arg0.savedEnd);
    }

    @Override
    public final void onItemRemoved(TextBinder arg0) {
    }

    /**
     * Takes one of two paths. When a track polyline exists and the mode has not changed, only the
     * live track's points are copied again, and a loaded track is left as it is. Otherwise
     * loadOfflineMap clears and rebuilds every layer, and the main track, segment lines and extra
     * lines are added again. After either path the park outline is redrawn if its version changed
     * or its first line has left the layer list. gpsService must be bound.
     */
    public final void reloadTrackOverlays() {

        if (mapView == null) return;

        if (currentPolyline != null && lastLiveMode == liveMode) {
            if (liveMode) {
                // gpsPath is read again on each refresh, so a list the service has replaced is
                // picked up. The points are copied while the list's own lock is held.
                currentTrack = gpsService.gpsPath;
                List geoPoints = new ArrayList();
                synchronized (currentTrack) {
                    for (Object points : currentTrack) {
                        geoPoints.add(((BasicTrackPoint) points).toGeoPoint());
                    }
                }
                try {
                    currentPolyline.setPoints(geoPoints);
                } catch (Exception e) {
                    AppLog.logException(logTag, "cur_track.setPoints(lst)", e);
                }
                // Moves the position marker and the flags to the new first and last points after
                // each live refresh.
                updateMarkers();
            }
        } else {

            // loadOfflineMap can finish the activity and set mapView to null when the map file is
            // missing, so the check after it stops the rebuild.
            loadOfflineMap();
            if (mapView == null) return;

            if (liveMode) {
                currentTrack = gpsService.gpsPath;
                this.currentCategory = gpsService.categoryLabel;
            } else {
                currentTrack = gpsService.trackPoints2;
                this.currentCategory = gpsService.category;
            }

            // An empty or null category falls back as follows. With the default set to "[Last
            // used]", the stored last category is used, or "Misc" when none is stored. Any other
            // non-empty default is used as it is. An empty default leaves the category unchanged.
            if (this.currentCategory == null || this.currentCategory.equalsIgnoreCase("")) {
                if (Prefs2.prefs_default_cat.equalsIgnoreCase("[Last used]")) {
                    if (!Prefs2.prefs_last_cat.equalsIgnoreCase("")) {
                        this.currentCategory = Prefs2.prefs_last_cat;
                    } else this.currentCategory = "Misc";
                } else if (!Prefs2.prefs_default_cat.equalsIgnoreCase("")) {
                    this.currentCategory = Prefs2.prefs_default_cat;
                }
            }

            if (currentTrack != null)
                AppLog.logInfo(gpsService, logTag, "LoadTrack() live: " + liveMode + " cur_path: " + currentTrack.size(), 2);
            else
                AppLog.logInfo(gpsService, logTag, "LoadTrack() live: " + liveMode + " cur_path: null", 2);
            // Storing the mode here sends the next call down the quick refresh path, unless
            // liveMode changes in between.
            lastLiveMode = liveMode;

            List geoPoints = new ArrayList();

            AppLog.logInfo(gpsService, logTag, "Setting up map " + currentCategory + " | " + Prefs2.getTrackColorScreen(this.currentCategory, false), 2);

            // Copies the chosen track into LatLong points while holding its lock. The main
            // polyline receives them only at the end, and only if newRoute is still true.
            synchronized (currentTrack) {
                for (Object points : currentTrack) {
                    geoPoints.add(((BasicTrackPoint) points).toGeoPoint());
                }
            }

            int color = Prefs2.getTrackColorScreen(this.currentCategory, false);
            // The preference width is in dp and is scaled by the screen density, with 0.5 added so
            // the cast rounds. A width of 3 at density 1.5 gives (int)(4.5 + 0.5) = 5 pixels.
            int width = (int) (Prefs2.getTrackWidthScreen(this.currentCategory, false) * getResources().getDisplayMetrics().density + 0.5);
            Paint trackStyle = MapFactory.createPaint(color, width);

            currentPolyline = new Polyline(trackStyle, AndroidGraphicFactory.INSTANCE);
            // add at index 1 puts the track directly above the first layer, which
            // loadOfflineMap makes the map render layer, and beneath the markers added after it.
            // Each later insert at index 1 pushes the earlier ones up, so lines inserted later
            // draw beneath lines inserted earlier.
            overlays.add(1, currentPolyline);

            updateMarkers();

            // Decides whether the main polyline receives the track points at the end. It is true
            // in live mode and when the service has no nmeaSegments. Any extra lines set it back
            // to false.
            boolean newRoute;
            if (!liveMode) {
                HashMap pathMapP = new HashMap();
                HashMap pathMapL = new HashMap();

                HashMap pathMapPr = gpsService.nmeaSegments;
                HashMap pathMapPl = gpsService.extraMap;

                // Each entry of nmeaSegments becomes its own polyline, styled from the icon of the
                // first point in that entry.
                if ((pathMapPr != null) && (pathMapPr.size() > 0)) {
                    for (Object o : pathMapPr.keySet()) {
                        String cat = (String) o;
                        List blk = (List) pathMapPr.get(cat);

                        List pp = new ArrayList();
                        for (Object points : blk) {
                            pp.add(((BasicTrackPoint) points).toGeoPoint());
                        }

                        Polyline cur_polyG;

                        BasicTrackPoint tpx = (BasicTrackPoint) blk.get(0);
                        if (tpx instanceof TrackPoint) {
                            PoiStyle symbol = ((TrackPoint) tpx).icon;
                            if (symbol != null) {
                                if (symbol instanceof MultiPoiStyle) {
                                    // The line style comes from the first point's symbol. A
                                    // SymbolSet uses its "normal" entry. If that entry is missing,
                                    // the default style is used: blue and a width of 4 dp.
                                    PoiStyle svg = ((MultiPoiStyle) symbol).variants.get("normal");
                                    if (svg != null) {
                                        color = svg.color;
                                        width = (int) (svg.width * getResources().getDisplayMetrics().density + 0.5);
                                    } else {
                                        color = AndroidGraphicFactory.INSTANCE.createColor(org.mapsforge.core.graphics.Color.BLUE);
                                        width = (int) (getResources().getDisplayMetrics().density * 4.0F + 0.5);
                                    }
                                } else {
                                    // A plain PoiStyle supplies its colour and width directly. The
                                    // width is scaled by the screen density in the same way as the
                                    // main track.
                                    color = symbol.color;
                                    width = (int) (symbol.width * getResources().getDisplayMetrics().density + 0.5);
                                }
                                Paint lineStyle = MapFactory.createPaint(color, width);
                                cur_polyG = new Polyline(lineStyle, AndroidGraphicFactory.INSTANCE);
                            } else {
                                cur_polyG = null;
                            }
                        } else {
                            cur_polyG = null;
                        }
                        try {
                            overlays.add(1, cur_polyG);
                            cur_polyG.setPoints(pp);
                        } catch (Exception e) {
                            AppLog.logException(logTag, "cur_polyG.setPoints(poly_lst)", e);
                        }
                    }
                    newRoute = false;
                } else {
                    newRoute = true;
                }

                // Entries in extraMap are drawn in the same way as the segments. currentPolyline
                // is moved to each new line in turn, so afterwards it points at the last extra
                // line added.
                if ((pathMapPl != null) && (pathMapPl.size() > 0)) {
                    for (Object o : pathMapPl.keySet()) {
                        String cat = (String) o;
                        List blk = (List) pathMapPl.get(cat);

                        List pp = new ArrayList();
                        for (Object points : blk) {
                            pp.add(((BasicTrackPoint) points).toGeoPoint());
                        }

                        Polyline cur_polyL;

                        BasicTrackPoint tpx = (BasicTrackPoint) blk.get(0);
                        if (tpx instanceof TrackPoint) {
                            PoiStyle symbol = ((TrackPoint) tpx).icon;
                            if (symbol != null) {
                                if (symbol instanceof MultiPoiStyle) {
                                    PoiStyle svg = ((MultiPoiStyle) symbol).variants.get("normal");
                                    if (svg != null) {
                                        color = svg.color;
                                        width = (int) (svg.width * getResources().getDisplayMetrics().density + 0.5);
                                    } else {
                                        color = AndroidGraphicFactory.INSTANCE.createColor(org.mapsforge.core.graphics.Color.BLUE);
                                        width = (int) (getResources().getDisplayMetrics().density * 4.0F + 0.5);
                                    }
                                } else {
                                    color = symbol.color;
                                    width = (int) (symbol.width * getResources().getDisplayMetrics().density + 0.5);
                                }
                                Paint lineStyle = MapFactory.createPaint(color, width);
                                cur_polyL = new Polyline(lineStyle, AndroidGraphicFactory.INSTANCE);
                            } else {
                                cur_polyL = null;
                            }
                        } else {
                            cur_polyL = null;
                        }
                        try {
                            overlays.add(1, cur_polyL);
                            cur_polyL.setPoints(pp);
                            currentPolyline = cur_polyL;
                        } catch (Exception e) {
                            AppLog.logException(logTag, "cur_polyL.setPoints(poly_lst)", e);
                        }
                    }
                    newRoute = false;
                }
            } else {
                // A live track has no segments or extra lines, so its points go straight onto the
                // main polyline.
                newRoute = true;
            }

            // The main track gets its points only when no segment or extra line was drawn in its
            // place.
            if (newRoute && (mapView != null)) {
                try {
                    currentPolyline.setPoints(geoPoints);
                } catch (Exception e) {
                    AppLog.logException(logTag, "cur_track.setPoints(lst)", e);
                }
            }
        }

        if (mapView != null && overlays != null) {
            // The outline is redrawn when the service's outline version differs from the one
            // drawn, or when its first line is no longer in the layer list, as happens after
            // loadOfflineMap clears all layers.
            boolean versionChanged = GPSService.parkOutlineVersion != lastOverlayVersion;
            boolean detached;
            if (!overlayItems.isEmpty()) {
                try {
                    // An exception from the lookup counts as still attached, so it does not cause
                    // a redraw.
                    detached = !overlays.contains((Layer) overlayItems.get(0));
                } catch (Exception e) {
                    detached = false;
                }
            } else {
                detached = false;
            }
            if (versionChanged || detached) {
                try {
                    // The version is stored before drawing, so a failure later in this block does
                    // not count as a version mismatch on the next call.
                    lastOverlayVersion = GPSService.parkOutlineVersion;
                    for (Object item : overlayItems) {
                        try {
                            // Each old outline line is removed on its own. A failed removal is
                            // ignored so that the rest are still removed.
                            overlays.remove((Polyline) item);
                        } catch (Exception e) {
                            // layer may already be gone
                        }
                    }
                    overlayItems.clear();
                    ArrayList rings = GPSService.parkOutlineRings;
                    if (rings != null && !rings.isEmpty()) {
                        // Outline lines are 2 dp wide, rounded to whole pixels: at density 3.0 the
                        // width is (int)(6.5) = 6.
                        int outlineWidth = (int) (getResources().getDisplayMetrics().density * 2.0F + 0.5);
                        for (Object o : rings) {
                            double[] ring = (double[]) o;
                            Paint outlineStyle = MapFactory.createPaint(-14975461, outlineWidth);
                            Polyline outline = new Polyline(outlineStyle, AndroidGraphicFactory.INSTANCE);
                            // ring holds latitude/longitude pairs
                            for (int idx = 0; idx + 1 < ring.length; idx += 2) {
                                outline.addPoint(new LatLong(ring[idx], ring[idx + 1]));
                            }
                            // add appends, so the outlines sit above every layer added before
                            // them, including the markers.
                            overlays.add(outline);
                            overlayItems.add(outline);
                        }
                        // Only a new version moves the map to the outline. Reattaching after a
                        // rebuild keeps the current view.
                        if (versionChanged) {
                            zoomToParkOutline(false);
                        }
                        AppLog.logMessage(logTag, "park outline: " + GPSService.parkOutlineName + ", " + rings.size() + " rings", true);
                    }
                } catch (Exception e) {
                    AppLog.logException(logTag, "DrawParkOutline", e);
                }
            }
        }
    }

    /**
     * Moves the position marker to the last known location, puts the start flag on the first track
     * point and the end flag on the last. In live mode the end flag is hidden. With no track
     * points both flags are hidden. It returns early until loadOfflineMap has created the markers.
     */
    public final void updateMarkers() {

        if (this.startMarker == null) return;
        if (this.endMarker == null) return;

        // resolveLastLocation may return null, and then the position marker stays where it was.
        AdvLocation lastLocation = AppUtils.resolveLastLocation(null, false);
        if (lastLocation != null) {
            positionMarker.setLatLong(new BasicTrackPoint(lastLocation).toGeoPoint());
            positionMarker.requestRedraw();
        }

        if ((currentTrack != null) && (currentTrack.size() > 0)) {
            BasicTrackPoint tk = (BasicTrackPoint) currentTrack.get(0);
            if (tk != null) {
                startMarker.setLatLong(new LatLong(tk.latitude, tk.longitude));
                startMarker.setVisible(true);
            }

            if (this.liveMode) {
                endMarker.setVisible(false);
            } else {
                BasicTrackPoint tke = (BasicTrackPoint) currentTrack.get(currentTrack.size() - 1);
                if (tke != null) {
                    endMarker.setLatLong(new LatLong(tke.latitude, tke.longitude));
                    endMarker.setVisible(true);
                }
            }
        } else {
            startMarker.setVisible(false);
            endMarker.setVisible(false);
        }

    }

    /**
     * Runs only when AppUtils.logState differs from the last value applied. The map and the panel
     * are removed and added back in the same order, so the panel stays drawn over the map. For
     * mode 0 the centre and zoom read beforehand are set again. Compass mode is switched off, with
     * a notice if it was on.
     */
    public final void applyMapMode() {
        if (mapMode != AppUtils.logState) {
            mapMode = AppUtils.logState;
            mapContainer.removeView(mapView);
            mapContainer.removeView(transparentPanel);
            // The centre and zoom are read before the view is added back, so mode 0 can restore
            // the same view.
            BasicTrackPoint mapPos = new BasicTrackPoint(mapView.getModel().mapViewPosition.getCenter().latitude, mapView.getModel().mapViewPosition.getCenter().longitude, 0.0);
            byte mapZoom = mapView.getModel().mapViewPosition.getZoomLevel();

            if (mapMode == 0) {
                mapView.getModel().mapViewPosition.setZoomLevel(mapZoom, true);
                mapView.getModel().mapViewPosition.setCenter(mapPos.toGeoPoint());
            }
            mapContainer.addView(mapView);
            mapContainer.addView(transparentPanel);

            if (gpsService.fixAvailable) {
                Toast.makeText(this, "Compass mode is not supported on this map type", Toast.LENGTH_LONG).show();
            }
            gpsService.fixAvailable = false;

            mapView.invalidate();
        }
    }

    /**
     * Hides all seven panels and then shows the one chosen by AppUtils.resultCode: 0 for track
     * info, 1 for lat/lon, 2 for UTM, 3 for head-to, 4 for address, 5 for altitude and elevation,
     * 6 for map dimensions. Any other code leaves all of them hidden.
     */
    public final void updateInfoPanels() {
        trackInfoPanel.setVisibility(View.INVISIBLE);
        latLonPanel.setVisibility(View.INVISIBLE);
        utmPanel.setVisibility(View.INVISIBLE);
        headToPanel.setVisibility(View.INVISIBLE);
        addressPanel.setVisibility(View.INVISIBLE);
        altElevPanel.setVisibility(View.INVISIBLE);
        mapDimPanel.setVisibility(View.INVISIBLE);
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
     * Fits the map to the bounds in GPSService.sampleBuffer, read as minimum latitude, maximum
     * latitude, minimum longitude and maximum longitude. An 8% margin is added on each side,
     * clamped to ±85 latitude and ±180 longitude. For example, latitudes 10 to 20 give dh = 0.8
     * and a box from 9.2 to 20.8. Errors are logged.
     */
    public final void zoomToParkOutline(boolean highlight) {

        double[] outlineBounds = GPSService.sampleBuffer;
        if ((outlineBounds != null) && (mapView != null)) {
            try {
                double dh = (outlineBounds[1] - outlineBounds[0]) * 0.08;
                double dw = (outlineBounds[3] - outlineBounds[2]) * 0.08;

                BoundingBox bb = new BoundingBox(
                        Math.max(outlineBounds[0] - dh, -85.0), Math.max(outlineBounds[2] - dw, -180.0),
                        Math.min(outlineBounds[1] + dh, 85.0), Math.min(outlineBounds[3] + dw, 180.0));

                Dimension pd = mapView.getModel().mapViewDimension.getDimension();

                // Before layout the view has no size, so only the centre can be set. Otherwise
                // zoomForBounds picks the zoom at which the box fits the view at the current tile
                // size.
                if (pd == null) {
                    mapView.getModel().mapViewPosition.setCenter(bb.getCenterPoint());
                } else {
                    mapView.getModel().mapViewPosition.setMapPosition(
                            new MapPosition(
                                    bb.getCenterPoint(),
                                    LatLongUtils.zoomForBounds(
                                            pd,
                                            bb,
                                            mapView.getModel().displayModel.getTileSize())), false);
                }
            } catch (Exception e) {
                AppLog.logException(logTag, "ZoomToParkOutline", e);
            }
        }
    }

    /**
     * Fits the map to the current track, reading the list again for the current mode. Points with
     * a zero latitude or zero longitude do not widen the bounds. With fewer than two points it
     * centres on the last known location instead. Any exception is swallowed, so a failed fit
     * leaves the view unchanged.
     */
    public final void zoomToTrack() {
        try {
            if (this.gpsService == null) return;
            if (mapView == null) return;
            double minLat = 81.0;
            double maxLat = -81.0;
            double minLon = 181.0;
            double maxLon = -181.0;

            if (this.liveMode) {
                currentTrack = gpsService.gpsPath;
            } else {
                currentTrack = gpsService.trackPoints2;
            }

            // The bounds are taken while holding the list's lock, in the same way as the copies in
            // reloadTrackOverlays.
            synchronized (currentTrack) {
                for (Object o : currentTrack) {
                    BasicTrackPoint tp = (BasicTrackPoint) o;
                    double curLat = tp.latitude;
                    double curLon = tp.longitude;

                    if ((curLat != 0.0) && (curLon != 0.0)) {
                        if (minLat > curLat) minLat = curLat;
                        if (maxLat < curLat) maxLat = curLat;
                        if (minLon > curLon) minLon = curLon;
                        if (maxLon < curLon) maxLon = curLon;
                    }
                }
            }

            if (currentTrack.size() < 2) {
                AdvLocation lastLocation = AppUtils.resolveLastLocation(null, false);
                if (lastLocation != null) {
                    mapView.getModel().mapViewPosition.setCenter(new BasicTrackPoint(lastLocation).toGeoPoint());
                }
            } else {
                BoundingBox bb = new BoundingBox(minLat, minLon, maxLat, maxLon);
                final Dimension pd = mapView.getModel().mapViewDimension.getDimension();

                MapPosition dx = new MapPosition(
                        bb.getCenterPoint(),
                        LatLongUtils.zoomForBounds(
                                pd,
                                bb,
                                mapView.getModel().displayModel.getTileSize()));

                // The fitted position is applied with animation, and the zoom is then checked
                // against the lower limit.
                mapView.getModel().mapViewPosition.setMapPosition(dx, true);

                // Fitting never leaves the map below zoom 10. A track that fits at zoom 7 is shown
                // at 10, while one fitted at 14 stays at 14.
                if (mapView.getModel().mapViewPosition.getZoomLevel() < 10) {
                    mapView.getModel().mapViewPosition.setZoomLevel((byte) 10, true);
                }
            }

        } catch (Exception ignored) { }
    }

    /**
     * Dispatches on R.string ids, plus android.R.id.home. It returns true only for home, and every
     * other id, including unknown ones, returns false. x numbers the map-file entries from 2
     * upward, after the header entry with id 0.
     */
    public final boolean handleMenuAction(int itemId) {
        new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
        int x = 2;

        switch (itemId) {
            // Returns to the GPS activity. FLAG_ACTIVITY_CLEAR_TOP closes activities above it when
            // it is already on the stack.
            case android.R.id.home: {
                Intent intent = new Intent(this, GPS.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
            }
            case R.string.CenterTrack:
                zoomToTrack();
                return false;
            case R.string.CurrentPos:
                moveToLocation(AppUtils.resolveLastLocation(null, false));
                return false;
            case R.string.FollowOff: {
                // The three choices are listed in the order of the prefs_auto_follow values 0, 1
                // and 2 that the View case maps to FollowOff, FollowPos and FollowTrack.
                CharSequence[] fitems = {getString(R.string.FollowOff), getString(R.string.FollowPos), getString(R.string.FollowTrack)};
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setTitle(getString(R.string.FollowAuto));
                builder1.setItems(fitems, new FollowChoiceListener(2));
                AlertDialog alert1 = builder1.create();
                alert1.show();
                return false;
            }
            case R.string.Mark:
                AppUtils.showPoiDialog(this, gpsService, false, null, null, null, null);
                return false;
            case R.string.MiniCompass:
                Toast.makeText(this, getString(R.string.pointingTo), Toast.LENGTH_LONG).show();
                // Here pushPoi gets null, while result code 1 in onActivityResult passes it the
                // returned point.
                AppUtils.pushPoi(null);
                return false;
            case R.string.More:
                // The More entry toggles the popup menu, anchored on the view with id R.id.icon.
                if (popupMenuHelper.shown) {
                    popupMenuHelper.dismiss();
                } else {
                    popupMenuHelper.show(findViewById(R.id.icon));
                }
                return false;
            case R.string.SatView: {
                // Lists the files in the maps directory that pass MapFileFilter. MapViewerHolder
                // gets the same array of names, and each file's entry id starts at 2 and rises by
                // one.
                String[] items = Prefs2.getMapsDir().list(new MapFileFilter());
                ItemArrayAdapter menu4 = new ItemArrayAdapter(this);
                menu4.clickListener = new MapViewerHolder(this, items, 2);
                menu4.addIconItem(0, "_", Integer.valueOf(R.drawable.track_dlg), getString(R.string.change_map_type));
                for (String item : items) {
                    menu4.addIconItem(x, "_", Integer.valueOf(R.drawable.track_dlg), item);
                    x++;
                }
                menu4.showDialog(menu4.context.getString(R.string.SatView));
                return false;
            }
            case R.string.Search: {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle(getString(R.string.Search));
                alert.setMessage(getString(R.string.enterLocation));
                EditText searchText = new EditText(this);
                alert.setView(searchText);
                // Pressing Search hands the text field to SearchClickListener, and Cancel does
                // nothing more than close the dialog.
                alert.setPositiveButton("Search", new SearchClickListener(this, searchText));
                alert.setNegativeButton("Cancel", new NoOpDialogClickListener(2));
                alert.show();
                return false;
            }
            case R.string.ShowHide: {
                CharSequence[] items2 = {getString(R.string.Track), getString(R.string.MainPOI), getString(R.string.UserPOI), getString(R.string.TrackPOI)};
                // The checked flags match the item order: Track uses showTrack, MainPOI uses
                // showMainPois, UserPOI uses showUserPois and TrackPOI uses showTrackPois.
                boolean[] checked = {gpsService.showTrack, gpsService.showMainPois, gpsService.showUserPois, gpsService.showTrackPois};
                AlertDialog.Builder b = new AlertDialog.Builder(this);
                b.setTitle(getString(R.string.ShowHide));
                b.setPositiveButton("OK", new NoOpDialogClickListener(3));
                b.setMultiChoiceItems(items2, checked, new ShowHideListener(this));
                b.create().show();
                return false;
            }
            case R.string.ShowPOI:
                // Request code 10002. Whatever comes back reaches onActivityResult, which reloads
                // the overlays before reading the result.
                startActivityForResult(new Intent(this, TabPOILayerManager.class), 10002);
                return false;
            // While logging, stops the log and loads the file just written as a static track,
            // which ends live mode. Otherwise it shows the dialog to start a track. The menu
            // titles are refreshed in both cases.
            case R.string.StartLog:
                if (gpsService == null) return false;
                if (gpsService.logging) {
                    // kmlPath2 is copied before stopping, so the same path is loaded afterwards
                    // and saved with the instance state.
                    kmlPath = gpsService.kmlPath2;
                    gpsService.stopLogging(null, null, false, false);
                    liveMode = false;
                    try {
                        // loadFile keeps a failed read in lastError instead of throwing it.
                        gpsService.lastError = null;
                        gpsService.loadFile(kmlPath, false, false, false);
                        if (gpsService.lastError != null) {
                            throw gpsService.lastError;
                        }
                    } catch (Exception e) {
                        AppLog.logException(logTag, "loadFile(kmlPath)", e);
                        Toast.makeText(this, "Could not load track: " + kmlPath, Toast.LENGTH_LONG).show();
                    }
                } else {
                    AppUtils.showStartTrackDialog(this, gpsService, null, null);
                }
                updateLogMenuTitle();
                return false;
            // Switching compass mode off clears the flag. Switching it on only shows the notice
            // and leaves the flag false, so this map never stays in compass mode.
            case R.string.ToggleCompass:
                if (gpsService.fixAvailable) {
                    gpsService.fixAvailable = false;
                    return false;
                }
                gpsService.fixAvailable = true;
                Toast.makeText(this, "Compass mode is not supported on this map type", Toast.LENGTH_LONG).show();
                gpsService.fixAvailable = false;
                return false;
            // Builds a dialog with the same five view actions as the action bar's View submenu.
            // The follow entry is labelled by prefs_auto_follow and the compass entry by
            // fixAvailable, and picks go to ViewMenuListener.
            case R.string.View: {
                ItemArrayAdapter menu5 = new ItemArrayAdapter(this);
                menu5.clickListener = new ViewMenuListener(this);
                menu5.addResourceItem(R.string.CurrentPos, android.R.drawable.ic_menu_mylocation);
                menu5.addResourceItem(R.string.CenterTrack, android.R.drawable.ic_menu_mapmode);
                menu5.addResourceItem(R.string.FollowOff, android.R.drawable.ic_menu_mylocation);
                menu5.addResourceItem(R.string.MiniCompass, android.R.drawable.ic_menu_compass);
                menu5.addResourceItem(R.string.ToggleCompass, android.R.drawable.ic_menu_compass);
                if (Prefs2.prefs_auto_follow == 0) {
                    menu5.setItemText(R.string.FollowOff, R.string.FollowOff);
                } else if (Prefs2.prefs_auto_follow == 1) {
                    menu5.setItemText(R.string.FollowOff, R.string.FollowPos);
                } else if (Prefs2.prefs_auto_follow == 2) {
                    menu5.setItemText(R.string.FollowOff, R.string.FollowTrack);
                }

                if (gpsService.fixAvailable) {
                    menu5.setItemText(R.string.ToggleCompass, R.string.ToggleCompass_ON);
                } else {
                    menu5.setItemText(R.string.ToggleCompass, R.string.ToggleCompass);
                }

                menu5.showDialog(menu5.context.getString(R.string.View));
                return false;
            }
            default:
                return false;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // A null item maps to -1, which reaches the default case and returns false.
        if (item == null) {
            return handleMenuAction(-1);
        } else {
            return handleMenuAction(item.getItemId());
        }
    }

    /**
     * Keeps the action bar item and the popup entry in step with gpsService.logging. Each one is
     * skipped while it or the service is missing.
     */
    public final void updateLogMenuTitle() {
        if (startLogItem != null) {
            if (gpsService != null) {
                if (gpsService.logging) {
                    startLogItem.setTitle(R.string.StopLog);
                } else {
                    startLogItem.setTitle(R.string.StartLog);
                }
            }
        }
        if (startLogMenuEntry != null) {
            if (gpsService != null) {
                if (gpsService.logging) {
                    startLogMenuEntry.setText(getString(R.string.StopLog));
                } else {
                    startLogMenuEntry.setText(getString(R.string.StartLog));
                }
            }
        }
    }

    @Override
    public final void onAccuracyChanged(int sensor, int accuracy) {

    }

    /**
     * Stores the azimuth from values[0], or from values[3] when values[0] is NaN and the array has
     * more than three entries. A reading that rounds to 0 at four decimals leaves the previous
     * azimuth in place: 0.00004 scales to 0.4, rounds to 0 and is skipped, while 0.0001 is stored.
     */
    @Override
    public final void onSensorChanged(int arg0, float[] values) {
        if (!Float.isNaN(values[0])) {
            if (Math.round(values[0] * 10000.0) / 10000.0 != 0.0) AppUtils.azimuth = values[0];
        } else if (values.length > 3 && Math.round(values[3] * 10000.0) / 10000.0 != 0.0) {
            AppUtils.azimuth = values[3];
        }
    }

    /**
     * Rebuilds all map layers from the file named by Prefs2.prefs_offline_map. A missing file
     * closes the activity. Otherwise it clears the layers and adds the render layer, an optional
     * label layer, the four markers, the POI and waypoint markers, the user group shapes and the
     * finish line. reloadTrackOverlays inserts lines at index 1, right above the render layer.
     */
    public final void loadOfflineMap() {

        Prefs2.startMapTrial(2);
        File f = new File(Prefs2.getMapsDir(), Prefs2.prefs_offline_map);
        if (!(f.exists() && f.isFile())) {
            // finishing keeps onWindowFocusChanged away from the released view while the activity
            // closes.
            finishing = true;
            Toast.makeText(this, getString(R.string.new_map_missing) + f.getPath(), Toast.LENGTH_LONG).show();
            releaseMapView();
            finish();
            return;
        }

        // Layers.clear gives each layer its removal callback before the list is emptied, so no
        // layer is dropped without it.
        mapView.getLayerManager().getLayers().clear();

        // The map view is reset through MapFactory after the layers are cleared and before the new
        // ones are added.
        MapFactory.resetMapView(mapView);

        finishing = false;
        Toast.makeText(this, "Using: " + f.getPath(), Toast.LENGTH_LONG).show();
        // The map starts at a fixed centre and zoom 12 until zoomToTrack, a move or a result
        // replaces them.
        mapView.getModel().mapViewPosition.setCenter(new LatLong(52.517037, 13.38886));
        mapView.getModel().mapViewPosition.setZoomLevel((byte) 12, true);

        MapFile decodeOptions = new MapFile(f);
        // The layer reads tiles from the opened MapFile through the shared tile cache and follows
        // the map's position. It is given the activity's handler and two callback objects built on
        // this activity.
        renderLayer = new OfflineTileLayer(tileCache,
                decodeOptions,
                mapView.getModel().mapViewPosition,
                !Prefs2.prefs_labels_upright,
                AndroidGraphicFactory.INSTANCE,
                delayedBindHandler,
                new DeferredAction(4, this),
                new ErrorCallback(5, this)
                );

        // Theme names are matched to the built-in themes without regard to case, and null means
        // the default theme. Any other value is taken as a path to a theme file, and if that file
        // fails to load the default theme is used.
        String theme = Prefs2.getThemeFilePath(f.getName());
        if (theme == null) {
            renderLayer.setRenderTheme(MapsforgeThemes.DEFAULT);
        } else if (theme.equalsIgnoreCase("Default")) {
            renderLayer.setRenderTheme(MapsforgeThemes.DEFAULT);
        } else if (theme.equalsIgnoreCase("Osmarender")) {
            renderLayer.setRenderTheme(MapsforgeThemes.OSMARENDER);
        } else if (theme.equalsIgnoreCase("Motorider")) {
            renderLayer.setRenderTheme(MapsforgeThemes.MOTORIDER);
        } else if (theme.equalsIgnoreCase("Biker")) {
            renderLayer.setRenderTheme(MapsforgeThemes.BIKER);
        } else {
            try {
                File fa = new File(theme);
                ExternalRenderTheme themeFile = new ExternalRenderTheme(fa);
                renderLayer.setRenderTheme(themeFile);
            } catch (Exception ignored) {
                renderLayer.setRenderTheme(MapsforgeThemes.DEFAULT);
            }
        }

        // The render layer is added first, so it is index 0. When a label layer exists it becomes
        // index 1, and later inserts at index 1 push it up, so the labels draw over the track
        // lines.
        mapView.getLayerManager().getLayers().add(renderLayer);
        LabelLayer extraLayer = MapFactory.createLabelLayer(renderLayer, decodeOptions, mapView.getModel().displayModel);
        if (extraLayer != null) {
            mapView.getLayerManager().getLayers().add(extraLayer);
        }
        mapView.setClickable(true);
        mapView.setEnabled(true);
        mapView.setBuiltInZoomControls(true);

        // overlays is the live layer list, so every add through it shows on the map directly.
        overlays = mapView.getLayerManager().getLayers();

        // The four markers start at 0,0 until updateMarkers positions them. They are appended
        // pointer, position, end, start, so the start flag draws above the end flag.
        pointerMarker = MapFactory.createMarker(this, R.drawable.cur_pointer, new LatLong(0.0, 0.0));
        positionMarker = MapFactory.createMarker(this, R.drawable.cur_pos, new LatLong(0.0, 0.0));
        startMarker = MapFactory.createFlagMarker(this, R.drawable.flag_green, new LatLong(0.0, 0.0));
        endMarker = MapFactory.createFlagMarker(this, R.drawable.flag_red, new LatLong(0.0, 0.0));

        overlays.add(pointerMarker);
        overlays.add(positionMarker);
        overlays.add(endMarker);
        overlays.add(startMarker);

        Resources res = getResources();
        Bitmap original2 = AppUtils.loadCursorBitmap(getResources(), R.drawable.cur_pos, false);
        AndroidGraphicFactory.convertToBitmap(new BitmapDrawable(res, original2));

        // Red markers for each entry of the service's geofenceList, iterated while holding that
        // list's lock, each with its name and description as title and snippet.
        if (gpsService.showMainPois) {
            synchronized (gpsService.geofenceList) {
                for (Object o : gpsService.geofenceList) {
                    BasicTrackPoint pos = (BasicTrackPoint) o;
                    TrackMarker overlay = MapFactory.createTrackMarker(overlays, this, this, R.drawable.marker_red, pos.toGeoPoint());
                    overlay.title = pos.name;
                    overlay.snippet = pos.description;
                    overlays.add(overlay);
                }
            }
        }

        // Blue waypoint markers are drawn for a loaded track, and in live mode only while logging.
        // Live mode draws liveWaypoints and a loaded track draws waypoints.
        if (gpsService.showTrackPois && (gpsService.logging || !liveMode)) {

            List wpToDraw;

            if (liveMode) {
                wpToDraw = gpsService.liveWaypoints;
            } else {
                wpToDraw = gpsService.waypoints;
            }
            synchronized (wpToDraw) {
                for (Object o : wpToDraw) {
                    BasicTrackPoint pos = (BasicTrackPoint) o;
                    TrackMarker overlay = MapFactory.createTrackMarker(overlays, this, this, R.drawable.marker_blue, pos.toGeoPoint());
                    overlay.title = pos.name;
                    overlay.snippet = pos.description;
                    overlays.add(overlay);
                }
            }
        }

        // Which marker groups are drawn depends on the same flags shown in the ShowHide dialog.
        // showMainPois selects the red geofence markers, showTrackPois selects the waypoints,
        // and showUserPois selects the user POI groups below.
        if (gpsService.showUserPois) {
            new Point();
            // Walks every user group in geofenceMap. Groups for which findUserPoi(key,
            // Boolean.FALSE) returns false are skipped.
            for (Object o : gpsService.geofenceMap.entrySet()) {
                Map.Entry pair = (Map.Entry) o;
                String key = (String) pair.getKey();
                if (!gpsService.findUserPoi(key, Boolean.FALSE)) {
                    continue;
                }
                Object[] trackPoints;
                HashMap pathMapP = new HashMap();
                HashMap pathMapL = new HashMap();
                // The "* Broadcast *" key holds a BroadcastGroup whose members supply the points.
                // Every other key holds a TrackGroup that also brings its polygon and polyline
                // maps.
                if (key.equalsIgnoreCase("* Broadcast *")) {
                    BroadcastGroup tk = (BroadcastGroup) pair.getValue();
                    trackPoints = tk.members.values().toArray();
                } else {
                    TrackGroup tk = (TrackGroup) pair.getValue();
                    trackPoints = tk.points.toArray();
                    pathMapP = tk.polygons;
                    pathMapL = tk.polylines;
                }

                // Keys without the " :: PR: " or " :: PL: " marker draw their points as markers:
                // broadcast markers for the broadcast key and green track markers for the rest.
                if (!key.contains(" :: PR: ") && !key.contains(" :: PL: ")) {
                    for (Object t : trackPoints) {
                        BasicTrackPoint tk = (BasicTrackPoint) t;
                        if (key.equalsIgnoreCase("* Broadcast *")) {
                            Marker geoCacheMarker2 = MapFactory.createBroadcastMarker(this, tk.toGeoPoint());
                            overlays.add(geoCacheMarker2);
                        } else {
                            TrackMarker geoCacheMarker = MapFactory.createTrackMarker(overlays, this, this, R.drawable.marker_green, tk.toGeoPoint());
                            geoCacheMarker.title = tk.name;
                            geoCacheMarker.snippet = tk.description;
                            overlays.add(geoCacheMarker);
                        }
                    }
                    continue;
                }

                // Keys with " :: PR: " draw the group's polygons, and keys with " :: PL: " draw
                // its polylines. Only entries whose name ends the key are drawn, so a key ending
                // in ": North" draws the entry stored as "North", and any other name that is a
                // suffix of the key matches as well.
                if (key.contains("::")) {
                    if (gpsService.findUserPoi(key, Boolean.FALSE) && key.contains(" :: PR: ") && pathMapP.size() > 0) {
                        for (Object o1 : pathMapP.keySet()) {
                            String cat = (String) o1;

                            if (key.endsWith(cat)) {

                                List blk = (List) pathMapP.get(cat);

                                List pp = new ArrayList();
                                for (Object points : blk) {
                                    pp.add(((BasicTrackPoint) points).toGeoPoint());
                                }

                                Polyline cur_polyG;

                                BasicTrackPoint tpx = (BasicTrackPoint) blk.get(0);
                                if (tpx instanceof TrackPoint) {
                                    PoiStyle symbol = ((TrackPoint) tpx).icon;
                                    if (symbol != null) {
                                        int color, width;
                                        if (symbol instanceof MultiPoiStyle) {
                                            PoiStyle svg = ((MultiPoiStyle) symbol).variants.get("normal");
                                            if (svg != null) {
                                                color = svg.color;
                                                width = (int) (svg.width * getResources().getDisplayMetrics().density + 0.5);
                                            } else {
                                                color = AndroidGraphicFactory.INSTANCE.createColor(org.mapsforge.core.graphics.Color.BLUE);
                                                width = (int) (getResources().getDisplayMetrics().density * 4.0F + 0.5);
                                            }
                                        } else {
                                            color = symbol.color;
                                            width = (int) (symbol.width * getResources().getDisplayMetrics().density + 0.5);
                                        }
                                        Paint lineStyle = MapFactory.createPaint(color, width);
                                        cur_polyG = new Polyline(lineStyle, AndroidGraphicFactory.INSTANCE);
                                    } else {
                                        cur_polyG = null;
                                    }
                                } else {
                                    cur_polyG = null;
                                }
                                try {
                                    // Group shapes are inserted at index 1, the same slot as the
                                    // track lines. reloadTrackOverlays inserts its lines later, so
                                    // the group shapes end up beneath them.
                                    overlays.add(1, cur_polyG);
                                    cur_polyG.setPoints(pp);
                                } catch (Exception e) {
                                    AppLog.logException(logTag, "ovr_polyG.setPoints(poly_lst)", e);
                                }
                            }
                        }
                    }
                    if (gpsService.findUserPoi(key, Boolean.FALSE) && key.contains(" :: PL: ") && pathMapL.size() > 0) {
                        for (Object o1 : pathMapL.keySet()) {
                            String cat = (String) o1;
                            if (key.endsWith(cat)) {

                                List blk = (List) pathMapL.get(cat);

                                List pp = new ArrayList();
                                for (Object points : blk) {
                                    pp.add(((BasicTrackPoint) points).toGeoPoint());
                                }

                                Polyline cur_polyG;

                                BasicTrackPoint tpx = (BasicTrackPoint) blk.get(0);
                                if (tpx instanceof TrackPoint) {
                                    PoiStyle symbol = ((TrackPoint) tpx).icon;
                                    int color, width;
                                    // Unlike the polygon branch, a point with no icon still gets a
                                    // line here, drawn in the default blue at 4 dp.
                                    if (symbol != null) {
                                        if (symbol instanceof MultiPoiStyle) {
                                            PoiStyle svg = ((MultiPoiStyle) symbol).variants.get("normal");
                                            if (svg != null) {
                                                color = svg.color;
                                                width = (int) (svg.width * getResources().getDisplayMetrics().density + 0.5);
                                            } else {
                                                color = AndroidGraphicFactory.INSTANCE.createColor(org.mapsforge.core.graphics.Color.BLUE);
                                                width = (int) (getResources().getDisplayMetrics().density * 4.0F + 0.5);
                                            }
                                        } else {
                                            color = symbol.color;
                                            width = (int) (symbol.width * getResources().getDisplayMetrics().density + 0.5);
                                        }
                                    } else {
                                        color = AndroidGraphicFactory.INSTANCE.createColor(org.mapsforge.core.graphics.Color.BLUE);
                                        width = (int) (getResources().getDisplayMetrics().density * 4.0F + 0.5);
                                    }
                                    Paint lineStyle = MapFactory.createPaint(color, width);
                                    cur_polyG = new Polyline(lineStyle, AndroidGraphicFactory.INSTANCE);
                                } else {
                                    cur_polyG = null;
                                }

                                try {
                                    overlays.add(1, cur_polyG);
                                    cur_polyG.setPoints(pp);
                                } catch (Exception e) {
                                    AppLog.logException(logTag, "ovr_polyG.setPoints(poly_lst)", e);
                                }
                            }
                        }
                    }
                }
            }
        }

        // The finish line is drawn only when positions named "FLStart" and "FLStop" both exist. It
        // is a blue 4 dp two-point line inserted at index 1.
        if (Prefs2.prefs_finishline) {

            BasicTrackPoint startP = gpsService.getPositionByName("FLStart");
            BasicTrackPoint endP = gpsService.getPositionByName("FLStop");

            if ((startP != null) && (endP != null)) {
                List fLPoly = new ArrayList();
                fLPoly.add(new LatLong(startP.latitude, startP.longitude));
                fLPoly.add(new LatLong(endP.latitude, endP.longitude));
                try {
                    int color = AndroidGraphicFactory.INSTANCE.createColor(org.mapsforge.core.graphics.Color.BLUE);
                    int width = (int) (getResources().getDisplayMetrics().density * 4.0F + 0.5);
                    Paint lineStyle = MapFactory.createPaint(color, width);
                    Polyline ovr_polyG = new Polyline(lineStyle, AndroidGraphicFactory.INSTANCE);
                    overlays.add(1, ovr_polyG);
                    ovr_polyG.setPoints(fLPoly);
                } catch (Exception e) {
                    AppLog.logException(logTag, "ovr_polyG.setPoints(poly_lst)", e);
                }
            }
        }
    }

    /**
     * When the orientation changes, an open popup is dismissed and shown again so CustomMenu lays
     * it out for the new orientation. A closed popup stays closed.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if ((popupMenuHelper != null) && popupMenuHelper.shown) {
                popupMenuHelper.dismiss();
                popupMenuHelper.show(findViewById(R.id.icon));
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if ((popupMenuHelper != null) && popupMenuHelper.shown) {
                popupMenuHelper.dismiss();
                popupMenuHelper.show(findViewById(R.id.icon));
            }
        }
    }

    /**
     * Order matters here. AndroidGraphicFactory.INSTANCE must be set before any Polyline is built.
     * The new view is registered in MapFactory.views under the class lock. The tile cache is sized
     * from the tile zoom and the scale factor, which is read under the settings lock.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        AppUtils.applyActivityTheme(this, false);
        Prefs2.updateLocale();
        AppLog.logMessage(logTag, "onCreate", true);

        recordDrawable = getResources().getDrawable(R.drawable.record);
        recordGreyDrawable = getResources().getDrawable(R.drawable.record_grey);

        Application a = this.getApplication();
        // A new graphic factory replaces the static instance each time the activity is created.
        AndroidGraphicFactory.createInstance(a);

        // The view is created before the tile cache because the cache size comes from the view's
        // tile size and overdraw factor.
        MyMFMapView view = new MyMFMapView(this);
        this.mapView = view;
        synchronized (MapFactory.class) {
            MapFactory.views.add(view);
            MapFactory.currentView = view;
        }
        this.mapView.setClickable(true);

        mapView.setMapScaleBarVisible(Prefs2.prefs_show_scale);
        mapView.setBuiltInZoomControls(true);

        int tZoom = mapView.getModel().displayModel.getTileSize();
        double scaleFactor = mapView.getModel().frameBufferModel.getOverdrawFactor();
        tileCache = AndroidUtil.createTileCache(this, "mapcache", tZoom, 1f, scaleFactor);

        // The map is added to the container first and the panel second, so the FrameLayout draws
        // the panel over the map.
        mapContainer = new FrameLayout(this);
        mapContainer.addView(mapView);
        transparentPanel = new TransparentPanel(this);
        transparentPanel.setClickable(true);
        transparentPanel.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        transparentPanel.setOnClickListener(new PanelClickListener(1, this));

        trackInfoPanel = this.getLayoutInflater().inflate(R.layout.transparentpanel_1_track_info, null);
        latLonPanel = this.getLayoutInflater().inflate(R.layout.transparentpanel_2_latlon, null);
        utmPanel = this.getLayoutInflater().inflate(R.layout.transparentpanel_3_utm, null);
        headToPanel = this.getLayoutInflater().inflate(R.layout.transparentpanel_4_headto, null);
        addressPanel = this.getLayoutInflater().inflate(R.layout.transparentpanel_5_address, null);
        altElevPanel = this.getLayoutInflater().inflate(R.layout.transparentpanel_6_alti_elev, null);
        mapDimPanel = this.getLayoutInflater().inflate(R.layout.transparentpanel_7_mapdim, null);

        transparentPanel.addView(trackInfoPanel);

        // Every panel starts hidden, so nothing is visible over the map until updateInfoPanels
        // picks one.
        trackInfoPanel.setVisibility(View.INVISIBLE);
        latLonPanel.setVisibility(View.INVISIBLE);
        utmPanel.setVisibility(View.INVISIBLE);
        headToPanel.setVisibility(View.INVISIBLE);
        addressPanel.setVisibility(View.INVISIBLE);
        altElevPanel.setVisibility(View.INVISIBLE);
        mapDimPanel.setVisibility(View.INVISIBLE);

        transparentPanel.addView(latLonPanel);
        transparentPanel.addView(utmPanel);
        transparentPanel.addView(headToPanel);
        transparentPanel.addView(addressPanel);
        transparentPanel.addView(altElevPanel);
        transparentPanel.addView(mapDimPanel);
        mapContainer.addView(transparentPanel);

        setContentView(mapContainer);

        trackIcon = (ImageView) trackInfoPanel.findViewById(R.id.icon);

        // Track Info 1/2/3
        trackSizeText = (TextView) trackInfoPanel.findViewById(R.id.text_size);
        trackDurationText = (TextView) trackInfoPanel.findViewById(R.id.text_duration);
        trackLengthText = (TextView) trackInfoPanel.findViewById(R.id.text_length);
        trackSpeedText = (TextView) trackInfoPanel.findViewById(R.id.text_speed);
        latText = (TextView) latLonPanel.findViewById(R.id.text_lat);
        lonText = (TextView) latLonPanel.findViewById(R.id.text_lon);
        utmText = (TextView) utmPanel.findViewById(R.id.text_utm);

        trackSizeText2 = (TextView) trackInfoPanel.findViewById(R.id.text_size2);
        trackDurationText2 = (TextView) trackInfoPanel.findViewById(R.id.text_duration2);
        trackLengthText2 = (TextView) trackInfoPanel.findViewById(R.id.text_length2);
        trackSpeedText2 = (TextView) trackInfoPanel.findViewById(R.id.text_speed2);

        trackSizeText3 = (TextView) trackInfoPanel.findViewById(R.id.text_size3);
        trackDurationText3 = (TextView) trackInfoPanel.findViewById(R.id.text_duration3);
        trackLengthText3 = (TextView) trackInfoPanel.findViewById(R.id.text_length3);
        trackSpeedText3 = (TextView) trackInfoPanel.findViewById(R.id.text_speed3);

        latText2 = (TextView) latLonPanel.findViewById(R.id.text_lat2);
        lonText2 = (TextView) latLonPanel.findViewById(R.id.text_lon2);
        utmText2 = (TextView) utmPanel.findViewById(R.id.text_utm2);

        distText = (TextView) headToPanel.findViewById(R.id.text_dist);
        distText2 = (TextView) headToPanel.findViewById(R.id.text_dist2);
        // The two roses on the head-to panel are given different modes, 1 and 2.
        headRose = (Rose) headToPanel.findViewById(R.id.icond);
        headRose.mode = 1;
        headRose2 = (Rose) headToPanel.findViewById(R.id.icond2);
        headRose2.mode = 2;

        addressText = (TextView) addressPanel.findViewById(R.id.text_a);
        addressText2 = (TextView) addressPanel.findViewById(R.id.text_a2);

        altText = (TextView) altElevPanel.findViewById(R.id.text_alt);
        altText2 = (TextView) altElevPanel.findViewById(R.id.text_alt2);
        eleText = (TextView) altElevPanel.findViewById(R.id.text_ele);
        eleText2 = (TextView) altElevPanel.findViewById(R.id.text_ele2);

        dimText = (TextView) mapDimPanel.findViewById(R.id.text_dim);
        dimText2 = (TextView) mapDimPanel.findViewById(R.id.text_dim2);

        // location service
        savedState = savedInstanceState;

        serviceIntent = new Intent(this, GPSService.class);

        AppUtils.startLocationService(this, serviceIntent);

        // Binding happens here only when prefs_alt_service_bind is off. Otherwise onResume binds
        // and onPause unbinds, which ties the connection to the time the activity is in the
        // foreground. Either way, sensorManager is set before onResume registers the listener.
        if (!Prefs2.prefs_alt_service_bind) {
            this.bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
            serviceBound = true;

            sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
        }

        popupMenuHelper = new CustomMenu(this, this, this.getLayoutInflater());
        popupMenuHelper.columnsPortrait = 4;
        popupMenuHelper.columnsLandscape = 4;

        ArrayList<TextBinder> items = new ArrayList<TextBinder>();
        ArrayList<TextBinder> secondary = new ArrayList<TextBinder>();

        // Each popup entry stores its icon in savedStart and its action id in savedEnd.
        // onItemAdded passes savedEnd to handleMenuAction, and updateLogMenuTitle changes this
        // entry's text.
        startLogMenuEntry = new TextBinder();
        startLogMenuEntry.setText(getString(R.string.StartLog));
        startLogMenuEntry.savedStart = android.R.drawable.ic_menu_save;
        startLogMenuEntry.savedEnd = R.string.StartLog;

        TextBinder markEntry = new TextBinder();
        markEntry.setText(getString(R.string.Mark));
        markEntry.savedStart = android.R.drawable.ic_menu_myplaces;
        markEntry.savedEnd = R.string.Mark;

        TextBinder showEntry = new TextBinder();
        showEntry.setText(getString(R.string.ShowPOI));
        showEntry.savedStart = android.R.drawable.ic_menu_view;
        showEntry.savedEnd = R.string.ShowPOI;

        TextBinder satEntry = new TextBinder();
        satEntry.setText(getString(R.string.SatView));
        satEntry.savedStart = android.R.drawable.ic_menu_mapmode;
        satEntry.savedEnd = R.string.SatView;

        TextBinder myLocEntry = new TextBinder();
        myLocEntry.setText(getString(R.string.CurrentPos));
        myLocEntry.savedStart = android.R.drawable.ic_menu_mylocation;
        myLocEntry.savedEnd = R.string.CurrentPos;

        TextBinder zoomEntry = new TextBinder();
        zoomEntry.setText(getString(R.string.CenterTrack));
        zoomEntry.savedStart = android.R.drawable.ic_menu_gallery;
        zoomEntry.savedEnd = R.string.CenterTrack;

        TextBinder searchEntry = new TextBinder();
        searchEntry.setText(getString(R.string.Search));
        searchEntry.savedStart = android.R.drawable.ic_menu_search;
        searchEntry.savedEnd = R.string.Search;

        TextBinder moreEntry2 = new TextBinder();
        moreEntry2.setText(getString(R.string.View));
        moreEntry2.savedStart = android.R.drawable.ic_menu_manage;
        moreEntry2.savedEnd = R.string.View;

        // The primary and secondary lists receive the same eight entries in the same order.
        items.add(startLogMenuEntry);
        items.add(markEntry);
        items.add(myLocEntry);
        items.add(showEntry);
        items.add(satEntry);
        items.add(searchEntry);
        items.add(zoomEntry);
        items.add(moreEntry2);

        secondary.add(startLogMenuEntry);
        secondary.add(markEntry);
        secondary.add(myLocEntry);
        secondary.add(showEntry);
        secondary.add(satEntry);
        secondary.add(searchEntry);
        secondary.add(zoomEntry);
        secondary.add(moreEntry2);

        // An error while filling the popup is shown in a dialog, and creation continues.
        try {
            if (!popupMenuHelper.shown) popupMenuHelper.setItems(items, secondary);
        } catch (Exception e) {
            AlertDialog.Builder z = new AlertDialog.Builder(this);
            z.setTitle("Error!");
            z.setMessage(e.getMessage());
            z.show();
        }
    }

    /**
     * Without an action bar no menu is built, and the popup menu is the only menu. Start and Mark
     * are always shown when prefs_force_startNmark is set. More is always shown and toggles the
     * popup. startLogItem, followModeItem and compassModeItem are kept so their titles can change
     * later.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        if (!AppUtils.isActionBarEnabled()) return false;
        MenuItem menuitem;
        menuitem = menu.add(10, R.string.StartLog, 0, R.string.StartLog).setIcon(android.R.drawable.ic_menu_save);
        startLogItem = menuitem;
        if (Prefs2.prefs_force_startNmark) {
            startLogItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else {
            startLogItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        menuitem = menu.add(15, R.string.Mark, 0, R.string.Mark).setIcon(android.R.drawable.ic_menu_myplaces);
        if (Prefs2.prefs_force_startNmark) {
            menuitem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else {
            menuitem.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }

        menuitem = menu.add(15, R.string.ShowPOI, 0, R.string.ShowPOI).setIcon(android.R.drawable.ic_menu_view);
        menuitem.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_IF_ROOM);

        menuitem = menu.add(20, R.string.More, 0, R.string.More).setIcon(android.R.drawable.ic_menu_more);
        menuitem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        menu.add(0, R.string.SatView, 0, R.string.SatView).setIcon(android.R.drawable.ic_menu_mapmode);
        menu.add(0, R.string.Search, 0, R.string.Search).setIcon(android.R.drawable.ic_menu_search);

        SubMenu moreMenu = menu.addSubMenu(this.getString(R.string.View));
        moreMenu.setIcon(android.R.drawable.ic_menu_manage);

        moreMenu.add(0, R.string.CurrentPos, 0, R.string.CurrentPos).setIcon(android.R.drawable.ic_menu_mylocation);
        moreMenu.add(0, R.string.CenterTrack, 0, R.string.CenterTrack).setIcon(android.R.drawable.ic_menu_mapmode);
        followModeItem = moreMenu.add(0, R.string.FollowOff, 0, R.string.FollowOff).setIcon(android.R.drawable.ic_menu_manage);
        moreMenu.add(0, R.string.MiniCompass, 0, R.string.MiniCompass).setIcon(android.R.drawable.ic_menu_mylocation);
        compassModeItem = moreMenu.add(0, R.string.ToggleCompass, 0, R.string.ToggleCompass).setIcon(android.R.drawable.ic_menu_mapmode);
        return true;
    }

    /**
     * Runs before the menu is shown and refreshes three titles: the logging item, the follow item
     * from prefs_auto_follow, and the compass item, which reads ToggleCompass_ON only while the
     * service reports fixAvailable.
     */
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        updateLogMenuTitle();

        if (Prefs2.prefs_auto_follow == 0) {
            followModeItem.setTitle(R.string.FollowOff);
        } else if (Prefs2.prefs_auto_follow == 1) {
            followModeItem.setTitle(R.string.FollowPos);
        } else if (Prefs2.prefs_auto_follow == 2) {
            followModeItem.setTitle(R.string.FollowTrack);
        }

        if ((gpsService != null) && gpsService.fixAvailable) {
            compassModeItem.setTitle(R.string.ToggleCompass_ON);
        } else {
            compassModeItem.setTitle(R.string.ToggleCompass);
        }

        return true;
    }

    /**
     * Cancels the pending bind runnable, releases the map and tile cache, and then unbinds if this
     * instance bound the service in onCreate. In the alternate binding mode, onPause has already
     * unbound.
     */
    @Override
    public final void onDestroy() {

        AppLog.logMessage(logTag, "onDestroy before runnable", true);
        if (!Prefs2.prefs_alt_service_bind) {
            delayedBindPending = false;
            delayedBindHandler.removeCallbacks(delayedBindRunnable);
        }

        AppLog.logMessage(logTag, "onDestroy after runnable", true);
        AppLog.logMessage(logTag, "onDestroy before DestroyMapsForge", true);
        releaseMapView();
        AppLog.logMessage(logTag, "onDestroy after DestroyMapsForge", true);

        AppLog.logMessage(logTag, "onDestroy before onDestroy", true);
        super.onDestroy();
        AppLog.logMessage(logTag, "onDestroy after onDestroy", true);
        AppLog.logMessage(logTag, "onDestroy before unbind", true);

        boolean altServiceBind = Prefs2.prefs_alt_service_bind;
        if (!altServiceBind && serviceBound) {
            if (altServiceBind) {
                gpsService = null;
            }
            // The service is told about the disconnect, under this activity's log tag, before the
            // connection is unbound.
            GPSService.onClientDisconnected(logTag);
            this.unbindService(serviceConnection);
            serviceBound = false;
        }
        AppLog.logMessage(logTag, "onDestroy after unbind", true);

        AppLog.logMessage(logTag, "onDestroy done", true);
    }

    /**
     * Undoes what onResume set up. It releases the wake lock, stops sensor updates, decreases the
     * foreground counter that onResume increased, and calls checkDeactivateGps on the service.
     * When pausing without finishing and prefs_map_trial is 2, it ends the map trial that
     * loadOfflineMap starts.
     */
    @Override
    public final void onPause() {
        super.onPause();
        AppLog.logMessage(logTag, "onPause", true);

        if (!this.isFinishing() && Prefs2.prefs_map_trial == 2) {
            Prefs2.endMapTrial();
        }

        if (gpsService != null) gpsService.releaseWakeLockAndOrient(this);
        sensorManager.unregisterListener(this);

        AppUtils.decreaseForegroundCounter();

        if (gpsService != null) {
            gpsService.checkDeactivateGps();
        }

        // In the alternate binding mode the service is unbound here and gpsService is cleared, so
        // no method uses it while the activity is in the background.
        if (Prefs2.prefs_alt_service_bind) {
            if (delayedBindHandler != null) delayedBindHandler.removeCallbacks(delayedBindRunnable);
            delayedBindPending = false;
            if (serviceBound) {
                if (Prefs2.prefs_alt_service_bind) {
                    gpsService = null;
                }
                GPSService.onClientDisconnected(logTag);
                this.unbindService(serviceConnection);
                serviceBound = false;
            }
        }
    }

    /**
     * Mirrors onPause. In the alternate mode it binds again; bindService connects later, so
     * gpsService can still be null here, and then applyMapMode and the service calls are skipped.
     * It also registers for orientation readings and increases the foreground counter.
     */
    @Override
    public final void onResume() {
        super.onResume();
        AppLog.logMessage(logTag, "onResume", true);

        if (Prefs2.prefs_alt_service_bind) {
            this.bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
            serviceBound = true;
            sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
        }

        if (gpsService != null) {
            applyMapMode();
        }

        if (gpsService != null) {
            gpsService.acquireWakeLockAndOrient(this, false);
        }
        sensorManager.registerListener(this, SensorManager.SENSOR_ORIENTATION);

        AppUtils.increaseForegroundCounter();

        if (gpsService != null) {
            gpsService.checkActivateGpsDefault();
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        AppLog.logMessage(logTag, "onRestoreInstanceState", true);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        AppLog.logMessage(logTag, "onSaveInstanceState", true);

        // Saves the track path and the current map mode under "KMLPath" and "newMapMode" before
        // the superclass stores the view state.
        outState.putString("KMLPath", kmlPath);
        outState.putInt("newMapMode", AppUtils.logState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        AppLog.logMessage(logTag, "onStart", true);
    }

    @Override
    public final void onStop() {
        AppLog.logMessage(logTag, "onStop", true);

        AppLog.logMessage(logTag, "onStop before onStop", true);
        super.onStop();
        AppLog.logMessage(logTag, "onStop after onStop", true);

    }

    /**
     * Uses the gain of window focus as the point where deferred view work runs: the zoom asked for
     * by pendingZoomToTrack and a move to pendingLat and pendingLon. It does nothing while
     * finishing is set.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        if (!finishing) {
            AppLog.logMessage(logTag, "onWindowFocusChanged", true);
            // With prefs_full_screen on, every focus gain reapplies sticky immersive mode, hiding
            // the status and navigation bars while the layout extends under them.
            if (hasFocus && Prefs2.prefs_full_screen) {
                try {
                    View visibility = getWindow().getDecorView();
                    visibility.setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    );
                } catch (Exception e) {
                    AppLog.logException(logTag, "ForceFullScreen error", e);
                }
            }

            if (pendingZoomToTrack) {
                zoomToTrack();
                int widthLcl = this.getResources().getDisplayMetrics().widthPixels;
                float xdpi = this.getResources().getDisplayMetrics().xdpi;
                float ydpi = this.getResources().getDisplayMetrics().xdpi;

                int panelWidth = transparentPanel.getHeight();
                int panelHeight = transparentPanel.getHeight();

                mapView.setMapScaleBarVisible(Prefs2.prefs_show_scale);

                mapView.invalidate();
                mapView.requestLayout();

                pendingZoomToTrack = false;
            }

            // Zero in either coordinate means no pending move, so a target exactly on the equator
            // or the prime meridian is not applied. Both values are reset after use.
            if (pendingLat != 0.0 && pendingLon != 0.0) {
                Location location = new BasicTrackPoint(pendingLat, pendingLon, 0.0).toLocation();
                moveToLocation(location);
                pendingLon = 0.0;
                pendingLat = 0.0;
            }
        }
    }

    /**
     * The Menu key toggles the popup after refreshing the logging title and consumes the event.
     * Back closes an open popup and is consumed, and otherwise goes to the default handling.
     * Exceptions are logged and the key is then passed on.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyHandlingEnabled) {
            try {
                if (keyCode == KeyEvent.KEYCODE_MENU) {
                    updateLogMenuTitle();
                    if (popupMenuHelper.shown) {
                        popupMenuHelper.dismiss();
                    } else {
                        popupMenuHelper.show(findViewById(R.id.icon));
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (popupMenuHelper.shown) {
                        popupMenuHelper.dismiss();
                        return true;
                    }
                }
            } catch (Exception e) {
                AppLog.logMessage(logTag, "Exception in onKeyDown: " + e.toString(), true);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Before the service is bound the result cannot be handled, so it is wrapped in
        // PendingResultRunnable and posted on delayedBindHandler 50 ms later.
        if (gpsService == null) {
            PendingResultRunnable task = new PendingResultRunnable(this, requestCode, resultCode, data);
            delayedBindHandler.postDelayed(task, 50L);
            return;
        }

        // Overlays are reloaded for every result, whatever the request, before the result's own
        // action is carried out.
        reloadTrackOverlays();

        if (data != null) {
            // These result codes are defined by the app. 0 centres the map and cancels a pending
            // zoom, 1 is passed to pushPoi, and 2 opens the radar for the target. A missing
            // Lat or Lon reads as 0.0.
            if (resultCode == 0) {
                Bundle bun = data.getExtras();
                double x = bun.getDouble("Lat");
                double y = bun.getDouble("Lon");

                BasicTrackPoint loc = new BasicTrackPoint(x, y, 0.0);
                mapView.getModel().mapViewPosition.setCenter(loc.toGeoPoint());
                pendingZoomToTrack = false;
            }
            if (resultCode == 1) {
                Bundle bun = data.getExtras();
                double x = bun.getDouble("Lat");
                double y = bun.getDouble("Lon");

                AppUtils.pushPoi(new BasicTrackPoint(x, y, 0.0));
            }
            if (resultCode == 2) {
                Bundle bun = data.getExtras();
                double x = bun.getDouble("Lat");
                double y = bun.getDouble("Lon");
                String name = bun.getString("Name");

                Intent b = new Intent(this, RadarActivity.class);

                // Coordinates are narrowed to float for the radar extras, which drops precision
                // beyond about seven significant digits.
                b.putExtra("latitude", (float) x);
                b.putExtra("longitude", (float) y);

                b.putExtra("name", name);
                startActivity(b);
            }
        }
    }
}
