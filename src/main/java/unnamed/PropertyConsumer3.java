/*
 * Copies one parsed value into a model field. The id picks both the read (integer, string,
 * boolean, primitive string list, enum, object list or date-time) and the holder class and key
 * that receive it. accept casts the node to ParseNode and the target to that case's holder, then
 * calls write(value, key) on the holder's writer, its additionalDataStore (ids 12 and 22) or its
 * backingStore (id 9). Each call reads and writes exactly one value and keeps nothing between
 * calls.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.function.Consumer;

public final class PropertyConsumer3 implements Consumer {
   public final Object target;
   /**
    * Selects the branch; the target's class must match the cast in that branch, or accept throws
    * ClassCastException.
    */
   public final int id;

   public PropertyConsumer3(int id, Object target) {
      this.id = id;
      this.target = target;
   }

   @Override
   public final void accept(Object node) {
      // Shared by ids 0 and 21, the cases that read an integer into this common local; ids 18 and
      // 19 use their own locals.
      Integer number;
      String text;
      switch(this.id) {
      case 0:
         // AppVersionReport also receives id 23, which writes deviceNameTemplate.
         number = ((ParseNode)node).getIntegerValue();
         ((AppVersionReport)this.target).writer.write(number, "capacity");
         return;
      case 1:
         text = ((ParseNode)node).getStringValue();
         ((ObjectBuilder)this.target).writer.write(text, "displayName");
         return;
      case 2:
         Boolean emailNotification = ((ParseNode)node).getBooleanValue();
         ((AttendeeHolder)this.target).writer.write(emailNotification, "isAttendeeEmailNotificationEnabled");
         return;
      case 3:
         text = ((ParseNode)node).getStringValue();
         ((VmHolder)this.target).writer.write(text, "vmId");
         return;
      case 4:
         Boolean autoUpdate = ((ParseNode)node).getBooleanValue();
         ((ValueHolder2)this.target).writer.write(autoUpdate, "automaticallyUpdateApps");
         return;
      case 5:
         // Reads a list of primitive strings, with String.class giving the element type; id 20
         // does the same for exceptions.
         List redirectUris = ((ParseNode)node).getCollectionOfPrimitiveValues(String.class);
         ((RedirectUriHolder)this.target).writer.write(redirectUris, "redirectUris");
         return;
      case 6:
         // ValueHolder2 is shared with id 4: that case writes the Boolean automaticallyUpdateApps,
         // and this one writes the providerType enum.
         CdnProvider providerType = (CdnProvider)((ParseNode)node).getEnumValue(new EnumFactory(1));
         ((ValueHolder2)this.target).writer.write(providerType, "providerType");
         return;
      case 7:
         List warnings = ((ParseNode)node).getCollectionOfObjectValues(new WarningFactory(25));
         ((WarningsHolder)this.target).writer.write(warnings, "warnings");
         return;
      case 8:
         text = ((ParseNode)node).getStringValue();
         ((OdataValueHolder)this.target).writer.write(text, "odataType");
         return;
      case 9:
         text = ((ParseNode)node).getStringValue();
         ((AdditionalDataHolder)this.target).backingStore.write(text, "clientDataJSON");
         return;
      case 10:
         OffsetDateTime lastUpdate = ((ParseNode)node).getOffsetDateTimeValue();
         ((EntityFieldMapper)this.target).writer.write(lastUpdate, "lastUpdateDateTime");
         return;
      case 11:
         List returnCodes = ((ParseNode)node).getCollectionOfObjectValues(new AttachmentFactory(28));
         ((OsMinimumHolder)this.target).writer.write(returnCodes, "returnCodes");
         return;
      case 12:
         Notifications notifications = (Notifications)((ParseNode)node).getEnumValue(new SlideFactory(26));
         ((NotificationsHolder)this.target).additionalDataStore.write(notifications, "notifications");
         return;
      case 13:
         text = ((ParseNode)node).getStringValue();
         ((FileCheckItem)this.target).writer.write(text, "fileOrFolderName");
         return;
      case 14:
         PackageType packageType = (PackageType)((ParseNode)node).getEnumValue(new EnumFactory(2));
         ((PackageHolder)this.target).writer.write(packageType, "packageType");
         return;
      case 15:
         Boolean runAs32Bit = ((ParseNode)node).getBooleanValue();
         ((ScriptSettings)this.target).writer.write(runAs32Bit, "runAs32Bit");
         return;
      case 16:
         Operator operator = (Operator)((ParseNode)node).getEnumValue(new FadeFactory(2));
         ((RegistryRule)this.target).writer.write(operator, "operator");
         return;
      case 17:
         text = ((ParseNode)node).getStringValue();
         ((TextHolder)this.target).writer.write(text, "odataType");
         return;
      case 18:
         Integer expirationDays = ((ParseNode)node).getIntegerValue();
         ((PolicyFieldSink)this.target).writer.write(expirationDays, "passwordExpirationDays");
         return;
      case 19:
         Integer minimumLength = ((ParseNode)node).getIntegerValue();
         ((PolicyFieldSink)this.target).writer.write(minimumLength, "passwordMinimumLength");
         return;
      case 20:
         List exceptions = ((ParseNode)node).getCollectionOfPrimitiveValues(String.class);
         ((ExceptionsHolder)this.target).writer.write(exceptions, "exceptions");
         return;
      case 21:
         number = ((ParseNode)node).getIntegerValue();
         ((PasswordCharacterHolder)this.target).writer.write(number, "passwordMinimumCharacterSetCount");
         return;
      case 22:
         Boolean useDeviceContext = ((ParseNode)node).getBooleanValue();
         ((DeviceContextHolder)this.target).additionalDataStore.write(useDeviceContext, "useDeviceContext");
         return;
      case 23:
         text = ((ParseNode)node).getStringValue();
         ((AppVersionReport)this.target).writer.write(text, "deviceNameTemplate");
         return;
      case 24:
         Severity severity = (Severity)((ParseNode)node).getEnumValue(new SeverityFactory(1));
         ((SheetTarget)this.target).writer.write(severity, "severity");
         return;
      case 25:
         Boolean portRulesMerged = ((ParseNode)node).getBooleanValue();
         ((PolicyRulesHolder)this.target).writer.write(portRulesMerged, "globalPortRulesFromGroupPolicyMerged");
         return;
      case 26:
         text = ((ParseNode)node).getStringValue();
         ((BinaryVersionHolder)this.target).writer.write(text, "binaryVersionLow");
         return;
      case 27:
         Boolean revokeDisabled = ((ParseNode)node).getBooleanValue();
         ((PinHolder)this.target).writer.write(revokeDisabled, "revokeOnMdmHandoffDisabled");
         return;
      case 28:
         text = ((ParseNode)node).getStringValue();
         ((OdataEntityHolder)this.target).writer.write(text, "odataType");
         return;
      default:
         // Reached for id 29 and for every other id outside 0 to 28.
         text = ((ParseNode)node).getStringValue();
         ((OsVersion)this.target).writer.write(text, "odataType");
      }
   }
}
