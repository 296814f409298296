/*
 * Extends CreatedByReport with seven more fields kept in the shared BackingStore.
 * getFieldDeserializers copies the parent's map and adds one setter per field name. serialize
 * writes the parent's fields first and then these seven, each cast from the store to its expected
 * type.
 */
package unnamed;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;

public final class SearchReportRequest extends CreatedByReport {
	public SearchReportRequest(final int n) {
		super(n);
	}

	@Override
	public final HashMap getFieldDeserializers() {
		// Copying the parent's map keeps its entries, and these puts replace any parent entry that
		// has the same name.
		final HashMap hashMap = new HashMap(super.getFieldDeserializers());
		hashMap.put("additionalDataOptions", new FieldSetterConsumer3(5, this));
		hashMap.put("cloudAttachmentVersion", new SettingConsumer3(7, this));
		hashMap.put("documentVersion", new GraphFieldSetter(8, this));
		hashMap.put("itemsToInclude", new ItemsToInclude(1, this));
		hashMap.put("reportFileMetadata", new ReportFileMetadata(24, this));
		hashMap.put("reviewSet", new ReviewSet(21, this));
		hashMap.put("search", new ExportJobsGetter(22, this));
		return (HashMap)hashMap;
	}

	@Override
	public final void serialize(final JsonWriter2 jsonWriter2) {
		super.serialize(jsonWriter2);
		final BackingStore data = this.data;
		// Each value is cast to the type its writer expects; a value of another type under the key
		// throws ClassCastException.
		jsonWriter2.writeEnumSetValue("additionalDataOptions", (EnumSet)data.get("additionalDataOptions"));
		jsonWriter2.writeEnumValue("cloudAttachmentVersion", (CloudAttachmentVersion)data.get("cloudAttachmentVersion"));
		jsonWriter2.writeEnumValue("documentVersion", (DocumentVersion)data.get("documentVersion"));
		jsonWriter2.writeEnumSetValue("itemsToInclude", (EnumSet)data.get("itemsToInclude"));
		jsonWriter2.writeCollectionValue("reportFileMetadata", (List)data.get("reportFileMetadata"));
		jsonWriter2.writeObjectValue("reviewSet", (EdiscoveryReviewSet)data.get("reviewSet"));
		jsonWriter2.writeObjectValue("search", (EdiscoverySearch)data.get("search"));
	}
}
