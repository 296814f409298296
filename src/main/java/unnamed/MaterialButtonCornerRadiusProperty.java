/*
 * Exposes a MaterialButton's Q value through get and set methods on an untyped object. Setting Q
 * also calls the button's z() and invalidate(). When the parent is a MaterialButtonGroup, the new
 * value is passed to the buttons that the group's h and g return for this button's index.
 */
package unnamed;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonGroup;

public final class MaterialButtonCornerRadiusProperty extends CharChecks {
    @Override
    public final void setCornerRadius(Object object, float f) {
        MaterialButton materialButton = (MaterialButton) object;
        int[] states = MaterialButton.U;
        // An equal value returns at once, so repeated sets cause no redraw and no group update.
        if (materialButton.Q != f) {
            materialButton.Q = f;
            materialButton.z();
            materialButton.invalidate();
            if (materialButton.getParent() instanceof MaterialButtonGroup) {
                MaterialButtonGroup materialButtonGroup = (MaterialButtonGroup) materialButton.getParent();
                // The float is truncated to an int before it is passed on, so 5.7 becomes 5.
                int i = (int) materialButton.Q;
                int indexOfChild = materialButtonGroup.indexOfChild(materialButton);
                // A negative index means the button is not one of the group's children, so nothing
                // is passed on.
                if (indexOfChild >= 0) {
                    MaterialButton firstNeighbor = materialButtonGroup.h(indexOfChild);
                    MaterialButton secondNeighbor = materialButtonGroup.g(indexOfChild);
                    if (firstNeighbor != null || secondNeighbor != null) {
                        // When only one of the two buttons exists, it receives the whole value.
                        if (firstNeighbor == null) {
                            secondNeighbor.u(i);
                        }
                        if (secondNeighbor == null) {
                            firstNeighbor.u(i);
                        }
                        // When both buttons exist the value is split, with the odd unit going to
                        // the second: 5 gives 2 and 3.
                        if (firstNeighbor != null && secondNeighbor != null) {
                            firstNeighbor.u(i / 2);
                            secondNeighbor.u((i + 1) / 2);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final float getCornerRadius(Object object) {
        MaterialButton materialButton = (MaterialButton) object;
        int[] states = MaterialButton.U;
        return materialButton.Q;
    }
}
