/*
 * One Consumer serves many properties. caseId picks the property, the class target is cast to, and
 * the ValueReader method that reads the value. The value then goes to that target's validator
 * under the property name. Cases 0 to 28 are explicit, and any other caseId handles isRetrievable
 * on an ObjectBuilder. A caseId paired with a target of the wrong class fails with
 * ClassCastException when accept runs, not at construction.
 */
package unnamed;

import java.time.LocalDate;
import java.util.List;
import java.util.function.Consumer;

public final class ValueSetter2 implements Consumer {
    /**
     * Chooses the branch in accept. It is fixed at construction and is read again on every call.
     */
    public final int caseId;
    /**
     * Typed only as Object. Each branch casts it to the class that branch expects.
     */
    public final Object target;

    /**
     * The argument order is caseId then target, the reverse of the other setter constructors in
     * this package.
     */
    public ValueSetter2(int i, Object obj) {
        this.caseId = i;
        this.target = obj;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.caseId) {
            // String properties (cases 0-3, 6, 8, 9, 13, 21-24 and 27) all use readString. They
            // differ only in the target class and the property name.
            case 0:
                CityHolder cityHolder = (CityHolder) this.target;
                String string = ((ValueReader) obj).readString();
                cityHolder.validator.validate(string, "city");
                return;
            case 1:
                AppIdReport appIdReport = (AppIdReport) this.target;
                String string2 = ((ValueReader) obj).readString();
                appIdReport.validator.validate(string2, "servicePlanId");
                return;
            // The target is cast to TaskBoardFormat, but only the validator it has as a
            // PropertyHolder is used. The branch still needs a TaskBoardFormat instance.
            case 2:
                PropertyHolder propertyHolder = (TaskBoardFormat) this.target;
                String string3 = ((ValueReader) obj).readString();
                propertyHolder.validator.validate(string3, "unassignedOrderHint");
                return;
            case 3:
                ODataTypeHolder oDataTypeHolder = (ODataTypeHolder) this.target;
                String string4 = ((ValueReader) obj).readString();
                oDataTypeHolder.validator.validate(string4, "odataType");
                return;
            // Entity properties (cases 4, 5, 14, 20 and 25) use readEntity, each with its own
            // factory instance. The result is then cast to the declared class.
            case 4:
                PropertyHolder propertyHolder2 = (PlannerTask) this.target;
                TaskBoardFormat taskBoardFormat = (TaskBoardFormat) ((ValueReader) obj).readEntity(new EntityFactory3(25));
                propertyHolder2.validator.validate(taskBoardFormat, "assignedToTaskBoardFormat");
                return;
            case 5:
                PropertyHolder propertyHolder3 = (TaskDetails) this.target;
                OdataEntity odataEntity = (OdataEntity) ((ValueReader) obj).readEntity(new SiteQuery(28));
                propertyHolder3.validator.validate(odataEntity, "checklist");
                return;
            case 6:
                DisplayNameHolder displayNameHolder = (DisplayNameHolder) this.target;
                String string5 = ((ValueReader) obj).readString();
                displayNameHolder.validator.validate(string5, "displayName");
                return;
            // Collection properties (cases 7, 11, 19, 26 and 28) use readCollection with a factory
            // and pass the raw List on.
            case 7:
                PropertyHolder propertyHolder4 = (ParticipantsEvent) this.target;
                List collection = ((ValueReader) obj).readCollection(new ListFactory(5));
                propertyHolder4.validator.validate(collection, "newParticipants");
                return;
            // odataType is set here on an AppIdReport and in case 3 on an ODataTypeHolder. The
            // same name on a different target class needs its own case.
            case 8:
                AppIdReport appIdReport2 = (AppIdReport) this.target;
                String string6 = ((ValueReader) obj).readString();
                appIdReport2.validator.validate(string6, "odataType");
                return;
            case 9:
                PropertyHolder propertyHolder5 = (DomainEntry) this.target;
                String string7 = ((ValueReader) obj).readString();
                propertyHolder5.validator.validate(string7, "fullyQualifiedDomainName");
                return;
            // Boxed numbers are passed without unboxing: Integer here, Double in case 16.
            case 10:
                BottomHolder bottomHolder = (BottomHolder) this.target;
                Integer readInteger = ((ValueReader) obj).readInteger();
                bottomHolder.validator.validate(readInteger, "bottom");
                return;
            case 11:
                PropertyHolder propertyHolder6 = (ServiceEndpoints) this.target;
                List collection2 = ((ValueReader) obj).readCollection(new ModelFactory(29));
                propertyHolder6.validator.validate(collection2, "endpoints");
                return;
            // readDate yields a LocalDate, with no time part.
            case 12:
                PropertyHolder propertyHolder7 = (BlackAndWhitePageReport) this.target;
                LocalDate readDate = ((ValueReader) obj).readDate();
                propertyHolder7.validator.validate(readDate, "usageDate");
                return;
            case 13:
                PropertyHolder propertyHolder8 = (UserPrincipalHolder) this.target;
                String string8 = ((ValueReader) obj).readString();
                propertyHolder8.validator.validate(string8, "userPrincipalName");
                return;
            case 14:
                PropertyHolder propertyHolder9 = (PrinterReference) this.target;
                Printer printer = (Printer) ((ValueReader) obj).readEntity(new ProgressEventFactory(1));
                propertyHolder9.validator.validate(printer, "printer");
                return;
            // Enumerated values (cases 15 and 18) use readObject with a factory rather than
            // readEntity.
            case 15:
                MediaSizeReport mediaSizeReport = (MediaSizeReport) this.target;
                MultipageLayout multipageLayout = (MultipageLayout) ((ValueReader) obj).readObject(new ExplodeFactory(11));
                mediaSizeReport.validator.validate(multipageLayout, "multipageLayout");
                return;
            case 16:
                LatitudeHolder latitudeHolder = (LatitudeHolder) this.target;
                Double readDouble = ((ValueReader) obj).readDouble();
                latitudeHolder.validator.validate(readDouble, "latitude");
                return;
            // Boolean properties are this case and the default branch.
            case 17:
                PropertyHolder propertyHolder10 = (ShareAccessSettings) this.target;
                Boolean readBoolean = ((ValueReader) obj).readBoolean();
                propertyHolder10.validator.validate(readBoolean, "allowAllUsers");
                return;
            case 18:
                DetailsReport detailsReport = (DetailsReport) this.target;
                ActivityState activityState = (ActivityState) ((ValueReader) obj).readObject(new StatusFactory(15));
                detailsReport.validator.validate(activityState, "state");
                return;
            case 19:
                PropertyHolder propertyHolder11 = (EligibilityScheduleOwner) this.target;
                List collection3 = ((ValueReader) obj).readCollection(new ScheduleFactory(0));
                propertyHolder11.validator.validate(collection3, "eligibilityScheduleInstances");
                return;
            case 20:
                PropertyHolder propertyHolder12 = (PrincipalHolder) this.target;
                DeletedItemEntity deletedItemEntity = (DeletedItemEntity) ((ValueReader) obj).readEntity(new ListSelector(5));
                propertyHolder12.validator.validate(deletedItemEntity, "principal");
                return;
            case 21:
                PropertyHolder propertyHolder13 = (PrincipalIdHolder) this.target;
                String string9 = ((ValueReader) obj).readString();
                propertyHolder13.validator.validate(string9, "principalId");
                return;
            // Cases 22 and 23 both set groupId, on a GroupAssignment and a GroupEligibility
            // respectively.
            case 22:
                PropertyHolder propertyHolder14 = (GroupAssignment) this.target;
                String string10 = ((ValueReader) obj).readString();
                propertyHolder14.validator.validate(string10, "groupId");
                return;
            case 23:
                PropertyHolder propertyHolder15 = (GroupEligibility) this.target;
                String string11 = ((ValueReader) obj).readString();
                propertyHolder15.validator.validate(string11, "groupId");
                return;
            // ServiceEndpoints is also the target of case 11. Here it takes status.
            case 24:
                PropertyHolder propertyHolder16 = (ServiceEndpoints) this.target;
                String string12 = ((ValueReader) obj).readString();
                propertyHolder16.validator.validate(string12, "status");
                return;
            case 25:
                ActivityHolder activityHolder = (ActivityHolder) this.target;
                ActivityMetadata activityMetadata = (ActivityMetadata) ((ValueReader) obj).readEntity(new ProgressEventFactory(3));
                activityHolder.validator.validate(activityMetadata, "activityMetadata");
                return;
            case 26:
                AppHolder appHolder = (AppHolder) this.target;
                List collection4 = ((ValueReader) obj).readCollection(new ScheduleFactory(1));
                appHolder.validator.validate(collection4, "agents");
                return;
            case 27:
                DeviceProfile deviceProfile = (DeviceProfile) this.target;
                String string13 = ((ValueReader) obj).readString();
                deviceProfile.validator.validate(string13, "processCommandLine");
                return;
            case 28:
                OdataEntityHolderB odataEntityHolderB = (OdataEntityHolderB) this.target;
                List collection5 = ((ValueReader) obj).readCollection(new ListFactory(0));
                odataEntityHolderB.validator.validate(collection5, "localizations");
                return;
            // Any caseId outside 0 to 28, including negatives, lands here and casts target to
            // ObjectBuilder.
            default:
                ObjectBuilder objectBuilder = (ObjectBuilder) this.target;
                Boolean readBoolean2 = ((ValueReader) obj).readBoolean();
                objectBuilder.validator.validate(readBoolean2, "isRetrievable");
                return;
        }
    }
}
