/*
 * Binds to a second identifier service through BaseServiceConnector: buildServiceIntent names an
 * explicit package and class, and onServiceBound wraps the binder with SecondServiceStub and
 * registers this reader. The OAID and VAID getters send the caller's package name, while AAID
 * takes no argument. Each getter logs a failed call and returns null, as it also does before
 * binding.
 */
package cn.zenbedex.android.bind;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import cn.zenbedex.android.core.deviceid.BaseServiceConnector;
import cn.zenbedex.android.core.deviceid.ServiceParams;
import cn.zenbedex.android.shell.util.StringDecryptor;
import app.ipc.second.core.ISecondService;
import app.ipc.second.core.SecondServiceStub;

public class ServiceIdReader extends BaseServiceConnector {

    /**
     * This is an instance field, so each reader holds its own proxy, which stays null until
     * onServiceBound runs.
     */
    private ISecondService remoteService;

    public ServiceIdReader(Context context, ServiceParams serviceParams) {
        super(context, serviceParams);
    }

    @Override
    protected void onServiceBound(ComponentName name, IBinder service) {
        remoteService = SecondServiceStub.asInterface(service);
        // Registration waits until the proxy is assigned, so every registered reader can be
        // queried immediately.
        idRegistry.register(this);
    }

    @Nullable
    @Override
    public String getOaid() {
        if (remoteService != null) {
            String packageName = context.getPackageName();
            try {
                // OAID maps to queryIdByPackage and VAID to queryAltIdByPackage, which is the
                // opposite of RemoteServiceIdReader.
                return remoteService.queryIdByPackage(packageName);
            } catch (Exception e) {
                log(StringDecryptor.decrypt("", "", ""));
            }
        }
        return null;
    }

    @Nullable
    @Override
    public String getVaid() {
        if (remoteService != null) {
            String packageName = context.getPackageName();
            try {
                return remoteService.queryAltIdByPackage(packageName);
            } catch (Exception e) {
                log(StringDecryptor.decrypt("", "", ""));
            }
        }
        return null;
    }

    @Nullable
    @Override
    public String getAaid() {
        if (remoteService != null) {
            try {
                return remoteService.queryAaid();
            } catch (Exception e) {
                log(StringDecryptor.decrypt("", "", ""));
            }
        }
        return null;
    }

    @Override
    protected Intent buildServiceIntent() {
        Intent intent = new Intent();
        // An explicit component intent targets only that exact package and class, not any service
        // matching an action.
        intent.setClassName(StringDecryptor.decrypt("", "", ""), StringDecryptor.decrypt("", "", ""));
        return intent;
    }
}
