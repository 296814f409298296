/*
 * Reports a toggle-group button to accessibility as a collection item, whose index counts only the
 * visible MaterialButton children that come before it.
 */
package unnamed;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Class that provides accessibility features for MaterialButtonToggleGroup.
 */
public final class ToggleGroupAccessibilityDelegate extends AccessibilityDelegate {
    public final MaterialButtonToggleGroup group;

    public ToggleGroupAccessibilityDelegate(MaterialButtonToggleGroup group) {
        this.group = group;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(
            View host, AccessibilityNodeInfoCompat info) {
        // The wrapped delegate fills in the standard node info first, and collection-item info is
        // added afterward.
        originalDelegate.onInitializeAccessibilityNodeInfo(host, info.a);

        int index = MaterialButtonToggleGroup.I;

        if (!(host instanceof MaterialButton)) {
            index = -1;
        } else {
            // Non-button children and GONE buttons are not counted: with children [button, GONE
            // button, text view, host], the host gets index 1.
            index = 0;
            boolean found = false;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) == host) {
                    found = true;
                    break;
                }
                if (group.getChildAt(i) instanceof MaterialButton &&
                        group.getChildAt(i).getVisibility() != View.GONE) {
                    index++;
                }
            }
            // A button that is not a child of this group gets index -1.
            if (!found) {
                index = -1;
            }
        }
        // The computed index goes in the third position, alongside the fixed values 0, 1 and 1,
        // and the button's B field goes last.
        info.i(CallbackAdapter.obtainCollectionItem(0, 1, index, 1, false, ((MaterialButton) host).B));
    }
}
