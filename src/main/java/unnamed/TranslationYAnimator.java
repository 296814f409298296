/*
 * Applies the computed value as the view's Y translation and returns whether the animation
 * continues.
 */
package unnamed;

import android.view.View;

public final class TranslationYAnimator extends PropertyAnimator {
	@Override public final boolean animate(float startFactor, long startTime, ActionDelegate startValue,
		View view) {
		float translationY = computeValue(startFactor, startTime, startValue, view);
		view.setTranslationY(translationY);
		return continueAnimation;
	}
}
