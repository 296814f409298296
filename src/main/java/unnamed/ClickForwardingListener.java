/*
 * Forwards a long click to the wrapped click listener with a null view, and returns false so the
 * long click is left unconsumed.
 */
package unnamed;

import android.view.View;

public final class ClickForwardingListener implements View.OnLongClickListener {
    public final View.OnClickListener clickListener;

    public ClickForwardingListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        this.clickListener.onClick(null);
        return false;
    }
}
