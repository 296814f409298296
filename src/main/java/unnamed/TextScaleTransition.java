/*
 * Animates a TextView's horizontal scale between two states. e and h each record the view's scaleX
 * under one map key, and l builds a float animator from the recorded start scale to the end scale.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.transition.Transition;

import java.util.HashMap;

public final class TextScaleTransition extends Transition {
	@Override
	public final void e(fm6 transitionValues) {
		View view = transitionValues.b;
		if (view instanceof TextView) {
			TextView textView = (TextView)view;
			transitionValues.a.put("android:textscale:scale", Float.valueOf(textView.getScaleX()));
		}
	}

	@Override
	public final void h(fm6 transitionValues) {
		View view = transitionValues.b;
		if (view instanceof TextView) {
			TextView textView = (TextView)view;
			transitionValues.a.put("android:textscale:scale", Float.valueOf(textView.getScaleX()));
		}
	}

	@Override
	public final Animator l(ViewGroup sceneRoot, fm6 startValues, fm6 endValues) {
		// Returns null, meaning no animation, unless both value objects exist and both hold
		// TextViews.
		if (startValues != null && endValues != null && startValues.b instanceof TextView) {
			View view = endValues.b;
			if (view instanceof TextView) {
				TextView textView = (TextView)view;
				HashMap startMap = startValues.a;
				HashMap endMap = endValues.a;
				Object startScale = startMap.get("android:textscale:scale");
				float endValue = 1.0f;
				float startValue;
				// A missing entry counts as scale 1.0 on either side.
				if (startScale != null) {
					startValue = (Float)startMap.get("android:textscale:scale");
				} else {
					startValue = 1.0f;
				}
				if (endMap.get("android:textscale:scale") != null) {
					endValue = (Float)endMap.get("android:textscale:scale");
				}
				// Equal scales need no animator. For example, start 1.0 and end 1.5 give an
				// animator running from 1.0 to 1.5, which drives the end TextView through
				// ViewUpdateListener.
				if (startValue != endValue) {
					ValueAnimator animator = ValueAnimator.ofFloat(startValue, endValue);
					animator.addUpdateListener(new ViewUpdateListener(1, textView));
					return animator;
				}
			}
		}
		return null;
	}
}
