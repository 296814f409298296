/*
 * Builds an empty model object for deserialization, choosing its class from the typeId fixed at
 * construction. For ids 1, 3, 18, 21, 24 and 26, create reads the reader's child node string to
 * pick a more specific subclass, and falls back to a base class when the node is absent or the
 * string matches nothing. Many other ids build a holder, give it a new BackingStore and register
 * the additionalData key through MessageFormatter.trackKey before returning it. Ids outside 0 to
 * 27 reach the default branch.
 */
package unnamed;

import java.util.Objects;

public final class EntityFactory implements ObjectFactory2 {
    /**
     * Selects the branch of create and never changes after construction, so one factory instance
     * always produces the same family of objects.
     */
    public final int typeId;

    public EntityFactory(int typeId) {
        this.typeId = typeId;
    }

    /**
     * A new object is built on each call and nothing is cached. For example, a factory made with
     * typeId 24 whose reader's child holds the outgoing-call discriminator returns an
     * OutgoingCallOptions whose store already holds that string under odataType.
     */
    @Override
    public final Parsable create(ValueReader typeSpecifierReader) {
        switch (typeId) {
            case 0:
                return new EmptyEntity();
            case 1:
                // getChildNode may return null; the discriminator check is then skipped and the
                // base RequiredHolder is returned, just as it is for an unrecognized string.
                // Neither question subclass gets odataType set here, unlike the matches in cases
                // 3, 21 and 24.
                ValueReader childNode = typeSpecifierReader.getChildNode();
                if (childNode != null) {
                    String typeString = childNode.getStringValue();
                    if (typeString.equals("#microsoft.graph.accessPackageTextInputQuestion")) {
                        return new TextInputQuestion();
                    }
                    if (typeString.equals("#microsoft.graph.accessPackageMultipleChoiceQuestion")) {
                        return new MultipleChoiceQuestion();
                    }
                }
                return new RequiredHolder();
            case 2:
                // The holder gets its own fresh BackingStore, and additionalData is registered on
                // it before the object leaves the factory; cases 5, 6, 7, 9, 10, 11, 14, 15, 19,
                // 20, 22, 23 and 27 repeat this pattern with other holder types.
                TextHolder baseItemTypeTextHolder = new TextHolder(0, false);
                BackingStore backingStore = new BackingStore();
                baseItemTypeTextHolder.backingStore = backingStore;
                MessageFormatter.trackKey(backingStore, "additionalData");
                return baseItemTypeTextHolder;
            case 3:
                ValueReader childNode2 = typeSpecifierReader.getChildNode();
                if (childNode2 != null) {
                    String delegateValue = childNode2.getStringValue();
                    if (delegateValue.equals("#microsoft.graph.externalConnectors.itemIdResolver")) {
                        OdataEntityHolderB externalItemIdResolver = new ExternalItemIdResolver(21);
                        // BackingStore.set takes the value first and the key second, so this
                        // stores the discriminator string under the odataType key; case 24 writes
                        // its matches the same way.
                        externalItemIdResolver.backingStore.set("#microsoft.graph.externalConnectors.itemIdResolver", "odataType");
                        return externalItemIdResolver;
                    }
                }
                return new OdataEntityHolderB(21);
            case 4:
                return new SessionHolder(1);
            case 5:
                OperatorHolder localScheduleAvailabilityFactor = new OperatorHolder(2, false);
                BackingStore store = new BackingStore();
                localScheduleAvailabilityFactor.backingStore = store;
                MessageFormatter.trackKey(store, "additionalData");
                return localScheduleAvailabilityFactor;
            case 6:
                // Unlike the other cases that attach a fresh store, this one and case 20 throw a
                // NullPointerException when the reader is null, even though the reader is not
                // otherwise used here.
                Objects.requireNonNull(typeSpecifierReader);
                DisplayHolder approvalWorkflowProvider = new DisplayHolder(1);
                BackingStore store2 = new BackingStore();
                approvalWorkflowProvider.backingStore = store2;
                MessageFormatter.trackKey(store2, "additionalData");
                return approvalWorkflowProvider;
            case 7:
                AppIdReport microsoftStoreForBusinessAssignedLicense = new AppIdReport(9);
                BackingStore store3 = new BackingStore();
                microsoftStoreForBusinessAssignedLicense.backingStore = store3;
                MessageFormatter.trackKey(store3, "additionalData");
                return microsoftStoreForBusinessAssignedLicense;
            case 8:
                return new ReportHolder(1);
            case 9:
                ODataTypeHolder composedType = new ODataTypeHolder(0);
                BackingStore store4 = new BackingStore();
                composedType.backingStore = store4;
                MessageFormatter.trackKey(store4, "additionalData");
                return composedType;
            case 10:
                ResultHolder publicKeyCredentialCreationOptions = new ResultHolder();
                BackingStore store5 = new BackingStore();
                publicKeyCredentialCreationOptions.backingStore = store5;
                MessageFormatter.trackKey(store5, "additionalData");
                return publicKeyCredentialCreationOptions;
            case 11:
                DetailHolder userTeamwork = new DetailHolder();
                BackingStore store6 = new BackingStore();
                userTeamwork.backingStore = store6;
                MessageFormatter.trackKey(store6, "additionalData");
                return userTeamwork;
            case 12:
                return new ErrorHolder(3);
            case 13:
                return new DeviceResource(1);
            case 14:
                TargetHolder publicKeyCredentialEntity = new TargetHolder();
                BackingStore store7 = new BackingStore();
                publicKeyCredentialEntity.backingStore = store7;
                MessageFormatter.trackKey(store7, "additionalData");
                return publicKeyCredentialEntity;
            case 15:
                OdataEntityHolderB odataEntityHolderB = new OdataEntityHolderB(6, false);
                BackingStore store8 = new BackingStore();
                odataEntityHolderB.backingStore = store8;
                MessageFormatter.trackKey(store8, "additionalData");
                return odataEntityHolderB;
            case 16:
                return new PlainEntity();
            case 17:
                return new PlainRecord();
            case 18:
                ValueReader childNode3 = typeSpecifierReader.getChildNode();
                if (childNode3 != null) {
                    // Only one subclass is recognized here; any other string, or a missing child
                    // node, yields ActivityHolder2(1).
                    String appVersionHolderType = childNode3.getStringValue();
                    if (appVersionHolderType.equals("#microsoft.graph.bookingCustomer")) {
                        return new BookingCustomer();
                    }
                }
                return new ActivityHolder2(1);
            case 19:
                AppHolder x509CertificateCollectionData = new AppHolder(12, false);
                BackingStore store9 = new BackingStore();
                x509CertificateCollectionData.backingStore = store9;
                MessageFormatter.trackKey(store9, "additionalData");
                return x509CertificateCollectionData;
            case 20:
                Objects.requireNonNull(typeSpecifierReader);
                ListHolder nativeAppStatusData = new ListHolder();
                BackingStore store10 = new BackingStore();
                nativeAppStatusData.backingStore = store10;
                MessageFormatter.trackKey(store10, "additionalData");
                return nativeAppStatusData;
            case 21:
                ValueReader childNode4 = typeSpecifierReader.getChildNode();
                if (childNode4 != null) {
                    String baseItemTypeTextHolderType = childNode4.getStringValue();
                    if (baseItemTypeTextHolderType.equals("#microsoft.graph.whatIfAnalysisResult")) {
                        // Unlike cases 3 and 24, the discriminator is set through setOdataType on
                        // the new object rather than written directly into its backing store.
                        DeviceConfigurationBase analysisResult = new AnalysisPolicyState();
                        analysisResult.setOdataType("#microsoft.graph.whatIfAnalysisResult");
                        return analysisResult;
                    }
                }
                return new DeviceConfigurationDefault();
            case 22:
                ProfileHolder associatedBusinessCardProfileHolder = new ProfileHolder();
                BackingStore store11 = new BackingStore();
                associatedBusinessCardProfileHolder.backingStore = store11;
                MessageFormatter.trackKey(store11, "additionalData");
                return associatedBusinessCardProfileHolder;
            case 23:
                TimeHolder alertCommentTimeHolder = new TimeHolder();
                BackingStore store12 = new BackingStore();
                alertCommentTimeHolder.backingStore = store12;
                MessageFormatter.trackKey(store12, "additionalData");
                return alertCommentTimeHolder;
            case 24:
                ValueReader childNode5 = typeSpecifierReader.getChildNode();
                if (childNode5 != null) {
                    // Two discriminators are checked in order; each match gets its own string
                    // written under odataType, and anything else yields a plain CallOptionsBase
                    // with nothing set there by this method.
                    String mediaOptionsHolderType = childNode5.getStringValue();
                    if (mediaOptionsHolderType.equals("#microsoft.graph.incomingCallOptions")) {
                        CallOptionsBase incomingCallOptions = new IncomingCallOptions();
                        incomingCallOptions.backingStore.set("#microsoft.graph.incomingCallOptions", "odataType");
                        return incomingCallOptions;
                    }
                    if (mediaOptionsHolderType.equals("#microsoft.graph.outgoingCallOptions")) {
                        CallOptionsBase outgoingCallOptions = new OutgoingCallOptions();
                        outgoingCallOptions.backingStore.set("#microsoft.graph.outgoingCallOptions", "odataType");
                        return outgoingCallOptions;
                    }
                }
                return new CallOptionsBase();
            case 25:
                return new SizedCopyMap(18);
            case 26:
                ValueReader childNode6 = typeSpecifierReader.getChildNode();
                if (childNode6 != null) {
                    String chatMessageType = childNode6.getStringValue();
                    if (chatMessageType.equals("#microsoft.graph.targetedChatMessage")) {
                        return new TargetedChatMessage();
                    }
                }
                return new ChatMessage();
            case 27:
                ChatHolder microsoftAccepter = new ChatHolder();
                BackingStore store13 = new BackingStore();
                microsoftAccepter.backingStore = store13;
                MessageFormatter.trackKey(store13, "additionalData");
                return microsoftAccepter;
            default:
                // Reached for any typeId not listed, including negatives and values above 27, so a
                // wrong id yields a ModifiedDateTimeReport rather than an error.
                return new ModifiedDateTimeReport(7);
        }
    }
}
