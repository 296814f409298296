package unnamed;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.Intent;
import android.os.Bundle;

/**
 * Result of AccountManager.getAuthToken: the account name is kept; when the user still has to
 * confirm, the system screen is started (its result comes back as 12346), otherwise the token
 * callback runs.
 */
public final class AuthTokenCallback implements AccountManagerCallback<Bundle> {
    public final AccountSessionHolder holder;

    public AuthTokenCallback(AccountSessionHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run(AccountManagerFuture<Bundle> future) {
        try {
            Bundle result = future.getResult();
            holder.accountName = result.getString(AccountManager.KEY_ACCOUNT_NAME);
            Intent confirm = (Intent) result.getParcelable(AccountManager.KEY_INTENT);
            if (confirm != null) {
                holder.gps.startActivityForResult(confirm, 12346);
            } else if (holder.tokenCallback != null) {
                holder.tokenCallback.run();
            }
        } catch (Exception e) {
            AppLog.logError("Account", "getAuthToken", e);
        }
    }
}
