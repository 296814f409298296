/*
 * Handles a Callback2 invocation with a Session. It creates a DismissTask for the
 * YubiKeyPromptActivity and either runs it immediately, when the session's executor has already
 * terminated, or stores it as the session's close callback. It then posts a DispatchRunnable to
 * the activity's UI thread.
 */
package unnamed;

import android.os.Bundle;

import com.yubico.yubikit.android.ui.YubiKeyPromptActivity;

public final class PromptActivityCallback implements Callback2 {

    public final YubiKeyPromptActivity activity;

    public PromptActivityCallback(YubiKeyPromptActivity activity) {
        this.activity = activity;
    }

    private void invoke(final Session session) {
        Logger2 logger = YubiKeyPromptActivity.q;
        YubiKeyPromptActivity yubiKeyPromptActivity = activity;
        yubiKeyPromptActivity.k++;
        DismissTask onKeyBundleTermination = new DismissTask(6, yubiKeyPromptActivity);
        // A terminated executor gets the task at once; a running one keeps it as closeCallback, to
        // be handled by the session.
        if (session.executor.isTerminated()) {
            onKeyBundleTermination.run();
        } else {
            session.closeCallback = onKeyBundleTermination;
        }
        activity.runOnUiThread(new DispatchRunnable(5, yubiKeyPromptActivity));
        Bundle extras = activity.getIntent().getExtras();
        throw null;
    }
    @Override
    public final void invoke(Object obj) {
        invoke((Session) obj);
    }
}
