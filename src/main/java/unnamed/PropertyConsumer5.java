/*
 * Parse-node consumer that stores one ConversationSettings property: the kind chosen at
 * construction selects which typed value is read from the ValueReader and the key it lands under
 * in the backing store.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.function.Consumer;

public final class PropertyConsumer5
    implements Consumer {

  /**
   * 0 to 4 select the numbered cases; any other kind, e.g. 5 or -1, reads a string into
   * classification.
   */
  public final int kind;
  public final ConversationSettings context;

  public PropertyConsumer5(
      ConversationSettings context,
      int kind) {
    this.kind = kind;
    this.context = context;
  }

  @Override
  public void accept(Object parseNode) {
    ValueReader reader = (ValueReader) parseNode;
    switch (kind) {
      case 0: {
        Boolean isManagementRestricted = reader.getBooleanValue();
        context.backingStore.set(isManagementRestricted, "isManagementRestricted");
        break;
      }
      case 1: {
        // Object collections are read with a factory argument, here a ListSelector; threads below
        // passes a ThumbnailFunction the same way.
        List membersWithLicenseErrors = reader.getCollectionOfObjectValues(new ListSelector(5));
        context.backingStore.set(membersWithLicenseErrors, "membersWithLicenseErrors");
        break;
      }
      case 2: {
        Boolean onPremisesSyncEnabled = reader.getBooleanValue();
        context.backingStore.set(onPremisesSyncEnabled, "onPremisesSyncEnabled");
        break;
      }
      case 3: {
        OffsetDateTime renewedDateTime = reader.getOffsetDateTimeValue();
        context.backingStore.set(renewedDateTime, "renewedDateTime");
        break;
      }
      case 4: {
        List threads = reader.getCollectionOfObjectValues(new ThumbnailFunction(8));
        context.backingStore.set(threads, "threads");
        break;
      }
      default: {
        String classification = reader.getStringValue();
        context.backingStore.set(classification, "classification");
        break;
      }
    }
  }
}
