/*
 * Keeps one process-wide pool of spare bitmaps, keyed by height plus an alpha flag. A holder hands
 * its bitmap back through recycle or release, and a later caller takes one through obtain instead
 * of allocating. Both paths lock the shared map. Entries are soft references, so the garbage
 * collector may still reclaim pooled bitmaps, and obtain drops cleared entries as it scans.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Logger;

public final class BitmapPool extends BitmapHolder {
    public static final Logger LOG = Logger.getLogger(BitmapPool.class.getName());
    /**
     * Maps an Integer key to a set of SoftReference entries; every read and write happens while
     * synchronized on this map.
     */
    public static final HashMap POOL = new HashMap();
    public long reusedCount;
    public long pooledCount;

    /**
     * Returns a pooled mutable bitmap with this height and alpha flag, or null when none is left;
     * the key ignores width.
     */
    public static Bitmap obtain(int height, boolean hasAlpha) {
        // bitmaps with alpha are kept under a separate key
        if(hasAlpha) {
            // Example: height 480 with alpha gives key 268435936, apart from the opaque key 480.
            height += 0x10000000;
        }

        HashMap pool = BitmapPool.POOL;
        synchronized(pool) {
            Set entries = (Set)pool.get(height);
            Bitmap bitmap = null;
            if(entries != null) {
                Iterator iterator = entries.iterator();
                while(iterator.hasNext()) {
                    Bitmap candidate = (Bitmap)((SoftReference)iterator.next()).get();
                    // Entries that were cleared by the collector or are immutable are dropped for
                    // good, not just skipped.
                    if(candidate == null || !candidate.isMutable()) {
                        iterator.remove();
                        continue;
                    }

                    if(hasAlpha) {
                        candidate.eraseColor(0);
                    }

                    // Taking the entry out of the set means one pooled bitmap never goes to two
                    // callers.
                    iterator.remove();
                    bitmap = candidate;
                    break;
                }

                return bitmap;
            }
        }

        return null;
    }

    @Override
    public final void recycle() {
        // The null check makes a second recycle a no-op, and nulling the field afterwards stops
        // this holder from using a bitmap the pool now owns.
        if(super.bitmap != null) {
            int key = super.bitmap.getHeight();
            HashMap pool = BitmapPool.POOL;
            synchronized(pool) {
                if(super.bitmap.hasAlpha()) {
                    key += 0x10000000;
                }

                if(!pool.containsKey(key)) {
                    pool.put(key, new HashSet());
                }

                ((Set)pool.get(key)).add(new SoftReference(super.bitmap));
            }

            super.bitmap = null;
        }
    }

    @Override
    public final void release() {
        this.recycle();
    }
}
