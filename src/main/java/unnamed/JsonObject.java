/*
 * A JSON object node whose members live in a string-keyed LinkedTreeMap; equality and hashing both
 * delegate to that map, so two objects with equal members are equal.
 */
package unnamed;

public final class JsonObject extends JsonElement {
    public final LinkedTreeMap members;

    public JsonObject() {
        // Reading the field makes sure LinkedTreeMap is initialised first
        NaturalOrderComparator naturalOrder = LinkedTreeMap.NATURAL_ORDER;
        this.members = new LinkedTreeMap(false);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj == this || ((obj instanceof JsonObject) && ((JsonObject) obj).members.equals(this.members));
    }

    public final void add(String str, JsonElement jsonElement) {
        // A value added as null is stored as JsonNull.INSTANCE, so it reads back as JsonNull
        // rather than null.
        if (jsonElement == null) {
            jsonElement = JsonNull.INSTANCE;
        }
        this.members.put(str, jsonElement);
    }

    public final JsonElement get(String str) {
        return (JsonElement) this.members.get(str);
    }

    @Override
    public final int hashCode() {
        return this.members.hashCode();
    }
}
