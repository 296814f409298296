/*
 * Stores a value read from a ParseNode into the binding's backing store, using the index given at
 * construction to choose which key it goes under.
 */
package unnamed;

import java.util.function.Consumer;

public final class BindingConsumer implements Consumer {
	public BindingConsumer(Binding configuration, int window_index) {
		this.binding = configuration;
		this.index = window_index;
	}

	public final Binding binding;
	public final int index;

	/**
	 * Index 0 reads an object with Query(4) and stores it under "lightBackgroundLogo"; any other
	 * index stores the node's string value under "contactITPhoneNumber".
	 */
	@Override public final void accept(Object json) {
		switch (this.index) {
			case 0:
				LogoBitmap logoData = (LogoBitmap)((ParseNode)json).getObjectValue(new Query(4));
				this.binding.backingStore.set(logoData, "lightBackgroundLogo");
				return;
			default:
				String phoneNumber = ((ParseNode)json).getStringValue();
				this.binding.backingStore.set(phoneNumber, "contactITPhoneNumber");
		}
	}
}
