package com.wellatro.yddownload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.wellatro.ad.ui.AdResourceDownloadManager;
import com.wellatro.yddownload.data.DownloadEntity;
import com.wellatro.yddownload.download.DownloadEntityBuilder;
import com.wellatro.yddownload.download.YDDownloadManager;
import com.wellatro.yddownload.download.YDDownloadSimpleListener;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * A file is downloaded the way the ad and app downloads ask for it, from a loopback server.
 */
@RunWith(RobolectricTestRunner.class)
public class YDDownloadManagerTest {

    @Test
    public void taskDownloadsTheFileAndReportsItsEnd() throws Exception {
        final byte[] content = "package bytes".getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, content.length);
            OutputStream out = exchange.getResponseBody();
            out.write(content);
            out.close();
        });
        server.start();
        try {
            YDDownloadManager.Companion.init(RuntimeEnvironment.getApplication());
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
            DownloadEntity entity = new DownloadEntityBuilder().setUrl(url).setName("app.apk").build();
            final List<File> finished = new CopyOnWriteArrayList<>();
            final List<String> errors = new CopyOnWriteArrayList<>();
            // Robolectric drops the main looper's messages between tests: the pictures that earlier
            // tests' screens fetched may still stand as executing, their ends never handled.
            ReflectionHelpers.<Map<?, ?>>callInstanceMethod(ReflectionHelpers.getField(
                    YDDownloadManager.Companion.getInstance(), "mDataProvider"), "executeList").clear();
            YDDownloadManager.Companion.getInstance().addTask(entity, new YDDownloadSimpleListener() {
                @Override
                public void onFinish(String url, File file) {
                    finished.add(file);
                }

                @Override
                public void onError(String url, String error) {
                    errors.add(error);
                }
            });
            for (int i = 0; i < 500 && finished.isEmpty() && errors.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
            assertEquals("[]", errors.toString());
            assertEquals(1, finished.size());
            assertEquals("package bytes", new String(Files.readAllBytes(finished.get(0).toPath()), StandardCharsets.UTF_8));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void failedDownloadsLetTheWaitingOneRun() throws Exception {
        final byte[] content = "package bytes".getBytes(StandardCharsets.UTF_8);
        final CountDownLatch answer = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/gone", exchange -> {
            try {
                answer.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, content.length);
            OutputStream out = exchange.getResponseBody();
            out.write(content);
            out.close();
        });
        server.start();
        try {
            YDDownloadManager.Companion.init(RuntimeEnvironment.getApplication());
            String root = "http://127.0.0.1:" + server.getAddress().getPort();
            Object provider = ReflectionHelpers.getField(YDDownloadManager.Companion.getInstance(), "mDataProvider");
            ReflectionHelpers.<Map<?, ?>>callInstanceMethod(provider, "executeList").clear();
            // Every download slot is taken by a download its server then turns down.
            int slots = ReflectionHelpers.<Integer>callInstanceMethod(provider, "executeSize");
            for (int i = 0; i < slots; i++) {
                YDDownloadManager.Companion.getInstance().addTask(new DownloadEntityBuilder()
                        .setUrl(root + "/gone/" + i + ".apk").setName("gone" + i + ".apk").build(), null);
            }
            final List<File> finished = new CopyOnWriteArrayList<>();
            YDDownloadManager.Companion.getInstance().addTask(new DownloadEntityBuilder().setUrl(root + "/app.apk")
                    .setName("waiting.apk").build(), new YDDownloadSimpleListener() {
                @Override
                public void onFinish(String url, File file) {
                    finished.add(file);
                }
            });
            answer.countDown();
            for (int i = 0; i < 500 && finished.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
            assertEquals(1, finished.size());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void adResourcesDownloadOneAtATime() throws Exception {
        final byte[] content = "picture bytes".getBytes(StandardCharsets.UTF_8);
        final AtomicInteger running = new AtomicInteger();
        final AtomicInteger most = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/ad/", exchange -> {
            most.accumulateAndGet(running.incrementAndGet(), Math::max);
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            running.decrementAndGet();
            exchange.sendResponseHeaders(200, content.length);
            OutputStream out = exchange.getResponseBody();
            out.write(content);
            out.close();
        });
        server.start();
        try {
            YDDownloadManager.Companion.init(RuntimeEnvironment.getApplication());
            ReflectionHelpers.<Map<?, ?>>callInstanceMethod(ReflectionHelpers.getField(
                    YDDownloadManager.Companion.getInstance(), "mDataProvider"), "executeList").clear();
            // An ad download of an earlier test, its end dropped with that test's looper, holds the rest back.
            ReflectionHelpers.setField(AdResourceDownloadManager.getInstance(), "currentWorkInfo", null);
            AdResourceDownloadManager.getInstance().init();
            String root = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad/";
            File folder = Files.createTempDirectory("ads").toFile();
            final List<String> finished = new CopyOnWriteArrayList<>();
            for (int i = 0; i < 3; i++) {
                AdResourceDownloadManager.getInstance().enqueueDownloadRequest(root + i + ".png",
                        new File(folder, i + ".png").getPath(), new AdResourceDownloadManager.AdResourceDownloadListener() {
                            @Override
                            public void onDownloadFailed(String url) {
                            }

                            @Override
                            public void onDownloadFinished(String url, String localFilePath) {
                                finished.add(url);
                            }
                        });
            }
            for (int i = 0; i < 500 && finished.size() < 3; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
            assertEquals(3, finished.size());
            assertEquals(1, most.get());
        } finally {
            server.stop(0);
        }
    }
}
