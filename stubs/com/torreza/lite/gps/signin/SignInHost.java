// Stand-in for the sign-in screen of Google Play services, which these machines lack. It answers
// the request that GoogleSignInClient.getSignInIntent() makes (the manifest points the request's
// component at it): it lists the Google accounts of the device, and the chosen one becomes the
// signed-in account, kept in the sign-in library's storage and returned as Play services returns
// it. Backing out returns "sign-in cancelled".
package com.torreza.lite.gps.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.Status;

public class SignInHost extends Activity implements AdapterView.OnItemClickListener {
    private Account[] accounts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accounts = AccountManager.get(this).getAccountsByType("com.google");
        String[] names = new String[accounts.length];
        for (int i = 0; i < names.length; i++) names[i] = accounts[i].name;
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(this);
        setContentView(list);
        setResult(RESULT_CANCELED, new Intent().putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GoogleSignInAccount account = GoogleSignInAccount.fromAccount(accounts[position]);
        Storage.getInstance(this).saveDefaultGoogleSignInAccount(account, GoogleSignInOptions.DEFAULT_SIGN_IN);
        setResult(RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        finish();
    }
}
