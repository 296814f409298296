/*
 * Adds accessibility information for two kinds of view. For the date toggle, it labels the click
 * action with the mode a click would switch to. For the pager, it reports whether it can scroll,
 * gives page indexes on scroll events and turns the forward and backward scroll actions into page
 * changes. Each method first lets the original delegate or the superclass fill in the defaults.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.datepicker.MaterialCalendar;

// Type 0 describes the date picker's day/year toggle, type 1 describes a ViewPager.
public final class ViewAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final int type;
    /**
     * Cast per branch without a check, so its type must match type.
     */
    public final Object target;

    public ViewAccessibilityDelegate(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        String string;
        int i = this.type;
        Object obj = this.target;
        View.AccessibilityDelegate accessibilityDelegate = this.mOriginalDelegate;
        switch (i) {
            case 0:
                // The original delegate fills the node first, and the action label is added on
                // top.
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat.mInfo);
                MaterialCalendar calendar = (MaterialCalendar) obj;
                // 0 is View.VISIBLE: while the day grid shows, the action reads as switching to
                // year selection, and otherwise the reverse.
                if (calendar.dayFrame.getVisibility() == 0) {
                    string = calendar.getString(MaterialStrings.mtrl_picker_toggle_to_year_selection);
                } else {
                    string = calendar.getString(MaterialStrings.mtrl_picker_toggle_to_day_selection);
                }
                // 16 is the standard click action id, so this changes how the click is announced
                // rather than adding a new action.
                accessibilityNodeInfoCompat.addAction(new AccessibilityActionCompat(16, string));
                return;
            // Any type other than 0 takes the pager branch here, while the other two methods match
            // only type 1.
            default:
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat.mInfo);
                accessibilityNodeInfoCompat.setClassName(ViewPager.class.getName());
                ViewPager viewPager = (ViewPager) obj;
                // Scrollable needs an adapter and more than one item, where the count is read from
                // the static ViewPagerAdapter.itemCount.
                accessibilityNodeInfoCompat.setScrollable(viewPager.mAdapter != null && ViewPagerAdapter.itemCount > 1);
                // 4096 is scroll forward and 8192 scroll backward; each is offered only when the
                // pager can move that way (1 is right, -1 left).
                if (viewPager.canScrollHorizontally(1)) {
                    accessibilityNodeInfoCompat.addAction(4096);
                }
                if (viewPager.canScrollHorizontally(-1)) {
                    accessibilityNodeInfoCompat.addAction(8192);
                    return;
                }
                return;
        }
    }

    @Override
    public boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        int i2 = this.type;
        Object obj = this.target;
        switch (i2) {
            case 1:
                ViewPager viewPager = (ViewPager) obj;
                // The superclass handles the action first, and only unhandled actions reach the
                // paging code.
                if (super.performAccessibilityAction(view, i, bundle)) {
                    return true;
                }
                // For example, on page 2 with a next page, 4096 moves to page 3, and 8192 moves to
                // page 1 only if the pager can scroll left. Any other action returns false.
                if (i != 4096) {
                    if (i != 8192 || !viewPager.canScrollHorizontally(-1)) {
                        return false;
                    }
                    viewPager.setCurrentItem(viewPager.mCurItem - 1);
                    return true;
                } else if (!viewPager.canScrollHorizontally(1)) {
                    return false;
                } else {
                    viewPager.setCurrentItem(viewPager.mCurItem + 1);
                    return true;
                }
            // Type 0 and any type other than 1 get only the default handling.
            default:
                return super.performAccessibilityAction(view, i, bundle);
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        switch (this.type) {
            case 1:
                ViewPager viewPager = (ViewPager) this.target;
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                accessibilityEvent.setClassName(ViewPager.class.getName());
                boolean z = true;
                // Same rule as the node info: it needs an adapter and an item count above 1.
                if (viewPager.mAdapter == null || ViewPagerAdapter.itemCount <= 1) {
                    z = false;
                }
                accessibilityEvent.setScrollable(z);
                // On a scroll event (4096), the item count is added, and both the from and to
                // index are set to the current page.
                if (accessibilityEvent.getEventType() == 4096 && viewPager.mAdapter != null) {
                    accessibilityEvent.setItemCount(ViewPagerAdapter.itemCount);
                    accessibilityEvent.setFromIndex(viewPager.mCurItem);
                    accessibilityEvent.setToIndex(viewPager.mCurItem);
                    return;
                }
                return;
            default:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                return;
        }
    }
}
