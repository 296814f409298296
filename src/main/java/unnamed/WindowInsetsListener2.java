/*
 * Callback that receives a view and its insets and returns an insets wrapper.
 */
package unnamed;

import android.view.View;

public interface WindowInsetsListener2 {
    WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper windowInsets);
}
