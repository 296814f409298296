package unnamed;

import com.torreza.lite.gps.logger.FileSelect;

/**
 * Edit of the per-track dialog: after the rename dialog, renames every file of the track and
 * rewrites its summary through FileSelect.renameLogs, then lists the folder again. The name's
 * date prefix, if any, stays in front of the new name. (MessengerIpcClient.alterFile holds the
 * same step; that class also holds library code this build lacks.)
 */
public final class RenameLogCallback implements RenameCallback {
    public final String oldName;
    public final FileSelectDialogListener listener;

    public RenameLogCallback(String oldName, FileSelectDialogListener listener) {
        this.oldName = oldName;
        this.listener = listener;
    }

    @Override
    public final void alterFile(String basePath, String name, String fromCity, String toCity, String category) {
        FileSelect activity = listener.activity;
        try {
            ChooserDismissListener parts = AppUtils.parseFileNameParts(oldName, name);
            FileSelect.renameLogs(activity.gpsService, activity, basePath, (String) parts.name, name, (String) parts.extension, fromCity, toCity, category);
        } catch (Exception e) {
            AppLog.logError(FileSelect.logTag, "Error alter file: " + basePath, e);
            AppLog.showMessage(activity, FileSelect.logTag, "Error alter file: " + basePath, 1);
        }
        activity.populateList();
        activity.rowAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onCancel() {
    }
}
