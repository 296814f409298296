/*
 * Forwards menu item clicks to a reflected method invoked on receiver with the item as its only
 * argument, matching PARAMETER_TYPES.
 */
package unnamed;

import android.view.MenuItem;

import java.lang.reflect.Method;

public final class ReflectiveMenuClickListener implements MenuItem.OnMenuItemClickListener {
    public static final Class[] PARAMETER_TYPES = {MenuItem.class};
    public Object receiver;
    public Method method;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        try {
            // A boolean-returning method decides the result; other methods give true, and any
            // thrown exception is reported and gives false.
            if (this.method.getReturnType() == Boolean.TYPE) {
                return ((Boolean) this.method.invoke(this.receiver, menuItem)).booleanValue();
            }
            this.method.invoke(this.receiver, menuItem);
            return true;
        } catch (Exception e) {
            ErrorReporter.report(e);
            return false;
        }
    }
}
