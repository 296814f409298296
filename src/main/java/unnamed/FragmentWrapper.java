/*
 * Passes a fragment and a message unchanged to the FragmentStateBase constructor.
 */
package unnamed;

public final class FragmentWrapper extends FragmentStateBase {
    public FragmentWrapper(androidx.fragment.app.l fragment, String message) {
        super(fragment, message);
    }
}
