package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import org.mapsforge.core.model.LatLong;

import java.util.ArrayList;
import java.util.List;

/**
 * The track lines of a map: on the mapsforge page of the main screen, or on a Google map of a
 * MapManager. A new route adds a line in the given style; otherwise the newest line takes the
 * current points (a live track growing).
 */
public final class TrackOverlay {
    public final MapsforgeFragment fragment;
    public final MapManager mapManager;
    public final GoogleMap map;
    public final ArrayList lines = new ArrayList();
    /** Index of the last point drawn, -1 before the first draw. */
    public int lastIndex = -1;

    public TrackOverlay(MapsforgeFragment fragment) {
        this.fragment = fragment;
        this.mapManager = null;
        this.map = null;
    }

    public TrackOverlay(MapManager mapManager, GoogleMap map) {
        this.fragment = null;
        this.mapManager = mapManager;
        this.map = map;
    }

    /**
     * points are the track's points; csvPoints, the loaded file's full records, are not drawn.
     */
    public final void setPoints(org.mapsforge.map.layer.overlay.Polyline line, List points, List csvPoints, boolean newRoute) {
        List<LatLong> latLongs = new ArrayList<>();
        synchronized (points) {
            for (Object o : points) {
                BasicTrackPoint tp = (BasicTrackPoint) o;
                latLongs.add(new LatLong(tp.latitude, tp.longitude));
            }
        }
        if (newRoute) {
            // A segment without a style of its own takes the track's screen style.
            if (line == null) {
                line = new org.mapsforge.map.layer.overlay.Polyline(MapFactory.createPaint(Prefs2.getTrackColorScreen(fragment.currentCategory, false),
                        (int) (Prefs2.getTrackWidthScreen(fragment.currentCategory, false) * fragment.getResources().getDisplayMetrics().density + 0.5)),
                        org.mapsforge.map.android.graphics.AndroidGraphicFactory.INSTANCE);
            }
            // Lines go right above the tile layer, beneath the markers.
            fragment.layers.add(1, line);
            lines.add(line);
        } else {
            line = (org.mapsforge.map.layer.overlay.Polyline) lines.get(lines.size() - 1);
        }
        line.setPoints(latLongs);
        lastIndex = latLongs.size() - 1;
    }

    public final void draw(PolylineOptions options, List points, List csvPoints, boolean newRoute) {
        List<LatLng> latLngs = new ArrayList<>();
        synchronized (points) {
            for (Object o : points) {
                BasicTrackPoint tp = (BasicTrackPoint) o;
                latLngs.add(new LatLng(tp.latitude, tp.longitude));
            }
        }
        if (newRoute) {
            options.addAll(latLngs);
            lines.add(map.addPolyline(options));
        } else {
            ((Polyline) lines.get(lines.size() - 1)).setPoints(latLngs);
        }
        lastIndex = latLngs.size() - 1;
    }
}
