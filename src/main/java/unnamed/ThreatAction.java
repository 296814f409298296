/*
 * Lists seven threat actions; each constant carries the camel-case string passed to its
 * constructor, which getValue returns unchanged.
 */
package unnamed;

public enum ThreatAction implements ValueEnum {
    DeviceDefault("deviceDefault"),
    Clean("clean"),
    Quarantine("quarantine"),
    Remove("remove"),
    Allow("allow"),
    UserDefined("userDefined"),
    Block("block");

    public final String wireValue;

    ThreatAction(final String _wireValue) {this.wireValue = _wireValue;}

    @Override
    public final String getValue() {
        return this.wireValue;
    }
}
