/*
 * Popup dismissal listener whose callback does nothing when the popup closes.
 */
package unnamed;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
@Override // android.widget.PopupWindow.OnDismissListener
public final void onDismiss() {
}
}
