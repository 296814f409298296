/*
 * Models a positioned map element with a priority and a display state, giving it a total order,
 * cached screen bounds and an overlap test. compareTo sorts by priority, then display state, then
 * coordinates. computeBounds offsets the subclass's local bounding box by the possibly rotated
 * anchor and reuses the result while the rotation stays the same, and overlaps compares those
 * bounds. hashCode uses only xy and priority, which equals also compares, so equal elements hash
 * alike.
 */
package unnamed;

public abstract class MapElement implements Comparable {
    public final GeoPoint xy;
    public final int displayState;
    public final int priority;
    /**
     * cachedBounds and cachedScale together form computeBounds' cache; cachedScale holds the
     * rotation degrees the bounds were computed for.
     */
    public volatile BoundingBox cachedBounds;
    public volatile double cachedScale;

    public MapElement(GeoPoint geoPoint, int n, int n2) {
        this.xy = geoPoint;
        this.displayState = n;
        this.priority = n2;
    }

    @Override
    public final int compareTo(Object o) {
        MapElement other = (MapElement)o;
        // Lower priority sorts first; display state only breaks ties.
        int n = this.priority;
        int n2 = other.priority;
        if (n < n2) {
            return -1;
        }
        if (n > n2) {
            return 1;
        }
        n = this.displayState;
        n2 = other.displayState;
        // With equal priority and state, elements order by x and then y, returning 0 only when
        // both coordinates are equal.
        if (n == n2) {
            GeoPoint otherXy = other.xy;
            GeoPoint ownXy = this.xy;
            double x = ownXy.x;
            double y = ownXy.y;
            double otherX = otherXy.x;
            double otherY = otherXy.y;
            if (!(x > otherX)) {
                if (!(x < otherX)) {
                    if (y > otherY) {
                        return 1;
                    }
                    if (!(y < otherY)) {
                        return 0;
                    }
                }
                return -1;
            }
            return 1;
        }
        // State 2 sorts after any other state.
        if (n != 2 && n2 == 2) {
            return -1;
        }
        if (n == 2) return 1;
        // For two different states other than 2, the order follows MessageFormatter.ordinal of
        // this element's state; results other than 0 or 2 are rejected as unknown.
        int n1 = MessageFormatter.ordinal(n);
        if (n1 == 0) {
            return -1;
        }
        if (n1 != 2) {
            EnumValueParser.throwIllegalArgument("Unknown Display state for MapElementContainer.compareTo()");
            return 0;
        }
        return 1;
    }

    public BoundingBox computeBounds(RotationState rotation) {
        if (this.getBoundingBox() != null) {
            // The cache is used only when the degrees match and bounds exist; a new rotation
            // recomputes and replaces both.
            if (rotation.degrees == this.cachedScale && this.cachedBounds != null) {
                return this.cachedBounds;
            }
            float degrees;
            RotationState rotationState = new RotationState(degrees = rotation.degrees, 0.0f, 0.0f);
            GeoPoint point = this.xy;
            double x = point.x;
            double y = point.y;
            // Rotated elements are positioned by their rotated anchor point
            if (!RotationState.noRotation(rotationState)) {
                GeoPoint rotated = rotationState.rotate(x, y, true);
                x = rotated.x;
                y = rotated.y;
            }
            // For example, a local box with left -5 and top -3 at anchor (100, 50) gives left 95
            // and top 47.
            BoundingBox bounds = this.cachedBounds = new BoundingBox(this.getBoundingBox().left + x, this.getBoundingBox().top + y, this.getBoundingBox().right + x, y + this.getBoundingBox().bottom);
            this.cachedScale = degrees;
            return bounds;
        }
        return null;
    }

    public abstract void draw(MessengerIpcClient canvas, GeoPoint origin, ResourceConnector matrix, RotationState rotation);

    public abstract BoundingBox getBoundingBox();

    public boolean isAlwaysDisplayed() {
        return 1 == this.displayState;
    }

    public boolean overlaps(MapElement other, RotationState a4) {
        int n = 2 == this.displayState ? 1 : 0;
        int n2 = 2 == other.displayState ? 1 : 0;
        // Two elements can overlap only when both or neither have display state 2; null bounds for
        // this element count as no overlap.
        if ((n ^ n2) == 0) {
            BoundingBox bounds = this.computeBounds(a4);
            BoundingBox otherBounds = other.computeBounds(a4);
            if (bounds != null && bounds.intersects(otherBounds)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object object) {
        boolean bl = this == object;
        if (bl) {
            return true;
        }
        if (object instanceof MapElement) {
            object = (MapElement)object;
            bl = this.priority == ((MapElement)object).priority && this.displayState == ((MapElement)object).displayState && this.xy.equals(((MapElement)object).xy);
            return bl;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return (217 + this.xy.hashCode()) * 31 + this.priority;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("xy=");
        stringBuilder.append(this.xy);
        stringBuilder.append(", priority=");
        stringBuilder.append(this.priority);
        return stringBuilder.toString();
    }
}
