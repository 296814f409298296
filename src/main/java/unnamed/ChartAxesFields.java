/*
 * Adds the category, series and value axes to the parent's field handling. getFieldDeserializers
 * copies the inherited map and registers one consumer per axis name. writeTo writes the parent's
 * fields before the three Axis objects from backingStore.
 */
package unnamed;

import java.util.HashMap;

public final class ChartAxesFields extends PropertyHolder {
	@Override
	public final HashMap getFieldDeserializers() {
		HashMap hashMap = new HashMap<>(super.getFieldDeserializers());
		hashMap.put("categoryAxis", new CategoryAxisConsumer(29, this));
		hashMap.put("seriesAxis", new SeriesAxisConsumer(25, this));
		hashMap.put("valueAxis", new ValueAxisConsumer(21, this));
		return hashMap;
	}

	@Override
	public final void writeTo(final JsonWriter2 writer) {
		super.writeTo(writer);
		writer.writeObject("categoryAxis", (Axis) backingStore.get("categoryAxis"));
		writer.writeObject("seriesAxis", (Axis) backingStore.get("seriesAxis"));
		writer.writeObject("valueAxis", (Axis) backingStore.get("valueAxis"));
	}
}
