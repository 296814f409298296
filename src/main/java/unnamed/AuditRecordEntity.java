/*
 * Builds an audit record entity whose OData type string is chosen from an integer kind when it is
 * constructed. The field deserializer map is the parent's, copied into a new map with nothing
 * added.
 */
package unnamed;

import java.util.HashMap;

public final class AuditRecordEntity extends BaseRecord {
   public final int kind;

   public AuditRecordEntity(int kind) {
      this.kind = kind;
      // Kinds 9, 13, 15, 20 and 24 each select a specific record type; any other kind, including 0
      // or a negative value, gets the default type.
      switch(kind) {
      case 9:
         this.setOdataType("#microsoft.graph.security.managedTenantsAuditRecord");
         break;
      case 13:
         this.setOdataType("#microsoft.graph.security.msdeResponseActionsAuditRecord");
         break;
      case 15:
         this.setOdataType("#microsoft.graph.security.powerPlatformLockboxResourceCommandAuditRecord");
         break;
      case 20:
         this.setOdataType("#microsoft.graph.security.unifiedSimulationMatchedItemAuditRecord");
         break;
      case 24:
         this.setOdataType("#microsoft.graph.security.vivaPulseReportAuditRecord");
         break;
      default:
         this.setOdataType("#microsoft.graph.security.integratedAppsAppAdminActivityAuditRecord");
      }

   }

   @Override
   public final HashMap getFieldDeserializers() {
      return new HashMap<>(super.getFieldDeserializers());
   }

   // Leaves the OData type unset.
   public AuditRecordEntity(int kind, boolean bare) {
      // With this constructor kind is stored but has no effect on the OData type.
      this.kind = kind;
   }
}
