package downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A reader file download that was paused part way resumes from its temp file, from a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class BaseDownloadTaskTest {

    @Test
    public void pausedDownloadResumesWithARangeAndEndsAtItsPath() throws Exception {
        final byte[] content = new byte[1000];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) i;
        }
        final String[] range = new String[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/font.ttf", exchange -> {
            range[0] = exchange.getRequestHeaders().getFirst("Range");
            int from = range[0] == null ? 0 : Integer.parseInt(range[0].replaceAll("\\D", ""));
            exchange.sendResponseHeaders(from > 0 ? 206 : 200, content.length - from);
            OutputStream out = exchange.getResponseBody();
            out.write(content, from, content.length - from);
            out.close();
        });
        server.start();
        try {
            File dir = RuntimeEnvironment.getApplication().getFilesDir();
            DownloadInfo info = new DownloadInfo("http://127.0.0.1:" + server.getAddress().getPort() + "/font.ttf",
                    new File(dir, "font.ttf").getPath());
            FileOutputStream partial = new FileOutputStream(info.tempFilePath);
            partial.write(content, 0, 400);
            partial.close();

            final CountDownLatch done = new CountDownLatch(1);
            BaseDownloadTask task = new BaseDownloadTask() {
                @Override
                protected void onSuccess() {
                    done.countDown();
                }
            };
            task.init(info);
            task.start();

            assertTrue(done.await(10, TimeUnit.SECONDS));
            assertEquals("bytes=400-", range[0]);
            assertEquals(DownloadInfo.STATUS_FINISHED, info.status);
            assertEquals(100, info.progress);
            assertArrayEquals(content, Files.readAllBytes(new File(info.filePath).toPath()));
            assertFalse(new File(info.tempFilePath).exists());
            assertFalse(DownloadRecorder.getInstance().hasRecord(info.downloadUrl));
        } finally {
            server.stop(0);
        }
    }
}
