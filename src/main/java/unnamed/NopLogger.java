/*
 * A logger that discards everything. Every void method has an empty body, and every boolean method
 * returns false. NOP is one shared instance created in the static initializer, and the public
 * constructor still allows further instances. getName reports NOP.
 */
package unnamed;

import java.io.Serializable;

public final class NopLogger implements ej3, Serializable
{
	public static final NopLogger NOP;
	
	static
	{
		NopLogger logger = new NopLogger();
		NOP = logger;
	}
	
	public NopLogger()
	{
	}

	@Override
	public final void a(Object value, String text)
	{
	}

	/**
	 * Callers that check these boolean methods before logging always get false, so that branch
	 * never runs for this logger.
	 */
	@Override
	public final boolean b()
	{
		return false;
	}

	@Override
	public final boolean c()
	{
		return false;
	}

	@Override
	public final void d(Object value, Object other, String text)
	{
	}

	@Override
	public final void e(Object value, String text)
	{
	}

	@Override
	public final void f(Object value, String text)
	{
	}

	@Override
	public final void g(Object value, Object other, String text)
	{
	}
	
	@Override
	public final String getName()
	{
		return "NOP";
	}
	
	@Override
	public final boolean h()
	{
		return false;
	}
	
	@Override
	public final void j(Object value, String text)
	{
	}
	
	@Override
	public final void k(Object value, Object other, String text)
	{
	}

	@Override
	public final void l(Object value, Object other, String text)
	{
	}
	
	@Override
	public final void m(Object value, String text)
	{
	}
	
	@Override
	public final boolean n()
	{
		return false;
	}
	
	@Override
	public final void o(String text)
	{
	}
	
	@Override
	public final boolean p()
	{
		return false;
	}
	
	@Override
	public final void q(Object value, Object other, String text)
	{
	}
}
