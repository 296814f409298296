/*
 * Adds a related-people list and an integer count to the parent's field handling. Both get readers
 * in a copied deserializer map and are written from the backing store after the parent's output,
 * list first.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public final class RelatedPeopleInfo extends TextHolder {
    @Override
    public final HashMap getFieldDeserializers() {
        HashMap hashMap = new HashMap(super.getFieldDeserializers());
        hashMap.put("relatedPeople", new FieldValidator2(14, this));
        hashMap.put("relatedPeopleAssignmentCount", new ValueBinder(11,this));
        return hashMap; }
    @Override
    public final void serialize(JsonWriter writer) {
        super.serialize(writer);
        BackingStore backingstore = backingStore;
        // The store value is cast to List and written as a collection of objects; a non-list under
        // this key throws ClassCastException.
        writer.writeCollectionOfObjectValues("relatedPeople", (List)backingstore.get("relatedPeople"));
        writer.writeIntegerValue("relatedPeopleAssignmentCount", (Integer)backingstore.get("relatedPeopleAssignmentCount"));
    }

    public RelatedPeopleInfo(final int i) {
        super(i);
    }
}
