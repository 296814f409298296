/*
 * Provides one Consumer class that many entity types use as a field deserializer. Each instance
 * pairs an index with a target object. When a parse node is passed to accept, the index picks how
 * the target is cast, which ParseNode getter reads the value and which backing-store key receives
 * it. The index and the target's class must match, because the cast happens only when accept runs.
 * Several indexes write the same key on different holder classes, for example odataType or
 * createdDateTime.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Consumer;

public final class GraphFieldSetter implements Consumer {
    // Selects which property of the target is read from the parse node and stored
    public final int index;
    /**
     * The target is typed Object because each case casts it to the class that owns its property. A
     * mismatch with the index only shows up as a ClassCastException inside accept.
     */
    public final Object target;

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        Object holder = this.target;
        switch (this.index) {
            // Reads a list of objects, each built through the ValueKey factory given here, and
            // stores the list under defaultContents.
            case 0: {
                DefaultContentsHolder defaultContentsHolder = (DefaultContentsHolder) holder;
                List defaultContents = ((ParseNode) obj).getCollectionOfObjectValues(new ValueKey(7));
                defaultContentsHolder.backingStore.set(defaultContents, "defaultContents");
                return;
            }
            // Cases 1 and 23 both store an OffsetDateTime under createdDateTime, but they cast the
            // target to different holder classes.
            case 1: {
                CreatedEntity createdEntity = (CreatedEntity) holder;
                OffsetDateTime createdDateTime = ((ParseNode) obj).getOffsetDateTimeValue();
                createdEntity.backingStore.set(createdDateTime, "createdDateTime");
                return;
            }
            case 2: {
                ActivityHolder2 activityHolder2 = (ActivityHolder2) holder;
                String recordType = ((ParseNode) obj).getStringValue();
                activityHolder2.backingStore.set(recordType, "recordType");
                return;
            }
            case 3: {
                DescriptionHolder descriptionHolder = (DescriptionHolder) holder;
                String description = ((ParseNode) obj).getStringValue();
                descriptionHolder.backingStore.set(description, "description");
                return;
            }
            case 4: {
                Drive2 drive2 = (Drive2) holder;
                // getObjectValue returns a general object, so it is cast to SystemFacet before it
                // is stored under system.
                SystemFacet systemFacet = (SystemFacet) ((ParseNode) obj).getObjectValue(new ValueKey(24));
                drive2.backingStore.set(systemFacet, "system");
                return;
            }
            case 5: {
                DirectoryObjectHolder directoryObjectHolder = (DirectoryObjectHolder) holder;
                // The list holds String elements because String.class is passed as the element
                // type.
                List directoryObjectIds = ((ParseNode) obj).getCollectionOfPrimitiveValues(String.class);
                directoryObjectHolder.backingStore.set(directoryObjectIds, "directoryObjectIds");
                return;
            }
            case 6: {
                InstallCountsReport installCountsReport = (InstallCountsReport) holder;
                Integer notInstalledDeviceCount = ((ParseNode) obj).getIntegerValue();
                installCountsReport.backingStore.set(notInstalledDeviceCount, "notInstalledDeviceCount");
                return;
            }
            case 7: {
                EdgeSearchHolder edgeSearchHolder = (EdgeSearchHolder) holder;
                // The enum factory turns the node's text into a constant, and the result is cast
                // to SearchEngine.
                SearchEngine searchEngine = (SearchEngine) ((ParseNode) obj).getEnumValue(new EnforcementFactory(19));
                edgeSearchHolder.backingStore.set(searchEngine, "edgeSearchEngineType");
                return;
            }
            case 8: {
                SearchReportRequest searchReportRequest = (SearchReportRequest) holder;
                // The enum is read through its own factory and stored under documentVersion on the
                // search report request.
                DocumentVersionInfo documentVersionInfo = (DocumentVersionInfo) ((ParseNode) obj).getEnumValue(new ErrorReporter(27));
                searchReportRequest.backingStore.set(documentVersionInfo, "documentVersion");
                return;
            }
            case 9: {
                StatusReport statusReport = (StatusReport) holder;
                String displayName = ((ParseNode) obj).getStringValue();
                statusReport.backingStore.set(displayName, "displayName");
                return;
            }
            case 10: {
                IndexedItemsHolder indexedItemsHolder = (IndexedItemsHolder) holder;
                // This count is read as a Long, while most other counts here are read as Integer.
                Long indexedItemCount = ((ParseNode) obj).getLongValue();
                indexedItemsHolder.backingStore.set(indexedItemCount, "indexedItemCount");
                return;
            }
            case 11: {
                ExportOptionsHolder exportOptionsHolder = (ExportOptionsHolder) holder;
                // Several enum constants can arrive together, so the value is an EnumSet rather
                // than a single enum.
                EnumSet exportOptions = ((ParseNode) obj).getEnumSetValue(new ExportOptionFactory(19));
                exportOptionsHolder.backingStore.set(exportOptions, "exportOptions");
                return;
            }
            case 12: {
                IndexOperationHolder indexOperationHolder = (IndexOperationHolder) holder;
                IndexOperation indexOperation = (IndexOperation) ((ParseNode) obj).getObjectValue(new IndexOperationFactory(18));
                indexOperationHolder.backingStore.set(indexOperation, "lastIndexOperation");
                return;
            }
            case 13: {
                SearchRequest searchRequest = (SearchRequest) holder;
                // Like case 11, this reads an EnumSet of flags through a factory, here storing the
                // scopes under dataSourceScopes.
                EnumSet dataSourceScopes = ((ParseNode) obj).getEnumSetValue(new DataSourceScopeFactory(18));
                searchRequest.backingStore.set(dataSourceScopes, "dataSourceScopes");
                return;
            }
            // Cases 11 and 14 both target ExportOptionsHolder: case 11 stores the export flags and
            // case 14 stores a single cloud attachment version enum.
            case 14: {
                ExportOptionsHolder exportOptionsHolder = (ExportOptionsHolder) holder;
                CloudVersion cloudVersion = (CloudVersion) ((ParseNode) obj).getEnumValue(new PermissionPolicySelector(26));
                exportOptionsHolder.backingStore.set(cloudVersion, "cloudAttachmentVersion");
                return;
            }
            case 15: {
                EditionHolder editionHolder = (EditionHolder) holder;
                Edition edition = (Edition) ((ParseNode) obj).getEnumValue(new EnforcementFactory(20));
                editionHolder.backingStore.set(edition, "targetEdition");
                return;
            }
            // Cases 16, 17, 19 and 27 all store a string under odataType, each casting the target
            // to a different class.
            case 16: {
                ODataTypeHolder oDataTypeHolder = (ODataTypeHolder) holder;
                String odataType = ((ParseNode) obj).getStringValue();
                oDataTypeHolder.backingStore.set(odataType, "odataType");
                return;
            }
            case 17: {
                SubmissionGrade submissionGrade = (SubmissionGrade) holder;
                String odataType = ((ParseNode) obj).getStringValue();
                submissionGrade.backingStore.set(odataType, "odataType");
                return;
            }
            case 18: {
                BlackAndWhitePageReport blackAndWhitePageReport = (BlackAndWhitePageReport) holder;
                // The collection's element objects come from the MailboxFactory given here, and
                // the list is stored under assignments.
                List assignments = ((ParseNode) obj).getCollectionOfObjectValues(new MailboxFactory(20));
                blackAndWhitePageReport.backingStore.set(assignments, "assignments");
                return;
            }
            case 19: {
                ODataTypeRecord oDataTypeRecord = (ODataTypeRecord) holder;
                String odataType = ((ParseNode) obj).getStringValue();
                oDataTypeRecord.backingStore.set(odataType, "odataType");
                return;
            }
            case 20: {
                DisplayNameWeight displayNameWeight = (DisplayNameWeight) holder;
                // The weight is stored as the Integer the node returns, with no range check here.
                Integer percentageWeight = ((ParseNode) obj).getIntegerValue();
                displayNameWeight.backingStore.set(percentageWeight, "percentageWeight");
                return;
            }
            case 21: {
                DeletedContainersBinding deletedContainersBinding = (DeletedContainersBinding) holder;
                // A Boolean object is stored, so whatever the node returns, including null,
                // reaches the store unchanged.
                Boolean isPinned = ((ParseNode) obj).getBooleanValue();
                deletedContainersBinding.backingStore.set(isPinned, "isPinned");
                return;
            }
            case 22: {
                MailboxHolder mailboxHolder = (MailboxHolder) holder;
                // The enum read here is stored under the key externalSource, not under a key named
                // after its type.
                ProvisioningMode provisioningMode = (ProvisioningMode) ((ParseNode) obj).getEnumValue(new EnumParser2(18));
                mailboxHolder.backingStore.set(provisioningMode, "externalSource");
                return;
            }
            case 23: {
                CreatedDateEntity createdDateEntity = (CreatedDateEntity) holder;
                OffsetDateTime createdDateTime = ((ParseNode) obj).getOffsetDateTimeValue();
                createdDateEntity.backingStore.set(createdDateTime, "createdDateTime");
                return;
            }
            case 24: {
                LevelsHolder levelsHolder = (LevelsHolder) holder;
                // Reads a list of objects through the GraphTypeFactory given here and stores it
                // under levels.
                List levels = ((ParseNode) obj).getCollectionOfObjectValues(new GraphTypeFactory(20));
                levelsHolder.backingStore.set(levels, "levels");
                return;
            }
            case 25: {
                GradeHolder gradeHolder = (GradeHolder) holder;
                String lowestGrade = ((ParseNode) obj).getStringValue();
                gradeHolder.backingStore.set(lowestGrade, "lowestGrade");
                return;
            }
            case 26: {
                BodyLanguageSettings bodyLanguageSettings = (BodyLanguageSettings) holder;
                Boolean isBodyLanguageEnabled = ((ParseNode) obj).getBooleanValue();
                bodyLanguageSettings.backingStore.set(isBodyLanguageEnabled, "isBodyLanguageEnabled");
                return;
            }
            case 27: {
                ODataTypeEntry oDataTypeEntry = (ODataTypeEntry) holder;
                String odataType = ((ParseNode) obj).getStringValue();
                oDataTypeEntry.backingStore.set(odataType, "odataType");
                return;
            }
            case 28: {
                SpokenLanguageEntity spokenLanguageEntity = (SpokenLanguageEntity) holder;
                String spokenLanguageLocale = ((ParseNode) obj).getStringValue();
                spokenLanguageEntity.backingStore.set(spokenLanguageLocale, "spokenLanguageLocale");
                return;
            }
            // Every index outside 0 to 28, such as 29 or -1, ends here and expects the target to
            // be an AppVersionReport.
            default: {
                AppVersionReport appVersionReport = (AppVersionReport) holder;
                IdentityRef identityRef = (IdentityRef) ((ParseNode) obj).getObjectValue(new IdentityRefGetter(10));
                appVersionReport.backingStore.set(identityRef, "excusedBy");
                return;
            }
        }
    }

    /**
     * The argument order is index first, then target, which is the reverse of the two-field
     * setters.
     */
    public GraphFieldSetter(int i, Object obj) {
        this.index = i;
        this.target = obj;
    }
}
