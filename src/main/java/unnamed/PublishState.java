/*
 * Lists three publish states, each holding the fixed string that getValue returns, such as
 * published for Published.
 */
package unnamed;

public enum PublishState implements ValueEnum
{
	Unpublished("unpublished"),
	Published("published"),
	UnknownFutureValue("unknownFutureValue");

    public final String value;

    PublishState(String value)
    {
        this.value = value;
    }

    @Override
    public final String getValue()
    {
        return this.value;
    }
}
