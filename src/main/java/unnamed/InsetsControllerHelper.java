/*
 * Builds the insets-controller implementation that matches the running Android API level and keeps
 * it in impl. Both constructors wrap their source in a ChooserCallback that is passed to the
 * implementation.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public final class InsetsControllerHelper {
    public final InsetsControllerImpl2 impl;

    public InsetsControllerHelper(Window window, View view) {
        ChooserCallback chooserCallback = new ChooserCallback(view);
        int i = Build.VERSION.SDK_INT;
        // API 35 and up gets the Api35 variant, API 30 through 34 gets InsetsControllerImpl, and
        // anything older gets the base variant.
        if (i >= 35) {
            this.impl = new InsetsControllerImplApi35(window, chooserCallback);
        } else if (i >= 30) {
            this.impl = new InsetsControllerImpl(window, chooserCallback);
        } else {
            this.impl = new InsetsControllerImplBase(window, chooserCallback);
        }
    }

    /**
     * WindowInsetsController exists only from API 30, so this constructor needs no pre-30 branch.
     */
    public InsetsControllerHelper(WindowInsetsController windowInsetsController) {
        if (Build.VERSION.SDK_INT >= 35) {
            this.impl = new InsetsControllerImplApi35(windowInsetsController, new ChooserCallback(windowInsetsController));
        } else {
            this.impl = new InsetsControllerImpl(windowInsetsController, new ChooserCallback(windowInsetsController));
        }
    }
}
