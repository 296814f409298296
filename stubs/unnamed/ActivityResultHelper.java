// Stand-in for the app's Google Play billing helper (in-app purchases, subscriptions, donations
// and the purchase state it keeps). Play billing is a store service that is not rebuilt here:
// this helper answers "not purchased" to everything and offers no purchase. Only a test may set a
// purchase state, by code that lies among the tests. The licence server that checks vouchers is
// not reached either: every voucher request is refused.
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.torreza.lite.gps.logger.GPS;

import java.util.Date;

public final class ActivityResultHelper {
    /** Salt of the licence preferences' obfuscation (see Obfuscator); no key is derived from it here. */
    public static final byte[] SALT = new byte[20];

    public Activity activity;
    /** The bound logging service, set when GPS binds it. */
    public com.torreza.lite.gps.logger.GPSService gpsService;
    /** The main screen, when it is the activity that set up this helper. */
    public GPS gps;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** When init ran (System.nanoTime), for the licence check's timing log. */
    public long startNanos;
    /** The stored voucher, as the licence check last loaded it. */
    public final Voucher voucher = new Voucher();
    public Object callback;
    public Object listener;
    /** A purchase result waits to be processed once the screen is ready. */
    public boolean pending;
    public boolean enabled = true;
    public final Connection connection = new Connection();
    /** No trial date is known without the store: an expiry of 0. */
    public final TrialInfo trialInfo = new TrialInfo(new Date(0L));
    /** The store's product offers (title and description each) with the one to show; none here. */
    public java.util.List<String[]> entries;
    public int index;

    public final String getLabel(int i) {
        return entries.get(i)[0];
    }

    public final String getText(int i) {
        return entries.get(i)[1];
    }

    /** The shown offer moves on to the next one. */
    public final void markShown(int i) {
        index = (i + 1) % entries.size();
    }

    /** The connection to the store; a retained task waits here across configuration changes. */
    public static final class Connection {
        public BackgroundTask pendingTask;
    }

    public final void init(String caller, Activity activity, Object callback, Object a, Object b, Object c, Object d) {
        this.activity = activity;
        this.callback = callback;
        if (activity instanceof GPS) {
            this.gps = (GPS) activity;
        }
        this.startNanos = System.nanoTime();
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void stop() {
        activity = null;
    }

    public final void process(boolean now) {
        pending = false;
    }

    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public final void launch(Intent intent) {
        activity.startActivity(intent);
    }

    public final void handlePurchaseIntent(Intent intent) {
        showPurchase(false);
    }

    public final void purchaseItem(int item, int buy, int inApp, int voucher, int requestCode, boolean direct) {
        showPurchase(direct);
    }

    public final void startPurchase(int item, int buy, int inApp, int voucher) {
        showPurchase(false);
    }

    public final void restorePurchases(boolean quiet) {
        if (!quiet) {
            message("No purchases found.");
        }
    }

    public final void consumeAll(Object unused) {
    }

    /** Shown on the main thread, as the licence check calls it from its background thread too. */
    public final void showDonateDialog(final String text, boolean offerPurchase) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(text);
                builder.setPositiveButton("OK", null);
                builder.show();
            }
        });
    }

    /** The label of the licence purchase offer; none without the store (the button is left out). */
    public final String getLicenseKey() {
        return null;
    }

    /** The long-term contribution is a store purchase, which is not offered here: never due. */
    public final boolean isLongTermActive(boolean show) {
        return false;
    }

    /** The licence server refuses every voucher: nothing is sent and the stored state stays. */
    public final void postVoucherRequest(String url) {
        AppLog.info("IA_IAPHelper", "voucher request refused: " + url);
    }

    /** Stores the outcome of a licence check and the trial end (read back as "validUntil"). */
    public final void saveLicenseState(ObfuscatedPreferences prefs, boolean allowed, boolean retry, Date trialUntil) {
        prefs.putString("lastResponse", !allowed ? "NOT_LICENSED" : retry ? "RETRY" : "LICENSED");
        if (trialUntil != null) {
            prefs.putString("validUntil", String.valueOf(trialUntil.getTime()));
        }
        prefs.commit();
    }

    /** The helper's voucher follows the stored one again (the check may have cleared it). */
    public final void syncVoucher(ObfuscatedPreferences prefs) {
        voucher.load(prefs);
    }

    public final void showPurchase(boolean direct) {
        message("In-app purchases are not available.");
    }

    public final void message(String text) {
        if (activity != null) {
            new AlertDialog.Builder(activity).setMessage(text).setPositiveButton("OK", null).show();
        }
    }
}
