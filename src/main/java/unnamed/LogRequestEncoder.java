/*
 * Encodes a log request by handing its ArrayList to the encoder context under the single
 * "logRequest" key.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public final class LogRequestEncoder implements j74 {
    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();
    public static final u72 logRequestKey = u72.a("logRequest");

    @Override
    public final void a(Object value, Object context) throws IOException {
        j40 logRequest = (j40) value;
        k74 encoderContext = (k74) context;
        // Throws ClassCastException if the j40 value is not a wy.
        ArrayList list = ((wy) logRequest).a;
        encoderContext.a(logRequestKey, list);
    }
}
