/*
 * Consumer of parse nodes, bound per instance to one target object and one index. It casts the
 * target to the type that index expects, reads a single value with the matching reader method, and
 * stores it under a fixed property key. Nested objects and lists are built through factory
 * instances such as DiscriminatorFactory, so this index and the factory's index together decide
 * the resulting model. A target whose class does not match the index fails with ClassCastException
 * on the first call.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.function.Consumer;

/**
 * Reads one property from a parse node into the target's backing store; the index selects
 * the target type and the property.
 */
public final class ResponseFieldSetter implements Consumer {
	/**
	 * Selects the case in accept: 0 to 28 name specific properties, and any other value falls to
	 * the verdict enum.
	 */
	public final int index;
	/**
	 * Cast on every accept call, so it must be an instance of the class the index expects.
	 */
	public final Object target;

	public ResponseFieldSetter(int i, Object object) {
		this.index = i;
		this.target = object;
	}

	@Override
	public final void accept(Object parseNode) {
		final ValueReader parseNode2 = (ValueReader) parseNode;

		final Object obj = target;
		int i = index;

		// Whatever the reader returns, null included, is stored as is; no case checks the value
		// before calling set.
		switch (i) {
			case 0: {
				PropertyHolder holder = (AccessPackageHolder) obj;
				// The list is built through ModelFactory2(0) rather than by this class.
				List resourceRoleScopes = (List) parseNode2.readObjectList(new ModelFactory2(0));
				holder.backingStore.set(resourceRoleScopes, "resourceRoleScopes");
				return;
			}
			case 1: {
				ObjectBuilder builder = (ObjectBuilder) obj;
				DurationValue duration = (DurationValue) parseNode2.readDuration();
				builder.backingStore.set(duration, "durationBeforeEscalation");
				return;
			}
			case 2: {
				PropertyHolder holder = (StatusHolder) obj;
				List customExtensionCalloutInstances = (List) parseNode2.readObjectList(new CalloutFactory(0));
				holder.backingStore.set(customExtensionCalloutInstances, "customExtensionCalloutInstances");
				return;
			}
			case 3: {
				OdataTypeHolder holder = (OdataTypeHolder) obj;
				Boolean enabled = (Boolean) parseNode2.readBoolean();
				holder.backingStore.set(enabled, "enableOnBehalfRequestorsToUpdateAccess");
				return;
			}
			case 4: {
				ReviewersHolder holder = (ReviewersHolder) obj;
				List primaryReviewers = (List) parseNode2
					.readObjectList(new IdentityRefGetter(2));
				holder.backingStore.set(primaryReviewers, "primaryReviewers");
				return;
			}
			case 5: {
				PropertyHolder holder = (OriginIdHolder) obj;
				String description = parseNode2.readString();
				holder.backingStore.set(description, "description");
				return;
			}
			case 6: {
				AppIdReport report = (AppIdReport) obj;
				AccessQuestion source = (AccessQuestion) parseNode2
					.readObject(new DiscriminatorFactory(1));
				report.backingStore.set(source, "source");
				return;
			}
			case 7: {
				PropertyHolder holder = (ModifiedDateHolder) obj;
				OffsetDateTime modifiedDateTime = parseNode2.readOffsetDateTime();
				holder.backingStore.set(modifiedDateTime, "modifiedDateTime");
				return;
			}
			case 8: {
				PropertyHolder holder = (OriginIdHolder2) obj;
				String originId = parseNode2.readString();
				holder.backingStore.set(originId, "originId");
				return;
			}
			case 9: {
				PropertyHolder holder = (DirectoryScope) obj;
				String originSystem = parseNode2.readString();
				holder.backingStore.set(originSystem, "originSystem");
				return;
			}
			case 10: {
				PropertyHolder holder = (ModifiedDateTimeReport) obj;
				PackageEntity accessPackage = (PackageEntity) parseNode2
					.readObject(new IndexedModelFactory(2));
				holder.backingStore.set(accessPackage, "accessPackage");
				return;
			}
			case 11: {
				PropertyHolder holder = (DriveHolder) obj;
				OffsetDateTime fulfilledDateTime = (OffsetDateTime) parseNode2
					.readOffsetDateTime();
				holder.backingStore.set(fulfilledDateTime, "fulfilledDateTime");
				return;
			}
			case 12: {
				AppIdHolder holder = (AppIdSetter) obj;
				String appId = parseNode2.readString();
				holder.backingStore.set(appId, "appId");
				return;
			}
			case 13: {
				ODataEntity3 entity = (QueryRootEntity) obj;
				String queryRoot = parseNode2.readString();
				entity.backingStore.set(queryRoot, "queryRoot");
				return;
			}
			case 14: {
				PropertyHolder report = (AppVersionReport) obj;
				PackageSettings settings = (PackageSettings) parseNode2
					.readObject(new IdentityRefGetter(5));
				report.backingStore.set(settings, "settings");
				return;
			}
			case 15: {
				PropertyHolder holder = (DirectoryObjectBase) obj;
				List historyDefinitions = (List) parseNode2
					.readObjectList(new DiscriminatorFactory(4));
				holder.backingStore.set(historyDefinitions, "historyDefinitions");
				return;
			}
			case 16: {
				DisplayHolder holder = (DisplayHolder) obj;
				Integer integer = (Integer) parseNode2.readInteger();
				holder.backingStore.set(integer, "durationInDays");
				return;
			}
			case 17: {
				TextHolder holder = (TextHolder) obj;
				List actions = (List) parseNode2.readEnumList(new ErrorLogger(0));
				holder.backingStore.set(actions, "actions");
				return;
			}
			case 18: {
				BaseEntity entity = (BaseEntity) obj;
				EntityType entityType = (EntityType) parseNode2.readEnum(new EntityTypeFactory(0));
				entity.backingStore.set(entityType, "type");
				return;
			}
			case 19: {
				BackingStoreModel model = (BackingStoreHolder) obj;
				TaskScope taskScope = (TaskScope) parseNode2.readEnum(new TaskScopeFactory(1));
				model.backingStore.set(taskScope, "taskScope");
				return;
			}
			case 20: {
				// A second property of AppVersionReport; index 14 writes its settings, so each
				// property needs its own setter instance with its own index.
				PropertyHolder report = (AppVersionReport) obj;
				OffsetDateTime expirationDateTime = (OffsetDateTime) parseNode2.readOffsetDateTime();
				report.backingStore.set(expirationDateTime, "expirationDateTime");
				return;
			}
			case 21: {
				PropertyHolder holder = (VersionHolder) obj;
				Integer version = (Integer) parseNode2.readInteger();
				holder.backingStore.set(version, "version");
				return;
			}
			case 22: {
				PropertyHolder holder = (RoleMembersHolder) obj;
				List members = (List) parseNode2.readObjectList(new ListSelector(5));
				holder.backingStore.set(members, "members");
				return;
			}
			case 23: {
				PropertyHolder holder = (AgentIdentityHolder) obj;
				String agentIdentityBlueprintId = parseNode2.readString();
				holder.backingStore.set(agentIdentityBlueprintId, "agentIdentityBlueprintId");
				return;
			}
			case 24: {
				PropertyHolder holder = (MailboxHolder) obj;
				OffsetDateTime recordedDateTime = (OffsetDateTime) parseNode2
					.readOffsetDateTime();
				holder.backingStore.set(recordedDateTime, "recordedDateTime");
				return;
			}
			case 25: {
				PropertyHolder report = (StatusReport) obj;
				String language = parseNode2.readString();
				report.backingStore.set(language, "language");
				return;
			}
			case 26: {
				// Same target class as index 6; one setter instance is needed per property, each
				// with its own index.
				AppIdReport report = (AppIdReport) obj;
				String contentUrl = (String) parseNode2.readString();
				report.backingStore.set(contentUrl, "contentUrl");
				return;
			}
			case 27: {
				OdataEntityHolderB holder = (OdataEntityHolderB) obj;
				String displayName = (String) parseNode2.readString();
				holder.backingStore.set(displayName, "displayName");
				return;
			}
			case 28: {
				AppHolder holder = (AppHolder) obj;
				String odataType = (String) parseNode2.readString();
				holder.backingStore.set(odataType, "odataType");
				return;
			}
			default: {
				// Any index outside 0 to 28 lands here, so the target must then be a
				// DeviceProfile, and the enum value is stored under verdict.
				DeviceProfile profile = (DeviceProfile) obj;
				ThreatLevel threatLevel = (ThreatLevel) parseNode2
					.readEnum(new EnumMapper(2));
				profile.backingStore.set(threatLevel, "verdict");
				return;
			}
		}
	}
}
