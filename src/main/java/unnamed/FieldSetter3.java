/*
 * A Consumer that takes a ValueReader and stores one parsed value into the target object's
 * property store. The index fixed at construction chooses the target's cast type, the reader
 * method and the key. Indices 0 through 28 each have their own case, and any other index reaches
 * the default branch. The target must be of the type its index expects, or accept fails with a
 * ClassCastException.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.function.Consumer;

public final class FieldSetter3 implements Consumer {
    /**
     * Selects the switch case in accept, so each instance always writes the same key to the same
     * kind of holder.
     */
    public final int index;
    /**
     * Cast differently in each case, so its runtime type has to match what the index expects.
     */
    public final Object target;

    public FieldSetter3(int i, Object obj) {
        this.index = i;
        this.target = obj;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.index;
        Object holder = this.target;
        // A non-ValueReader argument throws ClassCastException here, before anything is written.
        ValueReader valueReader = (ValueReader) obj;
        switch (i) {
            case 0:
                ContentHolder contentHolder = (ContentHolder) holder;
                // The object is parsed with ValueCollectionParser(8) as its factory, cast to
                // NoOpContextSink and stored under "content".
                contentHolder.backingStore.set((NoOpContextSink) valueReader.getObjectValue(new ValueCollectionParser(8)), "content");
                break;
            case 1:
                EndDateHolder endDateHolder = (EndDateHolder) holder;
                endDateHolder.backingStore.set(valueReader.getStringValue(), "displayName");
                break;
            case 2:
                ((DirectoryObjectBase) holder).backingStore.set(valueReader.getStringValue(), "userPrincipalName");
                break;
            case 3:
                ((DirectoryObjectBase) holder).backingStore.set(valueReader.getStringValue(), "userPrincipalName");
                break;
            case 4:
                EnrolledCountHolder enrolledCountHolder = (EnrolledCountHolder) holder;
                enrolledCountHolder.backingStore.set(valueReader.getIntegerValue(), "mdmEnrolledCount");
                break;
            case 5:
                SessionHolder sessionHolder = (SessionHolder) holder;
                // The whole list parsed with ODataTypeFactory(14) is stored as one value under
                // "userStateSummary".
                List userStateSummary = valueReader.getCollectionOfObjectValues(new ODataTypeFactory(14));
                sessionHolder.backingStore.set(userStateSummary, "userStateSummary");
                break;
            case 6:
                ExpiringResource expiringResource = (ExpiringResource) holder;
                expiringResource.backingStore.set(valueReader.getStringValue(), "buildNumber");
                break;
            case 7:
                PartitionedResource partitionedResource = (PartitionedResource) holder;
                partitionedResource.backingStore.set(valueReader.getStringValue(), "dataFormat");
                break;
            case 8:
                ODataTypeHolder oDataTypeHolder = (ODataTypeHolder) holder;
                // The key "odataType" is also written by case 11, but on a RedirectingResource
                // instead.
                oDataTypeHolder.backingStore.set(valueReader.getStringValue(), "odataType");
                break;
            case 9:
                EntitySettings entitySettings = (EntitySettings) holder;
                // Cases 9, 10 and 23 write to propertyStore, while the other cases use
                // backingStore.
                entitySettings.propertyStore.set(valueReader.getStringValue(), "uri");
                break;
            case 10:
                SourceHolder sourceHolder = (SourceHolder) holder;
                sourceHolder.propertyStore.set(valueReader.getStringValue(), "sourceId");
                break;
            case 11:
                RedirectingResource redirectingResource = (RedirectingResource) holder;
                redirectingResource.backingStore.set(valueReader.getStringValue(), "odataType");
                break;
            case 12:
                ((UserIdHolder) holder).backingStore.set(valueReader.getStringValue(), "userId");
                break;
            case 13:
                DeviceContextEntity deviceContextEntity = (DeviceContextEntity) holder;
                deviceContextEntity.backingStore.set(valueReader.getBooleanValue(), "useDeviceContext");
                break;
            case 14:
                ((SizedMapBase) holder).backingStore.set(valueReader.getStringValue(), "publisher");
                break;
            case 15:
                ((ModifiedDateTimeReport) holder).backingStore.set(valueReader.getStringValue(), "displayName");
                break;
            case 16:
                ((SizedMapBase) holder).backingStore.set(valueReader.getBooleanValue(), "isDependency");
                break;
            case 17:
                SessionHolder sessionHolder2 = (SessionHolder) holder;
                sessionHolder2.backingStore.set(valueReader.getStringValue(), "sourceDisplayVersion");
                break;
            case 18:
                SizedResource sizedResource = (SizedResource) holder;
                // The content versions are parsed as a collection using SiteQuery(18) as the
                // element factory.
                List contentVersions = valueReader.getCollectionOfObjectValues(new SiteQuery(18));
                sizedResource.backingStore.set(contentVersions, "contentVersions");
                break;
            case 19:
                SessionHolder sessionHolder3 = (SessionHolder) holder;
                sessionHolder3.backingStore.set(valueReader.getBooleanValue(), "partnerUnsupportedOsVersionBlocked");
                break;
            case 20:
                StatusResource statusResource = (StatusResource) holder;
                statusResource.backingStore.set(valueReader.getStringValue(), "details");
                break;
            case 21:
                ((ModifiedDateTimeReport) holder).backingStore.set(valueReader.getBooleanValue(), "isEnabled");
                break;
            case 22:
                SimulationNotificationHolder simulationNotificationHolder = (SimulationNotificationHolder) holder;
                // Parsed with ModelFactory(13), then cast to SimulationNotification before
                // storing.
                simulationNotificationHolder.backingStore.set((SimulationNotification) valueReader.getObjectValue(new ModelFactory(13)), "simulationNotification");
                break;
            case 23:
                TextHolder textHolder = (TextHolder) holder;
                // The enum is read with EnumParser(2) and cast to DataProperty before storing
                // under "key".
                textHolder.propertyStore.set((DataProperty) valueReader.getEnumValue(new EnumParser(2)), "key");
                break;
            case 24:
                // The date-time is read first and then stored on a ShiftChangeRequest.
                OffsetDateTime recipientActionDateTime = valueReader.getOffsetDateTimeValue();
                ((ShiftChangeRequest) holder).backingStore.set(recipientActionDateTime, "recipientActionDateTime");
                break;
            case 25:
                ((IssuerHolder) holder).backingStore.set(valueReader.getStringValue(), "issuer");
                break;
            case 26:
                NameHolder nameHolder = (NameHolder) holder;
                nameHolder.backingStore.set(valueReader.getStringValue(), "givenName");
                break;
            case 27:
                AttributeCollectionHolder attributeCollectionHolder = (AttributeCollectionHolder) holder;
                // Parsed with ViewsParser(15) and cast to ViewsEntity, the object is stored under
                // "attributeCollectionPage".
                attributeCollectionHolder.backingStore.set((ViewsEntity) valueReader.getObjectValue(new ViewsParser(15)), "attributeCollectionPage");
                break;
            case 28:
                EventHandlerHolder eventHandlerHolder = (EventHandlerHolder) holder;
                eventHandlerHolder.backingStore.set((EventHandler) valueReader.getObjectValue(new CollectionSelector(1)), "handler");
                break;
            // Any index outside 0 to 28, such as 29 or -1, lands here and writes "handler" on a
            // HandlerHolder.
            default:
                HandlerHolder handlerHolder = (HandlerHolder) holder;
                handlerHolder.backingStore.set((OdataTypedBody) valueReader.getObjectValue(new ModelFactory(15)), "handler");
                break;
        }
    }
}
