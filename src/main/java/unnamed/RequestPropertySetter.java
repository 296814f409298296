/*
 * Acts as a callback that receives a value reader and turns one parsed field into a property write
 * on a target model object. The integer kind is fixed when the instance is built. It picks three
 * things: the class the target is cast to, how the reader converts the raw value (string, boolean,
 * date-time, duration, enum, nested object or collection), and the key passed to the target's
 * property set call. A kind paired with a target of another class fails with ClassCastException
 * when accept runs.
 */
package unnamed;

import java.util.function.Consumer;

public final class RequestPropertySetter implements Consumer {
    
    /**
     * Chooses the switch branch in accept, so one instance always writes the same property.
     */
    public final int kind;
    /**
     * Receives the value; its runtime class must match the cast used by this instance's kind.
     */
    public final Object target;
    
    public RequestPropertySetter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    
    /**
     * value must be a ValueReader; each call performs exactly one property write.
     */
    @Override
    public final void accept(Object value) {
        int kind = this.kind;
        Object target = this.target;
        // Kinds 0 to 28 each have their own branch, and any other value, negative included, falls
        // to default.
        switch (kind) {
            // Kind 0: string displayValue on an OperatorHolder; kind 17 writes query to the same
            // class.
            case 0: {
                ((OperatorHolder) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getString(),
                                "displayValue");
                // The break in every case stops fall-through, so only one property is written.
                break;
            }
            // Kind 1: boolean isRequestorJustificationRequired on a RequestorJustificationHolder.
            case 1: {
                ((RequestorJustificationHolder) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getBoolean(),
                                "isRequestorJustificationRequired");
                break;
            }
            // Kind 2: a single nested object built through PoliciesFactory with argument 1, stored
            // as automaticRequestSettings.
            case 2: {
                ((AutomaticRequestHolder) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getObject(
                                                new PoliciesFactory(
                                                        1)),
                                "automaticRequestSettings");
                break;
            }
            // Kind 3: offset date-time completedDateTime on a StatusReport; kind 24 writes a
            // string to the same class.
            case 3: {
                ((StatusReport) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getOffsetDateTime(),
                                "completedDateTime");
                break;
            }
            // Kind 4: boolean allowCustomAssignmentSchedule on an OdataTypeHolder, not the
            // OdataTypeHolder2 used by kind 19.
            case 4: {
                ((OdataTypeHolder) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getBoolean(),
                                "allowCustomAssignmentSchedule");
                break;
            }
            // Kind 5: boolean isReviewerJustificationRequired on a ReviewerJustificationHolder.
            case 5: {
                ((ReviewerJustificationHolder) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getBoolean(),
                                "isReviewerJustificationRequired");
                break;
            }
            // Kind 6: string odataType on AccessReviewSettings; kinds 18 and 19 write the same key
            // to other classes.
            case 6: {
                ((AccessReviewSettings) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getString(),
                                "odataType");
                break;
            }
            // Kind 7: enum converted through EnumValueParser with argument 1, stored as state.
            case 7: {
                ((ModifiedTimeHolder) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getEnum(
                                                new EnumValueParser(
                                                        1)),
                                "state");
                break;
            }
            // Kind 8: collection whose elements come from EntityFactory with argument 2, stored as
            // choices.
            case 8: {
                ((ChoicesHolder) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getCollection(
                                                new EntityFactory(
                                                        2)),
                                "choices");
                break;
            }
            // Kind 9: boolean isPersistedOnAssignmentRemoval on an AppIdReport, which kind 26 also
            // targets.
            case 9: {
                ((AppIdReport) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getBoolean(),
                                "isPersistedOnAssignmentRemoval");
                break;
            }
            // Kind 10: string description on a DescriptionHolder.
            case 10: {
                ((DescriptionHolder) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getString(),
                                "description");
                break;
            }
            // Kind 11: string displayName on a DirectoryScope; kind 22 uses the same key on a
            // RoleMembersHolder.
            case 11: {
                ((DirectoryScope) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getString(),
                                "displayName");
                break;
            }
            // Kind 12: enum parsed through EnumParser2 with argument 1, stored as subjectType.
            case 12: {
                ((DisplayNameHolder) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getEnum(
                                                new EnumParser2(
                                                        1)),
                                "subjectType");
                break;
            }
            // Kind 13: the only branch that reads a duration, stored as inactiveDuration.
            case 13: {
                ((InactivityTimeoutSettings) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getDuration(),
                                "inactiveDuration");
                break;
            }
            // Kind 14: string status on a CreatedByReport.
            case 14: {
                ((CreatedByReport) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getString(),
                                "status");
                break;
            }
            // Kind 15: offset date-time reviewedDateTime on a DirectoryObjectBase.
            case 15: {
                ((DirectoryObjectBase) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getOffsetDateTime(),
                                "reviewedDateTime");
                break;
            }
            // Kind 16: string id on an IdHolder.
            case 16: {
                ((IdHolder) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getString(),
                                "id");
                break;
            }
            // Kind 17: string query on an OperatorHolder.
            case 17: {
                ((OperatorHolder) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getString(),
                                "query");
                break;
            }
            // Kind 18: string odataType on a ProvisioningReport.
            case 18: {
                ((ProvisioningReport) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getString(),
                                "odataType");
                break;
            }
            // Kind 19: string odataType on an OdataTypeHolder2.
            case 19: {
                ((OdataTypeHolder2) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getString(),
                                "odataType");
                break;
            }
            // Kind 20: string stored under the key type on an ODataTypeHolder.
            case 20: {
                ((ODataTypeHolder) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getString(),
                                "type");
                break;
            }
            // Kind 21: boolean remindersEnabled on a ReminderHolder.
            case 21: {
                ((ReminderHolder) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getBoolean(),
                                "remindersEnabled");
                break;
            }
            // Kind 22: string displayName on a RoleMembersHolder.
            case 22: {
                ((RoleMembersHolder) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getString(),
                                "displayName");
                break;
            }
            // Kind 23: string deviceOSType on a MailboxHolder.
            case 23: {
                ((MailboxHolder) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getString(),
                                "deviceOSType");
                break;
            }
            // Kind 24: string fileName on a StatusReport.
            case 24: {
                ((StatusReport) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getString(),
                                "fileName");
                break;
            }
            // Kind 25: string blueprintId on a BlueprintHolder.
            case 25: {
                ((BlueprintHolder) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getString(),
                                "blueprintId");
                break;
            }
            // Kind 26: string attachmentId on an AppIdReport.
            case 26: {
                ((AppIdReport) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getString(),
                                "attachmentId");
                break;
            }
            // Kind 27: string name on a DeviceConfigurationBase.
            case 27: {
                ((DeviceConfigurationBase) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getString(),
                                "name");
                break;
            }
            // Kind 28: nested object from PoliciesFactory with argument 9, stored as
            // interactionHistory.
            case 28: {
                ((ActivityHolder2) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getObject(
                                                new PoliciesFactory(
                                                        9)),
                                "interactionHistory");
                break;
            }
            // Every kind outside 0 to 28 lands here and casts the target to AttackGroupHolder. It
            // stores a collection built by ActiveGroupsFactory with argument 8 as
            // activeAttackGroups.
            default: {
                ((AttackGroupHolder) target)
                        .property
                        .set(
                                ((ValueReader) value)
                                        .getCollection(
                                                new ActiveGroupsFactory(
                                                        8)),
                                "activeAttackGroups");
            }
        }
    }
}
