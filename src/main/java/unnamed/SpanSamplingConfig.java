package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public final class SpanSamplingConfig {
    public final HashSet spanNames = new HashSet<>();

    // Copies of the empty map are only checked for null; the result is not kept.
    static {
        Map map = Collections.EMPTY_MAP;
        AtomicHelper.checkNotNull(map, "numbersOfLatencySampledSpans");
        Map latencySpans = Collections.unmodifiableMap(new HashMap<>(map));
        Map errorSpans = Collections.unmodifiableMap(new HashMap<>(map));
        // The copies can never be null, so neither report can run.
        if (latencySpans != null) {
            if (errorSpans == null) {
                ErrorReporter.reportNull("Null numbersOfErrorSampledSpans");
            }
        } else {
            ErrorReporter.reportNull("Null numbersOfLatencySampledSpans");
        }
    }
}
