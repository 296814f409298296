package unnamed;

import android.os.Parcel;

import java.io.IOException;
import java.util.Objects;

/**
 * Binder stub for marker drag callbacks. Each handled code reads exactly one marker binder from
 * the data parcel.
 */
public final class MarkerDragListenerStub extends BinderStubBase
{
    public final BinderWrapper2 delegate;

    public MarkerDragListenerStub(MapCameraSink sink, BinderWrapper2 delegate) {
        super("com.google.android.gms.maps.internal.IOnMarkerDragListener", 6);
        // The sink is only checked for null here; it is not kept.
        Objects.requireNonNull(sink);
        this.delegate = delegate;
    }

    // Code 3 moves the dragged track point to the marker's new position; codes 1 and 2 only read the marker
    @Override
    public final boolean dispatchTransaction(final int code, final Parcel data, final Parcel reply) {
        switch (code) {
            default: {
                // Unknown codes return false and write nothing to the reply.
                return false;
            }
            case 3: {
                final ObjectWrapper markerObject = ObjectWrappers.asInterface(data.readStrongBinder());
                ParcelUtils.enforceNoDataAvail(data);
                final MarkerWrapper markerWrapper = new MarkerWrapper(markerObject);
                final MarkerTrackPointManager markerTrackPointManager = (MarkerTrackPointManager)this.delegate.target;
                final TrackPoint2 trackPoint2 = (TrackPoint2)markerWrapper.getTag();
                // Markers with no TrackPoint2 tag are ignored, but the reply is still written.
                if (trackPoint2 != null) {
                    trackPoint2.latitude = markerWrapper.getPosition().latitude;
                    trackPoint2.longitude = markerWrapper.getPosition().longitude;
                    // Both the tag and the point built from it get the new position.
                    final TrackPoint2 point = TrackPoint.from(trackPoint2);
                    point.getLocation().setLatitude(markerWrapper.getPosition().latitude);
                    point.getLocation().setLongitude(markerWrapper.getPosition().longitude);
                    final StringBuilder builder = new StringBuilder().append("Lat: ");
                    final double latitude = point.getLocation().getLatitude();
                    final String latitudeText = AppUtils.formatLatLng(latitude);
                    final StringBuilder withLongitudeLabel = builder.append(latitudeText).append("\u00b0 Lng: ");
                    final double longitude = point.getLocation().getLongitude();
                    AppLog.log(markerTrackPointManager.logContext, "MapManager", withLongitudeLabel.append(AppUtils.formatLatLng(longitude)).append("\u00b0").toString());
                    try {
                        // If saving throws, the refresh is not posted. The error is only printed,
                        // so the caller still gets a normal reply.
                        markerTrackPointManager.host.saveState();
                        final ListAdapterHolder debugLog = markerTrackPointManager.host.debugLog;
                        if (debugLog != null) {
                            debugLog.addMessage(2, "<b> runnable_refresh </b>  ");
                        }
                        // Posted rather than run here, so the refresh happens later on the
                        // handler's thread.
                        markerTrackPointManager.handler.post(markerTrackPointManager.refreshRunnable);
                    }
                    catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            }
            case 1: {
                final ObjectWrapper markerObject = ObjectWrappers.asInterface(data.readStrongBinder());
                ParcelUtils.enforceNoDataAvail(data);
                Checks.checkNotNull(markerObject);
                break;
            }
            case 2: {
                final ObjectWrapper markerObject = ObjectWrappers.asInterface(data.readStrongBinder());
                ParcelUtils.enforceNoDataAvail(data);
                Checks.checkNotNull(markerObject);
                break;
            }
        }
        // Reached by every handled code, including skipped markers and failed saves.
        reply.writeNoException();
        return true;
    }
}
