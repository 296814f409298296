/*
 * Drawable.ConstantState that builds WrappingDrawable instances around drawables created by a
 * delegate state. Each newDrawable variant makes a new wrapper and fills its wrapped field from
 * the matching delegate call. It then sets the wrapper's callback field as the inner drawable's
 * callback. canApplyTheme and getChangingConfigurations return whatever the delegate reports.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class WrappedConstantState extends Drawable.ConstantState{
    public final Drawable.ConstantState delegate;

    public WrappedConstantState(Drawable.ConstantState drawable) {
        this.delegate = drawable;
    }

    @Override
    public Drawable newDrawable() {
        WrappingDrawable drawable = new WrappingDrawable(null);
        drawable.wrapped = this.delegate.newDrawable();
        drawable.wrapped.setCallback(drawable.callback);
        return drawable;
    }

    @Override
    public Drawable newDrawable(Resources resources) {
        WrappingDrawable drawable = new WrappingDrawable(null);
        drawable.wrapped = this.delegate.newDrawable(resources);
        drawable.wrapped.setCallback(drawable.callback);
        return drawable;
    }

    @Override
    public Drawable newDrawable(Resources resources, Resources.Theme theme) {
        WrappingDrawable drawable = new WrappingDrawable(null);
        drawable.wrapped = this.delegate.newDrawable(resources, theme);
        drawable.wrapped.setCallback(drawable.callback);
        return drawable;
    }

    @Override
    public boolean canApplyTheme() {
        return this.delegate.canApplyTheme();
    }

    @Override
    public int getChangingConfigurations() {
        return this.delegate.getChangingConfigurations();
    }
}
