package unnamed;

import com.torreza.lite.gps.logger.FragmentListActivity;

/**
 * Posted after the content changed: lets the activity's list take the focus.
 */
public final class RequestFocusRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public RequestFocusRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        FragmentListActivity activity = (FragmentListActivity) target;
        if (activity.listView != null) {
            activity.listView.focusableViewAvailable(activity.listView);
        }
    }
}
