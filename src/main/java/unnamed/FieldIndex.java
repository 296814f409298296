/*
 * Builds and caches, per class, a map from field name to EnumMetadata that covers the class's
 * declared fields and, recursively, those of its superclasses. getIndex keeps one cache for
 * case-sensitive and one for case-insensitive lookups and builds an index on a miss. The
 * constructor walks the declared fields, rejects duplicate effective names, and then merges in the
 * superclass index, where a name already declared in the subclass wins. Keys sit in an
 * IdentityHashMap, so getField lowercases the query when needed and interns it before the lookup.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Caches the field information of a class, by name.
 */
public final class FieldIndex {

    public static final ConcurrentHashMap<Class<?>, FieldIndex> caseSensitiveCache = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<Class<?>, FieldIndex> caseInsensitiveCache = new ConcurrentHashMap<>();
    public static FieldIndex getIndex(final Class<?> objectClass, final boolean caseInsensitive) {
        if (objectClass == null) return null;
        final ConcurrentHashMap<Class<?>, FieldIndex> cache = caseInsensitive ? caseInsensitiveCache : caseSensitiveCache;
        final FieldIndex cachedIndex = cache.get(objectClass);
        if (cachedIndex == null) {
            // if multiple threads index at the same time, that's OK.
            // Worse case, we waste a bit of effort making more than
            // one index and throwing all but one away.
            // It's better than locking, in any case.

            final FieldIndex freshIndex = new FieldIndex(objectClass, caseInsensitive);

            // putIfAbsent returns the index another thread stored first, if there is one, so every
            // caller gets back the single cached instance and a losing freshIndex is simply
            // dropped.
            final FieldIndex index = cache.putIfAbsent(objectClass, freshIndex);

            if (index == null) {
                return freshIndex;
            }
            else {
                return index;
            }
        }
        else return cachedIndex;
    }

    /**
     * An immutable List of field names, sorted by the name comparator.
     */
    public final List fieldNames;
    public final IdentityHashMap fieldsByName;
    public final boolean caseInsensitive;

    public final EnumMetadata getField(String name) {
        if (name != null) {
            // Locale.US keeps lowercasing independent of the device locale; under a Turkish
            // locale, for example, 'I' would otherwise lowercase to a dotless i and never match
            // the stored key.
            if (caseInsensitive) name = name.toLowerCase(Locale.US);
            // fieldsByName compares keys by identity, so the query must be the very String object
            // used as the key; interning yields the canonical instance of an equal string.
            name = (name.intern());
        }
        return (EnumMetadata)fieldsByName.get(name);
    }

    public FieldIndex(final Class<?> enumType, final boolean ignoreCase) {
        this.fieldsByName = new IdentityHashMap();
        this.caseInsensitive = ignoreCase;
        // Case-insensitive indexing is refused for enum types; ignoreCase on a non-enum class, or
        // any class with ignoreCase false, passes.
        LogHelper.checkCondition("cannot ignore case on an enum: " + enumType, !ignoreCase || !enumType.isEnum());

        // The TreeSet sorts and deduplicates, so fieldNames lists each name once even when a
        // subclass and its superclass both declare it.
        final TreeSet fieldNameSet = new TreeSet<String>(new NameComparator(0));
        for (final Field field : enumType.getDeclaredFields()) {
            final EnumMetadata metaData = EnumMetadata.of(field);
            if (metaData != null) {
                String effectiveName = metaData.name;
                if (ignoreCase) effectiveName = effectiveName.toLowerCase(Locale.US).intern();
                final EnumMetadata previous = (EnumMetadata)this.fieldsByName.get(effectiveName);
                // Two fields that share an effective name fail here; in case-insensitive mode
                // "Name" and "name" count as the same name.
                LogHelper.checkArgument(previous == null,
                        "two fields have the same %sname <%s>: %s and %s", ignoreCase ? "case-insensitive " : "", effectiveName, field, previous == null ? null : previous.field);
                this.fieldsByName.put(effectiveName, metaData);
                fieldNameSet.add(effectiveName);
            }
        }
        final Class<?> superClass = enumType.getSuperclass();
        if (superClass != null) {
            // The superclass index is built or fetched first, recursively up the chain; Object has
            // no superclass, which ends the recursion.
            final FieldIndex superIndex = FieldIndex.getIndex(superClass, ignoreCase);
            fieldNameSet.addAll(superIndex.fieldNames);
            final Set<Map.Entry> superIndexFieldSet = superIndex.fieldsByName.entrySet();
            for (final Map.Entry entry: superIndexFieldSet) {
                final String fieldName = (String)entry.getKey();
                // Subclass entries take precedence: a superclass field of the same name stays out
                // of fieldsByName, although its name is already in the sorted set.
                if (!this.fieldsByName.containsKey(fieldName)) {
                    this.fieldsByName.put(fieldName, entry.getValue());
                }
            }
        }
        // An index with no names gets the shared empty list; otherwise the sorted names are copied
        // into an unmodifiable list.
        this.fieldNames = fieldNameSet.isEmpty() ? Collections.emptyList()
                : Collections.unmodifiableList(new ArrayList(fieldNameSet));
    }
}
