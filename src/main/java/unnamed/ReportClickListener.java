/*
 * Sends the error report by mail and closes the report screen. The subject joins the tag and
 * version, the body is the error text, and the recipients come from the emails string. After the
 * chooser is started, the report file, if one is named, is deleted and the activity finishes.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import java.io.File;

/**
 * "Report" of the error report screen: mails the report to the reporter's addresses, removes the
 * report file so that it is not offered again, and closes the screen.
 */
public final class ReportClickListener implements DialogInterface.OnClickListener {
   public final Activity activity;
   public final String tag;
   public final String version;
   public final String filesDir;
   public final String emails;
   public final String error;
   public final String fileName;

   public ReportClickListener(Activity activity, String tag, String version, String filesDir, String emails, String error, String fileName) {
      this.activity = activity;
      this.tag = tag;
      this.version = version;
      this.filesDir = filesDir;
      this.emails = emails;
      this.error = error;
      this.fileName = fileName;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      Intent emailIntent = new Intent(Intent.ACTION_SEND);
      emailIntent.setType("plain/text");
      // Recipients are split on runs of commas, semicolons or spaces, so "a, b;c" gives three
      // entries; a null string gives no recipients.
      emailIntent.putExtra(Intent.EXTRA_EMAIL, emails == null ? new String[0] : emails.split("[,; ]+"));
      emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Error report: " + tag + " " + version);
      emailIntent.putExtra(Intent.EXTRA_TEXT, error);
      activity.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
      // startActivity returns at once, so the file is removed whether or not a mail is actually
      // sent.
      if (fileName != null) {
         new File(fileName).delete();
      }
      activity.finish();
   }
}
