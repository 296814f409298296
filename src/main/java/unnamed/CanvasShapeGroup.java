/*
 * Draws a list of child nodes in order. The paint state, parent color and canvas are passed to
 * each child unchanged.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;

public final class CanvasShapeGroup extends DrawableNode {
   public final ArrayList children;
   public final Matrix matrix;

   public CanvasShapeGroup(ArrayList children, Matrix matrix) {
      this.children = children;
      this.matrix = matrix;
   }

   /**
    * The matrix argument is never read, so callers cannot shift this group's children by passing
    * their own matrix.
    */
   @Override
   public final void draw(Matrix matrix, PaintState paintState, int parentColor, Canvas canvas) {
      ArrayList children = this.children;
      // Size is read once before the loop, so children added while drawing are skipped; every
      // element must be a DrawableNode or the cast throws ClassCastException.
      int size = children.size();
      int index = 0;

      // Children are drawn with this group's own matrix, not the one passed in.
      while(index < size) {
         Object child = children.get(index);
         index++;
         ((DrawableNode)child).draw(this.matrix, paintState, parentColor, canvas);
      }

   }
}
