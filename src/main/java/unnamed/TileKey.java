/*
 * An abstract cache key for a map tile. It holds the tile, a cacheable flag and a path key built
 * from zoom, x and y. Subclasses must supply hashCode, while equality here compares only cacheable
 * and the tile.
 */
package unnamed;

import java.io.File;

public abstract class TileKey {
    public final ImageKey tile;
    public final String key;
    public final boolean cacheable;

    @Override
    public abstract int hashCode();

    public TileKey(ImageKey tile, boolean cacheable) {
        if (tile == null) {
            Scheme.fail("tile must not be null");
            throw null;
        }
        this.tile = tile;
        this.cacheable = cacheable;

        // Joins the zoom level, x and y with the platform path separator. For example, zoom 3, x 5
        // and y 2 give "3/5/2" on Unix-like systems.
        this.key = tile.zoomLevel + File.separator + tile.tileX + File.separator + tile.tileY;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TileKey)) {
            return false;
        }
        TileKey tileKey = (TileKey) other;
        if (this.cacheable != tileKey.cacheable || !this.tile.equals(tileKey.tile)) {
            return false;
        }
        return true;
    }
}
