// Stand-in for the voucher state of the licence helper (see ActivityResultHelper): the voucher the
// user entered and what the licence server last answered for it, kept in the licence preferences.
// It is read through the ObfuscatedPreferences stand-in, which reads nothing back as valid, so a
// loaded voucher is empty with all its dates at 0 and never grants a licence.
package unnamed;

import java.util.Date;

public final class Voucher {
    public String voucherName = "";
    public String status = "";
    public String type = "";
    /** The feature flags that the voucher enables (AppUtils.setFoundStatus). */
    public long stamp;
    public Date lastSuccess = new Date(0L);
    public Date lastFail = new Date(0L);
    public Date validUntil = new Date(0L);
    public Date retryUntil = new Date(0L);

    public final void load(ObfuscatedPreferences prefs) {
        voucherName = prefs.getString("voucher", "");
        status = prefs.getString("voucher_status", "");
        type = prefs.getString("voucher_type", "");
        stamp = AppUtils.parseLongOrDefault(prefs.getString("voucher_stamp", "0"), 0L);
        lastSuccess = readDate(prefs, "lastSuccessCheckFlash");
        lastFail = readDate(prefs, "lastFailCheckFlash");
        validUntil = readDate(prefs, "validityTimestamp");
        retryUntil = readDate(prefs, "retryUntil");
    }

    private static Date readDate(ObfuscatedPreferences prefs, String key) {
        return new Date(AppUtils.parseLongOrDefault(prefs.getString(key, "0"), 0L));
    }
}
