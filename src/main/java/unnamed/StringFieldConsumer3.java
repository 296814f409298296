/*
 * Consumer that reads a string from the parse node into a ListHolder's backing store; the variant
 * picks the key.
 */
package unnamed;

import java.util.function.Consumer;

public final class StringFieldConsumer3 implements Consumer {
  public final int variant;
  public final ListHolder member;

  public StringFieldConsumer3(
      final ListHolder member,
      final int variant) {
    this.variant = variant;
    this.member = member;
  }

  @Override
  public void accept(final Object parseNode) {
    // Variant 0 fills adDomainUsername; any other value, e.g. 1, fills resourceGroupId.
    switch(this.variant) {
      case 0: {
        final String string = ((ValueReader)parseNode).getStringValue();
        this.member.backingStore.set(string, "adDomainUsername");
        break;
      }
      default: {
        final String string = ((ValueReader)parseNode).getStringValue();
        this.member.backingStore.set(string, "resourceGroupId");
        break;
      }
    }
  }
}
