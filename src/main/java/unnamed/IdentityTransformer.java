/*
 * Transformer that hands back the given value unchanged, as the same object reference.
 */
package unnamed;

public final class IdentityTransformer implements Transformer {
    @Override
    public final TransformValue transform(TransformValue value) {
        return value;
    }
}
