/*
 * Runnable that starts an in-app purchase through the helper's IapHelper; kind 0 waits on the
 * helper's initialized flag, and any other kind buys at once.
 */
package unnamed;

public final class PurchaseLauncher implements Runnable {
  public final int kind;
  public final ActivityResultHelper helper;

  public PurchaseLauncher(ActivityResultHelper f, int i) {
    this.kind = i;
    this.helper = f;
  }

  @Override
  public final void run() {
    int i = this.kind;
    ActivityResultHelper helper = this.helper;
    switch (i) {
      case 0:
        IapHelper iap = helper.iapHelper;
        // Launches only while initialized is false, first copying pendingProductId into
        // launchedProductId; otherwise it reposts itself every second until that holds.
        if (!iap.initialized) {
          String str = helper.pendingProductId;
          helper.launchedProductId = str;
          iap.purchase(helper.activity, str);
          return;
        }
        // Retry this launch in one second.
        AppLog.log("IA_IAPHelper", "Delaying purchase launch", true);
        helper.handler.postDelayed(this, 1000L);
        return;
      // Buys helper.productId with no check and no delay.
      default:
        helper.iapHelper.purchase(helper.activity, helper.productId);
        return;
    }
  }
}
