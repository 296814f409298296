package unnamed;

import java.util.HashMap;

public abstract class ClassRegistry {
	public static final HashMap handlers = new HashMap();

	/** Does nothing unless a handler is registered for the object's class. */
	public static void dispatch(Object parseNode) {
		// Exact class match only, so subclasses of a registered class do nothing. Null input
		// throws.
		Class c = parseNode.getClass();
		if (!ClassRegistry.handlers.containsKey(c)) {
			return;
		}

		ClassRegistry.handlers.get(c);
		SlideFactory.onHandlerFound();
	}
}
