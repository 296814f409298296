/*
 * When an animation ends, moves the owner's view back to translationX 0 and calls updateProgress
 * with the stored index, zero progress and the hide flag.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class TranslationResetListener extends AnimatorListenerAdapter {

    public final int index;
    public final boolean hide;
	public final BackProgressAnimator2 owner;

	public TranslationResetListener( BackProgressAnimator2 backProgressAnimator, boolean hide,  int index) {
    	super();
		this.owner = backProgressAnimator;
		this.hide = hide;
		this.index = index;
	}

	@Override
    public final void onAnimationEnd( Animator animator) {
        BackProgressAnimator2 backProgressAnimator = this.owner;
        // The view is reset before updateProgress runs, so that call starts from translation 0.
        backProgressAnimator.view.setTranslationX(0.0f);
        backProgressAnimator.updateProgress(this.index, 0.0f, this.hide);
    }
}
