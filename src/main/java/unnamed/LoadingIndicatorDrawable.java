/*
 * Draws a Material loading indicator: a rounded container plus a morphing shape whose color,
 * rotation and morph progress come from the shared SpinnerState, which the constructor links back
 * to this drawable. setVisible routes through updateAnimatorState, which stops any running
 * animator and spring, then, unless hidden, not animating or system animations are off, builds
 * them lazily and starts a repeating 650 ms fraction animation plus a spring toward morph target
 * 1. draw reads the state each frame, interpolates the current pair of cubic outlines into a
 * closed Path, scales it by a/2 and paints it. When the system duration scale is zero and a
 * fallback drawable is set, draw paints that tinted fallback instead.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.google.android.material.loadingindicator.LoadingIndicatorSpec;

import java.util.ArrayList;

public final class LoadingIndicatorDrawable extends Drawable implements Drawable.Callback {
    /**
     * Alpha 0 to 255 applied to both the container and the shape colors in draw; it starts at 0 so
     * the constructor's setAlpha(255) counts as a change.
     */
    public int alpha;
    /**
     * Optional; when non-null it replaces the animated drawing while system animations are off.
     */
    public FallbackDrawable fallbackDrawable;
    public final Context context;
    public final LoadingIndicatorSpec spec;
    public final IndicatorDrawingDelegate drawingDelegate;
    public final SpinnerState indicatorState;
    /**
     * When null, the animations-off check is skipped in both updateAnimatorState and draw.
     */
    public AnimationScaleUtil durationScale;
    /**
     * One Paint reused for the container and the shape, so setColorFilter affects both.
     */
    public final Paint paint;

    public LoadingIndicatorDrawable(Context context, LoadingIndicatorSpec spec, IndicatorDrawingDelegate drawingDelegate, SpinnerState indicatorState) {
        this.context = context;
        this.spec = spec;
        this.drawingDelegate = drawingDelegate;
        this.indicatorState = indicatorState;
        this.durationScale = new AnimationScaleUtil();
        this.paint = new Paint();
        // Gives the state a reference back to this drawable before any animation can start.
        indicatorState.drawable = this;
        setAlpha(255);
    }

    public final boolean updateAnimatorState(boolean visible, boolean restart, boolean animate) {
        // The base class records visibility first; its result, whether visibility changed, is what
        // every path returns.
        boolean setVisible = super.setVisible(visible, restart);
        SpinnerState spinner = this.indicatorState;
        Animator animator = spinner.animator;
        // Both animations are stopped on every call, so hiding, or showing without animate, leaves
        // them stopped and each start begins from a clean state.
        if (animator != null) {
            animator.cancel();
        }
        Position position = spinner.springAnimation;
        if (position != null) {
            position.cancel();
        }
        if (!visible || !animate) {
            return setVisible;
        }
        // Animations are turned off system-wide.
        if (this.durationScale != null && AnimationScaleUtil.getDurationScale(this.context.getContentResolver()) == 0.0f) {
            return setVisible;
        }
        // The spring is built once and reused: stiffness 200, damping ratio 0.6, minimum visible
        // change 0.01, acting on MORPH_FACTOR.
        if (spinner.springAnimation == null) {
            Position position2 = new Position(spinner, SpinnerState.MORPH_FACTOR);
            SpringConfig springForce = new SpringConfig();
            springForce.setStiffness(200.0f);
            springForce.setDampingRatio(0.6f);
            position2.spring = springForce;
            position2.setMinimumVisibleChange(0.01f);
            spinner.springAnimation = position2;
        }
        // The fraction animator is also created once: 0 to 1 over 650 ms, repeat count -1 so it
        // loops until cancelled, null interpolator so it runs linearly, with a kind-1
        // SpinnerAnimatorListener attached.
        if (spinner.animator == null) {
            spinner.animator = ObjectAnimator.ofFloat(spinner, SpinnerState.ANIMATION_FRACTION, 0.0f, 1.0f);
            spinner.animator.setDuration(650L);
            spinner.animator.setInterpolator(null);
            spinner.animator.setRepeatCount(-1);
            spinner.animator.addListener(new SpinnerAnimatorListener(1, spinner));
        }
        // Each start resets the morph target to 1, the fraction to 0 and indicator.type, which
        // draw uses as the shape color, to d[0], then springs toward the target and starts the
        // animator.
        spinner.morphTarget = 1;
        spinner.setAnimationFraction(0.0f);
        PositionData positionData = spinner.indicator;
        positionData.type = spinner.spec.d[0];
        spinner.springAnimation.animateToFinalPosition(spinner.morphTarget);
        spinner.animator.start();
        return setVisible;
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect rect = new Rect();
        Rect bounds = getBounds();
        // Nothing is drawn for empty bounds, an invisible drawable, or a canvas whose clip is
        // empty, where getClipBounds returns false.
        if (bounds.isEmpty()) {
            return;
        }
        if (!isVisible()) {
            return;
        }
        if (!canvas.getClipBounds(rect)) {
            return;
        }
        AnimationScaleUtil animationScaleUtil = this.durationScale;
        LoadingIndicatorSpec indicatorSpec = this.spec;
        // With animations off and a fallback set, the fallback fills the bounds tinted with d[0]
        // and the animated path is skipped; with no fallback, drawing continues normally.
        if (animationScaleUtil != null && AnimationScaleUtil.getDurationScale(this.context.getContentResolver()) == 0.0f) {
            Drawable drawable = this.fallbackDrawable;
            if (drawable != null) {
                drawable.setBounds(bounds);
                this.fallbackDrawable.setTint(indicatorSpec.d[0]);
                this.fallbackDrawable.draw(canvas);
                return;
            }
        }
        canvas.save();
        IndicatorDrawingDelegate delegate = this.drawingDelegate;
        delegate.getClass();
        LoadingIndicatorSpec loadingIndicatorSpec = delegate.spec;
        // The origin moves to the bounds center and the clip becomes a centered box max(c_2, a)
        // wide by max(b, a) tall, the same sizes the intrinsic size getters report.
        canvas.translate(bounds.centerX(), bounds.centerY());
        canvas.clipRect((-Math.max(loadingIndicatorSpec.c_2, loadingIndicatorSpec.a)) / 2.0f, (-Math.max(loadingIndicatorSpec.b, loadingIndicatorSpec.a)) / 2.0f, Math.max(loadingIndicatorSpec.c_2, loadingIndicatorSpec.a) / 2.0f, Math.max(loadingIndicatorSpec.b, loadingIndicatorSpec.a) / 2.0f);
        // The -90 turn comes after clipping, which is why the container rect lists b/2 on x and
        // c_2/2 on y: once turned it spans c_2 across and b down, matching the clip.
        canvas.rotate(-90.0f);
        int containerColor = indicatorSpec.e;
        int currentAlpha = this.alpha;
        // Half the smaller side fully rounds the container's short ends; for example b=48, c_2=40
        // gives radius 20.
        float cornerRadius = Math.min(loadingIndicatorSpec.b, loadingIndicatorSpec.c_2) / 2.0f;
        int containerPaintColor = AnimationListenerBase.applyAlpha(containerColor, currentAlpha);
        Paint paint = this.paint;
        paint.setColor(containerPaintColor);
        Paint.Style style = Paint.Style.FILL;
        paint.setStyle(style);
        float halfHeight = loadingIndicatorSpec.b / 2.0f;
        float halfWidth = loadingIndicatorSpec.c_2 / 2.0f;
        canvas.drawRoundRect(new RectF(-halfHeight, -halfWidth, halfHeight, halfWidth), cornerRadius, cornerRadius, paint);
        PositionData positionData = this.indicatorState.indicator;
        int indicatorAlpha = this.alpha;
        Matrix matrix = delegate.matrix;
        paint.setColor(AnimationListenerBase.applyAlpha(positionData.type, indicatorAlpha));
        paint.setStyle(style);
        canvas.save();
        // A nested save lets the inner restore undo the shape's rotation without losing the
        // translate, clip and turn.
        canvas.rotate(positionData.rotation);
        Path path = delegate.path;
        path.rewind();
        // The integer part of morphFraction picks the morph in SHAPES and the fractional part is
        // the progress within it; for example 7.25 with 5 shapes gives index 2 and progress 0.25.
        int floor = (int) Math.floor(positionData.morphFraction);
        ShapeMorph[] shapes = IndicatorDrawingDelegate.SHAPES;
        int length = shapes.length;
        // Java division truncates, so for floor -2 with 5 shapes the quotient 0 is adjusted to -1,
        // giving index 3 and progress 0.75 for a fraction of -1.25.
        int quotient = floor / length;
        // Floor modulo, so that negative positions still wrap into the shape list.
        int shapeIndex = floor - ((floor ^ length) < 0 && quotient * length != floor ? quotient - 1 : quotient) * length;
        float progress = positionData.morphFraction - floor;
        ShapeMorph morph = shapes[shapeIndex];
        morph.getClass();
        CubicList cubics = LogHelper2.createList();
        ArrayList pairs = (ArrayList) morph.cubicPairs;
        int size = pairs.size();
        CubicSegment previous = null;
        CubicSegment first = null;
        int pairIndex = 0;
        // Each cubic pair is interpolated point by point over its 8 floats into a new segment;
        // segments are added one step late, so the last stays in previous for the closing step.
        while (pairIndex < size) {
            float[] points = new float[8];
            for (int i = 0; i < 8; i++) {
                points[i] = MathUtil.lerp(((CubicSegment) ((ValuePair) pairs.get(pairIndex)).first).points[i], ((CubicSegment) ((ValuePair) pairs.get(pairIndex)).second).points[i], progress);
            }
            CubicSegment current = new CubicSegment(points);
            if (first == null) {
                first = current;
            }
            if (previous != null) {
                cubics.add(previous);
            }
            pairIndex++;
            previous = current;
        }
        // The last segment is rebuilt with its first three points but ending at the first
        // segment's start, so the outline closes exactly; with no pairs nothing is added.
        if (previous != null && first != null) {
            float[] lastPoints = previous.points;
            float x0 = lastPoints[0];
            float y0 = lastPoints[1];
            float x1 = lastPoints[2];
            float y1 = lastPoints[3];
            float x2 = lastPoints[4];
            float y2 = lastPoints[5];
            float[] firstPoints = first.points;
            cubics.add(LogHelper2.createCubic(x0, y0, x1, y1, x2, y2, firstPoints[0], firstPoints[1]));
        }
        CubicList result = LogHelper2.buildList(cubics);
        path.rewind();
        int count = result.count();
        boolean moveFirst = true;
        // Only the first segment issues moveTo; every segment then adds a cubic from its control
        // points to its end point.
        for (int i = 0; i < count; i++) {
            CubicSegment cubic = (CubicSegment) result.get(i);
            if (moveFirst) {
                float[] startPoints = cubic.points;
                path.moveTo(startPoints[0], startPoints[1]);
                moveFirst = false;
            }
            float[] controlPoints = cubic.points;
            path.cubicTo(controlPoints[2], controlPoints[3], controlPoints[4], controlPoints[5], cubic.endX(), cubic.endY());
        }
        path.close();
        // The outline is scaled by a/2 about the origin, so it is drawn centered in the current
        // rotated frame.
        float scale = loadingIndicatorSpec.a / 2.0f;
        matrix.setScale(scale, scale);
        path.transform(matrix);
        canvas.drawPath(path, paint);
        // The two restores pair with the two saves: first the shape rotation, then the translate,
        // clip and -90 turn.
        canvas.restore();
        canvas.restore();
    }

    @Override
    public final int getAlpha() {
        return this.alpha;
    }

    @Override
    public final int getIntrinsicHeight() {
        IndicatorDrawingDelegate delegate = this.drawingDelegate;
        LoadingIndicatorSpec loadingIndicatorSpec = delegate.spec;
        return Math.max(loadingIndicatorSpec.b, loadingIndicatorSpec.a);
    }

    @Override
    public final int getIntrinsicWidth() {
        IndicatorDrawingDelegate delegate = this.drawingDelegate;
        LoadingIndicatorSpec loadingIndicatorSpec = delegate.spec;
        return Math.max(loadingIndicatorSpec.c_2, loadingIndicatorSpec.a);
    }

    @Override
    public final int getOpacity() {
        // Reported as PixelFormat.TRANSLUCENT, whose value is -3.
        return -3;
    }

    @Override
    public final void invalidateDrawable(Drawable who) {
        // Invalidations from a child drawable are forwarded as this drawable's own, so its host
        // redraws it; with no callback they are dropped.
        Callback callback = getCallback();
        if (callback != null) {
            callback.invalidateDrawable(this);
        }
    }

    @Override
    public final void scheduleDrawable(Drawable who, Runnable what, long when) {
        Callback callback = getCallback();
        if (callback != null) {
            callback.scheduleDrawable(this, what, when);
        }
    }

    @Override
    public final void setAlpha(int alpha) {
        // Only a real change triggers invalidateSelf.
        if (this.alpha != alpha) {
            this.alpha = alpha;
            invalidateSelf();
        }
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public final boolean setVisible(boolean visible, boolean restart) {
        // Passing visible as animate means becoming visible starts the animations and hiding stops
        // them.
        return updateAnimatorState(visible, restart, visible);
    }

    @Override
    public final void unscheduleDrawable(Drawable who, Runnable what) {
        Callback callback = getCallback();
        if (callback != null) {
            callback.unscheduleDrawable(this, what);
        }
    }
}
