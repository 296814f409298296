/*
 * Builds a rounded corner path as a 90-degree arc starting at 180 degrees, with radius equal to
 * radius times bulge.
 */
package unnamed;

public final class RoundedCornerShape extends AtomicHelper {
    @Override
    public final void buildCornerPath(PathBuilder shape, float radius, float bulge) {
        float f = bulge * radius;
        shape.reset(0.0F, f, 180.0F, 90.0F);
        shape.addArc(0.0F, 0.0F, f * 2.0F, f * 2.0F, 180.0F, 90.0F);
    }
}
