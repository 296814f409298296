/*
 * Holds a fixed set of colour-appearance viewing parameters and builds the shared DEFAULT instance
 * once, at class load, from the white point, mid-grey luminance and XYZ-to-RGB matrix in
 * Cam16Constants. The static block turns the white point into three channel values, derives a
 * clamped adaptation degree, per-channel scale factors, a luminance factor and
 * background-dependent factors, then compresses the white channels into one achromatic white
 * value. Every field is final, but dRgb is an array kept exactly as passed.
 */
package unnamed;

public final class CamViewingConditions {
    public static final CamViewingConditions DEFAULT;
    public final float backgroundRatio;
    public final float whiteBrightness;
    public final float nbb;
    public final float ncb;
    public final float surroundC;
    public final float nc;
    public final float[] dRgb;
    public final float fl;
    public final float flRoot;
    public final float z;

    static {
        float[] whitePoint = Cam16Constants.WHITE_POINT;
        float adaptingLuminance = (float) (Cam16Constants.midGrayY() * 63.66197723675813 / 100.0);
        float[][] matrix = Cam16Constants.XYZ_TO_CAM16RGB;
        float whiteX = whitePoint[0];
        float whiteY = whitePoint[1];
        float whiteZ = whitePoint[2];
        float[] row0 = matrix[0];
        // Each white channel is one matrix row dotted with the white point's (X, Y, Z).
        float redWhite = row0[0] * whiteX + row0[1] * whiteY + row0[2] * whiteZ;
        float[] row1 = matrix[1];
        float greenWhite = row1[0] * whiteX + row1[1] * whiteY + row1[2] * whiteZ;
        float[] row2 = matrix[2];
        float blueWhite = whiteX * row2[0] + whiteY * row2[1] + whiteZ * row2[2];
        // degree = 1 - 0.2777778 * exp((-L - 42) / 92), so a larger adapting luminance L shrinks
        // the exponential term and pushes degree toward 1; the clamp below keeps it within [0, 1].
        float degree = (1.0F - (float) Math.exp((-adaptingLuminance - 42.0F) / 92.0F) * 0.2777778F) * 1.0F;
        double degreeValue = degree;
        if (degreeValue > 1.0) {
            degree = 1.0F;
        } else if (degreeValue < 0.0) {
            degree = 0.0F;
        }
        // Blends full scaling (100 / channel white) with no scaling (1) by degree: degree 1 gives
        // 100 / redWhite, degree 0 gives exactly 1.
        float redD = 100.0F / redWhite * degree + 1.0F - degree;
        float greenD = 100.0F / greenWhite * degree + 1.0F - degree;
        float blueD = 100.0F / blueWhite * degree + 1.0F - degree;
        float[] rgbD = {redD, greenD, blueD};
        // k = 1 / (5L + 1), so for bright adaptation k4 nears 0 and the luminance factor is
        // dominated by the 0.1 * cbrt(5L) term; at L = 0 the factor is 0.
        float k = 1.0F / (5.0F * adaptingLuminance + 1.0F);
        float k4 = k * k * k * k;
        float k4Complement = 1.0F - k4;
        float luminanceFactor = 0.1F * k4Complement * k4Complement * (float) Math.cbrt(adaptingLuminance * 5.0) + k4 * adaptingLuminance;
        float ratio = Cam16Constants.midGrayY() / whitePoint[1];
        double ratioValue = ratio;
        // z = 1.48 + sqrt(ratio); for example a ratio of 0.2 gives about 1.927. The induction
        // factor 0.725 / ratio^0.2 is reused for both nbb and ncb.
        float zValue = (float) Math.sqrt(ratioValue) + 1.48F;
        float inductionFactor = 0.725F / (float) Math.pow(ratioValue, 0.2);
        float[] rgbAFactors = {(float) Math.pow(rgbD[0] * luminanceFactor * redWhite / 100.0, 0.42),
                (float) Math.pow(rgbD[1] * luminanceFactor * greenWhite / 100.0, 0.42), (float) Math.pow(rgbD[2] * luminanceFactor * blueWhite / 100.0, 0.42)};
        float redFactor = rgbAFactors[0];
        float greenFactor = rgbAFactors[1];
        float blueFactor = rgbAFactors[2];
        // Each powered channel value f is compressed as 400f / (f + 27.13), which approaches but
        // never reaches 400; f = 27.13 gives exactly 200.
        float[] rgbA = {redFactor * 400.0F / (redFactor + 27.13F), greenFactor * 400.0F / (greenFactor + 27.13F), 400.0F * blueFactor / (blueFactor + 27.13F)};
        float redGreenSum = rgbA[0] * 2.0F + rgbA[1];
        // Weights the compressed white channels 2 : 1 : 0.05 and scales the sum by the induction
        // factor.
        float achromaticWhite = (rgbA[2] * 0.05F + redGreenSum) * inductionFactor;
        // surroundC 0.69 and nc 1.0 are fixed for the default; flRoot is the fourth root of the
        // luminance factor.
        DEFAULT = new CamViewingConditions(ratio, achromaticWhite, inductionFactor, inductionFactor, 0.69F, 1.0F, rgbD, luminanceFactor, (float) Math.pow(luminanceFactor, 0.25), zValue);
    }

    /**
     * Stores every argument unchecked; dRgb keeps the caller's array, so later writes to it change
     * this instance.
     */
    public CamViewingConditions(float backgroundRatio, float whiteBrightness, float nbb, float ncb, float surroundC, float nc, float[] dRgb, float fl, float flRoot, float z) {
        this.backgroundRatio = backgroundRatio;
        this.whiteBrightness = whiteBrightness;
        this.nbb = nbb;
        this.ncb = ncb;
        this.surroundC = surroundC;
        this.nc = nc;
        this.dRgb = dRgb;
        this.fl = fl;
        this.flRoot = flRoot;
        this.z = z;
    }
}
