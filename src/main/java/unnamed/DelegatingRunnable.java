/*
 * Runnable whose kind picks the action: kind 0 marks a VisibilityHolder target as shown, and any
 * other kind calls a SearchView method on the target.
 */
package unnamed;

import com.google.android.material.search.SearchView;

public final class DelegatingRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DelegatingRunnable(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // target must be a SearchView here, or the cast throws ClassCastException.
            default: {
                ((SearchView)this.target).k();
                return;
            }
            case 0: {
                ((VisibilityHolder)this.target).setShown(true);
                return;
            }
        }
    }
}
