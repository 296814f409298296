/*
 * Keeps a set of listeners and the current activity, both readable across threads; the set
 * iterates over snapshots and the activity reference is volatile.
 */
package unnamed;

import androidx.activity.ComponentActivity;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ActivityListenerHolder {
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
    public volatile ComponentActivity activity;
}
