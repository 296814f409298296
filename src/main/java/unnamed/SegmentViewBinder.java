package unnamed;

import android.location.Location;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

/**
 * Binds the rows of a segment or POI list; a text view whose value is empty is hidden, so rows
 * without that value stay compact. kind 0 serves SegmentSummary, 1 the POI manager.
 */
public final class SegmentViewBinder implements SimpleAdapter.ViewBinder {
    public final Object owner;
    public final int kind;

    public SegmentViewBinder(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final boolean setViewValue(View view, Object data, String text) {
        // A POI row's arrow value is "drawable id,latitude,longitude": the arrow points from the
        // last position to the POI, turned by the compass azimuth (AppUtils.azimuth).
        if (kind == 1 && view instanceof ImageView && text != null && text.contains(",")) {
            String[] arrow = text.split(",");
            ((ImageView) view).setImageResource(Integer.parseInt(arrow[0]));
            Location last = AppUtils.resolveLastLocation(null, false);
            if (last != null) {
                Location poi = new Location("poi");
                poi.setLatitude(Double.parseDouble(arrow[1]));
                poi.setLongitude(Double.parseDouble(arrow[2]));
                view.setRotation((float) (last.bearingTo(poi) - AppUtils.azimuth));
            }
            return true;
        }
        if (view instanceof TextView) {
            view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        }
        return false;
    }
}
