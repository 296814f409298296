/*
 * A window of length elements of delegate, starting at offset. d returns the delegate's array, and
 * e and f give the window's start and end within it. get and subList pass their indices and length
 * to b90 before shifting them by offset. subList cuts directly from the delegate, so views never
 * nest. Example: with offset 2 and length 3 on a delegate whose e is 0, get(1) reads delegate
 * index 3, e is 2 and f is 5.
 */
package unnamed;

public final class SubListView extends f18
{
	public final f18 delegate;
	public final transient int offset;
	public final transient int length;

	public SubListView(f18 delegate, int offset, int length)
	{
		super();
		this.delegate = delegate;
		this.offset = offset;
		this.length = length;
	}
	
	@Override
	public final Object[] d()
	{
		return this.delegate.d();
	}
	
	@Override
	public final int e()
	{
		return (this.delegate.e() + this.offset);
	}
	
	@Override
	public final int f()
	{
		// The end is exclusive: the start plus length.
		return (this.delegate.e() + (this.offset + this.length));
	}
	
	@Override
	public final boolean g()
	{
		return true;
	}
	
	@Override
	public final Object get(int index)
	{
		b90.f0(index, this.length);
		return this.delegate.get((index + this.offset));
	}
	
	@Override
	public final f18 subList(int fromIndex, int toIndex)
	{
		b90.g0(fromIndex, toIndex, this.length);
		int start = this.offset;
		return this.delegate.subList((fromIndex + start), (toIndex + start));
	}
	
	@Override
	public final int size()
	{
		return this.length;
	}
}
