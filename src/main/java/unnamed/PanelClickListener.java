package unnamed;

import android.view.View;

import com.torreza.lite.gps.logger.MapViewer;
import com.torreza.lite.gps.logger.MapViewerOfflineNew;
import com.torreza.lite.gps.logger.MapViewerV2;

/**
 * A tap on a map screen's info panel shows the next of its seven panels (AppUtils.resultCode 0
 * to 6). Kind 0 serves the Google map, kind 1 the offline map.
 */
public final class PanelClickListener implements View.OnClickListener {
    public final int kind;
    public final Object viewer;

    public PanelClickListener(int kind, Object viewer) {
        this.kind = kind;
        this.viewer = viewer;
    }

    @Override
    public final void onClick(View v) {
        if (++AppUtils.resultCode >= 7) {
            AppUtils.resultCode = 0;
        }
        if (kind == 0) {
            ((MapViewerV2) viewer).updateInfoPanels();
        } else if (kind == 1) {
            ((MapViewerOfflineNew) viewer).updateInfoPanels();
        } else {
            ((MapViewer) viewer).showInfoPanel();
        }
    }
}
