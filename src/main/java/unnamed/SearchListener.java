package unnamed;

import com.torreza.lite.gps.logger.TabPOILayerManager;

/**
 * The POI manager whose places list an online search refreshes.
 */
public final class SearchListener {
    public final TabPOILayerManager manager;

    public SearchListener(TabPOILayerManager manager) {
        this.manager = manager;
    }
}
