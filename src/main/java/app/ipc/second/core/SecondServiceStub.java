/*
 * Server-side base for the three-method text interface: subclasses implement getText, processText
 * and convertText, and onTransact maps codes 1 to 3 onto them. For codes 2 and 3 it reads the
 * String argument the proxy wrote after the token, passes it in, and writes a no-exception marker
 * followed by the String result. asInterface returns the local object in-process or wraps the
 * binder in a new proxy otherwise.
 */
package app.ipc.second.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.zenbedex.android.shell.util.StringDecryptor;

/**
 * 服务端的 Binder 抽象实现
 * 1. 用于接收来自客户端的调用：onTransact
 * 2. 当“客户端与服务端处于同一进程”时，客户端拿到的是服务端的对象，客户端直接操作该对象即可
 * 3. 当“客户端与服务端处于不同进程”时，客户端拿到的是代理类对象，客户端需要通过该代理类对象与服务端交互
 */
public abstract class SecondServiceStub extends Binder implements ISecondService {
    // 接口唯一标识
    private static final String DESCRIPTOR = StringDecryptor.decrypt("", "", "");

    /**
     * 将 IBinder 对象转换为接口对象：asInterface
     *
     * 情景一：客户端与服务端处于同一进程 -> 返回服务端的本地对象：直接操纵
     * 情景二：客户端与服务端处于不同进程 -> 返回代理类对象：通过该代理对象与服务端交互
     */
    public static ISecondService asInterface(IBinder obj) {
        // No binder, no interface: null is returned instead of a proxy.
        if (obj == null) {
            return null;
        }
        // The instanceof check keeps a local interface of some other type from being cast; such a
        // binder falls through to a proxy.
        IInterface iin = obj.queryLocalInterface(StringDecryptor.decrypt("", "", ""));
        if (((iin != null) && (iin instanceof ISecondService))) {
            return ((ISecondService) iin);
        }
        return new SecondServiceProxy(obj);
    }

    /**
     * 返回默认实现，远程调用失败时由代理类使用
     */
    public static ISecondService getDefaultImpl() {
        // Assigning SecondServiceProxy.sDefaultImpl is what makes this return non-null.
        return SecondServiceProxy.sDefaultImpl;
    }

    /**
     * 用于接收客户端的调用，按请求码分发，读取参数并写入结果；
     *      data - 请求参数；
     *      reply - 返回值
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // The same value is enforced against incoming tokens and returned for descriptor queries.
        String descriptor = StringDecryptor.decrypt("", "", "");
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(descriptor);
                return true;
            }
            case 1: {
                data.enforceInterface(descriptor);
                String result = this.getText();
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            case 2: {
                data.enforceInterface(descriptor);
                // Read only after enforceInterface, because the token precedes the argument in the
                // Parcel.
                String text = data.readString();
                String result = this.processText(text);
                // The marker must precede the result, since the proxy's readException consumes it
                // before readString.
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            case 3: {
                data.enforceInterface(descriptor);
                String text = data.readString();
                String result = this.convertText(text);
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
        }
        // Other codes go to Binder, which returns false for codes it does not handle, letting the
        // proxy use its fallback.
        return super.onTransact(code, data, reply, flags);
    }
}
