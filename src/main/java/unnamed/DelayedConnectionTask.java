package unnamed;

import android.content.ComponentName;
import android.os.IBinder;

/**
 * Hands a service connection to its ServiceConnection again once the screen is built
 * (MainAndChartServiceConnection delays it until then).
 */
public final class DelayedConnectionTask implements Runnable {
    public final MainAndChartServiceConnection connection;
    public final ComponentName name;
    public final IBinder service;

    public DelayedConnectionTask(MainAndChartServiceConnection connection, ComponentName name, IBinder service) {
        this.connection = connection;
        this.name = name;
        this.service = service;
    }

    @Override
    public final void run() {
        connection.onServiceConnected(name, service);
    }
}
