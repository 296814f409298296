/*
 * Reads key/value flags from a content provider at a given URI and caches the result in a volatile
 * map after the first lookup. It registers a content observer when constructed. A static map
 * tracks instances, and unregisterAll unregisters every observer before clearing that map. A
 * failed load leaves the cache null, so lookups see an empty map and the next call tries again.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Binder;
import android.os.StrictMode;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public final class FlagLoader {

    public static final String[] PROJECTION = {"key", "value"};

    public static final CompactMap instances = new CompactMap(0);

    public static synchronized void unregisterAll() {
        for (FlagLoader loader : (Iterable<FlagLoader>) (CompactMapValues) instances.values()) {
            loader.resolver.unregisterContentObserver(loader.observer);
        }
        instances.clear();
    }

    public final ContentResolver resolver;
    public final Uri uri;
    public final FlagObserver observer;
    public final Object lock;
    public final ArrayList listeners;
    /**
     * Volatile so that the unlocked first read in getFlag sees a map published by another thread.
     * Null means not yet loaded, or the last load failed.
     */
    public volatile Map flags;

    public FlagLoader(ContentResolver resolver, Uri uri) {
        observer = new FlagObserver(this);
        lock = new Object();
        listeners = new ArrayList();

        // getClass() throws NullPointerException on a null resolver or URI before the observer is
        // registered.
        resolver.getClass();
        uri.getClass();
        this.resolver = resolver;
        this.uri = uri;

        resolver.registerContentObserver(uri, false, observer);
    }

    public final Object getFlag(String str) {
        Map map = flags;
        if (map == null) {
            // Double-checked locking: the cache is read again under the lock, so only one thread
            // loads while the others wait and then reuse its result.
            synchronized (lock) {
                map = flags;
                if (map == null) {
                    // Disk reads are allowed for this load only, and the finally block restores
                    // the previous policy whether the load succeeds or fails.
                    StrictMode.ThreadPolicy threadPolicyAllowThreadDiskReads = StrictMode.allowThreadDiskReads();
                    try {
                        IndexedSupplier supplier = new IndexedSupplier(18, this);
                        try {
                            map = (Map) supplier.get();
                        } catch (SecurityException unused) {
                            // Retry with the caller's identity cleared
                            long clearCallingIdentity = Binder.clearCallingIdentity();
                            try {
                                // The identity is restored on both success and failure, and a
                                // failure of this second attempt reaches the outer handler below.
                                map = (Map) supplier.get();
                                Binder.restoreCallingIdentity(clearCallingIdentity);
                            } catch (Throwable th) {
                                Binder.restoreCallingIdentity(clearCallingIdentity);
                                throw th;
                            }
                        }
                    } catch (SecurityException | SQLiteException | IllegalStateException unused2) {
                        // Failures are logged and treated as no flags, so every key returns null
                        // until a later call loads successfully.
                        Log.e("ConfigurationContentLdr", "PhenotypeFlag unable to load ContentProvider, using default values");
                        map = null;
                    } finally {
                        StrictMode.setThreadPolicy(threadPolicyAllowThreadDiskReads);
                    }
                    flags = map;
                }
            }
        }
        // A missing key and an unloaded map both give null.
        return (String) (map == null ? Collections.EMPTY_MAP : map).get(str);
    }
}
