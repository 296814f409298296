/*
 * Routes one deserialized property value into a target object. The selector picks the property,
 * how its value is read and which writer call stores it. Each case casts the held target to the
 * type that selector expects and casts the incoming argument to ValueReader. It then reads a
 * string, boolean, double, date-time, enum, list or nested object and passes it to the target's
 * writer with the property name. Selector and target are fixed at construction, so one instance
 * serves one property of one object.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.function.Consumer;

/**
 * Implements the raw Consumer type, so accept takes a plain Object; an argument that is not a
 * ValueReader fails with a ClassCastException.
 */
public final class FieldSetter implements Consumer {

    /**
     * Chooses the branch in accept: values 0 to 28 have their own case, and every other value,
     * including negatives, reaches the nextSigningCertificate write at the end.
     */
    public final int selector;
    /**
     * Its runtime type must match the cast in the selected case; the receiver is evaluated before
     * the argument, so a mismatch throws ClassCastException before anything is read.
     */
    public final Object target;

    public FieldSetter(final int selector, final Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(final Object reader) {
        switch (this.selector) {
            // Nested and enum values are read through a factory or parser built with a fixed
            // integer argument, and the result is cast to the concrete type the writer expects, so
            // a reader returning another type fails here.
            case 0: {
                ((PasskeyHolder) this.target).writer.write((EnforcementHolder) ((ValueReader) reader).read(new GraphTypeFactory(27)), "keyRestrictions");
                return;
            }
            case 1: {
                ((DetectionStatusSource) this.target).writer.write((ThreatAction2) ((ValueReader) reader).readEnum(new EnumValueParser(24)), "detectionStatus");
                return;
            }
            case 2: {
                ((DepartmentTemplateBinding) this.target).writer.write((DepartmentTemplate) ((ValueReader) reader).read(new ListFactory(29)), "departmentTemplate");
                return;
            }
            // List-valued properties pass the result of readList to the writer without a cast.
            case 3: {
                ((ModifiedDateTimeReport) this.target).writer.write(((ValueReader) reader).readList(new ContainerListFactory(0)), "deletedContainers");
                return;
            }
            // DriveHolder is also the target of case 10 (emphasis), so filling both properties
            // takes two FieldSetter instances.
            case 4: {
                ((DriveHolder) this.target).writer.write((Status2) ((ValueReader) reader).readEnum(new EnforcementFactory(23)), "status");
                return;
            }
            case 5: {
                ((SizedMapBase) this.target).writer.write(((ValueReader) reader).readDateTime(), "createdDateTime");
                return;
            }
            case 6: {
                ((DiscoverabilityBinding) this.target).writer.write(((ValueReader) reader).readBoolean(), "isDiscoverabilityEnabled");
                return;
            }
            case 7: {
                ((LastModifiedDateTimeBinding) this.target).writer.write(((ValueReader) reader).readDateTime(), "lastModifiedDateTime");
                return;
            }
            // Cases 8, 20 and 26 each store an odataType string and differ only in the target
            // cast.
            case 8: {
                ((ODataTypeBinding) this.target).writer.write(((ValueReader) reader).readString(), "odataType");
                return;
            }
            case 9: {
                ((LongitudeBinding) this.target).writer.write(((ValueReader) reader).readDouble(), "longitude");
                return;
            }
            case 10: {
                ((DriveHolder) this.target).writer.write((Emphasis) ((ValueReader) reader).readEnum(new EmphasisFactory(0)), "emphasis");
                return;
            }
            case 11: {
                ((Host) this.target).writer.write(((ValueReader) reader).readList(new HostPairFactory(4)), "parentHostPairs");
                return;
            }
            case 12: {
                ((LastSeenDateTimeBinding) this.target).writer.write(((ValueReader) reader).readDateTime(), "lastSeenDateTime");
                return;
            }
            case 13: {
                ((ModelVariant) this.target).writer.write(((ValueReader) reader).readString(), "sessionId");
                return;
            }
            case 14: {
                ((FirstSeenDateTimeBinding) this.target).writer.write(((ValueReader) reader).readDateTime(), "firstSeenDateTime");
                return;
            }
            case 15: {
                ((HostBinding) this.target).writer.write((Host) ((ValueReader) reader).read(new HostFactory(27)), "host");
                return;
            }
            case 16: {
                ((TargetUrlHolder) this.target).writer.write(((ValueReader) reader).readString(), "targetUrl");
                return;
            }
            // AppIdReport also receives code in case 28, from a separate instance.
            case 17: {
                ((AppIdReport) this.target).writer.write(((ValueReader) reader).readString(), "name");
                return;
            }
            case 18: {
                ((CidrAddress) this.target).writer.write(((ValueReader) reader).readString(), "cidrAddress");
                return;
            }
            case 19: {
                ((ExcludeSamlBinding) this.target).writer.write(((ValueReader) reader).readBoolean(), "excludeSaml");
                return;
            }
            case 20: {
                ((ODataTypeHolder) this.target).writer.write(((ValueReader) reader).readString(), "odataType");
                return;
            }
            case 21: {
                ((IdentityRef) this.target).writer.write((AuthorInfo) ((ValueReader) reader).read(new ListSelector(2)), "device");
                return;
            }
            case 22: {
                ((DescriptionBinding) this.target).writer.write(((ValueReader) reader).readString(), "description");
                return;
            }
            case 23: {
                ((AccessTokenIssuanceBinding) this.target).writer.write(((ValueReader) reader).readBoolean(), "enableAccessTokenIssuance");
                return;
            }
            case 24: {
                ((DeviceErrorBinding) this.target).writer.write(((ValueReader) reader).readString(), "deviceErrorName");
                return;
            }
            case 25: {
                ((SourceParticipantBinding) this.target).writer.write(((ValueReader) reader).readString(), "sourceParticipantId");
                return;
            }
            case 26: {
                ((ODataTypeBinder) this.target).writer.write(((ValueReader) reader).readString(), "odataType");
                return;
            }
            case 27: {
                ((GroupPolicySettings) this.target).writer.write(((ValueReader) reader).readBoolean(), "isEnabledInOrganization");
                return;
            }
            case 28: {
                ((AppIdReport) this.target).writer.write(((ValueReader) reader).readString(), "code");
                return;
            }
        }

        ((SigningCertificateBinding) this.target).writer.write(((ValueReader) reader).readString(), "nextSigningCertificate");
    }
}
