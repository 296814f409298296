package unnamed;

import android.accounts.Account;
import android.content.Intent;

import com.torreza.lite.gps.logger.GPS;

/**
 * The sign-in started by RunnableTask kind 1: once an account is chosen, its token is requested
 * with the login intent, on the screen that the task targets.
 */
public final class AccountRequest implements AccountListener {
    public Intent intent;
    public RunnableTask listener;

    @Override
    public final void onAccountReceived(Account account) {
        ((GPS) listener.target).requestAuthToken(intent, account);
    }
}
