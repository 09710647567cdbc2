package com.wellatro.news.ui.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.SparseArray;

import com.sun.net.httpserver.HttpServer;
import com.wellatro.news.R;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.ui.widgets.listview.CommentRecyclerView;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.RetrofitCreator;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The comment screen of a document, against a loopback server set as the app's api server: it
 * lists the document's comments in their two sections, and a comment just written goes on top.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {
    private static HttpServer server;
    private static final List<String> queries = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            queries.add(path + "?" + exchange.getRequestURI().getQuery());
            String body;
            if (path.endsWith("/contents/comments-by-hot")) {
                // each comment carries its writer's avatar, as the server always gives it
                String profile = ",\"profile\":\"" + avatar() + "\"";
                body = "{\"code\":0,\"status\":\"success\",\"total\":3,"
                        + "\"my_comments\":[{\"comment_id\":\"m1\",\"comment\":\"mine\",\"nickname\":\"me\",\"mine\":true" + profile + "}],"
                        + "\"comments\":[{\"comment_id\":\"c1\",\"comment\":\"first\",\"nickname\":\"a\"" + profile + "},"
                        + "{\"comment_id\":\"c2\",\"comment\":\"second\",\"nickname\":\"b\"" + profile + "}]}";
            } else {
                body = "{\"code\":0,\"status\":\"success\"}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        });
        server.start();
        System.setProperty("wellatro.api.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/Website/");
    }

    private static String avatar() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/a.png";
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        System.clearProperty("wellatro.api.server");
    }

    @Test
    public void screenListsTheDocumentsCommentsAndAWrittenOneGoesOnTop() throws Exception {
        // The app builds its Retrofit and API services once a process: forget those an earlier test built
        ReflectionHelpers.setStaticField(RetrofitCreator.class, "retrofit", null);
        ReflectionHelpers.<SparseArray<?>>getStaticField(ApiGenerator.class, "apiServiceMap").clear();
        HipuAccount me = new HipuAccount(); // the signed-in writer of "my" comment shows with their avatar
        me.userid = 5;
        me.profileImage = avatar();
        me.saveAccount();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class);
        intent.putExtra("docid", "doc42");
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        CommentRecyclerView list = activity.findViewById(R.id.list);
        NewsContentListAdapter adapter = (NewsContentListAdapter) list.getAdapter();

        long end = System.currentTimeMillis() + 10000;
        while (adapter.indexOf(ItemType.COMMENT) < 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(queries.get(0), queries.get(0).contains("docid=doc42"));
        assertEquals(3, countComments(adapter));
        assertEquals(3, adapter.getCommentCount());

        Comment written = new Comment();
        written.id = "w1";
        written.comment = "just written";
        written.profileIcon = avatar();
        list.addLatestComment(written);
        assertEquals(4, countComments(adapter));
        assertEquals(adapter.indexOf(ItemType.COMMENT), adapter.indexOfComment(written));
    }

    private static int countComments(NewsContentListAdapter adapter) {
        int n = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == ItemType.COMMENT) {
                n++;
            }
        }
        return n;
    }
}
