package unnamed;

import android.view.View;
import android.widget.SimpleAdapter;

import com.torreza.lite.gps.logger.FileSelect;
import com.torreza.lite.gps.logger.R;

/**
 * Draws the check state of FileSelect's rows: a checked track or the selected folder ("check"
 * "1") gets a highlighted row, and the default folder ("check2" "1") shows its marker.
 */
public final class FileListViewBinder implements SimpleAdapter.ViewBinder {
    public static final int CHECKED_COLOR = 0x6033B5E5;
    public final FileSelect activity;

    public FileListViewBinder(FileSelect activity) {
        this.activity = activity;
    }

    @Override
    public final boolean setViewValue(View view, Object data, String text) {
        int id = view.getId();
        boolean checked = "1".equals(data);
        if (id == R.id.text_dummy_checkbox || id == R.id.text_dummy_checkbox_directory) {
            ((View) view.getParent()).setBackgroundColor(checked ? CHECKED_COLOR : 0);
            return true;
        }
        if (id == R.id.text_dummy_checkbox_directory2) {
            view.setVisibility(checked ? View.VISIBLE : View.GONE);
            return true;
        }
        return false;
    }
}
