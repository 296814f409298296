package unnamed;

import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.torreza.lite.gps.logger.R;

/**
 * The category name of a statistics row is drawn in the highlight colour of the theme; other cells
 * are bound as usual.
 */
public final class CategoryViewBinder implements SimpleAdapter.ViewBinder {
    public final StatsCategoryListener manager;

    public CategoryViewBinder(StatsCategoryListener manager) {
        this.manager = manager;
    }

    @Override
    public final boolean setViewValue(View view, Object data, String text) {
        if (view.getId() == R.id.text_name) {
            ((TextView) view).setText(text);
            ((TextView) view).setTextColor(AppUtils.getHighlightColor());
            return true;
        }
        return false;
    }
}
