package unnamed;

import androidx.core.widget.NestedScrollView;

public abstract class ScrollViewHelper {
    // A LinkageError means the method is unavailable and is ignored
    public static void applyFrameVelocity(NestedScrollView scrollView, float velocity) {
        try {
            // Only linkage failures are swallowed. Any other throwable still propagates.
            scrollView.setFrameContentVelocity(velocity);
        } catch (LinkageError error) {
        }
    }
}
