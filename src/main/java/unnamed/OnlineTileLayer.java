/*
 * A mapsforge download layer whose only added behaviour is the long press. The pressed coordinate
 * goes into the shared static MapPointerState.position, and the owner's Runnable is posted to the
 * handler, so it runs on the handler's thread after onLongPress has returned.
 */
package unnamed;

import android.os.Handler;

import org.mapsforge.core.graphics.GraphicFactory;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.Point;
import org.mapsforge.map.layer.cache.TileCache;
import org.mapsforge.map.layer.download.TileDownloadLayer;
import org.mapsforge.map.layer.download.tilesource.TileSource;
import org.mapsforge.map.model.MapViewPosition;

/**
 * Tiles downloaded from an online source. A long press puts the map pointer there and posts the
 * owner's pointer action.
 */
public final class OnlineTileLayer extends TileDownloadLayer {
    public final Handler handler;
    public final Runnable longPressAction;
    public final ErrorCallback errorCallback;

    public OnlineTileLayer(TileCache tileCache, MapViewPosition mapViewPosition, TileSource tileSource, GraphicFactory graphicFactory,
                           Handler handler, Runnable longPressAction, ErrorCallback errorCallback) {
        super(tileCache, mapViewPosition, tileSource, graphicFactory);
        this.handler = handler;
        this.longPressAction = longPressAction;
        this.errorCallback = errorCallback;
    }

    @Override
    public boolean onLongPress(LatLong tapLatLong, Point layerXY, Point tapXY) {
        // Written before the post, so the posted action reads this press's position.
        MapPointerState.position = tapLatLong;
        handler.post(longPressAction);
        // Returning true marks the long press as handled by this layer.
        return true;
    }
}
