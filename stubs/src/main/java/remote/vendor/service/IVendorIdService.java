// Stand-in for the vendor device-id service's AIDL interface (remote.vendor.service): the ids a
// phone maker's id service gives an app.
package remote.vendor.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface IVendorIdService extends IInterface {
    String queryIdByPackage(String packageName) throws RemoteException;

    String queryAltIdByPackage(String packageName) throws RemoteException;

    String queryAaid() throws RemoteException;
}
