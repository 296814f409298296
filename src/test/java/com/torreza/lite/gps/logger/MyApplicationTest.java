/*
 * Runs with MyApplication as the application, so Robolectric creates it and calls onCreate before
 * each test. The first test checks what that start leaves behind: the app id and API level in
 * AppUtils, a CrashReporter as the default uncaught handler, and the base context in Prefs2. The
 * second test turns prefs_gcm on and calls onCreate again, expecting RegistrationIntentService to
 * be started.
 */
package com.torreza.lite.gps.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.torreza.lite.gps.gcm.RegistrationIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.AppUtils;
import unnamed.ProfilePreferences;
import unnamed.CrashReporter;
import unnamed.Prefs2;

/** The app's start: identity, crash reporter and settings are ready before any screen; the push registration runs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MyApplicationTest {

    @Test
    public void startPreparesLoggingReportsAndSettings() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertEquals(app.getPackageName(), AppUtils.appId);
        assertEquals(app.getApplicationInfo().targetSdkVersion, AppUtils.androidApiLevel);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReporter);
        assertSame(app.getBaseContext(), Prefs2.appContext);
    }

    @Test
    public void pushRegistrationStartsWithTheSettingOn() {
        Application app = RuntimeEnvironment.getApplication();
        // With the settings as they start, launching the app starts no service.
        assertNull(shadowOf(app).getNextStartedService());
        ProfilePreferences.getPreferences(app).edit().putBoolean(app.getString(R.string.prefs_gcm), true).commit();
        ShadowEnvironment.addExternalDir("storage");
        // onCreate is called again by hand so it reads the setting just committed.
        app.onCreate();
        assertEquals(RegistrationIntentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
