/*
 * Creates the Parsable object selected by a type id that is fixed at construction, returning a new
 * instance on each create call. Most cases build an object, attach a new BackingStore and
 * initialize it with the "additionalData" key. Others just construct the object with a fixed
 * numeric argument. Only case 4 reads from the ValueReader, using its type node to pick an
 * authentication subtype. Any id outside 0 to 28 yields GraphDefaultModel.
 */
package unnamed;

public final class ODataTypeFactory3 implements ObjectFactory2 {
    /**
     * The same id is used on every create call, so one factory instance always produces the same
     * kind of object.
     */
    public final int typeId;

    public ODataTypeFactory3(int i) {
        this.typeId = i;
    }

    @Override // unnamed.ObjectFactory2
    public final Parsable create(ValueReader valueReader) {
        switch (this.typeId) {
            case 0: {
                ListItemVersionSettings settings = new ListItemVersionSettings();
                // The assignment inside the argument attaches the store to the object before
                // initialize runs on it.
                BackingStoreDefaults.initialize(settings.backingStore = new BackingStore(), "additionalData");
                return settings;
            }
            case 1: {
                LicenseState licenseState = new LicenseState();
                BackingStoreDefaults.initialize(licenseState.backingStore = new BackingStore(), "additionalData");
                return licenseState;
            }
            case 2:
                return new GraphModel();
            case 3: {
                DisplayHolder displayHolder = new DisplayHolder(9);
                BackingStoreDefaults.initialize(displayHolder.backingStore = new BackingStore(), "additionalData");
                return displayHolder;
            }
            case 4: {
                // With no type node, or a discriminator that matches none of the three strings,
                // the result is a plain AuthenticationBase with no odataType stored.
                ValueReader childNode = valueReader.getTypeNode();
                AuthenticationBase auth;
                if (childNode != null) {
                    String odataType = childNode.readString();
                    // A string switch on a null value throws NullPointerException, so this relies
                    // on readString returning non-null.
                    switch (odataType) {
                        case "#microsoft.graph.pkcs12Certificate":
                            auth = new Pkcs12Certificate();
                            // The store's set takes the value first and the key second. Here the
                            // matched discriminator is recorded under "odataType".
                            auth.backingStore.set("#microsoft.graph.pkcs12Certificate", "odataType");
                            return auth;
                        case "#microsoft.graph.clientCertificateAuthentication":
                            auth = new ClientCertificateAuthentication();
                            auth.backingStore.set(
                                    "#microsoft.graph.clientCertificateAuthentication",
                                    "odataType");
                            return auth;
                        case "#microsoft.graph.basicAuthentication":
                            // The basicAuthentication discriminator maps to PasswordCredentials.
                            auth = new PasswordCredentials();
                            auth.backingStore.set("#microsoft.graph.basicAuthentication", "odataType");
                            return auth;
                    }
                }
                auth = new AuthenticationBase();
                return auth;
            }
            case 5:
                // Cases 2, 5, 11 to 15, 18 to 20 and 24 to 28 return the constructed object
                // without any backing-store setup in this method.
                return new ListHolder(24);
            case 6: {
                OdataEntityHolder entityHolder = new OdataEntityHolder(14, false);
                BackingStoreDefaults.initialize(entityHolder.backingStore = new BackingStore(), "additionalData");
                return entityHolder;
            }
            case 7: {
                AppIdReport report = new AppIdReport(8);
                BackingStoreDefaults.initialize(report.backingStore = new BackingStore(), "additionalData");
                return report;
            }
            case 8: {
                RatedMovieResource movieResource = new RatedMovieResource();
                BackingStoreDefaults.initialize(movieResource.backingStore = new BackingStore(), "additionalData");
                return movieResource;
            }
            case 9: {
                GraphRecord record = new GraphRecord();
                BackingStoreDefaults.initialize(record.backingStore = new BackingStore(), "additionalData");
                return record;
            }
            case 10: {
                GraphResource resource = new GraphResource();
                BackingStoreDefaults.initialize(resource.backingStore = new BackingStore(), "additionalData");
                return resource;
            }
            case 11:
                return new SizedMapBase(22);
            case 12:
                return new CategoryEntity(17);
            case 13:
                return new GraphVariantSet(4);
            case 14:
                return new GraphOptionSet(1);
            case 15:
                return new GraphSummary();
            case 16: {
                StatusResource statusResource = new StatusResource();
                BackingStoreDefaults.initialize(statusResource.backingStore = new BackingStore(), "additionalData");
                return statusResource;
            }
            case 17: {
                TextHolder textHolder = new TextHolder(22, false);
                BackingStoreDefaults.initialize(textHolder.backingStore = new BackingStore(), "additionalData");
                return textHolder;
            }
            case 18:
                return new DirectoryObjectEntity(18);
            case 19:
                return new DirectoryObjectBase(19);
            case 20:
                return new ModifiedDateTimeReport(19);
            case 21: {
                GraphSetting setting = new GraphSetting();
                BackingStoreDefaults.initialize(setting.backingStore = new BackingStore(), "additionalData");
                return setting;
            }
            case 22: {
                // This builds the same class as case 7 but with constructor argument 20 instead of
                // 8.
                AppIdReport report = new AppIdReport(20);
                BackingStoreDefaults.initialize(report.backingStore = new BackingStore(), "additionalData");
                return report;
            }
            case 23: {
                GraphPolicy policy = new GraphPolicy();
                BackingStoreDefaults.initialize(policy.backingStore = new BackingStore(), "additionalData");
                return policy;
            }
            case 24:
                return new TimeoutPolicyBody(0);
            case 25:
                return new GraphReference();
            case 26:
                return new GraphCollectionModel(1);
            case 27:
                return new MailboxHolder(15);
            case 28:
                return new GraphDetail();
            // Negative ids also fall here.
            default:
                return new GraphDefaultModel();
        }
    }
}
