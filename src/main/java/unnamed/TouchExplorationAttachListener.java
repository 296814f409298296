/*
 * Ties a view's touch exploration listener to the view's window attachment. The listener is
 * registered with the accessibility manager when the view attaches and removed when it detaches.
 * Both callbacks read the listener and the manager from the owner each time, and do nothing if
 * either one is null.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

public final class TouchExplorationAttachListener implements View.OnAttachStateChangeListener {
    public final TouchExplorationView owner;

    public TouchExplorationAttachListener(TouchExplorationView owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
        TouchExplorationView owner = this.owner;
        AccessibilityManager accessibilityManager = owner.accessibilityManager;
        AccessibilityManager.TouchExplorationStateChangeListener touchExplorationStateChangeListener = owner.touchExplorationListener;
        // Registration also requires owner.isAttachedToWindow() to be true when the callback runs,
        // not just the attach event.
        if (touchExplorationStateChangeListener == null || accessibilityManager == null || !owner.isAttachedToWindow()) {
            return;
        }
        accessibilityManager.addTouchExplorationStateChangeListener(touchExplorationStateChangeListener);
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
        TouchExplorationView owner = this.owner;
        AccessibilityManager.TouchExplorationStateChangeListener touchExplorationStateChangeListener = owner.touchExplorationListener;
        AccessibilityManager accessibilityManager = owner.accessibilityManager;
        // Removal does not check attachment, so it runs on every detach while both the listener
        // and the manager are set.
        if (touchExplorationStateChangeListener == null || accessibilityManager == null) {
            return;
        }
        accessibilityManager.removeTouchExplorationStateChangeListener(touchExplorationStateChangeListener);
    }
}
