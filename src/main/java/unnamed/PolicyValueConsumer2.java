/*
 * Reads one device-restriction setting from a ValueReader and stores it in the owner's backing
 * store under a fixed key. The index given at construction picks both the key and how the value is
 * read, so each instance handles exactly one property.
 */
package unnamed;

import java.util.function.Consumer;

public final class PolicyValueConsumer2 implements Consumer {
  public final int index;
  public final PolicyOwner owner;

  public PolicyValueConsumer2(PolicyOwner owner, int i) {
    this.index = i;
    this.owner = owner;
  }

  @Override
  public final void accept(Object object) {
    int i = this.index;
    // The owner is used only through the backing store it inherits from PropertyHolder.
    PropertyHolder holder = this.owner;
    ValueReader reader = (ValueReader) object;
    // 0 and the default read integers, 1 reads a ContentRating object, 2 to 8 read booleans; any
    // index outside 0 to 8, negatives included, falls to the default and writes
    // passcodeMinutesOfInactivityBeforeScreenTimeout.
    switch (i) {
      case 0:
        Integer i2 = reader.getIntegerValue();
        // set takes the value first and the key second.
        holder.backingStore.set(i2, "passcodePreviousPasscodeBlockCount");
        return;
      case 1:
        ContentRating rating =
            (ContentRating) reader.getObjectValue(new SiteQuery(12));
        holder.backingStore.set(rating, "mediaContentRatingGermany");
        return;
      case 2:
        Boolean b2 = reader.getBooleanValue();
        holder.backingStore.set(b2, "safariBlocked");
        return;
      case 3:
        Boolean b3 = reader.getBooleanValue();
        holder.backingStore.set(b3, "siriRequireProfanityFilter");
        return;
      case 4:
        Boolean b4 = reader.getBooleanValue();
        holder.backingStore.set(b4, "cellularBlockDataRoaming");
        return;
      case 5:
        Boolean b5 = reader.getBooleanValue();
        holder.backingStore.set(b5, "definitionLookupBlocked");
        return;
      case 6:
        Boolean b6 = reader.getBooleanValue();
        holder.backingStore.set(b6, "airDropForceUnmanagedDropTarget");
        return;
      case 7:
        Boolean b7 = reader.getBooleanValue();
        holder.backingStore.set(b7, "iCloudBlockDocumentSync");
        return;
      case 8:
        Boolean b8 = reader.getBooleanValue();
        holder.backingStore.set(b8, "keyboardBlockPredictive");
        return;
      default:
        Integer i3 = reader.getIntegerValue();
        holder.backingStore.set(i3, "passcodeMinutesOfInactivityBeforeScreenTimeout");
        return;
    }
  }
}
