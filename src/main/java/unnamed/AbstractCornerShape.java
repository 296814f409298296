/*
 * Keeps up to ten Insets2 values in a slot array addressed by bit flags and hands them to subclass
 * hooks. setCorner fills the slot for every flag set in a mask, and applyCorners later reads those
 * slots back. applyCorners passes the union of slots 0 and 1 to setEdge, then passes the slots
 * that bitIndex gives for flags 16, 32 and 64 to the top, bottom and side hooks, which do nothing
 * unless overridden. Until setCorner has run once, applyCorners does nothing.
 */
package unnamed;

public abstract class AbstractCornerShape {
    public final CornerProvider cornerFactory;
    public Insets2[] corners;

    public final void applyCorners() {
        Insets2[] insetsArr = this.corners;
        if (insetsArr != null) {
            Insets2 insets2 = insetsArr[0];
            Insets2 insets22 = insetsArr[1];
            CornerProvider cornerProvider = this.cornerFactory;
            // An empty slot gets a default from the provider, kind 2 for slot 1 and kind 1 for
            // slot 0, so union always receives two values.
            if (insets22 == null) {
                insets22 = cornerProvider.cornerFactory.createCorner(2);
            }
            if (insets2 == null) {
                insets2 = cornerProvider.cornerFactory.createCorner(1);
            }
            Insets2 union = Insets2.union(insets2, insets22);
            setEdge(union);
            Insets2 insets23 = insetsArr[ParcelReader.bitIndex(16)];
            if (insets23 != null) {
                setTopEdge(insets23);
            }
            Insets2 insets24 = insetsArr[ParcelReader.bitIndex(32)];
            if (insets24 != null) {
                setBottomEdge(insets24);
            }
            Insets2 insets25 = insetsArr[ParcelReader.bitIndex(64)];
            if (insets25 != null) {
                setSideEdge(insets25);
            }
        }
    }

    public abstract CornerProvider createFactory();

    public void setBottomEdge(Insets2 bottomEdge) {
    }

    public abstract void setEdge(Insets2 edge);

    public abstract void setShape(Insets2 shapeAppearanceModel);

    public void setSideEdge(Insets2 sideEdge) {
    }

    public void setTopEdge(Insets2 topEdge) {
    }

    public AbstractCornerShape() {
        this(new CornerProvider());
    }

    public AbstractCornerShape(CornerProvider cornerProvider) {
        this.cornerFactory = cornerProvider;
    }

    public void setCorner(int corner, Insets2 shape) {
        // The array is created lazily, so corners stays null until the first call; later calls
        // overwrite only the slots their mask selects.
        if (this.corners == null) {
            this.corners = new Insets2[10];
        }
        // each set bit of the mask, from 1 up to 512, selects one slot
        for (int i = 1; i <= 512; i <<= 1) {
            if ((corner & i) != 0) {
                this.corners[ParcelReader.bitIndex(i)] = shape;
            }
        }
    }
}
