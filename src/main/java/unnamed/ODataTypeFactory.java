/*
 * Factory that builds an empty model object for a parsed node, choosing the class from the
 * typeIndex fixed at construction. Most indexes always produce one class. Indexes 9 and 11 read
 * the node's child value as a type name and return a more specific class when it matches,
 * otherwise a fallback. Some models receive a fresh BackingStore here, set up through
 * MessageFormatter.initBackingStore with the additional-data key. Others are only constructed,
 * relying on their own constructors. Index 0 yields ExternalPrincipalModel, and any index outside
 * 0 to 28 yields DefaultEntry.
 */
package unnamed;

public final class ODataTypeFactory
        implements ObjectFactory2 {
    /**
     * Set once at construction. create reads it on every call and ignores the node for every index
     * except 9 and 11.
     */
    public final int typeIndex;

    public ODataTypeFactory(int typeIndex) {
        this.typeIndex = typeIndex;
    }

    @Override
    public final BackedModel create(ParseNode parseNode) {
        int typeIndex = this.typeIndex;
        // Cases are listed from high to low, but the order has no effect because each index
        // matches exactly one case.
        switch (typeIndex) {
            // Any index not matched below, such as -1 or 29, gives a DefaultEntry.
            default: {
                DefaultEntry defaultEntry = new DefaultEntry();
                // The new store is assigned to the field inside the call argument, so it is
                // already in place when initBackingStore runs with the additional-data key. The
                // same pattern repeats for each model that this factory equips with a store.
                MessageFormatter.initBackingStore(defaultEntry.backingStore = new BackingStore(), "additionalData");
                return defaultEntry;
            }
            // Cases that only call a constructor leave any store setup to that constructor.
            // Numeric arguments are passed through as given.
            case 28: {
                return new ProvisioningSystemResource();
            }
            case 27: {
                return new QueryResult(3);
            }
            case 26: {
                return new ExportReport();
            }
            case 25: {
                return new AssignmentRequestsReport();
            }
            case 24: {
                return new AccessIdOwnerReport();
            }
            case 23: {
                StateReport stateReport = new StateReport();
                MessageFormatter.initBackingStore(stateReport.backingStore = new BackingStore(), "additionalData");
                return stateReport;
            }
            case 22: {
                return new EndDateHolder(14);
            }
            case 21: {
                return new NotificationPolicy();
            }
            case 20: {
                return new ModifiedDateTimeReport(25);
            }
            case 19: {
                ExtensionEntry extensionEntry = new ExtensionEntry();
                MessageFormatter.initBackingStore(extensionEntry.backingStore = new BackingStore(), "additionalData");
                return extensionEntry;
            }
            case 18: {
                AttributeEntry attributeEntry = new AttributeEntry();
                MessageFormatter.initBackingStore(attributeEntry.backingStore = new BackingStore(), "additionalData");
                return attributeEntry;
            }
            case 17: {
                ValueEntry valueEntry = new ValueEntry();
                MessageFormatter.initBackingStore(valueEntry.backingStore = new BackingStore(), "additionalData");
                return valueEntry;
            }
            case 16: {
                ChangeEntry changeEntry = new ChangeEntry();
                MessageFormatter.initBackingStore(changeEntry.backingStore = new BackingStore(), "additionalData");
                return changeEntry;
            }
            case 15: {
                DataEntry dataEntry = new DataEntry();
                MessageFormatter.initBackingStore(dataEntry.backingStore = new BackingStore(), "additionalData");
                return dataEntry;
            }
            case 14: {
                return new TypedSummary(12);
            }
            case 13: {
                return new SizedMapBase(23);
            }
            case 12: {
                LinkRecord linkRecord = new LinkRecord();
                MessageFormatter.initBackingStore(linkRecord.backingStore = new BackingStore(), "additionalData");
                return linkRecord;
            }
            case 11: {
                // Only the mail search folder type name yields MailSearchFolder. A missing child
                // node or any other name falls back to AppVersionReport(12).
                ParseNode childNode = parseNode.getChildNode();
                if (childNode != null) {
                    String typeName = childNode.getStringValue();
                    // The comparison is exact and case-sensitive, so a name with different casing
                    // also falls back.
                    if (typeName.equals("#microsoft.graph.mailSearchFolder")) {
                        return new MailSearchFolder();
                    }
                }
                return new AppVersionReport(12);
            }
            case 10: {
                return new SessionHolder(14);
            }
            case 9: {
                // The child node's value selects the concrete subtype.
                ParseNode childNode = parseNode.getChildNode();
                // A null child node skips the lookup entirely and yields BaseItem.
                if (childNode != null) {
                    int subtype;
                    String typeName = childNode.getStringValue();
                    // The type name is first mapped to a small code, then the code is mapped to a
                    // class. An unrecognized name gets -1, which matches no case below and drops
                    // through to BaseItem.
                    switch (typeName) {
                        case "#microsoft.graph.eventMessageRequest": {
                            // Example: the event message request name sets 7, which the second
                            // switch turns into StartTimeHolder.
                            subtype = 7;
                            break;
                        }
                        case "#microsoft.graph.calendarSharingMessage": {
                            subtype = 8;
                            break;
                        }
                        case "#microsoft.graph.eventMessage": {
                            subtype = 6;
                            break;
                        }
                        case "#microsoft.graph.mailboxItem": {
                            subtype = 5;
                            break;
                        }
                        case "#microsoft.graph.event": {
                            subtype = 4;
                            break;
                        }
                        case "#microsoft.graph.message": {
                            subtype = 3;
                            break;
                        }
                        case "#microsoft.graph.contact": {
                            subtype = 2;
                            break;
                        }
                        case "#microsoft.graph.eventMessageResponse": {
                            subtype = 1;
                            break;
                        }
                        case "#microsoft.graph.post": {
                            subtype = 0;
                            break;
                        }
                        default: {
                            subtype = -1;
                        }
                    }
                    // Codes 0 to 8 each return their own class, and class names do not always echo
                    // the type name. For example, the message name gives AttachmentAwareResource.
                    switch (subtype) {
                        case 8: {
                            return new CalendarSharingMessage();
                        }
                        case 7: {
                            return new StartTimeHolder();
                        }
                        case 6: {
                            return new DelegationHolder();
                        }
                        case 5: {
                            return new MailboxItem();
                        }
                        case 4: {
                            return new Event();
                        }
                        case 3: {
                            return new AttachmentAwareResource();
                        }
                        case 2: {
                            return new Contact();
                        }
                        case 1: {
                            return new EventMessageResponse();
                        }
                        case 0: {
                            return new Post();
                        }
                    }
                }
                // Reached both for a null child node and for any unlisted type name.
                return new BaseItem();
            }
            case 8: {
                PropertyRecord propertyRecord = new PropertyRecord();
                MessageFormatter.initBackingStore(propertyRecord.backingStore = new BackingStore(), "additionalData");
                return propertyRecord;
            }
            case 7: {
                ModelBase modelBase = new ModelBase(8);
                MessageFormatter.initBackingStore(modelBase.backingStore = new BackingStore(), "additionalData");
                return modelBase;
            }
            case 6: {
                ConfigurationRecord configurationRecord = new ConfigurationRecord();
                MessageFormatter.initBackingStore(configurationRecord.backingStore = new BackingStore(), "additionalData");
                return configurationRecord;
            }
            case 5: {
                return new SummaryRecord();
            }
            case 4: {
                return new VariantRecord(3);
            }
            case 3: {
                DetailRecord detailRecord = new DetailRecord();
                MessageFormatter.initBackingStore(detailRecord.backingStore = new BackingStore(), "additionalData");
                return detailRecord;
            }
            case 2: {
                AuthorizedAppsModel authorizedAppsModel = new AuthorizedAppsModel();
                // AuthorizedAppsModel declares no constructor, so its store field gets a value
                // only here. Its getAdditionalData and serialize dereference that field without a
                // check.
                MessageFormatter.initBackingStore(authorizedAppsModel.backingStore = new BackingStore(), "additionalData");
                return authorizedAppsModel;
            }
            case 1: {
                return new ActivityHolder2(11);
            }
            // Index 0 has no body and leaves the switch, reaching the return after it, so 0 yields
            // ExternalPrincipalModel. Every other index returns inside the switch.
            case 0: 
        }
        return new ExternalPrincipalModel();
    }
}
