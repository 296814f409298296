/*
 * Acts as one parse callback for many model types. The index chosen at construction selects a case
 * that casts the target to one holder type, reads a single value from the given ParseNode and
 * stores it under a fixed key. Owners such as ScopesSerializable put an instance in the map their
 * toMap returns, so the parser calls accept with the node for that field. The index and the target
 * must agree; a mismatched pair throws ClassCastException on the first accept.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class RequestFieldSetter2 implements Consumer
{
	/**
	 * Fixed for the object's life; 0 to 28 pick named cases, and any other value, negatives
	 * included, falls to the operatorName case.
	 */
	public final int index;
	/**
	 * The holder that each accept writes into; one target type can pair with several indexes, each
	 * setting a different key.
	 */
	public final Object target;

	public RequestFieldSetter2(int index, Object target)
	{
		this.index=index;
		this.target=target;
	}

	@Override
	public final void accept(Object node)
	{
		int i=this.index;
		Object obj=this.target;
		switch(i)
		{
			case 0:
			{
				PropertyHolder holder = (MessagesHolder)obj;
				// Stores the list under the key passed second; throughout this method set takes
				// the value first and the key second.
				List messages = ((ParseNode)node).getCollectionOfObjectValues(new ListFactory(27));
				holder.backingStore.set(messages, "messages");
				break;
			}
			case 1:
			{
				PropertyHolder holder = (MessageSerializer)obj;

				EngagementIdentitySetSerializer from = (EngagementIdentitySetSerializer)((ParseNode)node).getObjectValue(new SenderFactory(27));
				holder.backingStore.set(from, "from");
				break;
			}
			case 2:
			{
				PropertyHolder holder = (DeviceEnrollmentFailure)obj;
				java.lang.String deviceId = ((ParseNode)node).getStringValue();
				holder.backingStore.set(deviceId, "deviceId");
				break;
			}
			case 3:
			{
				PropertyHolder holder = (DirectoryObjectBase)obj;
				java.lang.String issuer = ((ParseNode)node).getStringValue();
				holder.backingStore.set(issuer, "issuer");
				break;
			}
			// Unlike the other cases, this index stores through setStringField instead of naming a
			// key in a store.
			case 4:
			{
				((PropertyHolder)obj).setStringField(((ParseNode)node).getStringValue());
				break;
			}
			case 5:
			{
				// Reads a list of plain strings rather than objects; ScopesSerializable registers
				// this index for its scopes field.
				SerializableBase holder = (ScopesSerializable)obj;
				List scopes = ((ParseNode)node).getCollectionOfPrimitiveValues(String.class);
				holder.backingStore.set(scopes, "scopes");
				break;
			}
			case 6:
			{
				PublisherHolder publisherHolder = (PublisherHolder)obj;
				java.lang.String resourceInstanceName = ((ParseNode)node).getStringValue();
				// This case, cases 16 and 25 and the default write to propertyStore rather than
				// backingStore.
				publisherHolder.propertyStore.set(resourceInstanceName, "resourceInstanceName");
				break;
			}
			case 7:
			{
				PropertyHolder holder = (DelegationHolder)obj;
				
				Boolean isDelegated = ((ParseNode)node).getBooleanValue();
				holder.backingStore.set(isDelegated, "isDelegated");
				break;
			}
			case 8:
			{
				PropertyHolder holder = (StartTimeHolder)obj;
				DateTime previousStartDateTime = (DateTime)((ParseNode)node).getObjectValue(new DateTimeFactory(18));
				holder.backingStore.set(previousStartDateTime, "previousStartDateTime");
				break;
			}
			case 9:
			{
				PropertyHolder holder = (MailboxHolder)obj;
				List mailboxes = ((ParseNode)node).getCollectionOfObjectValues(new MailboxFactory(25));
				holder.backingStore.set(mailboxes, "mailboxes");
				break;
			}
			case 10:
			{
				// Cases 3 and 10 share this target type but set different keys, issuer and
				// recipientAddress, so the index alone decides which field a value lands in.
				PropertyHolder holder = (DirectoryObjectBase)obj;
				java.lang.String recipientAddress = ((ParseNode)node).getStringValue();
				holder.backingStore.set(recipientAddress, "recipientAddress");
				break;
			}
			case 11:
			{
				PropertyHolder holder = (ListHolder)obj;
				java.lang.String messageId = ((ParseNode)node).getStringValue();
				holder.backingStore.set(messageId, "messageId");
				break;
			}
			case 12:
			{
				PropertyHolder holder = (MailboxIdHolder)obj;
				java.lang.String primaryMailboxId = ((ParseNode)node).getStringValue();
				holder.backingStore.set(primaryMailboxId, "primaryMailboxId");
				break;
			}
			case 13:
			{
				TypeHolder2 typeHolder = (TypeHolder2)obj;
				
				// Enum cases such as this one, 18 and 20 pass a factory object to getEnumValue and
				// cast the result to the field's enum type.
				ResourceType2 type = (ResourceType2)((ParseNode)node).getEnumValue(new TypeFactory(21));
				typeHolder.backingStore.set(type, "type");
				break;
			}
			case 14:
			{
				PropertyHolder holder = (ActivityHolder2)obj;
				Identity performedBy = (Identity)((ParseNode)node).getObjectValue(new MailboxFactory(26));
				holder.backingStore.set(performedBy, "performedBy");
				break;
			}
			case 15:
			{
				PropertyHolder holder = (TargetsHolder)obj;
				List includeTargets = ((ParseNode)node).getCollectionOfObjectValues(new GraphTypeFactory(21));
				holder.backingStore.set(includeTargets, "includeTargets");
				break;
			}
			case 16:
			{
				DisplayHolder displayHolder = (ProviderProperties)obj;
				java.lang.String displayName = ((ParseNode)node).getStringValue();
				displayHolder.propertyStore.set(displayName, "displayName");
				break;
			}
			case 17:
			{
				
				PropertyHolder holder = (AttributeCollectionHolder)obj;
				AttributeCollection onAttributeCollection = (AttributeCollection)((ParseNode)node).getObjectValue(new AttributeFactory(3));
				holder.backingStore.set(onAttributeCollection, "onAttributeCollection");
				break;
			}
			case 18:
			{
				TargetHolder targetHolder = (TargetHolder)obj;
				
				TargetType targetType = (TargetType)((ParseNode)node).getEnumValue(new TypeFactory(22));
				targetHolder.backingStore.set(targetType, "targetType");
				break;
			}
			case 19:
			{
				PropertyHolder holder = (PasskeyHolder)obj;
				java.lang.String defaultPasskeyProfile = ((ParseNode)node).getStringValue();
				holder.backingStore.set(defaultPasskeyProfile, "defaultPasskeyProfile");
				break;
			}
			case 20:
			{
				EnforcementHolder enforcementHolder = (EnforcementHolder)obj;
				
				EnforcementType enforcementType = (EnforcementType)((ParseNode)node).getEnumValue(new EnforcementFactory(22));
				enforcementHolder.backingStore.set(enforcementType, "enforcementType");
				break;
			}
			case 21:
			{
				PropertyHolder holder = (AttachmentModel)obj;
				// The node's content is read as raw bytes and stored as the returned array.
				byte[] contentBytes = ((ParseNode)node).getByteArrayValue();
				holder.backingStore.set(contentBytes, "contentBytes");
				break;
			}
			case 22:
			{
				ODataHolder oDataHolder = (ODataHolder)obj;
				java.lang.String odataType = ((ParseNode)node).getStringValue();
				oDataHolder.backingStore.set(odataType, "odataType");
				break;
			}
			case 23:
			{
				PropertyHolder holder = (DriveHolder)obj;
				
				Drive2 drive = (Drive2)((ParseNode)node).getObjectValue(new CollectionSelector(4));
				holder.backingStore.set(drive, "drive");
				break;
			}
			case 24:
			{
				// Reads the store field directly; this key, odataType, is the same one case 22
				// sets on a different holder type.
				BackingStore backingStore = ((ListItemVersionSettings)obj).backingStore;
				java.lang.String odataType = ((ParseNode)node).getStringValue();
				backingStore.set(odataType, "odataType");
				break;
			}
			case 25:
			{
				AppHolder appHolder = (AppHolder)obj;
				java.lang.String appId = ((ParseNode)node).getStringValue();
				appHolder.propertyStore.set(appId, "appId");
				break;
			}
			case 26:
			{
				PropertyHolder holder = (MailboxHolder)obj;
				// Cases 9 and 26 share this holder; this one stores a UUID, not a string.
				java.util.UUID owningAppId = ((ParseNode)node).getUUIDValue();
				holder.backingStore.set(owningAppId, "owningAppId");
				break;
			}
			case 27:
			{
				UrlTemplateHolder urlTemplateHolder = (UrlTemplateHolder)obj;
				java.lang.String urlTemplate = ((ParseNode)node).getStringValue();
				urlTemplateHolder.backingStore.set(urlTemplate, "urlTemplate");
				break;
			}
			case 28:
			{
				RoleHolder roleHolder = (RoleHolder)obj;
				
				java.lang.String effectiveRole = ((ParseNode)node).getStringValue();
				roleHolder.backingStore.set(effectiveRole, "effectiveRole");
				break;
			}
			// Reached for index 29 and for every value outside 0 to 28, so a mistyped index lands
			// here and fails the OperatorHolder cast unless the target has that type.
			default:
			{
				OperatorHolder operatorHolder = (OperatorHolder)obj;
				java.lang.String operatorName = ((ParseNode)node).getStringValue();
				operatorHolder.propertyStore.set(operatorName, "operatorName");
				break;
			}
		}
	}
}
