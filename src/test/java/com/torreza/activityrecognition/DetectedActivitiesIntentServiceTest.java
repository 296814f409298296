package com.torreza.activityrecognition;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.torreza.lite.gps.logger.GPSService;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.Prefs2;

/** An activity-recognition result sets the log category. */
@RunWith(RobolectricTestRunner.class)
public class DetectedActivitiesIntentServiceTest {

    @Test
    public void bikeResultSwitchesTheCategoryToBike() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowEnvironment.addExternalDir("storage");
        Prefs2.appContext = app;
        GPSService gps = Robolectric.buildService(GPSService.class).create().get();
        Prefs2.prefs_activity_recognition = 1;
        gps.setupActivityRecognition(app);

        ActivityRecognitionResult result = new ActivityRecognitionResult(
                Arrays.asList(new DetectedActivity(DetectedActivity.ON_BICYCLE, 90), new DetectedActivity(DetectedActivity.STILL, 10)),
                System.currentTimeMillis(), SystemClock.elapsedRealtime());
        Intent intent = new Intent().putExtra("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT", result);
        Robolectric.buildIntentService(DetectedActivitiesIntentService.class, intent).handleIntent();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Bike", gps.category);
        assertEquals(Integer.valueOf(90), gps.activityConfidences.get("on bike"));
    }
}
