/*
 * Passes each accepted d50 value to the stored jw4 encoder, together with a new re5 context built
 * around an empty list.
 */
package unnamed;

import java.util.ArrayList;

public final class ObjectWriterConsumer implements jx0 {
    public final jw4 encoder;

    public ObjectWriterConsumer(jw4 encoder) {
        this.encoder = encoder;
    }

    @Override
    public final void accept(Object value) {
        // A value that is not a d50 throws ClassCastException.
        d50 result = (d50) value;
        ArrayList list = new ArrayList<>();
        new ArrayList<>();
        re5 context = new re5(list);
        jw4 encoder = this.encoder;
        encoder.a(result, context);
    }
}
