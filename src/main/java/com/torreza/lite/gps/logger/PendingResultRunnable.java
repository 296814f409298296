/*
 * Holds one activity result and, when run, passes it to that activity's onActivityResult.
 */
package com.torreza.lite.gps.logger;

import android.app.Activity;
import android.content.Intent;

/**
 * Hands an activity result to the map screen again later, once its service is connected.
 */
public final class PendingResultRunnable implements Runnable {
    public final Activity activity;
    public final int requestCode;
    public final int resultCode;
    public final Intent data;

    public PendingResultRunnable(Activity activity, int requestCode, int resultCode, Intent data) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public final void run() {
        // Any activity that is not a MapViewer is cast to MapViewerOfflineNew, so the runnable
        // must only be built with one of those two.
        if (activity instanceof MapViewer) {
            ((MapViewer) activity).onActivityResult(requestCode, resultCode, data);
        } else {
            ((MapViewerOfflineNew) activity).onActivityResult(requestCode, resultCode, data);
        }
    }
}
