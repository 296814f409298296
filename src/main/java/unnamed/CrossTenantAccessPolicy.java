/*
 * Describes how to read and write the properties of a cross-tenant access policy. createEntryMap
 * maps each property name to a factory that reads it, on top of the parent's entries, and
 * writeToPolicy writes the same properties from the backing store after the parent's. Both methods
 * list the same twelve keys, so adding or renaming a property means changing both in step.
 */
package unnamed;

import java.util.HashMap;

public final class CrossTenantAccessPolicy extends PropertyHolder {
  @Override
  public final HashMap createEntryMap() {
    // Copies the parent's entries into a new map, so this method never changes the map the parent
    // returns; a key added here with an inherited name replaces the inherited entry.
    HashMap mappings = new HashMap<>(super.createEntryMap());
    // Factory classes are reused under different keys with different numbers, e.g.
    // ServiceConnectInboundFactory with 0 and 1, so the number as well as the class tells entries
    // apart; the argument order also differs between classes.
    mappings.put("appServiceConnectInbound", new ServiceConnectInboundFactory(this, 0));
    mappings.put("automaticUserConsentSettings", new ServiceConnectInboundFactory(this, 1));
    mappings.put("b2bCollaborationInbound", new ServiceDefaultFlagFactory(this, 1));
    mappings.put("b2bCollaborationOutbound", new CollaborationOutboundFactory(this, 1));
    mappings.put("b2bDirectConnectInbound", new DirectConnectInboundFactory(29, this));
    mappings.put("b2bDirectConnectOutbound", new PropertyBinder(23, this));
    mappings.put("inboundTrust", new InboundTrustFactory(29, this));
    mappings.put(
        "invitationRedemptionIdentityProviderConfiguration",
        new ResponseFieldConsumer(10, this));
    mappings.put("isServiceDefault", new ServiceDefaultFlagFactory(this, 0));
    mappings.put("m365CollaborationInbound", new CollaborationOutboundFactory(this, 0));
    mappings.put("m365CollaborationOutbound", new M365CollaborationOutboundFactory(15, this));
    mappings.put("tenantRestrictions", new TenantRestrictionsFactory(9, this));
    return mappings;
  }

  @Override
  public final void writeToPolicy(JsonWriter2 writer) {
    // Parent properties are written first, so they come before this class's properties in the
    // output.
    super.writeToPolicy(writer);
    // Each value is cast to its expected type; a stored value of any other type throws
    // ClassCastException here, while a null passes the cast.
    BackingStore store = this.backingStore;
    writer.writeObjectValue("appServiceConnectInbound", (AppServiceConnectInboundEntry) store.get("appServiceConnectInbound"));
    writer.writeObjectValue("automaticUserConsentSettings", (AutomaticConsentSettings) store.get("automaticUserConsentSettings"));
    writer.writeObjectValue("b2bCollaborationInbound", (CollaborationFlowEntry) store.get("b2bCollaborationInbound"));
    writer.writeObjectValue("b2bCollaborationOutbound", (CollaborationFlowEntry) store.get("b2bCollaborationOutbound"));
    writer.writeObjectValue("b2bDirectConnectInbound", (CollaborationFlowEntry) store.get("b2bDirectConnectInbound"));
    writer.writeObjectValue("b2bDirectConnectOutbound", (CollaborationFlowEntry) store.get("b2bDirectConnectOutbound"));
    writer.writeObjectValue("inboundTrust", (InboundTrustEntry) store.get("inboundTrust"));
    writer.writeObjectValue("invitationRedemptionIdentityProviderConfiguration", (IdentityProviderEntry) store.get("invitationRedemptionIdentityProviderConfiguration"));
    // isServiceDefault is the only property written as a boolean rather than as an object.
    writer.writeBooleanValue("isServiceDefault", (Boolean) store.get("isServiceDefault"));
    writer.writeObjectValue("m365CollaborationInbound", (M365CollaborationInboundEntry) store.get("m365CollaborationInbound"));
    writer.writeObjectValue("m365CollaborationOutbound", (M365CollaborationOutboundEntry) store.get("m365CollaborationOutbound"));
    writer.writeObjectValue("tenantRestrictions", (TenantRestrictionsEntry) store.get("tenantRestrictions"));
  }
}
