/*
 * A shared function that takes a Resources object and always returns false.
 */
package unnamed;

import android.content.res.Resources;

public final class ResourcesFalseFunction extends LambdaBase implements InsetsListener {

    public static final ResourcesFalseFunction INSTANCE = new ResourcesFalseFunction(1);

    @Override
    public final Object invoke(Object resources) {
        ((Resources) resources).getClass();
        // The getClass call before it throws NullPointerException on a null argument.
        return Boolean.FALSE;
    }

    public ResourcesFalseFunction(int i) {
        super(i);
    }
}
