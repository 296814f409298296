/*
 * A Consumer that writes one parsed field into a model object's backing store, with kind choosing
 * the field. accept receives a ValueReader and casts captured to the model type that kind expects.
 * It reads a string, boolean, OffsetDateTime, enum, object or list and stores it under a fixed
 * key. Object, enum and list reads pass a factory or parser so the reader can build the typed
 * value. Kinds 0 to 28 have their own branches, and every other kind falls to the default, which
 * sets host on a HostHolder.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.function.Consumer;

public final class FieldDeserializer implements Consumer {
    public final int kind;
    public final Object captured;

    /**
     * captured must be an instance of the type cast in kind's branch, or accept throws
     * ClassCastException.
     */
    public FieldDeserializer(int i, Object obj) {
        this.kind = i;
        this.captured = obj;
    }

    /**
     * obj must be a ValueReader positioned on the field's value. backingStore.set takes the value
     * first and the key second.
     */
    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        Object captured = this.captured;
        switch (i) {
            // Reads an object built by the GraphTypeFactory into onAuthenticationMethodLoadStart.
            case 0:
                AttributeCollectionHolder self = (AttributeCollectionHolder) captured;
                AuthenticationMethodLoadStartHandler groupType = (AuthenticationMethodLoadStartHandler) ((ValueReader) obj).getObjectValue(new GraphTypeFactory(26));
                self.backingStore.set(groupType, "onAuthenticationMethodLoadStart");
                return;
            // Plain string fields are copied straight from getStringValue. Several kinds (1, 3)
            // share the displayName key on different model types.
            case 1:
                EndDateHolder self2 = (EndDateHolder) captured;
                String startNodeId = ((ValueReader) obj).getStringValue();
                self2.backingStore.set(startNodeId, "displayName");
                return;
            case 2:
                ModifiedDateTimeReport self3 = (ModifiedDateTimeReport) captured;
                String notBeforeBehavior = ((ValueReader) obj).getStringValue();
                self3.backingStore.set(notBeforeBehavior, "issuer");
                return;
            case 3:
                NamedEntity self4 = (NamedEntity) captured;
                String doQuestion = ((ValueReader) obj).getStringValue();
                self4.backingStore.set(doQuestion, "displayName");
                return;
            // Lists of objects need a parser that builds each element. Kinds 14 and 24 use a
            // CollectionSelector instead.
            case 4:
                PasskeyHolder self5 = (PasskeyHolder) captured;
                List b = ((ValueReader) obj).getCollectionOfObjectValues(new ValueCollectionParser(21));
                self5.backingStore.set(b, "passkeyProfiles");
                return;
            // A nested object is built by the given factory before it is stored.
            case 5:
                FileFacet self6 = (FileFacet) captured;
                Hashes notBeforeBehavior2 = (Hashes) ((ValueReader) obj).getObjectValue(new ParsableFactory(2));
                self6.backingStore.set(notBeforeBehavior2, "hashes");
                return;
            case 6:
                ODataHolder self7 = (ODataHolder) captured;
                String v = ((ValueReader) obj).getStringValue();
                self7.backingStore.set(v, "fileName");
                return;
            case 7:
                DetectionBinding self8 = (DetectionStatusSource) captured;
                ODataHolder detection = (ODataHolder) ((ValueReader) obj).getObjectValue(new ValueCollectionParser(22));
                self8.backingStore.set(detection, "fileDetails");
                return;
            // The object factory here is a HostPairFactory. Each kind fixes its own factory and
            // key.
            case 8:
                DepartmentTemplateBinding self9 = (DepartmentTemplateBinding) captured;
                FilePlanReference aadGroupLabel = (FilePlanReference) ((ValueReader) obj).getObjectValue(new HostPairFactory(1));
                self9.backingStore.set(aadGroupLabel, "filePlanReference");
                return;
            case 9:
                DriveHolder self10 = (DriveHolder) captured;
                RoleHolder sourceDate = (RoleHolder) ((ValueReader) obj).getObjectValue(new ViewFactory(6));
                self10.backingStore.set(sourceDate, "viewpoint");
                return;
            case 10:
                SizedMapBase self11 = (SizedMapBase) captured;
                String workload = ((ValueReader) obj).getStringValue();
                self11.backingStore.set(workload, "etag");
                return;
            // Boolean flags come from getBooleanValue, as in kind 12 below.
            case 11:
                UrlTemplateHolder self12 = (UrlTemplateHolder) captured;
                Boolean all = ((ValueReader) obj).getBooleanValue();
                self12.backingStore.set(all, "isDiscoverabilityEnabled");
                return;
            case 12:
                DiscoverabilityBinding self13 = (DiscoverabilityBinding) captured;
                Boolean b2 = ((ValueReader) obj).getBooleanValue();
                self13.backingStore.set(b2, "isItemVersioningEnabled");
                return;
            // Kinds 13 and 16 both fill odataType on different holder types.
            case 13:
                LastModifiedDateTimeBinding self14 = (LastModifiedDateTimeBinding) captured;
                String str2 = ((ValueReader) obj).getStringValue();
                self14.backingStore.set(str2, "odataType");
                return;
            case 14:
                OdataEntityHolder self15 = (OdataEntityHolder) captured;
                List b3 = ((ValueReader) obj).getCollectionOfObjectValues(new CollectionSelector(0));
                self15.backingStore.set(b3, "clauses");
                return;
            case 15:
                ODataTypeBinding self16 = (ODataTypeBinding) captured;
                ViewInfo g = (ViewInfo) ((ValueReader) obj).getObjectValue(new ViewFactory(7));
                self16.backingStore.set(g, "view");
                return;
            case 16:
                LongitudeBinding self17 = (LongitudeBinding) captured;
                String str3 = ((ValueReader) obj).getStringValue();
                self17.backingStore.set(str3, "odataType");
                return;
            case 17:
                ParentProcessInfo self18 = (ParentProcessInfo) captured;
                String str4 = ((ValueReader) obj).getStringValue();
                self18.backingStore.set(str4, "baseUrl");
                return;
            case 18:
                ResourceNameHolder self19 = (ResourceNameHolder) captured;
                String blue = ((ValueReader) obj).getStringValue();
                self19.backingStore.set(blue, "fullResourceName");
                return;
            case 19:
                BlackAndWhitePageReport self20 = (BlackAndWhitePageReport) captured;
                String connectorSettings = ((ValueReader) obj).getStringValue();
                self20.backingStore.set(connectorSettings, "browseSessionId");
                return;
            case 20:
                GroupReference self21 = (GroupReference) captured;
                String str5 = ((ValueReader) obj).getStringValue();
                self21.backingStore.set(str5, "groupId");
                return;
            case 21:
                Hashes self22 = (Hashes) captured;
                String str6 = ((ValueReader) obj).getStringValue();
                self22.backingStore.set(str6, "crc32Hash");
                return;
            // A list of plain strings is read with getCollectionOfPrimitiveValues and needs no
            // element parser.
            case 22:
                ActivityHolder2 self23 = (ActivityHolder2) captured;
                List list = ((ValueReader) obj).getCollectionOfPrimitiveValues(String.class);
                self23.backingStore.set(list, "recommendedActionCommands");
                return;
            // Enum values are mapped by the factory passed to getEnumValue, as in kind 28.
            case 23:
                DriveHolder self24 = (DriveHolder) captured;
                PageLayout f = (PageLayout) ((ValueReader) obj).getEnumValue(new Scheme(27));
                self24.backingStore.set(f, "layout");
                return;
            case 24:
                Host self25 = (Host) captured;
                List b4 = ((ValueReader) obj).getCollectionOfObjectValues(new CollectionSelector(2));
                self25.backingStore.set(b4, "passiveDns");
                return;
            case 25:
                LastSeenDateTimeBinding self26 = (LastSeenDateTimeBinding) captured;
                String applicationVersion = ((ValueReader) obj).getStringValue();
                self26.backingStore.set(applicationVersion, "name");
                return;
            // The only branch that reads a date-time value.
            case 26:
                ModelVariant self27 = (ModelVariant) captured;
                OffsetDateTime j = ((ValueReader) obj).getOffsetDateTimeValue();
                self27.backingStore.set(j, "startUtcDateTime");
                return;
            case 27:
                DisplayHolder self28 = (DisplayHolder) captured;
                String str7 = ((ValueReader) obj).getStringValue();
                self28.backingStore.set(str7, "banner");
                return;
            case 28:
                ClassificationHolder self29 = (ClassificationHolder) captured;
                Classification readers = (Classification) ((ValueReader) obj).getEnumValue(new ErrorLogger(23));
                self29.backingStore.set(readers, "classification");
                return;
            // Catches any kind outside 0 to 28, including negative ones.
            default:
                HostHolder self30 = (HostHolder) captured;
                Host group = (Host) ((ValueReader) obj).getObjectValue(new ValueCollectionParser(27));
                self30.backingStore.set(group, "host");
                return;
        }
    }
}
