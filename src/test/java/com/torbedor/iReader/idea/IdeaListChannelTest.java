package com.torbedor.iReader.idea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.torbedor.iReader.idea.bean.IdeaBean3;
import com.torbedor.iReader.idea.bean.IdeaResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/** A chapter's idea list is fetched and parsed from the store's answer, from a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class IdeaListChannelTest {

    private HttpServer server;
    private volatile String answer;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ideas", exchange -> {
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ideas";
    }

    private static void waitFor(AtomicReference<?> ref) throws InterruptedException {
        for (int i = 0; i < 100 && ref.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void ideasOfTheChapterArriveCountedAndStampedWithTheirPlace() throws Exception {
        answer = "{\"code\":0,\"msg\":\"\",\"body\":{\"total\":{\"self\":3,\"others\":4},"
                + "\"data\":{\"0.25\":[\"{\\\"id\\\":9}\"]}}}";
        final AtomicReference<HttpResult> success = new AtomicReference<>();
        IdeaListChannel channel = new IdeaListChannel(7, 3);
        channel.setListener(new ListenerAdapter<Object>() {
            @Override
            public void onSuccess(HttpResult<Object> result) {
                success.set(result);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
        channel.request(url());
        waitFor(success);

        assertNotNull(success.get());
        IdeaResult result = (IdeaResult) success.get().data;
        assertEquals(7, result.total);
        IdeaBean3 idea = result.ideas.get(0.25).get(0);
        assertEquals(9, idea.id);
        assertEquals(7, idea.bookId);
        assertEquals(3, idea.chapterId);
        assertTrue(idea.percentBased);
    }

    @Test
    public void refusedRequestReachesTheListenerAsAnError() throws Exception {
        answer = "{\"code\":40,\"msg\":\"not allowed\"}";
        final AtomicReference<String> error = new AtomicReference<>();
        IdeaListChannel channel = new IdeaListChannel(7, 3);
        channel.setListener(new ListenerAdapter<Object>() {
            @Override
            public void onSuccess(HttpResult<Object> result) {
            }

            @Override
            public void onError(int code, String msg) {
                error.set(code + ":" + msg);
            }
        });
        channel.request(url());
        waitFor(error);

        assertEquals("40:not allowed", error.get());
    }
}
