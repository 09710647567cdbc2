package app.ipc.first.binding.core;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The first remote service's interface: FirstServiceStub serves it, FirstServiceProxy calls it
 * across processes.
 */
public interface IFirstService extends IInterface {

    String getText() throws RemoteException;

    boolean isEnabled() throws RemoteException;
}
