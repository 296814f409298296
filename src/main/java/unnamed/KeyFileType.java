/*
 * Enum of two key file kinds, each carrying the string getValue returns, such as licenseFile.
 */
package unnamed;

public enum KeyFileType implements ValueEnum {
    ProductKey("productKey"),
    LicenseFile("licenseFile");

    public final String value;

    KeyFileType(String value) {
        this.value = value;
    }

    @Override
    public final String getValue() {
        return this.value;
    }
}
