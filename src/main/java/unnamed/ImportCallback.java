package unnamed;

import android.content.Intent;

import com.torreza.lite.gps.logger.FileSelect;
import com.torreza.lite.gps.logger.GPS;

import java.io.File;

/**
 * Rename dialog of a track file that GPS imported from another app: the copy gets the chosen name
 * and summary (FileSelect.renameLogs) and is then shown as a map result (10003); a cancel shows it
 * under its own name.
 */
public final class ImportCallback implements RenameCallback {
    public final MainAndChartServiceConnection connection;
    public final String oldName;
    public final File sourceFile;
    public final File targetFile;

    public ImportCallback(MainAndChartServiceConnection connection, String oldName, File sourceFile, File targetFile) {
        this.connection = connection;
        this.oldName = oldName;
        this.sourceFile = sourceFile;
        this.targetFile = targetFile;
    }

    @Override
    public final void alterFile(String basePath, String name, String fromCity, String toCity, String category) {
        GPS gps = (GPS) connection.activity;
        String path = targetFile.getPath();
        try {
            ChooserDismissListener parts = AppUtils.parseFileNameParts(oldName, name);
            LogFile renamed = FileSelect.renameLogs(gps.gpsService, gps, basePath, (String) parts.name, name,
                    (String) parts.extension, fromCity, toCity, category);
            if (renamed != null) {
                path = renamed.getPath();
            }
        } catch (Exception e) {
            AppLog.logError(gps.logTag, "Error renaming import " + path, e);
        }
        show(gps, path);
    }

    @Override
    public final void onCancel() {
        show((GPS) connection.activity, targetFile.getPath());
    }

    public static void show(GPS gps, String path) {
        Intent data = new Intent();
        data.putExtra("KMLPath", path);
        gps.onActivityResult(10003, 0, data);
    }
}
