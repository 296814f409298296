/*
 * Four configuration modes, each carrying the string getValue returns. For example, User gives
 * "user" and UnknownFutureValue gives "unknownFutureValue".
 */
package unnamed;

public enum ConfigurationMode implements ValueEnum {
    NotConfigured("notConfigured"),
    Automatic("automatic"),
    User("user"),
    UnknownFutureValue("unknownFutureValue");
    
    public final String value;

    ConfigurationMode(String value) {
        this.value = value;
    }

    @Override
    public final String getValue() {
        return this.value;
    }
}
