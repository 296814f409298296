/*
 * Enum of two body formats, each carrying the lowercase string returned by getValue.
 */
package unnamed;

public enum BodyType implements ValueEnum {
    Text("text"),
    Html("html");
    public final String value;

    BodyType(final String rawValue) {
        value = rawValue;
    }

    @Override
    public String getValue() {
        return value;
    }
}
