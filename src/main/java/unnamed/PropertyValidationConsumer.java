/*
 * Sets one property on a model object from a ValueReader, with classId choosing which object type,
 * property key and read method apply. Each case casts the held target to the type that case
 * expects, reads a single value from the accepted reader and stores it in the target's backing
 * store under a fixed key. classId values 0 to 28 each have their own case, and any other value,
 * negatives included, takes the default branch, which sets "lastModifiedDateTime". A classId
 * paired with a target of the wrong type fails with ClassCastException at the case's cast.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.function.Consumer;

public final class PropertyValidationConsumer implements Consumer {
    public final int classId;
    public final Object target;

    /**
     * The target is kept as Object and cast only inside the matching case, so one class serves
     * every pairing of id and model type.
     */
    public PropertyValidationConsumer(int classId, Object target) {
        this.classId = classId;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        Object target = this.target;
        switch (this.classId) {
            case 0: {
                PropertyHolder propertyHolder = (UpdateChannelConfiguration) target;
                // Enum reads pass in a factory (here, one built with 11). The result is cast to
                // the enum type the case expects.
                UpdateChannel updateChannel = (UpdateChannel) ((ValueReader) obj).readEnum(new Errors(11));
                propertyHolder.backingStore.set(updateChannel, "updateChannel");
                return;
            }
            case 1: {
                PropertyHolder propertyHolder = (BundleVersionedApp) target;
                // Plain strings are read with readString and stored unchanged under the case's
                // key.
                String value = ((ValueReader) obj).readString();
                propertyHolder.backingStore.set(value, "primaryBundleVersion");
                return;
            }
            case 2: {
                PropertyHolder propertyHolder = (PasswordPolicyConfiguration) target;
                // Integer, Boolean and OffsetDateTime reads return boxed or object values, and
                // these go into the store as returned.
                Integer count = ((ValueReader) obj).readInteger();
                propertyHolder.backingStore.set(count, "passwordMinimumCharacterSetCount");
                return;
            }
            case 3: {
                PropertyHolder propertyHolder = (Md5HashedApp) target;
                // Lists of strings go through readPrimitiveList with String.class; lists of model
                // objects use readObjectList with an element factory, as in cases 6, 11, 12 and
                // 23.
                List list = ((ValueReader) obj).readPrimitiveList(String.class);
                propertyHolder.backingStore.set(list, "md5Hash");
                return;
            }
            case 4: {
                OperatingSystemVersions operatingSystemVersions = (OperatingSystemVersions) target;
                Boolean supported = ((ValueReader) obj).readBoolean();
                // This case stores its Boolean under the literal key "v1014".
                operatingSystemVersions.backingStore.set(supported, "v1014");
                return;
            }
            case 5: {
                // Cases 5 and 7 both cast to a DeviceProfile-typed holder; they differ only in the
                // source type and the key written ("query" and "primaryAddress").
                DeviceProfile deviceProfile = (DetectionStatusSource) target;
                String value = ((ValueReader) obj).readString();
                deviceProfile.backingStore.set(value, "query");
                return;
            }
            case 6: {
                PropertyHolder propertyHolder = (AppVersionReport) target;
                // The HostPairFactory built with 17 creates each element of the "messages" list.
                List list = ((ValueReader) obj).readObjectList(new HostPairFactory(17));
                propertyHolder.backingStore.set(list, "messages");
                return;
            }
            case 7: {
                DeviceProfile deviceProfile = (PrimaryAddressHolder) target;
                String value = ((ValueReader) obj).readString();
                deviceProfile.backingStore.set(value, "primaryAddress");
                return;
            }
            case 8: {
                PropertyHolder propertyHolder = (DriveHolder) target;
                String value = ((ValueReader) obj).readString();
                propertyHolder.backingStore.set(value, "type");
                return;
            }
            case 9: {
                CodedResult codedResult = (CodedResult) target;
                String value = ((ValueReader) obj).readString();
                codedResult.backingStore.set(value, "code");
                return;
            }
            case 10: {
                PropertyHolder propertyHolder = (PackagedApp) target;
                String value = ((ValueReader) obj).readString();
                propertyHolder.backingStore.set(value, "packageId");
                return;
            }
            case 11: {
                PropertyHolder propertyHolder = (DisplayNamedResource) target;
                List list = ((ValueReader) obj).readObjectList(new SiteQuery(16));
                propertyHolder.backingStore.set(list, "configurationDeploymentSummaryPerApp");
                return;
            }
            case 12: {
                PropertyHolder propertyHolder = (BlackAndWhitePageReport) target;
                List list = ((ValueReader) obj).readObjectList(new ODataTypeFactory3(11));
                propertyHolder.backingStore.set(list, "operations");
                return;
            }
            case 13: {
                PropertyHolder propertyHolder = (SessionHolder) target;
                OffsetDateTime time = ((ValueReader) obj).readOffsetDateTime();
                propertyHolder.backingStore.set(time, "createdDateTime");
                return;
            }
            case 14: {
                PropertyHolder propertyHolder = (ExpiringResource) target;
                String value = ((ValueReader) obj).readString();
                propertyHolder.backingStore.set(value, "bundleId");
                return;
            }
            case 15: {
                PropertyHolder propertyHolder = (ContentVersionedResource) target;
                String value = ((ValueReader) obj).readString();
                propertyHolder.backingStore.set(value, "committedContentVersion");
                return;
            }
            case 16: {
                PropertyHolder propertyHolder = (PartitionedResource) target;
                String value = ((ValueReader) obj).readString();
                propertyHolder.backingStore.set(value, "eTag");
                return;
            }
            case 17: {
                TvRatingSettings tvRatingSettings = (TvRatingSettings) target;
                TvRating tvRating = (TvRating) ((ValueReader) obj).readEnum(new DetailsGetter(2));
                tvRatingSettings.backingStore.set(tvRating, "tvRating");
                return;
            }
            case 18: {
                ODataTypedResource oDataTypedResource = (ODataTypedResource) target;
                MovieRating movieRating = (MovieRating) ((ValueReader) obj).readEnum(new MovieRatingFactory(13));
                oDataTypedResource.backingStore.set(movieRating, "movieRating");
                return;
            }
            case 19: {
                ODataTypedResourceV2 oDataTypedResourceV2 = (ODataTypedResourceV2) target;
                // Cases 19 and 20 both read a single IdentityRef with the same factory setup and
                // differ only in target type and key ("identity" and "initiator").
                IdentityRef identityRef = (IdentityRef) ((ValueReader) obj).readObject(new IdentityRefGetter(10));
                oDataTypedResourceV2.backingStore.set(identityRef, "identity");
                return;
            }
            case 20: {
                IdentityPropertyHolder identityPropertyHolder = (InitiatorActivity) target;
                IdentityRef identityRef = (IdentityRef) ((ValueReader) obj).readObject(new IdentityRefGetter(10));
                identityPropertyHolder.backingStore.set(identityRef, "initiator");
                return;
            }
            case 21: {
                ChangeTrackingHolder changeTrackingHolder = (ChangeTypeResource) target;
                ChangeType changeType = (ChangeType) ((ValueReader) obj).readEnum(new DetailsGetter(4));
                changeTrackingHolder.backingStore.set(changeType, "changeType");
                return;
            }
            case 22: {
                DisplayHolder displayHolder = (DisplayHolder) target;
                OffsetDateTime time = ((ValueReader) obj).readOffsetDateTime();
                // DisplayHolder exposes its store through a field named store rather than
                // backingStore.
                displayHolder.store.set(time, "eventDateTime");
                return;
            }
            case 23: {
                PropertyHolder propertyHolder = (AttachmentAwareResource) target;
                List list = ((ValueReader) obj).readObjectList(new RecipientFactory(5));
                propertyHolder.backingStore.set(list, "toRecipients");
                return;
            }
            case 24: {
                PropertyHolder propertyHolder = (MailboxHolder) target;
                // The nested actions object is read whole; when that MailFilterActionsResource is
                // itself the target, case 25 fills its "permanentDelete" flag.
                MailFilterActionsResource actions = (MailFilterActionsResource) ((ValueReader) obj).readObject(new EntityFactory3(16));
                propertyHolder.backingStore.set(actions, "actions");
                return;
            }
            case 25: {
                MailFilterActionsResource mailFilterActionsResource = (MailFilterActionsResource) target;
                Boolean permanentDelete = ((ValueReader) obj).readBoolean();
                mailFilterActionsResource.backingStore.set(permanentDelete, "permanentDelete");
                return;
            }
            case 26: {
                PropertyHolder propertyHolder = (AuthenticationModeHolder) target;
                PushTargetType pushTargetType = (PushTargetType) ((ValueReader) obj).readEnum(new DetailsGetter(5));
                propertyHolder.backingStore.set(pushTargetType, "authenticationMode");
                return;
            }
            case 27: {
                LogoBitmap logoBitmap = (LogoBitmap) target;
                String value = ((ValueReader) obj).readString();
                logoBitmap.backingStore.set(value, "odataType");
                return;
            }
            case 28: {
                PropertyHolder propertyHolder = (SizedMapBase) target;
                // The PublishingState enum is read with an ExplodeFactory built with 6.
                PublishingState publishingState = (PublishingState) ((ValueReader) obj).readEnum(new ExplodeFactory(6));
                propertyHolder.backingStore.set(publishingState, "publishingState");
                return;
            }
            default: {
                // This branch catches every classId without a case, so an out-of-range id still
                // writes "lastModifiedDateTime" if the target has the expected type.
                PropertyHolder propertyHolder = (ModifiedDateTimeReport) target;
                OffsetDateTime time = ((ValueReader) obj).readOffsetDateTime();
                propertyHolder.backingStore.set(time, "lastModifiedDateTime");
                return;
            }
        }
    }
}
