/*
 * A Consumer that reads one field from a ParseNode and stores it in a target object's binder.
 * caseIndex picks three things together: the type the target is cast to, which ParseNode getter is
 * called and the key the value is bound under. The target given at construction must match the
 * type its case casts to, or accept fails with a ClassCastException. Cases 0 to 28 each return, so
 * any other index falls through to the payloadFileName binding after the switch.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Consumer;

public final class FieldAssigner implements Consumer {
   /**
    * Fixed at construction; 0 to 28 pick a named case, and any other value picks the
    * payloadFileName binding at the end.
    */
   public final int caseIndex;
   /**
    * Held as Object and cast inside each case, so one class can serve many holder types.
    */
   public final Object target;

   public FieldAssigner(int caseIndex, Object target) {
      this.caseIndex = caseIndex;
      this.target = target;
   }

   @Override
   public final void accept(Object node) {
      // The node argument must be a ParseNode; each case reads exactly one value and binds it
      // under the serialized property name.
      switch (this.caseIndex) {
         case 0: {
            ActivityHolder holder = (ActivityHolder)this.target;
            // A collection case: the factory passed in builds each element that
            // getCollectionOfObjectValues returns.
            List activities = ((ParseNode)node).getCollectionOfObjectValues(new CollectionSelector(11));
            holder.binder.bind(activities, "activities");
            return;
         }
         case 1: {
            ItemHolder holder = (ItemHolder)this.target;
            ItemValue item = (ItemValue)((ParseNode)node).getObjectValue(new ODataTypeFactory(9));
            holder.binder.bind(item, "item");
            return;
         }
         case 2: {
            NameHolder holder = (NameHolder)this.target;
            // Cases 2 and 6 both bind under "name" but cast to different holder types, so the
            // index must match the target's class.
            String name = ((ParseNode)node).getStringValue();
            holder.binder.bind(name, "name");
            return;
         }
         case 3: {
            AppIdReport holder = (AppIdReport)this.target;
            String displayName = ((ParseNode)node).getStringValue();
            holder.binder.bind(displayName, "displayName");
            return;
         }
         case 4: {
            PublisherHolder holder = (PublisherHolder)this.target;
            RestrictionType restrictionType = (RestrictionType)((ParseNode)node).getEnumValue(new ExplodeFactory(0));
            holder.binder.bind(restrictionType, "restrictionType");
            return;
         }
         case 5: {
            StringValueHolder holder = (StringValueHolder)this.target;
            String value = ((ParseNode)node).getStringValue();
            holder.binder.bind(value, "value");
            return;
         }
         case 6: {
            DeviceNameHolder holder = (DeviceNameHolder)this.target;
            String name = ((ParseNode)node).getStringValue();
            holder.binder.bind(name, "name");
            return;
         }
         case 7: {
            InitContainersHolder holder = (InitContainersHolder)this.target;
            List initContainers = ((ParseNode)node).getCollectionOfObjectValues(new ContainerListFactory(7));
            holder.binder.bind(initContainers, "initContainers");
            return;
         }
         case 8: {
            DetectionStatusSource holder = (DetectionStatusSource)this.target;
            // The key "clusterIP" differs in case from the local name; the binder key, not the
            // variable, is what other code looks up.
            IpAddress clusterIp = (IpAddress)((ParseNode)node).getObjectValue(new ValueKey(22));
            holder.binder.bind(clusterIp, "clusterIP");
            return;
         }
         case 9: {
            AppHolder holder = (AppHolder)this.target;
            Integer nodePort = ((ParseNode)node).getIntegerValue();
            holder.binder.bind(nodePort, "nodePort");
            return;
         }
         case 10: {
            ListHolder holder = (ListHolder)this.target;
            // Reads a set of enum constants rather than a single one, so one property can hold
            // several values.
            EnumSet rights = ((ParseNode)node).getEnumSetValue(new EnumFactory(26));
            holder.binder.bind(rights, "rights");
            return;
         }
         case 11: {
            StatusHolder holder = (StatusHolder)this.target;
            StatusEnum status = (StatusEnum)((ParseNode)node).getEnumValue(new ProfileErrorLog(27));
            holder.binder.bind(status, "status");
            return;
         }
         case 12: {
            SessionHolder holder = (SessionHolder)this.target;
            String language = ((ParseNode)node).getStringValue();
            holder.binder.bind(language, "language");
            return;
         }
         case 13: {
            ModifiedDateTimeReport holder = (ModifiedDateTimeReport)this.target;
            Boolean isSearchable = ((ParseNode)node).getBooleanValue();
            holder.binder.bind(isSearchable, "isSearchable");
            return;
         }
         case 14: {
            MailboxHolder holder = (MailboxHolder)this.target;
            // Cases 14 and 18 cast to the same MailboxHolder type but bind different keys, so the
            // index alone decides which field is set.
            String learnerUserId = ((ParseNode)node).getStringValue();
            holder.binder.bind(learnerUserId, "learnerUserId");
            return;
         }
         case 15: {
            BlackAndWhitePageReport holder = (BlackAndWhitePageReport)this.target;
            String logoUrl = ((ParseNode)node).getStringValue();
            // Stored under "squareLogoWebUrlForDarkTheme", not under the local variable's name.
            holder.binder.bind(logoUrl, "squareLogoWebUrlForDarkTheme");
            return;
         }
         case 16: {
            SectionsHolder holder = (SectionsHolder)this.target;
            List sections = ((ParseNode)node).getCollectionOfObjectValues(new HostPairFactory(15));
            holder.binder.bind(sections, "sections");
            return;
         }
         case 17: {
            EmailSettingsHolder holder = (EmailSettingsHolder)this.target;
            EmailSettings emailSettings = (EmailSettings)((ParseNode)node).getObjectValue(new AttributeFactory(16));
            holder.binder.bind(emailSettings, "emailSettings");
            return;
         }
         case 18: {
            MailboxHolder holder = (MailboxHolder)this.target;
            List workflows = ((ParseNode)node).getCollectionOfObjectValues(new GraphTypeFactory(5));
            holder.binder.bind(workflows, "workflows");
            return;
         }
         case 19: {
            PermissionsHolder holder = (PermissionsHolder)this.target;
            List permissions = ((ParseNode)node).getCollectionOfObjectValues(new MailboxFactory(1));
            holder.binder.bind(permissions, "permissions");
            return;
         }
         case 20: {
            DeletedHolder holder = (DeletedHolder)this.target;
            DeletedItem deleted = (DeletedItem)((ParseNode)node).getObjectValue(new ListQuery(22));
            holder.binder.bind(deleted, "deleted");
            return;
         }
         case 21: {
            DialInSettings holder = (DialInSettings)this.target;
            ScopeValue scope = (ScopeValue)((ParseNode)node).getEnumValue(new EnumFactory(27));
            holder.binder.bind(scope, "scope");
            return;
         }
         case 22: {
            ModelBase holder = (ModelBase)this.target;
            String languageTag = ((ParseNode)node).getStringValue();
            holder.binder.bind(languageTag, "languageTag");
            return;
         }
         case 23: {
            CreatedByReport holder = (CreatedByReport)this.target;
            // Cases 23 and 25 both bind "lastModifiedDateTime" on different holder types.
            OffsetDateTime lastModified = ((ParseNode)node).getOffsetDateTimeValue();
            holder.binder.bind(lastModified, "lastModifiedDateTime");
            return;
         }
         case 24: {
            CoordinatesHolder holder = (CoordinatesHolder)this.target;
            Coordinates coordinates = (Coordinates)((ParseNode)node).getObjectValue(new QueryOptions(11));
            holder.binder.bind(coordinates, "coordinates");
            return;
         }
         case 25: {
            LastModifiedHolder holder = (LastModifiedHolder)this.target;
            OffsetDateTime lastModified = ((ParseNode)node).getOffsetDateTimeValue();
            holder.binder.bind(lastModified, "lastModifiedDateTime");
            return;
         }
         case 26: {
            TermsOfUseHolder holder = (TermsOfUseHolder)this.target;
            Boolean hideTermsOfUse = ((ParseNode)node).getBooleanValue();
            holder.binder.bind(hideTermsOfUse, "hideTermsOfUse");
            return;
         }
         case 27: {
            LookupColumnHolder holder = (LookupColumnHolder)this.target;
            String columnId = ((ParseNode)node).getStringValue();
            holder.binder.bind(columnId, "primaryLookupColumnId");
            return;
         }
         case 28: {
            PasswordExpirationHolder holder = (PasswordExpirationHolder)this.target;
            Integer expirationDays = ((ParseNode)node).getIntegerValue();
            holder.binder.bind(expirationDays, "passwordExpirationDays");
            return;
         }
      }

      // Reached only when no case matched, since every case returns; the target must then be a
      // PayloadHolder.
      PayloadHolder holder = (PayloadHolder)this.target;
      String payloadFileName = ((ParseNode)node).getStringValue();
      holder.binder.bind(payloadFileName, "payloadFileName");
   }
}
