/*
 * Base for Binder client proxies. A request parcel starts with the descriptor as its interface
 * token and is filled by the caller. It is then passed with a transaction code to a transact
 * method, which sends it to the remote binder as a blocking call and takes ownership of it. The
 * void variants recycle the reply too, while the reply-returning ones hand it to the caller to
 * read and recycle.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AidlProxyBase implements IInterface {
    /**
     * Picks the switch branch in obtainTypedData and transactTyped; fixed at construction.
     */
    public final int type;
    public final IBinder remote;
    /**
     * Written as the interface token at the head of each data parcel built here.
     */
    public final String descriptor;

    public AidlProxyBase(final IBinder remote, final String descriptor, final int type) {
        this.type = type;
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        switch (this.type) {
        }
        return this.remote;
    }

    public Parcel obtainData() {
        final Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    public void transactAndRecycle(final Parcel parcel, final int n) throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        try {
            // Flags 0 make this a two-way call: the thread blocks until the remote side fills the
            // reply.
            this.remote.transact(n, parcel, obtain, 0);
            // Throws the exception the remote side wrote into the reply, if any; otherwise it
            // consumes the status header so later reads start at the results.
            obtain.readException();
        }
        finally {
            // Both parcels go back to the pool here, so the caller must not use the data parcel
            // after this call.
            parcel.recycle();
            obtain.recycle();
        }
    }

    public Parcel newData() {
        final Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    // Rethrows any failure, checked ones included, without declaring it.
    public void transactUnchecked(final Parcel parcel, final int n) {
        try {
            final Parcel obtain = Parcel.obtain();
            try {
                this.remote.transact(n, parcel, obtain, 0);
                obtain.readException();
            }
            finally {
                parcel.recycle();
                obtain.recycle();
            }
        }
        catch (final Throwable t) {
            // rethrowUnchecked never returns; the throw keyword lets the compiler see that the
            // method ends here, and a checked RemoteException escapes undeclared.
            throw rethrowUnchecked(t);
        }
    }

    public Parcel transactForReply(final Parcel parcel, final int n) throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        try {
            this.remote.transact(n, parcel, obtain, 0);
            obtain.readException();
            // The caller owns this reply and must recycle it after reading the results.
            return obtain;
        }
        catch (final RuntimeException ex) {
            // On a RuntimeException, such as one raised by readException, the reply is recycled
            // before the rethrow; the finally block recycles the data parcel in every case.
            obtain.recycle();
            throw ex;
        }
        finally {
            parcel.recycle();
        }
    }

    public Parcel transactWithReply(final Parcel parcel, final int n) throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        try {
            this.remote.transact(n, parcel, obtain, 0);
            obtain.readException();
            return obtain;
        }
        catch (final RuntimeException ex) {
            obtain.recycle();
            throw ex;
        }
        finally {
            parcel.recycle();
        }
    }

    public Parcel obtainTypedData() {
        // Every branch builds the same token-headed parcel, so the result does not depend on type.
        switch (this.type) {
            default: {
                final Parcel obtain = Parcel.obtain();
                obtain.writeInterfaceToken(this.descriptor);
                return obtain;
            }
            case 3: {
                final Parcel obtain2 = Parcel.obtain();
                obtain2.writeInterfaceToken(this.descriptor);
                return obtain2;
            }
            case 4: {
                final Parcel obtain3 = Parcel.obtain();
                obtain3.writeInterfaceToken(this.descriptor);
                return obtain3;
            }
        }
    }

    public void transactTyped(final Parcel parcel, final int n) throws RemoteException {
        // Both branches run the same send, check and recycle steps as transactAndRecycle.
        switch (this.type) {
            default: {
                final Parcel obtain = Parcel.obtain();
                try {
                    this.remote.transact(n, parcel, obtain, 0);
                    obtain.readException();
                }
                finally {
                    parcel.recycle();
                    obtain.recycle();
                }
                return;
            }
            case 4: {
                final Parcel obtain2 = Parcel.obtain();
                try {
                    this.remote.transact(n, parcel, obtain2, 0);
                    obtain2.readException();
                }
                finally {
                    parcel.recycle();
                    obtain2.recycle();
                }
                return;
            }
        }
    }

    public Parcel prepareData() {
        final Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    public Parcel transactReturningReply(final Parcel parcel, final int n) throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        try {
            this.remote.transact(n, parcel, obtain, 0);
            obtain.readException();
            return obtain;
        }
        catch (final RuntimeException ex) {
            obtain.recycle();
            throw ex;
        }
        finally {
            parcel.recycle();
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, and erasure leaves the cast below
     * unchecked, so any Throwable leaves unchanged.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
