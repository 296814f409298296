/*
 * A second table of single-property setters, built like FieldSetterTask but numbered on its own:
 * an index picks a target class, a ValueReader method and a store key. Besides strings, booleans,
 * timestamps, enums and nested objects, it reads a duration, an Integer and an EnumSet. Indices 0
 * to 28 have branches, and anything else reaches the "reactionType" default. The same number means
 * different properties in the two classes: index 10 here stores "state" on a StateEnumHolder,
 * while in FieldSetterTask it stores "odataType" on an OdataTypeHolder2.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Consumer;

public final class FieldSetterTask2 implements Consumer {


    /**
     * Chosen at construction and never changed. Apart from the reader, it is the only input that
     * steers accept.
     */
    public final int index;
    /**
     * Receives the value through its store field. It must be of the class the branch for the index
     * casts to, for example a ChildCountHolder for index 19.
     */
    public final Object target;

    // Reads one property value and stores it on the target under its key; the index selects which
    @Override
    public final void accept(Object object) {
        int index = this.index;
        Object target = this.target;
        switch (index) {
            case 0x0: {
                OdataNextLinkHolder holder = (OdataNextLinkHolder) target;
                String value = ((ValueReader) object).readString();
                holder.store.set(value, "odataNextLink");
                return;
            }
            case 0x1: {
                PropertyHolder holder = (DirectoryObjectBase) target;
                // A nested identity object is read through IdentityRefGetter(10) and stored as the
                // "lastModifiedBy" value.
                IdentityRef value = (IdentityRef) ((ValueReader) object).readObject(new IdentityRefGetter(10));
                holder.store.set(value, "lastModifiedBy");
                return;
            }
            case 0x2: {
                // The target is cast to ModelVariant but used only as a DeviceProfile, so
                // ModelVariant must be a DeviceProfile subtype for this to compile.
                DeviceProfile holder = (ModelVariant) target;
                String value = ((ValueReader) object).readString();
                holder.store.set(value, "name");
                return;
            }
            case 0x3: {
                PropertyHolder holder = (SessionHolder) target;
                List value = ((ValueReader) object).readCollection(new ItemReader(20));
                holder.store.set(value, "calendarView");
                return;
            }
            case 0x4: {
                PropertyHolder holder = (DriveHolder) target;
                // readEnum returns a general object that is cast to the property's enum class, so
                // the helper passed in must yield that class or the cast throws.
                QuestionType value = (QuestionType) ((ValueReader) object).readEnum(new EnumValueParser(6));
                holder.store.set(value, "answerInputType");
                return;
            }
            case 0x5: {
                OperatorHolder holder = (OperatorHolder) target;
                String value = ((ValueReader) object).readString();
                holder.store.set(value, "odataType");
                return;
            }
            case 0x6: {
                CustomerConsentHolder holder = (CustomerConsentHolder) target;
                Boolean value = ((ValueReader) object).readBoolean();
                holder.store.set(value, "isCustomerConsentEnabled");
                return;
            }
            case 0x7: {
                OperatorHolder holder = (OperatorHolder) target;
                String value = ((ValueReader) object).readString();
                // Two branches write the same OperatorHolder: index 5 sets "odataType" and index 7
                // sets "questionId".
                holder.store.set(value, "questionId");
                return;
            }
            case 0x8: {
                MaximumAdvanceHolder holder = (MaximumAdvanceHolder) target;
                // Durations come back from readDuration as AdvanceDuration, not as a java.time
                // type.
                AdvanceDuration value = ((ValueReader) object).readDuration();
                holder.store.set(value, "maximumAdvance");
                return;
            }
            case 0x9: {
                PropertyHolder holder = (EmailAddressHolder) target;
                String value = ((ValueReader) object).readString();
                holder.store.set(value, "emailAddress");
                return;
            }
            case 0xa: {
                PropertyHolder holder = (StateEnumHolder) target;
                StateEnum value = (StateEnum) ((ValueReader) object).readEnum(new ErrorLogger(1));
                // Reads through ErrorLogger(1) into StateEnum, matching index 21 of
                // FieldSetterTask.
                holder.store.set(value, "state");
                return;
            }
            case 0xb: {
                BooleanField holder = (BooleanField) target;
                String value = ((ValueReader) object).readString();
                holder.store.set(value, "odataType");
                return;
            }
            case 0xc: {
                QuestionAndAnswerHolder holder = (QuestionAndAnswerHolder) target;
                Boolean value = ((ValueReader) object).readBoolean();
                holder.store.set(value, "isQuestionAndAnswerEnabled");
                return;
            }
            case 0xd: {
                PropertyHolder holder = (ModifiedDateTimeReport) target;
                String value = ((ValueReader) object).readString();
                holder.store.set(value, "displayName");
                return;
            }
            case 0xe: {
                AppHolder holder = (AppHolder) target;
                OffsetDateTime value = ((ValueReader) object).readOffsetDateTime();
                holder.store.set(value, "publishedDateTime");
                return;
            }
            case 0xf: {
                PropertyHolder holder = (EndDateHolder) target;
                String value = ((ValueReader) object).readString();
                holder.store.set(value, "comment");
                return;
            }
            case 0x10: {
                ProvisioningReport holder = (ProvisioningReport) target;
                String value = ((ValueReader) object).readString();
                holder.store.set(value, "odataType");
                return;
            }
            case 0x11: {
                PropertyHolder holder = (DirectoryObjectBase) target;
                String value = ((ValueReader) object).readString();
                // DirectoryObjectBase is the target for both index 1 and index 17, so one such
                // object can collect "lastModifiedBy" and "revision" from two instances.
                holder.store.set(value, "revision");
                return;
            }
            case 0x12: {
                PropertyHolder holder = (WifiHolder) target;
                WifiStateValue value = (WifiStateValue) ((ValueReader) object).readEnum(new ValueParserFactory(7));
                holder.store.set(value, "wifiState");
                return;
            }
            case 0x13: {
                ChildCountHolder holder = (ChildCountHolder) target;
                Integer value = ((ValueReader) object).readInteger();
                holder.store.set(value, "childCount");
                return;
            }
            case 0x14: {
                OdataTypeHolder3 holder = (OdataTypeHolder3) target;
                String value = ((ValueReader) object).readString();
                holder.store.set(value, "odataType");
                return;
            }
            case 0x15: {
                // AppHolder is filled by index 14 (a timestamp) and index 21 (an enum), and each
                // needs its own instance of this class.
                AppHolder holder = (AppHolder) target;
                RoutingTypeEnum value = (RoutingTypeEnum) ((ValueReader) object).readEnum(new ValueParserFactory(8));
                holder.store.set(value, "routingType");
                return;
            }
            case 0x16: {
                PropertyHolder holder = (ModifiedDateTimeReport) target;
                OffsetDateTime value = ((ValueReader) object).readOffsetDateTime();
                holder.store.set(value, "endDateTime");
                return;
            }
            case 0x17: {
                PropertyHolder holder = (ActivityHolder2) target;
                StatusEnum4 value = (StatusEnum4) ((ValueReader) object).readEnum(new ValueParserFactory(9));
                holder.store.set(value, "status");
                return;
            }
            case 0x18: {
                OdataTypeHolder4 holder = (OdataTypeHolder4) target;
                String value = ((ValueReader) object).readString();
                holder.store.set(value, "odataType");
                return;
            }
            case 0x19: {
                PropertyHolder holder = (EmailHolder2) target;
                String value = ((ValueReader) object).readString();
                holder.store.set(value, "email");
                return;
            }
            case 0x1a: {
                // ChannelIdHolder is used through its ChannelHolderBase type, whose store field
                // takes the value.
                ChannelHolderBase holder = (ChannelIdHolder) target;
                String value = ((ValueReader) object).readString();
                holder.store.set(value, "channelId");
                return;
            }
            case 0x1b: {
                PropertyHolder holder = (MessageHolder) target;
                // The message type goes through a ProfileErrorLog helper rather than the
                // ValueParserFactory used for wifiState, routingType and status.
                MessageTypeEnum value = (MessageTypeEnum) ((ValueReader) object).readEnum(new ProfileErrorLog(12));
                holder.store.set(value, "messageType");
                return;
            }
            case 0x1c: {
                VerdictHolder holder = (VerdictHolder) target;
                // readEnumSet returns the whole set in one call, so all flags are stored together
                // as one EnumSet under the key, with no branch per flag.
                EnumSet value = ((ValueReader) object).readEnumSet(new ValueParserFactory(11));
                holder.store.set(value, "verdictDetails");
                return;
            }
            // Index 29 and any unlisted index, negative ones included, read "reactionType". If the
            // target is of another class, the cast throws ClassCastException.
            default: {
                ReactionHolder holder = (ReactionHolder) target;
                String value = ((ValueReader) object).readString();
                holder.store.set(value, "reactionType");
                return;
            }
        }
    }

    public FieldSetterTask2(int index, Object target) {
        super();
        this.index = index;
        this.target = target;
    }
}
