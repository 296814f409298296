/*
 * Static helpers that set a PopupWindow's enter or exit transition by passing the Transition
 * straight to the window's own setter.
 */
package unnamed;

import android.transition.Transition;
import android.widget.PopupWindow;

public abstract class PopupTransitions
{
    public static void setEnterTransition(final PopupWindow popupWindow, final Transition enterTransition) {
        popupWindow.setEnterTransition(enterTransition);
    }
    
    public static void setExitTransition(final PopupWindow popupWindow, final Transition exitTransition) {
        popupWindow.setExitTransition(exitTransition);
    }
}
