/*
 * Key of four final fields whose equals and hashCode both cover every field, so it can serve as a
 * map key.
 */
package unnamed;

import java.util.Arrays;

/**
 * Value key combining a request, a scope, a flag and a context, compared field by field.
 */
public final class CacheKey {
    public final RequestKey request;
    public final ScopeKey scope;
    public final boolean forced;
    public final CallContext context;

    public CacheKey(RequestKey request, ScopeKey scope, boolean forced, CallContext context) {
        this.request = request;
        this.scope = scope;
        this.forced = forced;
        this.context = context;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj != null) {
                Class<?> cls = obj.getClass();
                // Needs an exact class match, so an instance of a subclass never equals a
                // CacheKey.
                if (cls.equals(CacheKey.class)) {
                    CacheKey that = (CacheKey) obj;
                    // request and scope are compared by identity first and by equals only when the
                    // references differ.
                    if ((this.request == that.request || this.request.equals(that.request)) && (this.scope == that.scope || this.scope.equals(that.scope))) {
                        if (!(this.forced == that.forced)) return false;
                        // context may be null: two null contexts match through the identity test,
                        // and a null on this side alone gives false without calling equals.
                        if (this.context == that.context || this.context != null && this.context.equals(that.context)) return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the same four fields that equals compares, with forced boxed to a Boolean, so
        // equal keys give equal hashes.
        return Arrays.hashCode(new Object[] { this.request, this.scope, this.forced, this.context });
    }

    @Override
    public final String toString() {
        return TaggedUnionSerializer.POLICY.describe(this, false);
    }
}
