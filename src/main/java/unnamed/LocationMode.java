/*
 * Lists three location modes, each holding a fixed string that getValue returns unchanged, such as
 * responsiveLocations for ResponsiveLocations.
 */
package unnamed;

public enum LocationMode implements ValueEnum
{
	ResponsiveLocations("responsiveLocations"),
	NonresponsiveLocations("nonresponsiveLocations"),
	UnknownFutureValue("unknownFutureValue");

    public final String value;

    LocationMode(String value)
    {
        this.value = value;
    }

    @Override
    public final String getValue()
    {
        return this.value;
    }
}
