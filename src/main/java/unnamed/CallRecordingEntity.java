/*
 * Entity whose properties all live in its backing store: the deserializers map the initiator,
 * @odata.type and recordingStatus wire names to setters, and serialize writes those values back
 * followed by the additional data.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class CallRecordingEntity implements AdditionalDataHolder2, Provider2, Parsable {
  public BackingStore backingStore;

  @Override
  public final Map getAdditionalData() {
    BackingStore store = this.backingStore;
    // A missing map is created empty and stored, so every later call and serialize share that one
    // map.
    Map map = (Map)store.get("additionalData");
    if (map == null) {
      Map created = new HashMap();
      store.set(created, "additionalData");
      map = created;
    }
    return map;
  }

  @Override
  public final HashMap getFieldDeserializers() {
    HashMap map = new HashMap(3);
    map.put("initiator", new RecordingPropertySetter(17, this));
    map.put("@odata.type", new TypePropertySetter(10, this));
    map.put("recordingStatus", new StatusPropertySetter(17, this));
    return map;
  }

  @Override
  public final BackingStore getHeader() {
    return this.backingStore;
  }

  @Override
  public final void serialize(JsonWriter2 writer) {
    BackingStore store = this.backingStore;
    writer.writeObjectValue("initiator", (IdentityRef)store.get("initiator"));
    // The @odata.type wire name is paired with the odataType store key.
    writer.writeStringValue("@odata.type", (String)store.get("odataType"));
    writer.writeEnumValue("recordingStatus", (RecordingStatus) store.get("recordingStatus"));
    writer.writeAdditionalData(this.getAdditionalData());
  }
}
