/*
 * Finishes hiding an action-mode bar when its hide animation ends, working on the state held by
 * the owning ActionModeHost. It resets any translated content to zero offset, hides the container
 * and ends its transition, and clears the running animation. It then runs a deferred destroy
 * callback and asks the overlay layout to re-apply window insets.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import java.util.WeakHashMap;

public final class ActionModeHideListener extends AnimationListenerBase {
	public final ActionModeHost owner;

	public ActionModeHideListener(ActionModeHost owner) {
		super(0);
		this.owner = owner;
	}

	@Override
	public final void onAnimationEnd() {
		ActionModeHost actionBarContainer = this.owner;
		if (actionBarContainer.animateContent) {
			View splitView = actionBarContainer.contentView;
			if (splitView != null) {
				splitView.setTranslationY(0.0f);
				actionBarContainer.containerView.setTranslationY(0.0f);
			}
		}
		actionBarContainer.containerView.setVisibility(8);
		actionBarContainer.containerView.setTransitioning(false);
		actionBarContainer.currentAnimation = null;
		// The mode and callback are cleared together right after the call, so each deferred
		// destroy runs only once.
		ModeCallback modeCallback = actionBarContainer.deferredCallback;
		if (modeCallback != null) {
			modeCallback.onDestroyMode(actionBarContainer.deferredMode);
			actionBarContainer.deferredMode = null;
			actionBarContainer.deferredCallback = null;
		}
		ActionBarOverlayLayout actionBarOverlayLayout = actionBarContainer.overlayLayout;
		if (actionBarOverlayLayout != null) {
			WeakHashMap weakHashMap = ViewAnimations.registry;
			ViewCompatHelper.requestApplyInsets(actionBarOverlayLayout);
		}
	}
}
