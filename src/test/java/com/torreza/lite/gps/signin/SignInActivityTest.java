/*
 * Drives SignInActivity through a sign-in with a device account, then a sign-out, reading the
 * status text at each step. The sign-in request is answered by a real activity. The started
 * intent's component is looked up in the PackageManager, and its targetActivity names the class to
 * build. The first account in that activity's list is clicked, and its result is fed back to
 * SignInActivity. A second SignInActivity then shows the saved account. Sign-out finishes on
 * another thread, so the test polls the status.
 */
package com.torreza.lite.gps.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torreza.lite.gps.logger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.Prefs2;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    /**
     * Reads the text of the status TextView of whichever activity is given.
     */
    private static String status(Activity a) {
        return ((TextView) a.findViewById(R.id.status)).getText().toString();
    }

    /** Signing in with an account of the device shows and hands on that account; signing out clears it. */
    @Test
    public void signInAndOutUpdateTheAccountShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("storage");
        // Prefs2 keeps a static context; it must be set before the activity reads or stores the
        // user.
        Prefs2.appContext = app;
        shadowOf(AccountManager.get(app)).addAccount(new Account("walker@example.com", "com.google"));

        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        assertEquals("Status: not signed in", status(signIn));
        // The sign-in button's own button carries the click.
        ((ViewGroup) signIn.findViewById(R.id.sign_in_button)).getChildAt(0).performClick();

        // The request goes to the component the manifest names for it: the sign-in screen.
        ShadowActivity.IntentForResult request = shadowOf(signIn).getNextStartedActivityForResult();
        // The intent names an alias, and its ActivityInfo carries the real class in
        // targetActivity. That class is loaded by name and built with the request intent.
        ActivityInfo info = app.getPackageManager().getActivityInfo(request.intent.getComponent(), 0);
        Activity host = Robolectric.buildActivity(
                Class.forName(info.targetActivity).asSubclass(Activity.class), request.intent).setup().get();
        // The account list is the first child of the host's content frame.
        ListView accounts = (ListView) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
        // Position 0 is the only account added to the shadow AccountManager.
        accounts.performItemClick(null, 0, 0);
        // Passes the host's result code and intent back to SignInActivity as the answer to its
        // request.
        shadowOf(signIn).receiveResult(request.intent, shadowOf(host).getResultCode(), shadowOf(host).getResultIntent());

        assertEquals("Status: signed in", status(signIn));
        assertEquals("walker@example.com", Prefs2.prefs_user);
        // The result code SignInActivity sets for its own caller before finishing.
        assertEquals(20007, shadowOf(signIn).getResultCode());
        assertTrue(signIn.isFinishing());

        // A fresh activity can only show "signed in" from state saved by the first one.
        SignInActivity again = Robolectric.buildActivity(SignInActivity.class).setup().get();
        assertEquals("Status: signed in", status(again));
        assertTrue(((TextView) again.findViewById(R.id.detail)).getText().toString().startsWith("walker@example.com"));
        again.findViewById(R.id.sign_out_button).performClick();
        // The sign-out task ends on the sign-in library's own thread.
        for (int i = 0; i < 100 && status(again).equals("Status: signed in"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Status: not signed in", status(again));
        // Unlike sign-in, sign-out leaves the screen open.
        assertFalse(again.isFinishing());
    }
}
