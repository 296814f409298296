package unnamed;

import android.view.View;

/**
 * Listener for animation state
 */
public final class FadeAnimationState extends AnimationListenerBase {

    /**
     * Constructor.
     *
     * @param host holder of the target whose view is animated
     */
    public FadeAnimationState(final MapRefreshTask host) {
        super(0);
        this.host = host;
    }

    public final MapRefreshTask host;

    @Override
    public final void onExit() {
        // A finished fade leaves the view fully opaque and drops the animation, so a new fade can
        // start cleanly.
        final SheetViewHolder target;
        (target = ((SheetViewHolder) host.target)).animatedView.setAlpha(1.0f);
        target.fadeAnimation.setListener(null);
        target.fadeAnimation = null;
    }

    @Override
    public final void onEnter() {
        ((SheetViewHolder) host.target).animatedView.setVisibility(View.VISIBLE);
    }
}
