/*
 * Deserializes one field into the owner's data store by kind. Kind 0 reads an object through a
 * StringField(0) factory and stores it as a BooleanField under "boolean". Any other kind reads
 * through ThumbnailFactory(2) and stores the result under "thumbnail".
 */
package unnamed;

import java.util.function.Consumer;

public final class FieldValueConsumer4
implements Consumer {
	public final int kind;
	public final AttributeHolder owner;

	public FieldValueConsumer4(final AttributeHolder owner, final int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void accept(final Object o) {
		final int kind = this.kind;
		// The owner is assigned to a PropertyHolder, so AttributeHolder must be a subtype of it to
		// reach the data field.
		final PropertyHolder propertyHolder = this.owner;
		final ValueReader dictionaryDeserializer = (ValueReader) o;
		switch (kind) {
		case 0: {
			final BooleanField booleanField = (BooleanField) dictionaryDeserializer.getObjectValue(new StringField(0));
			propertyHolder.data.set(booleanField, "boolean");
			break;
		}
		default: {
			final ThumbnailField thumbnailField = (ThumbnailField) dictionaryDeserializer.getObjectValue(new ThumbnailFactory(2));
			propertyHolder.data.set(thumbnailField, "thumbnail");
			break;
		}
		}
	}
}
