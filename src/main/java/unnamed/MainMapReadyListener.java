package unnamed;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.torreza.customgrid.MyGridView;
import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.R;

/**
 * The main Google map (map1 of the map page) is ready: it becomes GPS's base map, the map page's
 * controls are looked up, the custom grid page and its map are set up when that grid is shown,
 * and the rest of the screen is built (GPS.onCreate leaves initGUI to this listener on the Google
 * map path).
 */
public final class MainMapReadyListener implements OnMapReadyCallback {
    public final GPS gps;

    public MainMapReadyListener(GPS gps) {
        this.gps = gps;
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        AppLog.log(gps.logTag + AppUtils.cycleSuffix, "onMapReady " + System.identityHashCode(this), true);
        gps.baseMapLayer = map;
        gps.bottomPanel = (LinearLayout) gps.mainView.findViewById(R.id.ll_follow_top);
        gps.followButtonTop = (Button) gps.mainView.findViewById(R.id.button_follow_top);
        gps.menuButton = (ImageButton) gps.mainView.findViewById(R.id.imageButtonMenu);
        gps.compassButton = (ImageButton) gps.mainView.findViewById(R.id.imageButtonCompass);
        gps.toolbarViewButton = (ImageButton) gps.mainView.findViewById(R.id.imageButtonView);
        gps.toolbarActionButton = (ImageButton) gps.mainView.findViewById(R.id.imageButtonAction);
        // The custom grid page (with its own map) is built here on this path, as GPS.onCreate
        // builds it on the path without Google maps.
        if (Prefs2.prefs_show_custom_grid) {
            gps.customGridView = gps.getLayoutInflater().inflate(R.layout.cg_main, null);
            gps.customGridPrimary.gridView = (MyGridView) gps.customGridView.findViewById(R.id.gridView1);
            Fragment customGridMap = gps.getSupportFragmentManager().findFragmentById(R.id.map_cg);
            if (customGridMap instanceof SupportMapFragment) {
                ((SupportMapFragment) customGridMap).getMapAsync(new MapReadyListener(this));
            }
        }
        gps.initGUI();
    }
}
