/*
 * Reacts to drawer events only when the drawer is the wrapped NavigationView. On opening it posts
 * a DismissTask with code 2 and the view's helper E. On closing it applies the helper's insets
 * callback, if set, to the helper's frame. Then, when z is true and y is non-zero, it sets y to 0
 * and calls h with the current width and height.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.navigation.NavigationView;

import java.util.Objects;

public final class NavigationDrawerListener extends DrawerListenerBase {
    public final NavigationView navigationView;

    public NavigationDrawerListener(NavigationView navigationView) {
        this.navigationView = navigationView;
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        if (drawerView == navigationView) {
            DrawerHelper helper = navigationView.E;
            Objects.requireNonNull(helper);
            // Posting runs the task later on the view's UI thread, not inside this callback.
            drawerView.post(
                    new DismissTask(
                            2,
                            helper));
        }
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        if (drawerView == navigationView) {
            DrawerHelper drawerHelper = navigationView.E;
            InsetsCallback insetsCallback =
                    (InsetsCallback) drawerHelper.insetsCallback;
            if (insetsCallback != null) {
                insetsCallback.apply((FrameLayout) drawerHelper.frame);
            }
            if (navigationView.z && navigationView.y != 0) {
                navigationView.y = 0;
                navigationView.h(navigationView.getWidth(), navigationView.getHeight());
            }
        }
    }
}
