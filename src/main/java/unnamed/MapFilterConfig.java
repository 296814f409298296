/*
 * Holds shared map-filter constants: a worker count, pool size, flags, a level and a set of tag
 * pairs to exclude, which is filled once when the class loads.
 */
package unnamed;

import java.util.HashSet;

public abstract class MapFilterConfig {
	/**
	 * One more than the processor count, so 4 processors give 5.
	 */
	public static final int THREAD_COUNT = Runtime.getRuntime().availableProcessors() + 1;
	public static final int POOL_SIZE = 2;
	public static final HashSet EXCLUDED_TAGS = new HashSet();
	public static final int UNLIMITED = -1;
	public static final boolean ALLOW_AREAS = true;
	public static final boolean ALLOW_NATURAL = true;
	public static final int LEVEL = 1;
	public static final boolean ALLOW_ROUTES = true;

	static {
		// Four key and value pairs; whether duplicates collapse depends on MapTag's equals.
		EXCLUDED_TAGS.add(new MapTag("natural", "sea"));
		EXCLUDED_TAGS.add(new MapTag("natural", "nosea"));
		EXCLUDED_TAGS.add(new MapTag("freizeitkarte", "meer"));
		EXCLUDED_TAGS.add(new MapTag("freizeitkarte", "land"));
	}
}
