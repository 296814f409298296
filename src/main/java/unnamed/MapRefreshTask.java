/*
 * Runnable whose type field picks a UI refresh job on its target. The one-time-fix job reads the
 * fix stored under the smallest Float key, then either reschedules the task's checkTask one second
 * later or delivers that fix and calls finish. The map viewer job reads static state from AppUtils
 * and Prefs2, moves the camera, fills the info panels for the current location and the cursor
 * point, and reposts itself every second while the viewer's updatePending flag stays set. Every
 * other type only tells an adapter its data changed.
 */
package unnamed;

import android.location.Address;
import android.location.Location;
import android.os.Handler;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.android.gms.maps.LocationSource;
import com.torreza.lite.gps.logger.MapViewerV2;
import com.torreza.lite.gps.logger.R;
import com.torreza.lite.gps.logger.position.AdvLocation;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * One Runnable serves several UI jobs. type picks the job, and target must be of the matching
 * class or the cast throws ClassCastException. Type 0 polls a one-time fix, 3 and default refresh
 * list adapters, and 4 refreshes the map viewer and
 * reposts itself.
 */
public final class MapRefreshTask implements Runnable {
    /**
     * Selects the branch in run; 0, 3 and 4 have their own cases, and every other value, 1 and 2
     * included, takes the default branch.
     */
    public final int type;
    /**
     * Cast to a type that depends on type on every run, so it must match the chosen branch.
     */
    public final Object target;

    public MapRefreshTask(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            // The checks run in a fixed order: the minimum wait comes first, so even a fix that
            // meets the target is held until minWaitDeadline; then the target accuracy; then the
            // timeout. A task that is no longer running, or is stopped, is finished with no
            // callbacks.
            case 0: {
                OneTimeFixTask task = (OneTimeFixTask)this.target;
                MapRefreshTask checkTask = task.checkTask;
                Handler handler = task.handler;
                // One nanoTime reading serves both deadline checks and the elapsed time passed to
                // the callback.
                task.now = System.nanoTime();
                if (task.running && !task.stopped) {
                    Location best = null;
                    // The fix under the smallest key is taken as the best; it is compared by
                    // getAccuracy below, and best stays null when no fix has been stored.
                    if (task.fixesByAccuracy.size() > 0) {
                        Float bestKey = (Float)task.fixesByAccuracy.firstKey();
                        best = (Location)task.fixesByAccuracy.get(bestKey);
                    }

                    if (task.now < task.minWaitDeadline) {
                        // Polls again in one second without looking at the fix, because the
                        // minimum wait has not passed.
                        handler.postDelayed(checkTask, 1000L);
                    } else if (best != null && best.getAccuracy() <= task.targetAccuracy) {
                        AppLog.log(task.context, "AccOneTime", "ATP: Choosen reached target", 2);
                        LocationCallback locationCallback = task.locationCallback;
                        if (locationCallback != null) {
                            locationCallback.onLocation(best);
                        }

                        FixCallback fixCallback = task.fixCallback;
                        if (fixCallback != null) {
                            // Elapsed time is converted from nanoseconds to milliseconds, e.g.
                            // 2,500,000,000 ns gives 2500.
                            fixCallback.onFix(best, (task.now - task.startTime) / 1000000L);
                        }

                        task.finish();
                    } else if (task.now < task.timeoutDeadline) {
                        // The target is not met but time remains, so the check is repeated one
                        // second later.
                        handler.postDelayed(checkTask, 1000L);
                    } else {
                        AppLog.log(task.context, "AccOneTime", "ATP: Timeout", 2);
                        LocationCallback locationCallback = task.locationCallback;
                        if (locationCallback != null) {
                            // On timeout the best fix so far is delivered even if it misses the
                            // target, and it is null if no fix arrived.
                            locationCallback.onLocation(best);
                        }

                        FixCallback fixCallback = task.fixCallback;
                        if (fixCallback != null) {
                            fixCallback.onFix(best, (task.now - task.startTime) / 1000000L);
                        }

                        task.finish();
                    }
                } else {
                    task.finish();
                }
                break;
            }
            case 3: {
                SimpleAdapter adapter = (SimpleAdapter)this.target;
                adapter.notifyDataSetChanged();
                break;
            }
            case 4: {
                MapViewerV2 viewer = (MapViewerV2)this.target;
                // One-shot: cleared at once, so only the first run after it is set moves the
                // camera to the start target.
                if (viewer.centerOnStart) {
                    viewer.centerOnStart = false;
                    double targetLat = viewer.targetLat;
                    // A coordinate of exactly 0.0 in either axis is treated as no target, and the
                    // map zooms to bounds instead.
                    if (targetLat != 0.0 && viewer.targetLon != 0.0) {
                        viewer.mapManager.goToLocation(new GeoPoint2(targetLat, viewer.targetLon, 0.0).toLocation(), false);
                    } else {
                        viewer.mapManager.zoomToBounds(false, 1, null, null);
                    }

                    viewer.updateInfoPanels();
                }

                int mode = AppUtils.resultCode;
                // When AppUtils.resultCode changes, the stored location and cursor positions are
                // reset to 0; the address change checks below compare against these.
                if (mode != viewer.selectedIndex) {
                    viewer.selectedIndex = mode;
                    viewer.lastCursorLongitude = 0.0D;
                    viewer.lastCursorLatitude = 0.0D;
                    viewer.longitude = 0.0D;
                    viewer.latitude = 0.0D;
                }

                MapManager mapManager = viewer.mapManager;
                // Playback advances one point per run, and only while the map is not moving and
                // playbackIndex is not -1.
                if (!mapManager.isMoving && viewer.playbackIndex != -1) {
                    List points = mapManager.currentPath;
                    if (points != null) {
                        float bearing = 0.0F;
                        // Bearing runs from the previous point to the current one, so it is only
                        // computed for an index inside 1..size-1; the first point uses 0.
                        if (viewer.playbackIndex > 0 && viewer.playbackIndex < points.size()) {
                            bearing = (float)AppUtils.bearingBetweenPoints(((GeoPoint2)points.get(viewer.playbackIndex - 1)).getCoordinates(), ((GeoPoint2)viewer.mapManager.currentPath.get(viewer.playbackIndex)).getCoordinates());
                        }

                        if (viewer.playbackIndex < viewer.mapManager.currentPath.size()) {
                            viewer.mapManager.goToPosition(((GeoPoint2)viewer.mapManager.currentPath.get(viewer.playbackIndex)).toLocation(), true, 1, bearing, 0.0F);
                        }

                        ++viewer.playbackIndex;
                        // Example with a 3-point path: index 2 shows the last point and becomes 3,
                        // which reaches the size, so playback ends by setting -1.
                        if (viewer.playbackIndex >= viewer.mapManager.currentPath.size()) {
                            viewer.playbackIndex = -1;
                        }
                    }
                }

                int autoFollow = Prefs2.prefs_auto_follow;
                // Follow mode 1 centers on the last known location and mode 2 zooms to bounds; 0
                // and any other value leave the camera alone.
                if (autoFollow != 0) {
                    if (autoFollow == 1) {
                        viewer.mapManager.goToLocation(AppUtils.resolveLastLocation(null, false), true);
                    } else if (autoFollow == 2) {
                        viewer.mapManager.zoomToBounds(true, 1, null, null);
                    }
                }

                // A non-null startDate selects live figures from the running log; otherwise the
                // stored figures of the last track are shown. Row 2 repeats length and speed in
                // imperial units and row 3 shows only a file size.
                if (viewer.gpsService.startDate != null) {
                    viewer.mapLayout.invalidate();
                    viewer.trackIcon.setImageDrawable(viewer.recordDrawable);
                    viewer.trackSizeText.setText(AppUtils.formatBytes("0 B", viewer.gpsService.logSize));
                    viewer.trackDurationText.setText(viewer.gpsService.getLogDuration());
                    viewer.trackLengthText.setText(AppUtils.formatDistanceAuto(viewer.gpsService.distanceMeters));
                    viewer.trackSpeedText.setText(AppUtils.formatSpeed(viewer.gpsService.getSpeed(0)));
                    viewer.trackSizeText2.setText(AppUtils.formatBytes("0 B", viewer.gpsService.kmlWriter.fileLength));
                    viewer.trackDurationText2.setText("");
                    viewer.trackLengthText2.setText(AppUtils.formatDistanceImperial(viewer.gpsService.distanceMeters));
                    viewer.trackSpeedText2.setText(AppUtils.formatSpeedImperial(viewer.gpsService.getSpeed(0)));
                    viewer.trackSizeText3.setText(AppUtils.formatBytes("0 B", viewer.gpsService.gpxWriter.fileLength));
                    viewer.trackDurationText3.setText("");
                    viewer.trackLengthText3.setText("");
                    viewer.trackSpeedText3.setText("");
                } else {
                    viewer.trackIcon.setImageDrawable(viewer.recordGreyDrawable);
                    viewer.trackSizeText.setText(AppUtils.formatBytes("0 B", viewer.gpsService.txtFileSize));
                    viewer.trackDurationText.setText(viewer.gpsService.duration);
                    viewer.trackLengthText.setText(AppUtils.formatDistanceAuto(viewer.gpsService.lastTrackLength));
                    viewer.trackSpeedText.setText(AppUtils.formatSpeed(viewer.gpsService.lastTrackSpeed));
                    viewer.trackSizeText2.setText(AppUtils.formatBytes("0 B", viewer.gpsService.kmlFileSize));
                    viewer.trackDurationText2.setText("");
                    viewer.trackLengthText2.setText(AppUtils.formatDistanceImperial(viewer.gpsService.lastTrackLength));
                    viewer.trackSpeedText2.setText(AppUtils.formatSpeedImperial(viewer.gpsService.lastTrackSpeed));
                    viewer.trackSizeText3.setText(AppUtils.formatBytes("0 B", viewer.gpsService.gpxFileSize));
                    viewer.trackDurationText3.setText("");
                    viewer.trackLengthText3.setText("");
                    viewer.trackSpeedText3.setText("");
                }

                // Location panel: coordinates, altitude and grid text are always refreshed;
                // elevation is looked up only when resultCode is 5, and the address only when it
                // is 4.
                AdvLocation location = AppUtils.resolveLastLocation(null, false);
                if (location != null) {
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    LocationSource.OnLocationChangedListener locationSource = viewer.locationSource;
                    if (locationSource != null) {
                        // Forwards the same location to the map's location source, when one is
                        // registered, so its marker tracks the panel values.
                        locationSource.onLocationChanged(location);
                    }

                    viewer.latText.setText(AppUtils.formatCoordinate(1, latitude, longitude));
                    viewer.lonText.setText(AppUtils.formatCoordinate(2, latitude, longitude));
                    viewer.altitudeText.setText(AppUtils.formatDistance2(location.getAltitude()).concat(" (alt)"));
                    viewer.utmText.setText(AppUtils.formatCoordinates(latitude, longitude));
                    if (AppUtils.resultCode == 5) {
                        Double elevation = AppUtils.getAltitudeFromGeoNames(new BasicTrackPoint(location));
                        if (elevation != null) {
                            viewer.elevationText.setText(AppUtils.formatDistance2(elevation.doubleValue()).concat(" (ele)"));
                        }
                    }

                    GeoPoint2 poi = AppUtils.currentPoi;
                    if (poi != null) {
                        double distance = AppUtils.distanceBetween(latitude, longitude, poi.latitude, poi.longitude, "meter");
                        viewer.distText.setText(viewer.getString(R.string.dist_to_poi_) + AppUtils.formatDistanceAuto(distance) + "   " + AppUtils.formatDistanceImperial(distance));
                    } else {
                        viewer.distText.setText(R.string.dist_to_poi_na);
                    }

                    GeoPoint2 cursorPoint = AppUtils.currentPoint;
                    if (cursorPoint != null) {
                        double distance = AppUtils.distanceBetween(latitude, longitude, cursorPoint.latitude, cursorPoint.longitude, "meter");
                        viewer.distText2.setText(viewer.getString(R.string.dist_to_cursor_) + AppUtils.formatDistanceAuto(distance) + "   " + AppUtils.formatDistanceImperial(distance));
                    } else {
                        viewer.distText2.setText(R.string.dist_to_cursor_na);
                    }

                    // The address is looked up again only when a coordinate's roundTo4Decimals
                    // value differs from the stored one. The new position is saved before the
                    // lookup, so an unchanged position does not repeat it on every tick.
                    if (AppUtils.resultCode == 4 && (MapViewerV2.roundTo4Decimals(latitude) != MapViewerV2.roundTo4Decimals(viewer.latitude) || MapViewerV2.roundTo4Decimals(longitude) != MapViewerV2.roundTo4Decimals(viewer.longitude))) {
                        viewer.latitude = latitude;
                        viewer.longitude = longitude;
                        GeoPoint2 point = new GeoPoint2(latitude, longitude, 0.0D);
                        GeocodeResult result = viewer.gpsService.lookupAddress(point);
                        if (result.type == 3) {
                            String secondLine = result.address.getAddressLine(1);
                            Address address = result.address;
                            String addressLine;
                            if (secondLine != null) {
                                addressLine = address.getAddressLine(0) + ", " + result.address.getAddressLine(1);
                            } else {
                                addressLine = address.getAddressLine(0);
                            }

                            if (addressLine == null || addressLine.equalsIgnoreCase("")) {
                                String city = result.name;
                                if (city != null) {
                                    addressLine = city;
                                }
                            }

                            viewer.addressText.setText(addressLine);
                        } else if (!result.countryName.equalsIgnoreCase("Unknown")) {
                            String sunset = "";
                            String sunrise;
                            try {
                                sunrise = AppUtils.formatDate(ErrorFactory.sunriseTime(point.latitude, point.longitude, new Date(), TimeZone.getTimeZone(result.timeZoneId)), TimeZone.getTimeZone(result.timeZoneId), true, false, false, 0);
                                sunset = AppUtils.formatDate(ErrorFactory.sunsetTime(point.latitude, point.longitude, new Date(), TimeZone.getTimeZone(result.timeZoneId)), TimeZone.getTimeZone(result.timeZoneId), true, false, false, 0);
                            } catch (Exception ex) {
                                // Either time failing leaves both parts empty: sunset is set only
                                // after sunrise succeeds, and the catch clears sunrise, giving
                                // "name [ / ]".
                                sunrise = "";
                            }

                            TextView addressView = viewer.addressText;
                            StringBuilder builder = new StringBuilder();
                            StringUtils.appendAll(builder, result.name, " [", sunrise, " / ");
                            addressView.setText(builder.append(sunset).append("]").toString());
                        } else {
                            viewer.addressText.setText("No city nearby...");
                        }
                    }
                } else {
                    // With no last location, every location field is cleared and the distance
                    // lines show their not-available text.
                    viewer.latText.setText("");
                    viewer.lonText.setText("");
                    viewer.altitudeText.setText("");
                    viewer.elevationText.setText("");
                    viewer.utmText.setText("");
                    viewer.distText.setText(R.string.dist_to_poi_na);
                    viewer.distText2.setText(R.string.dist_to_cursor_na);
                    viewer.addressText.setText("");
                }

                TextView dimView = viewer.dimText;
                // The map dimension lines are always built from 0 values here.
                String width = AppUtils.formatDistanceAuto(0.0D);
                String height = AppUtils.formatDistanceAuto(0.0D);
                dimView.setText("Map: " + width + " * " + height + " - " + 0 + " * " + 0);
                dimView = viewer.dimText2;
                String widthImperial = AppUtils.formatDistanceImperial(0.0D);
                String heightImperial = AppUtils.formatDistanceImperial(0.0D);
                dimView.setText("Map: " + widthImperial + " * " + heightImperial + " - " + 0 + " * " + 0);

                // Cursor panel: same layout as the location panel, but altitude comes from the
                // nearest stored point; with no nearest point, the old altitude text stays.
                GeoPoint2 cursor = AppUtils.currentPoint;
                Location cursorLocation;
                if (cursor != null) {
                    cursorLocation = cursor.toLocation();
                } else {
                    cursorLocation = null;
                }

                if (cursorLocation != null) {
                    double cursorLat = cursorLocation.getLatitude();
                    double cursorLon = cursorLocation.getLongitude();
                    GeoPoint2 nearest = AppUtils.nearestPoint(viewer.gpsService, viewer.overlayCache, viewer.mapManager.isMoving, cursorLat, cursorLon);
                    viewer.latText2.setText(AppUtils.formatCoordinate(1, cursorLat, cursorLon));
                    viewer.lonText2.setText(AppUtils.formatCoordinate(2, cursorLat, cursorLon));
                    if (nearest != null) {
                        viewer.altitudeText2.setText(AppUtils.formatDistance2(nearest.altitude).concat(" (alt)"));
                    }

                    viewer.utmText2.setText(AppUtils.formatCoordinates(cursorLat, cursorLon));
                    if (AppUtils.resultCode == 5) {
                        Double elevation = AppUtils.getAltitudeFromGeoNames(new BasicTrackPoint(cursorLocation));
                        if (elevation != null) {
                            viewer.elevationText2.setText(AppUtils.formatDistance2(elevation.doubleValue()).concat(" (ele)"));
                        }
                    }

                    // lastCursorLatitude and lastCursorLongitude hold the last looked-up cursor
                    // position, so the cursor lookup has its own change check.
                    if (AppUtils.resultCode == 4 && (MapViewerV2.roundTo4Decimals(cursorLat) != MapViewerV2.roundTo4Decimals(viewer.lastCursorLatitude) || MapViewerV2.roundTo4Decimals(cursorLon) != MapViewerV2.roundTo4Decimals(viewer.lastCursorLongitude))) {
                        viewer.lastCursorLatitude = cursorLat;
                        viewer.lastCursorLongitude = cursorLon;
                        GeoPoint2 point = new GeoPoint2(cursorLat, cursorLon, 0.0D);
                        // Geocoding follows the location panel's rules, but writes to the second
                        // address field.
                        GeocodeResult result = viewer.gpsService.lookupAddress(point);
                        if (result.type == 3) {
                            String secondLine = result.address.getAddressLine(1);
                            Address address = result.address;
                            String addressLine;
                            if (secondLine != null) {
                                addressLine = address.getAddressLine(0) + ", " + result.address.getAddressLine(1);
                            } else {
                                addressLine = address.getAddressLine(0);
                            }

                            if (addressLine == null || addressLine.equalsIgnoreCase("")) {
                                String city = result.name;
                                if (city != null) {
                                    addressLine = city;
                                }
                            }

                            viewer.addressText2.setText(addressLine);
                        } else if (!result.countryName.equalsIgnoreCase("Unknown")) {
                            String sunrise;
                            String sunset;
                            try {
                                sunrise = AppUtils.formatDate(ErrorFactory.sunriseTime(point.latitude, point.longitude, new Date(), TimeZone.getTimeZone(result.timeZoneId)), TimeZone.getTimeZone(result.timeZoneId), true, false, false, 0);
                                sunset = AppUtils.formatDate(ErrorFactory.sunsetTime(point.latitude, point.longitude, new Date(), TimeZone.getTimeZone(result.timeZoneId)), TimeZone.getTimeZone(result.timeZoneId), true, false, false, 0);
                            } catch (Exception ex) {
                                sunrise = "";
                                // Both parts end up empty on any exception, as in the location
                                // panel.
                                sunset = sunrise;
                            }

                            TextView addressView = viewer.addressText2;
                            StringBuilder builder = new StringBuilder();
                            StringUtils.appendAll(builder, result.name, " [", sunrise, " / ");
                            addressView.setText(builder.append(sunset).append("]").toString());
                        } else {
                            viewer.addressText2.setText("No city nearby...");
                        }
                    }
                } else {
                    // With no cursor point, its fields are cleared rather than left with stale
                    // values.
                    viewer.latText2.setText("");
                    viewer.lonText2.setText("");
                    viewer.altitudeText2.setText("");
                    viewer.elevationText2.setText("");
                    viewer.utmText2.setText("");
                    viewer.addressText2.setText("");
                }

                viewer.mapManager.refreshMap(false);
                // Errors from invalidating the roses are logged and swallowed, so the repost below
                // still runs.
                try {
                    View compassRose = viewer.compassRose;
                    if (compassRose != null) {
                        compassRose.invalidate();
                    }

                    View headingRose = viewer.headingRose;
                    if (headingRose != null) {
                        headingRose.invalidate();
                    }
                } catch (Exception ex) {
                    AppLog.error(viewer.logTag, "Error while icon_bear.invalidate", ex);
                }

                // The loop continues only while updatePending is set; clearing it stops the
                // refresh after the current run.
                if (viewer.updatePending) {
                    viewer.handler.postDelayed(this, 1000L);
                }
                break;
            }
            // Reached by any type other than 0, 3 and 4; it refreshes the POI adapter found
            // through the search thread's owner chain.
            default: {
                SearchThread searchThread = (SearchThread)this.target;
                searchThread.owner.listener.manager.poiAdapter.notifyDataSetChanged();
            }
        }

    }
}
