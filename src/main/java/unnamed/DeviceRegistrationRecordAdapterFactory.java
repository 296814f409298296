/*
 * Builds a polymorphic JSON adapter for IDeviceRegistrationRecord. It answers only for that exact
 * raw type with no annotations, returning null otherwise. It resolves one adapter per listed
 * subtype from the registry and hands them, with the factories and types lists, to
 * PolymorphicRecordAdapter.
 */
package unnamed;

import com.microsoft.identity.deviceregistration.java.api.IDeviceRegistrationRecord;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class DeviceRegistrationRecordAdapterFactory implements JsonAdapterFactory {
    public final List factories;
    public final List types;

    public DeviceRegistrationRecordAdapterFactory(List factories, List types) {
        this.factories = factories;
        this.types = types;
    }

    @Override
    public final Context2 create(Type type, Set set, AdapterRegistry registry) {
        Type rawType = AppHandler.rawType(type);
        Class<IDeviceRegistrationRecord> cls = IDeviceRegistrationRecord.class;
        if (rawType != cls || !set.isEmpty()) {
            return null;
        }
        // Adapters are looked up in the same order as types, so index i in each list refers to the
        // same subtype.
        ArrayList arrayList = new ArrayList(this.types.size());
        for (int i = 0; i < this.types.size(); i++) {
            arrayList.add(registry.adapter((Type) this.types.get(i), AdapterUtil.NO_ANNOTATIONS, null));
        }
        return new PolymorphicRecordAdapter(this.factories, this.types, arrayList).toNullSafe();
    }
}
