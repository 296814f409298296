/*
 * Wraps a RemoteDelegate and turns each call into a Binder transaction on its RemoteDelegateProxy:
 * a Parcel is obtained, arguments are written, and a fixed code is sent. requestStop, sendList and
 * setZoom go one-way without waiting; equals and hashCode block for a reply and read one int from
 * it. Any RemoteException is passed to RemoteErrors.handle.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;

public final class RemoteCallProxy {
    public final RemoteDelegate remote;

    public RemoteCallProxy(RemoteDelegate remoteDelegate) {
        Checks.checkNotNull(remoteDelegate);
        this.remote = remoteDelegate;
    }

    public final void requestStop() {
        try {
            // The cast means the delegate must be a RemoteDelegateProxy; any other implementation
            // throws ClassCastException here.
            AidlProxyBase proxy = (RemoteDelegateProxy) this.remote;
            proxy.transactOneway(proxy.obtainData(), 1);
        } catch (RemoteException e) {
            RemoteErrors.handle(e);
        }
    }

    public final void sendList(ArrayList arrayList) {
        try {
            AidlProxyBase proxy = (RemoteDelegateProxy) this.remote;
            Parcel data = proxy.obtainData();
            data.writeTypedList(arrayList);
            proxy.transactOneway(data, 3);
        } catch (RemoteException e) {
            RemoteErrors.handle(e);
        }
    }

    public final void setZoom() {
        try {
            AidlProxyBase proxy = (RemoteDelegateProxy) this.remote;
            Parcel data = proxy.obtainData();
            data.writeFloat(2.0f);
            proxy.transactOneway(data, 9);
        } catch (RemoteException e) {
            RemoteErrors.handle(e);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Objects of another class return false at once with no transaction; otherwise the remote
        // side compares the other delegate and replies nonzero when they are equal.
        if (!(obj instanceof RemoteCallProxy)) {
            return false;
        }
        try {
            RemoteDelegate self = this.remote;
            RemoteDelegate other = ((RemoteCallProxy) obj).remote;
            AidlProxyBase proxy = (RemoteDelegateProxy) self;
            Parcel data = proxy.obtainData();
            ParcelHelper.writeInterface(data, other);
            Parcel reply = proxy.transact(data, 15);
            boolean equal = reply.readInt() != 0;
            // The reply is recycled after reading so the pooled Parcel can be reused.
            reply.recycle();
            return equal;
        } catch (RemoteException e) {
            RemoteErrors.handle(e);
            // If the handler returns, equals falls back to false and hashCode to 0.
            return false;
        }
    }

    @Override
    public final int hashCode() {
        try {
            AidlProxyBase proxy = (RemoteDelegateProxy) this.remote;
            Parcel reply = proxy.transact(proxy.obtainData(), 16);
            int readInt = reply.readInt();
            reply.recycle();
            return readInt;
        } catch (RemoteException e) {
            RemoteErrors.handle(e);
            return 0;
        }
    }
}
