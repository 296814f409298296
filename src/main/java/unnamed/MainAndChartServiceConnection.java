/*
 * Handles service binding for two activities, with the index choosing which: 0 treats the owning
 * activity as the main GPS screen, and any other value treats it as the line chart screen. For the
 * main screen, onServiceConnected waits until the geofence flag is set. It then hands the bound
 * service to the activity, its map layers and static holders, restores the saved map position and
 * type, and updates consent, rating and status rows. Last, it imports a pending file if there is
 * one. The chart branch stores the service and restores the file path and title from saved state
 * or intent extras.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.BaseBundle;
import android.os.IBinder;

import androidx.fragment.app.FragmentActivity;

import org.mapsforge.core.model.LatLong;
import org.mapsforge.map.model.MapViewPosition;

import com.github.mikephil.charting.components.Legend;
import com.torreza.lite.gps.charts.LineChartActivity;
import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class MainAndChartServiceConnection implements ServiceConnection {

    /**
     * Branch selector for both callbacks: 0 for the main GPS activity, anything else for the chart
     * activity, fixed at construction.
     */
    public final int index;

    /**
     * Cast to GPS or to LineChartActivity on each callback, depending on index, so its real class
     * must match the index or the cast throws ClassCastException.
     */
    public final FragmentActivity activity;

    private final void bindComponent(final ComponentName componentName) {
    }

    @Override
    public final void onServiceConnected(final ComponentName name, final IBinder service) {
        switch (this.index) {
            case 0:
                final GPS gps = (GPS) this.activity;
                if (!gps.geofenceActive) {
                    // Not ready yet: retry with a growing delay, giving up after 15 attempts.
                    final DelayedConnectionTask task = new DelayedConnectionTask(this, name, service);
                    // The give-up path calls initGUI but still leaves the service unstored in the
                    // activity, because the method returns right after.
                    if (gps.delayCount > 15) {
                        AppLog.logError(KeyBuilder.from(gps.logTag).append(AppUtils.cycleSuffix).toString(), "reached max delay_cnt, delay_cnt is: " + gps.delayCount + " - " + System.identityHashCode(this), null);
                        gps.resetDelay();
                        gps.initGUI();
                    } else {
                        AppLog.logDebug(KeyBuilder.from(gps.logTag).append(AppUtils.cycleSuffix).toString(), "delaying onServiceConnected delay_cnt is: " + gps.delayCount + " - " + System.identityHashCode(this), true);
                        // The wait grows by 100 ms per attempt: delayCount 0 waits 1 ms, 5 waits
                        // 501 ms and 15 waits 1501 ms. The count is raised after posting, so the
                        // next attempt sees the larger value.
                        gps.handler.postDelayed(task, gps.delayCount * 100 + 1);
                        ++gps.delayCount;
                    }
                    return;
                }
                // A map layer that already holds a service with a different hashCode is switched
                // to the new one. Layers that are null, or that have no service yet, are left for
                // the setup further down.
                if (gps.primaryMapLayer != null && gps.primaryMapLayer.gpsService != null && gps.primaryMapLayer.gpsService.hashCode() != ((ServiceBinder) service).service.hashCode()) {
                    gps.primaryMapLayer.gpsService = ((ServiceBinder) service).service;
                }
                if (gps.secondaryMapLayer != null && gps.secondaryMapLayer.gpsService != null && gps.secondaryMapLayer.gpsService.hashCode() != ((ServiceBinder) service).service.hashCode()) {
                    gps.secondaryMapLayer.gpsService = ((ServiceBinder) service).service;
                }
                AppLog.logDebug(gps.logTag + AppUtils.cycleSuffix, "onServiceConnected " + System.identityHashCode(this), true);
                // Registers this client with the service under the activity's log tag;
                // onServiceDisconnected makes the matching onClientDisconnected call.
                GPSService.onClientConnected(gps.logTag);
                // Any exception or NoSuchMethodError from ensureContentView or the reflective call
                // is swallowed, so connection setup continues either way.
                try {
                    gps.ensureContentView();
                    final Object invoke = gps.listView.getClass().getMethod("isHardwareAccelerated", (Class<?>[]) new Class[0]).invoke(gps.listView, new Object[0]);
                    if (invoke != null && invoke instanceof Boolean) {
                        ((Boolean) invoke).booleanValue();
                    }
                } catch (Exception ex) {
                    if (AppUtils.logEnabled) {}
                } catch (NoSuchMethodError noSuchMethodError) {
                    if (AppUtils.logEnabled) {
                    }
                }
                // From here on every step reads the service through gps.gpsService. The same
                // reference also goes to the result handler, and the service is given the activity
                // and the live log controller in return.
                gps.activityResultHandler.gpsService = (gps.gpsService = ((ServiceBinder) service).service);
                gps.gpsService.gpsActivity = gps;
                gps.gpsService.notifier = gps.liveLogController;
                AppUtils.gpsService = gps.gpsService;
                // The map fragment's modes are refreshed on every connection, unlike the map
                // layers below, which get their modes only when first created.
                if (gps.drawerEnabled && gps.mapFragment != null) {
                    // Each mode is picked by using the stored preference as an index into the
                    // array MessageFormatter.getIntArray returns for the given argument. A
                    // preference outside that array's bounds throws
                    // ArrayIndexOutOfBoundsException.
                    gps.mapFragment.followMode = MessageFormatter.getIntArray(3)[Prefs2.prefs_map_Follow];
                    gps.mapFragment.bearingMode = MessageFormatter.getIntArray(3)[Prefs2.prefs_map_Bearing];
                    // The tilt preference is read but not applied to this map.
                    final int tiltMode = MessageFormatter.getIntArray(2)[Prefs2.prefs_map_Tilt];
                    gps.mapFragment.zoomMode = MessageFormatter.getIntArray(2)[Prefs2.prefs_map_Zoom];
                    gps.mapFragment.overlayMode = MessageFormatter.getIntArray(3)[Prefs2.prefs_map_TrackColor];
                    gps.mapFragment.trackMode = MessageFormatter.getIntArray(7)[Prefs2.prefs_map_Marker];
                    KeyBuilder.logWithSuffix(new StringBuilder().append(gps.mapFragment.logTag), AppUtils.cycleSuffix, "setService", true);
                    gps.mapFragment.gpsService = gps.gpsService;
                    gps.mapFragment.customGrid = gps.customGridConfig;
                }
                // Built only once, on the base map with the grid config and the service. On later
                // connections the layer already exists, so only the service swap above applies to
                // it.
                if (gps.drawerEnabled && gps.primaryMapLayer == null) {
                    (gps.primaryMapLayer = new MapManager()).initMap(gps.baseMapLayer, gps.customGridConfig, gps.gpsService, gps, R.id.map1);
                    gps.primaryMapLayer.register(gps.customGridConfig.adapter);
                    gps.primaryMapLayer.followMode = 3;
                    gps.primaryMapLayer.followMode = MessageFormatter.getIntArray(3)[Prefs2.prefs_map_Follow];
                    gps.primaryMapLayer.cameraMode = MessageFormatter.getIntArray(3)[Prefs2.prefs_map_Bearing];
                    gps.primaryMapLayer.tiltMode = MessageFormatter.getIntArray(2)[Prefs2.prefs_map_Tilt];
                    gps.primaryMapLayer.zoomMode = MessageFormatter.getIntArray(2)[Prefs2.prefs_map_Zoom];
                    gps.primaryMapLayer.overlayMode = MessageFormatter.getIntArray(3)[Prefs2.prefs_map_TrackColor];
                    gps.primaryMapLayer.trackMode = MessageFormatter.getIntArray(7)[Prefs2.prefs_map_Marker];
                }
                if (gps.drawerEnabled) {
                    gps.setMapPanelVisible(Prefs2.prefs_show_map_panel);
                    gps.rebuildMenu();
                    // Location features on the base map are switched on only below API 24, or when
                    // the fine-location permission check returns 0. Otherwise the map is left as
                    // it is.
                    if (AppUtils.androidApiLevel < 24 || ErrorFactory.checkPermissionGranted(gps, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                        if (gps.baseMapLayer != null) {
                            gps.baseMapLayer.clear();
                        }
                        if (gps.baseMapLayer != null) {
                            gps.baseMapLayer.setMyLocationEnabled(true);
                        }
                        if (gps.baseMapLayer != null) {
                            gps.baseMapLayer.setLocationSource(gps);
                        }
                    }
                    // A saved value of exactly 0.0 in either coordinate counts as no saved
                    // position. mapZoom is used as the zoom.
                    if (AppUtils.mapCenterLatitude != 0.0 && AppUtils.mapCenterLongitude != 0.0) {
                        AppLog.logDebug("MapLoc", "R lat=" + AppUtils.mapCenterLatitude + " lng=" + AppUtils.mapCenterLongitude + " zoom=" + AppUtils.mapZoom, true);
                        final GeoPoint2 point = new GeoPoint2(AppUtils.mapCenterLatitude, AppUtils.mapCenterLongitude);
                        final float zoom = AppUtils.mapZoom;
                        final Location location = new Location("Custom");
                        location.setLatitude(point.latitude);
                        location.setLongitude(point.longitude);
                        // The same saved point and zoom go to every map that exists: both map
                        // layers and, through its view model, the map fragment.
                        if (gps.primaryMapLayer != null) {
                            gps.primaryMapLayer.goToPosition(location, false, 1, 0.0f, zoom);
                        }
                        if (gps.secondaryMapLayer != null) {
                            gps.secondaryMapLayer.goToPosition(location, false, 1, 0.0f, zoom);
                        }
                        if (gps.mapFragment != null) {
                            final MapViewPosition renderer = gps.mapFragment.mapView.getModel().mapViewPosition;
                            // The cast to byte drops any fraction of the zoom, so a saved 14.7
                            // becomes level 14.
                            renderer.setZoomLevel((byte) zoom, false);
                            renderer.setCenter(new LatLong(point.latitude, point.longitude));
                        }
                    }
                    // A lastSegmentIndex of -1 means no map choice was saved. Values below 100 are
                    // used directly as map types with mode 2, and 100 to 199 use type 0 with mode
                    // 2. Values of 200 and up are handled only when the map fragment exists: they
                    // use mode 3 and pick the fragment's type by matching the saved code.
                    if (gps.baseMapLayer != null && AppUtils.lastSegmentIndex != -1) {
                        if (AppUtils.lastSegmentIndex < 100) {
                            gps.baseMapLayer.setMapType(AppUtils.lastSegmentIndex);
                            gps.setMapMode(2);
                            if (gps.mapFragment != null) {
                                gps.mapFragment.setMapTypeDefault(2);
                            }
                        } else if (AppUtils.lastSegmentIndex < 200) {
                            gps.baseMapLayer.setMapType(0);
                            gps.setMapMode(2);
                            if (gps.mapFragment != null) {
                                gps.mapFragment.setMapTypeDefault(2);
                            }
                        } else if (gps.mapFragment != null) {
                            gps.baseMapLayer.setMapType(0);
                            gps.setMapMode(3);
                            // Map the saved index back to its map type; 2 if none matches.
                            final int segmentIndex = AppUtils.lastSegmentIndex;
                            int mapType = 2;
                            // Each candidate is turned into its code and compared with the saved
                            // index. For example, a saved 202 selects candidate 5 if the array
                            // holds it, while a saved 260 matches nothing and keeps 2.
                            for (final int candidate : MessageFormatter.getIntArray(7)) {
                                final int code;
                                switch (candidate) {
                                    case 1:
                                        code = -1;
                                        break;
                                    case 2:
                                        code = 0;
                                        break;
                                    case 3:
                                        code = 200;
                                        break;
                                    case 4:
                                        code = 201;
                                        break;
                                    case 5:
                                        code = 202;
                                        break;
                                    case 6:
                                        code = 203;
                                        break;
                                    case 7:
                                        code = 250;
                                        break;
                                    default:
                                        // A candidate outside 1 to 7 ends the method with a
                                        // NullPointerException, since throwing null does that.
                                        throw null;
                                }
                                if (code == segmentIndex) {
                                    mapType = candidate;
                                    break;
                                }
                            }
                            gps.mapFragment.setMapTypeDefault(mapType);
                        }
                    }
                    // For saved indices 100, 101 and 102, the primary layer's OSM overlay is
                    // rebuilt. The zoom is read before removal so the overlay is added back at the
                    // same level.
                    if (gps.baseMapLayer != null && (AppUtils.lastSegmentIndex == 100 || AppUtils.lastSegmentIndex == 101 || AppUtils.lastSegmentIndex == 102)) {
                        if (gps.primaryMapLayer != null) {
                            final int osmZoom = gps.primaryMapLayer.osmZoom;
                            gps.primaryMapLayer.removeOsmOverlay();
                            gps.primaryMapLayer.addOsmOverlay(osmZoom);
                        }
                    }
                    gps.selectNavItem(AppUtils.activeMarkerCount, true);
                }
                // The custom-grid layer repeats the primary layer setup on its own camera, grid
                // config and view id. It is built whether or not the drawer is enabled, and uses
                // customGridHost as its location source.
                if (Prefs2.prefs_show_custom_grid && gps.customGridCamera != null) {
                    if (gps.secondaryMapLayer == null) {
                        (gps.secondaryMapLayer = new MapManager()).initMap(gps.customGridCamera, gps.customGridPrimary, gps.gpsService, gps, R.id.map_cg);
                        gps.secondaryMapLayer.register(gps.customGridPrimary.adapter);
                        gps.secondaryMapLayer.followMode = 3;
                        gps.secondaryMapLayer.followMode = MessageFormatter.getIntArray(3)[Prefs2.prefs_map_Follow];
                        gps.secondaryMapLayer.cameraMode = MessageFormatter.getIntArray(3)[Prefs2.prefs_map_Bearing];
                        gps.secondaryMapLayer.tiltMode = MessageFormatter.getIntArray(2)[Prefs2.prefs_map_Tilt];
                        gps.secondaryMapLayer.zoomMode = MessageFormatter.getIntArray(2)[Prefs2.prefs_map_Zoom];
                        gps.secondaryMapLayer.overlayMode = MessageFormatter.getIntArray(3)[Prefs2.prefs_map_TrackColor];
                        gps.secondaryMapLayer.trackMode = MessageFormatter.getIntArray(7)[Prefs2.prefs_map_Marker];
                    }
                    if (AppUtils.androidApiLevel < 24 || ErrorFactory.checkPermissionGranted(gps, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                        if (gps.customGridCamera != null) {
                            gps.customGridCamera.clear();
                        }
                        if (gps.customGridCamera != null) {
                            gps.customGridCamera.setMyLocationEnabled(true);
                        }
                        if (gps.customGridCamera != null) {
                            gps.customGridCamera.setLocationSource(gps.customGridHost);
                        }
                    }
                }
                // Prefs2's static context and service are refreshed on every connection, before
                // updateLocale runs.
                Prefs2.appContext = gps.getBaseContext();
                Prefs2.gpsService = gps.gpsService;
                Prefs2.updateLocale();
                // The pending storage error is shown only below API 24; on newer levels this flag
                // is left untouched here.
                if (AppUtils.storageErrorPending && AppUtils.androidApiLevel < 24) {
                    gps.showStorageErrorDialog(false);
                }
                AppLog.logDebug(gps.logTag, "onServiceConnected", true);
                if (gps.gpsService != null) {
                    gps.gpsService.applyWakeLockAndRotation(gps, false);
                }
                // GPS activation is requested only when hasSpeed is false.
                if (gps.gpsService != null && !gps.gpsService.hasSpeed) {
                    gps.gpsService.checkActivateGps("onServiceConnected");
                }
                gps.gpsService.scheduleEnsure();
                // A null startDate leaves the Started row empty; otherwise the row shows the date
                // formatted by AppUtils.dateFormat.
                if (gps.gpsService.startDate == null) {
                    gps.setGridItemValue(gps.startedRow, "", R.string.lbl_Started, false);
                } else {
                    gps.setGridItemValue(gps.startedRow, AppUtils.dateFormat.format(gps.gpsService.startDate), R.string.lbl_Started, false);
                }
                // The second line shows the last fix time followed by the GPS interval in
                // brackets, so a 1000 ms interval ends the text with [1000].
                gps.serviceRow.put("line2", AppUtils.dateFormat.format(gps.gpsService.lastFixDate) + " [" + AppUtils.gpsIntervalMs + "]");
                // Tells the drawer adapter that its data changed, so the rows updated above are
                // redrawn.
                gps.drawerMenuAdapter.notifyDataSetChanged();
                final SharedPreferences preferences = ProfilePreferences.getPreferences(gps.getBaseContext());
                final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // cutoff starts as the current time and keeps that value if parsing fails. In that
                // case any epochDate earlier than now would grant consent.
                Date cutoff = new Date();
                try {
                    cutoff = dateFormat.parse("2023-09-13 14:00");
                } catch (ParseException ex2) {}
                // Consent is assumed when the stored date lies before the cutoff.
                if (!preferences.getBoolean("consent_given", false) && AppUtils.epochDate.before(cutoff)) {
                    // commit writes synchronously, so the check on the next line already sees the
                    // stored flag.
                    preferences.edit().putBoolean("consent_given", true).commit();
                }
                // Once consent is stored, this block runs on every later connection: logging is
                // switched on, the activity flag is set and the result handler is disabled.
                if (preferences.getBoolean("consent_given", false)) {
                    AppUtils.logEnabled = true;
                    gps.consentGiven = true;
                    gps.activityResultHandler.setEnabled(false);
                }
                if (!Prefs2.prefs_user.equals("") && AppUtils.logEnabled) {}
                gps.updateMenuState();
                // Removing pending callbacks first leaves exactly one altServiceRunnable queued,
                // due 100 ms after this connection.
                gps.altServiceRunning = true;
                gps.handler.removeCallbacks(gps.altServiceRunnable);
                gps.handler.postDelayed(gps.altServiceRunnable, 100L);
                final String appTitle = AppRater.appTitle;
                final SharedPreferences raterPreferences = gps.getSharedPreferences("apprater", 0);
                // Rating bookkeeping is skipped entirely once dontshowagain is set; otherwise each
                // connection counts as one launch.
                if (!raterPreferences.getBoolean("dontshowagain", false)) {
                    final SharedPreferences.Editor editor = raterPreferences.edit();
                    final long launchCount = raterPreferences.getLong("launch_count", 0L) + 1L;
                    editor.putLong("launch_count", launchCount);
                    long firstLaunch = raterPreferences.getLong("date_firstlaunch", 0L);
                    // A stored 0 means no first launch was recorded yet, so the current time
                    // becomes the start of the five-day wait.
                    if (firstLaunch == 0L) {
                        firstLaunch = System.currentTimeMillis();
                        editor.putLong("date_firstlaunch", firstLaunch);
                    }
                    // Ask for a rating after 15 launches and five days since the first launch.
                    if (launchCount >= 15L && System.currentTimeMillis() >= firstLaunch + 432000000L) {
                        // Lowering the count to 7 means the dialog is next offered after 8 more
                        // connections. The five-day condition already holds, because the
                        // first-launch time is never changed.
                        editor.putLong("launch_count", 7L);
                        editor.commit();
                        AppRater.showRateDialog(gps, editor);
                    }
                    editor.commit();
                }
                // A pending import runs only once: whether it succeeds, is skipped or fails,
                // importPath and importName are cleared before returning.
                if (gps.importPath != null && !gps.importPath.equalsIgnoreCase("")) {
                    ZipFile zipFile = null;
                    try {
                        final File sourceFile = new File(gps.importPath);
                        File targetFile = new File(Prefs2.resolveStorageDir(true, false).getPath(), sourceFile.getName());
                        // kmlFile swaps .kmz for .kml in the name, so track.kmz becomes track.kml
                        // in the storage directory. For names without .kmz, kmlFile equals
                        // targetFile.
                        final File kmlFile = new File(Prefs2.resolveStorageDir(true, false).getPath(), sourceFile.getName().replace(".kmz", ".kml"));
                        // If either file already exists, nothing is copied. The existing file,
                        // checked under the original name first, is passed to onActivityResult
                        // with request code 10003, result code 0 and a KMLPath extra.
                        if (targetFile.exists() || kmlFile.exists()) {
                            if (targetFile.exists()) {
                                AppLog.logWithLevel(gps, gps.logTag, "File exists: " + targetFile.getPath(), 1);
                                final Intent data = new Intent();
                                data.putExtra("KMLPath", targetFile.getPath());
                                gps.onActivityResult(10003, 0, data);
                            } else {
                                AppLog.logWithLevel(gps, gps.logTag, "File exists: " + kmlFile.getPath(), 1);
                                final Intent data = new Intent();
                                data.putExtra("KMLPath", kmlFile.getPath());
                                gps.onActivityResult(10003, 0, data);
                            }
                        } else {
                            InputStream inputStream;
                            // The .kmz test ignores case. Any other file is copied byte for byte
                            // under its own name.
                            if (sourceFile.getName().toLowerCase().endsWith(".kmz")) {
                                // Import the first .kml entry of the archive.
                                zipFile = new ZipFile(sourceFile);
                                inputStream = null;
                                final Enumeration<? extends ZipEntry> entries = zipFile.entries();
                                while (entries.hasMoreElements()) {
                                    final ZipEntry entry = entries.nextElement();
                                    if (entry.getName().toLowerCase().endsWith(".kml")) {
                                        inputStream = zipFile.getInputStream(entry);
                                        break;
                                    }
                                }
                                // The extracted KML is written to kmlFile rather than under the
                                // archive's name.
                                targetFile = kmlFile;
                            } else {
                                inputStream = new FileInputStream(sourceFile);
                            }
                            // An archive with no .kml entry throws here, and the catch below logs
                            // it as a failed import.
                            if (inputStream == null) {
                                throw new IOException("No .kml entry in " + sourceFile.getName());
                            }
                            // The nested finally blocks close the output file and then the input
                            // stream, even if the copy throws.
                            try {
                                final FileOutputStream fileOutputStream = new FileOutputStream(targetFile);
                                try {
                                    AppUtils.copyStream(inputStream, fileOutputStream);
                                    fileOutputStream.flush();
                                } finally {
                                    fileOutputStream.close();
                                }
                            } finally {
                                inputStream.close();
                            }
                            AppLog.logWithLevel(gps, gps.logTag, "File imported: " + gps.importPath, 1);
                            // Extensions are stripped with plain replace, which removes every
                            // occurrence anywhere in the path, so /data/run.gpx becomes /data/run.
                            final String basePath = targetFile.getPath().replace(".kml", "").replace(".txt", "").replace(".nmea", "").replace(".gpx", "").replace(".csv", "");
                            String title = "";
                            if (gps.importName != null) {
                                title = gps.importName;
                            } else {
                                gps.importName = "";
                            }
                            // The dialog's default name is the import name with the same
                            // extensions removed, or empty when no name was given.
                            gps.importName = title.replace(".kml", "").replace(".txt", "").replace(".nmea", "").replace(".gpx", "").replace(".csv", "");
                            // The rename dialog starts from basePath. The callback gets this
                            // connection, the stripped file name, the source file and the copied
                            // file.
                            AppUtils.showRenameDialog(gps, gps.gpsService, basePath, new ImportCallback(this, targetFile.getName().replace(".kml", "").replace(".txt", "").replace(".nmea", "").replace(".gpx", "").replace(".csv", ""), sourceFile, targetFile), gps.importName);
                        }
                    }
                    catch (Exception ex3) {
                        // Any failure, such as a missing .kml entry or an I/O error, is logged
                        // twice: once as an error with the exception, and once through
                        // logWithLevel at level 1.
                        AppLog.logError(gps.logTag, "Error importing file " + gps.importPath, ex3);
                        AppLog.logWithLevel(gps, gps.logTag, "Import failed: " + gps.importPath, 1);
                    }
                    finally {
                        // The archive is closed only if one was opened, and errors on close are
                        // ignored.
                        if (zipFile != null) {
                            try {
                                zipFile.close();
                            } catch (IOException ex4) {}
                        }
                    }
                    gps.importPath = null;
                    gps.importName = null;
                    return;
                }
                return;
            default:
                // In the chart branch, the bound service is stored and the client is registered
                // under a fixed name instead of a log tag.
                final LineChartActivity lineChartActivity = (LineChartActivity) this.activity;
                lineChartActivity.gpsService = ((ServiceBinder) service).service;
                GPSService.onClientConnected("LineChartActivity");
                final BaseBundle extras = lineChartActivity.getIntent().getExtras();
                // Intent extras are read only on a fresh start; when saved state exists, its
                // KMLPath and Segment are used instead. In both cases Segment is read only when
                // KMLPath is present.
                if (lineChartActivity.savedState == null) {
                    if (extras != null && extras.containsKey("KMLPath")) {
                        lineChartActivity.filePath = (String) extras.get("KMLPath");
                        if (extras.containsKey("Segment")) {
                            lineChartActivity.chartTitle = extras.getString("Segment");
                        }
                    }
                } else if (lineChartActivity.savedState.containsKey("KMLPath")) {
                    lineChartActivity.filePath = (String) lineChartActivity.savedState.get("KMLPath");
                    if (lineChartActivity.savedState.containsKey("Segment")) {
                        lineChartActivity.chartTitle = (String) lineChartActivity.savedState.get("Segment");
                    }
                }
                if (lineChartActivity.gpsService != null) {
                    lineChartActivity.gpsService.applyWakeLockAndRotation(lineChartActivity, false);
                }
                if (lineChartActivity.gpsService != null) {
                    lineChartActivity.gpsService.checkActivateGpsDefault();
                }
                // The chart is set up for the current chartType only after the file path and title
                // are known, and its legend uses line forms.
                lineChartActivity.selectChartType(lineChartActivity.chartType);
                lineChartActivity.chart1.getLegend().setForm(Legend.LegendForm.LINE);
        }
    }

    @Override
    public final void onServiceDisconnected(final ComponentName name) {
        // Only index 0 reacts to disconnection; the chart activity keeps its service reference.
        switch (this.index) {
            case 0:
                final GPS gps = (GPS) this.activity;
                AppLog.logDebug(gps.logTag + AppUtils.cycleSuffix, "onServiceDisconnected " + System.identityHashCode(this), true);
                GPSService.onClientDisconnected(gps.logTag);
                // Both references are cleared, so code in the activity that checks gpsService for
                // null treats the service as gone.
                gps.gpsService = null;
                gps.activityResultHandler.gpsService = null;
                break;
        }
    }

    /**
     * Stores both values without checking them; whether the activity matches the index is only
     * tested when a callback casts it.
     */
    public MainAndChartServiceConnection(final FragmentActivity activity, final int index) {
        this.index = index;
        this.activity = activity;
    }
}
