/*
 * Passes 8 to its parent and, for every kind, returns a new HashMap copied from the parent's map.
 */
package unnamed;

import java.util.HashMap;

public final class MapVariant extends
		DeletedContainersBinding {

	public final int kind;

	public MapVariant(final int kind) {
		super(8);
		this.kind = kind;
	}
	
    @Override
    public final HashMap getMap() {
        switch (this.kind) {
        default:
        case 0: {
            final HashMap resultMap = new HashMap(super.getMap());
            return resultMap;
        }
        }
    }
}
