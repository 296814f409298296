/*
 * JSON array node backed by an ArrayList, with equality and hashing over its elements and
 * iteration in insertion order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class JsonArray extends JsonElement implements Iterable<JsonElement> {

    public final ArrayList<JsonElement> elements = new ArrayList<>();

    @Override public boolean equals(Object o) {
        return o == this || o instanceof JsonArray && ((JsonArray) o).elements.equals(elements);
    }

    @Override public String asString() {
        // Only a one-element array converts, by delegating to that element; any other size goes to
        // ErrorReporter.report with the size, then null is returned.
        if (elements.size() == 1) {
            return elements.get(0).asString();
        }
        ErrorReporter.report(StringConcat.concat("Array must have size 1, but has size ", elements.size()));
        return null;
    }

    @Override public int hashCode() {
        return elements.hashCode();
    }

    @Override public Iterator<JsonElement> iterator() {
        return elements.iterator();
    }
}
