/*
 * Creates an empty entity whose type is fixed by the selector given at construction. createEntity
 * switches on that selector, and most values simply build one type. Several of those types get a
 * fresh PropertyStore seeded with an "additionalData" map. Selectors 6 and 17 instead read the
 * parse node's type discriminator to pick a subtype, and selectors outside 0 to 28 all produce a
 * TimePeriod.
 */
package unnamed;

public final class EntityFactory3 implements ObjectFactory2 {
    /**
     * Fixed per factory instance, so one factory always yields the same type, except for selectors
     * 6 and 17, where the parse node decides.
     */
    public final int selector;

    public EntityFactory3(int i) {
        this.selector = i;
    }

    @Override // unnamed.ObjectFactory2
    public final SerializableEntity createEntity(ValueReader parseNode) {
        switch (this.selector) {
            case 0:
                WindowsMetadataHolder windowsMetadataHolder = new WindowsMetadataHolder();
                // The new store is assigned first and then seeded, so initMap acts on the store
                // that the returned object keeps.
                Stores.initMap(windowsMetadataHolder.backingStore = new PropertyStore(), "additionalData");
                return windowsMetadataHolder;
            case 1:
                WindowsHolder windowsHolder = new WindowsHolder();
                Stores.initMap(windowsHolder.backingStore = new PropertyStore(), "additionalData");
                return windowsHolder;
            case 2:
                return new TeamsAppDefinition(15);
            case 3:
                return new VerifiableCredentialSpecificUserPurpose();
            case 4:
                return new SharePointSettings();
            case 5:
                return new DayOfWeekDetailsRegistry();
            case 6: {
                // The type node may be absent; in that case, or when its string matches neither
                // name, the base UserFlowAttribute is returned.
                ValueReader typeNode = parseNode.getTypeNode();
                if (typeNode != null) {
                    // readString must give a non-null value here, because equals is called on its
                    // result.
                    String type = typeNode.readString();
                    if (type.equals("#microsoft.graph.identityBuiltInUserFlowAttribute")) {
                        // The built-in string maps to variant 0 and the custom string to variant
                        // 1.
                        return new UserFlowAttributeVariant(0);
                    }
                    if (type.equals("#microsoft.graph.identityCustomUserFlowAttribute")) {
                        return new UserFlowAttributeVariant(1);
                    }
                }
                return new UserFlowAttribute();
            }
            case 7:
                OdataTypeHolder odataTypeHolder = new OdataTypeHolder();
                Stores.initMap(odataTypeHolder.backingStore = new PropertyStore(), "additionalData");
                return odataTypeHolder;
            case 8:
                PayloadFormatBinding payloadFormatBinding = new PayloadFormatBinding();
                Stores.initMap(payloadFormatBinding.backingStore = new PropertyStore(), "additionalData");
                return payloadFormatBinding;
            case 9:
                return new EventTypesModel(0);
            case 10:
                ValueConsumer valueConsumer = new ValueConsumer();
                Stores.initMap(valueConsumer.backingStore = new PropertyStore(), "additionalData");
                return valueConsumer;
            case 11:
                return new AccessPackageSerializer();
            case 12:
                return new SerializerComment(20);
            case 13:
                return new SerializerTypeRegister();
            case 14:
                return new LocalizationContext();
            case 15:
                ErrorBody errorBody = new ErrorBody(7, false);
                Stores.initMap(errorBody.backingStore = new PropertyStore(), "additionalData");
                return errorBody;
            case 16:
                SingleFileReportType singleFileReportType = new SingleFileReportType();
                Stores.initMap(singleFileReportType.backingStore = new PropertyStore(), "additionalData");
                return singleFileReportType;
            case 17: {
                // Follows the same pattern as selector 6, with a longer list of discriminators and
                // one shared settings variable.
                ValueReader typeNode = parseNode.getTypeNode();
                AppAssignmentSettings settings;
                if (typeNode != null) {
                    String type = typeNode.readString();
                    // A switch on a String compares with equals, and a null string would throw
                    // NullPointerException; an unmatched string falls to default, leaves the if,
                    // and ends at the base object.
                    switch (type) {
                        case "#microsoft.graph.microsoftStoreForBusinessAppAssignmentSettings":
                            settings = new EditionFeatureHolder();
                            // Each subtype is tagged with the same string that selected it, so the
                            // created object carries its own discriminator.
                            settings.setOdataType("#microsoft.graph.microsoftStoreForBusinessAppAssignmentSettings");
                            return settings;
                        case "#microsoft.graph.macOsLobAppAssignmentSettings":
                            settings = new FolderPermissionManager();
                            settings.setOdataType("#microsoft.graph.macOsLobAppAssignmentSettings");
                            return settings;
                        case "#microsoft.graph.iosVppAppAssignmentSettings":
                            // DeviceConfig and AppConfiguration each serve two discriminators,
                            // told apart only by the constructor argument and the odata type set
                            // afterwards.
                            settings = new DeviceConfig(0);
                            settings.setOdataType("#microsoft.graph.iosVppAppAssignmentSettings");
                            return settings;
                        case "#microsoft.graph.windowsUniversalAppXAppAssignmentSettings":
                            settings = new DeviceConfig(1);
                            settings.setOdataType("#microsoft.graph.windowsUniversalAppXAppAssignmentSettings");
                            return settings;
                        case "#microsoft.graph.iosStoreAppAssignmentSettings":
                            settings = new AppConfiguration(1);
                            settings.setOdataType("#microsoft.graph.iosStoreAppAssignmentSettings");
                            return settings;
                        case "#microsoft.graph.iosLobAppAssignmentSettings":
                            settings = new AppConfiguration(0);
                            settings.setOdataType("#microsoft.graph.iosLobAppAssignmentSettings");
                            return settings;
                        case "#microsoft.graph.win32LobAppAssignmentSettings":
                            settings = new BookA8Amount();
                            settings.setOdataType("#microsoft.graph.win32LobAppAssignmentSettings");
                            return settings;
                        case "#microsoft.graph.windowsAppXAppAssignmentSettings":
                            settings = new WindowsRemediationAction();
                            settings.setOdataType("#microsoft.graph.windowsAppXAppAssignmentSettings");
                            return settings;
                        default:
                            break;
                    }
                }
                // Reached when there is no type node or no string matched; the base settings
                // object gets no setOdataType call here.
                settings = new AppAssignmentSettings();
                return settings;
            }
            case 18:
                return new ErrorInfo3(7);
            case 19:
                return new CalendarActionModel();
            case 20:
                return new LocationModel();
            case 21:
                return new BasicAuthentication();
            case 22:
                // ActivityLogFilters is built with argument 12 and then given its own seeded
                // store, like the other holder cases.
                ActivityLogFilters activityLogFilters = new ActivityLogFilters(12);
                Stores.initMap(activityLogFilters.backingStore = new PropertyStore(), "additionalData");
                return activityLogFilters;
            case 23:
                return new AlternativeSecurityId(21);
            case 24:
                CreatedFilter createdFilter = new CreatedFilter();
                Stores.initMap(createdFilter.backingStore = new PropertyStore(), "additionalData");
                return createdFilter;
            case 25:
                return new GeneratorFactory2();
            case 26:
                return new FileItem();
            case 27:
                return new Request();
            case 28:
                return new AzureNotificationHubConfiguration();
            // Any selector that is not listed, negative ones included, falls here.
            default:
                return new TimePeriod();
        }
    }
}
