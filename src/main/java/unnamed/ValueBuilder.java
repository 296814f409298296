/*
 * Holds a URI and a secure flag, and wraps key and boxed value pairs into flag objects that refer
 * back to this builder.
 */
package unnamed;

import android.net.Uri;

public final class ValueBuilder {
    public final Uri uri;
    public final boolean secure;

    public ValueBuilder(Uri uri, boolean secure, boolean unused) {
        this.uri = uri;
        this.secure = secure;
    }

    public final void postLongValue(String key, long value) {
        Long longValue = value;
        new LongFlag(this, key, longValue);
    }

    public final BooleanFlag2 postBooleanValue(String key, boolean value) {
        Boolean boolValue = value;
        return new BooleanFlag2(this, key, boolValue);
    }
}
