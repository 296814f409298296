/*
 * Constant state that hands back the same wrapped drawable rather than a new one, and reports no
 * changing configurations.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableConstantState extends Drawable.ConstantState {
    public final DrawableState drawable;

    public DrawableConstantState(DrawableState drawableState) {
        this.drawable = drawableState;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable() {
        // Each call returns the stored instance, so every caller shares its state.
        return this.drawable;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final int getChangingConfigurations() {
        return 0;
    }
}
