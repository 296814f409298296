/*
 * Supplies the POI tab's content: whatever tag is asked for, the manager's existing poiListView is
 * returned, so the tab always shows that one list view.
 */
package unnamed;

import android.view.View;
import android.widget.TabHost;

import com.torreza.lite.gps.logger.TabPOILayerManager;

/**
 * The content of the POI tab: the POI list.
 */
public final class PoiTabContentFactory implements TabHost.TabContentFactory {
    public final TabPOILayerManager manager;
    public final int kind;

    public PoiTabContentFactory(TabPOILayerManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final View createTabContent(String tag) {
        return manager.poiListView;
    }
}
