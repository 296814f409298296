package com.torreza.lite.gps.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AppUtils;
import unnamed.CrashReporter;
import unnamed.Prefs2;

/** The app's start: identity, crash reporter and settings are ready before any screen. */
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
}
