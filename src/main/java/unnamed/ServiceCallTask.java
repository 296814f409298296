/*
 * Calls v on owner's service i with the package name, feature and type, and returns its result.
 * Every failure becomes a bundle from mv7.c, so the caller always gets a result instead of an
 * exception.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.DeadObjectException;

import java.util.concurrent.Callable;

public final class ServiceCallTask implements Callable {
    public final y40 owner;
    public final String feature;
    public final String type;

    public ServiceCallTask(y40 billingClient, String sku, String type) {
        this.owner = billingClient;
        this.feature = sku;
        this.type = type;
    }

    @Override
    public final Object call() {
        y40 billingClient = this.owner;
        String feature = this.feature;
        String type = this.type;
        try {
            os7 service;
            // The service is read under the lock owner.a into a local, so later steps use one
            // consistent reference.
            synchronized (billingClient.a) {
                service = billingClient.i;
            }
            if (service == null) {
                // With no service, it returns error code 107 with az7.j.
                return mv7.c(107, az7.j);
            }
            String packageName = billingClient.g.getPackageName();
            return ((ks7) service).v(packageName, feature, type);
        }
        catch (DeadObjectException e) {
            d50 result = az7.j;
            String details = ry7.a(e);
            BaseBundle bundle = mv7.c(5, result);
            // The log details are added only when ry7.a returns non-null.
            if (details != null) {
                bundle.putString("ADDITIONAL_LOG_DETAILS", details);
            }
            return bundle;
        }
        catch (Exception e) {
            d50 result = az7.h;
            String details = ry7.a(e);
            BaseBundle bundle = mv7.c(5, result);
            if (details != null) {
                bundle.putString("ADDITIONAL_LOG_DETAILS", details);
            }
            return bundle;
        }
    }
}
