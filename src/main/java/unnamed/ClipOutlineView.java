/*
 * Clips a FrameLayout to a shape, either through the view's outline or, when the inherited
 * clipWithCanvas flag is set, by redrawing; a ShapeOutlineProvider backed by this object supplies
 * the outline.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

public final class ClipOutlineView extends ShapeClipper {
    public ClipOutlineView(FrameLayout frameLayout) {
        installOutlineProvider(frameLayout);
    }

    private void installOutlineProvider(View view) {
        view.setOutlineProvider(new ShapeOutlineProvider(1, this));
    }

    @Override
    public final void applyClip(FrameLayout frameLayout) {
        frameLayout.setClipToOutline(!clipWithCanvas);
        // Each branch refreshes only the path it uses: a full redraw for canvas clipping, or a
        // fresh outline query from the provider otherwise.
        if (clipWithCanvas) {
            frameLayout.invalidate();
        } else {
            frameLayout.invalidateOutline();
        }
    }

    @Override
    public final boolean usesCanvasClip() {
        return clipWithCanvas;
    }
}
