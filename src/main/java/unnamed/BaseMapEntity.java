/*
 * Adds no fields of its own: it returns a fresh copy of the parent's deserializer map and passes
 * the constructor argument up.
 */
package unnamed;

import java.util.HashMap;

public final class BaseMapEntity extends MailboxHolder {
    @Override
    public final HashMap getFieldDeserializers() {
        return new HashMap(super.getFieldDeserializers()); }
    public BaseMapEntity(int x) {
        super(x);
    }
}
