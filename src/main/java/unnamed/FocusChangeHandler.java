/*
 * On every focus change, gained or lost, asks the VisibilityHolder whether it should be visible
 * and applies that answer; the view and flag are ignored.
 */
package unnamed;

import android.view.View;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
	public final VisibilityHolder owner;

	public FocusChangeHandler(VisibilityHolder visibilityHolder) {
		this.owner = visibilityHolder;
	}

	@Override
	public final void onFocusChange(View view, boolean z) {
		VisibilityHolder owner = this.owner;
		owner.applyVisibility(owner.shouldBeVisible());
	}
}
