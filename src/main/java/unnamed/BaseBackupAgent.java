/*
 * Base class for backup helpers, with two shared Date constants that are both set to the epoch (0
 * ms).
 */
package unnamed;

import android.app.backup.BackupAgentHelper;

import java.util.Date;

public abstract class BaseBackupAgent extends BackupAgentHelper {
    public static final Date EPOCH_DATE = new Date(0);
    public static final Date ZERO_DATE = new Date(0);
}
