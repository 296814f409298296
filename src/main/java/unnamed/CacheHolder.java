/*
 * Holds one lazily created BackupCallback per process, which every getInstance caller shares.
 */
package unnamed;

import android.content.Context;

public final class CacheHolder {
    public static final CacheHolder instance;

    public BackupCallback cache = null;

    static {
        CacheHolder holder = new CacheHolder();
        holder.cache = null;
        instance = holder;
    }

    public static BackupCallback getInstance(Context context) {
        CacheHolder instance = CacheHolder.instance;
        // Locking on the shared holder makes the null check and the creation one atomic step, so
        // concurrent first calls still build only one BackupCallback.
        synchronized (instance) {
            BackupCallback backupCallback = instance.cache;
            if (backupCallback == null) {
                // The application context is used when one is available, so the cached object is
                // not built from a shorter-lived caller context; otherwise the given context is
                // kept.
                Context applicationContext = context.getApplicationContext();
                if (applicationContext != null) {
                    context = applicationContext;
                }
                backupCallback = new BackupCallback(context);
                instance.cache = backupCallback;
            }
            return backupCallback;
        }
    }
}
