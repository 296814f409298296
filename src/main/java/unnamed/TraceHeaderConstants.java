/*
 * Loading the class runs a static initializer that creates a one-element trace header list and a
 * TraceHeaderBuilder.
 */
package unnamed;

import java.util.Collections;

public final class TraceHeaderConstants {
    static {
        Collections.singletonList("X-Cloud-Trace-Context");
        new TraceHeaderBuilder(TraceHeaderBuilder.defaultValue);
    }
}
