/*
 * Deserialization callback that writes one parsed value into a model's backing store; kind chooses
 * both the target type and the field key. Each case casts the value to ParseNode, reads it as a
 * boolean, string, long, enum, object or collection, and stores it under a fixed key. Object, enum
 * and collection reads get a factory built with its own numeric argument. Kinds 0 to 28 have
 * explicit cases, and any other kind falls to the final branch, which stores a collection as
 * singleValueExtendedProperties on a DriveHolder.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class FieldValueConsumer6 implements Consumer {
   public final int kind;
   public final Object target;

   public FieldValueConsumer6(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void accept(Object value) {
      // A target or value of the wrong type for its kind fails with a ClassCastException at the
      // cast.
      switch(this.kind) {
      case 0:
         ((PasscodeHolder)this.target).backingStore.set(((ParseNode)value).getBooleanValue(), "isPasscodeRequired");
         return;
      case 1:
         ((AppIdReport)this.target).backingStore.set(((ParseNode)value).getStringValue(), "type");
         return;
      case 2:
         ((CloudDetectionBinding)this.target).backingStore.set((DetectionBinding)((ParseNode)value).getObjectValue(new ObjectFactory3(9)), "cloudResource");
         return;
      case 3:
         ((NameDetectionBinding)this.target).backingStore.set(((ParseNode)value).getStringValue(), "name");
         return;
      case 4:
         ((DetectionStatusSource)this.target).backingStore.set(((ParseNode)value).getCollectionValue(new ModelFactory(4)), "servicePorts");
         return;
      case 5:
         ((CategoryHolder)this.target).backingStore.set(((ParseNode)value).getCollectionValue(new KeyRestrictionsFactory(28)), "categories");
         return;
      case 6:
         ((DisplayNameHolder)this.target).backingStore.set(((ParseNode)value).getStringValue(), "displayName");
         return;
      // Cases 6 and 7 write the same displayName key on different holder types.
      case 7:
         ((BlackAndWhitePageReport)this.target).backingStore.set(((ParseNode)value).getStringValue(), "displayName");
         return;
      case 8:
         ((ExportSettings)this.target).backingStore.set(((ParseNode)value).getStringValue(), "assignedByGroup");
         return;
      case 9:
         ((LicenseState)this.target).backingStore.set(((ParseNode)value).getStringValue(), "state");
         return;
      case 10:
         ((SystemHolder)this.target).backingStore.set((SystemAccount)((ParseNode)value).getObjectValue(new ValueKey(24)), "system");
         return;
      case 11:
         ((HiddenHolder)this.target).backingStore.set(((ParseNode)value).getBooleanValue(), "hidden");
         return;
      case 12:
         ((VersionsHolder)this.target).backingStore.set(((ParseNode)value).getCollectionValue(new CollectionSelector(13)), "versions");
         return;
      case 13:
         ((RegisteringUsersHolder)this.target).backingStore.set((RegistrationFlag)((ParseNode)value).getObjectValue(new DateTimeFactory(19)), "registeringUsers");
         return;
      case 14:
         ((ProvisioningReport)this.target).backingStore.set(((ParseNode)value).getStringValue(), "odataType");
         // The odataType key is also written by cases 17 and 28, each on a different holder type.
         return;
      case 15:
         ((UniqueIdHolder)this.target).backingStore.set(((ParseNode)value).getStringValue(), "uniqueId");
         return;
      case 16:
         ((ContentHolder)this.target).backingStore.set(((ParseNode)value).getStringValue(), "content");
         return;
      default:
         // The inner switch continues the same dispatch for kinds 17 and up.
         switch(this.kind) {
         case 17:
            ((ODataHolder2)this.target).backingStore.set(((ParseNode)value).getStringValue(), "odataType");
            return;
         case 18:
            ((StatusReport)this.target).backingStore.set(((ParseNode)value).getStringValue(), "statusDetail");
            return;
         case 19:
            ((AppsForMacHolder)this.target).backingStore.set((AppSetting)((ParseNode)value).getObjectValue(new ItemFactory(6)), "appsForMac");
            return;
         case 20:
            ((PasswordTypeHolder)this.target).backingStore.set((PasswordType)((ParseNode)value).getEnumValue(new EnumMapper(25)), "passwordRequiredType");
            return;
         case 21:
            ((MinimumOsHolder)this.target).backingStore.set((V1012Holder)((ParseNode)value).getObjectValue(new ItemFactory(7)), "minimumSupportedOperatingSystem");
            return;
         case 22:
            ((PasswordBlockHolder)this.target).backingStore.set(((ParseNode)value).getBooleanValue(), "passwordBlockSimple");
            return;
         case 23:
            ((IgnoreVersionHolder)this.target).backingStore.set(((ParseNode)value).getBooleanValue(), "ignoreVersionDetection");
            return;
         case 24:
            ((V1012Holder)this.target).backingStore.set(((ParseNode)value).getBooleanValue(), "v1012");
            return;
         case 25:
            ((DetectionStatusSource)this.target).backingStore.set(((ParseNode)value).getLongValue(), "emailCount");
            return;
         case 26:
            ((AppVersionReport)this.target).backingStore.set(((ParseNode)value).getBooleanValue(), "isHidden");
            return;
         case 27:
            ((CapabilitySetting)this.target).backingStore.set(((ParseNode)value).getCollectionValue(new FolderFactory(18)), "folders");
            return;
         case 28:
            ((EmailIdentityModel)this.target).backingStore.set(((ParseNode)value).getStringValue(), "odataType");
            return;
         // Reached by kind 29 and by any other unlisted value, negatives included.
         default:
            List list = ((ParseNode)value).getCollectionValue(new ListSelector(24));
            ((DriveHolder)this.target).backingStore.set(list, "singleValueExtendedProperties");
         }
      }
   }
}
