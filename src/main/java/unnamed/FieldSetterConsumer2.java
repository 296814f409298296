/*
 * Reads one property from a ValueReader into the target's backing store, choosing the property by
 * the int given at construction.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class FieldSetterConsumer2 implements Consumer {
  public final int field;
  
  public final EntityFieldMapper target;
  
  public FieldSetterConsumer2(EntityFieldMapper writer, int compositeId) {
    this.field = compositeId;
    this.target = writer;
  }
  
  @Override
  public final void accept(Object object) {
    ValueReader reader = (ValueReader)object;
    // 0 reads the "extensions" collection; every other value falls through to the "startDateTime"
    // object.
    switch (this.field) {
      case 0:
        List list = reader.readCollection(new ParsableFactory(6));
        this.target.backingStore.set(list, "extensions");
        return;
    } 
    DateTimeValue value = (DateTimeValue)reader.readObject(new ObjectFactory(18));
    this.target.backingStore.set(value, "startDateTime");
  }
}
