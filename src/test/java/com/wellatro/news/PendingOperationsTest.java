package com.wellatro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.wellatro.news.api.doc.LikeDocApi;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.PendingOperation;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * A like that could not be sent (no network) is kept as a pending operation; when the network
 * comes back, HipuReceiver has HipuService send it, and the news API stand-in keeps the like.
 */
@RunWith(RobolectricTestRunner.class)
public class PendingOperationsTest {
    private static NewsApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGuest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGuest.stopServer(server);
    }

    private SQLiteDatabase readable;

    @Before
    public void setUp() {
        StandInGuest.reset();
        // The app keeps its writing and reading database handles a process, each opened in the
        // data folder of the test that first used it: here both are the writing one.
        readable = ReflectionHelpers.getStaticField(HipuDBUtil.class, "mReadableDb");
        ReflectionHelpers.setStaticField(HipuDBUtil.class, "mReadableDb", HipuDBUtil.getWritableDatabase());
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(HipuDBUtil.class, "mReadableDb", readable);
    }

    @Test
    public void likeKeptOfflineIsSentWhenTheNetworkReturns() throws Exception {
        StandInGuest.signIn();
        Application app = RuntimeEnvironment.getApplication();
        // The like fails for want of a network: the task keeps it, as its last retry does.
        LikeDocApi like = new LikeDocApi(null);
        like.setParams("d303", "c3", 0, 0, false, null, "", null);
        ReflectionHelpers.callInstanceMethod(like, "savePendingOperation");
        assertEquals(1, keptLikes());

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        Intent send = shadowOf(app).getNextStartedService();
        assertEquals(HipuService.class.getName(), send.getComponent().getClassName());
        assertEquals(50, send.getIntExtra(HipuService.SERVICE_TYPE, 0));
        ReflectionHelpers.callInstanceMethod(Robolectric.buildService(HipuService.class, send).create().get(),
                "onHandleIntent", ClassParameter.from(Intent.class, send));

        StandInGuest.waitFor(() -> keptLikes() == 0);
        assertTrue(favourites().contains("\"d303\""));
    }

    /** The pending likes of d303 for this class's stand-in (earlier tests may have left others). */
    private static int keptLikes() {
        int n = 0;
        for (PendingOperation op : HipuDBUtil.readPendingOpList()) {
            if (op.requestUrl.startsWith(server.baseUrl()) && op.requestUrl.contains("docid=d303")) {
                n++;
            }
        }
        return n;
    }

    /** The signed-in guest's favourites as the stand-in keeps them. */
    private static String favourites() throws Exception {
        HttpURLConnection get = (HttpURLConnection) new URL(server.baseUrl() + "interact/get-like").openConnection();
        get.setRequestProperty("Cookie", GlobalDataCache.getInstance().getCookie());
        try (Scanner in = new Scanner(get.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        } finally {
            get.disconnect();
        }
    }
}
