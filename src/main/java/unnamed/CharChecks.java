/*
 * Pads the activity's content view by the system bars' insets so the content is laid out edge to
 * edge without going under the bars. The listener is installed first, and then a new inset pass is
 * requested.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.WindowInsets;

/** Edge-to-edge layout: the activity's content is padded by the system bars' insets. */
public final class CharChecks {
    private CharChecks() {
    }

    public static void applyInsets(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        // If no content view is found, nothing is installed and the call does nothing.
        if (content == null) {
            return;
        }
        content.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                // Each inset pass overwrites any padding the view had with the current inset
                // values.
                v.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                        insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
                return insets;
            }
        });
        // Without this request, the padding would only be applied on the next inset pass the
        // system makes on its own.
        content.requestApplyInsets();
    }
}
