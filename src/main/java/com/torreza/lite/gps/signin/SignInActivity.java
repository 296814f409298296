package com.torreza.lite.gps.signin;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import unnamed.ActionRunnable;
import unnamed.ApiException2;
import unnamed.ApiOptions;
import unnamed.AppLog;
import unnamed.AuthApis;
import unnamed.BackupCallback;
import unnamed.BinderWrapper2;
import unnamed.Checks;
import unnamed.CoordinateFormatter;
import unnamed.Preferences;
import unnamed.ResultTask;
import unnamed.SignInClient;
import unnamed.SignInIntents;
import unnamed.SignInLogger;
import unnamed.SignInResult;
import unnamed.SignInStore;

/**
 * Signs the user in, signs out or revokes access, and shows the current state in statusView and
 * detailView. It closes with responseCode once a sign-in completes.
 */
public class SignInActivity extends FragmentActivity implements
													 View.OnClickListener
{
	public TextView			statusView, descriptionView, detailView;
	private static final String	LOG_TAG	= "SignInActivity";

	public SignInClient		signInClient;
	/**
	 * Result code passed to setResult after a completed sign-in. onCreate replaces it with the
	 * launching intent's responseCode extra, which falls back to the same 20007.
	 */
	public int					responseCode	= 20007;

	/**
	 * Ties the startActivityForResult call in onClick to the handling in onActivityResult.
	 */
	private static final int	RC_SIGN_IN		= 9001;

	/**
	 * Only results for RC_SIGN_IN are handled. Any other request code goes to super only.
	 */
	@Override
	public final void onActivityResult(int screenHeight, int screenWidth, Intent navigationBar) {
		super.onActivityResult(screenHeight, screenWidth, navigationBar);
		if(screenHeight == RC_SIGN_IN){
			SignInLogger clients = SignInIntents.logger;
			SignInResult lists;
			// A null result intent still produces a result, with no account, so the failure path
			// below runs.
			if(navigationBar == null) lists = new SignInResult((GoogleSignInAccount)null, Status.n);
			else{
				Status statusExtra = (Status)navigationBar.getParcelableExtra("googleSignInStatus");
				GoogleSignInAccount accountExtra = (GoogleSignInAccount)navigationBar.getParcelableExtra("googleSignInAccount");
				// An account extra wins over any status extra. Without an account, a missing
				// status extra falls back to the same status used for a null intent.
				lists = accountExtra == null?new SignInResult((GoogleSignInAccount)null, statusExtra != null?statusExtra:Status.n):new SignInResult(accountExtra, Status.l);
			}
			Status status = lists.status;
			ResultTask widgetId;
			// Success and failure both go through one ResultTask, so the try/catch below handles
			// both. A result is set only when the status check passes and an account is present.
			if(status.e0() && lists.account != null){
				widgetId = new ResultTask();
				widgetId.setResult(lists.account);

			}
			else {
				ApiException2 listeners = Checks.toApiException(status);
				widgetId = new ResultTask();
				widgetId.setException(listeners);

			}

			try {
				// lets the compiler accept the catch below; getResult() rethrows the stored exception
				if(false) throw (ApiException2)null;
				GoogleSignInAccount loggingClient = (GoogleSignInAccount)widgetId.getResult();
				if(AppLog.isDebugEnabled()){
					this.detailView.setText(loggingClient.k + '\n' + loggingClient.j + '\n' + loggingClient.d);

				}
				else this.detailView.setText(loggingClient.k + '\n' + loggingClient.j);

				// The user is handed to GPSService before the UI updates, whether or not the task
				// is complete.
				GPSService.setSignedInUser(loggingClient.j, Boolean.TRUE, loggingClient.k, loggingClient.d);
				this.detailView.setVisibility(View.VISIBLE);
				this.updateUi(loggingClient);
				boolean isComplete;
				synchronized(widgetId.lock){
					isComplete = widgetId.complete;

				}
				// Only a completed task closes the screen with responseCode. Otherwise the
				// activity stays open, showing the signed-in state.
				if(isComplete){
					AppLog.showMessage(this, LOG_TAG, "Sign in successfull\n[" + Preferences.prefs_user + "]", 1, true, 1);
					this.setResult(responseCode);
					this.finish();
				}

			}
			catch(ApiException2 e ) {
				// On failure, updateUi(null) also restarts GPSService with an empty user.
				Log.w(LOG_TAG, "signInResult:failed code=" + e.status.d);

				this.updateUi((GoogleSignInAccount)null);
			}

			// Runs after both success and failure handling, about one second later.
			if(autoRetry){
				ActionRunnable retry = new ActionRunnable(9, this);
				new Handler().postDelayed(retry, 1000);

			}

		}

	}

	/**
	 * Handles the four buttons. Any other view id is ignored.
	 */
	@Override
	public final void onClick(View screenSize) {
		switch(screenSize.getId()){
		case R.id.sign_in_button: {
			SignInClient client = this.signInClient;
			ApiOptions options = client.apiOptions;
			Context context = client.context;
			int implementation = client.getImplementation();
			// mode is the implementation value minus one. For example, 3 gives mode 2, the
			// APPAUTH_SIGN_IN intent; 4 gives mode 3, the plain intent; any other non-zero value
			// gets NO_IMPL.
			int mode = implementation - 1;
			// no implementation type selected
			if(implementation == 0) throw null;
			Intent clients;
			if(mode == 2){
				GoogleSignInOptions signInOptions = (GoogleSignInOptions)options;
				SignInIntents.logger.debug("getFallbackSignInIntent()");
				clients = SignInIntents.getSignInIntent(context, signInOptions);
				clients.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
			}
			else if(mode == 3){
				clients = SignInIntents.getSignInIntent(context, (GoogleSignInOptions)options);
			}
			else{
				GoogleSignInOptions signInOptions = (GoogleSignInOptions)options;
				SignInIntents.logger.debug("getNoImplementationSignInIntent()");
				clients = SignInIntents.getSignInIntent(context, signInOptions);
				clients.setAction("com.google.android.gms.auth.NO_IMPL");
			}
			// The outcome returns through onActivityResult under RC_SIGN_IN.
			this.startActivityForResult(clients, RC_SIGN_IN);
			break;
		}
		case R.id.sign_out_button:
			this.signInClient.signOut().addOnCompleteListener(this, new BackupCallback(this));
			break;
		case R.id.disconnect_button:
			this.signInClient.revokeAccess().addOnCompleteListener(this, new BinderWrapper2(this));
			break;
		case R.id.back:
			this.finish();
			break;
		}

	}

	/**
	 * The view fields are bound here, before onStart calls updateUi. The sign-in client is built
	 * from a copy of the default GoogleSignInOptions with adjusted scopes.
	 */
	@Override
	public final void onCreate(Bundle colorScheme) {
		super.onCreate(colorScheme);
		this.requestWindowFeature(1);
		this.setContentView(R.layout.signin);
		this.descriptionView = (TextView)this.findViewById(R.id.uostext);
		this.statusView = (TextView)this.findViewById(R.id.status);
		this.detailView = (TextView)this.findViewById(R.id.detail);
		Intent intent = this.getIntent();
		if(intent != null){
			String description = intent.getStringExtra("descr");
			if(description != null){
				this.descriptionView.setText(description);
			}

			this.responseCode = intent.getIntExtra("responseCode", 20007);
		}

		this.findViewById(R.id.sign_in_button).setOnClickListener(this);
		this.findViewById(R.id.sign_out_button).setOnClickListener(this);
		this.findViewById(R.id.disconnect_button).setOnClickListener(this);
		this.findViewById(R.id.back).setOnClickListener(this);
		GoogleSignInOptions googleLogin = GoogleSignInOptions.r;
		HashSet client = new HashSet();
		HashMap listener = new HashMap();
		Checks.checkNotNull(googleLogin);
		// The scopes are copied into a new set, so the additions below leave the default options'
		// list untouched.
		client = new HashSet(googleLogin.e);
		boolean loggingClient = googleLogin.l;
		boolean feedback = googleLogin.m;
		boolean device = googleLogin.k;
		String fullscreenMode = googleLogin.n;
		Account background = googleLogin.j;
		String normalMode = googleLogin.o;
		listener = GoogleSignInOptions.f0(googleLogin.p);
		String configuration = googleLogin.q;
		client.add(GoogleSignInOptions.s);
		// When scope v is present, scope u is dropped, so the rebuilt options never hold both.
		if(client.contains(GoogleSignInOptions.v)){
			Scope client1 = GoogleSignInOptions.u;
			if(client.contains(client1)){
				client.remove(client1);

			}

		}

		// This check must run after s is added, because it reads whether the set is empty.
		if(device && (background == null || !client.isEmpty())){
			client.add(GoogleSignInOptions.t);

		}

		// Every field except the scope list is carried over unchanged from the default options.
		googleLogin = new GoogleSignInOptions(3, new ArrayList(client), background, device, loggingClient, feedback, fullscreenMode, normalMode, listener, configuration);
		CoordinateFormatter clientKey = new CoordinateFormatter(3);
		this.signInClient = new SignInClient(this, AuthApis.googleSignIn, googleLogin, clientKey);
		SignInButton button = (SignInButton)this.findViewById(R.id.sign_in_button);
		button.setSize(0);
		button.setColorScheme(1);
	}

	/**
	 * Refreshes the UI from the stored account on every start. With no account, the signed-out
	 * state is shown.
	 */
	@Override
	public final void onStart() {
		super.onStart();
		SignInStore store = SignInStore.getInstance(this);
		GoogleSignInAccount account;
		synchronized(store){
			account = (GoogleSignInAccount)store.signedInAccount;
		}
		this.updateUi(account);
	}

	/**
	 * The third detail line appears only when debug logging is on.
	 */
	public final void updateUi(GoogleSignInAccount loggingClient) {
		if(loggingClient != null){
			String displayName = loggingClient.j;
			String clients = loggingClient.k;
			this.statusView.setText("Status: signed in");
			if(AppLog.isDebugEnabled()) this.detailView.setText(clients + '\n' + displayName + '\n' + loggingClient.d);
			else this.detailView.setText(clients + '\n' + displayName);

			this.detailView.setVisibility(View.VISIBLE);
			this.findViewById(R.id.sign_in_button).setVisibility(View.GONE);
			this.findViewById(R.id.sign_out_and_disconnect).setVisibility(View.VISIBLE);
		}
		else{
			// This runs on every signed-out refresh, including each onStart without a stored
			// account.
			GPSService.startWithUser("");
			this.statusView.setText("Status: not signed in");
			this.detailView.setVisibility(View.GONE);
			this.findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
			this.findViewById(R.id.sign_out_and_disconnect).setVisibility(View.GONE);
		}

	}



	public static boolean autoRetry = false;
}
