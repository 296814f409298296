/*
 * A time-ordered task that an event loop keeps in a shared queue. d holds its deadline in
 * nanoseconds, e its slot in the queue, and _heap either the owning queue or a disposed marker. a
 * schedules the task under its own lock and then the queue's, b removes it and marks it disposed,
 * and compareTo orders tasks by deadline so the queue can hold the earliest at tasks[0]. Once a
 * task is disposed, a returns 2 and d refuses to attach it.
 */
package unnamed;

public abstract class DelayedTask implements Runnable, Comparable, vl1
{
	public long d;
	private volatile Object _heap;
	public int e;

	// returns 0 when scheduled, 1 when the event loop is completed, 2 when this task is already disposed
	public final synchronized int a(long now, d22 queue, e22 eventLoop)
	{
		if (this._heap == nl7.b)
		{
			return 2;
		}

		// a and b both lock the task before the queue, which keeps a single lock order between the
		// two.
		synchronized (queue)
		{
			DelayedTask[] tasks = queue.a;
			DelayedTask firstTask = null;
			if (tasks != null)
			{
				firstTask = tasks[0];
			}

			// The completion flag is read while the queue is locked, so a task is not added once
			// the flag reads 1.
			if (j15.a.getIntVolatile(eventLoop, e22.o) == 1)
				return 1;

			// queue.c is the queue's base time and never moves backwards. Example: with c = 100, a
			// first task at 90 and now = 120, now drops to 90, then rises back to 100 because 90
			// is not after c, and c stays 100.
			if (firstTask == null)
			{
				queue.c = now;
			}
			else
			{
				long firstTime = firstTask.d;
				if (((firstTime - now) < 0L))
					now = firstTime;
				long queueTime = queue.c;
				if (((now - queueTime) > 0L))
				{
					queue.c = now;
				}
				else
				{
					now = queueTime;
				}
			}

			// A deadline before the base is raised to it, so with base 100 a task due at 95 is
			// queued at 100. Comparing differences rather than raw values stays correct when
			// nanosecond counters wrap.
			if (((this.d - now)) < 0L)
				this.d = now;
			queue.a(this);
			return 0;
		}
	}

	@Override
	public final synchronized void b()
	{
		Object heap = this._heap;
		n8 disposed = nl7.b;
		if (heap == disposed)
		{
			return;
		}
		else
		{
			fg6 queue = null;
			if (heap instanceof d22)
			{
				queue = ((d22) heap);
			}

			// _heap is read again under the queue lock because it may have changed after the
			// unlocked read, and the task is removed by its slot index e only if it still belongs
			// to a heap.
			if (queue != null)
			{
				synchronized (queue)
				{
					Object current = this._heap;
					fg6 currentHeap = null;
					if ((current instanceof fg6))
					{
						currentHeap = ((fg6) current);
					}

					if (currentHeap != null)
						queue.c(this.e);
				}
			}
			// The task is marked disposed even when it was never queued, so a later a returns 2.
			this._heap = disposed;
			return;
		}
	}

	@Override
	public final int compareTo(Object other)
	{
		// The difference is compared rather than the raw values, so ordering stays right across
		// long overflow.
		long difference = (this.d - ((DelayedTask) other).d);
		if (difference <= 0)
		{
			if (difference < 0)
				return -1;
			else
				return 0;
		}
		else
		{
			return 1;
		}
	}

	public final void d(d22 queue)
	{
		// A task can be attached to a queue only until it is disposed; after that, "Failed
		// requirement." is passed to c.c.
		if (this._heap != nl7.b)
		{
			this._heap = queue;
		}
		else
		{
			c.c("Failed requirement.");
		}
	}
	
	@Override
	public String toString()
	{
		return (("Delayed[nanos=" + this.d) + ']');
	}
}
