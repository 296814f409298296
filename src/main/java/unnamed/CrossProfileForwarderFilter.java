/*
 * Accepts a ResolveInfo only when it is a cross-profile intent forwarder; other argument types
 * throw ClassCastException.
 */
package unnamed;

import android.content.pm.ResolveInfo;

import java.util.function.Predicate;

public final class CrossProfileForwarderFilter implements Predicate {
    @Override
    public final boolean test(Object obj) {
        return ((ResolveInfo) obj).isCrossProfileIntentForwarderActivity();
    }
}
