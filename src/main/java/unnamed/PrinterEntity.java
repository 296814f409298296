/*
 * Report entity that adds printerId and printerName to the parent's deserialized and serialized
 * fields.
 */
package unnamed;

import java.util.HashMap;

public final class PrinterEntity extends BlackAndWhitePageReport {
    @Override
    public final HashMap getFieldDeserializers() {
        // Copies the parent map so adding the two printer keys leaves the parent's map unchanged.
        HashMap hashMap = new HashMap(super.getFieldDeserializers());
        hashMap.put("printerId", new ReportFieldSetter2(3, this));
        hashMap.put("printerName", new RequiredFieldChecker(6, this));
        return hashMap;
    }

    @Override
    public final void serialize(JsonWriter2 jsonWriter2) {
        // Parent fields are written first, then the two printer strings from the backing store.
        super.serialize(jsonWriter2);
        PropertyStore backingStore = this.backingStore;
        jsonWriter2.writeString("printerId", (String) backingStore.get("printerId"));
        jsonWriter2.writeString("printerName", (String) backingStore.get("printerName"));
    }

    public PrinterEntity(int i) {
        super(i);
    }
}
