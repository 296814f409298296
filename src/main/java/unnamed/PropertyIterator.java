/*
 * Walks a PropertyBag's FieldIndex in fieldNames order, yielding PropertyEntry objects only for
 * fields whose value on the bag's target is non-null. hasNext does the look-ahead and caches what
 * it finds; next hands that cache out and clears it; remove clears the last returned field on the
 * target.
 */
package unnamed;

import java.util.Iterator;

public final class PropertyIterator implements Iterator {
    public EnumMetadata currentEntry;
    public boolean fetched;
    public EnumMetadata lastReturned;
    /**
     * Position in fieldNames; starts at -1 so the first advance reads index 0.
     */
    public int pos;
    public boolean removed;
    public final PropertyBag source;
    public Object value;

    public PropertyIterator(PropertyBag source) {
        this.source = source;
        this.pos = -1;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        PropertyBag propertyBag = this.source;
        FieldIndex fieldIndex = propertyBag.fieldIndex;
        // fetched makes repeated hasNext calls return the cached answer instead of advancing
        // again.
        if (!this.fetched) {
            this.fetched = true;
            this.value = null;
            // Stops at the first non-null value or at the end, where value stays null and pos
            // equals the list size.
            while (this.value == null) {
                int i = this.pos + 1;
                this.pos = i;
                if (i >= fieldIndex.fieldNames.size()) {
                    break;
                }
                this.currentEntry = fieldIndex.getField((String) fieldIndex.fieldNames.get(this.pos));
                this.value = EnumMetadata.getValue(this.currentEntry.properties, propertyBag.target);
            }
        }
        if (this.value != null) {
            return true;
        }
        return false;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (hasNext()) {
            this.lastReturned = this.currentEntry;
            Object obj = this.value;
            this.fetched = false;
            this.removed = false;
            this.currentEntry = null;
            this.value = null;
            return new PropertyEntry(this.source, this.lastReturned, obj);
        }
        Errors.throwNoSuchElement();
        return null;
    }

    @Override // java.util.Iterator
    public final void remove() {
        EnumMetadata enumMetadata = this.lastReturned;
        // Only one remove per next: a repeat, or a call before any next, throws through
        // throwIllegalState.
        if (enumMetadata != null && !this.removed) {
            this.removed = true;
            enumMetadata.removeValue(this.source.target, null);
            return;
        }
        ErrorHandler.throwIllegalState();
    }
}
