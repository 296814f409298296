/*
 * Single-method contract for applying status-bar and navigation-bar styles to a window and view,
 * with two boolean options.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public interface WindowStyleApplier {
    void applySystemBarAppearance(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window, View view, boolean backToRoot, boolean dispatchingEnabled);
}
