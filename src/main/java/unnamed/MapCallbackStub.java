/*
 * Serves two Google Maps callbacks. As a marker-click listener, it turns the tapped marker into a
 * track point, can fill the marker's snippet with details of the nearest recorded point, passes
 * the point to AppUtils.pushPoi and refreshes the head-to lines. As an info-window adapter, it
 * inflates a popup with the marker's title and snippet. The snippet written on a click is
 * therefore what the popup later reads back. The constructor used decides both the role and the
 * type of target.
 */
package unnamed;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torreza.lite.gps.logger.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.Date;

// Kind 0 handles marker clicks, kind 1 supplies the info window views.
public final class MapCallbackStub implements GoogleMap.OnMarkerClickListener, GoogleMap.InfoWindowAdapter {
    /**
     * Set only by the constructors, each of which fixes the callback and the target's type
     * together.
     */
    public final int kind;
    /**
     * A MapManager for kind 0 and a LayoutInflater for kind 1. Each callback casts it without
     * checking kind, so calling the other role's method throws ClassCastException.
     */
    public final Object target;

    public MapCallbackStub(GoogleMap mapCameraSink, MapManager mapManager) {
        this.kind = 0;
        this.target = mapManager;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        String str = "";
        {
            {
                MapManager mapManager = (MapManager) this.target;
                BasicTrackPoint trackPoint2 = (BasicTrackPoint) marker.getTag();
                if (trackPoint2 == null) {
                    trackPoint2 = new BasicTrackPoint(marker.getPosition().latitude, marker.getPosition().longitude, 0.0d);
                    trackPoint2.name = "Based on Marker";
                    trackPoint2.pointType = 2;
                }
                // Only type-2 points are rewritten, which includes the untagged ones just created,
                // and only while the position-info preference is on.
                if (Prefs2.prefs_pos_info && trackPoint2.pointType == 2) {
                    try {
                        // If no nearest point is found, the snippet is left unchanged, and the
                        // debug prefix built below is discarded.
                        BasicTrackPoint nearestPoint = (BasicTrackPoint) AppUtils.nearestPoint(mapManager.gpsService, null, mapManager.isLive, trackPoint2.latitude, trackPoint2.longitude);
                        if (AppLog.isDebugEnabled()) {
                            str = "GP: " + trackPoint2.describe() + "\n";
                        }
                        if (nearestPoint != null) {
                            String source = "\nSource: Live";
                            // When not live, the source line names the service's source instead of
                            // "Live".
                            if (!mapManager.isLive) {
                                source = "\nSource: " + mapManager.gpsService.sourceName;
                            }
                            Date date = nearestPoint.time;
                            String snippet;
                            // A point with no timestamp skips the time line. Otherwise
                            // formatCityTime gives a time that goes between the description and
                            // the source.
                            if (date == null) {
                                snippet = str + nearestPoint.describe() + source;
                            } else {
                                String pointTime = AppUtils.formatCityTime(mapManager.gpsService, TrackPoint.from(nearestPoint), date, false, 0);
                                snippet = str + nearestPoint.describe() + "\n" + pointTime + source;
                            }
                            marker.setSnippet(snippet);
                        }
                    } catch (Exception unused) {
                        marker.setSnippet("Error updating snippet.");
                    }
                }
                // Runs on every click, whether or not the snippet was rewritten.
                AppUtils.pushPoi(trackPoint2);
                mapManager.updateHeadToLines();
                // false lets the map still apply its own default marker handling.
                return false;
            }
        }
    }

    /** A null window leaves the frame to the map, which then asks for the contents. */
    @Override
    public final View getInfoWindow(Marker windowDelegate) {
        return null;
    }

    @Override
    public final View getInfoContents(Marker contentsDelegate) {
        {
                // Inflated without a parent; the finished view is returned to the map.
                View inflate = ((LayoutInflater) this.target).inflate(R.layout.maps_popup, null);
                TextView textView = (TextView) inflate.findViewById(R.id.title);
                String readString = contentsDelegate.getTitle();
                textView.setText(readString);
                TextView textView2 = (TextView) inflate.findViewById(R.id.snippet);
                String readString2 = contentsDelegate.getSnippet();
                // A null or empty snippet hides its line, since 8 is View.GONE. Text that looks
                // like HTML goes through the branch below.
                if (readString2 == null || readString2.equalsIgnoreCase("")) {
                    textView2.setVisibility(8);
                } else if (readString2.matches(".*\\<[^>]+>.*") || AppUtils.matchesRegex("</?(a|A|img|IMG|div|DIV)[^>]*>", readString2)) {
                    // Render HTML snippets without links and images
                    textView2.setText(Html.fromHtml(readString2.replaceAll("</?(a|A|img|IMG)[^>]*>", "")));
                } else {
                    // Plain text is shown exactly as stored.
                    textView2.setText(readString2);
                }
                ((ImageView) inflate.findViewById(R.id.icon)).setVisibility(8);
                ((WebView) inflate.findViewById(R.id.webview)).setVisibility(8);
                // Only the title and snippet remain visible; the icon and web view were hidden
                // just above.
                return inflate;
        }
    }

    /**
     * The target becomes the inflater that getInfoContents casts back.
     */
    public MapCallbackStub(GoogleMap mapCameraSink, LayoutInflater layoutInflater) {
        this.kind = 1;
        this.target = layoutInflater;
    }
}
