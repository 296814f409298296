/*
 * Draws a progress indicator whose level (0 to 10000) is animated by a spring into
 * drawState.offsetY as a fraction from 0 to 1. draw hands the track, the indicator and the stop
 * mark to the IndicatorPainter, in that order. A looping one-second animator drives the
 * indeterminate phase through a tick listener. setVisibleInternal reads the system animator
 * duration scale. A scale of 0 sets animationsDisabled, and onLevelChange then jumps straight to
 * the new level instead of springing.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class ProgressDrawable extends AnimatedVisibilityDrawable {
	public final IndicatorPainter drawingDelegate;
	public final PageScrollState drawState;
	public final ValueAnimator indeterminateAnimator;
	public TimeInterpolator indeterminateInterpolator;
	public ValueAnimator showAnimator;
	public final Position spring;
	public TimeInterpolator hideInterpolator;
	public TimeInterpolator showInterpolator;
	public float progressLevel;

	/**
	 * One static property instance is shared by every drawable's spring.
	 */
	public static final IndicatorLevelProperty DEFAULT_SPRING = new IndicatorLevelProperty();

	public boolean animationsDisabled = false;

	public ProgressDrawable(Context context, IndicatorSpec spec, IndicatorPainter drawingDelegate) {
		super(context, spec);
		this.drawingDelegate = drawingDelegate;
		this.drawState = new PageScrollState();
		this.drawState.dragging = true;
		this.spring = new Position(this, DEFAULT_SPRING);
		k06 springConfig = new k06();
		springConfig.a(1.0F);
		// setVisibleInternal later divides this 50 by the animator duration scale; a scale of 2
		// gives 25.
		springConfig.b(50.0F);
		this.spring.springConfig = springConfig;
		this.indeterminateAnimator = new ValueAnimator();
		this.indeterminateAnimator.setDuration(1000L);
		this.indeterminateAnimator.setFloatValues(new float[]{0.0F, 1.0F});
		// A repeat count of -1 is ValueAnimator.INFINITE, so the phase loops from 0 to 1 forever.
		this.indeterminateAnimator.setRepeatCount(-1);
		this.indeterminateAnimator.addUpdateListener(new AnimatorTickListener(this, spec));
		// The animator starts only if the spec allows animation and its speed is nonzero.
		if (spec.shouldAnimate(true) && spec.animationSpeed != 0) {
			this.indeterminateAnimator.start();
		}

		// Forces the grow fraction to 1, so the indicator starts fully grown without a show
		// animation.
		if (this.growFraction != 1.0F) {
			this.growFraction = 1.0F;
			this.invalidateSelf();
		}

	}

	@Override
	public final void draw(Canvas canvas) {
		// Nothing is drawn when the bounds are empty, when the drawable is hidden, or when
		// getClipBounds returns false because the clip is empty.
		if (!this.getBounds().isEmpty() && this.isVisible() && canvas.getClipBounds(this.clipBounds)) {
			canvas.save();
			Rect bounds = this.getBounds();
			float growFraction = this.getGrowFraction();
			ValueAnimator animator = this.showingAnimator;
			boolean showing;
			if (animator != null && animator.isRunning()) {
				showing = true;
			} else {
				showing = false;
			}

			animator = this.hidingAnimator;
			boolean hiding;
			if (animator != null && animator.isRunning()) {
				hiding = true;
			} else {
				hiding = false;
			}

			IndicatorPainter painter = this.drawingDelegate;
			painter.spec.validate();
			painter.adjustCanvas(canvas, bounds, growFraction, showing, hiding);
			this.drawState.velocityX = this.getPhaseFraction();
			Paint.Style style = Paint.Style.FILL;
			Paint paint = this.paint;
			paint.setStyle(style);
			paint.setAntiAlias(true);
			IndicatorSpec spec = this.spec;
			this.drawState.pageIndex = spec.indicatorColors[0];
			if (spec.gapSize > 0) {
				int gapSize;
				// Non-linear painters grow the gap with progress. offsetY is clamped to [0, 0.01]
				// and scaled, so offsetY 0.005 with gapSize 8 gives a gap of 4, and from 1% upward
				// the gap is full.
				if (!(painter instanceof LinearIndicatorPainter)) {
					gapSize = (int) (NumberUtils.clamp(this.drawState.offsetY, 0.0F, 0.01F) * spec.gapSize / 0.01F);
				} else {
					gapSize = spec.gapSize;
				}

				int alpha = this.totalAlpha;
				// With a gap, the track is filled only from the current progress to the end.
				painter.fillTrack(canvas, paint, this.drawState.offsetY, 1.0F, spec.trackColor, alpha, gapSize);
			} else {
				painter.fillTrack(canvas, paint, 0.0F, 1.0F, spec.trackColor, this.totalAlpha, 0);
			}

			painter.fillIndicator(canvas, paint, this.drawState, this.totalAlpha);
			painter.drawStopIndicator(spec.indicatorColors[0], this.totalAlpha, canvas, paint);
			canvas.restore();
		}

	}

	@Override
	public final boolean setVisibleInternal(boolean visible, boolean restart, boolean animate) {
		boolean changed = super.setVisibleInternal(visible, restart, animate);
		AnimationScaleUtil scaleUtil = this.animationScale;
		ContentResolver resolver = this.context.getContentResolver();
		scaleUtil.getClass();
		float scale = AnimationScaleUtil.getAnimatorDurationScale(resolver);
		// A duration scale of 0 means the system has turned animations off.
		if (scale == 0.0F) {
			this.animationsDisabled = true;
		} else {
			this.animationsDisabled = false;
			// The spring value is divided by the scale: a scale of 0.5 gives 100.
			this.spring.springConfig.b(50.0F / scale);
		}

		return changed;
	}

	@Override
	public final int getIntrinsicHeight() {
		return this.drawingDelegate.getPreferredHeight();
	}

	@Override
	public final int getIntrinsicWidth() {
		return this.drawingDelegate.getPreferredWidth();
	}

	@Override
	public final boolean onLevelChange(int level) {
		float levelValue = level;
		IndicatorSpec spec = this.spec;
		float visibleFraction;
		// Levels use a 0 to 10000 range, so the spec range is scaled by 10000; rangeStart 0.2
		// becomes level 2000.
		if (levelValue >= spec.rangeStart * 10000.0F && levelValue <= spec.rangeEnd * 10000.0F) {
			visibleFraction = 1.0F;
		} else {
			visibleFraction = 0.0F;
		}

		if (this.animationsDisabled) {
			// Animations are off: jump straight to the new level.
			this.spring.jumpToEnd();
			// Level 5000 gives offsetY 0.5.
			this.drawState.offsetY = levelValue / 10000.0F;
			this.invalidateSelf();
			this.drawState.scale = visibleFraction;
			this.invalidateSelf();
		} else {
			int width = this.getBounds().width();
			int height = this.getBounds().height();
			if (width > 0 && height > 0) {
				if (this.drawingDelegate instanceof LinearIndicatorPainter) {
					// The minimum visible change is one pixel's worth of level. A linear bar 200
					// pixels wide gives 50. The circular branch divides by min(height, width)
					// times pi, so 100 pixels gives about 31.8.
					this.spring.setMinimumVisibleChange(10000.0F / (float) width);
				} else {
					this.spring.setMinimumVisibleChange((float) (10000.0 / (Math.min(height, width) * 3.141592653589793)));
				}
			}

			// The spring restarts from the currently drawn progress, converted back to level
			// units.
			this.spring.value = this.drawState.offsetY * 10000.0F;
			this.spring.valueSet = true;
			this.spring.animateTo(levelValue);
		}

		// Always returns true, reporting every level change as handled.
		return true;
	}

	@Override
	public final void jumpToCurrentState() {
		this.spring.jumpToEnd();
		// Snaps the drawn progress to the drawable's current level without animating.
		float fraction = (float) this.getLevel() / 10000.0F;
		this.drawState.offsetY = fraction;
		this.invalidateSelf();
	}
}
