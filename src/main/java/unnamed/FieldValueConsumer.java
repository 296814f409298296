/*
 * Reads one value from a parsed node and stores it in a holder's backing store, with index
 * choosing both the holder's type and the key. Each of the 29 numbered cases, and the default,
 * casts the holder to one type, reads with a matching reader (string, long, integer, UUID, enum,
 * enum set, object or collection) and writes under a fixed key. Index and holder must be paired at
 * construction, because a mismatch throws ClassCastException when accept runs. Several indexes
 * write the same key on different types, for example "odataType" for 1, 5, 18 and 22.
 */
package unnamed;

import java.util.function.Consumer;

public final class FieldValueConsumer implements Consumer
{
    public final int index;
    public final Object holder;

    /**
     * Stores the pair without checking it, because accept casts holder by index: index 2 needs a
     * RatedMovieResource and index 14 a SizedMapBase.
     */
    public FieldValueConsumer(final int index, final Object holder) {
        this.index = index;
        this.holder = holder;
    }
    
    @Override
    public final void accept(final Object o) {
        // The holder is kept as Object so one class can serve every type below; each case casts
        // it, and casts the argument to ParsedNode.
        final Object o2 = holder;
        final Object owner = o;
        switch (index) {
            case 0: {
                ((PartitionedResource)o2).backingStore.set(((ParsedNode)owner).readString(), "rootDirectory");
                return;
            }
            case 1: {
                ((ODataResource)o2).backingStore.set(((ParsedNode)owner).readString(), "odataType");
                return;
            }
            // Enum cases pass a parser to readEnum and cast the result, here to TvRating; cases 3
            // and 23 follow the same pattern.
            case 2: {
                ((RatedMovieResource)o2).backingStore.set((TvRating)((ParsedNode)owner).readEnum(new TvRatingParser(12)), "tvRating");
                return;
            }
            case 3: {
                ((MovieRatingResource)o2).backingStore.set((MovieRating)((ParsedNode)owner).readEnum(new ExplodeFactory(5)), "movieRating");
                return;
            }
            case 4: {
                ((LabeledItem)o2).backingStore.set(((ParsedNode)owner).readString(), "label");
                return;
            }
            case 5: {
                ((PublisherHolder)o2).backingStore.set(((ParsedNode)owner).readString(), "odataType");
                return;
            }
            case 6: {
                ((ODataTypedResourceV2)o2).backingStore.set(((ParsedNode)owner).readString(), "upn");
                return;
            }
            // Object cases hand readObject a factory and cast the built object, as cases 9 and 12
            // also do.
            case 7: {
                ((ContainerResource)o2).backingStore.set((ContainerInfo)((ParsedNode)owner).readObject(new ListSelector(5)), "container");
                return;
            }
            case 8: {
                ((DisplayHolder)o2).backingStore.set(((ParsedNode)owner).readString(), "transcriptUtterance");
                return;
            }
            case 9: {
                ((MailboxHolder)o2).backingStore.set((ExceptionList)((ParsedNode)owner).readObject(new AttributeFactory(22)), "exceptions");
                return;
            }
            case 10: {
                ((RedirectingResource)o2).backingStore.set(((ParsedNode)owner).readString(), "copyToFolder");
                return;
            }
            case 11: {
                ((DeviceResource)o2).backingStore.set(((ParsedNode)owner).readString(), "displayName");
                return;
            }
            case 12: {
                ((AppDisplayResource)o2).backingStore.set((AppInfoRequiredState)((ParsedNode)owner).readObject(new AppInfoStateFactory(15)), "displayAppInformationRequiredState");
                return;
            }
            // The collection from readCollection is stored under "files"; SessionHolder also
            // receives "targetDisplayVersion" from index 15.
            case 13: {
                ((SessionHolder)o2).backingStore.set(((ParsedNode)owner).readCollection(new Query(10)), "files");
                return;
            }
            // Numeric reads differ by width: readLong here for "sizeEncrypted", readInteger at
            // index 20. SizedMapBase is also the holder for indexes 23 and 24.
            case 14: {
                ((SizedMapBase)o2).backingStore.set(((ParsedNode)owner).readLong(), "sizeEncrypted");
                return;
            }
            case 15: {
                ((SessionHolder)o2).backingStore.set(((ParsedNode)owner).readString(), "targetDisplayVersion");
                return;
            }
            case 16: {
                ((DisplayHolder)o2).backingStore.set(((ParsedNode)owner).readString(), "oldValue");
                return;
            }
            // Index 17 is the only case that reads a UUID, which is stored on a ParentBuilder.
            case 17: {
                ((ParentBuilder)o2).backingStore.set(((ParsedNode)owner).readUuid(), "addedByTenantId");
                return;
            }
            case 18: {
                ((DesiredStateResource)o2).backingStore.set(((ParsedNode)owner).readString(), "odataType");
                return;
            }
            case 19: {
                ((TimestampedResource)o2).backingStore.set(((ParsedNode)owner).readString(), "id");
                return;
            }
            case 20: {
                ((PortRule)o2).backingStore.set(((ParsedNode)owner).readInteger(), "destinationPort");
                return;
            }
            case 21: {
                ((DeviceProfile)o2).backingStore.set(((ParsedNode)owner).readString(), "macAddress");
                return;
            }
            case 22: {
                ((TypedEntity)o2).backingStore.set(((ParsedNode)owner).readString(), "odataType");
                return;
            }
            case 23: {
                ((SizedMapBase)o2).backingStore.set((AssignmentCategory)((ParsedNode)owner).readEnum(new AssignmentCategoryParser(5)), "assignmentCategory");
                return;
            }
            case 24: {
                ((SizedMapBase)o2).backingStore.set(((ParsedNode)owner).readString(), "resourceId");
                return;
            }
            case 25: {
                ((DeviceProfile)o2).backingStore.set(((ParsedNode)owner).readString(), "objectId");
                return;
            }
            case 26: {
                ((ExportSettings)o2).backingStore.set(((ParsedNode)owner).readString(), "value");
                return;
            }
            // readEnumSet with a DetailsGetter stores a set of enum values under "flowTypes", not
            // a single constant.
            case 27: {
                ((AppHolder)o2).backingStore.set(((ParsedNode)owner).readEnumSet(new DetailsGetter(7)), "flowTypes");
                return;
            }
            case 28: {
                ((PostalAddress)o2).backingStore.set(((ParsedNode)owner).readString(), "postalCode");
                return;
            }
            // The default covers index 29 and every value outside 0 to 28, including negatives, so
            // an out-of-range index writes "phoneNumberVerified" on a PhoneVerification holder.
            default: {
                ((PhoneVerification)o2).backingStore.set(((ParsedNode)owner).readString(), "phoneNumberVerified");
                return;
            }
        }
    }
}
