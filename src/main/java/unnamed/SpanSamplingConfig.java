/*
 * Holds a set of span names that starts empty. Loading the class runs a static block that
 * null-checks copies of an empty map.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;

public final class SpanSamplingConfig {
    /**
     * The reference is final, but any caller can add or remove names.
     */
    public final HashSet spanNames = new HashSet<>();

    // Copies of the empty map are only checked for null; the result is not kept.
    static {
        Map map = Collections.EMPTY_MAP;
        Objects.requireNonNull(map, "numbersOfLatencySampledSpans");
        Map latencySpans = Collections.unmodifiableMap(new HashMap<>(map));
        Map errorSpans = Collections.unmodifiableMap(new HashMap<>(map));
        if (latencySpans != null) {
            if (errorSpans == null) {
                throw new NullPointerException("Null numbersOfErrorSampledSpans");
            }
        } else {
            throw new NullPointerException("Null numbersOfLatencySampledSpans");
        }
    }
}
