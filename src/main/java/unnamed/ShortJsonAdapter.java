/*
 * Converts Short values to and from JSON numbers, reading an int through readIntInRange with the
 * short bounds before narrowing it.
 */
package unnamed;

public final class ShortJsonAdapter extends JsonAdapter {
    @Override // unnamed.JsonAdapter
    public final Object fromJson(JsonReader jsonReader) {
        return Short.valueOf((short) LogHelper2.readIntInRange(jsonReader, "a short", 
        		-32768, 32767));
    }

    @Override // unnamed.JsonAdapter
    public final void toJson(JsonWriter jsonWriter, Object obj) {
       // Widening to int loses nothing, so any Short is written exactly.
       jsonWriter.writeInt(((Short) obj).intValue());
    }

    @Override
    public final String toString() {
        return "JsonAdapter(Short)";
    }
}
