/*
 * List wrapper whose equality compares items pairwise with equals, in order, after checking that
 * the sizes match; any other type is unequal. A null item in this list makes equals throw
 * NullPointerException when the loop reaches it.
 */
package unnamed;

import java.util.ArrayList;

public final class ElementList {
    public final ArrayList items = new ArrayList();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof ElementList) {
            ArrayList otherItems = ((ElementList) other).items;
            if (otherItems.size() != this.items.size()) {
                return false;
            }
            for (int i = 0; i < this.items.size(); i++) {
                if (!this.items.get(i).equals(otherItems.get(i))) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }
}
