/*
 * Tears down a sheet's context mode when dismiss runs. It hides the context view (8 is View.GONE)
 * and dismisses the action-mode popup if one exists, or else requests insets on the view's parent.
 * It then ends the mode, drops the fade animation and requests insets on the sub-decor.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.WeakHashMap;

public final class PopupDismissAction extends AnimationListenerBase {
	public final SpanActionCallback popupHolder;

	public PopupDismissAction(SpanActionCallback spanActionCallback) {
		super(0);
		this.popupHolder = spanActionCallback;
	}

	@Override
	public final void dismiss() {
		// The callback's owner must be a SheetViewHolder, or the cast fails.
		SheetViewHolder sheetViewHolder = (SheetViewHolder) this.popupHolder.owner;
		sheetViewHolder.contextView.setVisibility(8);
		PopupWindow popupWindow = sheetViewHolder.actionModePopup;
		if (popupWindow != null) {
			popupWindow.dismiss();
		} else if (sheetViewHolder.contextView.getParent() instanceof View) {
			View view = (View) sheetViewHolder.contextView.getParent();
			WeakHashMap weakHashMap = ViewAnimations.animatorMap;
			InsetsCompat.requestApplyInsets(view);
		}
		sheetViewHolder.contextView.killMode();
		// The listener is cleared before the reference is dropped; this step expects fadeAnimation
		// to be set when dismiss runs.
		sheetViewHolder.fadeAnimation.setListener(null);
		sheetViewHolder.fadeAnimation = null;
		ViewGroup viewGroup = sheetViewHolder.subDecor;
		WeakHashMap weakHashMap2 = ViewAnimations.animatorMap;
		InsetsCompat.requestApplyInsets(viewGroup);
	}
}
