/*
 * Empty RestoreObserver subclass that keeps every inherited restore callback unchanged.
 */
package unnamed;

import android.app.backup.RestoreObserver;

public final class AppRestoreObserver extends RestoreObserver {
}
