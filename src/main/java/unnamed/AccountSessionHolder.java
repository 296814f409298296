/*
 * Bundles a GPS context with the AccountManager obtained from it, plus a token callback and an
 * account name that both start null.
 */
package unnamed;

import android.accounts.AccountManager;

import com.torreza.lite.gps.logger.GPS;

public final class AccountSessionHolder {
    public final AccountManager accountManager;
    public final GPS gps;
    public ResultCallback tokenCallback;
    public String accountName;

    public AccountSessionHolder(GPS gps) {
        this.gps = gps;
        this.accountManager = AccountManager.get(gps);
    }
}
