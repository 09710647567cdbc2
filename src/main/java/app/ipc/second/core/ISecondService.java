package app.ipc.second.core;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The second remote service's interface: SecondServiceStub serves it, SecondServiceProxy calls it
 * across processes.
 */
public interface ISecondService extends IInterface {

    String getText() throws RemoteException;

    String processText(String text) throws RemoteException;

    String convertText(String text) throws RemoteException;
}
