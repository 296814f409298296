/*
 * Shows the current sign-in state and drives the sign-in flow. onCreate builds the sign-in client
 * with e-mail requested and wires the four buttons; onStart reads the stored account and may start
 * sign-in at once; the sign-in button launches the sign-in intent, and onActivityResult reads the
 * returned account, hands it to GPSService and closes the screen with responseCode. updateUi
 * switches between the signed-in and signed-out layouts, and the static autoStart and autoRetry
 * flags let other code steer this flow.
 */
package com.torreza.lite.gps.signin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import unnamed.ActionRunnable;
import unnamed.AppLog;
import unnamed.BackupCallback;
import unnamed.Prefs2;

public class SignInActivity extends FragmentActivity implements
													 View.OnClickListener
{
	public TextView			statusView, descriptionView, detailView;
	private static final String	LOG_TAG	= "SignInActivity";

	public GoogleSignInClient	signInClient;
	/**
	 * Result code passed to setResult after a successful sign-in; the caller can override the
	 * default 20007 with the "responseCode" extra.
	 */
	public int					responseCode	= 20007;

	private static final int	RC_SIGN_IN		= 9001;

	@Override
	public final void onActivityResult(int screenHeight, int screenWidth, Intent navigationBar) {
		super.onActivityResult(screenHeight, screenWidth, navigationBar);
		// Only the result of the request started from the sign-in button is handled here.
		if(screenHeight == RC_SIGN_IN){
			// The result intent carries the account, or the status of a failed sign-in; a null
			// intent fails as well.
			Task<GoogleSignInAccount> widgetId = GoogleSignIn.getSignedInAccountFromIntent(navigationBar);

			try {
				// getResult throws ApiException for a failed sign-in, so none of the account
				// handling below runs and the catch shows the signed-out state instead.
				GoogleSignInAccount loggingClient = widgetId.getResult(ApiException.class);
				if(AppLog.isDebugEnabled()){
					// With debug logging on, the account id is shown as a third line.
					this.detailView.setText(loggingClient.getEmail() + '\n' + loggingClient.getDisplayName() + '\n' + loggingClient.getId());

				}
				else this.detailView.setText(loggingClient.getEmail() + '\n' + loggingClient.getDisplayName());

				GPSService.setSignedInUser(loggingClient.getDisplayName(), Boolean.TRUE, loggingClient.getEmail(), loggingClient.getId());
				this.detailView.setVisibility(View.VISIBLE);
				this.updateUi(loggingClient);
				boolean isComplete = widgetId.isComplete();
				if(isComplete){
					// On success a message with Prefs2.prefs_user is shown and the activity
					// closes, returning responseCode to its caller.
					AppLog.showMessage(this, LOG_TAG, "Sign in successfull\n[" + Prefs2.prefs_user + "]", 1, true, 1);
					this.setResult(responseCode);
					this.finish();
				}

			}
			catch(ApiException e ) {
				Log.w(LOG_TAG, "signInResult:failed code=" + e.getStatusCode());

				// A null account shows the signed-out layout, which also calls
				// GPSService.startWithUser with an empty user.
				this.updateUi((GoogleSignInAccount)null);
			}

			// Checked after both success and failure: ActionRunnable(9, this) is posted one second
			// later on a Handler bound to the calling thread's looper.
			if(autoRetry){
				ActionRunnable retry = new ActionRunnable(9, this);
				new Handler().postDelayed(retry, 1000);

			}

		}

	}

	@Override
	public final void onClick(View screenSize) {
		// Dispatches on the clicked view's id; any other id is ignored.
		switch(screenSize.getId()){
		case R.id.sign_in_button: {
			this.startActivityForResult(this.signInClient.getSignInIntent(), RC_SIGN_IN);
			break;
		}
		case R.id.sign_out_button:
			// Sign-out and access revocation both report completion to a BackupCallback tied to
			// this activity.
			this.signInClient.signOut().addOnCompleteListener(this, new BackupCallback(this));
			break;
		case R.id.disconnect_button:
			this.signInClient.revokeAccess().addOnCompleteListener(this, new BackupCallback(this));
			break;
		case R.id.back:
			this.finish();
			break;
		}

	}

	@Override
	public final void onCreate(Bundle colorScheme) {
		super.onCreate(colorScheme);
		// Window features must be requested before setContentView, so this call comes first.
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

			// Without the extra, the default 20007 is kept.
			this.responseCode = intent.getIntExtra("responseCode", 20007);
		}

		this.findViewById(R.id.sign_in_button).setOnClickListener(this);
		this.findViewById(R.id.sign_out_button).setOnClickListener(this);
		this.findViewById(R.id.disconnect_button).setOnClickListener(this);
		this.findViewById(R.id.back).setOnClickListener(this);
		// The default options with the e-mail address requested as well.
		GoogleSignInOptions googleLogin = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
		this.signInClient = GoogleSignIn.getClient(this, googleLogin);
		SignInButton button = (SignInButton)this.findViewById(R.id.sign_in_button);
		button.setSize(0);
		button.setColorScheme(1);
	}

	@Override
	public final void onStart() {
		super.onStart();
		// The account that the last sign-in stored.
		GoogleSignInAccount account = Storage.getInstance(this).getSavedDefaultGoogleSignInAccount();
		this.updateUi(account);
		// Set by FileSelect before it opens this screen: the sign-in starts at once.
		if(autoStart && account == null){
			// Cleared before the click, so a later onStart does not launch sign-in a second time.
			autoStart = false;
			this.onClick(this.findViewById(R.id.sign_in_button));
		}
	}

	/**
	 * With an account, it shows the status, the e-mail and name (plus the id when debug logging is
	 * on) and the sign-out group while hiding the sign-in button; with null it does the reverse
	 * and resets the GPSService user.
	 */
	public final void updateUi(GoogleSignInAccount loggingClient) {
		if(loggingClient != null){
			String displayName = loggingClient.getDisplayName();
			String clients = loggingClient.getEmail();
			this.statusView.setText("Status: signed in");
			if(AppLog.isDebugEnabled()) this.detailView.setText(clients + '\n' + displayName + '\n' + loggingClient.getId());
			else this.detailView.setText(clients + '\n' + displayName);

			this.detailView.setVisibility(View.VISIBLE);
			this.findViewById(R.id.sign_in_button).setVisibility(View.GONE);
			this.findViewById(R.id.sign_out_and_disconnect).setVisibility(View.VISIBLE);
		}
		else{
			GPSService.startWithUser("");
			this.statusView.setText("Status: not signed in");
			this.detailView.setVisibility(View.GONE);
			this.findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
			this.findViewById(R.id.sign_out_and_disconnect).setVisibility(View.GONE);
		}

	}



	/**
	 * Static, so the values are shared by all instances and survive between launches within the
	 * process.
	 */
	public static boolean autoRetry = false;
	public static boolean autoStart = false;
}
