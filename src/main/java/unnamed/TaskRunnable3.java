/*
 * Runnable that performs one of two UI actions on a target object, chosen by an integer type. Type
 * 0 resets an action bar overlay's hide offset; type 3 refreshes a map viewer's panels: track
 * statistics, then the current location and the cursor point with coordinates, distances,
 * elevation and reverse-geocoded text, then overlays and compass views are redrawn. The viewer's
 * four track bound fields double as caches of the last geocoded positions and are cleared when the
 * panel mode changes. While the viewer's delayed-bind flag is set, type 3 reposts itself every
 * second.
 */
package unnamed;

import android.location.Address;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.torreza.lite.gps.logger.MapViewerOfflineNew;
import com.torreza.lite.gps.logger.R;

import java.util.Date;
import java.util.TimeZone;

public final class TaskRunnable3 implements Runnable {
    /**
     * Selects the branch in run; only 0 and 3 have actions, any other value makes run do nothing.
     */
    public final int type;
    /**
     * The chosen branch casts this to its own class, so a mismatched type throws
     * ClassCastException.
     */
    public final Object target;

    public TaskRunnable3(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Double elevation;
        Double elevation2;
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) obj;
                // An offset of 0 leaves the action bar fully shown.
                actionBarOverlayLayout.setActionBarHideOffset(0);
                return;
            case 3:
                MapViewerOfflineNew mapViewerOfflineNew = (MapViewerOfflineNew) obj;
                // The shared result code acts as the panel mode here; mode 4 enables reverse
                // geocoding and mode 5 enables the elevation lookups further down.
                int i4 = AppUtils.resultCode;
                // On a mode change the four cached coordinates are zeroed, so both geocoding
                // checks below see a new position unless a point rounds to exactly 0, 0.
                if (i4 != mapViewerOfflineNew.lastPanelMode) {
                    mapViewerOfflineNew.lastPanelMode = i4;
                    mapViewerOfflineNew.trackMaxLon = 0.0d;
                    mapViewerOfflineNew.trackMinLon = 0.0d;
                    mapViewerOfflineNew.trackMaxLat = 0.0d;
                    mapViewerOfflineNew.trackMinLat = 0.0d;
                }
                // Auto-follow 1 centers on the last known location, 2 fits the whole track, and
                // any other value leaves the view as it is.
                int i5 = Prefs2.prefs_auto_follow;
                if (i5 == 1) {
                    mapViewerOfflineNew.moveToLocation(AppUtils.resolveLastLocation(null, false));
                } else if (i5 == 2) {
                    mapViewerOfflineNew.zoomToTrack();
                }
                // A start date on the service selects live figures: the active log size, duration,
                // distance and speed, plus the KML and GPX writers' current file lengths, with the
                // record icon and a map redraw. Without one, the stored sizes, duration, length
                // and speed of the last track are shown with the grey icon.
                if (mapViewerOfflineNew.gpsService.startDate != null) {
                    View view2 = mapViewerOfflineNew.mapView;
                    if (view2 != null) {
                        view2.invalidate();
                    }
                    mapViewerOfflineNew.trackIcon.setImageDrawable(mapViewerOfflineNew.recordDrawable);
                    // The first row uses the metric formatters, the second the imperial distance
                    // and mph formatters, and the third shows only a file size; the cells left
                    // over are set to empty strings.
                    mapViewerOfflineNew.trackSizeText.setText(AppUtils.formatBytes("", mapViewerOfflineNew.gpsService.logSize));
                    mapViewerOfflineNew.trackDurationText.setText(mapViewerOfflineNew.gpsService.getLogDuration());
                    mapViewerOfflineNew.trackLengthText.setText(AppUtils.formatDistanceAuto(mapViewerOfflineNew.gpsService.distanceMeters));
                    mapViewerOfflineNew.trackSpeedText.setText(AppUtils.formatSpeedKmh(mapViewerOfflineNew.gpsService.getActiveTrackSpeed(0)));
                    mapViewerOfflineNew.trackSizeText2.setText(AppUtils.formatBytes("", mapViewerOfflineNew.gpsService.kmlWriter.fileLength));
                    mapViewerOfflineNew.trackDurationText2.setText("");
                    mapViewerOfflineNew.trackLengthText2.setText(AppUtils.formatDistanceImperial(mapViewerOfflineNew.gpsService.distanceMeters));
                    mapViewerOfflineNew.trackSpeedText2.setText(AppUtils.formatMph(mapViewerOfflineNew.gpsService.getActiveTrackSpeed(0)));
                    mapViewerOfflineNew.trackSizeText3.setText(AppUtils.formatBytes("", mapViewerOfflineNew.gpsService.gpxWriter.fileLength));
                    mapViewerOfflineNew.trackDurationText3.setText("");
                    mapViewerOfflineNew.trackLengthText3.setText("");
                    mapViewerOfflineNew.trackSpeedText3.setText("");
                } else {
                    mapViewerOfflineNew.trackIcon.setImageDrawable(mapViewerOfflineNew.recordGreyDrawable);
                    mapViewerOfflineNew.trackSizeText.setText(AppUtils.formatBytes("", mapViewerOfflineNew.gpsService.txtFileSize));
                    mapViewerOfflineNew.trackDurationText.setText(mapViewerOfflineNew.gpsService.duration);
                    mapViewerOfflineNew.trackLengthText.setText(AppUtils.formatDistanceAuto(mapViewerOfflineNew.gpsService.lastTrackLength));
                    mapViewerOfflineNew.trackSpeedText.setText(AppUtils.formatSpeedKmh(mapViewerOfflineNew.gpsService.lastTrackSpeed));
                    mapViewerOfflineNew.trackSizeText2.setText(AppUtils.formatBytes("", mapViewerOfflineNew.gpsService.kmlFileSize));
                    mapViewerOfflineNew.trackDurationText2.setText("");
                    mapViewerOfflineNew.trackLengthText2.setText(AppUtils.formatDistanceImperial(mapViewerOfflineNew.gpsService.lastTrackLength));
                    mapViewerOfflineNew.trackSpeedText2.setText(AppUtils.formatMph(mapViewerOfflineNew.gpsService.lastTrackSpeed));
                    mapViewerOfflineNew.trackSizeText3.setText(AppUtils.formatBytes("", mapViewerOfflineNew.gpsService.gpxFileSize));
                    mapViewerOfflineNew.trackDurationText3.setText("");
                    mapViewerOfflineNew.trackLengthText3.setText("");
                    mapViewerOfflineNew.trackSpeedText3.setText("");
                }
                // The location panel is filled only when a last location resolves; with none,
                // every field is cleared and both distance lines show their not-available strings.
                Location resolveLastLocation = AppUtils.resolveLastLocation(null, false);
                if (resolveLastLocation != null) {
                    double latitude = resolveLastLocation.getLatitude();
                    double longitude = resolveLastLocation.getLongitude();
                    mapViewerOfflineNew.latText.setText(AppUtils.formatCoordinate(1, latitude, longitude));
                    mapViewerOfflineNew.lonText.setText(AppUtils.formatCoordinate(2, latitude, longitude));
                    mapViewerOfflineNew.altText.setText(AppUtils.formatDistance2(resolveLastLocation.getAltitude()).concat(""));
                    mapViewerOfflineNew.utmText.setText(AppUtils.formatCoordinates(latitude, longitude));
                    // Elevation is fetched only in mode 5 and written only when the lookup returns
                    // a value, so otherwise the field keeps its earlier text.
                    if (AppUtils.resultCode == 5 && (elevation = AppUtils.getAltitudeFromGeoNames(new BasicTrackPoint(resolveLastLocation))) != null) {
                        mapViewerOfflineNew.eleText.setText(AppUtils.formatDistance2(elevation.doubleValue()).concat(""));
                    }
                    BasicTrackPoint trackPoint2 = AppUtils.currentPoi;
                    if (trackPoint2 != null) {
                        // The distance is computed in meters and shown twice, in automatic and
                        // imperial form, separated by three spaces.
                        double distanceBetween = AppUtils.distanceBetween(latitude, longitude, trackPoint2.latitude, trackPoint2.longitude, "meter");
                        mapViewerOfflineNew.distText.setText(mapViewerOfflineNew.getString(R.string.dist_to_poi_) + AppUtils.formatDistanceAuto(distanceBetween) + "   " + AppUtils.formatDistanceImperial(distanceBetween));
                    } else {
                        mapViewerOfflineNew.distText.setText(R.string.dist_to_poi_na);
                    }
                    BasicTrackPoint trackPoint22 = AppUtils.currentPoint;
                    if (trackPoint22 != null) {
                        double distanceBetween2 = AppUtils.distanceBetween(latitude, longitude, trackPoint22.latitude, trackPoint22.longitude, "meter");
                        mapViewerOfflineNew.distText2.setText(mapViewerOfflineNew.getString(R.string.dist_to_cursor_) + AppUtils.formatDistanceAuto(distanceBetween2) + "   " + AppUtils.formatDistanceImperial(distanceBetween2));
                    } else {
                        mapViewerOfflineNew.distText2.setText(R.string.dist_to_cursor_na);
                    }
                    // Here trackMinLat and trackMaxLat hold the latitude and longitude of the last
                    // geocoded location; a lookup runs only in mode 4 and only when either
                    // coordinate differs from that cache after roundTo4Places, so positions that
                    // round alike keep the previous address text.
                    if (AppUtils.resultCode == 4 && (MapViewerOfflineNew.roundTo4Places(latitude) != MapViewerOfflineNew.roundTo4Places(mapViewerOfflineNew.trackMinLat) || MapViewerOfflineNew.roundTo4Places(longitude) != MapViewerOfflineNew.roundTo4Places(mapViewerOfflineNew.trackMaxLat))) {
                        mapViewerOfflineNew.trackMinLat = latitude;
                        mapViewerOfflineNew.trackMaxLat = longitude;
                        BasicTrackPoint trackPoint23 = new BasicTrackPoint(latitude, longitude, 0.0d);
                        GeocodeResult geocode = mapViewerOfflineNew.gpsService.reverseGeocode(trackPoint23);
                        if (geocode.type == 3) {
                            String secondLine = geocode.address.getAddressLine(1);
                            Address address = geocode.address;
                            String addressLine;
                            if (secondLine == null) {
                                addressLine = address.getAddressLine(0);
                            } else {
                                addressLine = address.getAddressLine(0) + ", " + geocode.address.getAddressLine(1);
                            }
                            if (addressLine == null || addressLine.equalsIgnoreCase("")) {
                                String cityName = geocode.name;
                                if (cityName != null) {
                                    addressLine = cityName;
                                }
                            }
                            mapViewerOfflineNew.addressText.setText(addressLine);
                        } else if (!geocode.countryName.equalsIgnoreCase("Unknown")) {
                            String str = "";
                            String formatDate;
                            try {
                                formatDate = AppUtils.formatDate(ErrorFactory.sunriseTime(trackPoint23.latitude, trackPoint23.longitude, new Date(), TimeZone.getTimeZone(geocode.timeZoneId)), TimeZone.getTimeZone(geocode.timeZoneId), true, false, false, 0);
                                str = AppUtils.formatDate(ErrorFactory.sunsetTime(trackPoint23.latitude, trackPoint23.longitude, new Date(), TimeZone.getTimeZone(geocode.timeZoneId)), TimeZone.getTimeZone(geocode.timeZoneId), true, false, false, 0);
                            } catch (Exception unused) {
                                formatDate = "";
                            }
                            mapViewerOfflineNew.addressText.setText(geocode.name + " [" + formatDate + " / " + str + "]");
                        } else {
                            mapViewerOfflineNew.addressText.setText("No city nearby...");
                        }
                    }
                } else {
                    mapViewerOfflineNew.latText.setText("");
                    mapViewerOfflineNew.lonText.setText("");
                    mapViewerOfflineNew.altText.setText("");
                    mapViewerOfflineNew.eleText.setText("");
                    mapViewerOfflineNew.utmText.setText("");
                    mapViewerOfflineNew.distText.setText(R.string.dist_to_poi_na);
                    mapViewerOfflineNew.distText2.setText(R.string.dist_to_cursor_na);
                    mapViewerOfflineNew.addressText.setText("");
                }
                TextView textView = mapViewerOfflineNew.dimText;
                mapViewerOfflineNew.gpsService.getClass();
                // Both dimension lines are built from fixed zero distances, so each reads Map:
                // with the formatted zero twice, then - 0 * 0.
                String formatDistanceAuto = AppUtils.formatDistanceAuto(0.0d);
                mapViewerOfflineNew.gpsService.getClass();
                String formatDistanceAuto2 = AppUtils.formatDistanceAuto(0.0d);
                mapViewerOfflineNew.gpsService.getClass();
                mapViewerOfflineNew.gpsService.getClass();
                textView.setText("Map: " + formatDistanceAuto + " * " + formatDistanceAuto2 + " - 0 * 0");
                TextView textView2 = mapViewerOfflineNew.dimText2;
                mapViewerOfflineNew.gpsService.getClass();
                String formatDistanceImperial = AppUtils.formatDistanceImperial(0.0d);
                mapViewerOfflineNew.gpsService.getClass();
                String formatDistanceImperial2 = AppUtils.formatDistanceImperial(0.0d);
                mapViewerOfflineNew.gpsService.getClass();
                mapViewerOfflineNew.gpsService.getClass();
                textView2.setText("Map: " + formatDistanceImperial + " * " + formatDistanceImperial2 + " - 0 * 0");
                // The cursor panel mirrors the location panel for AppUtils.currentPoint and is
                // cleared when there is no point.
                BasicTrackPoint trackPoint25 = AppUtils.currentPoint;
                Location location = null;
                if (trackPoint25 != null) {
                    location = trackPoint25.toLocation();
                }
                if (location != null) {
                    double latitude2 = location.getLatitude();
                    double longitude2 = location.getLongitude();
                    // The cursor's altitude comes from the nearest point found across the service,
                    // overlay cache and live mode, not from the cursor location; with no nearest
                    // point the altitude text stays unchanged.
                    BasicTrackPoint nearestPoint = (BasicTrackPoint) AppUtils.nearestPoint(mapViewerOfflineNew.gpsService, mapViewerOfflineNew.overlayCache, mapViewerOfflineNew.liveMode, latitude2, longitude2);
                    mapViewerOfflineNew.latText2.setText(AppUtils.formatCoordinate(1, latitude2, longitude2));
                    mapViewerOfflineNew.lonText2.setText(AppUtils.formatCoordinate(2, latitude2, longitude2));
                    if (nearestPoint != null) {
                        mapViewerOfflineNew.altText2.setText(AppUtils.formatDistance2(nearestPoint.altitude).concat(""));
                    }
                    mapViewerOfflineNew.utmText2.setText(AppUtils.formatCoordinates(latitude2, longitude2));
                    if (AppUtils.resultCode == 5 && (elevation2 = AppUtils.getAltitudeFromGeoNames(new BasicTrackPoint(location))) != null) {
                        mapViewerOfflineNew.eleText2.setText(AppUtils.formatDistance2(elevation2.doubleValue()).concat(""));
                    }
                    // Same rounded-change check as above, but cached in trackMinLon and
                    // trackMaxLon as the latitude and longitude of the last geocoded cursor point.
                    if (AppUtils.resultCode == 4 && (MapViewerOfflineNew.roundTo4Places(latitude2) != MapViewerOfflineNew.roundTo4Places(mapViewerOfflineNew.trackMinLon) || MapViewerOfflineNew.roundTo4Places(longitude2) != MapViewerOfflineNew.roundTo4Places(mapViewerOfflineNew.trackMaxLon))) {
                        mapViewerOfflineNew.trackMinLon = latitude2;
                        mapViewerOfflineNew.trackMaxLon = longitude2;
                        BasicTrackPoint trackPoint26 = new BasicTrackPoint(latitude2, longitude2, 0.0d);
                        GeocodeResult geocode2 = mapViewerOfflineNew.gpsService.reverseGeocode(trackPoint26);
                        // Unlike the location panel, the cursor address has no name fallback, and
                        // a known-country result shows only the name, without sun times.
                        if (geocode2.type == 3) {
                            String secondLine2 = geocode2.address.getAddressLine(1);
                            Address address2 = geocode2.address;
                            String addressLine2 = secondLine2 == null ? address2.getAddressLine(0)
                                    : address2.getAddressLine(0) + ", " + geocode2.address.getAddressLine(1);
                            mapViewerOfflineNew.addressText2.setText(addressLine2);
                        } else if (!geocode2.countryName.equalsIgnoreCase("Unknown")) {
                            mapViewerOfflineNew.addressText2.setText(geocode2.name);
                        } else {
                            mapViewerOfflineNew.addressText2.setText("No city nearby...");
                        }
                    }
                } else {
                    mapViewerOfflineNew.latText2.setText("");
                    mapViewerOfflineNew.lonText2.setText("");
                    mapViewerOfflineNew.altText2.setText("");
                    mapViewerOfflineNew.eleText2.setText("");
                    mapViewerOfflineNew.utmText2.setText("");
                    mapViewerOfflineNew.addressText2.setText("");
                }
                // Overlays are reloaded before the compass views are redrawn; a failure while
                // invalidating those views is logged and does not stop the rescheduling below.
                mapViewerOfflineNew.reloadTrackOverlays();
                try {
                    View view3 = mapViewerOfflineNew.headRose;
                    if (view3 != null) {
                        view3.invalidate();
                    }
                    View view4 = mapViewerOfflineNew.headRose2;
                    if (view4 != null) {
                        view4.invalidate();
                    }
                } catch (Exception e3) {
                    AppLog.logError(mapViewerOfflineNew.logTag, "Error while icon_bear.invalidate", e3);
                }
                // While delayedBindPending stays true, this same runnable is posted again after
                // 1000 ms, a one-second refresh loop that ends once the flag clears.
                if (mapViewerOfflineNew.delayedBindPending) {
                    mapViewerOfflineNew.delayedBindHandler.postDelayed(this, 1000L);
                    return;
                }
                return;
        }
    }
}
