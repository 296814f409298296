/*
 * Copies one value from a ValueReader into a target object's property writer, choosing by the
 * constructor's type code which reader call to make, which cast to apply to the target and which
 * key to write under. Codes 0 to 28 each have their own case, and every other code, negative ones
 * included, writes "audioDeviceName". Each case reads one value and writes it once, so one
 * consumer instance stands for one field of one kind of object.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.function.Consumer;

public final class ValueSetConsumer2 implements Consumer {

    /**
     * Selects the case in accept; it never changes after construction.
     */
    public final int type;

    /**
     * Must be an instance of the class the chosen case casts it to, or accept throws
     * ClassCastException.
     */
    public final Object target;

    public ValueSetConsumer2(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    /**
     * The argument is cast to ValueReader in every case; nested objects and lists are built
     * through the factory passed to the reader, and enums through a mapper.
     */
    @Override
    public final void accept(Object obj) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0: {
                // Case 0 reads a Long and stores it under "missedExclamationMarks".
                final PropertyHolder holder = (AppVersionReport) target;
                final Long value = ((ValueReader) obj).getLong();
                holder.writer.write(value, "missedExclamationMarks");
                break;
            }
            case 1: {
                // Cases 1, 14, 15, 16 and 17 write through valueWriter instead of writer.
                final RiskScoreReport report = (RiskScoreReport) target;
                final Double value = ((ValueReader) obj).getDouble();
                report.valueWriter.write(value, "potentialScoreImpact");
                break;
            }
            case 2: {
                // Case 2 reads a list whose elements come from EntityFactory2 with code 0; case 8
                // uses code 1 of the same factory for a single object.
                final PropertyHolder holder = (JobsAndSnapshotsRequest) target;
                final List snapshots = ((ValueReader) obj).getList(new EntityFactory2(0));
                holder.writer.write(snapshots, "snapshots");
                break;
            }
            case 3: {
                // Cases 3, 7 and 20 all expect a DirectoryObjectBase target but write different
                // keys: filteringCriteria, checkInTitle and createdBy.
                final PropertyHolder holder = (DirectoryObjectBase) target;
                final FilteringCriteria criteria = (FilteringCriteria) ((ValueReader) obj).getObject(new FilterFactory(14));
                holder.writer.write(criteria, "filteringCriteria");
                break;
            }
            case 4: {
                final FilteringCriteria holder = (EntityTypesModel) target;
                // getCollection is used here, where the other list cases call getList or
                // getStringList.
                final List entityTypes = ((ValueReader) obj).getCollection(new EntityListFactory(27));
                holder.writer.write(entityTypes, "entityTypes");
                break;
            }
            case 5: {
                // Cases 5, 16, 17, 18, 21, 22 and 23 each write a plain string under "odataType",
                // differing only in the target class they expect.
                final OdataTypeHolder holder = (OdataTypeHolder) target;
                final String value = ((ValueReader) obj).getString();
                holder.writer.write(value, "odataType");
                break;
            }
            case 6: {
                final MinWordsHolder holder = (MinWordsHolder) target;
                // Case 6 stores an Integer under "minWords".
                final Integer value = ((ValueReader) obj).getInteger();
                holder.writer.write(value, "minWords");
                break;
            }
            case 7: {
                // Case 7 reads a string into "checkInTitle" on the same kind of target as case 3.
                final PropertyHolder holder = (DirectoryObjectBase) target;
                final String value = ((ValueReader) obj).getString();
                holder.writer.write(value, "checkInTitle");
                break;
            }
            case 8: {
                final AdditionalDataHolder3 holder = (AdditionalDataHolder3) target;
                // Case 8 writes its object under "authenticationMethodsRegistrationCampaign".
                final RegistrationCampaign campaign = (RegistrationCampaign) ((ValueReader) obj).getObject(new EntityFactory2(1));
                holder.writer.write(campaign, "authenticationMethodsRegistrationCampaign");
                break;
            }
            case 9: {
                // The target is cast to NicEvidence but only used through its EvidenceEntity type.
                final EvidenceEntity holder = (NicEvidence) target;
                final String value = ((ValueReader) obj).getString();
                holder.writer.write(value, "registryValueType");
                break;
            }
            case 10: {
                final PropertyHolder holder = (SessionHolder) target;
                // Cases 10, 11 and 26 share a SessionHolder target, writing toTerm,
                // signInSuccessRate and riskState.
                final TermValue term = (TermValue) ((ValueReader) obj).getObject(new ChildrenFactory(15));
                holder.writer.write(term, "toTerm");
                break;
            }
            case 11: {
                final PropertyHolder holder = (SessionHolder) target;
                final Double value = ((ValueReader) obj).getDouble();
                holder.writer.write(value, "signInSuccessRate");
                break;
            }
            case 12: {
                final PackageHolder holder = (PackageHolder) target;
                final PackageDescriptor packageValue = (PackageDescriptor) ((ValueReader) obj).getObject(new PackageFactory(16));
                holder.writer.write(packageValue, "package");
                break;
            }
            case 13: {
                final PropertyHolder holder = (ActivityHolder2) target;
                // Case 13 writes an OffsetDateTime under "completedDateTime".
                final OffsetDateTime time = ((ValueReader) obj).getDateTime();
                holder.writer.write(time, "completedDateTime");
                break;
            }
            case 14: {
                final OdataEntityHolderB holder = (PasscodeResponse) target;
                final Integer value = ((ValueReader) obj).getInteger();
                holder.valueWriter.write(value, "errorCode");
                break;
            }
            case 15: {
                final AppIdReport report = (AppIdReport) target;
                final String value = ((ValueReader) obj).getString();
                report.valueWriter.write(value, "identifier");
                break;
            }
            case 16: {
                // Cases 16 and 17 behave identically: both write the RiskScoreReport's odataType.
                final RiskScoreReport report = (RiskScoreReport) target;
                final String value = ((ValueReader) obj).getString();
                report.valueWriter.write(value, "odataType");
                break;
            }
            case 17: {
                final RiskScoreReport report = (RiskScoreReport) target;
                final String value = ((ValueReader) obj).getString();
                report.valueWriter.write(value, "odataType");
                break;
            }
            case 18: {
                // Cases 18 and 21 to 23 use four separate holder classes for the same odataType
                // write.
                final ResourceHolderA holder = (ResourceHolderA) target;
                final String value = ((ValueReader) obj).getString();
                holder.writer.write(value, "odataType");
                break;
            }
            case 19: {
                final MeetingRequest holder = (MeetingRequest) target;
                // Case 19 maps the value to a MeetingResponse enum through EnumMapper with code
                // 21.
                final MeetingResponse response = (MeetingResponse) ((ValueReader) obj).getEnum(new EnumMapper(21));
                holder.writer.write(response, "response");
                break;
            }
            case 20: {
                final PropertyHolder holder = (DirectoryObjectBase) target;
                final IdentityRef createdBy = (IdentityRef) ((ValueReader) obj).getObject(new IdentityRefGetter(10));
                holder.writer.write(createdBy, "createdBy");
                break;
            }
            case 21: {
                final ResourceHolderB holder = (ResourceHolderB) target;
                final String value = ((ValueReader) obj).getString();
                holder.writer.write(value, "odataType");
                break;
            }
            case 22: {
                final ResourceHolderC holder = (ResourceHolderC) target;
                final String value = ((ValueReader) obj).getString();
                holder.writer.write(value, "odataType");
                break;
            }
            case 23: {
                final ResourceHolderD holder = (ResourceHolderD) target;
                final String value = ((ValueReader) obj).getString();
                holder.writer.write(value, "odataType");
                break;
            }
            case 24: {
                final PropertyHolder holder = (ModifiedDateTimeReport) target;
                final String value = ((ValueReader) obj).getString();
                // Case 24 stores a string under "additionalInfo".
                holder.writer.write(value, "additionalInfo");
                break;
            }
            case 25: {
                final RiskEventHolder holder = (RiskEventHolder) target;
                // Case 25 reads the value as a list of strings.
                final List riskEventTypes = ((ValueReader) obj).getStringList(String.class);
                holder.writer.write(riskEventTypes, "riskEventTypes");
                break;
            }
            case 26: {
                final PropertyHolder holder = (SessionHolder) target;
                // Cases 26 and 27 decode the same RiskState enum with Errors(28) but expect
                // different target classes.
                final RiskState riskState = (RiskState) ((ValueReader) obj).getEnum(new Errors(28));
                holder.writer.write(riskState, "riskState");
                break;
            }
            case 27: {
                final PropertyHolder holder = (BlackAndWhitePageReport) target;
                final RiskState riskState = (RiskState) ((ValueReader) obj).getEnum(new Errors(28));
                holder.writer.write(riskState, "riskState");
                break;
            }
            case 28: {
                final PropertyHolder holder = (EntitySerializer) target;
                // Case 28 reads a RoleDefinition object through GraphTypeFactory with code 10 and
                // stores it under "roleDefinition".
                final RoleDefinition roleDefinition = (RoleDefinition) ((ValueReader) obj).getObject(new GraphTypeFactory(10));
                holder.writer.write(roleDefinition, "roleDefinition");
                break;
            }
            default: {
                // Reached for any code other than 0 to 28; the target must then be an
                // AudioDeviceHolder.
                final PropertyHolder holder = (AudioDeviceHolder) target;
                final String audioDeviceName = ((ValueReader) obj).getString();
                holder.writer.write(audioDeviceName, "audioDeviceName");
                break;
            }
        }
    }

}
