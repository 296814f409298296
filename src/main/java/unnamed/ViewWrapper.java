/*
 * Adds nothing to ViewHolderBase; it only passes the view to its constructor.
 */
package unnamed;

import android.view.View;

public final class ViewWrapper extends ViewHolderBase {
    public ViewWrapper(View view) {
        super(view);
    }
}
