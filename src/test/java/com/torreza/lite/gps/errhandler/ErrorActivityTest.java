/*
 * Calls CrashReporter.uncaughtException by hand, builds ErrorActivity from the intent it starts
 * and checks the dialog it shows. The static ErrorActivity.errorCount carries over from one report
 * to the next, so setUp zeroes it before each test; the numbering and cutoff checks depend on
 * that.
 */
package com.torreza.lite.gps.errhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.CrashReporter;

/** An uncaught exception opens the report screen, which mails the report on "Report". */
@RunWith(RobolectricTestRunner.class)
public class ErrorActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ErrorActivity.errorCount = 0;
    }

    /** The report screen CrashReporter opens for an exception. */
    private ErrorActivity crash() {
        // Tag, version and recipients are set before the exception is reported; the recipient is
        // what the mail intent must carry later.
        CrashReporter reporter = new CrashReporter(app);
        reporter.tag = "UGL App";
        reporter.version = "1.0";
        reporter.emails = "support@mail.example";
        // The handler is called directly on the current thread instead of letting an exception
        // escape, so the test keeps running; the intent it started is then read back from the
        // application.
        reporter.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        Intent report = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(ErrorActivity.class, report).create().get();
    }

    @Test
    public void reportIsMailedWithTheStackTrace() {
        ErrorActivity activity = crash();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Report error", shadowOf(dialog).getTitle().toString());
        // The report is written to a file whose path travels in the FILENAME extra; it must exist
        // before sending and be gone afterwards.
        String file = activity.getIntent().getStringExtra("FILENAME");
        assertTrue(new File(file).exists());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The mail goes through a chooser, so the ACTION_SEND intent itself is taken from the
        // chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("IllegalStateException: boom"));
        assertFalse(new File(file).exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterErrorsAreNumberedAndStopAfterTen() {
        crash();
        crash();
        // Two reports in a row make the second dialog's title carry the count in brackets.
        assertEquals("Report error [2]", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // With ten reports already counted, the next report leaves the activity finishing right
        // after create.
        ErrorActivity.errorCount = 10;
        assertTrue(crash().isFinishing());
    }
}
