/*
 * Holds one shared map whose keys are weakly referenced and whose calls are each synchronized.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class Caches {

    public static final Map SYNCHRONIZED_CACHE = Collections.synchronizedMap(new WeakHashMap<>());
}
