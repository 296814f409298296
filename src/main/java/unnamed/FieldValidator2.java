/*
 * Parse callback shared by many model types: kind, fixed at construction, picks both the type
 * target is cast to and the property the parse node fills. Each case reads the node as a string,
 * boolean, date-time, UUID, enum, object or list and stores it in the target's backing store under
 * that property name. Kind and target type must agree, since a mismatch fails the cast with a
 * ClassCastException.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class FieldValidator2 implements Consumer {

    /**
     * Cases 0 to 28 each name one property; any other value falls to the default, which sets
     * createdDateTime.
     */
    public final int kind;
    public final Object target;

    public FieldValidator2(int i2, Object obj) {
        this.kind = i2;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                PropertyHolder holder = (TenantModel) this.target;
                String sG = ((ParseNode) obj).getStringValue();
                holder.backingStore.set(sG, "tenantId");
                break;
            // Here and in cases 14, 18, 19 and 23 the target must pass two casts in turn, e.g.
            // OperatorHolder and then ValueHolderBase.
            case 1:
                ((ValueHolderBase) ((OperatorHolder) this.target)).backingStore.set(((ParseNode) obj).getStringValue(), "value");
                break;
            // primaryApprovers is built with IdentityRefGetter(2), the same factory case 5 uses
            // for fallbackReviewers.
            case 2:
                ((GroupSettingMessageContents) this.target).backingStore.set((List) ((ParseNode) obj).getCollectionOfObjectValues(new IdentityRefGetter(2)), "primaryApprovers");
                break;
            case 3:
                ((TypeRefImpl) this.target).backingStore.set(((ParseNode) obj).getStringValue(), "status");
                break;
            // Cases 4 and 6 both store lastModifiedDateTime and differ only in the target type
            // they cast to.
            case 4:
                ((ModifiedTimestampModel) this.target).backingStore.set(((ParseNode) obj).getOffsetDateTimeValue(), "lastModifiedDateTime");
                break;
            case 5:
                ((FallbackReviewersHolder) this.target).backingStore.set((List) ((ParseNode) obj).getCollectionOfObjectValues(new IdentityRefGetter(2)), "fallbackReviewers");
                break;
            case 6:
                ((AuditTimestampModel) this.target).backingStore.set(((ParseNode) obj).getOffsetDateTimeValue(), "lastModifiedDateTime");
                break;
            // odataType is written by cases 7, 10, 24 and 26, each for its own target type, always
            // as a plain string.
            case 7:
                ((ODataHolder) this.target).backingStore.set(((ParseNode) obj).getStringValue(), "odataType");
                break;
            case 8:
                ((TextModel) this.target).backingStore.set(((ParseNode) obj).getStringValue(), "text");
                break;
            // The scopes list uses ParseFactory(1), the same factory case 12 uses for a single
            // scope object.
            case 9:
                ((OriginIdHolder) this.target).backingStore.set((List) ((ParseNode) obj).getCollectionOfObjectValues(new ParseFactory(1)), "scopes");
                break;
            case 10:
                ((Provider2) this.target).backingStore.set(((ParseNode) obj).getStringValue(), "odataType");
                break;
            // The enum comes from getEnumValue with an EnumMapper(0) factory and is then cast to
            // ReviewRequestType.
            case 11:
                ((ScopeHolder) this.target).backingStore.set((ReviewRequestType) ((ParseNode) obj).getEnumValue(new EnumMapper(0)), "requestType");
                break;
            // Cases 12, 16 and 18 all write scope, each with its own target type, value type and
            // factory.
            case 12:
                ((PrincipalScopeModel) this.target).backingStore.set((AccessScope) ((ParseNode) obj).getObjectValue(new ParseFactory(1)), "scope");
                break;
            case 13:
                ((OnPremisesIdentityModel) this.target).backingStore.set(((ParseNode) obj).getStringValue(), "onPremisesSecurityIdentifier");
                break;
            case 14:
                ((RelatedPeopleBase) ((RelatedPeopleModel) this.target)).backingStore.set((List) ((ParseNode) obj).getCollectionOfObjectValues(new ListSelector(2)), "relatedPeople");
                break;
            case 15:
                ((ODataEntity) this.target).backingStore.set((RecurrenceValue) ((ParseNode) obj).getObjectValue(new ListSelector(3)), "recurrence");
                break;
            case 16:
                ((ScopedReviewModel) this.target).backingStore.set((ReviewScope) ((ParseNode) obj).getObjectValue(new IdentityRefGetter(4)), "scope");
                break;
            // Cases 17 and 18 both build a ResourceNode with ResourceFactory(3); 17 stores it as
            // resource, 18 as scope.
            case 17:
                ((ResourceLinkModel) this.target).backingStore.set((ResourceNode) ((ParseNode) obj).getObjectValue(new ResourceFactory(3)), "resource");
                break;
            case 18:
                ((ResourceNode) ((ScopedResourceNode) this.target)).backingStore.set((ResourceNode) ((ParseNode) obj).getObjectValue(new ResourceFactory(3)), "scope");
                break;
            case 19:
                ((QueryModelBase) ((QueryHolder) this.target)).backingStore.set(((ParseNode) obj).getStringValue(), "query");
                break;
            case 20:
                ((PrincipalScopeModel) this.target).backingStore.set(((ParseNode) obj).getStringValue(), "userPrincipalName");
                break;
            case 21:
                ((ReviewSettingsModel) this.target).backingStore.set(((ParseNode) obj).getBooleanValue(), "decisionHistoriesForReviewersEnabled");
                break;
            // A ScopeHolder gets its reviewers list here, the same target type case 11 fills with
            // requestType.
            case 22:
                ((ScopeHolder) this.target).backingStore.set((List) ((ParseNode) obj).getCollectionOfObjectValues(new PoliciesFactory(3)), "reviewers");
                break;
            case 23:
                ((BackingStoreModel) ((GroupByParser) this.target)).backingStore.set((List) ((ParseNode) obj).getCollectionOfObjectValues(new IdentityRefGetter(6)), "processingResults");
                break;
            case 24:
                ((BackingStoreModel) this.target).backingStore.set(((ParseNode) obj).getStringValue(), "odataType");
                break;
            // id is parsed as a UUID, while tenantId and agreementId are kept as strings.
            case 25:
                ((ODataIdHolder) this.target).backingStore.set(((ParseNode) obj).getUUIDValue(), "id");
                break;
            case 26:
                ((GroupSettingMessageContents) this.target).backingStore.set(((ParseNode) obj).getStringValue(), "odataType");
                break;
            case 27:
                ((TermsModel) this.target).backingStore.set((TermsExpiration) ((ParseNode) obj).getObjectValue(new ListSelector(6)), "termsExpiration");
                break;
            case 28:
                ((AgreementModel) this.target).backingStore.set(((ParseNode) obj).getStringValue(), "agreementId");
                break;
            // Any kind outside 0 to 28 ends here and needs a TypeRefImpl target, the type case 3
            // also uses.
            default:
                ((TypeRefImpl) this.target).backingStore.set(((ParseNode) obj).getOffsetDateTimeValue(), "createdDateTime");
                break;
        }
    }
}
