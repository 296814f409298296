/*
 * Holds a container's properties in a shared BackingStore and moves them to and from a serialized
 * form. getFieldDeserializers maps each incoming field name to a setter bound to this entity.
 * serialize reads the same store back out, then writes the lazily created additional-data map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ContainerEntity
    implements  AdditionalDataHolder2,
      Provider2,
      Parsable {
  public BackingStore backingStore;

  @Override
  public Map getAdditionalData() {
    // Creates and stores the map on the first call, so later calls and serialize get the same
    // instance instead of null.
    BackingStore backingStore = this.backingStore;
    Map map = (Map)backingStore.get("additionalData");
    if (map == null) {
      map = new HashMap();
      backingStore.set(map, "additionalData");
    }
    return map;
  }

  @Override
  public HashMap getFieldDeserializers() {
    final HashMap hashMap = new HashMap(4);
    hashMap.put("containerId", new ContainerIdDeserializer(10, this));
    hashMap.put("@odata.type", new OdataTypeDeserializer(24, this));
    hashMap.put("type", new PropertyValueSetter(17, this));
    hashMap.put("url", new ForceChangeFunction(18, this));
    return hashMap;
  }

  @Override
  public BackingStore getHeader() {
    return this.backingStore;
  }

  @Override
  public void serialize(SerializationWriter writer) {
    writer.writeStringValue("containerId", (String)this.backingStore.get("containerId"));
    writer.writeStringValue("@odata.type", (String)this.backingStore.get("odataType"));
    writer.writeEnumValue("type", (ContainerType)this.backingStore.get("type"));
    writer.writeStringValue("url", (String)this.backingStore.get("url"));
    writer.writeAdditionalData(this.getAdditionalData());
  }
}
