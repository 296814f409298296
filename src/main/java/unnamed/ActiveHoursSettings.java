/*
 * Adds handlers for the activeHoursStart and activeHoursEnd entries to the parent's map, and
 * writes both as local times after the parent's own fields.
 */
package unnamed;

import java.time.LocalTime;
import java.util.HashMap;

public final class ActiveHoursSettings extends SettingsEntity {
  @Override
  public final HashMap buildValueMap() {
    // This is a copy, so the map built by super stays unchanged.
    HashMap map = new HashMap(super.buildValueMap());

    map.put("activeHoursEnd", new PropertyDeserializer(9, this));
    map.put("activeHoursStart", new PropertyParser(27, this));
    return map;
  }

  @Override
  public final void serialize(JsonWriter2 writer) {
    super.serialize(writer);
    writer.writeLocalTimeValue("activeHoursEnd", (LocalTime) this.backingStore.get("activeHoursEnd"));
    writer.writeLocalTimeValue("activeHoursStart", (LocalTime) this.backingStore.get("activeHoursStart"));
  }
}
