/*
 * Builds named daemon threads whose tasks first drop their own priority to background level.
 */
package unnamed;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/** Threads of AppUtils.backgroundExecutor: daemon threads at background priority. */
public final class BackgroundThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(final Runnable r) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // This call sits inside the new thread because this form of setThreadPriority
                // changes only the calling thread.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                r.run();
            }
        }, "AppUtils-background");
        t.setDaemon(true);
        return t;
    }
}
