/*
 * Runnable whose mode picks the action: mode 0 requests a layout pass, and any other mode requests
 * focus, then posts a ViewActionRunnable2 with code 3 to the same view.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class ViewActionRunnable implements Runnable {
    public final int mode;
    public final View view;
    public ViewActionRunnable(int mode, View view) {
        this.mode=mode;
        this.view=view;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // static read that only triggers class initialization
                int i = BottomAppBar.B0;
                view.requestLayout();
                break;
            default:
              final View view = this.view;
                view.requestFocus();
                // Posting defers the follow-up until after this run returns, so it runs after the
                // focus request.
                view.post(new ViewActionRunnable2(3, view));
                break;
        }
    }
}
