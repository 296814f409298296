/*
 * Reads and writes JSON string values. Values that are not Strings fail the cast in toJson.
 */
package unnamed;

/**
 * JSON adapter for primitive strings.
 */
public final class StringJsonAdapter extends JsonAdapter {
	public StringJsonAdapter() {}

	@Override public Object fromJson(JsonReader reader) {
		return reader.nextString();
	}

	@Override public void toJson(JsonWriter writer, Object value) {
		writer.value((String) value);
	}

	@Override public String toString() {
		return "JsonAdapter(String)";
	}
}
