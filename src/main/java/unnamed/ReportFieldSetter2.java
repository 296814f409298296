/*
 * Works like the other field setters: kind picks the target's class, the ValueReader getter and
 * the backingStore key, and accept stores the value it reads there. Each branch returns straight
 * after its write, so exactly one key is written per call. A value or target of the wrong class
 * for the kind fails with ClassCastException.
 */
package unnamed;

import java.util.function.Consumer;

public final class ReportFieldSetter2 implements Consumer {
    /**
     * Branch selector: 0 to 28 are listed, and every other int writes failureMessage through the
     * default.
     */
    public final  int kind;
    /**
     * Cast in each branch, so its class must match the kind; for example, kind 3 needs a
     * PrinterEntity.
     */
    public final Object target;

    public ReportFieldSetter2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                ((PrintOwner) target).backingStore.set(((ValueReader) value).getBooleanValue(), "fitPdfToPage");
                return;
            case 1:
                ((StateHolder) target).backingStore.set(((ValueReader) value).getEnumValue(new ErrorHandler(19)), "state");
                return;
            // Kinds 2, 12 and 20 all write odataType, each on its own target class.
            case 2:
                ((StateReport) target).backingStore.set(((ValueReader) value).getStringValue(), "odataType");
                return;
            case 3:
                ((PrinterEntity) target).backingStore.set(((ValueReader) value).getStringValue(), "printerId");
                return;
            case 4:
                ((MediaSizeReport) target).backingStore.set(((ValueReader) value).getStringValue(), "mediaColor");
                return;
            // Kinds 5 and 15 both write description, on DetailsReport and ExportSettings
            // respectively.
            case 5:
                ((DetailsReport) target).backingStore.set(((ValueReader) value).getStringValue(), "description");
                return;
            // Enum, object and collection reads receive a newly built factory on each call, and
            // the number it is given is passed on unchanged.
            case 6:
                ((AssignmentRequestsReport) target).backingStore.set(((ValueReader) value).getCollectionOfObjectValues(new CollectionSelector(26)), "assignmentScheduleInstances");
                return;
            case 7:
                ((GroupIdReport) target).backingStore.set(((ValueReader) value).getObjectValue(new DateTimeFactory(0)), "group");
                return;
            case 8:
                ((MemberTypeReport) target).backingStore.set(((ValueReader) value).getStringValue(), "groupId");
                return;
            case 9:
                ((PrincipalHolder) target).backingStore.set(((ValueReader) value).getStringValue(), "principalId");
                return;
            case 10:
                ((ModifiedDateTimeReport) target).backingStore.set(((ValueReader) value).getStringValue(), "createdUsing");
                return;
            // Kinds 11 and 25 both use a ContainerListFactory with different numbers, for
            // ticketInfo and standardQRCode.
            case 11:
                ((TicketInfoHolder) target).backingStore.set(((ValueReader) value).getObjectValue(new ContainerListFactory(25)), "ticketInfo");
                return;
            case 12:
                ((AppHolder) target).backingStore.set(((ValueReader) value).getStringValue(), "odataType");
                return;
            case 13:
                ((ParentProcessInfo) target).backingStore.set(((ValueReader) value).getOffsetDateTimeValue(), "parentProcessCreationDateTime");
                return;
            // Kinds 14 and 26 write two collections to DirectoryObjectBase, each with a different
            // factory.
            case 14:
                ((DirectoryObjectBase) target).backingStore.set(((ValueReader) value).getCollectionOfObjectValues(new LocalizationFactory(10)), "localizations");
                return;
            case 15:
                ((ExportSettings) target).backingStore.set(((ValueReader) value).getStringValue(), "description");
                return;
            // Kinds 16 and 27 read enums through DetailsGetter and store them as operation and
            // storyType.
            case 16:
                ((OdataEntityHolder) target).backingStore.set(((ValueReader) value).getEnumValue(new DetailsGetter(14)), "operation");
                return;
            case 17:
                ((TotalCounter) target).backingStore.set(((ValueReader) value).getIntegerValue(), "total");
                return;
            case 18:
                ((LastModifiedByReport) target).backingStore.set(((ValueReader) value).getObjectValue(new EntityFactory(20)), "error");
                return;
            // StatusReport takes a timestamp at kind 19 and a string through the default branch.
            case 19:
                ((StatusReport) target).backingStore.set(((ValueReader) value).getOffsetDateTimeValue(), "lastModifiedDateTime");
                return;
            case 20:
                ((ProvisioningReport) target).backingStore.set(((ValueReader) value).getStringValue(), "odataType");
                return;
            case 21:
                ((PropertyHolder) target).backingStore.set(((ValueReader) value).getStringValue(), "jobId");
                return;
            case 22:
                ((OperatorHolder) target).backingStore.set(((ValueReader) value).getStringValue(), "proxy");
                return;
            // Kinds 20 and 23 both target ProvisioningReport, writing odataType and message.
            case 23:
                ((ProvisioningReport) target).backingStore.set(((ValueReader) value).getStringValue(), "message");
                return;
            case 24:
                ((ExpireDateTimeReport) target).backingStore.set(((ValueReader) value).getOffsetDateTimeValue(), "createdDateTime");
                return;
            case 25:
                ((QrCodeHolder) target).backingStore.set(((ValueReader) value).getObjectValue(new ContainerListFactory(27)), "standardQRCode");
                return;
            case 26:
                ((DirectoryObjectBase) target).backingStore.set(((ValueReader) value).getCollectionOfObjectValues(new AttachmentFactory(4)), "roleEligibilityScheduleInstances");
                return;
            case 27:
                ((DriveHolder) target).backingStore.set(((ValueReader) value).getEnumValue(new DetailsGetter(16)), "storyType");
                return;
            case 28:
                ((RecordingInfo) target).backingStore.set(((ValueReader) value).getStringValue(), "recordingLocation");
                return;
            // Reached for any kind outside 0 to 28, for example 30 or -5.
            default:
                ((StatusReport) target).backingStore.set(((ValueReader) value).getStringValue(), "failureMessage");
        }
    }
}
