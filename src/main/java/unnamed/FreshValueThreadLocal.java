/*
 * Gives each thread its own new IdentityWeakKey the first time that thread reads the value.
 */
package unnamed;

public final class FreshValueThreadLocal extends ThreadLocal {
    @Override
    public final Object initialValue() {
        return new IdentityWeakKey();
    }
}
