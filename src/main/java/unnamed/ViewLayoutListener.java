/*
 * A layout-change listener whose kind picks one of two jobs for its target. Kind 0, for a
 * BottomAppBar.Behavior, copies values measured from a floating action button into the bar when
 * they change and sets the button's margins. Any other kind records an anchor view's screen x
 * position and its visible window frame into an AnchoredPopup.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ViewLayoutListener implements View.OnLayoutChangeListener {
	public final int kind;

	public final Object target;

	public ViewLayoutListener(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		switch (kind) {
			case 0: {
				BottomAppBar.Behavior behavior = (BottomAppBar.Behavior) target;
				Rect contentRect = behavior.y;
				BottomAppBar bottomAppBar = (BottomAppBar) behavior.z.get();
				if (bottomAppBar != null) {
					int endOffset = bottomAppBar.k0;
					BarBackgroundDrawable background = bottomAppBar.e0;
					if (view instanceof FloatingActionButton || view instanceof ExtendedFloatingActionButton) {
						int h = view.getHeight();
						if (view instanceof FloatingActionButton) {
							FloatingActionButton button = (FloatingActionButton) view;
							button.e(contentRect);
							h = contentRect.height();
							// Each value is written, and the background invalidated, only when it
							// differs, so a layout that changes nothing triggers no invalidation.
							if (h != bottomAppBar.F().l) {
								bottomAppBar.F().l = h;
								background.invalidateSelf();
							}
							RectF rectF = new RectF(contentRect);
							float cornerSize = button.d().a.cornerSize.resolve(rectF);
							if (cornerSize != bottomAppBar.F().o) {
								bottomAppBar.F().o = cornerSize;
								background.invalidateSelf();
							}
						}
						ViewGroup.MarginLayoutParams marginLayoutParams = (AnchorLayoutParams) view.getLayoutParams();
						if (behavior.A == 0) {
							if (bottomAppBar.j0 == 1) {
								int measuredHeight = view.getMeasuredHeight();
								// Worked case: measured height 64 and h 56 give (64-56)/2 = 4; a
								// 16 px margin dimen then gives d = 12, and with w0 = 0 the
								// bottomMargin is 12. Integer division drops the odd half, so 65
								// also gives 4.
								int d = (measuredHeight - h)/2;
								d = bottomAppBar.getResources().getDimensionPixelOffset(R.dimen.mtrl_bottomappbar_fab_bottom_margin) - d;
								int bottomInset = bottomAppBar.w0;
								marginLayoutParams.bottomMargin = bottomInset + d;
							}
							marginLayoutParams.leftMargin = bottomAppBar.y0;
							marginLayoutParams.rightMargin = bottomAppBar.x0;
							// Layout direction 1 is right-to-left, where endOffset goes to the
							// left margin; otherwise it goes to the right margin.
							if (view.getLayoutDirection() == 1) {
								marginLayoutParams.leftMargin = marginLayoutParams.leftMargin + endOffset;
							} else {
								marginLayoutParams.rightMargin = marginLayoutParams.rightMargin + endOffset;
							}
						}
						int barConstant = BottomAppBar.B0;
						bottomAppBar.J();
						return;
					}
				}
				// The bar is gone or the view is no floating action button: stop listening.
				view.removeOnLayoutChangeListener(this);
				return;
			}
			default: {
				AnchoredPopup popup = (AnchoredPopup) target;
				int[] location = new int[2];
				// location[0] is the view's x on screen; the y in location[1] is not kept.
				view.getLocationOnScreen(location);
				popup.anchorScreenX = location[0];
				view.getWindowVisibleDisplayFrame(popup.visibleFrame);
				return;
			}
		}
	}
}
