/*
 * Relays system back-gesture events to a Lifecycle object. Cancel, progress and start events are
 * forwarded only while the dispatcher's inProgressCallback is non-null, but an invoked back always
 * reaches start().
 */
package unnamed;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;

public final class BackGestureCallback implements OnBackAnimationCallback {
public final BackDispatcher dispatcher;
public final Lifecycle listener;

public BackGestureCallback(BackDispatcher backDispatcher, Lifecycle lifecycle) {
this.dispatcher = backDispatcher;
this.listener = lifecycle;
}

public final void onBackCancelled() {
if (this.dispatcher.inProgressCallback != null) {
this.listener.stop();
}
}

public final void onBackInvoked() {
this.listener.start();
}

public final void onBackProgressed(BackEvent backEvent) {
if (this.dispatcher.inProgressCallback != null) {
// Each progress event is wrapped in a fresh Listener2 before it is handed on.
Listener2 listener2 = new Listener2(backEvent);
this.listener.addListener(listener2);
}
}

public final void onBackStarted(BackEvent backEvent) {
if (this.dispatcher.inProgressCallback != null) {
Listener2 listener2 = new Listener2(backEvent);
this.listener.removeListener(listener2);
}
}
}
