package app.ipc.third.core;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The third remote service's interface: ThirdServiceStub serves it, ThirdServiceProxy calls it
 * across processes.
 */
public interface IThirdService extends IInterface {

    boolean isActive() throws RemoteException;

    void reset() throws RemoteException;

    String getLabel() throws RemoteException;

    boolean isRunning() throws RemoteException;

    String getStatus() throws RemoteException;

    String getMode() throws RemoteException;
}
