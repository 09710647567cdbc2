// Stand-in for the HeyTap (OPPO) push SDK's PushService. That push service is not rebuilt: the
// service starts and delivers no messages.
package com.heytap.mcssdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
