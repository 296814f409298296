/*
 * Single consumer type shared by many model classes: the kind given at construction picks one
 * case, which casts the target to a specific class, reads one value from the ValueReader in the
 * form that field needs, and stores it under a fixed property name. Kinds 0 to 28 are matched
 * explicitly; every other value, negative or above 28, falls to the default case, which fills
 * "compromiseIndicators" on an IndicatorEntry. The target is cast on each call, so the kind must
 * be paired with a target of the class its case expects, or accept throws ClassCastException.
 */
package unnamed;

import java.util.function.Consumer;

public final class ResponseFieldConsumer implements Consumer {
   public final int kind;
   public final Object target;

   /**
    * The constructor takes kind before target, the reverse of the order used by
    * ColumnDataConsumer, DocumentFieldConsumer and ListFieldConsumer3.
    */
   public ResponseFieldConsumer(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void accept(Object object) {
      int kind = this.kind;
      Object target = this.target;
      switch (kind) {
         case 0:
            (((ObjectBuilder)target).backingStore).set(((ValueReader)object).readString(), "description");
            return;
         case 1:
            (((CreatedByReport)target).store).set(((ValueReader)object).readBoolean(), "hasAttachments");
            return;
         case 2:
            (((ConversationMemberEntity)target).store).set((ConversationMemberUser)((ValueReader)object).readObject(new ObjectCreator(8)), "conversationMemberUser");
            return;
         case 3:
            (((AppVersionReport)target).store).set(((ValueReader)object).readPrimitiveList(String.class), "uniqueSenders");
            return;
         case 4:
            (((SessionHolder)target).store).set((CatalogEntity)((ValueReader)object).readObject(new ObjectCreator(9)), "catalog");
            return;
         case 5:
            (((StatusReport)target).store).set(((ValueReader)object).readString(), "manifestVersion");
            return;
         case 6:
            (((CategorizedEntity)target).store).set(((ValueReader)object).readPrimitiveList(String.class), "categories");
            return;
         case 7:
            (((CountryOrRegionConfig)target).backingStore).set(((ValueReader)object).readPrimitiveList(String.class), "countriesAndRegions");
            return;
         case 8:
            (((PublisherHolder)target).backingStore).set(((ValueReader)object).readObjectList(new ParsableFactory(7)), "recipients");
            return;
         case 9:
            (((AppServiceConnectInboundEntry)target).store).set((ApplicationTargets)((ValueReader)object).readObject(new ObjectCreator(10)), "applications");
            return;
         case 10:
            (((CrossTenantAccessPolicy)target).store).set((IdentityProviderEntry)((ValueReader)object).readObject(new BooleanFunction(6)), "invitationRedemptionIdentityProviderConfiguration");
            return;
         case 11:
            (((ConsentPolicySettings)target).backingStore).set((AutomaticConsentSettings)((ValueReader)object).readObject(new SettingsCreator(11)), "automaticUserConsentSettings");
            return;
         // Cases 11 and 12 both target ConsentPolicySettings; a class with several fields gets one
         // kind per field.
         case 12:
            (((ConsentPolicySettings)target).backingStore).set(((ValueReader)object).readString(), "odataType");
            return;
         case 13:
            (((TypedObject)target).store).set(((ValueReader)object).readString(), "odataType");
            return;
         case 14:
            (((ErrorBehaviorSettings)target).store).set((ODataEntity2)((ValueReader)object).readObject(new EntityCreator(5)), "behaviorOnError");
            return;
         case 15:
            (((AdditionalDataRetrySettings)target).store).set(((ValueReader)object).readInt(), "maximumRetries");
            return;
         case 16:
            (((SizedMapBase)target).store).set(((ValueReader)object).readString(), "type");
            return;
         case 17:
            (((BiasedEntry)target).store).set(((ValueReader)object).readInt(), "bias");
            return;
         case 18:
            (((SizedMapBase)target).store).set(((ValueReader)object).readDateTime(), "submittedDateTime");
            return;
         case 19:
            (((TypedRecord)target).store).set(((ValueReader)object).readString(), "odataType");
            return;
         case 20:
            (((FormulaWithValue)target).store).set(((ValueReader)object).readString(), "odataType");
            return;
         case 21:
            (((ProtectionSettings)target).store).set(((ValueReader)object).readBoolean(), "screenCaptureBlocked");
            return;
         case 22:
            (((UserRolePermissions)target).store).set(((ValueReader)object).readBoolean(), "allowedToCreateApps");
            return;
         case 23:
            (((SeverityActions)target).store).set((ThreatAction)((ValueReader)object).readEnum(new PermissionPolicySelector(21)), "severeSeverity");
            return;
         case 24:
            (((SizedMapBase)target).store).set((StatusValue)((ValueReader)object).readEnum(new ErrorReporter(24)), "status");
            return;
         case 25:
            (((AppVersionReport)target).store).set(((ValueReader)object).readObjectList(new EntityCreator(6)), "channels");
            return;
         case 26:
            (((ModeSettings)target).store).set((MapProvider)((ValueReader)object).readObject(new ListQuery(9)), "mode");
            return;
         case 27:
            (((SizedMapBase)target).store).set(((ValueReader)object).readString(), "version");
            return;
         case 28:
            (((ActionStatusEntry)target).store).set(((ValueReader)object).readString(), "actionStatus");
            return;
         default:
            (((IndicatorEntry)target).store).set(((ValueReader)object).readObjectList(new ListFactory(6)), "compromiseIndicators");
      }
   }
}
