/*
 * A single animator listener whose kind field picks one of three end-of-animation behaviours for
 * its owner object. It can count down a group of running animations, finish an AnimatedValueHolder
 * and notify its callback, or end a VectorAnimation and notify its callback list. The owner must
 * have the type its kind expects, or the cast in onAnimationEnd throws ClassCastException.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;

public final class AnimatorEndListener extends AnimatorListenerAdapter {
    /**
     * Kind 0 expects a RunningAnimations owner, kind 1 an AnimatedValueHolder, and any other value
     * a VectorAnimation.
     */
    public final int kind;
    public final Object owner;

    public AnimatorEndListener(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        int i = this.kind;
        Object obj = this.owner;
        switch (i) {
            case 0:
                RunningAnimations runningAnimations = (RunningAnimations) obj;
                // Each ending animation decrements the shared count. Only the end that brings it
                // to zero notifies the listeners and clears isRunning, so three animations in a
                // group produce one notification.
                int remaining = runningAnimations.runningCount - 1;
                runningAnimations.runningCount = remaining;
                if (remaining == 0) {
                    ArrayList listeners = runningAnimations.listeners;
                    int count = listeners.size();
                    for (int index = 0; index < count; index++) {
                        ((AnimationsListener) listeners.get(index)).onAllAnimationsEnded();
                    }
                    runningAnimations.isRunning = false;
                    return;
                }
                return;
            case 1:
                super.onAnimationEnd(animator);
                AnimatedValueHolder animatedValueHolder = (AnimatedValueHolder) obj;
                animatedValueHolder.finish();
                DrawableCallback drawableCallback = animatedValueHolder.callback;
                if (drawableCallback != null) {
                    drawableCallback.onAnimationEnd((TargetDrawable) animatedValueHolder.target);
                    return;
                }
                return;
            default:
                super.onAnimationEnd(animator);
                VectorAnimation vectorAnimation = (VectorAnimation) obj;
                VectorAnimation.handleAnimationEnd(vectorAnimation);
                ArrayList callbacks = vectorAnimation.callbacks;
                // Callbacks are skipped when none were registered or suppressCallbacks is set, but
                // handleAnimationEnd has already run in either case.
                if (callbacks == null || vectorAnimation.suppressCallbacks) {
                    return;
                }
                int callbackCount = callbacks.size();
                for (int callbackIndex = 0; callbackIndex < callbackCount; callbackIndex++) {
                    ((DrawableCallback) callbacks.get(callbackIndex)).onAnimationEnd(vectorAnimation);
                }
                return;
        }
    }
}
