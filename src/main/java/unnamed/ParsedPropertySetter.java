/*
 * Routes one parsed node into a single property of a target object. The kind fixed at construction
 * decides how the target is cast, which typed value is read from the ParseNode (string, boolean,
 * integer, date-time, enum or list) and which property name is passed with it to the target's
 * setter. Because kind and target are final, one instance always writes the same property of the
 * same object.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.function.Consumer;

public final class ParsedPropertySetter implements Consumer {


    /**
     * Selects the branch in accept. Values 0 to 28 each have their own case; any other value, such
     * as 29 or -1, goes to the settingCount branch.
     */
    public final int kind;
    /**
     * Receives the parsed value through its setter. Its runtime class must match the cast in the
     * chosen branch, or accept throws ClassCastException.
     */
    public final Object target;
    public ParsedPropertySetter(int k, Object obj) { kind = k ; target = obj ; }
    @Override
    public final void accept(Object parsenode)
    {switch (kind) {
        // Arrow cases never fall through, so each call reads exactly one value and sets exactly
        // one property.
        case 0 -> {
            IdentifierUrisModel model = (IdentifierUrisModel) target;
            // Object values are built through the factory handed to getObjectValue; the list cases
            // later pass their own factories to getCollectionOfObjectValues in the same way.
            IdentifierUris uris = (IdentifierUris) ((ParseNode)parsenode).getObjectValue(new DiscriminatorFactory(11));
            model.setter.set(uris,"identifierUris"); }
        // Kinds 1 and 18 behave the same: both read a string and store it as "odataType" on an
        // EntitySettings target.
        case 1 -> { EntitySettings b = (EntitySettings)target;
            String s = ((ParseNode)parsenode).getStringValue();
            b.setter.set(s,"odataType"); }
        // The target is cast to SizedMapBase but only used through the PropertyHolder setter.
        // SizedMapBase targets also serve kinds 5, 13, 15 and 25.
        case 2 -> { PropertyHolder r = (SizedMapBase)target;
            Boolean flag = ((ParseNode)parsenode).getBooleanValue();
            r.setter.set(flag,"isCollection"); }
        case 3 -> {
            TypedEntityModel model = (TypedEntityModel)target;
            String s = ((ParseNode)parsenode).getStringValue();
            model.setter.set(s,"odataType"); }
        // The variable's type is TimedEntityBase, but the cast requires the target to be a
        // TimedEntity.
        case 4 -> { TimedEntityBase model = (TimedEntity) target;
            Integer integer = ((ParseNode)parsenode).getIntegerValue();
            model.setter.set(integer,"durationInMinutes"); }
        case 5 -> { PropertyHolder r = (SizedMapBase) target;
            // The date-time kinds 5, 6, 7 and 13 all read an OffsetDateTime and differ only in the
            // target cast and the property name.
            OffsetDateTime offsetdatetime = ((ParseNode)parsenode).getOffsetDateTimeValue();
            r.setter.set(offsetdatetime,"completedDateTime"); }

        // ModifiedDateTimeReport targets are shared by kinds 6 and 11; DriveHolder targets are
        // shared by kinds 7, 10 and 24.
        case 6 -> { PropertyHolder r = (ModifiedDateTimeReport) target;
            OffsetDateTime offsetdatetime = ((ParseNode)parsenode).getOffsetDateTimeValue();
            r.setter.set(offsetdatetime,"createdDateTime"); }
        case 7 -> { PropertyHolder r = (DriveHolder) target;
            OffsetDateTime offsetdatetime = ((ParseNode)parsenode).getOffsetDateTimeValue();
            r.setter.set(offsetdatetime,"lastModifiedDateTime"); }
        case 8 -> { PropertyHolder r = (SdkRequirement) target;
            String s = ((ParseNode)parsenode).getStringValue();
            r.setter.set(s,"minimumRequiredSdkVersion"); }
        case 9 -> { SeverityActions model = (SeverityActions) target;
            // getEnumValue receives a PermissionPolicySelector, and its result is cast to
            // ThreatAction. A result of another type would throw ClassCastException.
            ThreatAction threataction = (ThreatAction)((ParseNode) parsenode).getEnumValue(new PermissionPolicySelector(21));
            model.setter.set(threataction,"highSeverity"); }
        case 10 -> { PropertyHolder r = (DriveHolder) target;
            // The enum read here works like kind 9, with a ProfileErrorLog passed in and the
            // result cast to OperationStatus.
            OperationStatus status = (OperationStatus)((ParseNode)parsenode).getEnumValue(new ProfileErrorLog(22));
            r.setter.set(status,"status"); }
        case 11 -> { PropertyHolder r = (ModifiedDateTimeReport) target;
            // The list comes back untyped and is stored as it is under "serviceManagementDetails".
            List list = ((ParseNode)parsenode).getCollectionOfObjectValues(new ServiceDetailFactory(29));
            r.setter.set(list,"serviceManagementDetails"); }

        // ListHolder targets serve kinds 12 and 23.
        case 12 -> { PropertyHolder r = (ListHolder) target;
            List list = ((ParseNode)parsenode).getCollectionOfObjectValues(new OperationFactory(8));
            r.setter.set(list,"operations"); }
        case 13 -> { PropertyHolder r = (SizedMapBase) target;
            OffsetDateTime offsetdatetime = ((ParseNode)parsenode).getOffsetDateTimeValue();
            r.setter.set(offsetdatetime,"createdDateTime"); }
        case 14 -> { StateModel model = (StateModel) target;
            String s = ((ParseNode)parsenode).getStringValue();
            model.setter.set(s,"state"); }
        case 15 -> { PropertyHolder r = (SizedMapBase) target;
            List list = ((ParseNode)parsenode).getCollectionOfObjectValues(new ValueKey(14));
            r.setter.set(list,"managedDevices"); }
        case 16 -> { TargetModel model = (TargetModel) target;
            String s = ((ParseNode)parsenode).getStringValue();
            model.setter.set(s,"target"); }
        case 17 -> { TechniqueModel model = (TechniqueModel) target;
            String s = ((ParseNode)parsenode).getStringValue();
            model.setter.set(s,"mitreTechniques"); }
        case 18 -> { EntitySettings b = (EntitySettings)target;
            String s = ((ParseNode)parsenode).getStringValue();
            b.setter.set(s,"odataType"); }
        case 19 -> { PropertyHolder r = (ErrorCountSummary) target;
            // The integer kinds 4, 19, 20, 21, 23, 26 and 27, plus the default branch, all read
            // through getIntegerValue.
            Integer integer = ((ParseNode)parsenode).getIntegerValue();
            r.setter.set(integer,"errorCount"); }
        case 20 -> { PropertyHolder r = (SessionHolder) target;
            Integer integer = ((ParseNode)parsenode).getIntegerValue();
            r.setter.set(integer,"version"); }
        case 21 -> { PropertyHolder r = (DeviceStateSummary) target;
            Integer integer = ((ParseNode)parsenode).getIntegerValue();
            r.setter.set(integer,"conflictDeviceCount"); }
        case 22 -> { UserNameModel model = (UserNameModel) target;
            String s = ((ParseNode)parsenode).getStringValue();
            model.setter.set(s,"userName"); }
        case 23 -> { PropertyHolder r = (ListHolder) target;
            Integer integer = ((ParseNode)parsenode).getIntegerValue();
            r.setter.set(integer,"unknownDeviceCount"); }
        case 24 -> { PropertyHolder r = (DriveHolder) target;
            List list = ((ParseNode)parsenode).getCollectionOfObjectValues(new GraphTypeFactory(7));
            r.setter.set(list,"settingStates"); }
        case 25 -> { PropertyHolder r = (SizedMapBase) target;
            String s = ((ParseNode)parsenode).getStringValue();
            r.setter.set(s,"deviceModel"); }
        case 26 -> { PropertyHolder r = (PendingCountSummary) target;
            Integer integer = ((ParseNode)parsenode).getIntegerValue();
            r.setter.set(integer,"pendingCount"); }
        case 27 -> { PropertyHolder r = (RemediationSummary) target;
            Integer integer = ((ParseNode)parsenode).getIntegerValue();
            r.setter.set(integer,"remediatedDeviceCount"); }
        case 28 -> { PublisherHolder holder = (PublisherHolder)target;
            String s = ((ParseNode)parsenode).getStringValue();
            holder.setter.set(s,"userEmail"); }
        // Any kind not matched above lands here and requires an EndDateHolder target; for example,
        // kind 29 stores an integer as "settingCount".
        default -> { PropertyHolder r = (EndDateHolder) target;
            Integer integer = ((ParseNode)parsenode).getIntegerValue();
            r.setter.set(integer,"settingCount"); }

    }
    }
}
