/*
 * Callback given a view's insets and initial padding; returns insets.
 */
package unnamed;

import android.view.View;

public interface WindowInsetsListener {
    WindowInsetsCompat onApplyInsets(final View view, final WindowInsetsCompat insets, final RelativePadding initialPadding);
}
