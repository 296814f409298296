/*
 * Plain mutable holder for a bitmap, a canvas and a float offset.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class CanvasLayer {
    public Bitmap bitmap;
    public Canvas canvas;
    public float offset;
}
