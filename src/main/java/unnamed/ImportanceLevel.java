/*
 * Three importance levels, each mapped to the lowercase string getValue returns, e.g. High gives
 * "high".
 */
package unnamed;

public enum ImportanceLevel implements ValueEnum {
    Low("low"),
    Normal("normal"),
    High("high");
    
    public final String value;

    ImportanceLevel(String value) {
        this.value = value;
    }

    @Override
    public final String getValue() {
        return this.value;
    }
}
