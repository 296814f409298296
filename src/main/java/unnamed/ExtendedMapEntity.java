/*
 * Exposes the superclass's field deserializers unchanged, as a fresh HashMap copy each call.
 */
package unnamed;

import java.util.HashMap;

public final class ExtendedMapEntity extends AdditionalDataEntity2 {
  @Override
  public HashMap getFieldDeserializers() {
    return new HashMap(super.getFieldDeserializers());
  }
}
