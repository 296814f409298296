package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.torreza.lite.gps.logger.GPSService;

/**
 * The purchase helper of the settings screen, the part that ActivityResultHelper plays for GPS.
 * A purchase request (launch) is handed back to the screen that opened the settings with result
 * 20001, which GPS passes to its purchase flow; nothing is bought here, so no purchase result
 * comes back to handleActivityResult. The handler runs the screen's delayed steps until release.
 */
public final class ShareInfo {
    public String tag;
    public Activity hostActivity;
    public Object owner;
    public DisplayCallbacks display;
    public Object source;
    public ActivityResultCallback resultCallback;
    public ActivityCallback activityCallback;
    public GPSService service;
    public Handler handler;
    public boolean bound;

    public final void init(String tag, Activity hostActivity, Object owner, DisplayCallbacks display, Object source,
            ActivityResultCallback resultCallback, ActivityCallback activityCallback) {
        this.tag = tag;
        this.hostActivity = hostActivity;
        this.owner = owner;
        this.display = display;
        this.source = source;
        this.resultCallback = resultCallback;
        this.activityCallback = activityCallback;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public final void bind(String tag) {
        AppLog.log(tag, "bind helper", true);
        bound = true;
    }

    /** Drops the steps still waiting on the handler. */
    public final void release() {
        handler.removeCallbacksAndMessages(null);
        bound = false;
    }

    public final void launch(Intent intent) {
        hostActivity.setResult(20001, intent);
        hostActivity.finish();
    }

    /** True when the result belongs to a purchase started here; none is. */
    public final boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
