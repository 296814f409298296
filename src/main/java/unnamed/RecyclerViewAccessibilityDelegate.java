/*
 * Accessibility delegate for a RecyclerView that adds the layout manager's contributions after the
 * default handling. Each of the three callbacks first runs the base or platform behaviour. Then,
 * when recyclerView.K() returns false and a layout manager is set, it passes the event, node info
 * or action on to that LayoutManager. Where the LayoutManager needs them, it also passes fields of
 * the manager's own recyclerView. An ItemDelegate is built for this instance at construction.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewAccessibilityDelegate extends AccessibilityDelegate {
    public final RecyclerView recyclerView;
    public ItemDelegate itemDelegate;

    public RecyclerViewAccessibilityDelegate(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        ItemDelegate itemDelegate = this.itemDelegate;
        if (itemDelegate != null) {
            this.itemDelegate = itemDelegate;
        } else {
            this.itemDelegate = new ItemDelegate(this);
        }
    }

    @Override
    public final void onPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        super.onPopulateAccessibilityEvent(view, accessibilityEvent);
        if ((view instanceof RecyclerView) && !this.recyclerView.K()) {
            RecyclerView recyclerView = (RecyclerView) view;
            // Reads the layout manager from the view passed in, not from the stored recyclerView,
            // although the K() check uses the stored one.
            LayoutManager layoutManager = recyclerView.t;
            if (layoutManager != null) {
                layoutManager.onInitializeAccessibilityEvent(accessibilityEvent);
            }
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        platformDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat.info);
        RecyclerView recyclerView = this.recyclerView;
        if (!recyclerView.K()) {
            LayoutManager layoutManager = recyclerView.t;
            if (layoutManager != null) {
                RecyclerView ownerView = layoutManager.recyclerView;
                layoutManager.onInitializeAccessibilityNodeInfo(ownerView.e, ownerView.n0, accessibilityNodeInfoCompat);
            }
        }
    }

    @Override
    public final boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        // An action the base delegate already handled is not passed on. Otherwise the layout
        // manager's result decides, and false is returned when no manager is set or K() returns
        // true.
        if (super.performAccessibilityAction(view, i, bundle)) {
            return true;
        }
        RecyclerView recyclerView = this.recyclerView;
        if (!recyclerView.K()) {
            LayoutManager layoutManager = recyclerView.t;
            if (layoutManager != null) {
                RecyclerView ownerView = layoutManager.recyclerView;
                return layoutManager.performAccessibilityAction(ownerView.e, ownerView.n0, i, bundle);
            }
        }
        return false;
    }
}
