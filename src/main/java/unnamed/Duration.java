/*
 * Shared Duration constants: a Zero companion plus INFINITE and NEG_INFINITE, both built by
 * AtomicHelper.fromMillis from millisecond counts of equal size and opposite sign.
 */
package unnamed;

public abstract class Duration implements Comparable {
    public static final Zero Companion;
    public static final long INFINITE;
    public static final long NEG_INFINITE;
    
    static {
        Companion = new Zero();
        final long infinite = AtomicHelper.fromMillis(4611686018427387903L);
        INFINITE = infinite;
        NEG_INFINITE = AtomicHelper.fromMillis(-4611686018427387903L);
    }
}
