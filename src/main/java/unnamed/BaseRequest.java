/*
 * Abstract binder stub base whose constructor always passes 0 to BinderStubBase; DEFAULT_FLAGS is
 * also 0.
 */
package unnamed;

public abstract class BaseRequest extends BinderStubBase implements RemoteInterface {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    protected BaseRequest() {
        super(0);
    }
}
