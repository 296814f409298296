/*
 * Serves two contexts chosen by kind. Kind 0 forwards each event to the gesture detector of the
 * GPS context and returns its answer. Any other kind treats the context as GPSService and drags
 * that service's overlay view as the finger moves.
 */
package unnamed;

import android.content.ContextWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.GPSService;

public final class DragTouchListener
implements View.OnTouchListener {
    public final int kind;
    public final ContextWrapper context;

    public DragTouchListener(ContextWrapper contextWrapper, int kind) {
        this.kind = kind;
        this.context = contextWrapper;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int kind = this.kind;
        ContextWrapper context = this.context;
        switch (kind) {
            case 0:
                return ((GPS)context).gestureDetector.onTouchEvent(motionEvent);
            default: {
                GPSService service = (GPSService)context;
                int action = motionEvent.getAction();
                // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE; other actions, such as ACTION_UP,
                // change nothing here.
                if (action != 0) {
                    if (action == 2) {
                        // moves the overlay window by the touch position
                        int dx = (int)motionEvent.getX();
                        int dy = (int)motionEvent.getY();
                        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams)service.overlayView.getLayoutParams();
                        // getX and getY are relative to the touched view, so each move adds the
                        // finger's offset within the view to the layout position; a touch at (30,
                        // 12) adds 30 to x and 12 to y.
                        layoutParams.x += dx;
                        layoutParams.y += dy;
                        service.overlayView.setLayoutParams(layoutParams);
                    }
                } else {
                    motionEvent.getX();
                    motionEvent.getY();
                }
                // Returning true, including on ACTION_DOWN, keeps later move events coming to this
                // listener.
                return true;
            }
        }
    }
}
