/*
 * Adds the chosen window insets to a view's padding, mapping the left and right insets to start or
 * end by layout direction. It applies the result with setPaddingRelative, then hands the same
 * view, insets and updated padding to the wrapped listener. The padding object is changed in
 * place, so repeated calls keep adding to it unless the caller supplies a fresh one each time.
 */
package unnamed;

import android.view.View;

public final class PaddingInsetsListener implements WindowInsetsListener {
	public final boolean applyBottomPadding;
	public final boolean applyStartPadding;
	public final boolean applyEndPadding;
	public final LocationConsumer listener;

	public PaddingInsetsListener(
		boolean z,
		boolean z2,
		boolean z3,
		LocationConsumer listener
	) {
		this.applyBottomPadding = z;
		this.applyStartPadding = z2;
		this.applyEndPadding = z3;
		this.listener = listener;
	}

	@Override
	public final InsetsState onApplyInsets(View view, InsetsState insets, PaddingState padding) {
		if (this.applyBottomPadding) {
			padding.bottom += insets.bottomInset();
		}
		// In right-to-left layouts the left inset pads the end side and the right inset the start side.
		boolean isRtl = LogHelper.isLayoutRtl(view);
		if (this.applyStartPadding) {
			if (isRtl) {
				padding.end += insets.leftInset();
			} else {
				padding.start += insets.leftInset();
			}
		}
		if (this.applyEndPadding) {
			if (isRtl) {
				padding.start += insets.rightInset();
			} else {
				padding.end += insets.rightInset();
			}
		}
		view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom);

		this.listener.onApplyInsets(view, insets, padding);
		return insets;
	}
}
