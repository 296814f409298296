package unnamed;

import android.content.Intent;

import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.GPSService;

/**
 * Runs when the account token has arrived: the service is started for the signed-in account, as
 * the account result 12346 does.
 */
public final class ResultCallback implements Runnable {
    public final int kind;
    public final GPS gps;
    public final Intent intent;

    public ResultCallback(int kind, GPS gps, Intent intent) {
        this.kind = kind;
        this.gps = gps;
        this.intent = intent;
    }

    @Override
    public final void run() {
        GPSService.startWithUser(gps.authManager.accountName);
    }
}
