/*
 * Builds a security audit record whose integer kind picks, in the one-argument constructor, the
 * OData type string passed to setOdataType, while the two-argument constructor stores the kind and
 * sets no type. kind is read again in toMap, but each of its branches returns the same thing: a
 * new HashMap filled from the parent's toMap. Nothing here checks the range of kind.
 */
package unnamed;

import java.util.HashMap;

public final class SecurityAuditRecord2 extends BaseRecord {
   /**
    * Final and set by both constructors; any int is accepted, and only 2, 3, 15, 25, 26 and 28 get
    * their own type string.
    */
   public final int kind;

   public SecurityAuditRecord2(int kind) {
      super();
      this.kind = kind;
      // Unlisted kinds fall to the default type: kind 0, kind 7 and kind -1 all end with the same
      // string as any other unmatched value. Each case returns right after setting the type.
      switch (kind) {
         case 2:
            this.setOdataType("#microsoft.graph.security.aipHeartBeat");
            return;
         case 3:
            this.setOdataType("#microsoft.graph.security.alertSubmissionResultDetailAuditRecord");
            return;
         case 15:
            this.setOdataType("#microsoft.graph.security.microsoftPurviewMetadataPolicyOperationRecord");
            return;
         case 25:
            this.setOdataType("#microsoft.graph.security.scorePlatformGenericAuditRecord");
            return;
         case 26:
            this.setOdataType("#microsoft.graph.security.sensitivityLabelActionAuditRecord");
            return;
         case 28:
            this.setOdataType("#microsoft.graph.security.sharePointCommentOperationAuditRecord");
            return;
         default:
            this.setOdataType("#microsoft.graph.security.aiInteractionsExportAuditRecord");
            return;
      }
   }

   // Leaves the type unset.
   public SecurityAuditRecord2(int kind, boolean noType) {
      super();
      // The boolean is not read; it only separates this overload from the one-argument
      // constructor, so the kind is stored and setOdataType is not called.
      this.kind = kind;
   }

   @Override
   public final HashMap toMap() {
      // Every branch, the default included, copies super.toMap() into a new HashMap, so kind 5 and
      // kind 28 return equal maps; changes to the returned map do not reach the map super.toMap()
      // returned.
      switch(this.kind) {
         case 0:
            return new HashMap<String, Object>(super.toMap());
         case 1:
            return new HashMap<String, Object>(super.toMap());
         case 2:
            return new HashMap<String, Object>(super.toMap());
         case 3:
            return new HashMap<String, Object>(super.toMap());
         case 4:
            return new HashMap<String, Object>(super.toMap());
         case 5:
            return new HashMap<String, Object>(super.toMap());
         case 6:
            return new HashMap<String, Object>(super.toMap());
         case 7:
            return new HashMap<String, Object>(super.toMap());
         case 8:
            return new HashMap<String, Object>(super.toMap());
         case 9:
            return new HashMap<String, Object>(super.toMap());
         case 10:
            return new HashMap<String, Object>(super.toMap());
         case 11:
            return new HashMap<String, Object>(super.toMap());
         case 12:
            return new HashMap<String, Object>(super.toMap());
         case 13:
            return new HashMap<String, Object>(super.toMap());
         case 14:
            return new HashMap<String, Object>(super.toMap());
         case 15:
            return new HashMap<String, Object>(super.toMap());
         case 16:
            return new HashMap<String, Object>(super.toMap());
         case 17:
            return new HashMap<String, Object>(super.toMap());
         case 18:
            return new HashMap<String, Object>(super.toMap());
         case 19:
            return new HashMap<String, Object>(super.toMap());
         case 20:
            return new HashMap<String, Object>(super.toMap());
         case 21:
            return new HashMap<String, Object>(super.toMap());
         case 22:
            return new HashMap<String, Object>(super.toMap());
         case 23:
            return new HashMap<String, Object>(super.toMap());
         case 24:
            return new HashMap<String, Object>(super.toMap());
         case 25:
            return new HashMap<String, Object>(super.toMap());
         case 26:
            return new HashMap<String, Object>(super.toMap());
         case 27:
            return new HashMap<String, Object>(super.toMap());
         case 28:
            return new HashMap<String, Object>(super.toMap());
         default:
            return new HashMap<String, Object>(super.toMap());
      }
   }
}
