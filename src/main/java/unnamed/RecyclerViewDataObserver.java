/*
 * Forwards adapter change callbacks to the wrapped RecyclerView: onFinished sets a flag on n0,
 * calls U(true) and may request layout, while onUpdate queues a range operation with op code 4 in
 * the adapter helper's list.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class RecyclerViewDataObserver extends ProgressListener {
    public final RecyclerView outer;

    public RecyclerViewDataObserver(RecyclerView recyclerView) {
        this.outer = recyclerView;
    }

    @Override
    public final void onFinished() {
        RecyclerView recyclerView = this.outer;
        recyclerView.i(null);
        recyclerView.n0.f = true;
        recyclerView.U(true);
        // Layout is requested only when k.h() is false.
        if (!recyclerView.k.h()) {
            recyclerView.requestLayout();
        }
    }

    @Override
    public final void onUpdate(int i, int i2) {
        RecyclerView recyclerView = this.outer;
        recyclerView.i(null);
        AdapterHelper adapterHelper = recyclerView.k;
        ArrayList arrayList = (ArrayList) adapterHelper.c_2;
        // A count below 1 queues nothing and changes no flags.
        if (i2 >= 1) {
            arrayList.add(adapterHelper.i(4, i, i2));
            adapterHelper.a |= 4;
            // Only the first queued entry schedules work; later entries rely on that earlier
            // trigger.
            if (arrayList.size() == 1) {
                // static reads that only trigger class initialization
                int[] iArr = RecyclerView.G0;
                // With z and y both set the updater is posted for the next animation frame;
                // otherwise G is set and a layout pass is requested.
                if (recyclerView.z && recyclerView.y) {
                    ChildViewsUpdater updater = recyclerView.o;
                    WeakHashMap weakHashMap = ViewAttrHelper.animatorMap;
                    recyclerView.postOnAnimation(updater);
                } else {
                    recyclerView.G = true;
                    recyclerView.requestLayout();
                }
            }
        }
    }
}
