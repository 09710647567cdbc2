/*
 * Turns a raw IBinder into an IdentityService: a null binder gives null, an object in the same
 * process is cast and returned directly, and any other binder is wrapped in an
 * IdentityServiceProxy.
 */
package cn.zenbedex.android.bind;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import cn.zenbedex.android.shell.util.StringDecryptor;

public abstract class IdentityServiceStub extends Binder implements IdentityService {

    public static IdentityService asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iIn = obj.queryLocalInterface(StringDecryptor.decrypt("", "", ""));
        if ((iIn != null) && (iIn instanceof IdentityService)) {
            return (IdentityService) iIn;
        }
        // Reached when the binder has no local interface under that descriptor, or when its local
        // object is some other type.
        return new IdentityServiceProxy(obj);
    }

}
