/*
 * Base for a worker thread that repeatedly calls doWork while canWork allows it, waiting on its
 * own monitor when paused or idle and ending on stop or interrupt, after which onExit runs once.
 * With sleepWhenIdle set, a stopped thread keeps working as long as canWork still returns true.
 */
package unnamed;

public abstract class LoopThread extends Thread {
    public boolean paused;
    public boolean sleepWhenIdle;
    public boolean stopped;

    public abstract boolean canWork();

    public abstract void doWork() throws InterruptedException;

    public abstract ThreadPriority threadPriority();

    @Override // java.lang.Thread
    public final void run() {
        setName(getClass().getSimpleName());
        setPriority(threadPriority().priority);
        while (true) {
            if ((!this.stopped && !isInterrupted()) || (this.sleepWhenIdle && canWork())) {
                synchronized (this) {
                    // Waiting ends only on a notify from elsewhere or on stop or interrupt; an
                    // InterruptedException re-sets the interrupt flag so this condition sees it
                    // and the loop leaves.
                    while (!this.stopped && !isInterrupted() && (this.paused || !canWork())) {
                        try {
                            wait();
                        } catch (InterruptedException interruptedException) {
                            interrupt();
                        }
                    }
                }
                if ((this.stopped || isInterrupted()) && (!this.sleepWhenIdle || !canWork())) {
                    break;
                } else {
                    try {
                        doWork();
                    } catch (InterruptedException interruptedException2) {
                        interrupt();
                    }
                }
            } else {
                break;
            }
        }
        onExit();
    }

    public void onExit() {
    }

    public final synchronized void requestStop() {
        this.stopped = true;
        // Setting stopped under the monitor and then interrupting wakes a thread blocked in
        // wait().
        interrupt();
    }

    @Override // java.lang.Thread
    public final void interrupt() {
        synchronized (this) {
            super.interrupt();
        }
    }
}
