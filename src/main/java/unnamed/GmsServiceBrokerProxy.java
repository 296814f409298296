/*
 * Sends one get-service request to a remote binder, waits for the reply, and rethrows any failure
 * as unchecked.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.internal.GetServiceRequest;

public final class GmsServiceBrokerProxy implements IInterface
{
	public final IBinder remote;

	public GmsServiceBrokerProxy(IBinder remote)
	{
		this.remote = remote;
	}

	@Override
	public final IBinder asBinder()
	{
		return remote;
	}

	/**
	 * Binder Transact
	 */
	public final void getService(GmsCallbacks callbacks, GetServiceRequest request)
	{
		try
		{
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try
			{
				// The parcel is written as token, callback binder, presence flag 1, then the
				// request, and the receiving side must read it in that order.
				data.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
				data.writeStrongBinder(callbacks);
				data.writeInt(1);
				SafeParcelWriter.writeToParcel(request, data, 0);
				// Code 46 with flags 0 is a blocking call. readException rethrows any exception
				// the remote side wrote into the reply.
				remote.transact(46, data, reply, 0);
				reply.readException();
			}
			finally
			{
				// Runs even on failure, so both parcels always go back to the pool.
				reply.recycle();
				data.recycle();
			}
		}
		catch (Throwable exception)
		{
			// RemoteException and other checked exceptions escape undeclared.
			throw sneakyThrow(exception);
		}
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
	{
		throw (T) throwable;
	}
}
