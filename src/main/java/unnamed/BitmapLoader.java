/*
 * Renders map tiles into pooled bitmaps and draws their label elements. loadBitmap builds a
 * DecodeRequest and binds the request's canvas to a bitmap from BitmapPool2. It fills the
 * background and lets dispatch and complete render the tile. When useCache is set, applyEffects
 * then picks label elements that do not overlap and draws them. After a successful non-dry run the
 * bitmap goes to the callback cache and the tile key leaves the extra set. The shared KindHolder
 * holds two things: value, a per-tile map from tile keys to element sets, and extra, the keys
 * whose applyEffects has started but whose bitmap is not yet stored.
 */
package unnamed;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

public final class BitmapLoader extends EventDispatcher {
    public static final Logger logger = Logger.getLogger(BitmapLoader.class.getName());
    public final Cache callback;
    /**
     * Serves as the lock for value and extra; every access to them after construction holds it.
     */
    public final KindHolder cache = new KindHolder(9, false);
    public final LoadStrategy strategy;
    public final boolean useCache;

    public BitmapLoader(DecodeOptions config, BitmapPool2 bitmapPool, Cache caller,
                        DataObserver strategy, boolean useCache) {
        super(config, bitmapPool, useCache);
        cache.value = new HashMap<>();
        cache.extra = new HashSet<ImageKey>();

        this.callback = caller;
        this.strategy = strategy;
        this.useCache = useCache;
    }

    /**
     * Makes a bitmap that carries only the background, used when a label-mode tile is not
     * rendered. The canvas is pointed at the new bitmap before filling. An opaque tile is filled
     * only when the alpha byte is nonzero: 0x80FFFFFF has alpha 128 and is painted, while
     * 0x00FFFFFF has alpha 0 and is left as obtained.
     */
    public final BitmapPool createBitmap(DecodeRequest request) {
        int textureSize = request.item.key.tileSize;
        boolean transparent = request.item.transparent;
        BitmapPool bitmap = BitmapPool2.obtain(textureSize, transparent);

        DecodeState decodeState = request.decodeState;
        ((Canvas) ((MessengerIpcClient) decodeState.client).handle).setBitmap(bitmap.image);

        if (!request.item.transparent) {
            int background = request.params.backgroundColor;
            if ((background >> 24 & 0xff) > 0) {
                ((MessengerIpcClient) decodeState.client).fillBackground(background);
            }
        }

        return bitmap;
    }

    /**
     * Returns the rendered bitmap. It returns null when rendering throws, in which case the
     * exception is only logged. It also returns null when a dry run takes the normal path, since
     * that obtains no bitmap, though dispatch, applyEffects and the observer still run.
     */
    public final BitmapPool loadBitmap(MapLabelItem element) {
        DecodeRequest request = null;
        BitmapPool bitmap = null;
        ImageKey key;
        try {
            request = new DecodeRequest(element, this.config);
            DecodeState decodeState = request.decodeState;
            RequestParams params = request.params;

            boolean transparent = element.transparent;
            key = element.key;

            render:
            {
                // A label-mode tile is rendered only if its layer is visible in the current style
                // and its zoom lies in 0..127; zoom 130, for example, goes to createBitmap and
                // leaves the block.
                if (params.labelMode) {
                    boolean isLabelMode = key.layer().isVisibleIn(
                            ((MapStyle) owner.theme.current.style))
                            && key.zoomLevel >= 0 && key.zoomLevel <= 127;

                    // Otherwise only the plain background is drawn.
                    if (!isLabelMode) {
                        bitmap = createBitmap(request);
                        break render;
                    }
                }

                dispatch(request, owner.lookup(key, key));

                if (!element.dryRun) {
                    bitmap = BitmapPool2.obtain(key.tileSize, transparent);
                    bitmap.pooledCount = element.source.count;

                    ((Canvas) ((MessengerIpcClient) decodeState.client).handle).setBitmap(bitmap.image);

                    // The fill colour is painted only on an opaque tile whose base colour differs
                    // from it and only when the fill's alpha is nonzero.
                    if (!transparent) {
                        MapColor color = element.baseColor;
                        int c = color.argb();
                        if (c != params.fillColor) {
                            if ((params.fillColor >> 24 & 0xff) > 0) {
                                ((MessengerIpcClient) decodeState.client).fillBackground(params.fillColor);
                            }
                        }
                    }

                    request.complete();
                }

                // Label drawing uses the same canvas, so it runs here while the canvas is still
                // attached; the finally block below detaches it.
                if (useCache) {
                    applyEffects(request);
                }

                if (strategy instanceof DataObserver) {
                    DataObserver datastore = ((DataObserver) strategy);
                    datastore.observe(key, request.elements);
                }

                // A finished label-mode tile gets a box over the style's bounds for its key, in
                // the background colour when opaque or the transparent variant otherwise.
                if (!element.dryRun && params.labelMode) {

                    int backgroundColor =
                            params.backgroundColor;

                    BoundingBox lbBox = ((MapStyle) owner.theme.current.style).boundsOf(key);
                    if (!transparent) {
                        decodeState.drawBox(backgroundColor, lbBox);
                    } else {
                        decodeState.drawTransparentBox(lbBox);
                    }
                }
            }

        } catch (Exception e) {
            logger.warning(e.toString());
            return null;
        } finally {
            // The handle is cleared on success and failure alike, so the bitmap is not left bound
            // to the request's canvas.
            if (request != null) {
                ((MessengerIpcClient) request.decodeState.client).handle = null;
            }
        }

        // Only a real render that produced a bitmap is cached and unmarked. The key is removed
        // under the lock because applyEffects reads this set when checking neighbours.
        if (!element.dryRun && bitmap != null) {
            if (callback != null) {
                callback.store(element, bitmap);
            }

            KindHolder cache = this.cache;
            synchronized (cache) {
                ((HashSet) cache.extra).remove(key);
            }

            return bitmap;
        }

        return bitmap;
    }

    /**
     * Picks the label elements to draw on the request's tile by one of two schemes. With a
     * CacheStrategy it takes the non-hidden elements between the key's low and high keys and
     * resolves overlaps itself. Otherwise it works through the shared cache: where a neighbouring
     * tile is present, the elements that neighbour recorded for this tile replace the request's
     * own elements that reach into it.
     */
    public final void applyEffects(DecodeRequest request) {
        HashSet areas = new HashSet<>();
        LoadStrategy strategy = this.strategy;
        LinkedList items;

        if (strategy instanceof CacheStrategy) {
            CacheStrategy cacheStrategy = ((CacheStrategy) strategy);
            ImageKey low = request.item.key.low();
            ImageKey high = request.item.key.high();
            areas.addAll(cacheStrategy.elementsBetween(low, high));
            for (Iterator i = areas.iterator(); i.hasNext(); ) {
                MapElement way = (MapElement) i.next();
                if (way.isHidden()) {
                    i.remove();
                }
            }

            ArrayList ways = new ArrayList<>(areas);
            ImageKey tile = request.item.key;

            RotationState rotation = RotationState.UNROTATED;
            items = new LinkedList<>();
            // The inner loop below stops at the first element whose priority is lower than the one
            // being checked, so it compares only against the elements ahead of that point in this
            // order.
            Collections.sort(ways, Collections.reverseOrder());
            ArrayList candidates = new ArrayList<>();
            BoundingBox tileBounds = tile.bounds();

            // An element that reaches past the tile is dropped when an element
            // of at least its priority overlaps it.
            next:
            for (int i = 0, n = ways.size(); i < n; ++i) {
                MapElement e1 = (MapElement) ways.get(i);
                BoundingBox bounds = e1.boundsAt(rotation);
                // An element whose bounds lie wholly inside the tile bounds, or are the same
                // object, skips the check and is always a candidate. One that crosses the tile
                // edge is dropped if it overlaps any other element compared before the priority
                // break.
                if ((bounds == null
                        || tileBounds != bounds && (!(tileBounds.minX <= bounds.minX) || !(tileBounds.maxX >= bounds.maxX)
                        || !(tileBounds.minY <= bounds.minY) || !(tileBounds.maxY >= bounds.maxY)))
                        && tileBounds.intersects(bounds)) {
                    for (int j = 0; j < n; j++) {
                        MapElement e2 = (MapElement) ways.get(j);
                        if (e2.priority < e1.priority) {
                            break;
                        }
                        if (!e1.equals(e2) && e1.overlaps(e2, rotation)) {
                            continue next;
                        }
                    }
                }
                candidates.add(e1);
            }

            // Keep only candidates that overlap none of the elements kept so far.
            kept:
            for (int i = 0, n = candidates.size(); i < n; ++i) {
                MapElement e1 = (MapElement) candidates.get(i);
                for (Iterator j = items.iterator(); j.hasNext(); ) {
                    if (e1.overlaps((MapElement) j.next(), rotation)) {
                        continue kept;
                    }
                }
                // addFirst reverses the order, so the lowest-priority kept element is drawn first
                // and the highest last, on top.
                items.addFirst(e1);
            }
        } else {
            synchronized (this.cache) {
                HashSet neighbours = request.item.key.neighbours();
                Iterator iterator = neighbours.iterator();

                // Elements of this request that reach into a neighbouring tile.
                HashSet ways = new HashSet<>();

                // This key is marked before the neighbour scan, so a neighbour's own applyEffects
                // finds it in the set.
                KindHolder cache = this.cache;
                ImageKey current = request.item.key;
                synchronized (cache) {
                    ((HashSet) cache.extra).add(current);
                }

                // A neighbour counts as present when it is marked in extra or the callback already
                // holds its item. An absent neighbour has its entry in value dropped and stays in
                // neighbours, while each present one is removed after merging, so the set ends up
                // holding only absent neighbours.
                while (iterator.hasNext()) {
                    ImageKey neighbour = (ImageKey) iterator.next();
                    boolean contains;
                    synchronized (this.cache) {
                        contains = ((HashSet) this.cache.extra).contains(neighbour);
                    }
                    if (!contains) {
                        MapLabelItem job = request.item;
                        MapLabelItem item = new MapLabelItem(
                                neighbour, job.source, job.layerOptions, job.baseColor,
                                job.renderOptions, job.transparent, job.dryRun);

                        if (!callback.contains(item)) {
                            ((HashMap) this.cache.value).remove(neighbour);
                            continue;
                        }
                    }

                    ImageKey tile2 = request.item.key;

                    HashMap ways2 = (HashMap) this.cache.value;
                    // areas gets value[neighbour][tile], the elements that neighbour recorded for
                    // this tile, or nothing when there is no such entry.
                    areas.addAll(ways2.containsKey(neighbour) && ((Map) ways2.get(neighbour)).containsKey(tile2)
                            ? (Set) ((Map) ways2.get(neighbour)).get(tile2) : new HashSet<>(0));

                    // Each request element whose unrotated bounds reach into this present
                    // neighbour is gathered and later removed from the request.
                    for (MapElement way : (LinkedList<MapElement>) request.elements) {
                        BoundingBox bounds = neighbour.bounds();
                        BoundingBox bbNoRotation = way.boundsAt(RotationState.UNROTATED);

                        if (bbNoRotation != null
                                && bbNoRotation.intersects(bounds)) {
                            ways.add(way);
                        }
                    }
                    iterator.remove();
                }

                request.elements.removeAll(ways);

                List remaining = ElementFilter.decimate(request.elements,
                        RotationState.UNROTATED, false);

                // Any remaining element that overlaps an element taken from a neighbour is dropped
                // as well.
                Iterator i = remaining.iterator();
                while (i.hasNext()) {
                    MapElement area1 = (MapElement) i.next();
                    for (MapElement area2 : (HashSet<MapElement>) areas) {
                        if (area2.overlaps(area1,
                                RotationState.UNROTATED)) {
                            i.remove();
                            break;
                        }
                    }
                }

                areas.addAll(remaining);

                // For each absent neighbour, value[tile][neighbour] is cleared and every chosen
                // element reaching into that neighbour is linked under this tile and neighbour.
                for (ImageKey neighbour : (HashSet<ImageKey>) neighbours) {
                    ImageKey tile = request.item.key;
                    HashMap ways2 = (HashMap) this.cache.value;
                    if (ways2.containsKey(tile)) {
                        ((Map) ways2.get(tile)).remove(neighbour);
                    }

                    for (MapElement area : (HashSet<MapElement>) areas) {
                        BoundingBox bounds = neighbour.bounds();
                        BoundingBox bbNoRotation = area.boundsAt(RotationState.UNROTATED);

                        if (bbNoRotation != null
                                && bbNoRotation.intersects(bounds)) {
                            this.cache.link(request.item.key, neighbour, area);
                        }
                    }
                }
            }

            // Hidden elements are removed only after linking, so they are still linked for
            // neighbours.
            for (Iterator i = areas.iterator(); i.hasNext(); ) {
                MapElement way = (MapElement) i.next();
                if (way.isHidden()) {
                    i.remove();
                }
            }

            items = ElementFilter.decimate(new ArrayList<>(areas), RotationState.UNROTATED, true);
        }

        DecodeState decodeState = request.decodeState;
        ImageKey tile = request.item.key;
        // Each kept element is drawn unrotated at the tile's position with the request's client
        // and draw context.
        for (Iterator i = items.iterator(); i.hasNext(); ) {
            ((MapElement) i.next()).draw((MessengerIpcClient) decodeState.client, tile.position(),
                    (DrawContext) decodeState.drawContext, RotationState.UNROTATED);
        }
    }
}
