/*
 * Contract for a panel animated forward or backward, with begin, end, cancel and apply steps.
 */
package unnamed;

import android.animation.AnimatorSet;

import java.util.List;

public interface AnimatedPanel {
    List getAnimators(final boolean forward);

    void begin(final boolean forward);

    void cancel();

    AnimatorSet createAnimatorSet(final boolean forward);

    void end(final boolean forward);

    void apply();
}
