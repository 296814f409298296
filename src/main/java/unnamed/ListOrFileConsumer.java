/*
 * Consumer for one parsed field of a DriveItemEntity: the variant chosen at construction decides
 * which field is read from the ValueReader and stored in the entity's backing store.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class ListOrFileConsumer implements Consumer {
  public final int variant;
  public final DriveItemEntity member;

  public ListOrFileConsumer(
      final DriveItemEntity member,
      final int variant) {
    this.variant = variant;
    this.member = member;
  }

  @Override
  public void accept(final Object parseNode) {
    // Variant 0 stores the subscriptions list; every other value, e.g. 1 or -1, stores the
    // FileFacet under file.
    switch(this.variant) {
      case 0: {
        final List list = ((ValueReader)parseNode).getCollectionOfObjectValues(new GraphTypeFactory(16));
        this.member.backingStore.set(list, "subscriptions");
        break;
      }
      default: {
        final FileFacet file = (FileFacet) ((ValueReader)parseNode).getObjectValue(new BooleanFunction(24));
        this.member.backingStore.set(file, "file");
        break;
      }
    }
  }
}
