/*
 * Shared dialog button handler; kind selects how the untyped owner, payload and context are cast.
 * Kind 0 stores the account at the owner's selected index and passes it to the listener. Kind 1
 * handles a chosen backup folder. If write access is required and fails, it shows a warning
 * dialog. Otherwise it may place a named subfolder under the path and hands the final folder to
 * the task's callback. Other kinds do nothing.
 */
package unnamed;

import android.accounts.Account;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.io.File;

public final class DialogClickHandler6 implements DialogInterface.OnClickListener {
   public final int kind;
   public final Object payload;
   public final Object context;
   public final Object owner;

   public DialogClickHandler6(Object owner, Object payload, Object context, int kind) {
      this.kind = kind;
      this.payload = payload;
      this.context = context;
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      int kind = this.kind;
      Object context = this.context;
      Object payload = this.payload;
      Object owner = this.owner;
      switch(kind) {
      case 0:
         AccountSelection selection = (AccountSelection)owner;
         // selectedIndex must be a valid index into the account array, or this line throws.
         selection.selectedAccount = ((Account[])payload)[selection.selectedIndex];
         ((AccountListener)context).onAccountReceived(selection.selectedAccount);
         return;
      case 1:
         Context ctx = (Context)context;
         String path = (String)payload;
         BackupTask task = (BackupTask)owner;
         // When checkWriteAccess is off, the path is used without testing it.
         if (task.checkWriteAccess && !AppUtils.testWriteAccess(new File(path))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setTitle("Access was denied");
            builder.setMessage("Access was denied. This device prevents user-installed applications from writing to storage locations other than 'Main Storage'. This restriction was added by Google to Android 4.4 and also applies to all later versions. It affects all installed applications except preloaded applications provided by Google, the device manufacturer, and/or your cellular service provider.");
            // The OK button passes the same path and context to StorageDeniedListener as kind 1.
            builder.setPositiveButton("Ok", new StorageDeniedListener(this, path, ctx, 1));
            builder.show();
         } else {
            File folder = new File(path);
            if (task.useSubfolder) {
               // a failing check still falls through to the subfolder
               subfolderCheck: {
                  try {
                     // A folder that already holds UserPOIs, or that already carries the subfolder
                     // name, is used as is.
                     if (new File(folder, "UserPOIs").exists() || folder.getName().equalsIgnoreCase(task.subfolderName)) {
                        break subfolderCheck;
                     }

                     // The folder is kept as chosen if its parent has a real name that is not a
                     // storage root (mnt, Removable, storage or the app package) and its own name
                     // is not an sdcard-style mount. Otherwise the subfolder is appended.
                     if (folder.getParentFile() != null && !folder.getName().contains("sdcard") && !folder.getName().contains("external_sd") && !folder.getName().contains("extSdCard") && !folder.getParentFile().getName().equalsIgnoreCase("") && !folder.getParentFile().getName().equalsIgnoreCase("mnt") && !folder.getParentFile().getName().equalsIgnoreCase("Removable") && !folder.getParentFile().getName().equalsIgnoreCase("storage") && !folder.getParentFile().getName().equalsIgnoreCase(ctx.getPackageName())) {
                        break subfolderCheck;
                     }
                  } catch (Exception ignored) {
                  }

                  // Errors from mkdirs are swallowed, so the callback can receive a folder that
                  // was never created.
                  folder = new File(folder, task.subfolderName);
                  try {
                     if (!folder.exists()) {
                        folder.mkdirs();
                     }
                  } catch (Exception ignored) {
                  }
               }
            }

            BackupCallback callback = task.callback;
            if (callback != null) {
               callback.onSelected(folder);
            }
         }

         return;
      }
   }
}
