package com.torbedor.iReader.fileDownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The reader's download notification: the add broadcast for a running download shows it with the
 * file's name and progress; the cancel broadcast takes it away.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceDownloadNCTest {

    @Test
    public void addShowsTheRunningDownloadAndCancelRemovesIt() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(ServiceDownloadNC.class).create();
        String path = app.getFilesDir() + "/fonts/a.ttf";
        FileProperty font = new FileProperty(6, path, "http://127.0.0.1/a.ttf", "", "a.ttf", "1M", 0, "Font A", false);
        font.params = new DownloadParams();
        font.downloadInfo.status = 1;
        FileDownloadManager.getInstance().add(font);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        app.sendBroadcast(new Intent(ServiceDownloadNC.ACTION_ADD_DOWNLOAD).putExtra("filePath", path));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertTrue(shown.extras.getString(Notification.EXTRA_TITLE).startsWith("Font A"));

        app.sendBroadcast(new Intent(ServiceDownloadNC.ACTION_CANCEL_DOWNLOAD).putExtra("filePath", path));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(nm).size());
    }
}
