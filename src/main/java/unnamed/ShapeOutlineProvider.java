/*
 * Supplies a view outline from one of two sources, chosen by the type given at construction.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.Path;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

public final class ShapeOutlineProvider extends ViewOutlineProvider {
    // 0: outline of a Chip's drawable; any other value: the path of a ClipOutlineView
    public final int type;
    public final Object target;

    public ShapeOutlineProvider(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                // The target must be a Chip. Its drawable supplies the outline shape.
                ChipDrawable chipDrawable = ((Chip) obj).chipDrawable;
                if (chipDrawable != null) {
                    chipDrawable.getOutline(outline);
                    return;
                } else {
                    // With no drawable, the outline is set to alpha 0.
                    outline.setAlpha(0.0f);
                    return;
                }
            default:
                Path path = ((ClipOutlineView) obj).outlinePath;
                // An empty path returns early, so the outline is left exactly as it was passed in.
                if (path.isEmpty()) {
                    return;
                }
                outline.setPath(path);
                return;
        }
    }
}
