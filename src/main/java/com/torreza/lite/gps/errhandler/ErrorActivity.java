/*
 * Shows a dialog that offers to report a crash, using the error text, file name and reporting
 * details passed as intent extras. A static counter numbers each error, stops showing dialogs
 * after the tenth, and limits restarting the GPS service to the first five errors.
 */
package com.torreza.lite.gps.errhandler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.torreza.lite.gps.logger.GPSService;

import unnamed.AppUtils;
import unnamed.CancelClickListener;
import unnamed.CancelDismissListener;
import unnamed.ReportClickListener;

public class ErrorActivity extends Activity {
	/**
	 * Static, so it counts every creation of this activity for as long as the process lives;
	 * nothing here resets it.
	 */
	public static int errorCount;
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		errorCount++;
		// Incremented before the check, so the eleventh and later errors close the activity
		// without showing anything.
		if (errorCount > 10) {
			// Too many errors, don't annoy the user anymore
			finish();
			return;
		}
		final Intent intent = getIntent();
		final Bundle extras = intent.getExtras();
		// Without extras there is nothing to report, so the activity closes at once.
		if (extras == null) {
			finish();
			return;
		}
		String error = extras.getString("ERROR");
		String filename = extras.getString("FILENAME");
		
		String tag = extras.getString("tag");
		String version = extras.getString("version");
		String extFilesDir = extras.getString("getFilesDir");
		String emails = extras.getString("emails");
		boolean isExtStorageException = extras.getBoolean("ExtStorageException");

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		// The first error gets a plain title; from the second on the count is shown, e.g. "Report
		// error [3]".
		if (errorCount == 1)
			alert.setTitle("Report error");
		else
			alert.setTitle("Report error [" + errorCount + "]");
		String msg = "Sorry, an error occured within " + AppUtils.appName + ".\n\nWould you like to report this error to the developer?";
		alert.setMessage(msg);

		// All the report details go to the listener, which does the reporting only when the user
		// taps Report.
		alert.setPositiveButton("Report", new ReportClickListener(this, tag, version, extFilesDir, emails, error, filename));
		alert.setNegativeButton("Cancel", new CancelClickListener(0, this));
		alert.setOnCancelListener(new CancelDismissListener(0, this));
		alert.show();
		// Errors 1 to 5 restart the service behind the dialog; from the sixth on it is left
		// stopped.
		if (errorCount<=5)
		{
			// Try to start service.
			AppUtils.startLocationService(this, new Intent(this, GPSService.class));
		}
	}
}
