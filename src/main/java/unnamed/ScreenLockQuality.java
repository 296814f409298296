/*
 * Screen lock quality levels, each carrying the camelCase string that getValue returns, such as
 * "atLeastNumeric" for AtLeastNumeric.
 */
package unnamed;

public enum ScreenLockQuality implements ValueEnum {

    DeviceDefault("deviceDefault"),

    LowSecurityBiometric("lowSecurityBiometric"),

    Required("required"),

    AtLeastNumeric("atLeastNumeric"),

    NumericComplex("numericComplex"),

    AtLeastAlphabetic("atLeastAlphabetic"),

    AtLeastAlphanumeric("atLeastAlphanumeric"),

    AlphanumericWithSymbols("alphanumericWithSymbols");

    public final String value;

    ScreenLockQuality (String value) {
        this.value = value;
    }


    @Override
    public final String getValue() {
        return value;
    }
}
