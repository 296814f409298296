/*
 * A piecewise distribution whose density and cumulative function each switch formula at location,
 * with shape setting how both halves bend.
 */
package unnamed;

public final class AsymmetricCurve extends ContinuousDistribution {
    public double shape;
    public double location;

    public AsymmetricCurve(int i) {
        super(i);
    }

    @Override
    public final double pdf(double x) {
        // With shape 1, both branches give density 1. For example, xx becomes location on the left
        // and 1 - location on the right.
        if (x < location) {
            double xx = (location - x) * shape + x;
            return shape * location * location / (xx * xx);
        } else {
            double a = location - 1;
            double xx = (location - x) * -shape - x + 1;
            return a * shape * a / (xx * xx);
        }
    }

    @Override
    public final double cdf(double x) {
        // For location between 0 and 1, both branches equal location at x = location, cdf(0) is 0
        // and cdf(1) is 1. With shape 1, cdf(x) is x.
        if (x < location) {
            return x * location / (x + shape * (location - x));
        } else {
            return 1 + ((x - 1) * (1 - location)) / (1 - x - (location - x) * shape);
        }
    }
}
