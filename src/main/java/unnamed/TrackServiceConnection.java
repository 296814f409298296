/*
 * Connects one of four host activities to the running GPSService and fills that activity's screen
 * once the service is bound. The int mode picks the host class to cast to, and both callbacks
 * branch on it. On connect, the binder is cast to ServiceBinder and its service is stored on the
 * host. The file picker then gets three list tabs, the map viewer loads a path or goes live, the
 * segment screen builds track and per-segment summary rows, and the chart screen plots elevation
 * and speed series. On disconnect, each branch clears the host's service reference.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.IBinder;

import androidx.documentfile.provider.DocumentFile;

import com.torreza.lite.gps.charts.XYChartBuilder;
import com.torreza.lite.gps.logger.FileSelect;
import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.MapViewerOfflineNew;
import com.torreza.lite.gps.logger.R;
import com.torreza.lite.gps.logger.SegmentSummary;

import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYSeriesRenderer;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each instance serves exactly one host. Both callbacks cast host to the class that mode selects,
 * so a host whose class does not match its mode fails with ClassCastException in the first
 * callback that runs.
 */
public final class TrackServiceConnection implements ServiceConnection {
    // 0: FileSelect, 1: MapViewerOfflineNew, 2: SegmentSummary, otherwise XYChartBuilder
    public final int mode;
    /**
     * Activity whose fields both callbacks read and write; it is kept for the lifetime of this
     * connection object.
     */
    public final Activity host;

    /**
     * Stores the host and mode as given, without checking that they match; the mode values are
     * listed on the field above.
     */
    public TrackServiceConnection(Activity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    /**
     * The IBinder must be a ServiceBinder, because every branch casts it to read its service
     * field. Every case returns on its own, and the default case builds the charts.
     */
    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        switch (this.mode) {
            case 0:
                FileSelect fileSelect = (FileSelect) this.host;
                TabManager tabManager = fileSelect.rowAdapter;
                // Casting the binder here also ties this connection to services that hand out
                // ServiceBinder instances.
                GPSService localBinder = ((ServiceBinder) service).service;
                fileSelect.gpsService = localBinder;
                // The activity and its result helper share one service reference, and
                // onServiceDisconnected clears both together.
                fileSelect.activityResultHelper.gpsService = fileSelect.gpsService;
                fileSelect.gpsService.acquireWakeLock();
                if (fileSelect.gpsService != null) {
                    fileSelect.gpsService.checkActivateGpsDefault();
                }
                AppLog.log(FileSelect.logTag, "onServiceConnected", true);
                // The tag passed here matches the one passed to onClientDisconnected in case 0 of
                // onServiceDisconnected, so connects and disconnects are paired per tag.
                GPSService.onClientConnected(FileSelect.logTag);
                // The list data is populated before the adapters get their view binders and are
                // registered as tabs.
                fileSelect.populateList();
                // Each of the three adapters gets its own FileListViewBinder. The tabs are added
                // in the order Current, Folders, SavedTracks.
                fileSelect.liveAdapter.setViewBinder(new FileListViewBinder((FileSelect) this.host));
                tabManager.addTab(fileSelect.getString(R.string.Current), fileSelect.liveAdapter);
                fileSelect.dirAdapter.setViewBinder(new FileListViewBinder((FileSelect) this.host));
                tabManager.addTab(fileSelect.getString(R.string.Folders), fileSelect.dirAdapter);
                fileSelect.logAdapter.setViewBinder(new FileListViewBinder((FileSelect) this.host));
                tabManager.addTab(fileSelect.getString(R.string.SavedTracks), fileSelect.logAdapter);
                // setupTabs runs only after all three addTab calls, so it sees the complete tab
                // set.
                fileSelect.setupTabs(tabManager);
                // active turns true only once all three tabs are set up, and the first refresh runs
                // 100 ms later.
                fileSelect.active = true;
                // The first uiRunnable pass is posted to the activity's handler rather than run
                // here.
                fileSelect.handler.postDelayed(fileSelect.uiRunnable, 100);
                return;
            case 1:
                MapViewerOfflineNew mapActivity = (MapViewerOfflineNew) this.host;
                String logTag = mapActivity.logTag;
                mapActivity.gpsService = ((ServiceBinder) service).service;
                // Gives the service a back reference to this map activity.
                mapActivity.gpsService.mapViewer = mapActivity;
                // Extras are null when the launching intent carried none; every read below checks
                // for that.
                BaseBundle bundle = mapActivity.getIntent().getExtras();
                // With no saved state, KMLPath comes from the intent extras; otherwise it comes
                // from savedState. Lat/Lon and newMapMode are taken from the intent extras in both
                // branches.
                if (mapActivity.savedState == null) {
                    if (bundle != null) {
                        // A missing KMLPath leaves kmlPath null, which is turned into "live"
                        // further down.
                        mapActivity.kmlPath = (String) bundle.get("KMLPath");
                        if (bundle.containsKey("Lat")) {
                            // Lon is read whenever Lat is present; if Lon itself is absent,
                            // getDouble returns 0.0.
                            mapActivity.pendingLat = bundle.getDouble("Lat");
                            mapActivity.pendingLon = bundle.getDouble("Lon");
                        }
                        if (bundle.containsKey("newMapMode")) {
                            // logState is a static field on AppUtils, so the new map mode is
                            // visible to every reader of that field, not just this activity.
                            AppUtils.logState = bundle.getInt("newMapMode");
                            mapActivity.applyMapMode();
                        }
                    }
                } else {
                    // In this branch a saved state without KMLPath yields null, which also falls
                    // back to "live" below.
                    mapActivity.kmlPath = (String) mapActivity.savedState.get("KMLPath");
                    if (bundle != null && bundle.containsKey("Lat")) {
                        mapActivity.pendingLat = bundle.getDouble("Lat");
                        mapActivity.pendingLon = bundle.getDouble("Lon");
                    }
                    if (bundle != null && bundle.containsKey("newMapMode")) {
                        AppUtils.logState = bundle.getInt("newMapMode");
                        mapActivity.applyMapMode();
                    }
                }
                if (mapActivity.gpsService != null) {
                    mapActivity.gpsService.applyWakeLockAndRotation(mapActivity, false);
                }
                if (mapActivity.gpsService != null) {
                    mapActivity.gpsService.checkActivateGpsDefault();
                }
                // Clears the service's per-track name, duration, length, speed and file-size
                // values, and drops the current polyline, before any file is loaded.
                mapActivity.gpsService.trackName = "";
                mapActivity.gpsService.duration = "";
                mapActivity.gpsService.lastTrackLength = 0;
                mapActivity.gpsService.lastTrackSpeed = 0;
                mapActivity.gpsService.txtFileSize = 0;
                mapActivity.gpsService.kmlFileSize = 0;
                mapActivity.gpsService.gpxFileSize = 0;
                mapActivity.currentPolyline = null;
                // A null path becomes "live" and is written back, so later reads of kmlPath never
                // see null.
                String path = mapActivity.kmlPath == null ? "live" : mapActivity.kmlPath;
                mapActivity.kmlPath = path;
                // "live" only sets liveMode. Any other path goes to loadFile with all three flags
                // false. A load exception is printed and the method continues, so the panels and
                // overlays below are drawn from whatever the service holds.
                if (path.equals("live")) {
                    mapActivity.liveMode = true;
                } else {
                    try {
                        mapActivity.gpsService.loadFile(mapActivity.kmlPath, false, false, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Info panels are updated first, then track overlays are reloaded, then the map
                // mode is reapplied.
                mapActivity.updateInfoPanels();
                mapActivity.reloadTrackOverlays();
                if (mapActivity.gpsService != null) {
                    mapActivity.applyMapMode();
                }
                // This only raises a flag; no zooming happens inside this callback.
                mapActivity.pendingZoomToTrack = true;
                AppLog.log(logTag, "onServiceConnected", true);
                GPSService.onClientConnected(logTag);
                // delayedBindPending is set before the runnable is posted, so the runnable sees
                // the flag when it runs 100 ms later.
                mapActivity.delayedBindPending = true;
                mapActivity.delayedBindHandler.postDelayed(mapActivity.delayedBindRunnable, 100);
                return;
            case 2:
                // The segment screen's work is long enough to sit in its own method, which
                // receives the same arguments.
                loadSegments(className, service);
                return;
            default:
                // Chart mode. It picks a track, loads it into the service, then plots elevation
                // over distance, speed over distance and speed over time.
                double cumulatedDistanceInMeter;
                ((XYChartBuilder) this.host).gpsService = ((ServiceBinder) service).service;
                GPSService.onClientConnected("XYChart");
                BaseBundle extras = ((XYChartBuilder) this.host).getIntent().getExtras();
                // With no stored extrasBundle the intent extras are used; otherwise the stored
                // bundle is. In both sources, Segment is read only when KMLPath is present.
                if (((XYChartBuilder) this.host).extrasBundle == null) {
                    if (extras != null && extras.containsKey("KMLPath")) {
                        ((XYChartBuilder) this.host).kmlPath = (String) extras.get("KMLPath");
                        if (extras.containsKey("Segment")) {
                            ((XYChartBuilder) this.host).segmentName = extras.getString("Segment");
                        }
                    }
                } else if (((XYChartBuilder) this.host).extrasBundle.containsKey("KMLPath")) {
                    ((XYChartBuilder) this.host).kmlPath = (String) ((XYChartBuilder) this.host).extrasBundle.get("KMLPath");
                    if (((XYChartBuilder) this.host).extrasBundle.containsKey("Segment")) {
                        ((XYChartBuilder) this.host).segmentName = (String) ((XYChartBuilder) this.host).extrasBundle.get("Segment");
                    }
                }
                // Only a non-empty segment name is copied into the static
                // ChartSegmentState.segment. A null or empty name leaves the previous static value
                // in place.
                if (((XYChartBuilder) this.host).segmentName != null && !((XYChartBuilder) this.host).segmentName.equalsIgnoreCase("")) {
                    ChartSegmentState.segment = ((XYChartBuilder) this.host).segmentName;
                }
                if (((XYChartBuilder) this.host).gpsService != null) {
                    ((XYChartBuilder) this.host).gpsService.applyWakeLockAndRotation((XYChartBuilder) this.host, false);
                }
                if (((XYChartBuilder) this.host).gpsService != null) {
                    ((XYChartBuilder) this.host).gpsService.checkActivateGpsDefault();
                }
                List<BasicTrackPoint> trackPoints;
                // As in the map case, a null path becomes "live" and is written back to the host.
                String kmlPath = ((XYChartBuilder) this.host).kmlPath == null ? "live" : ((XYChartBuilder) this.host).kmlPath;
                ((XYChartBuilder) this.host).kmlPath = kmlPath;
                // Live charts plot the service's gpsPath directly; any other path is loaded first
                // and then read from trackPoints2.
                if (kmlPath.equals("live")) {
                    trackPoints = ((XYChartBuilder) this.host).gpsService.gpsPath;
                } else {
                    try {
                        // The extension checks are separate, case-sensitive endsWith tests. ".kml"
                        // goes to loadKml and ".gpx" to readGpx, each with flag false; ".csv" goes
                        // to exportToFile; ".txt" and ".nmea" go to readNmeaFile. Any other suffix
                        // loads nothing.
                        if (((XYChartBuilder) this.host).kmlPath.endsWith(".kml")) {
                            ((XYChartBuilder) this.host).gpsService.loadKml(((XYChartBuilder) this.host).kmlPath, false);
                        }
                        if (((XYChartBuilder) this.host).kmlPath.endsWith(".gpx")) {
                            ((XYChartBuilder) this.host).gpsService.readGpx(((XYChartBuilder) this.host).kmlPath, false);
                        }
                        if (((XYChartBuilder) this.host).kmlPath.endsWith(".csv")) {
                            ((XYChartBuilder) this.host).gpsService.exportToFile(((XYChartBuilder) this.host).kmlPath);
                        }
                        if (((XYChartBuilder) this.host).kmlPath.endsWith(".txt")) {
                            ((XYChartBuilder) this.host).gpsService.readNmeaFile(((XYChartBuilder) this.host).kmlPath);
                        }
                        if (((XYChartBuilder) this.host).kmlPath.endsWith(".nmea")) {
                            ((XYChartBuilder) this.host).gpsService.readNmeaFile(((XYChartBuilder) this.host).kmlPath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // trackPoints2 is read even when loading threw, so the chart shows whatever
                    // list the service holds at that point.
                    trackPoints = ((XYChartBuilder) this.host).gpsService.trackPoints2;
                }
                // With fewer than two points, no series or renderers are created and the method
                // returns, leaving the charts empty.
                if (trackPoints.size() >= 2) {
                    // Each of the three charts gets its own series and renderer. The series is
                    // added to the chart's dataset, the renderer to that chart's config, and both
                    // are stored on the host for the loop below to fill.
                    XYSeries elevation_series = new XYSeries("Elevation");
                    ((XYChartBuilder) this.host).elevationChart.addSeries(elevation_series);
                    ((XYChartBuilder) this.host).elevationSeries = elevation_series;
                    XYSeriesRenderer elevation_renderer = new XYSeriesRenderer();
                    ((XYChartBuilder) this.host).elevationConfig.renderers.add(elevation_renderer);
                    ((XYChartBuilder) this.host).elevationConfig.showGrid = false;
                    // color takes a packed ARGB int. The two speed renderers below share one
                    // value, which differs from the elevation one.
                    elevation_renderer.color = -256;
                    elevation_renderer.showLegend = true;
                    // getDimension returns the legend text size already converted to pixels.
                    elevation_renderer.textSize = ((XYChartBuilder) this.host).getResources().getDimension(R.dimen.graph_legend_text_size);
                    ((XYChartBuilder) this.host).elevationRenderer = elevation_renderer;
                    XYSeries speed_dist_series = new XYSeries("Speed/Dist");
                    ((XYChartBuilder) this.host).speedDistChart.addSeries(speed_dist_series);
                    ((XYChartBuilder) this.host).speedDistSeries = speed_dist_series;
                    XYSeriesRenderer speed_dist_renderer = new XYSeriesRenderer();
                    ((XYChartBuilder) this.host).speedDistConfig.renderers.add(speed_dist_renderer);
                    ((XYChartBuilder) this.host).speedDistConfig.showGrid = false;
                    speed_dist_renderer.color = -16711936;
                    speed_dist_renderer.showLegend = true;
                    speed_dist_renderer.textSize = ((XYChartBuilder) this.host).getResources().getDimension(R.dimen.graph_legend_text_size);
                    ((XYChartBuilder) this.host).speedDistRenderer = speed_dist_renderer;
                    XYSeries speed_time_series = new XYSeries("Speed/Time");
                    ((XYChartBuilder) this.host).speedTimeChart.addSeries(speed_time_series);
                    ((XYChartBuilder) this.host).speedTimeSeries = speed_time_series;
                    XYSeriesRenderer speed_time_renderer = new XYSeriesRenderer();
                    ((XYChartBuilder) this.host).speedTimeConfig.renderers.add(speed_time_renderer);
                    ((XYChartBuilder) this.host).speedTimeConfig.showGrid = false;
                    speed_time_renderer.color = -16711936;
                    speed_time_renderer.showLegend = true;
                    speed_time_renderer.textSize = ((XYChartBuilder) this.host).getResources().getDimension(R.dimen.graph_legend_text_size);
                    ((XYChartBuilder) this.host).speedTimeRenderer = speed_time_renderer;
                    int simplifyTolerance = trackPoints.size();
                    for (int intScale = 0; simplifyTolerance > 1000; intScale++) {
                        simplifyTolerance = trackPoints.size() / (intScale + 2);
                    }
                    // The thinned list ts, not the raw trackPoints, is what gets plotted.
                    List<BasicTrackPoint> ts = AppUtils.simplifyTrack(trackPoints, 3.0E-6d);
                    ts.size();
                    RouteSplitter splitter = new RouteSplitter();
                    splitter.locations = ts;
                    splitter.computeSplits();
                    BasicTrackPoint lastTp = null;
                    // The loop holds the lock on ts while it walks the list, so code that also
                    // synchronizes on this list cannot run meanwhile.
                    synchronized (ts) {
                        // Distance starts at zero. The first point only sets lastTp, so the first
                        // plotted x value is the distance from point one to point two.
                        cumulatedDistanceInMeter = 0.0d;
                        for (BasicTrackPoint tp : ts) {
                            if (lastTp != null) {
                                try {
                                    // A NaN distance adds nothing, so that point is plotted at the
                                    // same x as the one before it.
                                    double d2 = AppUtils.distanceBetween(lastTp.latitude, lastTp.longitude, tp.latitude, tp.longitude, "meter");
                                    if (!Double.isNaN(d2)) {
                                        cumulatedDistanceInMeter += d2;
                                    }
                                    ((XYChartBuilder) this.host).elevationSeries.addPoint(cumulatedDistanceInMeter, tp.elevation);
                                    ((XYChartBuilder) this.host).speedDistSeries.addPoint(cumulatedDistanceInMeter, tp.getLocation().getSpeed() * 3.6d);
                                    // A point with no time, or with a millisecond timestamp
                                    // already in timeSpeedMap, is left out of the speed/time
                                    // series. Only the first speed seen for each timestamp is
                                    // kept.
                                    if (!(tp.time == null || ((XYChartBuilder) this.host).timeSpeedMap.containsKey(Long.valueOf(tp.time.getTime())))) {
                                        ((XYChartBuilder) this.host).timeSpeedMap.put(Long.valueOf(tp.time.getTime()), Double.valueOf(tp.getLocation().getSpeed() * 3.6d));
                                        ((XYChartBuilder) this.host).speedTimeSeries.addPoint((double) tp.time.getTime(), tp.getLocation().getSpeed() * 3.6d);
                                    }
                                } catch (Exception ex) {
                                    // A failure on one point is logged and the loop goes on.
                                    // lastTp still advances, so the next distance is measured from
                                    // this point.
                                    AppLog.logError("XYChart", "Error during chart building", ex);
                                }
                            }
                            // lastTp is updated outside the try block, so it always advances by
                            // one point per pass.
                            lastTp = tp;
                        }
                    }
                    ((XYChartBuilder) this.host).tabHost.setCurrentTab(2);
                    ((XYChartBuilder) this.host).tabHost.setCurrentTab(1);
                    ((XYChartBuilder) this.host).tabHost.setCurrentTab(0);
                    ((XYChartBuilder) this.host).elevationView.refresh();
                    ((XYChartBuilder) this.host).speedDistView.refresh();
                    ((XYChartBuilder) this.host).speedTimeView.refresh();
                    return;
                }
                return;
        }
    }

    /**
     * Segment-summary mode. It resolves the track path, loads it into the service, and builds one
     * whole-track row plus one row per named segment in gpsService.extraMap. Finally it registers
     * both lists as tabs.
     */
    private void loadSegments(ComponentName className, IBinder service) {
        SegmentSummary binder = (SegmentSummary) this.host;
        TabManager tabManager = binder.gpsListener;
        // As in the other modes, the binder must be a ServiceBinder.
        binder.gpsService = ((ServiceBinder) service).service;
        binder.gpsService.acquireWakeLock();
        if (binder.gpsService != null) {
            binder.gpsService.checkActivateGpsDefault();
        }
        String logTag = SegmentSummary.logTag;
        AppLog.log(logTag, "onServiceConnected", true);
        // This tag matches the one case 2 of onServiceDisconnected uses for onClientDisconnected.
        GPSService.onClientConnected(logTag);
        BaseBundle bundle = binder.getIntent().getExtras();
        // With no saved state, KMLPath comes from the intent extras; otherwise it comes from
        // savedState. Either way, filterText is written only when the key is present.
        if (binder.savedState == null) {
            if (bundle != null) {
                if (bundle.containsKey("KMLPath")) {
                    binder.filterText = (String) bundle.get("KMLPath");
                }
            }
        } else if (binder.savedState.containsKey("KMLPath")) {
            binder.filterText = (String) binder.savedState.get("KMLPath");
        }
        if (binder.gpsService != null) {
            binder.gpsService.applyWakeLockAndRotation(binder, false);
        }
        if (binder.gpsService != null) {
            binder.gpsService.checkActivateGpsDefault();
        }
        List<BasicTrackPoint> locations;
        // A null filterText becomes "live".
        if (binder.filterText == null) {
            binder.filterText = "live";
        }
        if (binder.filterText.equals("live")) {
            locations = binder.gpsService.gpsPath;
        } else {
            try {
                if (binder.filterText.endsWith(".kml")) {
                    // Same suffix dispatch as in chart mode, except that loadKml and readGpx get
                    // true here instead of false.
                    binder.gpsService.loadKml(binder.filterText, true);
                }
                if (binder.filterText.endsWith(".gpx")) {
                    binder.gpsService.readGpx(binder.filterText, true);
                }
                if (binder.filterText.endsWith(".csv")) {
                    binder.gpsService.exportToFile(binder.filterText);
                }
                if (binder.filterText.endsWith(".txt")) {
                    binder.gpsService.readNmeaFile(binder.filterText);
                }
                if (binder.filterText.endsWith(".nmea")) {
                    binder.gpsService.readNmeaFile(binder.filterText);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            locations = binder.gpsService.trackPoints2;
        }
        // With fewer than two points, the method returns before any rows or tabs are built and
        // isActive is not set.
        if (locations.size() >= 2) {
            logTag = SegmentSummary.logTag;
            // Start time for the duration that is logged, in seconds, after all rows are built.
            long startTime = System.nanoTime();
            // These three row lists are static on SegmentSummary, so clearing them resets them for
            // every SegmentSummary instance.
            SegmentSummary.segmentRows.clear();
            SegmentSummary.segmentRowsAlt.clear();
            SegmentSummary.pendingRows.clear();
            File selected_dir = Prefs2.resolveStorageDir(true, false);
            File[] files = selected_dir.listFiles();
            ArrayList dirs = new ArrayList();
            for (File file : files) {
                if (file.isDirectory()) {
                    // A subdirectory is kept unless its name is cache, userpois, maps or backups,
                    // compared without regard to case.
                    boolean directory_valid = (((!file.getName().equalsIgnoreCase("cache") && !file.getName().equalsIgnoreCase("userpois")) && !file.getName().equalsIgnoreCase("maps")) && !file.getName().equalsIgnoreCase("backups")) ? true : false;
                    if (directory_valid) {
                        dirs.add(file);
                    }
                }
            }
            files = (File[]) dirs.toArray(new File[dirs.size()]);
            // The kept directories are ordered with FileNameComparator(1).
            Arrays.sort(files, new FileNameComparator(1));
            if (!selected_dir.exists()) {
                selected_dir = Prefs2.resolveStorageDir(true, false);
            }
            if (AppUtils.hasColon("")) {
                AppLog.log("SAF", "populateList - Support.IsLollipop() && Support.IsURI(selected_dir)", true);
                try {
                    // A non-null resolved path replaces selected_dir. On an exception, the error
                    // is logged and selected_dir keeps its value.
                    String real_selected_dir = Prefs2.getRealPathFromDocumentFile(DocumentFile.fromTreeUri(binder, Uri.parse("")));
                    if (real_selected_dir != null) {
                        selected_dir = new File(real_selected_dir);
                    }
                } catch (Exception e) {
                    AppLog.logError("SAF", "populateList - DocumentFile", e);
                }
            }
            // The track files are the entries of selected_dir accepted by TrackFileFilter(1,
            // binder), stored in the static selectedFiles.
            SegmentSummary.selectedFiles = selected_dir.listFiles(new TrackFileFilter(1, binder));
            binder.rowCache = new HashMap();
            File[] fileArray = SegmentSummary.selectedFiles;
            // One file per base name: .kml wins over .gpx, both win over .csv, .txt and .nmea
            for (File f : fileArray) {
                if (!f.isDirectory()) {
                    // The key removes every ".kml", ".txt", ".nmea", ".gpx" and ".csv" substring
                    // anywhere in the path, so "a/run.gpx" and "a/run.kml" share the key "a/run".
                    String key = f.getPath().replace(".kml", "").replace(".txt", "").replace(".nmea", "").replace(".gpx", "").replace(".csv", "");
                    // Trace for "run": if run.gpx is seen first, run.kml replaces it; if run.kml
                    // is first, run.gpx does not replace it. Between .csv, .txt and .nmea, neither
                    // replaces the other, so whichever comes first stays.
                    if (binder.rowCache.containsKey(key)) {
                        File of = (File) binder.rowCache.get(key);
                        if (f.getName().endsWith(".kml")) {
                            if (of.getName().endsWith(".csv")) {
                                binder.rowCache.put(key, f);
                            }
                            if (of.getName().endsWith(".txt") || of.getName().endsWith(".nmea")) {
                                binder.rowCache.put(key, f);
                            }
                            if (of.getName().endsWith(".gpx")) {
                                binder.rowCache.put(key, f);
                            }
                        }
                        if (f.getName().endsWith(".gpx")) {
                            if (of.getName().endsWith(".csv")) {
                                binder.rowCache.put(key, f);
                            }
                            if (of.getName().endsWith(".txt") || of.getName().endsWith(".nmea")) {
                                binder.rowCache.put(key, f);
                            }
                        }
                    } else {
                        binder.rowCache.put(key, f);
                    }
                }
            }
            // The winning files come out in hash order and are then sorted by FileDateComparator,
            // using a stamp of the form NNNN-NN-NN_NNNNNN found in their names.
            SegmentSummary.selectedFiles = (File[]) binder.rowCache.values().toArray(new File[binder.rowCache.size()]);
            Pattern p = Pattern.compile("[0-9][0-9][0-9][0-9]-[0-9][0-9]-[0-9][0-9]_[0-9][0-9][0-9][0-9][0-9][0-9]");
            Arrays.sort(SegmentSummary.selectedFiles, new FileDateComparator(p));
            // Summary keys come from the file at filterText. Missing city and UTC keys stay "",
            // and the formatted fields below fall back to "NA".
            HashMap summary = AppUtils.parseTrackSummaryFile(new File(binder.filterText));
            String fromCity = "";
            String toCity = "";
            String fromUTC = "";
            String toUTC = "";
            if (summary.containsKey("FromCity")) {
                fromCity = (String) summary.get("FromCity");
            }
            if (summary.containsKey("ToCity")) {
                toCity = (String) summary.get("ToCity");
            }
            if (summary.containsKey("FromUTC")) {
                fromUTC = (String) summary.get("FromUTC");
            }
            if (summary.containsKey("ToUTC")) {
                toUTC = (String) summary.get("ToUTC");
            }
            // sdff reads UTC stamps with a literal Z. sdfop writes local time with a zone name,
            // and its zone is set from a geocoding result before each use.
            DateFormat sdff = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            sdff.setTimeZone(TimeZone.getTimeZone("UTC"));
            DateFormat sdfop = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");
            String fromTimeOffsetText = "";
            String toTimeOffsetText = "";
            try {
                // The first and last points of trackPoints2 are geocoded for their time zones. An
                // empty list, a failed lookup or a parse error jumps to the catch block, and the
                // offset texts stay "".
                GeocodeResult geocodeStart = binder.gpsService.lookupAddress((BasicTrackPoint) binder.gpsService.trackPoints2.get(0));
                BasicTrackPoint lastTp = (BasicTrackPoint) binder.gpsService.trackPoints2.get(binder.gpsService.trackPoints2.size() - 1);
                GeocodeResult geocodeEnd = binder.gpsService.lookupAddress(lastTp);
                // DateFormat.parse(String) needs only a leading match, so text after the stamp,
                // such as a bracketed part, does not stop parsing.
                Date fromDate = sdff.parse(fromUTC);
                // bracketPos comes from fromUTC, and the toUTC branch tests the same value, so
                // neither offset text is formatted unless fromUTC contains "[" after its first
                // character.
                int bracketPos = fromUTC.indexOf("[");
                if (bracketPos > 0) {
                    // Parses the bracketed number. A non-numeric value throws into the catch
                    // block, and the offset text is not formatted.
                    Double.valueOf(fromUTC.substring(bracketPos + 1, fromUTC.indexOf("]"))).getClass();
                    // TimeZone.getTimeZone falls back to GMT for an id it does not recognise.
                    sdfop.setTimeZone(TimeZone.getTimeZone(geocodeStart.timeZoneId));
                    fromTimeOffsetText = sdfop.format(fromDate);
                }
                Date toDate = sdff.parse(toUTC);
                if (bracketPos > 0) {
                    Double.valueOf(toUTC.substring(toUTC.indexOf("[") + 1, toUTC.indexOf("]"))).getClass();
                    sdfop.setTimeZone(TimeZone.getTimeZone(geocodeEnd.timeZoneId));
                    toTimeOffsetText = sdfop.format(toDate);
                }
            } catch (Exception e) {
                AppLog.logError(logTag, "Exception while parsing UTC time.", null);
            }
            RouteSplitter splitter = new RouteSplitter();
            splitter.locations = binder.gpsService.trackPoints2;
            splitter.computeSplits();
            // The splitter's maximum speed, times 3.6, gives the km/h value used for both
            // max-speed texts.
            double maxKmh = splitter.maxSpeed * 3.6d;
            // The MaxSpeed key only gates the value. The number itself comes from the splitter,
            // and a zero maximum becomes "NA".
            String internalMaxAltitude = summary.containsKey("MaxSpeed") ? maxKmh == 0.0d ? "NA" : AppUtils.formatSpeedKmh(maxKmh) : "NA";
            String at = summary.containsKey("Duration") ? (String) summary.get("Duration") : "NA";
            // Length and Speed values are parsed with Double.valueOf outside any try block, so a
            // non-numeric value throws out of this callback.
            String length = summary.containsKey("Length") ? AppUtils.formatDistanceAuto(Double.valueOf((String) summary.get("Length")).doubleValue()) : "NA";
            String avgkmh = summary.containsKey("Speed") ? AppUtils.formatSpeedKmh(Double.valueOf((String) summary.get("Speed")).doubleValue()) : "NA";
            String maxmph = summary.containsKey("MaxSpeed") ? maxKmh == 0.0d ? "NA" : AppUtils.formatMph(maxKmh) : "NA";
            String atImperial = summary.containsKey("Duration") ? (String) summary.get("Duration") : "NA";
            String lengthImperial = summary.containsKey("Length") ? AppUtils.formatDistanceImperial(Double.valueOf((String) summary.get("Length")).doubleValue()) : "NA";
            String avgmph = summary.containsKey("Speed") ? AppUtils.formatMph(Double.valueOf((String) summary.get("Speed")).doubleValue()) : "NA";
            // The returned row map is kept so that the first segment can later fill its start
            // fields.
            HashMap trackRow = SegmentSummary.addSegmentRow(binder.segmentAdapter, SegmentSummary.segmentRows, String.valueOf(R.drawable.track_dlg), (String) summary.get("Name"), "Category: " + ((String) summary.get("Category")), fromCity, toCity, fromUTC, toUTC, fromTimeOffsetText, toTimeOffsetText, internalMaxAltitude, at, length, avgkmh, maxmph, atImperial, lengthImperial, avgmph);
            // Description values are cumulative; each segment gets the difference to the previous one
            double startAccDuration = 0.0d;
            double startAccLength = 0.0d;
            boolean firstItem = true;
            // Each extraMap key names one segment. Its points are in extraMap, and its text lines,
            // if any, are under the same key in descriptionMap.
            for (String value : (Set<String>) binder.gpsService.extraMap.keySet()) {
                String category = "Unknown";
                double elapsed = 0.0d;
                double meters = 0.0d;
                HashMap segmentInfo = new HashMap();
                // Each pattern finds where the next "To…:", "Dist…:" or "Time…:" label starts
                // inside a line, so that a line holding two or three key/value pairs can be split.
                Pattern pTo = Pattern.compile("To\\w*:");
                Pattern pDist = Pattern.compile("Dist\\w*:");
                Pattern pTime = Pattern.compile("Time\\w*:");
                if (binder.gpsService.descriptionMap.containsKey(value)) {
                    ArrayList<String> description = (ArrayList) binder.gpsService.descriptionMap.get(value);
                    for (String line : description) {
                        String tmp = line.trim();
                        int index_of_colon = tmp.indexOf(":");
                        // Only lines whose first colon is at index 2 or later are parsed; lines
                        // with no colon are skipped.
                        if (index_of_colon > 1) {
                            String key2 = tmp.substring(0, index_of_colon).trim();
                            // The whole Category line, label included, is stored, matching the
                            // "Category: " prefix used on the track row.
                            if (line.startsWith("Category:")) {
                                category = line;
                            } else if (line.startsWith("Duration:")) {
                                // H:M:S is converted to seconds; for example, "1:02:03" gives 3600
                                // + 120 + 3 = 3723.
                                String[] entries = line.substring(line.indexOf("Duration:") + 9).trim().split(":");
                                double nup = (((Double.valueOf(entries[0]).doubleValue() * 60.0d) * 60.0d) + (Double.valueOf(entries[1]).doubleValue() * 60.0d)) + Double.valueOf(entries[2]).doubleValue();
                                elapsed = nup - startAccDuration;
                                startAccDuration = nup;
                            } else if (line.startsWith("Length:")) {
                                double length2 = Double.valueOf(line.substring(line.indexOf("Length:") + 7).trim()).doubleValue();
                                meters = length2 - startAccLength;
                                startAccLength = length2;
                            } else if (line.startsWith("Speed:")) {
                                // Speed and MaxSpeed are only parsed, not kept. A non-numeric
                                // value throws NumberFormatException, which nothing in this method
                                // catches.
                                Double.valueOf(line.substring(line.indexOf("Speed:") + 6).trim()).getClass();
                            } else if (line.startsWith("MaxSpeed:")) {
                                Double.valueOf(line.substring(line.indexOf("MaxSpeed:") + 9).trim()).getClass();
                            }
                            int i;
                            int nextColon;
                            Matcher matcher;
                            String value2;
                            // "FromCity: A ToCity: B" stores FromCity=A, and then ToCity=B at the
                            // shared put below. If no To label is found, i stays 0 and substring
                            // throws.
                            if (key2.contains("From")) {
                                matcher = pTo.matcher(tmp);
                                i = 0;
                                if (matcher.find()) {
                                    i = matcher.start();
                                }
                                segmentInfo.put(key2, tmp.substring(index_of_colon + 1, i).trim());
                                nextColon = tmp.indexOf(":", i);
                                key2 = tmp.substring(i, nextColon).trim();
                                value2 = tmp.substring(nextColon + 1, tmp.length()).trim();
                            } else if (key2.equalsIgnoreCase("Trigger")) {
                                matcher = pTime.matcher(tmp);
                                i = 0;
                                if (matcher.find()) {
                                    i = matcher.start();
                                }
                                segmentInfo.put(key2, tmp.substring(index_of_colon + 1, i).trim());
                                nextColon = tmp.indexOf(":", i);
                                String timeKey = tmp.substring(i, nextColon).trim();
                                int distPos = tmp.indexOf("Dist");
                                segmentInfo.put(timeKey, tmp.substring(nextColon + 1, distPos).trim());
                                nextColon = tmp.indexOf(":", distPos);
                                key2 = tmp.substring(distPos, nextColon).trim();
                                value2 = tmp.substring(nextColon + 1, tmp.length()).trim();
                            } else if (key2.contains("Time") && !key2.contains("TimeOffset")) {
                                matcher = pDist.matcher(tmp);
                                i = 0;
                                if (matcher.find()) {
                                    i = matcher.start();
                                }
                                segmentInfo.put(key2, tmp.substring(index_of_colon + 1, i).trim());
                                nextColon = tmp.indexOf(":", i);
                                key2 = tmp.substring(i, nextColon).trim();
                                value2 = tmp.substring(nextColon + 1, tmp.length()).trim();
                            } else {
                                // Any other key stores everything after its first colon as one
                                // value.
                                i = tmp.length();
                                value2 = tmp.substring(index_of_colon + 1, i).trim();
                            }
                            segmentInfo.put(key2, value2);
                        }
                    }
                }
                RouteSplitter splitter2 = new RouteSplitter();
                splitter2.locations = (List) binder.gpsService.extraMap.get(value);
                splitter2.computeSplits();
                splitter2.getElapsedText();
                double maxKmh_val = splitter2.maxSpeed * 3.6d;
                // Metres over seconds, times 3.6, gives km/h; for example, 1500 m in 600 s gives
                // 9. A segment with no Duration line keeps elapsed at 0, and the double division
                // yields NaN or Infinity.
                double avgSpeed = (meters / elapsed) * 3.6d;
                String from = segmentInfo.containsKey("FromCity") ? (String) segmentInfo.get("FromCity") : "";
                String to = segmentInfo.containsKey("ToCity") ? (String) segmentInfo.get("ToCity") : "";
                String fUTC = segmentInfo.containsKey("FromUTC") ? (String) segmentInfo.get("FromUTC") : "";
                String tUTC = segmentInfo.containsKey("ToUTC") ? (String) segmentInfo.get("ToUTC") : "";
                // A nonzero splitter maximum below the average is raised to the average, so the
                // displayed maximum is never lower than the average. A zero maximum stays zero and
                // is shown as "NA".
                if (maxKmh_val < avgSpeed && maxKmh_val != 0.0d) {
                    maxKmh_val = avgSpeed;
                }
                String internalMaxAltitude2 = maxKmh_val > 0.0d ? AppUtils.formatSpeedKmh(maxKmh_val) : "NA";
                // Same maximum, formatted with formatMph for the imperial column.
                String duration = maxKmh_val > 0.0d ? AppUtils.formatMph(maxKmh_val) : "NA";
                // On failure the texts of the previous row are kept
                try {
                    // The time zones come from the segment's own first and last points. sdff and
                    // sdfop are shared with the track row above.
                    GeocodeResult geocodeStart2 = binder.gpsService.lookupAddress((BasicTrackPoint) ((List) binder.gpsService.extraMap.get(value)).get(0));
                    BasicTrackPoint tp2 = (BasicTrackPoint) ((List) binder.gpsService.extraMap.get(value)).get(((List) binder.gpsService.extraMap.get(value)).size() - 1);
                    GeocodeResult geocodeEnd2 = binder.gpsService.lookupAddress(tp2);
                    Date fromDate2 = sdff.parse(fUTC);
                    int bracketPos = fUTC.indexOf("[");
                    if (bracketPos > 0) {
                        Double.valueOf(fUTC.substring(bracketPos + 1, fUTC.indexOf("]"))).getClass();
                        sdfop.setTimeZone(TimeZone.getTimeZone(geocodeStart2.timeZoneId));
                        fromTimeOffsetText = sdfop.format(fromDate2);
                    }
                    Date toDate2 = sdff.parse(tUTC);
                    if (bracketPos > 0) {
                        Double.valueOf(tUTC.substring(tUTC.indexOf("[") + 1, tUTC.indexOf("]"))).getClass();
                        sdfop.setTimeZone(TimeZone.getTimeZone(geocodeEnd2.timeZoneId));
                        toTimeOffsetText = sdfop.format(toDate2);
                    }
                } catch (Exception e) {
                    AppLog.logError(logTag, "Exception while parsing UTC time (section).", null);
                }
                // The first segment supplies the start of the whole track row
                if (firstItem) {
                    // The first segment's start city, UTC start and local start text are written
                    // into the track row's text_start, text_from_utc and text_from entries.
                    trackRow.put("text_start", from);
                    trackRow.put("text_from_utc", fUTC);
                    trackRow.put("text_from", fromTimeOffsetText);
                    firstItem = false;
                }
                // Each segment adds a row to the static segmentRowsAlt list via segmentAdapterAlt.
                // Elapsed seconds are truncated to a long before formatting.
                SegmentSummary.addSegmentRow(binder.segmentAdapterAlt, SegmentSummary.segmentRowsAlt, String.valueOf(R.drawable.track_dlg), value, category, from, to, fUTC, tUTC, fromTimeOffsetText, toTimeOffsetText, internalMaxAltitude2, AppUtils.formatDuration((long) elapsed), AppUtils.formatDistanceAuto(meters), AppUtils.formatSpeedKmh(avgSpeed), duration, AppUtils.formatDuration((long) elapsed), AppUtils.formatDistanceImperial(meters), AppUtils.formatMph(avgSpeed));
            }
            // Nanoseconds divided by 1E09 give seconds.
            AppLog.logWithContext(binder, logTag, "Populatelist took: " + (System.nanoTime() - startTime) / 1E09, 2);
            // Both adapters get a SegmentViewBinder and are added as tabs in the order Track, then
            // Segments. setupTabs runs afterwards, and isActive is set before the first refresh is
            // posted.
            binder.segmentAdapter.setViewBinder(new SegmentViewBinder(binder, 0));
            tabManager.addTab("Track", binder.segmentAdapter);
            binder.segmentAdapterAlt.setViewBinder(new SegmentViewBinder(binder, 0));
            tabManager.addTab("Segments", binder.segmentAdapterAlt);
            binder.setupTabs(tabManager);
            binder.isActive = true;
            binder.uiHandler.postDelayed(binder.refreshRunnable, 100);
            return;
        }
    }

    /**
     * Clears the host's service reference according to mode. Modes 0 to 2 report the disconnect
     * under the same tag they used when connecting, while chart mode only clears its field.
     */
    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        switch (this.mode) {
            case 0:
                GPSService.onClientDisconnected(FileSelect.logTag);
                ((FileSelect) this.host).gpsService = null;
                ((FileSelect) this.host).activityResultHelper.gpsService = null;
                return;
            case 1:
                MapViewerOfflineNew mapActivity = (MapViewerOfflineNew) this.host;
                GPSService.onClientDisconnected(mapActivity.logTag);
                mapActivity.gpsService = null;
                return;
            case 2:
                GPSService.onClientDisconnected(SegmentSummary.logTag);
                ((SegmentSummary) this.host).gpsService = null;
                return;
            default:
                ((XYChartBuilder) this.host).gpsService = null;
                return;
        }
    }
}
