/*
 * Animates between two Android matrices by passing each of their nine values, with the animation
 * fraction, through KeyBuilder.lerp, and records the current fraction on the owner.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public final class MatrixEvaluator implements TypeEvaluator {
   public final float[] endValues;
   public final MatrixOwner owner;
   public final Matrix result;
   public final float[] startValues;

   public MatrixEvaluator(MatrixOwner owner) {
      this.owner = owner;
      // The scratch arrays and the result matrix are reused on every call, so each evaluate
      // overwrites the Matrix returned by the previous one.
      this.startValues = new float[9];
      this.endValues = new float[9];
      this.result = new Matrix();
   }

   @Override
   public final Object evaluate(float fraction, Object startValue, Object endValue) {
      Matrix start = (Matrix)startValue;
      Matrix end = (Matrix)endValue;
      this.owner.fraction = fraction;
      float[] startValues = this.startValues;
      start.getValues(startValues);
      float[] endValues = this.endValues;
      end.getValues(endValues);

      for(int i = 0; i < 9; ++i) {
         float to = endValues[i];
         float from = startValues[i];
         // Results are written back into endValues in place; each end value is read before it is
         // replaced.
         endValues[i] = KeyBuilder.lerp(to, from, fraction, from);
      }

      Matrix result = this.result;
      result.setValues(endValues);
      return result;
   }
}
