// Stand-in for the vendor device-id service's AIDL stub: turns the bound service's binder into an
// IVendorIdService whose calls go through Binder transactions.
package remote.vendor.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class VendorIdServiceStub extends Binder implements IVendorIdService {
    static final String DESCRIPTOR = "remote.vendor.service.IVendorIdService";
    static final int QUERY_ID = IBinder.FIRST_CALL_TRANSACTION;
    static final int QUERY_ALT_ID = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int QUERY_AAID = IBinder.FIRST_CALL_TRANSACTION + 2;

    public VendorIdServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static IVendorIdService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof IVendorIdService) {
            return (IVendorIdService) local;
        }
        return new Proxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code < QUERY_ID || code > QUERY_AAID) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        String result = code == QUERY_ID ? queryIdByPackage(data.readString())
                : code == QUERY_ALT_ID ? queryAltIdByPackage(data.readString()) : queryAaid();
        reply.writeNoException();
        reply.writeString(result);
        return true;
    }

    private static class Proxy implements IVendorIdService {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public String queryIdByPackage(String packageName) throws RemoteException {
            return call(QUERY_ID, packageName);
        }

        @Override
        public String queryAltIdByPackage(String packageName) throws RemoteException {
            return call(QUERY_ALT_ID, packageName);
        }

        @Override
        public String queryAaid() throws RemoteException {
            return call(QUERY_AAID, null);
        }

        private String call(int code, String arg) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                if (code != QUERY_AAID) {
                    data.writeString(arg);
                }
                remote.transact(code, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
