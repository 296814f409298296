/*
 * Styles a window's system bars: it passes false to setDecorFitsSystemWindows, sets each bar's
 * color from the dark or light color of its BarStyle, and sets icon appearance through an insets
 * controller picked by SDK level.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

public final class EdgeToEdgeStyler implements WindowStyleApplier {
    @Override
    public void applySystemBarAppearance(BarStyle statusStyle, BarStyle navigationStyle, Window window, View view, boolean darkStatusBarIcons, boolean darkNavigationBarIcons) {
        // These getClass calls throw NullPointerException on a null argument before the window is
        // changed.
        statusStyle.getClass();
        navigationStyle.getClass();
        window.getClass();
        view.getClass();
        LogHelper2.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(darkStatusBarIcons ? statusStyle.darkColor : statusStyle.lightColor);
        window.setNavigationBarColor(darkNavigationBarIcons ? navigationStyle.darkColor : navigationStyle.lightColor);
        ViewWrapper viewWrapper = new ViewWrapper(view);
        int sdkInt = Build.VERSION.SDK_INT;
        InsetsController controller;
        // SDK 35 and up, 30 to 34, and below 30 each get their own controller; SDK 33, for
        // example, gets InsetsControllerImpl.
        if (sdkInt >= 35) {
            controller = new InsetsControllerImplApi35(window, viewWrapper);
        } else if (sdkInt >= 30) {
            controller = new InsetsControllerImpl(window, viewWrapper);
        } else {
            controller = new InsetsControllerImplBase(window, viewWrapper);
        }
        controller.setStatusBarAppearance(!darkStatusBarIcons);
        controller.setNavigationBarAppearance(!darkNavigationBarIcons);
    }
}
