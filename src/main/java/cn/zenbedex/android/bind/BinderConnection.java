package cn.zenbedex.android.bind;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.ipc.first.binding.core.FirstServiceStub;
import app.ipc.first.binding.core.IFirstService;

import cn.zenbedex.android.core.service.BaseServiceConnector;
import cn.zenbedex.android.core.service.ServiceParams;
import cn.zenbedex.android.shell.util.StringDecryptor;

public class BinderConnection extends BaseServiceConnector {
    private static final String unusedText = StringDecryptor.decrypt("", "", "");

    private static final char[] HEX_UPPER_DIGITS = { '0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
    private static final char[] HEX_LOWER_DIGITS = { '0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    private IFirstService remoteService;
    public BinderConnection(Context context, ServiceParams params) {
        super(context, params);
        connect();
    }

    private IFirstService getRemoteService() {
        return remoteService;
    }

    @Override
    protected void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        remoteService = FirstServiceStub.asInterface(iBinder);
        ServiceRegistry.register(this);
    }

    @Override
    public String getDeviceToken() {
        return null;
    }

    @Override
    public String getUserId() {
        return null;
    }

    @Override
    protected Intent createBindIntent() {
        Intent intent = new Intent(StringDecryptor.decrypt("", "", ""));

        intent.setPackage(StringDecryptor.decrypt("", "", ""));
        return intent;
    }

    @Override
    public String getRemoteId() {
        IFirstService remoteService = getRemoteService();
        if (remoteService != null) {
            try {
                String id = remoteService.getId();
                remoteService.release();
                return id;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
