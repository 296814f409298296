/*
 * Runs the registration service once and checks its two results: exactly one local broadcast on
 * the "registrationComplete" action, and the "sentTokenToServer" flag set to true in the default
 * shared preferences. The GCM switch and the user name are set as static Prefs2 fields before the
 * service is built.
 */
package com.torreza.lite.gps.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Prefs2;

/** The end of a GCM registration is announced to the app by a local broadcast. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationIntentServiceTest {

    @Test
    public void registrationCompleteIsDelivered() {
        Application app = RuntimeEnvironment.getApplication();
        final List<Intent> received = new ArrayList<Intent>();
        // The receiver is registered before the service runs, because a local broadcast reaches
        // only the receivers registered when it is sent. It just records each intent so that the
        // count can be checked.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("registrationComplete"));
        // These statics are set before the service is built, so its run sees GCM switched on and a
        // user name present.
        Prefs2.prefs_gcm = true;
        Prefs2.prefs_rcfg_user = "walker";

        // handleIntent runs the IntentService's work on the test thread and returns when that work
        // is done. The empty intent carries no extras.
        Robolectric.buildIntentService(RegistrationIntentService.class, new Intent()).handleIntent();
        // LocalBroadcastManager posts each delivery to the main looper, so the receiver runs only
        // when that paused looper is idled here.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one broadcast must arrive. The preference flag, which reads as false if it was
        // never written, must now be true.
        assertEquals(1, received.size());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("sentTokenToServer", false));
    }
}
