package unnamed;

import java.text.SimpleDateFormat;

public final class AppGlobals {
    /** Date part of the names proposed for settings backups. */
    public static final SimpleDateFormat backupDateFormat = new SimpleDateFormat("yyyy-MM-dd_HHmmss");

    private AppGlobals() {
    }
}
