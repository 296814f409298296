/*
 * Holds one path command, a type character plus its float arguments, and turns an endpoint-defined
 * elliptical arc into cubic Bézier curves appended to an android Path. arcToCubic maps both end
 * points into a space where the ellipse is a unit circle. There it solves for the centre, using
 * the largeArc and sweep flags to pick one of two candidates, then maps the centre back. Finally
 * it walks the sweep in equal short segments, emitting one cubicTo per segment.
 */
package unnamed;

import android.graphics.Path;
import android.util.Log;

import java.util.Arrays;

public final class PathDataNode {
    public char type;
    public final float[] values;

    public PathDataNode(char type, float[] values) {
        this.type = type;
        this.values = values;
    }

    /**
     * The new node gets values from Arrays.copyOf over the source's full length. A
     * null copy, or a copy with null values, throws NullPointerException.
     */
    public PathDataNode(PathDataNode copy) {
        this.type = copy.type;
        float[] copyValues = copy.values;
        this.values = Arrays.copyOf(copyValues, copyValues.length);
    }

    /**
     * The arc runs from (startX, startY) to (endX, endY) on an ellipse with the given radii,
     * rotated by rotationDegrees. largeArc and sweep select which of the four possible arcs is
     * drawn.
     */
    public static void arcToCubic(Path path, float startX, float startY, float endX, float endY, float radiusX, float radiusY, float rotationDegrees, boolean largeArc, boolean sweep) {
        double theta = Math.toRadians(rotationDegrees);
        double cosTheta = Math.cos(theta);
        double sinTheta = Math.sin(theta);
        double currentX = startX;
        double currentY = startY;
        double rx = radiusX;
        // Both end points are mapped into the space where the ellipse is a unit circle.
        double unitStartX = (currentY * sinTheta + currentX * cosTheta) / rx;
        double ry = radiusY;
        double unitStartY = (currentY * cosTheta + -startX * sinTheta) / ry;
        double endYValue = endY;
        double unitEndX = (endYValue * sinTheta + endX * cosTheta) / rx;
        double unitEndY = (endYValue * cosTheta + -endX * sinTheta) / ry;
        double deltaX = unitStartX - unitEndX;
        double deltaY = unitStartY - unitEndY;
        double midX = (unitStartX + unitEndX) / 2.0D;
        double midY = (unitStartY + unitEndY) / 2.0D;
        double distanceSquared = deltaY * deltaY + deltaX * deltaX;
        // Identical end points define no arc, so nothing is appended.
        if (distanceSquared == 0.0D) {
            Log.w("PathParser", " Points are coincident");
            return;
        }
        // Here distanceSquared is the squared chord length in unit-circle space. The value goes
        // negative when the chord is longer than 2, the unit circle's diameter, so no such circle
        // passes through both points.
        double discriminant = 1.0D / distanceSquared - 0.25D;
        if (discriminant < 0.0D) {
            Log.w("PathParser", "Points are too far apart " + distanceSquared);
            // The radii are enlarged so the chord becomes just under a diameter, and the call is
            // retried. For example, distanceSquared 9 gives a chord of 3 and a scale of 3 /
            // 1.99999 ≈ 1.500008; the new chord is about 1.99999, so the recursive call finds a
            // small positive discriminant.
            float scale = (float)(Math.sqrt(distanceSquared) / 1.99999D);
            arcToCubic(path, startX, startY, endX, endY, radiusX * scale, scale * radiusY, rotationDegrees, largeArc, sweep);
            return;
        }
        double root = Math.sqrt(discriminant);
        double offsetX = root * deltaX;
        double offsetY = root * deltaY;
        double centerX;
        double centerY;
        // Both candidate centres lie on the chord's perpendicular bisector, on opposite sides of
        // the midpoint, offset by root times the chord vector turned 90°. When the flags are
        // equal, one side is used; otherwise the other.
        if (largeArc == sweep) {
            centerX = midX - offsetY;
            centerY = midY + offsetX;
        } else {
            centerX = midX + offsetY;
            centerY = midY - offsetX;
        }
        double startAngle = Math.atan2(unitStartY - centerY, unitStartX - centerX);
        double sweepAngle = Math.atan2(unitEndY - centerY, unitEndX - centerX) - startAngle;
        // The sweep angle is shifted by a full turn whenever its sign disagrees with the sweep
        // flag, so a positive sweep always runs in increasing angle.
        if (sweep != (sweepAngle >= 0.0D)) {
            if (sweepAngle > 0.0D) {
                sweepAngle -= 6.283185307179586D;
            } else {
                sweepAngle += 6.283185307179586D;
            }
        }
        // The centre is scaled back by the radii and rotated by theta into path coordinates.
        double scaledCenterX = centerX * rx;
        double scaledCenterY = centerY * ry;
        double ellipseCenterX = scaledCenterX * cosTheta - scaledCenterY * sinTheta;
        double ellipseCenterY = scaledCenterY * cosTheta + scaledCenterX * sinTheta;
        // The arc is split into segments of at most a quarter turn each.
        int segmentCount = (int)Math.ceil(Math.abs(sweepAngle * 4.0D / Math.PI));
        double cosRotation = Math.cos(theta);
        double sinRotation = Math.sin(theta);
        double cosStart = Math.cos(startAngle);
        double sinStart = Math.sin(startAngle);
        double negativeRx = -rx;
        double negativeRxCos = negativeRx * cosRotation;
        double rySin = ry * sinRotation;
        // The starting tangent is the derivative of the rotated ellipse's parametric form at
        // startAngle; together with the end tangent it shapes each segment's control points.
        double derivativeX = negativeRxCos * sinStart - rySin * cosStart;
        double negativeRxSin = negativeRx * sinRotation;
        double ryCos = ry * cosRotation;
        // Each segment spans sweepAngle / segmentCount. For example, a sweep of π/2 gives ceil(2)
        // = 2 segments of π/4 each, and a sweep of π gives 4.
        double anglePerSegment = sweepAngle / segmentCount;
        double derivativeY = cosStart * ryCos + sinStart * negativeRxSin;
        double segmentStartAngle = startAngle;
        for (int segment = 0; segment < segmentCount; segment++) {
            double segmentEndAngle = segmentStartAngle + anglePerSegment;
            double sinEnd = Math.sin(segmentEndAngle);
            double cosEnd = Math.cos(segmentEndAngle);
            double nextX = rx * cosRotation * cosEnd + ellipseCenterX - rySin * sinEnd;
            double nextY = ryCos * sinEnd + (rx * sinRotation * cosEnd + ellipseCenterY);
            double nextDerivativeX = negativeRxCos * sinEnd - rySin * cosEnd;
            double nextDerivativeY = cosEnd * ryCos + sinEnd * negativeRxSin;
            double segmentAngle = segmentEndAngle - segmentStartAngle;
            double tanHalf = Math.tan(segmentAngle / 2.0D);
            double sinSegment = Math.sin(segmentAngle);
            // alpha scales the tangents at both segment ends into control-point offsets: the first
            // control point is the current point plus alpha times the start tangent, and the
            // second is the end point minus alpha times the end tangent.
            double alpha = (Math.sqrt(tanHalf * 3.0D * tanHalf + 4.0D) - 1.0D) * sinSegment / 3.0D;
            path.rLineTo(0.0F, 0.0F);
            path.cubicTo((float)(derivativeX * alpha + currentX), (float)(derivativeY * alpha + currentY), (float)(nextX - alpha * nextDerivativeX), (float)(nextY - alpha * nextDerivativeY), (float)nextX, (float)nextY);
            // The segment's end point and tangent become the next segment's start, so consecutive
            // cubics meet with matching tangents.
            currentY = nextY;
            segmentStartAngle = segmentEndAngle;
            derivativeY = nextDerivativeY;
            currentX = nextX;
            derivativeX = nextDerivativeX;
        }
    }
}
