/*
 * Settings model whose mode picks its fields. With mode 0 it adds "hidden" and "tenantId" to the
 * base deserializer map and writes both after the base fields; any other mode behaves exactly like
 * the base.
 */
package unnamed;

import java.util.HashMap;

public final class HiddenTenantSettings extends xw2 {
    public final int mode;
    public HiddenTenantSettings(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public final HashMap b() {
        switch (mode) {
            case 0: {
                // Entries go into a new HashMap built from the base map, so the base's own map is
                // left unchanged.
                final HashMap linkedHashMap = new HashMap(super.b());
                linkedHashMap.put("hidden", new zo0(4, this));
                linkedHashMap.put("tenantId", new sj0(18, this));
                return linkedHashMap;
            }
            default:
                return new HashMap(super.b());
        }
    }

    @Override
    public void d(SerializationWriter writer) {
        switch (mode) {
            case 0:
                super.d(writer);
                // Both values come from the backing store this.d by the same keys the
                // deserializers use.
                writer.i("hidden", (Boolean) this.d.b("hidden"));
                writer.M("tenantId", (String) this.d.b("tenantId"));
                break;
            default:
                super.d(writer);
                break;
        }
    }
}
