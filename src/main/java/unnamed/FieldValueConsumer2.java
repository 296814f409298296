/*
 * Acts as a callback that writes one field value into a target object. The index given at
 * construction picks the field. accept treats its argument as a ValueReader, reads a value of that
 * field's type (boolean, date-time, string, integer, enum, object or list) and stores it in the
 * target's backingStore under the field's key name. Each case casts target to the type that case
 * expects, so index and target must be built as a matching pair; a mismatch throws
 * ClassCastException when accept runs. Every case returns right after its single store.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.function.Consumer;

public final class FieldValueConsumer2 implements Consumer {
	/**
	 * index selects the case in accept and target is the object that case writes into; neither
	 * changes after construction.
	 */
	public final int index; public final Object target;

	public FieldValueConsumer2(int i, Object o) {
		this.index = i; this.target = o;
	}

	@Override
	public final void accept(Object obj) {
		// Indexes 0 through 28 have their own cases; 29 and any other value, negative ones
		// included, fall to the default, which stores a string under locale.
		switch (this.index) {
			case 0: {
				// The cast checks the runtime type even though the variable is declared as the
				// wider PropertyHolder.
				PropertyHolder r = (RemoteDesktopSettings) this.target;
				Boolean value = ((ValueReader) obj).readBoolean();
				r.backingStore.set(value, "isRemoteDesktopProtocolEnabled");
				return;
			}
			case 1: {
				// Cases 1 and 25 both store lastModifiedDateTime but cast to different target
				// types.
				LastModifiedHolder s = (LastModifiedHolder) this.target;
				OffsetDateTime time = ((ValueReader) obj).readDateTime();
				s.backingStore.set(time, "lastModifiedDateTime");
				return;
			}
			case 2: {
				DisplayHolder q = (DisplayHolder) this.target;
				String s = ((ValueReader) obj).readString();
				q.backingStore.set(s, "fileName");
				return;
			}
			case 3: {
				SignatureSettings settings = (SignatureSettings) this.target;
				Boolean value = ((ValueReader) obj).readBoolean();
				settings.backingStore.set(value, "isSignedRequestRequired");
				return;
			}
			case 4: {
				PropertyHolder r = (PartnerConsentHolder) this.target;
				Boolean value = ((ValueReader) obj).readBoolean();
				r.backingStore.set(value, "isPartnerConsentPending");
				return;
			}
			case 5: {
				// Cases 5, 7 and 17 all write into an AccessRecord, under accessDateTime,
				// displayName and description.
				AccessRecord record = (AccessRecord) this.target;
				OffsetDateTime time = ((ValueReader) obj).readDateTime();
				record.backingStore.set(time, "accessDateTime");
				return;
			}
			case 6: {
				TextHolder t = (TextHolder) this.target;
				String s = ((ValueReader) obj).readString();
				t.backingStore.set(s, "value");
				return;
			}
			case 7: {
				AccessRecord record = (AccessRecord) this.target;
				String s = ((ValueReader) obj).readString();
				record.backingStore.set(s, "displayName");
				return;
			}
			case 8: {
				ContainerHolder holder = (ContainerHolder) this.target;
				String s = ((ValueReader) obj).readString();
				holder.backingStore.set(s, "containerType");
				return;
			}
			case 9: {
				PropertyHolder r = (DirectoryObjectBase) this.target;
				OffsetDateTime time = ((ValueReader) obj).readDateTime();
				r.backingStore.set(time, "completedDateTime");
				return;
			}
			case 10: {
				PropertyHolder r = (CapabilitiesReport) this.target;
				OffsetDateTime time = ((ValueReader) obj).readDateTime();
				r.backingStore.set(time, "createdDateTime");
				return;
			}
			case 11: {
				LabelSettings settings = (LabelSettings) this.target;
				Boolean value = ((ValueReader) obj).readBoolean();
				settings.backingStore.set(value, "isLabelUpdateAllowed");
				return;
			}
			case 12: {
				PropertyHolder r = (SessionHolder) this.target;
				// The enum is read through a DetailsGetter built with 19; cases 12 and 13 read it
				// the same way and differ only in the target type they accept.
				RiskDetail detail = (RiskDetail) ((ValueReader) obj).readEnum(new DetailsGetter(19));
				r.backingStore.set(detail, "riskDetail");
				return;
			}
			case 13: {
				PropertyHolder r = (BlackAndWhitePageReport) this.target;
				RiskDetail detail = (RiskDetail) ((ValueReader) obj).readEnum(new DetailsGetter(19));
				r.backingStore.set(detail, "riskDetail");
				return;
			}
			case 14: {
				PropertyHolder r = (EntitySerializer) this.target;
				String s = ((ValueReader) obj).readString();
				r.backingStore.set(s, "description");
				return;
			}
			case 15: {
				TextHolder t = (TextHolder) this.target;
				// readObjectList is given an ItemFactory built with 3, and the returned list is
				// stored as is.
				List list = ((ValueReader) obj).readObjectList(new ItemFactory(3));
				t.backingStore.set(list, "resourceActions");
				return;
			}
			case 16: {
				PropertyHolder r = (FloorHolder) this.target;
				Integer integer = ((ValueReader) obj).readInteger();
				r.backingStore.set(integer, "floorNumber");
				return;
			}
			case 17: {
				AccessRecord record = (AccessRecord) this.target;
				// An ErrorInfo read as an object is stored under description, the same key name
				// that cases 14 and 22 use for strings on other types.
				ErrorInfo info = (ErrorInfo) ((ValueReader) obj).readObject(new ListFactory(21));
				record.backingStore.set(info, "description");
				return;
			}
			case 18: {
				PropertyHolder r = (SignInHolder) this.target;
				String s = ((ValueReader) obj).readString();
				r.backingStore.set(s, "passiveSignInUri");
				return;
			}
			case 19: {
				// The variable is a DeviceProfile, but the cast requires a NicEvidence; case 27
				// does the same with ParentProcessInfo.
				DeviceProfile profile = (NicEvidence) this.target;
				String s = ((ValueReader) obj).readString();
				profile.backingStore.set(s, "signatureHash");
				return;
			}
			case 20: {
				PropertyHolder r = (StateHolder) this.target;
				StateEnum state = (StateEnum) ((ValueReader) obj).readEnum(new Errors(29));
				r.backingStore.set(state, "state");
				return;
			}
			case 21: {
				PropertyHolder r = (WorkforceEntity) this.target;
				// readPrimitiveList is told the element class, String, instead of being given a
				// factory.
				List list = ((ValueReader) obj).readPrimitiveList(String.class);
				r.backingStore.set(list, "userIds");
				return;
			}
			case 22: {
				PropertyHolder r = (ListHolder) this.target;
				String s = ((ValueReader) obj).readString();
				r.backingStore.set(s, "description");
				return;
			}
			case 23: {
				OneNoteHolder holder = (OneNoteHolder) this.target;
				UriValue url = (UriValue) ((ValueReader) obj).readObject(new QueryOptions(16));
				holder.backingStore.set(url, "oneNoteClientUrl");
				return;
			}
			case 24: {
				PropertyHolder r = (EntitySerializer) this.target;
				List list = ((ValueReader) obj).readPrimitiveList(String.class);
				r.backingStore.set(list, "enabledServices");
				return;
			}
			case 25: {
				PropertyHolder r = (ModifiedDateTimeReport) this.target;
				OffsetDateTime time = ((ValueReader) obj).readDateTime();
				r.backingStore.set(time, "lastModifiedDateTime");
				return;
			}
			case 26: {
				PropertyHolder r = (ProgressEventHolder) this.target;
				List list = ((ValueReader) obj).readObjectList(new AttachmentFactory(9));
				r.backingStore.set(list, "incidents");
				return;
			}
			case 27: {
				DeviceProfile profile = (ParentProcessInfo) this.target;
				String s = ((ValueReader) obj).readString();
				profile.backingStore.set(s, "securityGroupId");
				return;
			}
			case 28: {
				PropertyHolder r = (ListHolder) this.target;
				FailureInfo info = (FailureInfo) ((ValueReader) obj).readObject(new FailureFactory(10));
				r.backingStore.set(info, "failureInfo");
				return;
			}
			default: {
				PropertyHolder r = (ActionOwner) this.target;
				String s = ((ValueReader) obj).readString();
				r.backingStore.set(s, "locale");
				return;
			}
		}
	}
}
