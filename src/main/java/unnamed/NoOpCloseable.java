/*
 * Singleton Closeable whose close method does nothing.
 */
package unnamed;

public enum NoOpCloseable implements Closeable {
    INSTANCE;

    @Override
    public final void close() {
    }
}
