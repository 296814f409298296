/*
 * Pairs two objects whose meaning depends on which interface is called. As an object constructor,
 * it passes them to ConstructorConstructor.j as an instance creator and a type. As an insets
 * listener, it reads them as a CallbackHost and a PendingTask.
 */
package unnamed;

import com.nimbusds.jose.shaded.gson.InstanceCreator;
import com.nimbusds.jose.shaded.gson.internal.ConstructorConstructor;
import com.nimbusds.jose.shaded.gson.internal.ObjectConstructor;

import java.lang.reflect.Type;

public final class DeferredCallback implements ObjectConstructor, InsetsListener {

    public final Object creator;
    public final Object type;

    public DeferredCallback(Object creator, Object type) {
        this.creator = creator;
        this.type = type;
    }

    @Override
    public Object construct() {
        return ConstructorConstructor.j((InstanceCreator) this.creator, (Type) this.type);
    }

    @Override
    public Object invoke(Object cause) {
        CallbackHost host = (CallbackHost) this.creator;
        PendingTask task = (PendingTask) this.type;
        // Cancels the pending task on the host's handler and ignores the cause argument.
        host.handler.removeCallbacks(task);
        return UnitValue.INSTANCE;
    }
}
