/*
 * Shows an indeterminate ProgressDialog while a BackgroundTask runs and links the two. The runner
 * stores the task, sets itself as the task's runner, and shows the task's current message. The
 * dialog text is driven through showMessage, which shows, updates or hides the dialog. When the
 * runner is cancelable, cancelling the dialog cancels the task, reports it to the callback and
 * clears the reference.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

public final class ProgressTaskRunner
        implements DialogInterface.OnCancelListener {
    public final DisplayCallbacks callback;
    public final ProgressDialog progressDialog;
    public BackgroundTask task;

    public ProgressTaskRunner(Activity activity, DisplayCallbacks displayCallbacks, boolean cancelable) {
        this.callback = displayCallbacks;
        ProgressDialog progressDialog = new ProgressDialog(activity);
        this.progressDialog = progressDialog;
        progressDialog.setIndeterminate(true);
        if (cancelable) {
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(this);
        } else {
            progressDialog.setCancelable(false);
        }
    }

    /**
     * Accepts any object but acts only on a BackgroundTask; anything else is ignored. Exceptions
     * from wiring the task or showing its message are swallowed, leaving whatever state had
     * already been set.
     */
    public final void attachTask(Object object) {
        if (object instanceof BackgroundTask) {
            try {
                BackgroundTask backgroundTask;
                this.task = backgroundTask = (BackgroundTask) object;
                backgroundTask.runner = this;
                this.showMessage(backgroundTask.message);
            } catch (Exception exception) {
            }
        }
    }

    // An empty message hides the dialog.
    public final void showMessage(String message) {
        // Calling equals on message means a null message throws. Any non-empty text, such as
        // "Loading", shows the dialog if needed and replaces its text.
        boolean isEmpty = message.equals("");
        ProgressDialog dialog = this.progressDialog;
        if (!isEmpty) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
            dialog.setMessage(message);
        } else if (dialog.isShowing()) {
            dialog.hide();
        }
    }

    public final void execute(BackgroundTask task, String ... params) {
        this.task = task;
        task.runner = this;
        this.showMessage(task.message);
        // Wiring and the first message come before execute, so the task can already reach its
        // runner once it starts. AsyncTask allows execute only once per task instance.
        this.task.execute(params);
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        AsyncTask task = this.task;
        if (task == null) {
            return;
        }
        // cancel(true) allows the running thread to be interrupted. The callback still receives
        // the task before the field is cleared, so a second cancel event returns early.
        task.cancel(true);
        this.callback.onTaskDone(this.task);
        this.task = null;
    }
}
