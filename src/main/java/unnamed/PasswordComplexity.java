/*
 * Pairs each password complexity constant with the lowercase-camel string that getValue returns.
 */
package unnamed;

public enum PasswordComplexity implements ValueEnum {
    Numeric("numeric"),
    AlphanumericAndSymbol("alphanumericAndSymbol");
    
    public final String value;

    private PasswordComplexity(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
