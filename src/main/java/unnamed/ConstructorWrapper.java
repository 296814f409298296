/*
 * Holds one object and serves two roles: with a Class it acts as a Gson object constructor, and
 * with a PendingResult it acts as a callback that completes that result with null.
 */
package unnamed;

import com.nimbusds.jose.shaded.gson.internal.ConstructorConstructor;
import com.nimbusds.jose.shaded.gson.internal.ObjectConstructor;

public final class ConstructorWrapper implements ObjectConstructor, InsetsListener {
    public final Object target;

    public ConstructorWrapper(PendingResult pendingResult, ResultSource resultSource) {
        this.target = pendingResult;
    }

    @Override
    public Object construct() {
        // Only valid when built with a Class; the target is cast to Class and handed to the Gson
        // constructor helper.
        return ConstructorConstructor.n((Class) this.target);
    }

    @Override
    public Object invoke(Object obj) {
        // Only valid when built with a PendingResult; any other target throws ClassCastException
        // here.
        PendingResult pendingResult = (PendingResult) this.target;
        pendingResult.complete(null);
        return Unit.INSTANCE;
    }

    public ConstructorWrapper(Class cls) {
        this.target = cls;
    }
}
