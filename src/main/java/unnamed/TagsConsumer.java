/*
 * Reads one value from a ValueReader into the owner's property store, with kind choosing both the
 * type that is read and the key.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.function.Consumer;

public final class TagsConsumer implements Consumer {
   public final int kind;
   public final ModifiedDateTimeReport owner;

   public TagsConsumer(ModifiedDateTimeReport owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void accept(Object value) {
      // Kind 0 reads a list of strings into additionalTags; any other kind reads an OffsetDateTime
      // into lastModifiedDateTime.
      switch(this.kind) {
      case 0:
         List tags = ((ValueReader)value).readList(String.class);
         this.owner.properties.set(tags, "additionalTags");
         break;
      default:
         OffsetDateTime modified = ((ValueReader)value).readDateTime();
         this.owner.properties.set(modified, "lastModifiedDateTime");
      }

   }
}
