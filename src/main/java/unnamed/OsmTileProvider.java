package unnamed;

import android.content.Context;

import com.google.android.gms.maps.model.UrlTileProvider;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The OSM tiles shown on a Google map for map modes 14 to 16 ("OSM v2 Mapnik", the unnamed
 * mode 15, "OSM v2 Outdoors"): Thunderforest outdoors for 16, OSM Mapnik otherwise.
 */
public final class OsmTileProvider extends UrlTileProvider {
    public final Context context;
    public final int mapMode;

    public OsmTileProvider(Context context, int mapMode) {
        super(256, 256);
        this.context = context;
        this.mapMode = mapMode;
    }

    @Override
    public final URL getTileUrl(int x, int y, int zoom) {
        String path = zoom + "/" + x + "/" + y + ".png";
        String url;
        if (mapMode == 16) {
            url = "https://a.tile.thunderforest.com/outdoors/" + path + "?apikey=YOUR_API_KEY";
        } else {
            url = "https://tile.openstreetmap.org/" + path;
        }
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
