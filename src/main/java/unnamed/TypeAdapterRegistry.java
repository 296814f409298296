/*
 * Keeps serializers per class in two maps, built-in ones for String, Boolean and Date and custom
 * ones registered later.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;

public final class TypeAdapterRegistry implements AdapterFactory {
    public static final NumberAdapter DEFAULT_NUMBER_ADAPTER = new NumberAdapter();
    public static final StringAdapter STRING_ADAPTER = new StringAdapter();
    public static final BooleanSerializer BOOLEAN_ADAPTER = new BooleanSerializer();
    public static final DateAdapter DATE_ADAPTER = new DateAdapter();
    public final HashMap customAdapters = new HashMap();
    public final HashMap builtInAdapters = new HashMap();
    public final NumberAdapter fallbackAdapter = DEFAULT_NUMBER_ADAPTER;
    public boolean lenient = false;

    /**
     * Each put into one map is paired with a remove from the other, so these methods leave a class
     * in at most one map.
     */
    public TypeAdapterRegistry() {
        this.builtInAdapters.put(String.class, STRING_ADAPTER);
        this.customAdapters.remove(String.class);
        this.builtInAdapters.put(Boolean.class, BOOLEAN_ADAPTER);
        this.customAdapters.remove(Boolean.class);
        this.builtInAdapters.put(Date.class, DATE_ADAPTER);
        this.customAdapters.remove(Date.class);
    }

    public final AdapterFactory registerAdapter(Class cls, ObjectSerializer objectSerializer) {
        this.customAdapters.put(cls, objectSerializer);
        // A custom adapter replaces the built-in one for that class, and returning this allows
        // chained calls.
        this.builtInAdapters.remove(cls);
        return this;
    }
}
