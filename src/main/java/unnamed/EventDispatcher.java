/*
 * Routes the two entry lists of a filter through the rules of a request's theme. For each
 * InputRecord, the kind is clamped to a layer index from 0 to 10, and that layer becomes the
 * request's current layer. A cache keyed by tags and tile zoom then either supplies instructions
 * to render, or on a miss lets every rule collect matches, which are then stored. Each RawEntry is
 * wrapped in a ResolvedRequest and matched as a way with argument 2, or with argument 3 when
 * closed. Closed items below WayFilter.minZoom must also carry an allowed tag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class EventDispatcher {

    public final BitmapPool2 config;
    public final DecodeOptions owner;
    public final boolean isRoot;

    public final LocationConsumer adapter;

    public EventDispatcher(DecodeOptions dispatcher, BitmapPool2 pool, boolean root) {
        // adapter is built around this instance and handed to every render, collect and matchWay
        // call.
        adapter = new LocationConsumer(this);
        owner = dispatcher;
        config = pool;
        isRoot = root;
    }

    public final void dispatch(DecodeRequest request, WindowInsetsListenerProvider filter) {
        if (null == filter) {
            return;
        }
        for (InputRecord entry : (LinkedList<InputRecord>) filter.provider) {
            // Clamping keeps the index inside layers: kind -3 becomes 0, kind 14 becomes 10, kind
            // 5 stays 5.
            var priority = (byte) (Math.max(0, Math.min(10, entry.kind)));
            request.currentLayer = (List) request.layers.get(priority);
            RuleMatcher theme = request.theme;
            Integer cacheKey = RuleMatcher.cacheKey(entry.tags, request.job.tile.zoomLevel, 2);
            Instruction[] cached;
            // The lookup and the later put each lock the cache separately, so two threads missing
            // on the same key can both collect and both store.
            synchronized (theme.cache) {
                cached = (Instruction[]) theme.cache.get(cacheKey);
            }
            if (cached != null) {
                for (Instruction instruction : cached) {
                    instruction.render(adapter, request, entry);
                }
                continue;
            }
            // not cached yet: let every rule collect its matches, then remember them for this key
            ArrayList matched = new ArrayList<>();
            int size = theme.rules.size();
            for (int i = 0; i < size; i++) {
                ((Rule) theme.rules.get(i)).collect(adapter, request, matched, entry);
            }
            Instruction[] found = new Instruction[matched.size()];
            matched.toArray(found);
            synchronized (theme.cache) {
                theme.cache.put(cacheKey, found);
            }
        }

        for (RawEntry info : (LinkedList<RawEntry>) filter.delegate) {
            var item = new ResolvedRequest(info,
                    request.job.tile, request.job.tile);

            // The same 0 to 10 clamp applies to the resolved item's kind.
            var priority = (byte) (Math.max(0, Math.min(10, item.kind)));
            request.currentLayer = (List) request.layers.get(priority);
            RuleMatcher theme = request.theme;
            if (item.closed) {
                // below the minimum zoom only items carrying one of the allowed tags are matched
                if (request.job.tile.zoomLevel >= WayFilter.minZoom) {
                    theme.matchWay(adapter, request, 3, item);
                    continue;
                }
                HashSet allowed = WayFilter.allowedTags;
                // An empty allowed set means no closed item is matched below the minimum zoom.
                if (!allowed.isEmpty()) {
                    for (Tag tag : (HashSet<Tag>) allowed) {
                        if (item.tags.contains(tag)) {
                            theme.matchWay(adapter, request, 3, item);
                            // The break stops after the first allowed tag found, so an item is
                            // matched at most once here.
                            break;
                        }
                    }
                }
                continue;
            }
            theme.matchWay(adapter, request, 2, item);
        }
    }
}
