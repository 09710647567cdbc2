/*
 * Client-side half of a two-method Binder interface, wrapping a remote IBinder so each call
 * becomes a Parcel transaction. Each method obtains a request and a reply Parcel, writes the
 * interface token and sends a numbered transaction. It then reads the reply or, when the remote
 * reports the code unhandled and a static default implementation is set, calls that instead. Both
 * Parcels are recycled in finally on every exit, including the early return.
 */
package app.ipc.first.binding.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import cn.zenbedex.android.shell.util.StringDecryptor;

/**
 * 远程服务的代理类
 * 底层通过 transact 请求服务端的 onTransact 接口，服务端根据请求 code 转到具体的实现进行返回；
 */
class FirstServiceProxy implements IFirstService {
    /**
     * Binder every transaction is sent through; asBinder hands back this same object.
     */
    private IBinder mRemote;

    FirstServiceProxy(IBinder remote) {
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
        String result = null;
        try {
            data.writeInterfaceToken(StringDecryptor.decrypt("GgcMRyQcPDkKRg4ZNB08NQ8BAgx/EjE0FUYuGTQdHDUPAQIMGBc9Pg0BBwA0AQs1Cx4ICjQ=", "yhaiQsXP", "MW$AWIVS"));
            // Code 1 must match the stub's case 1, and flags 0 makes this a blocking call that
            // waits for the reply; transact returns false when the remote's onTransact falls
            // through to Binder's default for a code it does not know.
            boolean status = mRemote.transact(1, data, reply, 0);
            if (!status && FirstServiceStub.getDefaultImpl() != null) {
                result = FirstServiceStub.getDefaultImpl().getText();
                return result;
            }
            // Rethrows any exception the server recorded ahead of the result; a null String on the
            // server side reads back as null.
            reply.readException();
            result = reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    public boolean isEnabled() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result = false;
        try {
            data.writeInterfaceToken(StringDecryptor.decrypt("Ly1MeiUHMCI/bE4kNQYwLjorQjF+CT0vIGxuJDUGEC46K0IxGQwxJTgrRz01GgcuPjRINzU=", "LB!TPhTK", "KqSbved*"));
            boolean status = mRemote.transact(2, data, reply, 0);
            if (!status && FirstServiceStub.getDefaultImpl() != null) {
                result = FirstServiceStub.getDefaultImpl().isEnabled();
                return result;
            }
            reply.readException();
            // Booleans travel as an int; any nonzero value counts as true, matching the stub's 1
            // or 0.
            result = (0 != reply.readInt());
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    /**
     * Fallback shared by both methods; while it is null, an unhandled code still proceeds to
     * readException and the reply read.
     */
    public static IFirstService sDefaultImpl;
}
