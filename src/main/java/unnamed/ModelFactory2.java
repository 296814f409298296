/*
 * Builds an empty model object for deserialization, choosing the class from the kind fixed at
 * construction and, for a few kinds, from the reader's discriminator node. Each call returns a new
 * instance, and no state is shared between calls. Many kinds attach a fresh BackingStore and call
 * MessageFormatter.initEntry with "additionalData" before returning, while others rely on the
 * constructor alone. Any kind not listed, including negative values and values above 28, falls to
 * the default branch.
 */
package unnamed;

import java.util.Objects;

public final class ModelFactory2 implements ObjectFactory2 {
    /**
     * Selects the branch taken by create and never changes, so one factory always builds the same
     * family of types.
     */
    public final int kind;

    public ModelFactory2(int kind) {
        this.kind = kind;
    }

    /**
     * Only kinds 2, 6, 19, 21 and 23 read the reader, through its discriminator node. Kinds 6 and
     * 22 reject a null reader up front. The remaining kinds never touch the reader, so they accept
     * null.
     */
    @Override
    public final Parsable create(ValueReader reader) {
        switch (kind) {
        case 0:
            return new SizedMapBase(0);
        case 1: {
            // Kinds 5, 7, 9, 10, 12, 13, 22, 24, 27 and the default use the same pattern: a new
            // BackingStore for each object, seeded with an "additionalData" entry through
            // MessageFormatter.initEntry.
            var holder = new AdditionalDataEntity();
            var backingStore = new BackingStore();
            holder.backingStore = backingStore;
            MessageFormatter.initEntry(backingStore, "additionalData");
            return holder;
        }
        case 2: {
            // A missing discriminator node, or a type name matching neither string, yields the
            // base CallbackConfig, and no "odataType" is set here.
            ValueReader node = reader.discriminatorNode();
            CallbackConfig config;
            if (node != null) {
                String typeName = node.stringValue();
                if (typeName.equals("#microsoft.graph.accessPackageRequestApprovalStageCallbackConfiguration")) {
                    config = new AccessPackageApprovalCallback();
                    // Stores the matched type name in the new object's backing store under the key
                    // "odataType".
                    config.backingStore.set("#microsoft.graph.accessPackageRequestApprovalStageCallbackConfiguration", "odataType");
                    return config;
                }
                if (typeName.equals("#microsoft.graph.identityGovernance.customTaskExtensionCallbackConfiguration")) {
                    config = new AuthorizedAppsEntity();
                    config.backingStore.set("#microsoft.graph.identityGovernance.customTaskExtensionCallbackConfiguration", "odataType");
                    return config;
                }
            }
            config = new CallbackConfig();
            return config;
        }
        case 3:
            return new OriginIdHolder();
        case 4: {
            var identity = new UserIdentity();
            // This kind records its type name through setOdataType rather than a direct backing
            // store call.
            identity.setOdataType("#microsoft.graph.userIdentity");
            return identity;
        }
        case 5: {
            var holder = new DisplayHolder(0);
            var backingStore = new BackingStore();
            holder.backingStore = backingStore;
            MessageFormatter.initEntry(backingStore, "additionalData");
            return holder;
        }
        case 6: {
            // Throws NullPointerException for a null reader before any object is built.
            Objects.requireNonNull(reader);
            ValueReader node = reader.discriminatorNode();
            if (node != null) {
                String typeName = node.stringValue();
                // Only an exact, case-sensitive match selects OpenTypeExtension; any other name,
                // or no node, gives a ListHolder built with 16.
                if (typeName.equals("#microsoft.graph.openTypeExtension")) {
                    return new OpenTypeExtension();
                }
            }
            return new ListHolder(16);
        }
        case 7: {
            var holder = new AppIdReport(1);
            var backingStore = new BackingStore();
            holder.backingStore = backingStore;
            MessageFormatter.initEntry(backingStore, "additionalData");
            return holder;
        }
        case 8:
            return new ListHolder(5);
        case 9: {
            var holder = new ExtensionEntity();
            var backingStore = new BackingStore();
            holder.backingStore = backingStore;
            MessageFormatter.initEntry(backingStore, "additionalData");
            return holder;
        }
        case 10: {
            var holder = new AppIdReport(14);
            var backingStore = new BackingStore();
            holder.backingStore = backingStore;
            MessageFormatter.initEntry(backingStore, "additionalData");
            return holder;
        }
        case 11:
            return new DirectoryObjectBase(3);
        case 12: {
            var holder = new ContainerEntity();
            var backingStore = new BackingStore();
            holder.backingStore = backingStore;
            MessageFormatter.initEntry(backingStore, "additionalData");
            return holder;
        }
        case 13: {
            var holder = new OrganizationData();
            var backingStore = new BackingStore();
            holder.backingStore = backingStore;
            MessageFormatter.initEntry(backingStore, "additionalData");
            return holder;
        }
        case 14:
            return new ImageEntity();
        case 15:
            return new SizedMapBase(3);
        case 16:
            return new ActivityEntity();
        case 17:
            return new MessageEntity();
        case 18:
            return new ScheduleEntity();
        case 19: {
            ValueReader node = reader.discriminatorNode();
            if (node != null) {
                String typeName = node.stringValue();
                // The string switch compares with equals, so matching is exact. The running and
                // export-success names both produce BillingOperation and differ only in the
                // constructor argument, 1 or 0.
                switch (typeName) {
                    case "#microsoft.graph.partners.billing.runningOperation":
                        return new BillingOperation(1);
                    case "#microsoft.graph.partners.billing.failedOperation":
                        return new ErrorEntity(13);
                    case "#microsoft.graph.partners.billing.exportSuccessOperation":
                        return new BillingOperation(0);
                    default:
                        break;
                }
            }
            // Reached when there is no node or the name is not one of the three listed.
            return new AppVersionReport(13);
        }
        case 20:
            return new AzureResourceEvidence();
        case 21: {
            ValueReader node = reader.discriminatorNode();
            LocationConstraint constraint;
            if (node != null) {
                String typeName = node.stringValue();
                if (typeName.equals("#microsoft.graph.locationConstraintItem")) {
                    constraint = new LocationConstraintItem();
                    // Same tagging as kind 2: the subtype records its type name under "odataType".
                    constraint.backingStore.set("#microsoft.graph.locationConstraintItem", "odataType");
                    return constraint;
                }
            }
            constraint = new LocationConstraint();
            return constraint;
        }
        case 22: {
            // Requires a non-null reader even though this branch builds the SiteEntity without
            // reading from it.
            Objects.requireNonNull(reader);
            var entity = new SiteEntity();
            BackingStore backingStore = new BackingStore();
            entity.backingStore = backingStore;
            MessageFormatter.initEntry(backingStore, "additionalData");
            return entity;
        }
        case 23: {
            ValueReader node = reader.discriminatorNode();
            if (node != null) {
                String typeName = node.stringValue();
                // An unmatched name and a missing node both yield BookingsAvailability.
                if (typeName.equals("#microsoft.graph.bookingsAvailabilityWindow")) {
                    return new BookingsAvailabilityWindow();
                }
            }
            return new BookingsAvailability();
        }
        case 24: {
            var holder = new OperatorHolder(4, false);
            var backingStore = new BackingStore();
            holder.backingStore = backingStore;
            MessageFormatter.initEntry(backingStore, "additionalData");
            return holder;
        }
        case 25:
            return new ReportEntity(1);
        case 26:
            return new ModifiedDateTimeReport(21);
        case 27: {
            var holder = new PublisherHolder(9, false);
            var backingStore = new BackingStore();
            holder.backingStore = backingStore;
            MessageFormatter.initEntry(backingStore, "additionalData");
            return holder;
        }
        case 28:
            return new BookingEntity();
        // Catches every kind outside 0 to 28.
        default: {
            var holder = new DefaultEntity();
            var backingStore = new BackingStore();
            holder.backingStore = backingStore;
            MessageFormatter.initEntry(backingStore, "additionalData");
            return holder;
        }
        }
    }
}
