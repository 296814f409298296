package unnamed;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import com.torreza.customgrid.GrItem;
import com.torreza.customgrid.GridClickHandler;
import com.torreza.customgrid.GridManager;
import com.torreza.lite.gps.logger.FileSelect;
import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Dialog button listener whose action is chosen by kind; owner must be of the type that kind
 * casts it to. Kind 2: FileSelect's Yes to deleting the checked tracks; 3: Exit of GPS's storage
 * error dialog; 4: the cell menu of a custom grid (owner GridClickHandler), where which is the chosen
 * item id: a row command, or the string id of a label or menu command, which becomes the action of
 * the cell the menu was opened for; 6: Continue despite a certificate error in the weather page.
 */
public final class ClickListener implements DialogInterface.OnClickListener {
    /** The files of one track that a delete removes, each also with ".bt" before the extension. */
    public static final String[] TRACK_EXTENSIONS = {".kml", ".kmz", ".dp.kml", ".dp.kmz", ".txt", ".zip", ".nmea", ".gpx", ".dp.gpx", ".csv", ".dp.csv"};
    public final int kind;
    public final Object owner;

    public ClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 2: {
                FileSelect activity = (FileSelect) owner;
                ArrayList<HashMap<String, String>> rows = FileSelect.logRows;
                for (int i = 0; i < rows.size(); i++) {
                    if (!"1".equals(rows.get(i).get("check"))) {
                        continue;
                    }
                    String base = (FileSelect.logFiles != null ? FileSelect.logFiles[i].toString() : FileSelect.docNodes[i].getUri().toString())
                            .replace(".kml", "").replace(".txt", "").replace(".nmea", "").replace(".gpx", "").replace(".csv", "");
                    for (String suffix : new String[]{"", ".bt"}) {
                        for (String extension : TRACK_EXTENSIONS) {
                            LogFile file = new LogFile(base + suffix + extension);
                            if (AppUtils.fileExists(activity, file)) {
                                file.remove(activity);
                            }
                        }
                    }
                }
                activity.populateList();
                activity.rowAdapter.notifyDataSetChanged();
                return;
            }
            case 3:
                ((GPS) owner).finish();
                return;
            case 4:
                applyGridChoice(((GridClickHandler) owner).manager, which);
                return;
            case 6:
                ((SslErrorHandler) owner).proceed();
                return;
            default:
        }
    }

    /** Applies a choice of a custom grid's cell menu to the grid, then saves it and redraws. */
    public static void applyGridChoice(GridManager manager, int id) {
        GrItem item = manager.selectedItem;
        int row = manager.clickedRow;
        int column = manager.clickedColumn;
        if (item == null) {
            return;
        }
        GrItem added = null;
        if (id == R.string.add_1c_row) {
            added = new GrItem("", "", "");
        } else if (id == R.string.add_2c_row) {
            added = new GrItem("", "", "", "", "", "");
        } else if (id == R.string.add_3c_row) {
            added = new GrItem("", "", "", "", "", "", "", "", "");
        } else if (id == R.string.add_panel_row) {
            added = new GrItem("Panel", "", "");
        } else if (id == R.string.del_row) {
            // The last row stays, so the grid never becomes empty.
            if (manager.items.size() > 1) {
                manager.items.remove(item);
            }
        } else if (id == R.string.restore_def) {
            manager.restoreDefaults("Restore defaults");
        } else if (id == R.string.change_text_size) {
            item.nextTextSize(column);
        } else if (id != 0) {
            item.setAction(column, manager.gps.getResources().getResourceEntryName(id));
        }
        if (added != null) {
            manager.items.add(Math.min(row + 1, manager.items.size()), added);
        }
        // The "changed" mark of the long click is cleared again.
        if ("changed".equals(item.getText())) item.setText("");
        if ("changed".equals(item.getText2())) item.setText2("");
        if ("changed".equals(item.getText3())) item.setText3("");
        manager.refreshImages();
        manager.saveGrid();
        manager.adapter.notifyDataSetChanged();
    }
}
