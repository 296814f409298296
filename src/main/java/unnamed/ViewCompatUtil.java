/*
 * Static View helpers. One wraps the root window insets and applies the wrapper's impl to the root
 * view. The other sets scroll indicators directly.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class ViewCompatUtil {
    public static InsetsWrapper getRootWindowInsetsCompat(View view) {
        WindowInsets rootWindowInsets = view.getRootWindowInsets();
        // getRootWindowInsets is null while the view is not attached, so null is returned instead
        // of a wrapper.
        if (rootWindowInsets == null) {
            return null;
        }
        InsetsWrapper insets = InsetsWrapper.wrap(null, rootWindowInsets);
        WindowInsetsHolder holder = insets.impl;
        holder.setWindowInsets(insets);
        holder.applyToView(view.getRootView());
        return insets;
    }

    public static void setScrollIndicatorsCompat(View view, int indicators, int mask) {
        view.setScrollIndicators(indicators, mask);
    }
}
