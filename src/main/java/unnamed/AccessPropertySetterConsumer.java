/*
 * Fills one property of a model object from a parsed value. Each instance is bound to one target
 * object and an index. accept casts its argument to ValueReader, reads the value in the form that
 * index needs, and stores it in the target's writer under the property's name. The index and the
 * target's runtime class must agree, or a cast in accept throws ClassCastException before anything
 * is written. Object, enum and list values are read through factory objects handed to the reader,
 * while strings and numbers use the reader's plain getters.
 */
package unnamed;

import java.util.function.Consumer;

public final class AccessPropertySetterConsumer implements Consumer {

    /**
     * Picks the switch branch in accept. The values 0 to 28 select a named case, and every other
     * value, negative or larger, runs the default branch.
     */
    public final int index;
    /**
     * Object whose writer receives the value; its runtime class must be the one the chosen branch
     * casts to.
     */
    public final Object target;

    /**
     * Only stores the pair, with no checks, so a target of the wrong class for itemId fails only
     * when accept runs.
     */
    public AccessPropertySetterConsumer(int itemId, Object target) {
        this.index = itemId;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        Object target = this.target;
        // Every branch treats obj as a ValueReader, so any other argument throws
        // ClassCastException before a write.
        switch (index) {
            case 0: {

                // The result of getEnumValue is cast to AccessId, so whatever the DetailsGetter
                // yields must be that enum or the cast throws before the write.
                AccessIdHolder target2 = (AccessIdHolder) target;
                ValueReader reader = (ValueReader) obj;
                AccessId value = (AccessId) reader.getEnumValue(new DetailsGetter(13));
                target2.writer.set(value, "accessId");
                break;
            }
            case 1: {

                // The object built through a ListSelector must be a DeletedItemEntity for the cast
                // to succeed; it is stored as the principal.
                AccessIdReport target2 = (AccessIdReport) target;
                ValueReader reader = (ValueReader) obj;
                DeletedItemEntity value = (DeletedItemEntity) reader.getObjectValue(new ListSelector(5));
                target2.writer.set(value, "principal");
                break;
            }
            case 2: {

                // A plain string read needs no factory; the same pattern recurs in every string
                // branch below.
                AccessIdOwnerReport target2 = (AccessIdOwnerReport) target;
                ValueReader reader = (ValueReader) obj;
                java.lang.String value = reader.getStringValue();
                target2.writer.set(value, "principalId");
                break;
            }
            case 3: {

                // getList takes a factory for the element type, and the resulting list is stored
                // without further checks.
                AccessContentHolder target2 = (AccessContentHolder) target;
                ValueReader reader = (ValueReader) obj;
                java.util.List value = reader.getList(new AttachmentFactory(1));
                target2.writer.set(value, "contentEntries");
                break;
            }
            case 4: {

                // Same list pattern with a CollectionSelector; the list is a raw type, so element
                // types are not checked here.
                AccessedResourcesReport target2 = (AccessedResourcesReport) target;
                ValueReader reader = (ValueReader) obj;
                java.util.List value = reader.getList(new CollectionSelector(27));
                target2.writer.set(value, "plugins");
                break;
            }
            case 5: {

                // The long comes back boxed and goes to the writer without any range check.
                ParentProcessInfo target2 = (ParentProcessInfo) target;
                ValueReader reader = (ValueReader) obj;
                java.lang.Long value = reader.getLongValue();
                target2.writer.set(value, "processId");
                break;
            }
            case 6: {

                // The boxed int is stored as read, with no bounds applied.
                HeightHolder target2 = (HeightHolder) target;
                ValueReader reader = (ValueReader) obj;
                java.lang.Integer value = reader.getIntValue();
                target2.writer.set(value, "height");
                break;
            }
            case 7: {

                // Cases 7, 8 and 14 all expect an ObjectBuilder target and differ only in what
                // they read and the key they write.
                ObjectBuilder target2 = (ObjectBuilder) target;
                ValueReader reader = (ValueReader) obj;
                java.lang.String value = reader.getStringValue();
                target2.writer.set(value, "displayName");
                break;
            }
            case 8: {

                // getEnumList with an ExplodeFactory yields a list of enum values, stored under
                // labels on the same ObjectBuilder as case 7.
                ObjectBuilder target2 = (ObjectBuilder) target;
                ValueReader reader = (ValueReader) obj;
                java.util.List value = reader.getEnumList(new ExplodeFactory(12));
                target2.writer.set(value, "labels");
                break;
            }
            case 9: {

                // Same string write as case 7, but for a CreatedByReport target.
                CreatedByReport target2 = (CreatedByReport) target;
                ValueReader reader = (ValueReader) obj;
                java.lang.String value = reader.getStringValue();
                target2.writer.set(value, "displayName");
                break;
            }
            case 10: {

                // Cases 10 and 13 share the EntitySerializer target type; here the object read
                // through an IdentityRefGetter must be an IdentityRef.
                EntitySerializer target2 = (EntitySerializer) target;
                ValueReader reader = (ValueReader) obj;
                IdentityRef value = (IdentityRef) reader.getObjectValue(new IdentityRefGetter(10));
                target2.writer.set(value, "lastModifiedBy");
                break;
            }
            case 11: {

                // A set of enum flags is read through an Errors instance, and the EnumSet is
                // stored as returned.
                LastModifiedByReport target2 = (LastModifiedByReport) target;
                ValueReader reader = (ValueReader) obj;
                java.util.EnumSet value = reader.getEnumSetValue(new Errors(23));
                target2.writer.set(value, "protectionSources");
                break;
            }
            case 12: {

                // Enum read as in case 0, but the SlideFactory result must be an ErrorCategory.
                ErrorHolder target2 = (ErrorHolder) target;
                ValueReader reader = (ValueReader) obj;
                ErrorCategory value = (ErrorCategory) reader.getEnumValue(new SlideFactory(9));
                target2.writer.set(value, "errorCategory");
                break;
            }
            case 13: {

                // String stored on the same EntitySerializer target type as case 10.
                EntitySerializer target2 = (EntitySerializer) target;
                ValueReader reader = (ValueReader) obj;
                java.lang.String value = reader.getStringValue();
                target2.writer.set(value, "tenantId");
                break;
            }
            case 14: {

                // odataType is written by several branches (14, 19 and 22), each expecting a
                // different target type.
                ObjectBuilder target2 = (ObjectBuilder) target;
                ValueReader reader = (ValueReader) obj;
                java.lang.String value = reader.getStringValue();
                target2.writer.set(value, "odataType");
                break;
            }
            case 15: {

                // List of detail entries whose elements an ErrorFactory builds.
                ErrorDetailsHolder target2 = (ErrorDetailsHolder) target;
                ValueReader reader = (ValueReader) obj;
                java.util.List value = reader.getList(new ErrorFactory(6));
                target2.writer.set(value, "details");
                break;
            }
            case 16: {

                ErrorCodeHolder target2 = (ErrorCodeHolder) target;
                ValueReader reader = (ValueReader) obj;
                java.lang.String value = reader.getStringValue();
                target2.writer.set(value, "code");
                break;
            }
            case 17: {

                // Primitive strings are read with getCollectionOfPrimitiveValues and String.class
                // instead of an element factory.
                GroupIdsHolder target2 = (GroupIdsHolder) target;
                ValueReader reader = (ValueReader) obj;
                java.util.List value = reader.getCollectionOfPrimitiveValues(java.lang.String.class);
                target2.writer.set(value, "groupIds");
                break;
            }
            case 18: {

                // List whose elements come from a GraphTypeFactory.
                IncludeTargetsHolder target2 = (IncludeTargetsHolder) target;
                ValueReader reader = (ValueReader) obj;
                java.util.List value = reader.getList(new GraphTypeFactory(21));
                target2.writer.set(value, "includeTargets");
                break;
            }
            case 19: {

                ODataHolder target2 = (ODataHolder) target;
                ValueReader reader = (ValueReader) obj;
                java.lang.String value = reader.getStringValue();
                target2.writer.set(value, "odataType");
                break;
            }
            case 20: {

                // Long stored under deleted, read the same way as case 5.
                DeletedHolder target2 = (DeletedHolder) target;
                ValueReader reader = (ValueReader) obj;
                java.lang.Long value = reader.getLongValue();
                target2.writer.set(value, "deleted");
                break;
            }
            case 21: {

                // Boxed int count, read like case 6.
                ReactionsSet target2 = (ReactionsSet) target;
                ValueReader reader = (ValueReader) obj;
                java.lang.Integer value = reader.getIntValue();
                target2.writer.set(value, "commentCount");
                break;
            }
            case 22: {

                TypedItemHolder target2 = (TypedItemHolder) target;
                ValueReader reader = (ValueReader) obj;
                java.lang.String value = reader.getStringValue();
                target2.writer.set(value, "odataType");
                break;
            }
            case 23: {

                LinksModifiedHolder target2 = (LinksModifiedHolder) target;
                ValueReader reader = (ValueReader) obj;
                java.lang.Integer value = reader.getIntValue();
                target2.writer.set(value, "totalLinksModified");
                break;
            }
            case 24: {

                // List whose elements a ChangeFactory builds.
                FilterHolder target2 = (FilterHolder) target;
                ValueReader reader = (ValueReader) obj;
                java.util.List value = reader.getList(new ChangeFactory(1));
                target2.writer.set(value, "filterValues");
                break;
            }
            case 25: {

                // Single enum read through an ExplodeFactory, as in case 8 but not as a list; the
                // result must be an IndexValue.
                IndexHolder target2 = (IndexHolder) target;
                ValueReader reader = (ValueReader) obj;
                IndexValue value = (IndexValue) reader.getEnumValue(new ExplodeFactory(15));
                target2.writer.set(value, "index");
                break;
            }
            case 26: {

                DirectoryObjectBase target2 = (DirectoryObjectBase) target;
                ValueReader reader = (ValueReader) obj;
                java.lang.String value = reader.getStringValue();
                target2.writer.set(value, "checkInId");
                break;
            }
            case 27: {

                ExplodeRegistryHolder target2 = (ExplodeRegistryHolder) target;
                ValueReader reader = (ValueReader) obj;
                java.lang.String value = reader.getStringValue();
                target2.writer.set(value, "registryKey");
                break;
            }
            case 28: {

                // Object read through a ChildrenFactory and cast to FromTermHolder.
                SessionHolder target2 = (SessionHolder) target;
                ValueReader reader = (ValueReader) obj;
                FromTermHolder value = (FromTermHolder) reader.getObjectValue(new ChildrenFactory(15));
                target2.writer.set(value, "fromTerm");
                break;
            }
            default: {

                // Reached for index 29 and for any value outside 0 to 28, including negative ones;
                // like case 28 it expects a SessionHolder.
                SessionHolder target2 = (SessionHolder) target;
                ValueReader reader = (ValueReader) obj;
                java.lang.String value = reader.getStringValue();
                target2.writer.set(value, "relyingPartyName");
                break;
            }
        }
    }
}
