/*
 * getType reports SelfTyped.class for every instance.
 */
package unnamed;

public final class SelfTyped implements TypeProvider {
    @Override // unnamed.TypeProvider
    public final Class getType() {
        return SelfTyped.class;
    }
}
