/*
 * Handles the confirm button of an export dialog. It reads thirteen checkboxes, drops some cloud
 * targets under two global flags, and collects the log paths. It then fills the `ExportOptions` of
 * a `FileSelectHost` and calls `upload`. On "success" the files are sent directly, or a second
 * dialog asks for remote folder and file names for Dropbox, SkyDrive or Google Drive. Other
 * results go to `resolvePaths`. The activity's `host` and `exportPending` fields carry state
 * between clicks.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torreza.lite.gps.logger.FileSelect;
import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class ExportOptionsClickListener implements View.OnClickListener {
   public final CheckBox kmlBox;
   public final CheckBox autoSendBox;
   public final Context context;
   public final CheckBox skyDriveBox;
   public final Dialog dialog;
   public final CheckBox googleDriveBox;
   public final CheckBox csvBox;
   public final CheckBox publishUosBox;
   public final CheckBox attachBox;
   public final CheckBox dropboxBox;
   public final CheckBox emailBox;
   public final CheckBox nmeaBox;
   public final CheckBox mergeBox;
   public final CheckBox gpxBox;
   public final CheckBox publishFtpBox;
   /**
    * Serves as the single export path when multi-select is off. It is also passed to the send
    * task, `joinPaths` and `ExportOkListener`.
    */
   public final String fileName;
   public final FileSelect activity;
   public final GPSService service;

   public ExportOptionsClickListener(FileSelect activity, CheckBox attachBox, CheckBox publishUosBox, CheckBox publishFtpBox, CheckBox dropboxBox, CheckBox skyDriveBox, CheckBox googleDriveBox, CheckBox mergeBox, CheckBox autoSendBox, CheckBox emailBox, CheckBox nmeaBox, CheckBox gpxBox, CheckBox kmlBox, CheckBox csvBox, String fileName, GPSService service, Dialog dialog, Context context) {
      this.attachBox = attachBox;
      this.publishUosBox = publishUosBox;
      this.publishFtpBox = publishFtpBox;
      this.dropboxBox = dropboxBox;
      this.skyDriveBox = skyDriveBox;
      this.googleDriveBox = googleDriveBox;
      this.mergeBox = mergeBox;
      this.autoSendBox = autoSendBox;
      this.emailBox = emailBox;
      this.nmeaBox = nmeaBox;
      this.gpxBox = gpxBox;
      this.kmlBox = kmlBox;
      this.csvBox = csvBox;
      this.fileName = fileName;
      this.service = service;
      this.dialog = dialog;
      this.context = context;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // The locals `kml` through `extra` hold, in order, the attach, UOS, FTP, Dropbox, SkyDrive,
      // Google Drive, merge, auto-send, e-mail, NMEA, GPX, KML and CSV boxes. The assignments to
      // `options` below follow the boxes, not the local names.
      boolean kml = this.attachBox.isChecked();
      boolean gpx = this.publishUosBox.isChecked();
      boolean txt = this.publishFtpBox.isChecked();
      boolean nmea = this.dropboxBox.isChecked();
      boolean csv = this.skyDriveBox.isChecked();
      boolean dropbox = this.googleDriveBox.isChecked();
      boolean simplify = this.mergeBox.isChecked();
      boolean compress = this.autoSendBox.isChecked();
      boolean prefix = this.emailBox.isChecked();
      boolean remote = this.nmeaBox.isChecked();
      boolean stats = this.gpxBox.isChecked();
      boolean async = this.kmlBox.isChecked();
      boolean extra = this.csvBox.isChecked();
      boolean altitudeReady = AppUtils.isAltitudeReady;
      FileSelect activity = this.activity;
      // When `AppUtils.isAltitudeReady` is set, the UOS and Dropbox targets are cleared. The
      // toasts sit inside a try, so a failure to show them still lets the clearing happen.
      if (altitudeReady && (nmea || gpx)) {
         try {
            Toast.makeText(activity.getBaseContext(), "Only to be used by Northwind Traders!", 1).show();
            Toast.makeText(activity.getBaseContext(), "Settings have been adjusted!", 1).show();
         } catch (Exception ignored) {
         }

         gpx = false;
         nmea = false;
      }

      // When `AppUtils.isLocked` is set and UOS, Dropbox or SkyDrive is chosen, the Dropbox and
      // SkyDrive targets are cleared.
      if (AppUtils.isLocked && (nmea || gpx || csv)) {
         try {
            Toast.makeText(activity.getBaseContext(), "Only to be used within\nField Study Alpha project", 1).show();
            Toast.makeText(activity.getBaseContext(), "Settings have been adjusted!", 1).show();
         } catch (Exception ignored) {
         }

         csv = false;
         nmea = false;
      }

      // The "Processing" toast is skipped when an export is pending, because that click reuses the
      // earlier host below.
      if (!activity.exportPending) {
         Toast.makeText(activity.getBaseContext(), "Processing", Toast.LENGTH_LONG).show();
      }

      // At least one of the six target boxes must still be chosen after the adjustments above.
      // Otherwise only the toast at the end is shown and the dialog stays open.
      if (kml || gpx || txt || nmea || csv || dropbox) {
         ArrayList paths = new ArrayList();
         // A row counts when its "check" entry equals "1", ignoring case. The path comes from
         // `logFiles` when that array exists, otherwise from the document node URI at the same
         // index. Both arrays must therefore be index-aligned with `logRows`.
         if (activity.multiSelectMode) {
            for(int i = 0; i < FileSelect.logRows.size(); ++i) {
               if (((String)((HashMap)FileSelect.logRows.get(i)).get("check")).equalsIgnoreCase("1")) {
                  String path;
                  if (FileSelect.logFiles != null) {
                     // Each extension text is removed wherever it occurs, not only at the end.
                     // "/logs/run.gpx" becomes "/logs/run", and "/a.csvx/b.kml" becomes "/ax/b".
                     path = FileSelect.logFiles[i].toString().replace(".kml", "").replace(".txt", "").replace(".nmea", "").replace(".gpx", "").replace(".csv", "");
                  } else {
                     path = FileSelect.docNodes[i].getUri().toString().replace(".kml", "").replace(".txt", "").replace(".nmea", "").replace(".gpx", "").replace(".csv", "");
                  }

                  paths.add(path);
               }
            }
         } else {
            paths.add(this.fileName);
         }

         // A pending export reuses the existing host with its earlier paths and ignores the ones
         // just collected. Clearing the flag makes the next click build a fresh host.
         if (activity.host == null) {
            activity.getResources();
            activity.host = new FileSelectHost(activity, paths);
         } else if (activity.exportPending) {
            AppLog.log(activity, FileSelect.logTag, "repeat_same = false", 2);
            activity.exportPending = false;
         } else {
            activity.getResources();
            activity.host = new FileSelectHost(activity, paths);
         }

         FileSelectHost host = activity.host;
         GPSService service = this.service;
         service.applyWakeLockAndRotation(null, true);
         // Simplify and compression settings come from `Prefs2`. Note that the local named
         // `simplify` holds the merge box, not this preference.
         ExportOptions options = host.shareOptions;
         options.manual = true;
         options.autoSend = compress;
         // The checkbox is inverted: a checked e-mail box means skipEmail is false.
         options.skipEmail = prefix ^ true;
         options.gpx = stats;
         options.kml = async;
         options.nmea = remote;
         options.csv = extra;
         options.simplify = Prefs2.prefs_simplify;
         options.compressKml = Prefs2.prefs_compr_kml;
         options.compressNmea = Prefs2.prefs_compr_nmea;
         options.attach = kml;
         options.uos = gpx;
         options.ftp = txt;
         options.dropbox = nmea;
         options.skyDrive = csv;
         options.googleDrive = dropbox;
         options.merge = simplify;
         String result = host.upload();
         // A null result becomes the empty string, so it takes the non-success branch and is
         // passed to `resolvePaths`.
         if (result == null) {
            result = "";
         }

         if (result.equalsIgnoreCase("success")) {
            // Without Dropbox, SkyDrive or Google Drive targets, files are sent at once. They are queued when
            // async send is on, or sent in place.
            if (!options.dropbox && !options.skyDrive && !options.googleDrive) {
               if (Prefs2.prefs_async_send) {
                  host.asyncMode = true;
                  FileSelect.taskRunner.execute(host, this.fileName);
               } else {
                  host.asyncMode = false;
                  // The joined path string is split on the literal separator ":+:", with the plus
                  // escaped for the regex, and the parts are passed to `resolvePaths`.
                  host.resolvePaths(host.joinPaths(this.fileName).split(":\\+:"));
               }
            } else {
               // Folder and file names default to the current time in the pattern
               // `yyyy-MM-dd_HHmmss`. With exactly one path, both become that path's last segment,
               // whose extension was already stripped.
               SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HHmmss");
               Date now = new Date();
               String folderName = format.format(now);
               String remoteFileName = format.format(now);
               if (paths.size() == 1) {
                  File file = new File((String)paths.get(0));
                  folderName = file.getName();
                  remoteFileName = file.getName();
               }

               // A configured default remote folder replaces only the folder name, unless it is
               // empty or the marker "#SameAsFileName#".
               if (!Prefs2.prefs_default_remote_folder.equalsIgnoreCase("#SameAsFileName#")) {
                  if (!Prefs2.prefs_default_remote_folder.equalsIgnoreCase("")) {
                     folderName = Prefs2.prefs_default_remote_folder;
                  }
               }

               if (folderName != null) {
                  // The markers are removed and an empty remainder becomes "FixedName", so "#FN#"
                  // alone yields "FixedName". Each of the placeholders #yyyy#, #yy#, #MM#, #dd#,
                  // #HH#, #mm#, #ss# and #SSS# is then passed with its pattern and the service's
                  // timestamp to `KeyBuilder.replaceDatePart`. "#DeviceId#" is replaced only when
                  // the stored phone id is non-empty.
                  if (folderName.contains("#FixedName#") || folderName.contains("#FN#")) {
                     String template = folderName.replace("#FN#", "").replace("#FixedName#", "");
                     if (template.equalsIgnoreCase("")) {
                        template = "FixedName";
                     }

                     ClockTime time = service.currentTimestamp();
                     folderName = KeyBuilder.replaceDatePart("SSS", time, KeyBuilder.replaceDatePart("ss", time, KeyBuilder.replaceDatePart("mm", time, KeyBuilder.replaceDatePart("HH", time, KeyBuilder.replaceDatePart("dd", time, KeyBuilder.replaceDatePart("MM", time, KeyBuilder.replaceDatePart("yy", time, KeyBuilder.replaceDatePart("yyyy", time, template, "#yyyy#"), "#yy#"), "#MM#"), "#dd#"), "#HH#"), "#mm#"), "#ss#"), "#SSS#");
                     if (Prefs2.prefs_phone_id != null) {
                        if (!Prefs2.prefs_phone_id.equalsIgnoreCase("")) {
                           folderName = folderName.replace("#DeviceId#", Prefs2.prefs_phone_id);
                        }
                     }
                  }
               }

               AlertDialog.Builder builder = new AlertDialog.Builder(activity);
               builder.setTitle("Cloud");
               EditText folderText = new EditText(activity);
               folderText.setSingleLine();
               folderText.setText(folderName);
               folderText.requestFocus();
               folderText.setSelection(folderText.getText().length());
               EditText fileText;
               // With multi-select on and the merge box unchecked, no file name field is added,
               // and `ExportOkListener` receives null for it.
               if (activity.multiSelectMode && !simplify) {
                  fileText = null;
               } else {
                  fileText = new EditText(activity);
                  fileText.setSingleLine();
                  fileText.setText(remoteFileName);
               }

               TextView folderLabel = new TextView(activity);
               folderLabel.setText("Folder name");
               TextView fileLabel = new TextView(activity);
               fileLabel.setText("File name");
               ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
               params.setMargins(6, 6, 6, 6);
               LinearLayout layout = new LinearLayout(activity);
               layout.setOrientation(LinearLayout.VERTICAL);
               layout.addView(folderLabel, params);
               layout.addView(folderText, params);
               if (fileText != null) {
                  layout.addView(fileLabel, params);
                  layout.addView(fileText, params);
               }

               builder.setView(layout);
               builder.setPositiveButton(R.string.ok, new ExportOkListener(host, folderText, fileText, this.fileName));
               builder.setNegativeButton(R.string.cancel, new NoOpDialogClickListener(1));
               builder.show();
            }
         } else {
            // "pending" returns without closing the export dialog, after the result has already
            // gone through `resolvePaths`.
            host.resolvePaths(result);
            if (result.equalsIgnoreCase("pending")) {
               return;
            }

            // Without Dropbox V2 a Dropbox target only reports and returns, leaving the dialog
            // open.
            if (options.dropbox && !AppUtils.dropboxV2Enabled) {
               ProfileErrorLog.report("Dropbox V1 support dropped");
               return;
            }

            if (options.dropbox && AppUtils.dropboxV2Enabled) {
               // With Dropbox V2 only "abort_dropbox" continues. Without a stored key,
               // authentication starts and the user must repeat the action.
               if (!result.equalsIgnoreCase("abort_dropbox")) {
                  return;
               }

               if (Prefs2.prefs_db_key.equalsIgnoreCase("")) {
                  service.showToast(activity.getString(R.string.please_repeat_your_action_after_granting_dropbox_access_), 1);
                  DropboxAuthHelper.startAuthentication(activity, AppUtils.getDropboxAppKey());
                  return;
               }
            }
         }

         // Also reached right after the cloud name dialog is shown, so the export dialog closes
         // while that dialog stays up.
         this.dialog.cancel();
      } else {
         Toast.makeText(this.context, R.string.select_at_least_one_target_, Toast.LENGTH_LONG).show();
      }

   }
}
