/*
 * Keeps a selected Android account and plugs a session handler into request configuration.
 * selectAccount searches the accounts of the fixed type "com.google" for an exact name match.
 * configure can run before or after selection, since the handler gets this provider rather than a
 * copy of the account.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public final class GoogleAccountSelector implements AccountProvider {

   public Account selectedAccount;

   public String selectedAccountName;

   public final String accountType;

   public final NmeaSentenceWriter accountManagerHolder;

   public final Context context;

   public GoogleAccountSelector(Context context, String accountType) {
      super();
      this.accountManagerHolder = new NmeaSentenceWriter(context);
      this.context = context;
      this.accountType = accountType;
   }

   @Override
   public final void configure(RequestConfig config) {
      // One handler object fills both the authenticator and the token handler slots, and it holds
      // this provider.
      AccountSessionHandler session = new AccountSessionHandler();
      session.provider = this;
      config.authenticator = session;
      config.tokenHandler = session;
   }

   public final void selectAccount(String name) {
      Account account = null;
      if (name != null) {
         // The holder's target is cast to AccountManager, so it must hold one.
         Account[] accounts = ((AccountManager) this.accountManagerHolder.target).getAccountsByType("com.google");
         int index = 0;

         for (int length = accounts.length; index < length; ++index) {
            Account account2 = accounts[index];
            // Names are compared with equals, so the match is case-sensitive; the first matching
            // account wins.
            if (name.equals(account2.name)) {
               account = account2;
               break;
            }
         }
      }

      this.selectedAccount = account;
      // The name is stored only when a match was found; a null name or no match clears both
      // fields, so selectAccount("x") with no such account leaves both null.
      this.selectedAccountName = this.selectedAccount == null ? null : name;
   }
}
