/*
 * Wraps a java.lang.Class and reports a short name for it. Anonymous classes give null, and local
 * classes drop their enclosing method or constructor prefix. Arrays report a primitive-based name
 * or "Array", and other classes try AppHandler.simpleNameOf before Class.getSimpleName. Equality
 * and hashing both go through ParcelReader.objectClassOf. The static block pairs a fixed list of
 * function-type classes with their indices and hands the pairs to MapUtils.toMap.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;

public final class ClassHandle implements ClassContainer, ReflectedClass, Classifier {
    public final Class jClass;

    public ClassHandle(Class jClass) {
        this.jClass = jClass;
    }

    @Override
    public Class getJClass() {
        return this.jClass;
    }

    public final String getSimpleName() {
        Class cls = this.jClass;
        if (cls.isAnonymousClass()) {
            return null;
        }
        if (cls.isLocalClass()) {
            String simpleName = cls.getSimpleName();
            Method enclosingMethod = cls.getEnclosingMethod();
            if (enclosingMethod != null) {
                // For a local class declared inside a method, keeps the part of the simple name
                // after the method name plus "$".
                return StringChecks.substringAfter(simpleName, enclosingMethod.getName() + "$");
            }
            Constructor<?> enclosingConstructor = cls.getEnclosingConstructor();
            if (enclosingConstructor != null) {
                return StringChecks.substringAfter(simpleName, enclosingConstructor.getName() + "$");
            }
            // With neither an enclosing method nor an enclosing constructor, searches for '$' from
            // index 0. A result of -1 keeps the whole simple name, and otherwise the text after
            // that '$' is returned.
            int separatorIndex = StringChecks.indexOf(simpleName, '$', 0, 6);
            if (separatorIndex == -1) {
                return simpleName;
            }
            String afterSeparator = simpleName.substring(separatorIndex + 1, simpleName.length());
            return afterSeparator;
        }
        if (cls.isArray()) {
            Class<?> componentType = cls.getComponentType();
            if (componentType.isPrimitive()) {
                String primitiveName = AppHandler.simpleNameOf(componentType.getName());
                // For example, a lookup result of "X" becomes "XArray", while a null lookup gives
                // plain "Array".
                return primitiveName != null ? primitiveName.concat("Array") : "Array";
            }
            // Arrays of any non-primitive component type all report "Array".
            return "Array";
        }
        String mappedName = AppHandler.simpleNameOf(cls.getName());
        return mappedName == null ? cls.getSimpleName() : mappedName;
    }

    public boolean equals(Object other) {
        // Compares the values objectClassOf gives for both handles, and hashCode uses the same
        // value so the two stay consistent.
        return (other instanceof ClassHandle) && ParcelReader.objectClassOf(this).equals(ParcelReader.objectClassOf((ClassHandle) other));
    }

    public int hashCode() {
        return ParcelReader.objectClassOf(this).hashCode();
    }

    public String toString() {
        return getJClass().toString() + " (Kotlin reflection is not available)";
    }

    static {
        // pairs each function class with its position in the list
        Iterable functionClasses = ListUtils.listOf(new Class[]{Function0.class, InsetsListener.class, FoldOperation.class, Function3.class, Function4.class, Function5.class, Function6.class, Function7.class, Function8.class, Function9.class, Function10.class, Function11.class, Function12.class, Function13.class, Function14.class, Function15.class, Function16.class, Function17.class, Function18.class, Function19.class, Function20.class, Function21.class, Function22.class});
        // The initial capacity comes from sizeOrDefault, with 10 as its default.
        ArrayList arrayList = new ArrayList(IterableUtils.sizeOrDefault(functionClasses, 10));
        int i = 0;
        for (Object next : functionClasses) {
            int i2 = i + 1;
            // The counter turning negative means int overflow, which ends the loop by throwing.
            if (i < 0) {
                ListUtils.throwIndexOverflow();
                throw null;
            }
            arrayList.add(new Pair((Class) next, Integer.valueOf(i)));
            i = i2;
        }
        MapUtils.toMap(arrayList);
    }
}
