package unnamed;

import android.os.Handler;

import org.mapsforge.core.graphics.GraphicFactory;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.Point;
import org.mapsforge.map.layer.cache.TileCache;
import org.mapsforge.map.layer.renderer.TileRendererLayer;
import org.mapsforge.map.model.MapViewPosition;
import org.mapsforge.map.reader.MapFile;
import org.mapsforge.map.rendertheme.XmlRenderTheme;

/**
 * Renders an offline .map file. A long press puts the map pointer there and posts the owner's
 * pointer action; a render theme that fails to load posts the owner's error callback.
 */
public final class OfflineTileLayer extends TileRendererLayer {
    public final boolean renderLabels;
    public final Handler handler;
    public final Runnable longPressAction;
    public final ErrorCallback errorCallback;

    /**
     * renderLabels false leaves the labels out of the tiles; MapFactory.createLabelLayer then
     * draws them upright on a layer of their own.
     */
    public OfflineTileLayer(TileCache tileCache, MapFile mapFile, MapViewPosition mapViewPosition, boolean renderLabels,
                            GraphicFactory graphicFactory, Handler handler, Runnable longPressAction, ErrorCallback errorCallback) {
        super(tileCache, mapFile, mapViewPosition, false, renderLabels, !renderLabels, graphicFactory);
        this.renderLabels = renderLabels;
        this.handler = handler;
        this.longPressAction = longPressAction;
        this.errorCallback = errorCallback;
    }

    public final void setRenderTheme(XmlRenderTheme theme) {
        setXmlRenderTheme(theme);
    }

    /** A theme is compiled again once the layer is shown (has a display model); that one is watched. */
    @Override
    protected void compileRenderTheme() {
        super.compileRenderTheme();
        if (getDisplayModel() == null) {
            return;
        }
        final org.mapsforge.map.rendertheme.rule.RenderThemeFuture future = getRenderThemeFuture();
        new Thread() {
            @Override
            public void run() {
                try {
                    future.get();
                } catch (Exception e) {
                    AppLog.error("OfflineTileLayer", "render theme", e);
                    handler.post(errorCallback);
                }
            }
        }.start();
    }

    @Override
    public boolean onLongPress(LatLong tapLatLong, Point layerXY, Point tapXY) {
        MapPointerState.position = tapLatLong;
        handler.post(longPressAction);
        return true;
    }
}
