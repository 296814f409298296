/*
 * Resolves views by id for a fragment, falling back to the host's dialog when the fragment cannot
 * supply them.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public final class FragmentViewFinder extends DocumentFileUtils {
    public final androidx.fragment.app.g host;
    public final androidx.fragment.app.j fragment;

    public FragmentViewFinder(androidx.fragment.app.g host, androidx.fragment.app.j fragment) {
        this.host = host;
        this.fragment = fragment;
    }

    @Override // unnamed.DocumentFileUtils
    public final View findView(int id) {
        androidx.fragment.app.j container = this.fragment;
        // When fragment.J() is true, the lookup goes through fragment.I(id). Otherwise the host's
        // dialog field s is searched, and if neither is available the result is null.
        if (container.J()) {
            return container.I(id);
        }
        Dialog dialog = this.host.s;
        if (dialog != null) {
            return dialog.findViewById(id);
        }
        return null;
    }

    @Override // unnamed.DocumentFileUtils
    public final boolean hasView() {
        // Reports that a view exists when fragment.J() is true or the host's w flag is set.
        return this.fragment.J() || this.host.w;
    }
}
