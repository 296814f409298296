package unnamed;

import android.graphics.Color;

/**
 * Common math operations for working with color.
 */
public abstract class ColorMath {

    public static final ThreadLocal<double[]> threadLocal = new ThreadLocal<>();

    /**
     * Converts a color in the CIE XYZ color space to an sRGB color.
     *
     * @param X the X component
     * @param Y the Y component
     * @param Z the Z component
     * @return the color as an RGB value, with each channel clamped to 0..255
     */
    public static int xyzToColor(double X, double Y, double Z) {
        // Inputs are on the 0..100 scale: the D65 white (95.047, 100, 108.883) gives about 1.0 per
        // channel here, hence white.
        double R = (X * 3.2406 + Y * -1.5372 + Z * -0.4986) / 100;
        double G = (X * -0.9689 + Y * 1.8758 + Z * 0.0415) / 100;
        double B = (X * 0.0557 + Y * -0.2040 + Z * 1.0570) / 100;

        final double P = 2.40;

        // sRGB transfer: slope 12.92 below 0.0031308, 1.055·x^(1/2.4) − 0.055 above.
        R = R > 0.0031308
                ? 1.055 * Math.pow(R, P != 0 ? 1 / P : 1) - 0.055
                : 12.92 * R;

        G = G > 0.0031308
                ? 1.055 * Math.pow(G, P != 0 ? 1 / P : 1) - 0.055
                : 12.92 * G;

        B = B > 0.0031308
                ? 1.055 * Math.pow(B, P != 0 ? 1 / P : 1) - 0.055
                : 12.92 * B;

        // Out-of-gamut inputs fall outside 0..1, so each channel is clamped after scaling.
        int ir = (int) Math.round(R * 255);
        ir = (ir < 0) ? 0 : Math.min(ir, 255);
        int ig = (int) Math.round(G * 255);
        ig = (ig < 0) ? 0 : Math.min(ig, 255);
        int ib = (int) Math.round(B * 255);
        ib = (ib < 0) ? 0 : Math.min(ib, 255);

        return Color.rgb(ir, ig, ib);
    }

    /**
     * Blends two colors together for each value, including alpha, given a ratio.
     *
     * @param balance how much of `bottom` should be blended in to `top`, from `0.0` for only `top`, to `1.0` for absolutely
     *                `bottom`.
     * @param top     ARGB value for the color to set as default
     * @param bottom  ARGB value for the color the mask is set to
     * @return the final blended color, as an ARGB value
     */
    public static int blendColors(float balance, int top, int bottom) {
        float inverseRatio = 1f - balance;
        // The four sums are alpha, red, green, blue in that order, matching Color.argb; values are
        // truncated, not rounded.
        float r = (Color.alpha(top) * inverseRatio) + (Color.alpha(bottom) * balance);
        float g = (Color.red(top) * inverseRatio) + (Color.red(bottom) * balance);
        float b = (Color.green(top) * inverseRatio) + (Color.green(bottom) * balance);
        float a = (Color.blue(top) * inverseRatio) + (Color.blue(bottom) * balance);
        return Color.argb((int) r, (int) g, (int) b, (int) a);
    }

    /**
     * Composites the first color over the second one.
     */
    public static int overlayColor(int bottom, int top) {
        int topAlpha = Color.alpha(top);
        int bottomAlpha = Color.alpha(bottom);
        // Alpha union: two alphas of 128 give 255 − 127·127/255 = 192.
        int finalAlpha = 255 - (255 - bottomAlpha) * (255 - topAlpha) / 255;
        int[] channels = new int[]{
                Color.red(bottom),
                Color.green(bottom),
                Color.blue(bottom),
                Color.red(top),
                Color.green(top),
                Color.blue(top)
        };

        for (int i = 0; i < 3; i++) {
            channels[i] =
                    blendChannel(channels[i], bottomAlpha, channels[i + 3], topAlpha, finalAlpha);
        }

        return Color.argb(finalAlpha, channels[0], channels[1], channels[2]);
    }

    public static int blendChannel(int bottom, int bottomSrc, int top, int topSrc, int finalSrc) {
        // A final alpha of 0 only occurs when both inputs are fully transparent; returning 0
        // avoids dividing by zero.
        if (finalSrc == 0) {
            return 0;
        }

        bottom *= 255;
        top *= topSrc;
        bottom *= bottomSrc;
        return (bottom + top * (255 - bottomSrc)) / (finalSrc * 255);
    }

    /**
     * Set a color's alpha.
     *
     * @param alpha    the alpha value, from `0` to `255`
     * @param original the original color
     * @return the color with the given alpha
     */
    public static int withAlpha( int original,  int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        // 0xFF112233 with alpha 0x80 becomes 0x80112233; alpha << 24 may make the int negative,
        // which is still a valid ARGB color.
        return (original & 0x00ffffff) | (alpha << 24);
    }
}
