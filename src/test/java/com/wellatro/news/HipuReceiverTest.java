package com.wellatro.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.wellatro.news.util.ContextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * HipuReceiver as the app reaches it: the hourly offline-log alarm that the start screen schedules,
 * and the system's download-complete broadcast through the manifest's filter.
 */
@RunWith(RobolectricTestRunner.class)
public class HipuReceiverTest {

    @Test
    public void offlineLogAlarmStartsHipuServiceToSendTheLog() {
        Application app = RuntimeEnvironment.getApplication();
        HipuApplication.getInstance().scheduleSendOfflineLogAlarm();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        Intent fired = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        app.sendBroadcast(fired);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(HipuService.class.getName(), started.getComponent().getClassName());
        assertEquals(70, started.getIntExtra(HipuService.SERVICE_TYPE, 0));
    }

    @Test
    public void finishedUpdateDownloadIsHandledOnce() {
        Application app = RuntimeEnvironment.getApplication();
        ContextUtil.init(app);
        SharedPreferences prefs = ContextUtil.getSharedPreferences("update_download");
        prefs.edit().putLong("downloadId", 7L).commit();

        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 7L));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(-1L, prefs.getLong("downloadId", 0));
    }
}
