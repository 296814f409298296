/*
 * Handles the map-ready callback for the owner's GPS activity: stores the map, records five
 * control views found next to the map fragment, and only then calls initMapControls, which
 * therefore sees those fields set.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.R;

public final class MapReadyListener implements OnMapReadyCallback {
    public final MainMapReadyListener owner;

    public MapReadyListener(MainMapReadyListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        GPS gps = this.owner.gps;
        AppLog.log(gps.logTag + AppUtils.cycleSuffix, "onMapReady cg " + System.identityHashCode(this), true);
        // Sets the process-wide http.agent system property to the app's package name, so later
        // HTTP connections that use the default agent send it.
        System.setProperty("http.agent", gps.getPackageName());
        gps.customGridCamera = map;
        // Each control is found in the parent view of the map_cg fragment's view; if that fragment
        // or its view is missing, the chained call throws NullPointerException.
        gps.bottomLayout = (LinearLayout) ((View) gps.getSupportFragmentManager().findFragmentById(R.id.map_cg).getView().getParent()).findViewById(R.id.ll_follow);
        gps.followButtonBottom = (Button) ((View) gps.getSupportFragmentManager().findFragmentById(R.id.map_cg).getView().getParent()).findViewById(R.id.button_follow);
        gps.toolbarAltActionButton = (ImageButton) ((View) gps.getSupportFragmentManager().findFragmentById(R.id.map_cg).getView().getParent()).findViewById(R.id.imageButtonCustomGrid);
        gps.overlayActionButton = (ImageButton) ((View) gps.getSupportFragmentManager().findFragmentById(R.id.map_cg).getView().getParent()).findViewById(R.id.imageButtonMyLocation);
        gps.actionButton = (ImageButton) ((View) gps.getSupportFragmentManager().findFragmentById(R.id.map_cg).getView().getParent()).findViewById(R.id.imageButtonPauseFollow);
        gps.initMapControls();
    }
}
