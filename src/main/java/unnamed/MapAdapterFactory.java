/*
 * Builds a map JSON adapter only for types whose raw class is exactly Map and that carry no
 * qualifier annotations, returning null for everything else. The key and value types come from the
 * resolved generic Map supertype.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public final class MapAdapterFactory implements JsonAdapterFactory {
  @Override
  public Context2 create(Type type, Set set, AdapterRegistry moshi) {
    // Any annotation in the set means this factory declines.
    if (!set.isEmpty()) {
      return null;
    }

    Class<?> rawType = AppHandler.getRawType(type);
    if (rawType != Map.class) {
      return null;
    }
    Type[] keyAndValue;
    if (type == Properties.class) {
      keyAndValue = new Type[] {String.class, String.class};
    } else if (Map.class.isAssignableFrom(rawType)) {
      type = TypeResolver.resolve(type, rawType, TypeResolver.getGenericSupertype(type, rawType, Map.class), new LinkedHashSet());
      // A raw Map without type arguments falls back to Object keys and values.
      keyAndValue =
          type instanceof ParameterizedType
              ? ((ParameterizedType) type).getActualTypeArguments()
              : new Type[] {Object.class, Object.class};
    } else {
      ErrorHandler.fail();
      return null;
    }

    return new MapAdapter(moshi, keyAndValue[0], keyAndValue[1]).nullSafe();
  }
}
