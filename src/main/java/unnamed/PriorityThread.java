package unnamed;

public final class PriorityThread extends Thread {
    public PriorityThread(Runnable runnable, String str) {
        super(runnable, str);
    }

    // Runs the task at background thread priority.
    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        // Set inside run so it applies to the new thread, not its creator.
        android.os.Process.setThreadPriority(10);
        super.run();
    }
}
