/*
 * Immutable event record that holds a transport name, an optional code, an encoded payload, two
 * timestamps and a string metadata map. getString and getInt read metadata and fall back to "" and
 * 0. toBuilder copies every field into a builder and copies the metadata map as well. equals and
 * hashCode cover all six fields, and code is the only one of them checked for null.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class EventInternal {
    public final String transportName;
    public final Integer code;
    public final EncodedPayload encodedPayload;
    public final long eventMillis;
    public final long uptimeMillis;
    /**
     * The typed getters cast values to String, so every metadata value must be a string.
     */
    public final Map autoMetadata;

    public EventInternal(String str, Integer num, EncodedPayload payload, long j, long j2, HashMap hashMap) {
        this.transportName = str;
        this.code = num;
        this.encodedPayload = payload;
        this.eventMillis = j;
        this.uptimeMillis = j2;
        this.autoMetadata = hashMap;
    }

    public final String getString(String str) {
        String str2 = (String) this.autoMetadata.get(str);
        return str2 == null ? "" : str2;
    }

    public final int getInt(String str) {
        String str2 = (String) this.autoMetadata.get(str);
        if (str2 == null) {
            return 0;
        }
        // A missing key gives 0, but stored text that is not an integer, such as "12a", makes
        // Integer.valueOf throw NumberFormatException.
        return Integer.valueOf(str2).intValue();
    }

    public final EventInternalBuilder toBuilder() {
        EventInternalBuilder builder = new EventInternalBuilder();
        String str = this.transportName;
        // transportName and encodedPayload are required: if either is null, the failure goes to
        // Checks2.reportNull, and null is returned if that call comes back.
        if (str != null) {
            builder.transportName = str;
            builder.code = this.code;
            EncodedPayload payload = this.encodedPayload;
            if (payload != null) {
                builder.encodedPayload = payload;
                builder.eventMillis = this.eventMillis;
                builder.uptimeMillis = this.uptimeMillis;
                // A new map, so entries put into the builder's metadata do not change this event's
                // map.
                builder.autoMetadata = new HashMap(this.autoMetadata);
                return builder;
            }
            Checks2.reportNull("Null encodedPayload");
            return null;
        }
        Checks2.reportNull("Null transportName");
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof EventInternal) {
            EventInternal eventInternal = (EventInternal) obj;
            // transportName, encodedPayload and autoMetadata are dereferenced without checks, so
            // equals expects them to be non-null; only code may be null.
            if (this.transportName.equals(eventInternal.transportName)) {
                Integer num = eventInternal.code;
                Integer num2 = this.code;
                if ((num2 == null ? num == null : num2.equals(num)) && this.encodedPayload.equals(eventInternal.encodedPayload) && this.eventMillis == eventInternal.eventMillis && this.uptimeMillis == eventInternal.uptimeMillis && this.autoMetadata.equals(eventInternal.autoMetadata)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.eventMillis;
        long j2 = this.uptimeMillis;
        // Each field's hash is XORed in and the running value is multiplied by 1000003. Each long
        // is folded to an int by XORing its high and low 32 bits, so 0x100000002 gives 1 ^ 2 = 3.
        return ((((((((((this.transportName.hashCode() ^ 1000003) * 1000003) ^ (this.code == null ? 0 : this.code.hashCode())) * 1000003) ^ this.encodedPayload.hashCode()) * 1000003) ^ ((int) (j ^ (j >>> 32)))) * 1000003) ^ ((int) ((j2 >>> 32) ^ j2))) * 1000003) ^ this.autoMetadata.hashCode();
    }

    @Override
    public final String toString() {
        return "EventInternal{transportName=" + this.transportName + ", code=" + this.code + ", encodedPayload=" + this.encodedPayload + ", eventMillis=" + this.eventMillis + ", uptimeMillis=" + this.uptimeMillis + ", autoMetadata=" + this.autoMetadata + "}";
    }
}
