/*
 * Binds to a vendor identifier service through BaseServiceConnector: buildServiceIntent names the
 * target component, and onServiceBound wraps the binder and registers this reader with idRegistry.
 * The getters call the remote service only after that. They return null before binding or when a
 * call throws.
 */
package cn.zenbedex.android.bind;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.zenbedex.android.core.deviceid.BaseServiceConnector;
import cn.zenbedex.android.core.deviceid.ServiceParams;
import cn.zenbedex.android.shell.util.StringDecryptor;
import remote.vendor.service.IVendorIdService;
import remote.vendor.service.VendorIdServiceStub;

public class RemoteServiceIdReader extends BaseServiceConnector {

    /**
     * Because this field is static, all instances share one proxy, and a later bind replaces the
     * one stored by an earlier instance.
     */
    private static IVendorIdService remoteService;

    public RemoteServiceIdReader(Context context, ServiceParams serviceParams) {
        super(context, serviceParams);
    }

    @Override
    protected Intent buildServiceIntent() {
        Intent intent = new Intent();
        intent.setClassName(StringDecryptor.decrypt("", "", ""), StringDecryptor.decrypt("", "", ""));
        return intent;
    }

    @Override
    protected void onServiceBound(ComponentName name, IBinder service) {
        // The proxy is stored before registration, so a registered reader can call through at
        // once.
        remoteService = VendorIdServiceStub.asInterface(service);
        idRegistry.register(this);
    }

    @Override
    public String getOaid() {
        if (remoteService != null) {
            try {
                // Here getOaid uses queryAltIdByPackage and getVaid uses queryIdByPackage, the
                // reverse of the pairing in ServiceIdReader.
                return remoteService.queryAltIdByPackage(context.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String getVaid() {
        if (remoteService != null) {
            try {
                return remoteService.queryIdByPackage(context.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String getAaid() {
        if (remoteService != null) {
            try {
                return remoteService.queryAaid();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
