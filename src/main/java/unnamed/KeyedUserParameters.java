/*
 * Request initializer that adds an optional key and user IP to the request's template variables.
 */
package unnamed;

public abstract class KeyedUserParameters implements RequestInitializer {

    private final String key;

    private final String userIp;

    public KeyedUserParameters(String key, String userIp) {
        this.key = key;
        this.userIp = userIp;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getUserIp() {
        return this.userIp;
    }

    @Override // unnamed.RequestInitializer
    public void initialize(TemplateVariables templateVariables) {
        // Null fields are skipped, so a variable is added only when its value was given.
        if (this.key != null) {
            templateVariables.put("key", this.key);
        }
        if (this.userIp != null) {
            templateVariables.put("userIp", this.userIp);
        }
    }
}
