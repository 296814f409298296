package unnamed;

import android.content.ComponentName;
import android.os.IBinder;

/**
 * Hands a service connection to its ServiceConnection again once the screen is built
 * (GpsServiceConnection2 delays it until then).
 */
public final class DelayedConnectionTask implements Runnable {
    public final GpsServiceConnection2 connection;
    public final ComponentName name;
    public final IBinder service;

    public DelayedConnectionTask(GpsServiceConnection2 connection, ComponentName name, IBinder service) {
        this.connection = connection;
        this.name = name;
        this.service = service;
    }

    @Override
    public final void run() {
        connection.onServiceConnected(name, service);
    }
}
