/*
 * Implements the ObjectFactory2 callback so a reader can build nested objects, with the index
 * fixed per instance, so one factory object always yields the same model family. Only indexes 1,
 * 2, 12, 17, 19 and 24 consult the parse node at all; every other branch ignores it. Several
 * branches attach a fresh ValueStore and pass it through StoreInitializer before returning, while
 * others rely on the model's own constructor. In the branches that read a type node, an unmatched
 * type string and a missing type node both fall back to that family's base model, and any index
 * outside 0 to 28 gets the settings model.
 */
package unnamed;

/**
 * Creates the model selected by the index; where a type node is present, its value picks
 * the concrete subtype.
 */
public final class DiscriminatorFactory implements ObjectFactory2 {
	/**
	 * Fixed at construction; values 0 to 28 select a named branch, and every other value,
	 * negatives included, selects the default.
	 */
	public final int typeIndex;

	public DiscriminatorFactory(int i) {
		this.typeIndex = i;
	}

	@Override
	public final ParsedEntity create(final ValueReader parseNode) {
		ParsedEntity entity;

		int i = typeIndex;

		switch(i) {
			case 0: {
				TypeHolder2 typeHolder = new TypeHolder2();
				// The store is assigned before StoreInitializer runs on it, so the holder is
				// returned with a store already passed through StoreInitializer under the
				// additionalData key.
				StoreInitializer.initialize(typeHolder.backingStore = new ValueStore(), "additionalData");
				return typeHolder;
			}
			case 1: {
				// A null type node and an unrecognized type string both yield the base
				// AccessQuestion.
				ValueReader parseNode2 = parseNode.typeNode();
				if (parseNode2 != null) {
					String odataType = parseNode2.readString();
					if (odataType.equals("#microsoft.graph.accessPackageResourceAttributeQuestion")) {
						AccessQuestion question = new ResourceAttributeQuestion();
						// Only the subtype gets its odataType written to the backing store here;
						// the fallback instances get no explicit odataType in this branch.
						question.backingStore.set("#microsoft.graph.accessPackageResourceAttributeQuestion", "odataType");
						entity = question;
					} else {
						entity = new AccessQuestion();
					}
				} else {
					entity = new AccessQuestion();
				}
				return entity;
			}
			case 2: {
				ValueReader parseNode3 = parseNode.typeNode();
				if (parseNode3 != null) {
					String odataType2 = parseNode3
						.readString();
					switch (odataType2) {
						case "#microsoft.graph.accessPackageSuggestionSelfAssignmentHistoryBased": {
							// Both recognized subtypes are built with constructor argument 1 and
							// then tagged with their type string; unmatched strings fall through
							// to a plain TextHolder(1).
							TextHolder suggestion2 = new SelfAssignmentInfo(1);
							suggestion2.backingStore.set("#microsoft.graph.accessPackageSuggestionSelfAssignmentHistoryBased", "odataType");
							return suggestion2;
						}
						case "#microsoft.graph.accessPackageSuggestionRelatedPeopleBased": {
							TextHolder suggestion = new RelatedPeopleInfo(1);
							suggestion.backingStore.set("#microsoft.graph.accessPackageSuggestionRelatedPeopleBased", "odataType");
							return suggestion;
						}
					}
				}
				return new TextHolder(1);
			}
			case 3: {
				AccessRule rule3 = new AccessRule(1);
				return rule3;
			}
			case 4: {
				AccessRuleRequirement requirement = new AccessRuleRequirement(1);
				return requirement;
			}
			case 5: {
				AccessSource accessSource = new AccessSource();
				return accessSource;
			}
			case 6: {
				AccessSourceApiDefinition apiDef = new AccessSourceApiDefinition();
				return apiDef;
			}
			case 7: {
				// TextHolder is reused across indexes with different arguments, for example (6,
				// false) here and (9, false) at index 10, so the argument pair, not the class
				// alone, tells these models apart.
				TextHolder accessVariant = new TextHolder(6, false);
				StoreInitializer.initialize(accessVariant.backingStore = new ValueStore(), "additionalData");
				return accessVariant;
			}
			case 8: {
				// AccountConfig also serves index 22 with argument 7; the argument distinguishes
				// the two models.
				AccountConfig mailboxSetting2 = new AccountConfig(1);
				StoreInitializer.initialize(mailboxSetting2.backingStore = new ValueStore(), "additionalData");
				return mailboxSetting2;
			}
			case 9: {
				AccountHistory history = new AccountHistory();
				StoreInitializer.initialize(history.backingStore = new ValueStore(), "additionalData");
				return history;
			}
			case 10: {
				TextHolder accountHistoryEntry = new TextHolder(9, false);
				StoreInitializer.initialize(accountHistoryEntry.backingStore = new ValueStore(), "additionalData");
				return accountHistoryEntry;
			}
			case 11: {
				AccountSettings accountSettings = new AccountSettings();
				StoreInitializer.initialize(accountSettings.backingStore = new ValueStore(), "additionalData");
				return accountSettings;
			}
			case 12: {
				ValueReader parseNode4 = parseNode.typeNode();
				if (parseNode4 != null) {
					String odataType3 = parseNode4
						.readString();
					if (odataType3.equals("#microsoft.graph.customSecurityAttributeStringValueExemption")) {
						PropertyHolder permission3 = new CustomAttributeExemption(9);
						// This branch tags the subtype through setOdataType rather than writing to
						// the backing store directly as the earlier branches do.
						permission3.setOdataType("#microsoft.graph.customSecurityAttributeStringValueExemption");
						return permission3;
					}
				}
				// Any other type string, or no type node at all, gives CloudDomainPermission(9).
				return new CloudDomainPermission(9);
			}
			case 13: {
				PermissionEntry permission2 = new PermissionEntry(1);
				return permission2;
			}
			case 14: {
				PhotoDirectionData photoDirectionData = new PhotoDirectionData();
				StoreInitializer.initialize(photoDirectionData.backingStore = new ValueStore(), "additionalData");
				return photoDirectionData;
			}
			case 15: {
				ActionResultPart action = new ActionResultPart();
				StoreInitializer.initialize(action.backingStore = new ValueStore(), "additionalData");
				return action;
			}
			case 16: {
				Actions actions = new Actions();
				return actions;
			}
			case 17: {
				ValueReader parseNode5 = parseNode.typeNode();
				if (parseNode5 != null) {
					String odataType4 = parseNode5
						.readString();
					switch (odataType4) {
						// Eleven type strings map to method models, and several share a class that
						// differs only by constructor argument, for example ConfigurableAuthMethod
						// with 1 for the QR-code PIN method and 0 for the password method.
						case "#microsoft.graph.fido2AuthenticationMethod": {
							return new Fido2AuthMethod();
						}
						case "#microsoft.graph.qrCodePinAuthenticationMethod": {
							return new ConfigurableAuthMethod(1);
						}
						case "#microsoft.graph.passwordAuthenticationMethod": {
							return new ConfigurableAuthMethod(0);
						}
						case "#microsoft.graph.temporaryAccessPassAuthenticationMethod": {
							return new TemporaryAccessPassMethod();
						}
						case "#microsoft.graph.softwareOathAuthenticationMethod": {
							return new AuthenticationMethodVariant(0);
						}
						case "#microsoft.graph.microsoftAuthenticatorAuthenticationMethod": {
							return new DeviceResource(0);
						}
						case "#microsoft.graph.platformCredentialAuthenticationMethod": {
							return new DeviceResource(1);
						}
						case "#microsoft.graph.emailAuthenticationMethod": {
							return new EmailAuthMethod();
						}
						case "#microsoft.graph.windowsHelloForBusinessAuthenticationMethod": {
							return new AuthenticationMethodVariant(1);
						}
						case "#microsoft.graph.phoneAuthenticationMethod": {
							return new PhoneAuthMethod();
						}
						case "#microsoft.graph.externalAuthenticationMethod": {
							return new ExternalAuthMethod();
						}
					}
				}
				// Unmatched or absent types yield StatusReport(5); no instance returned in this
				// branch has its odataType set here.
				return new StatusReport(5);
			}
			case 18: {
				ActionStateKey actionStateKey = new ActionStateKey();
				StoreInitializer.initialize(actionStateKey.backingStore = new ValueStore(), "additionalData");
				return actionStateKey;
			}
			case 19: {
				ValueReader parseNode6 = parseNode
					.typeNode();
				if (parseNode6 != null) {
					String str = (String) parseNode6
						.readString();
					switch (str) {
						case "#microsoft.graph.oneDriveForBusinessBrowseSession": {
							return new OneDriveBrowseSession();
						}
						case "#microsoft.graph.sharePointBrowseSession": {
							return new SharePointBrowseSession();
						}
					}
				}
				// With no type node or an unmatched string, the result is ActivityHolder2(2).
				return new ActivityHolder2(2);
			}
			case 20: {
				// Index 20 builds the OneDrive session directly, without reading any type node.
				return new OneDriveBrowseSession();
			}
			case 21: {
				return new BrowseSessionColumn();
			}
			case 22: {
				AccountConfig actions3 = new AccountConfig(7);
				StoreInitializer.initialize(actions3.backingStore = new ValueStore(), "additionalData");
				return actions3;
			}
			case 23: {
				return new MessageActionsModel();
			}
			case 24: {
				ValueReader parseNode7 = parseNode
					.typeNode();
				if (parseNode7 != null) {
					String str2 = (String) parseNode7
						.readString();
					// Twelve operation strings are recognized, and classes are shared with
					// different arguments, for example CommsOperationVariant with 0, 1 and 2 for
					// three different operations.
					switch (str2) {
						case "#microsoft.graph.muteParticipantOperation": {
							return new MapVariant(0);
						}
						case "#microsoft.graph.recordOperation": {
							return new CommsOperationVariant(1);
						}
						case "#microsoft.graph.playPromptOperation": {
							return new ClonedDefinition(0);
						}
						case "#microsoft.graph.addLargeGalleryViewOperation": {
							return new CommsOperationVariant(0);
						}
						case "#microsoft.graph.updateRecordingStatusOperation": {
							return new ClonedDefinition(1);
						}
						case "#microsoft.graph.startHoldMusicOperation": {
							return new HoldMusicOperation(8);
						}
						case "#microsoft.graph.cancelMediaProcessingOperation": {
							return new ProcessingOperation(0);
						}
						case "#microsoft.graph.unmuteParticipantOperation": {
							return new CommsOperationVariant(2);
						}
						case "#microsoft.graph.subscribeToToneOperation": {
							return new MapVariant(1);
						}
						case "#microsoft.graph.sendDtmfTonesOperation": {
							return new ParticipantOperation(1);
						}
						case "#microsoft.graph.inviteParticipantsOperation": {
							return new ParticipantOperation(0);
						}
						case "#microsoft.graph.stopHoldMusicOperation": {
							return new ProcessingOperation(1);
						}
					}
				}
				// Unmatched or absent operation types fall back to ModifiedDateTimeReport(8).
				return new ModifiedDateTimeReport(8);
			}
			case 25: {
				// The same AccessRule class as index 3, distinguished only by constructor argument
				// 28 instead of 1.
				return new AccessRule(28);
			}
			case 26: {
				return new MessageActionsVariant();
			}
			case 27: {
				return new MessageActionsRecord();
			}
			case 28: {
				return new MessageActionsEntry();
			}
			default: {
				// Reached for any index not listed above, so an out-of-range index still returns a
				// model instead of failing.
				MessageActionsSettings actions2 = new MessageActionsSettings();
				StoreInitializer.initialize(actions2.backingStore = new ValueStore(), "additionalData");
				return actions2;
			}
		}
	}
}
