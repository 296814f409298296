/*
 * Copies one parsed value into a model field. The id chosen at construction decides how the
 * ParseNode is read (string, integer, boolean, date-time, duration, enum, object or object list)
 * and which holder class and key receive the value. accept casts the node to ParseNode and the
 * stored target to that case's holder, then calls write(value, key) on the holder's writer or, for
 * ids 4 and 8, on its additionalDataStore. An instance keeps no state beyond id and target, so it
 * can serve repeated accept calls.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.function.Consumer;

public final class ModelFieldConsumer implements Consumer {
   /**
    * Must be an instance of the holder class that the chosen id casts to; a mismatch shows up only
    * when accept runs, as a ClassCastException.
    */
   public final Object target;
   /**
    * Selects the branch: 0 to 28 have their own cases, and every other value, negative ones
    * included, falls to the default, which writes locale.
    */
   public final int id;

   /**
    * Arguments come as (id, target), the reverse of SettingsConsumer2's (target, id) order.
    */
   public ModelFieldConsumer(int id, Object target) {
      this.id = id;
      this.target = target;
   }

   @Override
   public final void accept(Object node) {
      // Shared by every case that reads a plain string before writing it.
      String text;
      switch(this.id) {
      case 0:
         // The enum value is resolved through the mapper object passed in, and the result is cast
         // to this case's enum type.
         PasswordType passcodeType = (PasswordType)((ParseNode)node).getEnumValue(new EnumMapper(25));
         ((PasscodeHolder)this.target).writer.write(passcodeType, "passcodeRequiredType");
         return;
      case 1:
         // The parse node builds the object list with the given factory; the list it returns is
         // written without further processing here.
         List dockIcons = ((ParseNode)node).getCollectionOfObjectValues(new AttributeFactory(11));
         ((HomeScreenHolder)this.target).writer.write(dockIcons, "homeScreenDockIcons");
         return;
      case 2:
         List pages = ((ParseNode)node).getCollectionOfObjectValues(new QueryOptions(5));
         ((PagesHolder)this.target).writer.write(pages, "pages");
         return;
      case 3:
         // The odataType key is written by several ids (3, 5, 7 and 25), each against a different
         // holder class.
         text = ((ParseNode)node).getStringValue();
         ((TextHolder)this.target).writer.write(text, "odataType");
         return;
      case 4:
         text = ((ParseNode)node).getStringValue();
         ((VpnConfigurationSerializer)this.target).additionalDataStore.write(text, "vpnConfigurationId");
         return;
      case 5:
         text = ((ParseNode)node).getStringValue();
         ((ServiceHolder)this.target).writer.write(text, "odataType");
         return;
      case 6:
         text = ((ParseNode)node).getStringValue();
         ((BundleIdHolder)this.target).writer.write(text, "bundleId");
         return;
      case 7:
         text = ((ParseNode)node).getStringValue();
         ((ModelBase)this.target).writer.write(text, "odataType");
         return;
      case 8:
         text = ((ParseNode)node).getStringValue();
         ((VpnConfigurationSerializer)this.target).additionalDataStore.write(text, "vpnConfigurationId");
         return;
      case 9:
         text = ((ParseNode)node).getStringValue();
         ((BlackAndWhitePageReport)this.target).writer.write(text, "deviceModel");
         return;
      case 10:
         OffsetDateTime releaseDate = ((ParseNode)node).getOffsetDateTimeValue();
         ((ReleaseHolder)this.target).writer.write(releaseDate, "releaseDateTime");
         return;
      case 11:
         text = ((ParseNode)node).getStringValue();
         ((SellerHolder)this.target).writer.write(text, "seller");
         return;
      case 12:
         text = ((ParseNode)node).getStringValue();
         ((NetblockHolder)this.target).writer.write(text, "netblock");
         return;
      case 13:
         List activityStats = ((ParseNode)node).getCollectionOfObjectValues(new SiteQuery(14));
         ((ItemActivityHolder)this.target).writer.write(activityStats, "itemActivityStats");
         return;
      case 14:
         text = ((ParseNode)node).getStringValue();
         ((DriveHolder)this.target).writer.write(text, "driveId");
         return;
      case 15:
         // Unlike the list cases, this reads a single nested object and casts it to
         // RetentionSettings.
         RetentionSettings retentionSettings = (RetentionSettings)((ParseNode)node).getObjectValue(new QueryOptions(8));
         ((RetentionHolder)this.target).writer.write(retentionSettings, "retentionSettings");
         return;
      case 16:
         // Read as a Duration, not as a string or number.
         Duration maxLifetime = ((ParseNode)node).getDurationValue();
         ((PublisherHolder)this.target).writer.write(maxLifetime, "maxLifetime");
         return;
      case 17:
         text = ((ParseNode)node).getStringValue();
         ((VersionedHolder)this.target).writer.write(text, "version");
         return;
      case 18:
         text = ((ParseNode)node).getStringValue();
         ((CidHolder)this.target).writer.write(text, "cid");
         return;
      case 19:
         List retentionLabels = ((ParseNode)node).getCollectionOfObjectValues(new QueryOptions(9));
         ((RetentionLabelHolder)this.target).writer.write(retentionLabels, "retentionLabels");
         return;
      case 20:
         SourceInfo source = (SourceInfo)((ParseNode)node).getEnumValue(new ErrorFormatter(16));
         ((SourceHolder)this.target).writer.write(source, "source");
         return;
      case 21:
         AssignmentType assignmentType = (AssignmentType)((ParseNode)node).getEnumValue(new AssignmentTypeFactory(8));
         ((AssignmentHolder)this.target).writer.write(assignmentType, "assignmentType");
         return;
      case 22:
         Boolean active = ((ParseNode)node).getBooleanValue();
         ((ModifiedDateTimeReport)this.target).writer.write(active, "isActive");
         return;
      case 23:
         OffsetDateTime completed = ((ParseNode)node).getOffsetDateTimeValue();
         ((MailboxHolder)this.target).writer.write(completed, "completedDateTime");
         return;
      case 24:
         text = ((ParseNode)node).getStringValue();
         ((BlackAndWhitePageReport)this.target).writer.write(text, "loginWebUrl");
         return;
      case 25:
         text = ((ParseNode)node).getStringValue();
         ((ObjectBuilder)this.target).writer.write(text, "odataType");
         return;
      case 26:
         Integer suspended = ((ParseNode)node).getIntegerValue();
         ((SuspensionHolder)this.target).writer.write(suspended, "suspended");
         return;
      case 27:
         Insights insights = (Insights)((ParseNode)node).getObjectValue(new ContainerListFactory(8));
         ((MailboxHolder)this.target).writer.write(insights, "insights");
         return;
      case 28:
         List items = ((ParseNode)node).getCollectionOfObjectValues(new ValueCollectionParser(10));
         ((ItemsHolder)this.target).writer.write(items, "items");
         return;
      default:
         // Reached for id 29 and for any id not listed above.
         text = ((ParseNode)node).getStringValue();
         ((LocaleHolder)this.target).writer.write(text, "locale");
      }
   }
}
