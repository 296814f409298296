/*
 * Fetches the platform NotificationManager from the given context at construction and keeps it in
 * a final field.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import java.util.HashSet;

public final class NotificationServiceHolder {
    public final NotificationManager notificationManager;

    static {
        new HashSet<>();
    }

    public NotificationServiceHolder(Context context) {
        this.notificationManager = (NotificationManager) context.getSystemService("notification");
    }
}
