/*
 * Enumerates file property keys, each holding a fixed lowercase string that getValue returns to
 * satisfy ValueEnum.
 */
package unnamed;

public enum FileProperty implements ValueEnum {
    NotConfigured("notConfigured"),
    Exists("exists"),
    ModifiedDate("modifiedDate"),
    CreatedDate("createdDate"),
    Version("version"),
    SizeInMB("sizeInMB");
    
    public final String _value;

    private FileProperty(String str) {
        this._value = str;
    }

    @Override
    public final String getValue() {
        return this._value;
    }
}
