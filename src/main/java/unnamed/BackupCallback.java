package unnamed;

import android.app.AlertDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.torreza.lite.gps.logger.R;
import com.torreza.lite.gps.signin.SignInActivity;

import java.io.File;

/**
 * What follows a choice or a finished task, by handler: a backup file chosen for the local
 * restore is confirmed, then loaded (PreferenceClickHandler2); a folder chosen for the logs goes
 * into the log folder field (LogDirPickerListener); a finished sign-out shows the signed-out
 * state (SignInActivity).
 */
public final class BackupCallback implements OnCompleteListener<Void> {
    public final Object handler;

    public BackupCallback(PreferenceClickHandler2 handler) {
        this.handler = handler;
    }

    public BackupCallback(LogDirPickerListener handler) {
        this.handler = handler;
    }

    public BackupCallback(SignInActivity handler) {
        this.handler = handler;
    }

    public final void onSelected(File file) {
        if (handler instanceof LogDirPickerListener) {
            ((LogDirPickerListener) handler).getPreference().getEditText().setText(file.getPath());
            return;
        }
        PreferenceClickHandler2 restore = (PreferenceClickHandler2) handler;
        new AlertDialog.Builder(restore.prefs).setTitle(R.string.restore)
                .setMessage(R.string.do_you_really_want_to_restore_the_backup_)
                .setPositiveButton(R.string.restore, new DialogClickHandler4(1, this, file))
                .setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public final void onComplete(Task<Void> task) {
        ((SignInActivity) handler).updateUi(null);
    }
}
