/*
 * Declares a remote Android interface exposing a version number and a session handle.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface IVersionedService extends IInterface {
    int getVersion() throws RemoteException;

    RemoteObjectHandle getSession() throws RemoteException;
}
