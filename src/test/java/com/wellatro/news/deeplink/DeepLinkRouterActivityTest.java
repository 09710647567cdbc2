package com.wellatro.news.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An outside link opens the app at the article it names (a guest signed in at the news API
 * stand-in): the router opens the home screen with the article on top; a link without an action
 * opens the home screen only, a Huawei push link its article, a return link the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkRouterActivityTest {
    private static NewsApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGuest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGuest.stopServer(server);
    }

    @Before
    public void signIn() throws Exception {
        StandInGuest.reset();
        StandInGuest.signIn();
    }

    private static List<Intent> route(String deepData) throws Exception {
        return route(DeepLinkRouterActivity.class, "deep_data", deepData);
    }

    private static List<Intent> route(Class<? extends DeepLinkBaseActivity> routerClass,
                                      String... query) throws Exception {
        DeepLinkRouter.clear();
        Uri.Builder link = new Uri.Builder().scheme("wellatro").authority("open");
        for (int i = 0; i < query.length; i += 2) {
            link.appendQueryParameter(query[i], query[i + 1]);
        }
        Activity router = Robolectric.buildActivity(routerClass,
                new Intent(Intent.ACTION_VIEW, link.build())).setup().get();
        List<Intent> started = new ArrayList<>();
        for (int i = 0; i < 200 && !router.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        for (Intent next; (next = shadowOf(router).getNextStartedActivity()) != null; ) {
            started.add(next);
        }
        assertTrue("the router stays open", router.isFinishing());
        return started;
    }

    @Test
    public void articleLinkOpensTheArticleOverTheHomeScreen() throws Exception {
        List<Intent> started = route("{\"deep_message\":{\"action_method\":\"CLICK_DOC\",\"docid\":\"d101\"}}");

        assertEquals(2, started.size());
        // Most recent first: the article on top of the home screen.
        assertEquals(NavibarHomeActivity.class.getName(), started.get(1).getComponent().getClassName());
        Intent article = started.get(0);
        assertEquals(NewsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("d101", article.getStringExtra("docid"));
    }

    @Test
    public void linkWithoutActionOpensTheHomeScreen() throws Exception {
        List<Intent> started = route("{\"deep_message\":{\"docid\":\"d101\"}}");

        assertEquals(1, started.size());
        assertNotNull(started.get(0).getComponent());
        assertEquals(NavibarHomeActivity.class.getName(), started.get(0).getComponent().getClassName());
    }

    @Test
    public void huaweiPushLinkOpensThePushedArticle() throws Exception {
        List<Intent> started = route(DeepLinkRouterActivity.class, "src", "push",
                "payload", "{\"payload\":\"{\\\"rid\\\":\\\"d102\\\",\\\"rtype\\\":\\\"news\\\"}\"}");

        assertEquals(1, started.size());
        assertEquals(NewsActivity.class.getName(), started.get(0).getComponent().getClassName());
        assertEquals("d102", started.get(0).getStringExtra("docid"));
    }

    @Test
    public void returnLinkGoesBackToTheHomeScreen() throws Exception {
        List<Intent> started = route(DeepLinkReturnRouterActivity.class, "return", "1");

        assertEquals(1, started.size());
        assertEquals(NavibarHomeActivity.class.getName(), started.get(0).getComponent().getClassName());
    }
}
