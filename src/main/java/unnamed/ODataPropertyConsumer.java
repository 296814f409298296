/*
 * One consumer class serves many parse targets: kind picks both the expected target type and the
 * property. accept reads one typed value from the parse node and stores it in that target's
 * backing store under a fixed key; the value can be a string, boolean, integer, long, UUID,
 * date-time, enum, object or object collection. Kinds 0 to 28 each have their own branch, and
 * every other kind falls to the default, which writes name.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class ODataPropertyConsumer implements Consumer {
    // Selects which property of the target is read from the parse node.
    public final int kind;
    /**
     * Typed as Object because one class serves targets of different types. Each branch casts it,
     * so a target that does not match its kind's cast throws ClassCastException.
     */
    public final Object target;

    public ODataPropertyConsumer(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        List list;
        // Each branch returns right after its single store, so no case falls through to the next.
        switch (this.kind) {
            // getObjectValue builds the nested value through the factory passed in, and a new
            // factory instance is created on each call.
            case 0:
                ((ErrorEntity) this.target).backingStore.set(((ParseNode) obj).getObjectValue(new EntityFactory(20)), "error");
                return;
            // Kinds 1, 18 and the default all write into an EndDateHolder, under isEnabled, values
            // and name respectively.
            case 1:
                ((EndDateHolder) this.target).backingStore.set(((ParseNode) obj).getBooleanValue(), "isEnabled");
                return;
            case 2:
                ((CredentialHolder) this.target).backingStore.set(((ParseNode) obj).getObjectValue(new CredentialEntityFactory(27)), "publicKeyCredential");
                return;
            case 3:
                ((ProcessingMetadataHolder) this.target).backingStore.set(((ParseNode) obj).getBooleanValue(), "processingMetadata");
                return;
            case 4:
                ((ODataHolder) this.target).backingStore.set(((ParseNode) obj).getStringValue(), "filePath");
                return;
            // Kinds 5, 12, 13 and 24 all store a string under odataType, each on a different
            // holder type.
            case 5:
                ((DeviceConfigurationBase) this.target).backingStore.set(((ParseNode) obj).getStringValue(), "odataType");
                return;
            // Kinds 6 and 16 both read date-times into a DriveHolder, keeping createdDateTime and
            // insightCreatedDateTime apart.
            case 6:
                ((DriveHolder) this.target).backingStore.set(((ParseNode) obj).getOffsetDateTimeValue(), "createdDateTime");
                return;
            case 7:
                ((SizedMapBase) this.target).backingStore.set(((ParseNode) obj).getUuidValue(), "owningAppId");
                return;
            // Kinds 8 and 23 both write to a MailboxHolder. Here the enum is resolved through the
            // parser object given to getEnumValue.
            case 8:
                ((MailboxHolder) this.target).backingStore.set(((ParseNode) obj).getEnumValue(new Errors(4)), "billingClassification");
                return;
            case 9:
                ((UrlTemplateHolder) this.target).backingStore.set(((ParseNode) obj).getBooleanValue(), "isSharingRestricted");
                return;
            case 10:
                ((DiscoverabilityBinding) this.target).backingStore.set(((ParseNode) obj).getLongValue(), "itemMajorVersionLimit");
                return;
            // Kinds 11 and 20 assign the shared local list before storing it, under groups and
            // trackers respectively.
            case 11:
                ParseNode parseNode = (ParseNode) obj;
                GroupsHolder groupsHolder = (GroupsHolder) this.target;
                list = parseNode.getCollectionOfObjectValues(new SiteQuery(8));
                groupsHolder.backingStore.set(list, "groups");
                return;
            case 12:
                ((TypedHolder) this.target).backingStore.set(((ParseNode) obj).getStringValue(), "odataType");
                return;
            case 13:
                ((OdataEntityHolder) this.target).backingStore.set(((ParseNode) obj).getStringValue(), "odataType");
                return;
            case 14:
                ((ParentProcessInfo) this.target).backingStore.set(((ParseNode) obj).getStringValue(), "ownerType");
                return;
            case 15:
                ((ProjectHolder) this.target).backingStore.set(((ParseNode) obj).getStringValue(), "projectId");
                return;
            case 16:
                ((DriveHolder) this.target).backingStore.set(((ParseNode) obj).getOffsetDateTimeValue(), "insightCreatedDateTime");
                return;
            case 17:
                ((BlackAndWhitePageReport) this.target).backingStore.set(((ParseNode) obj).getStringValue(), "restoredItemPath");
                return;
            case 18:
                ((EndDateHolder) this.target).backingStore.set(((ParseNode) obj).getCollectionOfObjectValues(new CollectionSelector(6)), "values");
                return;
            case 19:
                ((Sha1Holder) this.target).backingStore.set(((ParseNode) obj).getStringValue(), "sha1Hash");
                return;
            case 20:
                ParseNode parseNode2 = (ParseNode) obj;
                Host host = (Host) this.target;
                list = parseNode2.getCollectionOfObjectValues(new EntityFactory3(3));
                host.backingStore.set(list, "trackers");
                return;
            case 21:
                ((DomainHolder) this.target).backingStore.set(((ParseNode) obj).getStringValue(), "domain");
                return;
            case 22:
                ((SessionHolder) this.target).backingStore.set(((ParseNode) obj).getObjectValue(new ValueCollectionParser(27)), "childHost");
                return;
            case 23:
                ((MailboxHolder) this.target).backingStore.set(((ParseNode) obj).getIntegerValue(), "timesObserved");
                return;
            case 24:
                ((DisplayHolder) this.target).backingStore.set(((ParseNode) obj).getStringValue(), "odataType");
                return;
            case 25:
                ((FirstSeenDateTimeBinding) this.target).backingStore.set(((ParseNode) obj).getObjectValue(new EntityFactory3(4)), "sslCertificate");
                return;
            case 26:
                ((PictureHolder) this.target).backingStore.set(((ParseNode) obj).getBooleanValue(), "isPicture");
                return;
            case 27:
                ((ExcludeSamlBinding) this.target).backingStore.set(((ParseNode) obj).getEnumValue(new ErrorLogger(25)), "state");
                return;
            // Kinds 22 and 28 both target a SessionHolder: kind 22 stores a nested object under
            // childHost, and kind 28 stores a string under displayName.
            case 28:
                ((SessionHolder) this.target).backingStore.set(((ParseNode) obj).getStringValue(), "displayName");
                return;
            // Reached for any kind outside 0 to 28, for example 29 or -1, and stores a string name
            // on an EndDateHolder.
            default:
                ((EndDateHolder) this.target).backingStore.set(((ParseNode) obj).getStringValue(), "name");
                return;
        }
    }
}
