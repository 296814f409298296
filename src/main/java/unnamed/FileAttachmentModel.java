/*
 * Model for a file attachment whose four properties live in a backing store keyed by name;
 * getFieldDeserializers routes incoming JSON keys to setter objects, and serialize writes
 * contentType as a nested object, then the three strings, then the extra-data map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class FileAttachmentModel implements AdditionalDataHolder2, Provider2, Parsable {
  public BackingStore backingStore;

  @Override
  public final Map getAdditionalData() {
    BackingStore backingStore = this.backingStore;
    Map map = (Map) backingStore.get("additionalData");
    // Creates and stores the extra-data map on first use, so repeated calls return one shared
    // instance.
    if (map == null) {
      map = new HashMap();
      backingStore.set(map, "additionalData");
    }
    return map;
  }

  @Override
  public final HashMap getFieldDeserializers() {
    HashMap hashMap = new HashMap(4);
    hashMap.put("contentType", new FieldSetterConsumer3(0, this));
    hashMap.put("fileName", new ModelAccessor(23, this));
    hashMap.put("folderName", new FailedDeviceCountProvider(25, this));
    hashMap.put("@odata.type", new AuthenticationTypeAccessor(14, this));
    return hashMap;
  }

  @Override
  public final BackingStore getHeader() {
    return this.backingStore;
  }

  @Override
  public final void serialize(JsonWriter2 JsonWriter2) {
    BackingStore backingStore = this.backingStore;
    JsonWriter2.writeObject("contentType", (ContentTypeValue) backingStore.get("contentType"));
    JsonWriter2.writeString("fileName", (String) backingStore.get("fileName"));
    JsonWriter2.writeString("folderName", (String) backingStore.get("folderName"));
    // Store key "odataType" backs the "@odata.type" JSON property.
    JsonWriter2.writeString("@odata.type", (String) backingStore.get("odataType"));
    JsonWriter2.writeMap(getAdditionalData());
  }
}
