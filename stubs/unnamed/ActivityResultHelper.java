// Stand-in for the app's Google Play billing helper (in-app purchases, subscriptions, donations
// and the purchase state it keeps). Play billing is a store service that is not rebuilt here:
// this helper answers "not purchased" to everything and offers no purchase. Only a test may set a
// purchase state, by code that lies among the tests.
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import java.util.Date;

public final class ActivityResultHelper {
    /** Salt of the licence preferences' obfuscation (see Obfuscator); no key is derived from it here. */
    public static final byte[] SALT = new byte[20];

    public Activity activity;
    /** The bound logging service, set when GPS binds it. */
    public com.torreza.lite.gps.logger.GPSService gpsService;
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

    public final void showDonateDialog(String text, boolean offerPurchase) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(text);
        builder.setPositiveButton("OK", null);
        builder.show();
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
