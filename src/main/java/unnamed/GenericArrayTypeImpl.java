/*
 * Represents an array type whose component is kept in Gson's canonical form. Equality goes through
 * $Gson$Types.equals against any GenericArrayType, and the hash code and string form derive from
 * the component alone.
 */
package unnamed;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.Objects;

public final class GenericArrayTypeImpl implements GenericArrayType {
public final Type componentType;

public GenericArrayTypeImpl(Type type) {
Objects.requireNonNull(type);
this.componentType = $Gson$Types.canonicalize(type);
}

@Override
public final boolean equals(Object obj) {
return (obj instanceof GenericArrayType) && $Gson$Types.equals(this, (GenericArrayType) obj);
}

@Override // java.lang.reflect.GenericArrayType
public final Type getGenericComponentType() {
return this.componentType;
}

@Override
public final int hashCode() {
return this.componentType.hashCode();
}

@Override
public final String toString() {
// Example: a String component prints as java.lang.String[].
return $Gson$Types.typeToString(this.componentType) + "[]";
}
}
