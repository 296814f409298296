package unnamed;

import android.content.Intent;

import com.torreza.lite.gps.logger.GPS;

/**
 * Hands a result to GPS.onActivityResult again; GPS posts it once more until its service is bound.
 */
public final class ActivityResultRetryTask implements Runnable {
    public final int requestCode;
    public final int resultCode;
    public final Intent intent;
    public final GPS gps;

    public ActivityResultRetryTask(int requestCode, int resultCode, Intent intent, GPS gps) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.intent = intent;
        this.gps = gps;
    }

    @Override
    public final void run() {
        gps.onActivityResult(requestCode, resultCode, intent);
    }
}
