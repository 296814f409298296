/*
 * Base for an immutable map: clear, put, putAll and remove throw UnsupportedOperationException,
 * while queries rest on the abstract get plus the size, entrySet and valueList of the
 * RegularReadOnlyMap it casts itself to. Equality and hashing both go through the entry set, which
 * is created once and cached.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

public abstract class ReadOnlyMap implements Map, Serializable {
    public static final Map.Entry[] EMPTY_ENTRIES = new Map.Entry[0];
    /**
     * Transient, so it is null after deserialization and is rebuilt on the next entrySet call.
     */
    public transient ReadOnlySet entrySetCache;

    public ReadOnlyMap() {
    }

    @Override
    public abstract Object get(Object obj);

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean containsKey(Object obj) {
        return get(obj) != null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Map)) {
            return false;
        }
        Map map = (Map) obj;
        // Equal to any Map with an equal entry set, whatever the other map's class.
        return ((RegularReadOnlyMap) this).entrySet().equals(map.entrySet());
    }

    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        // Falls back to the default whenever get yields null, which matches how containsKey
        // decides presence.
        Object value = get(obj);
        return value != null ? value : obj2;
    }

    @Override
    public final int hashCode() {
        return AppHandler.setHashCode(entrySet());
    }

    @Override
    public final boolean isEmpty() {
        return ((RegularReadOnlyMap) this).size() == 0;
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void putAll(Map map) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final String toString() {
        RegularReadOnlyMap readOnlyMap = (RegularReadOnlyMap) this;
        int size = readOnlyMap.size();
        if (size >= 0) {
            // Preallocates 8 chars per entry, capped at 1073741824: 3 entries reserve 24 chars,
            // while 200000000 entries would compute 1600000000 and be capped.
            int capacity = (int) Math.min(((long) size) * 8, 1073741824L);
            StringBuilder sb = new StringBuilder(capacity);
            sb.append('{');
            boolean first = true;
            for (Iterator iterator = ((Map) readOnlyMap).entrySet().iterator(); iterator.hasNext();) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // Produces output like {a=1, b=2}, with ", " only between entries.
                if (!first) {
                    sb.append(", ");
                }
                sb.append(entry.getKey());
                sb.append('=');
                sb.append(entry.getValue());
                first = false;
            }
            sb.append('}');
            return sb.toString();
        }
        // A negative size is reported through EnumValueParser.throwIllegalArgument with the
        // message shown.
        EnumValueParser.throwIllegalArgument(LogUtils.concat("size cannot be negative but was: ", size));
        return null;
    }

    @Override
    public final ReadOnlySet entrySet() {
        ReadOnlySet set = this.entrySetCache;
        if (set == null) {
            RegularReadOnlyMap readOnlyMap = (RegularReadOnlyMap) this;
            // An empty map shares ArrayReadOnlySet.EMPTY instead of allocating a view.
            set = readOnlyMap.isEmpty() ? ArrayReadOnlySet.EMPTY : new EntrySetView(readOnlyMap);
            this.entrySetCache = set;
        }
        return set;
    }

    @Override
    public final boolean containsValue(Object obj) {
        // Answered from the value list alone, without looking at keys.
        return ((RegularReadOnlyMap) this).valueList.contains(obj);
    }
}
