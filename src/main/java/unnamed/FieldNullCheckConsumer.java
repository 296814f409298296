/*
 * Consumer that fills one named field of a target object from a zh4 input, with the case fixed at
 * construction by switching_field. Each case casts the stored target to its own type, reads one
 * value with a zh4 reader (g, k, w, x, i, o, or d or v with a factory), and passes that value and
 * a field name to d on the target's d or e member. The integer and the target type must match, or
 * the cast throws ClassCastException when accept runs.
 */
package unnamed;

import java.util.function.Consumer;

public final class FieldNullCheckConsumer implements Consumer {
    public final int switching_field;
    public final Object target;

    /**
     * i picks the branch in accept, and obj must be an instance of the type that branch casts to,
     * since the cast happens only when accept is called.
     */
    public FieldNullCheckConsumer(int i, Object obj) {
        this.switching_field = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        // The field name passed to d is the only thing that tells the branches' writes apart, so
        // changing a string literal changes where the value lands.
        switch (this.switching_field) {
            case 0:
                // Cases 0, 9, 13, 19, 23 and 25 write through the target's e member, and all other
                // cases write through d.
                ExportSettings exportSettings = (ExportSettings) this.target;
                exportSettings.e.d(((zh4) obj).k(), "durationBeforeAutomaticDenial");
                return;
            case 1:
                StatusHolder statusHolder = (StatusHolder) this.target;
                // Where v(...) is used with a factory, its result is cast to the type the target
                // expects, here l3, so a value of another type fails at this cast.
                statusHolder.d.d((l3) ((zh4) obj).v(new EntityFactory(0)), "assignmentPolicy");
                return;
            case 2:
                d3 stagesHolder = (d3) this.target;
                // d(...) with a factory is passed on without a cast, unlike the v(...) branches.
                stagesHolder.d.d(((zh4) obj).d(new PoliciesFactory(0)), "stages");
                return;
            case 3:
                l3 notificationHolder = (l3) this.target;
                notificationHolder.d.d((k4) ((zh4) obj).v(new ListSelector(1)), "notificationSettings");
                return;
            case 4:
                OdataTypeHolder odataTypeHolder = (OdataTypeHolder) this.target;
                odataTypeHolder.d.d(((zh4) obj).w(), "enableOnBehalfRequestorsToRemoveAccess");
                return;
            case 5:
                v3 odataHolder = (v3) this.target;
                odataHolder.d.d(((zh4) obj).g(), "odataType");
                return;
            case 6:
                AccessReviewSettings accessReviewSettings = (AccessReviewSettings) this.target;
                accessReviewSettings.d.d(((zh4) obj).w(), "requestAccessForAllowedTargets");
                return;
            case 7:
                // Cases 7, 8 and 28 all store x() as "createdDateTime", each on a different target
                // type.
                ModifiedTimeHolder modifiedTimeHolder = (ModifiedTimeHolder) this.target;
                modifiedTimeHolder.d.d(((zh4) obj).x(), "createdDateTime");
                return;
            case 8:
                OriginIdHolder originIdHolder = (OriginIdHolder) this.target;
                originIdHolder.d.d(((zh4) obj).x(), "createdDateTime");
                return;
            case 9:
                AppIdReport appIdReport = (AppIdReport) this.target;
                appIdReport.e.d(((zh4) obj).g(), "odataType");
                return;
            case 10:
                u4 environmentHolder = (u4) this.target;
                environmentHolder.d.d(((zh4) obj).w(), "isDefaultEnvironment");
                return;
            case 11:
                w4 displayNameHolder = (w4) this.target;
                displayNameHolder.d.d(((zh4) obj).g(), "displayName");
                return;
            case 12:
                DirectoryScope directoryScope = (DirectoryScope) this.target;
                directoryScope.d.d(((zh4) obj).g(), "originId");
                return;
            case 13:
                g5 assignmentCountHolder = (g5) this.target;
                assignmentCountHolder.e.d(((zh4) obj).i(), "pastAssignmentCount");
                return;
            case 14:
                DriveHolder driveHolder = (DriveHolder) this.target;
                driveHolder.d.d(((zh4) obj).x(), "expirationDateTime");
                return;
            case 15:
                CreatedByReport createdByReport = (CreatedByReport) this.target;
                createdByReport.d.d(((zh4) obj).d(new DiscriminatorFactory(3)), "contactedReviewers");
                return;
            case 16:
                // Cases 16 and 22 both cast to DirectoryObjectBase but write different fields:
                // "appliedDateTime" here and "definitions" in case 22.
                DirectoryObjectBase directoryObjectBase = (DirectoryObjectBase) this.target;
                directoryObjectBase.d.d(((zh4) obj).x(), "appliedDateTime");
                return;
            case 17:
                y5 typeHolder = (y5) this.target;
                typeHolder.d.d(((zh4) obj).g(), "type");
                return;
            case 18:
                c6 queryHolder = (c6) this.target;
                queryHolder.d.d(((zh4) obj).g(), "query");
                return;
            case 19:
                OperatorHolder operatorHolder = (OperatorHolder) this.target;
                operatorHolder.e.d(((zh4) obj).g(), "queryType");
                return;
            case 20:
                AppVersionReport appVersionReport = (AppVersionReport) this.target;
                appVersionReport.d.d((p6) ((zh4) obj).v(new IdentityRefGetter(4)), "scope");
                return;
            case 21:
                o6 insightHolder = (o6) this.target;
                insightHolder.d.d(((zh4) obj).d(new PoliciesFactory(4)), "recommendationInsightSettings");
                return;
            case 22:
                DirectoryObjectBase directoryObjectBase2 = (DirectoryObjectBase) this.target;
                directoryObjectBase2.d.d(((zh4) obj).d(new ObjectFactory(4)), "definitions");
                return;
            case 23:
                DisplayHolder displayHolder = (DisplayHolder) this.target;
                // o is given String.class, the only branch that passes an element class instead of
                // a factory.
                displayHolder.e.d(((zh4) obj).o(String.class), "dependsOn");
                return;
            case 24:
                BaseEntity baseEntity = (BaseEntity) this.target;
                // "odataType" is also written by cases 5 and 9, each on its own target type.
                baseEntity.d.d(((zh4) obj).g(), "odataType");
                return;
            case 25:
                ProvisioningReport provisioningReport = (ProvisioningReport) this.target;
                provisioningReport.e.d(((zh4) obj).g(), "value");
                return;
            case 26:
                r9 runHolder = (r9) this.target;
                runHolder.d.d((tf5) ((zh4) obj).v(new DiscriminatorFactory(5)), "run");
                return;
            case 27:
                ContentActivitiesSerializer contentActivitiesSerializer = (ContentActivitiesSerializer) this.target;
                contentActivitiesSerializer.d.d(((zh4) obj).d(new PoliciesFactory(5)), "contentActivities");
                return;
            case 28:
                AppVersionReport appVersionReport2 = (AppVersionReport) this.target;
                appVersionReport2.d.d(((zh4) obj).x(), "createdDateTime");
                return;
            // The default branch takes 29 and every value no case lists, negatives included, and
            // casts the target to yb.
            default:
                yb reviewersHolder = (yb) this.target;
                reviewersHolder.d.d(((zh4) obj).d(new PoliciesFactory(3)), "reviewers");
                return;
        }
    }
}
