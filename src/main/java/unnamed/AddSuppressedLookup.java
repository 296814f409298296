/*
 * Finds Throwable's public addSuppressed(Throwable) method once, when the class is loaded, and
 * publishes it in a static field. Callers can then invoke it reflectively, or find null when no
 * matching method exists.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Objects;

public abstract class AddSuppressedLookup {
    // Throwable.addSuppressed(Throwable) looked up reflectively; null when the runtime lacks it
    public static final Method addSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();
        methods.getClass();
        Method method;
        Class[] parameterTypes;
        int length = methods.length;
        int i = 0;
        while (true) {
            // This is reset at the top of each pass, so running off the end of the array leaves
            // null rather than the last method examined.
            method = null;
            if (i >= length) {
                break;
            }
            method = methods[i];
            if (Objects.equals(method.getName(), "addSuppressed")) {
                parameterTypes = method.getParameterTypes();
                parameterTypes.getClass();
                // Only a one-argument signature is accepted; any other arity gives null, which
                // never equals Throwable.class, so the scan moves on.
                Object type = parameterTypes.length == 1 ? parameterTypes[0] : null;
                if (Objects.equals(type, Throwable.class)) {
                    break;
                }
            }
            i++;
        }
        addSuppressedMethod = method;

        for (Method getSuppressedMethod : methods) {
            if (Objects.equals(getSuppressedMethod.getName(), "getSuppressed")) {
                break;
            }
        }
    }
}
