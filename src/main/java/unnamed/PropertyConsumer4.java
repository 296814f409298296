/*
 * Writes a single named field into one of many settings or report objects from a ValueReader. The
 * kind chosen at construction decides three things: the class the target must have, the reader
 * method used, and the key passed to the target's writer. Reader methods include string, integer,
 * long, double, boolean, date-time, list, string list, parsed object and nested value. Each call
 * reads one value and makes one write. Kinds 0 to 28 are listed; any other kind, negatives
 * included, reads a list of sessions.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.function.Consumer;

public final class PropertyConsumer4 implements Consumer {
    public final int kind;
    /**
     * Cast to a different class in each case, so it must match kind or accept throws
     * ClassCastException.
     */
    public final Object target;

    public PropertyConsumer4(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object tNode) {
        int i = kind;
        // The argument is cast before the switch, so a non-ValueReader argument fails for every
        // kind.
        ValueReader reader = (ValueReader) tNode;
        switch (i) {
            // Kinds 0, 9, 11 and 27 read an Integer; only kind 12 reads a Long, and only kind 14
            // reads a Double.
            case 0:
                Integer num = reader.readInteger();
                FieldWriter<Object> fieldWriter = ((EntitySettings) this.target).writer;
                fieldWriter.write(num, "priority");
                return;
            // Strings are read by kinds 1, 3 to 8, 16, 17, 24 and 25.
            case 1:
                String str = reader.readString();
                FieldWriter<Object> fieldWriter2 = ((EmailSettings) this.target).writer;
                fieldWriter2.write(str, "emailAddress");
                return;
            // List kinds (2, 22 and the default) pass an element factory to readList. Kind 20
            // instead reads a list of plain strings through readClassList.
            case 2:
                List list = reader.readList(new SenderFactory(13));
                FieldWriter<Object> fieldWriter3 = ((ResourceAccessSettings) this.target).writer;
                fieldWriter3.write(list, "resourceAccessEvents");
                return;
            case 3:
                String str2 = reader.readString();
                FieldWriter<Object> fieldWriter4 = ((TimezoneSettings) this.target).writer;
                fieldWriter4.write(str2, "userTimezone");
                return;
            // Kinds 4, 16 and 24 all write the "odataType" key, each to a different holder class.
            case 4:
                String str3 = reader.readString();
                FieldWriter<Object> fieldWriter5 = ((OdataEntityHolder) this.target).writer;
                fieldWriter5.write(str3, "odataType");
                return;
            case 5:
                String str4 = reader.readString();
                FieldWriter<Object> fieldWriter6 = ((AppSettings) this.target).writer;
                fieldWriter6.write(str4, "appDisplayName");
                return;
            // Kinds 6 and 10 share the EndDateHolder target, writing "deviceDisplayName" and
            // "rebootAnalyticsMetrics" on it.
            case 6:
                String str5 = reader.readString();
                FieldWriter<Object> fieldWriter7 = ((EndDateHolder) this.target).writer;
                fieldWriter7.write(str5, "deviceDisplayName");
                return;
            // Kinds 7, 9, 11 and 12 all write to an EntitySerializer target, so one such object
            // can be filled by four consumers with different kinds.
            case 7:
                String str6 = reader.readString();
                FieldWriter<Object> fieldWriter8 = ((EntitySerializer) this.target).writer;
                fieldWriter8.write(str6, "deviceModel");
                return;
            // Kinds 8, 19 and 26 target AppVersionReport, writing "deviceId", "scheduledDateTime"
            // and "verifiedIdProfileConfiguration".
            case 8:
                String str7 = reader.readString();
                FieldWriter<Object> fieldWriter9 = ((AppVersionReport) this.target).writer;
                fieldWriter9.write(str7, "deviceId");
                return;
            case 9:
                Integer num2 = reader.readInteger();
                FieldWriter<Object> fieldWriter10 = ((EntitySerializer) this.target).writer;
                fieldWriter10.write(num2, "activeDeviceCount");
                return;
            case 10:
                // readValue, used by kinds 10, 23 and 26, takes a factory for the nested value;
                // its result is cast to the expected type.
                RebootAnalyticsMetrics rebootAnalyticsMetrics = (RebootAnalyticsMetrics) reader.readValue(new SenderFactory(17));
                FieldWriter<Object> fieldWriter11 = ((EndDateHolder) this.target).writer;
                fieldWriter11.write(rebootAnalyticsMetrics, "rebootAnalyticsMetrics");
                return;
            case 11:
                Integer num3 = reader.readInteger();
                FieldWriter<Object> fieldWriter12 = ((EntitySerializer) this.target).writer;
                fieldWriter12.write(num3, "totalBootTimeInMs");
                return;
            case 12:
                Long l = reader.readLong();
                FieldWriter<Object> fieldWriter13 = ((EntitySerializer) this.target).writer;
                fieldWriter13.write(l, "medianImpactInMs");
                return;
            // Kinds 13 and 15 do the same thing: parse a HealthStatus with CategoryParser(5) and
            // write it as "healthStatus" to a HealthHolder.
            case 13:
                HealthStatus healthStatus = (HealthStatus) reader.readObject(new CategoryParser(5));
                FieldWriter<Object> fieldWriter14 = ((HealthHolder) this.target).writer;
                fieldWriter14.write(healthStatus, "healthStatus");
                return;
            case 14:
                Double d = reader.readDouble();
                FieldWriter<Object> fieldWriter15 = ((ProcessorSettings) this.target).writer;
                fieldWriter15.write(d, "processorCoreCountCheckFailedPercentage");
                return;
            case 15:
                HealthStatus healthStatus2 = (HealthStatus) reader.readObject(new CategoryParser(5));
                FieldWriter<Object> fieldWriter16 = ((HealthHolder) this.target).writer;
                fieldWriter16.write(healthStatus2, "healthStatus");
                return;
            case 16:
                String str8 = reader.readString();
                FieldWriter<Object> fieldWriter17 = ((OdataSettings) this.target).writer;
                fieldWriter17.write(str8, "odataType");
                return;
            case 17:
                String str9 = reader.readString();
                FieldWriter<Object> fieldWriter18 = ((UserSettings) this.target).writer;
                fieldWriter18.write(str9, "userPrincipalName");
                return;
            case 18:
                SignInScope signInScope = (SignInScope) reader.readObject(new SignInScopeFactory(0));
                FieldWriter<Object> fieldWriter19 = ((SignInSettings) this.target).writer;
                fieldWriter19.write(signInScope, "signInScope");
                return;
            case 19:
                // The date-time arrives as an OffsetDateTime, so its offset is part of the written
                // value.
                OffsetDateTime dateTime = reader.readDateTime();
                FieldWriter<Object> fieldWriter20 = ((AppVersionReport) this.target).writer;
                fieldWriter20.write(dateTime, "scheduledDateTime");
                return;
            case 20:
                List classList = reader.readClassList(String.class);
                FieldWriter<Object> fieldWriter21 = ((NameHolder) this.target).writer;
                fieldWriter21.write(classList, "systemPreferredAuthenticationMethods");
                return;
            case 21:
                Boolean bool = reader.readBoolean();
                FieldWriter<Object> fieldWriter22 = ((ContributionSettings) this.target).writer;
                fieldWriter22.write(bool, "contributionToContentDiscoveryAsOrganizationDisabled");
                return;
            // Kinds 22 and 25 both write to EditableSettings, under "simulationEvents" and "name".
            case 22:
                List list2 = reader.readList(new EntityFactory2(20));
                FieldWriter<Object> fieldWriter23 = ((EditableSettings) this.target).writer;
                fieldWriter23.write(list2, "simulationEvents");
                return;
            case 23:
                WorkingTimeSchedule workingTimeSchedule = (WorkingTimeSchedule) reader.readValue(new ChildrenFactory(23));
                FieldWriter<Object> fieldWriter24 = ((WorkingTimeHolder) this.target).writer;
                fieldWriter24.write(workingTimeSchedule, "workingTimeSchedule");
                return;
            case 24:
                String str10 = reader.readString();
                FieldWriter<Object> fieldWriter25 = ((DisplaySettings) this.target).writer;
                fieldWriter25.write(str10, "odataType");
                return;
            case 25:
                String str11 = reader.readString();
                FieldWriter<Object> fieldWriter26 = ((EditableSettings) this.target).writer;
                fieldWriter26.write(str11, "name");
                return;
            case 26:
                IdProfileConfig idProfileConfig = (IdProfileConfig) reader.readValue(new ODataTypeFactory2(11));
                FieldWriter<Object> fieldWriter27 = ((AppVersionReport) this.target).writer;
                fieldWriter27.write(idProfileConfig, "verifiedIdProfileConfiguration");
                return;
            case 27:
                Integer num4 = reader.readInteger();
                FieldWriter<Object> fieldWriter28 = ((AudioSettings) this.target).writer;
                fieldWriter28.write(num4, "audioSamplesPerSecond");
                return;
            case 28:
                // Kind 28 uses CategoryParser(7), unlike the 5 used for HealthStatus.
                StatusValue statusValue = (StatusValue) reader.readObject(new CategoryParser(7));
                FieldWriter<Object> fieldWriter29 = ((ProgressEventHolder) this.target).writer;
                fieldWriter29.write(statusValue, "status");
                return;
            // Reached for any kind outside 0 to 28, such as 29 or -1; the target must then be an
            // ErrorHolder.
            default:
                List list3 = reader.readList(new SessionFactory(23));
                FieldWriter<Object> fieldWriter30 = ((ErrorHolder) this.target).writer;
                fieldWriter30.write(list3, "sessions");
                return;
        }
    }
}
