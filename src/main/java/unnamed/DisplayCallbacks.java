package unnamed;

/**
 * Told when a BackgroundTask run through a ProgressTaskRunner has ended, finished or cancelled.
 */
public interface DisplayCallbacks {
    void onTaskDone(BackgroundTask task);
}
