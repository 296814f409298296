/*
 * Three merge options, each holding the string that getValue returns, such as "noMerge" for
 * NoMerge.
 */
package unnamed;

public enum MergeOption implements ValueEnum {
    NoMerge("noMerge"),
    Default("default"),
    UnknownFutureValue("unknownFutureValue");
    
    public final String value;

    MergeOption(String str) {
        this.value = str;
    }

    @Override // unnamed.ValueEnum
    public final String getValue() {
        return this.value;
    }
}
