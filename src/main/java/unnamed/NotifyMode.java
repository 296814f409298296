/*
 * Notification modes, each paired with the camel-case string that getValue returns.
 */
package unnamed;

public enum NotifyMode implements ValueEnum {

    UserDefined("userDefined"),
    AlwaysNotify("alwaysNotify"),
    NotifyOnAppChanges("notifyOnAppChanges"),
    NotifyOnAppChangesWithoutDimming("notifyOnAppChangesWithoutDimming"),
    NeverNotify("neverNotify");

    public final String value;

    NotifyMode(final String value) {
        this.value = value;
    }

    @Override
    public final String getValue() {
        return this.value;
    }
}
