/*
 * Consumer that writes one deserialized field into a model's backing store, with the field chosen
 * by an integer fixed at construction. Each accept call casts the target to the type its kind
 * expects. It reads the incoming ValueReader as a string, boolean, date-time, duration, date,
 * enum, object or collection, and stores the result under a fixed key. The kind and the target
 * must therefore be created as a matching pair.
 */
package unnamed;

import java.util.function.Consumer;

public final class ValidatingFieldSetter implements Consumer {
/**
 * Model whose backing store receives the value; its runtime type must match the type the chosen
 * kind casts to, or accept throws ClassCastException.
 */
public final Object target;
/**
 * Selects the case in accept: values 0 to 28 each pick a field, and any other value, including a
 * negative one, falls to the expirationDate default.
 */
public final int kind;

public ValidatingFieldSetter(int kind, Object target) {
  this.kind = kind;
  this.target = target;
}

/**
 * Reads the value for the field selected by {@code kind} and stores it in the target's backing store.
 */
@Override
public final void accept(Object value) {
  // Every branch passes the value first and the key second to backingStore.set, and value must be
  // a ValueReader or the cast fails.
  switch (this.kind) {
    case 0:
      ((AnswerModel)this.target).backingStore.set(
          ((ValueReader)value).getStringValue(), "answer");
      break;
    case 1:
      ((TextHolder)this.target).backingStore.set(
          ((ValueReader)value).getStringValue(), "message");
      break;
    case 2:
      ((TypedModel)this.target).backingStore.set(
          ((ValueReader)value).getStringValue(), "odataType");
      break;
    // The double cast requires the target to be an UpdatedModel and then views it as a BackedModel
    // to reach backingStore.
    case 3:
      ((BackedModel)(UpdatedModel)this.target).backingStore.set(
          ((ValueReader)value).getOffsetDateTimeValue(), "lastUpdatedDateTime");
      break;
    // Kinds 4, 19 and 23 have the same effect. Kinds 2 and 24 also write odataType but on other
    // target types, so the key alone does not identify the kind.
    case 4:
      ((AppIdReport)this.target).backingStore.set(((ValueReader)value).getStringValue(), "odataType");
      break;
    case 5:
      ((VideoOnDemandSettings)this.target).backingStore.set(((ValueReader)value).getBooleanValue(), "isVideoOnDemandEnabled");
      break;
    case 6:
      ((BackedModel)(ModifiedDateTimeReport)this.target).backingStore.set(((ValueReader)value).getBooleanValue(), "hostOnly");
      break;
    case 7:
      ((BackedModel)(PropertyHolder)this.target).backingStore.set(
          ((ValueReader)value).getOffsetDateTimeValue(), "createdDateTime");
      break;
    // Enum and object fields give the reader a parser or factory instance that builds the typed
    // value, and the result is cast to the field's type before it is stored.
    case 8:
      ((ProvisioningReport)this.target).backingStore.set(
          (TargetEnvironment)((ValueReader)value).getEnumValue(
              new TargetEnvironmentParser(11)), "targetEnvironment");
      break;
    case 9:
      ((BackedModel)(DirectoryObjectBase)this.target).backingStore.set(
          ((ValueReader)value).getCollectionOfObjectValues(
              new SiteFactory(25)), "sites");
      break;
    case 10:
      (((ActionModel)this.target)).backingStore.set((ActionType)((ValueReader)value).getEnumValue(new ErrorLogger(9)), "action");
      break;
    case 11:
      (((BackedModel)(ToneModel)this.target)).backingStore.set((ToneInfo)((ValueReader)value)
              .getObjectValue(new EntityFactory(23)), "toneInfo");
      break;
    case 12:
      (((BackedModel)(CallModel)this.target)).backingStore.set(((ValueReader)value).getStringValue(), "callId");
      break;
    // Durations come from getDurationValue and are stored on a CallRecordingModel viewed as
    // BackedEntity, the same target type as kind 15.
    case 13:
      (((BackedEntity)(CallRecordingModel)this.target)).backingStore.set(((ValueReader)value).getDurationValue(), "callDuration");
      break;
    case 14:
      (((AdditionalDataModel2)this.target)).backingStore.set((ManagedState)((ValueReader)value).getEnumValue(new ProfileErrorLog(11)), "audio");
      break;
    case 15:
      (((BackedEntity)(CallRecordingModel)this.target)).backingStore.set(((ValueReader)value).getStringValue(), "callRecordingDisplayName");
      break;
    case 16:
      (((BackedModel)(ModifiedDateTimeReport)this.target)).backingStore.set((IdentityRef)((ValueReader)value)
              .getObjectValue(new IdentityRefGetter(10)), "meetingOrganizer");
      break;
    case 17:
      (((BackedModel)(CertificateAuthorityModel)this.target)).backingStore.set((CertificateAuthorityType)((ValueReader)value).getEnumValue(new EnforcementFactory(10)), "certificateAuthorityType");
      break;
    case 18:
      (((BackedModel)(DisplayNameModel)this.target)).backingStore.set(((ValueReader)value).getStringValue(), "displayName");
      break;
    case 19:
      (((AppIdReport)this.target)).backingStore.set(((ValueReader)value).getStringValue(), "odataType");
      break;
    case 20:
      (((BackedEntity)(ChannelFields)this.target)).backingStore.set(((ValueReader)value).getStringValue(), "channelId");
      break;
    case 21:
      (((OdataEntityHolder)this.target)).backingStore.set(((ValueReader)value).getOffsetDateTimeValue(), "modifiedDateTime");
      break;
    case 22:
      (((OdataEntityHolder)this.target)).backingStore.set((MentionedIdentity)((ValueReader)value)
              .getObjectValue(new PasswordCredentialMapper(22)), "mentioned");
      break;
    case 23:
      (((AppIdReport)this.target)).backingStore.set(((ValueReader)value).getStringValue(), "odataType");
      break;
    case 24:
      (((OdataEntityHolder)this.target)).backingStore.set(((ValueReader)value).getStringValue(), "odataType");
      break;
    case 25:
      (((BackedObject)(ModelVariant)this.target)).backingStore.set((StreamInfo)((ValueReader)value)
              .getObjectValue(new ModelFactory(1)), "stream");
      break;
    case 26:
      (((BackedModel)(ItemsModel)this.target)).backingStore.set(((ValueReader)value).getCollectionOfObjectValues(new ModelFactory(2)), "items");
      break;
    case 27:
      (((BackedRecord)(RulesetSettings)this.target)).backingStore.set(((ValueReader)value).getCollectionOfObjectValues(new RulesetParser(18)), "enabledRecommendedRulesets");
      break;
    case 28:
      (((BackedObject)(NicEvidence)this.target)).backingStore.set(((ValueReader)value).getStringValue(), "operatingSystem");
      break;
    // The default branch reads a LocalDate, so an out-of-range kind whose target is not a
    // SessionHolder fails with ClassCastException.
    default:
      (((BackedModel)(SessionHolder)this.target)).backingStore.set(((ValueReader)value).getLocalDateValue(), "expirationDate");
  }
  
}
}
