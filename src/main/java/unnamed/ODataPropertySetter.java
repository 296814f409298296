/*
 * One Consumer type covers many property setters. kind chooses the target's class and the
 * property, and accept reads a value of the matching type from the given ValueReader. That value
 * is stored under the property name in the target's backingStore or valueStore. The constructor's
 * target must be of the class that kind expects, or the cast in accept throws ClassCastException.
 */
package unnamed;

import java.util.function.Consumer;

public final class ODataPropertySetter implements Consumer
{
	/**
	 * Values 0 to 28 pick their own case, and every other value takes the default case.
	 */
	public final int kind;
	public final Object target;

	public ODataPropertySetter(int kind, Object target)
	{
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void accept(Object object)
	{
		// Any argument that is not a ValueReader throws ClassCastException before the switch.
		ValueReader node = (ValueReader) object;
		switch (kind)
		{
			// Some classes serve more than one kind under different names: 1 and 20 share one
			// class, 2 and 8 another, and 13 and 24 a third.
			case 0 -> {
				var obj = (ApprovalSettings) target;
				obj.backingStore.set(node.readBoolean(), "isApprovalRequired");
			}
			case 1 -> {
				var obj = (MailboxHolder) target;
				obj.backingStore.set(node.readString(), "displayName");
			}
			case 2 -> {
				var obj = (OdataEntityHolderB) target;
				obj.valueStore.set(node.readOffsetDateTime(), "assignedDateTime");
			}
			case 3 -> {
				var obj = (AppHolder) target;
				obj.valueStore.set(node.readString(), "displayName");
			}
			case 4 -> {
				var obj = (LastModifiedHolder) target;
				obj.backingStore.set(node.readOffsetDateTime(), "lastModifiedDateTime");
			}
			case 5 -> {
				var obj = (LandingPagesHolder) target;
				// Object and list properties pass a factory object to the reader, with a fixed int
				// argument.
				obj.backingStore.set(node.readObjectList(new ModelFactory2(14)), "landingPages");
			}
			case 6 -> {
				var obj = (AppIdReport) target;
				obj.valueStore.set(node.readInteger(), "durationInSeconds");
			}
			case 7 -> {
				var obj = (ExportSettings) target;
				obj.valueStore.set(node.readBoolean(), "exportMissingReferences");
			}
			case 8 -> {
				var obj = (OdataEntityHolderB) target;
				obj.valueStore.set(node.readBoolean(), "allowMultipleOccurrences");
			}
			case 9 -> {
				var obj = (DescribedEntity) target;
				obj.backingStore.set(node.readString(), "description");
			}
			case 10 -> {
				var obj = (DurationEntity) target;
				obj.backingStore.set(node.readLong(), "duration");
			}
			case 11 -> {
				var obj = (ODataEntity) target;
				obj.backingStore.set(node.readString(), "odataType");
			}
			case 12 -> {
				var obj = (DynamicPropertiesEntity) target;
				obj.backingStore.set(node.readObject(new ObjectFactoryA(16)), "dynamicProperties");
			}
			case 13 -> {
				var obj = (StatusReport) target;
				obj.backingStore.set(node.readString(), "category");
			}
			case 14 -> {
				var obj = (EndDateHolder) target;
				// A list of plain strings uses readPrimitiveList with String.class instead of a
				// factory.
				obj.backingStore.set(node.readPrimitiveList(String.class), "userPrincipalNameFilters");
			}
			case 15 -> {
				var obj = (SizedMapBase) target;
				obj.backingStore.set(node.readString(), "userPrincipalName");
			}
			case 16 -> {
				var obj = (ProvisioningReport) target;
				obj.valueStore.set(node.readString(), "odataType");
			}
			case 17 -> {
				var obj = (ExternalAuthMethods) target;
				obj.backingStore.set(node.readObjectList(new ObjectFactoryA(19)), "externalAuthenticationMethods");
			}
			case 18 -> {
				var obj = (TextHolder) target;
				obj.valueStore.set(node.readBoolean(), "editable");
			}
			case 19 -> {
				var obj = (ViewsEntity) target;
				obj.backingStore.set(node.readObjectList(new ObjectFactoryB(19)), "views");
			}
			case 20 -> {
				var obj = (MailboxHolder) target;
				obj.backingStore.set(node.readBoolean(), "isAvailable");
			}
			case 21 -> {
				var obj = (SelfServiceSettings) target;
				obj.backingStore.set(node.readObject(new ObjectFactoryB(20)), "selfServiceSignUp");
			}
			case 22 -> {
				var obj = (DisplayNameEntity) target;
				obj.backingStore.set(node.readString(), "displayName");
			}
			case 23 -> {
				var obj = (DescriptionEntity) target;
				obj.backingStore.set(node.readString(), "description");
			}
			case 24 -> {
				var obj = (StatusReport) target;
				obj.backingStore.set(node.readObject(new NestedObjectFactory(2)), "author");
			}
			case 25 -> {
				var obj = (GuestRoleEntity) target;
				obj.backingStore.set(node.readUuid(), "guestUserRoleId");
			}
			case 26 -> {
				var obj = (RegistrationSettings) target;
				obj.backingStore.set(node.readObject(new DateTimeFactory(19)), "allowedToRegister");
			}
			case 27 -> {
				var obj = (CommunicationServicesEntity) target;
				obj.backingStore.set(node.readString(), "azureCommunicationServicesId");
			}
			case 28 -> {
				var obj = (LanguagesEntity) target;
				obj.backingStore.set(node.readObjectList(new ObjectFactoryC(18)), "languages");
			}
			// Any kind outside 0 to 28, negative ones included, lands here, so the target must
			// then be a CreatedByReport.
			default -> {
				var obj = (CreatedByReport) target;
				obj.backingStore.set(node.readObjectList(new DiscriminatorFactory(20)), "oneDriveForBusinessBrowseSessions");
			}
		}
	}
}
