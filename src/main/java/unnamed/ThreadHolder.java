/*
 * Wraps a fixed Thread so ThreadSupport callers can retrieve it through getThread.
 */
package unnamed;

public final class ThreadHolder extends ThreadSupport {
    public final Thread thread;

    public ThreadHolder(Thread thread) {
        this.thread = thread;
    }

    @Override
    public final Thread getThread() {
        return this.thread;
    }
}
