/*
 * Handles a tap on a point-of-interest row. It flips the row's checkbox and saves the new state
 * both to the GPS service and to the profile's shared preferences. It then reads six display flags
 * back from the service, pushes five of them into the list adapter, saves, and redraws the list.
 * The listener reaches the adapter and the service through the layer manager given to its
 * constructor.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.torreza.lite.gps.logger.ChkBox;
import com.torreza.lite.gps.logger.R;
import com.torreza.lite.gps.logger.TabPOILayerManager;

public final class PoiItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    public PoiItemClickListener(TabPOILayerManager tabpoilayermanager)
    {
        layerManager = tabpoilayermanager;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        TabPOILayerManager tabpoilayermanager = layerManager;
        PoiListAdapter poilistadapter = tabpoilayermanager.poiAdapter;
        ChkBox chkbox = (ChkBox)view.findViewById(R.id.CheckBox_POI);
        String s = chkbox.getText().toString();
        // XOR with true negates the current state. This toggled value is the one stored everywhere
        // below.
        boolean flag = chkbox.isChecked() ^ true;
        chkbox.setChecked(flag);
        // The "Places POIs" row, and any name for which hasPoi is true, is stored in the PlacesPOI
        // group. Every other name goes to UserPOI.
        if (s.equalsIgnoreCase("Places POIs") || tabpoilayermanager.gpsService.hasPoi(s))
            tabpoilayermanager.gpsService.storeSetting("PlacesPOI", s, flag);
        else
            tabpoilayermanager.gpsService.storeSetting("UserPOI", s, flag);
        android.content.SharedPreferences.Editor editor = ProfilePreferences.getPreferences(tabpoilayermanager.getBaseContext()).edit();
        Object obj = new StringBuilder();
        // The key is "POIs_" plus the row text, so the City POIs row is saved as "POIs_City POIs".
        editor.putBoolean(((StringBuilder) (obj)).append("POIs_").append(s).toString(), flag);
        editor.commit();
        // Reload every layer flag from the service after the change
        tabpoilayermanager.gpsService.showTrack = tabpoilayermanager.gpsService.getLogSetting("UserPOI", "Track");
        tabpoilayermanager.gpsService.showMainPois = tabpoilayermanager.gpsService.getLogSetting("UserPOI", "Main POIs");
        tabpoilayermanager.gpsService.showUserPois = tabpoilayermanager.gpsService.getLogSetting("UserPOI", "User POIs");
        tabpoilayermanager.gpsService.showTrackPois = tabpoilayermanager.gpsService.getLogSetting("UserPOI", "Track POIs");
        tabpoilayermanager.gpsService.showCityPois = tabpoilayermanager.gpsService.getLogSetting("UserPOI", "City POIs");
        tabpoilayermanager.gpsService.showPlacesPois = tabpoilayermanager.gpsService.getLogSetting("PlacesPOI", "Places POIs");
        // Only these five rows are updated. The Track flag is read into the service but not shown
        // in the adapter.
        poilistadapter.setItemChecked("Main POIs", tabpoilayermanager.gpsService.showMainPois);
        poilistadapter.setItemChecked("User POIs", tabpoilayermanager.gpsService.showUserPois);
        poilistadapter.setItemChecked("Track POIs", tabpoilayermanager.gpsService.showTrackPois);
        poilistadapter.setItemChecked("City POIs", tabpoilayermanager.gpsService.showCityPois);
        poilistadapter.setItemChecked("Places POIs", tabpoilayermanager.gpsService.showPlacesPois);
        Prefs2.savePrefsWithOptions(false, false);
        // Repopulating before notifyDataSetChanged lets the list redraw from the rebuilt data.
        tabpoilayermanager.populateList();
        poilistadapter.notifyDataSetChanged();
    }

    /**
     * Set once in the constructor. It is the only route to the adapter, the service and the
     * context.
     */
    public final TabPOILayerManager layerManager;
}
