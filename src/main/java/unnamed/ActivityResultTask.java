package unnamed;

import android.content.Intent;

import com.torreza.lite.gps.logger.GPS;

/**
 * Hands a map or file result to GPS.onActivityResult again from the main loop, marked with
 * "calledByRunnable" so that it is handled there and not posted once more.
 */
public final class ActivityResultTask implements Runnable {
    public final int requestCode;
    public final int resultCode;
    public final Intent intent;
    public final GPS gps;

    public ActivityResultTask(int requestCode, int resultCode, Intent intent, GPS gps) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.intent = intent;
        this.gps = gps;
    }

    @Override
    public final void run() {
        intent.putExtra("calledByRunnable", true);
        gps.onActivityResult(requestCode, resultCode, intent);
    }
}
