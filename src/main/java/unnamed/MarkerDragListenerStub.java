package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.io.IOException;
import java.util.Objects;

/**
 * The drag of a POI marker on a MapManager's map: at the drag's end the POI moves to the marker's
 * new position and the POIs are saved.
 */
public final class MarkerDragListenerStub implements GoogleMap.OnMarkerDragListener
{
    public final MapManager delegate;

    public MarkerDragListenerStub(GoogleMap sink, MapManager delegate) {
        // The sink is only checked for null here; it is not kept.
        Objects.requireNonNull(sink);
        this.delegate = delegate;
    }

    // The end of a drag moves the dragged track point to the marker's new position; its start and
    // the drag itself only read the marker
    @Override
    public final void onMarkerDragEnd(final Marker markerWrapper) {
        {
            {
                final MapManager markerTrackPointManager = this.delegate;
                final BasicTrackPoint trackPoint2 = (BasicTrackPoint)markerWrapper.getTag();
                // Markers with no BasicTrackPoint tag are ignored.
                if (trackPoint2 != null) {
                    trackPoint2.setPosition(markerWrapper.getPosition().latitude, markerWrapper.getPosition().longitude, trackPoint2.altitude);
                    // Both the tag and the point built from it get the new position.
                    final BasicTrackPoint point = TrackPoint.from(trackPoint2);
                    point.getLocation().setLatitude(markerWrapper.getPosition().latitude);
                    point.getLocation().setLongitude(markerWrapper.getPosition().longitude);
                    final StringBuilder builder = new StringBuilder().append("Lat: ");
                    final double latitude = point.getLocation().getLatitude();
                    final String latitudeText = AppUtils.formatLatLng(latitude);
                    final StringBuilder withLongitudeLabel = builder.append(latitudeText).append("\u00b0 Lng: ");
                    final double longitude = point.getLocation().getLongitude();
                    AppLog.log(markerTrackPointManager.activity, "MapManager", withLongitudeLabel.append(AppUtils.formatLatLng(longitude)).append("\u00b0").toString());
                    try {
                        // If saving throws, the error is logged and the refresh is still posted.
                        markerTrackPointManager.gpsService.savePois();
                        final StatusNotifier debugLog = markerTrackPointManager.gpsService.notifier;
                        if (debugLog != null) {
                            debugLog.emit(2, "<b> runnable_refresh </b>  ");
                        }
                        // Posted rather than run here, so the refresh happens later on the
                        // handler's thread.
                        markerTrackPointManager.handler.post(markerTrackPointManager.refreshRunnable);
                    }
                    catch (IOException ex) {
                        ex.printStackTrace();
                        AppLog.log(markerTrackPointManager.activity, "MapManager", "Saving POIs failed: " + ex);
                        markerTrackPointManager.handler.post(markerTrackPointManager.refreshRunnable);
                    }
                }
            }
        }
    }

    @Override
    public final void onMarkerDragStart(final Marker markerObject) {
        Objects.requireNonNull(markerObject);
    }

    @Override
    public final void onMarkerDrag(final Marker markerObject) {
        Objects.requireNonNull(markerObject);
    }
}
