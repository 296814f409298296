/*
 * Error type fixed to the androidx credentials TYPE_IN_USE_ATTRIBUTE_ERROR type string, which it
 * passes to hm1.
 */
package unnamed;

public final class TypeInUseAttributeError extends hm1 {
    public TypeInUseAttributeError() {
        super("androidx.credentials.TYPE_IN_USE_ATTRIBUTE_ERROR");
    }
}
