/*
 * Model whose properties all live in a shared backing store under string keys:
 * getFieldDeserializers maps three JSON keys to setter objects, and serialize writes the stored
 * values plus any extra entries back out.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class EmailIdentityModel implements AdditionalDataHolder2, Provider2, Parsable {
  public BackingStore backingStore;

  @Override
  public final Map getAdditionalData() {
    BackingStore backingStore = this.backingStore;
    Map map = (Map) backingStore.get("additionalData");
    // The extra-data map is created on first use and stored back, so later calls and serialize see
    // the same instance.
    if (map == null) {
      map = new HashMap();
      backingStore.set(map, "additionalData");
    }
    return map;
  }

  @Override
  public final HashMap getFieldDeserializers() {
    HashMap hashMap = new HashMap(3);
    hashMap.put("emailAddress", new ParsedFieldSetter2(3, this));
    hashMap.put("externalDirectoryObjectId", new ExternalIdSetter(13, this));
    hashMap.put("@odata.type", new FieldValueConsumer6(28, this));
    return hashMap;
  }

  @Override
  public final BackingStore getHeader() {
    return this.backingStore;
  }

  @Override
  public final void serialize(JsonWriter2 JsonWriter2) {
    BackingStore backingStore = this.backingStore;
    JsonWriter2.writeString("emailAddress", (String) backingStore.get("emailAddress"));
    JsonWriter2.writeString("externalDirectoryObjectId", (String)
        backingStore.get("externalDirectoryObjectId"));
    // The JSON key "@odata.type" is read from the store key "odataType", not from a key of the
    // same name.
    JsonWriter2.writeString("@odata.type", (String) backingStore.get("odataType"));
    JsonWriter2.writeMap(getAdditionalData());
  }
}
