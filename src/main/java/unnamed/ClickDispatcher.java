/*
 * Serves as one click listener for two unrelated targets, and the kind fixed at construction
 * chooses the behaviour.
 */
package unnamed;

import android.view.View;

import java.util.Iterator;

public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Kind 0 hands the click to a DialogPresenter.
            case 0:
                ((DialogPresenter) target).handleClick();
                return;
            // Any other kind casts the target to h and passes the view to every element of its y
            // collection as a View.OnClickListener, in iteration order, and calls h(false, false)
            // only after all of them.
            default:
                com.google.android.material.datepicker.h picker = (com.google.android.material.datepicker.h) target;
                Iterator iterator = picker.y.iterator();
                while (iterator.hasNext()) {
                    ((View.OnClickListener) iterator.next()).onClick(view);
                }
                picker.h(false, false);
                return;
        }
    }
}
