/*
 * Adds two entries, analysisReasons and policyApplies, to the inherited field handlers and JSON
 * output, reading both values from the shared backing store.
 */
package unnamed;

import java.util.EnumSet;
import java.util.HashMap;

public final class AnalysisPolicyState extends SerializableState {
	@Override
	public final HashMap getFieldHandlers() {
		// Copies the parent's map, so adding the two keys leaves the map the superclass returned
		// unchanged.
		HashMap ret = new HashMap(super.getFieldHandlers());
		ret.put("analysisReasons", new FieldAccessor(8, this));
		ret.put("policyApplies", new PolicyFieldAccessor(0, this));
		return ret;
	}

	@Override
	public final void writeTo(JsonWriter1 out) {
		// Inherited fields are written first, then these two.
		super.writeTo(out);
		BackingStore representation = this.store;
		out.writeEnumSet("analysisReasons", (EnumSet) representation.get("analysisReasons"));
		out.writeBoolean("policyApplies", (Boolean) representation.get("policyApplies"));
	}
}
