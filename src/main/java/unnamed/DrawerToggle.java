package unnamed;

import android.app.Activity;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.R;

/**
 * The drawer toggle of the action bar; when the drawer opens or closes the menu is rebuilt, so
 * that it matches the page shown.
 */
public final class DrawerToggle extends ActionBarDrawerToggle {
    public final GPS gps;

    public DrawerToggle(GPS gps, Activity activity, DrawerLayout drawerLayout) {
        super(activity, drawerLayout, R.string.app_name, R.string.app_name);
        this.gps = gps;
    }

    @Override
    public final void onDrawerOpened(android.view.View drawerView) {
        super.onDrawerOpened(drawerView);
        gps.invalidateOptionsMenu();
    }

    @Override
    public final void onDrawerClosed(android.view.View drawerView) {
        super.onDrawerClosed(drawerView);
        gps.updateSubtitle();
    }
}
