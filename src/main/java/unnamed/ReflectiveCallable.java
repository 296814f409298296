/*
 * Contract for a reflected callable: return type, parameters, type parameters, modifiers,
 * visibility, and invocation by position or by argument map.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface ReflectiveCallable extends ReflectiveElement {
   ReflectiveType getReturnType();

   List getParameters();

   boolean isOpen();

   boolean isAbstract();

   boolean isFinal();

   Object callBy(Map args);

   Object call(Object... args);

   ReflectiveVisibility getVisibility();

   List getTypeParameters();
}
