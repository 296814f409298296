/*
 * Wraps a single Class reference in a final field so it can be passed around.
 */
package unnamed;

public final class ClassHolder {
    public final Class type;

    public ClassHolder(Class cls) {
        this.type = cls;
    }
}
