package unnamed;

import com.torreza.lite.gps.logger.FileSelect;

/**
 * Edit of the per-track dialog: after the rename dialog, renames every file of the track and
 * rewrites its summary through FileSelect.renameLogs, then lists the folder again. The name's
 * date prefix, if any, stays in front of the new name (first: the old name, second: the dialog's
 * listener).
 */
public final class RenameLogCallback implements RenameCallback {
    public final String first;
    public final FileSelectDialogListener second;

    public RenameLogCallback(String oldName, FileSelectDialogListener listener) {
        this.first = oldName;
        this.second = listener;
    }

    @Override
    public void alterFile(String ext, String targetCategory, String fpName, String targetDir, String toAddrSpecAnnotation) {
        FileSelect f = ((FileSelectDialogListener) this.second).activity;
        try {
            ChooserDismissListener ChooserDismissListener = AppUtils.parseFileNameParts((String) first, targetCategory);
            FileSelect.renameLogs(f.gpsService, f, ext, (String) ChooserDismissListener.name, targetCategory, (String) ChooserDismissListener.extension, fpName, targetDir, toAddrSpecAnnotation);
        } catch (Exception e) {
            AppLog.logError(FileSelect.logTag, "Error alter file: " + ext, e);
            AppLog.showMessage(f, FileSelect.logTag, "Error alter file: " + ext, 1);
        }
        f.populateList();
        f.rowAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onCancel() {
    }
}
