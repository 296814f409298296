/*
 * Combines up to four colour adjustments into one ColorMatrix and installs it on an ImageView.
 * applyTo resets combinedMatrix, then handles saturation, contrast, temperature and brightness in
 * that fixed order, skipping any factor equal to 1.0. Each later step is post-concatenated, so it
 * acts on the output of the earlier steps. If no factor differs from 1.0, the view's filter is
 * cleared rather than set to an identity matrix.
 */
package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

public final class ImageColorFilter {
   /**
    * Row-major 4x5 buffer that every step refills; index 18, the alpha multiplier, is always 1.
    */
   public final float[] matrixValues = new float[20];
   public final ColorMatrix combinedMatrix = new ColorMatrix();
   public final ColorMatrix scratchMatrix = new ColorMatrix();
   public float brightness = 1.0F;
   public float saturation = 1.0F;
   public float contrast = 1.0F;
   public float temperature = 1.0F;

   public final void applyTo(ImageView view) {
      ColorMatrix matrix = this.combinedMatrix;
      matrix.reset();
      boolean hasAny = false;
      float saturation = this.saturation;
      float[] values;
      if (saturation != 1.0F) {
         hasAny = true;
         // Each channel becomes saturation times itself plus (1 - saturation) times a grey
         // weighted 0.2999, 0.587 and 0.114; saturation 0 makes all three rows identical, which
         // gives greyscale. As the first step, this uses set and replaces the freshly reset
         // matrix.
         float inverse = 1.0F - saturation;
         float redWeight = inverse * 0.2999F;
         float greenWeight = inverse * 0.587F;
         float blueWeight = inverse * 0.114F;
         values = this.matrixValues;
         values[0] = redWeight + saturation;
         values[1] = greenWeight;
         values[2] = blueWeight;
         values[3] = 0.0F;
         values[4] = 0.0F;
         values[5] = redWeight;
         values[6] = greenWeight + saturation;
         values[7] = blueWeight;
         values[8] = 0.0F;
         values[9] = 0.0F;
         values[10] = redWeight;
         values[11] = greenWeight;
         values[12] = blueWeight + saturation;
         values[13] = 0.0F;
         values[14] = 0.0F;
         values[15] = 0.0F;
         values[16] = 0.0F;
         values[17] = 0.0F;
         values[18] = 1.0F;
         values[19] = 0.0F;
         matrix.set(values);
      }

      float contrast = this.contrast;
      ColorMatrix scratch = this.scratchMatrix;
      if (contrast != 1.0F) {
         // This is a plain multiply of RGB with alpha unchanged, not a shift about a midpoint:
         // contrast 1.2 scales every channel by 1.2.
         scratch.setScale(contrast, contrast, contrast, 1.0F);
         matrix.postConcat(scratch);
         hasAny = true;
      }

      float temperature = this.temperature;
      if (temperature != 1.0F) {
         // Tints by the white point of the colour temperature, relative to a fixed reference white.
         float safeTemperature;
         // Clamping non-positive input to 0.01 keeps the division below finite and positive.
         if (temperature <= 0.0F) {
            safeTemperature = 0.01F;
         } else {
            safeTemperature = temperature;
         }

         // The result is in hundreds of kelvin: temperature 2 gives 5000 / 2 / 100 = 25, and
         // temperature 0.5 gives 100.
         float kelvin = 5000.0F / safeTemperature / 100.0F;
         float red;
         float green;
         float blue;
         // A value of exactly 66 takes the lower branch for red and green (255 and the log curve)
         // but the 255 branch for blue.
         if (kelvin > 66.0F) {
            float shifted = kelvin - 60.0F;
            red = 329.69873F * (float)Math.pow(shifted, -0.13320475816726685D);
            green = (float)Math.pow(shifted, -0.07551485300064087D) * 288.12216F;
         } else {
            green = (float)Math.log(kelvin) * 99.4708F - 161.11957F;
            red = 255.0F;
         }

         if (kelvin < 66.0F) {
            if (kelvin > 19.0F) {
               blue = 138.51773F * (float)Math.log(kelvin - 10.0F) - 305.0448F;
            } else {
               blue = 0.0F;
            }
         } else {
            blue = 255.0F;
         }

         red = Math.min(255.0F, Math.max(red, 0.0F));
         green = Math.min(255.0F, Math.max(green, 0.0F));
         blue = Math.min(255.0F, Math.max(blue, 0.0F));
         // The reference white comes from the same curves at 50, the value temperature 1.0 would
         // give, so each ratio below equals 1 at that point.
         float referenceGreen = (float)Math.log(50.0D) * 99.4708F - 161.11957F;
         float referenceBlue = (float)Math.log(40.0D) * 138.51773F - 305.0448F;
         float referenceRed = Math.min(255.0F, Math.max(255.0F, 0.0F));
         referenceGreen = Math.min(255.0F, Math.max(referenceGreen, 0.0F));
         referenceBlue = Math.min(255.0F, Math.max(referenceBlue, 0.0F));
         values = this.matrixValues;
         // This diagonal matrix scales each channel by its curve value over the reference; at
         // temperature 2, blue is about 70 against a reference near 206, so blue scales by roughly
         // 0.34.
         values[0] = red / referenceRed;
         values[1] = 0.0F;
         values[2] = 0.0F;
         values[3] = 0.0F;
         values[4] = 0.0F;
         values[5] = 0.0F;
         values[6] = green / referenceGreen;
         values[7] = 0.0F;
         values[8] = 0.0F;
         values[9] = 0.0F;
         values[10] = 0.0F;
         values[11] = 0.0F;
         values[12] = blue / referenceBlue;
         values[13] = 0.0F;
         values[14] = 0.0F;
         values[15] = 0.0F;
         values[16] = 0.0F;
         values[17] = 0.0F;
         values[18] = 1.0F;
         values[19] = 0.0F;
         scratch.set(values);
         matrix.postConcat(scratch);
         hasAny = true;
      }

      float brightness = this.brightness;
      if (brightness != 1.0F) {
         hasAny = true;
         values = this.matrixValues;
         // Because it is concatenated last, brightness scales the combined result of every earlier
         // step, and alpha stays unchanged.
         values[0] = brightness;
         values[1] = 0.0F;
         values[2] = 0.0F;
         values[3] = 0.0F;
         values[4] = 0.0F;
         values[5] = 0.0F;
         values[6] = brightness;
         values[7] = 0.0F;
         values[8] = 0.0F;
         values[9] = 0.0F;
         values[10] = 0.0F;
         values[11] = 0.0F;
         values[12] = brightness;
         values[13] = 0.0F;
         values[14] = 0.0F;
         values[15] = 0.0F;
         values[16] = 0.0F;
         values[17] = 0.0F;
         values[18] = 1.0F;
         values[19] = 0.0F;
         scratch.set(values);
         matrix.postConcat(scratch);
      }

      if (hasAny) {
         view.setColorFilter(new ColorMatrixColorFilter(matrix));
      } else {
         view.clearColorFilter();
      }
   }
}
