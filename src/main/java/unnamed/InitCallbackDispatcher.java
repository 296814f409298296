/*
 * Notifies a snapshot of load callbacks in list order. Each one gets onLoaded when the event code
 * is 1, and onLoadFailed for any other code.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class InitCallbackDispatcher implements Runnable {

    public final int event;
    public final ArrayList callbacks;

    public InitCallbackDispatcher(List initCallbacks, int i, Throwable t) {
        AppHandler.checkNotNull(initCallbacks, "initCallbacks cannot be null");
        // The copy keeps later changes to the caller's list from affecting this dispatch.
        this.callbacks = new ArrayList(initCallbacks);
        this.event = i;
    }

    @Override
    public final void run() {

        ArrayList callbacks0 = this.callbacks;
        int size = callbacks0.size();
        int event0 = this.event;
        // A callback that throws, or an element that is not a LoadCallback, stops the loop, so
        // later callbacks are not notified.
        if (event0 == 1) {

            int index0 = 0;
            while (index0 < size) {

                Object callback0 = callbacks0.get(index0);
                ((LoadCallback) callback0).onLoaded();
                index0 += 1;
            }
        } else {
            int index1 = 0;
            while (index1 < size) {

                Object callback1 = callbacks0.get(index1);
                ((LoadCallback) callback1).onLoadFailed();
                index1 += 1;
            }
        }
    }
}
