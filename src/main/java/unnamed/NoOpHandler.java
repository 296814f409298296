/*
 * Provides one shared HandlerBase instance that adds no behaviour of its own.
 */
package unnamed;

public final class NoOpHandler extends HandlerBase {
	public static final NoOpHandler INSTANCE = new NoOpHandler();
}
