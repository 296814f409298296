package unnamed;

import android.graphics.drawable.Drawable;
import android.util.Property;

/**
 * {@link Property} for a float value on one of two target types, chosen by {@link #kind}.
 */
public final class AnimatedPropertyAdapter<T> extends Property<T, Float> {

    /** Selects which target type this property reads and writes. */
    public final int kind;

    /**
     * kind 0 targets toastentity.animationValue and any other value targets
     * IndicatorAnimationState. A target of the other type fails with ClassCastException in get and
     * set.
     */
    public AnimatedPropertyAdapter(int kind, Class<Float> type, String name) {
        super(type, name);
        this.kind = kind;
    }

    @Override
    public Float get(T o) {
        switch (kind) {
            case 0:
                return ((toastentity) o).animationValue;
            default:
                return ((IndicatorAnimationState) o).fraction;
        }
    }

    @Override
    public void set(T o, Float value) {
        switch (kind) {
            case 0:
                ((toastentity) o)
                        .animationValue = value;
                break;
            default:
            {
                IndicatorAnimationState state = (IndicatorAnimationState) o;
                // the fraction is quantised to 1/650 steps and a full step counts as zero
                int quantized = (int) ((state.fraction = value) * 650.0f);
                // state.fraction keeps the raw value. Only the rotation below uses the quantised
                // one.
                float cycle = state.cycle - 1;
                float stepOffset = state.step - cycle;
                float stepFraction = quantized / 650.0f;
                float wrappedFraction = stepFraction == 1.0f ? 0.0f : stepFraction;
                // Example: cycle 1 and step 2 give cycle 0 and stepOffset 2. A value of 0.5 gives
                // 325 / 650 = 0.5, so rotation = (180 + 25 + 0) % 360 = 205. A value of 1.0 wraps
                // to 0.
                state
                        .indicator
                        .rotation =
                        (stepOffset * 90.0f + (wrappedFraction * 50.0f + cycle * 140.0f)) % 360.0f;
                // Invalidating makes the drawable redraw with the new rotation. Without a drawable
                // only the fields change.
                Drawable drawable = state.drawable;
                if (drawable != null) {
                    drawable.invalidateSelf();
                    break;
                }
                break;
            }
        }
    }
}
