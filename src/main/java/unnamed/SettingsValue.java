/*
 * Immutable settings value made of an enabled flag and an optional label, copied from a
 * SettingsValueBuilder. DEFAULT sets only the flag, to false.
 */
package unnamed;

import java.util.Arrays;

public final class SettingsValue implements ClientOptions {

    public static final SettingsValue DEFAULT;
    public final boolean enabled;
    public final String label;

    static {
        SettingsValueBuilder builder = new SettingsValueBuilder();
        builder.handle = Boolean.FALSE;
        DEFAULT = new SettingsValue(builder);
    }

    public SettingsValue(SettingsValueBuilder builder) {
        // builder.handle must hold a Boolean; a null handle throws NullPointerException on
        // unboxing.
        this.enabled = ((Boolean) builder.handle).booleanValue();
        this.label = (String) builder.delegate;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof SettingsValue)) return false;
        SettingsValue other = (SettingsValue) obj;
        // equals and hashCode both carry a constant null slot, so each depends only on enabled and
        // label, and the two stay consistent.
        return DocumentFileUtils.equal(null, null) && this.enabled == other.enabled && DocumentFileUtils.equal(this.label, other.label);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{null, Boolean.valueOf(this.enabled), this.label});
    }
}
