package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torreza.lite.gps.logger.R;
import com.torreza.lite.gps.logger.TabPOILayerManager;

import java.util.HashMap;

/**
 * A tap on a POI row. In multi-select mode it ticks or unticks a selectable row. Otherwise it
 * offers the POI to the map that opened the manager: show it on the map (result 0), point the
 * compass at it (result 1) or head to it with the radar (result 2). The result carries Lat, Lon
 * and Name.
 */
public final class MainItemClickListener implements AdapterView.OnItemClickListener {
    public final TabPOILayerManager manager;

    public MainItemClickListener(TabPOILayerManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = manager.poiAdapter.getItem(position);
        if (!(item instanceof HashMap)) {
            return;
        }
        final HashMap<String, String> row = (HashMap<String, String>) item;
        if (manager.multiSelectMode) {
            if ("1".equals(row.get("selectable"))) {
                row.put("check", "1".equals(row.get("check")) ? "0" : "1");
                manager.poiAdapter.notifyDataSetChanged();
            }
            return;
        }
        // icon_arrow holds the arrow drawable id and the point's latitude and longitude.
        String[] arrow = row.get("icon_arrow").split(",");
        final double lat = Double.parseDouble(arrow[1]);
        final double lon = Double.parseDouble(arrow[2]);
        final String name = row.get("text_poi_name");
        CharSequence[] actions = {manager.getString(R.string.View), manager.getString(R.string.MiniCompass), manager.getString(R.string.head_to_radar)};
        AlertDialog.Builder builder = new AlertDialog.Builder(manager);
        builder.setTitle(name);
        builder.setItems(actions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent data = new Intent();
                data.putExtra("Lat", lat);
                data.putExtra("Lon", lon);
                data.putExtra("Name", name);
                manager.setResult(which, data);
                manager.finish();
            }
        });
        builder.show();
    }
}
