/*
 * Callback interface that hands a received Android Account to its implementer.
 */
package unnamed;

import android.accounts.Account;

public interface AccountListener {
    void onAccountReceived(Account account);
}
