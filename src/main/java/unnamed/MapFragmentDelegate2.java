/*
 * Builds the remote delegate for a SupportMapFragment only once both an activity and a listener
 * are known. createDelegate stores the listener and calls tryCreateDelegate, which initializes the
 * renderer, gets a remote delegate from the creator, wraps it with the fragment, hands the wrapper
 * to the listener, and then replays queued map-ready callbacks.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.maps.SupportMapFragment;

import java.util.ArrayList;
import java.util.Iterator;

public final class MapFragmentDelegate2 extends LifecycleDelegateHelper {

    public final SupportMapFragment fragment;
    public BinderWrapper2 listener;
    public Activity activity;
    public final ArrayList pendingCallbacks = new ArrayList();

    public MapFragmentDelegate2(SupportMapFragment supportMapFragment) {
        this.fragment = supportMapFragment;
    }

    @Override
    public final void createDelegate(BinderWrapper2 listener) {
        this.listener = listener;
        tryCreateDelegate();
    }

    // Creates the remote delegate once activity and listener are both set, then replays the queued callbacks.
    public final void tryCreateDelegate() {
        Activity activity = this.activity;
        if (activity != null && this.listener != null && this.delegate == null) {
            try {
                // Locked on MiscHelpers.class so that concurrent callers do not run renderer
                // initialization at the same time.
                synchronized (MiscHelpers.class) {
                    MiscHelpers.initRenderer(activity);
                }
                MapsCreator creator = CreatorProvider.getCreator(this.activity);
                BinderHelper binderHelper = new BinderHelper(this.activity);
                RemoteMapFragmentDelegate remoteDelegate = creator.newMapFragmentDelegate(binderHelper);
                // A null remote delegate leaves the listener uncalled and the queue intact.
                if (remoteDelegate == null) {
                    return;
                }
                this.listener.onDelegateCreated(new MapFragmentDelegate(this.fragment, remoteDelegate));
                // The loop reads the inherited delegate field, so that field must be set by the
                // time onDelegateCreated returns.
                Iterator it = this.pendingCallbacks.iterator();
                while (it.hasNext()) {
                    ((MapFragmentDelegate) this.delegate).getMapAsync((MapReadyCallback) it.next());
                }
                this.pendingCallbacks.clear();
            } catch (RemoteException e) {
                RemoteErrors.handle(e);
            } catch (StatusException ignored) {
            }
        }
    }
}
