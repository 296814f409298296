/*
 * Passes its host and string straight to the superclass and adds nothing.
 */
package unnamed;

public final class FragmentContextAdapter extends FragmentStateBase {
    public FragmentContextAdapter(androidx.fragment.app.l host, String str) {
        super(host, str);
    }
}
