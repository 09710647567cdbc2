package com.wellatro.wakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Another app wakes this one through the registered receiver (YdWakedResultReceiver) and binds
 * the daemon service.
 */
@RunWith(RobolectricTestRunner.class)
public class WakeUpTest {

    @Test
    public void wakeBroadcastIsCountedWithItsType() {
        Application application = RuntimeEnvironment.getApplication();
        Intent wake = new Intent("cn.jpush.android.intent.WakedReceiver")
                .addCategory(application.getPackageName())
                .setPackage(application.getPackageName())
                .putExtra("type", 2);
        assertEquals(YdWakedResultReceiver.class.getName(), application.getPackageManager()
                .queryBroadcastReceivers(wake, 0).get(0).activityInfo.name);
        application.sendBroadcast(wake);
        shadowOf(Looper.getMainLooper()).idle();
        application.sendBroadcast(wake.putExtra("type", 5));
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences preferences = application.getSharedPreferences("yd_wake", Context.MODE_PRIVATE);
        assertEquals(2, preferences.getInt("wake_count", 0));
        assertEquals(5, preferences.getInt("last_wake_type", 0));
    }

    @Test
    public void daemonServiceAcceptsBinds() {
        YdDaemonService service = Robolectric.setupService(YdDaemonService.class);
        assertNotNull(service.onBind(new Intent("cn.jpush.android.intent.DaemonService")));
    }
}
