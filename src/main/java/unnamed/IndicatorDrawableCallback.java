package unnamed;

import android.graphics.drawable.Drawable;

import com.google.android.material.progressindicator.BaseProgressIndicator;

/**
 * Applies the indicator's stored visibility ({@code p}) unless its flag {@code o} is set.
 */
public final class IndicatorDrawableCallback extends gk {
    public final BaseProgressIndicator indicator;

    public IndicatorDrawableCallback(BaseProgressIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void a(Drawable drawable) {
        // While o is set, this callback changes nothing. The drawable argument is never read.
        if (!indicator.o) {
            indicator.setVisibility(indicator.p);
        }
    }
}
