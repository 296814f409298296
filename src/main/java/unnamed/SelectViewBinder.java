package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.SimpleAdapter;

import com.torreza.lite.gps.logger.TabPOILayerManager;

/**
 * Binds a layer row of the Layer tab: the layer's name on its checkbox, ticked while the layer is
 * shown (the same setting PoiItemClickListener switches).
 */
public final class SelectViewBinder implements SimpleAdapter.ViewBinder {
    public final TabPOILayerManager manager;

    public SelectViewBinder(TabPOILayerManager manager) {
        this.manager = manager;
    }

    @Override
    public final boolean setViewValue(View view, Object data, String text) {
        CheckBox checkBox = (CheckBox) view;
        checkBox.setText(text);
        String group = text.equalsIgnoreCase("Places POIs") || manager.gpsService.hasPoi(text) ? "PlacesPOI" : "UserPOI";
        checkBox.setChecked(manager.gpsService.getLogSetting(group, text));
        return true;
    }
}
