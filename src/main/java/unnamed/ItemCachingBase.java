/*
 * An abstract a81 subclass that passes the animator and chart area to a81 and, in the constructor,
 * creates one b20 bound to itself.
 */
package unnamed;

public abstract class ItemCachingBase extends a81
{
	public final b20 bridge;

	public ItemCachingBase(ki0 animator, s07 chartArea)
	{
		super(animator, chartArea);
		this.bridge = new b20(this);
	}
}
