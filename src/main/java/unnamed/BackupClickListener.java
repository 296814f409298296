package unnamed;

import android.app.backup.BackupManager;
import android.content.DialogInterface;

import com.torreza.lite.gps.logger.Prefs;
import com.torreza.lite.gps.logger.R;

/**
 * Confirms the backup of the settings to the Google cloud: Android's backup service is told that
 * the settings changed, and backs them up at its next run.
 */
public final class BackupClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object source;

    public BackupClickListener(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Prefs prefs = ((PrefClickListener) source).prefs;
        new BackupManager(prefs).dataChanged();
        AppLog.showMessage(prefs, "Prefs", prefs.getString(R.string.backup_scheduled), 1);
    }
}
