/*
 * Registered as a mapsforge observer of the map position; each change hops onto the fragment's
 * handler and refreshes the compass button, but only while the fragment sits in a GPS activity.
 */
package unnamed;

import com.torreza.lite.gps.logger.GPS;

import org.mapsforge.map.model.common.Observer;

/**
 * Watches the map page's position, whose rotation the main screen's compass follows.
 */
public final class MapPositionListener implements Observer {
    public final MapsforgeFragment fragment;

    public MapPositionListener(MapsforgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChange() {
        // The view update runs later on the handler's looper, not inside the observer call.
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                // getActivity is read when the post runs, so a detached fragment gives null and
                // nothing happens.
                if (fragment.getActivity() instanceof GPS) {
                    ((GPS) fragment.getActivity()).updateCompassButton();
                }
            }
        });
    }
}
