/*
 * Supplies JSON adapters for unannotated List, Collection and Set types by looking up the element
 * type's adapter in the registry and wrapping it; every other request gets null.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class CollectionJsonAdapterFactory implements JsonAdapterFactory {
    @Override // unnamed.JsonAdapterFactory
    public final y63 create(Type type, Set set, AdapterRegistry registry) {
        Class rawType = AppHandler.rawTypeOf(type);
        if (set.isEmpty()) {
            // Raw types are compared exactly, so ArrayList or HashSet fall through to null even
            // with no annotations.
            if (rawType == List.class || rawType == Collection.class) {
                y63 elementAdapter = registry.adapterFor(AppHandler.elementTypeOf(type), AnnotationSets.NONE, null);
                return new ListCollectionAdapter(elementAdapter).c();
            }
            if (rawType == Set.class) {
                y63 elementAdapter = registry.adapterFor(AppHandler.elementTypeOf(type), AnnotationSets.NONE, null);
                return new LinkedSetNode(elementAdapter).c();
            }
        }
        return null;
    }
}
