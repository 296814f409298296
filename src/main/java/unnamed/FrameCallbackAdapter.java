/*
 * Adapts a FrameAction to Choreographer: each frame callback runs the action and ignores the frame
 * time argument.
 */
package unnamed;

import android.view.Choreographer;

public final class FrameCallbackAdapter implements Choreographer.FrameCallback {
    public final FrameAction action;

    public FrameCallbackAdapter(FrameAction frameAction) {
        this.action = frameAction;
    }

    @Override // android.view.Choreographer.FrameCallback
    public final void doFrame(long j) {
        this.action.run();
    }
}
