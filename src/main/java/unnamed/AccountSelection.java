package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.torreza.lite.gps.logger.R;

/**
 * Picks the Google account to sign in with: the account named like the preferred name, else the
 * only account, else the one the user checks in a list and confirms with OK. The listener then
 * receives it; with no Google account on the device it receives nothing.
 */
public final class AccountSelection implements DialogInterface.OnClickListener {
    public int selectedIndex;
    public Account selectedAccount;

    public final void launch(Activity activity, AccountListener listener, String preferredName) {
        Account[] accounts = AccountManager.get(activity).getAccountsByType("com.google");
        if (accounts.length == 0) {
            AppLog.showMessage(activity, "Account", "No Google account on this device", 1);
            return;
        }
        for (Account account : accounts) {
            if (account.name.equals(preferredName)) {
                selectedAccount = account;
                listener.onAccountReceived(account);
                return;
            }
        }
        if (accounts.length == 1) {
            selectedAccount = accounts[0];
            listener.onAccountReceived(selectedAccount);
            return;
        }
        String[] names = new String[accounts.length];
        for (int i = 0; i < accounts.length; i++) {
            names[i] = accounts[i].name;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Select account")
                .setSingleChoiceItems(names, selectedIndex, this)
                .setPositiveButton(R.string.ok, new DialogClickHandler6(this, accounts, listener, 0))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** A list click checks that account; OK (DialogClickHandler6 kind 0) hands the checked one on. */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        selectedIndex = which;
    }
}
