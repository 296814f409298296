/*
 * Creates instances through a stored static Method, invoked with the requested class and the flags
 * value. TypeNames.checkInstantiable runs first; a non-null problem string is passed to
 * ErrorLogger.fail instead, and null is returned if fail returns.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveAllocator extends ObjectFactory {
	public final Method allocateMethod;
	public final int flags;

	public ReflectiveAllocator(Method method, final int flags) {
		this.allocateMethod = method;
		this.flags = flags;
	}

	@Override
	public final Object newInstance(final Class type) throws IllegalAccessException, InvocationTargetException {
		final String problem = TypeNames.checkInstantiable((Class<?>) type);
		if (problem == null) {
			final Method allocateMethod = this.allocateMethod;
			final Object[] array = { type, this.flags };
			// The null receiver means allocateMethod must be a static method.
			return allocateMethod.invoke(null, array);
		}
		ErrorLogger.fail("UnsafeAllocator is used for non-instantiable type: ".concat(problem));
		return null;
	}
}
