/*
 * Client-side proxy for a six-method status interface on a remote IBinder, where none of the
 * methods takes arguments. Transaction codes do not follow declaration order: isActive 1,
 * getStatus 2, getMode 3, getLabel 4, isRunning 5 and reset 6, and each must equal the matching
 * case in the stub. Every method writes the token, transacts synchronously, and past the exception
 * marker reads an int-encoded boolean, a String, or nothing. When the remote returns false and a
 * static default implementation is set, the call goes to that object instead. Both Parcels are
 * recycled in finally either way.
 */
package app.ipc.third.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import cn.zenbedex.android.shell.util.StringDecryptor;

/**
 * 远程服务的代理类
 * 底层通过 transact 请求服务端的 onTransact 接口，服务端根据请求 code 转到具体的实现进行返回；
 */
class ThirdServiceProxy implements IThirdService {
    /**
     * Remote binder shared by all six methods and returned by asBinder.
     */
    private IBinder mRemote;

    ThirdServiceProxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    /**
     * 通过 transact 发起远程调用；调用未被处理且存在默认实现时，交由默认实现处理
     */
    @Override
    public boolean isActive() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // Starts false, but every path to the return overwrites it or throws.
        boolean result = false;
        try {
            data.writeInterfaceToken(StringDecryptor.decrypt("", "", ""));
            // Code 1 reaches the stub's isActive case.
            boolean status = mRemote.transact(1, data, reply, 0);
            if (!status && ThirdServiceStub.getDefaultImpl() != null) {
                result = ThirdServiceStub.getDefaultImpl().isActive();
                return result;
            }
            reply.readException();
            result = (0 != reply.readInt());
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    public void reset() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(StringDecryptor.decrypt("", "", ""));
            // reset uses code 6; the stub's case 6 calls reset and writes only the no-exception
            // marker.
            boolean status = mRemote.transact(6, data, reply, 0);
            if (!status && ThirdServiceStub.getDefaultImpl() != null) {
                ThirdServiceStub.getDefaultImpl().reset();
                return;
            }
            // There is no return value, but the reply is still read so a server-side exception is
            // thrown here rather than lost.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public String getLabel() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result;
        try {
            data.writeInterfaceToken(StringDecryptor.decrypt("", "", ""));
            // getLabel is code 4, matching the stub's case 4.
            boolean status = mRemote.transact(4, data, reply, 0);
            if (!status && ThirdServiceStub.getDefaultImpl() != null) {
                result = ThirdServiceStub.getDefaultImpl().getLabel();
                return result;
            }
            reply.readException();
            result = reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    public boolean isRunning() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result = false;
        try {
            data.writeInterfaceToken(StringDecryptor.decrypt("", "", ""));
            // Code 5 reaches isRunning; for example, a server result of true is written as 1 and
            // read below as 0 != 1, giving true.
            boolean status = mRemote.transact(5, data, reply, 0);
            if (!status && ThirdServiceStub.getDefaultImpl() != null) {
                result = ThirdServiceStub.getDefaultImpl().isRunning();
                return result;
            }
            reply.readException();
            result = (0 != reply.readInt());
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    public String getStatus() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result;
        try {
            data.writeInterfaceToken(StringDecryptor.decrypt("", "", ""));
            // getStatus is code 2 even though it is declared after isRunning.
            boolean status = mRemote.transact(2, data, reply, 0);
            if (!status && ThirdServiceStub.getDefaultImpl() != null) {
                result = ThirdServiceStub.getDefaultImpl().getStatus();
                return result;
            }
            reply.readException();
            result = reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    public String getMode() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result;
        try {
            data.writeInterfaceToken(StringDecryptor.decrypt("", "", ""));
            // getMode is code 3; swapping it with getStatus's code would return one method's
            // String for the other.
            boolean status = mRemote.transact(3, data, reply, 0);
            if (!status && ThirdServiceStub.getDefaultImpl() != null) {
                result = ThirdServiceStub.getDefaultImpl().getMode();
                return result;
            }
            reply.readException();
            result = reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    /**
     * Fallback for all six methods; while it is null, a false transact falls through to
     * readException and the normal reply read.
     */
    public static IThirdService sDefaultImpl;
}
