/*
 * Creates a new parsable model for the fixed type id it was built with, and ignores the parse node
 * except for id 13. Most ids build a model and then give it a new PropertyStore with its
 * additional-data entry initialised; the rest return the model as constructed. Id 13 reads the
 * node's odata type to choose between two subclasses. Every id outside 0 to 24 yields a
 * FallbackModel.
 */
package unnamed;

public final class ODataTypeFactory2 implements ObjectFactory2 {

    /**
     * Fixed at construction, so one factory always produces the same model type, except for id 13,
     * which depends on the node.
     */
    public final int typeId;

    public ODataTypeFactory2(int typeId) {
        this.typeId = typeId;
    }

    // Creating an instance of the generated object depending on the type
    @Override
    public final ParsableModel create(ValueReader parseNode) {
        switch (typeId) {
            case 0:
                final RecordModel recordModel = new RecordModel();
                // The model gets a fresh PropertyStore and its additionalData slot is initialised,
                // the same steps Entity's constructor applies to its own store.
                recordModel.additionalDataStore = new PropertyStore();
                MessageFormatter.initMapEntry(recordModel.additionalDataStore, "additionalData");
                return recordModel;
            case 1:
                final EntryModel entryModel = new EntryModel();
                entryModel.additionalDataStore = new PropertyStore();
                MessageFormatter.initMapEntry(entryModel.additionalDataStore, "additionalData");
                return entryModel;
            case 2:
                final ItemModel itemModel = new ItemModel();
                itemModel.additionalDataStore = new PropertyStore();
                MessageFormatter.initMapEntry(itemModel.additionalDataStore, "additionalData");
                return itemModel;
            case 3:
                final DetailModel detailModel = new DetailModel();
                detailModel.additionalDataStore = new PropertyStore();
                MessageFormatter.initMapEntry(detailModel.additionalDataStore, "additionalData");
                return detailModel;
            case 4:
                // Ids 4, 7 to 9 and 18 to 24 skip the store setup here and return the model
                // exactly as its constructor built it.
                return new ConfigModel();
            case 5:
                final IndexedHolder indexedHolder = new IndexedHolder(2);
                indexedHolder.additionalDataStore = new PropertyStore();
                MessageFormatter.initMapEntry(indexedHolder.additionalDataStore, "additionalData");
                return indexedHolder;
            case 6:
                final AppHolder appHolder = new AppHolder(15, false);
                appHolder.additionalDataStore = new PropertyStore();
                MessageFormatter.initMapEntry(appHolder.additionalDataStore, "additionalData");
                return appHolder;
            case 7:
                return new TypedModel(29);
            case 8:
                return new KindModel(7);
            case 9:
                return new SwitchModel(23);
            case 10:
                final SummaryModel summaryModel = new SummaryModel();
                summaryModel.additionalDataStore = new PropertyStore();
                MessageFormatter.initMapEntry(summaryModel.additionalDataStore, "additionalData");
                return summaryModel;
            case 11:
                final InfoModel infoModel = new InfoModel();
                infoModel.additionalDataStore = new PropertyStore();
                MessageFormatter.initMapEntry(infoModel.additionalDataStore, "additionalData");
                return infoModel;
            case 12:
                final StatusModel statusModel = new StatusModel();
                statusModel.additionalDataStore = new PropertyStore();
                MessageFormatter.initMapEntry(statusModel.additionalDataStore, "additionalData");
                return statusModel;
            case 13:
                // A missing type node, or a type string that matches neither case, falls through
                // to the base VerifiedDetailsModel.
                final ValueReader typeNode = parseNode.getTypeNode();
                if (typeNode != null) {
                    final String value = typeNode.getStringValue();
                    // getClass() throws NullPointerException when the type node has no string
                    // value, instead of falling back.
                    value.getClass();
                    switch (value) {
                        case "#microsoft.graph.cloudFlareVerifiedDetailsModel":
                            final CloudFlareVerifiedDetailsModel cloudFlareModel = new CloudFlareVerifiedDetailsModel();
                            // The matched odata type is written into the model's store under
                            // "odataType", the same key Entity.setOdataType writes.
                            cloudFlareModel.additionalDataStore.set("#microsoft.graph.cloudFlareVerifiedDetailsModel", "odataType");
                            return cloudFlareModel;
                        case "#microsoft.graph.akamaiVerifiedDetailsModel":
                            final AkamaiVerifiedDetailsModel akamaiModel = new AkamaiVerifiedDetailsModel();
                            akamaiModel.additionalDataStore.set("#microsoft.graph.akamaiVerifiedDetailsModel", "odataType");
                            return akamaiModel;
                    }
                }
                return new VerifiedDetailsModel();
            case 14:
                final ResultModel resultModel = new ResultModel();
                resultModel.additionalDataStore = new PropertyStore();
                MessageFormatter.initMapEntry(resultModel.additionalDataStore, "additionalData");
                return resultModel;
            case 15:
                final SettingModel settingModel = new SettingModel();
                settingModel.additionalDataStore = new PropertyStore();
                MessageFormatter.initMapEntry(settingModel.additionalDataStore, "additionalData");
                return settingModel;
            case 16:
                final ReferenceModel referenceModel = new ReferenceModel();
                referenceModel.additionalDataStore = new PropertyStore();
                MessageFormatter.initMapEntry(referenceModel.additionalDataStore, "additionalData");
                return referenceModel;
            case 17:
                final OdataEntityHolderB odataEntityHolderB = new OdataEntityHolderB(22, false);
                odataEntityHolderB.additionalDataStore = new PropertyStore();
                MessageFormatter.initMapEntry(odataEntityHolderB.additionalDataStore, "additionalData");
                return odataEntityHolderB;
            case 18:
                return new MultiModel(4);
            case 19:
                return new CaseModel(14);
            case 20:
                return new PolicyModel();
            case 21:
                return new ProfileModel();
            case 22:
                return new RuleModel();
            case 23:
                return new TargetModel();
            case 24:
                return new ValueModel();
            // Any id outside 0 to 24, including a negative one, yields a FallbackModel rather than
            // an error.
            default:
                return new FallbackModel(7);
        }
    }
}
