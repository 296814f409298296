package com.torreza.lite.gps.logger;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.TimeUnit;

import unnamed.BackgroundTask;
import unnamed.ProgressTaskRunner;

/** Waits for the task a ProgressTaskRunner runs, then lets its result reach the screen. */
public final class BackgroundWork {
    private BackgroundWork() {
    }

    public static void finish(ProgressTaskRunner runner) throws Exception {
        BackgroundTask task = runner.task;
        if (task != null) {
            task.get(20, TimeUnit.SECONDS);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
