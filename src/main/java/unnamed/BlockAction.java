package unnamed;

/**
 * Two-value enum whose constants each carry the lowercase string returned by the ValueEnum getter.
 */
public enum BlockAction implements ValueEnum {
    Block("block"),
    Unblock("unblock");

    public final String value;

    BlockAction(String val) {
        this.value = val;
    }

    @Override
    public final String getValue() {
        return value;
    }
}
