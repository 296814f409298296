package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;

import com.torreza.lite.gps.logger.R;

import java.util.ArrayList;
import java.util.Date;

/**
 * kind selects the job: 0 shows the license dialog for an activity, and 1 forwards an acknowledged
 * purchase. The two constructors fill payload, context and owner with different types, so each
 * kind's casts hold only for objects built by its own constructor.
 */
public final class LicenseOrAckTask implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object context;
    public final Object owner;

    public LicenseOrAckTask(ActivityResultHelper helper, Activity activity, Class clazz) {
        this.kind = 0;
        this.payload = helper;
        this.context = activity;
        this.owner = clazz;
    }

    public LicenseOrAckTask(AcknowledgeListener listener, Purchase purchase, BillingResult result) {
        this.kind = 1;
        this.payload = purchase;
        this.context = result;
        this.owner = listener;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object activityObj = this.context;
        Object classObj = this.owner;
        Object b = this.payload;
        switch (i) {
            case 0: {
                ActivityResultHelper helper = (ActivityResultHelper) b;
                Activity activity = (Activity) activityObj;
                Class clazz = (Class) classObj;

                LicenseDialogListener laterListener = new LicenseDialogListener(helper, activity, clazz);
                DialogNeutralListener neutralListener = new DialogNeutralListener();
                DialogDismissListener downloadListener = new DialogDismissListener(0);

                MapCameraSink mapCameraSinkFactoryImpl = new MapCameraSink(ActivityResultHelper.SALT, activity.getPackageName(), AppUtils.deviceId);
                SharedPreferences preferences = activity.getSharedPreferences("flashlight", 0);
                VoucherPrefs voucherPrefs = new VoucherPrefs(preferences, mapCameraSinkFactoryImpl);
                Date date = new Date();
                // A missing entry reads as "0".
                long lastRestoreMs = AppUtils.parseLongOrDefault(voucherPrefs.getString("lastRestore", "0"), 0L);
                Date lastRestoreDate = new Date(lastRestoreMs);
                // 432000000 ms is 5 days (5 × 86,400,000) after the last restore.
                Date verificationWindowDate = new Date(lastRestoreDate.getTime() + 432000000L);
                voucherPrefs.getString("status", "");
                voucherPrefs.getString("old_status", "");
                voucherPrefs.getString("orderid", "");
                long validUntil = AppUtils.parseLongOrDefault(voucherPrefs.getString("validUntil", "0"), 0L);
                Date validUntilDate = new Date(validUntil);
                String licenseKey = helper.getLicenseKey();

                // The unit-system check runs first, so it takes precedence over every expiry state
                // below.
                if (AppUtils.isUnitSystemOther()) {
                    // For unit systems 3 to 7 the button shows the Donate label instead of the
                    // license key.
                    if (AppUtils.isUnitSystem(3) || AppUtils.isUnitSystem(4) || AppUtils.isUnitSystem(5) || AppUtils.isUnitSystem(6) || AppUtils.isUnitSystem(7)) {
                        AppHandler.showLicenseDialog(activity, activity.getString(R.string.license), activity.getString(R.string.lots_of_text_voucher), activity.getString(R.string.Donate), null, activity.getString(R.string.later), laterListener, null, neutralListener, downloadListener);
                    } else {
                        AppHandler.showLicenseDialog(activity, activity.getString(R.string.license), activity.getString(R.string.lots_of_text_voucher), licenseKey, null, activity.getString(R.string.later), laterListener, null, neutralListener, downloadListener);
                    }
                } else if (validUntilDate.getTime() == 0) {
                    AppHandler.showLicenseDialog(activity, activity.getString(R.string.license), activity.getString(R.string.lots_of_text_trial_inet), licenseKey, null, activity.getString(R.string.later), laterListener, null, neutralListener, downloadListener);
                } else if (!AppUtils.cachedUnits.equalsIgnoreCase("ALLOW")) {
                    AppHandler.showLicenseDialog(activity, activity.getString(R.string.license), AppUtils.buildShareText(activity, activity.getString(R.string.expired), AppUtils.dateFormat.format(validUntilDate), helper), licenseKey, null, activity.getString(R.string.later), laterListener, null, neutralListener, downloadListener);
                } else {
                    AppHandler.showLicenseDialog(activity, activity.getString(R.string.license), AppUtils.buildShareText(activity, activity.getString(R.string.expires), AppUtils.dateFormat.format(validUntilDate), helper), licenseKey, null, activity.getString(R.string.later), laterListener, null, neutralListener, downloadListener);
                }
                break;
            }
            default: {
                Purchase purchase = (Purchase) b;
                ArrayList skuCache = IapHelper.skuCache;
                AppLog.log("IA_NewIAPHelper", "onAcknowledgePurchaseResponse run");
                PurchaseUpdateTask purchaseUpdateTask = (PurchaseUpdateTask) ((AcknowledgeListener) classObj).task;
                IapHelper iapHelper = purchaseUpdateTask.billing;
                ActionDelegate actionDelegate = iapHelper.configStore;
                // Both callbacks are optional, and each one is skipped when it is null.
                if (actionDelegate != null) {
                    actionDelegate.onPurchaseFinished(purchase, (BillingResult) activityObj);
                }
                IapHelper iapHelper2 = purchaseUpdateTask.billing;
                UpdateCallback updateCallback = iapHelper2.purchaseListener;
                if (updateCallback != null) {
                    // The update callback is posted to mainHandler instead of being run here.
                    iapHelper2.mainHandler.post(updateCallback);
                }
                break;
            }
        }
    }
}
