/*
 * Dispatches one deserialization step chosen by an integer kind: accept casts the stored target to
 * the holder type tied to that kind, pulls one typed value from a ValueReader, and writes it into
 * that holder's writer under a literal key. The value is read as a string, boolean, integer, byte
 * array, date-time, a single object built by a factory, or a list built by a factory. Kind and
 * target are fixed at construction, so one instance serves one field of one object, and the pair
 * must agree or the cast fails.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.function.Consumer;

// Reads one value from the given reader and stores it under a fixed key in the target's store; kind picks the key.
public final class ConfigValueConsumer implements Consumer {
   /**
    * Selects the switch branch; 0 to 28 have their own branches, and any other value, negative
    * included, falls to the default branch.
    */
   public final int kind;
   /**
    * Owner of the writer being filled; its runtime class must match the one cast for kind, else
    * accept throws ClassCastException.
    */
   public final Object target;

   /**
    * Stores both arguments without checking them, so a mismatched pair only shows up when accept
    * runs.
    */
   public ConfigValueConsumer(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void accept(Object input) {
      // Each branch ends in break, so exactly one read and one write happen per call; if the read
      // throws, the write for that key is never reached.
      switch (this.kind) {
         case 0: {
            AppHolder holder = (AppHolder)this.target;
            // Input must be a ValueReader in every branch, and the write takes the getter's result
            // as is, with no check or conversion in this class.
            String value = ((ValueReader)input).getString();
            holder.writer.write(value, "value");
            break;
         }
         case 1: {
            Binding holder = (Binding)this.target;
            Boolean value = ((ValueReader)input).getBoolean();
            holder.writer.write(value, "showNameNextToLogo");
            break;
         }
         case 2: {
            CreatedByReport holder = (CreatedByReport)this.target;
            // Object branches hand the reader a freshly built factory whose int argument is passed
            // on unchanged; the result is then cast to the concrete type, so a factory producing
            // another type fails at this cast.
            InvitedUser value = (InvitedUser)((ValueReader)input).getObject(new IdentityRefGetter(0));
            holder.writer.write(value, "invitedUser");
            break;
         }
         case 3: {
            TextHolder holder = (TextHolder)this.target;
            Boolean value = ((ValueReader)input).getBoolean();
            holder.writer.write(value, "hidden");
            break;
         }
         case 4: {
            RecipientsHolder holder = (RecipientsHolder)this.target;
            ValueReader reader = (ValueReader)input;
            // List branches build a new factory on each call and store the returned raw List
            // itself under the key, not its individual elements.
            ListItemFactory factory = new ListItemFactory(5);
            List list = reader.getList(factory);
            holder.writer.write(list, "ccRecipients");
            break;
         }
         case 5: {
            PasscodeRestrictions holder = (PasscodeRestrictions)this.target;
            // Integer, not int, so the reader's result goes to the store boxed, without unboxing
            // here.
            Integer value = ((ValueReader)input).getInt();
            holder.writer.write(value, "passcodeMinimumLength");
            break;
         }
         case 6: {
            PayloadHolder holder = (PayloadHolder)this.target;
            // Raw bytes are passed through with no decoding in this class.
            byte[] value = ((ValueReader)input).getBytes();
            holder.writer.write(value, "payload");
            break;
         }
         case 7: {
            TabletHolder holder = (TabletHolder)this.target;
            Boolean value = ((ValueReader)input).getBoolean();
            holder.writer.write(value, "iPad");
            break;
         }
         case 8: {
            ProvisioningReport holder = (ProvisioningReport)this.target;
            String value = ((ValueReader)input).getString();
            holder.writer.write(value, "displayName");
            break;
         }
         case 9: {
            DeploymentHolder holder = (DeploymentHolder)this.target;
            DisplayNamedResource value = (DisplayNamedResource)((ValueReader)input).getObject(new PasswordCredentialMapper(3));
            holder.writer.write(value, "deploymentSummary");
            break;
         }
         case 10: {
            V90Holder holder = (V90Holder)this.target;
            Boolean value = ((ValueReader)input).getBoolean();
            holder.writer.write(value, "v90");
            break;
         }
         case 11: {
            BundleHolder holder = (BundleHolder)this.target;
            String value = ((ValueReader)input).getString();
            holder.writer.write(value, "bundleId");
            break;
         }
         case 12: {
            BlackAndWhitePageReport holder = (BlackAndWhitePageReport)this.target;
            String value = ((ValueReader)input).getString();
            holder.writer.write(value, "userName");
            break;
         }
         case 13: {
            DeviceConfigurationSettings holder = (DeviceConfigurationSettings)this.target;
            String value = ((ValueReader)input).getString();
            holder.writer.write(value, "vpnConfigurationId");
            break;
         }
         case 14: {
            ManagedBrowserHolder holder = (ManagedBrowserHolder)this.target;
            Boolean value = ((ValueReader)input).getBoolean();
            holder.writer.write(value, "useManagedBrowser");
            break;
         }
         case 15: {
            IpRangeHolder holder = (IpRangeHolder)this.target;
            ValueReader reader = (ValueReader)input;
            IpRangeFactory factory = new IpRangeFactory(14);
            List list = reader.getList(factory);
            holder.writer.write(list, "ipRanges");
            break;
         }
         case 16: {
            DirectoryObjectBase holder = (DirectoryObjectBase)this.target;
            // Date-time values arrive as OffsetDateTime, keeping whatever offset the reader
            // supplies.
            OffsetDateTime value = ((ValueReader)input).getDateTime();
            holder.writer.write(value, "activityDateTime");
            break;
         }
         case 17: {
            IncompleteDataHolder holder = (IncompleteDataHolder)this.target;
            IncompleteDataInfo value = (IncompleteDataInfo)((ValueReader)input).getObject(new SiteQuery(13));
            holder.writer.write(value, "incompleteData");
            break;
         }
         case 18: {
            TypedEntityHolder holder = (TypedEntityHolder)this.target;
            String value = ((ValueReader)input).getString();
            // Kinds 18 and 26 share the key odataType but cast to different holder types, so each
            // kind must still be paired with its own holder class.
            holder.writer.write(value, "odataType");
            break;
         }
         case 19: {
            SiteIdHolder holder = (SiteIdHolder)this.target;
            String value = ((ValueReader)input).getString();
            holder.writer.write(value, "siteId");
            break;
         }
         case 20: {
            AppIdReport holder = (AppIdReport)this.target;
            OffsetDateTime value = ((ValueReader)input).getDateTime();
            holder.writer.write(value, "startDateTime");
            break;
         }
         case 21: {
            LabelsHolder holder = (LabelsHolder)this.target;
            // Kinds 21 and 23 read with the same LabelFactory argument but store under different
            // keys, labels and selector.
            Label value = (Label)((ValueReader)input).getObject(new LabelFactory(7));
            holder.writer.write(value, "labels");
            break;
         }
         case 22: {
            ServiceAccountHolder holder = (ServiceAccountHolder)this.target;
            ServiceAccountRecord value = (ServiceAccountRecord)((ValueReader)input).getObject(new ServiceAccountFactory(5));
            holder.writer.write(value, "serviceAccount");
            break;
         }
         case 23: {
            DetectionStatusSource holder = (DetectionStatusSource)this.target;
            Label value = (Label)((ValueReader)input).getObject(new LabelFactory(7));
            holder.writer.write(value, "selector");
            break;
         }
         case 24: {
            AuthoritiesHolder holder = (AuthoritiesHolder)this.target;
            List list = ((ValueReader)input).getList(new AttributeFactory(4));
            holder.writer.write(list, "authorities");
            break;
         }
         case 25: {
            DetailsHolder holder = (DetailsHolder)this.target;
            List list = ((ValueReader)input).getList(new ODataTypeFactory(10));
            holder.writer.write(list, "details");
            break;
         }
         case 26: {
            LicenseState holder = (LicenseState)this.target;
            String value = ((ValueReader)input).getString();
            holder.writer.write(value, "odataType");
            break;
         }
         case 27: {
            MailboxHolder holder = (MailboxHolder)this.target;
            List list = ((ValueReader)input).getList(new HostPairFactory(16));
            holder.writer.write(list, "customTaskExtensions");
            break;
         }
         case 28: {
            ContentTypesHolder holder = (ContentTypesHolder)this.target;
            Boolean value = ((ValueReader)input).getBoolean();
            holder.writer.write(value, "contentTypesEnabled");
            break;
         }
         // Reached for every kind not listed above, so an out-of-range kind is treated as the
         // sharepointIds field and requires a SharepointHolder target.
         default: {
            SharepointHolder holder = (SharepointHolder)this.target;
            SiteHolder value = (SiteHolder)((ValueReader)input).getObject(new ListItemFactory(17));
            holder.writer.write(value, "sharepointIds");
         }
      }

   }
}
