/*
 * Pairs an int kind with an optional PathDetail. Two shared instances carry kinds 2 and 3 with no
 * detail. Equality depends on how MessageFormatter ranks the kind, and toString delegates to
 * StateFormatter.
 */
package unnamed;

import java.util.Arrays;

public final class StateValue {
	public static final StateValue KIND_TWO;
	public static final StateValue KIND_THREE;
	public int kind;
	public PathDetail detail;

	static {
		StateValue stateValue2 = new StateValue();
		stateValue2.kind = 2;
		KIND_TWO = stateValue2;
		StateValue stateValue3 = new StateValue();
		stateValue3.kind = 3;
		KIND_THREE = stateValue3;
	}

	@Override
	public final boolean equals(Object object) {
		if (object != this) {
			if (object != null && object instanceof StateValue) {
				StateValue other = (StateValue)object;
				int kind = this.kind;
				if (kind == other.kind) {
					// Once the kinds match, ordinal 0 compares details, with two nulls counting as
					// equal. Ordinals 1 and 2 are equal whatever the details. Any other ordinal
					// returns false, so such a value equals only itself.
					int ordinal = MessageFormatter.ordinalOf(kind);
					if (ordinal != 0) {
						if (ordinal == 1 || ordinal == 2) {
							return true;
						}
					} else {
						PathDetail pathDetail = this.detail;
						PathDetail otherDetail = other.detail;
						if (pathDetail == otherDetail || (pathDetail != null && pathDetail.equals(otherDetail))) {
							return true;
						}
					}
				}
			}
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		Object[] values = new Object[2];
		int kind = this.kind;
		PathDetail pathDetail = this.detail;
		// Mixes the kind's name from MessageFormatter with the detail via Arrays.hashCode.
		values[0] = MessageFormatter.nameOf(kind);
		values[1] = pathDetail;
		return Arrays.hashCode(values);
	}

	@Override
	public final String toString() {
		return StateFormatter.INSTANCE.format(this, false);
	}
}
