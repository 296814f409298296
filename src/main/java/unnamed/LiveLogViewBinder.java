package unnamed;

import android.text.Html;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

/**
 * Log entries are HTML (the service marks states with colours and line breaks).
 */
public final class LiveLogViewBinder implements SimpleAdapter.ViewBinder {
    @Override
    public final boolean setViewValue(View view, Object data, String text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(Html.fromHtml(text));
            return true;
        }
        return false;
    }
}
