// Stand-in for JPush's DaemonService, the service other apps bind to wake this one. It accepts
// binds and does nothing more.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class DaemonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }
}
