/*
 * Serves as a shared deserialization callback: the selector fixed at construction decides which
 * field on the target is filled from a ValueReader. Each case casts the target to one model type,
 * reads a value of the matching kind (string, boolean, integer, byte, date-time, enum, nested
 * object or collection) and stores it in that object's backingStore under a fixed key. Cases 0 to
 * 28 each handle one field; any other selector, negative ones included, falls to the default
 * "modalities" case. One instance fills exactly one field, so a deserializer map holds one
 * instance per key.
 */
package unnamed;

import java.util.function.Consumer;

public final class FieldSetterConsumer7 implements Consumer {
    public final int selector;
    public final Object target;

    public FieldSetterConsumer7(int i, Object obj) {
        this.selector = i;
        this.target = obj;
    }

    // Reads one value from the reader and stores it under its key in the target's backing store.
    @Override // java.util.function.Consumer
    public final void accept(Object reader) {
        // Copied into locals once so the switch and every cast use the values fixed at
        // construction.
        int selector = this.selector;
        Object target = this.target;
        // The selector must match the target's real type: if they disagree, the cast in the chosen
        // case throws ClassCastException before anything is stored.
        switch (selector) {
            // Selectors 0, 8, 10 and 21 all cast to DirectoryObjectBase, each writing a different
            // key ("createdDateTime", "completionDateTime", "error", "contentQuery").
            case 0:
                ((DirectoryObjectBase) target).backingStore.set(((ValueReader) reader).getOffsetDateTimeValue(), "createdDateTime");
                return;
            case 1:
                ((AppIdReport) target).backingStore.set(((ValueReader) reader).getBooleanValue(), "accessConsent");
                return;
            case 2:
                ((ODataObject) target).backingStore.set(((ValueReader) reader).getStringValue(), "odataType");
                return;
            case 3:
                ((ActivityHolder2) target).backingStore.set(((ValueReader) reader).getOffsetDateTimeValue(), "createdDateTime");
                return;
            case 4:
                ((ManagerSettings) target).backingStore.set(((ValueReader) reader).getIntegerValue(), "managerLevel");
                return;
            case 5:
                ((AppIdReport) target).backingStore.set(((ValueReader) reader).getStringValue(), "labelId");
                return;
            case 6:
                ((BlackAndWhitePageReport) target).backingStore.set(((ValueReader) reader).getStringValue(), "description");
                return;
            case 7:
                ((PreviewItem) target).backingStore.set(((ValueReader) reader).getStringValue(), "previewText");
                return;
            case 8:
                ((DirectoryObjectBase) target).backingStore.set(((ValueReader) reader).getOffsetDateTimeValue(), "completionDateTime");
                return;
            case 9:
                ((ProtectionRecord) target).backingStore.set(((ValueReader) reader).getOffsetDateTimeValue(), "protectionDateTime");
                return;
            case 10:
                ((DirectoryObjectBase) target).backingStore.set((ErrorDetail) ((ValueReader) reader).getObjectValue(new EntityFactory(20)), "error");
                return;
            case 11:
                ((DriveHolder) target).backingStore.set(((ValueReader) reader).getOffsetDateTimeValue(), "lastStatusUpdateDateTime");
                return;
            case 12:
                ((ByteHolder) target).backingStore.set(((ValueReader) reader).getByteValue(), "g");
                return;
            case 13:
                ((ODataResource) target).backingStore.set(((ValueReader) reader).getStringValue(), "odataType");
                return;
            case 14:
                ((BlackAndWhitePageReport) target).backingStore.set(((ValueReader) reader).getStringValue(), "userPrincipalName");
                return;
            case 15:
                ((DescribedEntity) target).backingStore.set(((ValueReader) reader).getStringValue(), "description");
                return;
            case 16:
                ((WorkspaceContainer) target).backingStore.set(((ValueReader) reader).getObjectCollection(new ParsableFactory(10)), "workspaces");
                return;
            case 17:
                ((ODataTypeHolder) target).backingStore.set(((ValueReader) reader).getStringValue(), "columnId");
                return;
            case 18:
                ((SamlSettings) target).backingStore.set(((ValueReader) reader).getStringValue(), "odataType");
                return;
            case 19:
                ((DeviceConfigurationBase) target).backingStore.set(((ValueReader) reader).getStringValue(), "odataType");
                return;
            case 20:
                ((PublisherHolder) target).backingStore.set((SelectionLikelihood) ((ValueReader) reader).getEnumValue(new ExplodeFactory(17)), "selectionLikelihood");
                return;
            case 21:
                ((DirectoryObjectBase) target).backingStore.set(((ValueReader) reader).getStringValue(), "contentQuery");
                return;
            case 22:
                ((SearchTemplates) target).backingStore.set(((ValueReader) reader).getStringValue(), "odataType");
                return;
            case 23:
                ((PublisherHolder) target).backingStore.set(((ValueReader) reader).getStringValue(), "updatedBy");
                return;
            case 24:
                ((ProviderInfo) target).backingStore.set(((ValueReader) reader).getStringValue(), "provider");
                return;
            case 25:
                ((ActionOwner) target).backingStore.set((RightsInfo) ((ValueReader) reader).getObjectValue(new ValueFactory(11)), "rights");
                return;
            case 26:
                ((ListHolder) target).backingStore.set((ServiceStatus) ((ValueReader) reader).getEnumValue(new ExplodeFactory(18)), "serviceStatus");
                return;
            case 27:
                ((ODataElement) target).backingStore.set(((ValueReader) reader).getStringValue(), "odataType");
                return;
            case 28:
                ((StatusHolderB) target).backingStore.set(((ValueReader) reader).getStringValue(), "impactDescription");
                return;
            // The default also catches any selector above 28, so an out-of-range selector still
            // reads an enum collection and writes "modalities".
            default:
                ((CapabilitiesReport) target).backingStore.set(((ValueReader) reader).getEnumCollection(new PermissionPolicySelector(15)), "modalities");
                return;
        }
    }
}
