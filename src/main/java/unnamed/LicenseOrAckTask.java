/*
 * Runnable that, for kind 0, reads stored licence state from the app's private preferences and
 * shows a licence dialog whose message and button text depend on that state. The fields hold the
 * helper, activity and class passed in, and run casts them back to those types. The later-button
 * listener receives the same three objects.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;

import com.torreza.lite.gps.logger.R;

import java.util.Date;

/**
 * kind selects the job: 0 shows the license dialog for an activity. (Kind 1, which forwarded an
 * acknowledged purchase of the Play billing library to IapHelper's listeners, is left out with
 * that library.)
 */
public final class LicenseOrAckTask implements Runnable {
    /**
     * Always 0 from the single constructor, so run takes case 0.
     */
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
                DialogDismissListener neutralListener = new DialogDismissListener(0);
                DialogDismissListener downloadListener = new DialogDismissListener(0);

                // Stored values are read through a wrapper keyed by the salt, the package name and
                // the device id.
                Obfuscator obfuscator = new Obfuscator(ActivityResultHelper.SALT, activity.getPackageName(), AppUtils.deviceId);
                // Mode 0 is MODE_PRIVATE.
                SharedPreferences preferences = activity.getSharedPreferences("flashlight", 0);
                ObfuscatedPreferences voucherPrefs = new ObfuscatedPreferences(preferences, obfuscator);
                Date date = new Date();
                // With no stored value, the default string "0" gives 0 ms, the epoch.
                long lastRestoreMs = AppUtils.parseLongOrDefault(voucherPrefs.getString("lastRestore", "0"), 0L);
                Date lastRestoreDate = new Date(lastRestoreMs);
                // 432000000 ms is five days after the last restore time.
                Date verificationWindowDate = new Date(lastRestoreDate.getTime() + 432000000L);
                voucherPrefs.getString("status", "");
                voucherPrefs.getString("old_status", "");
                voucherPrefs.getString("orderid", "");
                // A validUntil of 0, which is what an absent value gives, selects the trial
                // message further down.
                long validUntil = AppUtils.parseLongOrDefault(voucherPrefs.getString("validUntil", "0"), 0L);
                Date validUntilDate = new Date(validUntil);
                String licenseKey = helper.getLicenseKey();

                // Four message cases are tried in order: the unit-system check first, then no
                // expiry date, then an expired date when cachedUnits is not ALLOW, and otherwise a
                // still-valid date.
                if (AppUtils.isUnitSystemOther()) {
                    // For unit systems 3 to 7 the fourth argument is the Donate string; otherwise
                    // it is the licence key.
                    if (AppUtils.isUnitSystem(3) || AppUtils.isUnitSystem(4) || AppUtils.isUnitSystem(5) || AppUtils.isUnitSystem(6) || AppUtils.isUnitSystem(7)) {
                        AppHandler.showLicenseDialog(activity, activity.getString(R.string.license), activity.getString(R.string.lots_of_text_voucher), activity.getString(R.string.Donate), null, activity.getString(R.string.later), laterListener, null, neutralListener, downloadListener);
                    } else {
                        AppHandler.showLicenseDialog(activity, activity.getString(R.string.license), activity.getString(R.string.lots_of_text_voucher), licenseKey, null, activity.getString(R.string.later), laterListener, null, neutralListener, downloadListener);
                    }
                } else if (validUntilDate.getTime() == 0) {
                    AppHandler.showLicenseDialog(activity, activity.getString(R.string.license), activity.getString(R.string.lots_of_text_trial_inet), licenseKey, null, activity.getString(R.string.later), laterListener, null, neutralListener, downloadListener);
                } else if (!AppUtils.cachedUnits.equalsIgnoreCase("ALLOW")) {
                    // The expiry date is formatted with AppUtils.dateFormat and passed with the
                    // expired or expires label to buildShareText to form the message.
                    AppHandler.showLicenseDialog(activity, activity.getString(R.string.license), AppUtils.buildShareText(activity, activity.getString(R.string.expired), AppUtils.dateFormat.format(validUntilDate), helper), licenseKey, null, activity.getString(R.string.later), laterListener, null, neutralListener, downloadListener);
                } else {
                    AppHandler.showLicenseDialog(activity, activity.getString(R.string.license), AppUtils.buildShareText(activity, activity.getString(R.string.expires), AppUtils.dateFormat.format(validUntilDate), helper), licenseKey, null, activity.getString(R.string.later), laterListener, null, neutralListener, downloadListener);
                }
                break;
            }
        }
    }
}
