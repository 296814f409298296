/*
 * Lists the managed app scopes, each linked to the string used on the wire.
 */
package unnamed;

public enum ManagedAppScope implements ValueEnum {
    AllApps("allApps"),
    ManagedApps("managedApps"),
    None("none");

    /**
     * Holds the text that getValue returns, such as "allApps".
     */
    public final String value;

    ManagedAppScope(String str) {
        this.value = str;
    }

    @Override // unnamed.ValueEnum
    public final String getValue() {
        return this.value;
    }
}
