/*
 * Gesture listener that forwards touch gestures on a bottom sheet drag handle to the handle view
 * and to the handle's bottom sheet behavior.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

public final class DragHandleGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final BottomSheetDragHandleView handle;

    public DragHandleGestureListener(BottomSheetDragHandleView dragHandle) {
        this.handle = dragHandle;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTap(MotionEvent e) {
        // The double tap is consumed only when the handle has a behavior whose Q flag is set; M(5)
        // is then called on it, otherwise the default handling's result is returned.
        BottomSheetBehavior bottomSheetBehavior = this.handle.l;
        if (bottomSheetBehavior == null || !bottomSheetBehavior.Q) {
            return super.onDoubleTap(e);
        }
        bottomSheetBehavior.M(5);
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onDown(MotionEvent motionEvent) {
        // The down event counts as handled only when the handle is clickable, and this is the
        // result the detector reports for that event.
        return this.handle.isClickable();
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final void onLongPress(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        // The press coordinates are passed on, so the long click is tied to the point that was
        // pressed.
        this.handle.performLongClick(x, y);
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        int i = BottomSheetDragHandleView.u;
        // A confirmed single tap is reported as handled according to what the handle's c()
        // returns.
        return this.handle.c();
    }
}
