/*
 * Lists four management sources, each carrying the lowercase string that getValue returns, such as
 * Office365 giving office365.
 */
package unnamed;

public enum ManagementSource implements ValueEnum {
    Unknown("unknown"),
    Intune("intune"),
    Sccm("sccm"),
    Office365("office365");

    public final String value;

    ManagementSource(String str) {
        this.value = str;
    }

    @Override // unnamed.ValueEnum
    public final String getValue() {
        return this.value;
    }
}
