package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import com.torreza.lite.gps.logger.MapViewerV2;
import com.torreza.lite.gps.logger.R;

/**
 * Asks the Google map screen's map fragment for its map. Once the map is ready the screen gets it
 * as its map provider and hears its camera moves; when the service connection asked (it found no
 * map yet), the map is set up at once.
 */
public final class MapInitializer implements OnMapReadyCallback {
    public final MapViewerV2 viewer;
    public final Object requester;

    public MapInitializer(MapViewerV2 viewer, Object requester) {
        this.viewer = viewer;
        this.requester = requester;
        ((SupportMapFragment) viewer.getSupportFragmentManager().findFragmentById(R.id.map1)).getMapAsync(this);
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        viewer.mapProvider = map;
        map.setOnCameraChangeListener(viewer);
        map.setOnCameraMoveCanceledListener(viewer);
        map.setOnCameraIdleListener(viewer);
        if (requester instanceof GpsServiceConnection) {
            viewer.initMap();
        }
    }
}
