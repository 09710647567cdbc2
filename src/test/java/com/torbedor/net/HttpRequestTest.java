package com.torbedor.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.torbedor.iReader.app.AppConfig;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.FILE;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The book store's requests against a loopback stand-in server that the custom host setting names. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();

    @Before
    public void startStandInStore() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws java.io.IOException {
                hits.incrementAndGet();
                byte[] in = readBody(ex);
                String body = ex.getRequestMethod() + " " + ex.getRequestURI() + (in.length > 0 ? " " + new String(in, "UTF-8") : "");
                byte[] out = body.getBytes("UTF-8");
                ex.sendResponseHeaders(ex.getRequestURI().getPath().startsWith("/missing") ? 404 : 200, out.length);
                OutputStream os = ex.getResponseBody();
                os.write(out);
                os.close();
            }
        });
        server.start();
        setHost("http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort());
    }

    private static byte[] readBody(HttpExchange ex) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = ex.getRequestBody().read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static void setHost(String host) {
        IreaderApplication.getInstance().getSharedPreferences(AppConfig.SP_NAME, Context.MODE_PRIVATE).edit()
                .putString("com.torbedor.iReader.custom_host", host).commit();
        AppConfig.reload();
    }

    /** Records every event a request reports, and waits for the last one. */
    static class Recorder implements HttpEventListener {
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch done = new CountDownLatch(1);

        @Override
        public void onHttpEvent(HttpEvent event, int type, Object data) {
            String text = data instanceof byte[] ? "bytes" : data instanceof Map ? "headers" : String.valueOf(data);
            events.add(type + ":" + text);
            if (type == HttpEvent.EVENT_ON_ERROR || type == HttpEvent.EVENT_ON_FINISH) {
                done.countDown();
            }
        }

        void await() throws InterruptedException {
            assertTrue(done.await(10, TimeUnit.SECONDS));
        }
    }

    @Test
    public void storePathGoesToTheConfiguredServer() throws Exception {
        Recorder r = new Recorder();
        HttpRequest request = new HttpRequest();
        request.setListener(r);
        request.load("/zybook3/app/app.php?ca=Test");
        r.await();
        assertEquals(2, r.events.size());
        assertEquals("10:headers", r.events.get(0));
        assertEquals("5:GET /zybook3/app/app.php?ca=Test", r.events.get(1));
    }

    @Test
    public void postSendsItsBodyAndReportsBytesThenText() throws Exception {
        Recorder r = new Recorder();
        HttpRequest request = new HttpRequest();
        request.setListener(r);
        request.post("/upload", "a=1");
        r.await();
        assertEquals("6:bytes", r.events.get(1));
        assertEquals("5:POST /upload a=1", r.events.get(2));
    }

    @Test
    public void cacheElseNetAsksTheServerOnlyOnce() throws Exception {
        FILE.delete(HttpRequest.cachePath("/cached", 1));
        Recorder first = new Recorder();
        HttpRequest request = new HttpRequest();
        request.setListener(first);
        request.load("/cached", HttpRequest.RequestCacheMode.CACHE_ELSE_NET.getValue(), 1);
        first.await();

        final CountDownLatch served = new CountDownLatch(1);
        final StringBuilder cached = new StringBuilder();
        HttpRequest again = new HttpRequest();
        again.setCacheCallback(new CacheCallback() {
            @Override
            public boolean isCacheAvailable(String body) {
                cached.append(body);
                served.countDown();
                return true;
            }
        });
        again.load("/cached", HttpRequest.RequestCacheMode.CACHE_ELSE_NET.getValue(), 1);
        assertTrue(served.await(10, TimeUnit.SECONDS));
        assertEquals("GET /cached", cached.toString());
        assertEquals(1, hits.get());
    }

    @Test
    public void cacheThenNetHandsTheCachedAnswerFirst() throws Exception {
        FILE.writeFile("kept".getBytes("UTF-8"), HttpRequest.cachePath("/fresh", 1));
        Recorder r = new Recorder();
        HttpRequest request = new HttpRequest();
        request.setListener(r);
        request.load("/fresh", HttpRequest.RequestCacheMode.CACHE_THEN_NET.getValue(), 1);
        r.await();
        assertEquals("5:kept", r.events.get(0));
    }

    @Test
    public void errorsAreReportedForBadAnswersAndAMissingServer() throws Exception {
        Recorder notFound = new Recorder();
        HttpRequest request = new HttpRequest();
        request.setListener(notFound);
        request.load("/missing");
        notFound.await();
        assertEquals("0:HTTP 404", notFound.events.get(notFound.events.size() - 1));

        setHost("");
        Recorder noServer = new Recorder();
        HttpRequest unset = new HttpRequest();
        unset.setListener(noServer);
        unset.load("/anything");
        noServer.await();
        assertEquals(Collections.singletonList("0:no server for /anything"), noServer.events);
    }

    @Test
    public void formTaskHandsTheAnswerToItsResultListener() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final Map<Integer, Object> results = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        params.put("user", "a b");
        new HttpTask(new HttpResponseListener() {
            @Override
            public void onResult(int resultType, Object result) {
                results.put(resultType, result);
                done.countDown();
            }
        }).postParams("/task", params);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("POST /task user=a%20b", results.get(HttpEvent.EVENT_ON_FINISH));
        assertEquals(1, results.size());
    }
}
