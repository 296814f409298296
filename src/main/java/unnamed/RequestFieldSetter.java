/*
 * Stores one deserialized field on a model object: the index given at construction selects one of
 * thirty branches, and accept() casts the held target to that branch's model type, treats its
 * argument as a ValueReader, reads one typed value and stores it through the target's setter under
 * a fixed field name. The reader call decides the type: getString, getLong, getOffsetDateTime,
 * getEnum or getObject with a new factory, getCollection, or getCollectionOfPrimitives of String.
 * Index and target never change, so one instance always writes the same field.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.function.Consumer;

public final class RequestFieldSetter implements Consumer
{
	/**
	 * Branch selector; 0 to 28 pick a numbered case, and any other value, negative ones included,
	 * takes the default branch.
	 */
	public final int index;
	/**
	 * Model object that receives the value; its runtime type must match the branch chosen by
	 * index, or the cast throws ClassCastException.
	 */
	public final Object target;

	public RequestFieldSetter(final int index, final Object target)
	{
		this.index = index;
		this.target = target;
	}

	@Override
	public final void accept(final Object value)
	{
		switch (this.index)
		{
			case 0:
			{
				final DirectoryObjectBase r = (DirectoryObjectBase) this.target;

				// Every branch casts the consumer's argument to ValueReader, so accept() must be
				// given a reader, not an already parsed value.
				final ValueReader reader = (ValueReader) value;
				// getCollection is handed a new ListConstructor, and its result is cast to List
				// before being stored under roleAssignmentSchedules.
				final List list = (List) reader.getCollection(new ListConstructor(27));

				// The second argument is the field key; branches on the same target type differ
				// only in this key and the read call, e.g. cases 0, 4, 6, 18 and 20 all target
				// DirectoryObjectBase.
				r.setter.set(list, "roleAssignmentSchedules");
				break;
			}
			case 1:
			{
				final AppVersionReport r = (AppVersionReport) this.target;

				final ValueReader reader = (ValueReader) value;
				final Long l = reader.getLong();

				r.setter.set(l, "missedQuestionMarks");
				break;
			}
			case 2:
			{
				final DriveHolder r = (DriveHolder) this.target;

				final ValueReader reader = (ValueReader) value;
				// Date-time fields are read as OffsetDateTime, keeping the offset, and stored
				// under practicedAtDateTime.
				final OffsetDateTime time = reader.getOffsetDateTime();

				r.setter.set(time, "practicedAtDateTime");
				break;
			}
			case 3:
			{
				final StatusReport r = (StatusReport) this.target;

				final ValueReader reader = (ValueReader) value;
				final String string = reader.getString();

				r.setter.set(string, "displayName");
				break;
			}
			case 4:
			{
				final DirectoryObjectBase r = (DirectoryObjectBase) this.target;

				final ValueReader reader = (ValueReader) value;
				// Enum fields go through getEnum with a branch-specific factory, and the result is
				// cast to the field's enum type, here TaskStatus.
				final TaskStatus y = (TaskStatus) reader.getEnum(new Checks2(8));

				r.setter.set(y, "status");
				break;
			}
			case 5:
			{
				final LocationHolder r = (LocationHolder) this.target;

				final ValueReader reader = (ValueReader) value;
				final String string = reader.getString();

				r.setter.set(string, "deletedFromLocation");
				break;
			}
			case 6:
			{
				final DirectoryObjectBase r = (DirectoryObjectBase) this.target;

				final ValueReader reader = (ValueReader) value;
				final String string = reader.getString();

				r.setter.set(string, "creatorId");
				break;
			}
			case 7:
			{
				final AppIdReport q = (AppIdReport) this.target;

				final ValueReader reader = (ValueReader) value;
				final String string = reader.getString();

				q.setter.set(string, "displayName");
				break;
			}
			case 8:
			{
				final SessionHolder r = (SessionHolder) this.target;

				final ValueReader reader = (ValueReader) value;
				final Long l = reader.getLong();

				r.setter.set(l, "failedSignInCount");
				break;
			}
			case 9:
			{
				final StatusReport r = (StatusReport) this.target;

				final ValueReader reader = (ValueReader) value;
				final String string = reader.getString();

				// Same effect as case 3: a string written to displayName on a StatusReport, so
				// either index gives identical behavior.
				r.setter.set(string, "displayName");
				break;
			}
			case 10:
			{
				final ReasonHolder a1 = (ReasonHolder) this.target;

				final ValueReader reader = (ValueReader) value;
				final String string = reader.getString();

				a1.setter.set(string, "reason");
				break;
			}
			case 11:
			{
				final DriveHolder r = (DriveHolder) this.target;

				final ValueReader reader = (ValueReader) value;
				final List list = (List) reader.getCollection(new ProgressEventFactory(5));

				r.setter.set(list, "readingAssignmentSubmissions");
				break;
			}
			case 12:
			{
				final ActivityHolder2 r = (ActivityHolder2) this.target;

				final ValueReader reader = (ValueReader) value;
				final String string = reader.getString();

				r.setter.set(string, "customData");
				break;
			}
			case 13:
			{
				final AppIdReport q = (AppIdReport) this.target;

				final ValueReader reader = (ValueReader) value;
				final String string = reader.getString();

				q.setter.set(string, "name");
				break;
			}
			case 14:
			{
				final OperatorHolder r = (OperatorHolder) this.target;

				final ValueReader reader = (ValueReader) value;
				// Unlike the object lists above, string arrays come from getCollectionOfPrimitives
				// with String.class and need no factory.
				final List list = (List) reader.getCollectionOfPrimitives(String.class);

				r.setter.set(list, "allowedResourceActions");
				break;
			}
			case 15:
			{
				final BlackAndWhitePageReport r = (BlackAndWhitePageReport) this.target;

				final ValueReader reader = (ValueReader) value;
				final String string = reader.getString();

				r.setter.set(string, "resourceName");
				break;
			}
			case 16:
			{
				final ParentBuilder r = (ParentBuilder) this.target;

				final ValueReader reader = (ValueReader) value;
				final String string = reader.getString();

				r.setter.set(string, "clientAppId");
				break;
			}
			case 17:
			{
				final TitleHolder ab = (TitleHolder) this.target;

				final ValueReader reader = (ValueReader) value;
				final String string = reader.getString();

				ab.setter.set(string, "title");
				break;
			}
			case 18:
			{
				final DirectoryObjectBase r = (DirectoryObjectBase) this.target;

				final ValueReader reader = (ValueReader) value;
				final DestinationType me = (DestinationType) reader.getEnum(new EnumFactory(11));

				r.setter.set(me, "destinationType");
				break;
			}
			case 19:
			{
				final ProtectionHolder r = (ProtectionHolder) this.target;

				final ValueReader reader = (ValueReader) value;
				// Nested objects come from getObject with a factory; the result is cast to the
				// field type before being stored under protectionUnit.
				final LastModifiedByReport kx = (LastModifiedByReport) reader.getObject(new PoliciesFactory(22));

				r.setter.set(kx, "protectionUnit");
				break;
			}
			case 20:
			{
				final DirectoryObjectBase r = (DirectoryObjectBase) this.target;

				final ValueReader reader = (ValueReader) value;
				final IdentityRef gx = (IdentityRef) reader.getObject(new IdentityRefGetter(10));

				r.setter.set(gx, "lastModifiedBy");
				break;
			}
			case 21:
			{
				final DriveHolder r = (DriveHolder) this.target;

				final ValueReader reader = (ValueReader) value;
				// RetentionEventType is read with getObject rather than getEnum, so it is handled
				// as a nested object here.
				final RetentionEventType tc = (RetentionEventType) reader.getObject(new EnumConstructor2(2));

				r.setter.set(tc, "retentionEventType");
				break;
			}
			case 22:
			{
				// Here RetentionEventType is the target rather than the value, receiving createdBy
				// read the same way as in case 20.
				final RetentionEventType r = (RetentionEventType) this.target;

				final ValueReader reader = (ValueReader) value;
				final IdentityRef gx = (IdentityRef) reader.getObject(new IdentityRefGetter(10));

				r.setter.set(gx, "createdBy");
				break;
			}
			case 23:
			{
				final OperatorHolder r = (OperatorHolder) this.target;

				final ValueReader reader = (ValueReader) value;
				final String string = reader.getString();

				r.setter.set(string, "interval");
				break;
			}
			case 24:
			{
				final OdataTypeHolder nd = (OdataTypeHolder) this.target;

				final ValueReader reader = (ValueReader) value;
				final String string = reader.getString();

				nd.setter.set(string, "odataType");
				break;
			}
			case 25:
			{
				final RiskEventHolder ee = (RiskEventHolder) this.target;

				final ValueReader reader = (ValueReader) value;
				final List list = (List) reader.getCollectionOfPrimitives(String.class);

				ee.setter.set(list, "riskEventTypes");
				break;
			}
			case 26:
			{
				final InitiatedActivityRequest r = (InitiatedActivityRequest) this.target;

				final ValueReader reader = (ValueReader) value;
				final ActivityValue ce = (ActivityValue) reader.getObject(new AttachmentFactory(6));

				r.setter.set(ce, "activity");
				break;
			}
			case 27:
			{
				final DisplayNameHolder r = (DisplayNameHolder) this.target;

				final ValueReader reader = (ValueReader) value;
				final String string = reader.getString();

				r.setter.set(string, "displayName");
				break;
			}
			case 28:
			{
				final VideoDeviceHolder r = (VideoDeviceHolder) this.target;

				final ValueReader reader = (ValueReader) value;
				final String string = reader.getString();

				r.setter.set(string, "videoDeviceName");
				break;
			}
			default:
			{
				// Reached for every index not matched above, so an unexpected index ends in a cast
				// of target to OdataEntityHolderB and a write to criteria.
				final OdataEntityHolderB d = (OdataEntityHolderB) this.target;

				final ValueReader reader = (ValueReader) value;
				final List list = (List) reader.getCollection(new ProgressEventFactory(7));

				d.setter.set(list, "criteria");
				break;
			}
		}
	}
}
