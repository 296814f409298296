/*
 * Static helpers that always throw. One builds an IntegerValueException message from the value
 * followed directly by o, with no separator, and the other wraps the string in a
 * ProcessingException.
 */
package unnamed;

public final class ThrowHelper {
    public static void throwIntegerValueError(final long lng, final Object o) throws IntegerValueException {
        final IntegerValueException ex = new IntegerValueException("Integer value " + lng + o);
        throw ex;
    }

    public static void throwError(final String s) throws ProcessingException {
        final ProcessingException ex = new ProcessingException(s);
        throw ex;
    }
}
