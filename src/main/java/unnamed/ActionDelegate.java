package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.google.android.gms.maps.LocationSource;
import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.MapViewerOfflineNew;
import com.torreza.lite.gps.logger.MapViewerV2;
import com.torreza.lite.gps.logger.R;

import java.io.File;

/**
 * Made with GPS, it is a location source of the main Google map: the map's listener is kept in
 * gps.locationSource. Made with kind 7, it opens the map screens: openMapByMode starts the map
 * activity of a map mode (10 to 19 MapViewerV2, 20 to 29 the offline MapViewerOfflineNew),
 * showMapPicker lets the user choose a mode, and start lets the user choose the render theme of
 * an offline map; listener runs after a choice (a theme) or takes it (a mode).
 */
public final class ActionDelegate implements LocationSource {
    public final int kind;
    public final GPS gps;
    public Object listener;

    public ActionDelegate(GPS gps) {
        this.kind = 0;
        this.gps = gps;
    }

    public ActionDelegate(int kind) {
        this.kind = kind;
        this.gps = null;
    }

    @Override
    public final void activate(LocationSource.OnLocationChangedListener l) {
        gps.locationSource = l;
    }

    @Override
    public final void deactivate() {
        gps.locationSource = null;
    }

    /** Starts the map screen of a map mode (below 10 counts as 10); false when it failed. */
    public final boolean openMapByMode(int mapMode, double lat, double lon, String mapSource, Activity activity) {
        try {
            if (mapMode < 10) {
                mapMode = 10;
            }
            Intent intent;
            if (mapMode < 20) {
                intent = new Intent(activity, MapViewerV2.class);
            } else if (mapMode < 30) {
                File file = new File(Prefs2.getMapsDir(), Prefs2.prefs_offline_map);
                if (!file.isFile()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(R.string.mapsforge_offline_map);
                    builder.setMessage(R.string.the_currently_selected_offline_map_is_not_available_please_fix_your_setup_showing_default_map_);
                    builder.setPositiveButton("OK", new OfflineMapFallbackListener(this, lat, lon, mapSource, activity));
                    builder.show();
                    return true;
                }
                intent = new Intent(activity, MapViewerOfflineNew.class);
            } else {
                return true;
            }
            intent.putExtra("KMLPath", mapSource);
            intent.putExtra("newMapMode", mapMode);
            if (lat != 0.0d && lon != 0.0d) {
                intent.putExtra("Lat", lat);
                intent.putExtra("Lon", lon);
            }
            activity.startActivityForResult(intent, 10003);
            return true;
        } catch (Exception | NoClassDefFoundError e) {
            AppLog.error("MapLauncher", "openMapByMode " + mapMode, e);
            return false;
        }
    }

    /** Offers the map modes; the chosen one is saved (when force is set) and opened. */
    public final void showMapPicker(int currentMode, String mapSource, Activity activity, Class viewerClass, boolean force) {
        ItemArrayAdapter adapter = new ItemArrayAdapter(activity);
        adapter.clickListener = new MapPickListener(this, currentMode, activity, viewerClass, mapSource, force);
        Integer icon = R.drawable.track_dlg;
        adapter.addIconItem(10, "_", icon, "Google v2 Map");
        adapter.addIconItem(11, "_", icon, "Google v2 Sat");
        adapter.addIconItem(12, "_", icon, "Google v2 Hyb");
        adapter.addIconItem(13, "_", icon, "Google v2 Ter");
        adapter.addIconItem(14, "_", icon, "OSM v2 Mapnik");
        adapter.addIconItem(16, "_", icon, "OSM v2 Outdoors");
        if (Prefs2.prefs_use_offline_maps && Prefs2.prefs_mapsforge_where != 0) {
            adapter.addIconItem(20, "_", icon, "Mapsforge");
        }
        if (Prefs2.prefs_use_offline_jgw && Prefs2.prefs_offline_jgw != null && !Prefs2.prefs_offline_jgw.equals("")) {
            adapter.addIconItem(19, "_", icon, Prefs2.prefs_offline_jgw);
        }
        adapter.showDialog(activity.getString(R.string.SatView));
    }

    /** Offers the render themes of the maps folder's "Themes" for the offline map mapName. */
    public final void start(Activity activity, String mapName) {
        String[] files = new File(Prefs2.getMapsDir(), "Themes").list();
        ItemArrayAdapter adapter = new ItemArrayAdapter(activity);
        adapter.clickListener = new ThemePickListener(this, activity, mapName.toLowerCase(), files);
        Integer icon = R.drawable.track_dlg;
        adapter.addIconItem(0, "_", icon, "Default");
        adapter.addIconItem(1, "_", icon, "Osmarender");
        if (files != null) {
            for (int index = 0; index < files.length; index++) {
                adapter.addIconItem(index + 2, "_", icon, files[index]);
            }
        }
        adapter.showDialog("Render theme");
    }
}
