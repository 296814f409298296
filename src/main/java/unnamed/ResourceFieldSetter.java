/*
 * Sets one field on a model object from a ValueReader, chosen by a fixed index: accept() casts the
 * held target to the model type of the matching case, casts its argument to ValueReader, reads a
 * string, Integer, OffsetDateTime, enum or nested object, and hands it to the target's setter with
 * the field's name. Cases 0 through 28 each cover one field; every other index takes the default,
 * which writes platformType. Index and target never change after construction, so each instance
 * writes a single field.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.function.Consumer;

public final class ResourceFieldSetter implements Consumer
{
	/**
	 * Selects the branch; values outside 0 to 28, negative ones too, fall through to the default
	 * branch.
	 */
	public final int index;
	/**
	 * Receiving model; it must be an instance of the type the selected case casts to, otherwise
	 * accept() throws ClassCastException.
	 */
	public final Object target;

	public ResourceFieldSetter(final int index, final Object target)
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
				final InboundTrustEntry e = (InboundTrustEntry) this.target;

				// The argument is always treated as a ValueReader; passing anything else fails the
				// cast before any field is touched.
				final ValueReader reader = (ValueReader) value;
				final String string = reader.getString();

				// The name passed to the setter is the key the value is stored under; cases 13 and
				// 16 write the same odataType key on other holder types.
				e.setter.set(string, "odataType");
				break;
			}
			case 1:
			{
				final OdataEntityHolderB d = (OdataEntityHolderB) this.target;

				final ValueReader reader = (ValueReader) value;
				final String string = reader.getString();

				d.setter.set(string, "id");
				break;
			}
			case 2:
			{
				final StatusReport r = (StatusReport) this.target;

				final ValueReader reader = (ValueReader) value;
				// Enum values come from getEnum with a newly built factory and are cast to the
				// field's enum type, here StageValue.
				final StageValue f = (StageValue) reader.getEnum(new ObjectConstructor(12));

				r.setter.set(f, "stage");
				break;
			}
			case 3:
			{
				// SizedMapBase targets appear in cases 3, 14 and 24, each storing a string under a
				// different key.
				final SizedMapBase r = (SizedMapBase) this.target;

				final ValueReader reader = (ValueReader) value;
				final String string = reader.getString();

				r.setter.set(string, "description");
				break;
			}
			case 4:
			{
				final ModifiedHolder r = (ModifiedHolder) this.target;

				final ValueReader reader = (ValueReader) value;
				final OffsetDateTime time = reader.getOffsetDateTime();

				// Date-time fields are read as OffsetDateTime; cases 10 and 17 store the same kind
				// of value under lastModifiedDateTime and lastUpdatedDateTime on other targets.
				r.setter.set(time, "lastModifiedDateTime");
				break;
			}
			case 5:
			{
				final AssignmentSettingsModel model = (AssignmentSettingsModel) this.target;

				final ValueReader reader = (ValueReader) value;
				final String string = reader.getString();

				model.setter.set(string, "displayName");
				break;
			}
			case 6:
			{
				final ModifiedDateTimeReport r = (ModifiedDateTimeReport) this.target;

				final ValueReader reader = (ValueReader) value;
				// Nested objects come from getObject with a new factory, and the result is cast to
				// the declared type, IdentityRef here.
				final IdentityRef gx = (IdentityRef) reader.getObject(new IdentityRefGetter(10));

				r.setter.set(gx, "createdBy");
				break;
			}
			case 7:
			{
				final DriveHolder r = (DriveHolder) this.target;

				final ValueReader reader = (ValueReader) value;
				final HoldStatusEnum f = (HoldStatusEnum) reader.getEnum(new EnumParserFactory(15));

				r.setter.set(f, "holdStatus");
				break;
			}
			case 8:
			{
				final ShareHolder r = (ShareHolder) this.target;

				final ValueReader reader = (ValueReader) value;
				final DayNote c = (DayNote) reader.getObject(new PoliciesFactory(7));

				r.setter.set(c, "sharedDayNote");
				break;
			}
			case 9:
			{
				final PatchHolder r = (PatchHolder) this.target;

				final ValueReader reader = (ValueReader) value;
				final String string = reader.getString();

				r.setter.set(string, "minimumRequiredPatchVersion");
				break;
			}
			case 10:
			{
				final DriveHolder r = (DriveHolder) this.target;

				final ValueReader reader = (ValueReader) value;
				final OffsetDateTime time = reader.getOffsetDateTime();

				r.setter.set(time, "lastModifiedDateTime");
				break;
			}
			case 11:
			{
				final ModifiedDateTimeReport r = (ModifiedDateTimeReport) this.target;

				final ValueReader reader = (ValueReader) value;
				final String string = reader.getString();

				r.setter.set(string, "displayName");
				break;
			}
			case 12:
			{
				final TenantHolder sd2 = (TenantHolder) this.target;

				final ValueReader reader = (ValueReader) value;
				final String string = reader.getString();

				// Identifier fields such as tenantId and userId are plain strings from getString,
				// with no format check in this class.
				sd2.setter.set(string, "tenantId");
				break;
			}
			case 13:
			{
				final TypedHolder yd = (TypedHolder) this.target;

				final ValueReader reader = (ValueReader) value;
				final String string = reader.getString();

				yd.setter.set(string, "odataType");
				break;
			}
			case 14:
			{
				final SizedMapBase r = (SizedMapBase) this.target;

				final ValueReader reader = (ValueReader) value;
				final String string = reader.getString();

				r.setter.set(string, "displayName");
				break;
			}
			case 15:
			{
				final ProcessHolder bf = (ProcessHolder) this.target;

				final ValueReader reader = (ValueReader) value;
				final String string = reader.getString();

				bf.setter.set(string, "processName");
				break;
			}
			case 16:
			{
				final TypedHolder2 i = (TypedHolder2) this.target;

				final ValueReader reader = (ValueReader) value;
				final String string = reader.getString();

				i.setter.set(string, "odataType");
				break;
			}
			case 17:
			{
				final OdataEntityHolderB d = (OdataEntityHolderB) this.target;

				final ValueReader reader = (ValueReader) value;
				final OffsetDateTime time = reader.getOffsetDateTime();

				d.setter.set(time, "lastUpdatedDateTime");
				break;
			}
			case 18:
			{
				final ConfigurationHolder r = (ConfigurationHolder) this.target;

				final ValueReader reader = (ValueReader) value;
				// Counts here are read as boxed Integer, unlike RequestFieldSetter, whose counts
				// use getLong.
				final Integer integer = reader.getInteger();

				r.setter.set(integer, "configurationVersion");
				break;
			}
			case 19:
			{
				final StatusReport r = (StatusReport) this.target;

				final ValueReader reader = (ValueReader) value;
				final String string = reader.getString();

				r.setter.set(string, "userPrincipalName");
				break;
			}
			case 20:
			{
				final SessionHolder r = (SessionHolder) this.target;

				final ValueReader reader = (ValueReader) value;
				// Case 20 stores a whole UserStatusOverview object; case 25 sets
				// notApplicableCount when such an object is itself the target.
				final UserStatusOverview vg = (UserStatusOverview) reader.getObject(new ThumbnailFunction(13));

				r.setter.set(vg, "userStatusOverview");
				break;
			}
			case 21:
			{
				final DeviceStateSummary r = (DeviceStateSummary) this.target;

				final ValueReader reader = (ValueReader) value;
				final Integer integer = reader.getInteger();

				r.setter.set(integer, "configManagerCount");
				break;
			}
			case 22:
			{
				final UserHolder i = (UserHolder) this.target;

				final ValueReader reader = (ValueReader) value;
				final String string = reader.getString();

				i.setter.set(string, "userId");
				break;
			}
			case 23:
			{
				final DriveHolder r = (DriveHolder) this.target;

				final ValueReader reader = (ValueReader) value;
				final Integer integer = reader.getInteger();

				r.setter.set(integer, "settingCount");
				break;
			}
			case 24:
			{
				final SizedMapBase r = (SizedMapBase) this.target;

				final ValueReader reader = (ValueReader) value;
				final String string = reader.getString();

				r.setter.set(string, "deviceId");
				break;
			}
			case 25:
			{
				final UserStatusOverview r = (UserStatusOverview) this.target;

				final ValueReader reader = (ValueReader) value;
				final Integer integer = reader.getInteger();

				r.setter.set(integer, "notApplicableCount");
				break;
			}
			case 26:
			{
				final ActivityHolder2 r = (ActivityHolder2) this.target;

				final ValueReader reader = (ValueReader) value;
				// TargetType is read through getObject rather than getEnum, so it is handled as a
				// nested object.
				final TargetType zf = (TargetType) reader.getObject(new BooleanFunction(2));

				r.setter.set(zf, "target");
				break;
			}
			case 27:
			{
				final DeviceCountHolder r = (DeviceCountHolder) this.target;

				final ValueReader reader = (ValueReader) value;
				final Integer integer = reader.getInteger();

				r.setter.set(integer, "notApplicableDeviceCount");
				break;
			}
			case 28:
			{
				final SettingStateHolder pg1 = (SettingStateHolder) this.target;

				final ValueReader reader = (ValueReader) value;
				// SettingState is read with getEnum and an ObjectConstructor factory, like the
				// stage field in case 2.
				final SettingState bt = (SettingState) reader.getEnum(new ObjectConstructor(14));

				pg1.setter.set(bt, "state");
				break;
			}
			default:
			{
				// Every index without its own case lands here, so the target must be an
				// EndDateHolder and the value becomes platformType.
				final EndDateHolder r = (EndDateHolder) this.target;

				final ValueReader reader = (ValueReader) value;
				final PlatformTypeEnum mp = (PlatformTypeEnum) reader.getEnum(new EnforcementFactory(17));

				r.setter.set(mp, "platformType");
				break;
			}
		}
	}
}
