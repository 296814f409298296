/*
 * Animator listener that shows a drawable as the view's circular-reveal overlay while the
 * animation runs. The overlay is set on start and cleared with null on end, so the view keeps no
 * overlay afterwards.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;

public final class CircularRevealAnimatorListener extends AnimatorListenerAdapter {
  public final CircularRevealView view;
  public final Drawable overlayDrawable;

  public CircularRevealAnimatorListener(CircularRevealView view, Drawable overlayDrawable) {
    this.view = view;
    this.overlayDrawable = overlayDrawable;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    this.view.setCircularRevealOverlayDrawable(overlayDrawable);
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    this.view.setCircularRevealOverlayDrawable(null);
  }
}
