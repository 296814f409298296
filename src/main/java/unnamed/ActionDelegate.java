/*
 * Plays two unrelated roles, picked by constructor. With a GPS screen it only hands the map's
 * location listener to gps.locationSource and clears it again. With a kind it turns map mode
 * numbers into screens: showMapPicker offers modes as item ids, openMapByMode maps a mode to an
 * activity started for result 10003, and showThemePicker lists built-in and file themes. The
 * pickers hand their choice to MapPickListener or ThemePickListener, which both receive this
 * object.
 */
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
import java.util.HashMap;

/**
 * Made with GPS, it is a location source of the main Google map: the map's listener is kept in
 * gps.locationSource. Made with kind 7, it opens the map screens: openMapByMode starts the map
 * activity of a map mode (10 to 19 MapViewerV2, 20 to 29 the offline MapViewerOfflineNew),
 * showMapPicker lets the user choose a mode, and showThemePicker lets the user choose the render theme of
 * an offline map; listener runs after a choice (a theme) or takes it (a mode).
 */
public final class ActionDelegate implements LocationSource {
    public final int kind;
    /**
     * Null when made with a kind, so activate and deactivate need an instance built from GPS.
     */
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

    public final boolean openMapByMode(int mapMode, double lat, double lon, String defaultMapName, Activity activity) {
        try {
            HashMap mapModeSelection = new HashMap();
            // Modes below 10 fall back to the first Google mode: 5 becomes 10 and opens
            // MapViewerV2.
            if (mapMode < 10) {
                mapMode = 10;
            }
            mapModeSelection.put(10, "Google Vector Map");
            mapModeSelection.put(11, "Google Vector Sat");
            mapModeSelection.put(12, "Google Vector Hyb");
            mapModeSelection.put(13, "Google Vector Ter");
            mapModeSelection.put(14, "OSM v2 Mapnik");
            mapModeSelection.put(15, "");
            mapModeSelection.put(16, "OSM v2 Outdoors");
            mapModeSelection.put(19, "Google v2 JGW");
            mapModeSelection.put(20, "Mapsforge");
            String mapName = (String) mapModeSelection.get(mapMode);
            if (mapMode < 10) {
                return true;
            }
            // Modes 10 to 19 open MapViewerV2 without any file check.
            if (mapMode < 20) {
                Intent intent = new Intent(activity, MapViewerV2.class);
                intent.putExtra("KMLPath", defaultMapName);
                intent.putExtra("newMapMode", mapMode);
                // Either coordinate at exactly 0.0 counts as no position: lat 0.0 with lon 12.5
                // sends neither extra.
                if (lat != 0.0d && lon != 0.0d) {
                    intent.putExtra("Lat", lat);
                    intent.putExtra("Lon", lon);
                }
                activity.startActivityForResult(intent, 10003);
                return true;
            }
            if (mapMode < 30) {
                // The offline viewer is opened only when the chosen map file exists as a regular
                // file under the maps folder; otherwise the dialog's OK hands the same arguments
                // to OfflineMapFallbackListener.
                File file = new File(Prefs2.getMapsDir(), Prefs2.prefs_offline_map);
                if (file.exists() && file.isFile()) {
                    Intent intent2 = new Intent(activity, MapViewerOfflineNew.class);
                    intent2.putExtra("KMLPath", defaultMapName);
                    intent2.putExtra("newMapMode", mapMode);
                    if (lat != 0.0d && lon != 0.0d) {
                        intent2.putExtra("Lat", lat);
                        intent2.putExtra("Lon", lon);
                    }
                    activity.startActivityForResult(intent2, 10003);
                    return true;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.mapsforge_offline_map);
                builder.setMessage(R.string.the_currently_selected_offline_map_is_not_available_please_fix_your_setup_showing_default_map_);
                builder.setPositiveButton("OK", new OfflineMapFallbackListener(this, lat, lon, defaultMapName, activity));
                builder.show();
                return true;
            }
            // Modes of 30 and up start nothing, yet still report true.
            return true;
        } catch (Exception e) {
            // Failures are logged with the free space of the storage folder and written up by
            // CrashReporter; the method then returns false, its only false result.
            AppLog.log("", "Error Exec IconMenu: " + e.toString(), true);
            AppLog.log("", "" + AppUtils.getFreeSpaceMb(Prefs2.resolveStorageDir(true, false)), true);
            CrashReporter crashReporter = new CrashReporter(activity);
            crashReporter.tag = "IconMenu_SelectMap.java - Special logging NEm";
            crashReporter.version = AppUtils.appVersion + " - " + AppUtils.lastErrorLine;
            crashReporter.filesDir = activity.getFilesDir().getPath();
            crashReporter.buildReport(Thread.currentThread(), e, true);
        }
        catch (NoClassDefFoundError e) {
            // NoClassDefFoundError is an Error, not an Exception, so it needs its own catch to
            // reach the same report, with a different tag.
            AppLog.log("", "Error Exec IconMenu: " + e.toString(), true);
            AppLog.log("", "" + AppUtils.getFreeSpaceMb(Prefs2.resolveStorageDir(true, false)), true);
            CrashReporter crashReporter = new CrashReporter(activity);
            crashReporter.tag = "IconMenu_SelectMap.java - Special logging NCm";
            crashReporter.version = AppUtils.appVersion + " - " + AppUtils.lastErrorLine;
            crashReporter.filesDir = activity.getFilesDir().getPath();
            crashReporter.buildReport(Thread.currentThread(), e, true);
        }
        return false;
    }

    public final void showMapPicker(int currentMode, String str, Activity activity, Class viewerClass, boolean force) {
        // Item ids are the map mode numbers that openMapByMode understands; MapPickListener gets
        // the current mode, viewer class, text and force flag along with this object.
        ItemArrayAdapter itemArrayAdapter = new ItemArrayAdapter(activity);
        itemArrayAdapter.clickListener = new MapPickListener(this, currentMode, activity, viewerClass, str, force);
        Integer icon = R.drawable.track_dlg;
        itemArrayAdapter.addIconItem(10, "_", icon, "Google v2 Map");
        itemArrayAdapter.addIconItem(11, "_", icon, "Google v2 Sat");
        itemArrayAdapter.addIconItem(12, "_", icon, "Google v2 Hyb");
        itemArrayAdapter.addIconItem(13, "_", icon, "Google v2 Ter");
        itemArrayAdapter.addIconItem(14, "_", icon, "OSM v2 Mapnik");
        itemArrayAdapter.addIconItem(15, "_", icon, "");
        itemArrayAdapter.addIconItem(16, "_", icon, "OSM v2 Outdoors");
        // The Mapsforge entry appears only with offline maps on and a nonzero
        // prefs_mapsforge_where.
        if (Prefs2.prefs_use_offline_maps && Prefs2.prefs_mapsforge_where != 0) {
            itemArrayAdapter.addIconItem(20, "_", icon, "Mapsforge");
        }
        if (Prefs2.prefs_use_offline_jgw) {
            String str2 = Prefs2.prefs_offline_jgw;
            // The JGW entry is labelled with prefs_offline_jgw, or left blank when that is null or
            // empty.
            if (str2 == null || str2.equalsIgnoreCase("")) {
                str2 = "";
            } else {
                str2 = "" + Prefs2.prefs_offline_jgw;
            }
            itemArrayAdapter.addIconItem(19, "_", icon, str2);
        }
        itemArrayAdapter.showDialog(itemArrayAdapter.context.getString(R.string.SatView));
    }

    public final void showThemePicker(Activity activity, String str) {
        // The text is lowered once here and passed to ThemePickListener in that form.
        String lowerCase = str.toLowerCase();
        File themesDir = new File(Prefs2.getMapsDir(), "Themes");
        int index = 0;
        // File.list gives null when the Themes folder is missing or unreadable, leaving only the
        // four built-in entries.
        String[] list = themesDir.list(new ThemeFileFilter(0));
        ItemArrayAdapter itemArrayAdapter = new ItemArrayAdapter(activity);
        itemArrayAdapter.clickListener = new ThemePickListener(this, activity, lowerCase, list);
        Integer icon = R.drawable.track_dlg;
        itemArrayAdapter.addIconItem(0, "_", icon, "Default");
        itemArrayAdapter.addIconItem(1, "_", icon, "Osmarender");
        itemArrayAdapter.addIconItem(2, "_", icon, "Motorider");
        itemArrayAdapter.addIconItem(3, "_", icon, "Biker");
        if (list != null) {
            int length = list.length;
            // Ids 0 to 3 are built-in themes; each file gets its index in list plus 4, so two
            // files become ids 4 and 5, and ThemePickListener holds the same array.
            int itemId = 4;
            for (; index < length; index++) {
                String theme = list[index];
                itemArrayAdapter.addIconItem(itemId, "_", icon, theme);
                itemId++;
            }
        }
        itemArrayAdapter.showDialog("Render theme");
    }
}
