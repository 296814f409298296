/*
 * Builds an empty model object for the type id fixed at construction, so parsed data can be filled
 * into it. Many branches give the new model a fresh BackingStore and pass it to a not-null check
 * labelled "additionalData" before returning it. Only id 26 reads the reader: it takes the
 * discriminator node and picks a rule subtype by its string, recording that string under
 * "odataType". An unknown or absent discriminator falls back to a base AppRule. Ids outside 0 to
 * 28 yield a FallbackModel.
 */
package unnamed;

public final class ParsableFactory implements ObjectFactory2
{
	/**
	 * Set once in the constructor and chooses the branch, so one factory instance always builds
	 * the same kind of object, except for id 26, whose subtype depends on the input.
	 */
	public final int typeId;
	
	public ParsableFactory(int i)
	{
		typeId = i;
	}
	
	/**
	 * The reader is used only for id 26. Every other id ignores it, so a null reader reaches no
	 * call there.
	 */
	public final Parsable createFromDiscriminator(ValueReader valueReader)
	{
		switch(typeId)
		{
		case 0: 
		{
			FlaggedModel model = new FlaggedModel(16, false);
			// The same steps (create, assign a new store, check it) repeat for ids 0, 1, 7 to 10,
			// 12, 13, 17 to 19, 23, 27 and 28.
			model.backingStore = new BackingStore();
			MessageFormatter.checkNotNull(model.backingStore, "additionalData");
			return model;
		}
		case 1:
		{
			AppRule model = new AppRule(24, false);
			model.backingStore = new BackingStore();
			MessageFormatter.checkNotNull(model.backingStore, "additionalData");
			return model;
		}
		case 2:
			return new KindModel(1);
		case 3:
			return new PlainModel();
		case 4:
			return new SimpleModel();
		case 5:
			return new IndexedModel(20);
		case 6:
			return new NumberedModel(25);
		case 7:
		{
			StoredModel model = new StoredModel();
			model.backingStore = new BackingStore();
			MessageFormatter.checkNotNull(model.backingStore, "additionalData");
			return model;
		}
		case 8:
		{
			BackedModel model = new BackedModel();
			model.backingStore = new BackingStore();
			MessageFormatter.checkNotNull(model.backingStore, "additionalData");
			return model;
		}
		case 9:
		{
			SlotModel model = new SlotModel(13);
			model.backingStore = new BackingStore();
			MessageFormatter.checkNotNull(model.backingStore, "additionalData");
			return model;
		}
		case 10:
		{
			RecordModel model = new RecordModel();
			model.backingStore = new BackingStore();
			MessageFormatter.checkNotNull(model.backingStore, "additionalData");
			return model;
		}
		case 11:
			return new VariantModel(2);
		case 12:
		{
			EntryModel model = new EntryModel();
			model.backingStore = new BackingStore();
			MessageFormatter.checkNotNull(model.backingStore, "additionalData");
			return model;
		}
		case 13:
		{
			ItemModel model = new ItemModel();
			model.backingStore = new BackingStore();
			MessageFormatter.checkNotNull(model.backingStore, "additionalData");
			return model;
		}
		case 14:
			return new SharedModel(22);
		case 15:
			return new TaggedModel(9);
		case 16:
			return new BasicModel();
		case 17:
		{
			DataModel model = new DataModel();
			model.backingStore = new BackingStore();
			MessageFormatter.checkNotNull(model.backingStore, "additionalData");
			return model;
		}
		case 18:
		{
			DetailModel model = new DetailModel();
			model.backingStore = new BackingStore();
			MessageFormatter.checkNotNull(model.backingStore, "additionalData");
			return model;
		}
		case 19:
		{
			InfoModel model = new InfoModel();
			model.backingStore = new BackingStore();
			MessageFormatter.checkNotNull(model.backingStore, "additionalData");
			return model;
		}
		case 20:
			return new CategoryModel(18);
		case 21:
			return new TaggedModel(2);
		case 22:
			return new BareModel();
		case 23:
		{
			PropertyModel model = new PropertyModel();
			model.backingStore = new BackingStore();
			MessageFormatter.checkNotNull(model.backingStore, "additionalData");
			return model;
		}
		case 24:
			return new ValueModel();
		case 25:
			return new GroupedModel(8);
		case 26:
		{
			// A null node skips the subtype switch and goes straight to the base AppRule below.
			ValueReader discriminatorNode = valueReader.getDiscriminatorNode();
			AppRule rule;
			if (discriminatorNode != null)
			{
				// The discriminator value selects the concrete rule type
				String odataType = discriminatorNode.getStringValue();
				// A switch on a String throws NullPointerException if getStringValue returns null.
				switch (odataType)
				{
				case "#microsoft.graph.win32LobAppPowerShellScriptRule":
					rule = new PowerShellScriptRule(28);
					// The matched discriminator string is written under "odataType". The base
					// AppRule fallback below gets no such entry.
					rule.backingStore.set("#microsoft.graph.win32LobAppPowerShellScriptRule", "odataType");
					return rule;
				case "#microsoft.graph.win32LobAppFileSystemRule":
					rule = new FileSystemRule(28);
					rule.backingStore.set("#microsoft.graph.win32LobAppFileSystemRule", "odataType");
					return rule;
				case "#microsoft.graph.win32LobAppRegistryRule":
					rule = new RegistryRule(28);
					rule.backingStore.set("#microsoft.graph.win32LobAppRegistryRule", "odataType");
					return rule;
				case "#microsoft.graph.win32LobAppProductCodeRule":
					rule = new ProductCodeRule(28);
					rule.backingStore.set("#microsoft.graph.win32LobAppProductCodeRule", "odataType");
					return rule;
				default:
					break;
				}
			}
			// Reached when there is no discriminator node or its string matches none of the four
			// cases.
			rule = new AppRule(28);
			return rule;
		}
		case 27:
		{
			SettingsModel model = new SettingsModel();
			model.backingStore = new BackingStore();
			MessageFormatter.checkNotNull(model.backingStore, "additionalData");
			return model;
		}
		case 28:
		{
			ContainerModel model = new ContainerModel(16);
			model.backingStore = new BackingStore();
			MessageFormatter.checkNotNull(model.backingStore, "additionalData");
			return model;
		}
		// Any id not listed, negative ones included, returns a FallbackModel rather than failing.
		default:
			return new FallbackModel();
		}
	}
}
