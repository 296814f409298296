package unnamed;

import android.os.StrictMode;

/** Run first on the UI thread by applyActivityTheme: lifts the VM checks (file:// URIs are handed to the camera and viewers). */
public final class FrontOfQueueRunnable implements Runnable {
    @Override
    public final void run() {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }
}
