/*
 * Bridges activity lifecycle callbacks into an AppLifecycleOwner's counters and lifecycle
 * registry. On creation, either a per-activity callback object is registered (from the pre-created
 * hook) or, below API 29, the registry's dispatch listener is handed to the activity's report
 * fragment. Pauses and stops decrement the owner's resumed and started counts. The last pause
 * schedules a delayed task, and the last stop reports ON_STOP only once a pause has been
 * dispatched, so these callbacks share and mutate the owner's state directly.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

public final class ActivityLifecycleCallbacks extends DefaultActivityCallbacks {

    /**
     * Owner whose counters, handler and registry every callback reads and updates; it is shared
     * with the per-activity callbacks built in onActivityPreCreated.
     */
    final AppLifecycleOwner registry;

    public ActivityLifecycleCallbacks(AppLifecycleOwner lifecycleOwner) {
        super();
        this.registry = lifecycleOwner;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Fails with a NullPointerException when the activity is null, before any state is
        // touched.
        activity.getClass();
        // From API 29 the platform delivers onActivityPreCreated instead, so only older releases
        // wire the listener through the fragment.
        if (Build.VERSION.SDK_INT < 29) {
            // Reading the field makes sure the fragment class is initialized.
            int initFlag = LifecycleReportFragment.INIT_FLAG;
            Fragment findFragmentByTag = activity.getFragmentManager().findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag");
            // Throws if the report fragment was not added under that tag, because the cast and
            // field write below need it.
            findFragmentByTag.getClass();
            ((LifecycleReportFragment) findFragmentByTag).dispatchListener = this.registry.dispatchListener;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        activity.getClass();
        AppLifecycleOwner lifecycleOwner = this.registry;
        // Example: with two resumed activities the count goes from 2 to 1 and nothing is posted;
        // the last pause takes it to 0.
        int i = lifecycleOwner.resumedCount - 1;
        lifecycleOwner.resumedCount = i;
        if (i == 0) {
            Handler handler = lifecycleOwner.handler;
            handler.getClass();
            // The pause is not reported at once; the owner's delayed task runs 700 ms later on its
            // handler.
            handler.postDelayed(lifecycleOwner.delayedPauseTask, 700);
        }
    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle bundle) {
        activity.getClass();
        // Gives each new activity its own callbacks object that reports to the same owner.
        LifecycleCallbackRegistrar.register(activity, new ActivityStateCallbacks(this.registry));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activity.getClass();
        AppLifecycleOwner lifecycleOwner = this.registry;
        int i = lifecycleOwner.startedCount - 1;
        lifecycleOwner.startedCount = i;
        // ON_STOP is sent only when no activity remains started and the pause has already been
        // dispatched, so a stop is never reported ahead of its pause.
        if (i == 0 && lifecycleOwner.pauseDispatched) {
            // The flag is set after the event so the owner can tell that ON_STOP went out.
            lifecycleOwner.lifecycleRegistry.handleEvent(LifecycleEvent.ON_STOP);
            lifecycleOwner.stopDispatched = true;
        }
    }
}
