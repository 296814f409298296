/*
 * Holds a key and value pair, built directly or by splitting "key=value" text, with ordering,
 * equality and hashing all based on both parts and tolerant of null. The hashes of both strings
 * are computed once at construction and reused by hashCode.
 */
package unnamed;

import java.io.Serializable;

public final class MapTag implements Comparable, Serializable {
    public final String key;
    public final String value;
    public final int keyHash;
    public final int valueHash;

    /**
     * Splits at the first '=', so "a=b=c" gives key "a" and value "b=c"; text without '=' makes
     * indexOf return -1, and substring then throws StringIndexOutOfBoundsException.
     */
    public MapTag(String string) {
        this(
            string.substring(0, string.indexOf('=')),
            string.substring(string.indexOf('=') + 1));
    }

    public MapTag(String key, String value) {
        this.key = key;
        // A null key or null value hashes as 0.
        int hash = key == null ? 0 : key.hashCode();
        this.keyHash = hash;
        this.value = value;
        int valueHash = value != null ? value.hashCode() : 0;
        this.valueHash = valueHash;
    }

    /**
     * Orders by key, then by value, with a non-null string sorting before null in both: ("a",
     * null) comes after ("a", "x"), and two pairs with null keys and null values compare as 0.
     */
    public final int compareKeys(MapTag keyValuePair) {
        int keysCompared;
        String key1 = this.key;
        if ((key1 != null) && (keyValuePair.key != null)) {
            keysCompared = key1.compareTo(keyValuePair.key);
            if (keysCompared != 0) {
                return keysCompared;
            }
        } else if (key1 != null) {
            return -1;
        } else if (keyValuePair.key != null) {
            return 1;
        } else {
            keysCompared = 0;
        }
        String value1 = this.value;
        if (value1 != null) {
            String value2 = keyValuePair.value;
            if (value2 != null) {
                return value1.compareTo(value2);
            }
        }
        if (value1 != null) {
            return -1;
        }
        if (keyValuePair.value != null) {
            return 1;
        }
        return keysCompared;
    }

    @Override
    public final int compareTo(Object object) {
        return compareKeys((MapTag) object);
    }

    @Override
    public final boolean equals(Object object) {
        String key1;
        String value1;

        if (this == object) {
            return true;
        }
        boolean isNotEqual = !(object instanceof MapTag);
        if (isNotEqual) {
            return false;
        }
        MapTag keyValuePair = (MapTag) object;

        key1 = keyValuePair.key;
        String key2 = this.key;
        if (key2 == null) {
            boolean keyIsNull = key1 == null;
            if (!keyIsNull) {
                return false;
            }
            return this.value == null ? keyValuePair.value == null : this.value.equals(keyValuePair.value);
        } else {
            boolean keysMatch = key2.equals(key1);
            if (!keysMatch) {
                return false;
            }
            value1 = keyValuePair.value;
            key1 = this.value;
            if (key1 == null) {
                boolean isValueNull = value1 == null;
                if (isValueNull) {
                    return true;
                }
                return false;
            }
            boolean valuesMatch = key1.equals(value1);
            if (!valuesMatch) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // With both parts null this gives (0 + 31) * 31 + 0 = 961; equal pairs get equal hashes
        // because equals compares the same two strings.
        return ((this.keyHash + 31) * 31) + this.valueHash;
    }

    @Override
    public final String toString() {
        return "key=" + this.key + ", value=" + this.value;
    }
}
