package com.torbedor.iReader.core.download.logic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.torbedor.iReader.tools.BookPathUtil;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.voice.down.DownloadStatus;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/** The batch downloads: a chapter queued on wifi is fetched to its file and leaves the queue. */
@RunWith(RobolectricTestRunner.class)
public class BatchDownloaderManagerTest {

    @Test
    public void queuedChapterDownloadsToItsFileAndFinishes() throws Exception {
        final byte[] audio = "chapter audio".getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/c3.abk", exchange -> {
            exchange.sendResponseHeaders(200, audio.length);
            OutputStream out = exchange.getResponseBody();
            out.write(audio);
            out.close();
        });
        server.start();
        try {
            ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            ShadowStatFs.registerStats(BookPathUtil.getStoragePath(), 1000, 1000, 1000); // free space to store into
            DownloadDbManager.getInstance().createTable();
            BatchDownloaderManager manager = BatchDownloaderManager.instance();
            // The manager lives as long as the process: tasks another test queued may still be in it.
            int queuedBefore = manager.getNoneFinishTaskCount();

            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/c3.abk";
            manager.restartDownloadWithCheckNetwork(26, "c3", 7, url, 3);
            assertEquals(1, DownloadDbManager.getInstance().loadTasks().size());

            long end = System.currentTimeMillis() + 10000;
            // The task's row leaves the database on the download thread after the status turns FINISH.
            while ((manager.getDownloadStatus(7, 3, 26) != DownloadStatus.FINISH
                    || !DownloadDbManager.getInstance().loadTasks().isEmpty()) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idle();
            String file = DownloadManager2.getInstance().getPathHelper(26).getFilePath("7", 3);
            assertArrayEquals(audio, FILE.readToByte(file));
            assertEquals(queuedBefore, manager.getNoneFinishTaskCount());
            assertEquals(0, DownloadDbManager.getInstance().loadTasks().size());
        } finally {
            server.stop(0);
        }
    }
}
