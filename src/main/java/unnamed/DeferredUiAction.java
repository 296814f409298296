/*
 * Runs one of four deferred UI steps on a stored target, chosen by the kind given at construction.
 * Kind 0 hands a Context task to a one-thread background executor. Kind 1 requests focus inside a
 * SearchView. Kind 2 collapses a toolbar's expanded action view. Any other kind shows the soft
 * keyboard for a View. The target's runtime type must match the kind, or the cast in run throws
 * ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.search.SearchView;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class DeferredUiAction implements Runnable {

    public final Object target;
    public final int kind;

    public DeferredUiAction(int modeSwitch, Object target) {
        this.kind = modeSwitch;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (kind) {
            case 0: {

                // The executor has a core size of 0 and an unbounded queue, so it starts one
                // worker when the task is queued. With zero keep-alive that thread ends once the
                // queue is empty, so nothing has to shut this executor down.
                java.util.concurrent.ThreadPoolExecutor executor0 = new java.util.concurrent.ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
                executor0.execute(new ContextTask(2, (Context) target));
                break;
            }
            case 1: {

                SearchView target2 = (SearchView) target;
                int i2 = SearchView.N;
                View editText = target2.r;
                // The accessibility event is sent only when focus was actually granted.
                boolean focused = editText.requestFocus();
                if (focused) {

                    editText.sendAccessibilityEvent(8);
                    break;
                }
                break;
            }
            case 2: {

                Toolbar target2 = (Toolbar) target;
                ToolbarMenuPresenter presenter0 = target2.S;
                // A missing presenter and a presenter with no expanded item both mean there is
                // nothing to collapse.
                ExpandableMenuItem menuItemImpl0 = presenter0 == null ? null : presenter0.expandedItem;
                if (menuItemImpl0 != null) {

                    menuItemImpl0.collapseActionView();
                    break;
                }
                break;
            }
            default: {

                // Kind 3 and every value outside 0 to 2 land here, so the target must be a View.
                final View view = (View) target;
                Context context0 = view.getContext();
                java.lang.Class inputMethodManager0Class = InputMethodManager.class;
                java.lang.Object obj = context0.getSystemService(inputMethodManager0Class);
                final InputMethodManager inputMethodManager0 = (InputMethodManager) obj;
                int i1 = 1;
                boolean bl = inputMethodManager0.showSoftInput(view, i1);
                break;
            }
        }
    }
}
