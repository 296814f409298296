/*
 * Consumer that parses one field from a ValueNode into a ManagedDeviceModel's backing store, with
 * caseId fixed at construction choosing which field, which reader and which key to use. Each
 * instance is bound to one model and one field.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.function.Consumer;

public final class MailboxPropertyConsumer2 implements Consumer {

    /**
     * Values 0 to 3 select the last sync time, management agent, phone number and user principal
     * name; any other value writes the Boolean easActivated field.
     */
    public final int caseId;

    public final ManagedDeviceModel target;

    public MailboxPropertyConsumer2(ManagedDeviceModel managedDeviceModel, int i10) {
        this.caseId = i10;
        this.target = managedDeviceModel;
    }

    // Reads one value from the node and stores it under the property key selected by caseId.
    @Override
    public final void accept(Object obj) {
        BackedModel model = this.target;
        ValueNode valueNode = (ValueNode) obj;
        switch (this.caseId) {
            case 0:
                OffsetDateTime lastSyncDateTime = valueNode.getOffsetDateTime();
                model.backingStore.set(lastSyncDateTime, "exchangeLastSuccessfulSyncDateTime");
                break;
            case 1:
                ManagementAgentType managementAgentType = (ManagementAgentType) valueNode.getEnum(new ManagementAgentParser(1));
                model.backingStore.set(managementAgentType, "managementAgent");
                break;
            case 2:
                String phoneNumber = valueNode.getString();
                model.backingStore.set(phoneNumber, "phoneNumber");
                break;
            case 3:
                String userPrincipalName = valueNode.getString();
                model.backingStore.set(userPrincipalName, "userPrincipalName");
                break;
            // Catches every caseId other than 0 to 3, including negatives, so an unlisted id
            // writes easActivated rather than failing.
            default:
                Boolean easActivated = valueNode.getBoolean();
                model.backingStore.set(easActivated, "easActivated");
                break;
        }
    }
}
