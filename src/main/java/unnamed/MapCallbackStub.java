package unnamed;

import android.os.Parcel;
import android.os.RemoteException;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torreza.lite.gps.logger.R;

import java.util.Date;

// Kind 0 handles marker clicks, kind 1 supplies the info window views.
public final class MapCallbackStub extends BinderStubBase {
    /**
     * Set only by the constructors, each of which fixes the binder descriptor and the target's
     * type together.
     */
    public final int kind;
    public final Object target;

    public MapCallbackStub(MapCameraSink mapCameraSink, ActionDelegate actionDelegate) {
        super("com.google.android.gms.maps.internal.IOnMarkerClickListener", 6);
        this.kind = 0;
        this.target = actionDelegate;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) {
        String str = "";
        switch (this.kind) {
            case 0:
                // Only transaction code 1 is handled; any other code is declined with false.
                if (i != 1) {
                    return false;
                }
                MarkerDelegate markerDelegate = MarkerDelegateStub.asInterface(parcel.readStrongBinder());
                // The check runs right after the marker binder is read and before any work is
                // done.
                ParcelCodec.enforceNoDataAvail(parcel);
                MapMarker marker = new MapMarker(markerDelegate);
                MapManager mapManager = (MapManager) ((ActionDelegate) this.target).target;
                TrackPoint2 trackPoint2 = (TrackPoint2) marker.getTag();
                // An untagged marker gets a synthetic point at its position with a third
                // coordinate of 0 and pointType 2, so it takes the snippet path like a tagged
                // type-2 point.
                if (trackPoint2 == null) {
                    trackPoint2 = new TrackPoint2(marker.getPosition().latitude, marker.getPosition().longitude, 0.0d);
                    trackPoint2.name = "Based on Marker";
                    trackPoint2.pointType = 2;
                }
                // The snippet is rebuilt only when prefs_pos_info is on and the point has type 2.
                // It lists the nearest point, that point's time when known, and the source.
                if (Prefs2.prefs_pos_info && trackPoint2.pointType == 2) {
                    try {
                        TrackPoint2 nearestPoint = AppUtils.nearestPoint(mapManager.gpsService, null, mapManager.isLive, trackPoint2.latitude, trackPoint2.longitude);
                        if (AppLog.isDebugEnabled()) {
                            // The tapped point is prefixed only in debug mode; otherwise str stays
                            // empty.
                            str = "GP: " + trackPoint2.describe() + "\n";
                        }
                        if (nearestPoint != null) {
                            String source = "\nSource: Live";
                            // Live tracking reads "Live"; otherwise the service's sourceName is
                            // used.
                            if (!mapManager.isLive) {
                                source = "\nSource: " + mapManager.gpsService.sourceName;
                            }
                            Date date = nearestPoint.time;
                            String snippet;
                            if (date == null) {
                                snippet = str + nearestPoint.describe() + source;
                            } else {
                                String pointTime = AppUtils.formatPointTime(mapManager.gpsService, nearestPoint, date, false, 0);
                                snippet = str + nearestPoint.describe() + "\n" + pointTime + source;
                            }
                            marker.setSnippet(snippet);
                        }
                    } catch (Exception unused) {
                        marker.setSnippet("Error updating snippet.");
                    }
                }
                // These run for every handled click, whether or not the snippet was rebuilt.
                AppUtils.pushListener(trackPoint2);
                mapManager.updateHeadToLines();
                parcel2.writeNoException();
                // The reply is 0 (false), so the map still applies its own default marker
                // handling.
                parcel2.writeInt(0);
                return true;
            default:
                NmeaSentenceWriter nmeaSentenceWriter = (NmeaSentenceWriter) this.target;
                // Code 1 returns a wrapped null view, which leaves the frame to the map; the map
                // then asks for the contents under code 2.
                if (i == 1) {
                    MarkerDelegate windowDelegate = MarkerDelegateStub.asInterface(parcel.readStrongBinder());
                    ParcelCodec.enforceNoDataAvail(parcel);
                    Checks.checkNotNull(windowDelegate);
                    BinderHelper emptyWindow = new BinderHelper(null);
                    parcel2.writeNoException();
                    ParcelCodec.writeInterface(parcel2, emptyWindow);
                    return true;
                } else if (i != 2) {
                    return false;
                }
                MarkerDelegate contentsDelegate = MarkerDelegateStub.asInterface(parcel.readStrongBinder());
                ParcelCodec.enforceNoDataAvail(parcel);
                Checks.checkNotNull(contentsDelegate);
                View inflate = ((LayoutInflater) nmeaSentenceWriter.target).inflate(R.layout.maps_popup, null);
                TextView textView = (TextView) inflate.findViewById(R.id.title);
                String readString;
                try {
                    ServiceBinderProxy titleProxy = (MarkerDelegateProxy) contentsDelegate;
                    // On the marker proxy, transaction 6 supplies the title text and 8 the snippet
                    // text. A RemoteException aborts the whole reply with false.
                    Parcel transactAndReturnReply = titleProxy.transactAndReturnReply(titleProxy.createEmptyRequest(), 6);
                    readString = transactAndReturnReply.readString();
                    transactAndReturnReply.recycle();
                } catch (RemoteException e) {
                    RemoteErrorHandler.handle(e);
                    return false;
                }
                textView.setText(readString);
                TextView textView2 = (TextView) inflate.findViewById(R.id.snippet);
                String readString2;
                try {
                    ServiceBinderProxy snippetProxy = (MarkerDelegateProxy) contentsDelegate;
                    Parcel transactAndReturnReply2 = snippetProxy.transactAndReturnReply(snippetProxy.createEmptyRequest(), 8);
                    readString2 = transactAndReturnReply2.readString();
                    transactAndReturnReply2.recycle();
                } catch (RemoteException e) {
                    RemoteErrorHandler.handle(e);
                    return false;
                }
                // A null or empty snippet hides its view. Text containing something tag-like is
                // parsed as HTML.
                if (readString2 == null || readString2.equalsIgnoreCase("")) {
                    textView2.setVisibility(8);
                } else if (readString2.matches(".*\\<[^>]+>.*") || AppUtils.matchesRegex("</?(a|A|img|IMG|div|DIV)[^>]*>", readString2)) {
                    // Render HTML snippets without links and images
                    textView2.setText(Html.fromHtml(readString2.replaceAll("</?(a|A|img|IMG)[^>]*>", "")));
                } else {
                    // Plain text is shown unchanged.
                    textView2.setText(readString2);
                }
                ((ImageView) inflate.findViewById(R.id.icon)).setVisibility(8);
                ((WebView) inflate.findViewById(R.id.webview)).setVisibility(8);
                // The icon and web view have been hidden, so the window only ever shows the title
                // and the snippet.
                BinderHelper binderHelper = new BinderHelper(inflate);
                parcel2.writeNoException();
                ParcelCodec.writeInterface(parcel2, binderHelper);
                return true;
        }
    }

    public MapCallbackStub(MapCameraSink mapCameraSink, NmeaSentenceWriter nmeaSentenceWriter) {
        super("com.google.android.gms.maps.internal.IInfoWindowAdapter", 6);
        this.kind = 1;
        this.target = nmeaSentenceWriter;
    }
}
