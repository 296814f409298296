/*
 * Adds three fields to an entity: getFieldDeserializers extends the parent's map with consumers
 * for isRemovable, uninstallOnDeviceRemoval and vpnConfigurationId, and serialize writes the
 * parent's fields and then those three values from the additional data store. The mode chosen at
 * construction only changes the index numbers given to the consumers; the keys and the written
 * output are the same for both modes.
 */
package unnamed;

import java.util.HashMap;

public final class VpnConfigurationSerializer extends Entity
{
	/**
	 * Mode 0 uses one set of consumer indices, and any other mode uses the second set.
	 */
	public final int mode;

	public VpnConfigurationSerializer(final int mode)
	{
		this.mode = mode;
	}

	@Override
	public final HashMap getFieldDeserializers()
	{
		switch (this.mode)
		{
			case 0:
			{
				// The parent's map is copied into a new HashMap, so these puts never alter the map
				// that super returned.
				final HashMap map = new HashMap<>(super.getFieldDeserializers());

					{
						final ResourcePropertySetter i = new ResourcePropertySetter(4, this);
						map.put("isRemovable", i);
					}

					{
						final BooleanPropertySetter j = new BooleanPropertySetter(17, this);
						map.put("uninstallOnDeviceRemoval", j);
					}

					{
						final ModelFieldConsumer k = new ModelFieldConsumer(4, this);
						map.put("vpnConfigurationId", k);
					}

				return map;
			}
			default:
			{
				final HashMap map = new HashMap<>(super.getFieldDeserializers());

					{
						final ResourcePropertySetter i = new ResourcePropertySetter(6, this);
						map.put("isRemovable", i);
					}

					{
						final BooleanPropertySetter j = new BooleanPropertySetter(19, this);
						map.put("uninstallOnDeviceRemoval", j);
					}

					{
						final ModelFieldConsumer k = new ModelFieldConsumer(8, this);
						map.put("vpnConfigurationId", k);
					}

				return map;
			}
		}
	}

	@Override
	public final void serialize(final JsonWriter2 writer)
	{
		final int mode = this.mode;
		// Values are cast straight from the store, so a stored value of another type throws
		// ClassCastException.
		final BackingStore store = this.additionalDataStore;

		switch (mode)
		{
			case 0:
				// The parent's fields are written first, then the three own fields in a fixed
				// order.
				super.serialize(writer);

					{
						final Boolean b;
						b = (Boolean) store.get("isRemovable");
						writer.writeBooleanValue("isRemovable", b);
					}

					{
						final Boolean b;
						b = (Boolean) store.get("uninstallOnDeviceRemoval");
						writer.writeBooleanValue("uninstallOnDeviceRemoval", b);
					}

					{
						final String s;
						s = (String) store.get("vpnConfigurationId");
						writer.writeStringValue("vpnConfigurationId", s);
					}

				break;

			default:
				super.serialize(writer);

					{
						final Boolean b;
						b = (Boolean) store.get("isRemovable");
						writer.writeBooleanValue("isRemovable", b);
					}

					{
						final Boolean b;
						b = (Boolean) store.get("uninstallOnDeviceRemoval");
						writer.writeBooleanValue("uninstallOnDeviceRemoval", b);
					}

					{
						final String s;
						s = (String) store.get("vpnConfigurationId");
						writer.writeStringValue("vpnConfigurationId", s);
					}

				break;
		}
	}
}
