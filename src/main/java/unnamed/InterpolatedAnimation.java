/*
 * Base class holding a fixed kind, duration and optional interpolator, plus a mutable progress
 * that callers set and read back eased.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class InterpolatedAnimation
{
    public final long duration;
    public final int kind;
    public final Interpolator interpolator;
    public float progress;
    
    public InterpolatedAnimation(final int kind, final Interpolator interpolator, final long duration) {
        this.kind = kind;
        this.interpolator = interpolator;
        this.duration = duration;
    }
    
    public long getDuration() {
        return this.duration;
    }
    
    public float getInterpolatedProgress() {
        final float progress = this.progress;
        final Interpolator interpolator = this.interpolator;
        // Without an interpolator the raw progress is returned, so 0.25 stays 0.25. With one, the
        // interpolator maps the value first.
        return (interpolator != null) ? interpolator.getInterpolation(progress) : progress;
    }
    
    public int getKind() {
        return this.kind;
    }
    
    public float getBaseScale() {
        return 1.0f;
    }
    
    public void setProgress(final float progress) {
        this.progress = progress;
    }
}
