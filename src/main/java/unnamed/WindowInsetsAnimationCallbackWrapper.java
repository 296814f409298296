/*
 * Adapts the platform insets-animation callback to an AnimationCallbackCompat. animationMap pairs
 * each platform animation with one AnimationCompat, created the first time that animation is seen
 * and dropped in onEnd. As a result, onPrepare, onStart, onProgress and onEnd all pass the same
 * compat object for a given animation. onProgress reuses one list across frames instead of
 * allocating a new one each time.
 */
package unnamed;

import android.os.Build;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class WindowInsetsAnimationCallbackWrapper extends WindowInsetsAnimation.Callback {
    public final AnimationCallbackCompat callback;
    /**
     * Entries are removed only in onEnd, so an animation that never ends keeps its entry.
     */
    public final HashMap animationMap = new HashMap();
    public List runningAnimations;
    public ArrayList mutableRunningAnimations;

    public WindowInsetsAnimationCallbackWrapper(AnimationCallbackCompat animationCallbackCompat) {
        super(0);
        this.callback = animationCallbackCompat;
    }

    public final AnimationCompat getCompatAnimation(WindowInsetsAnimation windowInsetsAnimation) {
        HashMap hashMap = this.animationMap;
        AnimationCompat animationCompat = (AnimationCompat) hashMap.get(windowInsetsAnimation);
        if (animationCompat == null) {
            // The platform-backed impl is attached only on API 30 and up, and the compat object is
            // cached before it is returned.
            animationCompat = new AnimationCompat(0, null, 0L);
            if (Build.VERSION.SDK_INT >= 30) {
                animationCompat.impl = new AnimationImplApi30(windowInsetsAnimation);
            }
            hashMap.put(windowInsetsAnimation, animationCompat);
        }
        return animationCompat;
    }

    @Override // android.view.WindowInsetsAnimation.Callback
    public final void onEnd(WindowInsetsAnimation windowInsetsAnimation) {
        // The compat object is passed to the callback before it is removed, so onEnd still sees
        // the same instance used earlier. An animation seen here for the first time gets a new
        // object that is removed right away.
        this.callback.onEnd(getCompatAnimation(windowInsetsAnimation));
        this.animationMap.remove(windowInsetsAnimation);
    }

    @Override // android.view.WindowInsetsAnimation.Callback
    public final void onPrepare(WindowInsetsAnimation windowInsetsAnimation) {
        this.callback.onPrepare(getCompatAnimation(windowInsetsAnimation));
    }

    @Override // android.view.WindowInsetsAnimation.Callback
    public final WindowInsets onProgress(WindowInsets windowInsets, List list) {
        // The list is created once, sized to the first frame's count. The callback receives a
        // read-only view of it, which shows the contents refilled on later frames.
        ArrayList arrayList = this.mutableRunningAnimations;
        if (arrayList == null) {
            this.mutableRunningAnimations = new ArrayList(list.size());
            this.runningAnimations = Collections.unmodifiableList(this.mutableRunningAnimations);
        } else {
            arrayList.clear();
        }
        // The loop walks from last to first, so the compat list is in reverse platform order. For
        // example, platform [a, b] becomes [b', a'].
        for (int size = list.size() - 1; size >= 0; size--) {
            WindowInsetsAnimation windowInsetsAnimation = (WindowInsetsAnimation) list.get(size);
            AnimationCompat compatAnimation = getCompatAnimation(windowInsetsAnimation);
            // The fraction is copied on every frame because the compat object does not track it by
            // itself.
            compatAnimation.impl.setFraction(windowInsetsAnimation.getFraction());
            this.mutableRunningAnimations.add(compatAnimation);
        }
        // The platform insets are wrapped with a null view, and the callback's result is converted
        // back for the platform.
        return this.callback.onProgress(WindowInsetsCompat.toWindowInsetsCompat(null, windowInsets), this.runningAnimations).toWindowInsets();
    }

    @Override // android.view.WindowInsetsAnimation.Callback
    public final WindowInsetsAnimation.Bounds onStart(WindowInsetsAnimation windowInsetsAnimation, WindowInsetsAnimation.Bounds bounds) {
        AnimationCompat compatAnimation = getCompatAnimation(windowInsetsAnimation);
        TypedHolder typedHolder = new TypedHolder(bounds);
        TypedHolder result = this.callback.onStart(compatAnimation, typedHolder);
        BoundsCompat.checkAvailable();
        // The first and second entries of the returned pair are converted to platform insets and
        // passed in that order to build the bounds.
        return BoundsCompat.createBounds(((Insets2) result.first).toPlatformInsets(), ((Insets2) result.second).toPlatformInsets());
    }
}
