/*
 * A popup for an ActionMenuPresenter's overflow menu, aligned to the anchor's end edge and sharing
 * the presenter's popup callback. Dismissing it closes the whole menu and clears the presenter's
 * reference to the popup.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.ActionMenuPresenter;

public final class OverflowMenuPopup extends MenuPopupBase {
	public final ActionMenuPresenter presenter;

	public OverflowMenuPopup(ActionMenuPresenter presenter, Context context, MenuBuilder menu, View anchor) {
		super(R.attr.actionOverflowMenuStyle, 0, menu, context, anchor, true);
		this.presenter = presenter;
		this.gravity = 8388613;
		// The callback is also handed to the PopupHelper when one already exists.
		LogDirPickerListener callback = (LogDirPickerListener)(this.presenterCallback = presenter.mPopupPresenterCallback);
		PopupHelper popupHelper = this.popup;
		if (popupHelper != null) {
			popupHelper.setCallback(callback);
		}
	}

	@Override
	public final void dismiss() {
		MenuBuilder menu = this.presenter.mMenu;
		if (menu != null) {
			menu.close(true);
		}
		this.presenter.mOverflowPopup = null;
		super.dismiss();
	}
}
