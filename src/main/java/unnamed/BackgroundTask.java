package unnamed;

import android.os.AsyncTask;

/**
 * A task run by a ProgressTaskRunner. While it runs, the runner's dialog shows message; when it
 * ends, the dialog is hidden and the runner's callback is told.
 */
public abstract class BackgroundTask extends AsyncTask<Object, String, Object> {
    public ProgressTaskRunner runner;
    public String message = "";
    /** The activity that started the task; cleared when the activity is recreated. */
    public Object owner;

    @Override
    public void onProgressUpdate(String... values) {
        message = values[0];
        if (runner != null) {
            runner.showMessage(message);
        }
    }

    @Override
    public void onPostExecute(Object result) {
        ProgressTaskRunner runner = this.runner;
        if (runner != null) {
            runner.showMessage("");
            runner.callback.onTaskDone(this);
            runner.task = null;
        }
        this.runner = null;
    }
}
