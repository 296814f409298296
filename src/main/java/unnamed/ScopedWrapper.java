package unnamed;

/**
 * Adds no behavior; only forwards the scope source to ScopedBase.
 */
public final class ScopedWrapper extends ScopedBase {
    public ScopedWrapper(ScopeSource scopeSource) {
        super(scopeSource);
    }
}
