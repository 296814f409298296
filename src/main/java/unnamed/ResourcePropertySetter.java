/*
 * Callback that receives a value reader and writes one converted field onto a target model object.
 * The kind, fixed at construction, selects the target's class, the reader conversion (string,
 * integer, boolean, date-time, string list, nested object or collection) and the key handed to the
 * target's property set call. Pairing a kind with a target of the wrong class throws
 * ClassCastException inside accept.
 */
package unnamed;

import java.util.function.Consumer;

public final class ResourcePropertySetter implements Consumer {

    /**
     * Fixes which branch accept takes for the life of this instance.
     */
    public final int kind;
    /**
     * Must be an instance of the class the chosen kind casts to.
     */
    public final Object target;

    public ResourcePropertySetter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        int kind = this.kind;
        Object target = this.target;
        // Kinds 0 to 28 have explicit branches; any other value, negatives included, runs default.
        switch (kind) {
            // Kind 0: string odataType on a TypeHolder; kinds 13 and 14 use the same key on other
            // classes.
            case 0: {
                ((TypeHolder) target)
                        .property
                        .set(((ValueReader) value).getString(), "odataType");
                break;
            }
            // Kind 1: integer passcodePreviousPasscodeBlockCount, one of two integer reads along
            // with kind 23.
            case 1: {
                ((PasscodeHolder) target)
                        .property
                        .set(
                                ((ValueReader) value).getInteger(),
                                "passcodePreviousPasscodeBlockCount");
                break;
            }
            // Kind 2: string bundleID on a BundleHolder; kind 5 uses the same key, and kind 8 uses
            // bundleId with a lower-case d.
            case 2: {
                ((BundleHolder) target)
                        .property
                        .set(((ValueReader) value).getString(), "bundleID");
                break;
            }
            // Kind 3: string displayName on a TextHolder; kind 26 writes languageTag to the same
            // class.
            case 3: {
                ((TextHolder) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getString(),
                                "displayName");
                break;
            }
            // Kind 4: boolean isRemovable on a VpnConfigurationSerializer; kind 6 performs the
            // same write.
            case 4: {
                ((VpnConfigurationSerializer) target)
                        .property
                        .set(((ValueReader) value).getBoolean(), "isRemovable");
                break;
            }
            // Kind 5: string bundleID on a ModelBase.
            case 5: {
                ((ModelBase) target).property.set(((ValueReader) value).getString(), "bundleID");
                break;
            }
            case 6: {
                ((VpnConfigurationSerializer) target)
                        .property
                        .set(((ValueReader) value).getBoolean(), "isRemovable");
                break;
            }
            // Kind 7: string deviceDisplayName on a BlackAndWhitePageReport, which kind 21 also
            // targets.
            case 7: {
                ((BlackAndWhitePageReport) target)
                        .property
                        .set(
                                ((ValueReader) value).getString(),
                                "deviceDisplayName");
                break;
            }
            // Kind 8: string bundleId on a BundleIdHolder.
            case 8: {
                ((BundleIdHolder) target)
                        .property
                        .set(
                                ((ValueReader) value).getString(),
                                "bundleId");
                break;
            }
            // Kind 9: the only list read, with String as the element type, stored as genres.
            case 9: {
                ((GenreHolder) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getList(
                                                String
                                                        .class),
                                "genres");
                break;
            }
            // Kind 10: string countryOrRegion on a CountryHolder.
            case 10: {
                ((CountryHolder) target)
                        .property
                        .set(((ValueReader) value).getString(), "countryOrRegion");
                break;
            }
            // Kind 11: offset date-time startDateTime on a StartDateHolder.
            case 11: {
                ((StartDateHolder) target)
                        .property
                        .set(((ValueReader) value).getOffsetDateTime(), "startDateTime");
                break;
            }
            // Kind 12: offset date-time labelAppliedDateTime on a LabelHolder.
            case 12: {
                ((LabelHolder) target)
                        .property
                        .set(((ValueReader) value).getOffsetDateTime(), "labelAppliedDateTime");
                break;
            }
            // Kind 13: string odataType on an OdataHolder3.
            case 13: {
                ((OdataHolder3) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getString(),
                                "odataType");
                break;
            }
            // Kind 14: string odataType on an OdataEntityHolder.
            case 14: {
                ((OdataEntityHolder) target).property.set(((ValueReader) value).getString(), "odataType");
                break;
            }
            // Kind 15: string name on a NameHolder.
            case 15: {
                ((NameHolder) target)
                        .property
                        .set(((ValueReader) value).getString(), "name");
                break;
            }
            // Kind 16: collection whose elements come from ContainerListFactory with argument 7,
            // stored as containers.
            case 16: {
                ((ContainersHolder) target)
                        .property
                        .set(((ValueReader) value).getCollection(new ContainerListFactory(7)), "containers");
                break;
            }
            // Kind 17: a single nested object from AttributeFactory with argument 14, stored as
            // namespace on a DetectionStatusSource.
            case 17: {
                ((DetectionStatusSource) target)
                        .property
                        .set(((ValueReader) value).getObject(new AttributeFactory(14)), "namespace");
                break;
            }
            // Kind 18: collection from ListFactory with argument 29, stored as departments.
            case 18: {
                ((DepartmentsHolder) target)
                        .property
                        .set(((ValueReader) value)
                                        .getCollection(
                                                new ListFactory(
                                                        29)),
                                "departments");
                break;
            }
            // Kind 19: offset date-time lastModifiedDateTime on a LastModifiedHolder.
            case 19: {
                ((LastModifiedHolder) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getOffsetDateTime(),
                                "lastModifiedDateTime");
                break;
            }
            // Kind 20: offset date-time assignedDateTime on an AssignedHolder.
            case 20: {
                ((AssignedHolder) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getOffsetDateTime(),
                                "assignedDateTime");
                break;
            }
            // Kind 21: collection from HostPairFactory with argument 14, stored as
            // learningContents.
            case 21: {
                ((BlackAndWhitePageReport) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getCollection(
                                                new HostPairFactory(
                                                        14)),
                                "learningContents");
                break;
            }
            // Kind 22: string error on an ObjectBuilder.
            case 22: {
                ((ObjectBuilder) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getString(),
                                "error");
                break;
            }
            // Kind 23: integer lockedOut on a LockoutHolder.
            case 23: {
                ((LockoutHolder) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getInteger(),
                                "lockedOut");
                break;
            }
            // Kind 24: string displayName on a DisplayHolder.
            case 24: {
                ((DisplayHolder) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getString(),
                                "displayName");
                break;
            }
            // Kind 25: string template on a TemplateHolder.
            case 25: {
                ((TemplateHolder) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getString(),
                                "template");
                break;
            }
            // Kind 26: string languageTag on a TextHolder.
            case 26: {
                ((TextHolder) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getString(),
                                "languageTag");
                break;
            }
            // Kind 27: offset date-time createdDateTime on a CreatedHolder.
            case 27: {
                ((CreatedHolder) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getOffsetDateTime(),
                                "createdDateTime");
                break;
            }
            // Kind 28: boolean hideAccountResetCredentials on a HideCredentialsHolder.
            case 28: {
                ((HideCredentialsHolder) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getBoolean(),
                                "hideAccountResetCredentials");
                break;
            }
            // Any kind outside 0 to 28 writes boolean allowMultipleValues and needs a
            // MultipleValuesHolder target.
            default: {
                ((MultipleValuesHolder) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getBoolean(),
                                "allowMultipleValues");
            }
        }
    }
}
