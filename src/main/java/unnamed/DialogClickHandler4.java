/*
 * Click handler shared by several dialogs, with kind choosing the action. Kind 0 deletes every
 * export file made from a track's base name and refreshes the file list. Kind 1 restores
 * preferences from a backup file and closes the preferences screen with a result. Kind 2 and the
 * default kind copy the chosen item's string into an EditText. What payload and holder hold
 * depends on kind, so onClick casts them separately in each case.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.torreza.lite.gps.logger.FileSelect;
import com.torreza.lite.gps.logger.Prefs;
import com.torreza.lite.gps.logger.R;
import com.torreza.preferences.EditTextDialogPreference;

import java.io.File;

public final class DialogClickHandler4 implements DialogInterface.OnClickListener {
   public final int kind;
   /**
    * Types per kind: 0 takes a String base name with a FileSelectDialogListener holder; 1 a File
    * with a BackupCallback; 2 an EditTextDialogPreference with a String[] holder; any other kind a
    * String[] with an EditText holder. A mismatch fails with ClassCastException.
    */
   public final Object payload;
   public final Object holder;

   /**
    * The boolean argument is not stored, so both constructors yield the same state and differ only
    * in argument order.
    */
   public DialogClickHandler4(Object payload, Object holder, int kind, boolean flag) {
      this.kind = kind;
      this.payload = payload;
      this.holder = holder;
   }

   public DialogClickHandler4(int kind, Object holder, Object payload) {
      this.kind = kind;
      this.payload = payload;
      this.holder = holder;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      int kind = this.kind;
      // Starts empty so that the first pass of kind 0 builds the names without a suffix.
      String suffix = "";
      Object holder = this.holder;
      Object payload = this.payload;
      switch (kind) {
         case 0:
            String baseName = (String)payload;
            FileSelect fileSelect = ((FileSelectDialogListener)holder).activity;

            // Every export variant of the track, first plain and then with the ".bt" suffix.
            for (int pass = 0; pass < 2; pass++) {
               if (pass == 1) {
                  suffix = ".bt";
               }

               // Each name joins the base name, the pass suffix and one of eleven extensions.
               String kmlName = MessageFormatter.concat(baseName, suffix, ".kml");
               String kmzName = MessageFormatter.concat(baseName, suffix, ".kmz");
               String dpKmlName = MessageFormatter.concat(baseName, suffix, ".dp.kml");
               String dpKmzName = MessageFormatter.concat(baseName, suffix, ".dp.kmz");
               String txtName = MessageFormatter.concat(baseName, suffix, ".txt");
               String zipName = MessageFormatter.concat(baseName, suffix, ".zip");
               String nmeaName = MessageFormatter.concat(baseName, suffix, ".nmea");
               String gpxName = MessageFormatter.concat(baseName, suffix, ".gpx");
               String dpGpxName = MessageFormatter.concat(baseName, suffix, ".dp.gpx");
               String csvName = MessageFormatter.concat(baseName, suffix, ".csv");
               String dpCsvName = MessageFormatter.concat(baseName, suffix, ".dp.csv");
               LogFile file = new LogFile(kmlName);
               // Existence is checked first, so remove is called only for variants that
               // AppUtils.fileExists reports.
               if (AppUtils.fileExists(fileSelect, file)) {
                  file.remove(fileSelect);
               }

               file = new LogFile(kmzName);
               if (AppUtils.fileExists(fileSelect, file)) {
                  file.remove(fileSelect);
               }

               file = new LogFile(dpKmlName);
               if (AppUtils.fileExists(fileSelect, file)) {
                  file.remove(fileSelect);
               }

               file = new LogFile(dpKmzName);
               if (AppUtils.fileExists(fileSelect, file)) {
                  file.remove(fileSelect);
               }

               file = new LogFile(txtName);
               if (AppUtils.fileExists(fileSelect, file)) {
                  file.remove(fileSelect);
               }

               file = new LogFile(zipName);
               if (AppUtils.fileExists(fileSelect, file)) {
                  file.remove(fileSelect);
               }

               file = new LogFile(nmeaName);
               if (AppUtils.fileExists(fileSelect, file)) {
                  file.remove(fileSelect);
               }

               file = new LogFile(gpxName);
               if (AppUtils.fileExists(fileSelect, file)) {
                  file.remove(fileSelect);
               }

               file = new LogFile(dpGpxName);
               if (AppUtils.fileExists(fileSelect, file)) {
                  file.remove(fileSelect);
               }

               file = new LogFile(csvName);
               if (AppUtils.fileExists(fileSelect, file)) {
                  file.remove(fileSelect);
               }

               file = new LogFile(dpCsvName);
               if (AppUtils.fileExists(fileSelect, file)) {
                  file.remove(fileSelect);
               }
            }

            // The list is rebuilt after all deletions and only then is the adapter notified, so
            // the display drops the removed rows in one refresh.
            fileSelect.populateList();
            fileSelect.rowAdapter.notifyDataSetChanged();
            return;
         case 1:
            PreferenceClickHandler2 prefsClickHandler = (PreferenceClickHandler2)((BackupCallback)holder).handler;

            try {
               // A failure in loading, logging or finishing lands in the catch, which only logs
               // the failure message and leaves the screen open.
               Prefs2.loadSharedPreferencesFromFile((File)payload);
               Context context = prefsClickHandler.prefs;
               AppLog.i(context, "Prefs", context.getString(R.string.backup_restored), 1);
               Intent intent = new Intent(prefsClickHandler.prefs, Prefs.class);
               // The result code is set before finish so that it is returned with the closing
               // activity.
               prefsClickHandler.prefs.setResult(20005, intent);
               prefsClickHandler.prefs.finish();
            } catch (Exception ex) {
               Context context = prefsClickHandler.prefs;
               AppLog.i(context, "Prefs", context.getString(R.string.failed_to_restore_backup), 1);
            }
            return;
         case 2:
            EditText editText = ((EditTextDialogPreference)payload).editText;
            // which indexes the holder array directly, so it must lie within that array.
            editText.setText(((String[])holder)[which]);
            editText.setSelection(editText.getText().length());
            return;
         default:
            String[] items = (String[])payload;
            EditText text = (EditText)holder;
            // An entry equal to "-> Clear ->", ignoring case, empties the field instead of being
            // inserted; other entries are inserted with the cursor moved to their end.
            if (items[which].equalsIgnoreCase("-> Clear ->")) {
               text.setText("");
            } else {
               text.requestFocus();
               text.setText(items[which]);
               text.setSelection(text.getText().length());
            }
      }
   }
}
