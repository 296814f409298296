/*
 * Passes each applied float through the inherited interpolate before setting the view's rotation
 * around its Y axis.
 */
package unnamed;

import android.view.View;

public final class RotationYProperty extends FloatProperty {
    @Override
    public final void apply(final View object, final float value) {
        object.setRotationY(
                interpolate(value)
        );
    }

}
