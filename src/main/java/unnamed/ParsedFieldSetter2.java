/*
 * Writes one parsed value into a target model's backing store. The selector picks three things:
 * the class the target is cast to, the ParseNode call that reads the value, and the key it is
 * stored under. accept does all three in one step. A target built with a selector must be of the
 * class that selector's case casts to, or accept throws ClassCastException.
 */
package unnamed;

import java.util.function.Consumer;

public final class ParsedFieldSetter2 implements Consumer {
    /**
     * Fixed at construction. The values 0 to 28 pick the named cases; every other value, including
     * negatives, falls to the default usedLicenseCount case.
     */
    public final int selector;
    /**
     * Held as Object because different selectors need different model classes. Each case casts it,
     * so a mismatched selector and target fails only when accept runs, not when the setter is
     * built.
     */
    public final Object target;

    public ParsedFieldSetter2(final int selector, final Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(final Object parseNode) {
        // The argument is always cast to ParseNode, so any other consumer input throws
        // ClassCastException before anything is stored.
        switch(selector) {
            case 0:
                ((FlagHolder)target).backingStore.set(((ParseNode)parseNode).w(), "v1010");
                break;
            // Cases 1 and 7 both cast to DeviceProfile, so one DeviceProfile can receive clusterBy
            // and category through two setters with different selectors.
            case 1:
                ((DeviceProfile)this.target).backingStore.set(((ParseNode)parseNode).g(), "clusterBy");
                break;
            // Cases 2, 4, 15, 17, 21, 22 and 27 pass a freshly built factory object into the
            // ParseNode call. The other cases read with no argument, except case 5.
            case 2:
                ((InstanceContext)this.target).backingStore.set(((ParseNode)parseNode).d(new ODataTypeFactory(11)), "childFolders");
                break;
            case 3:
                ((EmailIdentityModel)this.target).backingStore.set(((ParseNode)parseNode).g(), "emailAddress");
                break;
            case 4:
                ((DriveHolder)target).backingStore.set(((ParseNode)parseNode).d(new ModelFactory2(26)), "multiValueExtendedProperties");
                break;
            // Case 5 is the only one that passes a class, String.class, instead of a factory.
            case 5:
                ((MailboxHolder)target).backingStore.set(((ParseNode)parseNode).o(String.class), "mailboxes");
                break;
            case 6:
                ((TimeFormatHolder)target).backingStore.set(((ParseNode)parseNode).g(), "timeFormat");
                break;
            case 7:
                ((DeviceProfile)this.target).backingStore.set(((ParseNode)parseNode).g(), "category");
                break;
            // Case 8 and the default case share LicenseVersionHolder, so version and
            // usedLicenseCount end up in the same backing store.
            case 8:
                ((LicenseVersionHolder)target).backingStore.set(((ParseNode)parseNode).g(), "version");
                break;
            case 9:
                ((ActivityHolder2)target).backingStore.set(((ParseNode)parseNode).x(), "lastModifiedDateTime");
                break;
            case 10:
                ((BlackAndWhitePageReport)target).backingStore.set(((ParseNode)parseNode).x(), "lastSyncDateTime");
                break;
            case 11:
                ((ActivityHolder2)target).backingStore.set(((ParseNode)parseNode).g(), "displayName");
                break;
            case 12:
                ((EndDateHolder)target).backingStore.set(((ParseNode)parseNode).g(), "description");
                break;
            case 13:
                ((DirectoryObjectBase)target).backingStore.set(((ParseNode)parseNode).x(), "lastReportedDateTime");
                break;
            case 14:
                ((DirectoryObjectBase)target).backingStore.set(((ParseNode)parseNode).x(), "lastReportedDateTime");
                break;
            case 15:
                ((DeviceSummaryHolder)target).backingStore.set(((ParseNode)parseNode).v(new SummaryFactory(12)), "deviceOperatingSystemSummary");
                break;
            case 16:
                ((OdataEntityHolder)target).backingStore.set(((ParseNode)parseNode).g(), "label");
                break;
            case 17:
                ((MovieRatingHolder)target).backingStore.set(((ParseNode)parseNode).c(new StatusFactory(7)), "movieRating");
                break;
            case 18:
                ((OdataTypeHolder)target).backingStore.set(((ParseNode)parseNode).g(), "odataType");
                break;
            case 19:
                ((ModifiedDateTimeReport)target).backingStore.set(((ParseNode)parseNode).x(), "meetingEndDateTime");
                break;
            // Cases 20 and 25 both target ProvisioningReport and write odataType and key to its
            // store.
            case 20:
                ((ProvisioningReport)target).backingStore.set(((ParseNode)parseNode).g(), "odataType");
                break;
            case 21:
                ((InitiatorHolder)target).backingStore.set(((ParseNode)parseNode).v(new IdentityRefGetter(10)), "initiator");
                break;
            case 22:
                ((OutlierHolder)target).backingStore.set(((ParseNode)parseNode).c(new IndexedFactory(28)), "outlierMemberType");
                break;
            case 23:
                ((MoveFolderHolder)target).backingStore.set(((ParseNode)parseNode).g(), "moveToFolder");
                break;
            case 24:
                ((SentToMeHolder)target).backingStore.set(((ParseNode)parseNode).w(), "sentToOrCcMe");
                break;
            case 25:
                ((ProvisioningReport)target).backingStore.set(((ParseNode)parseNode).g(), "key");
                break;
            case 26:
                ((OathHolder)target).backingStore.set(((ParseNode)parseNode).w(), "isSoftwareOathEnabled");
                break;
            case 27:
                ((TrainingRecord)target).backingStore.set(((ParseNode)parseNode).c(new IndexedFactory(29)), "trainingCompletionDuration");
                break;
            case 28:
                ((CompletionRecord)target).backingStore.set(((ParseNode)parseNode).x(), "completionDateTime");
                break;
            // Selectors 29 and up, and negative ones, all land here. An out-of-range selector is
            // not rejected at construction; it writes usedLicenseCount to a LicenseVersionHolder.
            default:
                ((LicenseVersionHolder)target).backingStore.set(((ParseNode)parseNode).i(), "usedLicenseCount");
                break;
        }
    }
}
