package unnamed;

import androidx.transition.Transition;

/**
 * Notifies a transition callback about an event of the given transition.
 */
public interface TransitionNotifier {

    /**
     * Shared instances, created once for every user of this interface.
     */
    CategoryParser ANIMATION_FACTORY = new CategoryParser(3);

    FadeFactory EASING_FACTORY = new FadeFactory(0);

    SlideFactory CURVE_FACTORY = new SlideFactory(23);

    ExplodeFactory ORDER_FACTORY = new ExplodeFactory(26);

    ScaleFactory TRANSITION_FACTORY = new ScaleFactory(20);

    void dispatch(TransitionCallback listener, Transition transition);
}
