/*
 * Converts any Collection to and from a JSON array by passing each element to a single element
 * adapter. Subclasses supply the concrete collection through createCollection, which read calls
 * once per array before filling it.
 */
package unnamed;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

public abstract class CollectionAdapter extends Context2 {
    public static final CollectionJsonAdapterFactory FACTORY = new CollectionJsonAdapterFactory();
    public final Context2 elementAdapter;

    public CollectionAdapter(Context2 elementAdapter) {
        this.elementAdapter = elementAdapter;
    }

    /**
     * Called once per read; the returned collection receives every parsed element through add, so
     * it must accept additions.
     */
    public abstract Collection createCollection();

    @Override
    public Object read(JsonTokenReader jsonReader) {
        Collection collection = createCollection();
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            // Elements are read in order until hasNext reports the end of the array; an empty
            // array yields an empty collection.
            collection.add(this.elementAdapter.read(jsonReader));
        }
        jsonReader.endArray();
        return collection;
    }

    @Override
    public void write(JsonTokenWriter writer, Object obj) throws IOException {
        Collection collection = (Collection) obj;
        writer.beginArray();
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            this.elementAdapter.write(writer, it.next());
        }
        // Ends the array through the writer's closeScope with the closing bracket, pairing the
        // beginArray above.
        writer.closeScope(1, 2, ']');
    }

    public final String toString() {
        return this.elementAdapter + ".collection()";
    }
}
