/*
 * Copies one deserialized value into a model object's backing store. The integer kind, fixed at
 * construction, picks the model type, the ValueReader method (plain value, enum, nested object or
 * collection) and the key name. accept casts its argument to ValueReader, reads the value, casts
 * target to the type that branch expects, and stores the result. A kind whose branch expects a
 * different target type fails with ClassCastException.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class FieldBinder2 implements Consumer {
	/**
	 * Selects the branch in accept. Kinds 10 and 11 behave the same, and every number not listed,
	 * including negatives, goes to the default branch.
	 */
	public final int kind;
	/**
	 * Must be an instance of the class the chosen branch casts to. For example, kind 0 needs a
	 * PasswordPolicyEntity.
	 */
	public final Object target;

	public FieldBinder2(final int kind, final Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void accept(final Object value) {
		switch (this.kind) {
			case 0 -> {
				final PasswordPolicyEntity passwordPolicy = (PasswordPolicyEntity) this.target;
				final Integer getter = ((ValueReader) value).readInteger();
				// The backing store's put takes the value first and the key name second, in every
				// branch.
				passwordPolicy.backingStore.put(getter, "passwordPreviousPasswordBlockCount");
			}
			case 1 -> {
				final Object target = this.target;
				final String getter2 = ((ValueReader) value).readString();
				((OsMinimumHolder) target).backingStore.put(getter2, "identityVersion");
			}
			case 2 -> {
				final RecurrenceHolder target3 = (RecurrenceHolder) this.target;
				// readCollection is given a factory instance that it uses to build the list's
				// elements.
				final List getter3 = ((ValueReader) value).readCollection(new RecurrenceFactory(0));
				target3.backingStore.put(getter3, "recurrences");
			}
			case 3 -> {
				final WorkLocationHolder target4 = (WorkLocationHolder) this.target;
				// Enum fields pass a factory to readEnum, and the result is cast to the specific
				// enum type.
				final WorkLocationType getter4 = (WorkLocationType) ((ValueReader) value).readEnum(new ExplodeFactory(28));
				target4.backingStore.put(getter4, "workLocationType");
			}
			case 4 -> {
				final LineHolder target5 = (LineHolder) this.target;
				final LineFormat getter5 = (LineFormat) ((ValueReader) value).readObject(new EntityFactory2(28));
				target5.backingStore.put(getter5, "line");
			}
			case 5 -> {
				final Object target6 = this.target;
				final Boolean getter6 = ((ValueReader) value).readBoolean();
				((PercentageHolder) target6).backingStore.put(getter6, "showCategoryName");
			}
			case 6 -> {
				final VisibilityHolder target7 = (VisibilityHolder) this.target;
				final Boolean getter7 = ((ValueReader) value).readBoolean();
				target7.backingStore.put(getter7, "visible");
			}
			case 7 -> {
				final Object target8 = this.target;
				final String getter8 = ((ValueReader) value).readString();
				((TextHolder) target8).backingStore.put(getter8, "text");
			}
			case 8 -> {
				final CriteriaReport criteriaReport = (CriteriaReport) this.target;
				final ColorHolder getter9 = (ColorHolder) ((ValueReader) value).readObject(new ResponseFactory(0));
				criteriaReport.backingStore.put(getter9, "criteria");
			}
			case 9 -> {
				final Object target9 = this.target;
				final Boolean getter10 = ((ValueReader) value).readBoolean();
				((ProtectionHolder) target9).backingStore.put(getter10, "locked");
			}
			// Both kinds write the same worksheet key on a WorkbookEntity.
			case 10, 11 -> {
				final NamesHolder getter11 = (NamesHolder) ((ValueReader) value).readObject(new WorksheetFactory(0));
				((WorkbookEntity) this.target).backingStore.put(getter11, "worksheet");
			}
			case 12 -> {
				final Object target10 = this.target;
				final Boolean getter12 = ((ValueReader) value).readBoolean();
				((SheetTarget) target10).backingStore.put(getter12, "hidden");
			}
			case 13 -> {
				final ValueHolder2 valueHolder2 = (ValueHolder2) this.target;
				final String getter13 = ((ValueReader) value).readString();
				valueHolder2.backingStore.put(getter13, "sideIndex");
			}
			case 14 -> {
				final SheetTarget sheetTarget = (SheetTarget) this.target;
				final NoOpContextSink getter14 = (NoOpContextSink) ((ValueReader) value).readObject(new HostFactory(8));
				// This uses the same "text" key as kind 7, but stores a nested object on a
				// SheetTarget instead of a string.
				sheetTarget.backingStore.put(getter14, "text");
			}
			case 15 -> {
				((AppHolder) this.target).backingStore.put(((ValueReader) value).readString(), "color");
			}
			case 16 -> {
				final NameHolder nameHolder = (NameHolder) this.target;
				final CriteriaReport criteriaReport2 = (CriteriaReport) ((ValueReader) value).readObject(new NamesParser(5));
				nameHolder.backingStore.put(criteriaReport2, "filter");
			}
			case 17 -> {
				final PivotTablesHolder pivotTablesHolder = (PivotTablesHolder) this.target;
				final Boolean getter15 = ((ValueReader) value).readBoolean();
				pivotTablesHolder.backingStore.put(getter15, "allowAutoFilter");
			}
			case 18 -> {
				final Object target11 = this.target;
				final ValueStore getter16 = (ValueStore) ((ValueReader) value).readObject(new IdentityRefGetter(0));
				((DeviceConfigurationBase) target11).backingStore.put(getter16, "createdBy");
			}
			case 19 -> {
				final WorkbookEntity workbookEntity = (WorkbookEntity) this.target;
				final List getter17 = ((ValueReader) value).readCollection(new GraphEntityFactory(6));
				workbookEntity.backingStore.put(getter17, "tasks");
			}
			case 20 -> {
				final CertificateAuthorityHolder certificateAuthorityHolder = (CertificateAuthorityHolder) this.target;
				final List getter18 = ((ValueReader) value).readCollection(new CertificateAuthorityScopeFactory(0));
				certificateAuthorityHolder.backingStore.put(getter18, "certificateAuthorityScopes");
			}
			case 21 -> {
				final X509AuthenticationConfig x509Config = (X509AuthenticationConfig) this.target;
				final AffinityLevel x509AffinityLevel = (AffinityLevel) ((ValueReader) value).readEnum(new ScaleFactory(29));
				x509Config.backingStore.put(x509AffinityLevel, "x509CertificateDefaultRequiredAffinityLevel");
			}
			// Kind 22 and every other unlisted kind end up here.
			default -> {
				final ModelBase modelBase = (ModelBase) this.target;
				final X509RuleType x509RuleType = (X509RuleType) ((ValueReader) value).readEnum(new X509RuleTypeFactory(4));
				modelBase.backingStore.put(x509RuleType, "x509CertificateRuleType");
			}
		}
	}
}
