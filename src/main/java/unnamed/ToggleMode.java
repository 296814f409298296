/*
 * Two-value setting whose getValue returns the lowercase wire string, always or never.
 */
package unnamed;

public enum ToggleMode implements ValueEnum {
    Always("always"),
    Never("never");
    
    public final String value;

    ToggleMode(String str) {
        this.value = str;
    }

    @Override // unnamed.ValueEnum
    public final String getValue() {
        return this.value;
    }
}
