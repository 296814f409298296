/*
 * Quota model that adds seven fields on top of PropertyHolder. getFieldDeserializers extends the
 * parent's map with a reader for each key. serialize writes the same keys from the backing store
 * after the parent's fields: deleted, remaining, total and used as longs, manageWebUrl and state
 * as strings, and services as a list.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public final class StorageQuotaSerializer extends PropertyHolder {
public StorageQuotaSerializer() {
}

@Override
public final HashMap getFieldDeserializers() {
// Copying the parent's map first keeps inherited fields readable. A key put here replaces any
// parent entry with the same name.
HashMap hashMap = new HashMap(super.getFieldDeserializers());
hashMap.put("deleted", new LongFieldDeserializer(4, this));
hashMap.put("manageWebUrl", new UrlFieldDeserializer(20, this));
hashMap.put("remaining", new QuotaFieldDeserializer(0, this));
hashMap.put("services", new ServiceListDeserializer(9, this));
hashMap.put("state", new StateFieldDeserializer(29, this));
hashMap.put("total", new TotalFieldDeserializer(2, this));
hashMap.put("used", new UsageFieldDeserializer(24, this));
return hashMap;
}

@Override
public final void serialize(JsonWriter2 jsonWriter2) {
super.serialize(jsonWriter2);
TemporalNavigatorMod temporalNavigatorMod = this.backingStore;
// Each cast assumes the backing store holds the matching type under that key; a value of another
// type throws ClassCastException.
jsonWriter2.writeLongValue("deleted", (Long) temporalNavigatorMod.get("deleted"));
jsonWriter2.writeStringValue("manageWebUrl", (String) temporalNavigatorMod.get("manageWebUrl"));
jsonWriter2.writeLongValue("remaining", (Long) temporalNavigatorMod.get("remaining"));
jsonWriter2.writeCollectionValue("services", (List) temporalNavigatorMod.get("services"));
jsonWriter2.writeStringValue("state", (String) temporalNavigatorMod.get("state"));
jsonWriter2.writeLongValue("total", (Long) temporalNavigatorMod.get("total"));
jsonWriter2.writeLongValue("used", (Long) temporalNavigatorMod.get("used"));
}
}
