/*
 * Routes Animator callbacks to one of several targets, with the behaviour picked by the kind code
 * fixed at construction. Kind 0 forwards start events to a BottomAppBar and then resets the X
 * translation of its FloatingActionButton. Kind 1 advances an AnimatedValueHolder's index on each
 * repeat. Kind 2 clears the running flag of a VisibilityHolder's animation at end. Kind 3 notifies
 * an AnimatedDrawable's callbacks at start. Any other callback or kind falls back to the adapter's
 * empty behaviour. The target must have the type its kind expects, or the cast throws
 * ClassCastException.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public final class AnimationListener2 extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public AnimationListener2(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 2:
                ((VisibilityHolder) this.target).animation.setRunning(false);
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
        switch (this.kind) {
            case 1:
                super.onAnimationRepeat(animator);
                AnimatedValueHolder animatedValueHolder = (AnimatedValueHolder) this.target;
                // Steps the index by four and wraps it by the number of values, so with 12 values
                // an index of 8 becomes 0 on the next repeat.
                animatedValueHolder.index = (animatedValueHolder.index + 4) % animatedValueHolder.spec.values.length;
                return;
            default:
                super.onAnimationRepeat(animator);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        FloatingActionButton floatingActionButton;
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((BottomAppBar) obj).z0.onAnimationStart(animator);
                View view = ((BottomAppBar) obj).B();
                // Only a FloatingActionButton view gets its translation set; any other view, or
                // null, leaves nothing to do.
                if (view instanceof FloatingActionButton) {
                    floatingActionButton = (FloatingActionButton) view;
                } else {
                    floatingActionButton = null;
                }
                if (floatingActionButton != null) {
                    floatingActionButton.setTranslationX(((BottomAppBar) obj).E(((BottomAppBar) obj).h0));
                    return;
                }
                return;
            case 3:
                super.onAnimationStart(animator);
                AnimatedDrawable drawable = (AnimatedDrawable) obj;
                ArrayList arrayList = drawable.callbacks;
                // Callbacks are skipped when the list is absent or ignoreCallbacks is set, and the
                // size is read once before the loop starts.
                if (arrayList != null && !drawable.ignoreCallbacks) {
                    int size = arrayList.size();
                    int index = 0;
                    while (index < size) {
                        Object callback = arrayList.get(index);
                        index++;
                        ((DrawableCallback) callback).onAnimationStart(drawable);
                    }
                    return;
                }
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
