/*
 * Keeps an ordered list of map overlays for one host. Adding or inserting a layer gives it the
 * shared context, attaches it to the host and invalidates the host; removing it detaches it,
 * shifts the stored positions in indexMap and invalidates again. Every public method locks the
 * instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.RandomAccess;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

public final class LayerStack implements Iterable<MapOverlay>, RandomAccess {

    public final CopyOnWriteArrayList<MapOverlay> layers;
    public final LayerContext context;
    public final OverlayList host;
    /**
     * Values are positions in layers; removeLayer lowers those above a removed position.
     */
    public final HashMap<Integer, Integer> indexMap;

    static {
        Logger.getLogger(LayerStack.class.getName());
    }

    public LayerStack(OverlayList host, LayerContext context) {
        this.host = host;
        this.context = context;

        this.indexMap = new HashMap<Integer, Integer>();
        new ArrayList<MapOverlay>();
        this.layers = new CopyOnWriteArrayList<MapOverlay>();
    }

    public synchronized void addLayer(MapOverlay layer) {
        if (layer == null) {
            throw new IllegalArgumentException("layer must not be null");
        }

        layer.setContext(context);
        layers.add(layer);
        layer.attachTo(host);

        host.invalidate();
    }

    public synchronized int size() {
        return layers.size();
    }

    @Override
    public synchronized Iterator<MapOverlay> iterator() {
        return layers.iterator();
    }

    public synchronized MapOverlay getLayer(int index) {
        return layers.get(index);
    }

    public synchronized void dropLayer(MapOverlay layer) {
        removeLayer(layer);
    }

    public synchronized boolean containsLayer(MapOverlay layer) {
        if (layer == null) {
            throw new IllegalArgumentException("layer must not be null");
        }

        return layers.contains(layer);
    }

    public synchronized boolean removeLayer(MapOverlay layer) {
        if (layer == null) {
            throw new IllegalArgumentException("layer must not be null");
        }

        // Taken before removal; for an absent layer this is -1, but the early return below means
        // it is then never used.
        int index = layers.indexOf(layer);
        if (!layers.remove(layer)) {
            return false;
        }
        layer.detach();

        // stored positions behind the removed layer move down by one
        Set<Integer> indices = indexMap.keySet();
        // Example: removing the layer at position 2 turns stored positions 1, 3, 5 into 1, 2, 4.
        // put only replaces values of existing keys, so looping over keySet does not change the
        // map's structure.
        for (int currentIndex : indices) {
            int currentValue = indexMap.get(currentIndex);
            if (currentValue > index) {
                indexMap.put(currentIndex, (currentValue - 1));
            }
        }

        host.invalidate();
        return true;
    }

    public synchronized void insertLayer(int index, MapOverlay layer) {
        if (layer == null) {
            throw new IllegalArgumentException("layer must not be null");
        }

        layer.setContext(context);
        layers.add(index, layer);
        layer.attachTo(host);
        host.invalidate();
    }
}
