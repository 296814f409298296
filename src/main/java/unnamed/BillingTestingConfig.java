/*
 * Holds the context of the activity it was built with and reads a manifest meta-data flag that
 * switches on billing override testing; the two volatile fields are public and are not set in this
 * class.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public final class BillingTestingConfig {
  public final Context context;
  public volatile ClientInitializer clientInitializer;
  public volatile IapHelper billingService;

  public BillingTestingConfig(Activity activity) {
    context = activity;
  }

  public final boolean isBillingTestingEnabled() {
    try {
      Context context = this.context;
      // 128 is PackageManager.GET_META_DATA, without which metaData is null; any failure,
      // including a missing metaData bundle, is logged and read as false.
      return context.getPackageManager()
          .getApplicationInfo(context.getPackageName(), 128)
          .metaData
          .getBoolean("com.google.android.play.billingclient.enableBillingOverridesTesting", false);
    } catch (Exception e) {
      BillingLog.warn("BillingClient", "Unable to retrieve metadata value for enableBillingOverridesTesting.", e);
      return false;
    }
  }
}
