/*
 * Configuration states, each carrying the camel-case string that getValue returns, for example
 * Exists gives exists.
 */
package unnamed;

public enum ConfigState implements ValueEnum {
    NotConfigured("notConfigured"),
    Exists("exists"),
    DoesNotExist("doesNotExist"),
    String("string"),
    Integer("integer"),
    Version("version");
    
    public final String value;

    ConfigState(String str) {
        this.value = str;
    }

    @Override // unnamed.ValueEnum
    public final String getValue() {
        return this.value;
    }
}
