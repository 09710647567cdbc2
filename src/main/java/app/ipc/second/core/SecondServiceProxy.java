/*
 * Client-side proxy for a three-method text interface over a remote IBinder. getText sends no
 * argument, while processText and convertText write their String after the interface token, so the
 * stub must read in that same order. The methods use transaction codes 1, 2 and 3 respectively and
 * recycle both Parcels in finally. They hand off to the static default implementation only when
 * the remote reports the code unhandled and such an implementation is set.
 */
package app.ipc.second.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import cn.zenbedex.android.shell.util.StringDecryptor;

/**
 * 远程服务的代理类
 * 底层通过 transact 请求服务端的 onTransact 接口，服务端根据请求 code 转到具体的实现进行返回；
 */
class SecondServiceProxy implements ISecondService {
    /**
     * Remote binder that all three methods transact on and asBinder returns.
     */
    private IBinder mRemote;

    SecondServiceProxy(IBinder remote) {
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
    public String getText() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // Left unassigned on purpose: every path reaching the return sets it, since readString
        // either succeeds or an exception propagates.
        String result;
        try {
            data.writeInterfaceToken(StringDecryptor.decrypt("", "", ""));
            boolean status = mRemote.transact(1, data, reply, 0);
            if (!status && SecondServiceStub.getDefaultImpl() != null) {
                result = SecondServiceStub.getDefaultImpl().getText();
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
    public String processText(String text) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result;
        try {
            data.writeInterfaceToken(StringDecryptor.decrypt("", "", ""));
            // The argument follows the token; a null text is written as a null String and reaches
            // the server as null.
            data.writeString(text);
            boolean status = mRemote.transact(2, data, reply, 0);
            if (!status && SecondServiceStub.getDefaultImpl() != null) {
                // The fallback receives the caller's original argument, not anything read back
                // from a Parcel.
                result = SecondServiceStub.getDefaultImpl().processText(text);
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
    public String convertText(String text) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result;
        try {
            data.writeInterfaceToken(StringDecryptor.decrypt("", "", ""));
            data.writeString(text);
            // Code 3 pairs with the stub's case 3; a mismatched code would run a different server
            // method or none.
            boolean status = mRemote.transact(3, data, reply, 0);
            if (!status && SecondServiceStub.getDefaultImpl() != null) {
                result = SecondServiceStub.getDefaultImpl().convertText(text);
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
     * Fallback shared by all three methods; while it is null, unhandled codes continue to
     * readException and the reply read.
     */
    public static ISecondService sDefaultImpl;
}
